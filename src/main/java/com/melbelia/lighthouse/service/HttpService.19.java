package com.melbelia.lighthouse.service;
import android.text.TextUtils;
import android.util.Log;
import com.melbelia.lighthouse.entity.AddressListBean;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.MallBean;
import com.melbelia.lighthouse.entity.OrderShopDrugBean;
import com.melbelia.lighthouse.entity.PayShopDrugBean;
import com.melbelia.lighthouse.entity.RemindEntity;
import com.melbelia.lighthouse.entity.SenddraftpostEntity;
import com.melbelia.lighthouse.entity.ShopCarBean;
import com.melbelia.lighthouse.entity.ShopCarListByUserIdBean;
import com.melbelia.lighthouse.entity.ShopDrugBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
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
 * Static helpers, one per backend endpoint. Each one reports its outcome through the HttpCallback
 * it is given, and every handler in this class runs asynchronously from the caller.
 */
public class HttpService {
    private static String TAG = "abcd";

    /**
     * Posts the entity as a JSON body. Gson leaves out null fields by default, so only the fields
     * set on remindEntity reach the server.
     */
    public static void deletedMsg(RemindEntity remindEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(remindEntity);
        Log.d(TAG, "getPatientAppConsultationMakeOrder: " + json);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(
                    RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/deletedMsg"),
                    entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            // The callback is told before the log line. A callback that throws
                            // would therefore skip the log.
                            callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                            Log.d(TAG, "onFailure:删除消息---" + StringUtil.getExceptionMsg(throwable));
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            // The library only routes 2xx responses here. Any other 2xx status,
                            // such as 204, is still turned into a failure, so the callback's
                            // onSuccess means exactly 200.
                            if (i != 200) {
                                callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                        "HTTP error: " + i);
                                return;
                            }

                            // The String constructor without a charset uses the platform default.
                            // On Android that is UTF-8, which matches the encoding used for the
                            // request body.
                            String string = new String(bytes);
                            Log.d(TAG, "onSuccess:删除消息---" + string);

                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the full generic type. A
                            // plain class literal would lose the String parameter to erasure, and
                            // Gson would fill data with untyped maps.
                            Type type = new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType();
                            SimpleJsonEntity<String> resp = gson.fromJson(string, type);

                            // 处理异常情况
                            if (!handleCommonRespCode(resp)) {
                                return;
                            }

                            callback.onSuccess(i, headers, resp);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * The id goes on the end of the path rather than into params, so params stays empty. A DELETE
     * to ".../comment/42" removes comment 42.
     */
    public static void delComment(long id, final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().delete(
                RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/comment/") + id,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                        Log.d(TAG, "onFailure:删除评论---" + StringUtil.getExceptionMsg(throwable));
                    }

                    // Unlike the POST helpers, this handler has no status check. Every response
                    // the library counts as success goes straight to parsing.
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String string = new String(bytes);
                        Log.d(TAG, "onSuccess:删除评论---" + string);
                        Gson gson = new Gson();
                        Type type = new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType();
                        SimpleJsonEntity<String> resp = gson.fromJson(string, type);

                        // 处理异常情况
                        if (!handleCommonRespCode(resp)) {
                            return;
                        }

                        callback.onSuccess(i, headers, resp);
                    }
                });
    }

    /**
     * Loads the current draft post. This is the only helper here whose result is handed to the
     * callback without passing through handleCommonRespCode.
     */
    public static void getdraftpost(final HttpCallback<SimpleJsonEntity<SenddraftpostEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(
                RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/getdraftpost"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onFailure(String response, int i, Header[] headers,
                                          Throwable throwable, String s) {
                        callback.onFailure(i, headers, throwable, s);
                        Log.d(TAG, "onFailure:查询草稿帖子---" + i);
                    }

                    @Override
                    public void onSuccess(String response, int i, Header[] headers, JSONObject jsonRes) {
                        // JsonResponseCallback delivers an already parsed JSONObject. Its text is
                        // serialized again only so Gson can bind it to the typed entity.
                        if (i != 200) {
                            callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                            return;
                        }

                        Log.d(TAG, "onSuccess:查询草稿帖子---" + jsonRes.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<SimpleJsonEntity<SenddraftpostEntity>>() {
                        }.getType();
                        // Every response with status 200 reaches onSuccess here, whatever code the
                        // body carries. The caller must inspect resp itself.
                        SimpleJsonEntity<SenddraftpostEntity> resp = gson.fromJson(jsonRes.toString(), type);

                        callback.onSuccess(i, headers, resp);
                    }
                });
    }

    /**
     * Fetches the drug categories. The request carries no query parameters.
     */
    public static void drugType(final HttpCallback<SimpleJsonEntity<List<ShopDrugBean>>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(
                RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/drugType"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onFailure(String response, int i, Header[] headers,
                                          Throwable throwable, String s) {
                        callback.onFailure(i, headers, throwable, s);
                        Log.d(TAG, "onFailure:获取药品类型---" + i);
                    }

                    @Override
                    public void onSuccess(String response, int i, Header[] headers, JSONObject jsonRes) {
                        if (i != 200) {
                            callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                            return;
                        }

                        Log.d(TAG, "onSuccess:获取药品类型---" + jsonRes.toString());
                        Gson gson = new Gson();

                        Type type = new TypeToken<SimpleJsonEntity<List<ShopDrugBean>>>() {
                        }.getType();

                        // If the body has no data field, Gson leaves the list null rather than
                        // empty, so receivers should allow for null.
                        SimpleJsonEntity<List<ShopDrugBean>> resp = gson.fromJson(jsonRes.toString(), type);

                        // 处理异常情况
                        if (!handleCommonRespCode(resp)) {
                            return;
                        }

                        callback.onSuccess(i, headers, resp);
                    }
                });
    }

    /**
     * Drug list for one page. pageIndex and pageSize go to the server exactly as given, with no
     * range check here.
     */
    public static void page(String type,String name, String sourceType, int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<MallBean>> callback) {
        RequestParams params = new RequestParams();
        // An empty type becomes null. RequestParams drops null values, so the filter is left out
        // of the query instead of being sent as "type=". Name and sourceType get no such mapping:
        // an empty string for them is still sent.
        params.put("type", TextUtils.isEmpty(type) ? null : type);
        params.put("name", name);
        params.put("sourceType", sourceType);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // This logs the encoded parameter string, which is useful for checking which filters were
        // actually left out.
        Log.d(TAG, "page: " + params);
        HttpClient.getInstance().getJson(
                RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopDrug/page"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onFailure(String response, int i, Header[] headers,
                                          Throwable throwable, String s) {
                        callback.onFailure(i, headers, throwable, s);
                        Log.d(TAG, "onFailure:获取药品分页列表---" + i);
                    }

                    @Override
                    public void onSuccess(String response, int i, Header[] headers, JSONObject jsonRes) {
                        if (i != 200) {
                            callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                            return;
                        }

                        Log.d(TAG, "onSuccess:获取药品分页列表---" + jsonRes.toString());
                        Gson gson = new Gson();

                        Type type = new TypeToken<SimpleJsonEntity<MallBean>>() {
                        }.getType();

                        SimpleJsonEntity<MallBean> resp = gson.fromJson(jsonRes.toString(), type);

                        // 处理异常情况
                        if (!handleCommonRespCode(resp)) {
                            return;
                        }

                        callback.onSuccess(i, headers, resp);
                    }
                });
    }

    /**
     * Adds an item to the cart. The body is the whole ShopCarBean serialized by Gson. The add,
     * delete and update helpers all send the same bean type to different paths, so the fields the
     * server reads depend on the path.
     */
    public static void saveShopCar(ShopCarBean shopCarBean, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(shopCarBean);
        // The log tag text is shared across several unrelated helpers, so search by the Chinese
        // label in the success and failure lines when reading logs.
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(
                    RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopCar/saveShopCar"),
                    entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                            Log.d(TAG, "onFailure:添加购物车---" + StringUtil.getExceptionMsg(throwable));
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            if (i != 200) {
                                callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                        "HTTP error: " + i);
                                return;
                            }

                            String string = new String(bytes);
                            Log.d(TAG, "onSuccess:添加购物车---" + string);

                            Gson gson = new Gson();
                            Type type = new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType();
                            SimpleJsonEntity<String> resp = gson.fromJson(string, type);

                            // 处理异常情况
                            if (!handleCommonRespCode(resp)) {
                                return;
                            }

                            callback.onSuccess(i, headers, resp);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Despite the name, this removes items with a POST, not a DELETE. It sends the same JSON shape
     * as saveShopCar.
     */
    public static void delShopCar(ShopCarBean shopCarBean, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(shopCarBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(
                    RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopCar/delShopCar"),
                    entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                            Log.d(TAG, "onFailure:删除购物车---" + StringUtil.getExceptionMsg(throwable));
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            if (i != 200) {
                                callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                        "HTTP error: " + i);
                                return;
                            }

                            String string = new String(bytes);
                            Log.d(TAG, "onSuccess:删除购物车---" + string);

                            Gson gson = new Gson();
                            Type type = new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType();
                            SimpleJsonEntity<String> resp = gson.fromJson(string, type);

                            // 处理异常情况
                            if (!handleCommonRespCode(resp)) {
                                return;
                            }

                            callback.onSuccess(i, headers, resp);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Changes the quantity of a cart item. The server takes the new state from the posted bean, so
     * send every field it needs and not just the changed count.
     */
    public static void updateShopCar(ShopCarBean shopCarBean, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(shopCarBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(
                    RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopCar/updateShopCar"),
                    entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                            Log.d(TAG, "onFailure:更新购物车数量---" + StringUtil.getExceptionMsg(throwable));
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            if (i != 200) {
                                callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                        "HTTP error: " + i);
                                return;
                            }

                            String string = new String(bytes);
                            Log.d(TAG, "onSuccess:更新购物车数量---" + string);

                            Gson gson = new Gson();
                            Type type = new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType();
                            SimpleJsonEntity<String> resp = gson.fromJson(string, type);

                            // 处理异常情况
                            if (!handleCommonRespCode(resp)) {
                                return;
                            }

                            callback.onSuccess(i, headers, resp);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Lists the current user's cart. No user id is sent in params, so the server must identify the
     * user from the request itself.
     */
    public static void listByUserId(final HttpCallback<SimpleJsonEntity<ShopCarListByUserIdBean>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(
                RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopCar/listByUserId"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onFailure(String response, int i, Header[] headers,
                                          Throwable throwable, String s) {
                        callback.onFailure(i, headers, throwable, s);
                        Log.d(TAG, "onFailure:获取我的购物车---" + i);
                    }

                    @Override
                    public void onSuccess(String response, int i, Header[] headers, JSONObject jsonRes) {
                        if (i != 200) {
                            callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                            return;
                        }

                        Log.d(TAG, "onSuccess:获取我的购物车---" + jsonRes.toString());
                        Gson gson = new Gson();

                        Type type = new TypeToken<SimpleJsonEntity<ShopCarListByUserIdBean>>() {
                        }.getType();

                        SimpleJsonEntity<ShopCarListByUserIdBean> resp = gson.fromJson(jsonRes.toString(), type);

                        // 处理异常情况
                        if (!handleCommonRespCode(resp)) {
                            return;
                        }

                        callback.onSuccess(i, headers, resp);
                    }
                });
    }

    /**
     * Settles the cart. This is the only POST here that returns a typed entity, OrderShopDrugBean,
     * instead of a String, so a parse failure shows up in this type.
     */
    public static void payShopDrug(PayShopDrugBean payShopDrugBean, final HttpCallback<SimpleJsonEntity<OrderShopDrugBean>> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(payShopDrugBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(
                    RemoteInterfaces.getLiansUrl("/v1/api/patientApp/shopCar/payShopDrug"),
                    entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                            Log.d(TAG, "onFailure:结算---" + StringUtil.getExceptionMsg(throwable));
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            if (i != 200) {
                                callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                        "HTTP error: " + i);
                                return;
                            }

                            String string = new String(bytes);
                            Log.d(TAG, "onSuccess:结算---" + string);

                            Gson gson = new Gson();
                            Type type = new TypeToken<SimpleJsonEntity<OrderShopDrugBean>>() {
                            }.getType();
                            // A body whose data does not match OrderShopDrugBean makes Gson throw
                            // inside the handler instead of calling callback.onFailure.
                            SimpleJsonEntity<OrderShopDrugBean> resp = gson.fromJson(string, type);

                            // 处理异常情况
                            if (!handleCommonRespCode(resp)) {
                                return;
                            }

                            callback.onSuccess(i, headers, resp);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Province list, the first level of the address picker. Its entries supply the code passed to
     * areabycode.
     */
    public static void addressProvince(final HttpCallback<SimpleJsonEntity<List<AreasBean>>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(
                RemoteInterfaces.getLiansUrl("/v1/api/patientApp/address/province"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onFailure(String response, int i, Header[] headers,
                                          Throwable throwable, String s) {
                        callback.onFailure(i, headers, throwable, s);
                        Log.d(TAG, "onFailure:获取省份---" + i);
                    }

                    @Override
                    public void onSuccess(String response, int i, Header[] headers, JSONObject jsonRes) {
                        if (i != 200) {
                            callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                            return;
                        }

                        Log.d(TAG, "onSuccess:获取省份---" + jsonRes.toString());

                        Gson gson = new Gson();
                        Type type = new TypeToken<SimpleJsonEntity<List<AreasBean>>>(){}.getType();
                        SimpleJsonEntity<List<AreasBean>> resp = gson.fromJson(jsonRes.toString(), type);

                        // 处理异常情况
                        if (!handleCommonRespCode(resp)) {
                            return;
                        }

                        callback.onSuccess(i, headers, resp);
                    }
                });
    }

    /**
     * Child areas for one code. Calling it with a province code gives cities, and with a city code
     * gives districts. A null code is dropped by RequestParams, so the request is then sent
     * without it.
     */
    public static void areabycode(String code, final HttpCallback<SimpleJsonEntity<List<AreasBean>>> callback) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        HttpClient.getInstance().getJson(
                RemoteInterfaces.getLiansUrl("/v1/api/patientApp/address/areabycode"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onFailure(String response, int i, Header[] headers,
                                          Throwable throwable, String s) {
                        callback.onFailure(i, headers, throwable, s);
                        Log.d(TAG, "onFailure:获取市区---" + i);
                    }

                    @Override
                    public void onSuccess(String response, int i, Header[] headers, JSONObject jsonRes) {
                        if (i != 200) {
                            callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                            return;
                        }

                        Log.d(TAG, "onSuccess:获取市区---" + jsonRes.toString());

                        Gson gson = new Gson();
                        Type type = new TypeToken<SimpleJsonEntity<List<AreasBean>>>(){}.getType();
                        SimpleJsonEntity<List<AreasBean>> resp = gson.fromJson(jsonRes.toString(), type);

                        // 处理异常情况
                        if (!handleCommonRespCode(resp)) {
                            return;
                        }

                        callback.onSuccess(i, headers, resp);
                    }
                });
    }

    /**
     * One endpoint both creates and updates. Which one happens depends on what the server finds in
     * the posted AddressListBean, most likely whether it carries an id.
     */
    public static void addorupdate(AddressListBean addressListBean, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(addressListBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(
                    RemoteInterfaces.getLiansUrl("/v1/api/patientApp/address/addorupdate"),
                    entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                            Log.d(TAG, "onFailure:新增或者更新收获地址---" + StringUtil.getExceptionMsg(throwable));
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            if (i != 200) {
                                callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                        "HTTP error: " + i);
                                return;
                            }

                            String string = new String(bytes);
                            Log.d(TAG, "onSuccess:新增或者更新收获地址---" + string);

                            Gson gson = new Gson();
                            Type type = new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType();
                            SimpleJsonEntity<String> resp = gson.fromJson(string, type);

                            // 处理异常情况
                            if (!handleCommonRespCode(resp)) {
                                return;
                            }

                            callback.onSuccess(i, headers, resp);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Lists the user's delivery addresses. The response holds a List, so the TypeToken must keep
     * the element type AddressListBean; otherwise Gson would fill the list with maps.
     */
    public static void addressList(final HttpCallback<SimpleJsonEntity<List<AddressListBean>>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(
                RemoteInterfaces.getLiansUrl("/v1/api/patientApp/address/list"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onFailure(String response, int i, Header[] headers,
                                          Throwable throwable, String s) {
                        callback.onFailure(i, headers, throwable, s);
                        Log.d(TAG, "onFailure:收货地址列表---" + i);
                    }

                    @Override
                    public void onSuccess(String response, int i, Header[] headers, JSONObject jsonRes) {
                        if (i != 200) {
                            // Non-200 results arrive with a synthetic RuntimeException whose
                            // message repeats the status, so callers can show s directly.
                            callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i), "HTTP error: " + i);
                            return;
                        }

                        Log.d(TAG, "onSuccess:收货地址列表---" + jsonRes.toString());

                        Gson gson = new Gson();
                        Type type = new TypeToken<SimpleJsonEntity<List<AddressListBean>>>(){}.getType();
                        SimpleJsonEntity<List<AddressListBean>> resp = gson.fromJson(jsonRes.toString(), type);

                        // 处理异常情况
                        if (!handleCommonRespCode(resp)) {
                            return;
                        }

                        callback.onSuccess(i, headers, resp);
                    }
                });
    }

}
