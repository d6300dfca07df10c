package cn.telbevo.ps.ui.classzone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.contacts.db.UnitInfoAuthDbUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the class-circle tests share: the looper, list rows, background uploads, the home screen's child cache. */
public final class Screens {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at an adapter position, the list laid out tall enough to bind every row */
    public static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The data rows of a list */
    public static int rows(RecyclerView list) {
        // Counting stops at the first null from getItem, which BaseQuickAdapter returns past the
        // end. Header, footer and loading rows are not counted.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int n = 0;
        while (adapter.getItem(n) != null) n++;
        return n;
    }

    @SuppressWarnings("unchecked")
    public static <T> T item(RecyclerView list, int position) {
        return (T) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(position);
    }

    public static RecyclerView list(FragmentActivity activity, String dialogTag, int id) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(dialogTag).getView().findViewById(id);
    }

    /** Uploads run on threads: run the looper task by task, with short sleeps when it is empty, until done (at most 20 s) */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 s. The assert below fails if done never turns true.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // It sleeps only when the looper is empty, which gives worker threads time to post.
            // Otherwise it runs one task and checks again, so it stops as soon as done holds.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A small photo (or any media) file on the phone */
    public static String file(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        return file.getPath();
    }

    /** Confirm a NormalDialog shown under that tag */
    public static void confirm(FragmentActivity activity, String tag) {
        idle();
        activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.done_btn).performClick();
    }

    /** Logged in, with the children and the current class q301 cached as the home screen leaves them */
    public static void loggedInWithClass(Backend backend) {
        backend.login();
        // The store's children go into the local DB, and q301 is saved as the current class. The
        // class-circle screens read both when they start.
        List<Child> children = new Gson().fromJson(backend.store.list("children"), new TypeToken<List<Child>>() {}.getType());
        UnitInfoAuthDbUtil.getInstance().insertAll(children);
        SharePrefUtil.getInstance().saveClasszoneQid("q301");
    }
}
