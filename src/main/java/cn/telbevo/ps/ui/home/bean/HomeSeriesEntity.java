/*
 * Wraps a list of HomeSeries as a single multi-item entry of view type 102. The list is kept and
 * returned by reference.
 */
package cn.telbevo.ps.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeSeriesEntity implements MultiItemEntity {

    private List<HomeSeries> data;

    public HomeSeriesEntity(List<HomeSeries> data) {
        this.data = data;
    }

    public List<HomeSeries> getHomeSeries() {
        return data;
    }

    @Override
    public int getItemType() {
        return 102;
    }
}
