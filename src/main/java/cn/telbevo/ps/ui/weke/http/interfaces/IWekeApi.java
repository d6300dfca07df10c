package cn.telbevo.ps.ui.weke.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.OrderCreateResult;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;
import cn.telbevo.ps.ui.weke.bean.WeikeConsultListBean;
import cn.telbevo.ps.ui.weke.bean.WekeComment;
import cn.telbevo.ps.ui.weke.bean.WekeCouponData;
import cn.telbevo.ps.ui.weke.bean.WekeMain;
import cn.telbevo.ps.ui.weke.bean.WekeMsg;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IWekeApi {
    /**
     * 微课主页数据请求
     */
    @POST("https://lessons.example/app/weike/home.do")
    Observable<Data<WekeMain>> wekeHomeRequest();

    /**
     * 获取优惠券列表
     */
    @POST("https://lessons.example/app/order/coupon/list.do")
    Observable<Data<WekeCouponData>> wekeCouponList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 保存优惠券
     */
    @POST("https://lessons.example/app/order/coupon/save.do")
    Observable<Data> wekeCouponSave(
            @Query("couponId") String couponId,
            @Query("code") String code
    );

    /**
     * 获取可使用的优惠券
     */
    @POST("https://lessons.example/app/order/coupon/canUse.do")
    Observable<Data<List<Coupon>>> wekeCouponUseList(
            @Query("skuItemId") String skuItemId
    );

    /**
     * 专题/课程详情信息请求
     */
    @POST("https://lessons.example/app/weike/special/detail.do")
    Observable<Data<Special>> wekeSpecialDetail(
            @Query("specialId") String specialId
    );

    /**
     * 专题/课程列表请求
     */
    @POST("https://lessons.example/app/weike/special/list.do")
    Observable<Data<List<Special>>> wekeSpecialList(
            @Query("type") String type,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 说说列表
     */
    @POST("https://lessons.example/app/weike/consult/list.do")
    Observable<Data<List<WeikeConsultListBean>>> wekeConsultList(
            @Query("specialId") String specialId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 说说发布内容
     */
    @POST("https://lessons.example/app/weike/consult/add.do")
    Observable<Data> wekeConsultCreate(
            @Query("specialId") String specialId,
            @Query("content") String content
    );

    /**
     * 收藏课程/专题
     */
    @POST("https://lessons.example/app/weike/collect/save.do")
    Observable<Data> wekeCollectSave(
            @Query("courseId") String courseId,
            @Query("operType") int dataType
    );

    /**
     * 收藏列表
     */
    @POST("https://lessons.example/app/weike/collect/list.do")
    Observable<Data<List<WeKeSpecial>>> wekeCollectList(
            @Query("dataType") int dataType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 已购列表
     */
    @POST("https://lessons.example/app/weike/order/list.do")
    Observable<Data<List<WeKeSpecial>>> wekeOrderList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 下单
     */
    @POST("https://lessons.example/app/weike/order/create.do")
    Observable<Data<OrderCreateResult>> wekeOrderCreate(
            @Query("skuItemId") String skuItemId,
            @Query("couponId") String couponId,
            @Query("sumPrice") String sumPrice
    );

    /**
     * 评论拉取
     */
    @POST("https://lessons.example/app/weike/comment/list.do")
    Observable<Data<List<WekeComment>>> wekeCommentList(
            @Query("specialId") String specialId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 评论提交
     */
    @POST("https://lessons.example/app/weike/comment/add.do")
    Observable<Data> wekeCommentAdd(
            @Query("courseId") String courseId,
            @Query("commentId") String commentId,
            @Query("content") String content
    );

    /**
     * 删除自己的评论
     */
    @POST("https://lessons.example/app/weike/comment/del.do")
    Observable<Data> wekeCommentDel(
            @Query("commentId") String commentId
    );

    /**
     * 投诉举报接口
     */
    @POST("https://lessons.example/app/weike/comment/complain.do")
    Observable<Data> wekeCommentComplain(
            @Query("courseId") String specialId,
            @Query("type") int type,
            @Query("content") String content,
            @Query("commentId") String commentId
    );

    /**
     * 免费专题
     */
    @POST("https://lessons.example/app/weike/free/list.do")
    Observable<Data<List<Course>>> wekeCourseFreeList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 通知消息列表
     */
    @POST("https://lessons.example/app/weike/message/list.do")
    Observable<Data<List<WekeMsg>>> wekeMsgNoticeList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 推荐专题
     */
    @POST("https://lessons.example/app/weike/special/recommend.do")
    Observable<Data<List<Special>>> wekeSpecialRecommend();
}
