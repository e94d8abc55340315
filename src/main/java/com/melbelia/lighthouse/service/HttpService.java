package com.melbelia.lighthouse.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melbelia.lighthouse.BaseApplication;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.AddMkCouponCardBean;
import com.melbelia.lighthouse.entity.AddReadingEntity;
import com.melbelia.lighthouse.entity.AddUserFeedBackDOBean;
import com.melbelia.lighthouse.entity.AddressBean;
import com.melbelia.lighthouse.entity.AddressListBean;
import com.melbelia.lighthouse.entity.AllRecordsEntity;
import com.melbelia.lighthouse.entity.AllRecordsReadingEntity;
import com.melbelia.lighthouse.entity.AllRecordsReadingListEntity;
import com.melbelia.lighthouse.entity.AppendQuestionEntity;
import com.melbelia.lighthouse.entity.AppweixinEntity;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.AreasCostBean;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.AskMsgListBean;
import com.melbelia.lighthouse.entity.AtMesEntity;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.AuthoritativeQADetailBean;
import com.melbelia.lighthouse.entity.BankBean;
import com.melbelia.lighthouse.entity.CallBean;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.CheckCostBean;
import com.melbelia.lighthouse.entity.CheckCostDetailsBean;
import com.melbelia.lighthouse.entity.CheckCostInfoEntity;
import com.melbelia.lighthouse.entity.CheckCostPlanDetailsBean;
import com.melbelia.lighthouse.entity.CheckHospRecordBean;
import com.melbelia.lighthouse.entity.ClinicalTrialApplyEntity;
import com.melbelia.lighthouse.entity.ClinicalTrialDetailBean;
import com.melbelia.lighthouse.entity.ClinicalTrialListTopNBean;
import com.melbelia.lighthouse.entity.CodeLoginEntity;
import com.melbelia.lighthouse.entity.CollectClinicalEntity;
import com.melbelia.lighthouse.entity.CollectDrugsEntity;
import com.melbelia.lighthouse.entity.CollectExpertsEntity;
import com.melbelia.lighthouse.entity.CommentEntity;
import com.melbelia.lighthouse.entity.CommentMesEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.CommentsDetailEntity;
import com.melbelia.lighthouse.entity.CommentsEntity;
import com.melbelia.lighthouse.entity.ConfirmShopDrugBean;
import com.melbelia.lighthouse.entity.ConsultationSubmitInfoEntity;
import com.melbelia.lighthouse.entity.CoupBean;
import com.melbelia.lighthouse.entity.CouponListBean;
import com.melbelia.lighthouse.entity.CouponsEntity;
import com.melbelia.lighthouse.entity.CustomerServiceRecordsEntity;
import com.melbelia.lighthouse.entity.DataReadingBean;
import com.melbelia.lighthouse.entity.DietListBean;
import com.melbelia.lighthouse.entity.DietListSpecialBean;
import com.melbelia.lighthouse.entity.DiseasesBean;
import com.melbelia.lighthouse.entity.DiseasesListBean;
import com.melbelia.lighthouse.entity.ExamsBean;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.ExpertsListEntity;
import com.melbelia.lighthouse.entity.ExpertsListListAskBean;
import com.melbelia.lighthouse.entity.FindGroupMsgListBean;
import com.melbelia.lighthouse.entity.FollowUpApplyEntity;
import com.melbelia.lighthouse.entity.FunctionEvaluateEntity;
import com.melbelia.lighthouse.entity.FunctionEvaluateWenEntity;
import com.melbelia.lighthouse.entity.GetAskMsgBean;
import com.melbelia.lighthouse.entity.GroupEntity;
import com.melbelia.lighthouse.entity.GroupInfoBean;
import com.melbelia.lighthouse.entity.GroupsGetListBean;
import com.melbelia.lighthouse.entity.GuideDetailEntity;
import com.melbelia.lighthouse.entity.GuideDiseasesBean;
import com.melbelia.lighthouse.entity.GuidesEntity;
import com.melbelia.lighthouse.entity.HabitsEntity;
import com.melbelia.lighthouse.entity.HealthRecordsEntity;
import com.melbelia.lighthouse.entity.HospitalDepartmentEntity;
import com.melbelia.lighthouse.entity.HospitalInfoEntity;
import com.melbelia.lighthouse.entity.HospitalsEntity;
import com.melbelia.lighthouse.entity.HotTopicsEntity;
import com.melbelia.lighthouse.entity.InfoTypesBean;
import com.melbelia.lighthouse.entity.JoinGroupEntity;
import com.melbelia.lighthouse.entity.LikeMesEntity;
import com.melbelia.lighthouse.entity.ListBean;
import com.melbelia.lighthouse.entity.ListBeanX;
import com.melbelia.lighthouse.entity.LiveBean;
import com.melbelia.lighthouse.entity.LoginEntity;
import com.melbelia.lighthouse.entity.LoginPasswordEntity;
import com.melbelia.lighthouse.entity.MakeAskOrderEntity;
import com.melbelia.lighthouse.entity.MakeAskPayOrderEntity;
import com.melbelia.lighthouse.entity.MakeOrderEntity;
import com.melbelia.lighthouse.entity.MakeXuanOrderEntity;
import com.melbelia.lighthouse.entity.MallBean;
import com.melbelia.lighthouse.entity.MallCollectionBean;
import com.melbelia.lighthouse.entity.MallDetailBean;
import com.melbelia.lighthouse.entity.MedicineDetailBean;
import com.melbelia.lighthouse.entity.MedicineSpecPriceBean;
import com.melbelia.lighthouse.entity.MemberEntity;
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.entity.MessageGetListBean;
import com.melbelia.lighthouse.entity.MineInfoEntity;
import com.melbelia.lighthouse.entity.MkBean;
import com.melbelia.lighthouse.entity.MonitorRecordDetailEntity;
import com.melbelia.lighthouse.entity.MyBaseInfoEntity;
import com.melbelia.lighthouse.entity.MyCommentEntity;
import com.melbelia.lighthouse.entity.MyDoctorsBean;
import com.melbelia.lighthouse.entity.MyFollowsEntity;
import com.melbelia.lighthouse.entity.NewCheckHospRecordEntity;
import com.melbelia.lighthouse.entity.NewHealthyRecordEntity;
import com.melbelia.lighthouse.entity.NewPatientEntity;
import com.melbelia.lighthouse.entity.NoticeSettingsEntity;
import com.melbelia.lighthouse.entity.NumbersEntity;
import com.melbelia.lighthouse.entity.OneKeyEntity;
import com.melbelia.lighthouse.entity.OperationHistoryEntity;
import com.melbelia.lighthouse.entity.OrderBean;
import com.melbelia.lighthouse.entity.OrderDetailEntity;
import com.melbelia.lighthouse.entity.OrderMedicineBean;
import com.melbelia.lighthouse.entity.OrderMessagesEntity;
import com.melbelia.lighthouse.entity.OrderShopDrugBean;
import com.melbelia.lighthouse.entity.OrdersListEntity;
import com.melbelia.lighthouse.entity.PatientInfoEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.PayShopDrugBean;
import com.melbelia.lighthouse.entity.PayWalletBean;
import com.melbelia.lighthouse.entity.PostDetailBean;
import com.melbelia.lighthouse.entity.PostsDTOMainBean;
import com.melbelia.lighthouse.entity.PriceBean;
import com.melbelia.lighthouse.entity.PrivacySettingsEntity;
import com.melbelia.lighthouse.entity.QACollectionListEntity;
import com.melbelia.lighthouse.entity.QADetailBean;
import com.melbelia.lighthouse.entity.QAListNewEntity;
import com.melbelia.lighthouse.entity.ReadingEtdBean;
import com.melbelia.lighthouse.entity.RecommendInfoEntity;
import com.melbelia.lighthouse.entity.RecommendsEntity;
import com.melbelia.lighthouse.entity.RecommendsMainEntity;
import com.melbelia.lighthouse.entity.RemindEntity;
import com.melbelia.lighthouse.entity.ReportEntity;
import com.melbelia.lighthouse.entity.ResetPassWordCheckEntity;
import com.melbelia.lighthouse.entity.ResetPasswordEntity;
import com.melbelia.lighthouse.entity.SaveBaseInfoEntity;
import com.melbelia.lighthouse.entity.SaveFamilyHistoryEntity;
import com.melbelia.lighthouse.entity.SaveOperationHistoryEntity;
import com.melbelia.lighthouse.entity.SaveReceiptInfoBean;
import com.melbelia.lighthouse.entity.SchemeDetailsBean;
import com.melbelia.lighthouse.entity.ScorePostEntity;
import com.melbelia.lighthouse.entity.SearchResultAllBean;
import com.melbelia.lighthouse.entity.SearchResultAllNewBean;
import com.melbelia.lighthouse.entity.SearchResultAllNewBeanAll;
import com.melbelia.lighthouse.entity.SearchTopicsEntity;
import com.melbelia.lighthouse.entity.SendAskMsgEntity;
import com.melbelia.lighthouse.entity.SendGroupMsgEntity;
import com.melbelia.lighthouse.entity.SendNewReadingEntity;
import com.melbelia.lighthouse.entity.SendPostEntity;
import com.melbelia.lighthouse.entity.SenddraftpostEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SetUserDiseaseEntity;
import com.melbelia.lighthouse.entity.ShopCarBean;
import com.melbelia.lighthouse.entity.ShopCarListByUserIdBean;
import com.melbelia.lighthouse.entity.ShopDrugBean;
import com.melbelia.lighthouse.entity.SimpleJsonBEntity;
import com.melbelia.lighthouse.entity.SimpleJsonDEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonNumEntity;
import com.melbelia.lighthouse.entity.SimpleJsonStringEntity;
import com.melbelia.lighthouse.entity.SmsValidateEntity;
import com.melbelia.lighthouse.entity.SpecialTopicsBean;
import com.melbelia.lighthouse.entity.StageDiseasesBean;
import com.melbelia.lighthouse.entity.SubmitSpecialAppointmentEntity;
import com.melbelia.lighthouse.entity.SuggestDrugBean;
import com.melbelia.lighthouse.entity.SupplyInfoEntity;
import com.melbelia.lighthouse.entity.SystemMessagesEntity;
import com.melbelia.lighthouse.entity.TalkToCustomerServiceEntity;
import com.melbelia.lighthouse.entity.TopGroupUsersBean;
import com.melbelia.lighthouse.entity.TopicCatalogsEntity;
import com.melbelia.lighthouse.entity.TopicInfoEntity;
import com.melbelia.lighthouse.entity.TransPriceBean;
import com.melbelia.lighthouse.entity.TrialEntity;
import com.melbelia.lighthouse.entity.UpdateEntity;
import com.melbelia.lighthouse.entity.UploadEntity;
import com.melbelia.lighthouse.entity.UserDiseaseEntity;
import com.melbelia.lighthouse.entity.UserInfoEntity;
import com.melbelia.lighthouse.entity.VersionEntity;
import com.melbelia.lighthouse.extension.StickerToast;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Static wrappers for the patient app endpoints. Every successful response is parsed with Gson
 * into SimpleJsonEntity and filtered through handleCommonRespCode before the caller sees it, so
 * session-expiry handling happens in one place.
 */
public class HttpService {
    /**
     * Every log line in this class uses this tag. Because it is not final, reassigning it changes
     * the tag for all later calls.
     */
    private static String TAG = "abcd";


    /**
     * Time of the last 511 that was handled, used to ignore repeats within one second; 0 means
     * none seen yet.
     */
    private static long sLastTimeMillis;

    /**
     * True once the login screen has been opened because of a 511.
     */
    private static boolean isLoginMainActivity;

