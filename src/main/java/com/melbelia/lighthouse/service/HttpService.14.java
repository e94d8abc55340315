package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.AreasCostBean;
import com.melbelia.lighthouse.entity.CodeLoginEntity;
import com.melbelia.lighthouse.entity.LoginEntity;
import com.melbelia.lighthouse.entity.PostDetailBean;
import com.melbelia.lighthouse.entity.ResetPassWordCheckEntity;
import com.melbelia.lighthouse.entity.ResetPasswordEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SmsValidateEntity;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

// Static network calls of the patient app; each hands the parsed reply to a caller-supplied callback.
public class HttpService {

    private static String TAG = "abcd";

    /**
     * Checks a reset code through a GET with query parameters: "phone" and the value of cord sent
     * as "code". The reply only confirms the check and is not cached.
     */
    public static void getPatientAppLoginCheckResetPasswordCode(String phone, String cord, final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", cord);

        String url = RemoteInterfaces.getLiansUrl("/v1/sys/user/pass/reset");

        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject response) {
                // A non-200 status that reaches onSuccess is passed to the caller as a failure
                // carrying a RuntimeException, with message text like "HTTP error: 404". Every
                // method in this class follows the same rule.
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:忘记密码重置新密码---" + response.toString());

                // The JSONObject is turned back into text and parsed by Gson into the typed
                // wrapper, so the caller receives SimpleJsonEntity rather than raw JSON.
                SimpleJsonEntity<String> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<String>>() {
                }.getType());

