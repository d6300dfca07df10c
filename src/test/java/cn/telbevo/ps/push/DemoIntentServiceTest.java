/*
 * Feeds pass-through push messages to DemoIntentService and checks the app's reactions:
 * home-screen badge numbers, red dots on the navigation tabs, posted notifications and the screen
 * each opens, broadcasts, and marks kept in preferences. Most tests log in and build HomeActivity
 * through startHome, then call push. push wraps a type and payload in the outer JSON envelope and
 * hands it to a freshly created service's onReceiveMessageData. Helpers read the outcome from
 * Robolectric shadows. dot walks the navigation bar's view tree, tap fires the latest
 * notification's content intent and returns the activity started, and broadcasts counts sent
 * intents by action. Client-id binding is checked through ClientIdPush and the stub's user
 * records.
 */
package cn.telbevo.ps.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.attend.activity.AttendLeaveHomeActivity;
import cn.telbevo.ps.ui.attend.activity.AttendanceActivity;
import cn.telbevo.ps.ui.home.HomeActivity;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.home.PushNoticeReminderActivity;
import cn.telbevo.ps.ui.notify.HomeworkActivity;
import cn.telbevo.ps.ui.notify.NoticeActivity;
import cn.telbevo.ps.ui.punchin.PunchinTaskActivity;
import cn.telbevo.ps.ui.score.ScoreActivity;
import cn.telbevo.ps.util.MessageRemindUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.util.sp.SpKEY;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startHome; the badge and dot lookups below read views from it, so startHome must run
     * first.
     */
    private HomeActivity home;

    /** PN1: the home screen registers with Getui; the client id it gets is bound to the parent */
    @Test
    public void pn1_clientIdBound() {
        startHome();
        Intent started;
        // HomeActivity may start other services as well; they are skipped until the push service's
        // intent comes up.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!DemoIntentService.class.getName().equals(started.getComponent().getClassName()));
        // Running onStartCommand with that intent (flags 0, start id 1) is what registers and
        // sends the client id to the backend.
        Robolectric.buildService(DemoIntentService.class, started).create().startCommand(0, 1);
        String cid = backend.store.user("u1001").get("clientId").getAsString();
        // The preference keeps "<userId>_<clientId>", so the record only matches while both the
        // user and the id stay the same.
        assertEquals("u1001_" + cid, SharePrefUtil.getInstance().get("appClientId", ""));
    }

    /** PN1: an id already bound for this parent is not sent again; a parent logging in next on the device takes it over */
    @Test
    public void pn1Rules_boundOnceThenTakenOver() {
        backend.login();
        ClientIdPush.getInstance().pushClientId("cidA");
        backend.store.user("u1001").remove("clientId");
        // The saved "u1001_cidA" still matches, so nothing is sent; the server-side removal just
        // before proves no second request was made.
        ClientIdPush.getInstance().pushClientId("cidA");
        assertFalse(backend.store.user("u1001").has("clientId"));
        // Restores the server binding so the takeover below can be seen moving it.
        backend.store.user("u1001").addProperty("clientId", "cidA");
        JsonObject other = new JsonObject();
        other.addProperty("userId", "u1002");
        backend.store.add("users", other);
        backend.store.sessions.put("tok2", "u1002");
        // The device now belongs to u1002; the saved key "u1001_cidA" no longer matches, so the
        // same id is sent again.
        SharePrefUtil.getInstance().saveLoginInfo("13900139000", "u1002", "tok2");
        ClientIdPush.getInstance().pushClientId("cidA");
        assertEquals("cidA", backend.store.user("u1002").get("clientId").getAsString());
        // The server moves the id to the new parent and drops it from the old one.
        assertFalse(backend.store.user("u1001").has("clientId"));
    }

    /** PN2: a notice and a homework push: home badges, tab dot, notification whose tap opens the list */
    @Test
    public void pn2_noticeAndHomeworkAlert() {
        startHome();
        // The userId list holds the logged-in parent, so the push is addressed to this device's
        // user.
        push(1, "{\"pushType\":1,\"id\":\"n9\",\"title\":\"运动会通知\",\"noticeContent\":\"周五举行\"}", "u1001");
        assertEquals("1", ((TextView) home.findViewById(R.id.notify_mark)).getText().toString());
        // Tab 0 is the home tab.
        assertEquals(View.VISIBLE, dot(0).getVisibility());
        assertEquals(NoticeActivity.class.getName(), tap("运动会通知").getComponent().getClassName());
        push(7, "{\"pushType\":7,\"id\":\"h9\",\"title\":\"数学作业\",\"noticeContent\":\"练习册第5页\"}", "u1001");
        assertEquals("1", ((TextView) home.findViewById(R.id.work_mark)).getText().toString());
        assertEquals(HomeworkActivity.class.getName(), tap("数学作业").getComponent().getClassName());
    }

    /** PN3: a class-circle post and a reply from another parent: class marks, the circle tab's dot, a tap opens the circle */
    @Test
    public void pn3_classzoneAlert() {
        startHome();
        // The post comes from a different account (u2002); a post by the logged-in parent is
        // ignored, as pushRules_ignoredAndSwitchedOff shows.
        push(2, "{\"msgType\":1,\"qId\":\"q101\",\"pushAccountId\":\"u2002\",\"title\":\"班级圈新动态\",\"content\":\"春游照片\"}", "u1001");
        Intent open = tap("班级圈新动态");
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // A class-circle tap reopens HomeActivity on tab 1 and carries the post's qId.
        assertEquals(1, open.getIntExtra("position", 0));
        assertEquals("q101", open.getStringExtra("push_receive_qid"));
        // The mark is kept per post, under the unit key plus the qId.
        assertTrue(SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_CLASSZONE_MARK_UNIT + "q101", false));
        assertEquals(1, NewMsgMarkUtil.selectMsgSumByMsgType(app, 3));
        // A reply to the parent (msgType 3 with isRemind 1) is counted under message type 5, apart
        // from the post's type 3.
        push(2, "{\"msgType\":3,\"isRemind\":1,\"qId\":\"q101\",\"pushAccountId\":\"u2002\",\"title\":\"回复了你\",\"reply\":{\"qId\":\"q101\"}}", "u1001");
        assertEquals(1, NewMsgMarkUtil.selectMsgSumByMsgType(app, 5));
        assertEquals(View.VISIBLE, dot(1).getVisibility());
        // One broadcast per class-circle push, two in all.
        assertEquals(2, broadcasts(ReceiverCommon.PUSH_CLASSZONE));
    }

    /** PN4: a check-in and a leave push: the child's marks, the home dot, taps open attendance and leave */
    @Test
    public void pn4_attendanceAlert() {
        startHome();
        // kaoqinType 0 is a check-in; it raises the attendance badge and opens attendance for the
        // child's stuId.
        push(4, "{\"kaoqinType\":0,\"stuId\":\"s2001\",\"title\":\"林小雨已到校\",\"content\":\"07:45 进校\"}", "u1001");
        assertEquals("1", ((TextView) home.findViewById(R.id.attend_mark)).getText().toString());
        assertEquals(View.VISIBLE, dot(0).getVisibility());
        Intent open = tap("林小雨已到校");
        assertEquals(AttendanceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("s2001", open.getStringExtra("stuId"));
        // kaoqinType 3 is a leave update and raises the separate leave badge.
        push(4, "{\"kaoqinType\":3,\"stuId\":\"s2001\",\"title\":\"请假已批准\",\"content\":\"病假一天\"}", "u1001");
        assertEquals("1", ((TextView) home.findViewById(R.id.leave_mark)).getText().toString());
        assertEquals(AttendLeaveHomeActivity.class.getName(), tap("请假已批准").getComponent().getClassName());
    }

    /** PN5: a pushed article opens in the in-app browser */
    @Test
    public void pn5_urlOpensWebPage() {
        startHome();
        push(5, "{\"urlAddress\":\"https://news.example/a1\",\"urlAddressTitle\":\"家庭教育讲座\",\"urlAddressSubTitle\":\"本周六\"}", "u1001");
        Intent open = tap("家庭教育讲座");
        assertEquals(NormalWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://news.example/a1", open.getStringExtra("url"));
        assertEquals("家庭教育讲座", open.getStringExtra("title"));
    }

    /** PN6: a new punch-in task raises the punch-in mark, a reminder only notifies; a tap opens the task */
    @Test
    public void pn6_punchinTaskAlert() {
        startHome();
        push(8, "{\"id\":\"pk9\",\"msgType\":1,\"title\":\"新的打卡任务\",\"noticeContent\":\"每天阅读\"}", "u1001");
        assertEquals("1", ((TextView) home.findViewById(R.id.punchin_mark)).getText().toString());
        Intent open = tap("新的打卡任务");
        assertEquals(PunchinTaskActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("pk9", open.getStringExtra("clockId"));
        // msgType 2 is a reminder: it still posts a notification, but the punch-in mark stays at
        // the 1 from the new task.
        push(8, "{\"id\":\"pk9\",\"msgType\":2,\"title\":\"今天还没打卡\"}", "u1001");
        assertEquals(PunchinTaskActivity.class.getName(), tap("今天还没打卡").getComponent().getClassName());
        assertEquals(1, (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_PUNCHIN_TASK_MARK, 0));
    }

    /** PN7: a new score sheet: the score mark, the home dot, a tap opens the scores */
    @Test
    public void pn7_scoreAlert() {
        startHome();
        push(11, "{\"title\":\"期中成绩已发布\",\"content\":\"点击查看\"}", "u1001");
        assertEquals("1", ((TextView) home.findViewById(R.id.scm_mark)).getText().toString());
        assertEquals(View.VISIBLE, dot(0).getVisibility());
        assertEquals(ScoreActivity.class.getName(), tap("期中成绩已发布").getComponent().getClassName());
    }

    /** PN8: story content refreshed: the learn tab's dot, no notification */
    @Test
    public void pn8_storyRefreshDot() {
        startHome();
        // Type 3 has an empty payload and only lights tab 3's dot and sends a broadcast.
        push(3, "{}", "u1001");
        assertEquals(View.VISIBLE, dot(3).getVisibility());
        assertEquals(1, broadcasts(ReceiverCommon.PUSH_STORY));
        assertEquals(0, notifications().size());
    }

    /** Pushes that must not alert: another user's, the parent's own class-circle post, types 6 and 10, a switched-off kind */
    @Test
    public void pushRules_ignoredAndSwitchedOff() {
        startHome();
        // Addressed to another user id, so this device must not react.
        push(1, "{\"pushType\":1,\"title\":\"别人的通知\"}", "u9999");
        push(2, "{\"msgType\":1,\"qId\":\"q101\",\"pushAccountId\":\"u1001\",\"title\":\"我的动态\"}", "u1001");
        // Types 6 and 10 must produce no notification and no mark.
        push(6, "{}", "u1001");
        push(10, "{}", "u1001");
        // With the notify switch off, a notice for this parent still must not post a notification.
        SharePrefUtil.getInstance().put(MessageRemindUtil.KEY_NOTIFY, false);
        push(1, "{\"pushType\":1,\"title\":\"关闭提醒的通知\"}", "u1001");
        assertEquals(0, notifications().size());
        assertEquals(0, (int) SharePrefUtil.getInstance().get(SpKEY.PUSH_CONFIG_KEY.PUSH_HOME_MARK_NOTIFY, 0));
        assertEquals(0, NewMsgMarkUtil.selectMsgSumByMsgType(app, 3));
        // Of the two notice pushes (type 1) above, exactly one sends the notice broadcast.
        assertEquals(1, broadcasts(ReceiverCommon.PUSH_NOTICE));
    }

    /** A notice while the notice list is open is only broadcast as read; one needing a receipt opens the reminder at home */
    @Test
    public void pushRules_openListAndReceiptReminder() {
        startHome();
        // An open NoticeActivity makes the service broadcast the notice as read instead of
        // notifying.
        Robolectric.buildActivity(NoticeActivity.class).setup();
        // confirmFlag "1" asks for a receipt, which must be remembered for the home screen.
        push(1, "{\"pushType\":1,\"id\":\"n8\",\"title\":\"家长会\",\"confirmFlag\":\"1\"}", "u1001");
        assertEquals(0, notifications().size());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra("read", false));
        // Clears the queue so the next started activity read below comes from the new
        // HomeActivity.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(PushNoticeReminderActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void startHome() {
        backend.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Getui hands a pass-through message to the app's intent service */
    private void push(int type, String pushJson, String uid) {
        // pushJson is spliced in as a raw JSON object, not a quoted string, and userId is a
        // one-element array.
        String json = "{\"pushType\":" + type + ",\"pushJson\":" + pushJson + ",\"userId\":[\"" + uid + "\"]}";
        // A new service per message, created but not started, matching a pass-through delivery.
        DemoIntentService service = Robolectric.buildService(DemoIntentService.class).create().get();
        // The payload is UTF-8 bytes; the app's package name is passed along with the payload.
        service.onReceiveMessageData(service, new GTTransmitMessage("appid", "task1", "msg1",
                json.getBytes(StandardCharsets.UTF_8), app.getPackageName(), "cid"));
        // Drains work the service posted to the main thread so views and notifications are up to
        // date.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The red dot of a home tab */
    private View dot(int tab) {
        ViewGroup bar = home.findViewById(R.id.navigation_bar);
        // Child 1 of the bar holds the tabs; child 1 of each tab is its dot view.
        return ((ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(tab)).getChildAt(1);
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private int broadcasts(String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) n++;
        }
        return n;
    }

    /** Taps the latest notification (checking its title) and answers the screen it opens */
    private Intent tap(String title) {
        List<Notification> all = notifications();
        // The newest notification is the last one the shadow lists.
        Notification n = all.get(all.size() - 1);
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        try {
            // send() throws a checked exception; wrapping it makes a failed send fail the test.
            n.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return shadowOf(app).getNextStartedActivity();
    }
}
