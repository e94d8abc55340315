package com.melbelia.lighthouse.service;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.melbelia.lighthouse.BaseApplication;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.CustomerServiceRecordsEntity;
import com.melbelia.lighthouse.entity.FunctionEvaluateEntity;
import com.melbelia.lighthouse.entity.FunctionEvaluateWenEntity;
import com.melbelia.lighthouse.entity.HotTopicsEntity;
import com.melbelia.lighthouse.entity.RecommendsEntity;
import com.melbelia.lighthouse.entity.RecommendsMainEntity;
import com.melbelia.lighthouse.entity.ReportEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TalkToCustomerServiceEntity;
import com.melbelia.lighthouse.entity.TopicCatalogsEntity;
import com.melbelia.lighthouse.entity.VersionEntity;
import com.melbelia.lighthouse.extension.StickerToast;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Static wrappers for the patient app endpoints. Every successful response is parsed with Gson
 * into SimpleJsonEntity and filtered through handleCommonRespCode before the caller sees it, so
 * session-expiry handling happens in one place.
 */
public class HttpService {
    private static String TAG = "abcd";


    /**
     * Time of the last 511 that was handled, used to ignore repeats within one second; 0 means
     * none seen yet.
     */
    private static long sLastTimeMillis;

    /**
     * True once the login screen has been opened because of a 511.
     */
    private static boolean isLoginMainActivity;

