/*
 * Mutable holder of one order's details: identifiers, activity and course info, status, prices as
 * strings, contact fields, evaluation fields, refund permission and two lists of code entries.
 * Every field has a plain getter and setter with no checks, so callers can store null, empty or
 * out-of-range values.
 */
package cn.telbevo.ps.ui.order.bean;

import cn.telbevo.ps.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail extends BaseBean {

    /**
     * Meant to be compared against IS_ALLOW_REFUND_0 and IS_ALLOW_REFUND_1; as an int it starts at
     * 0, the first of these, until it is set.
     */
    private int allowRefund;
    /**
     * orderSN and the later ordersn are two separate fields that differ only in letter case; each
     * has its own accessors and neither updates the other.
     */
    private String orderSN;
    private String orderId;
    private String activityId;
    private String activityName;
    private String joinDate;
    private String payType;



    /**
     * The status is kept both as a code string and as a display name, and the two are set
     * independently.
     */
    private String orderStatus;
    private String orderStatusName;
    private String coverImgUrl;  //封面缩略图
    private String personName;//学员姓名
    private String personTel;  //学员电话

    /**
     * Starts as an empty list, so getCodes returns a usable list before any set; setCodes replaces
     * the reference, and passing null makes getCodes return null.
     */
    private List<QzEcodeInfo> codes = new ArrayList<>(); // 兑换码列表


    /**
     * Unlike codes, this list has no initial value, so getCodeList returns null until setCodeList
     * runs.
     */
    private List<QzEcodeInfo> codeList;    //历史兑换码列表
    /**
     * price, sumPrice and discountPrice are strings, so no arithmetic or formatting is applied to
     * them here.
     */
    private String price;
    private String score;
    /**
     * isEvaluate and isAnonymity are int flags with no range check, while score and isTop are
     * strings.
     */
    private int isEvaluate;
    private String content;
    private int isAnonymity;
    private String isTop;
    private String ordersn;
    private String name;
    private String imgurl;
    private String sumPrice;
    /**
     * payTime and orderDate are longs that stay 0 when never set.
     */
    private long payTime;
    private int dataType;
    private int discountType;
    private String discountPrice;
    private String skuName;
    /**
     * buyAmount is a string, not a number, and is stored exactly as given.
     */
    private String buyAmount;
    private String dataId;
    private long orderDate;
    private String courseId;

    // 不能退款
    public static final int IS_ALLOW_REFUND_0 = 0;
    // 允许退款
    public static final int IS_ALLOW_REFUND_1 = 1;


    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }


    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }


    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonTel() {
        return personTel;
    }

    public void setPersonTel(String personTel) {
        this.personTel = personTel;
    }

    public int getAllowRefund() {
        return allowRefund;
    }

    /**
     * Accepts any int, not only the two IS_ALLOW_REFUND constants.
     */
    public void setAllowRefund(int allowRefund) {
        this.allowRefund = allowRefund;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the list also appear in
     * this object.
     */
    public List<QzEcodeInfo> getCodeList() {
        return codeList;
    }

    /**
     * Stores the caller's list reference as is; later changes to that list appear here.
     */
    public void setCodeList(List<QzEcodeInfo> codeList) {
        this.codeList = codeList;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }



    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    /**
     * Returns the live list held by this object, which is the empty list from the field
     * declaration until setCodes runs.
     */
    public List<QzEcodeInfo> getCodes() {
        return codes;
    }

    /**
     * Replaces the list reference rather than copying its elements; null is accepted.
     */
    public void setCodes(List<QzEcodeInfo> codes) {
        this.codes = codes;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
