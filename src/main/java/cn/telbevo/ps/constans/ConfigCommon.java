package cn.telbevo.ps.constans;

/**
 * 全局配置
 */
public class ConfigCommon {
    /**
     * 短视频大小上限 (MB)
     */
    public static final int VIDEO_CROP_MAX_SIZE_MB = 50;
}
