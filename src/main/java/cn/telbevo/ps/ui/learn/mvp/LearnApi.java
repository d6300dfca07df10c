/*
 * Gives presenters the learning module's requests as Observables. A single instance, built lazily,
 * holds one ILearnApi implementation made by the inherited create. Each public method passes its
 * arguments unchanged to the matching ILearnApi method. It then runs the result through the
 * inherited observableInit and returns it for the caller to compose and subscribe.
 */
package cn.telbevo.ps.ui.learn.mvp;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.LearnData;
import cn.telbevo.ps.ui.learn.entity.LearnHomeData;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;
import cn.telbevo.ps.ui.learn.entity.StoryHomeType;
import cn.telbevo.ps.ui.learn.entity.StoryLikeWord;
import cn.telbevo.ps.ui.learn.entity.StorySearchData;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.entity.StoryTopicDetailData;

import io.reactivex.Observable;

import java.util.List;

public class LearnApi extends BaseApi {

    /**
     * Shared instance. It stays null until the first getInstance call. The field is
     * package-private, so other classes in this package can reach it directly.
     */
    static LearnApi instance;

    /**
     * Endpoint implementation. It is assigned once in the constructor and used by every request
     * method.
     */
    ILearnApi api;

    /**
     * Private, so instances come only from getInstance inside this class.
     */
    private LearnApi() {
        api = create(ILearnApi.class);
    }

    /**
     * The first call builds the instance. Later calls return the same object for as long as the
     * field stays non-null.
     */
    public static LearnApi getInstance() {
        if (instance == null) {
            instance = new LearnApi();
        }
        return instance;
    }

    /**
     * 学习首页
     */
    public Observable<Data<List<LearnHomeData>>> learnHomeRequest() {
        // The payload is a list of LearnHomeData, one per home section.
        return observableInit(api.learnHomeRequest());
    }

    /**
     * 学习首页最新
     */
    public Observable<Data<List<LearnData>>> learnLatestListRequest() {
        // Unpaged latest list parsed as LearnData. The two-argument overload below posts to the
        // same endpoint but parses AllStory.
        return observableInit(api.learnLatestListRequest());
    }

    /**
     * 学习首页喜好
     */
    public Observable<Data<List<LearnData>>> learnLikeHomeRequest() {
        return observableInit(api.learnLikeHomeRequest());
    }

    /**
     * 学习首页喜好设置
     */
    public Observable<Data<List<StoryLikeWord>>> learnLikeHomeSetRequest() {
        return observableInit(api.learnLikeHomeSetRequest());
    }


    /**
     * 学习首页喜好保存
     */
    public Observable<Data> learnLikeHomeSaveRequest(String idStr) {
        return observableInit(api.learnLikeHomeSaveRequest(idStr));
    }


    /**
     * 最新发布列表
     */
    public Observable<Data<List<AllStory>>> learnLatestListRequest(String refId, int pageSize) {
        // Paged form: refId is the cursor and pageSize the item count, both sent unchanged.
        return observableInit(api.learnLatestListRequest(refId, pageSize));
    }

    /**
     * 按 id 获取 journal 故事列表
     */
    public Observable<Data<List<AllStory>>> learnLatestListRequest(String id) {
        // Although it shares the learnLatestListRequest name, this single-String overload calls
        // learnCallSleepRequest. That method posts to a different endpoint with the id as its only
        // parameter.
        return observableInit(api.learnCallSleepRequest(id));
    }


    /**
     * 故事类型
     */
    public Observable<Data<List<StoryHomeType>>> learnHomeTypeRequest() {
        return observableInit(api.learnHomeTypeRequest());
    }


    /**
     * 故事系列
     */
    public Observable<Data<List<AllStory>>> learnSeriesListRequest(String refId, int pageSize) {
        return observableInit(api.learnSeriesListRequest(refId, pageSize));
    }

    /**
     * 故事系列详情
     */
    public Observable<Data<SeriesStoryData>> learnSeriesInfoRequest(String seriesId) {
        return observableInit(api.learnSeriesInfoRequest(seriesId));
    }


    /**
     * 故事系列分享
     */
    public Observable<Data> learnSeriesShareRequest(String seriesId) {
        return observableInit(api.learnSeriesShareRequest(seriesId));
    }


