/*
 * Builds the file provider authority from the package name; for example, package a.b gives
 * a.b.file.provider.
 */
package cn.telbevo.ps.provider;

import cn.priraren.framework.util.AppUtils;

public class YBTProviderUtil {

    public static String provider(){
        return String.format("%s.file.provider", AppUtils.getPackageName());
    }
}
