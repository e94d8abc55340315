package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.LOGIN;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Paths of clinical trials, green channel, groups, customer service, live broadcasts and
 * membership. Stored types:
 * "clinicalTrials": id, title, status, registrationNumber, diseaseName, treatment, drug, indication,
 * stages (texts), hospitalIds (its areas are its hospitals' provinces), description (texts),
 * criteria (texts); "trialCollects": userId, trialId; "trialApplies": userId, trialId and the
 * application's fields (name, gender, birthday, phoneNo, diseaseName, region, regionCode,
 * description), createdTime;
 * "appointments": userId, serviceType (1 registration, 2 admission, 3 transfer, 4 surgery expert),
 * phoneNo, createdTime;
 * "groups" and "groupMembers" (HomePaths'), the members also with joinTime, muteNotice, readMsgId
 * and cleanMsgId (the last message read and cleared); "groupMessages": groupId, sendUserId,
 * content, msgType, sendDate;
 * "serviceRecords": patientId (whose conversation), userId (the patient, or none for the service),
 * userType (1 patient, 2 service), nickName (the service's), content, contentType, date;
 * "lives": id, wxRoomId, title, name, avatar, coverImage, banner, type, status, liveStatus
 * (101 live, 102 not started, 103 ended), startTime, endTime;
 * "members": userId, type, finishTime.
 */
final class ServicePaths {

    private static final String T = LIANS + "/v1/api/patientApp/clinicalTrial/";
    private static final String G = LIANS + "/v1/api/patientApp/grouppatient/";

    private ServicePaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // ---- clinical trials ----
        b.get(T + "listTopN", false, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("total", s.all("clinicalTrials").size());
            data.add("list", rows(Backend.page(s.all("clinicalTrials"), r)));
            return data;
        });
        // Filters: a key in the texts, a disease, an area (a province code), a stage; empty or
        // "全部..." lets all through.
        b.get(T + "list", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject trial : s.all("clinicalTrials")) {
                if (has(r.str("key"), trial, "title", "diseaseName", "treatment", "drug", "indication")
                        && (all(r.str("diseaseName")) || r.str("diseaseName").equals(text(trial, "diseaseName")))
                        && (all(r.str("areaCode")) || areas(s, trial).contains(r.str("areaCode")))
                        && (all(r.str("stage")) || stages(trial).contains(r.str("stage")))) {
                    found.add(trial);
                }
            }
            return rows(Backend.page(found, r));
        });
        b.get(T + "detail/", false, r -> {
            JsonObject trial = trial(s, r.mTail);
            JsonObject detail = copy(trial, new JsonObject(), "id", "title", "criteria");
            detail.addProperty("isCollect", r.mUser != null && collect(s, me(r), trial) != null);
            JsonArray description = new JsonArray();
            for (JsonElement content : trial.getAsJsonArray("description")) {
                JsonObject bean = new JsonObject();
                bean.add("content", content);
                description.add(bean);
            }
            detail.add("description", description);
            JsonArray hospitals = new JsonArray();
            for (JsonElement id : trial.getAsJsonArray("hospitalIds")) {
                hospitals.add(copy(s.get("hospitals", id.getAsLong()), new JsonObject(), "id", "name", "avatarUrl"));
            }
            detail.add("hospitals", hospitals);
            return detail;
        });
        // Collects the trial, or takes a collected one back.
        b.get(T + "collectClinical/", true, r -> {
            JsonObject trial = trial(s, r.mTail);
            JsonObject collect = collect(s, me(r), trial);
            if (collect != null) {
                s.remove("trialCollects", collect);
            } else {
                collect = new JsonObject();
                collect.addProperty("userId", me(r));
                collect.add("trialId", trial.get("id"));
                s.add("trialCollects", collect);
            }
            return null;
        });
        b.post(T + "apply", true, r -> {
            JsonObject trial = trial(s, r.need("id"));
            for (JsonObject apply : s.where("trialApplies", "userId", me(r))) {
                if (trial.get("id").equals(apply.get("trialId"))) {
                    throw new Backend.Fail(FAIL, "您已报名该项目，请耐心等待联系");
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("userId", me(r));
            apply.add("trialId", trial.get("id"));
            for (String field : new String[]{"name", "gender", "birthday", "phoneNo", "diseaseName", "region", "regionCode"}) {
                apply.addProperty(field, r.need(field));
            }
            apply.addProperty("description", r.str("description"));
            apply.addProperty("createdTime", now());
            s.add("trialApplies", apply);
            return null;
        });

        // ---- green channel: an appointment with the code sent to the phone ----
        b.post(LIANS + "/v1/api/patientApp/appointment/submitSpecialAppointment", true, r -> {
            int type = (int) id(r.need("serviceType"));
            if (type < 1 || type > 4) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请选择预约服务");
            }
            String phone = r.need("phoneNo");
            b.checkSms(phone, r.need("code"), true);
            JsonObject appointment = new JsonObject();
            appointment.addProperty("userId", me(r));
            appointment.addProperty("serviceType", type);
            appointment.addProperty("phoneNo", phone);
            appointment.addProperty("createdTime", now());
            s.add("appointments", appointment);
            return null;
        });

        // ---- groups ----
        b.get(G + "getList", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject group : s.all("groups")) {
                JsonObject member = member(s, group, me(r));
                JsonObject bean = copy(group, new JsonObject(), "id", "name", "description", "avatar", "notice",
                        "createTime", "createUserId");
                bean.addProperty("join", member != null);
                int unread = 0;
                if (member != null) {
                    copy(member, bean, "myNickName", "muteNotice");
                    List<JsonObject> messages = messages(s, group, member);
                    for (JsonObject message : messages) {
                        if (num(message, "id") > num(member, "readMsgId") && num(message, "sendUserId") != me(r)) {
                            unread++;
                        }
                    }
                    if (!messages.isEmpty()) {
                        JsonObject last = messages.get(messages.size() - 1);
                        bean.add("lastMsg", last.get("content"));
                        bean.add("msgType", last.get("msgType"));
                        bean.add("lastTimeStr", last.get("sendDate"));
                    }
                }
                bean.addProperty("noReadNum", unread);
                list.add(bean);
            }
            return list;
        });
        b.get(G + "getGroupPatientDTO/", true, r -> {
            JsonObject group = group(s, r.mTail);
            JsonObject member = member(s, group, me(r));
            JsonObject bean = copy(group, new JsonObject(), "id", "name", "description", "avatar", "notice",
                    "createTime", "createUserId");
            bean.addProperty("join", member != null);
            if (member != null) {
                copy(member, bean, "myNickName", "muteNotice");
            }
            return bean;
        });
        b.get(G + "findGroupMemberList/", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject member : s.where("groupMembers", "groupId", group(s, r.mTail).get("id"))) {
                JsonObject user = s.get("users", num(member, "userId"));
                JsonObject bean = copy(member, new JsonObject(), "id", "joinTime", "muteNotice");
                bean.add("groupPatientId", member.get("groupId"));
                bean.add("patientId", member.get("userId"));
                bean.addProperty("nickName", nickName(member, user));
                bean.add("avatar", user.get("avatarUrl"));
                list.add(bean);
            }
            return list;
        });
        b.post(G + "joinGroup", true, r -> {
            JsonObject group = group(s, r.need("groupPatientId"));
            if (member(s, group, me(r)) != null) {
                throw new Backend.Fail(FAIL, "您已在该群中");
            }
            JsonObject member = new JsonObject();
            member.add("groupId", group.get("id"));
            member.addProperty("userId", me(r));
            member.add("myNickName", r.mUser.get("nickName"));
            member.addProperty("joinTime", now());
            member.addProperty("muteNotice", false);
            s.add("groupMembers", member);
            return null;
        });
        b.post(G + "deleteGroupMember", true, r -> {
            s.remove("groupMembers", joined(s, r));
            return null;
        });
        b.get(G + "findGroupMsgList/", true, r -> {
            JsonObject group = group(s, r.mTail);
            JsonObject member = joined(s, group, me(r));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject message : messages(s, group, member)) {
                JsonObject sender = member(s, group, num(message, "sendUserId"));
                JsonObject user = s.get("users", num(message, "sendUserId"));
                JsonObject bean = copy(message, new JsonObject(), "id", "content", "msgType", "sendUserId", "sendDate");
                bean.add("groupPatientId", message.get("groupId"));
                bean.add("sendTime", message.get("sendDate"));
                bean.addProperty("nickName", nickName(sender, user));
                bean.add("avatar", user == null ? null : user.get("avatarUrl"));
                list.add(bean);
                member.add("readMsgId", message.get("id"));
            }
            return list;
        });
        b.post(G + "sendGroupMsg", true, r -> {
            JsonObject member = joined(s, r);
            JsonObject message = new JsonObject();
            message.add("groupId", member.get("groupId"));
            message.addProperty("sendUserId", me(r));
            message.addProperty("content", r.need("content"));
            message.addProperty("msgType", "TEXT");
            message.addProperty("sendDate", now());
            member.add("readMsgId", s.add("groupMessages", message).get("id"));
            return null;
        });
        b.post(G + "updateGroupMemberMuteNotice", true, r -> {
            joined(s, r).addProperty("muteNotice", "true".equals(r.str("muteNotice")));
            return null;
        });
        // Clearing hides the messages so far from this member only.
        b.post(G + "cleanGroupMsg", true, r -> {
            JsonObject member = joined(s, r);
            for (JsonObject message : s.where("groupMessages", "groupId", member.get("groupId"))) {
                member.add("cleanMsgId", message.get("id"));
            }
            return null;
        });
        b.post(G + "updateGroupMemberNickName", true, r -> {
            JsonObject member = joined(s, r);
            String name = r.str("nickName") == null ? "" : r.str("nickName").trim();
            if (name.isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请输入群昵称");
            }
            member.addProperty("myNickName", name);
            return null;
        });

        // ---- customer service: the user's conversation with it ----
        b.get(LIANS + "/v1/api/patientApp/home/customerServiceRecords", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : s.where("serviceRecords", "patientId", me(r))) {
                JsonObject bean = copy(record, new JsonObject(), "id", "userType", "userId", "nickName", "content",
                        "contentType", "date");
                if (record.has("userId")) {
                    JsonObject user = s.get("users", num(record, "userId"));
                    bean.add("nickName", user.get("nickName"));
                    bean.add("avatarUrl", user.get("avatarUrl"));
                }
                list.add(bean);
            }
            return Backend.page(list, r);
        });
        b.post(LIANS + "/v1/api/patientApp/home/talkToCustomerService", true, r -> {
            JsonObject record = new JsonObject();
            record.addProperty("patientId", me(r));
            record.addProperty("userId", me(r));
            record.addProperty("userType", 1);
            record.addProperty("content", r.need("content"));
            record.addProperty("contentType", r.str("contentType") == null ? 0 : id(r.str("contentType")));
            record.addProperty("date", now());
            s.add("serviceRecords", record);
            return null;
        });

        // ---- live broadcasts ----
        b.get(LIANS + "/v1/api/patientApp/live/list", true, r -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject live : Backend.page(s.all("lives"), r)) {
                list.add(copy(live, new JsonObject(), "id", "wxRoomId", "title", "name", "avatar", "coverImage", "banner",
                        "shareImage", "type", "status", "liveStatus", "startTime", "endTime", "remark", "content"));
            }
            data.add("list", list);
            return data;
        });

        // ---- membership ----
        b.get(LOGIN + "/v1/sec/member/get", true, r -> {
            JsonObject member = s.find("members", "userId", id(r.need("userId")));
            JsonObject data = new JsonObject();
            data.addProperty("type", member == null ? 0 : member.get("type").getAsInt());
            data.add("finishTime", member == null ? null : member.get("finishTime"));
            return data;
        });
    }

    /** Whether the filter is empty or one of the "all" choices. */
    private static boolean all(String filter) {
        return filter == null || filter.isEmpty() || filter.startsWith("全部");
    }

    private static boolean has(String key, JsonObject object, String... fields) {
        if (key == null || key.trim().isEmpty()) {
            return true;
        }
        for (String field : fields) {
            String value = text(object, field);
            if (value != null && value.contains(key.trim())) {
                return true;
            }
        }
        return false;
    }

    private static List<String> stages(JsonObject trial) {
        List<String> stages = new ArrayList<>();
        trial.getAsJsonArray("stages").forEach(stage -> stages.add(stage.getAsString()));
        if (stages.isEmpty()) {
            stages.add("无分期");
        }
        return stages;
    }

    /** The province codes of the trial's hospitals. */
    private static Set<String> areas(Store s, JsonObject trial) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonElement id : trial.getAsJsonArray("hospitalIds")) {
            codes.add(text(s.get("hospitals", id.getAsLong()), "provinceCode"));
        }
        return codes;
    }

    /** The trials as list rows (ListBean). */
    private static JsonArray rows(List<JsonObject> trials) {
        JsonArray rows = new JsonArray();
        for (JsonObject trial : trials) {
            rows.add(copy(trial, new JsonObject(), "id", "diseaseName", "treatment", "drug", "indication"));
        }
        return rows;
    }

    private static JsonObject trial(Store s, String id) {
        return existing(s, "clinicalTrials", id, "项目不存在");
    }

    private static JsonObject collect(Store s, long me, JsonObject trial) {
        for (JsonObject collect : s.where("trialCollects", "userId", me)) {
            if (trial.get("id").equals(collect.get("trialId"))) {
                return collect;
            }
        }
        return null;
    }

    private static JsonObject group(Store s, String id) {
        return existing(s, "groups", id, "群不存在");
    }

    /** The user's membership of the group, or null. */
    private static JsonObject member(Store s, JsonObject group, long userId) {
        for (JsonObject member : s.where("groupMembers", "groupId", group.get("id"))) {
            if (num(member, "userId") == userId) {
                return member;
            }
        }
        return null;
    }

    /** The user's membership of the group; none fails. */
    private static JsonObject joined(Store s, JsonObject group, long userId) {
        JsonObject member = member(s, group, userId);
        if (member == null) {
            throw new Backend.Fail(FAIL, "您不在该群中");
        }
        return member;
    }

    /** The membership of the group the request's groupPatientId names. */
    private static JsonObject joined(Store s, Request r) {
        return joined(s, group(s, r.need("groupPatientId")), me(r));
    }

    /** The group's messages that the member has not cleared, oldest first. */
    private static List<JsonObject> messages(Store s, JsonObject group, JsonObject member) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : s.where("groupMessages", "groupId", group.get("id"))) {
            if (num(message, "id") > num(member, "cleanMsgId")) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** A member's name in the group: the group nickname, else the user's. */
    private static String nickName(JsonObject member, JsonObject user) {
        String name = member == null ? null : text(member, "myNickName");
        return name != null && !name.isEmpty() ? name : user == null ? "" : text(user, "nickName");
    }
}
