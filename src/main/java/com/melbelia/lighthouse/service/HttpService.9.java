package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.MonitorRecordDetailEntity;
import com.melbelia.lighthouse.entity.MyDoctorsBean;
import com.melbelia.lighthouse.entity.NewHealthyRecordEntity;
import com.melbelia.lighthouse.entity.SaveBaseInfoEntity;
import com.melbelia.lighthouse.entity.SaveFamilyHistoryEntity;
import com.melbelia.lighthouse.entity.SaveOperationHistoryEntity;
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

public class HttpService {

    /**
     * One shared tag is used for every log line in this class, so filtering logcat by it shows all
     * of these requests together.
     */
    private static String TAG = "abcd";

    public static void getPatientAppMedServiceMonitorIndicator(final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
        // No query parameters are added; the params object is passed empty.
        final RequestParams params = new RequestParams();
		String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/monitorIndicator");
        // getJson delivers the body already parsed as a JSONObject. It is turned back into a
        // string here only so Gson can map it onto the generic entity type.
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
                // Only status 200 counts as success. Any other code reaching this handler is
                // reported through onFailure with a synthetic exception.
                if (i == 200) {
                    Log.d(TAG, "onSuccess:获取健康监测指标---" + jsonObject.toString());
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the full generic type
                    // SimpleJsonEntity<List<String>> at runtime. Passing SimpleJsonEntity.class
                    // instead would leave the list elements untyped.
                    SimpleJsonEntity<List<String>> res = gson.fromJson(jsonObject.toString(), new TypeToken<SimpleJsonEntity<List<String>>>(){}.getType());
                    if (handleCommonRespCode(res)) {
                        callback.onSuccess(i, headers, res);
                    }
                } else {
                    callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                }
            }

