/*
 * Groups one CzQuanInfo header with a list of ClasszoneMsg posts; both are plain references
 * returned as stored, so either can be null if never set.
 */
package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;

import java.util.List;

public class Classzone extends BaseBean {

    private CzQuanInfo quanStatInfo;
    private List<ClasszoneMsg> resultList;

    public CzQuanInfo getQuanStatInfo() {
        return quanStatInfo;
    }

    public void setQuanStatInfo(CzQuanInfo quanStatInfo) {
        this.quanStatInfo = quanStatInfo;
    }

    public List<ClasszoneMsg> getResultList() {
        return resultList;
    }

    public void setResultList(List<ClasszoneMsg> resultList) {
        this.resultList = resultList;
    }
}
