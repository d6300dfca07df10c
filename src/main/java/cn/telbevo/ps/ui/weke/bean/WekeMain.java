/*
 * Top-level payload of the course home page, holding lists of banners, categories, free courses
 * and coupons behind getters. The nested Banner pairs a jump type with a data id, name, link and
 * logo. The nested Classify pairs a numeric typeId with a name, image and event id.
 */
package cn.telbevo.ps.ui.weke.bean;

import cn.telbevo.ps.base.BaseBean;

import java.util.List;

/**
 * 微课首页
 */
public class WekeMain extends BaseBean {

    /**
     * Every list field starts as null, and nothing here replaces it with an empty list, so callers
     * check for null before iterating.
     */
    private List<Banner> banners;
    private List<Classify> types;
    private List<Course> frees;
    private List<Coupon> coupons;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Classify> getTypes() {
        return types;
    }

    public List<Course> getFrees() {
        return frees;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public static class Banner extends BaseBean {

        private int type;//跳转类型，见BannerJumpUtil
        private String dataId;
        private String name;
        private String linkurl;
        private String logo;

        public int getType() {
            return type;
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

        public String getLogo() {
            return logo;
        }
    }

    public static class Classify extends BaseBean {

        private int typeId;
        private String name;
        private String imgurl;
        private String eventId;//友盟事件

        public int getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getEventId() {
            return eventId;
        }
    }
}