    /**
     * 处理常见响应码
     *
     * @param entity 返回对象的封装类
     * @return false：拦截， true:不拦截
     */
    private static boolean handleCommonRespCode(SimpleJsonEntity entity) {

        if (entity != null) {
            // Code 511 means the login is no longer valid: the local session is cleared, the login
            // screen is opened and the result is swallowed, so the caller's callback never fires
            // for this response.
            if (entity.getCode() == HttpStatusCode.TOKEN_TIMEOUT) {
                // The first 511 ever seen only records the time; it then falls through to the
                // logout handling below.
                if (sLastTimeMillis == 0) {
                    sLastTimeMillis = System.currentTimeMillis();
                } else {
                    // A second 511 within 1000 ms of the last handled one is dropped, so a burst
                    // of parallel requests that all fail at once opens the login screen only once.
                    // For example, replies at t=0 ms and t=400 ms: only the first one logs out.
                    if (System.currentTimeMillis() - sLastTimeMillis <= 1000) {
                        return false;
                    } else {
                        // Outside the 1000 ms window the timestamp moves forward, so the window is
                        // always measured from the most recently handled 511.
                        sLastTimeMillis = System.currentTimeMillis();
                    }
                }
                // Once the login screen has been launched, later 511s are swallowed until the
                // user logs in again and holds a new token.
                if (isLoginMainActivity && LoginInfoCache.getInstance().getToken().isEmpty()) {
                    return false;
                }
                Intent intent = new Intent(BaseApplication.getContext(), LoginMainActivity.class);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // CLEAR_TASK also drops the existing back stack so the user cannot go back into
                // screens that need a login.
                if (!(BaseApplication.getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Log.d(TAG, "handleCommonRespCode: ");
                }
                // The cached login is invalidated and the token emptied before the login screen
                // starts, so requests made from that screen do not carry the old token.
                LoginInfoCache.getInstance().setLoginInfoInvalid();
                LoginInfoCache.getInstance().setToken("");
                BaseApplication.getContext().startActivity(intent);
                ConfigDao.getInstance().setWachatNickName("");
                ConfigDao.getInstance().setOrderId("");
                ConfigDao.getInstance().setIsWachatLogin(true);
                StickerToast.makeText(BaseApplication.getContext(), "您的登录信息已失效，请重新登录", Toast.LENGTH_SHORT).show();
                // This is set only after the intent is started, so the flag is true for every 511
                // that arrives after this point.
                isLoginMainActivity = true;
                // Also signs out of the chat service, so that session ends with the app login.
                EMClient.getInstance().logout(true);
                return false;
            }
            // Any code other than 511 is passed through; business error codes are left for the
            // caller to check.
            return true;
        } else {
            // A null entity, for example from an empty body that Gson parses to null, is swallowed
            // here and the caller gets no onSuccess.
            return false;
        }

    }
    /**
     * 获取首页为你精选列表接口
     *
     */
    public static void getPatientAppHomeRecommends(int specialType,int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<RecommendsMainEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params.put("specialType",specialType);
        Log.d(TAG, "getPatientAppHomeRecommends: "+params);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/recommends");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                // Only HTTP 200 counts as success; any other status is reported to the caller as a
                // failure with a RuntimeException carrying the code.
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取为你精选列表接口---"+response.toString());
                Type type = new TypeToken<SimpleJsonEntity<RecommendsMainEntity>>() {}.getType();
                SimpleJsonEntity<RecommendsMainEntity> entity = new Gson().fromJson(response.toString(), type);
                // If the 511 handling takes over, the caller receives neither onSuccess nor
                // onFailure for this reply.
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                // The caller is notified first; the body is then parsed so that a 511 carried in a
                // failed response still triggers the logout. Gson throws if s is not valid JSON
                // for this type.
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取为你精选列表接口---"+s);
                Type type = new TypeToken<SimpleJsonEntity<RecommendsMainEntity>>() {}.getType();
                SimpleJsonEntity<RecommendsMainEntity> entity = new Gson().fromJson(s, type);
                // The return value is ignored because the caller has already had onFailure.
                handleCommonRespCode(entity);//返回码通用判断

            }
        });
 }
    /**
     * 获取最新版本信息接口
     *
     */
    public static void getPatientAppHomeVersion(String appName,int os,String appMarket, final HttpCallback<SimpleJsonEntity<VersionEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("appName",appName);
        // os is sent as an int code; its meaning is set by the server.
        params.put("os",os);
        params.put("appMarket",appMarket);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/version");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取最新版本信息---"+response.toString());
                Type type = new TypeToken<SimpleJsonEntity<VersionEntity>>() {}.getType();
                SimpleJsonEntity<VersionEntity> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取最新版本信息---"+statusCode);
            }
        });
    }
    /**
     * 获取关注列表接口
     *
     */
    public static void getPatientAppHomeFollowPosts(int pageIndex,int pageSize, final HttpCallback<SimpleJsonEntity<RecommendsEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);

        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/followPosts");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {

                // Unlike the other GET calls, this one does not check the HTTP status before
                // parsing.
                Log.d(TAG, "onSuccess:获取关注列表接口---"+response.toString());
                Type type = new TypeToken<SimpleJsonEntity<RecommendsEntity>>() {}.getType();
                SimpleJsonEntity<RecommendsEntity> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取关注列表接口---"+statusCode);
            }
        });
    }
    /**
     * 举报接口
     *
     */
    public static void getPatientAppHomeReport(ReportEntity entityReport, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The report is sent as a JSON body rather than form parameters, so the field names come
        // from ReportEntity's Gson serialization.
        String jsondd = new Gson().toJson(entityReport);

        try {
            // UTF-8 is always supported by the platform, so the catch below is only there to
            // satisfy the checked exception; if it ran, no callback would fire.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsondd.getBytes("UTF-8"));
            // The content type is set both on the entity and in the post call so the server sees
            // application/json.
            byteArrayEntity.setContentType("application/json");
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/complaint");
            HttpClient.getInstance().post(url, byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    if (i != HttpStatusCode.SUCCESS) {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                "HTTP error: " + i);
                        return;
                    }
                        // new String(bytes) decodes with the platform default charset; on Android
                        // that is UTF-8, which matches how request bodies are encoded here.
                        String s=new String(bytes);
                        Log.d(TAG, "onSuccess:获取关注列表接口---"+s);
                        Type type = new TypeToken<SimpleJsonEntity<String>>() {}.getType();
                        // Gson returns null for an empty body, which handleCommonRespCode then
                        // swallows.
                        SimpleJsonEntity<String> entity = new Gson().fromJson(s, type);
                        if (handleCommonRespCode(entity)) {//返回码通用判断
                            callback.onSuccess(i, headers, entity);
                        }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // For byte-level failures the message text is taken from the throwable, not
                    // from the response body, so a 511 inside a failed response is not handled
                    // here.
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:获取关注列表接口---"+StringUtil.getExceptionMsg(throwable));
                }
            });

        } catch (UnsupportedEncodingException e) {
            // Logged only; the callback is never called on this path.
            Log.e(TAG, e.getMessage(), e);
        }

    }
    /**
     * 联系客服接口
     *
     */
    public static void getPatientAppHomeTalkToCustomerService(TalkToCustomerServiceEntity entityService, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // Same JSON body flow as the report request, posted to the customer service endpoint.
        String jsondd = new Gson().toJson(entityService);

        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsondd.getBytes("UTF-8"));
            byteArrayEntity.setContentType("application/json");
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/talkToCustomerService");
            HttpClient.getInstance().post(url, byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    // Only HTTP 200 is treated as success.
                    if (i != HttpStatusCode.SUCCESS) {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                "HTTP error: " + i);
                        return;
                    }
                    String s=new String(bytes);
                    Log.d(TAG, "onSuccess:联系客服---"+s);
                    Type type = new TypeToken<SimpleJsonEntity<String>>() {}.getType();
                    SimpleJsonEntity<String> entity = new Gson().fromJson(s, type);
                    if (handleCommonRespCode(entity)) {//返回码通用判断
                        callback.onSuccess(i, headers, entity);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:联系客服---"+StringUtil.getExceptionMsg(throwable));
                }
            });

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }
    /**
     * 获取与客服记录接口
     *
     */
    public static void getPatientAppHomeCustomerServiceRecords(int pageIndex,int pageSize, final HttpCallback<SimpleJsonEntity<List<CustomerServiceRecordsEntity>>> callback) {
        // pageIndex and pageSize are passed through unchecked; the server defines the valid range
        // and whether paging starts at 0 or 1.
        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);

        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/customerServiceRecords");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取与客服记录---"+response.toString());
                // The TypeToken keeps the generic List element type at runtime; without it Gson
                // would build a list of maps instead of CustomerServiceRecordsEntity.
                Type type = new TypeToken<SimpleJsonEntity<List<CustomerServiceRecordsEntity>>>() {}.getType();
                SimpleJsonEntity<List<CustomerServiceRecordsEntity>> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取与客服记录---"+statusCode);
            }
        });
    }
    /**
     * 功能评价接口
     *
     */
    public static void getPatientAppHomeFunctionEvaluate(FunctionEvaluateEntity entityEvaluate, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The body is logged before sending, so evaluation content appears in debug logs.
        String jsondd = new Gson().toJson(entityEvaluate);
        Log.d(TAG, "getPatientAppHomeFunctionEvaluate: "+jsondd);

        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsondd.getBytes("UTF-8"));
            byteArrayEntity.setContentType("application/json");
            // Both evaluation methods post to the same addEvaluation endpoint; only the serialized
            // entity class differs.
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/addEvaluation");
            HttpClient.getInstance().post(url, byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i != HttpStatusCode.SUCCESS) {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                "HTTP error: " + i);
                        return;
                    }

                    String s=new String(bytes);
                    Log.d(TAG, "onSuccess:功能评价接口---"+s);
                    Type type = new TypeToken<SimpleJsonEntity<String>>() {}.getType();
                    SimpleJsonEntity<String> entity = new Gson().fromJson(s, type);
                    if (handleCommonRespCode(entity)) {//返回码通用判断
                        callback.onSuccess(i, headers, entity);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:功能评价接口---"+StringUtil.getExceptionMsg(throwable));
                }
            });

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }
    /**
     * 问诊功能评价接口
     *
     */
    public static void getPatientAppHomeFunctionEvaluateWEN(FunctionEvaluateWenEntity entityEvaluate, final HttpCallback<SimpleJsonEntity<String>> callback) {
        String jsondd = new Gson().toJson(entityEvaluate);
        Log.d(TAG, "getPatientAppHomeFunctionEvaluate: "+jsondd);

        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(jsondd.getBytes("UTF-8"));
            byteArrayEntity.setContentType("application/json");
            // Same endpoint as getPatientAppHomeFunctionEvaluate; the server tells the two kinds
            // apart by the body fields.
            String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/addEvaluation");
            HttpClient.getInstance().post(url, byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (i != HttpStatusCode.SUCCESS) {
                        callback.onFailure(i, headers, new RuntimeException("HTTP error: " + i),
                                "HTTP error: " + i);
                        return;
                    }

                    String s=new String(bytes);
                    Log.d(TAG, "onSuccess:问诊功能评价接口---"+s);
                    Type type = new TypeToken<SimpleJsonEntity<String>>() {}.getType();
                    SimpleJsonEntity<String> entity = new Gson().fromJson(s, type);
                    if (handleCommonRespCode(entity)) {//返回码通用判断
                        callback.onSuccess(i, headers, entity);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    callback.onFailure(i, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:问诊功能评价接口---"+StringUtil.getExceptionMsg(throwable));
                }
            });

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }
    /**
     * 获取帖子列表
     *
     */
    public static void getPatientAppCommunityPosts(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<RecommendsEntity>> callback) {
        // Same paging parameters as the home lists, sent as a GET query.
        RequestParams params = new RequestParams();
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        Log.d(TAG, "getPatientAppCommunityPosts: "+params);
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/posts");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取帖子列表---"+response.toString());
                Type type = new TypeToken<SimpleJsonEntity<RecommendsEntity>>() {}.getType();
                SimpleJsonEntity<RecommendsEntity> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取帖子列表---"+statusCode);
            }
        });
    }

    /**
     * 获取话题目录列表
     *
     */
    public static void getPatientAppCommunityTopicCatalogs(final HttpCallback<SimpleJsonEntity<List<TopicCatalogsEntity>>> callback) {
        // No parameters are needed; an empty RequestParams is still passed because getJson takes
        // one.
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/topicCatalogs");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取话题目录列表---" + response.toString());
                // The anonymous subclass captures List<TopicCatalogsEntity> so Gson can build
                // typed elements.
                Type type = new TypeToken<SimpleJsonEntity<List<TopicCatalogsEntity>>>() {
                }.getType();
                SimpleJsonEntity<List<TopicCatalogsEntity>> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取话题目录列表---" + statusCode);
            }
        });
    }

    /**
     * 获取热议话题列表
     *
     */
    public static void getPatientAppCommunityHotTopics(final HttpCallback<SimpleJsonEntity<List<HotTopicsEntity>>> callback) {

        // Empty parameters, as with the topic catalogs request.
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/hotTopics");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String statr, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取热议话题列表---" + response.toString());
                // Same TypeToken pattern as above; changing the element type here changes what the
                // caller's callback receives.
                Type type = new TypeToken<SimpleJsonEntity<List<HotTopicsEntity>>>() {
                }.getType();
                SimpleJsonEntity<List<HotTopicsEntity>> entity = new Gson().fromJson(response.toString(), type);
                if (handleCommonRespCode(entity)) {//返回码通用判断
                    callback.onSuccess(statusCode, headers, entity);
                }
            }

            @Override
            public void onFailure(String stat, int statusCode, Header[] headers, Throwable throwable, String s) {
                callback.onFailure(statusCode, headers, throwable, s);
                Log.d(TAG, "onFailure:获取热议话题列表---" + statusCode);
            }
        });
    }

	/**
	 * Searches community topics by keyword. The result reaches the callback as a list of
	 * SearchTopicsEntity wrapped in SimpleJsonEntity.
	 */
	public static void getPatientAppCommunitySearchTopics(final String keyword,final HttpCallback<SimpleJsonEntity<List<SearchTopicsEntity>>> callback) {
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/searchTopics"),
                params,new JsonResponseCallback() {
			@Override
			public void onSuccess(String responseString, int statusCode, Header[] headers,
									   JSONObject responseObject) {
				// A response can reach onSuccess with a status other than 200. That status is
				// turned into an onFailure call with a synthetic RuntimeException, so callers see
				// every non-200 response as a failure and never as a parsed entity.
				if (statusCode != HttpStatus.SC_OK) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:搜索话题---" + responseObject.toString());
				// The anonymous TypeToken subclass keeps the full generic type
				// SimpleJsonEntity<List<SearchTopicsEntity>> at runtime. Without it, Gson would
				// fill the data field with untyped maps instead of SearchTopicsEntity objects.
				Type type = new TypeToken<SimpleJsonEntity<List<SearchTopicsEntity>>>() {
				}.getType();
				// The JSONObject is serialized back to a string and then parsed again by Gson. A
				// fresh Gson instance is made per response, so there is no shared state between
				// concurrent requests.
				SimpleJsonEntity<List<SearchTopicsEntity>> simpleJsonEntity = new Gson().fromJson(
						responseObject.toString(), type);
				// The caller's callback fires only when handleCommonRespCode returns true. When it
				// returns false, neither onSuccess nor onFailure reaches the caller from this
				// path, so callers cannot rely on exactly one callback per request.
				if (handleCommonRespCode(simpleJsonEntity)) {
					callback.onSuccess(statusCode, headers, simpleJsonEntity);
				}
			}

			@Override
			public void onFailure(String responseString, int statusCode,
										Header[] headers, Throwable throwable,
										String diagnosticInfo) {
				// Transport failures are forwarded unchanged, with the status code, headers,
				// throwable and diagnostic text the JSON callback supplied.
				callback.onFailure(statusCode, headers, throwable, diagnosticInfo);
				Log.d(TAG, "onFailure:搜索话题---" + statusCode);
			}

		});
	}

//	获取话题详情
	public static void getPatientAppCommunityTopicInfo(final String topicTitle, final HttpCallback<SimpleJsonEntity<TopicInfoEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("topicTitle", topicTitle);
		Log.d(TAG, "getPatientAppCommunityTopicInfo: "+topicTitle);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/topicInfo"),
				params,new JsonResponseCallback() {
					@Override
					public void onSuccess(String responseString, int statusCode, Header[] headers,JSONObject responseObject) {
						if (statusCode != HttpStatus.SC_OK) {
							callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							return;
						}
						Log.d(TAG, "onSuccess:获取话题详情---" + responseObject.toString());
						Type type = new TypeToken<SimpleJsonEntity<TopicInfoEntity>>() {
						}.getType();
						SimpleJsonEntity<TopicInfoEntity> simpleJsonEntity = new Gson()
								.fromJson(responseObject.toString(), type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(String responseString,int statusCode, 
											Header[] headers, Throwable throwable,String diagnosticInfo) {
						callback.onFailure(statusCode, headers, throwable, diagnosticInfo);
						Log.d(TAG, "onFailure:获取话题详情---" + statusCode);
					}

				});
	}

//	获取话题下的帖子列表
	public static void getPatientAppCommunityPostsByTopic(int pageIndex, int pageSize, final String topicTitle, int tab, final HttpCallback<SimpleJsonEntity<RecommendsEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("topicTitle", topicTitle);
		params.put("tab", tab);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/postsByTopic"),
				params,new JsonResponseCallback() {
					@Override
					public void onSuccess(String responseString, int statusCode, Header[] headers,JSONObject responseObject) {
						if (statusCode != HttpStatus.SC_OK) {
							callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							return;
						}
						Log.d(TAG, "onSuccess:获取话题下的帖子列表---" + responseObject.toString());
						Type type = new TypeToken<SimpleJsonEntity<RecommendsEntity>>() {
						}.getType();
						SimpleJsonEntity<RecommendsEntity> simpleJsonEntity = new Gson().fromJson(
								responseObject.toString(), type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(String responseString,int statusCode,
											Header[] headers, Throwable throwable,String diagnosticInfo) {
						callback.onFailure(statusCode, headers, throwable, diagnosticInfo);
						Log.d(TAG, "onFailure:获取话题下的帖子列表---" + statusCode);
					}

				});
	}

//    获取帖子文章详情
	public static void getPatientAppCommunityArticleDetail(int id, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/articleDetail"),
				params,new JsonResponseCallback() {
					@Override
					public void onSuccess(String responseString, int statusCode, Header[] headers,JSONObject responseObject) {
						if (statusCode != HttpStatus.SC_OK) {
							callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							return;
						}
						Log.d(TAG, "onSuccess:获取帖子文章详情---" + responseObject.toString());
						Type type = new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {
						}.getType();
						SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson()
								.fromJson(responseObject.toString(), type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(String responseString,int statusCode, 
											Header[] headers, Throwable throwable,String diagnosticInfo) {
						callback.onFailure(statusCode, headers, throwable, diagnosticInfo);
						Log.d(TAG, "onFailure:获取帖子文章详情---" + statusCode);
					}

				});
	}

//    	获取帖子评论列表
	public static void getPatientAppCommunityComments(Long id,int orderBy,int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<CommentsEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("id", id);
		params.put("orderBy", orderBy);
		Log.d(TAG, "getPatientAppCommunityComments: "+params);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/comments"),
				params,new JsonResponseCallback() {
					@Override
					public void onSuccess(String responseString, int statusCode, Header[] headers,JSONObject responseObject) {
						if (statusCode != HttpStatus.SC_OK) {
							callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							return;
						}
						Log.d(TAG, "onSuccess:获取帖子评论列表---" + responseObject.toString());
						Type type = new TypeToken<SimpleJsonEntity<CommentsEntity>>() {
						}.getType();
						SimpleJsonEntity<CommentsEntity> simpleJsonEntity = new Gson().fromJson(
								responseObject.toString(), type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(String responseString,int statusCode, 
											Header[] headers, Throwable throwable,String diagnosticInfo) {
						callback.onFailure(statusCode, headers, throwable, diagnosticInfo);
						Log.d(TAG, "onFailure:获取帖子评论列表---" + statusCode);
					}

				});
	}

	//    	获取帖子评论详情列表
	public static void getPatientAppCommunityCommentsDetail(Long id,Long commentId,int orderBy,int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<CommentsDetailEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("id", id);
		params.put("commentId", commentId);
		params.put("orderBy", orderBy);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/replys"),
				params,new JsonResponseCallback() {
					@Override
					public void onSuccess(String responseString, int statusCode, Header[] headers,JSONObject responseObject) {
						if (statusCode != HttpStatus.SC_OK) {
							callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							return;
						}
						Log.d(TAG, "onSuccess:获取帖子评论详情列表---" + responseObject.toString());
						Type type = new TypeToken<SimpleJsonEntity<CommentsDetailEntity>>() {
						}.getType();
						SimpleJsonEntity<CommentsDetailEntity> simpleJsonEntity = new Gson().fromJson(
								responseObject.toString(), type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(String responseString,int statusCode, 
											Header[] headers, Throwable throwable,String diagnosticInfo) {
						callback.onFailure(statusCode, headers, throwable, diagnosticInfo);
						Log.d(TAG, "onFailure:获取帖子评论详情列表---" + statusCode);
					}

				});
	}

	// 关注或取消关注用户
	public static void getPatientAppCommunityFollowUser(Long id,int operationType, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("operationType", operationType);
		// The user id is appended straight to the path after the trailing slash, not sent as a
		// query parameter. With id 42 the path ends in followUser/42, and a null id becomes the
		// text "null" in the path. Only operationType travels as a parameter.
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/followUser/")+id,
				params,new JsonResponseCallback() {
					@Override
					public void onSuccess(String responseString, int statusCode, Header[] headers,JSONObject responseObject) {
						if (statusCode != HttpStatus.SC_OK) {
							callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							return;
						}
						Log.d(TAG, "onSuccess:关注或取消关注用户---" + responseObject.toString());
						Type type = new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {
						}.getType();
						SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson()
								.fromJson(responseObject.toString(), type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(String responseString,int statusCode, 
											Header[] headers, Throwable throwable,String diagnosticInfo) {
						callback.onFailure(statusCode, headers, throwable, diagnosticInfo);
						Log.d(TAG, "onFailure:关注或取消关注用户---" + statusCode);
					}

				});
	}
	
	/**
	 * Unlike the GET methods, the three DELETE methods never check for HTTP 200 before parsing, so
	 * every success status reaches the Gson parse. The body is decoded with the platform default
	 * charset, not an explicit UTF-8.
	 */
	public static void getPatientAppCommunityUninterested(Long id,
			final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
		RequestParams params = new RequestParams();
		// An empty RequestParams is passed because the id is already in the path. The DELETE
		// carries no other parameters.
		HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/uninterested/")+id,params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						Log.d(TAG, "onSuccess:对帖子不感兴趣---" + response);
                        Type type = new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>(){}.getType();
						SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson().fromJson(response, type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// The diagnostic message given to the caller is built from the exception
						// text by StringUtil.getExceptionMsg. The raw responseBody is not passed
						// on.
						callback.onFailure(statusCode, headers, error,
								StringUtil.getExceptionMsg(error));
						Log.d(TAG, "onFailure:对帖子不感兴趣---" + StringUtil.getExceptionMsg(error));
					}
					
				});
	}

	public static void getPatientAppCommunityBlockUser(Long id,
			final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
		RequestParams params = new RequestParams();
		// The id is appended to the blockUser path. A null id becomes "null" in the URL.
		HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/blockUser/")+id,params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						Log.d(TAG, "onSuccess:拉黑用户---" + response);
                        Type type = new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>(){}.getType();
						SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson().fromJson(response, type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						callback.onFailure(statusCode, headers, error,
								StringUtil.getExceptionMsg(error));
						Log.d(TAG, "onFailure:拉黑用户---" + StringUtil.getExceptionMsg(error));
					}
					
				});
	}

	public static void getPatientAppCommunityPost(Long id,final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
		RequestParams params = new RequestParams();
		// This DELETE targets the post resource by id in the path. Its result is parsed as
		// ArticleDetailEntity, like the other community actions here.
		HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/post/")+id,params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String response = new String(responseBody);
						Log.d(TAG, "onSuccess:删除帖子---" + response);
                        Type type = new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {}.getType();
						SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson().fromJson(response, type);
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						callback.onFailure(statusCode, headers, error,
								StringUtil.getExceptionMsg(error));
						Log.d(TAG, "onFailure:删除帖子---" + StringUtil.getExceptionMsg(error));
					}
					
				});
	}

