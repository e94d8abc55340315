package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.QADetailBean;
import com.melbelia.lighthouse.entity.QAListNewEntity;
import com.melbelia.lighthouse.entity.RecommendInfoEntity;
import com.melbelia.lighthouse.entity.ScorePostEntity;
import com.melbelia.lighthouse.entity.SendPostEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SpecialTopicsBean;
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
 * 用于基于{@link com.melbelia.lighthouse.service.RemoteInterfaces} 的远程接口调用
 */
public class HttpService {

    /**
     * This one log tag is shared by every request in this class.
     */
    private static String TAG = "abcd";

    /**
     * 发表帖子
     *
     * @param sendPostEntity
     * @param callback
     */
    public static void getPatientAppCommunityPublishSaySay(SendPostEntity sendPostEntity,
                                                           final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The entity is serialized to JSON and sent as the raw request body, not as form
        // parameters.
        String postJsonData = new Gson().toJson(sendPostEntity);
        Log.d(TAG, "getPatientAppCommunityPublishSaySay: " + postJsonData);
        try {
            // The body bytes are encoded as UTF-8 so Chinese text in the post arrives intact; the
            // content type is set on both the entity and the post call.
            ByteArrayEntity entity = new ByteArrayEntity(postJsonData.getBytes("UTF-8"));
            String requestMediaType = "application/json";
            entity.setContentType(requestMediaType);
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/addContentPost");
            HttpClient.getInstance().post(url, entity, requestMediaType, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The handler can report success with a status other than 200, so that case is
                    // routed to the caller's onFailure with a synthetic exception and message.
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String json = new String(responseBody);
                    Log.d(TAG, "onSuccess:发表帖子---" + json);
                    // The TypeToken subclass keeps the generic argument String at runtime, which
                    // Gson needs to fill the wrapper's payload field with the right type.
                    SimpleJsonEntity<String> entity = new Gson().fromJson(json, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    // When handleCommonRespCode returns false, neither onSuccess nor onFailure is
                    // called on the callback, so the caller gets no reply for that response.
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The failure message comes from StringUtil.getExceptionMsg(error), while the
                    // GET methods pass the library's content string instead.
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:发表帖子---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If the UTF-8 encoding step throws, the request is never sent and the callback is
            // never called; only this log line records it.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 转发帖子
     *
     * @param sendPostEntity
     * @param callback
     */
    public static void getPatientAppCommunityForwardPost(SendPostEntity sendPostEntity,
                                                         final HttpCallback<SimpleJsonEntity<String>> callback) {
        String postJsonData = new Gson().toJson(sendPostEntity);
        Log.d(TAG, "getPatientAppCommunityForwardPost: " + postJsonData);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(postJsonData.getBytes("UTF-8"));
            String requestMediaType = "application/json";
            entity.setContentType(requestMediaType);
            // This sends to the same addContentPost path as publishing, so any difference between
            // forwarding and publishing lies in the fields of SendPostEntity.
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/addContentPost");
            HttpClient.getInstance().post(url, entity, requestMediaType, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String json = new String(responseBody);
                    Log.d(TAG, "onSuccess:转发帖子---" + json);
                    SimpleJsonEntity<String> entity = new Gson().fromJson(json, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    // The callback is only reached when handleCommonRespCode accepts the response
                    // code, the same as for publishing.
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:转发帖子---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 评论帖子
     *
     * @param commentPostEntity
     * @param callback
     */
    public static void getPatientAppCommunityCommentPost(CommentPostEntity commentPostEntity,
                                                         final HttpCallback<SimpleJsonEntity<String>> callback) {
        String postJsonData = new Gson().toJson(commentPostEntity);
        Log.d(TAG, "getPatientAppCommunityCommentPost: " + postJsonData);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(postJsonData.getBytes("UTF-8"));
            String requestMediaType = "application/json";
            entity.setContentType(requestMediaType);
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/commentPost");
            HttpClient.getInstance().post(url, entity, requestMediaType, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String json = new String(responseBody);
                    Log.d(TAG, "onSuccess:评论帖子---" + json);
                    SimpleJsonEntity<String> entity = new Gson().fromJson(json, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());
                    // Unlike the other methods, this one skips handleCommonRespCode, so the
                    // callback receives the parsed entity whatever response code it carries.
                    callback.onSuccess(statusCode, headers, entity);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:评论帖子---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 获取精选专题的内容列表
     *
     * @param id
     * @param callback
     */
    public static void getPatientAppAuthoritySpecialTopics(Long id,
                                                           final HttpCallback<SimpleJsonEntity<List<RecommendInfoEntity>>> callback) {
        RequestParams params = new RequestParams();
        // The id is concatenated onto the path, so a null id becomes the literal text "null" in
        // the URL.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/specialTopics/") + id;
        // The params object is empty here and is passed only because getJson requires one.
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                // Even though the library reported success, a status other than 200 is passed on
                // as a failure.
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取精选专题的内容列表---" + response.toString());
                // The already-parsed JSONObject is turned back into a string so Gson can map it
                // onto the typed wrapper.
                SimpleJsonEntity<List<RecommendInfoEntity>> entity = new Gson().fromJson(response.toString(),
                        new TypeToken<SimpleJsonEntity<List<RecommendInfoEntity>>>() {
                        }.getType());

                // This method hands the entity straight to the caller without calling
                // handleCommonRespCode.
                callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                // The content string from the library is passed through unchanged as the failure
                // message.
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:获取精选专题的内容列表---" + statusCode);

            }
        });
    }

    /**
     * 权威问答列表
     *
     * @param pageIndex
     * @param pageSize
     * @param diseaseId
     * @param infoTypeId
     * @param callback
     */
    public static void getPatientAppAuthorityQAList(int pageIndex, int pageSize, Long diseaseId, Long infoTypeId,
                                                    final HttpCallback<SimpleJsonEntity<QAListNewEntity>> callback) {
        RequestParams params = new RequestParams();
        // Paging and filter values go into the query string of the GET request.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // diseaseId and infoTypeId are boxed Long values and may be null when no filter is chosen.
        params.put("diseaseId", diseaseId);
        params.put("infoTypeId", infoTypeId);
        Log.d(TAG, "getPatientAppAuthorityQAList: " + params);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/QAList");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取权威问答列表---" + response.toString());
                SimpleJsonEntity<QAListNewEntity> entity = new Gson().fromJson(response.toString(),
                        new TypeToken<SimpleJsonEntity<QAListNewEntity>>() {
                        }.getType());
                // The list reaches the caller only when handleCommonRespCode accepts the response.
                if (handleCommonRespCode(entity)) {
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:获取权威问答列表---" + statusCode);

            }
        });

    }

    /**
     * 热门权威问答列表
     *
     * @param pageIndex
     * @param pageSize
     * @param diseaseId
     * @param infoTypeId
     * @param callback
     */
    public static void getPatientAppAuthorityHotQAList(int pageIndex, int pageSize, Long diseaseId, Long infoTypeId,
                                                       final HttpCallback<SimpleJsonEntity<QAListNewEntity>> callback) {
        RequestParams params = new RequestParams();
        // The parameters match the plain QA list; only the path differs.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("diseaseId", diseaseId);
        params.put("infoTypeId", infoTypeId);
        Log.d(TAG, "getPatientAppAuthorityHotQAList: " + params);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/hotQAList");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:热门权威问答列表---" + response.toString());
                // The type is built separately here, but it is the same wrapper type the plain QA
                // list uses.
                Type listType = new TypeToken<SimpleJsonEntity<QAListNewEntity>>() {
                }.getType();
                SimpleJsonEntity<QAListNewEntity> entity = new Gson().fromJson(response.toString(), listType);
                if (handleCommonRespCode(entity)) {
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:热门权威问答列表---" + statusCode);

            }
        });

    }

