package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.MyBaseInfoEntity;
import com.melbelia.lighthouse.entity.NoticeSettingsEntity;
import com.melbelia.lighthouse.entity.PrivacySettingsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UserDiseaseEntity;
import com.melbelia.lighthouse.entity.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Wraps the patient-app endpoints. Every method sends a GET to a base URL from
 * RemoteInterfaces.getLiansUrl, with any id appended directly to the path. The response is parsed
 * with Gson into a SimpleJsonEntity of the expected type and reported through the caller's
 * HttpCallback.
 */
public class HttpService {
    /**
     * Tag shared by every debug log line in this class. Filter logcat on it to trace all of these
     * requests together.
     */
    private static String TAG = "abcd";


    /**
     * 收藏或取消收藏权威问答
     * @param isCollect   是否收藏
     */
    public static void getPatientAppAuthorityColletQA(int id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // The parameter key here is spelled "isCollet", as is the path segment "colletQA". The
        // request must match these names exactly, so they differ on purpose from "isCollect" used
        // elsewhere.
        RequestParams params = new RequestParams();
        params.put("isCollet", isCollect);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/authority/colletQA/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        // A success callback can still carry a non-200 status. That case is sent
                        // to the caller's onFailure with a RuntimeException built from the code,
                        // so callers see one failure path for both kinds of error.
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏权威问答---"+response.toString());
                            // A new Gson is built on every response. The TypeToken subclass keeps
                            // the generic argument, which the class literal alone would lose, so
                            // the nested entity is read as AuthoritativeAQDetaiLlistEntity rather
                            // than as a map.
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            // The caller's onSuccess runs only when handleCommonRespCode returns
                            // true. When it returns false, neither onSuccess nor onFailure is
                            // called here, so callers must not wait for a reply in that case.
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        // Transport failures are passed through unchanged. The caller's callback
                        // is invoked before the log line.
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏权威问答---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏文章
     * @param isCollect 是否收藏
     */
    public static void getPatientAppAuthorityColletArticle(int id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        RequestParams params = new RequestParams();
        // This endpoint also uses the "isCollet" key, like the question-and-answer collect call
        // above. Keep the spelling aligned with the "colletArticle" path.
        params.put("isCollet", isCollect);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/authority/colletArticle/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏文章---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏文章---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏资料
     * @param isCollect 是否收藏
     */
    public static void getPatientAppAuthorityCollectInfo(Long id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // This method and the ones after it use the key "isCollect". Only the two "collet"
        // endpoints above use the shorter spelling.
        RequestParams params = new RequestParams();
        params.put("isCollect", isCollect);
        //userId用户id,取当前登录用户的id
        params.put("userId", LoginInfoCache.getInstance().getLoginInfo().getId());
        // The id is a Long concatenated onto the path. A null id becomes the literal text "null"
        // in the URL rather than failing here.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/authority/collectInfo/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            // The log text matches the article collect call, so grep on the path
                            // rather than on this message to tell the two calls apart in logs.
                            Log.d(TAG, "onSuccess:收藏或取消收藏文章---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏文章---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏免费用药
     */
    public static void getPatientAppClinicalTrialCollectClinical(Long id, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // No query parameters are sent. The server decides whether this call collects or
        // un-collects, since the request carries no flag.
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/clinicalTrial/collectClinical/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏免费用药---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏免费用药---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏帖子
     * @param id    帖子id
     * @param isCollect 是否收藏
     */
    public static void getPatientAppCommunityCollectPost(Long id,Boolean isCollect, final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        params.put("isCollect", isCollect);
        // The flag and the id are logged with no separator between them. For example, true and 42
        // log as "true42".
        Log.d(TAG, "getPatientAppCommunityCollectPost: "+isCollect+id);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/community/collect/post/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏帖子---"+response.toString());
                            // The data payload is read as a plain String. Unlike most calls here,
                            // which expect AuthoritativeAQDetaiLlistEntity, this one must not be
                            // given an object-shaped data field.
                            SimpleJsonEntity<String> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<String>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏帖子---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏看病指引
     * @param id    看病指引的id
     * @param isCollect 是否收藏
     */
    public static void getPatientAppGuideCollectInfo(Long id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // userId is the fixed value 1 rather than the id from LoginInfoCache used by
        // getPatientAppAuthorityCollectInfo. Every request from this method therefore carries
        // userId=1.
        int  userId = 1;
        RequestParams params = new RequestParams();
        params.put("isCollect", isCollect);
        params.put("userId", userId);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/guide/collectInfo/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:看病指引收藏或取消收藏文章---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:看病指引收藏或取消收藏文章---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏名医
     * @param id    名医的id
     * @param isCollect 是否收藏
     */
    public static void getPatientAppExpertCollectInfo(Long id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // userId is the same fixed value 1 as in the guide collect call.
        int  userId = 1;
        RequestParams params = new RequestParams();
        params.put("isCollect", isCollect);
        params.put("userId", userId);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/expert/collectDoctor/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏医生信息---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏医生信息---"+ status);
                    }
                });
    }
    /**
     * 获取个人信息
     * @param loginUserId    用户id
     */
    public static void getPatientAppUserUserinfo(Long loginUserId,final HttpCallback<SimpleJsonEntity<UserInfoEntity>> callback) {
        // No parameters are sent. The user is chosen only by loginUserId in the path, and a null
        // value appends "null".
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/userInfo/") + loginUserId,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取个人信息---"+response.toString());
                            SimpleJsonEntity<UserInfoEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<UserInfoEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取个人信息---"+ status);
                    }
                });
    }

