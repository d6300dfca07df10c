package cn.telbevo.ps.push;

import cn.telbevo.ps.base.BaseBean;

public class PushUrlBean extends BaseBean {

    private String urlAddress;//url地址
    private String urlAddressTitle;//url标题
    private String urlAddressSubTitle;//url副标题
    private int pushType;
    private int urlAddressType;//URL打开方式
    private long createdate;

    public int getUrlAddressType() {
        return urlAddressType;
    }

    public String getUrlAddressSubTitle() {
        return urlAddressSubTitle;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public String getUrlAddressTitle() {
        return urlAddressTitle;
    }

    public int getPushType() {
        return pushType;
    }
}
