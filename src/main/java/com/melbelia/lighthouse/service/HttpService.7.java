package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.ExpertsListEntity;
import com.melbelia.lighthouse.entity.FollowUpApplyEntity;
import com.melbelia.lighthouse.entity.HospitalInfoEntity;
import com.melbelia.lighthouse.entity.HospitalsEntity;
import com.melbelia.lighthouse.entity.LikeMesEntity;
import com.melbelia.lighthouse.entity.ListBeanX;
import com.melbelia.lighthouse.entity.MakeOrderEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.PostsDTOMainBean;
import com.melbelia.lighthouse.entity.QACollectionListEntity;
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
 * Static wrappers around HttpClient, one per backend endpoint. Each builds the request, parses the
 * JSON reply into a SimpleJsonEntity of the expected payload type, and reports back through the
 * caller's HttpCallback. No instance state is kept, so the methods can be called from anywhere.
 */
public class HttpService {
    /**
     * Shared log tag for every request in this class; each message carries its own Chinese label
     * after the colon so entries can be told apart.
     */
    private static String TAG = "abcd";

    // 获取我的权威问答收藏列表
    public static void getPatientAppUserCollectAuthorityQAs(int pageIndex, int pageSize , final HttpCallback<SimpleJsonEntity<List<QACollectionListEntity>>> callback) {
        // pageIndex and pageSize are sent as query parameters exactly as given. This class puts no
        // lower bound or default on them.
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectAuthorityQAs"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                // The JSON callback can reach onSuccess with a status other than 200, so anything
                // but exactly 200 is sent to the caller as a failure. For example, a 204 arrives
                // as onFailure with the message "HTTP error: 204", and the body is never parsed.
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的权威问答收藏列表---" + response.toString());
                // The anonymous TypeToken subclass keeps the full generic type, including the list
                // element type, at runtime. A plain class literal would lose it to erasure, and
                // the list items would come back as maps.
                SimpleJsonEntity<List<QACollectionListEntity>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<QACollectionListEntity>>>() {
                }.getType());
                // The caller's onSuccess runs only when handleCommonRespCode accepts the entity.
                // When it returns false, this method invokes neither onSuccess nor onFailure, so
                // the caller must not count on exactly one callback.
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                // The caller is told first and the failure is logged afterwards. Only the status
                // code is logged here; the error text goes to the caller.
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的权威问答收藏列表---" + statusCode);
            }
        });
    }

    // 获取浏览列表
    public static void getPatientAppUserBrowses(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<PostsDTOMainBean>>> callback) {
        // Same request, status check and parse flow as the collection list, but the reply is a
        // list of post entries.
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/browses"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的浏览列表---" + response.toString());
                SimpleJsonEntity<List<PostsDTOMainBean>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<PostsDTOMainBean>>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的浏览列表---" + statusCode);
            }
        });
    }

    // 删除浏览记录
    public static void getPatientAppUserBrowsesDel(Long id, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        // The id is appended straight to the path by string concatenation, so a null id produces
        // ".../browse/null" rather than an exception. The params object is empty and exists only
        // to satisfy the delete signature.
        HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/browse/") + id, params , new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before Gson parses it.
                String s = new String(responseBody);
                Log.d(TAG, "onSuccess:删除浏览记录---" + s);
                SimpleJsonEntity<ArticleDetailEntity> entity = new Gson().fromJson(s, new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The caller's message comes from StringUtil.getExceptionMsg, not from the
                // response body, which is not read on failure.
                callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                Log.d(TAG, "onFailure:删除浏览记录---" + StringUtil.getExceptionMsg(error));
            }
        });
    }
    // 获取我点赞过的列表
    public static void getPatientAppUserLikes(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<LikeMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/likes"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我点赞过的列表---" + response.toString());
                SimpleJsonEntity<List<LikeMesEntity>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<LikeMesEntity>>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我点赞过的列表---" + statusCode);
            }
        });
    }

    // 获取帖子列表
    public static void getPatientAppUserPosts(long userId,int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<ListBeanX>>> callback) {
        // userId selects whose posts are listed. It is sent as a query parameter together with the
        // paging values.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/posts"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取帖子列表---" + response.toString());
                SimpleJsonEntity<List<ListBeanX>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<ListBeanX>>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取帖子列表---" + statusCode);
            }
        });
    }

    // 获取好医生列表
    public static void getPatientAppExpertsExperts(Integer type, Long departmentId, Integer province,  int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<ExpertsListEntity>> callback) {
        // type, departmentId and province are boxed, so callers may pass null. They are still put
        // into the params object, and how RequestParams treats a null value decides whether the
        // filter is sent at all.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("departmentId", departmentId);
        params.put("province", province);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Logs the full parameter set before sending, which makes it easy to check which filters
        // were actually included.
        Log.d(TAG, "getPatientAppExpertsExperts: "+params);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/expert/experts"), params , new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取好医生列表---" + response.toString());
                SimpleJsonEntity<ExpertsListEntity> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<ExpertsListEntity>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取好医生列表---" + statusCode);
            }
        });
    }

    // 获取问诊医生列表
    public static void getPatientAppExpertsDoctors(Integer level, Long departmentId, Integer province,  int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<ExpertsListEntity>> callback) {
        // Same as the expert list except that it filters by level instead of type and calls the
        // doctors endpoint. Both return ExpertsListEntity.
        RequestParams params = new RequestParams();
        params.put("level", level);
        params.put("departmentId", departmentId);
        params.put("province", province);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Log.d(TAG, "getPatientAppExpertsDoctors: "+params);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/expert/doctors"), params , new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取问诊医生列表---" + response.toString());
                SimpleJsonEntity<ExpertsListEntity> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<ExpertsListEntity>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取问诊医生列表---" + statusCode);
            }
        });
    }
    // 获取医生介绍
    public static void getPatientAppExpertsExpertInfo(Long expertId, final HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>> callback) {
        RequestParams params = new RequestParams();
        // The expert id is a path segment, not a query parameter. A null id ends up as the literal
        // text "null" in the URL.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/expert/expertInfo/") + expertId, params , new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取医生介绍---" + response.toString());
                SimpleJsonEntity<ExpertInfoNewEntity> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<ExpertInfoNewEntity>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取医生介绍---" + statusCode);
            }
        });
    }

    // 获取医生推荐列表
    public static void getPatientAppExpertsHospitals(Long diseaseId, Integer province,  int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<HospitalsEntity>> callback) {
        // diseaseId and province are boxed filters. The reply type is HospitalsEntity, even though
        // the label reads as a doctor recommendation list.
        RequestParams params = new RequestParams();
        params.put("diseaseId", diseaseId);
        params.put("province", province);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Log.d(TAG, "getPatientAppExpertsHospitals: "+params);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/expert/hospitals"), params , new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取医生推荐列表---" + response.toString());
                SimpleJsonEntity<HospitalsEntity> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<HospitalsEntity>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取医生推荐列表---" + statusCode);
            }
        });
    }
    // 获取医院主页
    public static void getPatientAppExpertsHospitalInfo(Long hospitalId, final HttpCallback<SimpleJsonEntity<HospitalInfoEntity>> callback) {
        RequestParams params = new RequestParams();
        // The hospital id is joined onto the path the same way as the expert id above.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/expert/hospitalInfo/") + hospitalId, params , new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取医院主页---" + response.toString());
                SimpleJsonEntity<HospitalInfoEntity> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<HospitalInfoEntity>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取医院主页---" + statusCode);
            }
        });
    }
    // 申请医生随访
    public static void getPatientAppExpertsFollowUpApply(FollowUpApplyEntity body, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The request body is Gson's JSON form of the entity. Fields Gson skips, such as null
        // fields under default settings, are left out of the payload.
        String toJson = new Gson().toJson(body);
        try {
            // Encoded explicitly as UTF-8 so Chinese text in the body reaches the server intact
            // whatever the device default is.
            ByteArrayEntity entity = new ByteArrayEntity(toJson.getBytes("UTF-8"));
            // The content type is set both on the entity and in the post call, so the server sees
            // application/json.
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/expert/followUpApply"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Unlike the delete call, this raw-bytes handler rejects any status other than
                    // 200 before parsing, matching the JSON-based methods.
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String s = new String(responseBody);
                    Log.d(TAG, "onSuccess:申请医生随访---" + s);
                    // The reply payload is parsed as a String, so the data field is expected to be
                    // a JSON string or null.
                    SimpleJsonEntity<String> entity = new Gson().fromJson(s, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());
                    if (handleCommonRespCode(entity))
                        callback.onSuccess(statusCode, headers, entity);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:申请医生随访---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            // This catch only logs. If it ever runs, no request is sent and the callback is never
            // invoked.
            Log.e(TAG, e.getMessage(), e);
        }
    }
    // 获取医生问诊范围
    public static void getPatientAppConsultationDoctorConsultScope(Long doctorId, final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
        RequestParams params = new RequestParams();
        // The doctor id is a path segment. The reply data is a plain list of strings describing
        // the consultation scope.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/doctorConsultScope/") + doctorId, params , new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取医生问诊范围---" + response.toString());
                SimpleJsonEntity<List<String>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<String>>>() {
                }.getType());
                if (handleCommonRespCode(entity))
                    callback.onSuccess(statusCode, headers, entity);
            }

            @Override
            public void onFailure(String responseString, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取医生问诊范围---" + statusCode);
            }
        });
    }
    // 图文问诊生成订单
    public static void getPatientAppConsultationMakeOrder(MakeOrderEntity body, final HttpCallback<SimpleJsonEntity<PayEntity>> callback) {
        String toJson = new Gson().toJson(body);
        // Logs the serialized order body before it is sent, so the exact payload can be compared
        // with the server's view.
        Log.d(TAG, "getPatientAppConsultationMakeOrder: "+toJson);
        try {
            // Same UTF-8 JSON body construction as the follow-up application.
            ByteArrayEntity entity = new ByteArrayEntity(toJson.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/makeOrder"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String s = new String(responseBody);
                    Log.d(TAG, "onSuccess:图文问诊生成订单---" + s);
                    // On success the payload is a PayEntity, carrying whatever the server returns
                    // for paying the new order. It reaches the caller only when
                    // handleCommonRespCode accepts the response.
                    SimpleJsonEntity<PayEntity> entity = new Gson().fromJson(s, new TypeToken<SimpleJsonEntity<PayEntity>>() {
                    }.getType());
                    if (handleCommonRespCode(entity))
                        callback.onSuccess(statusCode, headers, entity);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:图文问诊生成订单---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            // As with the follow-up request, an encoding failure here leaves the caller without
            // any callback.
            Log.e(TAG, e.getMessage(), e);
        }
    }

}
