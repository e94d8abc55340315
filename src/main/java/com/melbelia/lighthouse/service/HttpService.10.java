package com.melbelia.lighthouse.service;

import android.util.Log;
import com.melbelia.lighthouse.entity.AllRecordsEntity;
import com.melbelia.lighthouse.entity.CheckHospRecordBean;
import com.melbelia.lighthouse.entity.MyFollowsEntity;
import com.melbelia.lighthouse.entity.NewCheckHospRecordEntity;
import com.melbelia.lighthouse.entity.SearchResultAllBean;
import com.melbelia.lighthouse.entity.SearchResultAllNewBean;
import com.melbelia.lighthouse.entity.SearchResultAllNewBeanAll;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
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
	/**
	 * One tag is shared by every request in this class, so log filtering cannot tell endpoints
	 * apart by tag; each message carries its own Chinese label instead.
	 */
	private static String TAG = "abcd";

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
					if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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

}
