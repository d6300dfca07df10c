/*
 * Entry points for offline downloads and playback. The add helpers record stories in the database
 * through StoryDownDbUtil before handing them to StoryDownService, then report with a toast. The
 * other download helpers forward straight to the service singleton. playStroy sends a play intent
 * to the play service only when playback must start or change, but it always opens the player
 * screen and broadcasts the selected index. storyFilter keeps stories of type 0 or 1.
 */
package cn.telbevo.ps.ui.learn.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.learn.activity.GllPlayActivity;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.service.GllPlayService;
import cn.telbevo.ps.ui.learn.service.StoryDownService;
import cn.telbevo.ps.xlog.XlogUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryUtil {

    //----------------------------------------离线----------------------------------------

    /**
     * 添加下载任务
     *
     * @param downList 下载的故事
     */
    public static void addDownload(Context context, AllStory downList) {
        //添加到数据库
        StoryDownDbUtil.getInstance().installDownStory(downList);
        //添加到service
        StoryDownService.getInstance(context).addStoryTask(downList);
        Toast.makeText(context, "已添加到下载队列", Toast.LENGTH_SHORT).show();
    }

    /**
     * 添加下载任务
     *
     * @param list 下载的故事
     */
    public static void addListDownload(Context context, ArrayList<AllStory> list) {
        //添加到数据库
        boolean result = StoryDownDbUtil.getInstance().installALLDownStory(list);
        // Tasks go to the service only when the batch write committed; otherwise only the failure
        // toast is shown.
        if (result) {
            //添加到service
            StoryDownService.getInstance(context).addStoryTaskList(list);
            Toast.makeText(context, "已添加到下载队列", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "加入下载队列失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始下载
     */
    public static void startDownload(Context context, AllStory story) {
        StoryDownService.getInstance(context).startStoryTask(story);
    }

    /**
     * 停止下载
     */
    public static void stopDownload(Context context, AllStory story) {
        StoryDownService.getInstance(context).stopStoryTask(story);
    }

    /**
     * 删除下载
     */
    public static void deleteDownload(Context context, AllStory story) {
        StoryDownService.getInstance(context).deleteStoryTask(story);
    }

    /**
     * 开始所有的下载任务
     */
    public static void allStartDownload(Context context) {
        StoryDownService.getInstance(context).startAllStoryTask();
    }

    /**
     * 停止所有的下载任务
     */
    public static void allStopDownload(Context context) {
        StoryDownService.getInstance(context).stopAllStoryTask();
    }

    /**
     * 删除所有的下载任务
     */
    public static void allDeleteDownload(Context context) {
        StoryDownService.getInstance(context).deleteAllStoryTask();
    }

    /**
     * Playback restarts when nothing is playing, when a different story is chosen, or when the
     * service is paused. Tapping the story that is already playing skips the restart, so it is not
     * interrupted.
     */
    public static void playStroy(Context context, List<AllStory> list, AllStory story) {
        AllStory currentStory = GllPlayService.getPlayingStory();
        // 当前没有播放，或者点击的不是当前播放的故事，或者当前播放的状态是暂停，则重新发送播放的广播
        if (currentStory == null || !currentStory.getDataId().equals(story.getDataId()) || GllPlayService.isPause) {
            //统计
            if (currentStory != null) {
                // Ends the statistics for the outgoing story before switching.
                XlogUtils.getInstance().storyNewEnd(context, currentStory.getDataId());
            }
            // Replaces the shared play list in place, so that getStoryIndex below looks the story
            // up in the new list.
            GllPlayService.playList.clear();
            GllPlayService.playList.addAll(list);
            Intent intent = new Intent();
            intent.setAction(ServiceCommon.LAUNCHER_PLAY_SERVICE);
            intent.putExtra("listPosition", GllPlayService.getStoryIndex(story));
            intent.putExtra("MSG", ToolUtils.PLAY_MSG);
            // Restricts the implicit action intent so that it resolves only to this app's service.
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
        // Runs on every path, including when the same story is already playing.
        context.startActivity(new Intent(context, GllPlayActivity.class));
        Intent intent = new Intent();
        // The index is looked up in the service's current play list, which is the new list if
        // playback was restarted.
        intent.putExtra("current", GllPlayService.getStoryIndex(story));
        BroadcastUtils.sendBroadcastIntent(context, ReceiverCommon.UPDATE_ACTION, intent);
    }

    /**
     * Returns a new list of the type 0 and type 1 stories in their original order; the input list
     * is not changed.
     */
    public static List<AllStory> storyFilter(List<AllStory> list) {
        List<AllStory> data = new ArrayList<>();
        for (AllStory story : list) {
            int type = story.getType();
            if (type == 0 || type == 1) {
                data.add(story);
            }
        }
        return data;
    }
}
