/*
 * Keeps the app's open Activities in a process-wide singleton stack. Screens push themselves when
 * created and pop when destroyed. currentActivity reads the newest one, and popAllActivity
 * finishes every one.
 */
package cn.priraren.framework.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的 Activity 栈
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        // Adds on top, making this Activity the one currentActivity returns.
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        // Removes the Activity wherever it sits in the stack, not only from the top; it does
        // nothing if the Activity was already popped.
        activities.remove(activity);
    }

    public Activity currentActivity() {
        // Returns the most recently pushed Activity, or null when none are open.
        return activities.isEmpty() ? null : activities.lastElement();
    }

    /**
     * 关闭所有 Activity
     */
    public void popAllActivity() {
        while (!activities.isEmpty()) {
            // Pops newest first and skips Activities already finishing, so none gets finish called
            // twice.
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
