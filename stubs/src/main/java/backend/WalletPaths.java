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
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallet and the coupons, shared by the consultation, ask and mall screens: their paths here,
 * and the helpers that those areas' orders pay and refund with. Stored types:
 * "wallets": id, userId, balance (a user without one has 0);
 * "walletRecords": id, userId, kind (PAY, REFUND, CASH (withdrawn) or RECHARGE), refId, refType
 * (what was paid, e.g. CONSULTATION, DRUG; a recharge's WECHAT or CASH_CARD), price (positive),
 * createdTime, status (0: a recharge WeChat never paid), as BankListBean reads them;
 * "userCoupons": id, userId, name, scopeInfo, logo, endTime, amount (text), cardType (where its
 * "use" button leads: 2 ask, 3 consultation, 4 mall), used, promotionId (when claimed from one), and
 * what it is good for: type (2 ask, 3 consultation; none: any), refId (a doctor id; none: any),
 * serviceType (none: any);
 * "cashCards": id, userId, name, scopeInfo, logo, endTime, amount (text), used: exchanged into the
 * balance;
 * "promotions": id, name, scopeInfo, scopeRule, costInfo, costRule, logo, limitDay, startTime,
 * endTime, limitType, promotionPrice, type: coupons a user claims once.
 */
final class WalletPaths {

    private static final String W = LIANS + "/v1/api/patientApp/wallet/";

    private WalletPaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        b.get(W + "getWalletTotalPrice", true, r -> balance(s, r.mUser));

        // CouponListBean: the user's unused coupons that fit the service (type, refId, serviceType).
        b.get(W + "getUserCouponCard", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : usable(s, r.mUser, r.str("type"), r.str("refId"), r.str("serviceType"))) {
                list.add(card(coupon));
            }
            return list;
        });

        // CoupBean pages: the unused coupons and cash cards.
        b.get(W + "couponCardPage", true, r -> cards(s, "userCoupons", r));
        b.get(W + "cashCardPage", true, r -> cards(s, "cashCards", r));

        // A cash card goes into the balance.
        b.post(W + "toWallet", true, r -> {
            JsonObject card = s.get("cashCards", id(r.need("id")));
            if (card == null || !text(card, "userId").equals(text(r.mUser, "id")) || card.get("used").getAsBoolean()) {
                throw new Backend.Fail(FAIL, "现金券不可用");
            }
            card.addProperty("used", true);
            move(s, r.mUser, card.get("amount").getAsDouble(), "RECHARGE", card.get("id").getAsLong(), "CASH_CARD");
            return null;
        });

        // MkBean: the promotions, with whether the user has claimed each.
        b.get(W + "mkCoupon", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject promotion : Backend.page(s.all("promotions"), r)) {
                JsonObject bean = copy(promotion, new JsonObject(), "id", "name", "scopeInfo", "scopeRule", "costInfo",
                        "costRule", "logo", "limitDay", "startTime", "endTime", "limitType", "promotionPrice");
                bean.addProperty("isReceive", claimed(s, r.mUser, promotion));
                list.add(bean);
            }
            return paged(list);
        });

        // Claims a promotion once: a new coupon of its type; answers the coupon's id.
        b.post(W + "addMkCouponCard", true, r -> {
            JsonObject promotion = existing(s, "promotions", r.need("couponId"), "活动不存在");
            if (claimed(s, r.mUser, promotion)) {
                throw new Backend.Fail(FAIL, "您已领取过该优惠券");
            }
            JsonObject coupon = copy(promotion, new JsonObject(), "name", "scopeInfo", "logo", "endTime", "type");
            coupon.add("userId", r.mUser.get("id"));
            coupon.add("promotionId", promotion.get("id"));
            coupon.addProperty("amount", BigDecimal.valueOf(promotion.get("promotionPrice").getAsDouble()).stripTrailingZeros().toPlainString());
            coupon.add("cardType", promotion.get("type"));
            coupon.addProperty("used", false);
            return text(s.add("userCoupons", coupon), "id");
        });

        // BankBean pages of the records, the latest first.
        b.get(W + "walletPayRecordPage", true, r -> records(s, r, "PAY"));
        b.get(W + "cashMoneyRecordPage", true, r -> records(s, r, "CASH"));
        b.get(W + "rechargeMoneyRecordPage", true, r -> records(s, r, "RECHARGE"));

        // A withdrawal leaves the balance at once.
        b.post(W + "cashMoney", true, r -> {
            double price = price(r, "提现金额有误");
            if (balance(s, r.mUser) < price) {
                throw new Backend.Fail(FAIL, "提现金额不能大于余额");
            }
            move(s, r.mUser, -price, "CASH", 0, "WITHDRAW");
            return null;
        });

        // A recharge goes through WeChat, which can't be had here: it is kept unpaid (status 0).
        b.post(W + "payWallet", true, r -> {
            double price = price(r, "请选择充值金额");
            JsonObject record = record(r.mUser, "RECHARGE", 0, "WECHAT", price);
            record.addProperty("status", 0);
            s.add("walletRecords", record);
            JsonObject pay = DoctorPaths.payEntity(record, price);
            pay.addProperty("productName", "钱包充值");
            return pay;
        });
    }

    /** {list}: a page of the user's unused cards of the type (userCoupons or cashCards) as CouponListBean. */
    private static JsonObject cards(Store s, String type, Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : s.where(type, "userId", r.mUser.get("id").getAsLong())) {
            if (!card.get("used").getAsBoolean()) {
                list.add(card(card));
            }
        }
        return paged(Backend.page(list, r));
    }

    private static JsonObject card(JsonObject card) {
        return copy(card, new JsonObject(), "id", "name", "scopeInfo", "logo", "endTime", "amount", "cardType");
    }

    private static JsonObject records(Store s, Request r, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : s.where("walletRecords", "userId", r.mUser.get("id").getAsLong())) {
            if (kind.equals(text(record, "kind")) && record.get("status").getAsInt() == 1) {
                list.add(0, copy(record, new JsonObject(), "id", "refId", "refType", "price", "createdTime", "status"));
            }
        }
        return paged(Backend.page(list, r));
    }

    private static boolean claimed(Store s, JsonObject user, JsonObject promotion) {
        for (JsonObject coupon : s.where("userCoupons", "promotionId", text(promotion, "id"))) {
            if (text(coupon, "userId").equals(text(user, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The entity of a page: {list}. */
    static JsonObject paged(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        JsonObject page = new JsonObject();
        page.add("list", array);
        return page;
    }

    /** The request's positive price; another fails with the message. */
    private static double price(Request r, String message) {
        try {
            double price = Double.parseDouble(r.need("price"));
            if (price > 0) {
                return price;
            }
        } catch (NumberFormatException | Backend.Fail e) {
            // the message below
        }
        throw new Backend.Fail(ARGUMENT_ERROR, message);
    }

    static double balance(Store s, JsonObject user) {
        JsonObject wallet = s.find("wallets", "userId", user.get("id").getAsLong());
        return wallet == null ? 0 : wallet.get("balance").getAsDouble();
    }

    /** Takes price from the user's balance and records it; a balance too small fails. */
    static void pay(Store s, JsonObject user, double price, long refId, String refType) {
        if (balance(s, user) < price) {
            throw new Backend.Fail(FAIL, "余额不足，请充值");
        }
        move(s, user, -price, "PAY", refId, refType);
    }

    /** Gives price back to the user's balance and records it. */
    static void refund(Store s, JsonObject user, double price, long refId, String refType) {
        move(s, user, price, "REFUND", refId, refType);
    }

    /** The user's unused coupons good for the type, the doctor refId and the serviceType (null: any). */
    static List<JsonObject> usable(Store s, JsonObject user, String type, String refId, String serviceType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject coupon : s.where("userCoupons", "userId", user.get("id").getAsLong())) {
            if (!coupon.get("used").getAsBoolean() && fits(coupon, "type", type) && fits(coupon, "refId", refId)
                    && fits(coupon, "serviceType", serviceType)) {
                found.add(coupon);
            }
        }
        return found;
    }

    /** The usable coupon with the id; another id fails. */
    static JsonObject coupon(Store s, JsonObject user, String id, String type, String refId) {
        for (JsonObject coupon : usable(s, user, type, refId, null)) {
            if (id.equals(text(coupon, "id"))) {
                return coupon;
            }
        }
        throw new Backend.Fail(FAIL, "优惠券不可用");
    }

    static boolean fits(JsonObject coupon, String field, String wanted) {
        String value = text(coupon, field);
        return value == null || wanted == null || value.equals(wanted);
    }

    private static void move(Store s, JsonObject user, double change, String kind, long refId, String refType) {
        long userId = user.get("id").getAsLong();
        JsonObject wallet = s.find("wallets", "userId", userId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userId", userId);
            wallet.addProperty("balance", 0);
            s.add("wallets", wallet);
        }
        wallet.addProperty("balance", Math.round((wallet.get("balance").getAsDouble() + change) * 100) / 100.0);
        s.add("walletRecords", record(user, kind, refId, refType, Math.abs(change)));
    }

    private static JsonObject record(JsonObject user, String kind, long refId, String refType, double price) {
        JsonObject record = new JsonObject();
        record.add("userId", user.get("id"));
        record.addProperty("kind", kind);
        record.addProperty("refId", refId);
        record.addProperty("refType", refType);
        record.addProperty("price", price);
        record.addProperty("createdTime", now());
        record.addProperty("status", 1);
        return record;
    }
}