//    设置帖子为私密或公开
	public static void getPatientAppCommunitySetAccess(final SetAccessEntity setAccessEntity,
														final HttpCallback<SimpleJsonEntity<String>>callback) {
		String json = new Gson().toJson(setAccessEntity);
		ByteArrayEntity byteArrayEntity = null;
		// UTF-8 is a charset every Java runtime must support, so this catch branch is not expected
		// to run. If it did, the request would not be sent and the callback would get neither
		// onSuccess nor onFailure.
		try {
			// The body is the Gson JSON of setAccessEntity, encoded as UTF-8 bytes. The content
			// type is set on the entity and also passed to post, so both carry application/json.
			byteArrayEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
			byteArrayEntity.setContentType("application/json");
			// The call is asynchronous, so the method returns before any callback runs.
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/setAccess"),
					byteArrayEntity,"application/json",new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							if (statusCode != HttpStatus.SC_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
								return;
							}
							String response = new String(responseBody);
							Log.d(TAG, "onSuccess:设置贴子私密或公开---" + response);
							Type type = new TypeToken<SimpleJsonEntity<String>>() {
							}.getType();
							SimpleJsonEntity<String> simpleJsonEntity = new Gson().fromJson(
									response, type);
							if (handleCommonRespCode(simpleJsonEntity)) {
								callback.onSuccess(statusCode, headers, simpleJsonEntity);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							callback.onFailure(statusCode, headers, error,
									StringUtil.getExceptionMsg(error));
							Log.d(TAG, "onFailure:设置贴子私密或公开---" + StringUtil.getExceptionMsg(error));
						}
						
					});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		
	}

	//    点赞或取消点赞帖子
	public static void getPatientAppCommunityLikePost(final SetAccessEntity setAccessEntity,
													   final HttpCallback<SimpleJsonEntity<String>>callback) {
		// Liking a post reuses SetAccessEntity as its request body, so the JSON sent has the same
		// field names as the setAccess request.
		String json = new Gson().toJson(setAccessEntity);
		Log.d(TAG, "getPatientAppCommunityLikePost: "+json);
		ByteArrayEntity byteArrayEntity = null;
		try {
			byteArrayEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
			byteArrayEntity.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/likePost"),
					byteArrayEntity,"application/json",new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							if (statusCode != HttpStatus.SC_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
								return;
							}
							String response = new String(responseBody);
							Log.d(TAG, "onSuccess:点赞或取消点赞帖子---" + response);
							Type type = new TypeToken<SimpleJsonEntity<String>>() {
							}.getType();
							SimpleJsonEntity<String> simpleJsonEntity = new Gson().fromJson(
									response, type);
							if (handleCommonRespCode(simpleJsonEntity)) {
								callback.onSuccess(statusCode, headers, simpleJsonEntity);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							callback.onFailure(statusCode, headers, error,
									StringUtil.getExceptionMsg(error));
							Log.d(TAG, "onFailure:点赞或取消点赞帖子---" + StringUtil.getExceptionMsg(error));
						}

					});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}

	}

