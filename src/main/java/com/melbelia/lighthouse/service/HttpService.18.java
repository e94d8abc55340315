package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.AddReadingEntity;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.GetAskMsgBean;
import com.melbelia.lighthouse.entity.MakeAskPayOrderEntity;
import com.melbelia.lighthouse.entity.MakeXuanOrderEntity;
import com.melbelia.lighthouse.entity.PayEntity;
import com.melbelia.lighthouse.entity.RemindEntity;
import com.melbelia.lighthouse.entity.SendAskMsgEntity;
import com.melbelia.lighthouse.entity.SendNewReadingEntity;
import com.melbelia.lighthouse.entity.SimpleJsonBEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TrialEntity;
import com.melbelia.lighthouse.entity.UpdateEntity;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class HttpService {
	/**
	 * Every request in this class logs under this one tag. Log filters that select on it see all
	 * of these calls.
	 */
	private static String TAG = "abcd";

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

}
