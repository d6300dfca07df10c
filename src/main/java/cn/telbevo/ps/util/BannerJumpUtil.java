/*
 * Routes a banner tap to a screen chosen by an integer type: 0 opens a web page, 1 loads a story
 * and plays it, 2 opens a story series, 3 opens a topic; other types do nothing. One shared
 * instance keeps the latest caller's context and an isClose flag that, when set, finishes that
 * Activity after the jump.
 */
package cn.telbevo.ps.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.home.NormalWebActivity;
import cn.telbevo.ps.ui.learn.activity.StorySeriesInfoActivity;
import cn.telbevo.ps.ui.learn.activity.StoryTopicDetailActivity;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.mvp.LearnApi;
import cn.telbevo.ps.ui.learn.utils.StoryUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerJumpUtil {

    private Context mContext;
    private static BannerJumpUtil instane;
    private boolean isClose = false;

    private BannerJumpUtil(Context context) {
        mContext = context;
    }

    public static BannerJumpUtil getInstance(Context context) {
        if (instane == null) {
            instane = new BannerJumpUtil(context);
        }
        // The context is replaced on every call, so jumps start from the most recent caller.
        instane.mContext = context;
        return instane;
    }

    public void resultJumpByType(int type, String id, String title, String url, boolean isClose) {
        // The flag holds for this one jump and is reset afterwards, so later four-argument calls
        // never close the page.
        this.isClose = isClose;
        resultJumpByType(type, id, title, url);
        this.isClose = false;
    }

    public void resultJumpByType(int type, String id, String title, String url) {
        switch (type) {
            case 1:
                // Type 1 needs an id to request the story; without one a toast is shown and
                // nothing opens.
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(mContext, "缺少音频相关信息, 无法跳转播放页", Toast.LENGTH_SHORT).show();
                    return;
                }
                signStory(id);
                break;
            case 2:
                Intent intent2 = new Intent(mContext, StorySeriesInfoActivity.class);
                intent2.putExtra("id", id);
                mContext.startActivity(intent2);
                closeActivity();
                break;
            case 3:
                Intent intent3 = new Intent(mContext, StoryTopicDetailActivity.class);
                StoryTopic bean = new StoryTopic();
                bean.setId(id);
                intent3.putExtra("bean", bean);
                mContext.startActivity(intent3);
                closeActivity();
                break;
            case 0:
                Intent intent = new Intent(mContext, NormalWebActivity.class);
                intent.putExtra("title", title);
                // The url passes through UrlUtils.toLoginUrl before NormalWebActivity receives it.
                intent.putExtra("url", UrlUtils.toLoginUrl(url));
                mContext.startActivity(intent);
                closeActivity();
                break;
        }
    }

    private void closeActivity() {
        // Casts the context to Activity, so closing needs getInstance to have been given an
        // Activity.
        if (isClose) {
            ((Activity) mContext).finish();
        }
    }

    private void signStory(String videoId) {
        // Captured now because the request finishes later, after the five-argument overload has
        // already reset isClose to false.
        final boolean close = isClose;
        LearnApi.getInstance()
                .learnSingleDetailRequest(videoId)
                .subscribe(
                        new BaseObserver<Data<AllStory>>() {
                            @Override
                            public void onSuccess(Data<AllStory> allStoryData) {
                                List<AllStory> stories = new ArrayList<>();
                                // The single fetched story becomes a one-item list and is also the
                                // item to start with.
                                stories.add(allStoryData.getData());
                                StoryUtil.playStroy(mContext, stories, stories.get(0));
                                if (close) {
                                    ((Activity) mContext).finish();
                                }
                            }

                            // Failures are ignored: no message and the page stays open.
                            @Override
                            public void onError(int code, String error) {
                            }
                        });
    }
}
