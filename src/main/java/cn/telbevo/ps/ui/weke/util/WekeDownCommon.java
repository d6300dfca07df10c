/*
 * Builds the action-name strings for the weke download feature, each being the app package name,
 * then "_WEKE_DOWN", then its own suffix. Receiver groups status names and Service groups command
 * names.
 */
package cn.telbevo.ps.ui.weke.util;

import cn.telbevo.ps.base.BaseApplication;

public class WekeDownCommon {
    /**
     * Evaluated once when the class loads, so BaseApplication.getInstance() must already return
     * the application; with package "a.b", Receiver.START_DOWN becomes "a.b_WEKE_DOWN_START".
     */
    private static String PACKNAME = BaseApplication.getInstance().getPackageName() + "_WEKE_DOWN";

    public interface Receiver {
        String START_DOWN = PACKNAME + "_START";
        String PROGRESS = PACKNAME + "_PROGRESS";
        String STOP_DOWN = PACKNAME + "_STOP";
        String ERROR = PACKNAME + "_ERROR";
        String SUCCESS = PACKNAME + "_SUCCESS";
    }

    public interface Service {
        String ADD_TASK_LIST = PACKNAME + "_ADD_TASK_LIST";
        String ADD_TASK = PACKNAME + "_ADD_TASK";
        String STOP_TASK = PACKNAME + "_STOP_TASK";
        String START_TASK = PACKNAME + "_START_TASK";
        String DELETE_TASK = PACKNAME + "_DELETE_TASK";
        String ALL_START_TASK = PACKNAME + "_ALL_START_TASK";
        String ALL_DELETE_TASK = PACKNAME + "_ALL_DELETE_TASK";
        String ALL_STOP_TASK = PACKNAME + "_ALL_STOP_TASK";
    }
}
