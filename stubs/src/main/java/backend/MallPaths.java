package backend;

import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.existing;
import static backend.Backend.id;
import static backend.Backend.now;
import static backend.Backend.own;
import static backend.Store.copy;
import static backend.Store.text;
import static backend.WalletPaths.fits;
import static backend.WalletPaths.paged;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Paths of the pharmacy mall and the orders: drug types and pages, a drug's
 * detail and collecting it, the cart, the drug order from checkout to receipt (address,
 * prescription, freight, paying from the wallet; WeChat payment stays unpaid), the shipping
 * addresses with their regions, and the lists of consultation and ask orders. Stored types:
 * "drugTypes": id, parameter (what page's type filters by), remark (the tab's name), sort;
 * "drugs": id (the shopId), type (a drugTypes parameter), shopName, shopType, price, picUrl,
 * instuctions (HTML), outLinkUrl, sourceType (JIANMING: the shop's mini program, AKAN: the cart's,
 * ZIYING: bought at once), otcFlag (0: a prescription drug);
 * "cartItems": userId, shopId, number;
 * "drugOrders": userId, items (ShopDrugInfoDTOSBean), totalPrice, transPrice, payFee (what the
 * wallet paid), status (the text the screens show: 待支付, 待审核, 已支付, 商家已接单, 快递运输中,
 * 已签收, 已取消), createdTime, the address (receiveId, receiveName, receivePhone, receiveProvince,
 * receiveCity, receiveArea, address), the prescription (realName, phone, idCard, disease,
 * forbidDrug), packageNo;
 * "addresses": userId, name, phone, province, city, area, address, first, createdTime;
 * "regions": code, name, parentCode (cities and districts; the provinces are the shared "areas");
 * "freights": name (a province), price;
 * "collects": userId, contentType (12 a drug), contentId; "outLinkClicks": userId, link, createdTime.
 * The order lists read DoctorPaths' "consultOrders" and HomePaths' "askOrders"; "removed" hides one.
 */
final class MallPaths {

    private static final String D = LIANS + "/v1/api/patientApp/shopDrug/";
    private static final String CAR = LIANS + "/v1/api/patientApp/shopCar/";
    private static final String A = LIANS + "/v1/api/patientApp/address/";
    private static final String C = LIANS + "/v1/api/patientApp/consultation/";
    /** A drug order of a smaller total than this pays the freight. */
    private static final double FREE_FREIGHT = 99;

    private MallPaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        // ---- drugs ----
        b.get(D + "drugType", false, r -> {
            List<JsonObject> types = s.all("drugTypes");
            types.sort(Comparator.comparingInt(t -> t.get("sort").getAsInt()));
            return types;
        });

