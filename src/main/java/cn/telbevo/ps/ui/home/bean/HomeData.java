/*
 * Home-page payload extending BaseBean, holding the item list and the series list. The getters
 * return the stored lists as they are, so either one reads null if never set.
 */
package cn.telbevo.ps.ui.home.bean;

import cn.telbevo.ps.base.BaseBean;

import java.util.List;

public class HomeData extends BaseBean {

    private List<HomeFreeData> itemData;
    private List<HomeSeries> series;

    public List<HomeFreeData> getItemData() {
        return itemData;
    }

    public List<HomeSeries> getSeries() {
        return series;
    }
}
