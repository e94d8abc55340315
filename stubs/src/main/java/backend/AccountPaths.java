package backend;

import static backend.Backend.ACCOUNT_EXISTS;
import static backend.Backend.ARGUMENT_ERROR;
import static backend.Backend.FAIL;
import static backend.Backend.LIANS;
import static backend.Backend.LOGIN;
import static backend.Store.copy;
import static backend.Store.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Paths of the start and account jobs: log-in by password, by SMS code and one-key, password reset,
 * phone change, log-out, account cancellation, and what those screens and MainActivity's start
 * read (my info, user info, my disease, app version). Users are "users" objects: id, mobileNo,
 * password, nickName, avatarUrl, gender, intro, birthday, province, provinceCode, roleId,
 * levelType, openId, wxUnionName and preferences (PreferencesBean, with concernedDiseaseId).
 */
final class AccountPaths {

    private AccountPaths() {
    }

    static void register(Backend b) {
        Store s = b.store();

        b.post(LOGIN + "/v1/sec/login/pass/signin", false, r -> {
            JsonObject user = registered(s, r.need("phone"));
            if (!r.need("password").equals(text(user, "password"))) {
                throw new Backend.Fail(FAIL, "密码不正确");
            }
            return login(user, b.issueToken(user));
        });

        // SMS codes: 1 log-in (validate), 2 password reset (reset, registered phones only),
        // 10 cancellation, 12 WeChat phone binding, 13 new phone (achieve).
        b.post(LOGIN + "/v1/sec/sms/validate", false, r -> b.sendSms(r.need("phoneNo"), r.str("type")));
        b.post(LOGIN + "/v1/sys/user/code/achieve", false, r -> b.sendSms(r.need("phoneNo"), r.str("type")));
        b.post(LOGIN + "/v1/sec/sms/reset", false, r -> {
            registered(s, r.need("phoneNo"));
            return b.sendSms(r.need("phoneNo"), r.str("type"));
        });

        // Log-in by code registers a phone that has no account yet. The WeChat variant binds the
        // phone after a WeChat log-in; without WeChat's service it logs in the same way.
        Backend.Handler codeLogin = r -> {
            String phone = r.need("phone");
            b.checkSms(phone, r.need("code"), true);
            JsonObject user = s.find("users", "mobileNo", phone);
            if (user == null) {
                user = s.add("users", newUser(phone));
            }
            return login(user, b.issueToken(user));
        };
        b.post(LOGIN + "/v1/sec/login/code/patient", false, codeLogin);
        b.post(LOGIN + "/v1/sec/login/weixin/code", false, codeLogin);

        // The carrier token of a one-key log-in can only be checked by the carrier's service.
        b.post(LOGIN + "/v1/sec/login/onekey", false, r -> {
            throw new Backend.Fail(FAIL, "本机号码一键登录不可用，请使用验证码或密码登录");
        });

        // Forgotten password: check the code, then set the new password with it.
        b.post(LOGIN + "/v1/sec/login/pass/code", false, r -> {
            b.checkSms(r.need("phone"), r.need("code"), false);
            return null;
        });
        b.post(LOGIN + "/v1/sec/login/pass/change", false, r -> {
            JsonObject user = registered(s, r.need("phone"));
            String password = r.need("newPassword");
            if (!password.equals(r.need("passwordAgain"))) {
                throw new Backend.Fail(ARGUMENT_ERROR, "两次密码输入不一致");
            }
            b.checkSms(r.need("phone"), r.need("code"), true);
            user.addProperty("password", password);
            return null;
        });

        b.post(LOGIN + "/v1/sys/user/phone/change", true, r -> {
            String phone = r.need("phone");
            JsonObject other = s.find("users", "mobileNo", phone);
            if (other != null && other != r.mUser) {
                throw new Backend.Fail(ACCOUNT_EXISTS, "该手机号已注册");
            }
            b.checkSms(phone, r.need("code"), true);
            r.mUser.addProperty("mobileNo", phone);
            return login(r.mUser, r.mToken);
        });

        b.post(LOGIN + "/v1/sec/login/logout", true, r -> {
            b.dropToken(r.mToken);
            return null;
        });

        b.delete(LIANS + "/v1/api/patientApp/user/account", true, r -> {
            b.checkSms(text(r.mUser, "mobileNo"), r.need("code"), true);
            s.remove("users", r.mUser);
            b.dropTokens(r.mUser.get("id").getAsLong());
            return null;
        });

        b.get(LIANS + "/v1/api/patientApp/user/mineInfo", true, r -> {
            JsonObject user = r.mUser;
            long id = user.get("id").getAsLong();
            JsonObject info = copy(user, new JsonObject(), "id", "nickName", "avatarUrl", "intro", "gender", "levelType");
            info.add("userId", user.get("id"));
            info.add("phoneNo", user.get("mobileNo"));
            info.addProperty("followNum", s.where("follows", "userId", id).size());
            info.addProperty("fansNum", s.where("follows", "followUserId", id).size());
            JsonObject disease = disease(s, user);
            info.addProperty("haveSelectDisease", disease != null);
            if (disease != null) {
                info.add("diseaseId", disease.get("id"));
                info.add("diseaseName", disease.get("name"));
            }
            return info;
        });

        b.get(LIANS + "/v1/api/patientApp/user/userInfo/", true, r -> {
            JsonObject user;
            try {
                user = s.get("users", Long.parseLong(r.mTail));
            } catch (NumberFormatException e) {
                throw new Backend.Fail(ARGUMENT_ERROR, "用户id有误");
            }
            if (user == null) {
                throw new Backend.Fail(FAIL, "用户不存在");
            }
            long me = r.mUser.get("id").getAsLong();
            long id = user.get("id").getAsLong();
            JsonObject info = copy(user, new JsonObject(), "id", "nickName", "avatarUrl", "gender", "intro",
                    "birthday", "levelType", "roleId");
            info.add("userId", user.get("id"));
            info.add("region", user.get("province"));
            info.addProperty("followNum", s.where("follows", "userId", id).size());
            info.addProperty("fansNum", s.where("follows", "followUserId", id).size());
            boolean follow = pair(s, "follows", "userId", me, "followUserId", id);
            boolean fan = pair(s, "follows", "userId", id, "followUserId", me);
            info.addProperty("isMyself", me == id);
            info.addProperty("isFollow", follow);
            info.addProperty("isFan", fan);
            info.addProperty("isFriend", follow && fan);
            info.addProperty("isBlock", pair(s, "blocks", "userId", me, "blockUserId", id));
            info.addProperty("canIViewFollowsFans", MePaths.mayView(s, user, me));
            return info;
        });

        b.get(LIANS + "/v1/api/patientApp/user/userDisease", true, r -> {
            JsonObject disease = disease(s, r.mUser);
            if (disease == null) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.add("diseaseId", disease.get("id"));
            data.add("diseaseName", disease.get("name"));
            return data;
        });

        // "apps": id, appName, os, appMarket, version, description, packageUrl.
        b.get(LIANS + "/v1/api/patientApp/home/app/info", false, r -> {
            for (JsonObject app : s.all("apps")) {
                if (String.valueOf(r.str("os")).equals(text(app, "os")) && String.valueOf(r.str("appName")).equals(text(app, "appName"))) {
                    return copy(app, new JsonObject(), "id", "version", "description", "packageUrl");
                }
            }
            throw new Backend.Fail(FAIL, "暂无版本信息");
        });
    }