//    点赞或取消点赞评论

	public static void getPatientAppCommunityLikeComment(final SetAccessEntity setAccessEntity,
													  final HttpCallback<SimpleJsonEntity<String>>callback) {
		// Liking a comment also reuses SetAccessEntity. The debug log below keeps the likePost
		// label even though this method posts to like/comment.
		String json = new Gson().toJson(setAccessEntity);
		Log.d(TAG, "getPatientAppCommunityLikePost: "+json);
		ByteArrayEntity byteArrayEntity = null;
		try {
			byteArrayEntity = new ByteArrayEntity(json.getBytes("UTF-8"));
			byteArrayEntity.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/like/comment"),
					byteArrayEntity,"application/json",new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							if (statusCode != HttpStatus.SC_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
								return;
							}
							String response = new String(responseBody);
							Log.d(TAG, "onSuccess:点赞或取消点赞评论---" + response);
							Type type = new TypeToken<SimpleJsonEntity<String>>() {
							}.getType();
							SimpleJsonEntity<String> simpleJsonEntity = new Gson().fromJson(
									response, type);
							if (handleCommonRespCode(simpleJsonEntity)) {
								callback.onSuccess(statusCode, headers, simpleJsonEntity);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							callback.onFailure(statusCode, headers, error,
									StringUtil.getExceptionMsg(error));
							Log.d(TAG, "onFailure:点赞或取消点赞评论---" + StringUtil.getExceptionMsg(error));
						}

					});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}

	}

    /**
     * 用于基于{@link com.melbelia.lighthouse.service.RemoteInterfaces} 的远程接口调用
     */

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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    String json = new String(responseBody);
                    Log.d(TAG, "onSuccess:评论帖子---" + json);
                    SimpleJsonEntity<String> entity = new Gson().fromJson(json, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());
                    // Unlike the other methods, this one skips handleCommonRespCode, so the
                    // callback receives the parsed entity whatever response code it carries. An
                    // empty body parses to null and is dropped here, as handleCommonRespCode
                    // drops it for the others.
                    if (entity == null) {
                        return;
                    }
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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

	/**
	 * All requests here are asynchronous. Each method returns at once, and results reach the caller
	 * only through the HttpCallback passed in.
	 */

	/**
	 * 功能评价
	 *
	 */
	public static void getPatientAppFunctionEvaluate(ScorePostEntity scorePostEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
		// A new Gson is created per call; no serializer state is shared between requests.
		Gson gson = new Gson();
		String jsonBody = gson.toJson(scorePostEntity);
		// The log label differs from this method's name; it is only text in the debug log.
		Log.d(TAG, "getPatientAppAuthorityScore: "+jsonBody);
		try {
			// The body is encoded as UTF-8 bytes so non-ASCII text in the posted entity keeps its
			// characters. The content type is set both on the entity and in the post call.
			ByteArrayEntity entity = new ByteArrayEntity(jsonBody.getBytes("UTF-8"));
			entity.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/function/evaluate"), entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					// The handler's success path can carry any 2xx status. Only exactly 200 is
					// treated as success; a 201 or 204, for example, goes to callback.onFailure
					// with a RuntimeException built here instead of a transport error.
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					// The reply bytes are turned into a String with the platform default charset
					// before Gson parses them.
					String responseString = new String(bytes);
					Log.d(TAG, "onSuccess:功能评价接口---"+responseString);
					Gson gson = new Gson();
					SimpleJsonEntity<String> respEntity = gson.fromJson(
							responseString,
							new TypeToken<SimpleJsonEntity<String>>() {}.getType());
					// onSuccess on the caller's callback runs only when handleCommonRespCode
					// returns true. Otherwise this handler delivers neither success nor failure,
					// so callers must not wait on one or the other being guaranteed.
					if (handleCommonRespCode(respEntity)) {
						callback.onSuccess(statusCode, headers, respEntity);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
					// Transport or server failure. The message handed to the callback is taken
					// from the throwable, not from the response bytes, which are ignored here.
					callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
					Log.d(TAG, "onFailure:功能评价接口---"+StringUtil.getExceptionMsg(throwable));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 看病指引评分
	 *
	 */
	public static void getPatientAppGuideScore(ScorePostEntity scorePostEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
		Gson gson = new Gson();
		String jsonBody = gson.toJson(scorePostEntity);
		// The log label here is the same text as in the evaluation method.
		Log.d(TAG, "getPatientAppAuthorityScore: "+jsonBody);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(jsonBody.getBytes("UTF-8"));
			entity.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/guide/score"), entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					String responseString = new String(bytes);
					Log.d(TAG, "onSuccess:评分---"+responseString);
					Gson gson = new Gson();
					SimpleJsonEntity<String> respEntity = gson.fromJson(
							responseString,
							new TypeToken<SimpleJsonEntity<String>>() {}.getType());
					if (handleCommonRespCode(respEntity)) {
						callback.onSuccess(statusCode, headers, respEntity);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
					callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
					Log.d(TAG, "onFailure:评分---"+StringUtil.getExceptionMsg(throwable));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	/**
	 *
	 * 根据文章编号获取文章详情
	 */
	public static void getPatientAppAuthorityArticleDetail(int id, final HttpCallback<SimpleJsonEntity<AuthoritativeQADetailBean>> callback) {
		RequestParams params = new RequestParams();
		// The id is appended to the URL after getLiansUrl has resolved the path, so it forms the
		// last path segment. For example, id 15 requests ".../articleDetail/15". The RequestParams
		// are empty.
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/articleDetail/") + id, params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				// Same exact-200 rule as the POST methods; other statuses reaching this success
				// path are reported as failures.
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取文章详情---"+response.toString());
				Gson gson = new Gson();
				// The JSONObject is serialised back to text and parsed again by Gson, because the
				// typed wrapper needs a TypeToken for its generic payload.
				SimpleJsonEntity<AuthoritativeQADetailBean> respEntity = gson.fromJson(
						response.toString(),
						new TypeToken<SimpleJsonEntity<AuthoritativeQADetailBean>>() {}.getType());
				if (handleCommonRespCode(respEntity)) {
					callback.onSuccess(statusCode, headers, respEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponseBody) {
				// Here the message passed on is the raw error body the response callback supplies,
				// unlike the POST methods, which pass the throwable's message.
				callback.onFailure(statusCode, headers, throwable, errorResponseBody);
				Log.d(TAG, "onFailure:获取文章详情---"+statusCode);
			}
		});
	}

	/**
	 *
	 * 查询问答相关推荐
	 */
	public static void getPatientAppAuthorityRecommendQAs(int id, final HttpCallback<SimpleJsonEntity<List<AuthoritativeAQDetaiLlistEntity>>> callback) {
		RequestParams params = new RequestParams();
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/recommendQAs/") + id, params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:问答相关推荐---"+response.toString());
				Gson gson = new Gson();
				SimpleJsonEntity<List<AuthoritativeAQDetaiLlistEntity>> respEntity = gson.fromJson(
						response.toString(),
						new TypeToken<SimpleJsonEntity<List<AuthoritativeAQDetaiLlistEntity>>>() {}.getType());
				if (handleCommonRespCode(respEntity)) {
					callback.onSuccess(statusCode, headers, respEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponseBody) {
				callback.onFailure(statusCode, headers, throwable, errorResponseBody);
				Log.d(TAG, "onFailure:问答相关推荐---"+statusCode);
			}
		});
	}
	/**
	 *
	 * 查询文章相关推荐
	 */
	public static void getPatientAppAuthorityRecommendArticles(int id, final HttpCallback<SimpleJsonEntity<List<AuthoritativeAQDetaiLlistEntity>>> callback) {
		RequestParams params = new RequestParams();
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/recommendArticles/") + id, params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:文章相关推荐---"+response.toString());
				Gson gson = new Gson();
				SimpleJsonEntity<List<AuthoritativeAQDetaiLlistEntity>> respEntity = gson.fromJson(
						response.toString(),
						new TypeToken<SimpleJsonEntity<List<AuthoritativeAQDetaiLlistEntity>>>() {}.getType());
				if (handleCommonRespCode(respEntity)) {
					callback.onSuccess(statusCode, headers, respEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponseBody) {
				callback.onFailure(statusCode, headers, throwable, errorResponseBody);
				Log.d(TAG, "onFailure:文章相关推荐---"+statusCode);
			}
		});
	}

	/**
	 *
	 *  文章相关推荐/问答相关推荐
	 */
	public static void getPatientAppAuthorityRecommendInfo(Integer infoId, Integer diseaseId, final HttpCallback<SimpleJsonEntity<List<RecommendInfoEntity>>> callback) {
		RequestParams params = new RequestParams();
			params.put("infoId", infoId);
			params.put("diseaseId", diseaseId);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/recommendInfo/"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:文章/问答相关推荐---"+response.toString());
				Gson gson = new Gson();
				SimpleJsonEntity<List<RecommendInfoEntity>> respEntity = gson.fromJson(
						response.toString(),
						new TypeToken<SimpleJsonEntity<List<RecommendInfoEntity>>>() {}.getType());
				if (handleCommonRespCode(respEntity)) {
					callback.onSuccess(statusCode, headers, respEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponseBody) {
				callback.onFailure(statusCode, headers, throwable, errorResponseBody);
				Log.d(TAG, "onFailure:文章/问答相关推荐---"+statusCode);
			}
		});
	}

	/**
	 *
	 * 查询权威问答分页
	 */
	public static void getPatientAppFindInfoItem(String name,Integer page,Integer size, final HttpCallback<SimpleJsonEntity<CheckCostInfoEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("page", page);
		params.put("size", size);
		// Unlike the other calls in this class, this one resolves its URL with getImgUrl, so it
		// goes to the host that method selects rather than the one from getLiansUrl.
		HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/findInfoItem"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:查询权威问答分页---"+response.toString());
				Gson gson = new Gson();
				SimpleJsonEntity<CheckCostInfoEntity> respEntity = gson.fromJson(
						response.toString(),
						new TypeToken<SimpleJsonEntity<CheckCostInfoEntity>>() {}.getType());
				if (handleCommonRespCode(respEntity)) {
					callback.onSuccess(statusCode, headers, respEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponseBody) {
				callback.onFailure(statusCode, headers, throwable, errorResponseBody);
				Log.d(TAG, "onFailure:查询权威问答分页---"+statusCode);
			}
		});
	}

	/**
	 *
	 * 问答评论
	 */
	public static void getPatientAppCommunityCommentQA(CommentPostEntity commentPostEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
		Gson gson = new Gson();
		// Unlike the scoring and guide-comment methods, the outgoing body is not logged here.
		String jsonBody = gson.toJson(commentPostEntity);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(jsonBody.getBytes("UTF-8"));
			entity.setContentType("application/json");

			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/commentQA"), entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					String responseString = new String(bytes);
					Log.d(TAG, "onSuccess:评论问答---"+responseString);
					Gson gson = new Gson();
					SimpleJsonEntity<String> respEntity = gson.fromJson(
							responseString,
							new TypeToken<SimpleJsonEntity<String>>() {}.getType());
					if (handleCommonRespCode(respEntity)) {
						callback.onSuccess(statusCode, headers, respEntity);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
					callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
					Log.d(TAG, "onFailure:评论问答---"+StringUtil.getExceptionMsg(throwable));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 *
	 * 文章评论
	 */
	public static void getPatientAppCommunityCommentArticle(CommentPostEntity commentPostEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
		Gson gson = new Gson();
		String jsonBody = gson.toJson(commentPostEntity);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(jsonBody.getBytes("UTF-8"));
			entity.setContentType("application/json");

			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/commentArticle"), entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					String responseString = new String(bytes);
					Log.d(TAG, "onSuccess:评论文章---"+responseString);
					Gson gson = new Gson();
					SimpleJsonEntity<String> respEntity = gson.fromJson(
							responseString,
							new TypeToken<SimpleJsonEntity<String>>() {}.getType());
					if (handleCommonRespCode(respEntity)) {
						callback.onSuccess(statusCode, headers, respEntity);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
					callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
					Log.d(TAG, "onFailure:评论文章---"+StringUtil.getExceptionMsg(throwable));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 *
	 * 评论
	 */
	public static void getPatientAppCommunityComment(CommentEntity commentEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
		Gson gson = new Gson();
		String jsonBody = gson.toJson(commentEntity);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(jsonBody.getBytes("UTF-8"));
			entity.setContentType("application/json");

			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/comment"), entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					String responseString = new String(bytes);
					Log.d(TAG, "onSuccess:评论文章/问答---"+responseString);
					Gson gson = new Gson();
					SimpleJsonEntity<String> respEntity = gson.fromJson(
							responseString,
							new TypeToken<SimpleJsonEntity<String>>() {}.getType());
					if (handleCommonRespCode(respEntity)) {
						callback.onSuccess(statusCode, headers, respEntity);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
					callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
					Log.d(TAG, "onFailure:评论文章/问答---"+StringUtil.getExceptionMsg(throwable));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}


	/**
	 * 看病指引评论
	 *
	 */
	public static void getPatientAppGuideComment(CommentEntity commentEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
		Gson gson = new Gson();
		String jsonBody = gson.toJson(commentEntity);
		Log.d(TAG, "getPatientAppGuideComment: "+jsonBody);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(jsonBody.getBytes("UTF-8"));
			entity.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/guide/comment"), entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					String responseString = new String(bytes);
					Log.d(TAG, "onSuccess:看病指引评论---"+responseString);
					Gson gson = new Gson();
					SimpleJsonEntity<String> respEntity = gson.fromJson(
							responseString,
							new TypeToken<SimpleJsonEntity<String>>() {}.getType());
					if (handleCommonRespCode(respEntity)) {
						callback.onSuccess(statusCode, headers, respEntity);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
					callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
					Log.d(TAG, "onFailure:看病指引评论---"+StringUtil.getExceptionMsg(throwable));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	/**
	 *
	 * 点赞或取消点赞问答
	 * @param id ：问题Id
	 * @param isLike：true 点赞 false 取消点赞
	 */
	public static void getPatientAppAuthorityLikeQA(Long id,Boolean isLike, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
		RequestParams params = new RequestParams();
		// isLike is a Boolean and is added to the params as given.
		params.put("isLike", isLike);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/likeQA/") + id, params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:点赞或取消点赞问答---"+response.toString());
				Gson gson = new Gson();
				SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> respEntity = gson.fromJson(
						response.toString(),
						new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {}.getType());
				if (handleCommonRespCode(respEntity)) {
					callback.onSuccess(statusCode, headers, respEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponseBody) {
				callback.onFailure(statusCode, headers, throwable, errorResponseBody);
				Log.d(TAG, "onFailure:点赞或取消点赞问答---"+statusCode);
			}
		});
	}
	/**
	 *
	 * 点赞或取消点赞文章
	 * @param id ：文章Id
	 * @param isLike：true 点赞 false 取消点赞
	 */
	public static void getPatientAppAuthorityLikeArticle(Long id,Boolean isLike, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("isLike", isLike);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/likeArticle/") + id, params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:点赞或取消点赞文章---"+response.toString());
				Gson gson = new Gson();
				SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> respEntity = gson.fromJson(
						response.toString(),
						new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {}.getType());
				if (handleCommonRespCode(respEntity)) {
					callback.onSuccess(statusCode, headers, respEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponseBody) {
				callback.onFailure(statusCode, headers, throwable, errorResponseBody);
				Log.d(TAG, "onFailure:点赞或取消点赞文章---"+statusCode);
			}
		});
	}

    /**
     * Wraps the patient-app endpoints. Every method sends a GET to a base URL from
     * RemoteInterfaces.getLiansUrl, with any id appended directly to the path. The response is parsed
     * with Gson into a SimpleJsonEntity of the expected type and reported through the caller's
     * HttpCallback.
     */


    /**
     * 收藏或取消收藏权威问答
     * @param isCollect   是否收藏
     */
    public static void getPatientAppAuthorityColletQA(int id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // The parameter key here is spelled "isCollet", as is the path segment "colletQA". The
        // request must match these names exactly, so they differ on purpose from "isCollect" used
        // elsewhere.
        RequestParams params = new RequestParams();
        params.put("isCollet", isCollect);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/authority/colletQA/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        // A success callback can still carry a non-200 status. That case is sent
                        // to the caller's onFailure with a RuntimeException built from the code,
                        // so callers see one failure path for both kinds of error.
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏权威问答---"+response.toString());
                            // A new Gson is built on every response. The TypeToken subclass keeps
                            // the generic argument, which the class literal alone would lose, so
                            // the nested entity is read as AuthoritativeAQDetaiLlistEntity rather
                            // than as a map.
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            // The caller's onSuccess runs only when handleCommonRespCode returns
                            // true. When it returns false, neither onSuccess nor onFailure is
                            // called here, so callers must not wait for a reply in that case.
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        // Transport failures are passed through unchanged. The caller's callback
                        // is invoked before the log line.
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏权威问答---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏文章
     * @param isCollect 是否收藏
     */
    public static void getPatientAppAuthorityColletArticle(int id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        RequestParams params = new RequestParams();
        // This endpoint also uses the "isCollet" key, like the question-and-answer collect call
        // above. Keep the spelling aligned with the "colletArticle" path.
        params.put("isCollet", isCollect);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/authority/colletArticle/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏文章---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏文章---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏资料
     * @param isCollect 是否收藏
     */
    public static void getPatientAppAuthorityCollectInfo(Long id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // This method and the ones after it use the key "isCollect". Only the two "collet"
        // endpoints above use the shorter spelling.
        RequestParams params = new RequestParams();
        params.put("isCollect", isCollect);
        //userId用户id,取当前登录用户的id
        params.put("userId", LoginInfoCache.getInstance().getLoginInfo().getId());
        // The id is a Long concatenated onto the path. A null id becomes the literal text "null"
        // in the URL rather than failing here.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/authority/collectInfo/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            // The log text matches the article collect call, so grep on the path
                            // rather than on this message to tell the two calls apart in logs.
                            Log.d(TAG, "onSuccess:收藏或取消收藏文章---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏文章---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏免费用药
     */
    public static void getPatientAppClinicalTrialCollectClinical(Long id, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // No query parameters are sent. The server decides whether this call collects or
        // un-collects, since the request carries no flag.
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/clinicalTrial/collectClinical/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏免费用药---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏免费用药---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏帖子
     * @param id    帖子id
     * @param isCollect 是否收藏
     */
    public static void getPatientAppCommunityCollectPost(Long id,Boolean isCollect, final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        params.put("isCollect", isCollect);
        // The flag and the id are logged with no separator between them. For example, true and 42
        // log as "true42".
        Log.d(TAG, "getPatientAppCommunityCollectPost: "+isCollect+id);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/community/collect/post/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏帖子---"+response.toString());
                            // The data payload is read as a plain String. Unlike most calls here,
                            // which expect AuthoritativeAQDetaiLlistEntity, this one must not be
                            // given an object-shaped data field.
                            SimpleJsonEntity<String> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<String>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏帖子---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏看病指引
     * @param id    看病指引的id
     * @param isCollect 是否收藏
     */
    public static void getPatientAppGuideCollectInfo(Long id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // userId is the fixed value 1 rather than the id from LoginInfoCache used by
        // getPatientAppAuthorityCollectInfo. Every request from this method therefore carries
        // userId=1.
        int  userId = 1;
        RequestParams params = new RequestParams();
        params.put("isCollect", isCollect);
        params.put("userId", userId);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/guide/collectInfo/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:看病指引收藏或取消收藏文章---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:看病指引收藏或取消收藏文章---"+ status);
                    }
                });
    }
    /**
     * 收藏或取消收藏名医
     * @param id    名医的id
     * @param isCollect 是否收藏
     */
    public static void getPatientAppExpertCollectInfo(Long id, Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        // userId is the same fixed value 1 as in the guide collect call.
        int  userId = 1;
        RequestParams params = new RequestParams();
        params.put("isCollect", isCollect);
        params.put("userId", userId);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/expert/collectDoctor/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:收藏或取消收藏医生信息---"+response.toString());
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:收藏或取消收藏医生信息---"+ status);
                    }
                });
    }
    /**
     * 获取个人信息
     * @param loginUserId    用户id
     */
    public static void getPatientAppUserUserinfo(Long loginUserId,final HttpCallback<SimpleJsonEntity<UserInfoEntity>> callback) {
        // No parameters are sent. The user is chosen only by loginUserId in the path, and a null
        // value appends "null".
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/userInfo/") + loginUserId,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取个人信息---"+response.toString());
                            SimpleJsonEntity<UserInfoEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<UserInfoEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取个人信息---"+ status);
                    }
                });
    }

    /**
     * 获取我的资料
     */
    public static void getPatientAppUserMyBaseInfo(final HttpCallback<SimpleJsonEntity<MyBaseInfoEntity>> callback) {
        RequestParams params = new RequestParams();
        // There is no id in the path. Which user's data comes back is up to the server, and
        // nothing in this method selects a user.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/myBaseInfo"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取我的资料---"+response.toString());
                            SimpleJsonEntity<MyBaseInfoEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<MyBaseInfoEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取我的资料---"+ status);
                    }
                });
    }

    /**
     * 消息设置页设置
     * @param enable    是否启用
     */
    public static void getPatientAppUserSetting(int id, Boolean enable, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        RequestParams params = new RequestParams();
        // "enable" is sent as a query parameter on a GET. The setting to change is chosen by the
        // int id appended to the path.
        params.put("enable", enable);
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/setting/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:消息设置页设置---"+response.toString());
                            // The reply is parsed as AuthoritativeAQDetaiLlistEntity even though
                            // this call is a settings toggle. Callers should rely only on the
                            // common fields of SimpleJsonEntity.
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:消息设置页设置---"+ status);
                    }
                });
    }

    /**
     * 获取我的消息设置状态
     */
    public static void getPatientAppUserNoticeSettings(final HttpCallback<SimpleJsonEntity<NoticeSettingsEntity>> callback) {
        RequestParams params = new RequestParams();
        // The path ends without a trailing slash and takes no id, unlike the setting call above.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/noticeSettings"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取我的消息设置---"+response.toString());
                            SimpleJsonEntity<NoticeSettingsEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<NoticeSettingsEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取我的消息设置---"+ status);
                    }
                });
    }
    /**
     * 获取关注的肿瘤
     */
    public static void getPatientAppUserUserDisease(final HttpCallback<SimpleJsonEntity<UserDiseaseEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/userDisease"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取关注的肿瘤---"+response.toString());
                            // The Gson type must match what the server returns under data. If the
                            // JSON does not fit UserDiseaseEntity, Gson throws inside this
                            // callback, and the caller's callback is not called.
                            SimpleJsonEntity<UserDiseaseEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<UserDiseaseEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取关注的肿瘤---"+ status);
                    }
                });
    }

    /**
     * 关注、粉丝列表可见范围设置
     */
    public static void getPatientAppUserSetWhoCanViewMyFollows(int id, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        RequestParams params = new RequestParams();
        // The chosen visibility is passed only as the int id in the path. No query parameters are
        // sent.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/setWhoCanViewMyFollows/") + id,
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:关注、粉丝列表可见范围设置---"+response.toString());
                            // This reply is also parsed as AuthoritativeAQDetaiLlistEntity, the
                            // same as the other write-style calls in this class.
                            SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:关注、粉丝列表可见范围设置---"+ status);
                    }
                });
    }

    /**
     * 获取我的隐私设置
     */
    public static void getPatientAppUserPrivacySettings(final HttpCallback<SimpleJsonEntity<PrivacySettingsEntity>> callback) {
        RequestParams params = new RequestParams();
        // This is a read call with no parameters. Its result type is PrivacySettingsEntity, which
        // pairs with the visibility setter above.
        HttpClient.getInstance().getJson(RemoteInterfaces
                        .getLiansUrl("/v1/api/patientApp/user/privacySettings"),
                params, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                        if (statusCode != HttpStatusCode.SUCCESS) {
                            callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        } else {
                            Log.d(TAG, "onSuccess:获取我的隐私设置---"+response.toString());
                            SimpleJsonEntity<PrivacySettingsEntity> result = new Gson().fromJson(response.toString(),
                                    new TypeToken<SimpleJsonEntity<PrivacySettingsEntity>>(){}.getType());
                            if (handleCommonRespCode(result)) {
                                callback.onSuccess(statusCode, headers, result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String response, int status, Header[] headers, Throwable e, String s) {
                        callback.onFailure(status, headers, e, s);
                        Log.d(TAG, "onFailure:获取我的隐私设置---"+ status);
                    }
                });
    }

    /**
     * 网络请求封装Servier
     */

    /**
     * 获取我的订单列表
     */
    public static void getPatientAppUserOrders(String orderType, int pageIndex, int pageSize,final HttpCallback<SimpleJsonEntity<List<OrderBean>>> callback) {
        RequestParams params = new RequestParams();
        params.put("orderType", orderType);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/myOrders"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                // A response that reached onSuccess with any status other than 200 is sent to the
                // caller as a failure, with a RuntimeException built from the code.
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的订单列表---"+response.toString());
                // The anonymous TypeToken subclass keeps the generic type List<OrderBean>, so Gson
                // builds typed elements instead of plain maps.
                SimpleJsonEntity<List<OrderBean>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<OrderBean>>>() {}.getType());
                // When handleCommonRespCode returns false the caller gets no callback at all, so
                // screens waiting on this call must not rely on one.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                // The caller is told of the failure first and the log is written after, so the log
                // has no effect on what the caller sees.
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的订单列表---"+statusCode);
            }
        });
    }

    /**
     * 获取患者App的用户的数据统计信息
     */
    public static void getPatientAppUserNumbers(final HttpCallback<SimpleJsonEntity<NumbersEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/numbers"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                // Any status other than 200 is reported as a failure built from the code, before
                // any parsing.
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的统计数据---"+response.toString());
                SimpleJsonEntity<NumbersEntity> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<NumbersEntity>>() {}.getType());
                // onSuccess is forwarded only when handleCommonRespCode accepts the parsed entity.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
            Log.d(TAG, "onFailure:获取我的统计数据---"+statusCode);
        }
    });
}

    /**
     * 提交修改我的资料
     */
    public static void getPatientAppUserChangeMyBaseInfo(MyBaseInfoEntity myBaseInfoEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        // The profile object is serialised whole, so every field Gson writes goes into the request
        // body.
        Gson gson = new Gson();
        String myBaseStr = gson.toJson(myBaseInfoEntity);
        Log.d(TAG, "getPatientAppUserChangeMyBaseInfo: "+myBaseStr);
        try {
            // The body is encoded as UTF-8 bytes, so the JSON is sent as raw content rather than
            // as form fields.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(myBaseStr.getBytes("UTF-8"));
            // The content type is set on the entity and also passed to post, so both carry
            // application/json.
            byteArrayEntity.setContentType("application/json");
            // A plain AsyncHttpResponseHandler is used here instead of JsonResponseCallback
            // because the response arrives as raw bytes and is parsed by hand below.
            HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/changeMyBaseInfo"), byteArrayEntity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // A status other than 200 becomes a failure for the caller and stops parsing.
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                        return;
                    }
                    // The bytes are decoded with the platform default charset, not the UTF-8 used
                    // for the request body.
                    String stringData = new String(response);
                    Log.d(TAG, "onSuccess:提交修改我的资料---"+stringData);
                    SimpleJsonEntity<String> simpleJsonEntity = new Gson().fromJson(stringData, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());
                    // The caller's onSuccess is reached only when handleCommonRespCode accepts the
                    // decoded entity.
                    if (handleCommonRespCode(simpleJsonEntity)) {
                        callback.onSuccess(statusCode, headers, simpleJsonEntity);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // The message passed to the caller comes from StringUtil.getExceptionMsg, not
                    // from the server's error body, which is ignored.
                    callback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                    Log.d(TAG, "onFailure:提交修改我的资料---"+StringUtil.getExceptionMsg(e));
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding throws, nothing is sent and only this log entry is written; the
            // callback receives neither success nor failure.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 获取患者App的用户的信息
     */
    public static void getPatientAppUserMineInfo(final HttpCallback<SimpleJsonEntity<MineInfoEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/mineInfo"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的信息---"+response.toString());
                // The TypeToken keeps the generic type so the data field is built as
                // MineInfoEntity.
                SimpleJsonEntity<MineInfoEntity> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<MineInfoEntity>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的信息---"+statusCode);
        }
    });
}

    /**
     * 获取患者App的用户的好友列表
     */
    public static void getPatientAppUserFriends(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<OrdersListEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/friends"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的好友列表---"+response.toString());
                SimpleJsonEntity<List<OrdersListEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<OrdersListEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的好友列表---"+statusCode);
        }
    });
}

    /**
     * 获取用户的关注列表
     */
    public static void getPatientAppUserFollows(Long userId, int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/follows"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取用户的关注列表---"+response.toString());
                SimpleJsonEntity<List<MyFollowsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<MyFollowsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取用户的关注列表---"+statusCode);
        }
    });
}

    /**
     * 获取用户的粉丝列表
     */
    public static void getPatientAppUserFans(Long userId, int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/fans"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取用户的粉丝列表---"+response.toString());
                SimpleJsonEntity<List<MyFollowsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<MyFollowsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取用户的粉丝列表---"+statusCode);
        }
    });
}

    /**
     * 获取我的黑名单
     */
    public static void getPatientAppUserBlacklist(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/blacklist"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的黑名单---"+response.toString());
                SimpleJsonEntity<List<MyFollowsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<MyFollowsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的黑名单---"+statusCode);
        }
    });
}

    /**
     * 黑名单中移除用户
     */
    public static void getPatientAppUserRemoveFromBlacklist(long userId, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        // The user id is appended to the path rather than sent as a parameter, so the params
        // object stays empty and the server reads the id from the URL itself.
        HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/removeFromBlacklist/") + userId, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // This handler has no status check before parsing, so every status the library
                // reports as success reaches Gson and then handleCommonRespCode.
                String stringData = new String(response);
                Log.d(TAG, "onSuccess:黑名单中移除用户---"+stringData);
                SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson().fromJson(stringData, new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {
                }.getType());
                // The caller's onSuccess runs only when handleCommonRespCode returns true;
                // otherwise neither callback method is called from here.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                Log.d(TAG, "onFailure:黑名单中移除用户---"+StringUtil.getExceptionMsg(e));
        }
    });
}

    /**
     * 注销账号
     */
    public static void getPatientAppUserAccount(String code, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        // The code value goes into the query string directly, so the params object stays empty and
        // the DELETE request carries only what is in the URL.
        HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/account") + "?code=" + code, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // As in the other DELETE calls, the raw bytes are turned into a string with the
                // platform default charset before parsing.
                String stringData = new String(response);
                Log.d(TAG, "onSuccess:注销账号---"+stringData);
                SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson().fromJson(stringData, new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {
                }.getType());
                // The caller hears of success only when handleCommonRespCode accepts the decoded
                // body.
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.onFailure(statusCode, headers, e, StringUtil.getExceptionMsg(e));
                Log.d(TAG, "onFailure:注销账号---"+StringUtil.getExceptionMsg(e));
        }
    });
}

    /**
     * 获取我的免费用药收藏列表
     */
    public static void getPatientAppUserCollectClinical(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<CollectClinicalEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectClinical"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的免费用药收藏列表---"+response.toString());
                SimpleJsonEntity<List<CollectClinicalEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<CollectClinicalEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的免费用药收藏列表---"+statusCode);
        }
    });
}

    /**
     * 获取我的医生收藏列表
     */
    public static void getPatientAppUserCollectExperts(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<CollectExpertsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectExperts"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的医生收藏列表---"+response.toString());
                SimpleJsonEntity<List<CollectExpertsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<CollectExpertsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的医生收藏列表---"+statusCode);
        }
    });
}

    /**
     * 获取我的药物收藏列表
     */
    public static void getPatientAppUserCollectDrugs(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<CollectDrugsEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectDrugs"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的药物收藏列表---"+response.toString());
                SimpleJsonEntity<List<CollectDrugsEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<CollectDrugsEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的药物收藏列表---"+statusCode);
        }
    });
}

    /**
     * 获取我的帖子收藏列表
     */
    public static void getPatientAppUserCollectPosts(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<LikeMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/collectPosts"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取我的帖子收藏列表---"+response.toString());
                SimpleJsonEntity<List<LikeMesEntity>> simpleJsonEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<LikeMesEntity>>>() {}.getType());
                if (handleCommonRespCode(simpleJsonEntity)) {
                    callback.onSuccess(statusCode, headers, simpleJsonEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取我的帖子收藏列表---"+statusCode);
        }
    });
}

    /**
     * Static wrappers around HttpClient, one per backend endpoint. Each builds the request, parses the
     * JSON reply into a SimpleJsonEntity of the expected payload type, and reports back through the
     * caller's HttpCallback. No instance state is kept, so the methods can be called from anywhere.
     */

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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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

    /**
     * This class follows strategies as below:
     * 1. Do wrapping works based on remote interface definitions. E.g. use bean object as parameter insteading of query params;
     * 2. Parse response JSON strings into JavaBean objects. Return error objects when operation fails.
     */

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
                if (i == HttpStatusCode.SUCCESS) {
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
                if (i == HttpStatusCode.SUCCESS) {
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
                    if (i == HttpStatusCode.SUCCESS) {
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
                if (i == HttpStatusCode.SUCCESS) {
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
                    if (i == HttpStatusCode.SUCCESS) {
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
                if (i == HttpStatusCode.SUCCESS) {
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
                    if (i == HttpStatusCode.SUCCESS) {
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
                    if (i == HttpStatusCode.SUCCESS) {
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
                if (i == HttpStatusCode.SUCCESS) {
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
                    if (i == HttpStatusCode.SUCCESS) {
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
                    if (i == HttpStatusCode.SUCCESS) {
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
                if (i == HttpStatusCode.SUCCESS) {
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

	/**
	 * 添加检查或就医记录
	 */
	public static void getPatientAppMedServiceCheckHospRecordAdd(NewCheckHospRecordEntity dto, final HttpCallback<SimpleJsonEntity<String>> callback) {
		Gson gson = new Gson();
		// Gson's default settings apply here, so null fields of the entity are left out of the
		// body rather than sent as JSON null.
		String param = gson.toJson(dto);
		Log.d(TAG, "getPatientAppConsultationNewPatient: " + param);
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// expected to run. If it did run, only a log line would be written and the callback
			// would never be called.
			ByteArrayEntity entity2 = new ByteArrayEntity(param.getBytes("UTF-8"));
			//application/jsonContent-Type
			entity2.setContentType("application/json");
			// The content type is given both on the entity and as the post argument, so the body
			// is sent as application/json either way.
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/newCheckHospRecord"), entity2, "application/json", new AsyncHttpResponseHandler() {

				/**
				 * 成功响应
				 * @param statusCode 响应正文的HTTP状态行状态代码
				 * @param header 响应正文的HTTP报头
				 * @param responseBody 响应的身体
				 */
				@Override
				public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
					// The handler's success path is still checked for exactly 200. Any other code,
					// such as 201 or 204, is turned into a callback failure that carries a
					// RuntimeException and the same text as its message. This same check is
					// repeated in every handler below.
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, header, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					// This builds the string with the platform default charset, while the request
					// body above was encoded explicitly as UTF-8.
					String json = new String(responseBody);
					Log.d(TAG, "onSuccess:添加检查或就医记录---" + json);
					Gson gson = new Gson();
					SimpleJsonEntity<String> result = gson.fromJson(json, new TypeToken<SimpleJsonEntity<String>>() {
					}.getType());
					// The caller hears about success only when handleCommonRespCode returns true.
					// When it returns false, this handler calls neither onSuccess nor onFailure,
					// so callers must not rely on exactly one callback per request. Every handler
					// below follows the same rule.
					if (handleCommonRespCode(result)) {
						callback.onSuccess(statusCode, header, result);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// Failures pass the library's status code and throwable straight through, and
					// StringUtil.getExceptionMsg supplies the message text.
					callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
					Log.d(TAG, "onFailure:添加检查或就医记录---" + StringUtil.getExceptionMsg(error));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 获取检查记录或就医记录
	 */
	public static void getPatientAppMedServiceCheckHospRecord(Long id, int cateType, final HttpCallback<SimpleJsonEntity<CheckHospRecordBean>> callback) {
		RequestParams params = new RequestParams();
		params.put("cateType", cateType);
		// The id is concatenated onto the path after the trailing slash. A null id therefore
		// becomes the literal text "null" in the URL, for example ".../checkHospRecord/null".
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/checkHospRecord/") + id, params, new JsonResponseCallback() {
			/**
			 * 成功响应转化成对象
			 * @param url 网址
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param response 回应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取检查或就医记录---" + response.toString());
				// The JSONObject the library has already parsed is turned back into text and
				// parsed again by Gson into the generic type. The anonymous TypeToken subclass is
				// what keeps the generic type argument available at runtime.
				SimpleJsonEntity<CheckHospRecordBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<CheckHospRecordBean>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			/**
			 * 失败响应
			 * @param rawJsonData 原始数据
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param throwable 异常
			 * @param response 回应
			 */
			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				// In these JSON handlers the response string is forwarded as the message, whereas
				// the body-post handler above uses the exception text.
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:获取检查或就医记录---" + statusCode);
			}
		});
	}

	/**
	 * 获取全部历史记录
	 */
	public static void getPatientAppMedServiceAllRecords(int cateType, String reportType, int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<AllRecordsEntity>>> callback) {
		RequestParams params = new RequestParams();
		params.put("cateType", cateType);
		// RequestParams is given reportType as is. If it is null, that key is left out of the
		// query rather than sent as an empty value.
		params.put("reportType", reportType);
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/allRecords"), params, new JsonResponseCallback() {
			/**
			 * 成功响应转化成对象
			 * @param url 网址
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param response 回应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取全部历史记录---" + response.toString());
				SimpleJsonEntity<List<AllRecordsEntity>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<AllRecordsEntity>>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			/**
			 * 失败响应
			 * @param rawJsonData 原始数据
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param throwable 异常
			 * @param response 回应
			 */
			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:获取全部历史记录---" + statusCode);
			}
		});
	}

	//---------------------------------------------------------搜索模块----------------------------------------------------------------------

	/**
	 * 获取热门搜索关键词
	 */
	public static void getPatientAppSearchHotKeys(int size, final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
		RequestParams params = new RequestParams();
		params.put("pageSize", size);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/hotKeys"), params, new JsonResponseCallback() {
			/**
			 * 成功响应转化成对象
			 * @param url 网址
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param response 回应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取热门搜索关键词记录---" + response.toString());
				SimpleJsonEntity<List<String>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<String>>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			/**
			 * 失败响应
			 * @param rawJsonData 原始数据
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param throwable 异常
			 * @param response 回应
			 */
			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:获取热门搜索关键词记录---" + statusCode);
			}
		});

	}

	/**
	 * 获取历史搜索关键词
	 */
	public static void getPatientAppSearchHistoryKeys(int size, final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
		RequestParams params = new RequestParams();
		params.put("pageSize", size);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/historyKeys"), params, new JsonResponseCallback() {
			/**
			 * 成功响应转化成对象
			 * @param url 网址
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param response 回应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取历史搜索关键词记录---" + response.toString());
				// Every keyword endpoint decodes its data as a plain list of strings.
				SimpleJsonEntity<List<String>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<String>>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			/**
			 * 失败响应
			 * @param rawJsonData 原始数据
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param throwable 异常
			 * @param response 回应
			 */
			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:获取历史搜索关键词记录---" + statusCode);
			}
		});

	}

	/**
	 * 获取搜索联想关键词
	 */
	public static void getPatientAppSearchRelaKeys(int size, String name, final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
		RequestParams params = new RequestParams();
		params.put("pageSize", size);
		params.put("key", name);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/relaKeys"), params, new JsonResponseCallback() {
			/**
			 * 成功响应转化成对象
			 * @param url 网址
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param response 回应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取搜索联想关键词---" + response.toString());
				SimpleJsonEntity<List<String>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<String>>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			/**
			 * 失败响应
			 * @param rawJsonData 原始数据
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param throwable 异常
			 * @param response 回应
			 */
			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:获取搜索联想关键词---" + statusCode);
			}
		});
	}

	/**
	 * 综合搜索结果
	 */
	public static void getPatientAppSearchComprehensive(String key, final HttpCallback<SimpleJsonEntity<SearchResultAllBean>> callback) {
		RequestParams params = new RequestParams();
		params.put("key", key);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/comprehensive"), params, new JsonResponseCallback() {
			/**
			 * 成功响应转化成对象
			 * @param url 网址
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param response 回应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:综合搜索结果---" + response.toString());
				SimpleJsonEntity<SearchResultAllBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<SearchResultAllBean>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			/**
			 * 失败响应
			 * @param rawJsonData 原始数据
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param throwable 异常
			 * @param response 回应
			 */
			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:综合搜索结果---" + statusCode);
			}
		});
	}

	/**
	 * 搜索-综合
	 */
	public static void getPatientAppSearchAppName(String name, final HttpCallback<SimpleJsonEntity<List<SearchResultAllNewBeanAll>>> callback) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		// The raw search text is logged before the request is sent.
		Log.d(TAG, "getPatientAppSearchAppName: " + name);
		HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/name"), params, new JsonResponseCallback() {

			/**
			 * 成功响应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:搜索---" + response.toString());
				SimpleJsonEntity<List<SearchResultAllNewBeanAll>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<SearchResultAllNewBeanAll>>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:搜索---" + statusCode);
			}
		});
	}

	/**
	 * 搜索-综合-医生
	 */
	public static void getPatientAppSearchDoctor(String name, int p, int size, final HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>> callback) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("size", size);
		params.put("page", p);
		HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/findDoctor"), params, new JsonResponseCallback() {

			/**
			 * 成功响应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:医生搜索结果---" + response.toString());
				SimpleJsonEntity<SearchResultAllNewBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<SearchResultAllNewBean>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:医生搜索结果---" + statusCode);
			}
		});
	}

	/**
	 * 搜索-问诊医生
	 */
	public static void getPatientAppSearchDoctorAsk(String name, int p, int size, final HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>> callback) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("size", size);
		params.put("page", p);
		HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/findImageDoctor"), params, new JsonResponseCallback() {

			/**
			 * 成功响应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:问诊医生搜索结果---" + response.toString());
				SimpleJsonEntity<SearchResultAllNewBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<SearchResultAllNewBean>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:问诊医生搜索结果---" + statusCode);
			}
		});
	}

	/**
	 * 搜索-医院
	 */
	public static void getPatientAppSearchFindHospital(String name, int p, int size, final HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>> callback) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("size", size);
		params.put("page", p);
		HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/findHospital"), params, new JsonResponseCallback() {

			/**
			 * 成功响应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:医院搜索结果---" + response.toString());
				SimpleJsonEntity<SearchResultAllNewBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<SearchResultAllNewBean>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:医院搜索结果---" + statusCode);
			}
		});
	}

	/**
	 * 搜索-帖子
	 */
	public static void getPatientAppSearchPost(String name, int p, int size, final HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>> callback) {
		// Here page is added before size. The order in which RequestParams are added has no effect
		// on which keys are sent.
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("page", p);
		params.put("size", size);
		HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/findContentPost"), params, new JsonResponseCallback() {

			/**
			 * 成功响应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:帖子搜索结果---" + response.toString());
				SimpleJsonEntity<SearchResultAllNewBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<SearchResultAllNewBean>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:帖子搜索结果---" + statusCode);
			}
		});
	}

	/**
	 * 搜索-权威问答
	 */
	public static void getPatientAppSearchAuthority(String name, int p, int size, final HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>> callback) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("page", p);
		params.put("size", size);
		HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/findInfoItem"), params, new JsonResponseCallback() {

			/**
			 * 成功响应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:权威问答搜索结果---" + response.toString());
				SimpleJsonEntity<SearchResultAllNewBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<SearchResultAllNewBean>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:权威问答搜索结果---" + statusCode);
			}
		});
	}

	/**
	 * 搜索-用户
	 */
	public static void getPatientAppSearchUser(String key, int index, int size, final HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>> callback) {
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("pageIndex", index);
		params.put("pageSize", size);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/user"), params, new JsonResponseCallback() {
			/**
			 * 成功响应转化成对象
			 * @param url 网址
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param response 回应
			 */
			@Override
			public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:用户搜索结果---" + response.toString());
				SimpleJsonEntity<List<MyFollowsEntity>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<MyFollowsEntity>>>() {
				}.getType());
				if (handleCommonRespCode(result)) {
					callback.onSuccess(statusCode, headers, result);
				}
			}

			/**
			 * 失败响应
			 * @param rawJsonData 原始数据
			 * @param statusCode 状态码
			 * @param headers 响应头
			 * @param throwable 异常
			 * @param response 回应
			 */
			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String response) {
				callback.onFailure(statusCode, headers, throwable, response);
				Log.d(TAG, "onFailure:用户搜索结果---" + statusCode);
			}
		});
	}

    /**
     * Searches patient groups by key, paged by pageIndex and pageSize. The result is delivered
     * through callback only after the status and common response code checks pass.
     */
    public static void getPatientAppSearchGroup(String key, int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<GroupEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/group"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                // A non-200 status can still arrive through onSuccess. It is treated as a failure
                // with a synthesized RuntimeException whose message and json argument are both
                // "HTTP error: " plus the code, for example "HTTP error: 204". Callers should not
                // expect a server body in that case.
                if (statusCode == HttpStatusCode.SUCCESS) {
                    // The whole response body is written to the debug log under TAG, so any user
                    // data it holds appears in logcat.
                    Log.d(TAG, "onSuccess:患友群搜索结果---" + response.toString());
                    // The anonymous TypeToken subclass keeps the full generic type, List of
                    // GroupEntity inside SimpleJsonEntity, at runtime. Passing a plain class
                    // instead would lose it to erasure, and Gson would build untyped maps for the
                    // list items. Malformed JSON makes Gson throw out of this callback, and in
                    // that case neither callback method on the caller is reached.
                    SimpleJsonEntity<List<GroupEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<GroupEntity>>>() {
                            }.getType());
                    // Only when handleCommonRespCode returns true does the caller get onSuccess.
                    // When it returns false, no callback of any kind fires from this path. A
                    // caller waiting for one of the two callbacks to, say, hide a spinner would
                    // wait forever on that branch.
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                // The caller is notified before the log line. Transport failures keep the
                // library's original throwable and json text, unlike the synthesized error on
                // non-200 success.
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:患友群搜索结果---" + statusCode);
            }
        });
    }

    /**
     * Searches posts by name. This endpoint uses page and size rather than pageIndex and pageSize,
     * and a different base URL from getLiansUrl. Keep the parameter names exactly as the server
     * expects them.
     */
    public static void getPatientAppSearchTopic(String name, int page, int size, final HttpCallback<SimpleJsonEntity<SearchResultAllNewBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("page", page);
        params.put("size", size);
        // The search endpoints use the getImgUrl host, while most other calls here go through
        // getLiansUrl. Moving a path to the other builder would point it at a different service.
        HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/findPost"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:话题搜索结果---" + response.toString());
                    SimpleJsonEntity<SearchResultAllNewBean> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<SearchResultAllNewBean>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:话题搜索结果---" + statusCode);
            }
        });
    }

    /**
     * Fetches associative suggestions for a partial name as a list of strings. The same success
     * and failure rules apply as for the other calls.
     */
    public static void getPatientAppSearchAssociative(String name, final HttpCallback<SimpleJsonEntity<List<String>>> callback) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        HttpClient.getInstance().getJson(RemoteInterfaces.getImgUrl("/search/v1/search/app/searchAssociative"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:话题搜索联想---" + response.toString());
                    SimpleJsonEntity<List<String>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<String>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }

            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:话题搜索联想---" + statusCode);
            }
        });
    }

    /**
     * Clears the stored search history. The request sends no parameters, and the result body is
     * parsed as a string payload.
     */
    public static void getPatientAppSearchClearHistoryKey(final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        // This is a GET call even though it changes server state, because getJson is the only
        // request form used in this class.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/search/clearHistoryKey"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:消除历史搜索记录---" + response.toString());
                    SimpleJsonEntity<String> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<String>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:消除历史搜索记录---" + statusCode);
            }
        });
    }

    /**
     * The message list calls below all share one paging pattern: pageIndex and pageSize are passed
     * through unchanged, and the server decides what an empty or out-of-range page returns.
     */
    public static void getPatientAppMessageOrderMessages(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<OrderMessagesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/orderMessages"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:获取问诊消息列表---" + response.toString());
                    SimpleJsonEntity<List<OrderMessagesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<OrderMessagesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取问诊消息列表---" + statusCode);
            }
        });
    }

    public static void getPatientAppMessageSystemMessages(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<SystemMessagesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/systemMessages"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:获取系统消息列表---" + response.toString());
                    SimpleJsonEntity<List<SystemMessagesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<SystemMessagesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取系统消息列表---" + statusCode);
            }
        });
    }

    public static void getPatientAppMessageAtMes(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<AtMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/atMes"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:获取提到我的列表---" + response.toString());
                    SimpleJsonEntity<List<AtMesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<AtMesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取提到我的列表---" + statusCode);
            }
        });
    }

    public static void getPatientAppMessageCommentMes(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<CommentMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/commentMes"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:获取评论我的列表---" + response.toString());
                    SimpleJsonEntity<List<CommentMesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<CommentMesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取评论我的列表---" + statusCode);
            }
        });
    }

    public static void getPatientAppMessageLikeMes(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<LikeMesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/likeMes"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:获取点赞我的列表---" + response.toString());
                    SimpleJsonEntity<List<LikeMesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<LikeMesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取点赞我的列表---" + statusCode);
            }
        });
    }

    /**
     * The type is sent as a string in commonMsgTypeEnum. Its accepted values are defined by the
     * server, and nothing here validates them before sending.
     */
    public static void getPatientAppMessageGetListByType(String commonMsgTypeEnum, final HttpCallback<SimpleJsonEntity<List<MessageCommentEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("commonMsgTypeEnum", commonMsgTypeEnum);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/getListByType"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:根据类型展开消息列表---" + response.toString());
                    SimpleJsonEntity<List<MessageCommentEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<MessageCommentEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:根据类型展开消息列表---" + statusCode);
            }
        });
    }

    /**
     * Lists the current user's own comments, paged the same way as the message lists.
     */
    public static void getPatientAppUserComments(int pageIndex, int pageSize, final HttpCallback<SimpleJsonEntity<List<MyCommentEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/comments"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:获取我的评论列表---" + response.toString());
                    SimpleJsonEntity<List<MyCommentEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<MyCommentEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取我的评论列表---" + statusCode);
            }
        });
    }

    /**
     * Unlike the other methods, this one hands the parsed entity to the callback without passing
     * it through handleCommonRespCode. Any response code inside the body reaches the caller
     * unfiltered, and the caller has to read it.
     */
    public static void getPatientAppMessageCount(final HttpCallback<SimpleJsonNumEntity<MessageCommentEntity>> callback) {
        RequestParams params = new RequestParams();
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/count"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:未读消息总数---" + response.toString());
                    // SimpleJsonNumEntity is used here rather than SimpleJsonEntity, so the JSON
                    // shape this endpoint returns differs from the others. Switching the wrapper
                    // type would change which fields Gson fills in.
                    SimpleJsonNumEntity<MessageCommentEntity> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonNumEntity<MessageCommentEntity>>() {
                            }.getType());
                    callback.onSuccess(statusCode, headers, entity);
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:未读消息总数---" + statusCode);
            }
        });
    }

    /**
     * stageId is boxed, so callers may pass null. How RequestParams encodes that is up to the
     * library.
     */
    public static void getPatientAppGuideGuides(Long stageId, final HttpCallback<SimpleJsonEntity<List<GuidesEntity>>> callback) {
        RequestParams params = new RequestParams();
        params.put("stageId", stageId);
        // This logs the request parameters before sending, so the stage id shows up in debug
        // output alongside the response log.
        Log.d(TAG, "getPatientAppGuideGuides: "+params);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/guide/guides"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:获取分期分型看病指引---" + response.toString());
                    SimpleJsonEntity<List<GuidesEntity>> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<List<GuidesEntity>>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取分期分型看病指引---" + statusCode);
            }
        });
    }

    /**
     * Both ids are sent as query parameters. The detail is a single entity rather than a list, so
     * an empty data field reaches the caller as null inside the wrapper.
     */
    public static void getPatientAppGuideGuideDetail(Long diseaseGuideLineId, Long stageId, final HttpCallback<SimpleJsonEntity<GuideDetailEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("diseaseGuideLineId", diseaseGuideLineId);
        params.put("stageId", stageId);
        Log.d(TAG, "getPatientAppGuideGuideDetail: "+params);
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/guide/guideDetail"), params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == HttpStatusCode.SUCCESS) {
                    Log.d(TAG, "onSuccess:获取指南卡片详情---" + response.toString());
                    SimpleJsonEntity<GuideDetailEntity> entity = new Gson().fromJson(response.toString(),
                            new TypeToken<SimpleJsonEntity<GuideDetailEntity>>() {
                            }.getType());
                    if (handleCommonRespCode(entity)) {
                        callback.onSuccess(statusCode, headers, entity);
                    }
                } else {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                }
            }

            @Override
            public void onFailure(String content, int statusCode, Header[] headers, Throwable throwable, String json) {
                callback.onFailure(statusCode, headers, throwable, json);
                Log.d(TAG, "onFailure:获取指南卡片详情---" + statusCode);
            }
        });
    }

    /**
     * Every request method here follows the same order: check the HTTP status, log, parse with Gson,
     * run handleCommonRespCode, and only then call callback.onSuccess. When handleCommonRespCode
     * returns false, the caller's callback gets neither onSuccess nor onFailure, so a screen waiting
     * on it must not rely on one of them always arriving.
     */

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

    /**
     * 描述：远程请求访问
     */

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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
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

    // Static network calls of the patient app; each hands the parsed reply to a caller-supplied callback.

    /**
     * Checks a reset code through a GET with query parameters: "phone" and the value of cord sent
     * as "code". The reply only confirms the check and is not cached.
     */
    public static void getPatientAppLoginCheckResetPasswordCode(String phone, String cord, final HttpCallback<SimpleJsonEntity<String>> callback) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", cord);

        String url = RemoteInterfaces.getLiansUrl("/v1/sys/user/pass/reset");

        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject response) {
                // A non-200 status that reaches onSuccess is passed to the caller as a failure
                // carrying a RuntimeException, with message text like "HTTP error: 404". Every
                // method in this class follows the same rule.
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:忘记密码重置新密码---" + response.toString());

                // The JSONObject is turned back into text and parsed by Gson into the typed
                // wrapper, so the caller receives SimpleJsonEntity rather than raw JSON.
                SimpleJsonEntity<String> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<String>>() {
                }.getType());

                // The caller's onSuccess runs only when handleCommonRespCode returns true. When it
                // returns false, this path calls neither onSuccess nor onFailure, so the caller
                // must not depend on always getting a callback.
                if (handleCommonRespCode(result)) {
                    callback.onSuccess(statusCode, headers, result);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String message) {
                // For JSON requests, the message from JsonResponseCallback is passed through
                // unchanged. The byte-based handlers below build their message with
                // StringUtil.getExceptionMsg instead.
                callback.onFailure(statusCode, headers, error, message);
                Log.d(TAG, "onFailure:忘记密码重置新密码---" + statusCode);
            }
        });

    }

    /**
     * Posts the new password as a JSON body built from the entity by Gson. The UTF-8 bytes are
     * sent with an explicit application/json content type, both on the entity and in the post
     * call.
     */
    public static void getPatientAppLoginResetPassword(final ResetPasswordEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        // The request body holds the new password, so it is not logged.
        Log.d(TAG, "getPatientAppConsultationNewPatient");
        try {
            // Java guarantees UTF-8 support on every platform, so the catch below does not trigger
            // in practice. If it did, the caller would get no callback at all.
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/login/pass/change");
            // Login and password endpoints use the getLoginUrl base. Community and trial endpoints
            // use getLiansUrl, and the city cost list uses getCost.
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    // This String constructor uses the platform default charset, which on Android
                    // is UTF-8, so it matches the UTF-8 request encoding.
                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:设置新密码---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置新密码---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Logs in or registers with an SMS code. On a business code of 200 it stores the returned
     * LoginEntity and token in LoginInfoCache. On any other code it clears the cache.
     */
    public static void getPatientAppLoginLoginByCode(final CodeLoginEntity entity, final HttpCallback<SimpleJsonEntity<LoginEntity>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/login/code/patient");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    // The reply carries the login token, so it is not logged.
                    Log.d(TAG, "onSuccess:手机验证码登录/注册");

                    SimpleJsonEntity<LoginEntity> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<LoginEntity>>() {
                           }.getType());

                    // Cache the login on success, otherwise clear any stale login.
                    if (result.getCode() == HttpStatusCode.SUCCESS){

                        LoginEntity object = result.getData();

                        // The whole login record is stored first, then the token separately. Both
                        // come from the same result.getData() object.
                        LoginInfoCache.getInstance().setLoginInfo(object);

                        LoginInfoCache.getInstance().setToken(object.getToken());

                    }else {

                        // A failed code login also removes any login stored earlier, so a rejected
                        // attempt leaves the user logged out.
                        LoginInfoCache.getInstance().removeLoginInfo();
                    }

                    // The caller is notified only after the cache reflects this reply, so
                    // callbacks can read LoginInfoCache right away.
                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:手机验证码登录/注册---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Links a WeChat login to a phone number. Its cache rule is the same as code login: store on
     * code 200, clear otherwise.
     */
    public static void getPatientAppLoginWeixinCode(final CodeLoginEntity entity, final HttpCallback<SimpleJsonEntity<LoginEntity>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/login/weixin/code");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    // The reply carries the login token, so it is not logged.
                    Log.d(TAG, "onSuccess:app微信登录绑定手机号码");

                    SimpleJsonEntity<LoginEntity> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<LoginEntity>>() {
                    }.getType());

                    // Cache the login on success, otherwise clear any stale login.
                    if (result.getCode() == HttpStatusCode.SUCCESS){

                        LoginEntity object = result.getData();

                        LoginInfoCache.getInstance().setLoginInfo(object);

                        LoginInfoCache.getInstance().setToken(object.getToken());

                    }else {

                        LoginInfoCache.getInstance().removeLoginInfo();
                    }

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:app微信登录绑定手机号码---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Changes the bound phone number. The reply is parsed as a LoginEntity, but unlike the login
     * calls, nothing is written to or removed from LoginInfoCache.
     */
    public static void getPatientAppLoginPhonechange(final CodeLoginEntity entity, final HttpCallback<SimpleJsonEntity<LoginEntity>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sys/user/phone/change");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:设置新手机---" + response);

                    SimpleJsonEntity<LoginEntity> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<LoginEntity>>() {
                    }.getType());


                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置新手机---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Fetches one community post. "userId" and "id" are sent as query parameters on a GET request.
     */
    public static void getPatientAppCommunityPostDetail(final Long postid, final Long userId, final HttpCallback<SimpleJsonEntity<PostDetailBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("id", postid);

        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/community/postDetail");

        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取帖子详情---" + response.toString());

                SimpleJsonEntity<PostDetailBean> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<PostDetailBean>>() {
                }.getType());

                if (handleCommonRespCode(result)) {
                    callback.onSuccess(statusCode, headers, result);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String message) {
                callback.onFailure(statusCode, headers, error, message);
                Log.d(TAG, "onFailure:获取帖子详情---" + statusCode);
            }
        });

    }

    /**
     * An empty RequestParams is still passed, because getJson takes a params argument. The request
     * carries no query values.
     */
    public static void getPatientAppClinicalTrialAreas(final HttpCallback<SimpleJsonEntity<List<AreasBean>>> callback) {
        RequestParams params = new RequestParams();


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/clinicalTrial/areas");

        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:获取开展地区---" + response.toString());

                // The list type is kept in a TypeToken so Gson builds AreasBean elements instead
                // of generic maps.
                SimpleJsonEntity<List<AreasBean>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<AreasBean>>>() {
                }.getType());

                if (handleCommonRespCode(result)) {
                    callback.onSuccess(statusCode, headers, result);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String message) {
                callback.onFailure(statusCode, headers, error, message);
                Log.d(TAG, "onFailure:获取开展地区---" + statusCode);
            }
        });

    }

    /**
     * Lists the cities that have cost data. The request is sent to the getCost base rather than
     * the login or lians base.
     */
    public static void getPatientAppListCity(final HttpCallback<SimpleJsonEntity<List<AreasCostBean>>> callback) {
        RequestParams params = new RequestParams();


        String url = RemoteInterfaces.getCost("/v1/knowledge/cost/list/city");

        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                            "HTTP error: " + statusCode);
                    return;
                }

                Log.d(TAG, "onSuccess:返回能算医保的城市---" + response.toString());

                // As with areas, the TypeToken keeps the element type as AreasCostBean.
                SimpleJsonEntity<List<AreasCostBean>> result = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<AreasCostBean>>>() {
                }.getType());

                if (handleCommonRespCode(result)) {
                    callback.onSuccess(statusCode, headers, result);
                }
            }

            @Override
            public void onFailure(String responseBody, int statusCode, Header[] headers, Throwable error, String message) {
                callback.onFailure(statusCode, headers, error, message);
                Log.d(TAG, "onFailure:返回能算医保的城市---" + statusCode);
            }
        });

    }

    /**
     * Requests SMS code validation at /v1/sec/sms/validate. The reply body is a plain string
     * inside the wrapper.
     */
    public static void getPatientAppSmsValidate(final SmsValidateEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/sms/validate");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:获取手机验证码---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:获取手机验证码---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Requests a phone code for flows other than login, at /v1/sys/user/code/achieve under the
     * login base.
     */
    public static void getPatientAppSmsAchieve(final SmsValidateEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sys/user/code/achieve");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:获取手机验证码（除登录外）---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:获取手机验证码（除登录外）---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Requests the SMS code used before setting a new password, at /v1/sec/sms/reset.
     */
    public static void getPatientAppSmsReset(final SmsValidateEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/sms/reset");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:设置新密码获取手机验证码---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置新密码获取手机验证码---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Checks the code entered before a new password is set. The request is a JSON POST built from
     * ResetPassWordCheckEntity, unlike the GET check at the top of the class.
     */
    public static void getPatientAppPassCode(final ResetPassWordCheckEntity entity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson res = new Gson();
        String json = res.toJson(entity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);
        try {
            final ByteArrayEntity entity1 = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity1.setContentType("application/json");
            String url = RemoteInterfaces.getLoginUrl("/v1/sec/login/pass/code");
            HttpClient.getInstance().post(url, entity1, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode),
                                "HTTP error: " + statusCode);
                        return;
                    }

                    // The reply text is logged in full before parsing, and the parsed result
                    // reaches the caller only through handleCommonRespCode.
                    String response = new String(responseBody);

                    Log.d(TAG, "onSuccess:设置新密码前验证码验证---" + response);

                    SimpleJsonEntity<String> result = new Gson().fromJson(response, new TypeToken<SimpleJsonEntity<String>>() {
                    }.getType());

                    if (handleCommonRespCode(result)) {
                        callback.onSuccess(statusCode, headers, result);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On transport failure, the caller gets the library's status code, headers and
                    // error, with the message taken from StringUtil.getExceptionMsg.
                    callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
                    Log.d(TAG, "onFailure:设置新密码前验证码验证---" + StringUtil.getExceptionMsg(error));
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Static entry points for the app's remote calls. Each method sends one request through the shared
     * HttpClient and reports back through the given HttpCallback. Every method follows the same
     * pattern: responses with a status other than 200 go to onFailure, the body is parsed with Gson
     * into a typed wrapper, and most methods then consult handleCommonRespCode before calling
     * onSuccess.
     */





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
                    if(loginEntity.getCode() == HttpStatusCode.SUCCESS){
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
                    if(loginEntity.getCode() == HttpStatusCode.SUCCESS){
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

    /**
     * 病人端服务
     */


    /**
     * 获取饮食指导专题列表
     */

    public static void getPatientAppAuthorityDietListSpecialItem(final HttpCallback<SimpleJsonEntity<List<DietListSpecialBean>>> callback) {
        RequestParams params = new RequestParams();
        // This is a GET with empty params, so the request is just the URL built from the service
        // base plus this path.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/diet/special/item");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                // The library can deliver any 2xx status to onSuccess, but only exactly 200 is
                // parsed here. A 201 or 204, for example, goes to the listener as a failure with a
                // RuntimeException whose message carries the status code.
                if (statusCode != HttpStatusCode.SUCCESS) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取饮食指导专题列表---" + response.toString());
                // The body is parsed again from response.toString(), the JSONObject the JSON
                // callback already built, not from rawJsonResponse. The anonymous TypeToken
                // subclass keeps the generic List<DietListSpecialBean> type, which a plain Class
                // would lose to erasure.
                SimpleJsonEntity<List<DietListSpecialBean>> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<List<DietListSpecialBean>>>() {}.getType());
                // The listener gets onSuccess only when handleCommonRespCode returns true.
                // Otherwise this handler calls neither onSuccess nor onFailure, so any error
                // reporting for a rejected business code has to happen inside
                // handleCommonRespCode.
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                // The error message forwarded here is the one supplied by JsonResponseCallback,
                // unlike the byte-based handlers below, which build theirs from the throwable.
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取饮食指导专题列表---" + statusCode);

            }
        });
    }


    /**
     * 咨询追/继续问诊
     */

    public static void getPatientAppConsultationAppendQuestion(final AppendQuestionEntity appendQuestionEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        // The whole entity is serialised with Gson's default settings, so null fields are left out
        // of the request body.
        String json = gs.toJson(appendQuestionEntity);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/appendQuestion");
        try {
            // The body is encoded explicitly as UTF-8 so that Chinese text in the entity survives.
            // getBytes with a charset name declares UnsupportedEncodingException, which is why the
            // try block is here. UTF-8 is always available on the platform.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            // The content type is set on the entity and also passed to post(). The server reads
            // the body as JSON only when this header says so.
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    // The response bytes are decoded with the platform default charset, which is
                    // UTF-8 on Android. That matches the UTF-8 request encoding.
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:追问/继续问诊---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // As with the GET calls, onSuccess reaches the listener only when
                    // handleCommonRespCode accepts the parsed entity.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    // The message passed on is derived from the throwable through StringUtil,
                    // because this handler receives no error text of its own.
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:追问/继续问诊---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            // This block catches only an encoding failure while the body is built. When it runs,
            // the request is never sent and the callback is not invoked.
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 修改消息免打扰
     */

    public static void getPatientAppGrouppatientUpdateGroupMemberMuteNotice(final TopGroupUsersBean transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/updateGroupMemberMuteNotice");
        try {
            // Same body rules as appendQuestion: a UTF-8 JSON byte entity built from the Gson form
            // of the bean.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    // Only exactly 200 counts as success. Any other status that reaches onSuccess
                    // is turned into a failure for the listener.
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:修改消息免打扰---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }


                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:修改消息免打扰---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 清空聊天记录
     */

    public static void getPatientAppGrouppatientUpdateGroupCleanGroupMsg(final JoinGroupEntity transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/cleanGroupMsg");
        try {
            // The JoinGroupEntity is serialised to JSON and sent as the UTF-8 request body.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:清空聊天记录---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:清空聊天记录---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 修改群昵称
     */

    public static void getPatientAppGrouppatientUpdateGroupMemberNickName(final TopGroupUsersBean transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/updateGroupMemberNickName");
        try {
            // The TopGroupUsersBean is serialised to JSON and sent as the UTF-8 request body.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:修改群昵称---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:修改群昵称---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * 更新已读消息
     */

    public static void getPatientAppGrouppatientUpdateReadMember(final TopGroupUsersBean transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/updateReadMember");
        try {
            // The TopGroupUsersBean is serialised to JSON and sent as the UTF-8 request body.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:更新已读消息---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:更新已读消息---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 获取消息列表
     */

    public static void getPatientAppMessageGetList(final HttpCallback<SimpleJsonEntity<List<MessageGetListBean>>> callback) {
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/getList");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:获取消息列表---" + response.toString());
                // The TypeToken keeps the List<MessageGetListBean> element type so Gson builds
                // beans rather than generic maps.
                SimpleJsonEntity<List<MessageGetListBean>> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<List<MessageGetListBean>>>() {}.getType());
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:获取消息列表---" + statusCode);

            }
        });
    }


    /**
     * 药物搜索联想
     */

    public static void getPatientAppDrugSearchSuggest(String drugName, final HttpCallback<SimpleJsonEntity<List<ExamsBean>>> callback) {
        RequestParams params = new RequestParams();
        // The search text is sent as the query parameter "name".
        params.put("name", drugName);
        // This request goes to the base from getCost, not getLiansUrl, so it targets a different
        // server root than the patientApp calls.
        String url = RemoteInterfaces.getCost("/v1/knowledge/drug/search/suggest");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:药物搜索联想---" + response.toString());
                SimpleJsonEntity<List<ExamsBean>> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<List<ExamsBean>>>() {}.getType());
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:药物搜索联想---" + statusCode);

            }
        });
    }


    /**
     * 搜索同类药品的商品价格
     */

    public static void getPatientAppDrugSearchPrice(String drugName,int page,final HttpCallback<SimpleJsonEntity<PriceBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("name", drugName);
        // The page number is sent as "currentPage". The server decides how pages are numbered and
        // sized.
        params.put("currentPage", page);
        // Like the drug suggest call, this uses the getCost base.
        String url = RemoteInterfaces.getCost("/v1/knowledge/drug/list/price");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:搜索同类药品的商品价格---" + response.toString());
                SimpleJsonEntity<PriceBean> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<PriceBean>>() {}.getType());
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:搜索同类药品的商品价格---" + statusCode);
            }
        });
    }



    /**
     * 注册IM账号
     */

    public static void getPatientCreateIMUser(String drugName,final HttpCallback<SimpleJsonEntity<VersionEntity>> callback) {
        RequestParams params = new RequestParams();
        // The request has no parameters, so which account is created is up to the server and the
        // client's session.
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/grouppatient/createIMUser");
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:注册环信账号---" + response.toString());
                // The Type is built once and passed to Gson, the same as the inline TypeToken used
                // elsewhere. It fixes the payload type as VersionEntity.
                Type type = new TypeToken<SimpleJsonEntity<VersionEntity>>() {}.getType();
                SimpleJsonEntity<VersionEntity> respEntity = new Gson().fromJson(
                        response.toString(),
                        type);
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:注册环信账号---" + statusCode);

            }
        });
    }


    /**
     * 清除所有消息
     */

    public static void getPatientCleanNoReadMsg(String drugName,final HttpCallback<SimpleJsonNumEntity<String>> callback) {
        RequestParams params = new RequestParams();
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/cleanNoReadMsg");
        // This call is a POST with empty form params, unlike the JSON-body POSTs above.
        HttpClient.getInstance().post(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:清除所有消息---" + response.toString());
                // The response is parsed into SimpleJsonNumEntity, not SimpleJsonEntity.
                Type type = new TypeToken<SimpleJsonNumEntity<String>>() {}.getType();
                SimpleJsonNumEntity<String> respEntity = new Gson().fromJson(
                        response.toString(),
                        type);

                    // Unlike the other handlers, this one passes the parsed entity to the listener
                    // without calling handleCommonRespCode. The listener sees every 200 response,
                    // whatever its business code.
                    callback.onSuccess(statusCode, headers, respEntity);

            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:清除所有消息---" + statusCode);

            }
        });
    }


    /**
     * 联系客户（非即时）
     */

    public static void getPatientAppFeedback(final CallBean transFer, final HttpCallback<SimpleJsonEntity<String>> callback) {
        Gson gs = new Gson();
        String json = gs.toJson(transFer);
        Log.d(TAG, "getPatientAppConsultationNewPatient: " + json);


        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/feedback");
        try {
            // The CallBean is serialised to JSON and sent as the UTF-8 request body.
            final ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
            entity.setContentType("application/json");
            HttpClient.getInstance().post(url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
                    if (statusCode != HttpStatusCode.SUCCESS) {
                        Throwable e = new RuntimeException("HTTP error: " + statusCode);
                        callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                        return;
                    }
                    String respStr = new String(rawJsonResponse);
                    Log.d(TAG, "onSuccess:联系客户(非即时)---" + respStr);
                    SimpleJsonEntity<String> respEntity = new Gson().fromJson(
                            respStr,
                            new TypeToken<SimpleJsonEntity<String>>() {}.getType());
                    // The listener's onSuccess depends on handleCommonRespCode returning true.
                    if (handleCommonRespCode(respEntity)) {
                        callback.onSuccess(statusCode, headers, respEntity);
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
                    callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
                    Log.d(TAG, "onFailure:联系客户(非即时)---" + StringUtil.getExceptionMsg(throwable));

                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }


    /**
     * 收藏或取消收藏
     */
    public static void getPatientAppCollect(Long authoritativeId,int itemType,Boolean isCollect, final HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>> callback) {
        RequestParams params = new RequestParams();
        // isCollect picks between collecting and uncollecting on one endpoint. contentType tells
        // the server which kind of item itemType refers to.
        params.put("isCollect",isCollect);
        params.put("contentType",itemType);
        // The id is appended to the path after the base URL is built, so id 42 gives
        // ".../home/collect/42". A null id is concatenated as the text "null".
        String url = RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/collect/")+authoritativeId;
        // Although this call changes state, it is sent as a GET with query parameters.
        HttpClient.getInstance().getJson(url, params, new JsonResponseCallback() {
            @Override
            public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
                if (statusCode != HttpStatusCode.SUCCESS) {
                    Throwable e = new RuntimeException("HTTP error: " + statusCode);
                    callback.onFailure(statusCode, headers, e, "HTTP error: " + statusCode);
                    return;
                }
                Log.d(TAG, "onSuccess:收藏或取消收藏---" + response.toString());
                SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> respEntity = new Gson().fromJson(
                        response.toString(),
                        new TypeToken<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {}.getType());
                if (handleCommonRespCode(respEntity)) {
                    callback.onSuccess(statusCode, headers, respEntity);
                }
            }

            @Override
            public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
                callback.onFailure(statusCode, headers, throwable, errorMessage);
                Log.d(TAG, "onFailure:收藏或取消收藏---" + statusCode);
            }
        });
    }

	/**
	 * Each request method reports through the callback at most once. onSuccess is reached only for
	 * status 200 and only where the common response-code check passes.
	 */
	public static void getPatientAppBaseInfo(final HttpCallback<SimpleJsonEntity<SaveBaseInfoEntity>>callback) {
		RequestParams params = new RequestParams();

		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/baseInfo"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				// The HTTP library treats every 2xx/3xx status as success. Anything other than
				// exactly 200 (for example 204) is turned into a failure with a synthetic
				// RuntimeException whose message carries the status.
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取基础信息---" + response.toString());
				// The anonymous TypeToken subclass keeps the generic argument at runtime. A plain
				// class literal would lose the SaveBaseInfoEntity type to erasure, and Gson would
				// fill data with untyped maps.
				SimpleJsonEntity<SaveBaseInfoEntity> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<SaveBaseInfoEntity>>() {}.getType());
				// When handleCommonRespCode returns false, neither onSuccess nor onFailure is
				// called here, so the caller gets no callback for that response.
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				// Failures are passed to the caller before logging, so a throwing callback skips
				// the log line.
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:获取基础信息---" + statusCode);
			}
		});
	}

	public static void getPatientAppAddUserFeedBackDO(AddUserFeedBackDOBean addUserFeedBackDOBean, final HttpCallback<SimpleJsonEntity<String>>callback) {
		// The bean is serialized with a default Gson, so field names in the JSON body follow the
		// Java field names of AddUserFeedBackDOBean.
		String json = new Gson().toJson(addUserFeedBackDOBean);
		Log.d(TAG, "getPatientAppConsultationNewPatient: "+json);
		try {
			// The body is encoded as UTF-8 explicitly, and the content type is set both on the
			// entity and in the post call.
			ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
			entity.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/addUserFeedBackDO"), entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					// The reply is decoded with the platform default charset, not the UTF-8 used
					// for the request body.
					String rawJsonData = new String(responseBody);
					Log.d(TAG, "onSuccess:邀请开通---" + rawJsonData);
					SimpleJsonEntity<String> entity = new Gson().fromJson(rawJsonData, new TypeToken<SimpleJsonEntity<String>>() {}.getType());
					if (handleCommonRespCode(entity) == true) {
						callback.onSuccess(statusCode, headers, entity);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// The error text given to the caller comes from StringUtil.getExceptionMsg.
					// The raw responseBody is not passed on.
					callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
					Log.d(TAG, "onFailure:邀请开通---" + StringUtil.getExceptionMsg(error));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void getPatientAppGuideDiseaseStageCost(final HttpCallback<SimpleJsonEntity<List<GuideDiseasesBean>>>callback) {
		RequestParams params = new RequestParams();
		// This endpoint is built with getCost, not getLiansUrl, so it uses a different base
		// address from most methods in this class.
		HttpClient.getInstance().getJson(RemoteInterfaces.getCost("/v1/knowledge/cost/list/stages"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {

				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:返回能算费用的疾病分期---" + response.toString());
				SimpleJsonEntity<List<GuideDiseasesBean>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<GuideDiseasesBean>>>() {}.getType());
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:返回能算费用的疾病分期---" + statusCode);
			}
		});
	}

	public static void getPatientAppStage(final HttpCallback<SimpleJsonEntity<StageDiseasesBean>> callback) {

		RequestParams params = new RequestParams();

		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/user/stage"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {

				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取用户关注的疾病---" + response.toString());
				SimpleJsonEntity<StageDiseasesBean> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<StageDiseasesBean>>() {}.getType());
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:获取用户关注的疾病---" + statusCode);
			}
		});
	}

	// 轮播列表
	public static void getPatientAppBannerList(String pageType, final HttpCallback<SimpleJsonEntity<List<CarouselEntity>>> callback) {
		RequestParams params = new RequestParams();
		// pageType is the only filter sent. The banner list returned depends on it.
		params.put("pageType",pageType);

		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/banner/list"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {

				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取轮播列表---" + response.toString());
				SimpleJsonEntity<List<CarouselEntity>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<CarouselEntity>>>() {}.getType());
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:获取轮播列表---" + statusCode);
			}
		});
	}

	public static void getPatientAppOperationHistoryGet(final HttpCallback<SimpleJsonEntity<List<OperationHistoryEntity>>> callback) {

		RequestParams params = new RequestParams();

		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/operationHistory"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {

				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取手术史---" + response.toString());
				SimpleJsonEntity<List<OperationHistoryEntity>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<OperationHistoryEntity>>>() {}.getType());
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:获取手术史---" + statusCode);
			}
		});
	}

	public static void getPatientAppOperationHistoryDel(long id, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
		RequestParams params = new RequestParams();
		// The id is appended after getLiansUrl has built the URL. The trailing slash in the path
		// is what separates it, e.g. id 42 gives ".../operationHistory/42".
		HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/operationHistory/") + id, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String rawJsonData = new String(responseBody);
				Log.d(TAG, "onSuccess:删除手术史---" + rawJsonData);
				// The delete reply is parsed as ArticleDetailEntity.
				SimpleJsonEntity<ArticleDetailEntity> entity = new Gson().fromJson(rawJsonData, new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>() {}.getType());
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
				Log.d(TAG, "onFailure:删除手术史---" + StringUtil.getExceptionMsg(error));
			}
		});
	}

	public static void getPatientAppManualInter(long deseaseId, final HttpCallback<SimpleJsonEntity<String>> callback) {
		RequestParams params = new RequestParams();
		// The server parameter is named "id" although the argument is a disease id.
		params.put("id", deseaseId);
		Log.d(TAG, "getPatientAppManualInter: "+deseaseId);
		// This method also uses the getCost base rather than getLiansUrl.
		HttpClient.getInstance().getJson(RemoteInterfaces.getCost("/v1/knowledge/report/manualInter"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {

				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:人工解读---" + response.toString());
				SimpleJsonEntity<String> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<String>>() {}.getType());
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:人工解读---" + statusCode);
			}
		});
	}

	public static void getPatientMember(long patientId,final HttpCallback<SimpleJsonEntity<MemberEntity>> callback) {
		RequestParams params = new RequestParams();
		// patientId is sent under the key "userId".
		params.put("userId", patientId);

		// The member lookup goes through getLoginUrl, a third base address besides getLiansUrl and
		// getCost.
		HttpClient.getInstance().getJson(RemoteInterfaces.getLoginUrl("/v1/sec/member/get"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {

				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:会员---" + response.toString());
				SimpleJsonEntity<MemberEntity> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<MemberEntity>>() {}.getType());
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:会员---" + statusCode);
			}
		});
	}

	public static void getDoctorAskHistory(final HttpCallback<SimpleJsonNumEntity<String>> callback) {
		RequestParams params = new RequestParams();

		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/getDoctorAskHistory"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:是否开通医生随时问---" + response.toString());
				// This reply uses SimpleJsonNumEntity instead of SimpleJsonEntity.
				// handleCommonRespCode is not called, so any parsed 200 response goes straight to
				// onSuccess whatever its business code.
				SimpleJsonNumEntity<String> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonNumEntity<String>>() {}.getType());
				callback.onSuccess(statusCode, headers, entity);
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:是否开通医生随时问---" + statusCode);
			}
		});
	}

	/**
	 * Blank or null name and disease are passed to RequestParams unchanged. Paging values go out
	 * exactly as given, with no range check here.
	 */
	public static void anyTimeAskDoctorPage(String name,String disease,int pageIndex,int pageSize,final HttpCallback<SimpleJsonEntity<ExpertsListEntity>> callback) {
		RequestParams params = new RequestParams();
		params.put("disease",disease);
		params.put("name", name);
		params.put("pageIndex",pageIndex);
		params.put("pageSize",pageSize);
		Log.d(TAG, "anyTimeAskDoctorPage: "+params);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/expert/anyTimeAskDoctorPage"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取随时问医生列表---" + response.toString());
				// No handleCommonRespCode check: the caller receives the entity for every 200
				// response and must inspect its code itself.
				SimpleJsonEntity<ExpertsListEntity> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<ExpertsListEntity>>() {}.getType());
				callback.onSuccess(statusCode, headers, entity);
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:获取随时问医生列表---" + statusCode);
			}
		});
	}

	public static void doctorAskHistoryPage(int pageIndex,int pageSize,final HttpCallback<SimpleJsonEntity<List<ExpertsListListAskBean>>> callback) {
		RequestParams params = new RequestParams();
		params.put("pageIndex",pageIndex);
		params.put("pageSize",pageSize);
		// The log label reuses the anyTimeAskDoctorPage name, so log lines from this method and
		// the one above share it.
		Log.d(TAG, "anyTimeAskDoctorPage: "+params);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/doctorAskHistoryPage"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:随时问历史记录列表---" + response.toString());
				// As in anyTimeAskDoctorPage, the common response-code check is skipped and every
				// parsed 200 body is delivered.
				SimpleJsonEntity<List<ExpertsListListAskBean>> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<List<ExpertsListListAskBean>>>() {}.getType());
				callback.onSuccess(statusCode, headers, entity);
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:随时问历史记录列表---" + statusCode);
			}
		});
	}

	public static void payDoctorAsk(MakeAskOrderEntity makeAskOrderEntity, final HttpCallback<SimpleJsonEntity<PayEntity>> callback) {
		// The order is posted as a JSON body built from MakeAskOrderEntity by a default Gson, as
		// in the feedback request.
		String json = new Gson().toJson(makeAskOrderEntity);
		Log.d(TAG, "getPatientAppConsultationMakeOrder: "+json);
		try {
			ByteArrayEntity entity = new ByteArrayEntity(json.getBytes("UTF-8"));
			entity.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/payDoctorAsk"), entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (statusCode != HttpStatusCode.SUCCESS) {
						callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
						return;
					}
					String rawJsonData = new String(responseBody);
					Log.d(TAG, "onSuccess:图文问诊生成订单---" + rawJsonData);
					// The reply is parsed into PayEntity. Callers only see it when the status is
					// 200 and handleCommonRespCode accepts it.
					SimpleJsonEntity<PayEntity> entity = new Gson().fromJson(rawJsonData, new TypeToken<SimpleJsonEntity<PayEntity>>() {}.getType());
					if (handleCommonRespCode(entity) == true) {
						callback.onSuccess(statusCode, headers, entity);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
					Log.d(TAG, "onFailure:图文问诊生成订单---" + StringUtil.getExceptionMsg(error));
				}
			});
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * orderId selects the conversation. pageIndex and pageSize are forwarded unchanged as query
	 * parameters.
	 */
	public static void doctorAskMsgPage(long orderId, int pageIndex,int pageSize,final HttpCallback<SimpleJsonEntity<AskMsgListBean>> callback) {
		RequestParams params = new RequestParams();
		params.put("orderId",orderId);
		params.put("pageIndex",pageIndex);
		params.put("pageSize",pageSize);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/doctorAskMsgPage"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpStatusCode.SUCCESS) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
					return;
				}
				Log.d(TAG, "onSuccess:获取随时问消息列表---" + response.toString());
				SimpleJsonEntity<AskMsgListBean> entity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<AskMsgListBean>>() {}.getType());
				if (handleCommonRespCode(entity) == true) {
					callback.onSuccess(statusCode, headers, entity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
				callback.onFailure(statusCode, headers, throwable, errorResponse);
				Log.d(TAG, "onFailure:获取随时问消息列表---" + statusCode);
			}
		});
	}

	/**
	 * 获取随时问订单号
	 * @param callback
	 */
	public static void getBeanAnyTimeAsk(final HttpCallback<SimpleJsonEntity<GetAskMsgBean>> callback){
		RequestParams params = new RequestParams();
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/getBeanAnyTimeAsk"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				// A 2xx status other than 200 still arrives in onSuccess. This check turns it into
				// a failure, so callers only ever see 200 as success.
				if (statusCode != HttpURLConnection.HTTP_OK) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
				} else {
					Log.d(TAG, "onSuccess:获取随时问订单号---" + response.toString());
					// The anonymous TypeToken subclass keeps the generic argument at runtime.
					// Without it Gson would fill data with a map instead of GetAskMsgBean.
					SimpleJsonEntity<GetAskMsgBean> simpleJsonBEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<GetAskMsgBean>>(){}.getType());
					// The caller's callback is invoked only when handleCommonRespCode returns
					// true. When it returns false, neither onSuccess nor onFailure reaches the
					// caller, so callers must not wait on a reply in that case.
					if (handleCommonRespCode(simpleJsonBEntity)) {
						callback.onSuccess(statusCode, headers, simpleJsonBEntity);
					}
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
				// The failure is passed on before it is logged. The errorMessage from the JSON
				// callback is forwarded without change.
				callback.onFailure(statusCode, headers, throwable, errorMessage);
				Log.d(TAG, "onFailure:获取随时问订单号---" + statusCode);
			}

		});
	}
	/**
	 * 随时问，发送文字，表情，语音
	 */
	public static void sendDoctorAskMsg(SendAskMsgEntity sendAskMsgEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {

		// Gson serialises the entity's fields as the JSON request body. Renaming a field changes
		// the key the server receives.
		String jsonString = new Gson().toJson(sendAskMsgEntity);
		Log.d(TAG, "getPatientAppConsultationNewPatient: " + jsonString);

		try {
			// Every Java platform must support UTF-8, so in practice the catch below is never
			// reached. If it were, no callback would be called.
			ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
			// The content type is set on the entity and also passed to post. Both name JSON, so
			// the two must be changed together.
			se.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/sendDoctorAskMsg"), se, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
							if (statusCode != HttpURLConnection.HTTP_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							} else {
								// The bytes are decoded with the platform default charset, not the
								// UTF-8 used for the request body.
								String result = new String(bytes);
								Log.d(TAG, "onSuccess:发送随时问消息---" + result);
								SimpleJsonEntity simpleJsonEntity = new Gson().fromJson(result, new TypeToken<SimpleJsonEntity<String>>(){}.getType());
								// The caller is notified only when handleCommonRespCode accepts
								// the parsed entity.
								if (handleCommonRespCode(simpleJsonEntity)) {
									callback.onSuccess(statusCode, headers, simpleJsonEntity);
								}
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
							// Network and non-2xx failures land here. The message text is taken
							// from the throwable through StringUtil.
							callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
							Log.d(TAG, "onFailure:发送随时问消息---" + StringUtil.getExceptionMsg(throwable));
						}
					}
			);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 获取网页 数据
	 */
	public static void loadFileData(final String url, final HttpCallback<byte[]> callback) {
		// The url is used exactly as given, without RemoteInterfaces. The body goes back as raw
		// bytes with no decoding.
		HttpClient.getInstance().get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				if (statusCode != HttpURLConnection.HTTP_OK) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
				} else {
					// Only a 200 response passes its body through. Other statuses become a
					// RuntimeException carrying the status in its message.
					callback.onSuccess(statusCode, headers, body);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				callback.onFailure(statusCode, headers, error, StringUtil.getExceptionMsg(error));
			}
		});
	}

	/**
	 * 支付悬赏金
	 */
	public static void payStatePrice(MakeXuanOrderEntity payReqBean, final HttpCallback<SimpleJsonEntity<PayEntity>> callback) {
		// The same pattern as sendDoctorAskMsg: serialise, post as JSON, then check for 200, parse
		// and filter through handleCommonRespCode.
		String jsonString = new Gson().toJson(payReqBean);
		Log.d(TAG, "getPatientAppConsultationMakeOrder: " + jsonString);

		try {
			ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
			se.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/payStatePrice"), se, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
							if (statusCode != HttpURLConnection.HTTP_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							} else {
								String result = new String(bytes);
								Log.d(TAG, "onSuccess:支付悬赏---" + result);
								// The raw SimpleJsonEntity type is what gets passed on, but the
								// TypeToken still makes Gson build a PayEntity for the data.
								SimpleJsonEntity simpleJsonEntity = new Gson().fromJson(result, new TypeToken<SimpleJsonEntity<PayEntity>>(){}.getType());
								if (handleCommonRespCode(simpleJsonEntity)) {
									callback.onSuccess(statusCode, headers, simpleJsonEntity);
								}
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
							callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
							Log.d(TAG, "onFailure:支付悬赏---" + StringUtil.getExceptionMsg(throwable));
						}
					}
			);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 人工解读信息上传
	 */
	public static void uploadManualInter(SendNewReadingEntity sendNewReadingEntity, final HttpCallback<SimpleJsonEntity<AddReadingEntity>> callback) {
		String jsonString = new Gson().toJson(sendNewReadingEntity);
		Log.d(TAG, "getPatientAppConsultationMakeOrder: " + jsonString);

		try {
			ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
			se.setContentType("application/json");
			// This endpoint's URL is built with getCost, not getLiansUrl, so it is resolved
			// against a different base from the other calls here.
			HttpClient.getInstance().post(RemoteInterfaces.getCost("/v1/knowledge/report/uploadManualInter"), se, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
							if (statusCode != HttpURLConnection.HTTP_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							} else {
								String result = new String(bytes);
								Log.d(TAG, "onSuccess:人工解读信息上传---" + result);
								// The response is parsed as SimpleJsonEntity carrying an
								// AddReadingEntity.
								SimpleJsonEntity<AddReadingEntity> simpleJsonEntity = new Gson().fromJson(result, new TypeToken<SimpleJsonEntity<AddReadingEntity>>(){}.getType());
								if (handleCommonRespCode(simpleJsonEntity)) {
									callback.onSuccess(statusCode, headers, simpleJsonEntity);
								}
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
							callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
							Log.d(TAG, "onFailure:人工解读信息上传---" + StringUtil.getExceptionMsg(throwable));
						}
					}
			);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 获取是否到了失效时间
	 * @param orderId
	 * @param callback
	 */
	public static void getDoctorAskDetail(long orderId, final HttpCallback<SimpleJsonBEntity<String>> callback){
		RequestParams params = new RequestParams();
		// orderId goes out as a query parameter of the GET request.
		params.put("orderId", orderId);
		Log.d(TAG, "getDoctorAskDetail: "+orderId);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/getDoctorAskDetail"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpURLConnection.HTTP_OK) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
				} else {
					Log.d(TAG, "onSuccess:获取是否到了失效时间接口---" + response.toString());
					SimpleJsonBEntity<String> pushDoctorEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonBEntity<String>>(){}.getType());
					// This result goes to the caller without handleCommonRespCode. Every parsed
					// body reaches onSuccess, whatever code the server put in it.
					callback.onSuccess(statusCode, headers, pushDoctorEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
				callback.onFailure(statusCode, headers, throwable, errorMessage);
				Log.d(TAG, "onFailure:获取是否到了失效时间接口---" + statusCode);
			}
		});
	}
	/**
	 * 支付二次
	 */
	public static void toPayAskOrder(MakeAskPayOrderEntity makeAskPayOrderEntity, final HttpCallback<SimpleJsonEntity<PayEntity>> callback) {
		// The same MakeAskPayOrderEntity type is posted by removeOrder, but each call goes to a
		// different endpoint.
		String jsonString = new Gson().toJson(makeAskPayOrderEntity);
		Log.d(TAG, "getPatientAppConsultationMakeOrder: " + jsonString);

		try {
			ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
			se.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/toPayAskOrder"), se, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
							if (statusCode != HttpURLConnection.HTTP_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							} else {
								String result = new String(bytes);
								Log.d(TAG, "onSuccess:随时问二次支付---" + result);
								SimpleJsonEntity simpleJsonEntity = new Gson().fromJson(result, new TypeToken<SimpleJsonEntity<PayEntity>>(){}.getType());
								if (handleCommonRespCode(simpleJsonEntity)) {
									callback.onSuccess(statusCode, headers, simpleJsonEntity);
								}
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
							callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
							Log.d(TAG, "onFailure:随时问二次支付---" + StringUtil.getExceptionMsg(throwable));
						}
					}
			);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	/**
	 * 更新版本
	 */
	public static void getUpdate(String appName,String os,String appMarket,final HttpCallback<SimpleJsonEntity<UpdateEntity>> callback){
		RequestParams params = new RequestParams();
		// All three values go out as query parameters. A null value is passed to RequestParams as
		// is.
		params.put("appName", appName);
		params.put("os", os);
		params.put("appMarket", appMarket);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/app/info"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpURLConnection.HTTP_OK) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
				} else {
					Log.d(TAG, "onSuccess:版本更新---" + response.toString());
					SimpleJsonEntity<UpdateEntity> simpleJsonBEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<UpdateEntity>>(){}.getType());
					if (handleCommonRespCode(simpleJsonBEntity)) {
						callback.onSuccess(statusCode, headers, simpleJsonBEntity);
					}
				}
			}
			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
				callback.onFailure(statusCode, headers, throwable, errorMessage);
				Log.d(TAG, "onFailure:版本更新---" + statusCode);
			}
		});
	}

	/**
	 * 删除订单
	 */
	public static void removeOrder(MakeAskPayOrderEntity makeAskPayOrderEntity, final HttpCallback<SimpleJsonEntity<PayEntity>> callback) {
		// The request body has the same shape as toPayAskOrder, and the response is also typed as
		// PayEntity.
		String jsonString = new Gson().toJson(makeAskPayOrderEntity);
		Log.d(TAG, "getPatientAppConsultationMakeOrder: " + jsonString);

		try {
			ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
			se.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/consultation/removeOrder"), se, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
							if (statusCode != HttpURLConnection.HTTP_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							} else {
								String result = new String(bytes);
								Log.d(TAG, "onSuccess:删除订单---" + result);
								SimpleJsonEntity simpleJsonEntity = new Gson().fromJson(result, new TypeToken<SimpleJsonEntity<PayEntity>>(){}.getType());
								if (handleCommonRespCode(simpleJsonEntity)) {
									callback.onSuccess(statusCode, headers, simpleJsonEntity);
								}
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
							callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
							Log.d(TAG, "onFailure:删除订单---" + StringUtil.getExceptionMsg(throwable));
						}
					}
			);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 常见问题列表接口
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public static void getTrial(long pageIndex,long pageSize,final HttpCallback<SimpleJsonEntity<TrialEntity>> callback){
		RequestParams params = new RequestParams();
		// The paging values are sent unchanged. Their valid range is whatever the server enforces.
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/authority/clinic/trial/list"), params, new JsonResponseCallback() {
			@Override
			public void onSuccess(String rawJsonResponse, int statusCode, Header[] headers, JSONObject response) {
				if (statusCode != HttpURLConnection.HTTP_OK) {
					callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
				} else {
					Log.d(TAG, "onSuccess:常见问题---" + response.toString());
					SimpleJsonEntity<TrialEntity> evaluateLabelEntity = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<TrialEntity>>(){}.getType());
					// As in getDoctorAskDetail, the common response code is not checked here. The
					// caller receives every parsed 200 body.
					callback.onSuccess(statusCode, headers, evaluateLabelEntity);
				}
			}

			@Override
			public void onFailure(String rawJsonData, int statusCode, Header[] headers, Throwable throwable, String errorMessage) {
				callback.onFailure(statusCode, headers, throwable, errorMessage);
				Log.d(TAG, "onFailure:常见问题---" + statusCode);
			}
		});
	}

	/**
	 * 删除检查或就医记录
	 * @param type 记录类型
	 * @param clinicId 检查或就医记录id
	 * @param callback
	 */
	public static void checkHospRecord(long type, long clinicId, final HttpCallback<SimpleJsonEntity<ArticleDetailEntity>> callback) {
		RequestParams requestParams = new RequestParams();
		HttpClient.getInstance().delete(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/medService/checkHospRecord/")+type+"/" + clinicId,
				requestParams, new AsyncHttpResponseHandler() {
					// Unlike the other handlers, this one checks no status code. Any status that
					// reaches onSuccess is parsed as JSON.
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						String result = new String(bytes);
						Log.d(TAG, "onSuccess:删除检查或就医记录---" + result);
						SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity = new Gson().fromJson(result, new TypeToken<SimpleJsonEntity<ArticleDetailEntity>>(){}.getType());
						// The callback hears of success only when handleCommonRespCode returns
						// true. Otherwise neither callback method is called for this response.
						if (handleCommonRespCode(simpleJsonEntity)) {
							callback.onSuccess(statusCode, headers, simpleJsonEntity);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] bytes,
										  Throwable throwable) {
						callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
						Log.d(TAG, "onFailure:删除检查或就医记录---" + StringUtil.getExceptionMsg(throwable));
					}
				});
	}

	/**
	 * 提醒医生
	 */
	public static void remindDoctor(RemindEntity remindEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {

		// remindDoctor and recallMsg post the same RemindEntity shape, and differ only in endpoint
		// and log label.
		String jsonString = new Gson().toJson(remindEntity);
		Log.d(TAG, "getPatientAppConsultationMakeOrder: " + jsonString);

		try {
			ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
			se.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/remindDoctor"), se, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
							if (statusCode != HttpURLConnection.HTTP_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							} else {
								String result = new String(bytes);
								Log.d(TAG, "onSuccess:提醒医生---" + result);
								SimpleJsonEntity simpleJsonEntity = new Gson().fromJson(result, new TypeToken<SimpleJsonEntity<String>>(){}.getType());
								if (handleCommonRespCode(simpleJsonEntity)) {
									callback.onSuccess(statusCode, headers, simpleJsonEntity);
								}
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
							callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
							Log.d(TAG, "onFailure:提醒医生---" + StringUtil.getExceptionMsg(throwable));
						}
					}
			);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 撤回消息
	 */
	public static void recallMsg(RemindEntity remindEntity, final HttpCallback<SimpleJsonEntity<String>> callback) {

		// The body is identical in shape to remindDoctor, and the response carries a String data
		// field.
		String jsonString = new Gson().toJson(remindEntity);
		Log.d(TAG, "getPatientAppConsultationMakeOrder: " + jsonString);

		try {
			ByteArrayEntity se = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
			se.setContentType("application/json");
			HttpClient.getInstance().post(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/message/recallMsg"), se, "application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
							if (statusCode != HttpURLConnection.HTTP_OK) {
								callback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
							} else {
								String result = new String(bytes);
								Log.d(TAG, "onSuccess:撤回消息---" + result);
								SimpleJsonEntity simpleJsonEntity = new Gson().fromJson(result, new TypeToken<SimpleJsonEntity<String>>(){}.getType());
								if (handleCommonRespCode(simpleJsonEntity)) {
									callback.onSuccess(statusCode, headers, simpleJsonEntity);
								}
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
							callback.onFailure(statusCode, headers, throwable, StringUtil.getExceptionMsg(throwable));
							Log.d(TAG, "onFailure:撤回消息---" + StringUtil.getExceptionMsg(throwable));
						}
					}
			);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

    /**
     * Static helpers, one per backend endpoint. Each one reports its outcome through the HttpCallback
     * it is given, and every handler in this class runs asynchronously from the caller.
     */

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
                            if (i != HttpStatusCode.SUCCESS) {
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
                        if (i != HttpStatusCode.SUCCESS) {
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
                        if (i != HttpStatusCode.SUCCESS) {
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
                        if (i != HttpStatusCode.SUCCESS) {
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
                            if (i != HttpStatusCode.SUCCESS) {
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
                            if (i != HttpStatusCode.SUCCESS) {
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
                            if (i != HttpStatusCode.SUCCESS) {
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
                        if (i != HttpStatusCode.SUCCESS) {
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
                            if (i != HttpStatusCode.SUCCESS) {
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
                        if (i != HttpStatusCode.SUCCESS) {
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
                        if (i != HttpStatusCode.SUCCESS) {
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
                            if (i != HttpStatusCode.SUCCESS) {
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
                        if (i != HttpStatusCode.SUCCESS) {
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

    // Static helpers that send patient-app requests and turn the responses into typed entities.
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
                if (statusCode != HttpStatusCode.SUCCESS) {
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
                    if (statusCode != HttpStatusCode.SUCCESS) {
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
