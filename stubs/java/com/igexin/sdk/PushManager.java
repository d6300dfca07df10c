/* Stand-in for Getui's PushManager (com.igexin.sdk), not the real SDK: plain stand-in (push service).
   Keeps the registered service classes and a client id made once per install (kept in SharedPreferences);
   registering the intent service starts it with that id, as the SDK would after connecting. Nothing is sent. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        this.pushServiceClass = userServiceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        this.intentServiceClass = userIntentServiceClass;
        context.startService(new Intent(context, userIntentServiceClass)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
    }

    /** 回执: nothing is sent, so it reports false */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public void stopService(Context context) {
        if (pushServiceClass != null) {
            context.stopService(new Intent(context, pushServiceClass));
        }
        if (intentServiceClass != null) {
            context.stopService(new Intent(context, intentServiceClass));
        }
    }

    private static String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String cid = sp.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).apply();
        }
        return cid;
    }
}