    /** The user with the phone; none fails with the text the log-in screen looks for. */
    private static JsonObject registered(Store s, String phone) {
        JsonObject user = s.find("users", "mobileNo", phone);
        if (user == null) {
            throw new Backend.Fail(FAIL, "该手机号未注册");
        }
        return user;
    }

    /** LoginEntity: the user's log-in fields with the token. */
    private static JsonObject login(JsonObject user, String token) {
        JsonObject login = copy(user, new JsonObject(), "id", "mobileNo", "openId", "wxUnionName", "roleId",
                "birthday", "province", "provinceCode", "preferences");
        login.addProperty("validated", true);
        login.add("avatar", user.get("avatarUrl"));
        login.addProperty("token", token);
        return login;
    }

    private static JsonObject newUser(String phone) {
        JsonObject preferences = new JsonObject();
        for (String flag : new String[]{"newsNotify", "atNotify", "commentNotify", "likeNotify", "fansNotify", "recommand", "messageOn"}) {
            preferences.addProperty(flag, true);
        }
        preferences.addProperty("viewMyRelatiohship", 0);
        JsonObject user = new JsonObject();
        user.addProperty("mobileNo", phone);
        user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("avatarUrl", "");
        user.addProperty("roleId", 1);
        user.addProperty("levelType", 0);
        user.add("preferences", preferences);
        return user;
    }

    /** The "diseases" object ({id, name}) the user's preferences name, or null. */
    static JsonObject disease(Store s, JsonObject user) {
        JsonElement id = user.getAsJsonObject("preferences").get("concernedDiseaseId");
        return id == null || id.isJsonNull() ? null : s.get("diseases", id.getAsLong());
    }

    /** Whether an object of the type has both field values, e.g. a follow of user 1 by user 2. */
    private static boolean pair(Store s, String type, String field1, long value1, String field2, long value2) {
        for (JsonObject object : s.where(type, field1, value1)) {
            if (String.valueOf(value2).equals(text(object, field2))) {
                return true;
            }
        }
        return false;
    }
}
