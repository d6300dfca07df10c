/*
 * Callbacks for a single story's detail screen: the story itself, the String returned after
 * posting a comment, a page of comments with an isRefresh flag, and the whole replies of deleting
 * or complaining about a comment.
 */
package cn.telbevo.ps.ui.learn.interfaces;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;

import java.util.List;

public interface StorySignInfoView extends BaseMvpView {
    /**
     * 故事详情信息
     */
    void resultStorySignInfo(AllStory data);


    /**
     * 发起评论故事
     */
    void resultSignReplyStory(String replyId);

    /**
     * 获取评论列表
     */
    void resultStorySignComment(List<LearnComment> data, boolean isRefresh);


    /**
     * 删除评论
     */
    void resultSignStoryReplyDelete(Data data);


    /**
     * 投诉评论
     */
    void resultStoryReplyComplain(Data data);
}
