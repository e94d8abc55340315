package com.melbelia.lighthouse.service;

import android.util.Log;
import com.melbelia.lighthouse.entity.AddressBean;
import com.melbelia.lighthouse.entity.ConfirmShopDrugBean;
import com.melbelia.lighthouse.entity.LiveBean;
import com.melbelia.lighthouse.entity.MallCollectionBean;
import com.melbelia.lighthouse.entity.MallDetailBean;
import com.melbelia.lighthouse.entity.OrderMedicineBean;
import com.melbelia.lighthouse.entity.OrderShopDrugBean;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SaveReceiptInfoBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TransPriceBean;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

// Static helpers that send patient-app requests and turn the responses into typed entities.
public class HttpService {
    /**
     * Every log line in this class uses this tag. Because it is not final, reassigning it changes
     * the tag for all later calls.
     */
    private static String TAG = "abcd";
    /**
     * 实时直播列表
     * @param pageNum
     * @param pageSize
     * @param httpCallback
     */
    public static void liveList(int pageNum, int pageSize, final HttpCallback<SimpleJsonEntity<LiveBean>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // Paging uses the key "pageIndex". The server reads whatever pageNum the caller passes,
        // and no range check is done here.
        requestParams.put("pageIndex", pageNum);
        requestParams.put("pageSize", pageSize);
        Log.d(TAG, "anyTimeAskDoctorPage: " + requestParams);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/live/list"), requestParams,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String body, int statusCode, Header[] headers, JSONObject jsonObject) {
                        // Only 200 counts as success. Other statuses delivered here are reported
                        // through onFailure with an "HTTP error: <code>" message.
                        if (statusCode != HttpStatus.SC_OK) {
                            httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                            return;
                        }
                        Log.d(TAG, "onSuccess:直播列表---"+jsonObject.toString());
                        // A new Gson instance is created for each response. The TypeToken subclass
                        // keeps the generic argument so the inner data is parsed as LiveBean
                        // rather than a map.
                        Gson gson = new Gson();
                        // This response is handed to the caller without the common response-code
                        // check used by most other calls.
                        SimpleJsonEntity<LiveBean> respBody = gson.fromJson(
                                jsonObject.toString(), new TypeToken<SimpleJsonEntity<LiveBean>>() {
                                }.getType());

                        // The parsed entity is passed through unchecked, so callers must inspect
                        // its own code fields themselves.
                        httpCallback.onSuccess(statusCode, headers, respBody);
                    }

