package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AppweixinEntity;
import com.melbelia.lighthouse.entity.DietListBean;
import com.melbelia.lighthouse.entity.DiseasesListBean;
import com.melbelia.lighthouse.entity.FindGroupMsgListBean;
import com.melbelia.lighthouse.entity.HospitalDepartmentEntity;
import com.melbelia.lighthouse.entity.InfoTypesBean;
import com.melbelia.lighthouse.entity.LoginEntity;
import com.melbelia.lighthouse.entity.OneKeyEntity;
import com.melbelia.lighthouse.entity.SendGroupMsgEntity;
import com.melbelia.lighthouse.entity.SetUserDiseaseEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonStringEntity;
import com.melbelia.lighthouse.entity.UploadEntity;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Static entry points for the app's remote calls. Each method sends one request through the shared
 * HttpClient and reports back through the given HttpCallback. Every method follows the same
 * pattern: responses with a status other than 200 go to onFailure, the body is parsed with Gson
 * into a typed wrapper, and most methods then consult handleCommonRespCode before calling
 * onSuccess.
 */
public class HttpService {

    private static String TAG = "abcd";





    /**
     * 一键登录
     *
     */

    public static void getPatientAppLoginOnekey(OneKeyEntity oneKeyEntity, final HttpCallback< SimpleJsonEntity<LoginEntity>> callback) {



        Gson gson = new Gson();
        String jsonString = gson.toJson(oneKeyEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + jsonString);
        ByteArrayEntity entity = null;
        try {
            // The body is the Gson JSON of the entity, encoded as UTF-8 bytes. Its content type
            // matches the "application/json" passed to post.
            entity = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
            entity.setContentType("application/json");
            // The login endpoints use the login host from RemoteInterfaces.getLoginUrl. Data
            // endpoints below use getLiansUrl.
            HttpClient.getInstance().post(RemoteInterfaces.getLoginUrl("/v1/sec/login/onekey"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    // The underlying handler can report any 2xx status as success. Only 200 counts
                    // here; a status such as 204 is sent to onFailure with a RuntimeException
                    // carrying the status.
                    if (statusCode != HttpStatus.SC_OK) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    // The response bytes are decoded with the platform default charset before Gson
                    // parses them.
                    String responseString= new String(responseBody);
                    Log.d(TAG, "onSuccess:一键登录---");
                    SimpleJsonEntity<LoginEntity> loginEntity = new Gson().fromJson(responseString, new TypeToken<SimpleJsonEntity<LoginEntity>>() {}.getType());
                    // The login cache is updated before handleCommonRespCode runs. Even when that
                    // check stops the callback, the cached login state already matches the
                    // server's answer. A business code of 200 stores the returned user and token;
                    // any other code drops the cached user.
                    if(loginEntity.getCode() == 200){
                            LoginEntity loginEntity1 = loginEntity.getData();
                            LoginInfoCache.getInstance().setLoginInfo(loginEntity1);
                            LoginInfoCache.getInstance().setToken(loginEntity1.getToken());
                    }else {
                        // Any non-200 business code clears both the cached user and the token. A
                        // failed one-key login therefore leaves the app logged out, not holding an
                        // older session.
                        LoginInfoCache.getInstance().removeLoginInfo();
                        LoginInfoCache.getInstance().setToken("");
                    }

                    // When handleCommonRespCode returns false, the method returns without calling
                    // onSuccess or onFailure. The caller gets no callback at all, so UI code must
                    // not wait for one in that case.
                    if (!handleCommonRespCode(loginEntity)) {
                        return;
                    }

                    callback.onSuccess(statusCode, headers, loginEntity);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Here the message comes from StringUtil.getExceptionMsg, because
                    // AsyncHttpResponseHandler supplies no error string of its own.
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:一键登录---" + StringUtil.getExceptionMsg(error));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    /**
     * app微信登录
     *
     */

    public static void getPatientAppLoginAppweixin(AppweixinEntity appweixinEntity, final HttpCallback<SimpleJsonEntity<LoginEntity>> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(appweixinEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + jsonString);
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLoginUrl("/v1/sec/login/weixin/app"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (statusCode != HttpStatus.SC_OK) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }

                    String responseString= new String(responseBody);
                    Log.d(TAG, "onSuccess:app微信登录---");
                    SimpleJsonEntity<LoginEntity> loginEntity = new Gson().fromJson(responseString, new TypeToken<SimpleJsonEntity<LoginEntity>>() {}.getType());
                    // Same cache rule as one-key login. A business code of 200 stores the returned
                    // user and token, and any other code removes the cached user.
                    if(loginEntity.getCode() == 200){
                            LoginEntity loginEntity1 = loginEntity.getData();
                            LoginInfoCache.getInstance().setLoginInfo(loginEntity1);
                            LoginInfoCache.getInstance().setToken(loginEntity1.getToken());
                    }else {
                        LoginInfoCache.getInstance().removeLoginInfo();
                    }

                    // If handleCommonRespCode rejects the response, no callback runs. The cache
                    // change above has already happened.
                    if (!handleCommonRespCode(loginEntity)) {
                        return;
                    }

                    callback.onSuccess(statusCode, headers, loginEntity);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:app微信登录---" + StringUtil.getExceptionMsg(error));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    /**
     * app微信登录绑
     *
     */

    public static void getPatientAppLoginAppweixinBind(AppweixinEntity appweixinEntity, final HttpCallback<SimpleJsonStringEntity<String>> callback) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(appweixinEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + jsonString);
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(RemoteInterfaces.getLoginUrl("/v1/sys/user/weixin/bind"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (statusCode != HttpStatus.SC_OK) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String responseString= new String(responseBody);
                    Log.d(TAG, "onSuccess:app微信登录绑---" + responseString);
                    // This response is parsed into SimpleJsonStringEntity, not SimpleJsonEntity,
                    // so its shape differs from the other calls.
                    SimpleJsonStringEntity<String> loginEntity = new Gson().fromJson(responseString, new TypeToken<SimpleJsonStringEntity<String>>() {}.getType());
                    // The parsed wrapper goes to the caller without handleCommonRespCode. The
                    // caller receives every business code, including failures, through onSuccess.
                    callback.onSuccess(statusCode, headers, loginEntity);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:app微信登录绑---" + StringUtil.getExceptionMsg(error));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    /**
     * 获取医院科室
     *
     */

    public static void getPatientAppExpertsHospitalDepartment(final HttpCallback<SimpleJsonEntity<List<HospitalDepartmentEntity>>> callback) {

        RequestParams params = new RequestParams();
        // An empty RequestParams still goes through getJson. The endpoint takes no query
        // arguments.
        HttpClient.getInstance().getJson((RemoteInterfaces.getLiansUrl("/v1/api/patientApp/expert/hospitalDepartment")), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {

                if (statusCode != HttpStatus.SC_OK) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取医院科室---" + response.toString());
                // The JSONObject from the response is turned back into a string so Gson can map it
                // onto the generic wrapper type. The TypeToken keeps the List element type, which
                // a plain Class could not carry.
                SimpleJsonEntity<List<HospitalDepartmentEntity>> hospitalDepartmentEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<HospitalDepartmentEntity>>>() {}.getType());

                // If this check fails, the callback is not called.
                if (!handleCommonRespCode(hospitalDepartmentEntity)) {
                    return;
                }

                callback.onSuccess(statusCode, headers, hospitalDepartmentEntity);
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorString) {
                // The error string from JsonResponseCallback is passed on unchanged. Only the
                // status code is logged.
                callback.onFailure(statusCode, headers, throwable, errorString);
                Log.d(TAG, "onFailure:获取医院科室---" + statusCode);


            }
        });
    }


    /**
     * 获取项目肿瘤列表
     *
     */

    public static void getPatientAppclinicalTrialDiseases(final HttpCallback<SimpleJsonEntity<List<String>>> callback) {

        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson((RemoteInterfaces.getLiansUrl("/v1/api/patientApp/clinicalTrial/diseases")), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {

                if (statusCode != HttpStatus.SC_OK) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取项目肿瘤列表---" + response.toString());
                // The data is a plain list of strings, not beans.
                SimpleJsonEntity<List<String>> guideDiseasesHomeEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<String>>>() {}.getType());

                if (!handleCommonRespCode(guideDiseasesHomeEntity)) {
                    return;
                }
                callback.onSuccess(statusCode, headers, guideDiseasesHomeEntity);
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorString) {
                callback.onFailure(statusCode, headers, throwable, errorString);
                Log.d(TAG, "onFailure:获取项目肿瘤列表---" + statusCode);


            }
        });
    }



    /**
     * 上传单个文件
     *
     */

    public static void getPatientAppUpload(InputStream fileInputStream, String fileName,String type, final HttpCallback<SimpleJsonEntity<UploadEntity>> callback) {

        RequestParams params = new RequestParams();
        // "type" is sent as a form field next to the file part. The server decides what the value
        // means.
        params.put("type", type);
        // The stream is sent as a multipart file part under the given file name. The stream is
        // read when the request runs, after this method returns, so the caller must keep it open
        // until a callback arrives.
        params.put("file", fileInputStream,fileName );
        // This is a multipart POST through RequestParams, not a JSON body like the other POST
        // calls.
        HttpClient.getInstance().post((RemoteInterfaces.getLiansUrl("/v1/file/upload/one")), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {

                if (statusCode != HttpStatus.SC_OK) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:上传单个文件---" + response.toString());
                SimpleJsonEntity<UploadEntity> uploadEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<UploadEntity>>() {}.getType());

                if (!handleCommonRespCode(uploadEntity)) {
                    return;
                }
                callback.onSuccess(statusCode, headers, uploadEntity);
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorString) {
                callback.onFailure(statusCode, headers, throwable, errorString);
                Log.d(TAG, "onFailure:上传单个文件---" + statusCode);


            }
        });
    }

    /**
     * 设置用户关注的肿瘤
     *
     */

    public static void getPatientAppUserSetUserDisease(SetUserDiseaseEntity setUserDiseaseEntity, final HttpCallback<SimpleJsonEntity<SetUserDiseaseEntity>> callback) {

        Gson gson = new Gson();
        String jsonString = gson.toJson(setUserDiseaseEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + jsonString);
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
            entity.setContentType("application/json");
            // This POST sends a JSON body, so the entity's fields arrive as JSON, not as form
            // parameters.
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/setUserDisease"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (statusCode != HttpStatus.SC_OK) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String responseString= new String(responseBody);
                    Log.d(TAG, "onSuccess:设置关注的肿瘤---" + responseString);
                    // The response is parsed back into the same entity type that was sent.
                    SimpleJsonEntity<SetUserDiseaseEntity> setUserDisease = new Gson().fromJson(responseString, new TypeToken<SimpleJsonEntity<SetUserDiseaseEntity>>() {}.getType());

                    if (!handleCommonRespCode(setUserDisease)) {
                        return;
                    }
                    callback.onSuccess(statusCode, headers, setUserDisease);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置关注的肿瘤---" + StringUtil.getExceptionMsg(error));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }


    /**
     * 获取信息板块
     *
     */

    public static void getPatientAppAuthorityInfoTypes(Long diseaseId,final HttpCallback<SimpleJsonEntity<List<InfoTypesBean>>> callback) {

        RequestParams params = new RequestParams();
        // diseaseId is sent as a query parameter on the GET.
        params.put("diseaseId", diseaseId);
        HttpClient.getInstance().getJson((RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/infoTypes")), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {

                if (statusCode != HttpStatus.SC_OK) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取信息板块---" + response.toString());
                SimpleJsonEntity<List<InfoTypesBean>> setUserDisease = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<InfoTypesBean>>>() {}.getType());

                if (!handleCommonRespCode(setUserDisease)) {
                    return;
                }
                callback.onSuccess(statusCode, headers, setUserDisease);
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorString) {
                callback.onFailure(statusCode, headers, throwable, errorString);
                Log.d(TAG, "onFailure:获取信息板块---" + statusCode);


            }
        });
    }


