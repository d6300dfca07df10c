package cn.telbevo.ps.ui.weke;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the course and order tests do on screens: run the main looper, tap list items, follow started screens. */
public class WekeTests {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at the adapter position (header included), laying the list out first */
    public static void clickItem(RecyclerView rv, int position) {
        // Idles so that the click's posted work and any started screen are processed.
        itemView(rv, position).performClick();
        idle();
    }

    /** The number of data items a list's adapter holds (headers, empty and load-more rows left out) */
    public static int count(RecyclerView rv) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        int n = 0;
        while (adapter.getItem(n) != null) n++;
        return n;
    }

    public static View itemView(RecyclerView rv, int position) {
        // Scrolls first so the position is inside the laid-out range. The width is exact, and the
        // height may grow up to 20000 px so that many rows get holders.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the app started; it must be of that class */
    public static Intent next(Class<?> screen) {
        // Removes one started intent; calls must follow the order of the clicks.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next screen, which must be of that class, as Android would */
    public static <T extends Activity> T open(Class<T> screen) {
        // Starts the screen with the very intent the app sent, so its extras are the app's own.
        T activity = Robolectric.buildActivity(screen, next(screen)).setup().get();
        idle();
        return activity;
    }
}
