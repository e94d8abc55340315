package com.melbelia.lighthouse.service;

import android.util.Log;
import com.melbelia.lighthouse.entity.AddMkCouponCardBean;
import com.melbelia.lighthouse.entity.BankBean;
import com.melbelia.lighthouse.entity.CoupBean;
import com.melbelia.lighthouse.entity.CouponListBean;
import com.melbelia.lighthouse.entity.MkBean;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.PayWalletBean;
import com.melbelia.lighthouse.entity.SimpleJsonDEntity;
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

public class HttpService {
    /**
     * This tag is shared by every log call in this class, so filtering on it shows all wallet and
     * coupon traffic together.
     */
    private static String TAG = "abcd";

    /**
     * 我的钱包余额
     */
    public static void getWalletTotalPrice(final HttpCallback<SimpleJsonDEntity<String>> callback) {
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/getWalletTotalPrice");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int statusCode, Header[] headers, JSONObject jsonObject) {
                // Only a 200 counts as success. Any other code reaching onSuccess is sent to
                // callback.onFailure with a generated exception and message.
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                } else {
                    Log.d(TAG, "onSuccess:我的钱包余额---" + jsonObject.toString());
                    // The anonymous TypeToken subclass keeps the generic argument String at
                    // runtime. A plain class literal would lose it, and Gson could not build
                    // SimpleJsonDEntity<String>.
                    Type typeToken = new TypeToken<SimpleJsonDEntity<String>>() {
                    }.getType();
                    // Unlike the POST methods, this result goes to the callback without passing
                    // through handleCommonRespCode. Any code field inside the body is left for the
                    // caller to check.
                    SimpleJsonDEntity<String> simpleJsonEntity = new Gson().fromJson(jsonObject.toString(), typeToken);
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String s, int statusCode, Header[] headers, Throwable t, String defaultErrorMsg) {
                // The library's own default message is forwarded unchanged, along with the
                // original status code and throwable.
                callback.onFailure(statusCode, headers, t, defaultErrorMsg);
                Log.d(TAG, "onFailure:我的钱包余额---" + statusCode);
            }
        });
    }

    /**
     * 钱包充值
     */
    public static void payWallet(PayWalletBean payWalletBean, final HttpCallback<SimpleJsonEntity<PayEntity>> callback) {
        // This one Gson instance serializes the request body and is captured by the handler below
        // to parse the reply. It must stay effectively final for the anonymous class to use it.
        Gson gson = new Gson();
        String json = gson.toJson(payWalletBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            // The body is sent as raw JSON bytes rather than form parameters, so the server
            // receives the serialized PayWalletBean as is.
            ByteArrayEntity jsonEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            // The content type is set both on the entity and in the post call. Both say
            // application/json, and they should be kept in step if either is changed.
            jsonEntity.setContentType("application/json");
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/payWallet");
            HttpClient.getInstance().post(url, jsonEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The async handler can report non-200 codes as success, so they are turned
                    // into a failure with a synthetic RuntimeException. That way callers only see
                    // onSuccess for a 200.
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    } else {
                        // The response bytes are decoded with the platform default charset, while
                        // the request body above was encoded explicitly as UTF-8.
                        String str = new String(responseBody);
                        Log.d(TAG, "onSuccess:微信充值---" + str);
                        // The TypeToken keeps the nested generic type, so Gson fills the payload
                        // as a PayEntity rather than a generic map.
                        Type typeToken = new TypeToken<SimpleJsonEntity<PayEntity>>() {
                        }.getType();
                        SimpleJsonEntity<PayEntity> simpleJsonEntity = gson.fromJson(str, typeToken);
                        // The callback gets onSuccess only when handleCommonRespCode returns true.
                        // Otherwise this method calls neither onSuccess nor onFailure, so a caller
                        // waiting on the callback to end a loading state will get no signal from
                        // here.
                        if (handleCommonRespCode(simpleJsonEntity)) {
                            callback.onSuccess(statusCode, headers, simpleJsonEntity);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The failure message comes from the throwable through StringUtil. The raw
                    // response body is not passed on to the callback.
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:微信充值---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 支付记录分页
     */
    public static void walletPayRecordPage(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<BankBean>> callback) {
        RequestParams params = new RequestParams();
        // pageIndex and pageSize are sent unchecked. Zero or negative values are passed straight
        // to the server.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/walletPayRecordPage");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int statusCode, Header[] headers, JSONObject jsonObject) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                } else {
                    Log.d(TAG, "onSuccess:支付记录---" + jsonObject.toString());
                    // The pay, withdrawal and top-up record pages all parse into the same BankBean
                    // wrapper. A change to BankBean affects all three.
                    Type typeToken = new TypeToken<SimpleJsonEntity<BankBean>>() {
                    }.getType();
                    // The parsed page is handed to the callback as is. No common response-code
                    // check is applied on this GET path.
                    SimpleJsonEntity<BankBean> simpleJsonEntity = new Gson().fromJson(jsonObject.toString(), typeToken);
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String s, int statusCode, Header[] headers, Throwable t, String defaultErrorMsg) {
                callback.onFailure(statusCode, headers, t, defaultErrorMsg);
                Log.d(TAG, "onFailure:支付记录---" + statusCode);
            }
        });
    }

    /**
     * 提现记录分页
     */
    public static void cashMoneyRecordPage(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<BankBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/cashMoneyRecordPage");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int statusCode, Header[] headers, JSONObject jsonObject) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                } else {
                    Log.d(TAG, "onSuccess:提现记录---" + jsonObject.toString());
                    Type typeToken = new TypeToken<SimpleJsonEntity<BankBean>>() {
                    }.getType();
                    SimpleJsonEntity<BankBean> simpleJsonEntity = new Gson().fromJson(jsonObject.toString(), typeToken);
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String s, int statusCode, Header[] headers, Throwable t, String defaultErrorMsg) {
                callback.onFailure(statusCode, headers, t, defaultErrorMsg);
                Log.d(TAG, "onFailure:提现记录---" + statusCode);
            }
        });
    }

    /**
     * 充值记录分页
     */
    public static void rechargeMoneyRecordPage(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<BankBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/rechargeMoneyRecordPage");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int statusCode, Header[] headers, JSONObject jsonObject) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                } else {
                    Log.d(TAG, "onSuccess:充值记录---" + jsonObject.toString());
                    Type typeToken = new TypeToken<SimpleJsonEntity<BankBean>>() {
                    }.getType();
                    SimpleJsonEntity<BankBean> simpleJsonEntity = new Gson().fromJson(jsonObject.toString(), typeToken);
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String s, int statusCode, Header[] headers, Throwable t, String defaultErrorMsg) {
                callback.onFailure(statusCode, headers, t, defaultErrorMsg);
                Log.d(TAG, "onFailure:充值记录---" + statusCode);
            }
        });
    }

    /**
     * 我的优惠券分页
     */
    public static void couponCardPagee(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<CoupBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // The method name has a doubled letter, but the endpoint path is couponCardPage.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/couponCardPage");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int statusCode, Header[] headers, JSONObject jsonObject) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                } else {
                    Log.d(TAG, "onSuccess:我的优惠券---" + jsonObject.toString());
                    Type typeToken = new TypeToken<SimpleJsonEntity<CoupBean>>() {
                    }.getType();
                    SimpleJsonEntity<CoupBean> simpleJsonEntity = new Gson().fromJson(jsonObject.toString(), typeToken);
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String s, int statusCode, Header[] headers, Throwable t, String defaultErrorMsg) {
                callback.onFailure(statusCode, headers, t, defaultErrorMsg);
                Log.d(TAG, "onFailure:我的优惠券---" + statusCode);
            }
        });
    }

    /**
     * 我的现金券分页
     */
    public static void cashCardPage(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<CoupBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/cashCardPage");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int statusCode, Header[] headers, JSONObject jsonObject) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                } else {
                    Log.d(TAG, "onSuccess:我的现金券---" + jsonObject.toString());
                    // Coupon and cash-card pages share CoupBean, so its fields must cover both
                    // responses.
                    Type typeToken = new TypeToken<SimpleJsonEntity<CoupBean>>() {
                    }.getType();
                    SimpleJsonEntity<CoupBean> simpleJsonEntity = new Gson().fromJson(jsonObject.toString(), typeToken);
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String s, int statusCode, Header[] headers, Throwable t, String defaultErrorMsg) {
                callback.onFailure(statusCode, headers, t, defaultErrorMsg);
                Log.d(TAG, "onFailure:我的现金券---" + statusCode);
            }
        });
    }

    /**
     * 钱包提现
     */
    public static void cashMoney(PayWalletBean payWalletBean, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The withdrawal request uses the same PayWalletBean shape as the top-up request and is
        // serialized the same way.
        Gson gson = new Gson();
        String json = gson.toJson(payWalletBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity jsonEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            jsonEntity.setContentType("application/json");
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/cashMoney");
            HttpClient.getInstance().post(url, jsonEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    } else {
                        // This decodes with the platform default charset, unlike the request body,
                        // which is built from UTF-8 bytes.
                        String str = new String(responseBody);
                        Log.d(TAG, "onSuccess:微信提现---" + str);
                        Type typeToken = new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType();
                        SimpleJsonEntity<String> simpleJsonEntity = gson.fromJson(str, typeToken);
                        // The callback's onSuccess depends on handleCommonRespCode returning true.
                        // When it returns false, the callback hears nothing from this request.
                        if (handleCommonRespCode(simpleJsonEntity)) {
                            callback.onSuccess(statusCode, headers, simpleJsonEntity);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:微信提现---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * 优惠券列表
     */
    public static void mkCoupon(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<MkBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/mkCoupon");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int statusCode, Header[] headers, JSONObject jsonObject) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                } else {
                    Log.d(TAG, "onSuccess:优惠券列表---" + jsonObject.toString());
                    Type typeToken = new TypeToken<SimpleJsonEntity<MkBean>>() {
                    }.getType();
                    SimpleJsonEntity<MkBean> simpleJsonEntity = new Gson().fromJson(jsonObject.toString(), typeToken);
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String s, int statusCode, Header[] headers, Throwable t, String defaultErrorMsg) {
                callback.onFailure(statusCode, headers, t, defaultErrorMsg);
                Log.d(TAG, "onFailure:优惠券列表---" + statusCode);
            }
        });
    }


    /**
     * 领取优惠券
     */
    public static void addMkCouponCard(AddMkCouponCardBean addMkCouponCardBean, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(addMkCouponCardBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity jsonEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            jsonEntity.setContentType("application/json");
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/addMkCouponCard");
            HttpClient.getInstance().post(url, jsonEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    } else {
                        String str = new String(responseBody);
                        Log.d(TAG, "onSuccess:领取优惠券---" + str);
                        Type typeToken = new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType();
                        SimpleJsonEntity<String> simpleJsonEntity = gson.fromJson(str, typeToken);
                        // The callback gets onSuccess only when handleCommonRespCode returns true.
                        // Otherwise neither callback method is called for this response.
                        if (handleCommonRespCode(simpleJsonEntity)) {
                            callback.onSuccess(statusCode, headers, simpleJsonEntity);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:领取优惠券---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * 获取可使用优惠券
     */
    public static void getUserCouponCard(
            Integer type,
            Long refId,
            Integer serviceType,
            final HttpCallback<SimpleJsonEntity<List<CouponListBean>>> callback) {
        RequestParams params = new RequestParams();
        // type, refId and serviceType are boxed types and may be null. They are put into the query
        // as given, with no default filled in here.
        params.put("type", type);
        params.put("refId", refId);
        params.put("serviceType", serviceType);
        // This logs the full query string, including refId, at debug level.
        Log.d(TAG, "getUserCouponCard: " + params);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/getUserCouponCard");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String s, int statusCode, Header[] headers, JSONObject jsonObject) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                } else {
                    Log.d(TAG, "onSuccess:获取可使用优惠券---" + jsonObject.toString());
                    Type typeToken = new TypeToken<SimpleJsonEntity<List<CouponListBean>>>() {
                    }.getType();
                    // The list is parsed from the whole JSON body, so the element type must match
                    // CouponListBean exactly. This result also bypasses handleCommonRespCode.
                    SimpleJsonEntity<List<CouponListBean>> simpleJsonEntity = new Gson().fromJson(jsonObject.toString(), typeToken);
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String s, int statusCode, Header[] headers, Throwable t, String defaultErrorMsg) {
                callback.onFailure(statusCode, headers, t, defaultErrorMsg);
                Log.d(TAG, "onFailure:获取可使用优惠券---" + statusCode);
            }
        });
    }


    /**
     * 转到我的钱包
     */
    public static void toWallet(AddMkCouponCardBean addMkCouponCardBean, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gson = new Gson();
        // The body reuses the AddMkCouponCardBean shape that the coupon claim request also sends.
        String json = gson.toJson(addMkCouponCardBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            ByteArrayEntity jsonEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
            jsonEntity.setContentType("application/json");
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/wallet/toWallet");
            HttpClient.getInstance().post(url, jsonEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    } else {
                        String str = new String(responseBody);
                        Log.d(TAG, "onSuccess:转到我的钱包---" + str);
                        Type typeToken = new TypeToken<SimpleJsonEntity<String>>() {
                        }.getType();
                        SimpleJsonEntity<String> simpleJsonEntity = gson.fromJson(str, typeToken);
                        // The callback's onSuccess is gated on handleCommonRespCode. When it
                        // returns false, nothing further is reported to the callback.
                        if (handleCommonRespCode(simpleJsonEntity)) {
                            callback.onSuccess(statusCode, headers, simpleJsonEntity);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:转到我的钱包---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


}
