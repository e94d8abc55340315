package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.ConsultationSubmitInfoEntity;
import com.melbelia.lighthouse.entity.CouponsEntity;
import com.melbelia.lighthouse.entity.HabitsEntity;
import com.melbelia.lighthouse.entity.HealthRecordsEntity;
import com.melbelia.lighthouse.entity.MakeOrderEntity;
import com.melbelia.lighthouse.entity.NewPatientEntity;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.PatientInfoEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SupplyInfoEntity;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * This class follows strategies as below:
 * 1. Do wrapping works based on remote interface definitions. E.g. use bean object as parameter insteading of query params;
 * 2. Parse response JSON strings into JavaBean objects. Return error objects when operation fails.
 */
public class HttpService {

    //用于日志调试的标签
    private static String TAG = "abcd";

    //获取二次支付信息
    public static void getPatientAppConsultationToPayOrder(MakeOrderEntity entity, final HttpCallback<SimpleJsonEntity<PayEntity>> callback) {
        // The entity is serialized with a default Gson, so its field names become the JSON keys of
        // the request body. Null fields are left out of the body, because a default Gson skips
        // nulls.
        Gson gson = new Gson();
        final String strJson = gson.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationMakeOrder: " + strJson);

        try {
            // getBytes("UTF-8") declares UnsupportedEncodingException. UTF-8 is a charset every
            // Java platform must support, so the catch below exists to satisfy the compiler.
            HttpEntity httpEntity = new ByteArrayEntity((strJson).getBytes("UTF-8"));
            ((ByteArrayEntity) httpEntity).setContentType("application/json");
            // The body is sent as a raw JSON entity instead of form params, because this endpoint
            // takes a JSON body. The content type is set both on the entity and in the post call.
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/toPayOrder"), httpEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The response is treated as successful only on exactly 200. Any other 2xx
                    // code is passed to the caller as an HTTP error.
                    if (statusCode == HttpStatus.SC_OK) {
                        //获得响应数据
                        String strJson = new String(responseBody);
                        Log.d(TAG, "onSuccess:二次支付---" + strJson);

                        Gson gson = new Gson();
                        // The TypeToken keeps the generic type PayEntity at runtime. Without it,
                        // Gson would not know the type of the payload inside SimpleJsonEntity.
                        SimpleJsonEntity<PayEntity> response = gson.fromJson(strJson, new TypeToken<SimpleJsonEntity<PayEntity>>() {}.getType());
                        // The caller's onSuccess runs only when handleCommonRespCode returns true.
                        // When it returns false, this handler calls neither onSuccess nor
                        // onFailure, so the caller gets no callback for that response.
                        if (handleCommonRespCode(response)) {
                            callback.onSuccess(statusCode, headers, response);
                        }
                    } else {
                        // A non-200 success reaches the caller as a failure with a synthetic
                        // RuntimeException, so the caller has one failure path for both cases.
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Transport errors are forwarded with a message taken from the exception,
                    // because the response body is not parsed here.
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:二次支付---" + StringUtil.getExceptionMsg(error));
                }
            });
        }catch (java.io.UnsupportedEncodingException e) {
            // Only the log records this exception. The callback is not called in this case.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    //获取订单详情
    public static void getPatientAppConsultationOrderDetail(Long orderNo, final HttpCallback<SimpleJsonEntity<OrderDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        // orderNo is added to the URL path, not sent as a query param, so the params here stay
        // empty. A null orderNo is concatenated as the text "null".
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/orderDetail/") + orderNo, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject responseJson) {
                if (statusCode == HttpStatus.SC_OK) {
                    Log.d(TAG, "onSuccess:获取订单详情---" + responseJson.toString());
                    Gson gson = new Gson();
                    // The JSONObject is turned back into a string so that Gson can map it onto the
                    // typed entity.
                    SimpleJsonEntity<OrderDetailEntity> response = gson.fromJson(responseJson.toString(), new TypeToken<SimpleJsonEntity<OrderDetailEntity>>() {}.getType());
                    // As in the other methods, the caller's onSuccess runs only when
                    // handleCommonRespCode returns true.
                    if (handleCommonRespCode(response)) {
                        callback.onSuccess(statusCode, headers, response);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String strDefaultMsg) {
                // This forwards the default message supplied by JsonResponseCallback as it is,
                // instead of building one from the exception.
                callback.onFailure(statusCode, headers, error, strDefaultMsg);
                Log.d(TAG, "onFailure:获取订单详情---" + statusCode);
            }
        });
    }

    //无法补充更多资料
    public static void getPatientAppConsultationCompleteNoFile(Long orderNo, final HttpCallback<SimpleJsonEntity<OrderDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        // Unlike the order detail request, orderNo is sent here as a request parameter.
        params.put("orderNo", orderNo);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/completeNoFile"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject responseJson) {
                if (statusCode == HttpStatus.SC_OK) {
                    Log.d(TAG, "onSuccess:无法补充更多资料---" + responseJson.toString());
                    Gson gson = new Gson();
                    // The result is read as an OrderDetailEntity payload.
                    SimpleJsonEntity<OrderDetailEntity> response = gson.fromJson(responseJson.toString(), new TypeToken<SimpleJsonEntity<OrderDetailEntity>>() {}.getType());
                    if (handleCommonRespCode(response)) {
                        callback.onSuccess(statusCode, headers, response);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String strDefaultMsg) {
                callback.onFailure(statusCode, headers, error, strDefaultMsg);
                Log.d(TAG, "onFailure:无法补充更多资料---" + statusCode);
            }
        });
    }

    //新增或者修改患者信息
    public static void getPatientAppConsultationNewPatient(NewPatientEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        final String strJson = gson.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + strJson);

        try {
            // The request body is built the same way as for the repay order request: Gson JSON
            // encoded as UTF-8 bytes.
            HttpEntity httpEntity = new ByteArrayEntity((strJson).getBytes("UTF-8"));
            ((ByteArrayEntity) httpEntity).setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/newPatient"), httpEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == HttpStatus.SC_OK) {
                        //获得响应数据
                        String strJson = new String(responseBody);
                        Log.d(TAG, "onSuccess:新增或者修改患者信息---" + strJson);
                        Gson gson = new Gson();
                        // The payload is read as a plain String, so the caller receives whatever
                        // value the server puts in the data field.
                        SimpleJsonEntity<String> response = gson.fromJson(strJson, new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                        if (handleCommonRespCode(response)) {
                            callback.onSuccess(statusCode, headers, response);
                        }
                    } else {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:新增或者修改患者信息---" + StringUtil.getExceptionMsg(error));
                }
            });
        }catch (java.io.UnsupportedEncodingException e) {
            // If this exception occurs, no callback reaches the caller.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    //图文问诊提交资料
    public static void getPatientAppConsultationSubmitInfo(ConsultationSubmitInfoEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        final String strJson = gson.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + strJson);

        try {
            // The submitted entity is serialized to JSON and sent as the request body.
            HttpEntity httpEntity = new ByteArrayEntity((strJson).getBytes("UTF-8"));
            ((ByteArrayEntity) httpEntity).setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/submitInfo"), httpEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == HttpStatus.SC_OK) {
                        //获得响应数据
                        String strJson = new String(responseBody);
                        Log.d(TAG, "onSuccess:图文问诊提交资料---" + strJson);
                        Gson gson = new Gson();
                        // A String payload is expected in the response.
                        SimpleJsonEntity<String> response = gson.fromJson(strJson, new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                        if (handleCommonRespCode(response)) {
                            callback.onSuccess(statusCode, headers, response);
                        }
                    } else {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:图文问诊提交资料---" + StringUtil.getExceptionMsg(error));
                }
            });
        }catch (java.io.UnsupportedEncodingException e) {
            // If this exception occurs, no callback reaches the caller.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    //获取患者信息
    public static void getPatientAppConsultationPatientInfo(Long orderNo, final HttpCallback<SimpleJsonEntity<PatientInfoEntity>> callback) {
        RequestParams params = new RequestParams();
        // orderNo goes into the request parameters, and it is also written to the log on the next
        // line.
        params.put("orderNo", orderNo);
        Log.d(TAG, "getPatientAppConsultationPatientInfo: " + orderNo);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/patientInfo"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject responseJson) {
                if (statusCode == HttpStatus.SC_OK) {
                    Log.d(TAG, "onSuccess:获取患者信息---" + responseJson.toString());
                    Gson gson = new Gson();
                    // The payload is mapped to a PatientInfoEntity.
                    SimpleJsonEntity<PatientInfoEntity> response = gson.fromJson(responseJson.toString(), new TypeToken<SimpleJsonEntity<PatientInfoEntity>>() {}.getType());
                    if (handleCommonRespCode(response)) {
                        callback.onSuccess(statusCode, headers, response);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String strDefaultMsg) {
                callback.onFailure(statusCode, headers, error, strDefaultMsg);
                Log.d(TAG, "onFailure:获取患者信息---" + statusCode);
            }
        });
    }

    //取消订单
    public static void getPatientAppConsultationCancelOrder(Long orderNo, final HttpCallback<SimpleJsonEntity<PatientInfoEntity>> callback) {
        // The cancel request is a GET with orderNo as a parameter.
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/cancelOrder"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject responseJson) {
                if (statusCode == HttpStatus.SC_OK) {
                    Log.d(TAG, "onSuccess:取消订单---" + responseJson.toString());
                    Gson gson = new Gson();
                    // The response payload type is PatientInfoEntity, the same type the patient
                    // info request uses.
                    SimpleJsonEntity<PatientInfoEntity> response = gson.fromJson(responseJson.toString(), new TypeToken<SimpleJsonEntity<PatientInfoEntity>>() {}.getType());
                    if (handleCommonRespCode(response)) {
                        callback.onSuccess(statusCode, headers, response);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String strDefaultMsg) {
                callback.onFailure(statusCode, headers, error, strDefaultMsg);
                Log.d(TAG, "onFailure:取消订单---" + statusCode);
            }
        });
    }

    //完成订单
    public static void getPatientAppConsultationCompleteOrder(Long orderNo, final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        // The complete order request also passes orderNo as a parameter.
        params.put("orderNo", orderNo);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/completeOrder"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject responseJson) {
                if (statusCode == HttpStatus.SC_OK) {
                    Log.d(TAG, "onSuccess:结束订单---" + responseJson.toString());
                    Gson gson = new Gson();
                    // A String payload is expected in the response.
                    SimpleJsonEntity<String> response = gson.fromJson(responseJson.toString(), new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    if (handleCommonRespCode(response)) {
                        callback.onSuccess(statusCode, headers, response);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String strDefaultMsg) {
                callback.onFailure(statusCode, headers, error, strDefaultMsg);
                Log.d(TAG, "onFailure:结束订单---" + statusCode);
            }
        });
    }

    //补充资料
    public static void getPatientAppConsultationSupplyInfo(SupplyInfoEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        final String strJson = gson.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + strJson);

        try {
            // The supply info entity is sent as the JSON body.
            HttpEntity httpEntity = new ByteArrayEntity((strJson).getBytes("UTF-8"));
            ((ByteArrayEntity) httpEntity).setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/supplyInfo"), httpEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == HttpStatus.SC_OK) {
                        //获得响应数据
                        String strJson = new String(responseBody);
                        Log.d(TAG, "onSuccess:补充资料---" + strJson);
                        Gson gson = new Gson();
                        // A String payload is expected in the response.
                        SimpleJsonEntity<String> response = gson.fromJson(strJson, new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                        if (handleCommonRespCode(response)) {
                            callback.onSuccess(statusCode, headers, response);
                        }
                    } else {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:补充资料---" + StringUtil.getExceptionMsg(error));
                }
            });
        }catch (java.io.UnsupportedEncodingException e) {
            // If this exception occurs, no callback reaches the caller.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    //获取优惠卡信息
    public static void getPatientAppConsultationCoupons(final HttpCallback<SimpleJsonEntity<List<CouponsEntity>>> callback) {
        // No parameters are sent with this request.
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/coupons"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject responseJson) {
                if (statusCode == HttpStatus.SC_OK) {
                    Log.d(TAG, "onSuccess:获取优惠劵信息---" + responseJson.toString());
                    Gson gson = new Gson();
                    // The list type has to be captured by the TypeToken so that the elements are
                    // built as CouponsEntity objects.
                    SimpleJsonEntity<List<CouponsEntity>> response = gson.fromJson(responseJson.toString(), new TypeToken<SimpleJsonEntity<List<CouponsEntity>>>() {}.getType());
                    if (handleCommonRespCode(response)) {
                        callback.onSuccess(statusCode, headers, response);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String strDefaultMsg) {
                callback.onFailure(statusCode, headers, error, strDefaultMsg);
                Log.d(TAG, "onFailure:获取优惠劵信息---" + statusCode);
            }
        });
    }

    //获取生活方式信息
    public static void getPatientAppMedServiceHabits(final HttpCallback<SimpleJsonEntity<HabitsEntity>> callback) {
        // No parameters are sent with this request.
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/habits"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject responseJson) {
                if (statusCode == HttpStatus.SC_OK) {
                    Log.d(TAG, "onSuccess:获取生活方式---" + responseJson.toString());
                    Gson gson = new Gson();
                    // The response payload is mapped to a HabitsEntity.
                    SimpleJsonEntity<HabitsEntity> response = gson.fromJson(responseJson.toString(), new TypeToken<SimpleJsonEntity<HabitsEntity>>() {}.getType());
                    if (handleCommonRespCode(response)) {
                        callback.onSuccess(statusCode, headers, response);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String strDefaultMsg) {
                callback.onFailure(statusCode, headers, error, strDefaultMsg);
                Log.d(TAG, "onFailure:获取生活方式---" + statusCode);
            }
        });
    }

    //保存生活方式
    public static void getPatientAppMedServiceSaveHabit(HabitsEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The same HabitsEntity type that the habits request reads is serialized here as the save
        // body.
        Gson gson = new Gson();
        final String strJson = gson.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + strJson);

        try {
            HttpEntity httpEntity = new ByteArrayEntity((strJson).getBytes("UTF-8"));
            ((ByteArrayEntity) httpEntity).setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/saveHabit"), httpEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == HttpStatus.SC_OK) {
                        //获得响应数据
                        String strJson = new String(responseBody);
                        Log.d(TAG, "onSuccess:保存生活方式---" + strJson);
                        Gson gson = new Gson();
                        // A String payload is expected in the response.
                        SimpleJsonEntity<String> response = gson.fromJson(strJson, new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                        if (handleCommonRespCode(response)) {
                            callback.onSuccess(statusCode, headers, response);
                        }
                    } else {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:保存生活方式---" + StringUtil.getExceptionMsg(error));
                }
            });
        }catch (java.io.UnsupportedEncodingException e) {
            // If this exception occurs, no callback reaches the caller.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    //获取健康档案信息
    public static void getPatientAppMedServiceHealthRecords(final HttpCallback<SimpleJsonEntity<HealthRecordsEntity>> callback) {
        // No parameters are sent with this request.
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/healthRecords"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject responseJson) {
                if (statusCode == HttpStatus.SC_OK) {
                    Log.d(TAG, "onSuccess:获取健康档案---" + responseJson.toString());
                    Gson gson = new Gson();
                    // The response payload is mapped to a HealthRecordsEntity.
                    SimpleJsonEntity<HealthRecordsEntity> response = gson.fromJson(responseJson.toString(), new TypeToken<SimpleJsonEntity<HealthRecordsEntity>>() {}.getType());
                    if (handleCommonRespCode(response)) {
                        callback.onSuccess(statusCode, headers, response);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String strDefaultMsg) {
                // The caller is notified before the failure is logged.
                callback.onFailure(statusCode, headers, error, strDefaultMsg);
                Log.d(TAG, "onFailure:获取健康档案---" + statusCode);
            }
        });
    }
}
