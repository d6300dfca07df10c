/*
 * Application entry point. On process start it stores the instance, initializes AppUtils,
 * configures Fresco, installs the crash handler with the error and restart screens, opens xlog
 * output, and registers the token interceptor with the shared HTTP client.
 */
package cn.telbevo.ps.base;

import android.app.Application;

import cn.priraren.framework.crash.CrashConfig;
import cn.priraren.framework.crash.CustomOnCrash;
import cn.priraren.framework.http.OkhttpUtil;
import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.http.Interceptors.TokenInterceptor;
import cn.telbevo.ps.ui.home.CrashMainActivity;
import cn.telbevo.ps.ui.home.LaunchActivity;
import cn.telbevo.ps.util.FileUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.mars.xlog.Log;

/**
 * 应用入口: 启动时初始化工具类、图片库、崩溃处理和请求公共参数.
 * 数据库按登录手机号在首次使用时由 DbUtils 打开, 这里不需要初始化.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static TokenInterceptor tokenInterceptor;
    /**
     * 本次运行是否允许用移动网络播放故事
     */
    public static boolean isNetworkPlay = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything later in startup can reach the Application through getInstance.
        instance = this;
        // Must come before the crash handler and anything else that reads AppUtils, such as crash
        // details, toasts and resource helpers.
        AppUtils.init(this);
        initFresco();
        // The crash details screen and the restart target are set here; the handler uses them for
        // any uncaught exception after this point.
        CustomOnCrash.install(this, new CrashConfig()
                .setErrorActivityClass(CrashMainActivity.class)
                .setRestartActivityClass(LaunchActivity.class));
        // 行为日志写入 xlog 目录, 由 XlogUploadService 上传
        Log.appenderOpen(FileUtil.getXlogFilePath(), "ps");
        // 每个请求带上 uid/token 等公共参数 (只注册一次)
        if (tokenInterceptor == null) {
            tokenInterceptor = new TokenInterceptor();
            OkhttpUtil.addInterceptor(tokenInterceptor);
        }
    }

    private void initFresco() {
        // Buffer memory chunks, the Java transcoder and disabled native code together keep Fresco
        // on its Java code paths.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        // Must run before any Drawee view is inflated or FrescoUtil is used.
        Fresco.initialize(this, config, null, false);
    }
}
