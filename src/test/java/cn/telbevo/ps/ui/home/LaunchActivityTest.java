/*
 * Robolectric tests for how the app starts. LaunchActivity chooses the next screen from stored
 * state: privacy agreement, new-version guide, login, splash ad or home. Other tests cover the
 * privacy screen's answer, the guide, the ad countdown and app links. launch() builds
 * LaunchActivity with an optional intent, lets three seconds of looper time pass and returns the
 * intent it started. Later tests feed that intent into the screen it names, following the start
 * path step by step.
 */
package cn.telbevo.ps.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.R;
import cn.telbevo.ps.ui.login.PrivacyAgreementActivity;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** the screen that LaunchActivity opens after its splash */
    private static Intent launch(Intent intent) {
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // Three seconds of looper time cover the splash delay, so the next screen has been started
        // when the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next();
    }

    private static Intent next() {
        // Returns null once no started intent is left, which ends the loop of the link test.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** L1: a logged-in parent with no cached ad goes home after the splash */
    @Test
    public void loggedInGoesHome() {
        backend.login();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** L1: privacy first, then the guide of a new version, then the login, then the cached splash ad */
    @Test
    public void l1_routesByStoredState() {
        SharePrefUtil sp = SharePrefUtil.getInstance();
        // Each check changes one stored value and launches again. Privacy is asked first on empty
        // prefs, so the order of the steps matters.
        assertEquals("PrivacyAgreementActivity", name(launch(null)));
        sp.saveUserPrivacy(true);
        // The stored version 0.9.0 differs from 1.0.0, so the guide shows. Storing 1.0.0 moves the
        // start on to the login.
        sp.put("appFirstLaunch", "0.9.0");
        assertEquals("NewGuideActivity", name(launch(null)));
        sp.put("appFirstLaunch", "1.0.0");
        assertEquals("LoginActivity", name(launch(null)));
        backend.login();
        // With a login and one cached ad, the launch goes to the ad screen; the ad's image URL is
        // left empty.
        sp.put("appLaunchAdJson", "[{\"imgurl\":\"\",\"linktype\":0,\"name\":\"广告\",\"linkurl\":\"https://help.example/a.do\"}]");
        assertEquals("AdActivity", name(launch(null)));
    }

    /** L2: the policy can be read; agreeing hands state 1 back; LaunchActivity then goes on (here to the first-run guide) */
    @Test
    public void l2_acceptingPrivacyGoesOn() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent ask = shadowOf(launch).getNextStartedActivityForResult().intent;
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class, ask).setup().get();
        // 《隐私政策》 opens its page
        TextView text = privacy.findViewById(R.id.privacy_text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[1].onClick(text);
        assertEquals("https://help.example/help/detail.do?helpId=34", next().getStringExtra("url"));
        privacy.findViewById(R.id.confim_btn).performClick();
        ShadowActivity answer = shadowOf(privacy);
        assertTrue(privacy.isFinishing());
        assertEquals(1, answer.getResultIntent().getIntExtra("state", -1));
        assertTrue(SharePrefUtil.getInstance().getUserPrivacy());
        // The privacy screen's result is handed back by hand, as the system would do when it
        // closes.
        shadowOf(launch).receiveResult(ask, answer.getResultCode(), answer.getResultIntent());
        assertEquals("NewGuideActivity", name(next()));
    }

    /** L2: back asks "确定要退出App吗?"; confirming hands state 0 back and the privacy stays refused */
    @Test
    public void privacyRefused_handsBackStateZero() {
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        // The back key is sent to onKeyDown directly; it opens the exit dialog tagged "exit_app".
        privacy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) privacy.getSupportFragmentManager().findFragmentByTag("exit_app")).getView();
        assertEquals("确定要退出App吗?", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        dialog.findViewById(R.id.done_btn).performClick();
        // Refusing still returns RESULT_OK; only the state extra of 0 tells it apart from
        // agreeing.
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        assertEquals(0, shadowOf(privacy).getResultIntent().getIntExtra("state", -1));
        assertFalse(SharePrefUtil.getInstance().getUserPrivacy());
    }

    /** L3: the guide's start button comes on the last page, marks this version as seen and goes to the login */
    @Test
    public void l3_guideOncePerVersion() {
        SharePrefUtil.getInstance().saveUserPrivacy(true);
        NewGuideActivity guide = Robolectric.buildActivity(NewGuideActivity.class, launch(null)).setup().get();
        View start = guide.findViewById(R.id.start_btn);
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals("LoginActivity", name(next()));
        assertEquals("1.0.0", SharePrefUtil.getInstance().get("appFirstLaunch", ""));
        // The version is now stored, so a new launch skips the guide.
        assertEquals("LoginActivity", name(launch(null)));
    }

    /** L4: home fetches the splash ads; the next start shows one with a countdown; skip goes home, a tap opens it */
    @Test
    public void l4_splashAdShownSkippedAndOpened() {
        backend.login();
        // Building the home screen fetches the ads and caches them in prefs, so the next launch
        // shows one.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(SharePrefUtil.getInstance().get("appLaunchAdJson", "").contains("暑期阅读计划"));
        Intent ad = launch(null);
        AdActivity skip = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView countdown = skip.findViewById(R.id.text);
        // One second of looper time in, the label reads "2 跳过".
        assertEquals("2 跳过", countdown.getText().toString());
        countdown.performClick();
        assertEquals("HomeActivity", name(next()));
        // The same ad intent builds a second screen, to test tapping the image instead of
        // skipping.
        AdActivity open = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        open.findViewById(R.id.imageview).performClick();
        assertTrue(next().getStringExtra("url").startsWith("https://help.example/activity/summer.do?uid=u1001&token="));
        assertTrue(open.isFinishing());
    }

    /** L4: left alone, the countdown stops at "0 跳过" and home opens once, with no poll task left behind */
    @Test
    public void l4_countdownStopsAtZero() {
        backend.login();
        SharePrefUtil.getInstance().put("appLaunchAdJson", "[{\"imgurl\":\"\",\"linktype\":0,\"name\":\"广告\",\"linkurl\":\"https://help.example/a.do\"}]");
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, launch(null)).setup().get();
        // Ten seconds is far past the countdown, so it must stop at zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("0 跳过", ((TextView) ad.findViewById(R.id.text)).getText().toString());
        assertEquals("HomeActivity", name(next()));
        // Duration.ZERO means no task is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** L7: an applink.example link opens home, which opens the linked screen */
    @Test
    public void l7_linkOpensTargetScreen() {
        backend.login();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://applink.example/open?type=notice"));
        Intent home = launch(link);
        assertEquals("HomeActivity", name(home));
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        StringBuilder opened = new StringBuilder();
        // Every intent started after home setup is consumed, since the linked screen may not be
        // the latest one.
        for (Intent i = next(); i != null; i = next()) opened.append(name(i)).append(' ');
        assertTrue(opened.toString(), opened.toString().contains("NoticeActivity"));
    }
}
