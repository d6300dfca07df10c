package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Endpoints of attendance, leave, attendance card, basic photo, child info, open connector.
 */
class AttendEndpoints {
    /** relationId = the index in this list, as ChildDetailActivity offers it */
    private static final List<String> RELATIONS = Arrays.asList("家长", "爸爸", "妈妈", "姥姥", "姥爷", "奶奶", "爷爷", "阿姨");

    static void register(BackendServer server) {
        Store store = server.store;

        // 考勤月历: 业务未开通 4, 套餐不含考勤(校车) 3, 未绑卡 2; 否则按天分组的打卡记录
        server.on("/app/attend/list.do", r -> {
            JsonObject child = child(store, r);
            if (child.get("smsFlag").getAsInt() != 1) throw new ApiError(4, "该学生尚未开通业务");
            if ("3".equals(child.get("bizPrice").getAsString())) throw new ApiError(3, "该学生未开通校车考勤");
            if (cardNo(child).isEmpty()) throw new ApiError(2, "该学生尚未绑定考勤卡");
            String month = r.need("month");
            Map<Long, JsonArray> days = new TreeMap<>();
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
            for (JsonObject record : store.objects("attendRecords")) {
                long time = record.get("createtime").getAsLong();
                if (!record.get("stuId").getAsString().equals(child.get("stuId").getAsString())
                        || !monthFormat.format(time).equals(month)) continue;
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(time);
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                days.computeIfAbsent(day.getTimeInMillis(), k -> new JsonArray()).add(record);
            }
            JsonArray calendars = new JsonArray();
            days.forEach((date, records) -> {
                JsonObject calendar = new JsonObject();
                calendar.addProperty("date", date);
                // 2: 只有一次打卡(不足), 3: 进出都有
                calendar.addProperty("status", records.size() > 1 ? 3 : 2);
                calendar.add("records", records);
                calendars.add(calendar);
            });
            return calendars;
        });

        // 考勤纠错
        server.on("/app/attend/picComplain.do", r -> {
            JsonObject record = store.find("attendRecords", "attendId", r.need("attendId"));
            child(store, record.get("stuId").getAsString(), r.uid);
            int type = r.intParam("type", -1);
            if (type < 0 || type > 2) throw new ApiError(3, "请选择纠错原因");
            JsonObject complain = new JsonObject();
            complain.addProperty("id", store.newId());
            complain.addProperty("attendId", record.get("attendId").getAsString());
            complain.addProperty("type", type);
            complain.addProperty("content", r.need("content"));
            complain.addProperty("userId", r.uid);
            complain.addProperty("createdate", System.currentTimeMillis());
            store.add("attendComplains", complain);
            return null;
        });

        // 请假列表: 本家长提交的, 新的在前, refId 之后的一页
        server.on("/app/leave/list.do", r -> {
            List<JsonObject> leaves = store.objects("attendLeaves").stream()
                    .filter(o -> r.uid.equals(o.get("userId").getAsString()))
                    .sorted(Comparator.comparingLong((JsonObject o) -> o.get("createdate").getAsLong()).reversed())
                    .collect(Collectors.toList());
            JsonArray page = new JsonArray();
            Store.after(leaves, "id", r.param("refId"), r.intParam("pageSize", 20)).forEach(page::add);
            return page;
        });

        server.on("/app/leave/add.do", r -> {
            JsonObject child = child(store, r);
            long from = time(r.need("fromTime"));
            long end = time(r.need("endTime"));
            if (end <= from) throw new ApiError(3, "请假结束时间必须晚于请假开始时间");
            JsonObject leave = new JsonObject();
            leave.addProperty("id", store.newId());
            leave.addProperty("stuId", child.get("stuId").getAsString());
            leave.addProperty("stuName", child.get("stuName").getAsString());
            leave.addProperty("userId", r.uid);
            leave.addProperty("userName", store.user(r.uid).get("nickName").getAsString());
            leave.addProperty("fromTime", from);
            leave.addProperty("endTime", end);
            leave.addProperty("leaveDays", r.need("leaveDays"));
            leave.addProperty("whys", r.need("whys"));
            leave.addProperty("createdate", System.currentTimeMillis());
            leave.addProperty("status", 0);
            store.add("attendLeaves", leave);
            return null;
        });

        server.on("/app/leave/detail.do", r -> {
            JsonObject leave = store.byId("attendLeaves", r.need("leaveId"));
            if (!r.uid.equals(leave.get("userId").getAsString())) throw ApiError.notFound("请假" + r.param("leaveId"));
            return leave;
        });

        // 考勤卡: operType 1 绑定, 2 解绑
        server.on("/app/attend/cardbinging.do", r -> {
            JsonObject child = child(store, r);
            String cardNo = r.need("cardNo");
            JsonObject card = child.getAsJsonObject("cardInfo");
            int operType = r.intParam("operType", 0);
            if (operType == 1) {
                if (!cardNo(child).isEmpty()) throw new ApiError(3, "该学生已绑定考勤卡");
                for (JsonObject other : store.objects("children")) {
                    if (cardNo.equals(cardNo(other))) throw new ApiError(3, "该卡号已被绑定");
                }
                card.addProperty("cardNo", cardNo);
            } else if (operType == 2) {
                if (!cardNo.equals(cardNo(child))) throw new ApiError(3, "卡号与已绑定的考勤卡不符");
                card.addProperty("cardNo", "");
            } else {
                throw new ApiError(3, "操作类型错误");
            }
            return null;
        });

        // 基础照片: 上传后的文件 id, 照片状态变为已上传
        server.on("/app/attend/basicPicUpload.do", r -> {
            JsonObject child = child(store, r);
            JsonObject pic = child.getAsJsonObject("basicPicInfo");
            if (pic.get("picFlag").getAsInt() == 1) throw new ApiError(3, "学生数据同步中，暂不能上传");
            pic.addProperty("imgFileId", uploaded(store, r.need("imgFileId")));
            pic.addProperty("picFlag", 3);
            return null;
        });

        server.on("/app/user/stuinfo.do", r -> child(store, r));

        // 修改孩子资料: 每次只带一项
        server.on("/app/user/stuupdate.do", r -> {
            JsonObject child = child(store, r);
            if (r.param("avatar") != null) {
                child.addProperty("avatar", store.fileUrl(uploaded(store, r.param("avatar"))));
            }
            if (r.param("birthday") != null) {
                try {
                    child.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(r.param("birthday")).getTime());
                } catch (ParseException e) {
                    throw new ApiError(3, "生日格式错误");
                }
            }
            if (r.param("sex") != null) {
                int sex = r.intParam("sex", 0);
                if (sex != 1 && sex != 2) throw new ApiError(3, "性别错误");
                child.addProperty("sex", sex);
            }
            if (r.param("relationId") != null) {
                int relation = r.intParam("relationId", -1);
                if (relation < 0 || relation >= RELATIONS.size()) throw new ApiError(3, "关系错误");
                child.addProperty("relationName", RELATIONS.get(relation));
            }
            return null;
        });

