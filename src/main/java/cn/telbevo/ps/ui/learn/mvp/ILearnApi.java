/*
 * Declares the learning module's HTTP endpoints with Retrofit annotations. Each method is a POST
 * to an absolute URL, which Retrofit uses in place of the client's base URL. Its arguments are
 * sent as query-string parameters, not as a request body. Each returns an RxJava Observable of a
 * Data wrapper whose type argument gives the payload shape; a bare Data has no typed payload.
 * LearnApi builds one implementation and wraps each of these methods one to one.
 */
package cn.telbevo.ps.ui.learn.mvp;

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

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ILearnApi {
    //learn_Module

    /**
     * 学习首页
     */
    @POST("https://api.example/app/gsw/homepage.do")
    Observable<Data<List<LearnHomeData>>> learnHomeRequest();

    /**
     * 最新发布列表
     */
    @POST("https://api.example/app/gsw/lateststorylist.do")
    Observable<Data<List<LearnData>>> learnLatestListRequest();

    /**
     * 最新发布列表
     */
    @POST("https://api.example/app/gsw/lateststorylist.do")
    Observable<Data<List<AllStory>>> learnLatestListRequest(@Query("refId") String refId,
                                                            @Query("pageSize") int pageSize);

    /**
     * 按 id 获取 journal 故事列表
     */
    @POST("https://api.example/app/gsw/journal.do")
    Observable<Data<List<AllStory>>> learnCallSleepRequest(@Query("id") String id);

    /**
     * 为你推荐列表
     */
    @POST("https://api.example/app/gsw/storymylike.do")
    Observable<Data<List<LearnData>>> learnLikeHomeRequest();

    /**
     * 喜好保存
     */
    @POST("https://api.example/app/gsw/mywordsub.do")
    Observable<Data> learnLikeHomeSaveRequest(@Query("wordids") String ids);

    /**
     * 喜好设置
     */
    @POST("https://api.example/app/gsw/myword.do")
    Observable<Data<List<StoryLikeWord>>> learnLikeHomeSetRequest();

    /**
     * 故事分类
     */
    @POST("https://api.example/app/gsw/category.do")
    Observable<Data<List<StoryHomeType>>> learnHomeTypeRequest();


    /**
     * 故事系列列表
     */
    @POST("https://api.example/app/gsw/serieslist.do")
    Observable<Data<List<AllStory>>> learnSeriesListRequest(@Query("refId") String refId,
                                                            @Query("pageSize") int pageSize);


    /**
     * 故事系列详情
     */
    @POST("https://api.example/app/gsw/seriesinfo.do")
    Observable<Data<SeriesStoryData>> learnSeriesInfoRequest(@Query("seriesId") String id);


    /**
     * 故事系列分享
     */
    @POST("https://api.example/app/gsw/storyseries.do")
    Observable<Data> learnSeriesShareRequest(@Query("seriesId") String id);

    /**
     * 故事系列文章摘要
     */
    @POST("https://api.example/app/gsw/seriescontent.do")
    Observable<Data> learnSeriesDigestWebRequest(@Query("seriesId") String id);


    /**
     * 故事系列评论列表
     */
    @POST("https://api.example/app/gsw/seriesreplylist.do")
    Observable<Data<List<LearnComment>>> learnSeriesReplyRequest(@Query("seriesId") String id,
                                                                 @Query("refId") String refId,
                                                                 @Query("pageSize") int pageSize);


    /**
     * 收藏列表
     */
    @POST("https://api.example/app/gsw/collectlist.do")
    Observable<Data<List<AllStory>>> learnCollectListRequest(@Query("type") int type,
                                                             @Query("refId") String refId,
                                                             @Query("pageSize") int pageSize);


    /**
     * 故事收藏
     */
    @POST("https://api.example/app/gsw/collect.do")
    Observable<Data> learnCollectRequest(@Query("operType") int operType,
                                         @Query("dataType") int dataType,
                                         @Query("dataId") String dataId);


    /**
     * 热门故事列表
     */
    @POST("https://api.example/app/gsw/hotstorylist.do")
    Observable<Data> learnHomeHotRequest();


    /**
     * 搜索列表数据获取
     */
    @POST("https://api.example/app/gsw/searchwords.do")
    Observable<Data<String>> learnSearchWordListRequest();


    /**
     * 搜索推荐故事列表
     */
    @POST("https://api.example/app/gsw/recommendstory.do")
    Observable<Data<List<AllStory>>> learnSearchRecommendRequest();

    /**
     * 搜索
     */
    @POST("https://api.example/app/gsw/searchlist.do")
    Observable<Data<StorySearchData>> learnSearchListRequest(@Query("keyword") String keyword,
                                                             @Query("type") int keyType,
                                                             @Query("page") int page);


    /**
     * 故事专题列表
     */
    @POST("https://api.example/app/gsw/topiclist.do")
    Observable<Data<List<StoryTopic>>> learnTopicListRequest(@Query("refId") String refId,
                                                             @Query("pageSize") int pageSize);


    /**
     * 故事专题详情
     */
    @POST("https://api.example/app/gsw/topicinfo.do")
    Observable<Data<StoryTopicDetailData>> learnTopicDetailRequest(@Query("topicId") String topicId);


    /**
     * 故事专题分享
     */
    @POST("https://api.example/app/gsw/storytopic.do")
    Observable<Data> learnTopicShareRequest(@Query("topicId") String topicId);


    /**
     * 故事详情
     */
    @POST("https://api.example/app/gsw/storyinfo.do")
    Observable<Data<AllStory>> learnSignleDetailRequest(@Query("id") String id);


    /**
     * 故事详情回复列表
     */
    @POST("https://api.example/app/gsw/storyreplylist.do")
    Observable<Data<List<LearnComment>>> learnSignleReplyListRequest(@Query("storyId") String storyId,
                                                                     @Query("refId") String refId,
                                                                     @Query("pageSize") int pageSize);


    /**
     * 故事详情回复
     */
    @POST("https://api.example/app/gsw/replyadd.do")
    Observable<Data<String>> learnReplyStoryRequest(@Query("storyId") String storyId,
                                                    @Query("toReplyId") String toReplyId,
                                                    @Query("content") String content);


    /**
     * 故事详情回复删除
     */
    @POST("https://api.example/app/gsw/replydel.do")
    Observable<Data> learnSignStoryReplyDeleteRequest(@Query("storyId") String storyId,
                                                      @Query("replyId") String replyId);


    /**
     * 故事详情回复投诉
     */
    @POST("https://api.example/app/gsw/replycomplain.do")
    Observable<Data> learnStoryReplyComplainRequest(@Query("type") int type,
                                                    @Query("storyId") String storyId,
                                                    @Query("content") String content,
                                                    @Query("replyId") String replyId);


    /**
     * 故事下载记录
     */
    @POST("https://api.example/app/gsw/downlog.do")
    Observable<Data> learnSignStoryDownLogRequest(@Query("storyId") String storyId);
}
