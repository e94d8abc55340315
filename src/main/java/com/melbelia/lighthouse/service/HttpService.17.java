package com.melbelia.lighthouse.service;

import android.util.Log;
import com.melbelia.lighthouse.entity.AddUserFeedBackDOBean;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.AskMsgListBean;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.ExpertsListEntity;
import com.melbelia.lighthouse.entity.ExpertsListListAskBean;
import com.melbelia.lighthouse.entity.GuideDiseasesBean;
import com.melbelia.lighthouse.entity.MakeAskOrderEntity;
import com.melbelia.lighthouse.entity.MemberEntity;
import com.melbelia.lighthouse.entity.OperationHistoryEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.SaveBaseInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonNumEntity;
import com.melbelia.lighthouse.entity.StageDiseasesBean;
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
	private static String TAG = "abcd";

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
				if (statusCode != 200) {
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
					if (statusCode != 200) {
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

				if (statusCode != 200) {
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

				if (statusCode != 200) {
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

				if (statusCode != 200) {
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

				if (statusCode != 200) {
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

				if (statusCode != 200) {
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

				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
					if (statusCode != 200) {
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
				if (statusCode != 200) {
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

}
