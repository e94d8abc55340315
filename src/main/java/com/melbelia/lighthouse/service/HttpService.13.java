package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.CheckCostDetailsBean;
import com.melbelia.lighthouse.entity.CheckCostPlanDetailsBean;
import com.melbelia.lighthouse.entity.DiseasesBean;
import com.melbelia.lighthouse.entity.GroupInfoBean;
import com.melbelia.lighthouse.entity.GuideDiseasesBean;
import com.melbelia.lighthouse.entity.JoinGroupEntity;
import com.melbelia.lighthouse.entity.LoginEntity;
import com.melbelia.lighthouse.entity.LoginPasswordEntity;
import com.melbelia.lighthouse.entity.MedicineSpecPriceBean;
import com.melbelia.lighthouse.entity.SchemeDetailsBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SubmitSpecialAppointmentEntity;
import com.melbelia.lighthouse.entity.SuggestDrugBean;
import com.melbelia.lighthouse.entity.TopGroupUsersBean;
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
 * 描述：远程请求访问
 */

public class HttpService {
    /**
     * Every request and response in this class is logged under this one tag.
     */
    private static String TAG = "abcd";

    /**
     * 获取患友app——费用——药品单次价格详情
     * @param callBack
     */
    public static void getPatientAppCostMedicineSpecPrice(Long id,final HttpCallback<SimpleJsonEntity<List<MedicineSpecPriceBean>>> callBack){
        RequestParams params = new RequestParams();
        Log.d(TAG, "getPatientAppCostMedicineSpecPrice: "+id);
        // The id is appended directly to the path. For example, an id of 12 becomes
        // ".../drug/market/12". A null id becomes the text "null" in the URL.
        HttpClient.getInstance().getJson(RemoteInterfaces.getCost("/v1/knowledge/drug/market/")+id, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {
                // The transport reported success but the status is not exactly 200, so the body is
                // not parsed. The caller gets onFailure with a RuntimeException and the text "HTTP
                // error: <code>". For example, a 204 response arrives here as "HTTP error: 204".
                if (statusCode != 200) {
                    callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:药物价格详情---"+response.toString());
                // The response is turned back into a string and parsed again with a TypeToken,
                // because the generic list type inside SimpleJsonEntity cannot be given as a plain
                // class.
                SimpleJsonEntity<List<MedicineSpecPriceBean>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<MedicineSpecPriceBean>>>() {
                }.getType());
                // callBack.onSuccess runs only when handleCommonRespCode accepts the parsed body.
                // Otherwise the request ends with no callback to the caller at all.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                }
            }
            // A network or parse failure reported by JsonResponseCallback goes straight to the
            // caller with its own status and message.
            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callBack.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:药物价格详情---"+statusCode);
            }
        });
    }

    /**
     * 获取患友app——费用——查看搜索结果费用详情--------药物价格搜索
     * @param callBack
     */
    public static void getPatientAppCostFeeDetails(SuggestDrugBean mSuggestDrugBean,final HttpCallback<SimpleJsonEntity<CheckCostDetailsBean>> callBack){
        // The bean is sent as a JSON request body instead of form parameters, so the server gets
        // the Gson field names of SuggestDrugBean as JSON keys.
        String detailInfo = new Gson().toJson(mSuggestDrugBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: "+detailInfo);
        try {
            // The body is encoded as UTF-8 so that non-ASCII field values reach the server byte
            // for byte.
            ByteArrayEntity entity = new ByteArrayEntity(detailInfo.getBytes("UTF-8"));
            // The content type is set both on the entity and in the post call, and both give
            // "application/json".
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getCost("/v1/knowledge/cost/suggest/one"), entity,"application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Any status other than exactly 200 is passed to the caller's onFailure
                    // instead of being parsed. A 201, for example, counts as an error here.
                    if (statusCode != 200) {
                        callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    // The raw byte body is turned into a string before Gson parses it into
                    // SimpleJsonEntity<CheckCostDetailsBean>.
                    String dataInfo = new String(responseBody);
                    Log.d(TAG, "onSuccess:搜索单个治疗方案费用---"+dataInfo);
                    SimpleJsonEntity<CheckCostDetailsBean> simpleJsonEntity = new Gson().fromJson(dataInfo, new TypeToken<SimpleJsonEntity<CheckCostDetailsBean>>() {
                    }.getType());
                    if (handleCommonRespCode(simpleJsonEntity)) {
                        callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                    }
                }

                // The error text comes from StringUtil.getExceptionMsg, so the caller sees the
                // same message that is logged.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callBack.onFailure(statusCode, headers, error,StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:搜索单个治疗方案费用---"+StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
    /**
     * 获取患友app——返回治疗方案详细信息
     */
    public static void getPatientAppSuggestGet(SuggestDrugBean mSuggestDrugBean, final HttpCallback<SimpleJsonEntity<CheckCostPlanDetailsBean>> callBack){
        String detailInfo = new Gson().toJson(mSuggestDrugBean);
        Log.d(TAG, "getPatientAppConsultationNewPatient: "+detailInfo);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(detailInfo.getBytes("UTF-8"));
            entity.setContentType("application/json");
            // This uses the same suggest bean as the cost lookup, but it is posted to the "get"
            // endpoint, and the reply is parsed as plan details instead of cost details.
            HttpClient.getInstance().post(RemoteInterfaces.getCost("/v1/knowledge/cost/suggest/get"), entity,"application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String dataInfo = new String(responseBody);
                    Log.d(TAG, "onSuccess:返回治疗方案详细信息---"+dataInfo);
                    SimpleJsonEntity<CheckCostPlanDetailsBean> simpleJsonEntity = new Gson().fromJson(dataInfo, new TypeToken<SimpleJsonEntity<CheckCostPlanDetailsBean>>() {
                    }.getType());
                    if (handleCommonRespCode(simpleJsonEntity)) {
                        callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callBack.onFailure(statusCode, headers, error,StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:返回治疗方案详细信息---"+StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
    /**
     * 获取患友app——费用——方案详情
     * @param schemeName 方案name(与suggDrug对应)
     * @param callback
     */
    public static void getPatientAppCostSchemeDetails(String schemeName, final HttpCallback<SimpleJsonEntity<SchemeDetailsBean>> callback) {
        RequestParams requestParams = new RequestParams();
        // schemeName is sent as a form parameter, not as JSON. A null name is passed to
        // RequestParams exactly as given.
        requestParams.put("schemeName", schemeName);
        // This request goes to the getLiansUrl host, while the cost lookups above use getCost.
        HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/cost/schemeDetails"), requestParams, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:方案详情---"+response.toString());
                SimpleJsonEntity<SchemeDetailsBean> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<SchemeDetailsBean>>() {
                }.getType());
                // A successful HTTP status alone is not enough. The body must also pass
                // handleCommonRespCode before the callback sees it.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }
            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers,throwable,errorMessage);
                Log.d(TAG, "onFailure:方案详情---"+statusCode);
            }
        });
    }
    /**
     * 获取患友app——费用肿瘤列表
     * @param callBack
     */
    public static void getPatientAppCostDiseases(final HttpCallback<SimpleJsonEntity<List<DiseasesBean>>> callBack){
        // The request has no parameters, so the list depends only on the endpoint.
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/cost/diseases"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取肿瘤列表---"+response.toString());
                SimpleJsonEntity<List<DiseasesBean>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<DiseasesBean>>>() {
                }.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                }
            }
            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callBack.onFailure(statusCode, headers,throwable,errorMessage);
                Log.d(TAG, "onFailure:获取肿瘤列表---"+statusCode);
            }
        });
    }
    /**
     * 获取患友app——引导——癌原列表
     * @param callBack
     */
    public static void getPatientAppGuideDiseaseStage(final HttpCallback<SimpleJsonEntity<List<GuideDiseasesBean>>> callBack){
        // The params are empty. The result is parsed as a list of GuideDiseasesBean.
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/guide/disease/stage"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                // This log text repeats the tumour list label used by the cost disease list, so
                // the two requests look the same in logs.
                Log.d(TAG, "onSuccess:获取肿瘤列表---"+response.toString());
                SimpleJsonEntity<List<GuideDiseasesBean>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<GuideDiseasesBean>>>() {
                }.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                }
            }
            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callBack.onFailure(statusCode, headers,throwable,errorMessage);
                Log.d(TAG, "onFailure:获取肿瘤列表---"+statusCode);
            }
        });
    }
    /**
     * 获取患友app——预约——提交预约申请
     * @param callBack
     */
    public static void getPatientAppAppointmentSubmitSpecialAppointment(SubmitSpecialAppointmentEntity mSubmitSpecialAppointmentEntity, final HttpCallback<SimpleJsonEntity<String>> callBack){
        // The whole appointment entity is serialised with Gson, so its field names become the JSON
        // keys in the request body.
        String detailInfo = new Gson().toJson(mSubmitSpecialAppointmentEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: "+detailInfo);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(detailInfo.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/appointment/submitSpecialAppointment"), entity,"application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String dataInfo = new String(responseBody);
                    Log.d(TAG, "onSuccess:提交预约申请---"+dataInfo);
                    // The data part is read as a plain String, so an object in the data field
                    // would not fit this type.
                    SimpleJsonEntity<String> simpleJsonEntity = new Gson().fromJson(dataInfo, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());
                    if (handleCommonRespCode(simpleJsonEntity)) {
                        callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callBack.onFailure(statusCode, headers, error,StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:提交预约申请---"+StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
    /**
     * 获取患友app——群组——T获取群信息
     * @param callBack
     */
    public static void getPatientAppGroupGroupInfo(Long id,final HttpCallback<SimpleJsonEntity<GroupInfoBean>> callBack){
        RequestParams params = new RequestParams();
        // The group id is joined to the path as text. For example, 7 becomes
        // ".../getGroupPatientDTO/7".
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/getGroupPatientDTO/")+id, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取群信息---"+response.toString());
                SimpleJsonEntity<GroupInfoBean> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<GroupInfoBean>>() {
                }.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                }
            }
            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callBack.onFailure(statusCode, headers,throwable,errorMessage);
                Log.d(TAG, "onFailure:获取群信息---"+statusCode);
            }
        });
    }

    /**
     * 获取患友app——群组——删除并退出患友群
     * @param callBack
     */
    public static void getPatientAppGroupQuitGroup(JoinGroupEntity mJoinGroupEntity, final HttpCallback<SimpleJsonEntity<String>> callBack){
        // Quitting a group posts the same JoinGroupEntity shape as joining it. Only the endpoint
        // differs.
        String detailInfo = new Gson().toJson(mJoinGroupEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: "+detailInfo);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(detailInfo.getBytes("UTF-8"));
            entity.setContentType("application/json");
            // The delete endpoint also removes the member, so calling this again for the same
            // entity depends on how the server handles a repeat.
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/deleteGroupMember"), entity,"application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String dataInfo = new String(responseBody);
                    Log.d(TAG, "onSuccess:删除并退出患友群---"+dataInfo);
                    SimpleJsonEntity<String> simpleJsonEntity = new Gson().fromJson(dataInfo, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());
                    if (handleCommonRespCode(simpleJsonEntity)) {
                        callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callBack.onFailure(statusCode, headers, error,StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:删除并退出患友群---"+StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 获取患友app——群组——加入患友群
     * @param callBack
     */
    public static void getPatientAppGroupJoinGroup(JoinGroupEntity mJoinGroupEntity, final HttpCallback<SimpleJsonEntity<String>> callBack){
        // Joining posts the same entity type as quitting, so both requests need the same fields
        // filled in.
        String detailInfo = new Gson().toJson(mJoinGroupEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: "+detailInfo);
        try {
            ByteArrayEntity entity = new ByteArrayEntity(detailInfo.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/joinGroup"), entity,"application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String dataInfo = new String(responseBody);
                    Log.d(TAG, "onSuccess:加入患友群---"+dataInfo);
                    SimpleJsonEntity<String> simpleJsonEntity = new Gson().fromJson(dataInfo, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());
                    if (handleCommonRespCode(simpleJsonEntity)) {
                        callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callBack.onFailure(statusCode, headers, error,StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:加入患友群---"+StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 获取患友app——群组——获取群成员列表
     * @param callBack
     */
    public static void getPatientAppGroupGroupUsers(long id,final HttpCallback<SimpleJsonEntity<List<TopGroupUsersBean>>> callBack){
        RequestParams params = new RequestParams();
        // The id is a primitive long here, so it cannot be null. It is appended as its decimal
        // text, for example 5 becomes ".../findGroupMemberList/5".
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/findGroupMemberList/")+id, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != 200) {
                    callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取群成员列表---"+response.toString());
                SimpleJsonEntity<List<TopGroupUsersBean>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<TopGroupUsersBean>>>() {
                }.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                }
            }
            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callBack.onFailure(statusCode, headers,throwable,errorMessage);
                Log.d(TAG, "onFailure:获取群成员列表---"+statusCode);
            }
        });
    }

    /**
     * 获取患友app——登陆
     * @param callBack
     */
    public static void getPatientAppLoginLogin(LoginPasswordEntity mLoginEntity, final HttpCallback<SimpleJsonEntity<LoginEntity>> callBack){
        // The serialised body is kept in memory only to build the request entity.
        String detailInfo = new Gson().toJson(mLoginEntity);
        // The request body holds the password, so it is not logged
        Log.d(TAG, "getPatientAppConsultationNewPatient: ");
        try {
            ByteArrayEntity entity = new ByteArrayEntity(detailInfo.getBytes("UTF-8"));
            entity.setContentType("application/json");
            // Sign-in uses the getLoginUrl host, which is different from the other requests in
            // this class.
            HttpClient.getInstance().post(RemoteInterfaces.getLoginUrl("/v1/sec/login/pass/signin"), entity,"application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != 200) {
                        callBack.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    // The body is parsed before any check of its code. An empty body would leave
                    // simpleJsonEntity null at the check below.
                    String dataInfo = new String(responseBody);
                    // The response holds the login token, so it is not logged
                    Log.d(TAG, "onSuccess:登录---");
                    SimpleJsonEntity<LoginEntity> simpleJsonEntity = new Gson().fromJson(dataInfo, new TypeToken<SimpleJsonEntity<LoginEntity>>() {
                    }.getType());
                    // The login cache is written from the body's own code field before
                    // handleCommonRespCode runs, so a body with code 200 stores the login data and
                    // token even when handleCommonRespCode then returns false and the caller hears
                    // nothing.
                    if (simpleJsonEntity.getCode() == 200) {
                        LoginEntity data = simpleJsonEntity.getData();
                        LoginInfoCache.getInstance().setLoginInfo(data);
                        // The token is stored separately from the whole LoginEntity, so later code
                        // reading the token sees this login's value alongside the cached entity.
                        LoginInfoCache.getInstance().setToken(data.getToken());
                    } else {
                        // Any body code other than 200 clears the stored login info, so a failed
                        // sign-in also drops an earlier session.
                        LoginInfoCache.getInstance().removeLoginInfo();
                    }
                    // When handleCommonRespCode returns false, neither callBack.onSuccess nor
                    // callBack.onFailure is called, so the caller must not wait on one of them to
                    // end a loading state.
                    if (handleCommonRespCode(simpleJsonEntity)) {
                        callBack.onSuccess(statusCode,headers,simpleJsonEntity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callBack.onFailure(statusCode, headers, error,StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:登录---"+StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
