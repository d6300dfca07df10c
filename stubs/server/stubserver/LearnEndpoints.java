/*
 * Registers the story-house handlers, which answer through a few shared helpers. story and series
 * deep-copy a stored object and add fields for the caller: the collected flag, comment and story
 * counts, and series details. find turns a failed store lookup into a not-found error that names
 * the kind of object. Lists are paged by Store.after on seqId or replyId, starting from refId, or
 * by Store.page. Favourites, replies, complaints and download logs are added to or removed from
 * store collections. Share counts are written straight into the stored series or topic. The
 * liked-stories cursor learnLikeFrom is kept on the user and moves by LIKE_BATCH only when next is
 * true. It wraps to 0 once from + LIKE_BATCH reaches the list size: with 7 stories it goes 0, 3,
 * 6, 0.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Endpoints of story house: home, stories, series, topics, search, favourites, comments,
 * liked words and categories. Favourites, comments, reports and download logs stay in the store.
 */
class LearnEndpoints {
    private static final int LIKE_BATCH = 3;

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("/app/gsw/homepage.do", r -> {
            JsonArray home = new JsonArray();
            for (JsonObject section : store.objects("learnHome")) {
                JsonObject copy = section.deepCopy();
                int type = section.get("type").getAsInt();
                if (type == 3) copy.add("data", stories(store, r.uid, latest(store, LIKE_BATCH)));
                if (type == 6) copy.add("data", stories(store, r.uid, liked(store, r.uid, false)));
                home.add(copy);
            }
            return home;
        });
        server.on("/app/gsw/lateststorylist.do", r -> {
            if (r.param("pageSize") == null) return stories(store, r.uid, latest(store, LIKE_BATCH));
            return stories(store, r.uid, Store.after(store.objects("learnStories"), "seqId", r.param("refId"), r.intParam("pageSize", 20)));
        });
        // 猜你喜欢: 按所选的喜好词, 每次换一批
        server.on("/app/gsw/storymylike.do", r -> stories(store, r.uid, liked(store, r.uid, true)));
        server.on("/app/gsw/hotstorylist.do", r -> stories(store, r.uid, top(store)));
        server.on("/app/gsw/recommendstory.do", r -> stories(store, r.uid, top(store)));
        server.on("/app/gsw/searchwords.do", r -> store.objects("learnHotWords").stream()
                .map(o -> o.get("word").getAsString()).collect(Collectors.joining(",")));
        server.on("/app/gsw/category.do", r -> store.list("learnCategories"));
        server.on("/app/gsw/journal.do", r -> {
            String item = r.need("id");
            boolean known = store.objects("learnCategories").stream().flatMap(t -> objects(t.getAsJsonArray("itemList")).stream())
                    .anyMatch(i -> item.equals(i.get("itemId").getAsString()));
            if (!known) throw ApiError.notFound("分类 " + item);
            return stories(store, r.uid, filter(store.objects("learnStories"), s -> has(s, "items", item)));
        });
        server.on("/app/gsw/myword.do", r -> {
            List<String> mine = myWords(store, r.uid);
            JsonArray words = new JsonArray();
            for (JsonObject word : store.objects("learnWords")) {
                JsonObject copy = word.deepCopy();
                copy.addProperty("selected", mine.contains(word.get("id").getAsString()) ? 1 : 0);
                words.add(copy);
            }
            return words;
        });
        server.on("/app/gsw/mywordsub.do", r -> {
            JsonArray ids = new JsonArray();
            for (String id : r.need("wordids").split(",")) {
                ids.add(find(store, "learnWords", "id", id.trim(), "喜好词").get("id"));
            }
            store.user(r.uid).add("learnWordIds", ids);
            return null;
        });
        server.on("/app/gsw/serieslist.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : Store.after(store.objects("learnSeries"), "seqId", r.param("refId"), r.intParam("pageSize", 20))) {
                list.add(series(store, r.uid, s));
            }
            return list;
        });
        server.on("/app/gsw/seriesinfo.do", r -> {
            JsonObject series = find(store, "learnSeries", "dataId", r.need("seriesId"), "系列");
            JsonObject data = new JsonObject();
            data.add("seriesInfo", series(store, r.uid, series));
            data.add("storyList", stories(store, r.uid, ofSeries(store, series)));
            return data;
        });
        server.on("/app/gsw/seriescontent.do", r -> find(store, "learnSeries", "dataId", r.need("seriesId"), "系列").get("content"));
        server.on("/app/gsw/storyseries.do", r -> shared(store, r, "learnSeries", "dataId", "seriesId", "系列"));
        server.on("/app/gsw/storytopic.do", r -> shared(store, r, "learnTopics", "id", "topicId", "专题"));
        server.on("/app/gsw/seriesreplylist.do", r -> {
            List<String> ids = ofSeries(store, find(store, "learnSeries", "dataId", r.need("seriesId"), "系列")).stream()
                    .map(s -> s.get("dataId").getAsString()).collect(Collectors.toList());
            return replies(store, r, o -> ids.contains(o.get("storyId").getAsString()));
        });
        server.on("/app/gsw/storyreplylist.do", r -> {
            String storyId = find(store, "learnStories", "dataId", r.need("storyId"), "故事").get("dataId").getAsString();
            return replies(store, r, o -> storyId.equals(o.get("storyId").getAsString()));
        });
        server.on("/app/gsw/replyadd.do", r -> {
            JsonObject story = find(store, "learnStories", "dataId", r.need("storyId"), "故事");
            String content = r.need("content");
            if (content.length() > 140) throw new ApiError(3, "评论字数应在140字以内");
            JsonObject reply = new JsonObject();
            String to = r.param("toReplyId");
            if (to != null && !to.isEmpty() && !"0".equals(to)) {
                JsonObject parent = find(store, "learnReplies", "replyId", to, "评论");
                reply.add("parentReplyId", parent.get("replyId"));
                reply.add("parentCreatorId", parent.get("creatorId"));
                reply.add("parentReplyName", parent.get("nickname"));
                reply.add("parentReplyContent", parent.get("content"));
            } else {
                reply.addProperty("parentReplyId", "0");
            }
            JsonObject user = store.user(r.uid);
            reply.addProperty("replyId", store.newId());
            reply.add("storyId", story.get("dataId"));
            reply.addProperty("content", content);
            reply.addProperty("createdate", System.currentTimeMillis());
            reply.addProperty("creatorId", r.uid);
            reply.add("nickname", user.get("nickName"));
            store.add("learnReplies", reply);
            return reply.get("replyId");
        });
        server.on("/app/gsw/replydel.do", r -> {
            JsonObject reply = find(store, "learnReplies", "replyId", r.need("replyId"), "评论");
            if (!r.uid.equals(reply.get("creatorId").getAsString())) throw new ApiError(5, "只能删除自己的评论");
            store.remove("learnReplies", reply);
            return null;
        });
        server.on("/app/gsw/replycomplain.do", r -> {
            JsonObject reply = find(store, "learnReplies", "replyId", r.need("replyId"), "评论");
            if (r.uid.equals(reply.get("creatorId").getAsString())) throw new ApiError(5, "不能举报自己的评论");
            boolean again = store.objects("learnComplaints").stream().anyMatch(c -> r.uid.equals(c.get("uid").getAsString())
                    && reply.get("replyId").equals(c.get("replyId")));
            if (again) throw new ApiError(5, "您已举报过该评论");
            JsonObject complaint = new JsonObject();
            complaint.addProperty("uid", r.uid);
            complaint.addProperty("type", r.intParam("type", 0));
            complaint.addProperty("storyId", r.param("storyId"));
            complaint.addProperty("content", r.need("content"));
            complaint.add("replyId", reply.get("replyId"));
            store.add("learnComplaints", complaint);
            return null;
        });
        server.on("/app/gsw/collectlist.do", r -> {
            int type = r.intParam("type", 1);
            List<JsonObject> mine = filter(store.objects("learnFavors"), f -> r.uid.equals(f.get("uid").getAsString())
                    && f.get("dataType").getAsInt() == type);
            // 新收藏排在最前
            mine.sort(Comparator.comparingLong((JsonObject f) -> f.get("seqId").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject f : Store.after(mine, "seqId", r.param("refId"), r.intParam("pageSize", 20))) {
                String id = f.get("dataId").getAsString();
                JsonObject item = type == 1 ? story(store, r.uid, find(store, "learnStories", "dataId", id, "故事"))
                        : series(store, r.uid, find(store, "learnSeries", "dataId", id, "系列"));
                item.add("seqId", f.get("seqId"));
                list.add(item);
            }
            return list;
        });
        server.on("/app/gsw/collect.do", r -> {
            int dataType = r.intParam("dataType", 0);
            if (dataType != 1 && dataType != 2) throw new ApiError(3, "参数错误 dataType");
            String id = find(store, dataType == 1 ? "learnStories" : "learnSeries", "dataId", r.need("dataId"), dataType == 1 ? "故事" : "系列").get("dataId").getAsString();
            JsonObject favor = favor(store, r.uid, dataType, id);
            int oper = r.intParam("operType", 0);
            if (oper == 1 && favor == null) {
                favor = new JsonObject();
                favor.addProperty("uid", r.uid);
                favor.addProperty("dataType", dataType);
                favor.addProperty("dataId", id);
                favor.addProperty("seqId", store.newId());
                store.add("learnFavors", favor);
            } else if (oper == 2) {
                if (favor == null) throw ApiError.notFound("收藏");
                store.remove("learnFavors", favor);
            } else if (oper != 1) {
                throw new ApiError(3, "参数错误 operType");
            }
            return null;
        });
        server.on("/app/gsw/searchlist.do", r -> {
            String keyword = r.need("keyword");
            int type = r.intParam("type", 0);
            int page = r.intParam("page", 1);
            List<JsonObject> series = filter(store.objects("learnSeries"), s -> s.get("name").getAsString().contains(keyword));
            List<JsonObject> found = filter(store.objects("learnStories"), s -> s.get("name").getAsString().contains(keyword)
                    || series.stream().anyMatch(e -> e.get("dataId").equals(s.get("seriesId"))));
            JsonObject data = new JsonObject();
            JsonArray seriesList = new JsonArray();
            if (type != 1) Store.page(series, type == 0 ? 1 : page, 10).forEach(s -> seriesList.add(series(store, r.uid, s)));
            data.add("seriesList", seriesList);
            data.add("storyList", type == 2 ? new JsonArray() : stories(store, r.uid, Store.page(found, type == 0 ? 1 : page, 10)));
            return data;
        });
        server.on("/app/gsw/topiclist.do", r -> {
            JsonArray list = new JsonArray();
            Store.after(store.objects("learnTopics"), "seqId", r.param("refId"), r.intParam("pageSize", 20)).forEach(t -> list.add(topic(t)));
            return list;
        });
        server.on("/app/gsw/topicinfo.do", r -> {
            JsonObject topic = find(store, "learnTopics", "id", r.need("topicId"), "专题");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : topic.getAsJsonArray("storyIds")) list.add(find(store, "learnStories", "dataId", id.getAsString(), "故事"));
            JsonObject data = new JsonObject();
            data.add("topicInfo", topic(topic));
            data.add("dataList", stories(store, r.uid, list));
            return data;
        });
        server.on("/app/gsw/storyinfo.do", r -> story(store, r.uid, find(store, "learnStories", "dataId", r.need("id"), "故事")));
        server.on("/app/gsw/downlog.do", r -> {
            JsonObject story = find(store, "learnStories", "dataId", r.need("storyId"), "故事");
            JsonObject log = new JsonObject();
            log.addProperty("uid", r.uid);
            log.add("storyId", story.get("dataId"));
            log.addProperty("createdate", System.currentTimeMillis());
            store.add("learnDownlogs", log);
            return null;
        });
    }

    /** A story as the app reads it: the user's favourite flag, its comment count and its series */
    private static JsonObject story(Store store, String uid, JsonObject s) {
        JsonObject copy = s.deepCopy();
        String id = s.get("dataId").getAsString();
        copy.addProperty("collected", favor(store, uid, 1, id) == null ? 0 : 1);
        copy.addProperty("commentnum", String.valueOf(store.objects("learnReplies").stream()
                .filter(o -> id.equals(o.get("storyId").getAsString())).count()));
        if (s.has("seriesId")) {
            JsonObject series = find(store, "learnSeries", "dataId", s.get("seriesId").getAsString(), "系列");
            copy.add("seriesName", series.get("name"));
            copy.add("seriesLogo", series.get("logo"));
            copy.add("seriesSentence", series.get("sentence"));
            copy.addProperty("seriesStorynum", String.valueOf(ofSeries(store, series).size()));
        }
        return copy;
    }

    private static JsonArray stories(Store store, String uid, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject s : list) out.add(story(store, uid, s));
        return out;
    }

    private static JsonObject series(Store store, String uid, JsonObject s) {
        JsonObject copy = s.deepCopy();
        copy.addProperty("type", 2);
        copy.addProperty("storynum", String.valueOf(ofSeries(store, s).size()));
        copy.addProperty("collected", favor(store, uid, 2, s.get("dataId").getAsString()) == null ? 0 : 1);
        return copy;
    }

    private static JsonObject topic(JsonObject t) {
        JsonObject copy = t.deepCopy();
        copy.remove("storyIds");
        return copy;
    }

    private static List<JsonObject> ofSeries(Store store, JsonObject series) {
        return filter(store.objects("learnStories"), s -> series.get("dataId").equals(s.get("seriesId")));
    }

    private static List<JsonObject> latest(Store store, int size) {
        return Store.page(store.objects("learnStories"), 1, size);
    }

    private static List<JsonObject> hot(Store store) {
        List<JsonObject> all = store.objects("learnStories");
        all.sort(Comparator.comparingInt((JsonObject s) -> s.get("hits").getAsInt()).reversed());
        return all;
    }

    private static List<JsonObject> top(Store store) {
        List<JsonObject> all = hot(store);
        return all.subList(0, Math.min(6, all.size()));
    }

    /** Stories with the user's liked words (all when none chosen), most heard first; next=true turns to the next batch */
    private static List<JsonObject> liked(Store store, String uid, boolean next) {
        List<String> words = myWords(store, uid);
        List<JsonObject> all = filter(hot(store), s -> words.isEmpty() || words.stream().anyMatch(w -> has(s, "words", w)));
        JsonObject user = store.user(uid);
        int from = user.has("learnLikeFrom") ? user.get("learnLikeFrom").getAsInt() : 0;
        if (next) from = from + LIKE_BATCH >= all.size() ? 0 : from + LIKE_BATCH;
        user.addProperty("learnLikeFrom", from);
        return all.subList(Math.min(from, all.size()), Math.min(all.size(), from + LIKE_BATCH));
    }

    private static List<String> myWords(Store store, String uid) {
        JsonObject user = store.user(uid);
        List<String> ids = new ArrayList<>();
        if (user.has("learnWordIds")) user.getAsJsonArray("learnWordIds").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    private static JsonObject favor(Store store, String uid, int dataType, String dataId) {
        return store.objects("learnFavors").stream().filter(f -> uid.equals(f.get("uid").getAsString())
                && f.get("dataType").getAsInt() == dataType && dataId.equals(f.get("dataId").getAsString())).findFirst().orElse(null);
    }

    /** Comments, newest first, paged after refId */
    private static JsonArray replies(Store store, Request r, Predicate<JsonObject> which) {
        List<JsonObject> list = filter(store.objects("learnReplies"), which);
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("createdate").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : Store.after(list, "replyId", r.param("refId"), r.intParam("pageSize", 20))) {
            JsonObject copy = o.deepCopy();
            copy.add("storyName", find(store, "learnStories", "dataId", o.get("storyId").getAsString(), "故事").get("name"));
            out.add(copy);
        }
        return out;
    }

    /** A share of a series or topic: counted on it */
    private static Object shared(Store store, Request r, String collection, String key, String param, String what) {
        JsonObject o = find(store, collection, key, r.need(param), what);
        o.addProperty("shares", o.has("shares") ? o.get("shares").getAsInt() + 1 : 1);
        return null;
    }

    /** An object by key; an unknown one answers code 2 with a readable name */
    private static JsonObject find(Store store, String collection, String key, String id, String what) {
        try {
            return store.find(collection, key, id);
        } catch (ApiError e) {
            throw ApiError.notFound(what + " " + id);
        }
    }

    private static boolean has(JsonObject o, String key, String value) {
        return o.has(key) && o.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }
}