    /**
     * 获取我的资料
     */
    public static void getPatientAppUserMyBaseInfo(final HttpCallback<SimpleJsonEntity<MyBaseInfoEntity>> callback) {
        RequestParams params = new RequestParams();
        // There is no id in the path. Which user's data comes back is up to the server, and
        // nothing in this method selects a user.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/myBaseInfo"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取我的资料---"+response.toString());
                            SimpleJsonEntity<MyBaseInfoEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<MyBaseInfoEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取我的资料---"+ status);
                    }
                });
    }

    /**
     * 消息设置页设置
     * @param enable    是否启用
     */
    public static void getPatientAppUserSetting(int id, Boolean enable, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        RequestParams params = new RequestParams();
        // "enable" is sent as a query parameter on a GET. The setting to change is chosen by the
        // int id appended to the path.
        params.put("enable", enable);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/setting/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:消息设置页设置---"+response.toString());
                            // The reply is parsed as AuthoritativeAQDetaiLlistEntity even though
                            // this call is a settings toggle. Callers should rely only on the
                            // common fields of SimpleJsonEntity.
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:消息设置页设置---"+ status);
                    }
                });
    }

    /**
     * 获取我的消息设置状态
     */
    public static void getPatientAppUserNoticeSettings(final HttpCallback<SimpleJsonEntity<NoticeSettingsEntity>> callback) {
        RequestParams params = new RequestParams();
        // The path ends without a trailing slash and takes no id, unlike the setting call above.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/noticeSettings"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取我的消息设置---"+response.toString());
                            SimpleJsonEntity<NoticeSettingsEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<NoticeSettingsEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取我的消息设置---"+ status);
                    }
                });
    }
    /**
     * 获取关注的肿瘤
     */
    public static void getPatientAppUserUserDisease(final HttpCallback<SimpleJsonEntity<UserDiseaseEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/userDisease"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取关注的肿瘤---"+response.toString());
                            // The Gson type must match what the server returns under data. If the
                            // JSON does not fit UserDiseaseEntity, Gson throws inside this
                            // callback, and the caller's callback is not called.
                            SimpleJsonEntity<UserDiseaseEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<UserDiseaseEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取关注的肿瘤---"+ status);
                    }
                });
    }

    /**
     * 关注、粉丝列表可见范围设置
     */
    public static void getPatientAppUserSetWhoCanViewMyFollows(int id, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        RequestParams params = new RequestParams();
        // The chosen visibility is passed only as the int id in the path. No query parameters are
        // sent.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/setWhoCanViewMyFollows/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:关注、粉丝列表可见范围设置---"+response.toString());
                            // This reply is also parsed as AuthoritativeAQDetaiLlistEntity, the
                            // same as the other write-style calls in this class.
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:关注、粉丝列表可见范围设置---"+ status);
                    }
                });
    }

    /**
     * 获取我的隐私设置
     */
    public static void getPatientAppUserPrivacySettings(final HttpCallback<SimpleJsonEntity<PrivacySettingsEntity>> callback) {
        RequestParams params = new RequestParams();
        // This is a read call with no parameters. Its result type is PrivacySettingsEntity, which
        // pairs with the visibility setter above.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/privacySettings"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != 200) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取我的隐私设置---"+response.toString());
                            SimpleJsonEntity<PrivacySettingsEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<PrivacySettingsEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取我的隐私设置---"+ status);
                    }
                });
    }
}
