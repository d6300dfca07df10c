package cn.telbevo.ps.ui.weke.http;

import cn.priraren.framework.http.api.BaseApi;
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
import cn.telbevo.ps.ui.weke.http.interfaces.IWekeApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * Single entry point for the weke endpoints. Each method wraps the matching IWekeApi call in
 * observableInit from BaseApi. Paged lists fix their page size here, so callers pass only the page
 * number.
 */
public class WekeApi extends BaseApi {
    private static WekeApi instance;
    private IWekeApi api;

    private WekeApi() {
        // create comes from BaseApi. The proxy is built once per instance, and every request
        // method below goes through it.
        api = create(IWekeApi.class);
    }

    /**
     * Builds the one instance on first use. Later calls return the same object, and so the same
     * IWekeApi proxy.
     */
    public static WekeApi getInstance() {
        if (instance == null) {
            instance = new WekeApi();
        }
        return instance;
    }

    /**
     * 微课主页数据请求
     */
    public Observable<Data<WekeMain>> wekeHomeRequest() {
        return observableInit(api.wekeHomeRequest());
    }

    /**
     * 获取优惠券列表
     */
    public Observable<Data<WekeCouponData>> wekeCouponList(int pageNum) {
        // The page size is fixed at 20. pageNum goes through unchanged, and the presenters treat 1
        // as the first page.
        return observableInit(api.wekeCouponList(pageNum, 20));
    }

    /**
     *
     * 保存优惠券
     * @param couponId     优惠券编号
     * @param code         优惠券代码
     * @return
     */
    public Observable<Data> weikeCouponSave(String couponId, String code) {
        // The result is an untyped Data, so callers get no payload beyond what Data itself
        // carries.
        return observableInit(api.wekeCouponSave(couponId, code));
    }

    /**
     *
     * 获取可使用的优惠券
     * @param skuItemId     商品编号
     * @return
     */
    public Observable<Data<List<Coupon>>> wekeCouponUseList(String skuItemId) {
        return observableInit(api.wekeCouponUseList(skuItemId));
    }

    /**
     * 专题/课程详情信息请求
     *
     * @param specialId 编号
     * @return
     */
    public Observable<Data<Special>> wekeSpecialDetail(String specialId) {
        return observableInit(api.wekeSpecialDetail(specialId));
    }

    /**
     * 专题/课程列表请求
     *
     * @param type    类型
     * @param pageNum 页码
     * @return
     */
    public Observable<Data<List<Special>>> weikeSpecialList(String type, int pageNum) {
        // type is passed through as a string; this class adds only the fixed page size of 20.
        return observableInit(api.wekeSpecialList(type, pageNum, 20));
    }

    /**
     * 说说列表
     *
     * @param specialId 编号
     * @param pageNum   页码
     * @return
     */
    public Observable<Data<List<WeikeConsultListBean>>> wekeConsultList(String specialId, int pageNum) {
        return observableInit(api.wekeConsultList(specialId, pageNum, 20));
    }

    /**
     * 说说发布内容
     *
     * @param specialId 编号
     * @param content   说说内容
     * @return
     */
    public Observable<Data> wekeConsultCreate(String specialId, String content) {
        return observableInit(api.wekeConsultCreate(specialId, content));
    }

    /**
     * 收藏课程/专题
     *
     * @param courseId
     * @param operType 操作类型
     * @return
     */
    public Observable<Data> wekeCollectSave(String courseId, int operType) {
        // operType goes out under the query name operType, even though the interface parameter is
        // named dataType.
        return observableInit(api.wekeCollectSave(courseId, operType));
    }

    /**
     * 收藏列表
     *
     * @param dataType 数据类型
     * @param pageNum
     * @return
     */
    public Observable<Data<List<WeKeSpecial>>> wekeCollectList(int dataType, int pageNum) {
        return observableInit(api.wekeCollectList(dataType, pageNum, 20));
    }

    /**
     * 已购列表
     *
     * @param pageNum
     * @return
     */
    public Observable<Data<List<WeKeSpecial>>> wekeOrderList(int pageNum) {
        return observableInit(api.wekeOrderList(pageNum, 20));
    }

    /**
     * 下单
     *
     * @param skuItemId 课程编号
     * @param couponId  优惠券编号
     * @param sumPrice  总价
     * @return
     */
    public Observable<Data<OrderCreateResult>>
    wekeOrderCreate(String skuItemId, String couponId, String sumPrice) {
        // sumPrice is sent as text exactly as given. No price or coupon check is made in this
        // class.
        return observableInit(api.wekeOrderCreate(skuItemId, couponId, sumPrice));
    }

    /**
     * 评论列表获取
     *
     * @param specialId 课程编号
     * @param pageNum
     * @return
     */
    public Observable<Data<List<WekeComment>>> wekeCommentList(String specialId, int pageNum) {
        return observableInit(api.wekeCommentList(specialId, pageNum, 20));
    }

    /**
     * 添加评论
     *
     * @param specialId  课程编号
     * @param commentId  评论id
     * @param content    评论内容
     * @return
     */
    public Observable<Data> wekeCommentAdd(String specialId, String commentId, String content) {
        // specialId is sent under the query name courseId, as declared in IWekeApi.
        return observableInit(api.wekeCommentAdd(specialId, commentId, content));
    }

    /**
     * 评论删除
     *
     * @param commentId 评论id
     * @return
     */
    public Observable<Data> wekeCommentDel(String commentId) {
        return observableInit(api.wekeCommentDel(commentId));
    }

    /**
     * 投诉接口
     *
     * @param type      类型
     * @param content   投诉内容
     * @param commentId 评论id
     * @return
     */
    public Observable<Data> wekeCommentComplain(String specialId,int type, String content, String commentId) {
        // The argument order is specialId, type, content, commentId, and it must match the
        // interface. specialId goes out as courseId.
        return observableInit(api.wekeCommentComplain(specialId,type, content, commentId));
    }

    /**
     * 免费专题
     *
     * @param pageNum
     * @return
     */
    public Observable<Data<List<Course>>> wekeCourseFreeList(int pageNum) {
        // This list alone uses a page size of 10 instead of 20.
        return observableInit(api.wekeCourseFreeList(pageNum, 10));
    }

    /**
     * 消息通知列表
     *
     * @param pageNum
     * @return
     */
    public Observable<Data<List<WekeMsg>>> wekeMsgNoticeList(int pageNum) {
        return observableInit(api.wekeMsgNoticeList(pageNum, 20));
    }

    /**
     * 推荐课程列表
     */
    public Observable<Data<List<Special>>> wekeSpecialRecommend() {
        // No paging parameters are sent for the recommend list.
        return observableInit(api.wekeSpecialRecommend());
    }
}
