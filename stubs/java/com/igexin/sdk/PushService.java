/* Stand-in for Getui's PushService (com.igexin.sdk), not the real SDK: plain stand-in (push service).
   The service the app declares for the push connection; it connects to nothing. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
