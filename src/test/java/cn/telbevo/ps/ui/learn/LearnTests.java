package cn.telbevo.ps.ui.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.utils.ServiceCommon;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helper of the story house: the network, the players' media and the started player service, as a phone has them. */
public class LearnTests {
    /** The player service's MediaPlayer */
    public static MediaPlayer player;
    private static ServiceController<GllPlayService> service;

    /** Wi-Fi on, every audio prepares at once and lasts 5 minutes */
    public static void phone() {
        // The fields are static and outlive a test, so a player or service left by an earlier test
        // is dropped.
        player = null;
        service = null;
        network(ConnectivityManager.TYPE_WIFI);
        // 300000 ms is 5 minutes for every data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        // Keeps the most recently created MediaPlayer, which is the service's.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    /** The active network: a type, or -1 for none */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A type below 0 sets no active network, which the app reads as offline.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Hands the player-service starts the app made to the one running service, as the system does */
    public static void services() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Starts for any other action are taken off the queue and dropped.
            if (!ServiceCommon.LAUNCHER_PLAY_SERVICE.equals(intent.getAction())) continue;
            // The service is created only once; later starts reach the same instance, as on a
            // phone.
            if (service == null) service = Robolectric.buildService(GllPlayService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
        idle();
    }

    /** The activity the app started last, created and shown */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due and the next frames (layout passes) */
    public static void idle() {
        // 50 ms covers posted work that is due and a few frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds (work on other threads), at most 10 s */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 tries × 50 ms gives the 10 s limit.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