    /**
     * 故事系列摘要
     */
    public Observable<Data> learnSeriesDigestWebRequest(String seriesId) {
        return observableInit(api.learnSeriesDigestWebRequest(seriesId));
    }

    /**
     * 故事系列评论列表
     */
    public Observable<Data<List<LearnComment>>> learnSeriesReplyRequest(String seriesId, String refId, int pageSize) {
        // Comments of one series, paged by the refId cursor and pageSize.
        return observableInit(api.learnSeriesReplyRequest(seriesId, refId, pageSize));
    }


    /**
     * 收藏列表
     */
    public Observable<Data<List<AllStory>>> learnCollectListRequest(int type, String refId, int pageSize) {
        // type selects the collection list. LearnStoryCollectPresenter always passes 20 as
        // pageSize.
        return observableInit(api.learnCollectListRequest(type, refId, pageSize));
    }


    /**
     * 故事收藏
     */
    public Observable<Data> learnCollectRequest(int operType, int dataType, String dataId) {
        // The reply is a bare Data. LearnStoryCollectPresenter hands it to the view without
        // unwrapping it.
        return observableInit(api.learnCollectRequest(operType, dataType, dataId));
    }

    /**
     * 热门故事列表
     */
    public Observable<Data> learnHomeHotRequest() {
        return observableInit(api.learnHomeHotRequest());
    }

    /**
     * 搜索弹窗词列表
     */
    public Observable<Data<String>> learnSearchWordListRequest() {
        // The search words arrive as one String payload, not a list.
        return observableInit(api.learnSearchWordListRequest());
    }


    /**
     * 搜索推荐列表
     */
    public Observable<Data<List<AllStory>>> learnSearchRecommendRequest() {
        return observableInit(api.learnSearchRecommendRequest());
    }


    /**
     * 搜索列表
     */
    public Observable<Data<StorySearchData>> learnSearchListRequest(String keyword, int type, int page) {
        // Here page is a page number, not a cursor. LearnSearchPresenter treats page 1 as a
        // refresh.
        return observableInit(api.learnSearchListRequest(keyword, type, page));
    }


    /**
     * 故事专题列表
     */
    public Observable<Data<List<StoryTopic>>> learnTopicListRequest(String refId, int pageSize) {
        return observableInit(api.learnTopicListRequest(refId, pageSize));
    }

    /**
     * 故事专题详情
     */
    public Observable<Data<StoryTopicDetailData>> learnTopicDetailRequest(String topicId) {
        return observableInit(api.learnTopicDetailRequest(topicId));
    }

    /**
     * 故事专题分享
     */
    public Observable<Data> learnTopicShareRequest(String topicId) {
        return observableInit(api.learnTopicShareRequest(topicId));
    }

    /**
     * 故事详情内容
     */
    public Observable<Data<AllStory>> learnSingleDetailRequest(String storyId) {
        // Forwards the story id to learnSignleDetailRequest.
        return observableInit(api.learnSignleDetailRequest(storyId));
    }

    /**
     * 故事详情回复列表
     */
    public Observable<Data<List<LearnComment>>> learnSingleReplyListRequest(String storyId, String refId, int pageSize) {
        return observableInit(api.learnSignleReplyListRequest(storyId, refId, pageSize));
    }

    /**
     * 故事详情回复
     */
    public Observable<Data<String>> learnSignReplyStoryRequest(String storyId, String toReplyId, String content) {
        // The three arguments pass through in the same order, and the payload comes back as a
        // String.
        return observableInit(api.learnReplyStoryRequest(storyId, toReplyId, content));
    }


    /**
     * 故事详情回复删除
     */
    public Observable<Data> learnSignStoryReplyDeleteRequest(String storyId, String replyId) {
        return observableInit(api.learnSignStoryReplyDeleteRequest(storyId, replyId));
    }

    /**
     * 故事详情回复投诉
     */
    public Observable<Data> learnStoryReplyComplainRequest(int type, String storyId, String content, String replyId) {
        // Argument order matches the endpoint declaration: type, storyId, content, replyId.
        return observableInit(api.learnStoryReplyComplainRequest(type, storyId, content, replyId));
    }

    /**
     * 故事下载记录
     */
    public Observable<Data> learnSignStoryDownLogRequest(String storyId) {
        return observableInit(api.learnSignStoryDownLogRequest(storyId));
    }


}