        // MallBean: the drugs of the type and source whose name has the text, with the user's cart number.
        b.get(D + "page", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject drug : s.all("drugs")) {
                if (fits(drug, "type", r.str("type")) && fits(drug, "sourceType", r.str("sourceType"))
                        && (r.str("name") == null || text(drug, "shopName").contains(r.str("name")))) {
                    found.add(drug);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject drug : Backend.page(found, r)) {
                JsonObject item = r.mUser == null ? null : cartItem(s, r.mUser, text(drug, "id"));
                list.add(copy(item == null ? new JsonObject() : item, row(drug), "number"));
            }
            return paged(list);
        });

        b.get(D + "detail", false, r -> {
            JsonObject drug = drug(s, r.need("id"));
            JsonObject detail = copy(drug, row(drug), "instuctions");
            detail.addProperty("isCollect", r.mUser != null && collect(s, r.mUser, "12", text(drug, "id")) != null);
            return detail;
        });

        // Collects (isCollect=true) or uncollects a content of the type: 12 a drug, 4 a medicine.
        b.get(LIANS + "/v1/api/patientApp/home/collect/", true, r -> {
            String type = r.need("contentType");
            if (type.equals("12")) {
                drug(s, r.mTail);
            } else if (type.equals("4") && s.get("medicines", id(r.mTail)) == null) {
                throw new Backend.Fail(FAIL, "药品不存在");
            }
            JsonObject collect = collect(s, r.mUser, type, r.mTail);
            if (Boolean.parseBoolean(r.need("isCollect"))) {
                if (collect == null) {
                    collect = new JsonObject();
                    collect.add("userId", r.mUser.get("id"));
                    collect.addProperty("contentType", type);
                    collect.addProperty("contentId", id(r.mTail));
                    s.add("collects", collect);
                }
            } else if (collect != null) {
                s.remove("collects", collect);
            }
            return null;
        });

        // An outside link (a coupon's page) is counted before the app opens it.
        b.get(D + "clickOutLink", true, r -> {
            JsonObject click = new JsonObject();
            click.add("userId", r.mUser.get("id"));
            click.addProperty("link", r.need("link"));
            click.addProperty("createdTime", now());
            s.add("outLinkClicks", click);
            return null;
        });

        // ---- the cart ----
        b.get(CAR + "listByUserId", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            double total = 0;
            int count = 0;
            for (JsonObject item : s.where("cartItems", "userId", text(r.mUser, "id"))) {
                JsonObject row = copy(item, row(drug(s, text(item, "shopId"))), "id", "number");
                total += row.get("price").getAsDouble() * item.get("number").getAsInt();
                count += item.get("number").getAsInt();
                list.add(row);
            }
            JsonObject cart = new JsonObject();
            cart.addProperty("totalPrice", String.format("%.2f", total));
            cart.addProperty("count", count);
            cart.add("shopCarList", paged(list).get("list"));
            return cart;
        });

        b.post(CAR + "saveShopCar", true, r -> {
            JsonObject drug = drug(s, r.need("shopId"));
            int number = number(r.need("number"));
            if (linked(drug) || "ZIYING".equals(text(drug, "sourceType"))) {
                throw new Backend.Fail(FAIL, "该商品不能加入购物车");
            }
            if (number < 1) {
                throw new Backend.Fail(ARGUMENT_ERROR, "商品数量有误");
            }
            JsonObject item = cartItem(s, r.mUser, text(drug, "id"));
            if (item == null) {
                item = new JsonObject();
                item.add("userId", r.mUser.get("id"));
                item.add("shopId", drug.get("id"));
                s.add("cartItems", item);
            }
            item.addProperty("number", number);
            return null;
        });

        // A new number for a drug in the cart; 0 or less takes it out.
        b.post(CAR + "updateShopCar", true, r -> {
            JsonObject item = cartItem(s, r.mUser, r.need("shopId"));
            int number = number(r.need("number"));
            if (item == null) {
                throw new Backend.Fail(FAIL, "购物车中没有该商品");
            }
            if (number < 1) {
                s.remove("cartItems", item);
            } else {
                item.addProperty("number", number);
            }
            return null;
        });

        // Takes the drug out of the cart; without a shopId, everything.
        b.post(CAR + "delShopCar", true, r -> {
            for (JsonObject item : s.where("cartItems", "userId", text(r.mUser, "id"))) {
                if (r.str("shopId") == null || r.str("shopId").equals(text(item, "shopId"))) {
                    s.remove("cartItems", item);
                }
            }
            return null;
        });

        // ---- the drug order ----
        // Checkout: an unpaid order of the drugs and numbers sent; the cart rows named leave the cart.
        b.post(CAR + "payShopDrug", true, r -> {
            JsonElement infos = r.json("shopInfos");
            if (infos == null || !infos.isJsonArray() || infos.getAsJsonArray().isEmpty()) {
                throw new Backend.Fail(ARGUMENT_ERROR, "请选择商品");
            }
            JsonArray items = new JsonArray();
            List<JsonObject> bought = new ArrayList<>();
            double total = 0;
            for (JsonElement element : infos.getAsJsonArray()) {
                JsonObject info = element.getAsJsonObject();
                JsonObject drug = drug(s, text(info, "shopId"));
                int number = number(text(info, "number"));
                if (number < 1 || linked(drug)) {
                    throw new Backend.Fail(FAIL, number < 1 ? "商品数量有误" : "该商品请到商家购买");
                }
                JsonObject item = copy(drug, new JsonObject(), "shopName", "shopType", "price", "picUrl", "otcFlag");
                item.add("shopId", drug.get("id"));
                item.addProperty("number", number);
                items.add(item);
                total += drug.get("price").getAsDouble() * number;
                JsonObject row = info.has("shopCarId") ? s.get("cartItems", id(text(info, "shopCarId"))) : null;
                if (row != null && text(row, "userId").equals(text(r.mUser, "id"))) {
                    bought.add(row);
                }
            }
            JsonObject order = new JsonObject();
            order.add("userId", r.mUser.get("id"));
            order.add("items", items);
            order.addProperty("totalPrice", round(total));
            order.addProperty("status", "待支付");
            order.addProperty("createdTime", now());
            s.add("drugOrders", order);
            bought.forEach(row -> s.remove("cartItems", row));
            JsonObject data = new JsonObject();
            data.add("orderNo", order.get("id"));
            return data;
        });

        // OrderShopDrugBean.
        b.get(D + "orderDrugDetail", true, r -> {
            JsonObject order = order(s, r, r.need("orderId"));
            JsonObject detail = copy(order, new JsonObject(), "totalPrice", "transPrice", "createdTime", "packageNo", "receiveId",
                    "receiveName", "receivePhone", "receiveProvince", "receiveCity", "receiveArea", "address", "realName", "phone",
                    "idCard", "disease", "forbidDrug");
            detail.add("orderNo", order.get("id"));
            detail.add("orderStatus", order.get("status"));
            detail.add("shopDrugInfoDTOS", order.get("items"));
            return detail;
        });

        // TransPriceBean: the freight to the province.
        b.get(CAR + "getTransPrice", true, r -> freight(s, r.need("province")));

        // The prescription of an unpaid order.
        b.post(CAR + "saveReceiptInfo", true, r -> {
            JsonObject order = unpaid(order(s, r, r.need("orderId")));
            order.addProperty("realName", r.need("realName"));
            for (String field : new String[]{"phone", "idCard", "disease"}) {
                order.addProperty(field, r.str(field) == null ? "" : r.str(field));
            }
            order.addProperty("forbidDrug", Boolean.parseBoolean(r.str("forbidDrug")));
            return null;
        });

        // Pays the order to the address: from the wallet at once, else through WeChat (stays unpaid).
        b.post(CAR + "confirmShopDrug", true, r -> {
            JsonObject order = unpaid(order(s, r, r.need("orderId")));
            JsonObject address = own(s, "addresses", r.need("receiveId"), r.mUser, "收货地址不存在");
            for (JsonElement item : order.getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("otcFlag").getAsInt() == 0 && !order.has("realName")) {
                    throw new Backend.Fail(FAIL, "请先填写处方信息");
                }
            }
            double total = order.get("totalPrice").getAsDouble();
            double freight = total < FREE_FREIGHT ? freight(s, text(address, "province")).get("price").getAsDouble() : 0;
            double price = round(total + freight);
            if (Boolean.parseBoolean(r.str("userWallet"))) {
                WalletPaths.pay(s, r.mUser, price, order.get("id").getAsLong(), "DRUG");
                order.addProperty("payFee", price);
                order.addProperty("status", "已支付");
            }
            order.add("receiveId", address.get("id"));
            for (String field : new String[]{"Name", "Phone", "Province", "City", "Area"}) {
                order.add("receive" + field, address.get(field.toLowerCase()));
            }
            order.add("address", address.get("address"));
            order.addProperty("transPrice", freight);
            return drugPay(order, price);
        });

        // Pays an unpaid order with its address again through WeChat: it stays unpaid.
        b.post(D + "toPayDrug", true, r -> {
            JsonObject order = order(s, r, r.need("id"));
            if (order.has("payFee") || !Arrays.asList("待支付", "待审核").contains(text(order, "status"))) {
                throw new Backend.Fail(FAIL, "订单状态已变更，无需支付");
            }
            if (!order.has("receiveId")) {
                throw new Backend.Fail(FAIL, "请选择收货地址");
            }
            return drugPay(order, round(order.get("totalPrice").getAsDouble() + order.get("transPrice").getAsDouble()));
        });

        // Cancels an order the shop has not taken yet; the wallet gets back what it paid.
        b.post(D + "cancelOrder", true, r -> {
            JsonObject order = order(s, r, r.need("id"));
            if (!Arrays.asList("待支付", "待审核", "已支付").contains(text(order, "status"))) {
                throw new Backend.Fail(FAIL, "当前订单不可取消");
            }
            if (order.has("payFee")) {
                WalletPaths.refund(s, r.mUser, order.get("payFee").getAsDouble(), order.get("id").getAsLong(), "DRUG");
            }
            order.addProperty("status", "已取消");
            return null;
        });

        // The user has the parcel.
        b.post(D + "completeOrder", true, r -> {
            JsonObject order = order(s, r, r.need("id"));
            if (!Arrays.asList("商家已接单", "快递运输中").contains(text(order, "status"))) {
                throw new Backend.Fail(FAIL, "当前订单不可确认收货");
            }
            order.addProperty("status", "已签收");
            return null;
        });

        // OrderMedicineBean: the user's drug orders, the latest first.
        b.get(D + "drugPage", true, r -> {
            List<JsonObject> orders = s.where("drugOrders", "userId", text(r.mUser, "id"));
            orders.sort(Comparator.comparing((JsonObject o) -> text(o, "createdTime")).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : Backend.page(orders, r)) {
                JsonObject bean = copy(order, new JsonObject(), "status", "createdTime");
                bean.add("orderId", order.get("id"));
                bean.addProperty("totalPrice", String.format("%.2f", order.get("totalPrice").getAsDouble()
                        + (order.has("transPrice") ? order.get("transPrice").getAsDouble() : 0)));
                int number = 0;
                for (JsonElement item : order.getAsJsonArray("items")) {
                    number += item.getAsJsonObject().get("number").getAsInt();
                }
                bean.addProperty("number", number);
                bean.add("shopDrugS", order.get("items"));
                list.add(bean);
            }
            return paged(list);
        });

        // ---- shipping addresses ----
        b.get(A + "list", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject address : s.where("addresses", "userId", text(r.mUser, "id"))) {
                list.add(0, address(address));
            }
            return list;
        });

        b.get(A + "detail/", true, r -> address(address(s, r, r.mTail)));

        // Adds an address, or changes the user's one with the id; a default one unsets the others.
        b.post(A + "addorupdate", true, r -> {
            JsonObject address = r.str("id") == null ? new JsonObject() : address(s, r, r.str("id"));
            for (String field : new String[]{"name", "phone", "province", "address"}) {
                address.addProperty(field, r.need(field));
            }
            address.addProperty("city", r.str("city") == null ? "" : r.str("city"));
            address.addProperty("area", r.str("area") == null ? "" : r.str("area"));
            boolean first = Boolean.parseBoolean(r.str("first"));
            if (first) {
                s.where("addresses", "userId", text(r.mUser, "id")).forEach(other -> other.addProperty("first", false));
            }
            address.addProperty("first", first);
            if (!address.has("id")) {
                address.add("userId", r.mUser.get("id"));
                address.addProperty("createdTime", now());
                s.add("addresses", address);
            }
            address.addProperty("updatedTime", now());
            return null;
        });

        b.delete(A + "delete/", true, r -> {
            s.remove("addresses", address(s, r, r.mTail));
            return null;
        });

        b.get(A + "province", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject area : s.all("areas")) {
                list.add(copy(area, new JsonObject(), "code", "name"));
            }
            return list;
        });

        // The cities of a province's code, the districts of a city's.
        b.get(A + "areabycode", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject region : s.where("regions", "parentCode", r.need("code"))) {
                list.add(copy(region, new JsonObject(), "code", "name"));
            }
            return list;
        });

        // ---- consultation and ask orders ----
        // OrderBean rows of the type (IMAGE_TEXT_ASK consultations, ANY_TIME_ASK asks, empty both), the latest first.
        b.get(LIANS + "/v1/api/patientApp/medService/myOrders", true, r -> {
            String type = r.str("orderType") == null ? "" : r.str("orderType");
            List<JsonObject> rows = new ArrayList<>();
            for (String kind : new String[]{"IMAGE_TEXT_ASK", "ANY_TIME_ASK"}) {
                if (type.isEmpty() || type.equals(kind)) {
                    for (JsonObject order : s.where(kind.equals("ANY_TIME_ASK") ? "askOrders" : "consultOrders", "userId", text(r.mUser, "id"))) {
                        if (!order.has("removed")) {
                            rows.add(orderRow(s, order, kind));
                        }
                    }
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> text(o, "orderDate")).reversed());
            return Backend.page(rows, r);
        });

        // Takes an order that is over (or unpaid) off the user's lists.
        b.post(C + "removeOrder", true, r -> {
            JsonObject order = askOrConsultOrder(s, r);
            String status = text(order, "orderStatus");
            boolean over = "NOT_PAY".equals(status) || (order.has("picTextInfoStatus")
                    ? !"PAID".equals(status) || Arrays.asList(4, 6, 7, 8).contains(order.get("picTextInfoStatus").getAsInt())
                    : order.has("finished") && order.get("finished").getAsBoolean());
            if (!over) {
                throw new Backend.Fail(FAIL, "订单进行中，不可删除");
            }
            order.addProperty("removed", true);
            return null;
        });

        // Pays an unpaid ask again through WeChat: it stays unpaid.
        b.post(C + "toPayAskOrder", true, r -> {
            JsonObject order = askOrConsultOrder(s, r);
            if (!s.all("askOrders").contains(order) || !"NOT_PAY".equals(text(order, "orderStatus"))) {
                throw new Backend.Fail(FAIL, "订单状态已变更，无需支付");
            }
            JsonObject pay = DoctorPaths.payEntity(order, order.has("price") ? order.get("price").getAsDouble() : 0);
            pay.addProperty("productName", "随时问");
            return pay;
        });
    }

    /** MallDrugTypeBean's fields of a drug. */
    private static JsonObject row(JsonObject drug) {
        JsonObject row = copy(drug, new JsonObject(), "shopName", "shopType", "price", "picUrl", "outLinkUrl", "sourceType", "otcFlag");
        row.add("shopId", drug.get("id"));
        return row;
    }

    /** Whether the drug is sold through an outside link (a mini program, a coupon's page). */
    private static boolean linked(JsonObject drug) {
        return text(drug, "outLinkUrl") != null && !text(drug, "outLinkUrl").isEmpty();
    }

    private static JsonObject drug(Store s, String id) {
        return existing(s, "drugs", id, "商品不存在");
    }

    private static JsonObject cartItem(Store s, JsonObject user, String shopId) {
        for (JsonObject item : s.where("cartItems", "userId", text(user, "id"))) {
            if (text(item, "shopId").equals(shopId)) {
                return item;
            }
        }
        return null;
    }

    static JsonObject collect(Store s, JsonObject user, String type, String contentId) {
        for (JsonObject collect : s.where("collects", "userId", text(user, "id"))) {
            if (type.equals(text(collect, "contentType")) && String.valueOf(id(contentId)).equals(text(collect, "contentId"))) {
                return collect;
            }
        }
        return null;
    }

    private static int number(String value) {
        return (int) id(value == null ? "" : value);
    }

    private static double round(double price) {
        return Math.round(price * 100) / 100.0;
    }

    /** The user's drug order with the id; another's or none fails. */
    private static JsonObject order(Store s, Request r, String id) {
        return own(s, "drugOrders", id, r.mUser, "订单不存在");
    }

    private static JsonObject unpaid(JsonObject order) {
        if (!"待支付".equals(text(order, "status"))) {
            throw new Backend.Fail(FAIL, "订单状态已变更，无需支付");
        }
        return order;
    }

    /** TransPriceBean of the province; one the shop doesn't deliver to fails. */
    private static JsonObject freight(Store s, String province) {
        JsonObject freight = s.find("freights", "name", province);
        if (freight == null) {
            throw new Backend.Fail(FAIL, "该地区暂不支持配送");
        }
        return copy(freight, new JsonObject(), "id", "name", "price");
    }

    private static JsonObject drugPay(JsonObject order, double price) {
        JsonObject pay = DoctorPaths.payEntity(order, price);
        pay.addProperty("productName", "药品订单");
        return pay;
    }

    private static JsonObject address(Store s, Request r, String id) {
        return own(s, "addresses", id, r.mUser, "地址不存在");
    }

    private static JsonObject address(JsonObject address) {
        return copy(address, new JsonObject(), "id", "userId", "name", "phone", "province", "city", "area", "address", "first",
                "createdTime", "updatedTime");
    }

    /** OrderBean of a consultation (IMAGE_TEXT_ASK) or an ask (ANY_TIME_ASK) order, with its doctor. */
    private static JsonObject orderRow(Store s, JsonObject order, String kind) {
        JsonObject row = copy(order, new JsonObject(), "orderStatus", "picTextInfoStatus", "pendingStatus", "doctorId");
        row.add("orderNo", order.get("id"));
        row.addProperty("orderType", kind);
        row.addProperty("orderDate", text(order, "orderTime") == null ? "" : text(order, "orderTime"));
        row.addProperty("statusText", statusText(order));
        JsonObject doctor = s.get("doctors", order.get("doctorId").getAsLong());
        if (doctor != null) {
            copy(doctor, row, "name", "avatarUrl", "title");
            row.add("doctorUserId", doctor.get("userId"));
            JsonObject department = s.get("departments", doctor.get("departmentId").getAsLong());
            JsonObject hospital = s.get("hospitals", doctor.get("hospitalId").getAsLong());
            row.addProperty("department", department == null ? "" : text(department, "name"));
            row.addProperty("hospitalName", hospital == null ? "" : text(hospital, "name"));
        }
        return row;
    }

    private static String statusText(JsonObject order) {
        String status = text(order, "orderStatus");
        if ("NOT_PAY".equals(status)) {
            return "待支付";
        }
        if (!order.has("picTextInfoStatus")) {
            return order.has("finished") && order.get("finished").getAsBoolean() ? "已完成" : "进行中";
        }
        String[] texts = {"待填写资料", "待接诊", "问诊中", "问诊中", "已完成", "退款中", "已退款", "已取消", "已超时"};
        int info = order.get("picTextInfoStatus").getAsInt();
        return info >= 0 && info < texts.length ? texts[info] : "";
    }

    /** The user's ask or consultation order that the body's orderId names; none fails. */
    private static JsonObject askOrConsultOrder(Store s, Request r) {
        long id = id(r.need("orderId"));
        for (String type : new String[]{"askOrders", "consultOrders"}) {
            JsonObject order = s.get(type, id);
            if (order != null && text(order, "userId").equals(text(r.mUser, "id"))) {
                return order;
            }
        }
        throw new Backend.Fail(FAIL, "订单不存在");
    }
}
