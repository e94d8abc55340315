package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.id;
import static backend.Backend.me;
import static backend.Backend.now;
import static backend.Backend.num;
import static backend.Backend.own;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * Paths of profile, my lists, messages, feedback and about: my counts and
 * membership, my base info, notice and privacy settings, the fans, follows and black lists, my
 * comments, likes, collections and browses, the message centre and feedback. They read the other
 * areas' types: "users" (preferences hold the settings), "follows", "blocks", "posts",
 * "postComments", "postLikes", "commentLikes", "postCollects" (CommunityPaths), "doctorCollects"
 * (DoctorPaths), "infoCollects" {userId, infoId} over "authorityInfos" (the Q&A area's),
 * "collects" {userId, contentType 12, contentId} over "drugs" (the mall's), "trialCollects"
 * {userId, trialId} over "clinicalTrials" (the trials area's), "consultOrders".
 * Stored types: "messages" (HomePaths'): userId (who gets it), msgType (COMMENT, LIKED, SYSTEM,
 * IMAGE_TEXT_ASK, ...), sendUserId, title, content, sendDate, isRead, sourceId (the comment, the
 * post liked or the order); "browses": userId, contentType (1 a post, 3 a Q&A item), contentId,
 * date; "members": userId, type, finishTime; "feedbacks": userId, advise, picUrls, contract, date.
 */
final class MePaths {

    private static final String U = LIANS + "/v1/api/patientApp/user/";
    private static final String M = LIANS + "/v1/api/patientApp/message/";
    /** The settings that user/setting/{id} switches, by id (MessageSettingActivity 1-6, PrivacyActivity 7). */
    private static final List<String> SETTINGS = Arrays.asList("messageOn", "newsNotify", "atNotify", "commentNotify",
            "likeNotify", "fansNotify", "recommand");
    /** The rows the message centre always shows; others only when the user has such messages. */
    private static final List<String> TYPES = Arrays.asList("IMAGE_TEXT_ASK", "SYSTEM", "COMMENT", "LIKED", "GROUP", "ANY_TIME_ASK");

    private MePaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        b.get(U + "numbers", true, r -> {
            long me = me(r);
            int likes = 0;
            for (JsonObject post : s.where("posts", "userId", me)) {
                likes += s.where("postLikes", "postId", num(post, "id")).size();
            }
            for (JsonObject comment : s.where("postComments", "userId", me)) {
                likes += s.where("commentLikes", "commentId", num(comment, "id")).size();
            }
            JsonObject numbers = new JsonObject();
            numbers.addProperty("myFollowNum", s.where("follows", "userId", me).size());
            numbers.addProperty("myFansNum", s.where("follows", "followUserId", me).size());
            numbers.addProperty("myLikeNum", likes);
            return numbers;
        });

        // The birthday as the screen edits it: year and month.
        b.get(U + "myBaseInfo", true, r -> {
            JsonObject info = copy(r.mUser, new JsonObject(), "gender", "nickName", "avatarUrl", "province", "city");
            String birthday = text(r.mUser, "birthday");
            info.addProperty("birthDay", birthday == null || birthday.length() < 7 ? birthday : birthday.substring(0, 7));
            info.add("introduce", r.mUser.get("intro"));
            return info;
        });

        b.post(U + "changeMyBaseInfo", true, r -> {
            String nickName = r.str("nickName") == null ? "" : r.str("nickName").trim();
            if (nickName.isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请输入昵称");
            }
            JsonObject user = r.mUser;
            user.addProperty("nickName", nickName);
            user.addProperty("avatarUrl", r.str("avatarUrl") == null ? "" : r.str("avatarUrl"));
            user.addProperty("gender", r.str("gender"));
            user.addProperty("birthday", r.str("birthDay"));
            user.addProperty("province", r.str("province"));
            JsonObject area = s.find("areas", "name", r.str("province"));
            user.addProperty("provinceCode", area == null ? null : text(area, "code"));
            user.addProperty("city", r.str("city"));
            user.addProperty("intro", r.str("introduce"));
            return null;
        });

        b.get(U + "noticeSettings", true, r -> {
            JsonObject preferences = r.mUser.getAsJsonObject("preferences");
            JsonObject settings = new JsonObject();
            String[] names = {"enableAllNotice", "enableInformation", "enableAt", "enableComment", "enableLike", "enableFans"};
            for (int i = 0; i < names.length; i++) {
                settings.addProperty(names[i], "true".equals(text(preferences, SETTINGS.get(i))));
            }
            return settings;
        });

        b.get(U + "setting/", true, r -> {
            int index = (int) id(r.mTail) - 1;
            String enable = r.need("enable");
            if (index < 0 || index >= SETTINGS.size() || !enable.matches("true|false")) {
                throw new Backend.Fail(ARGUMENT_ERROR, "设置项有误");
            }
            r.mUser.getAsJsonObject("preferences").addProperty(SETTINGS.get(index), Boolean.parseBoolean(enable));
            return null;
        });

        b.get(U + "privacySettings", true, r -> {
            JsonObject preferences = r.mUser.getAsJsonObject("preferences");
            JsonObject settings = new JsonObject();
            settings.addProperty("whoCanViewMyFollows", num(preferences, "viewMyRelatiohship"));
            settings.addProperty("enableRecommendation", "true".equals(text(preferences, "recommand")));
            return settings;
        });

        // 0 everybody, 1 only me, 2 the users I follow, 3 my fans.
        b.get(U + "setWhoCanViewMyFollows/", true, r -> {
            long who = id(r.mTail);
            if (who < 0 || who > 3) {
                throw new Backend.Fail(ARGUMENT_ERROR, "设置项有误");
            }
            r.mUser.getAsJsonObject("preferences").addProperty("viewMyRelatiohship", who);
            return null;
        });

        // ---- people ----
        b.get(U + "fans", true, r -> people(s, r, "followUserId", "userId"));
        b.get(U + "follows", true, r -> people(s, r, "userId", "followUserId"));
        b.get(U + "blacklist", true, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject block : s.where("blocks", "userId", me(r))) {
                JsonObject user = s.get("users", num(block, "blockUserId"));
                if (user != null) {
                    found.add(person(user));
                }
            }
            return Backend.page(found, r);
        });

        // ---- my comments, likes, collections and browses ----
        b.get(U + "comments", true, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject comment : newest(s.where("postComments", "userId", me(r)))) {
                JsonObject post = s.get("posts", num(comment, "postId"));
                JsonObject bean = copy(comment, new JsonObject(), "id", "userId", "date");
                bean.add("comment", comment.get("content"));
                copy(r.mUser, bean, "nickName", "avatarUrl", "levelType");
                bean.addProperty("commentType", num(comment, "parentId") == 0 ? 1 : 2);
                bean.add("sourceId", comment.get("postId"));
                if (post != null) {
                    JsonObject author = user(s, num(post, "userId"));
                    bean.add("sourceContentType", post.get("contentType"));
                    bean.add("sourceTitle", post.get("title"));
                    bean.add("sourceSummary", post.get("summary"));
                    bean.add("sourceUserId", post.get("userId"));
                    bean.add("sourceNickName", author.get("nickName"));
                    bean.addProperty("sourceIsMe", num(post, "userId") == me(r));
                }
                JsonObject parent = s.get("postComments", num(comment, "parentId"));
                if (parent != null) {
                    bean.add("replyCommentId", parent.get("id"));
                    bean.add("replyUserId", parent.get("userId"));
                    bean.add("replyNickName", user(s, num(parent, "userId")).get("nickName"));
                    bean.add("replyContent", parent.get("content"));
                }
                found.add(bean);
            }
            return Backend.page(found, r);
        });

        b.get(U + "likes", true, r -> posts(s, r, "postLikes"));
        b.get(U + "collectPosts", true, r -> posts(s, r, "postCollects"));

        b.get(U + "collectExperts", true, r -> collected(s, r, s.where("doctorCollects", "userId", me(r)), collect -> {
            JsonObject doctor = s.get("doctors", num(collect, "doctorId"));
            if (doctor == null) {
                return null;
            }
            JsonObject bean = copy(collect, new JsonObject(), "id");
            bean.add("expertId", doctor.get("id"));
            bean.add("expertName", doctor.get("name"));
            copy(doctor, bean, "avatarUrl", "title");
            bean.add("intro", doctor.get("description"));
            JsonArray tags = new JsonArray();
            String goodat = text(doctor, "goodat");
            for (String tag : goodat == null || goodat.isEmpty() ? new String[0] : goodat.split(",")) {
                tags.add(tag);
            }
            bean.add("diseaseTagList", tags);
            bean.add("hospital", name(s, "hospitals", doctor, "hospitalId"));
            bean.add("department", name(s, "departments", doctor, "departmentId"));
            return bean;
        }));

        b.get(U + "collectAuthorityQAs", true, r -> collected(s, r, s.where("infoCollects", "userId", me(r)), collect -> {
            JsonObject info = s.get("authorityInfos", num(collect, "infoId"));
            if (info == null) {
                return null;
            }
            JsonObject bean = copy(collect, new JsonObject(), "id");
            bean.add("qaid", info.get("id"));
            bean.add("question", info.get("title"));
            copy(info, bean, "summary", "doctorName", "doctorTitle", "avatarUrl", "isOriginal", "contentType");
            bean.add("doctorHospital", info.get("doctorUnit"));
            return bean;
        }));

        b.get(U + "collectClinical", true, r -> collected(s, r, s.where("trialCollects", "userId", me(r)), collect -> {
            JsonObject trial = s.get("clinicalTrials", num(collect, "trialId"));
            if (trial == null) {
                return null;
            }
            JsonObject bean = copy(trial, copy(collect, new JsonObject(), "id"), "title", "diseaseName", "indication", "drug", "treatment");
            bean.add("clinicalId", trial.get("id"));
            return bean;
        }));

        // MallCollectionBean: the drugs collected (contentType 12).
        b.get(U + "collectJMDrugs", true, r -> {
            List<JsonObject> drugs = new ArrayList<>();
            for (JsonObject collect : s.where("collects", "userId", me(r))) {
                if ("12".equals(text(collect, "contentType"))) {
                    drugs.add(collect);
                }
            }
            JsonArray list = new JsonArray();
            collected(s, r, drugs, collect -> {
                JsonObject drug = s.get("drugs", num(collect, "contentId"));
                if (drug == null) {
                    return null;
                }
                JsonObject bean = copy(drug, copy(collect, new JsonObject(), "id"), "price", "picUrl");
                bean.add("drugId", drug.get("id"));
                bean.add("drugName", drug.get("shopName"));
                bean.add("norms", drug.get("shopType"));
                return bean;
            }).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        b.get(U + "browses", true, r -> {
            long me = me(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject browse : newest(s.where("browses", "userId", me))) {
                JsonObject bean = null;
                if (num(browse, "contentType") == 1) {
                    JsonObject post = s.get("posts", num(browse, "contentId"));
                    bean = post == null || !CommunityPaths.inFeed(s, post, me) ? null : CommunityPaths.item(s, post, me);
                } else {
                    JsonObject info = s.get("authorityInfos", num(browse, "contentId"));
                    if (info != null) {
                        bean = copy(info, new JsonObject(), "title", "summary", "avatarUrl", "doctorTitle", "isOriginal");
                        bean.add("description", info.get("summary"));
                        bean.add("nickName", info.get("doctorName"));
                        bean.add("hospitalName", info.get("doctorUnit"));
                        bean.add("userTitle", info.get("doctorTitle"));
                    }
                }
                if (bean != null) {
                    bean.add("id", browse.get("id"));
                    bean.add("contentId", browse.get("contentId"));
                    bean.add("contentType", browse.get("contentType"));
                    bean.add("date", browse.get("date"));
                    found.add(bean);
                }
            }
            return Backend.page(found, r);
        });

        b.delete(U + "browse/", true, r -> {
            JsonObject browse = own(s, "browses", r.mTail, r.mUser, "浏览记录不存在");
            s.remove("browses", browse);
            return null;
        });

        // ---- messages ----
        b.get(M + "getList", true, r -> {
            JsonArray rows = new JsonArray();
            for (String type : TYPES) {
                List<JsonObject> messages = messages(s, me(r), type);
                if (messages.isEmpty() && TYPES.indexOf(type) >= 4) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("msgType", type);
                row.addProperty("noReadNum", messages.stream().filter(m -> !"true".equals(text(m, "isRead"))).count());
                if (!messages.isEmpty()) {
                    JsonObject latest = messages.get(0);
                    JsonObject sender = s.get("users", num(latest, "sendUserId"));
                    row.add("id", latest.get("id"));
                    row.addProperty("content", (sender == null ? "" : text(sender, "nickName") + " ") + text(latest, "title"));
                    row.add("sendDate", latest.get("sendDate"));
                    row.add("createDate", latest.get("sendDate"));
                }
                rows.add(row);
            }
            return rows;
        });

        // The messages of the type, newest first; reading them marks them read.
        b.get(M + "getListByType", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject message : messages(s, me(r), r.need("commonMsgTypeEnum"))) {
                JsonObject bean = message(s, message, r.mUser);
                if (bean != null) {
                    list.add(bean);
                }
                message.addProperty("isRead", true);
            }
            return list;
        });

        // The number of messages it marked read.
        b.post(M + "cleanNoReadMsg", true, r -> {
            int cleared = 0;
            for (JsonObject message : s.where("messages", "userId", me(r))) {
                if (!"true".equals(text(message, "isRead"))) {
                    message.addProperty("isRead", true);
                    cleared++;
                }
            }
            return cleared;
        });

        // Posts of others that name me ("@" and my nickname), newest first.
        b.get(M + "atMes", true, r -> {
            long me = me(r);
            String at = "@" + text(r.mUser, "nickName");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : CommunityPaths.newest(s.all("posts"))) {
                if (num(post, "userId") != me && String.valueOf(text(post, "summary")).contains(at) && CommunityPaths.inFeed(s, post, me)) {
                    JsonObject bean = CommunityPaths.item(s, post, me);
                    copy(user(s, num(post, "userId")), bean, "levelType");
                    bean.addProperty("isMe", false);
                    // The quote under the row: what was forwarded, else the text that names me.
                    if (!bean.has("sourceNickName")) {
                        bean.add("sourceNickName", r.mUser.get("nickName"));
                        bean.add("sourceTitle", post.get("summary"));
                    } else if (!bean.has("sourceTitle") || bean.get("sourceTitle").isJsonNull()) {
                        bean.add("sourceTitle", bean.get("sourceSummary"));
                    }
                    found.add(bean);
                }
            }
            return Backend.page(found, r);
        });

        // ---- feedback (also from the log-in screens: no token needed) ----
        b.post(LIANS + "/v1/api/patientApp/home/feedback", false, r -> {
            String advise = r.str("advise") == null ? "" : r.str("advise").trim();
            if (advise.isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请输入意见或建议描述");
            }
            JsonObject feedback = new JsonObject();
            if (r.mUser != null) {
                feedback.add("userId", r.mUser.get("id"));
            }
            feedback.addProperty("advise", advise);
            JsonElement pictures = r.json("picUrls");
            feedback.add("picUrls", pictures == null || pictures.isJsonNull() ? new JsonArray() : pictures);
            feedback.addProperty("contract", r.str("contract"));
            feedback.addProperty("date", now());
            s.add("feedbacks", feedback);
            return null;
        });
    }

    /** Keeps a message for the user to, unless he sent it himself (CommunityPaths calls this). */
    static void notify(Store s, long to, long from, String type, long sourceId, String title, String content) {
        if (to == from || to == 0) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("userId", to);
        message.addProperty("msgType", type);
        message.addProperty("sendUserId", from);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("sendDate", now());
        message.addProperty("isRead", false);
        message.addProperty("sourceId", sourceId);
        s.add("messages", message);
    }

    /** Keeps the user's latest browse of the content (CommunityPaths calls this for a post). */
    static void browse(Store s, long me, int contentType, long contentId) {
        for (JsonObject old : s.where("browses", "userId", me)) {
            if (num(old, "contentType") == contentType && num(old, "contentId") == contentId) {
                s.remove("browses", old);
            }
        }
        JsonObject browse = new JsonObject();
        browse.addProperty("userId", me);
        browse.addProperty("contentType", contentType);
        browse.addProperty("contentId", contentId);
        browse.addProperty("date", now());
        s.add("browses", browse);
    }

    private static JsonObject user(Store s, long id) {
        JsonObject user = s.get("users", id);
        return user == null ? new JsonObject() : user;
    }

    /** Objects by id, the newest (highest id) first. */
    private static List<JsonObject> newest(List<JsonObject> objects) {
        objects.sort(Comparator.comparingLong(object -> -num(object, "id")));
        return objects;
    }

    private static JsonElement name(Store s, String type, JsonObject from, String field) {
        JsonObject object = s.get(type, num(from, field));
        return object == null ? null : object.get("name");
    }

    /** MyFollowsEntity of a user. */
    private static JsonObject person(JsonObject user) {
        JsonObject bean = copy(user, new JsonObject(), "nickName", "avatarUrl");
        bean.add("userId", user.get("id"));
        bean.add("avatarUser", user.get("avatarUrl"));
        bean.addProperty("lighthouseId", text(user, "id"));
        return bean;
    }

    /** Whether the owner's setting (0 all, 1 only him, 2 whom he follows, 3 his fans) lets me see his fans and follows. */
    static boolean mayView(Store s, JsonObject owner, long me) {
        long id = num(owner, "id");
        long view = num(owner.getAsJsonObject("preferences"), "viewMyRelatiohship");
        return id == me || view == 0 || view == 2 && CommunityPaths.has(s, "follows", "userId", id, "followUserId", me)
                || view == 3 && CommunityPaths.has(s, "follows", "userId", me, "followUserId", id);
    }

    /**
     * The fans (follows whose followUserId is the user) or follows (whose userId is) of the user
     * asked for; another user's only as far as his privacy setting lets the caller see them.
     */
    private static List<JsonObject> people(Store s, Request r, String whose, String other) {
        long me = me(r);
        JsonObject owner = s.get("users", r.str("userId") == null ? me : id(r.str("userId")));
        if (owner == null) {
            throw new Backend.Fail(FAIL, "用户不存在");
        }
        long id = num(owner, "id");
        if (!mayView(s, owner, me)) {
            throw new Backend.Fail(FAIL, "对方设置了隐私，暂不能查看");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject follow : newest(s.where("follows", whose, id))) {
            JsonObject user = s.get("users", num(follow, other));
            if (user != null) {
                found.add(person(user));
            }
        }
        return Backend.page(found, r);
    }

    /** The posts the user liked or collected (pairs of the type), newest first, as LikeMesEntity (id: the post's). */
    private static List<JsonObject> posts(Store s, Request r, String type) {
        long me = me(r);
        return collected(s, r, s.where(type, "userId", me), pair -> {
            JsonObject post = s.get("posts", num(pair, "postId"));
            if (post == null || !CommunityPaths.inFeed(s, post, me)) {
                return null;
            }
            JsonObject bean = CommunityPaths.item(s, post, me);
            bean.add("contentId", post.get("id"));
            return bean;
        });
    }

    /** One page of the collected things, newest first; those gone since (null) are left out. */
    private static List<JsonObject> collected(Store s, Request r, List<JsonObject> pairs, Function<JsonObject, JsonObject> bean) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject pair : newest(pairs)) {
            JsonObject made = bean.apply(pair);
            if (made != null) {
                found.add(made);
            }
        }
        return Backend.page(found, r);
    }

    private static List<JsonObject> messages(Store s, long me, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : s.where("messages", "userId", me)) {
            if (type.equals(text(message, "msgType"))) {
                found.add(message);
            }
        }
        found.sort(Comparator.comparing((JsonObject m) -> String.valueOf(text(m, "sendDate"))).reversed());
        return found;
    }

    /**
     * MessageCommentEntity of a message: a comment with the post and, for a reply, the comment
     * replied to (contentDTOS); a like with the post; an order's message with its state. A
     * comment since deleted is left out (null).
     */
    private static JsonObject message(Store s, JsonObject message, JsonObject me) {
        JsonObject bean = copy(message, new JsonObject(), "id", "msgType", "sendUserId", "sourceId", "title", "content", "sendDate");
        JsonObject sender = user(s, num(message, "sendUserId"));
        bean.add("nickName", sender.get("nickName"));
        bean.add("avatar", sender.get("avatarUrl"));
        bean.add("myName", me.get("nickName"));
        if (text(message, "content") == null || text(message, "content").isEmpty()) {
            bean.add("content", message.get("title"));
        }
        JsonArray contents = new JsonArray();
        String type = text(message, "msgType");
        if ("COMMENT".equals(type)) {
            JsonObject comment = s.get("postComments", num(message, "sourceId"));
            JsonObject post = comment == null ? null : s.get("posts", num(comment, "postId"));
            if (post == null) {
                return null;
            }
            bean.add("content", comment.get("content"));
            contents.add(content(s, post.get("id"), post, "summary"));
            JsonObject parent = s.get("postComments", num(comment, "parentId"));
            if (parent != null) {
                contents.add(content(s, parent.get("id"), parent, "content"));
            }
        } else if ("LIKED".equals(type)) {
            JsonObject post = s.get("posts", num(message, "sourceId"));
            if (post != null) {
                contents.add(content(s, post.get("id"), post, "summary"));
            }
        } else if ("IMAGE_TEXT_ASK".equals(type)) {
            JsonObject order = s.get("consultOrders", num(message, "sourceId"));
            if (order != null) {
                JsonObject doctor = s.get("doctors", num(order, "doctorId"));
                if (doctor != null) {
                    bean.add("nickName", doctor.get("name"));
                    bean.add("avatar", doctor.get("avatarUrl"));
                }
                bean.add("picTextInfoStatus", order.get("picTextInfoStatus"));
                bean.add("status", order.get("orderStatus"));
                bean.add("doctorId", order.get("doctorId"));
            }
        }
        bean.add("contentDTOS", contents);
        return bean;
    }

    /** ContentDTOSBean: what a message quotes, with its author. */
    private static JsonObject content(Store s, JsonElement id, JsonObject from, String summary) {
        JsonObject bean = new JsonObject();
        bean.add("id", id);
        bean.add("userId", from.get("userId"));
        bean.add("nickName", user(s, num(from, "userId")).get("nickName"));
        bean.add("summary", from.get(summary));
        return bean;
    }
}