        // 开通码激活: 开通码属授权校验, 本服务无法核验, 一律拒绝
        server.on("/app/user/openconnector.do", r -> {
            child(store, r);
            r.need("sncode");
            throw new ApiError(5, "开通码无效");
        });
    }

    /** The logged-in parent's child named by stuId; another's or an unknown one answers code 2 */
    private static JsonObject child(Store store, Request r) {
        return child(store, r.need("stuId"), r.uid);
    }

    private static JsonObject child(Store store, String stuId, String uid) {
        JsonObject child = store.find("children", "stuId", stuId);
        if (!uid.equals(child.get("parentId").getAsString())) throw ApiError.notFound("学生" + stuId);
        return child;
    }

    private static String cardNo(JsonObject child) {
        JsonObject card = child.getAsJsonObject("cardInfo");
        return card == null || !card.has("cardNo") ? "" : card.get("cardNo").getAsString();
    }

    /** An uploaded file's id; an unknown one answers code 2 */
    private static String uploaded(Store store, String fileId) {
        if (!store.files.containsKey(fileId)) throw ApiError.notFound("文件" + fileId);
        return fileId;
    }

    /** yyyy-MM-dd HH:mm (as the leave screen sends it) or with seconds */
    private static long time(String text) {
        try {
            return new SimpleDateFormat(text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new ApiError(3, "时间格式错误");
        }
    }
}
