/*
 * Robolectric tests for the score list and score detail screens, run after login against the
 * Backend store's scoreList and children. The list and detail checks read views right after setup.
 * The paging check brings the footer row into view and then idles the main looper so the next page
 * is applied. The detail screen masks values until the child's stuFlag is set, and for an unknown
 * sheet or another family's child it shows a toast and builds no content.
 */
package cn.telbevo.ps.ui.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.notify.NoticeJobsTest;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreJobsTest {
    @Rule
    public Backend backend = new Backend();

    /** S1: the score sheets of both children; an item opens its detail */
    @Test
    public void s1_scoreListOpensDetail() {
        backend.login();
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two sheets plus the one footer row.
        assertEquals(2 + 1, list.getAdapter().getItemCount()); // 2 张, "没有更多"
        View first = NoticeJobsTest.row(list, 0);
        assertEquals("林小雨期中考试成绩单", ((TextView) first.findViewById(R.id.name)).getText().toString());
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreDetailActivity.class.getName(), next.getComponent().getClassName());
        // The list passes the sheet's templateId as scoreId, together with the child's stuId.
        assertEquals("t402", next.getStringExtra("scoreId"));
        assertEquals("s2001", next.getStringExtra("stuId"));
    }

    /**
     * Reads the value of the given subject, by row index, from the first sheet only: the item_2
     * text of that row.
     */
    private static String value(ScoreDetailActivity activity, int subject) {
        ViewGroup sheet = ((ViewGroup) activity.findViewById(R.id.content_layout)).getChildAt(0).findViewById(R.id.content_view);
        return ((TextView) sheet.getChildAt(subject).findViewById(R.id.item_2)).getText().toString();
    }

    /** S2: values are masked while the child's score service is not open ("开通" leads to the business screen); open, they show */
    @Test
    public void s2_scoreDetailMaskedUntilOpened() {
        backend.login();
        Intent intent = new Intent().putExtra("scoreId", "t402").putExtra("stuId", "s2001");
        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
        // While stuFlag is unset, values show as *** and the tip is visible.
        assertEquals("***", value(activity, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_tv).getVisibility());
        activity.findViewById(R.id.open_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("s2001", next.getStringExtra("stuId"));
        // The package is removed by keeping only the text after the last dot, so only the screen's
        // simple class name is compared.
        assertEquals("BusinessMainActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // Setting stuFlag to 1 on the stored child opens the service. A freshly built screen then
        // shows the real value, 96, and hides the open button.
        backend.store.find("children", "stuId", "s2001").addProperty("stuFlag", 1);
        activity = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
        assertEquals("96", value(activity, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.open_tv).getVisibility());
    }

    /** The list pages by number (1 + loaded / 20) until a page comes back short */
    @Test
    public void scoreListPagesByNumber() {
        backend.login();
        // Twenty copies of t402 with templateIds x0 to x19 are added, giving 22 sheets in all.
        for (int i = 0; i < 20; i++) {
            JsonObject sheet = backend.store.find("scoreList", "templateId", "t402").deepCopy();
            sheet.addProperty("templateId", "x" + i);
            backend.store.list("scoreList").add(sheet);
        }
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page is 20 sheets plus the footer.
        assertEquals(20 + 1, list.getAdapter().getItemCount());
        // Bringing the footer at position 20 into view, then idling, loads page 1 + 20 / 20 = 2.
        // That page holds the remaining 2 sheets, and since it is shorter than 20, paging stops.
        NoticeJobsTest.row(list, 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22 + 1, list.getAdapter().getItemCount());
    }

    /** An unknown sheet, or a sheet asked for a child of another family: code 2, nothing shown */
    @Test
    public void unknownOrForeignSheetAnswersCode2() {
        backend.login();
        // Each row is a scoreId, a stuId and the toast expected for that request.
        String[][] asks = {{"t999", "s2001", "成绩单不存在"}, {"t402", "s3001", "学生不存在"}};
        for (String[] ask : asks) {
            Intent intent = new Intent().putExtra("scoreId", ask[0]).putExtra("stuId", ask[1]);
            ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
            assertEquals(ask[2], ShadowToast.getTextOfLatestToast());
            // Nothing is added to the content layout when the server answers with an error.
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.content_layout)).getChildCount());
        }
    }
}
