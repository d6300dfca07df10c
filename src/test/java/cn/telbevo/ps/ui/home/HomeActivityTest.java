/*
 * Robolectric tests for the home screen: its five tabs and red dots, the child header and child
 * switch, the feature grid, the case with no child, the recommended reading, the new-version
 * offer, the receipt-notice reminder, the plain web page and the crash report. home() logs in,
 * builds HomeActivity and drains the main looper so that loads started during setup have finished
 * before any assertion. Values put into SharePrefUtil or the store before home() decide what the
 * screen shows. started() and layout() are the two shared tools: one turns launched intents into
 * names, the other makes a list's rows exist as views.
 */
package cn.telbevo.ps.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.home.bean.Version;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public Backend backend = new Backend();

    private ActivityController<HomeActivity> controller;

    private HomeActivity home() {
        backend.login();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Draining the main looper here lets the data loaded during creation fill the views before
        // any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** class names of the activities started since the last call */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        Intent next;
        // Each getNextStartedActivity call consumes the latest started intent, so the loop empties
        // the queue newest-first; reversing the list gives start order. A call also clears what
        // earlier actions started, which is why tests call it once before the clicks they check.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An implicit intent has no component, so its action is used instead. replaceAll keeps
            // only the text after the last dot of the class name.
            names.add(next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        Collections.reverse(names);
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** H1: five tabs with their titles; a push mark and a newer version show red dots; a tab opens its page */
    @Test
    public void h1_fiveTabsAndRedDots() {
        // Both push marks are stored before home() runs, so the tabs read them when they are
        // created.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 2);
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_RELATION, true);
        HomeActivity home = home();
        // The tab row is the navigation bar's second child. In each tab, child 0 holds the icon
        // and title (the title is its second child) and child 1 is the red dot.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navigation_bar)).getChildAt(1);
        assertEquals(5, tabs.getChildCount());
        StringBuilder titles = new StringBuilder();
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            titles.append(((TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(1)).getText().toString().trim());
            dots.append(tab.getChildAt(1).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        assertEquals("首页班级圈亲子学习我的", titles.toString());
        // the seeded version 1.1.0 is newer than 1.0.0: the Me tab shows a dot too
        assertEquals("11001", dots.toString());
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, home.navigationBar.getmViewPager().getCurrentItem());
        // The tab click is followed by a looper drain, so both the page switch and the fragment's
        // resume are done before the checks.
        assertTrue(home.fragments.get(4).isResumed());
    }

    /** H2: the header shows the first child; switching child shows the other; the grid opens its screens */
    @Test
    public void h2_childHeaderSwitchAndGrid() {
        HomeActivity home = home();
        View page = home.fragments.get(0).getView();
        assertEquals("林小雨", text(page, R.id.header_name));
        assertEquals("三年级(1)班", text(page, R.id.header_pv));
        assertEquals("未开通", text(page, R.id.bug_open_state));
        // This call throws away activities started during setup, such as the version offer, so
        // only the grid clicks below are counted.
        started();
        for (int id : new int[]{R.id.notice_btn, R.id.work_btn, R.id.scm_btn, R.id.album_btn, R.id.attend_btn,
                R.id.leave_btn, R.id.punchin_btn, R.id.head_rootview}) {
            page.findViewById(id).performClick();
        }
        // One drain after all eight clicks is enough. The screens are listed in the order of the
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NoticeActivity, HomeworkActivity, ScoreActivity, ClassAlbumActivity, AttendanceActivity, "
                + "AttendLeaveHomeActivity, PunchinTaskActivity, ChildDetailActivity]", started().toString());
        page.findViewById(R.id.header_child).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("home_choose_child");
        // The dialog's list is laid out first so that its rows exist; row 1 is the second child.
        layout(dialog.getView().findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("林小山", text(page, R.id.header_name));
        // After the switch, the stored class-circle qid follows the newly chosen child.
        assertEquals("q101", SharePrefUtil.getInstance().getClaszoneQid());
        // 林小山's school has no attendance (bizPrice 3)
        assertEquals(View.INVISIBLE, page.findViewById(R.id.attend_btn).getVisibility());
    }

    /** H2: a parent with no child gets the empty view, whose help button explains how to join a class */
    @Test
    public void noChild_showsJoinClassHelp() {
        // Every child gets a different parentId before home() loads, so the logged-in parent has
        // no child.
        backend.store.list("children").getAsJsonArray().forEach(c -> c.getAsJsonObject().addProperty("parentId", "u9"));
        View page = home().fragments.get(0).getView();
        assertEquals(View.GONE, page.findViewById(R.id.head_rootview).getVisibility());
        RecyclerView list = layout(page.findViewById(R.id.home_rv));
        TextView help = list.findViewById(R.id.help_btn);
        assertEquals("如何加入班级", help.getText().toString());
        started();
        help.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The help URL carries the parent's uid and a token as query parameters.
        assertTrue(web.getStringExtra("url").startsWith("https://portal.example/help/detail.do?helpId=3&uid=u1001&token="));
    }

    /** H3: the home page lists the free items and the reading series; tapping opens them */
    @Test
    public void h3_recommendedReadingOpensItems() {
        RecyclerView list = layout(home().fragments.get(0).getView().findViewById(R.id.home_rv));
        // The list has three items; items 1 and 2 are the grids of free items and of the reading
        // series.
        assertEquals(3, list.getAdapter().getItemCount());
        GridView free = list.getChildAt(1).findViewById(R.id.resource_home_grid);
        GridView series = list.getChildAt(2).findViewById(R.id.resource_home_grid);
        assertEquals(3, free.getAdapter().getCount());
        assertEquals(2, series.getAdapter().getCount());
        started();
        // performItemClick takes the view, the position and the id; the view can be null because
        // the test only needs the click handler to run.
        free.performItemClick(null, 0, 0);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://help.example/lesson/sync.do", web.getStringExtra("url"));
        series.performItemClick(null, 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("StorySeriesInfoActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("se2", next.getStringExtra("id"));
    }

    /** H4: the seeded newer version is offered at start; its screen shows it and starts the download */
    @Test
    public void h4_newerVersionOffered() {
        home();
        // The offer is the latest activity started while home() ran.
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VersionUpdateActivity.class.getName(), offer.getComponent().getClassName());
        VersionUpdateActivity update = Robolectric.buildActivity(VersionUpdateActivity.class, offer).setup().get();
        assertEquals("V1.1.0\n1. 新增故事屋专题\n2. 修复已知问题", text(update.getWindow().getDecorView(), R.id.content_tv));
        update.findViewById(R.id.update_btn).performClick();
        assertEquals("正在后台下载新版本", ShadowToast.getTextOfLatestToast());
        Intent service;
        // Other services may have been started before the update service. The loop skips them and
        // throws if the update service never comes.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service.getComponent() == null || !service.getComponent().getClassName().endsWith("VersionUpdateService"));
        assertEquals("1.1.0", ((Version) service.getSerializableExtra("version")).getVersionName());
        // the start checks once a day
        started();
        // A second start of the home screen right away does not offer the update again.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(started().contains("VersionUpdateActivity"));
    }

    /** H5: a notice that needs a receipt is reminded on return to the app; looking opens it and clears it */
    @Test
    public void h5_receiptNoticeReminder() {
        // The reminder flag and its notice JSON are stored before home(), so the return check
        // finds them.
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER, true);
        SharePrefUtil.getInstance().put(SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER_INFO,
                "{\"id\":\"n7\",\"pushType\":1,\"title\":\"家长会通知\",\"noticeContent\":\"周五下午开家长会\",\"orgName\":\"示例实验小学\"}");
        home();
        assertTrue(started().contains("PushNoticeReminderActivity"));
        PushNoticeReminderActivity reminder = Robolectric.buildActivity(PushNoticeReminderActivity.class).setup().get();
        assertEquals("家长会通知", text(reminder.getWindow().getDecorView(), R.id.title_tv));
        reminder.findViewById(R.id.look_btn).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("n7", open.getStringExtra("msgId"));
        // The read falls back to true, so false proves the flag was written false, not removed.
        assertFalse(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_NOTIFY_REMINDER, true));
    }

    /** H6: a web page opens with its title and URL */
    @Test
    public void h6_webPageShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebActivity.class)
                .putExtra("title", "帮助").putExtra("url", "https://app.example/help/list.do");
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        assertEquals("帮助", text(web.findViewById(R.id.title_view), R.id.title_center_text));
        assertEquals("https://app.example/help/list.do", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** B1: an uncaught error opens the crash screen, which reports it to the server */
    @Test
    public void b1_crashScreenReportsError() {
        backend.login();
        // The default handler is called directly with a test exception. Login comes first so the
        // report can carry the account.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashMainActivity.class.getName(), crash.getComponent().getClassName());
        Robolectric.buildActivity(CrashMainActivity.class, crash).setup();
        // One second of looper time lets the delayed report request finish and its toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JsonObject error = backend.store.objects("homeErrors").get(0);
        assertEquals("java.lang.IllegalStateException", error.get("errorName").getAsString());
        assertEquals("13800138000", error.get("name").getAsString());
        assertTrue(error.get("errorDetail").getAsString().contains("boom"));
        assertEquals("异常上报成功!", ShadowToast.getTextOfLatestToast());
    }

    /** lays a list out on a phone-sized area so that its rows exist as views */
    private static RecyclerView layout(RecyclerView list) {
        // An exact 1080 by 5000 size is tall enough for every row in these tests to be created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }
}
