/*
 * Read-only holder of one launch-screen ad: image URL, link type, target data id, name and link
 * URL, exposed through plain getters.
 */
package cn.telbevo.ps.ui.home.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 启动页广告
 */
public class LaunchAd extends BaseBean {

    private String imgurl;
    private int linktype;//跳转类型，见BannerJumpUtil
    private String dataId;
    private String name;
    private String linkurl;

    public String getImgurl() {
        return imgurl;
    }

    public int getLinktype() {
        return linktype;
    }

    public String getDataId() {
        return dataId;
    }

    public String getName() {
        return name;
    }

    public String getLinkurl() {
        return linkurl;
    }
}
