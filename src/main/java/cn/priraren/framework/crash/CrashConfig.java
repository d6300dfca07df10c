/*
 * Holds the two Activity classes the crash handler uses: the one shown after a crash and the one
 * launched on restart. Setters return the same instance so calls chain, and Serializable lets the
 * whole object travel as an Intent extra.
 */
package cn.priraren.framework.crash;

import android.app.Activity;

import java.io.Serializable;

/**
 * 崩溃处理配置: 崩溃后打开的错误界面, 重启时打开的界面
 */
public class CrashConfig implements Serializable {
    /**
     * Must be set before install is called, because the handler builds its Intent from this class.
     */
    private Class<? extends Activity> errorActivityClass;
    private Class<? extends Activity> restartActivityClass;

    public Class<? extends Activity> getErrorActivityClass() {
        return errorActivityClass;
    }

    public CrashConfig setErrorActivityClass(Class<? extends Activity> errorActivityClass) {
        this.errorActivityClass = errorActivityClass;
        return this;
    }

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public CrashConfig setRestartActivityClass(Class<? extends Activity> restartActivityClass) {
        this.restartActivityClass = restartActivityClass;
        return this;
    }
}
