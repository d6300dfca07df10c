/*
 * Appends the stored uid and token to a URL, joining with "&" when it already has a query: "p?a=1"
 * becomes "p?a=1&uid=…&token=…".
 */
package cn.telbevo.ps.util;

import cn.telbevo.ps.util.sp.SharePrefUtil;

public class UrlUtils {

    /**
     * 网页地址加上当前登录用户的 uid 和 token
     */
    public static String toLoginUrl(String url) {
        return url + (url.contains("?") ? "&" : "?")
                + "uid=" + SharePrefUtil.getInstance().getUserId()
                + "&token=" + SharePrefUtil.getInstance().getUserToken();
    }
}
