package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CollectClinicalEntity;
import com.melbelia.lighthouse.entity.CollectDrugsEntity;
import com.melbelia.lighthouse.entity.CollectExpertsEntity;
import com.melbelia.lighthouse.entity.LikeMesEntity;
import com.melbelia.lighthouse.entity.MineInfoEntity;
import com.melbelia.lighthouse.entity.MyBaseInfoEntity;
import com.melbelia.lighthouse.entity.MyFollowsEntity;
import com.melbelia.lighthouse.entity.NumbersEntity;
import com.melbelia.lighthouse.entity.OrderBean;
import com.melbelia.lighthouse.entity.OrdersListEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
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

/**
 * 网络请求封装Servier
 */
public class HttpService {
    /**
     * All request and response logs in this class use this tag, so filtering on it shows the full
     * bodies logged on success.
     */
    private static String TAG ="abcd";

    /**
     * 获取我的订单列表
     */
    public static void getPatientAppUserOrders(String orderType, int pageIndex, int pageSize,final HttpCallback<SimpleJsonEntity<List<OrderBean>>> callback) {
        RequestParams params = new RequestParams();
        params.put("orderType", orderType);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/myOrders"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                // A response that reached onSuccess with any status other than 200 is sent to the
                // caller as a failure, with a RuntimeException built from the code.
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的订单列表---"+response.toString());
                // The anonymous TypeToken subclass keeps the generic type List<OrderBean>, so Gson
                // builds typed elements instead of plain maps.
                SimpleJsonEntity<List<OrderBean>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<OrderBean>>>() {}.getType());
                // When handleCommonRespCode returns false the caller gets no callback at all, so
                // screens waiting on this call must not rely on one.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                // The caller is told of the failure first and the log is written after, so the log
                // has no effect on what the caller sees.
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的订单列表---"+statusCode);
            }
        });
    }

    /**
     * 获取患者App的用户的数据统计信息
     */
    public static void getPatientAppUserNumbers(final HttpCallback<SimpleJsonEntity<NumbersEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/numbers"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                // Any status other than 200 is reported as a failure built from the code, before
                // any parsing.
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的统计数据---"+response.toString());
                SimpleJsonEntity<NumbersEntity> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<NumbersEntity>>() {}.getType());
                // onSuccess is forwarded only when handleCommonRespCode accepts the parsed entity.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
            Log.d(TAG, "onFailure:获取我的统计数据---"+statusCode);
        }
    });
}

    /**
     * 提交修改我的资料
     */
    public static void getPatientAppUserChangeMyBaseInfo(MyBaseInfoEntity myBaseInfoEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The profile object is serialised whole, so every field Gson writes goes into the request
        // body.
        Gson gson = new Gson();
        String myBaseStr = gson.toJson(myBaseInfoEntity);
        Log.d(TAG, "getPatientAppUserChangeMyBaseInfo: "+myBaseStr);
        try {
            // The body is encoded as UTF-8 bytes, so the JSON is sent as raw content rather than
            // as form fields.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(myBaseStr.getBytes("UTF-8"));
            // The content type is set on the entity and also passed to post, so both carry
            // application/json.
            byteArrayEntity.setContentType("application/json");
            // A plain AsyncHttpResponseHandler is used here instead of JsonResponseCallback
            // because the response arrives as raw bytes and is parsed by hand below.
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/changeMyBaseInfo"), byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // A status other than 200 becomes a failure for the caller and stops parsing.
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    // The bytes are decoded with the platform default charset, not the UTF-8 used
                    // for the request body.
                    String stringData = new String(response);
                    Log.d(TAG, "onSuccess:提交修改我的资料---"+stringData);
                    SimpleJsonEntity<String> simpleJsonEntity = new Gson().fromJson(stringData, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());
                    // The caller's onSuccess is reached only when handleCommonRespCode accepts the
                    // decoded entity.
                    if (handleCommonRespCode(simpleJsonEntity)) {
                        callback.onSuccess(statusCode, headers, simpleJsonEntity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // The message passed to the caller comes from StringUtil.getExceptionMsg, not
                    // from the server's error body, which is ignored.
                    callback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                    Log.d(TAG, "onFailure:提交修改我的资料---"+StringUtil.getExceptionMsg(e));
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding throws, nothing is sent and only this log entry is written; the
            // callback receives neither success nor failure.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 获取患者App的用户的信息
     */
    public static void getPatientAppUserMineInfo(final HttpCallback<SimpleJsonEntity<MineInfoEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/mineInfo"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的信息---"+response.toString());
                // The TypeToken keeps the generic type so the data field is built as
                // MineInfoEntity.
                SimpleJsonEntity<MineInfoEntity> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<MineInfoEntity>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的信息---"+statusCode);
        }
    });
}

    /**
     * 获取患者App的用户的好友列表
     */
    public static void getPatientAppUserFriends(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<OrdersListEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/friends"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的好友列表---"+response.toString());
                SimpleJsonEntity<List<OrdersListEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<OrdersListEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的好友列表---"+statusCode);
        }
    });
}

    /**
     * 获取用户的关注列表
     */
    public static void getPatientAppUserFollows(Long userId, int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/follows"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取用户的关注列表---"+response.toString());
                SimpleJsonEntity<List<MyFollowsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<MyFollowsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取用户的关注列表---"+statusCode);
        }
    });
}

    /**
     * 获取用户的粉丝列表
     */
    public static void getPatientAppUserFans(Long userId, int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/fans"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取用户的粉丝列表---"+response.toString());
                SimpleJsonEntity<List<MyFollowsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<MyFollowsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取用户的粉丝列表---"+statusCode);
        }
    });
}

    /**
     * 获取我的黑名单
     */
    public static void getPatientAppUserBlacklist(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/blacklist"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的黑名单---"+response.toString());
                SimpleJsonEntity<List<MyFollowsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<MyFollowsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的黑名单---"+statusCode);
        }
    });
}

    /**
     * 黑名单中移除用户
     */
    public static void getPatientAppUserRemoveFromBlacklist(long userId, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        // The user id is appended to the path rather than sent as a parameter, so the params
        // object stays empty and the server reads the id from the URL itself.
        HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/removeFromBlacklist/") + userId, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // This handler has no status check before parsing, so every status the library
                // reports as success reaches Gson and then handleCommonRespCode.
                String stringData = new String(response);
                Log.d(TAG, "onSuccess:黑名单中移除用户---"+stringData);
                SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson().fromJson(stringData, new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {
                }.getType());
                // The caller's onSuccess runs only when handleCommonRespCode returns true;
                // otherwise neither callback method is called from here.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                Log.d(TAG, "onFailure:黑名单中移除用户---"+StringUtil.getExceptionMsg(e));
        }
    });
}

    /**
     * 注销账号
     */
    public static void getPatientAppUserAccount(String code, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        // The code value goes into the query string directly, so the params object stays empty and
        // the DELETE request carries only what is in the URL.
        HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/account") + "?code=" + code, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // As in the other DELETE calls, the raw bytes are turned into a string with the
                // platform default charset before parsing.
                String stringData = new String(response);
                Log.d(TAG, "onSuccess:注销账号---"+stringData);
                SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson().fromJson(stringData, new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {
                }.getType());
                // The caller hears of success only when handleCommonRespCode accepts the decoded
                // body.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                Log.d(TAG, "onFailure:注销账号---"+StringUtil.getExceptionMsg(e));
        }
    });
}

    /**
     * 获取我的免费用药收藏列表
     */
    public static void getPatientAppUserCollectClinical(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<CollectClinicalEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectClinical"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的免费用药收藏列表---"+response.toString());
                SimpleJsonEntity<List<CollectClinicalEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<CollectClinicalEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的免费用药收藏列表---"+statusCode);
        }
    });
}

    /**
     * 获取我的医生收藏列表
     */
    public static void getPatientAppUserCollectExperts(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<CollectExpertsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectExperts"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的医生收藏列表---"+response.toString());
                SimpleJsonEntity<List<CollectExpertsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<CollectExpertsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的医生收藏列表---"+statusCode);
        }
    });
}

    /**
     * 获取我的药物收藏列表
     */
    public static void getPatientAppUserCollectDrugs(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<CollectDrugsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectDrugs"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的药物收藏列表---"+response.toString());
                SimpleJsonEntity<List<CollectDrugsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<CollectDrugsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的药物收藏列表---"+statusCode);
        }
    });
}

    /**
     * 获取我的帖子收藏列表
     */
    public static void getPatientAppUserCollectPosts(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<LikeMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectPosts"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的帖子收藏列表---"+response.toString());
                SimpleJsonEntity<List<LikeMesEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<LikeMesEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的帖子收藏列表---"+statusCode);
        }
    });
}

}
