/*
 * Robolectric test of the related-to-me list of class-circle feedback. Opening the list clears its
 * unread mark, a row opens the message detail, and a long press confirmed in a dialog deletes the
 * feedback from the backend. The mark is set to true before the screen is built so the test can
 * see the screen turn it off.
 */
package cn.telbevo.ps.ui.classzone.activity;

import static cn.telbevo.ps.ui.classzone.Screens.confirm;
import static cn.telbevo.ps.ui.classzone.Screens.idle;
import static cn.telbevo.ps.ui.classzone.Screens.item;
import static cn.telbevo.ps.ui.classzone.Screens.loggedInWithClass;
import static cn.telbevo.ps.ui.classzone.Screens.row;
import static cn.telbevo.ps.ui.classzone.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.classzone.bean.CzMeRelated;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClasszoneMeRelatedActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void z9_relatedToMeOpensAndDeletes() {
        loggedInWithClass(backend);
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_RELATION, true);
        ClasszoneMeRelatedActivity related = Robolectric.buildActivity(ClasszoneMeRelatedActivity.class).setup().get();
        idle();
        RecyclerView list = related.findViewById(R.id.recycler_view);
        assertEquals(2, rows(list));
        assertEquals("写得真好", ((CzMeRelated) item(list, 0)).getContent());
        // The default given here is true, so a missing key would fail the check as well; only a
        // stored false passes.
        assertFalse(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_RELATION, true));
        row(list, 0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClasszoneMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent must carry msgId m3011, the post the first feedback belongs to.
        assertEquals("m3011", detail.getStringExtra("msgId"));
        // Long-pressing the second row and confirming the dialog under that tag must leave one
        // row, and the only czRelated record left must be feedback f2.
        row(list, 1).performLongClick();
        confirm(related, "classzone_me_rellated_delete");
        assertEquals(1, rows(list));
        assertEquals("f2", backend.store.objects("czRelated").get(0).get("qMsgFeedId").getAsString());
    }
}
