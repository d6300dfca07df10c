package cn.telbevo.ps;

import cn.priraren.framework.http.OkhttpUtil;
import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.db.DbUtils;
import cn.telbevo.ps.handle.LogoutTask;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.service.StoryDownService;
import cn.telbevo.ps.ui.weke.service.PlayerService;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;

import stubserver.BackendServer;
import stubserver.Store;

/**
 * Test helper: a fresh backend replacement for each test, the app.server setting pointing at it,
 * Rx requests run at once, and the parent's login stored as the app's login stores it.
 */
public class Backend extends ExternalResource {
    public Store store;
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // the app's singletons outlive a Robolectric test: start each test with a fresh database, logout task and course player
        DbUtils.helper = null;
        LogoutTask.getInstance().init();
        // ButterKnife takes clicks again only when the main looper runs; a test that ends right after a click would leave them off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // FileProvider keeps the roots (under the first test's temporary folders) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        PlayerService.mMediaPlayer = null;
        // the story player's and downloader's statics
        GllPlayService.playList.clear();
        // -1 means no story is current.
        GllPlayService.currentPlay = -1;
        GllPlayService.isPause = true;
        GllPlayService.cancleCount();
        BaseApplication.isNetworkPlay = false;
        // The download singleton is stopped so one test's downloads do not carry into the next.
        StoryDownService.getInstance(AppUtils.getContext()).onDestroy();
        // Every test gets a freshly seeded store, so changes made by one test never show in
        // another.
        store = Store.seeded();
        server = new BackendServer(store);
        System.setProperty(OkhttpUtil.SERVER_PROPERTY, server.start());
        // Trampoline runs the requests and their results on the calling thread, so an answer is
        // handled before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        // Reset so the scheduler overrides do not outlast this test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty(OkhttpUtil.SERVER_PROPERTY);
        server.stop();
    }

    /** The seeded parent, logged in: a session on the server and the account in SharePrefUtil as LoginActivity saves it */
    public JsonObject login() {
        JsonObject user = store.objects("users").get(0);
        String uid = user.get("userId").getAsString();
        String token = "test-token";
        // The stub server accepts this token as the seeded parent's session.
        store.sessions.put(token, uid);
        SharePrefUtil sp = SharePrefUtil.getInstance();
        sp.saveUserPrivacy(true);
        // Stores the current version under appFirstLaunch, the way the app records it.
        sp.put("appFirstLaunch", AppUtils.getAppVersionName());
        sp.saveLoginInfo(user.get("mobile").getAsString(), uid, token);
        sp.saveUserInfo(user.get("nickName").getAsString());
        return user;
    }
}
