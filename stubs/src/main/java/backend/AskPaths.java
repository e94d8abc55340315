package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.id;
import static backend.Backend.own;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of asking a doctor any time: the doctors who offer it (a serviceList in
 * "doctors": type 1 a month, 2 a year, 3 a day) and their diseases, buying a period (the wallet
 * pays at once, WeChat stays unpaid), the chat of an ask with its pages, sending, recalling and
 * deleting, reminding the doctor, and the history. Stored types:
 * "askOrders" (also read by HomePaths and the order lists): userId, doctorId, type, orderFee (the
 * period's price), price (less the coupon), couponId, payFee (what the wallet paid), orderStatus
 * (NOT_PAY, PAID), orderTime, endTime (the period's end, once paid), finished (the period is over);
 * "askMessages": orderId, userId (who sent it: the user or the doctor's userId), toUserId, content,
 * type (NORMAL, REF, IMG, FILE, DRUG), refType, refText, createDate, recalled, deletedFor (the
 * users who deleted it from their chat); "askReminders": orderId, userId, createdTime.
 * The doctor's side (replying) has no screen here: a reply is an askMessages object from the
 * doctor's userId.
 */
final class AskPaths {

    private static final String P = LIANS + "/v1/api/patientApp/";
    /** Days of a period by service type: 1 a month, 2 a year, 3 a day. */
    private static final int[] DAYS = {0, 30, 365, 1};
    private static final List<String> TYPES = Arrays.asList("NORMAL", "REF", "IMG", "FILE");

    private AskPaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // The diseases' names (shared with the clinical trials' filter).
        b.get(P + "clinicalTrial/diseases", false, r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject disease : s.all("diseases")) {
                names.add(text(disease, "name"));
            }
            return names;
        });

        // ExpertsListEntity of the doctors who take any-time asks, by a disease they are good at and by name.
        b.get(P + "expert/anyTimeAskDoctorPage", false, r -> {
            String disease = r.str("disease") == null ? "" : r.str("disease").trim();
            String name = r.str("name") == null ? "" : r.str("name").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject doctor : s.all("doctors")) {
                if (doctor.getAsJsonArray("serviceList").size() > 0
                        && String.valueOf(text(doctor, "goodat")).contains(disease) && text(doctor, "name").contains(name)) {
                    found.add(doctor);
                }
            }
            return DoctorPaths.page(s, found, r);
        });

        // Buys a period of the doctor's service at its price less the coupon: the wallet pays at
        // once; WeChat payment can't be had here, so such an order stays NOT_PAY.
        b.post(P + "consultation/payDoctorAsk", true, r -> {
            JsonObject doctor = s.get("doctors", id(r.need("doctorId")));
            int type = (int) id(r.need("type"));
            JsonObject service = null;
            for (int i = 0; doctor != null && i < doctor.getAsJsonArray("serviceList").size(); i++) {
                JsonObject each = doctor.getAsJsonArray("serviceList").get(i).getAsJsonObject();
                if (each.get("type").getAsInt() == type) {
                    service = each;
                }
            }
            if (service == null) {
                throw new Backend.Fail(FAIL, "该医生暂未开通此项随时问服务");
            }
            JsonObject coupon = null;
            if (r.str("couponId") != null && id(r.str("couponId")) != 0) {
                coupon = WalletPaths.coupon(s, r.mUser, r.str("couponId"), "2", text(doctor, "id"));
            }
            // The year is sold at its full price, the month and the day at their reduced ones.
            double fee = service.get(type == 2 ? "price" : "reducePrice").getAsDouble();
            double price = Math.max(0, fee - (coupon == null ? 0 : coupon.get("amount").getAsDouble()));
            JsonObject order = new JsonObject();
            order.add("userId", r.mUser.get("id"));
            order.add("doctorId", doctor.get("id"));
            order.addProperty("type", type);
            order.addProperty("orderFee", fee);
            order.addProperty("price", price);
            order.addProperty("orderStatus", "NOT_PAY");
            order.addProperty("orderTime", time(0));
            order.addProperty("finished", false);
            if (coupon != null) {
                order.add("couponId", coupon.get("id"));
            }
            s.add("askOrders", order);
            if (Boolean.parseBoolean(r.str("userWallet"))) {
                try {
                    WalletPaths.pay(s, r.mUser, price, order.get("id").getAsLong(), "ANY_TIME_ASK");
                } catch (Backend.Fail f) {
                    s.remove("askOrders", order);
                    throw f;
                }
                order.addProperty("payFee", price);
                order.addProperty("orderStatus", "PAID");
                order.addProperty("endTime", time(DAYS[type]));
                if (coupon != null) {
                    coupon.addProperty("used", true);
                }
            }
            JsonObject pay = DoctorPaths.payEntity(order, price);
            pay.addProperty("productName", "随时问");
            return pay;
        });

        // GetAskMsgBean of the user's latest ask that is going on.
        b.get(P + "consultation/getBeanAnyTimeAsk", true, r -> {
            JsonObject current = null;
            for (JsonObject order : s.where("askOrders", "userId", text(r.mUser, "id"))) {
                if ("PAID".equals(text(order, "orderStatus")) && !finished(order)) {
                    current = order;
                }
            }
            if (current == null) {
                throw new Backend.Fail(FAIL, "暂无进行中的随时问");
            }
            JsonObject bean = new JsonObject();
            bean.add("orderId", current.get("id"));
            bean.add("doctorId", current.get("doctorId"));
            bean.add("doctorUserId", s.get("doctors", current.get("doctorId").getAsLong()).get("userId"));
            return bean;
        });

        // Whether the ask's period is over.
        b.get(P + "consultation/getDoctorAskDetail", true, r -> finished(order(s, r, r.need("orderId"))));

        // ExpertsListListAskBean of each doctor the user asked, with the latest paid ask, the latest first.
        b.get(P + "consultation/doctorAskHistoryPage", true, r -> {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            List<JsonObject> orders = s.where("askOrders", "userId", text(r.mUser, "id"));
            Collections.reverse(orders);
            for (JsonObject order : orders) {
                if ("PAID".equals(text(order, "orderStatus")) && !latest.containsKey(text(order, "doctorId"))) {
                    latest.put(text(order, "doctorId"), order);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : Backend.page(new ArrayList<>(latest.values()), r)) {
                JsonObject doctor = s.get("doctors", order.get("doctorId").getAsLong());
                JsonObject bean = copy(doctor, new JsonObject(), "id", "name", "avatarUrl", "title", "score");
                bean.add("orderId", order.get("id"));
                bean.add("doctorUserId", doctor.get("userId"));
                bean.addProperty("department", DoctorPaths.name(s, "departments", doctor, "departmentId"));
                bean.addProperty("hospitalName", DoctorPaths.name(s, "hospitals", doctor, "hospitalId"));
                bean.addProperty("date", text(order, "orderTime").substring(0, 10));
                list.add(bean);
            }
            return list;
        });

        // AskMsgListBean: a page of the ask's messages (page 1 the newest), each page oldest first,
        // without recalled ones and those the user deleted.
        b.get(P + "message/doctorAskMsgPage", true, r -> {
            JsonObject order = order(s, r, r.need("orderId"));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject message : s.where("askMessages", "orderId", text(order, "id"))) {
                if (!"true".equals(text(message, "recalled")) && !(message.has("deletedFor") && message.getAsJsonArray("deletedFor").contains(r.mUser.get("id")))) {
                    shown.add(0, message);
                }
            }
            List<JsonObject> page = new ArrayList<>(Backend.page(shown, r));
            Collections.reverse(page);
            JsonArray list = new JsonArray();
            for (JsonObject message : page) {
                list.add(bean(s, message));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        b.post(P + "message/sendDoctorAskMsg", true, r -> {
            JsonObject order = order(s, r, r.need("sourceId"));
            if (!"PAID".equals(text(order, "orderStatus"))) {
                throw new Backend.Fail(FAIL, "订单未支付");
            }
            if (finished(order)) {
                throw new Backend.Fail(FAIL, "该医生的服务周期已到期，请续费");
            }
            String type = r.need("type");
            if (!TYPES.contains(type)) {
                throw new Backend.Fail(ARGUMENT_ERROR, "消息类型有误");
            }
            JsonObject message = new JsonObject();
            message.add("orderId", order.get("id"));
            message.add("userId", r.mUser.get("id"));
            message.add("toUserId", s.get("doctors", order.get("doctorId").getAsLong()).get("userId"));
            message.addProperty("content", r.need("content"));
            message.addProperty("type", type);
            message.addProperty("refType", r.str("refType"));
            message.addProperty("refText", r.str("refText"));
            message.addProperty("createDate", time(0));
            message.addProperty("recalled", false);
            message.add("deletedFor", new JsonArray());
            s.add("askMessages", message);
            return null;
        });

        // The user's own messages only.
        b.post(P + "message/recallMsg", true, r -> {
            JsonObject message = message(s, r);
            if (!text(message, "userId").equals(text(r.mUser, "id"))) {
                throw new Backend.Fail(FAIL, "只能撤回自己的消息");
            }
            message.addProperty("recalled", true);
            return null;
        });

        // Takes the message out of the user's own chat.
        b.post(P + "message/deletedMsg", true, r -> {
            JsonObject message = message(s, r);
            if (!message.has("deletedFor")) {
                message.add("deletedFor", new JsonArray());
            }
            message.getAsJsonArray("deletedFor").add(r.mUser.get("id"));
            return null;
        });

        b.post(P + "message/remindDoctor", true, r -> {
            JsonObject order = order(s, r, r.need("id"));
            if (!"PAID".equals(text(order, "orderStatus")) || finished(order)) {
                throw new Backend.Fail(FAIL, "当前不可提醒医生");
            }
            JsonObject reminder = new JsonObject();
            reminder.add("orderId", order.get("id"));
            reminder.add("userId", r.mUser.get("id"));
            reminder.addProperty("createdTime", time(0));
            s.add("askReminders", reminder);
            return null;
        });
    }

    /** Whether the ask's period is over; an ask past its end is marked finished. */
    static boolean finished(JsonObject order) {
        if (text(order, "endTime") != null && time(0).compareTo(text(order, "endTime")) >= 0) {
            order.addProperty("finished", true);
        }
        return "true".equals(text(order, "finished"));
    }

    /** AskListBean of a message, named after its sender (the user or the doctor). */
    private static JsonObject bean(Store s, JsonObject message) {
        JsonObject bean = copy(message, new JsonObject(), "id", "userId", "toUserId", "content", "type", "refType",
                "refText", "createDate");
        bean.add("sendTime", message.get("createDate"));
        JsonObject user = s.get("users", message.get("userId").getAsLong());
        JsonObject doctor = user == null ? s.find("doctors", "userId", text(message, "userId")) : null;
        bean.addProperty("userName", user != null ? text(user, "nickName") : doctor == null ? "" : text(doctor, "name"));
        bean.addProperty("avatar", user != null ? text(user, "avatarUrl") : doctor == null ? "" : text(doctor, "avatarUrl"));
        return bean;
    }

    /** The user's ask order with the id; another's or none fails. */
    private static JsonObject order(Store s, Request r, String id) {
        return own(s, "askOrders", id, r.mUser, "订单不存在");
    }

    /** The message (body id) of one of the user's asks; none fails. */
    private static JsonObject message(Store s, Request r) {
        JsonObject message = s.get("askMessages", id(r.need("id")));
        if (message == null || "true".equals(text(message, "recalled"))) {
            throw new Backend.Fail(FAIL, "消息不存在");
        }
        order(s, r, text(message, "orderId"));
        return message;
    }

    /** The time days from now, as the stand-in writes times. */
    private static String time(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }
}
