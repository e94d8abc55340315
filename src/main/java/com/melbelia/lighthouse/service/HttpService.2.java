package com.melbelia.lighthouse.service;
import android.util.Log;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CommentsDetailEntity;
import com.melbelia.lighthouse.entity.CommentsEntity;
import com.melbelia.lighthouse.entity.RecommendsEntity;
import com.melbelia.lighthouse.entity.SearchTopicsEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TopicInfoEntity;
import com.melbelia.lighthouse.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class HttpService {
	
	/**
	 * Every log line in this class uses this tag.
	 */
	private static String TAG = "abcd";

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
}
