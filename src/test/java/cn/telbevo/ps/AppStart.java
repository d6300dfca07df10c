/*
 * Walks the app's screens from launch under Robolectric with native graphics. In each round the
 * main looper runs through several seconds of simulated time, the current activity is printed and
 * drawn, and then the activity the app next asked to start is built and set up. The walk stops
 * after ten screens or when no new activity was started. Screen text is gathered depth-first from
 * visible views only.
 */
package cn.telbevo.ps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.priraren.framework.http.OkhttpUtil;
import cn.telbevo.ps.ui.home.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * The start (README): the backend replacement, app.server pointing at it, and LaunchActivity launched
 * under Robolectric as a phone's launcher would, with the app's own Application class. Follows the screens
 * the app itself opens, prints each screen's class and visible text, saves a PNG of each to target/screens/.
 * Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(Store.seeded());
        // start returns the server's base URL, which becomes the app's server setting.
        System.setProperty(OkhttpUtil.SERVER_PROPERTY, server.start());
        System.out.println("backend replacement at " + server.url());
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start, resume and making it visible.
        Activity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        for (int n = 1; activity != null && n <= 10; n++) {
            // 40 rounds of 100ms of simulated time give 4 seconds per screen; the 10ms real
            // sleeps, 400ms in all, give background threads such as HTTP calls time to answer.
            for (int i = 0; i < 40; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            show(n, activity, dir);
            // Takes the next recorded start intent, or null, which ends the walk.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The next class comes from the intent's component, so only explicit intents can be
            // followed.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void show(int n, Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== screen " + n + ": " + activity.getClass().getName() + "\n" + text);
        // A view with no laid-out size gets no PNG, because a bitmap needs positive width and
        // height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are named by screen number and class, e.g. 1-LaunchActivity.png.
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each TextView with text, including subclasses such as buttons and edit texts, adds one
        // indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
