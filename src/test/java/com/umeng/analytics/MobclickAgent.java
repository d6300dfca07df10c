package com.umeng.analytics;

import android.content.Context;

/**
 * Test-only stand-in, found before the Umeng aar on the test classpath: the aar's MobclickAgent (class version 51
 * without stack maps) fails bytecode verification on the JVM, so every tab switch and tracked click would throw
 * VerifyError under Robolectric. Not needed once the surefire argLine has -noverify. Events are not sent.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