                // The caller's onSuccess runs only when handleCommonRespCode returns true. When it
                // returns false, this path calls neither onSuccess nor onFailure, so the caller
                // must not depend on always getting a callback.
                if (handleCommonRespCode(result)) {
                    callback.onSuccess(statusCode, headers, result);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String message) {
                // For JSON requests, the message from JsonResponseCallback is passed through
                // unchanged. The byte-based handlers below build their message with
                // StringUtil.getExceptionMsg instead.
                callback.onFailure(statusCode, headers, error, message);
                Log.d(TAG, "onFailure:忘记密码重置新密码---" + statusCode);
            }
        });

    }

    /**
     * Posts the new password as a JSON body built from the entity by Gson. The UTF-8 bytes are
     * sent with an explicit application/json content type, both on the entity and in the post
     * call.
     */
    public static void getPatientAppLoginResetPassword(final ResetPasswordEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        // The request body holds the new password, so it is not logged.
        Log.d(TAG, "getPatientAppConsultationNewPatient");
        try {
            // Java guarantees UTF-8 support on every platform, so the catch below does not trigger
            // in practice. If it did, the caller would get no callback at all.
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/login/pass/change");
            // Login and password endpoints use the getLoginUrl base. Community and trial endpoints
            // use getLiansUrl, and the city cost list uses getCost.
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    // This String constructor uses the platform default charset, which on Android
                    // is UTF-8, so it matches the UTF-8 request encoding.
                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:设置新密码---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置新密码---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Logs in or registers with an SMS code. On a business code of 200 it stores the returned
     * LoginEntity and token in LoginInfoCache. On any other code it clears the cache.
     */
    public static void getPatientAppLoginLoginByCode(final CodeLoginEntity entity, final HttpCallback<SimpleJsonEntity<LoginEntity>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/login/code/patient");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    // The reply carries the login token, so it is not logged.
                    Log.d(TAG, "onSuccess:手机验证码登录/注册");

                    SimpleJsonEntity<LoginEntity> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<LoginEntity>>() {
                           }.getType());

                    // Cache the login on success, otherwise clear any stale login.
                    if (result.getCode() == 200){

                        LoginEntity object = result.getData();

                        // The whole login record is stored first, then the token separately. Both
                        // come from the same result.getData() object.
                        LoginInfoCache.getInstance().setLoginInfo(object);

                        LoginInfoCache.getInstance().setToken(object.getToken());

                    }else {

                        // A failed code login also removes any login stored earlier, so a rejected
                        // attempt leaves the user logged out.
                        LoginInfoCache.getInstance().removeLoginInfo();
                    }

                    // The caller is notified only after the cache reflects this reply, so
                    // callbacks can read LoginInfoCache right away.
                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:手机验证码登录/注册---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Links a WeChat login to a phone number. Its cache rule is the same as code login: store on
     * code 200, clear otherwise.
     */
    public static void getPatientAppLoginWeixinCode(final CodeLoginEntity entity, final HttpCallback<SimpleJsonEntity<LoginEntity>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/login/weixin/code");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    // The reply carries the login token, so it is not logged.
                    Log.d(TAG, "onSuccess:app微信登录绑定手机号码");

                    SimpleJsonEntity<LoginEntity> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<LoginEntity>>() {
                    }.getType());

                    // Cache the login on success, otherwise clear any stale login.
                    if (result.getCode() == 200){

                        LoginEntity object = result.getData();

                        LoginInfoCache.getInstance().setLoginInfo(object);

                        LoginInfoCache.getInstance().setToken(object.getToken());

                    }else {

                        LoginInfoCache.getInstance().removeLoginInfo();
                    }

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:app微信登录绑定手机号码---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Changes the bound phone number. The reply is parsed as a LoginEntity, but unlike the login
     * calls, nothing is written to or removed from LoginInfoCache.
     */
    public static void getPatientAppLoginPhonechange(final CodeLoginEntity entity, final HttpCallback<SimpleJsonEntity<LoginEntity>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sys/user/phone/change");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:设置新手机---" + response);

                    SimpleJsonEntity<LoginEntity> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<LoginEntity>>() {
                    }.getType());


                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置新手机---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Fetches one community post. "userId" and "id" are sent as query parameters on a GET request.
     */
    public static void getPatientAppCommunityPostDetail(final Long postid, final Long userId, final HttpCallback<SimpleJsonEntity<PostDetailBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("id", postid);

        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/postDetail");

        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取帖子详情---" + response.toString());

                SimpleJsonEntity<PostDetailBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<PostDetailBean>>() {
                }.getType());

                if (handleCommonRespCode(result)) {
                    callback.onSuccess(statusCode, headers, result);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String message) {
                callback.onFailure(statusCode, headers, error, message);
                Log.d(TAG, "onFailure:获取帖子详情---" + statusCode);
            }
        });

    }

    /**
     * An empty RequestParams is still passed, because getJson takes a params argument. The request
     * carries no query values.
     */
    public static void getPatientAppClinicalTrialAreas(final HttpCallback<SimpleJsonEntity<List<AreasBean>>> callback) {
        RequestParams params = new RequestParams();


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/clinicalTrial/areas");

        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取开展地区---" + response.toString());

                // The list type is kept in a TypeToken so Gson builds AreasBean elements instead
                // of generic maps.
                SimpleJsonEntity<List<AreasBean>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<AreasBean>>>() {
                }.getType());

                if (handleCommonRespCode(result)) {
                    callback.onSuccess(statusCode, headers, result);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String message) {
                callback.onFailure(statusCode, headers, error, message);
                Log.d(TAG, "onFailure:获取开展地区---" + statusCode);
            }
        });

    }

    /**
     * Lists the cities that have cost data. The request is sent to the getCost base rather than
     * the login or lians base.
     */
    public static void getPatientAppListCity(final HttpCallback<SimpleJsonEntity<List<AreasCostBean>>> callback) {
        RequestParams params = new RequestParams();


        String url = RemoteInterfaces.getCost("/v1/knowledge/cost/list/city");

        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:返回能算医保的城市---" + response.toString());

                // As with areas, the TypeToken keeps the element type as AreasCostBean.
                SimpleJsonEntity<List<AreasCostBean>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<AreasCostBean>>>() {
                }.getType());

                if (handleCommonRespCode(result)) {
                    callback.onSuccess(statusCode, headers, result);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String message) {
                callback.onFailure(statusCode, headers, error, message);
                Log.d(TAG, "onFailure:返回能算医保的城市---" + statusCode);
            }
        });

    }

    /**
     * Requests SMS code validation at /v1/sec/sms/validate. The reply body is a plain string
     * inside the wrapper.
     */
    public static void getPatientAppSmsValidate(final SmsValidateEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/sms/validate");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:获取手机验证码---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:获取手机验证码---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Requests a phone code for flows other than login, at /v1/sys/user/code/achieve under the
     * login base.
     */
    public static void getPatientAppSmsAchieve(final SmsValidateEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sys/user/code/achieve");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:获取手机验证码（除登录外）---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:获取手机验证码（除登录外）---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Requests the SMS code used before setting a new password, at /v1/sec/sms/reset.
     */
    public static void getPatientAppSmsReset(final SmsValidateEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/sms/reset");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:设置新密码获取手机验证码---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置新密码获取手机验证码---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Checks the code entered before a new password is set. The request is a JSON POST built from
     * ResetPassWordCheckEntity, unlike the GET check at the top of the class.
     */
    public static void getPatientAppPassCode(final ResetPassWordCheckEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/login/pass/code");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    // The reply text is logged in full before parsing, and the parsed result
                    // reaches the caller only through handleCommonRespCode.
                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:设置新密码前验证码验证---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On transport failure, the caller gets the library's status code, headers and
                    // error, with the message taken from StringUtil.getExceptionMsg.
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置新密码前验证码验证---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

}
