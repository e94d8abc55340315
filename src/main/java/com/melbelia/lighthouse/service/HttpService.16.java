package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.AppendQuestionEntity;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.CallBean;
import com.melbelia.lighthouse.entity.DietListSpecialBean;
import com.melbelia.lighthouse.entity.ExamsBean;
import com.melbelia.lighthouse.entity.JoinGroupEntity;
import com.melbelia.lighthouse.entity.MessageGetListBean;
import com.melbelia.lighthouse.entity.PriceBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonNumEntity;
import com.melbelia.lighthouse.entity.TopGroupUsersBean;
import com.melbelia.lighthouse.entity.VersionEntity;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * 病人端服务
 */
public class HttpService {
    private static String TAG = "abcd";


    /**
     * 获取饮食指导专题列表
     */

    public static void getPatientAppAuthorityDietListSpecialItem(final HttpCallback<SimpleJsonEntity<List<DietListSpecialBean>>> callback) {
        RequestParams params = new RequestParams();
        // This is a GET with empty params, so the request is just the URL built from the service
        // base plus this path.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/diet/special/item");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                // The library can deliver any 2xx status to onSuccess, but only exactly 200 is
                // parsed here. A 201 or 204, for example, goes to the listener as a failure with a
                // RuntimeException whose message carries the status code.
                if (statusCode != 200) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取饮食指导专题列表---" + response.toString());
                // The body is parsed again from response.toString(), the JSONObject the JSON
                // callback already built, not from rawJsonResponse. The anonymous TypeToken
                // subclass keeps the generic List<DietListSpecialBean> type, which a plain Class
                // would lose to erasure.
                SimpleJsonEntity<List<DietListSpecialBean>> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<List<DietListSpecialBean>>>() {}.getType());
                // The listener gets onSuccess only when handleCommonRespCode returns true.
                // Otherwise this handler calls neither onSuccess nor onFailure, so any error
                // reporting for a rejected business code has to happen inside
                // handleCommonRespCode.
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                // The error message forwarded here is the one supplied by JsonResponseCallback,
                // unlike the byte-based handlers below, which build theirs from the throwable.
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取饮食指导专题列表---" + statusCode);

            }
        });
    }


    /**
     * 咨询追/继续问诊
     */

    public static void getPatientAppConsultationAppendQuestion(final AppendQuestionEntity appendQuestionEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        // The whole entity is serialised with Gson's default settings, so null fields are left out
        // of the request body.
        String json = gs.toJson(appendQuestionEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/appendQuestion");
        try {
            // The body is encoded explicitly as UTF-8 so that Chinese text in the entity survives.
            // getBytes with a charset name declares UnsupportedEncodingException, which is why the
            // try block is here. UTF-8 is always available on the platform.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            // The content type is set on the entity and also passed to post(). The server reads
            // the body as JSON only when this header says so.
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != 200) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    // The response bytes are decoded with the platform default charset, which is
                    // UTF-8 on Android. That matches the UTF-8 request encoding.
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:追问/继续问诊---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // As with the GET calls, onSuccess reaches the listener only when
                    // handleCommonRespCode accepts the parsed entity.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    // The message passed on is derived from the throwable through StringUtil,
                    // because this handler receives no error text of its own.
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:追问/继续问诊---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            // This block catches only an encoding failure while the body is built. When it runs,
            // the request is never sent and the callback is not invoked.
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 修改消息免打扰
     */

    public static void getPatientAppGrouppatientUpdateGroupMemberMuteNotice(final TopGroupUsersBean transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/updateGroupMemberMuteNotice");
        try {
            // Same body rules as appendQuestion: a UTF-8 JSON byte entity built from the Gson form
            // of the bean.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    // Only exactly 200 counts as success. Any other status that reaches onSuccess
                    // is turned into a failure for the listener.
                    if (statusCode != 200) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:修改消息免打扰---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }


                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:修改消息免打扰---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 清空聊天记录
     */

    public static void getPatientAppGrouppatientUpdateGroupCleanGroupMsg(final JoinGroupEntity transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/cleanGroupMsg");
        try {
            // The JoinGroupEntity is serialised to JSON and sent as the UTF-8 request body.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != 200) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:清空聊天记录---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:清空聊天记录---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 修改群昵称
     */

    public static void getPatientAppGrouppatientUpdateGroupMemberNickName(final TopGroupUsersBean transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/updateGroupMemberNickName");
        try {
            // The TopGroupUsersBean is serialised to JSON and sent as the UTF-8 request body.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != 200) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:修改群昵称---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:修改群昵称---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * 更新已读消息
     */

    public static void getPatientAppGrouppatientUpdateReadMember(final TopGroupUsersBean transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/updateReadMember");
        try {
            // The TopGroupUsersBean is serialised to JSON and sent as the UTF-8 request body.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != 200) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:更新已读消息---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:更新已读消息---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 获取消息列表
     */

    public static void getPatientAppMessageGetList(final HttpCallback<SimpleJsonEntity<List<MessageGetListBean>>> callback) {
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/getList");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取消息列表---" + response.toString());
                // The TypeToken keeps the List<MessageGetListBean> element type so Gson builds
                // beans rather than generic maps.
                SimpleJsonEntity<List<MessageGetListBean>> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<List<MessageGetListBean>>>() {}.getType());
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取消息列表---" + statusCode);

            }
        });
    }


    /**
     * 药物搜索联想
     */

    public static void getPatientAppDrugSearchSuggest(String drugName, final HttpCallback<SimpleJsonEntity<List<ExamsBean>>> callback) {
        RequestParams params = new RequestParams();
        // The search text is sent as the query parameter "name".
        params.put("name", drugName);
        // This request goes to the base from getCost, not getLiansUrl, so it targets a different
        // server root than the patientApp calls.
        String url = RemoteInterfaces.getCost("/v1/knowledge/drug/search/suggest");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:药物搜索联想---" + response.toString());
                SimpleJsonEntity<List<ExamsBean>> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<List<ExamsBean>>>() {}.getType());
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:药物搜索联想---" + statusCode);

            }
        });
    }


    /**
     * 搜索同类药品的商品价格
     */

    public static void getPatientAppDrugSearchPrice(String drugName,int page,final HttpCallback<SimpleJsonEntity<PriceBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("name", drugName);
        // The page number is sent as "currentPage". The server decides how pages are numbered and
        // sized.
        params.put("currentPage", page);
        // Like the drug suggest call, this uses the getCost base.
        String url = RemoteInterfaces.getCost("/v1/knowledge/drug/list/price");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:搜索同类药品的商品价格---" + response.toString());
                SimpleJsonEntity<PriceBean> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<PriceBean>>() {}.getType());
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:搜索同类药品的商品价格---" + statusCode);
            }
        });
    }



    /**
     * 注册IM账号
     */

    public static void getPatientCreateIMUser(String drugName,final HttpCallback<SimpleJsonEntity<VersionEntity>> callback) {
        RequestParams params = new RequestParams();
        // The request has no parameters, so which account is created is up to the server and the
        // client's session.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/createIMUser");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:注册环信账号---" + response.toString());
                // The Type is built once and passed to Gson, the same as the inline TypeToken used
                // elsewhere. It fixes the payload type as VersionEntity.
                Type type = new TypeToken<SimpleJsonEntity<VersionEntity>>() {}.getType();
                SimpleJsonEntity<VersionEntity> respEntity = new Gson().fromJson(
                        response.toString(),
                        type);
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:注册环信账号---" + statusCode);

            }
        });
    }


    /**
     * 清除所有消息
     */

    public static void getPatientCleanNoReadMsg(String drugName,final HttpCallback<SimpleJsonNumEntity<String>> callback) {
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/cleanNoReadMsg");
        // This call is a POST with empty form params, unlike the JSON-body POSTs above.
        HttpClient.getInstance().post(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:清除所有消息---" + response.toString());
                // The response is parsed into SimpleJsonNumEntity, not SimpleJsonEntity.
                Type type = new TypeToken<SimpleJsonNumEntity<String>>() {}.getType();
                SimpleJsonNumEntity<String> respEntity = new Gson().fromJson(
                        response.toString(),
                        type);

                    // Unlike the other handlers, this one passes the parsed entity to the listener
                    // without calling handleCommonRespCode. The listener sees every 200 response,
                    // whatever its business code.
                    callback.onSuccess(statusCode, headers, respEntity);

            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:清除所有消息---" + statusCode);

            }
        });
    }


    /**
     * 联系客户（非即时）
     */

    public static void getPatientAppFeedback(final CallBean transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/feedback");
        try {
            // The CallBean is serialised to JSON and sent as the UTF-8 request body.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != 200) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:联系客户(非即时)---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:联系客户(非即时)---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 收藏或取消收藏
     */
    public static void getPatientAppCollect(Long authoritativeId,int itemType,Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        RequestParams params = new RequestParams();
        // isCollect picks between collecting and uncollecting on one endpoint. contentType tells
        // the server which kind of item itemType refers to.
        params.put("isCollect",isCollect);
        params.put("contentType",itemType);
        // The id is appended to the path after the base URL is built, so id 42 gives
        // ".../home/collect/42". A null id is concatenated as the text "null".
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/collect/")+authoritativeId;
        // Although this call changes state, it is sent as a GET with query parameters.
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:收藏或取消收藏---" + response.toString());
                SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {}.getType());
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:收藏或取消收藏---" + statusCode);
            }
        });
    }


}
