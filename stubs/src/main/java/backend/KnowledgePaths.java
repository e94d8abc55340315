package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.existing;
import static backend.Backend.id;
import static backend.Backend.me;
import static backend.Backend.now;
import static backend.Backend.num;
import static backend.CommunityPaths.has;
import static backend.CommunityPaths.newest;
import static backend.CommunityPaths.paged;
import static backend.CommunityPaths.toggle;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Paths of expert Q&A, guidance and diet, and the rating of any content
 * (RatingStarActivity and the other screens that rate). Stored types:
 * "infoTypes": id, name, parentId (0: a Q&A tab; else the tab it is a second-level tag of);
 * "authorityInfos" (shared with CommunityPaths): RecommendInfoEntity's fields and doctorId, userId
 * (the author's account), infoTypeId, diseaseIds (absent: every disease), createdTime, infoContents
 * [{rowId, type 0 text / 1 picture, content, style, refUrl}] (absent: the summary is the body);
 * "specialTopics" (shared): infoTypeId 1 shows in the hot list, that of "饮食" on the diet page;
 * "guidelines": id, stageId (a "guideDiseaseStages" id), parentId (0: a group), name, order,
 * contentType (1: a guide text of its own, summary, createdTime, nccnBlockInfos; else infoId, an
 * "authorityInfos" item);
 * "infoLikes" {userId, infoId}, "infoCollects" {userId, infoId}, "guideCollects" {userId,
 * guideId}, "infoUninterests" (shared); "evaluations": userId, contentType, contentId, score,
 * remark, createdTime.
 */
final class KnowledgePaths {

    private static final String A = LIANS + "/v1/api/patientApp/authority/";
    private static final String G = LIANS + "/v1/api/patientApp/guide/";
    /** The content types the screens rate an info item and a guide text with. */
    private static final int RATE_INFO = 3, RATE_GUIDE = 7;

    private KnowledgePaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // The Q&A tabs with their second-level tags (the same for every disease).
        b.get(A + "infoTypes", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject type : s.where("infoTypes", "parentId", 0)) {
                JsonObject tab = copy(type, new JsonObject(), "id", "name", "parentId");
                JsonArray children = new JsonArray();
                for (JsonObject child : s.where("infoTypes", "parentId", num(type, "id"))) {
                    children.add(copy(child, new JsonObject(), "id", "name", "parentId"));
                }
                tab.add("childInfoType", children);
                list.add(tab);
            }
            return list;
        });

        // The hot items of the disease; the first page carries the special topics of the type
        // sent (1) as one row after the second item.
        b.get(A + "hotQAList", true, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject info : infos(s, me(r), r.str("diseaseId"))) {
                if ("true".equals(text(info, "isHot"))) {
                    found.add(info);
                }
            }
            JsonObject page = rows(found, r);
            JsonArray specials = new JsonArray();
            for (JsonObject special : s.where("specialTopics", "infoTypeId", id(r.need("infoTypeId")))) {
                specials.add(copy(special, new JsonObject(), "id", "title", "coverUrl", "infoTypeId"));
            }
            if ("1".equals(r.str("pageIndex")) && specials.size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("specialType", 1);
                row.add("specialItems", specials);
                JsonArray list = page.getAsJsonArray("list");
                JsonArray withSpecial = new JsonArray();
                for (int i = 0; i < list.size(); i++) {
                    if (i == 2) {
                        withSpecial.add(row);
                    }
                    withSpecial.add(list.get(i));
                }
                if (list.size() < 3) {
                    withSpecial.add(row);
                }
                page.add("list", withSpecial);
            }
            return page;
        });

        // The items of a tab (with those of its tags) or of one tag.
        b.get(A + "QAList", true, r -> {
            long type = id(r.need("infoTypeId"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject info : infos(s, me(r), r.str("diseaseId"))) {
                if (ofType(s, info, type)) {
                    found.add(info);
                }
            }
            return rows(found, r);
        });

        b.get(A + "QADetail/", true, r -> {
            JsonObject info = info(s, r.mTail);
            MePaths.browse(s, me(r), 3, num(info, "id"));
            return detail(s, info, me(r));
        });

        // Likes of a Q&A and of an article are kept alike.
        Backend.Handler like = r -> {
            toggle(s, "infoLikes", "userId", me(r), "infoId", num(info(s, r.mTail), "id"), "true".equals(r.need("isLike")));
            return null;
        };
        b.get(A + "likeQA/", true, like);
        b.get(A + "likeArticle/", true, like);

        b.get(A + "collectInfo/", true, r -> {
            toggle(s, "infoCollects", "userId", me(r), "infoId", num(info(s, r.mTail), "id"), "true".equals(r.need("isCollect")));
            return null;
        });

        // Recommended items: the hot ones first, without the item asked about, at most five.
        b.get(A + "recommendInfo/", true, r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> found = infos(s, me(r), r.str("diseaseId"));
            found.sort(Comparator.comparing(info -> !"true".equals(text(info, "isHot"))));
            for (JsonObject info : found) {
                if (list.size() < 5 && !String.valueOf(num(info, "id")).equals(r.str("infoId"))) {
                    list.add(item(info));
                }
            }
            return list;
        });

        // Diet guidance: the items of the type "饮食" and the special topics of that type.
        b.get(A + "diet/list", true, r -> {
            long diet = num(type(s, "饮食"), "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject info : infos(s, me(r), null)) {
                if (ofType(s, info, diet)) {
                    found.add(info);
                }
            }
            return items(found, r);
        });
        b.get(A + "diet/special/item", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject special : s.where("specialTopics", "infoTypeId", num(type(s, "饮食"), "id"))) {
                list.add(copy(special, new JsonObject(), "id", "title", "coverUrl", "infoTypeId"));
            }
            return list;
        });

        // Common problems of clinical trials: the items of the type "临床试验".
        b.get(A + "clinic/trial/list", true, r -> {
            long trial = num(type(s, "临床试验"), "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject info : infos(s, me(r), null)) {
                if (ofType(s, info, trial)) {
                    found.add(info);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", items(found, r).get("list"));
            return data;
        });

        // Guidance of a stage: its groups in order, each with its guides.
        b.get(G + "guides", true, r -> {
            long stageId = id(r.need("stageId"));
            JsonArray list = new JsonArray();
            for (JsonObject group : guidelines(s, stageId, 0)) {
                JsonObject guide = guide(s, group);
                JsonArray children = new JsonArray();
                for (JsonObject child : guidelines(s, stageId, num(group, "id"))) {
                    children.add(guide(s, child));
                }
                guide.add("childDiseaseGuideline", children);
                list.add(guide);
            }
            return list;
        });

        b.get(G + "guideDetail", true, r -> {
            long me = me(r);
            JsonObject guide = s.get("guidelines", id(r.need("diseaseGuideLineId")));
            if (guide == null || num(guide, "stageId") != id(r.need("stageId"))) {
                throw new Backend.Fail(FAIL, "指南不存在");
            }
            long id = num(guide, "id");
            JsonObject data = copy(guide, new JsonObject(), "id", "name", "summary", "createdTime", "contentType");
            data.addProperty("isCollect", has(s, "guideCollects", "userId", me, "guideId", id));
            if (num(guide, "contentType") == 1) {
                JsonObject block = copy(guide, new JsonObject(), "id", "name", "summary", "createdTime", "nccnBlockInfos");
                block.add("myEvaluation", evaluation(s, me, RATE_GUIDE, id));
                data.add("myEvaluation", block.get("myEvaluation"));
                data.add("nccnBlockDTO", block);
            } else {
                data.add("infoItemDetailDTO", detail(s, info(s, String.valueOf(num(guide, "infoId"))), me));
            }
            return data;
        });

        b.get(G + "collectInfo/", true, r -> {
            JsonObject guide = existing(s, "guidelines", r.mTail, "指南不存在");
            toggle(s, "guideCollects", "userId", me(r), "guideId", num(guide, "id"), "true".equals(r.need("isCollect")));
            return null;
        });

        // Rating any content (Q&A 3, guide 7, cost 9 and 10, report 11): one score a user and
        // content, a later one replaces it.
        b.post(LIANS + "/v1/api/patientApp/home/function/evaluate", true, r -> {
            long me = me(r);
            long score = r.str("score") == null ? 0 : id(r.str("score"));
            if (score < 1 || score > 5) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请选择星级");
            }
            long type = id(r.need("contentType"));
            long contentId = id(r.need("contentId"));
            JsonObject evaluation = evaluation(s, me, type, contentId);
            if (evaluation == null) {
                evaluation = new JsonObject();
                evaluation.addProperty("userId", me);
                evaluation.addProperty("contentType", type);
                evaluation.addProperty("contentId", contentId);
                s.add("evaluations", evaluation);
            }
            evaluation.addProperty("score", score);
            evaluation.addProperty("remark", r.str("remark") == null ? "" : r.str("remark"));
            evaluation.addProperty("createdTime", now());
            return null;
        });
        b.get(LIANS + "/v1/api/patientApp/home/function/evaluate/info", true,
                r -> evaluation(s, me(r), id(r.need("contentType")), id(r.need("contentId"))));
    }

    /** The info item of the id; none fails. */
    private static JsonObject info(Store s, String id) {
        return existing(s, "authorityInfos", id, "内容不存在");
    }

    /** The items the caller did not mark not interested, of the disease (null: any), newest first. */
    private static List<JsonObject> infos(Store s, long me, String diseaseId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject info : newest(s.all("authorityInfos"))) {
            JsonElement diseases = info.get("diseaseIds");
            if (!has(s, "infoUninterests", "userId", me, "infoId", num(info, "id"))
                    && (diseaseId == null || diseases == null || diseases.getAsJsonArray().contains(new JsonPrimitive(id(diseaseId))))) {
                found.add(info);
            }
        }
        return found;
    }

    /** Whether the item is of the type or of one of its tags. */
    private static boolean ofType(Store s, JsonObject info, long type) {
        JsonObject own = s.get("infoTypes", num(info, "infoTypeId"));
        return own != null && (num(own, "id") == type || num(own, "parentId") == type);
    }

    private static JsonObject type(Store s, String name) {
        JsonObject type = s.find("infoTypes", "name", name);
        if (type == null) {
            throw new Backend.Fail(FAIL, "分类不存在");
        }
        return type;
    }

    /** An item as RecommendInfoEntity, InfoItemBeanX, DietBean and TrialListEntity read it. */
    private static JsonObject item(JsonObject info) {
        return copy(info, new JsonObject(), "id", "title", "summary", "reference", "isOriginal", "contentType", "coverUrl",
                "isHot", "doctorName", "doctorUnit", "doctorTitle", "avatarUrl", "labels", "userId");
    }

    /** One page of items in a paging answer. */
    private static JsonObject items(List<JsonObject> infos, Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject info : Backend.page(infos, r)) {
            list.add(item(info));
        }
        return paged(list, infos.size(), r);
    }

    /** One page of Q&A rows (ListQABean), each wrapping its item. */
    private static JsonObject rows(List<JsonObject> infos, Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject info : Backend.page(infos, r)) {
            JsonObject row = new JsonObject();
            row.add("id", info.get("id"));
            row.add("infoItem", item(info));
            list.add(row);
        }
        return paged(list, infos.size(), r);
    }

    /** QADetailBean (and InfoItemDetailDTOEntity) for the caller. */
    private static JsonObject detail(Store s, JsonObject info, long me) {
        long id = num(info, "id");
        JsonObject detail = item(info);
        detail.add("doctorId", info.get("doctorId"));
        JsonObject doctor = info.has("doctorId") ? s.get("doctors", num(info, "doctorId")) : null;
        detail.addProperty("isInterrOpen", doctor != null && "true".equals(text(doctor, "isInterrOpen")));
        detail.addProperty("isCollect", has(s, "infoCollects", "userId", me, "infoId", id));
        detail.addProperty("createdTime", info.has("createdTime") ? text(info, "createdTime") : "");
        if (info.has("infoContents")) {
            detail.add("infoContents", info.get("infoContents"));
        } else {
            JsonObject row = new JsonObject();
            row.addProperty("rowId", 1);
            row.addProperty("type", 0);
            row.add("content", info.get("summary"));
            JsonArray contents = new JsonArray();
            contents.add(row);
            detail.add("infoContents", contents);
        }
        detail.add("myEvaluationDTO", evaluation(s, me, RATE_INFO, id));
        return detail;
    }

    /** The guides of the stage under the parent (0: the groups), in their order. */
    private static List<JsonObject> guidelines(Store s, long stageId, long parentId) {
        List<JsonObject> found = s.where("guidelines", "stageId", stageId);
        found.removeIf(guide -> num(guide, "parentId") != parentId);
        found.sort(Comparator.comparingLong(guide -> num(guide, "order")));
        return found;
    }

    /** A guide as GuidesEntity reads it, named with its stage's disease. */
    private static JsonObject guide(Store s, JsonObject guideline) {
        JsonObject guide = copy(guideline, new JsonObject(), "id", "name", "order", "parentId", "stageId");
        JsonObject stage = s.get("guideDiseaseStages", num(guideline, "stageId"));
        if (stage != null) {
            guide.add("diseaseName", stage.get("name"));
            JsonObject disease = s.find("diseases", "name", text(stage, "name"));
            if (disease != null) {
                guide.add("diseaseId", disease.get("id"));
            }
        }
        return guide;
    }

    /** The caller's rating of the content, or null. */
    private static JsonObject evaluation(Store s, long me, long type, long contentId) {
        for (JsonObject evaluation : s.where("evaluations", "userId", me)) {
            if (num(evaluation, "contentType") == type && num(evaluation, "contentId") == contentId) {
                return evaluation;
            }
        }
        return null;
    }
}
