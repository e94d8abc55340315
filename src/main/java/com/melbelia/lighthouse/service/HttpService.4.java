package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.AuthoritativeQADetailBean;
import com.melbelia.lighthouse.entity.CheckCostInfoEntity;
import com.melbelia.lighthouse.entity.CommentEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.RecommendInfoEntity;
import com.melbelia.lighthouse.entity.ScorePostEntity;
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

/**
 * All requests here are asynchronous. Each method returns at once, and results reach the caller
 * only through the HttpCallback passed in.
 */
public class HttpService {
	/**
	 * Single log tag shared by every request in this class.
	 */
	private static String TAG = "abcd";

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
					if (statusCode != 200) {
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
					if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
					if (statusCode != 200) {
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
					if (statusCode != 200) {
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
					if (statusCode != 200) {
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
					if (statusCode != 200) {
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
				if (statusCode != 200) {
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
				if (statusCode != 200) {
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
}