                    @Override
                    public void onFailure(String body, int statusCode, Header[] headers, Throwable e, String errorMsg) {
                        // 处理http响应码
                        httpCallback.onFailure(statusCode, headers, e, errorMsg);
                        Log.d(TAG, "onFailure:直播列表---"+statusCode );
                    }
                });
    }

    /**
     * 累计点击链接次数
     * @param url
     * @param httpCallback
     */
    public static void clickOutLink(String url, final HttpCallback<SimpleJsonEntity<LiveBean>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // The raw link is sent as a query parameter. RequestParams handles the URL encoding.
        requestParams.put("link", url);
        Log.d(TAG, "anyTimeAskDoctorPage: " + requestParams);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/clickOutLink"), requestParams,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String body, int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (statusCode != HttpStatus.SC_OK) {
                            httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                            return;
                        }
                        Log.d(TAG, "onSuccess:累计点击链接次数---"+jsonObject.toString());
                        Gson gson = new Gson();
                        // The request only records a click, and its response is parsed as the same
                        // wrapper type the live list uses.
                        SimpleJsonEntity<LiveBean> respBody = gson.fromJson(
                                jsonObject.toString(), new TypeToken<SimpleJsonEntity<LiveBean>>() {
                                }.getType());

                        httpCallback.onSuccess(statusCode, headers, respBody);
                    }

                    @Override
                    public void onFailure(String body, int statusCode, Header[] headers, Throwable e, String errorMsg) {
                        // 处理http响应码
                        httpCallback.onFailure(statusCode, headers, e, errorMsg);
                        Log.d(TAG, "onFailure:累计点击链接次数---"+statusCode );
                    }
                });
    }

    /**
     * 删除收货地址
     * @param addressId
     * @param httpCallback
     */
    public static void addressDel(Long addressId, final HttpCallback<SimpleJsonEntity<String>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // The id is appended to the path rather than sent as a parameter, so the request params
        // stay empty. A null id is appended as the text "null".
        HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/address/delete/")+addressId, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // On Android, this decodes with the platform default charset, which is UTF-8.
                    String body = new String(responseBody);
                    Log.d(TAG, "onSuccess:删除收货地址---"+body);
                    Gson gson = new Gson();
                    SimpleJsonEntity<String> respBody = gson.fromJson(
                            body, new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType());
                    // 处理common响应码
                    if (handleCommonRespCode(respBody)) {
                        httpCallback.onSuccess(statusCode, headers, respBody);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
                    // 处理http响应码
                    httpCallback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                    Log.d(TAG, "onFailure:删除收货地址---"+StringUtil.getExceptionMsg(e));
                }
            });
    }

    /**
     * 收货地址详情
     * @param addressId
     * @param httpCallback
     */
    public static void addressDetail(Long addressId, final HttpCallback<SimpleJsonEntity<AddressBean>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // The id becomes part of the path, for example ".../address/detail/" plus 42, giving
        // ".../address/detail/42". The empty params object adds no query string.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/address/detail/")+addressId, requestParams,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String body, int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (statusCode != HttpStatus.SC_OK) {
                            httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                            return;
                        }

                        Log.d(TAG, "onSuccess:收货地址---"+jsonObject.toString());
                        Gson gson = new Gson();
                        SimpleJsonEntity<AddressBean> respBody = gson.fromJson(
                                jsonObject.toString(), new TypeToken<SimpleJsonEntity<AddressBean>>() {
                                }.getType());

                        // 处理common响应码
                        if (handleCommonRespCode(respBody)) {
                            httpCallback.onSuccess(statusCode, headers, respBody);
                        }
                    }

                    @Override
                    public void onFailure(String body, int statusCode, Header[] headers, Throwable e, String errorMsg) {
                        // 处理http响应码
                        httpCallback.onFailure(statusCode, headers, e, errorMsg);
                        Log.d(TAG, "onFailure:收货地址---"+statusCode );
                    }
                });
    }

    /**
     * 获取药品详情
     * @param id
     * @param httpCallback
     */
    public static void shopDrugDetail(Long id, final HttpCallback<SimpleJsonEntity<MallDetailBean>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // The drug id is sent as the query key "id".
        requestParams.put("id", id);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/detail"), requestParams,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String body, int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (statusCode != HttpStatus.SC_OK) {
                            httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                            return;
                        }
                        Log.d(TAG, "onSuccess:获取药品详情---"+jsonObject.toString());
                        Gson gson = new Gson();
                        SimpleJsonEntity<MallDetailBean> respBody = gson.fromJson(
                                jsonObject.toString(), new TypeToken<SimpleJsonEntity<MallDetailBean>>() {
                                }.getType());

                        // 处理common响应码
                        if (handleCommonRespCode(respBody)) {
                            httpCallback.onSuccess(statusCode, headers, respBody);
                        }
                    }

                    @Override
                    public void onFailure(String body, int statusCode, Header[] headers, Throwable e, String errorMsg) {
                        // 处理http响应码
                        httpCallback.onFailure(statusCode, headers, e, errorMsg);
                        Log.d(TAG, "onFailure:获取药品详情---"+statusCode);
                    }
                });
    }

    /**
     * 药物订单详情
     * @param id
     * @param httpCallback
     */
    public static void orderDrugDetail(Long id, final HttpCallback<SimpleJsonEntity<OrderShopDrugBean>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // The order id is sent under the key "orderId", not "id".
        requestParams.put("orderId", id);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/orderDrugDetail"), requestParams,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String body, int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (statusCode != HttpStatus.SC_OK) {
                            httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                            return;
                        }
                        Log.d(TAG, "onSuccess:药物订单详情---"+jsonObject.toString());
                        Gson gson = new Gson();
                        SimpleJsonEntity<OrderShopDrugBean> respBody = gson.fromJson(
                                jsonObject.toString(), new TypeToken<SimpleJsonEntity<OrderShopDrugBean>>() {
                                }.getType());

                        // 处理common响应码
                        if (handleCommonRespCode(respBody)) {
                            httpCallback.onSuccess(statusCode, headers, respBody);
                        }
                    }

                    @Override
                    public void onFailure(String body, int statusCode, Header[] headers, Throwable e, String errorMsg) {
                        // 处理http响应码
                        httpCallback.onFailure(statusCode, headers, e, errorMsg);
                        Log.d(TAG, "onFailure:药物订单详情---"+statusCode);
                    }
                });
    }

    /**
     * 药物列表-我的
     * @param pageNum
     * @param pageSize
     * @param httpCallback
     */
    public static void drugPage(int pageNum, int pageSize, final HttpCallback<SimpleJsonEntity<OrderMedicineBean>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // Paging keys match the other list calls: "pageIndex" and "pageSize".
        requestParams.put("pageIndex", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/drugPage"), requestParams,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String body, int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (statusCode != HttpStatus.SC_OK) {
                            httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                            return;
                        }
                        Log.d(TAG, "onSuccess:我的药物列表---"+jsonObject.toString());
                        Gson gson = new Gson();
                        SimpleJsonEntity<OrderMedicineBean> respBody = gson.fromJson(
                                jsonObject.toString(), new TypeToken<SimpleJsonEntity<OrderMedicineBean>>() {
                                }.getType());

                        // 处理common响应码
                        if (handleCommonRespCode(respBody)) {
                            httpCallback.onSuccess(statusCode, headers, respBody);
                        }
                    }

                    @Override
                    public void onFailure(String body, int statusCode, Header[] headers, Throwable e, String errorMsg) {
                        // 处理http响应码
                        httpCallback.onFailure(statusCode, headers, e, errorMsg);
                        Log.d(TAG, "onFailure:我的药物列表---"+statusCode);
                    }
                });
    }

    /**
     * 确认支付
     * @param bean
     * @param httpCallback
     */
    public static void confirmShopDrug(ConfirmShopDrugBean bean, final HttpCallback<SimpleJsonEntity<PayEntity>> httpCallback) {
        // The bean is serialized to a JSON body here, so its field names become the request keys;
        // renaming a field in ConfirmShopDrugBean changes what the server receives.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            // The body is encoded as UTF-8 bytes and sent as a raw entity, so the server reads
            // JSON rather than form fields. UTF-8 is a charset every Java platform must support,
            // so the catch below is not expected to run. If it did, neither callback would fire.
            ByteArrayEntity stringEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            stringEntity.setContentType("application/json");
            // The content type is passed both on the entity and to post(), so both places carry
            // the same value.
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopCar/confirmShopDrug"), stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The handler's success path can still receive a non-200 status. Any other
                    // code goes to onFailure with a synthetic exception, and the body is not
                    // parsed.
                    if (statusCode != HttpStatus.SC_OK) {
                        httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    // On Android, new String(byte[]) decodes with the platform default charset,
                    // which is UTF-8. A null body here would throw before parsing.
                    String body = new String(responseBody);
                    Log.d(TAG, "onSuccess:确认支付---"+body);
                    Gson gson = new Gson();
                    SimpleJsonEntity<PayEntity> respBody = gson.fromJson(
                            body, new TypeToken<SimpleJsonEntity<PayEntity>>() {
                            }.getType());
                    // 处理common响应码
                    if (handleCommonRespCode(respBody)) {
                        httpCallback.onSuccess(statusCode, headers, respBody);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
                    // 处理http响应码
                    httpCallback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                    Log.d(TAG, "onFailure:确认支付---"+StringUtil.getExceptionMsg(e));
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Only logged. The caller gets no failure callback on this path.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 重新支付药品订单
     * @param bean
     * @param httpCallback
     */
    public static void toPayDrug(ConfirmShopDrugBean bean, final HttpCallback<SimpleJsonEntity<PayEntity>> httpCallback) {
        // The same bean type as confirmShopDrug is reused, so only the fields the server reads for
        // this endpoint matter.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity stringEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            stringEntity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/toPayDrug"), stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatus.SC_OK) {
                        httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String body = new String(responseBody);
                    Log.d(TAG, "onSuccess:二次支付订单---"+body);
                    Gson gson = new Gson();
                    SimpleJsonEntity<PayEntity> respBody = gson.fromJson(
                            body, new TypeToken<SimpleJsonEntity<PayEntity>>() {
                            }.getType());
                    // 处理common响应码
                    if (handleCommonRespCode(respBody)) {
                        httpCallback.onSuccess(statusCode, headers, respBody);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
                    // 处理http响应码
                    httpCallback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                    Log.d(TAG, "onFailure:二次支付订单---"+StringUtil.getExceptionMsg(e));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 取消订单
     * @param bean
     * @param httpCallback
     */
    public static void cancelOrder(ConfirmShopDrugBean bean, final HttpCallback<SimpleJsonEntity<String>> httpCallback) {
        // The cancel request posts the whole ConfirmShopDrugBean as JSON.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity stringEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            stringEntity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/cancelOrder"), stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatus.SC_OK) {
                        httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String body = new String(responseBody);
                    Log.d(TAG, "onSuccess:取消订单---"+body);
                    Gson gson = new Gson();
                    SimpleJsonEntity<String> respBody = gson.fromJson(
                            body, new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType());
                    // 处理common响应码
                    if (handleCommonRespCode(respBody)) {
                        httpCallback.onSuccess(statusCode, headers, respBody);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
                    // 处理http响应码
                    httpCallback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                    Log.d(TAG, "onFailure:取消订单---"+StringUtil.getExceptionMsg(e));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 完成订单
     * @param bean
     * @param httpCallback
     */
    public static void completeOrder(ConfirmShopDrugBean bean, final HttpCallback<SimpleJsonEntity<String>> httpCallback) {
        // The complete request posts the whole ConfirmShopDrugBean as JSON.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity stringEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            stringEntity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/completeOrder"), stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatus.SC_OK) {
                        httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String body = new String(responseBody);
                    Log.d(TAG, "onSuccess:取消订单---"+body);
                    Gson gson = new Gson();
                    SimpleJsonEntity<String> respBody = gson.fromJson(
                            body, new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType());
                    // 处理common响应码
                    if (handleCommonRespCode(respBody)) {
                        httpCallback.onSuccess(statusCode, headers, respBody);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
                    // 处理http响应码
                    httpCallback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                    Log.d(TAG, "onFailure:取消订单---"+StringUtil.getExceptionMsg(e));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 保存处方信息
     * @param bean
     * @param httpCallback
     */
    public static void saveReceiptInfo(SaveReceiptInfoBean bean, final HttpCallback<SimpleJsonEntity<String>> httpCallback) {
        // The receipt info is posted as a JSON body built from SaveReceiptInfoBean.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity stringEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            stringEntity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopCar/saveReceiptInfo"), stringEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatus.SC_OK) {
                        httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String body = new String(responseBody);
                    Log.d(TAG, "onSuccess:保存处方信息---"+body);
                    Gson gson = new Gson();
                    SimpleJsonEntity<String> respBody = gson.fromJson(
                            body, new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType());
                    // 处理common响应码
                    if (handleCommonRespCode(respBody)) {
                        httpCallback.onSuccess(statusCode, headers, respBody);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
                    // 处理http响应码
                    httpCallback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                    Log.d(TAG, "onFailure:保存处方信息---"+StringUtil.getExceptionMsg(e));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 获取运费
     * @param province
     * @param httpCallback
     */
    public static void getTransPrice(String province, final HttpCallback<SimpleJsonEntity<TransPriceBean>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // The province is sent as given. A null value is left for RequestParams to handle.
        requestParams.put("province", province);
        Log.d(TAG, "getTransPrice: "+province);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopCar/getTransPrice"), requestParams,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String body, int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (statusCode != HttpStatus.SC_OK) {
                            httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                            return;
                        }
                        Log.d(TAG, "onSuccess:获取运费---"+jsonObject.toString());
                        Gson gson = new Gson();
                        SimpleJsonEntity<TransPriceBean> respBody = gson.fromJson(
                                jsonObject.toString(), new TypeToken<SimpleJsonEntity<TransPriceBean>>() {
                                }.getType());

                        // 处理common响应码
                        if (handleCommonRespCode(respBody)) {
                            httpCallback.onSuccess(statusCode, headers, respBody);
                        }
                    }

                    @Override
                    public void onFailure(String body, int statusCode, Header[] headers, Throwable e, String errorMsg) {
                        // 处理http响应码
                        httpCallback.onFailure(statusCode, headers, e, errorMsg);
                        Log.d(TAG, "onFailure:获取运费---"+statusCode);
                    }
                });
    }

    /**
     * 获取我的药品收藏列表
     * @param pageNum
     * @param pageSize
     * @param httpCallback
     */
    public static void collectJMDrugs(int pageNum, int pageSize, final HttpCallback<SimpleJsonEntity<MallCollectionBean>> httpCallback) {
        RequestParams requestParams = new RequestParams();
        // Paging keys match the other list calls: "pageIndex" and "pageSize".
        requestParams.put("pageIndex", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectJMDrugs"), requestParams,
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String body, int statusCode, Header[] headers, JSONObject jsonObject) {
                        if (statusCode != HttpStatus.SC_OK) {
                            httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                            return;
                        }
                        Log.d(TAG, "onSuccess:获取我的药物收藏列表---"+jsonObject.toString());
                        Gson gson = new Gson();
                        SimpleJsonEntity<MallCollectionBean> respBody = gson.fromJson(
                                jsonObject.toString(), new TypeToken<SimpleJsonEntity<MallCollectionBean>>() {
                                }.getType());

                        // 处理common响应码
                        if (handleCommonRespCode(respBody)) {
                            httpCallback.onSuccess(statusCode, headers, respBody);
                        }
                    }

                    @Override
                    public void onFailure(String body, int statusCode, Header[] headers, Throwable e, String errorMsg) {
                        // 处理http响应码
                        httpCallback.onFailure(statusCode, headers, e, errorMsg);
                        Log.d(TAG, "onFailure:获取我的药物收藏列表---"+statusCode);
                    }
                });
    }
}
