/*
 * Robolectric tests of PlayerService, whose play list and media player are static. The first two
 * tests log in, load sp1's lessons through WekeApi and pass them to PlayerService.setPlayList
 * before building the service. They then start it with MSG 1 and a POSITION extra and inspect
 * PlayerService.mMediaPlayer through its shadow. ShadowMediaPlayer is given a media info provider
 * with a 300000 ms duration so that setting a data source does not fail.
 */
package cn.telbevo.ps.ui.weke.service;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import cn.telbevo.ps.Backend;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.http.WekeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * blockingFirst waits for the first response; position 1 of sp1's course list is lesson c12.
     */
    private static List<Course> lessons() {
        return WekeApi.getInstance().wekeSpecialDetail("sp1").blockingFirst().getData().getCourseList();
    }

    /** PlayerService plays a paid lesson only once it is bought (the store marks its order paid); unbought, it is refused */
    @Test
    public void playsPaidLessonOnlyWhenBought() {
        backend.login();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerService.class).putExtra("MSG", 1).putExtra("POSITION", 1);
        PlayerService.setPlayList(lessons());
        PlayerService service = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1).get();
        // While WK1003 is unpaid the lesson is refused, so the player never receives a data
        // source.
        assertNull(shadowOf(PlayerService.mMediaPlayer).getDataSource());

        // Status 3 marks the order paid; the list is reloaded before the same intent is sent
        // again, now with start id 2.
        backend.store.find("wekeOrders", "ordersn", "WK1003").addProperty("orderStatus", "3");
        PlayerService.setPlayList(lessons());
        service.onStartCommand(play, 0, 2);
        assertEquals("c12", PlayerService.getCurrentPlay());
        assertNotNull(shadowOf(PlayerService.mMediaPlayer).getDataSource());
    }

    /** W6: the stop broadcast (sent at logout) makes PlayerService stop itself, and the system's later destroy does not crash */
    @Test
    public void stopBroadcastStopsServiceWithoutCrashOnDestroy() {
        backend.login();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayerService.class).putExtra("MSG", 1).putExtra("POSITION", 0);
        PlayerService.setPlayList(lessons());
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);

        // The broadcast is delivered on the main looper, so idling it lets the service stop itself
        // before the controller's destroy runs.
        BroadcastUtils.sendBroadcast(RuntimeEnvironment.getApplication(), ReceiverCommon.GLL_SERVICE_STOP, null);
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /** W6: PlayerService destroyed after its play list was emptied does not crash */
    @Test
    public void destroyWithEmptyPlayList() {
        // No login and no start command: only create and destroy run, with an empty list.
        PlayerService.setPlayList(new ArrayList<>());
        Robolectric.buildService(PlayerService.class).create().destroy();
    }
}