    /**
     * 退出登录
     *
     */

    public static void getPatientAppLogout(final HttpCallback<SimpleJsonEntity<String>> callback) {

        RequestParams params = new RequestParams();
        // Logout is a POST with no parameters, sent to the login host. This method does not touch
        // LoginInfoCache, so clearing local login state is left to the caller.
        HttpClient.getInstance().post((RemoteInterfaces.getLoginUrl("/v1/sec/login/logout")), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {

                if (statusCode != HttpStatus.SC_OK) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:退出登录---" + response.toString());
                // The data field is read as a String.
                SimpleJsonEntity<String> sendPetDietAttEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<String>>() {}.getType());

                if (!handleCommonRespCode(sendPetDietAttEntity)) {
                    return;
                }
                callback.onSuccess(statusCode, headers, sendPetDietAttEntity);
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorString) {
                callback.onFailure(statusCode, headers, throwable, errorString);
                Log.d(TAG, "onFailure:退出登录---" + statusCode);


            }
        });
    }


    /**
     * 获取肿瘤列表
     *
     */

    public static void getPatientAppGuideDiseases(final HttpCallback<SimpleJsonEntity<List<DiseasesListBean>>> callback) {

        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson((RemoteInterfaces.getLiansUrl("/v1/api/patientApp/guide/diseases")), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {

                if (statusCode != HttpStatus.SC_OK) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取肿瘤列表---" + response.toString());
                // Each element is parsed into DiseasesListBean.
                SimpleJsonEntity<List<DiseasesListBean>> guideDiseasesHomeEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<DiseasesListBean>>>() {}.getType());

                if (!handleCommonRespCode(guideDiseasesHomeEntity)) {
                    return;
                }
                callback.onSuccess(statusCode, headers, guideDiseasesHomeEntity);
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorString) {
                callback.onFailure(statusCode, headers, throwable, errorString);
                Log.d(TAG, "onFailure:获取肿瘤列表---" + statusCode);


            }
        });
    }
    /**
     * 发群组消息
     *
     */

    public static void getPatientAppGrouppatientSendGroupMsg(SendGroupMsgEntity sendGroupMsgEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {

        Gson gson = new Gson();
        String jsonString = gson.toJson(sendGroupMsgEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + jsonString);
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
            entity.setContentType("application/json");
            // The message entity is sent as a JSON body to the group-message endpoint.
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/sendGroupMsg"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    if (statusCode != HttpStatus.SC_OK) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String responseString= new String(responseBody);
                    Log.d(TAG, "onSuccess:发群组消息---" + responseString);
                    // Only the String data and the wrapper's code reach the caller.
                    SimpleJsonEntity<String> sendPetDietAttEntity = new Gson().fromJson(responseString, new TypeToken<SimpleJsonEntity<String>>() {}.getType());

                    if (!handleCommonRespCode(sendPetDietAttEntity)) {
                        return;
                    }
                    callback.onSuccess(statusCode, headers, sendPetDietAttEntity);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:发群组消息---" + StringUtil.getExceptionMsg(error));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }


    /**
     * 获取患友群消息
     *
     */

    public static void getPatientAppGuideGrouppatientFindGroupMsgList(Long id,final HttpCallback<SimpleJsonEntity<List<FindGroupMsgListBean>>> callback) {

        RequestParams params = new RequestParams();
        // The id is appended to the path, not sent as a parameter. Java string concatenation turns
        // a null id into the text "null" in the URL. For example, id 42 gives
        // ".../findGroupMsgList/42".
        HttpClient.getInstance().getJson((RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/findGroupMsgList/")+id), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {

                if (statusCode != HttpStatus.SC_OK) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取患友群消息---" + response.toString());
                SimpleJsonEntity<List<FindGroupMsgListBean>> guideDiseasesHomeEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<FindGroupMsgListBean>>>() {}.getType());

                if (!handleCommonRespCode(guideDiseasesHomeEntity)) {
                    return;
                }
                callback.onSuccess(statusCode, headers, guideDiseasesHomeEntity);
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorString) {
                callback.onFailure(statusCode, headers, throwable, errorString);
                Log.d(TAG, "onFailure:获取患友群消息---" + statusCode);


            }
        });
    }


    /**
     * 获取饮食指导列表
     *
     */

    public static void getPatientAppAuthorityDietList(int pageIndex,int pageSize,final HttpCallback<SimpleJsonEntity<DietListBean>> callback) {

        RequestParams params = new RequestParams();
        // Paging values are passed through unchanged as query parameters. Their base and limits
        // are set by the server.
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        HttpClient.getInstance().getJson((RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/diet/list")), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonData, int statusCode, Header[] headers, JSONObject response) {

                if (statusCode != HttpStatus.SC_OK) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取饮食指导列表---" + response.toString());
                // The data is a single DietListBean, not a list, because this endpoint returns a
                // paged wrapper object.
                SimpleJsonEntity<DietListBean> guideDietListHomeEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<DietListBean>>() {}.getType());

                if (!handleCommonRespCode(guideDietListHomeEntity)) {
                    return;
                }
                callback.onSuccess(statusCode, headers, guideDietListHomeEntity);
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorString) {
                callback.onFailure(statusCode, headers, throwable, errorString);
                Log.d(TAG, "onFailure:获取饮食指导列表---" + statusCode);


            }
        });
    }

}
