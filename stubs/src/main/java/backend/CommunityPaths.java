package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.existing;
import static backend.Backend.id;
import static backend.Backend.me;
import static backend.Backend.now;
import static backend.Backend.num;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths of the community jobs: the feed, topics, a post with its comments and replies, likes,
 * collections, follows, blocks, "not interested", reports, publishing (posts, forwards, the draft),
 * a user's posts and the special topics' lists. Stored types:
 * "communityTopics": id, title ("#...#", as the app links topics in a post's text), catalogName,
 * intro, isOfficial, avatarUrl, visitNum;
 * "posts": id, userId, summary, title, contentType, coverUrl (comma-separated picture paths),
 * isPrivate, topicIds, postInfo ([{rowId, content, refurl}]), date, visitNum, and for a forward
 * shareId (the post forwarded), sourceId (the first post of the chain) and shareContentType;
 * "postComments": id, postId, userId, parentId (0 on the post, else the comment replied to),
 * content, date; "postLikes" {userId, postId}; "commentLikes" {userId, commentId};
 * "postCollects" {userId, postId}; "uninterests" {userId, postId}; "postDrafts" {userId,
 * description, coverUrl}; "complaints" (ReportEntity's fields with reporterId and date);
 * "follows" {userId, followUserId} and "blocks" {userId, blockUserId} as AccountPaths counts them;
 * "specialTopics" {id, title, coverUrl, infoTypeId, infoIds} over "authorityInfos" (the Q&A
 * items, RecommendInfoEntity's fields) and "infoUninterests" {userId, infoId}.
 */
final class CommunityPaths {

    private static final String C = LIANS + "/v1/api/patientApp/community/";
    /** A topic in a post's text, as ContentUtil.getTopicTitle finds it. */
    private static final Pattern TOPIC = Pattern.compile("#(.*?)#");

    private CommunityPaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // The feed, newest first, without others' private posts, blocked authors and posts marked
        // not interested.
        b.get(C + "posts", true, r -> {
            long me = me(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : newest(s.all("posts"))) {
                if (inFeed(s, post, me)) {
                    found.add(post);
                }
            }
            return list(s, found, r, me);
        });

        b.get(C + "postDetail", true, r -> {
            long me = me(r);
            JsonObject post = seen(s, r.need("id"), me);
            post.addProperty("visitNum", num(post, "visitNum") + 1);
            MePaths.browse(s, me, 1, num(post, "id"));
            return item(s, post, me);
        });

        // A user's page: that user's posts that the caller may see, newest first.
        b.get(LIANS + "/v1/api/patientApp/user/posts", true, r -> {
            long me = me(r);
            long userId = id(r.need("userId"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : newest(s.where("posts", "userId", userId))) {
                if (visible(s, post, me)) {
                    found.add(post);
                }
            }
            return list(s, found, r, me).get("list");
        });

        // Publishing: a post, a forward (shareId) or, with isDraft, the user's one draft.
        b.post(C + "addContentPost", true, r -> {
            long me = me(r);
            String summary = r.str("summary") == null ? "" : r.str("summary").trim();
            List<String> pictures = new ArrayList<>();
            JsonArray infos = new JsonArray();
            JsonElement postInfo = r.json("postInfo");
            if (postInfo != null && postInfo.isJsonArray()) {
                for (JsonElement element : postInfo.getAsJsonArray()) {
                    JsonObject info = copy(element.getAsJsonObject(), new JsonObject(), "rowId", "content", "refurl");
                    if (text(info, "refurl") != null && !text(info, "refurl").isEmpty()) {
                        pictures.add(text(info, "refurl"));
                    }
                    infos.add(info);
                }
            }
            if (summary.isEmpty() && pictures.isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请输入帖子内容");
            }
            String cover = r.str("coverUrl") != null && !r.str("coverUrl").isEmpty() ? r.str("coverUrl") : String.join(",", pictures);
            JsonObject draft = s.find("postDrafts", "userId", me);
            if ("true".equals(r.str("isDraft"))) {
                if (draft == null) {
                    draft = new JsonObject();
                    draft.addProperty("userId", me);
                    s.add("postDrafts", draft);
                }
                draft.addProperty("description", summary);
                draft.addProperty("coverUrl", cover);
                return null;
            }
            JsonObject post = new JsonObject();
            post.addProperty("userId", me);
            post.addProperty("summary", summary);
            post.addProperty("contentType", r.str("contentType") == null ? 1 : id(r.str("contentType")));
            post.addProperty("coverUrl", cover);
            post.addProperty("isPrivate", "true".equals(r.str("isPrivate")));
            post.add("postInfo", infos);
            long shareId = r.str("shareId") == null ? 0 : id(r.str("shareId"));
            if (shareId != 0) {
                JsonObject shared = seen(s, String.valueOf(shareId), me);
                post.addProperty("shareId", shareId);
                post.addProperty("sourceId", shared.has("sourceId") ? num(shared, "sourceId") : shareId);
                post.addProperty("shareContentType", r.str("sharedContentType") == null ? 0 : id(r.str("sharedContentType")));
            } else if (draft != null) {
                s.remove("postDrafts", draft);
            }
            // Topics: those the app names by id, and those whose title the text carries.
            JsonArray topicIds = new JsonArray();
            JsonElement named = r.json("topicIds");
            if (named != null && named.isJsonArray()) {
                for (JsonElement topicId : named.getAsJsonArray()) {
                    if (s.get("communityTopics", topicId.getAsLong()) != null && !topicIds.contains(topicId)) {
                        topicIds.add(topicId);
                    }
                }
            }
            Matcher m = TOPIC.matcher(summary);
            while (m.find()) {
                JsonObject topic = s.find("communityTopics", "title", m.group());
                if (topic != null && !topicIds.contains(topic.get("id"))) {
                    topicIds.add(topic.get("id"));
                }
            }
            post.add("topicIds", topicIds);
            post.addProperty("date", now());
            post.addProperty("visitNum", 0);
            s.add("posts", post);
            return null;
        });

        b.get(C + "getdraftpost", true, r -> {
            JsonObject draft = s.find("postDrafts", "userId", me(r));
            return draft == null ? null : copy(draft, new JsonObject(), "description", "coverUrl");
        });

        b.delete(C + "post/", true, r -> {
            JsonObject post = own(s, r.mTail, me(r));
            long id = num(post, "id");
            for (JsonObject comment : s.where("postComments", "postId", id)) {
                removeComment(s, comment);
            }
            for (String type : new String[]{"postLikes", "postCollects", "uninterests"}) {
                for (JsonObject object : s.where(type, "postId", id)) {
                    s.remove(type, object);
                }
            }
            s.remove("posts", post);
            return null;
        });

        // operationType 1 makes the post private, 0 public.
        b.post(C + "setAccess", true, r -> {
            own(s, r.need("id"), me(r)).addProperty("isPrivate", "1".equals(r.need("operationType")));
            return null;
        });

        // operationType 1 likes, 0 takes the like back.
        b.post(C + "likePost", true, r -> {
            long me = me(r);
            JsonObject post = seen(s, r.need("id"), me);
            if ("1".equals(r.need("operationType")) && !has(s, "postLikes", "userId", me, "postId", num(post, "id"))) {
                MePaths.notify(s, num(post, "userId"), me, "LIKED", num(post, "id"), "赞了你的帖子", "");
            }
            toggle(s, "postLikes", "userId", me, "postId", num(post, "id"), "1".equals(r.need("operationType")));
            return null;
        });

        b.get(C + "collect/post/", true, r -> {
            long me = me(r);
            JsonObject post = seen(s, r.mTail, me);
            toggle(s, "postCollects", "userId", me, "postId", num(post, "id"), "true".equals(r.need("isCollect")));
            return null;
        });

        b.delete(C + "uninterested/", true, r -> {
            long me = me(r);
            JsonObject post = seen(s, r.mTail, me);
            toggle(s, "uninterests", "userId", me, "postId", num(post, "id"), true);
            return null;
        });

        // operationType 1 follows, 0 unfollows.
        b.get(C + "followUser/", true, r -> {
            long me = me(r);
            long userId = other(s, r.mTail, me, "不能关注自己");
            toggle(s, "follows", "userId", me, "followUserId", userId, "1".equals(r.need("operationType")));
            return null;
        });

        b.delete(C + "blockUser/", true, r -> {
            long me = me(r);
            toggle(s, "blocks", "userId", me, "blockUserId", other(s, r.mTail, me, "不能拉黑自己"), true);
            return null;
        });

        b.delete(LIANS + "/v1/api/patientApp/user/removeFromBlacklist/", true, r -> {
            long me = me(r);
            JsonObject block = find(s, "blocks", "userId", me, "blockUserId", id(r.mTail));
            if (block == null) {
                throw new Backend.Fail(FAIL, "该用户不在黑名单中");
            }
            s.remove("blocks", block);
            return null;
        });

        // Comments on a post (commentId 0) and replies to a comment (commentId its id).
        b.post(C + "commentPost", true, r -> {
            long me = me(r);
            JsonObject post = seen(s, r.need("id"), me);
            String content = r.str("comment");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请输入评论内容");
            }
            long parentId = r.str("commentId") == null ? 0 : id(r.str("commentId"));
            JsonObject parent = s.get("postComments", parentId);
            if (parentId != 0 && (parent == null || num(parent, "postId") != num(post, "id"))) {
                throw new Backend.Fail(FAIL, "评论不存在");
            }
            JsonObject comment = new JsonObject();
            comment.add("postId", post.get("id"));
            comment.addProperty("userId", me);
            comment.addProperty("parentId", parentId);
            comment.addProperty("content", content.trim());
            comment.addProperty("date", now());
            s.add("postComments", comment);
            MePaths.notify(s, num(parentId == 0 ? post : parent, "userId"), me, "COMMENT", num(comment, "id"),
                    parentId == 0 ? "评论了你的帖子" : "回复了你的评论", content.trim());
            return null;
        });

        // orderBy 1: most liked first; otherwise newest first.
        b.get(C + "comments", true, r -> {
            long me = me(r);
            JsonObject post = seen(s, r.need("id"), me);
            List<JsonObject> found = comments(s, num(post, "id"), 0, "1".equals(r.str("orderBy")));
            JsonArray list = new JsonArray();
            for (JsonObject comment : Backend.page(found, r)) {
                JsonObject bean = copy(comment, new JsonObject(), "id", "userId", "content", "date");
                copy(user(s, num(comment, "userId")), bean, "nickName", "avatarUrl", "roleId");
                likes(s, comment, bean, me);
                List<JsonObject> replies = comments(s, num(post, "id"), num(comment, "id"), false);
                bean.addProperty("commentNum", replies.size());
                bean.addProperty("isMuchReply", replies.size() > 1);
                if (!replies.isEmpty()) {
                    bean.add("reply", reply(s, replies.get(0), me));
                }
                list.add(bean);
            }
            return paged(list, found.size(), r);
        });

        b.get(C + "replys", true, r -> {
            long me = me(r);
            JsonObject comment = existing(s, "postComments", r.need("commentId"), "评论不存在");
            List<JsonObject> found = comments(s, num(comment, "postId"), num(comment, "id"), "1".equals(r.str("orderBy")));
            JsonArray list = new JsonArray();
            for (JsonObject reply : Backend.page(found, r)) {
                list.add(reply(s, reply, me));
            }
            return paged(list, found.size(), r);
        });

        b.post(C + "like/comment", true, r -> {
            JsonObject comment = existing(s, "postComments", r.need("id"), "评论不存在");
            toggle(s, "commentLikes", "userId", me(r), "commentId", num(comment, "id"), "1".equals(r.need("operationType")));
            return null;
        });

        b.delete(C + "comment/", true, r -> {
            JsonObject comment = existing(s, "postComments", r.mTail, "评论不存在");
            if (num(comment, "userId") != me(r)) {
                throw new Backend.Fail(FAIL, "只能删除自己的评论");
            }
            removeComment(s, comment);
            return null;
        });

        // Reports of posts, users and answers (ReportActivity, ReportQAActivity).
        b.post(LIANS + "/v1/api/patientApp/home/complaint", true, r -> {
            if (r.str("reasonType") == null || id(r.str("reasonType")) == 0) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请选择您想举报的类型");
            }
            JsonObject complaint = new JsonObject();
            for (String field : new String[]{"userId", "contentId", "nickName", "content", "contentType", "reason", "reasonType"}) {
                complaint.addProperty(field, r.str(field));
            }
            complaint.addProperty("reporterId", me(r));
            complaint.addProperty("date", now());
            s.add("complaints", complaint);
            return null;
        });

        // A special topic (SelectedTopicsListActivity): its items, without those marked not
        // interested.
        b.get(LIANS + "/v1/api/patientApp/authority/specialTopics/", true, r -> {
            long me = me(r);
            JsonObject special = existing(s, "specialTopics", r.mTail, "专题不存在");
            JsonArray list = new JsonArray();
            for (JsonElement infoId : special.getAsJsonArray("infoIds")) {
                JsonObject info = s.get("authorityInfos", infoId.getAsLong());
                if (info != null && !has(s, "infoUninterests", "userId", me, "infoId", infoId.getAsLong())) {
                    list.add(copy(info, new JsonObject(), "id", "title", "summary", "reference", "isOriginal", "contentType",
                            "coverUrl", "isHot", "doctorName", "doctorUnit", "doctorTitle", "avatarUrl", "labels"));
                }
            }
            return list;
        });

        b.get(LIANS + "/v1/api/patientApp/authority/uninterestedInfo/", true, r -> {
            JsonObject info = existing(s, "authorityInfos", r.mTail, "内容不存在");
            toggle(s, "infoUninterests", "userId", me(r), "infoId", num(info, "id"), true);
            return null;
        });

        // Topics: the catalogued ones for the feed's header, the hot ones by heat, a search by
        // title (all topics for an empty keyword), a topic's page and its posts.
        b.get(C + "topicCatalogs", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject topic : s.all("communityTopics")) {
                if (text(topic, "catalogName") != null) {
                    JsonObject bean = copy(topic, new JsonObject(), "id", "title", "catalogName");
                    bean.add("topic", topic.get("title"));
                    list.add(bean);
                }
            }
            return list;
        });

        b.get(C + "hotTopics", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject topic : byHeat(s, s.all("communityTopics"))) {
                if (list.size() < 10) {
                    JsonObject bean = copy(topic, new JsonObject(), "id", "title");
                    bean.add("topic", topic.get("title"));
                    bean.addProperty("heat", heat(s, topic));
                    bean.addProperty("heatNum", heat(s, topic));
                    list.add(bean);
                }
            }
            return list;
        });

        b.get(C + "searchTopics", true, r -> {
            String keyword = r.str("keyword") == null ? "" : r.str("keyword").replace("#", "").trim();
            JsonArray list = new JsonArray();
            for (JsonObject topic : byHeat(s, s.all("communityTopics"))) {
                if (text(topic, "title").contains(keyword)) {
                    JsonObject bean = copy(topic, new JsonObject(), "id", "title", "catalogName");
                    bean.addProperty("weight", heat(s, topic));
                    list.add(bean);
                }
            }
            return list;
        });

        b.get(C + "topicInfo", true, r -> {
            JsonObject topic = topic(s, r.str("topicTitle"));
            topic.addProperty("visitNum", num(topic, "visitNum") + 1);
            JsonObject info = copy(topic, new JsonObject(), "id", "intro", "isOfficial", "visitNum", "avatarUrl");
            info.add("topic", topic.get("title"));
            info.addProperty("commentNum", topicPosts(s, topic).size());
            return info;
        });

        // tab 1: most liked and commented first; 2: newest; 3: by authors the caller follows.
        b.get(C + "postsByTopic", true, r -> {
            long me = me(r);
            String tab = String.valueOf(r.str("tab"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : newest(topicPosts(s, topic(s, r.str("topicTitle"))))) {
                if (inFeed(s, post, me) && (!"3".equals(tab) || has(s, "follows", "userId", me, "followUserId", num(post, "userId")))) {
                    found.add(post);
                }
            }
            if ("1".equals(tab)) {
                found.sort(Comparator.comparingInt(post -> -(s.where("postLikes", "postId", num(post, "id")).size()
                        + s.where("postComments", "postId", num(post, "id")).size())));
            }
            return list(s, found, r, me);
        });
    }

    /** The user, or an empty object for an account that no longer exists. */
    private static JsonObject user(Store s, long id) {
        JsonObject user = s.get("users", id);
        return user == null ? new JsonObject() : user;
    }

    /** Another user's id from the path; a missing user or the caller himself fails. */
    private static long other(Store s, String tail, long me, String selfMsg) {
        long id = id(tail);
        if (s.get("users", id) == null) {
            throw new Backend.Fail(FAIL, "用户不存在");
        }
        if (id == me) {
            throw new Backend.Fail(FAIL, selfMsg);
        }
        return id;
    }

    /** The object of the type holding both values, e.g. a like of post 2 by user 1; or null. */
    private static JsonObject find(Store s, String type, String field1, long value1, String field2, long value2) {
        for (JsonObject object : s.where(type, field1, value1)) {
            if (String.valueOf(value2).equals(text(object, field2))) {
                return object;
            }
        }
        return null;
    }

    static boolean has(Store s, String type, String field1, long value1, String field2, long value2) {
        return find(s, type, field1, value1, field2, value2) != null;
    }

    /** Adds (on) or removes the pair object of the type. */
    static void toggle(Store s, String type, String field1, long value1, String field2, long value2, boolean on) {
        JsonObject found = find(s, type, field1, value1, field2, value2);
        if (on && found == null) {
            JsonObject pair = new JsonObject();
            pair.addProperty(field1, value1);
            pair.addProperty(field2, value2);
            s.add(type, pair);
        } else if (!on && found != null) {
            s.remove(type, found);
        }
    }

    /** A post whose author still exists and that is public or the caller's own. */
    private static boolean visible(Store s, JsonObject post, long me) {
        long author = num(post, "userId");
        return s.get("users", author) != null && (author == me || !"true".equals(text(post, "isPrivate")));
    }

    static boolean inFeed(Store s, JsonObject post, long me) {
        return visible(s, post, me) && !has(s, "blocks", "userId", me, "blockUserId", num(post, "userId"))
                && !has(s, "uninterests", "userId", me, "postId", num(post, "id"));
    }

    /** The post the caller may see; else FAIL. */
    private static JsonObject seen(Store s, String id, long me) {
        JsonObject post = s.get("posts", id(id));
        if (post == null || !visible(s, post, me)) {
            throw new Backend.Fail(FAIL, "帖子不存在或已删除");
        }
        return post;
    }

    /** The caller's own post; else FAIL. */
    private static JsonObject own(Store s, String id, long me) {
        JsonObject post = seen(s, id, me);
        if (num(post, "userId") != me) {
            throw new Backend.Fail(FAIL, "只能操作自己的帖子");
        }
        return post;
    }

    static List<JsonObject> newest(List<JsonObject> posts) {
        posts.sort(Comparator.comparingLong(post -> -num(post, "id")));
        return posts;
    }

    /** A paging answer (CommentsEntity and kin) around one page's list. */
    static JsonObject paged(JsonArray list, int total, Request r) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", total);
        data.addProperty("currentPage", r.str("pageIndex") == null ? 1 : id(r.str("pageIndex")));
        data.addProperty("pageSize", r.str("pageSize") == null ? 10 : id(r.str("pageSize")));
        return data;
    }

    /** RecommendsEntity: one page of posts as ListBeanX. */
    static JsonObject list(Store s, List<JsonObject> posts, Request r, long me) {
        JsonArray list = new JsonArray();
        for (JsonObject post : Backend.page(posts, r)) {
            list.add(item(s, post, me));
        }
        return paged(list, posts.size(), r);
    }

    /** A post as ListBeanX and PostDetailBean read it, for the caller me. */
    static JsonObject item(Store s, JsonObject post, long me) {
        long id = num(post, "id");
        long author = num(post, "userId");
        JsonObject item = copy(post, new JsonObject(), "id", "userId", "contentType", "title", "summary", "coverUrl",
                "date", "visitNum", "isPrivate", "shareId", "sourceId", "shareContentType");
        item.add("description", post.get("summary"));
        item.add("postInfos", post.get("postInfo"));
        copy(user(s, author), item, "nickName", "avatarUrl", "roleId");
        item.addProperty("likeNum", s.where("postLikes", "postId", id).size());
        item.addProperty("commentNum", s.where("postComments", "postId", id).size());
        item.addProperty("shareNum", s.where("posts", "shareId", id).size());
        item.addProperty("isLike", has(s, "postLikes", "userId", me, "postId", id));
        item.addProperty("isFollow", has(s, "follows", "userId", me, "followUserId", author));
        JsonObject collect = find(s, "postCollects", "userId", me, "postId", id);
        item.addProperty("isCollect", collect != null);
        if (collect != null) {
            item.add("collectId", collect.get("id"));
        }
        JsonArray topics = new JsonArray();
        for (JsonElement topicId : post.getAsJsonArray("topicIds")) {
            JsonObject topic = s.get("communityTopics", topicId.getAsLong());
            if (topic != null) {
                JsonObject bean = copy(topic, new JsonObject(), "id");
                bean.add("topic", topic.get("title"));
                bean.addProperty("postId", id);
                topics.add(bean);
            }
        }
        item.add("topic", topics);
        item.addProperty("isShare", post.has("shareId"));
        if (post.has("shareId")) {
            // A deleted original leaves the source fields empty: the app then shows it as deleted.
            JsonObject shared = s.get("posts", num(post, "shareId"));
            if (shared != null) {
                item.add("shareNickName", user(s, num(shared, "userId")).get("nickName"));
                item.add("shareSummary", shared.get("summary"));
            }
            JsonObject source = s.get("posts", num(post, "sourceId"));
            if (source != null) {
                item.add("sourceUserId", source.get("userId"));
                item.add("sourceNickName", user(s, num(source, "userId")).get("nickName"));
                item.add("sourceTitle", source.get("title"));
                item.add("sourceSummary", source.get("summary"));
                item.add("sourceCoverUrl", source.get("coverUrl"));
                item.add("sourceContentType", source.get("contentType"));
                item.addProperty("sourceShareNum", s.where("posts", "shareId", num(source, "id")).size());
            }
        }
        return item;
    }

    /** The comments on the post with the parent (0: on the post itself, else a comment's replies). */
    private static List<JsonObject> comments(Store s, long postId, long parentId, boolean mostLiked) {
        List<JsonObject> found = s.where("postComments", "postId", postId);
        found.removeIf(comment -> num(comment, "parentId") != parentId);
        found.sort(Comparator.comparingLong(comment -> -num(comment, "id")));
        if (mostLiked) {
            found.sort(Comparator.comparingInt(comment -> -s.where("commentLikes", "commentId", num(comment, "id")).size()));
        }
        return found;
    }

    private static void likes(Store s, JsonObject comment, JsonObject bean, long me) {
        long id = num(comment, "id");
        bean.addProperty("likeNum", s.where("commentLikes", "commentId", id).size());
        bean.addProperty("isLike", has(s, "commentLikes", "userId", me, "commentId", id));
    }

    /** A reply as ReplyBean and CommentsListDetailBean read it; "be" fields name the one replied to. */
    private static JsonObject reply(Store s, JsonObject reply, long me) {
        JsonObject bean = copy(reply, new JsonObject(), "userId", "content", "date");
        bean.add("commentId", reply.get("id"));
        bean.add("parentCommentId", reply.get("parentId"));
        bean.add("firstNodeId", reply.get("parentId"));
        copy(user(s, num(reply, "userId")), bean, "nickName", "avatarUrl", "roleId");
        JsonObject parent = s.get("postComments", num(reply, "parentId"));
        if (parent != null) {
            JsonObject be = user(s, num(parent, "userId"));
            bean.add("beUserId", parent.get("userId"));
            bean.add("beNickName", be.get("nickName"));
            bean.add("beAvatarUrl", be.get("avatarUrl"));
            bean.add("beRoleId", be.get("roleId"));
        }
        likes(s, reply, bean, me);
        bean.addProperty("commentNum", s.where("postComments", "parentId", num(reply, "id")).size());
        return bean;
    }

    /** Removes the comment with its replies and their likes. */
    private static void removeComment(Store s, JsonObject comment) {
        for (JsonObject reply : s.where("postComments", "parentId", num(comment, "id"))) {
            removeComment(s, reply);
        }
        for (JsonObject like : s.where("commentLikes", "commentId", num(comment, "id"))) {
            s.remove("commentLikes", like);
        }
        s.remove("postComments", comment);
    }

    /** The topic with the title, with or without its "#" marks; none fails. */
    private static JsonObject topic(Store s, String title) {
        String bare = title == null ? "" : title.replace("#", "").trim();
        JsonObject topic = s.find("communityTopics", "title", "#" + bare + "#");
        if (topic == null) {
            throw new Backend.Fail(FAIL, "话题不存在");
        }
        return topic;
    }

    /** The public posts that name the topic. */
    private static List<JsonObject> topicPosts(Store s, JsonObject topic) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : s.all("posts")) {
            if (post.getAsJsonArray("topicIds").contains(topic.get("id")) && !"true".equals(text(post, "isPrivate"))) {
                found.add(post);
            }
        }
        return found;
    }

    /** A topic's heat: its visits plus ten for each post that names it. */
    private static long heat(Store s, JsonObject topic) {
        return num(topic, "visitNum") + 10L * topicPosts(s, topic).size();
    }

    static List<JsonObject> byHeat(Store s, List<JsonObject> topics) {
        topics.sort(Comparator.comparingLong(topic -> -heat(s, topic)));
        return topics;
    }
}
