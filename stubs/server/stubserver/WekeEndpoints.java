package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Endpoints of micro-courses, coupons, orders and payment.
 * A paid lesson counts as bought only through a paid order of the user (status 3 or 5); no endpoint pays an order,
 * and an unbought paid lesson is answered without its file. Order status: 1 待付款, 2 已取消, 3 待消费, 5 待评价.
 */
class WekeEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;

        // ---- courses ----
        server.on("/app/weike/home.do", r -> {
            JsonObject home = new JsonObject();
            home.add("banners", store.list("wekeBanners"));
            home.add("types", store.list("wekeTypes"));
            home.add("frees", courses(store, r.uid, c -> free(c), 1, 4));
            JsonArray coupons = new JsonArray();
            for (JsonObject c : store.objects("wekeCoupons")) {
                if (c.get("open").getAsInt() == 1) coupons.add(coupon(store, r.uid, c, null));
            }
            home.add("coupons", coupons);
            return home;
        });
        server.on("/app/weike/special/list.do", r -> {
            String type = r.param("type");
            JsonArray out = new JsonArray();
            for (JsonObject s : Store.page(filter(store.objects("wekeSpecials"),
                    s -> type == null || type.equals(s.get("typeId").getAsString())), r.intParam("pageNum", 1), r.intParam("pageSize", 20))) {
                out.add(special(store, r.uid, s, false));
            }
            return out;
        });
        server.on("/app/weike/special/detail.do", r ->
                special(store, r.uid, store.find("wekeSpecials", "specialId", r.need("specialId")), true));
        server.on("/app/weike/special/recommend.do", r -> {
            // 推荐: 用户尚未买下的专栏
            JsonArray out = new JsonArray();
            for (JsonObject s : store.objects("wekeSpecials")) {
                JsonObject item = special(store, r.uid, s, false);
                if (item.get("isBuy").getAsInt() == 0 && out.size() < 4) out.add(item);
            }
            return out;
        });
        server.on("/app/weike/free/list.do", r ->
                courses(store, r.uid, c -> free(c), r.intParam("pageNum", 1), r.intParam("pageSize", 10)));

        // ---- consults, comments, favourites, messages ----
        server.on("/app/weike/consult/list.do", r -> page(newest(filter(store.objects("wekeConsults"),
                c -> c.get("specialId").getAsString().equals(r.param("specialId"))), "createdate"), r, 20));
        server.on("/app/weike/consult/add.do", r -> {
            JsonObject special = store.find("wekeSpecials", "specialId", r.need("specialId"));
            JsonObject consult = new JsonObject();
            consult.addProperty("id", store.newId());
            consult.addProperty("specialId", special.get("specialId").getAsString());
            consult.addProperty("userId", r.uid);
            consult.addProperty("nickname", store.user(r.uid).get("nickName").getAsString());
            consult.addProperty("content", r.need("content"));
            consult.addProperty("replyContent", "");
            consult.addProperty("createdate", System.currentTimeMillis());
            return store.add("wekeConsults", consult);
        });
        server.on("/app/weike/comment/list.do", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(newest(filter(store.objects("wekeComments"),
                    c -> c.get("specialId").getAsString().equals(r.param("specialId"))), "createdate"), r, 20)) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("canDel", r.uid.equals(c.get("userId").getAsString()) ? 1 : 0);
                out.add(c);
            }
            return out;
        });
        server.on("/app/weike/comment/add.do", r -> {
            JsonObject course = store.find("wekeCourses", "courseId", r.need("courseId"));
            String content = r.need("content");
            if (content.length() > 140) throw new ApiError(3, "评论字数应在140字以内");
            JsonObject user = store.user(r.uid);
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", store.newId());
            comment.addProperty("specialId", course.get("specialId").getAsString());
            comment.addProperty("courseId", course.get("courseId").getAsString());
            comment.addProperty("userId", r.uid);
            comment.addProperty("nickname", user.get("nickName").getAsString());
            comment.addProperty("avatar", "");
            comment.addProperty("content", content);
            comment.addProperty("createdate", System.currentTimeMillis());
            String parentId = r.param("commentId");
            JsonObject parent = parentId == null || parentId.isEmpty() || "0".equals(parentId)
                    ? null : store.find("wekeComments", "commentId", parentId);
            comment.addProperty("parentUserId", parent == null ? "" : parent.get("userId").getAsString());
            comment.addProperty("parentNickname", parent == null ? "" : parent.get("nickname").getAsString());
            comment.addProperty("parentConent", parent == null ? "" : parent.get("content").getAsString());
            return store.add("wekeComments", comment);
        });
        server.on("/app/weike/comment/del.do", r -> {
            JsonObject comment = store.find("wekeComments", "commentId", r.need("commentId"));
            if (!r.uid.equals(comment.get("userId").getAsString())) throw new ApiError(5, "只能删除自己的评论");
            store.remove("wekeComments", comment);
            return null;
        });
        server.on("/app/weike/comment/complain.do", r -> {
            JsonObject comment = store.find("wekeComments", "commentId", r.need("commentId"));
            JsonObject complaint = new JsonObject();
            complaint.addProperty("userId", r.uid);
            complaint.addProperty("commentId", comment.get("commentId").getAsString());
            complaint.addProperty("courseId", r.param("courseId"));
            complaint.addProperty("type", r.intParam("type", 0));
            complaint.addProperty("content", r.need("content"));
            return store.add("wekeComplaints", complaint);
        });
        server.on("/app/weike/collect/list.do", r -> {
            int dataType = r.intParam("dataType", 1);
            JsonArray out = new JsonArray();
            for (JsonObject f : Store.page(filter(store.objects("wekeFavorites"), f -> r.uid.equals(f.get("userId").getAsString())
                    && f.get("dataType").getAsInt() == dataType), r.intParam("pageNum", 1), r.intParam("pageSize", 20))) {
                JsonObject s = store.find("wekeSpecials", "specialId", f.get("specialId").getAsString());
                JsonObject c = dataType == 1 ? store.find("wekeCourses", "courseId", f.get("courseId").getAsString()) : s;
                out.add(myItem(store, s, c, dataType));
            }
            return out;
        });
        server.on("/app/weike/collect/save.do", r -> {
            JsonObject course = store.find("wekeCourses", "courseId", r.need("courseId"));
            String courseId = course.get("courseId").getAsString();
            List<JsonObject> mine = filter(store.objects("wekeFavorites"),
                    f -> r.uid.equals(f.get("userId").getAsString()) && courseId.equals(f.get("courseId").getAsString()));
            if (r.intParam("operType", 1) == 0) {
                if (mine.isEmpty()) throw ApiError.notFound("收藏 " + courseId);
                mine.forEach(f -> store.remove("wekeFavorites", f));
            } else if (mine.isEmpty()) {
                JsonObject fav = new JsonObject();
                fav.addProperty("userId", r.uid);
                fav.addProperty("dataType", 1);
                fav.addProperty("courseId", courseId);
                fav.addProperty("specialId", course.get("specialId").getAsString());
                store.add("wekeFavorites", fav);
            }
            return null;
        });
        server.on("/app/weike/message/list.do", r -> {
            // 1: 我的咨询已回复  2: 别人回复了我的评论
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonObject c : store.objects("wekeConsults")) {
                if (r.uid.equals(c.get("userId").getAsString()) && !c.get("replyContent").getAsString().isEmpty()) {
                    msgs.add(message(1, c, c.get("specialId").getAsString()));
                }
            }
            for (JsonObject c : store.objects("wekeComments")) {
                if (r.uid.equals(c.get("parentUserId").getAsString())) msgs.add(message(2, c, c.get("specialId").getAsString()));
            }
            return page(newest(msgs, "createdate"), r, 20);
        });

        // ---- coupons ----
        server.on("/app/order/coupon/list.do", r -> {
            JsonObject data = new JsonObject();
            JsonArray open = new JsonArray();
            for (JsonObject c : store.objects("wekeCoupons")) {
                if (c.get("open").getAsInt() == 1) open.add(coupon(store, r.uid, c, null));
            }
            data.add("coupons", open);
            JsonArray mine = new JsonArray();
            for (JsonObject uc : Store.page(userCoupons(store, r.uid), r.intParam("pageNum", 1), r.intParam("pageSize", 20))) {
                mine.add(coupon(store, r.uid, store.find("wekeCoupons", "couponId", uc.get("couponId").getAsString()), uc));
            }
            data.add("userCoupons", mine);
            return data;
        });
        server.on("/app/order/coupon/save.do", r -> {
            String couponId = r.param("couponId");
            String code = r.param("code");
            JsonObject template;
            if (couponId != null && !couponId.isEmpty()) {
                template = store.find("wekeCoupons", "couponId", couponId);
                if (template.get("open").getAsInt() != 1) throw new ApiError(5, "该优惠券不能领取");
            } else if (code != null && !code.isEmpty()) {
                List<JsonObject> found = filter(store.objects("wekeCoupons"), c -> code.equalsIgnoreCase(c.get("code").getAsString()));
                if (found.isEmpty()) throw new ApiError(2, "兑换码无效");
                template = found.get(0);
            } else {
                throw new ApiError(3, "缺少参数 couponId 或 code");
            }
            String id = template.get("couponId").getAsString();
            if (userCoupons(store, r.uid).stream().anyMatch(uc -> id.equals(uc.get("couponId").getAsString()))) {
                throw new ApiError(5, "您已领取过该优惠券");
            }
            JsonObject uc = new JsonObject();
            uc.addProperty("id", store.newId());
            uc.addProperty("userId", r.uid);
            uc.addProperty("couponId", id);
            uc.addProperty("status", 1);
            return store.add("wekeUserCoupons", uc);
        });
        server.on("/app/order/coupon/canUse.do", r -> {
            JsonObject course = store.find("wekeCourses", "skuItemId", r.need("skuItemId"));
            List<JsonObject> usable = new ArrayList<>();
            for (JsonObject uc : userCoupons(store, r.uid)) {
                JsonObject c = store.find("wekeCoupons", "couponId", uc.get("couponId").getAsString());
                if (usable(c, uc, course)) usable.add(coupon(store, r.uid, c, uc));
            }
            usable.sort(Comparator.comparing((JsonObject c) -> new BigDecimal(c.get("price").getAsString())).reversed());
            JsonArray out = new JsonArray();
            usable.forEach(out::add);
            return out;
        });

        // ---- orders and payment ----
        server.on("/app/weike/order/create.do", r -> {
            JsonObject course = store.find("wekeCourses", "skuItemId", r.need("skuItemId"));
            String sku = course.get("skuItemId").getAsString();
            JsonObject result = new JsonObject();
            if (bought(store, r.uid, sku)) {
                result.addProperty("isBuy", 1);
                result.addProperty("ordersn", "");
                return result;
            }
            BigDecimal price = new BigDecimal(course.get("price").getAsString());
            if (price.signum() == 0) throw new ApiError(5, "免费课程无需购买");
            String couponId = r.param("couponId");
            JsonObject userCoupon = null;
            BigDecimal discount = BigDecimal.ZERO;
            if (couponId != null && !couponId.isEmpty() && !"0".equals(couponId)) {
                JsonObject c = store.find("wekeCoupons", "couponId", couponId);
                for (JsonObject uc : userCoupons(store, r.uid)) {
                    if (couponId.equals(uc.get("couponId").getAsString()) && usable(c, uc, course)) userCoupon = uc;
                }
                if (userCoupon == null) throw new ApiError(4, "优惠券不可用");
                discount = new BigDecimal(c.get("price").getAsString());
            }
            // 应付金额由服务端计算, 与客户端传来的 sumPrice 不符时拒绝
            BigDecimal due = price.subtract(discount).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
            if (new BigDecimal(r.need("sumPrice")).subtract(due).abs().compareTo(new BigDecimal("0.005")) > 0) {
                throw new ApiError(5, "订单金额有误");
            }
            JsonObject special = store.find("wekeSpecials", "specialId", course.get("specialId").getAsString());
            JsonObject order = new JsonObject();
            order.addProperty("ordersn", "WK" + store.newId());
            order.addProperty("userId", r.uid);
            order.addProperty("dataType", 2);
            order.addProperty("dataId", special.get("specialId").getAsString());
            order.addProperty("courseId", course.get("courseId").getAsString());
            order.addProperty("skuItemId", sku);
            order.addProperty("activityId", "");
            order.addProperty("name", course.get("name").getAsString());
            order.addProperty("imgurl", course.get("imgurl").getAsString());
            order.addProperty("price", price.toPlainString());
            order.addProperty("sumPrice", due.toPlainString());
            order.addProperty("discountPrice", userCoupon == null ? "" : discount.toPlainString());
            order.addProperty("couponId", userCoupon == null ? "0" : couponId);
            order.addProperty("buyAmount", "1");
            order.addProperty("orderStatus", "1");
            order.addProperty("orderStatusName", "待付款");
            order.addProperty("orderDate", System.currentTimeMillis());
            order.addProperty("payTime", 0);
            order.addProperty("joinDate", "");
            order.addProperty("isEvaluate", 0);
            order.addProperty("score", "");
            order.addProperty("content", "");
            order.addProperty("isAnonymity", 0);
            order.addProperty("fileIds", "");
            order.add("codes", new JsonArray());
            store.add("wekeOrders", order);
            if (userCoupon != null) userCoupon.addProperty("status", 2);
            result.addProperty("isBuy", 0);
            result.addProperty("ordersn", order.get("ordersn").getAsString());
            return result;
        });
        server.on("/app/order/pay/validate.do", r -> {
            JsonObject order = myOrder(store, r);
            if (!"1".equals(order.get("orderStatus").getAsString())) throw new ApiError(5, "订单不是待付款状态");
            String ordersn = order.get("ordersn").getAsString();
            JsonObject pay = new JsonObject();
            String payType = r.need("payType");
            if ("1".equals(payType)) {
                pay.addProperty("payType", 1);
                // The sign is the fixed word "stub", unlike a real Alipay app-pay order string,
                // which carries an RSA2 signature made with the merchant's key.
                pay.addProperty("aliPay", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + ordersn
                        + "&total_amount=" + order.get("sumPrice").getAsString() + "&sign_type=RSA2&sign=stub");
            } else if ("2".equals(payType)) {
                JsonObject wx = new JsonObject();
                wx.addProperty("appId", "YOUR_WECHAT_APP_ID");
                wx.addProperty("partnerId", "1900000109");
                wx.addProperty("prepayId", "wx" + ordersn);
                wx.addProperty("packageValue", "Sign=WXPay");
                wx.addProperty("nonceStr", store.newId());
                wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // Also fixed here, unlike real WeChat Pay app parameters, whose sign is computed
                // over the other fields.
                wx.addProperty("sign", "stub");
                pay.addProperty("payType", 2);
                pay.add("wxPay", wx);
            } else {
                throw new ApiError(3, "参数错误 payType");
            }
            return pay;
        });
        server.on("/app/order/order/home.do", r -> {
            List<JsonObject> mine = myOrders(store, r.uid, "0");
            JsonObject num = new JsonObject();
            num.addProperty("waitingPay", myOrders(store, r.uid, "1").size());
            num.addProperty("payConfirmed", myOrders(store, r.uid, "3").size());
            num.addProperty("consumed", myOrders(store, r.uid, "4").size());
            num.addProperty("refund", 0);
            JsonObject home = new JsonObject();
            home.add("orderNum", num);
            JsonArray latest = new JsonArray();
            mine.stream().limit(2).forEach(latest::add);
            home.add("orderList", latest);
            return home;
        });
        server.on("/app/order/order/list.do", r -> {
            JsonArray out = new JsonArray();
            Store.page(myOrders(store, r.uid, r.need("status")), r.intParam("pageNum", 1), r.intParam("pageSize", 10)).forEach(out::add);
            return out;
        });
        server.on("/app/order/order/detail.do", r -> myOrder(store, r));
        server.on("/app/order/order/cancel.do", r -> {
            JsonObject order = myOrder(store, r);
            if (!"1".equals(order.get("orderStatus").getAsString())) throw new ApiError(5, "只能取消待付款的订单");
            order.addProperty("orderStatus", "2");
            order.addProperty("orderStatusName", "已取消");
            for (JsonObject uc : userCoupons(store, r.uid)) {
                if (uc.get("couponId").getAsString().equals(order.get("couponId").getAsString())) uc.addProperty("status", 1);
            }
            return null;
        });
        server.on("/app/order/evaluate/get.do", r -> {
            JsonObject order = myOrder(store, r);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"imgurl", "dataId", "fileIds", "dataType", "score", "isEvaluate", "content", "isAnonymity", "name"}) {
                info.add(key, order.get(key));
            }
            return info;
        });
        server.on("/app/order/evaluate/create.do", r -> {
            JsonObject order = myOrder(store, r);
            String status = order.get("orderStatus").getAsString();
            if (!"3".equals(status) && !"5".equals(status)) throw new ApiError(5, "订单未支付, 不能评价");
            int score = r.intParam("score", 0);
            if (score < 1 || score > 5) throw new ApiError(3, "请选择评分");
            String content = r.need("content");
            if (content.length() < 5) throw new ApiError(3, "评价内容小于五个字");
            String fileIds = r.param("fileIds") == null ? "" : r.param("fileIds");
            for (String id : fileIds.split(",")) {
                if (!id.isEmpty() && !store.files.containsKey(id)) throw ApiError.notFound("文件 " + id);
            }
            order.addProperty("isEvaluate", 1);
            order.addProperty("score", String.valueOf(score));
            order.addProperty("content", content);
            order.addProperty("isAnonymity", r.intParam("isAnonymity", 0));
            order.addProperty("fileIds", fileIds);
            return null;
        });
        server.on("/app/weike/order/list.do", r -> {
            // 已购课程
            JsonArray out = new JsonArray();
            List<JsonObject> paid = filter(myOrders(store, r.uid, "0"), o -> o.get("dataType").getAsInt() == 2 && paid(o));
            for (JsonObject o : Store.page(paid, r.intParam("pageNum", 1), r.intParam("pageSize", 20))) {
                out.add(myItem(store, store.find("wekeSpecials", "specialId", o.get("dataId").getAsString()),
                        store.find("wekeCourses", "courseId", o.get("courseId").getAsString()), 1));
            }
            return out;
        });
    }

    static boolean free(JsonObject course) {
        return new BigDecimal(course.get("price").getAsString()).signum() == 0;
    }

    static boolean paid(JsonObject order) {
        String status = order.get("orderStatus").getAsString();
        return "3".equals(status) || "5".equals(status);
    }

    /** A paid order of the user for that lesson */
    static boolean bought(Store store, String uid, String sku) {
        return store.objects("wekeOrders").stream().anyMatch(o -> uid.equals(o.get("userId").getAsString())
                && sku.equals(o.get("skuItemId").getAsString()) && paid(o));
    }

    /** A lesson as the user sees it: isBuy from the orders; the file only when free or bought */
    static JsonObject course(Store store, String uid, JsonObject c) {
        JsonObject out = c.deepCopy();
        boolean buy = bought(store, uid, c.get("skuItemId").getAsString());
        out.addProperty("isBuy", buy ? 1 : 0);
        if (!buy && !free(c)) out.addProperty("filePath", "");
        return out;
    }

    static JsonArray courses(Store store, String uid, Predicate<JsonObject> which, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.page(filter(store.objects("wekeCourses"), which), pageNum, pageSize)) {
            out.add(course(store, uid, c));
        }
        return out;
    }

    /** A special with its lesson count and isBuy (every paid lesson bought); with the lessons on request */
    static JsonObject special(Store store, String uid, JsonObject s, boolean withCourses) {
        JsonObject out = s.deepCopy();
        String id = s.get("specialId").getAsString();
        JsonArray list = courses(store, uid, c -> id.equals(c.get("specialId").getAsString()), 1, Integer.MAX_VALUE);
        boolean paidOne = false;
        boolean all = true;
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (!free(c)) {
                paidOne = true;
                all &= c.get("isBuy").getAsInt() == 1;
            }
        }
        out.addProperty("id", id);
        out.addProperty("totalNum", String.valueOf(list.size()));
        out.addProperty("isBuy", paidOne && all ? 1 : 0);
        if (withCourses) out.add("courseList", list);
        return out;
    }

    /** A favourite or bought item (WeKeSpecial): dataType 1 a lesson, 2 a special */
    static JsonObject myItem(Store store, JsonObject special, JsonObject item, int dataType) {
        JsonObject out = new JsonObject();
        out.addProperty("specialId", special.get("specialId").getAsString());
        out.addProperty("courseId", dataType == 1 ? item.get("courseId").getAsString() : "");
        out.addProperty("name", item.get("name").getAsString());
        out.addProperty("imgurl", item.get("imgurl").getAsString());
        String id = special.get("specialId").getAsString();
        out.addProperty("totalNum", String.valueOf(filter(store.objects("wekeCourses"), c -> id.equals(c.get("specialId").getAsString())).size()));
        out.addProperty("fileType", dataType == 1 ? item.get("fileType").getAsInt() : 0);
        out.addProperty("dataType", dataType);
        out.addProperty("isDiscount", special.get("isDiscount").getAsInt());
        return out;
    }

    static List<JsonObject> userCoupons(Store store, String uid) {
        return filter(store.objects("wekeUserCoupons"), uc -> uid.equals(uc.get("userId").getAsString()));
    }

    /** A coupon template as answered: isHaving for the user, status of the user's own coupon (0 expired, 1 unused, 2 used) */
    static JsonObject coupon(Store store, String uid, JsonObject template, JsonObject userCoupon) {
        JsonObject out = template.deepCopy();
        out.remove("code");
        out.remove("open");
        String id = template.get("couponId").getAsString();
        out.addProperty("isHaving", userCoupons(store, uid).stream().anyMatch(uc -> id.equals(uc.get("couponId").getAsString())) ? 1 : 0);
        if (userCoupon != null) {
            boolean expired = template.get("enddate").getAsLong() < System.currentTimeMillis();
            out.addProperty("status", expired ? 0 : userCoupon.get("status").getAsInt());
        }
        return out;
    }

    static boolean usable(JsonObject template, JsonObject userCoupon, JsonObject course) {
        return userCoupon.get("status").getAsInt() == 1 && template.get("enddate").getAsLong() >= System.currentTimeMillis()
                && (template.get("type").getAsInt() != 2 || template.get("specialId").getAsString().equals(course.get("specialId").getAsString()));
    }

    /** The user's orders, newest first; status "0" all, "4" those to evaluate (status 5, not evaluated), else that status */
    static List<JsonObject> myOrders(Store store, String uid, String status) {
        return newest(filter(store.objects("wekeOrders"), o -> uid.equals(o.get("userId").getAsString())
                && ("0".equals(status) || ("4".equals(status) ? "5".equals(o.get("orderStatus").getAsString())
                && o.get("isEvaluate").getAsInt() == 0 : status.equals(o.get("orderStatus").getAsString())))), "orderDate");
    }

    static JsonObject myOrder(Store store, Request r) {
        JsonObject order = store.find("wekeOrders", "ordersn", r.need("ordersn"));
        if (!r.uid.equals(order.get("userId").getAsString())) throw ApiError.notFound("订单 " + r.param("ordersn"));
        return order;
    }

    static JsonObject message(int type, JsonObject from, String specialId) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("nickname", from.get("nickname").getAsString());
        msg.addProperty("content", from.get("content").getAsString());
        msg.addProperty("replyContent", type == 1 ? from.get("replyContent").getAsString() : "");
        msg.addProperty("createdate", from.get("createdate").getAsLong());
        msg.addProperty("specialId", specialId);
        return msg;
    }

    static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (keep.test(o)) out.add(o);
        }
        return out;
    }

    static List<JsonObject> newest(List<JsonObject> list, String key) {
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get(key).getAsLong()).reversed());
        return list;
    }

    static JsonArray page(List<JsonObject> list, Request r, int pageSize) {
        JsonArray out = new JsonArray();
        Store.page(list, r.intParam("pageNum", 1), r.intParam("pageSize", pageSize)).forEach(out::add);
        return out;
    }
}