    /**
     * 问答不敢兴趣
     *
     * @param id
     * @param callback
     */
    public static void getPatientAppAuthorityUninterestedQA(int id,
                                                            final HttpCallback<SimpleJsonEntity<SpecialTopicsBean>> callback) {
        RequestParams params = new RequestParams();
        // The id is an int here, so it always appears in the path as a number.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/uninterestedQA/") + id;
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:问答不敢兴趣---" + response.toString());
                SimpleJsonEntity<SpecialTopicsBean> entity = new Gson().fromJson(response.toString(),
                        new TypeToken<SimpleJsonEntity<SpecialTopicsBean>>() {
                        }.getType());

                if (handleCommonRespCode(entity)) {
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:问答不敢兴趣---" + statusCode);

            }
        });
    }

    /**
     * 文章不敢兴趣
     *
     * @param id
     * @param callback
     */
    public static void getPatientAppAuthorityUninterestedArticle(int id,
                                                                 final HttpCallback<SimpleJsonEntity<SpecialTopicsBean>> callback) {
        RequestParams params = new RequestParams();
        // Articles use the same request and response shape as QAs, including the SpecialTopicsBean
        // wrapper.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/uninterestedArticle/") + id;
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:文章不敢兴趣---" + response.toString());
                SimpleJsonEntity<SpecialTopicsBean> entity = new Gson().fromJson(response.toString(),
                        new TypeToken<SimpleJsonEntity<SpecialTopicsBean>>() {
                        }.getType());

                if (handleCommonRespCode(entity)) {
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:文章不敢兴趣---" + statusCode);

            }
        });
    }

    /**
     * 信息不敢兴趣
     *
     * @param id
     * @param callback
     */
    public static void getPatientAppAuthorityUninterestedInfo(Long id, final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        // The id is a boxed Long; a null value is appended as the text "null".
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/uninterestedInfo/") + id;
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:信息不敢兴趣---" + response.toString());
                SimpleJsonEntity<String> entity = new Gson().fromJson(response.toString(),
                        new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType());

                if (handleCommonRespCode(entity)) {
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:信息不敢兴趣---" + statusCode);

            }
        });
    }

    /**
     * 问答评分
     *
     * @param id
     * @param score
     * @param callback
     */
    public static void getPatientAppAuthorityScoreQA(int id, int score,
                                                     final HttpCallback<SimpleJsonEntity<SpecialTopicsBean>> callback) {
        RequestParams params = new RequestParams();
        // The score is sent as a query parameter on a GET request, while the id is part of the
        // path.
        params.put("score", score);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/scoreQA/") + id;
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:问答评分---" + response.toString());
                SimpleJsonEntity<SpecialTopicsBean> entity = new Gson().fromJson(response.toString(),
                        new TypeToken<SimpleJsonEntity<SpecialTopicsBean>>() {
                        }.getType());

                if (handleCommonRespCode(entity)) {
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:问答评分---" + statusCode);
            }
        });

    }

    /**
     * 文章评分
     *
     * @param id
     * @param score
     * @param callback
     */
    public static void getPatientAppAuthorityScoreArticle(int id, int score,
                                                          final HttpCallback<SimpleJsonEntity<SpecialTopicsBean>> callback) {
        RequestParams params = new RequestParams();
        // This is the same request shape as the QA score; only the path differs.
        params.put("score", score);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/scoreArticle/") + id;
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:文章评分---" + response.toString());
                SimpleJsonEntity<SpecialTopicsBean> entity = new Gson().fromJson(response.toString(),
                        new TypeToken<SimpleJsonEntity<SpecialTopicsBean>>() {
                        }.getType());

                if (handleCommonRespCode(entity)) {
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:文章评分---" + statusCode);
            }
        });
    }

    /**
     * 获取医生问答详情
     *
     * @param id
     * @param callback
     */
    public static void getPatientAppAuthorityQADetail(Long id, final HttpCallback<SimpleJsonEntity<QADetailBean>> callback) {
        RequestParams params = new RequestParams();
        // A null id becomes the text "null" in the path.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/QADetail/") + id;
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取医生问答详情---" + response.toString());
                SimpleJsonEntity<QADetailBean> entity = new Gson().fromJson(response.toString(),
                        new TypeToken<SimpleJsonEntity<QADetailBean>>() {
                        }.getType());
                // The detail reaches the caller only when handleCommonRespCode accepts the
                // response.
                if (handleCommonRespCode(entity)) {
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
                callback.onFailure(statusCode, headers, error, content);
                Log.d(TAG, "onFailure:获取医生问答详情---" + statusCode);

            }
        });

    }

    /**
     * 评分
     *
     * @param scorePostEntity
     * @param callback
     */
    public static void getPatientAppAuthorityScore(ScorePostEntity scorePostEntity,
                                                   final HttpCallback<SimpleJsonEntity<String>> callback) {
        // Unlike the per-item score GETs, this method POSTs the whole ScorePostEntity as a JSON
        // body.
        String postJsonData = new Gson().toJson(scorePostEntity);
        Log.d(TAG, "getPatientAppAuthorityScore: " + postJsonData);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(postJsonData.getBytes("UTF-8"));
            String requestMediaType = "application/json";
            entity.setContentType(requestMediaType);
            // The path has no id suffix; any id travels inside the JSON body.
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/score");
            HttpClient.getInstance().post(url, entity, requestMediaType, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String json = new String(responseBody);
                    Log.d(TAG, "onSuccess:评分---" + json);
                    SimpleJsonEntity<String> entity = new Gson().fromJson(json, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    // As with the other POSTs, a rejected response code means no callback is
                    // called at all.
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:评分---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