            // Transport or parse failures are forwarded with the error message the JSON callback
            // supplies, and the log records only the status code.
            public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorMsg) {
                callback.onFailure(i, headers, throwable, errorMsg);
                Log.d(TAG, "onFailure:获取健康监测指标---" + i);
            }

        });
    }

    public static void getPatientAppMedServiceMonitorRecord(long id, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
        final RequestParams params = new RequestParams();
		String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/monitorRecord/");
        // This sends an HTTP DELETE despite the "get" method name, so calling it removes the
        // monitor record with this id on the server. The id is appended directly after the
        // trailing slash of the path.
        HttpClient.getInstance().delete(url + id, params, new AsyncHttpResponseHandler() {

            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Unlike the other handlers, this success path does not compare the status with
                // 200. Any status the handler reports as success is parsed and may be forwarded.
                // The bytes are decoded with the platform default charset, not an explicit UTF-8.
                String s = new String(bytes);
                    Log.d(TAG, "onSuccess:删除健康监测详情---" + s);
                    Gson gson = new Gson();
                    // The response body is parsed into ArticleDetailEntity, not
                    // MonitorRecordDetailEntity, because that is the type the callback is declared
                    // with. Changing one requires changing the other.
                    SimpleJsonEntity<ArticleDetailEntity> res = gson.fromJson(s, new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>(){}.getType());
                    // When handleCommonRespCode returns false, neither onSuccess nor onFailure of
                    // the callback is called from here. Callers must not rely on always getting
                    // exactly one callback.
                    if (handleCommonRespCode(res)) {
                        callback.onSuccess(i, headers, res);
                    }

            }

            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // For failures, the message is taken from the throwable through StringUtil, and
                // the raw response bytes are ignored.
                callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                Log.d(TAG, "onFailure:删除健康监测详情---" + StringUtil.getExceptionMsg(throwable));
            }

        });
    }

    public static void getPatientAppMedServiceMonitorRecordDetail(long id, final HttpCallback<SimpleJsonEntity<MonitorRecordDetailEntity>> callback) {
        final RequestParams params = new RequestParams();
		String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/monitorRecord/");
        // The record id is appended to the path with a trailing slash, so id 42 requests
        // ".../monitorRecord/42". The same path is used by the DELETE call above, with a different
        // HTTP method.
        HttpClient.getInstance().getJson(url + id, params, new JsonResponseCallback() {

            public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
                if (i == 200) {
                    Log.d(TAG, "onSuccess:获取健康监测详情---" + jsonObject.toString());
                    Gson gson = new Gson();
                    SimpleJsonEntity<MonitorRecordDetailEntity> res = gson.fromJson(jsonObject.toString(), new TypeToken<SimpleJsonEntity<MonitorRecordDetailEntity>>(){}.getType());
                    if (handleCommonRespCode(res)) {
                        callback.onSuccess(i, headers, res);
                    }
                } else {
                    callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                }
            }

            public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorMsg) {
                callback.onFailure(i, headers, throwable, errorMsg);
                Log.d(TAG, "onFailure:获取健康监测详情---" + i);
            }

        });
    }

    /**
     * The record is posted as a JSON body rather than as form parameters. Its field names in the
     * request are those Gson derives from NewHealthyRecordEntity.
     */
    public static void getPatientAppMedServiceNewHealthyRecord(NewHealthyRecordEntity mHealthyRecordEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        String s1 = gson.toJson(mHealthyRecordEntity);
        // The full serialized entity is written to the debug log before sending, so every field of
        // the record appears in logcat.
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + s1);
        try {
            // The body is encoded as UTF-8 bytes explicitly, so non-ASCII text in the entity
            // reaches the server intact whatever the device default charset is.
            final ByteArrayEntity entity = new ByteArrayEntity(s1.getBytes("UTF-8"));
            // The content type is set both on the entity and in the post call below. Keep the two
            // consistent when changing either.
            entity.setContentType("application/json");
			String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/newHealthyRecord");
            HttpClient.getInstance().post(url, entity,
                    "application/json", new AsyncHttpResponseHandler() {

                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // A success status other than 200, such as 201 or 204, is turned into a
                    // failure with a synthetic RuntimeException whose message includes the code.
                    // For example, 204 gives "HTTP error: 204".
                    if (i == 200) {
                        // This decodes with the platform default charset, while the request body
                        // was encoded as UTF-8 above. The two match only where the default is
                        // UTF-8.
                        String s = new String(bytes);
                        Log.d(TAG, "onSuccess:添加健康监测记录---" + s);
                        Gson gson = new Gson();
                        SimpleJsonEntity<String> res = gson.fromJson(s, new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType());
                        if (handleCommonRespCode(res)) {
                            callback.onSuccess(i, headers, res);
                        }
                    } else {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                    }
                }

                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:添加健康监测记录---" + StringUtil.getExceptionMsg(throwable));
                }

            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }

    }

    /**
     * These history lookups take no arguments and return the data as a list of strings wrapped in
     * SimpleJsonEntity.
     */
    public static void getPatientAppMedServiceFamilyHistory(final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
        final RequestParams params = new RequestParams();
		String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/familyHistory");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
                if (i == 200) {
                    Log.d(TAG, "onSuccess:获取家族病史---" + jsonObject.toString());
                    Gson gson = new Gson();
                    SimpleJsonEntity<List<String>> res = gson.fromJson(jsonObject.toString(), new TypeToken<SimpleJsonEntity<List<String>>>(){}.getType());
                    if (handleCommonRespCode(res)) {
                        callback.onSuccess(i, headers, res);
                    }
                } else {
                    callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                }
            }

            public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorMsg) {
                callback.onFailure(i, headers, throwable, errorMsg);
                Log.d(TAG, "onFailure:获取家族病史---" + i);
            }

        });
    }

    /**
     * This uses the same request and response flow as the other save methods: the entity is
     * serialized to JSON, posted, and a 200 status with an accepted common code is required before
     * onSuccess is called.
     */
    public static void getPatientAppMedServiceSaveFamilyHistory(SaveFamilyHistoryEntity entityQ, final HttpCallback<SimpleJsonEntity<String>> callback) {

        Gson gson = new Gson();
        String s1 = gson.toJson(entityQ);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + s1);
        try {
            final ByteArrayEntity entity = new ByteArrayEntity(s1.getBytes("UTF-8"));
            entity.setContentType("application/json");
			String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/saveFamilyHistory");
            HttpClient.getInstance().post(url, entity,
                    "application/json", new AsyncHttpResponseHandler() {

                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i == 200) {
                        String s = new String(bytes);
                        Log.d(TAG, "onSuccess:保存家族病史---" + s);
                        Gson gson = new Gson();
                        SimpleJsonEntity<String> res = gson.fromJson(s, new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType());
                        if (handleCommonRespCode(res)) {
                            callback.onSuccess(i, headers, res);
                        }
                    } else {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                    }
                }

                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:保存家族病史---" + StringUtil.getExceptionMsg(throwable));
                }

            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    public static void getPatientAppMedServiceAllergicHistory(final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
        final RequestParams params = new RequestParams();
		String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/allergicHistory");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
                if (i == 200) {
                    Log.d(TAG, "onSuccess:获取过敏史---" + jsonObject.toString());
                    Gson gson = new Gson();
                    SimpleJsonEntity<List<String>> res = gson.fromJson(jsonObject.toString(), new TypeToken<SimpleJsonEntity<List<String>>>(){}.getType());
                    if (handleCommonRespCode(res)) {
                        callback.onSuccess(i, headers, res);
                    }
                } else {
                    callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                }
            }

            public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorMsg) {
                callback.onFailure(i, headers, throwable, errorMsg);
                Log.d(TAG, "onFailure:获取过敏史---" + i);
            }

        });
    }

    /**
     * The allergy save reuses SaveFamilyHistoryEntity as its request shape, so both endpoints
     * receive the same JSON field names.
     */
    public static void getPatientAppMedServiceSaveAllergicHistory(SaveFamilyHistoryEntity entityQ, final HttpCallback<SimpleJsonEntity<String>> callback) {

        Gson gson = new Gson();
        String s1 = gson.toJson(entityQ);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + s1);
        try {
            final ByteArrayEntity entity = new ByteArrayEntity(s1.getBytes("UTF-8"));
            entity.setContentType("application/json");
			String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/saveAllergicHistory");
            HttpClient.getInstance().post(url, entity,
                    "application/json", new AsyncHttpResponseHandler() {

                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i == 200) {
                        String s = new String(bytes);
                        Log.d(TAG, "onSuccess:保存过敏史---" + s);
                        Gson gson = new Gson();
                        SimpleJsonEntity<String> res = gson.fromJson(s, new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType());
                        if (handleCommonRespCode(res)) {
                            callback.onSuccess(i, headers, res);
                        }
                    } else {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                    }
                }

                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:保存过敏史---" + StringUtil.getExceptionMsg(throwable));
                }

            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    /**
     * This is the only history save that takes its own request type, SaveOperationHistoryEntity.
     */
    public static void getPatientAppMedServiceSaveOperationHistory(SaveOperationHistoryEntity entityQ, final HttpCallback<SimpleJsonEntity<String>> callback) {

        Gson gson = new Gson();
        String s1 = gson.toJson(entityQ);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + s1);
        try {
            final ByteArrayEntity entity = new ByteArrayEntity(s1.getBytes("UTF-8"));
            entity.setContentType("application/json");
			String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/saveOperationHistory");
            HttpClient.getInstance().post(url, entity,
                    "application/json", new AsyncHttpResponseHandler() {

                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i == 200) {
                        String s = new String(bytes);
                        Log.d(TAG, "onSuccess:保存手术史---" + s);
                        Gson gson = new Gson();
                        SimpleJsonEntity<String> res = gson.fromJson(s, new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType());
                        if (handleCommonRespCode(res)) {
                            callback.onSuccess(i, headers, res);
                        }
                    } else {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                    }
                }

                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:保存手术史---" + StringUtil.getExceptionMsg(throwable));
                }

            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    public static void getPatientAppMedServicePastMedicalHistory(final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
        final RequestParams params = new RequestParams();
		String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/pastMedicalHistory");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
                if (i == 200) {
                    Log.d(TAG, "onSuccess:获取过往病史---" + jsonObject.toString());
                    Gson gson = new Gson();
                    SimpleJsonEntity<List<String>> res = gson.fromJson(jsonObject.toString(), new TypeToken<SimpleJsonEntity<List<String>>>(){}.getType());
                    if (handleCommonRespCode(res)) {
                        callback.onSuccess(i, headers, res);
                    }
                } else {
                    callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                }
            }

            public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorMsg) {
                callback.onFailure(i, headers, throwable, errorMsg);
                Log.d(TAG, "onFailure:获取过往病史---" + i);
            }

        });
    }

    /**
     * The past medical history save also serializes SaveFamilyHistoryEntity, so its body has the
     * same structure as the family and allergy saves.
     */
    public static void getPatientAppMedServiceSavePastMedicalHistory(SaveFamilyHistoryEntity entityQ, final HttpCallback<SimpleJsonEntity<String>> callback) {

        Gson gson = new Gson();
        String s1 = gson.toJson(entityQ);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + s1);
        try {
            final ByteArrayEntity entity = new ByteArrayEntity(s1.getBytes("UTF-8"));
            entity.setContentType("application/json");
			String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/savePastMedicalHistory");
            HttpClient.getInstance().post(url, entity,
                    "application/json", new AsyncHttpResponseHandler() {

                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i == 200) {
                        String s = new String(bytes);
                        Log.d(TAG, "onSuccess:保存过往病史---" + s);
                        Gson gson = new Gson();
                        SimpleJsonEntity<String> res = gson.fromJson(s, new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType());
                        if (handleCommonRespCode(res)) {
                            callback.onSuccess(i, headers, res);
                        }
                    } else {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                    }
                }

                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:保存过往病史---" + StringUtil.getExceptionMsg(throwable));
                }

            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    /**
     * Base info is posted as JSON from SaveBaseInfoEntity. The response payload is read as a plain
     * string.
     */
    public static void getPatientAppMedServiceSaveBaseInfo(SaveBaseInfoEntity entityQ, final HttpCallback<SimpleJsonEntity<String>> callback) {

        Gson gson = new Gson();
        String s1 = gson.toJson(entityQ);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + s1);
        try {
            final ByteArrayEntity entity = new ByteArrayEntity(s1.getBytes("UTF-8"));
            entity.setContentType("application/json");
			String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/saveBaseInfo");
            HttpClient.getInstance().post(url, entity,
                    "application/json", new AsyncHttpResponseHandler() {

                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i == 200) {
                        String s = new String(bytes);
                        Log.d(TAG, "onSuccess:保存基础信息---" + s);
                        Gson gson = new Gson();
                        SimpleJsonEntity<String> res = gson.fromJson(s, new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType());
                        if (handleCommonRespCode(res)) {
                            callback.onSuccess(i, headers, res);
                        }
                    } else {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                    }
                }

                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:保存基础信息---" + StringUtil.getExceptionMsg(throwable));
                }

            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    /**
     * Paging values are sent unchanged as query parameters. No range is checked here, so zero or
     * negative values go to the server as given.
     */
    public static void getPatientAppMedServiceMyDoctors(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyDoctorsBean>>> callback) {
        final RequestParams params = new RequestParams();
        // RequestParams turns both int values into query-string entries on the GET, for example
        // "?pageIndex=1&pageSize=10".
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
		String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/myDoctors");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
                if (i == 200) {
                    Log.d(TAG, "onSuccess:获取我的医生列表---" + jsonObject.toString());
                    Gson gson = new Gson();
                    // The data element is parsed as a list of MyDoctorsBean. The TypeToken keeps
                    // that element type so each item becomes a bean rather than a map.
                    SimpleJsonEntity<List<MyDoctorsBean>> res = gson.fromJson(jsonObject.toString(), new TypeToken<SimpleJsonEntity<List<MyDoctorsBean>>>(){}.getType());
                    if (handleCommonRespCode(res)) {
                        callback.onSuccess(i, headers, res);
                    }
                } else {
                    callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                }
            }

            public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorMsg) {
                callback.onFailure(i, headers, throwable, errorMsg);
                Log.d(TAG, "onFailure:获取我的医生列表---" + i);
            }

        });
    }
}
