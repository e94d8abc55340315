package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.LIANS;
import static backend.Backend.me;
import static backend.Backend.num;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths of home screen, update check and search: the recommended feed, the
 * posts of followed users, the unread message count and the ask history that MainFragment reads
 * (banners and the app version are DoctorPaths' and AccountPaths'), and the search: hot, history
 * and associative keys and the results of each kind. Results come from the other areas' types
 * (posts, doctors, hospitals, users, communityTopics, authorityInfos). Stored types:
 * "searches": userId, key, count, date, cleared (one per user and key, the latest searched last;
 * clearing the history hides them from it but they still count for the hot keys);
 * "messages": userId (who receives it), msgType, sendUserId, title, content, sendDate, isRead;
 * "askOrders": userId, doctorId, orderStatus (PAID ...), finished (the any-time asks);
 * "groups": id, name, description, avatar, notice, createTime, createUserId, and
 * "groupMembers": groupId, userId, myNickName.
 * The search service answers pages from 0 (page, size) of hits {index, id, score, content}.
 */
final class HomePaths {

    private static final String H = LIANS + "/v1/api/patientApp/";
    /** The search service, under the file server's address (RemoteInterfaces.getImgUrl). */
    private static final String FIND = "/search/v1/search/app/";

    private HomePaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // The recommended feed: posts, newest first, with a Q&A item after every two; the first
        // page (specialType 0) starts with the card of the special topics.
        b.get(H + "home/recommends", true, r -> {
            long me = me(r);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : CommunityPaths.newest(s.all("posts"))) {
                if (CommunityPaths.inFeed(s, post, me)) {
                    posts.add(post);
                }
            }
            List<JsonObject> infos = new ArrayList<>();
            for (JsonObject info : s.all("authorityInfos")) {
                if (!CommunityPaths.has(s, "infoUninterests", "userId", me, "infoId", num(info, "id"))) {
                    infos.add(info);
                }
            }
            List<JsonObject> feed = new ArrayList<>();
            for (int p = 0, i = 0; p < posts.size() || i < infos.size(); ) {
                for (int n = 0; n < 2 && p < posts.size(); n++) {
                    feed.add(row(1, CommunityPaths.item(s, posts.get(p++), me)));
                }
                if (i < infos.size()) {
                    JsonObject info = infos.get(i++);
                    // 3: a doctor's answer, 4: an article.
                    feed.add(row(text(info, "doctorName") == null ? 4 : 3, copy(info, new JsonObject(), "id", "title",
                            "summary", "reference", "isOriginal", "contentType", "coverUrl", "isHot", "doctorName",
                            "doctorUnit", "doctorTitle", "avatarUrl", "labels")));
                }
            }
            JsonArray list = new JsonArray();
            if ("0".equals(r.str("specialType")) && !s.all("specialTopics").isEmpty()) {
                JsonArray items = new JsonArray();
                for (JsonObject special : s.all("specialTopics")) {
                    items.add(copy(special, new JsonObject(), "id", "title", "coverUrl", "infoTypeId"));
                }
                JsonObject card = row(2, null);
                card.add("specialItems", items);
                list.add(card);
            }
            for (JsonObject row : Backend.page(feed, r)) {
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        b.get(H + "home/followPosts", true, r -> {
            long me = me(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : CommunityPaths.newest(s.all("posts"))) {
                if (CommunityPaths.inFeed(s, post, me) && CommunityPaths.has(s, "follows", "userId", me, "followUserId", num(post, "userId"))) {
                    found.add(post);
                }
            }
            return CommunityPaths.list(s, found, r, me);
        });

        b.get(H + "message/count", true, r -> {
            int unread = 0;
            for (JsonObject message : s.where("messages", "userId", me(r))) {
                if (!"true".equals(text(message, "isRead"))) {
                    unread++;
                }
            }
            return unread;
        });

        // 0: no any-time ask yet (the doctors to ask), 1: one going on (its chat), 2: only ended
        // ones (the history).
        b.get(H + "consultation/getDoctorAskHistory", true, r -> {
            int state = 0;
            for (JsonObject order : s.where("askOrders", "userId", me(r))) {
                if ("PAID".equals(text(order, "orderStatus"))) {
                    state = AskPaths.finished(order) && state != 1 ? 2 : 1;
                }
            }
            return state;
        });

        // ---- search keys ----
        b.get(H + "search/hotKeys", true, r -> first(hotKeys(s), size(r, "pageSize", 10)));
        b.get(H + "search/historyKeys", true, r -> {
            List<String> keys = new ArrayList<>();
            for (JsonObject search : s.where("searches", "userId", me(r))) {
                if (!"true".equals(text(search, "cleared"))) {
                    keys.add(0, text(search, "key"));
                }
            }
            return first(keys, size(r, "pageSize", 10));
        });
        b.get(H + "search/clearHistoryKey", true, r -> {
            for (JsonObject search : s.where("searches", "userId", me(r))) {
                search.addProperty("cleared", true);
            }
            return null;
        });
        // Searched keys first, then the names of what the store holds, that contain the text.
        b.get(FIND + "searchAssociative", true, r -> {
            String key = r.str("name") == null ? "" : r.str("name").trim();
            if (key.isEmpty()) {
                return new ArrayList<>();
            }
            Set<String> words = new LinkedHashSet<>(hotKeys(s));
            for (String[] type : new String[][]{{"doctors", "name"}, {"hospitals", "name"}, {"communityTopics", "title"},
                    {"authorityInfos", "title"}}) {
                for (JsonObject object : s.all(type[0])) {
                    words.add(text(object, type[1]));
                }
            }
            words.removeIf(word -> word == null || !word.contains(key));
            return first(new ArrayList<>(words), 10);
        });

        // ---- results ----
        // All kinds at once, three of each, in the order SearchResultAllFragment reads them.
        b.get(FIND + "name", true, r -> {
            String key = searched(s, r, "name");
            List<JsonObject> all = new ArrayList<>();
            for (List<JsonObject> hits : Arrays.asList(hospitals(s, key), doctors(s, key, false), infos(s, key),
                    topics(s, key), posts(s, key, me(r)))) {
                all.add(page(hits, 0, 3));
            }
            return all;
        });
        b.get(FIND + "findDoctor", true, r -> page(doctors(s, searched(s, r, "name"), false), r));
        // The doctors that take picture-and-text consultations.
        b.get(FIND + "findImageDoctor", true, r -> page(doctors(s, searched(s, r, "name"), true), r));
        b.get(FIND + "findHospital", true, r -> page(hospitals(s, searched(s, r, "name")), r));
        b.get(FIND + "findContentPost", true, r -> page(posts(s, searched(s, r, "name"), me(r)), r));
        // Without the items the user marked not interested (the cost screens' suggestions drop them).
        b.get(FIND + "findInfoItem", true, r -> {
            List<JsonObject> hits = infos(s, searched(s, r, "name"));
            hits.removeIf(hit -> CommunityPaths.has(s, "infoUninterests", "userId", me(r), "infoId", num(hit, "id")));
            return page(hits, r);
        });
        b.get(FIND + "findPost", true, r -> page(topics(s, searched(s, r, "name")), r));

        b.get(H + "search/user", true, r -> {
            String key = searched(s, r, "key");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : s.all("users")) {
                if (has(key, text(user, "nickName"))) {
                    JsonObject bean = copy(user, new JsonObject(), "nickName", "avatarUrl");
                    bean.add("userId", user.get("id"));
                    found.add(bean);
                }
            }
            return Backend.page(found, r);
        });
        b.get(H + "search/group", true, r -> {
            String key = searched(s, r, "key");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject group : s.all("groups")) {
                if (has(key, text(group, "name"))) {
                    List<JsonObject> members = s.where("groupMembers", "groupId", num(group, "id"));
                    JsonObject bean = copy(group, new JsonObject(), "id", "name");
                    bean.add("avatarUrl", group.get("avatar"));
                    bean.addProperty("isJoin", members.stream().anyMatch(m -> num(m, "userId") == me(r)));
                    bean.addProperty("members", members.size());
                    found.add(bean);
                }
            }
            return Backend.page(found, r);
        });
    }

    private static int size(Request r, String name, int absent) {
        try {
            return r.str(name) == null ? absent : Integer.parseInt(r.str(name).trim());
        } catch (NumberFormatException e) {
            throw new Backend.Fail(ARGUMENT_ERROR, "参数有误");
        }
    }

    private static <T> List<T> first(List<T> list, int size) {
        return new ArrayList<>(list.subList(0, Math.max(0, Math.min(list.size(), size))));
    }

    /** A feed row (ListMainBean) of the content type around its data. */
    private static JsonObject row(int contentType, JsonObject data) {
        JsonObject row = new JsonObject();
        row.addProperty("contentType", contentType);
        row.add("data", data);
        return row;
    }

    /** The searched keys, the most searched first. */
    private static List<String> hotKeys(Store s) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject search : s.all("searches")) {
            counts.merge(text(search, "key"), search.get("count").getAsInt(), Integer::sum);
        }
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort(Comparator.comparingInt(key -> -counts.get(key)));
        return keys;
    }

    /** The key the request searches for, kept as the user's latest search. */
    private static String searched(Store s, Request r, String field) {
        String key = r.need(field);
        JsonObject search = null;
        for (JsonObject old : s.where("searches", "userId", me(r))) {
            if (key.equals(text(old, "key"))) {
                search = old;
                s.remove("searches", old);
            }
        }
        if (search == null) {
            search = new JsonObject();
            search.addProperty("userId", me(r));
            search.addProperty("key", key);
            search.addProperty("count", 0);
        }
        search.addProperty("count", search.get("count").getAsInt() + 1);
        search.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        search.addProperty("cleared", false);
        s.add("searches", search);
        return key;
    }

    /** Whether one of the texts contains the key. */
    private static boolean has(String key, String... texts) {
        for (String text : texts) {
            if (text != null && text.toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** A search hit of the index around the object's fields (ContentBean and ContentBean2 read them). */
    private static JsonObject hit(String index, JsonObject from, JsonObject content) {
        content.add("id", from.get("id"));
        // ContentBean reads its avatar from "avatarurl", ContentBean2 from "avatarUrl".
        content.add("avatarurl", content.get("avatarUrl"));
        JsonObject hit = new JsonObject();
        hit.addProperty("index", index);
        hit.add("id", from.get("id"));
        hit.addProperty("score", 1.0);
        hit.add("content", content);
        return hit;
    }

    private static List<JsonObject> doctors(Store s, String key, boolean open) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject doctor : s.all("doctors")) {
            JsonObject hospital = s.get("hospitals", num(doctor, "hospitalId"));
            JsonObject department = s.get("departments", num(doctor, "departmentId"));
            String hospitalName = hospital == null ? "" : text(hospital, "name");
            if ((!open || "true".equals(text(doctor, "isInterrOpen")))
                    && has(key, text(doctor, "name"), text(doctor, "goodat"), hospitalName, department == null ? null : text(department, "name"))) {
                JsonObject content = copy(doctor, new JsonObject(), "name", "title", "goodat", "description", "score",
                        "avatarUrl", "hospitalId", "userId");
                content.add("hospDepartmentId", doctor.get("departmentId"));
                content.addProperty("hospital", hospitalName);
                hits.add(hit("doctor", doctor, content));
            }
        }
        return hits;
    }

    private static List<JsonObject> hospitals(Store s, String key) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject hospital : s.all("hospitals")) {
            if (has(key, text(hospital, "name"), text(hospital, "label"), text(hospital, "province"), text(hospital, "city"),
                    text(hospital, "address"), text(hospital, "introduction"))) {
                hits.add(hit("hospital", hospital, copy(hospital, new JsonObject(), "name", "label", "introduction",
                        "avatarUrl", "address", "province", "city", "score")));
            }
        }
        return hits;
    }

    private static List<JsonObject> infos(Store s, String key) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject info : s.all("authorityInfos")) {
            if (has(key, text(info, "title"), text(info, "summary"))) {
                JsonObject content = copy(info, new JsonObject(), "title", "summary", "avatarUrl");
                content.add("avatar", info.get("avatarUrl"));
                content.add("doctorname", info.get("doctorName"));
                content.add("doctortitle", info.get("doctorTitle"));
                content.add("doctorunit", info.get("doctorUnit"));
                hits.add(hit("infoitem", info, content));
            }
        }
        return hits;
    }

    /** Topics, the hottest first; content is the topic's title, as TopicDetailActivity takes it. */
    private static List<JsonObject> topics(Store s, String key) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject topic : CommunityPaths.byHeat(s, s.all("communityTopics"))) {
            if (has(key.replace("#", ""), text(topic, "title").replace("#", ""))) {
                JsonObject content = new JsonObject();
                content.add("content", topic.get("title"));
                hits.add(hit("post", topic, content));
            }
        }
        return hits;
    }

    /** The posts the user's feed would show, newest first. */
    private static List<JsonObject> posts(Store s, String key, long me) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject post : CommunityPaths.newest(s.all("posts"))) {
            if (CommunityPaths.inFeed(s, post, me) && has(key, text(post, "summary"))) {
                JsonObject author = s.get("users", num(post, "userId"));
                JsonObject content = copy(post, new JsonObject(), "summary", "visitNum");
                content.add("visitnum", post.get("visitNum"));
                content.add("createdtime", post.get("date"));
                content.add("nickname", author.get("nickName"));
                content.add("avatar", author.get("avatarUrl"));
                hits.add(hit("contentpost", post, content));
            }
        }
        return hits;
    }

    /** One page (page and size, from 0) of the hits, as SearchResultAllNewBean reads it. */
    private static JsonObject page(List<JsonObject> hits, Request r) {
        return page(hits, size(r, "page", 0), size(r, "size", 10));
    }

    static JsonObject page(List<JsonObject> hits, int page, int size) {
        int from = Math.min(hits.size(), Math.max(0, page) * Math.max(1, size));
        List<JsonObject> content = from >= hits.size() ? Collections.emptyList() : hits.subList(from, Math.min(hits.size(), from + size));
        JsonArray list = new JsonArray();
        content.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("content", list);
        data.addProperty("totalElements", hits.size());
        data.addProperty("totalPages", (hits.size() + size - 1) / Math.max(1, size));
        data.addProperty("number", page);
        data.addProperty("size", size);
        data.addProperty("numberOfElements", list.size());
        data.addProperty("first", page == 0);
        data.addProperty("last", from + size >= hits.size());
        data.addProperty("empty", list.size() == 0);
        return data;
    }
}
