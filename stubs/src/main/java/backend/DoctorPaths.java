package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.existing;
import static backend.Backend.id;
import static backend.Backend.now;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Paths of the doctor jobs: doctor and hospital lists with their filters, a doctor's and a
 * hospital's page, collecting a doctor, inviting one to open a service, my doctors, and the
 * picture-and-text consultation from the order to its end. Stored types:
 * "areas" (shared): id, code (a province's number), name;
 * "departments" (shared): id, name;
 * "hospitals": id, name, avatarUrl, label, introduction, address, province, provinceCode, city,
 * phoneNumber, score, diseaseIds;
 * "doctors": id, userId, name, avatarUrl, title, hospitalId, departmentId, description, goodat
 * (comma-separated), score, influence, isInterrOpen, isVisitOpen, fee, consultScope (texts),
 * serviceList (ServiceListEntity: type, price, reducePrice);
 * "banners" (shared): id, pageType, coverUrl, outLinkUrl;
 * "doctorCollects": userId, doctorId; "doctorInvites": userId, doctorId, type (IMAGE_TEXT or
 * VISIT_RECORD), name, createdTime;
 * "patients": userId, and NewPatientEntity's fields;
 * "consultOrders": orderNo (the id as text), userId, doctorId, patientId, diseaseId, phoneNo,
 * orderType, orderTime, orderFee, payFee (what the wallet paid), couponId, orderStatus (NOT_PAY,
 * PAID, CANCELLED), picTextInfoStatus (0 paid, 1 waiting for the doctor, 2 in consultation,
 * 4 completed, 5/6 refunded, 7 cancelled, 8 timed out), pendingStatus (in 2: 1 doctor replied,
 * 3 question appended, 4 the doctor needs more, 5 the patient supplied some, 6 the patient has
 * no more), questions, description, materials, supplies (description, files, createdTime),
 * appendQuestions, advise, questionDaysLeft, questionTimesLeft, doctorAdvise, doctorReplies, needs,
 * refundRemark, refundTime, score, scoreRemark;
 * "rewardOrders": userId, doctorId, total, orderStatus, orderTime.
 * The doctors' side (replying, declining) has no screen here: seeded orders stand in for it.
 */
final class DoctorPaths {

    private static final String E = LIANS + "/v1/api/patientApp/expert/";
    private static final String C = LIANS + "/v1/api/patientApp/consultation/";
    /** Titles from the highest, for sorting by title. */
    private static final List<String> TITLES = Arrays.asList("主任医师", "副主任医师", "主治医师", "住院医师");

    private DoctorPaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // ---- shared with other areas: provinces, banners, diseases ----
        b.get(LIANS + "/v1/api/patientApp/clinicalTrial/areas", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject area : s.all("areas")) {
                list.add(copy(area, new JsonObject(), "code", "name"));
            }
            return list;
        });
        b.get(LIANS + "/v1/api/patientApp/banner/list", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject banner : s.where("banners", "pageType", r.need("pageType"))) {
                list.add(copy(banner, new JsonObject(), "coverUrl", "pageType", "outLinkUrl"));
            }
            return list;
        });
        b.get(LIANS + "/v1/api/patientApp/guide/diseases", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject disease : s.all("diseases")) {
                JsonObject bean = copy(disease, new JsonObject(), "id", "alphabet");
                bean.add("diseaseName", disease.get("name"));
                list.add(bean);
            }
            return list;
        });

        // ---- doctors and hospitals ----
        b.get(E + "hospitalDepartment", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject department : s.all("departments")) {
                list.add(copy(department, new JsonObject(), "id", "name"));
            }
            return list;
        });

        // Good doctors, sorted by type: 1 good doctor (score), 2 academic influence, 3 title.
        b.get(E + "experts", false, r -> {
            List<JsonObject> found = doctors(s, r, false);
            found.sort(order(r.str("type")));
            return page(s, found, r);
        });
        // Doctors that take consultations, sorted by level: 1 overall (score), 2 title, 3 price.
        b.get(E + "doctors", false, r -> {
            List<JsonObject> found = doctors(s, r, true);
            String level = r.str("level");
            found.sort("2".equals(level) ? order("3") : "3".equals(level)
                    ? Comparator.comparingDouble(d -> d.get("fee").getAsDouble()) : order("1"));
            return page(s, found, r);
        });

        b.get(E + "expertInfo/", false, r -> expertInfo(s, doctor(s, r.mTail), r.mUser));

        b.get(E + "hospitals", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject hospital : s.all("hospitals")) {
                if ((r.str("province") == null || r.str("province").equals(text(hospital, "provinceCode")))
                        && (r.str("diseaseId") == null || hospital.getAsJsonArray("diseaseIds").contains(new JsonPrimitive(id(r.str("diseaseId")))))) {
                    found.add(hospital);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject hospital : Backend.page(found, r)) {
                list.add(copy(hospital, new JsonObject(), "id", "name", "avatarUrl", "label"));
            }
            return paged(list, found.size(), r);
        });

        b.get(E + "hospitalInfo/", false, r -> {
            JsonObject hospital = existing(s, "hospitals", r.mTail, "医院不存在");
            return copy(hospital, new JsonObject(), "id", "name", "introduction", "avatarUrl", "label", "address",
                    "province", "city", "phoneNumber", "score");
        });

        // Collects (isCollect=true) or uncollects the doctor for the logged-in user.
        b.get(E + "collectDoctor/", true, r -> {
            JsonObject doctor = doctor(s, r.mTail);
            JsonObject collect = mine(s, "doctorCollects", r.mUser, doctor);
            if (Boolean.parseBoolean(r.need("isCollect"))) {
                if (collect == null) {
                    s.add("doctorCollects", pair(r.mUser, doctor));
                }
            } else if (collect != null) {
                s.remove("doctorCollects", collect);
            }
            return null;
        });

        // Invites the doctor to open a service: IMAGE_TEXT (consultation) or VISIT_RECORD (follow-up, with a name).
        b.post(LIANS + "/v1/api/patientApp/user/addUserFeedBackDO", true, r -> {
            JsonObject doctor = doctor(s, r.need("doctorId"));
            String type = r.need("type");
            if (!type.equals("IMAGE_TEXT") && !type.equals("VISIT_RECORD")) {
                throw new Backend.Fail(ARGUMENT_ERROR, "邀请类型有误");
            }
            JsonObject invite = pair(r.mUser, doctor);
            invite.addProperty("type", type);
            if (type.equals("VISIT_RECORD")) {
                invite.addProperty("name", r.need("name"));
            } else if (invited(s, r.mUser, doctor, type)) {
                throw new Backend.Fail(FAIL, "已收到您的开通邀请");
            }
            invite.addProperty("createdTime", now());
            s.add("doctorInvites", invite);
            return null;
        });

        // MyDoctorsBean: the doctors of the user's paid consultations, the latest first.
        b.get(LIANS + "/v1/api/patientApp/medService/myDoctors", true, r -> {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            List<JsonObject> orders = s.where("consultOrders", "userId", r.mUser.get("id").getAsLong());
            orders.sort(Comparator.comparing((JsonObject o) -> text(o, "orderTime")).reversed());
            for (JsonObject order : orders) {
                if (!"NOT_PAY".equals(text(order, "orderStatus")) && !latest.containsKey(text(order, "doctorId"))) {
                    latest.put(text(order, "doctorId"), order);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : Backend.page(new ArrayList<>(latest.values()), r)) {
                JsonObject doctor = s.get("doctors", order.get("doctorId").getAsLong());
                JsonObject bean = copy(doctor, new JsonObject(), "id", "name", "avatarUrl", "title", "score");
                bean.addProperty("department", name(s, "departments", doctor, "departmentId"));
                bean.addProperty("hospitalName", name(s, "hospitals", doctor, "hospitalId"));
                bean.addProperty("date", text(order, "orderTime").substring(0, 10));
                list.add(bean);
            }
            return list;
        });

        // ---- the consultation ----
        b.get(C + "doctorConsultScope/", false, r -> doctor(s, r.mTail).get("consultScope"));

        // CouponsEntity: the user's coupons for consultations.
        b.get(C + "coupons", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : WalletPaths.usable(s, r.mUser, "3", null, null)) {
                JsonObject bean = copy(coupon, new JsonObject(), "name");
                bean.addProperty("amount", coupon.get("amount").getAsInt());
                bean.addProperty("isSelect", false);
                list.add(bean);
            }
            return list;
        });

        // Makes the order at the doctor's fee less the coupon. The wallet pays it at once; WeChat
        // payment can't be had here, so such an order stays NOT_PAY.
        b.post(C + "makeOrder", true, r -> {
            JsonObject doctor = doctor(s, r.need("doctorId"));
            if (!doctor.get("isInterrOpen").getAsBoolean()) {
                throw new Backend.Fail(FAIL, "该医生暂未开通图文问诊");
            }
            String phone = r.need("phoneNo");
            JsonObject coupon = null;
            if (r.str("couponId") != null && id(r.str("couponId")) != 0) {
                coupon = WalletPaths.coupon(s, r.mUser, r.str("couponId"), "3", text(doctor, "id"));
            }
            double fee = doctor.get("fee").getAsDouble();
            double price = Math.max(0, fee - (coupon == null ? 0 : coupon.get("amount").getAsDouble()));
            JsonObject order = new JsonObject();
            order.add("userId", r.mUser.get("id"));
            order.add("doctorId", doctor.get("id"));
            order.addProperty("phoneNo", phone);
            order.addProperty("orderType", "图文问诊");
            order.addProperty("orderTime", now());
            order.addProperty("orderFee", fee);
            order.addProperty("orderStatus", "NOT_PAY");
            order.addProperty("picTextInfoStatus", 0);
            order.addProperty("pendingStatus", 0);
            order.addProperty("questionDaysLeft", 2);
            order.addProperty("questionTimesLeft", 1);
            order.addProperty("score", 0);
            if (coupon != null) {
                order.add("couponId", coupon.get("id"));
            }
            s.add("consultOrders", order);
            order.addProperty("orderNo", text(order, "id"));
            if (Boolean.parseBoolean(r.str("userWallet"))) {
                try {
                    WalletPaths.pay(s, r.mUser, price, order.get("id").getAsLong(), "CONSULTATION");
                } catch (Backend.Fail f) {
                    s.remove("consultOrders", order);
                    throw f;
                }
                order.addProperty("payFee", price);
                order.addProperty("orderStatus", "PAID");
                if (coupon != null) {
                    coupon.addProperty("used", true);
                }
            }
            return payEntity(order, price);
        });

        // Pays an unpaid order again through WeChat: it stays unpaid.
        b.post(C + "toPayOrder", true, r -> {
            JsonObject order = order(s, r, r.need("orderId"));
            if (!"NOT_PAY".equals(text(order, "orderStatus"))) {
                throw new Backend.Fail(FAIL, "订单状态已变更，无需支付");
            }
            JsonObject coupon = order.has("couponId") ? s.get("userCoupons", order.get("couponId").getAsLong()) : null;
            double price = order.get("orderFee").getAsDouble() - (coupon == null ? 0 : coupon.get("amount").getAsDouble());
            return payEntity(order, Math.max(0, price));
        });

        // A reward (悬赏) for a doctor through WeChat: kept, and unpaid.
        b.post(C + "payStatePrice", true, r -> {
            JsonObject doctor = doctor(s, r.need("doctorId"));
            double total;
            try {
                total = Double.parseDouble(r.need("total"));
            } catch (NumberFormatException e) {
                throw new Backend.Fail(ARGUMENT_ERROR, "悬赏金额有误");
            }
            if (total <= 0) {
                throw new Backend.Fail(ARGUMENT_ERROR, "悬赏金额有误");
            }
            JsonObject reward = pair(r.mUser, doctor);
            reward.addProperty("total", total);
            reward.addProperty("orderStatus", "NOT_PAY");
            reward.addProperty("orderTime", now());
            s.add("rewardOrders", reward);
            JsonObject pay = payEntity(reward, total);
            pay.addProperty("productName", "悬赏");
            return pay;
        });

        b.get(C + "orderDetail/", true, r -> detail(s, order(s, r, r.mTail)));

        // PatientInfoEntity: the order's patient; none yet gives an empty one.
        b.get(C + "patientInfo", true, r -> {
            JsonObject order = order(s, r, r.need("orderNo"));
            JsonObject patient = order.has("patientId") ? s.get("patients", order.get("patientId").getAsLong()) : null;
            return patient == null ? new JsonObject() : copy(patient, new JsonObject(), "id", "name", "gender", "birthday",
                    "haveAllergyHistory", "allergyHistoryDesc", "havePastMedicalHistory", "pastMedicalHistoryDesc",
                    "specialPeriod", "relationship", "idCardNo", "tumorType");
        });

        // Adds the patient (id 0) or changes the order's patient, before the doctor takes the order.
        b.post(C + "newPatient", true, r -> {
            JsonObject order = order(s, r, r.need("orderNo"));
            open(order);
            for (String field : new String[]{"name", "gender", "birthday", "tumorType", "idCardNo"}) {
                r.need(field);
            }
            JsonObject patient = order.has("patientId") && id(r.str("id") == null ? "0" : r.str("id")) != 0
                    ? s.get("patients", order.get("patientId").getAsLong()) : null;
            if (patient == null) {
                patient = new JsonObject();
                patient.add("userId", r.mUser.get("id"));
                s.add("patients", patient);
            }
            for (String field : new String[]{"name", "gender", "birthday", "tumorType", "idCardNo"}) {
                patient.addProperty(field, r.need(field));
            }
            for (String field : new String[]{"relationship", "specialPeriod", "allergyHistoryDesc", "pastMedicalHistoryDesc"}) {
                patient.addProperty(field, r.str(field));
            }
            patient.addProperty("haveAllergyHistory", Boolean.parseBoolean(r.str("haveAllergyHistory")));
            patient.addProperty("havePastMedicalHistory", Boolean.parseBoolean(r.str("havePastMedicalHistory")));
            order.add("patientId", patient.get("id"));
            return null;
        });

        // The case: questions (3 at most), description and uploaded pictures; the order then waits for the doctor.
        b.post(C + "submitInfo", true, r -> {
            JsonObject order = order(s, r, r.need("orderNo"));
            open(order);
            if (!order.has("patientId")) {
                throw new Backend.Fail(FAIL, "请先填写患者信息");
            }
            JsonArray questions = array(r, "questions");
            String description = r.str("description") == null ? "" : r.str("description").trim();
            if (questions.size() > 3) {
                throw new Backend.Fail(ARGUMENT_ERROR, "最多提3个问题");
            }
            if (questions.isEmpty() && description.isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请输入问题或者病情资料");
            }
            order.add("questions", questions);
            order.addProperty("description", description);
            order.add("materials", array(r, "files"));
            if (r.str("diseaseId") != null) {
                order.addProperty("diseaseId", id(r.str("diseaseId")));
            }
            order.addProperty("picTextInfoStatus", 1);
            return null;
        });

        // Cancels an unpaid order or one the doctor has not taken; the wallet gets back what it paid.
        b.get(C + "cancelOrder", true, r -> {
            JsonObject order = order(s, r, r.need("orderNo"));
            if (!"NOT_PAY".equals(text(order, "orderStatus"))) {
                open(order);
                if (order.has("payFee")) {
                    WalletPaths.refund(s, r.mUser, order.get("payFee").getAsDouble(), order.get("id").getAsLong(), "CONSULTATION");
                }
                if (order.has("couponId")) {
                    s.get("userCoupons", order.get("couponId").getAsLong()).addProperty("used", false);
                }
            }
            order.addProperty("orderStatus", "CANCELLED");
            order.addProperty("picTextInfoStatus", 7);
            return null;
        });

        // One question after the doctor's reply.
        b.post(C + "appendQuestion", true, r -> {
            JsonObject order = order(s, r, r.need("orderId"));
            String ask = r.need("ask");
            if (status(order) != 2 || order.get("pendingStatus").getAsInt() != 1 || order.get("questionTimesLeft").getAsInt() <= 0) {
                throw new Backend.Fail(FAIL, "当前不可追问");
            }
            order.addProperty("appendQuestions", ask);
            order.addProperty("pendingStatus", 3);
            order.addProperty("questionTimesLeft", order.get("questionTimesLeft").getAsInt() - 1);
            return null;
        });

        b.get(C + "completeOrder", true, r -> {
            JsonObject order = order(s, r, r.need("orderNo"));
            if (status(order) != 2) {
                throw new Backend.Fail(FAIL, "当前订单不可结束");
            }
            order.addProperty("picTextInfoStatus", 4);
            return null;
        });

        // The patient can't give what the doctor asked for: the order waits for the doctor again.
        b.get(C + "completeNoFile", true, r -> {
            JsonObject order = order(s, r, r.need("orderNo"));
            int pending = order.get("pendingStatus").getAsInt();
            if (status(order) != 2 || (pending != 4 && pending != 5)) {
                throw new Backend.Fail(FAIL, "医生未要求补充资料");
            }
            order.addProperty("pendingStatus", 6);
            return detail(s, order);
        });

        // What the doctor asked for (pendingStatus 4, or 5 after an earlier supply): a text and
        // pictures, kept in supplies; the pictures join the case's materials.
        b.post(C + "supplyInfo", true, r -> {
            JsonObject order = order(s, r, r.need("orderNo"));
            int pending = order.get("pendingStatus").getAsInt();
            if (status(order) != 2 || (pending != 4 && pending != 5)) {
                throw new Backend.Fail(FAIL, "医生未要求补充资料");
            }
            JsonArray files = array(r, "files");
            String description = r.str("description") == null ? "" : r.str("description").trim();
            if (files.isEmpty() && description.isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请输入补充资料或上传图片");
            }
            JsonObject supply = new JsonObject();
            supply.addProperty("description", description);
            supply.add("files", files);
            supply.addProperty("createdTime", now());
            if (!order.has("supplies")) {
                order.add("supplies", new JsonArray());
            }
            order.getAsJsonArray("supplies").add(supply);
            JsonArray materials = order.has("materials") ? order.getAsJsonArray("materials") : new JsonArray();
            materials.addAll(files);
            order.add("materials", materials);
            order.addProperty("pendingStatus", 5);
            return null;
        });

        // One rating (1 to 5) with a remark for a completed order.
        b.post(C + "addEvaluation", true, r -> {
            JsonObject order = order(s, r, r.need("orderId"));
            int score = (int) id(r.need("score"));
            if (score < 1 || score > 5) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请为医生评分");
            }
            if (status(order) != 4 || order.get("score").getAsInt() > 0) {
                throw new Backend.Fail(FAIL, "请勿重复提交");
            }
            order.addProperty("score", score);
            order.addProperty("scoreRemark", r.str("remark"));
            return null;
        });
    }

    /** The doctors that the department and province filters let through, only open ones if asked. */
    private static List<JsonObject> doctors(Store s, Request r, boolean open) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject doctor : s.all("doctors")) {
            JsonObject hospital = s.get("hospitals", doctor.get("hospitalId").getAsLong());
            if ((r.str("departmentId") == null || r.str("departmentId").equals(text(doctor, "departmentId")))
                    && (r.str("province") == null || r.str("province").equals(text(hospital, "provinceCode")))
                    && (!open || doctor.get("isInterrOpen").getAsBoolean())) {
                found.add(doctor);
            }
        }
        return found;
    }

    /** 2 by influence, 3 by title, else by score; the highest first. */
    private static Comparator<JsonObject> order(String type) {
        if ("3".equals(type)) {
            return Comparator.comparingInt(d -> TITLES.contains(text(d, "title")) ? TITLES.indexOf(text(d, "title")) : TITLES.size());
        }
        String field = "2".equals(type) ? "influence" : "score";
        return Comparator.comparingDouble((JsonObject d) -> d.get(field).getAsDouble()).reversed();
    }

    /** ExpertsListEntity: one page of doctors as ExpertsListListBean. */
    static JsonObject page(Store s, List<JsonObject> doctors, Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject doctor : Backend.page(doctors, r)) {
            JsonObject bean = copy(doctor, new JsonObject(), "id", "name", "avatarUrl", "description", "title", "goodat",
                    "userId", "isInterrOpen");
            bean.addProperty("hospDepartmentName", name(s, "departments", doctor, "departmentId"));
            bean.addProperty("hospital", name(s, "hospitals", doctor, "hospitalId"));
            list.add(bean);
        }
        return paged(list, doctors.size(), r);
    }

    private static JsonObject paged(JsonArray list, int total, Request r) {
        JsonObject data = CommunityPaths.paged(list, total, r);
        long size = data.get("pageSize").getAsLong();
        data.addProperty("pageCount", (total + size - 1) / Math.max(1, size));
        return data;
    }

    /** ExpertInfoNewEntity, with what the user (null when not logged in) collected and asked for. */
    private static JsonObject expertInfo(Store s, JsonObject doctor, JsonObject user) {
        JsonObject info = copy(doctor, new JsonObject(), "id", "hospitalId", "name", "avatarUrl", "description", "title",
                "goodat", "score", "userId", "isInterrOpen", "isVisitOpen", "fee", "serviceList");
        JsonObject hospital = s.get("hospitals", doctor.get("hospitalId").getAsLong());
        info.add("hospital", hospital.get("name"));
        info.add("address", hospital.get("address"));
        info.addProperty("hospDepartmentName", name(s, "departments", doctor, "departmentId"));
        JsonObject collect = user == null ? null : mine(s, "doctorCollects", user, doctor);
        info.addProperty("isCollected", collect != null);
        if (collect != null) {
            info.add("collectId", collect.get("id"));
        }
        info.addProperty("isSubImageText", user != null && invited(s, user, doctor, "IMAGE_TEXT"));
        info.addProperty("isSubVisitRecord", user != null && invited(s, user, doctor, "VISIT_RECORD"));
        return info;
    }

    /** OrderDetailEntity with its doctorInfo and inquirerInfoDTO. */
    private static JsonObject detail(Store s, JsonObject order) {
        JsonObject detail = copy(order, new JsonObject(), "id", "orderNo", "diseaseId", "orderStatus", "orderTime",
                "orderFee", "orderType", "description", "appendQuestions", "questionDaysLeft", "questionTimesLeft", "phoneNo",
                "advise", "refundTime", "scoreRemark", "refundRemark", "picTextInfoStatus", "pendingStatus", "score");
        detail.add("questions", order.has("questions") ? order.get("questions") : new JsonArray());
        detail.add("materials", order.has("materials") ? order.get("materials") : new JsonArray());
        JsonObject doctor = s.get("doctors", order.get("doctorId").getAsLong());
        JsonObject doctorInfo = copy(doctor, new JsonObject(), "id", "name", "avatarUrl");
        copy(order, doctorInfo, "doctorAdvise", "doctorReplies", "needs");
        detail.add("doctorInfo", doctorInfo);
        JsonObject inquirer = new JsonObject();
        JsonObject patient = order.has("patientId") ? s.get("patients", order.get("patientId").getAsLong()) : null;
        if (patient != null) {
            copy(patient, inquirer, "id", "name", "gender", "allergyHistoryDesc", "pastMedicalHistoryDesc", "specialPeriod", "tumorType");
            String birthday = text(patient, "birthday");
            inquirer.addProperty("age", Integer.parseInt(now().substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4)));
            inquirer.add("avatarUrl", s.get("users", patient.get("userId").getAsLong()).get("avatarUrl"));
        }
        detail.add("inquirerInfoDTO", inquirer);
        return detail;
    }

    /** PayEntity for WeChat's pay request; without WeChat's service it is never paid. */
    static JsonObject payEntity(JsonObject order, double price) {
        JsonObject pay = new JsonObject();
        pay.addProperty("appId", "");
        pay.addProperty("mchId", "");
        pay.addProperty("prepayId", "");
        pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "");
        pay.addProperty("tradeType", "APP");
        pay.addProperty("productName", "图文问诊");
        pay.addProperty("price", String.valueOf(price));
        pay.addProperty("orderId", text(order, "id"));
        pay.addProperty("submitPatientInfo", order.has("patientId"));
        return pay;
    }

    /** The user's consultation order with the number; another's or none fails. */
    private static JsonObject order(Store s, Request r, String orderNo) {
        JsonObject order = s.find("consultOrders", "orderNo", orderNo.trim());
        if (order == null || order.get("userId").getAsLong() != r.mUser.get("id").getAsLong()) {
            throw new Backend.Fail(FAIL, "订单不存在");
        }
        return order;
    }

    /** Fails unless the order is paid and the doctor has not taken it yet. */
    private static void open(JsonObject order) {
        if (!"PAID".equals(text(order, "orderStatus")) || status(order) > 1) {
            throw new Backend.Fail(FAIL, "NOT_PAY".equals(text(order, "orderStatus")) ? "订单未支付" : "订单当前状态不可修改");
        }
    }

    private static int status(JsonObject order) {
        return order.get("picTextInfoStatus").getAsInt();
    }

    private static JsonObject doctor(Store s, String id) {
        return existing(s, "doctors", id, "医生不存在");
    }

    /** The user's object of the type for the doctor (a collect), or null. */
    private static JsonObject mine(Store s, String type, JsonObject user, JsonObject doctor) {
        for (JsonObject object : s.where(type, "userId", user.get("id").getAsLong())) {
            if (text(doctor, "id").equals(text(object, "doctorId"))) {
                return object;
            }
        }
        return null;
    }

    private static boolean invited(Store s, JsonObject user, JsonObject doctor, String type) {
        for (JsonObject invite : s.where("doctorInvites", "userId", user.get("id").getAsLong())) {
            if (text(doctor, "id").equals(text(invite, "doctorId")) && type.equals(text(invite, "type"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pair(JsonObject user, JsonObject doctor) {
        JsonObject object = new JsonObject();
        object.add("userId", user.get("id"));
        object.add("doctorId", doctor.get("id"));
        return object;
    }

    /** The name of the object of the type that the field of from names. */
    static String name(Store s, String type, JsonObject from, String field) {
        JsonObject object = s.get(type, from.get(field).getAsLong());
        return object == null ? "" : text(object, "name");
    }

    /** A JSON body array of texts; absent gives an empty one. */
    private static JsonArray array(Request r, String name) {
        JsonElement value = r.json(name);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }

}
