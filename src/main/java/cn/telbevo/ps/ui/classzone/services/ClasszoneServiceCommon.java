/*
 * Defines flag strings for class-zone tasks, each prefixed with the app package name plus
 * _CLASSZONE to keep them app-specific.
 */
package cn.telbevo.ps.ui.classzone.services;

import cn.priraren.framework.util.AppUtils;

public class ClasszoneServiceCommon {
    private static String PACKNAME = AppUtils.getPackageName()+"_CLASSZONE";

    public final static String FLAG_ADD_TASK = PACKNAME + "_ADD_FLAG";
    /**
     * 上传离线资源
     */
    public final static String FLAG_OFFILNE_TASK = PACKNAME + "_OFFILNE_TASK";

}
