/*
 * Score push payload exposing only a title and content, both read-only.
 */
package cn.telbevo.ps.push;

import cn.telbevo.ps.base.BaseBean;

/**
 * 推送-成绩信息
 */
public class PushScoreBean extends BaseBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
