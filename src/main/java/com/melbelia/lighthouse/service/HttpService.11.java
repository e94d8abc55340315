package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.AtMesEntity;
import com.melbelia.lighthouse.entity.CommentMesEntity;
import com.melbelia.lighthouse.entity.GroupEntity;
import com.melbelia.lighthouse.entity.GuideDetailEntity;
import com.melbelia.lighthouse.entity.GuidesEntity;
import com.melbelia.lighthouse.entity.LikeMesEntity;
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.entity.MyCommentEntity;
import com.melbelia.lighthouse.entity.OrderMessagesEntity;
import com.melbelia.lighthouse.entity.SearchResultAllNewBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonNumEntity;
import com.melbelia.lighthouse.entity.SystemMessagesEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpService {

    /**
     * This one tag is shared by every log line in the class, which lets them all be filtered
     * together.
     */
    private static String TAG = "abcd";

    /**
     * Searches patient groups by key, paged by pageIndex and pageSize. The result is delivered
     * through callback only after the status and common response code checks pass.
     */
    public static void getPatientAppSearchGroup(String key, int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<GroupEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/group"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                // A non-200 status can still arrive through onSuccess. It is treated as a failure
                // with a synthesized RuntimeException whose message and json argument are both
                // "HTTP error: " plus the code, for example "HTTP error: 204". Callers should not
                // expect a server body in that case.
                if (statusCode == 200) {
                    // The whole response body is written to the debug log under TAG, so any user
                    // data it holds appears in logcat.
                    Log.d(TAG, "onSuccess:患友群搜索结果---" + response.toString());
                    // The anonymous TypeToken subclass keeps the full generic type, List of
                    // GroupEntity inside SimpleJsonEntity, at runtime. Passing a plain class
                    // instead would lose it to erasure, and Gson would build untyped maps for the
                    // list items. Malformed JSON makes Gson throw out of this callback, and in
                    // that case neither callback method on the caller is reached.
                    SimpleJsonEntity<List<GroupEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<GroupEntity>>>() {
                            }.getType());
                    // Only when handleCommonRespCode returns true does the caller get onSuccess.
                    // When it returns false, no callback of any kind fires from this path. A
                    // caller waiting for one of the two callbacks to, say, hide a spinner would
                    // wait forever on that branch.
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                // The caller is notified before the log line. Transport failures keep the
                // library's original throwable and json text, unlike the synthesized error on
                // non-200 success.
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:患友群搜索结果---" + statusCode);
            }
        });
    }

    /**
     * Searches posts by name. This endpoint uses page and size rather than pageIndex and pageSize,
     * and a different base URL from getLiansUrl. Keep the parameter names exactly as the server
     * expects them.
     */
    public static void getPatientAppSearchTopic(String name, int page, int size, final HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("page", page);
        params.put("size", size);
        // The search endpoints use the getImgUrl host, while most other calls here go through
        // getLiansUrl. Moving a path to the other builder would point it at a different service.
        HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/findPost"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:话题搜索结果---" + response.toString());
                    SimpleJsonEntity<SearchResultAllNewBean> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<SearchResultAllNewBean>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:话题搜索结果---" + statusCode);
            }
        });
    }

    /**
     * Fetches associative suggestions for a partial name as a list of strings. The same success
     * and failure rules apply as for the other calls.
     */
    public static void getPatientAppSearchAssociative(String name, final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/searchAssociative"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:话题搜索联想---" + response.toString());
                    SimpleJsonEntity<List<String>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<String>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }

            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:话题搜索联想---" + statusCode);
            }
        });
    }

    /**
     * Clears the stored search history. The request sends no parameters, and the result body is
     * parsed as a string payload.
     */
    public static void getPatientAppSearchClearHistoryKey(final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        // This is a GET call even though it changes server state, because getJson is the only
        // request form used in this class.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/clearHistoryKey"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:消除历史搜索记录---" + response.toString());
                    SimpleJsonEntity<String> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:消除历史搜索记录---" + statusCode);
            }
        });
    }

    /**
     * The message list calls below all share one paging pattern: pageIndex and pageSize are passed
     * through unchanged, and the server decides what an empty or out-of-range page returns.
     */
    public static void getPatientAppMessageOrderMessages(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<OrderMessagesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/orderMessages"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:获取问诊消息列表---" + response.toString());
                    SimpleJsonEntity<List<OrderMessagesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<OrderMessagesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取问诊消息列表---" + statusCode);
            }
        });
    }

    public static void getPatientAppMessageSystemMessages(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<SystemMessagesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/systemMessages"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:获取系统消息列表---" + response.toString());
                    SimpleJsonEntity<List<SystemMessagesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<SystemMessagesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取系统消息列表---" + statusCode);
            }
        });
    }

    public static void getPatientAppMessageAtMes(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<AtMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/atMes"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:获取提到我的列表---" + response.toString());
                    SimpleJsonEntity<List<AtMesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<AtMesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取提到我的列表---" + statusCode);
            }
        });
    }

    public static void getPatientAppMessageCommentMes(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<CommentMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/commentMes"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:获取评论我的列表---" + response.toString());
                    SimpleJsonEntity<List<CommentMesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<CommentMesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取评论我的列表---" + statusCode);
            }
        });
    }

    public static void getPatientAppMessageLikeMes(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<LikeMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/likeMes"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:获取点赞我的列表---" + response.toString());
                    SimpleJsonEntity<List<LikeMesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<LikeMesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取点赞我的列表---" + statusCode);
            }
        });
    }

    /**
     * The type is sent as a string in commonMsgTypeEnum. Its accepted values are defined by the
     * server, and nothing here validates them before sending.
     */
    public static void getPatientAppMessageGetListByType(String commonMsgTypeEnum, final HttpCallback<SimpleJsonEntity<List<MessageCommentEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("commonMsgTypeEnum", commonMsgTypeEnum);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/getListByType"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:根据类型展开消息列表---" + response.toString());
                    SimpleJsonEntity<List<MessageCommentEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<MessageCommentEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:根据类型展开消息列表---" + statusCode);
            }
        });
    }

    /**
     * Lists the current user's own comments, paged the same way as the message lists.
     */
    public static void getPatientAppUserComments(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyCommentEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/comments"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:获取我的评论列表---" + response.toString());
                    SimpleJsonEntity<List<MyCommentEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<MyCommentEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取我的评论列表---" + statusCode);
            }
        });
    }

    /**
     * Unlike the other methods, this one hands the parsed entity to the callback without passing
     * it through handleCommonRespCode. Any response code inside the body reaches the caller
     * unfiltered, and the caller has to read it.
     */
    public static void getPatientAppMessageCount(final HttpCallback<SimpleJsonNumEntity<MessageCommentEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/count"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:未读消息总数---" + response.toString());
                    // SimpleJsonNumEntity is used here rather than SimpleJsonEntity, so the JSON
                    // shape this endpoint returns differs from the others. Switching the wrapper
                    // type would change which fields Gson fills in.
                    SimpleJsonNumEntity<MessageCommentEntity> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonNumEntity<MessageCommentEntity>>() {
                            }.getType());
                    callback.onSuccess(statusCode, headers, entity);
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:未读消息总数---" + statusCode);
            }
        });
    }

    /**
     * stageId is boxed, so callers may pass null. How RequestParams encodes that is up to the
     * library.
     */
    public static void getPatientAppGuideGuides(Long stageId, final HttpCallback<SimpleJsonEntity<List<GuidesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("stageId", stageId);
        // This logs the request parameters before sending, so the stage id shows up in debug
        // output alongside the response log.
        Log.d(TAG, "getPatientAppGuideGuides: "+params);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/guide/guides"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:获取分期分型看病指引---" + response.toString());
                    SimpleJsonEntity<List<GuidesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<GuidesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取分期分型看病指引---" + statusCode);
            }
        });
    }

    /**
     * Both ids are sent as query parameters. The detail is a single entity rather than a list, so
     * an empty data field reaches the caller as null inside the wrapper.
     */
    public static void getPatientAppGuideGuideDetail(Long diseaseGuideLineId, Long stageId, final HttpCallback<SimpleJsonEntity<GuideDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("diseaseGuideLineId", diseaseGuideLineId);
        params.put("stageId", stageId);
        Log.d(TAG, "getPatientAppGuideGuideDetail: "+params);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/guide/guideDetail"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {
                    Log.d(TAG, "onSuccess:获取指南卡片详情---" + response.toString());
                    SimpleJsonEntity<GuideDetailEntity> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<GuideDetailEntity>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取指南卡片详情---" + statusCode);
            }
        });
    }
}
