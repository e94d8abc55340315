package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.AllRecordsReadingEntity;
import com.melbelia.lighthouse.entity.AllRecordsReadingListEntity;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CheckCostBean;
import com.melbelia.lighthouse.entity.ClinicalTrialApplyEntity;
import com.melbelia.lighthouse.entity.ClinicalTrialDetailBean;
import com.melbelia.lighthouse.entity.ClinicalTrialListTopNBean;
import com.melbelia.lighthouse.entity.DataReadingBean;
import com.melbelia.lighthouse.entity.GroupsGetListBean;
import com.melbelia.lighthouse.entity.ListBean;
import com.melbelia.lighthouse.entity.MedicineDetailBean;
import com.melbelia.lighthouse.entity.ReadingEtdBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SuggestDrugBean;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Every request method here follows the same order: check the HTTP status, log, parse with Gson,
 * run handleCommonRespCode, and only then call callback.onSuccess. When handleCommonRespCode
 * returns false, the caller's callback gets neither onSuccess nor onFailure, so a screen waiting
 * on it must not rely on one of them always arriving.
 */
public class HttpService {

    /**
     * This single tag is shared by every request log in the class, so filtering logcat by it shows
     * the full request and response bodies for all endpoints.
     */
    private static String TAG = "abcd";

    //患者APP-报告-获取某个报告明细
    public static void getPatientAppMedicalRecordRecord(Long id, final HttpCallback<SimpleJsonEntity<DataReadingBean>> callback) {
        RequestParams params = new RequestParams();
        // The id is appended straight onto the path. A null Long becomes the literal text "null",
        // so callers must pass a real id. For example, id 42 gives ".../report/info/42".
        HttpClient.getInstance().getJson(RemoteInterfaces.getCost("/v1/knowledge/report/info/") + id, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int code, Header[] headers, JSONObject json) {
                // A 2xx status other than 200 (for example 204) is treated as a failure. It is
                // reported through callback.onFailure with a synthetic RuntimeException whose
                // message carries the code.
                if (code != HttpStatus.SC_OK) {
                    callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                    return;
                }
                Log.d(TAG, "onSuccess:获取报告明细---" + json.toString());
                // The anonymous TypeToken subclass keeps the full generic type,
                // SimpleJsonEntity<DataReadingBean>. Without it, erasure would leave Gson unable
                // to build the nested bean, and it would fill data with generic maps instead.
                SimpleJsonEntity<DataReadingBean> bean = new Gson().fromJson(json.toString(),
                        new TypeToken<SimpleJsonEntity<DataReadingBean>>() {
                        }.getType());

                // Parsing happens before this check, so a body that parses to a non-success
                // envelope still costs the full Gson pass. A false result ends the request here
                // with no callback at all.
                if (!handleCommonRespCode(bean)) return;

                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(String rawJsonData, int code, Header[] headers, Throwable throwable, String description) {
                // The caller is told about the failure before the log line is written. The
                // description comes from the JSON callback layer, not from StringUtil.
                callback.onFailure(code, headers, throwable, description);
                Log.d(TAG, "onFailure:获取报告明细---" + code);
            }
        });
    }

    //患者APP-报告-删除报告
    public static void getPatientAppMedicalRecordReport(Long id, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        // Unlike the other handlers, this one has no SC_OK check. Any status the library routes to
        // onSuccess is parsed as a body and passed on.
        HttpClient.getInstance().delete(RemoteInterfaces.getCost("/v1/knowledge/report/info/") + id, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset, while the request
                // bodies in this class are encoded explicitly as UTF-8.
                String jsonStr = new String(bytes);
                Log.d(TAG, "onSuccess:删除报告---" + jsonStr);
                SimpleJsonEntity<ArticleDetailEntity> bean = new Gson().fromJson(jsonStr,
                        new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {
                        }.getType());

                if (!handleCommonRespCode(bean)) return;

                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] bytes, Throwable throwable) {
                // The same exception message is both handed to the caller and logged.
                // StringUtil.getExceptionMsg is evaluated once for each use.
                callback.onFailure(code, headers, throwable, StringUtil.getExceptionMsg(throwable));
                Log.d(TAG, "onFailure:删除报告---" + StringUtil.getExceptionMsg(throwable));
            }
        });
    }


    //患者APP-报告-获取报告list
    public static void getPatientAppMedicalRecordReportAll(Long type, int currentPage, final HttpCallback<SimpleJsonEntity<AllRecordsReadingEntity>> callback) {
        RequestParams params = new RequestParams();
        // The type filter and the page number travel as query parameters on a GET. The page value
        // is sent exactly as given, with no adjustment.
        params.put("type", type);
        params.put("currentPage", currentPage);
        HttpClient.getInstance().getJson(RemoteInterfaces.getCost("/v1/knowledge/report/list/all"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int code, Header[] headers, JSONObject json) {
                if (code != HttpStatus.SC_OK) {
                    callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                    return;
                }
                Log.d(TAG, "onSuccess:报告历史列表---" + json.toString());
                SimpleJsonEntity<AllRecordsReadingEntity> bean = new Gson().fromJson(json.toString(),
                        new TypeToken<SimpleJsonEntity<AllRecordsReadingEntity>>() {
                        }.getType());
                if (!handleCommonRespCode(bean)) return;

                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(String rawJsonData, int code, Header[] headers, Throwable throwable, String description) {
                callback.onFailure(code, headers, throwable, description);
                Log.d(TAG, "onFailure:报告历史列表---" + code);
            }
        });
    }

    //患者APP-报告-获取报告分类
    public static void getPatientAppMedicalRecordReportAllList(final HttpCallback<SimpleJsonEntity<List<AllRecordsReadingListEntity>>> callback) {
        RequestParams params = new RequestParams();
        // The report category list takes no parameters. The empty params object is still passed so
        // the getJson signature is satisfied.
        HttpClient.getInstance().getJson(RemoteInterfaces.getCost("/v1/knowledge/report/list/type"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int code, Header[] headers, JSONObject json) {
                if (code != HttpStatus.SC_OK) {
                    callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                    return;
                }


                Log.d(TAG, "onSuccess:获取报告分类---" + json.toString());
                // The data field is a JSON array, so the TypeToken names
                // List<AllRecordsReadingListEntity>. An object in that field would make Gson throw
                // inside this handler.
                SimpleJsonEntity<List<AllRecordsReadingListEntity>> bean = new Gson().fromJson(json.toString(),
                        new TypeToken<SimpleJsonEntity<List<AllRecordsReadingListEntity>>>() {
                        }.getType());
                if (!handleCommonRespCode(bean)) return;
                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(String rawJsonData, int code, Header[] headers, Throwable throwable, String description) {
                callback.onFailure(code, headers, throwable, description);
                Log.d(TAG, "onFailure:获取报告分类---" + code);
            }
        });
    }

    //患者APP-报告-修改报告数据
    public static void getPatientAppMedicalRecordUpdateReport(ReadingEtdBean readingEtdBean, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The bean is serialized with a fresh Gson instance, so no custom adapters or naming
        // policies apply to the request body.
        String payload = new Gson().toJson(readingEtdBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + payload);
        try {

            // The JSON is encoded explicitly as UTF-8, so Chinese text in the payload does not
            // depend on the device's default charset.
            ByteArrayEntity entity = new ByteArrayEntity(payload.getBytes("UTF-8"));
            // The content type is set both on the entity and in the post call. Keeping the two
            // consistent makes sure the server reads the body as JSON.
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getCost("/v1/knowledge/report/update"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int code, Header[] headers, byte[] bytes) {
                    if (code != HttpStatus.SC_OK) {
                        callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                        return;
                    }

                    String jsonStr = new String(bytes);
                    Log.d(TAG, "onSuccess:修改报告---" + jsonStr);
                    // The data field is read as a plain String, so a structured data object in the
                    // response would not fit this envelope type.
                    SimpleJsonEntity<String> bean = new Gson().fromJson(jsonStr,
                            new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType());

                    if (!handleCommonRespCode(bean)) return;

                    callback.onSuccess(code, headers, bean);
                }

                @Override
                public void onFailure(int code, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(code, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:修改报告---" + StringUtil.getExceptionMsg(throwable));
                }
            });} catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    //患者APP获取患友群列表
    public static void getPatientAppGrouppatientGetList(final HttpCallback<SimpleJsonEntity<List<GroupsGetListBean>>> callback) {
        RequestParams params = new RequestParams();
        // This call passes null instead of the params object built above, so no query parameters
        // are sent, even if params is filled in later.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/getList"), null, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int code, Header[] headers, JSONObject json) {
                if (code != HttpStatus.SC_OK) {
                    callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                    return;
                }

                Log.d(TAG, "onSuccess:获取患友群列表---" + json.toString());
                // The group list is parsed as a list the same way. A JSON null data field simply
                // yields a null list in the bean.
                SimpleJsonEntity<List<GroupsGetListBean>> bean = new Gson().fromJson(json.toString(),
                        new TypeToken<SimpleJsonEntity<List<GroupsGetListBean>>>() {
                        }.getType());

                if (!handleCommonRespCode(bean)) return;

                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(String rawJsonData, int code, Header[] headers, Throwable throwable, String description) {
                callback.onFailure(code, headers, throwable, description);
                Log.d(TAG, "onFailure:获取患友群列表---" + code);
            }
        });
    }

    //患者APP获取免费用药前几个项目
    public static void getPatientAppClinicalTrialListTopN(int pageSize, final HttpCallback<SimpleJsonEntity<ClinicalTrialListTopNBean>> callback) {
        RequestParams params = new RequestParams();
        // pageSize is the only parameter. It limits how many entries the top-N list returns, and
        // is passed through with no range check.
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/clinicalTrial/listTopN"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int code, Header[] headers, JSONObject json) {
                if (code != HttpStatus.SC_OK) {
                    callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                    return;
                }

                Log.d(TAG, "onSuccess:获取免费用药前几个项目---" + json.toString());
                SimpleJsonEntity<ClinicalTrialListTopNBean> bean = new Gson().fromJson(json.toString(),
                        new TypeToken<SimpleJsonEntity<ClinicalTrialListTopNBean>>() {
                        }.getType());

                if (!handleCommonRespCode(bean)) return;

                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(String rawJsonData, int code, Header[] headers, Throwable throwable, String description) {
                callback.onFailure(code, headers, throwable, description);
                Log.d(TAG, "onFailure:获取免费用药前几个项目---" + code);
            }
        });
    }

    //患者APP获取项目详情
    public static void getPatientAppClinicalTrialDetail(Long id, final HttpCallback<SimpleJsonEntity<ClinicalTrialDetailBean>> callback) {
        RequestParams params = new RequestParams();

        // The detail id is appended to the path the same way as report ids. A null id produces a
        // ".../detail/null" request.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/clinicalTrial/detail/") + id, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int code, Header[] headers, JSONObject json) {
                if (code != HttpStatus.SC_OK) {
                    callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                    return;
                }

                Log.d(TAG, "onSuccess:获取项目详情---" + json.toString());
                SimpleJsonEntity<ClinicalTrialDetailBean> bean = new Gson().fromJson(json.toString(),
                        new TypeToken<SimpleJsonEntity<ClinicalTrialDetailBean>>() {
                        }.getType());
                if (!handleCommonRespCode(bean)) return;
                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(String rawJsonData, int code, Header[] headers, Throwable throwable, String description) {
                callback.onFailure(code, headers, throwable, description);
                Log.d(TAG, "onFailure:获取项目详情---" + code);
            }
        });
    }

    //患者APP-项目-申请
    public static void getPatientAppClinicalTrialApply(ClinicalTrialApplyEntity clinicalTrialApplyEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The application entity is serialized as-is. Null fields are left out, because a default
        // Gson does not write nulls.
        String payload = new Gson().toJson(clinicalTrialApplyEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + payload);
        try {

            ByteArrayEntity entity = new ByteArrayEntity(payload.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/clinicalTrial/apply"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int code, Header[] headers, byte[] bytes) {
                    if (code != HttpStatus.SC_OK) {
                        callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                        return;
                    }

                    String jsonStr = new String(bytes);
                    Log.d(TAG, "onSuccess:免费用药申请---" + jsonStr);
                    SimpleJsonEntity<String> bean = new Gson().fromJson(jsonStr,
                            new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType());

                    if (!handleCommonRespCode(bean)) return;

                    callback.onSuccess(code, headers, bean);
                }

                @Override
                public void onFailure(int code, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(code, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:免费用药申请---" + StringUtil.getExceptionMsg(throwable));
                }
            });} catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    //患者APP获取免费用药列表
    public static void getPatientAppClinicalTrialList(String key, String diseaseName, String areaCode,
                                                      String stage, int pageIndex, int pageSize,
                                                      final HttpCallback<SimpleJsonEntity<List<ListBean>>> callback) {
        // All six filters are always put into params, whatever their values. The page field here
        // is called pageIndex, while the report list uses currentPage, so the two paging names
        // must not be swapped.
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("diseaseName", diseaseName);
        params.put("areaCode", areaCode);
        params.put("stage", stage);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/clinicalTrial/list"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int code, Header[] headers, JSONObject json) {
                if (code != HttpStatus.SC_OK) {
                    callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                    return;
                }

                Log.d(TAG, "onSuccess:获取免费用药列表---" + json.toString());
                SimpleJsonEntity<List<ListBean>> bean = new Gson().fromJson(json.toString(),
                        new TypeToken<SimpleJsonEntity<List<ListBean>>>() {
                        }.getType());

                if (!handleCommonRespCode(bean)) return;

                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(String rawJsonData, int code, Header[] headers, Throwable throwable, String description) {
                callback.onFailure(code, headers, throwable, description);
                Log.d(TAG, "onFailure:获取免费用药列表---" + code);
            }
        });
    }

    //患者APP搜索所与分期分型有关的治疗方案
    public static void getPatientAppCostSearchAll(SuggestDrugBean suggestDrugBean, final HttpCallback<SimpleJsonEntity<CheckCostBean>> callback) {
        // The same SuggestDrugBean type feeds both the stage/type search and the drug keyword
        // search. Only the endpoint path differs between the two methods.
        String payload = new Gson().toJson(suggestDrugBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + payload);
        try {

            ByteArrayEntity entity = new ByteArrayEntity(payload.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getCost("/v1/knowledge/cost/suggest/all"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int code, Header[] headers, byte[] bytes) {
                    if (code != HttpStatus.SC_OK) {
                        callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                        return;
                    }

                    String jsonStr = new String(bytes);
                    Log.d(TAG, "onSuccess:搜索所与分期分型有关的治疗方案---" + jsonStr);
                    SimpleJsonEntity<CheckCostBean> bean = new Gson().fromJson(jsonStr,
                            new TypeToken<SimpleJsonEntity<CheckCostBean>>() {
                            }.getType());

                    if (!handleCommonRespCode(bean)) return;

                    callback.onSuccess(code, headers, bean);
                }

                @Override
                public void onFailure(int code, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(code, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:搜索所与分期分型有关的治疗方案---" + StringUtil.getExceptionMsg(throwable));
                }
            });} catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    //患者APP搜索所与药品相关的治疗方案，关键字搜索
    public static void getPatientAppCostSearchMedicines(SuggestDrugBean suggestDrugBean, final HttpCallback<SimpleJsonEntity<CheckCostBean>> callback) {
        // This method shares its request and response types with getPatientAppCostSearchAll.
        // Changing either bean affects both endpoints.
        String payload = new Gson().toJson(suggestDrugBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + payload);
        try {

            ByteArrayEntity entity = new ByteArrayEntity(payload.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getCost("/v1/knowledge/cost/suggest/drug"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int code, Header[] headers, byte[] bytes) {
                    if (code != HttpStatus.SC_OK) {
                        callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                        return;
                    }

                    String jsonStr = new String(bytes);
                    Log.d(TAG, "onSuccess:搜索所与药品相关的治疗方案，关键字搜索---" + jsonStr);
                    SimpleJsonEntity<CheckCostBean> bean = new Gson().fromJson(jsonStr,
                            new TypeToken<SimpleJsonEntity<CheckCostBean>>() {
                            }.getType());

                    if (!handleCommonRespCode(bean)) return;

                    callback.onSuccess(code, headers, bean);
                }

                @Override
                public void onFailure(int code, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(code, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:搜索所与药品相关的治疗方案，关键字搜索---" + StringUtil.getExceptionMsg(throwable));
                }
            });} catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    //患者APP获取某个药物详情
    public static void getPatientAppCostMedicineDetail(Long id, final HttpCallback<SimpleJsonEntity<MedicineDetailBean>> callback) {
        RequestParams params = new RequestParams();

        // Drug details are looked up by id on the same base as the report endpoints, using
        // getCost, not getLiansUrl.
        HttpClient.getInstance().getJson(RemoteInterfaces.getCost("/v1/knowledge/drug/info/") + id, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int code, Header[] headers, JSONObject json) {
                if (code != HttpStatus.SC_OK) {
                    callback.onFailure(code, headers, new RuntimeException("HTTP error: " + code), "HTTP error: " + code);
                    return;
                }

                Log.d(TAG, "onSuccess:药物详情---" + json.toString());
                SimpleJsonEntity<MedicineDetailBean> bean = new Gson().fromJson(json.toString(),
                        new TypeToken<SimpleJsonEntity<MedicineDetailBean>>() {
                        }.getType());
                if (!handleCommonRespCode(bean)) return;

                callback.onSuccess(code, headers, bean);
            }

            @Override
            public void onFailure(String rawJsonData, int code, Header[] headers, Throwable throwable, String description) {
                callback.onFailure(code, headers, throwable, description);
                Log.d(TAG, "onFailure:药物详情---" + code);
            }
        });
    }

}