    /**
     * 处理常见响应码
     *
     * @param entity 返回对象的封装类
     * @return false：拦截， true:不拦截
     */
    private static boolean handleCommonRespCode(SimpleJsonEntity entity) {

        if (entity != null) {
            // Code 511 means the login is no longer valid: the local session is cleared, the login
            // screen is opened and the result is swallowed, so the caller's callback never fires
            // for this response.
            if (entity.getCode() == 511) {
                // The first 511 ever seen only records the time; it then falls through to the
                // logout handling below.
                if (sLastTimeMillis == 0) {
                    sLastTimeMillis = System.currentTimeMillis();
                } else {
                    // A second 511 within 1000 ms of the last handled one is dropped, so a burst
                    // of parallel requests that all fail at once opens the login screen only once.
                    // For example, replies at t=0 ms and t=400 ms: only the first one logs out.
                    if (System.currentTimeMillis() - sLastTimeMillis <= 1000) {
                        return false;
                    } else {
                        // Outside the 1000 ms window the timestamp moves forward, so the window is
                        // always measured from the most recently handled 511.
                        sLastTimeMillis = System.currentTimeMillis();
                    }
                }
                // Once the login screen has been launched, every later 511 is swallowed while this
                // flag stays true; nothing in this class ever sets it back to false.
                if (isLoginMainActivity) {
                    return false;
                }
                Intent intent = new Intent(BaseApplication.getContext(), LoginMainActivity.class);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // CLEAR_TASK also drops the existing back stack so the user cannot go back into
                // screens that need a login.
                if (!(BaseApplication.getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Log.d(TAG, "handleCommonRespCode: ");
                }
                // The cached login is invalidated and the token emptied before the login screen
                // starts, so requests made from that screen do not carry the old token.
                LoginInfoCache.getInstance().setLoginInfoInvalid();
                LoginInfoCache.getInstance().setToken("");
                BaseApplication.getContext().startActivity(intent);
                ConfigDao.getInstance().setWachatNickName("");
                ConfigDao.getInstance().setOrderId("");
                ConfigDao.getInstance().setIsWachatLogin(true);
                StickerToast.makeText(BaseApplication.getContext(), "您的登录信息已失效，请重新登录", Toast.LENGTH_SHORT).show();
                // This is set only after the intent is started, so the flag is true for every 511
                // that arrives after this point.
                isLoginMainActivity = true;
                // Also signs out of the chat service, so that session ends with the app login.
                EMClient.getInstance().logout(true);
                return false;
            }
            // Any code other than 511 is passed through; business error codes are left for the
            // caller to check.
            return true;
        } else {
            // A null entity, for example from an empty body that Gson parses to null, is swallowed
            // here and the caller gets no onSuccess.
            return false;
        }

    }
    /**
     * 获取首页为你精选列表接口
     *
     */
    public static void getPatientAppHomeRecommends(int specialType,int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<RecommendsMainEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params.put("specialType",specialType);
        Log.d(TAG, "getPatientAppHomeRecommends: "+params);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/recommends");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                // Only HTTP 200 counts as success; any other status is reported to the caller as a
                // failure with a RuntimeException carrying the code.
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取为你精选列表接口---"+response.toString());
                Type type = new TypeToken<SimpleJsonEntity<RecommendsMainEntity>>() {}.getType();
                SimpleJsonEntity<RecommendsMainEntity> entity = new Gson().fromJson(response.toString(), type);
                // If the 511 handling takes over, the caller receives neither onSuccess nor
                // onFailure for this reply.
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                // The caller is notified first; the body is then parsed so that a 511 carried in a
                // failed response still triggers the logout. Gson throws if s is not valid JSON
                // for this type.
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取为你精选列表接口---"+s);
                Type type = new TypeToken<SimpleJsonEntity<RecommendsMainEntity>>() {}.getType();
                SimpleJsonEntity<RecommendsMainEntity> entity = new Gson().fromJson(s, type);
                // The return value is ignored because the caller has already had onFailure.
                handleCommonRespCode(entity);//返回码通用判断

            }
        });
 }
    /**
     * 获取最新版本信息接口
     *
     */
    public static void getPatientAppHomeVersion(String appName,int os,String appMarket, final HttpCallback<SimpleJsonEntity<VersionEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("appName",appName);
        // os is sent as an int code; its meaning is set by the server.
        params.put("os",os);
        params.put("appMarket",appMarket);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/version");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取最新版本信息---"+response.toString());
                Type type = new TypeToken<SimpleJsonEntity<VersionEntity>>() {}.getType();
                SimpleJsonEntity<VersionEntity> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取最新版本信息---"+statusCode);
            }
        });
    }
    /**
     * 获取关注列表接口
     *
     */
    public static void getPatientAppHomeFollowPosts(int pageIndex,int pageSize, final HttpCallback<SimpleJsonEntity<RecommendsEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);

        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/followPosts");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {

                // Unlike the other GET calls, this one does not check the HTTP status before
                // parsing.
                Log.d(TAG, "onSuccess:获取关注列表接口---"+response.toString());
                Type type = new TypeToken<SimpleJsonEntity<RecommendsEntity>>() {}.getType();
                SimpleJsonEntity<RecommendsEntity> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取关注列表接口---"+statusCode);
            }
        });
    }
    /**
     * 举报接口
     *
     */
    public static void getPatientAppHomeReport(ReportEntity entityReport, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The report is sent as a JSON body rather than form parameters, so the field names come
        // from ReportEntity's Gson serialization.
        String jsondd = new Gson().toJson(entityReport);

        try {
            // UTF-8 is always supported by the platform, so the catch below is only there to
            // satisfy the checked exception; if it ran, no callback would fire.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsondd.getBytes("UTF-8"));
            // The content type is set both on the entity and in the post call so the server sees
            // application/json.
            byteArrayEntity.setContentType("application/json");
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/complaint");
            HttpClient.getInstance().post(url, byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    if (i != 200) {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                "HTTP error: " + i);
                        return;
                    }
                        // new String(bytes) decodes with the platform default charset; on Android
                        // that is UTF-8, which matches how request bodies are encoded here.
                        String s=new String(bytes);
                        Log.d(TAG, "onSuccess:获取关注列表接口---"+s);
                        Type type = new TypeToken<SimpleJsonEntity<String>>() {}.getType();
                        // Gson returns null for an empty body, which handleCommonRespCode then
                        // swallows.
                        SimpleJsonEntity<String> entity = new Gson().fromJson(s, type);
                        if (handleCommonRespCode(entity)) {//返回码通用判断
                            callback.onSuccess(i, headers, entity);
                        }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // For byte-level failures the message text is taken from the throwable, not
                    // from the response body, so a 511 inside a failed response is not handled
                    // here.
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:获取关注列表接口---"+StringUtil.getExceptionMsg(throwable));
                }
            });

        } catch (UnsupportedEncodingException e) {
            // Logged only; the callback is never called on this path.
            Log.e(TAG, e.getMessage(), e);
        }

    }
    /**
     * 联系客服接口
     *
     */
    public static void getPatientAppHomeTalkToCustomerService(TalkToCustomerServiceEntity entityService, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // Same JSON body flow as the report request, posted to the customer service endpoint.
        String jsondd = new Gson().toJson(entityService);

        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsondd.getBytes("UTF-8"));
            byteArrayEntity.setContentType("application/json");
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/talkToCustomerService");
            HttpClient.getInstance().post(url, byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    // Only HTTP 200 is treated as success.
                    if (i != 200) {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                "HTTP error: " + i);
                        return;
                    }
                    String s=new String(bytes);
                    Log.d(TAG, "onSuccess:联系客服---"+s);
                    Type type = new TypeToken<SimpleJsonEntity<String>>() {}.getType();
                    SimpleJsonEntity<String> entity = new Gson().fromJson(s, type);
                    if (handleCommonRespCode(entity)) {//返回码通用判断
                        callback.onSuccess(i, headers, entity);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:联系客服---"+StringUtil.getExceptionMsg(throwable));
                }
            });

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }
    /**
     * 获取与客服记录接口
     *
     */
    public static void getPatientAppHomeCustomerServiceRecords(int pageIndex,int pageSize, final HttpCallback<SimpleJsonEntity<List<CustomerServiceRecordsEntity>>> callback) {
        // pageIndex and pageSize are passed through unchecked; the server defines the valid range
        // and whether paging starts at 0 or 1.
        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);

        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/customerServiceRecords");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取与客服记录---"+response.toString());
                // The TypeToken keeps the generic List element type at runtime; without it Gson
                // would build a list of maps instead of CustomerServiceRecordsEntity.
                Type type = new TypeToken<SimpleJsonEntity<List<CustomerServiceRecordsEntity>>>() {}.getType();
                SimpleJsonEntity<List<CustomerServiceRecordsEntity>> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取与客服记录---"+statusCode);
            }
        });
    }
    /**
     * 功能评价接口
     *
     */
    public static void getPatientAppHomeFunctionEvaluate(FunctionEvaluateEntity entityEvaluate, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The body is logged before sending, so evaluation content appears in debug logs.
        String jsondd = new Gson().toJson(entityEvaluate);
        Log.d(TAG, "getPatientAppHomeFunctionEvaluate: "+jsondd);

        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsondd.getBytes("UTF-8"));
            byteArrayEntity.setContentType("application/json");
            // Both evaluation methods post to the same addEvaluation endpoint; only the serialized
            // entity class differs.
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/addEvaluation");
            HttpClient.getInstance().post(url, byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i != 200) {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                "HTTP error: " + i);
                        return;
                    }

                    String s=new String(bytes);
                    Log.d(TAG, "onSuccess:功能评价接口---"+s);
                    Type type = new TypeToken<SimpleJsonEntity<String>>() {}.getType();
                    SimpleJsonEntity<String> entity = new Gson().fromJson(s, type);
                    if (handleCommonRespCode(entity)) {//返回码通用判断
                        callback.onSuccess(i, headers, entity);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:功能评价接口---"+StringUtil.getExceptionMsg(throwable));
                }
            });

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }
    /**
     * 问诊功能评价接口
     *
     */
    public static void getPatientAppHomeFunctionEvaluateWEN(FunctionEvaluateWenEntity entityEvaluate, final HttpCallback<SimpleJsonEntity<String>> callback) {
        String jsondd = new Gson().toJson(entityEvaluate);
        Log.d(TAG, "getPatientAppHomeFunctionEvaluate: "+jsondd);

        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsondd.getBytes("UTF-8"));
            byteArrayEntity.setContentType("application/json");
            // Same endpoint as getPatientAppHomeFunctionEvaluate; the server tells the two kinds
            // apart by the body fields.
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/addEvaluation");
            HttpClient.getInstance().post(url, byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i != 200) {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                "HTTP error: " + i);
                        return;
                    }

                    String s=new String(bytes);
                    Log.d(TAG, "onSuccess:问诊功能评价接口---"+s);
                    Type type = new TypeToken<SimpleJsonEntity<String>>() {}.getType();
                    SimpleJsonEntity<String> entity = new Gson().fromJson(s, type);
                    if (handleCommonRespCode(entity)) {//返回码通用判断
                        callback.onSuccess(i, headers, entity);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:问诊功能评价接口---"+StringUtil.getExceptionMsg(throwable));
                }
            });

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }
    /**
     * 获取帖子列表
     *
     */
    public static void getPatientAppCommunityPosts(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<RecommendsEntity>> callback) {
        // Same paging parameters as the home lists, sent as a GET query.
        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        Log.d(TAG, "getPatientAppCommunityPosts: "+params);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/posts");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取帖子列表---"+response.toString());
                Type type = new TypeToken<SimpleJsonEntity<RecommendsEntity>>() {}.getType();
                SimpleJsonEntity<RecommendsEntity> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取帖子列表---"+statusCode);
            }
        });
    }

    /**
     * 获取话题目录列表
     *
     */
    public static void getPatientAppCommunityTopicCatalogs(final HttpCallback<SimpleJsonEntity<List<TopicCatalogsEntity>>> callback) {
        // No parameters are needed; an empty RequestParams is still passed because getJson takes
        // one.
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/topicCatalogs");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取话题目录列表---" + response.toString());
                // The anonymous subclass captures List<TopicCatalogsEntity> so Gson can build
                // typed elements.
                Type type = new TypeToken<SimpleJsonEntity<List<TopicCatalogsEntity>>>() {
                }.getType();
                SimpleJsonEntity<List<TopicCatalogsEntity>> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取话题目录列表---" + statusCode);
            }
        });
    }

    /**
     * 获取热议话题列表
     *
     */
    public static void getPatientAppCommunityHotTopics(final HttpCallback<SimpleJsonEntity<List<HotTopicsEntity>>> callback) {

        // Empty parameters, as with the topic catalogs request.
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/hotTopics");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取热议话题列表---" + response.toString());
                // Same TypeToken pattern as above; changing the element type here changes what the
                // caller's callback receives.
                Type type = new TypeToken<SimpleJsonEntity<List<HotTopicsEntity>>>() {
                }.getType();
                SimpleJsonEntity<List<HotTopicsEntity>> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取热议话题列表---" + statusCode);
            }
        });
    }

}
