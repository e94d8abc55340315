package backend;

import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The wallet and the coupons, shared by the consultation, ask and mall screens: their paths here,
 * and the helpers that those areas' orders pay and refund with. Stored types:
 * "wallets": id, userId, balance (a user without one has 0);
 * "walletRecords": id, userId, kind (PAY or REFUND), refId, refType (what was paid, e.g.
 * CONSULTATION), price (positive), createdTime, status, as BankListBean reads them;
 * "userCoupons": id, userId, name, scopeInfo, logo, endTime, amount (text), cardType, used, and
 * what it is good for: type (2 ask, 3 consultation; none: any), refId (a doctor id; none: any),
 * serviceType (none: any).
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
                list.add(copy(coupon, new JsonObject(), "id", "name", "scopeInfo", "logo", "endTime", "amount", "cardType"));
            }
            return list;
        });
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

    private static boolean fits(JsonObject coupon, String field, String wanted) {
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
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("kind", kind);
        record.addProperty("refId", refId);
        record.addProperty("refType", refType);
        record.addProperty("price", Math.abs(change));
        record.addProperty("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("status", 1);
        s.add("walletRecords", record);
    }
}
