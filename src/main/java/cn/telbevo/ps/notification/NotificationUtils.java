/*
 * Builds and posts notifications through a singleton that fetches the NotificationManager lazily.
 * Plain title/text notifications go on the package-prefixed Default channel at high importance.
 * Custom RemoteViews notifications and getNormalNotification use the Download channel at low
 * importance with sound removed, and the custom ones are marked ongoing. On Android O and later,
 * each build call creates its channel first; a channel must exist before notifying on it, and
 * creating an existing one again is allowed. Callers either notify by id, or pass a Service to
 * promote it to foreground and later remove that notification through stopForeground.
 */
package cn.telbevo.ps.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.telbevo.ps.R;

public class NotificationUtils extends ContextWrapper {

    /**
     * Keeps the Context from the first getInstance call; later calls reuse it and ignore their
     * argument.
     */
    private static NotificationUtils instance;
    private Context mContext;
    private NotificationManager mManager;

    public static NotificationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtils(context);
        }
        return instance;
    }

    private NotificationUtils(Context base) {
        super(base);
        this.mContext = base;
    }

    /**
     * Fetched once on first use and cached for the life of the singleton.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * 发送默认通知
     *
     * @param title
     * @param content
     * @param pendingIntent
     */
    public void sendNotification(String title, String content, PendingIntent pendingIntent) {
        // Delegates with DEFAULT_ID, the same id that cancelNotification() with no arguments
        // removes.
        sendNotification(NotificationCommon.DEFAULT_ID, title, content, pendingIntent);
    }

    /**
     * 发送普通通知
     *
     * @param id
     * @param title
     * @param content
     * @param pendingIntent
     */
    public void sendNotification(int id, String title, String content, PendingIntent pendingIntent) {
        Notification notification = getNotification(title, content, pendingIntent);
        // Posting with an id already shown replaces that notification instead of adding a second
        // one.
        getManager().notify(id, notification);
    }

    /**
     * 发送自定义View通知
     *
     * @param id
     * @param pendingIntent
     * @param remoteViews
     */
    public void sendCustomNotification(int id, PendingIntent pendingIntent, RemoteViews remoteViews) {
        Notification notification = getCustomNotification(pendingIntent, remoteViews);
        getManager().notify(id, notification);
    }

    /**
     * 发送前置服务自定义通知（兼容8.0）
     *
     * @param service
     * @param id
     * @param pendingIntent
     * @param remoteViews
     */
    public void sendCustomNotification(Service service, int id, PendingIntent pendingIntent, RemoteViews remoteViews) {
        Notification notification = getCustomNotification(pendingIntent, remoteViews);
        // startForeground shows the notification and raises the service to foreground in one step;
        // cancelNotification(Service) reverses both.
        service.startForeground(id, notification);
    }

    /**
     * 获取普通通知
     *
     * @param title
     * @param content
     * @param pendingIntent
     * @return
     */
    public Notification getNotification(String title, String content, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH lets the notification appear as a heads-up on O and later; below O
            // the compat branch gets the same effect from PRIORITY_HIGH.
            NotificationChannel channel = new NotificationChannel(NotificationCommon.CHANNEL_ID, NotificationCommon.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            getManager().createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(mContext, NotificationCommon.CHANNEL_ID);
            Notification notification = builder.setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.icon_launcher_logo)
                    .build();
            return notification;
        } else {
            // Below O there are no channels, so the channel id is ignored by the system and
            // priority is set on the notification itself.
            Notification notification = new NotificationCompat.Builder(mContext, NotificationCommon.CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.icon_launcher_logo)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(8)
                    .build();
            return notification;
        }
    }

    /**
     * 获取自定义通知
     *
     * @param pendingIntent
     * @param remoteViews
     * @return
     */
    public Notification getCustomNotification(PendingIntent pendingIntent, RemoteViews remoteViews) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NotificationCommon.DOWN_CHANNEL_ID, NotificationCommon.DOWN_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            // Removing the sound keeps repeated updates under the same id silent.
            channel.setSound(null, null);
            getManager().createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(mContext, NotificationCommon.DOWN_CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.icon_launcher_logo)
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(remoteViews)
                .setPriority(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? Notification.PRIORITY_LOW : Notification.PRIORITY_MAX)
                .setOngoing(true)   //设置不可滑动
                .setDefaults(8)
                .build();
        return notification;
    }

    /**
     * 清除所有通知
     */
    public void cancelAll() {
        getManager().cancelAll();
    }

    /**
     * 取消默认通知
     */
    public void cancelNotification() {
        cancelNotification(NotificationCommon.DEFAULT_ID);
    }

    /**
     * 取消指定通知
     */
    public void cancelNotification(int id) {
        getManager().cancel(id);
    }

    /**
     * 取消前置服务指定通知
     * @param service
     */
    public void cancelNotification(Service service) {
        // Passing true also removes the notification that startForeground posted.
        service.stopForeground(true);
    }


    /**
     * Returns a notification with no title, text or icon set, on the silent Download channel.
     */
    public Notification getNormalNotification(int id) {
        boolean isAboveO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

        if (isAboveO) {
            NotificationChannel channel = new NotificationChannel(NotificationCommon.DOWN_CHANNEL_ID, NotificationCommon.DOWN_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            getManager().createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(mContext, NotificationCommon.DOWN_CHANNEL_ID);
            Notification notification = builder.build();
            return notification;
        } else {
            Notification notification = new NotificationCompat.Builder(mContext, NotificationCommon.DOWN_CHANNEL_ID)
                    .build();
            return notification;
        }
    }
}
