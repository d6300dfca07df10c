/*
 * Builds share content for a single story, a story topic or a story series. It either fills a
 * OnekeyShare dialog and shows it at once, or returns a Platform.ShareParams object for the caller
 * to share directly. The title and page links carry the entity id plus the source parameter from
 * shareUrlUid, while the site link carries only the id. The dialog methods register this object as
 * the callback and store the context, and for stories the story id, in fields that onComplete
 * reads later. Those fields must therefore be set before show is called.
 */
package cn.telbevo.ps.ui.learn.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.SeriesStory;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.xlog.XlogUtils;

import java.util.HashMap;

public class GllStoryShare implements PlatformActionListener {
    /**
     * Context from the most recent dialog method; onComplete passes it to the share log.
     */
    private Context context;

    /**
     * Fills the dialog from the story's name, digest and image, and points the links at the story
     * page keyed by getDataId. For example, data id 42 and user id 7 give title and page links
     * ending in id=42&srcybtId=7, and a site link ending in id=42.
     */
    public void share(Context context, AllStory story) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(story.getName());
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://share.example/app/gsw/story.do?id=" + story.getDataId() + shareUrlUid());
        // text是分享文本
        oks.setText(story.getDigest());
        // imageUrl是图片的网络路径
        oks.setImageUrl(story.getImgurl());
        // url是分享链接
        oks.setUrl("https://share.example/app/gsw/story.do?id=" + story.getDataId() + shareUrlUid());
        // site是分享此内容的网站名称
        oks.setSite("故事屋");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("https://share.example/app/gsw/story.do?id=" + story.getDataId());
        //listener是回调
        oks.setCallback(this);
        // 启动分享GUI
        this.context = context;
        // Only this method assigns storyId, so onComplete can log a completed share only after a
        // story share.
        storyId = story.getDataId();
        // Shown last so that the callback fields are already set by the time the user finishes or
        // cancels.
        oks.show(context);
    }

    /**
     * Same dialog as share, but keyed by the topic id, using the topic content as text and its
     * logo as image; storyId is left as it was.
     */
    public void shareTopic(Context context, StoryTopic topic) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(topic.getName());
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://share.example/app/gsw/storytopic.do?topicId=" + topic.getId() + shareUrlUid());
        // text是分享文本
        oks.setText(topic.getContent());
        // imageUrl是图片的网络路径
        oks.setImageUrl(topic.getLogo());
        // url是分享链接
        oks.setUrl("https://share.example/app/gsw/storytopic.do?topicId=" + topic.getId() + shareUrlUid());
        // site是分享此内容的网站名称
        oks.setSite("故事屋");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("https://share.example/app/gsw/storytopic.do?topicId=" + topic.getId());
        //listener是回调
        oks.setCallback(this);
        // 启动分享GUI
        this.context = context;
        oks.show(context);
    }

    /**
     * Same dialog as share, but keyed by the series id under the seriesId parameter, with the
     * series sentence as text.
     */
    public void shareSeries(Context context, SeriesStory story) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(story.getName());
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://share.example/app/gsw/storyseries.do?seriesId=" + story.getDataId() + shareUrlUid());
        // text是分享文本
        oks.setText(story.getSentence());
        // imageUrl是图片的网络路径
        oks.setImageUrl(story.getImgurl());
        // url是分享链接
        oks.setUrl("https://share.example/app/gsw/storyseries.do?seriesId=" + story.getDataId() + shareUrlUid());
        // site是分享此内容的网站名称
        oks.setSite("故事屋");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("https://share.example/app/gsw/storyseries.do?seriesId=" + story.getDataId());
        //listener是回调
        oks.setCallback(this);
        // 启动分享GUI
        this.context = context;
        oks.show(context);
    }

    /**
     * Carries the same content as the story dialog, but no callback is attached here, so
     * onComplete runs only if the caller registers this object with the platform. Unlike the topic
     * and series variants, no site name is set.
     */
    public Platform.ShareParams share(AllStory story) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Marks the share as a web page link, built from the title, text, image and url set below.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(story.getName());
        sp.setTitleUrl("https://share.example/app/gsw/story.do?id=" + story.getDataId() + shareUrlUid());
        sp.setText(story.getDigest());
        sp.setImageUrl(story.getImgurl());
        sp.setUrl("https://share.example/app/gsw/story.do?id=" + story.getDataId() + shareUrlUid());
        sp.setSiteUrl("https://share.example/app/gsw/story.do?id=" + story.getDataId());
        return sp;
    }

    /**
     * Topic counterpart of share(AllStory); it returns the params without showing anything.
     */
    public Platform.ShareParams shareTopic(StoryTopic topic) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(topic.getName());
        sp.setTitleUrl("https://share.example/app/gsw/storytopic.do?topicId=" + topic.getId() + shareUrlUid());
        sp.setText(topic.getContent());
        sp.setImageUrl(topic.getLogo());
        sp.setUrl("https://share.example/app/gsw/storytopic.do?topicId=" + topic.getId() + shareUrlUid());
        sp.setSite("故事屋");
        sp.setSiteUrl("https://share.example/app/gsw/storytopic.do?topicId=" + topic.getId());
        return sp;
    }

    /**
     * Series counterpart of share(AllStory); it returns the params without showing anything.
     */
    public Platform.ShareParams shareSeries(SeriesStory story) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(story.getName());
        sp.setTitleUrl("https://share.example/app/gsw/storyseries.do?seriesId=" + story.getDataId() + shareUrlUid());
        sp.setText(story.getSentence());
        sp.setImageUrl(story.getImgurl());
        sp.setUrl("https://share.example/app/gsw/storyseries.do?seriesId=" + story.getDataId() + shareUrlUid());
        sp.setSite("故事屋");
        sp.setSiteUrl("https://share.example/app/gsw/storyseries.do?seriesId=" + story.getDataId());
        return sp;
    }

    /**
     * 来源id
     */
    private String shareUrlUid() {
        // Starts with & because it always follows the id query parameter, and it appends whatever
        // user id is saved in preferences.
        return "&srcybtId=" + SharePrefUtil.getInstance().getUserId();
    }
    /**
     * Stays null until share(Context, AllStory) runs.
     */
    private String storyId;
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Logs the share only when a story id was recorded, using the context stored by the latest
        // dialog method.
        if (!TextUtils.isEmpty(storyId)){
            XlogUtils.getInstance().storyShare(context,storyId);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * A cancel only writes the platform action code to the log.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("story share---","onCancel: "+i);
    }

}
