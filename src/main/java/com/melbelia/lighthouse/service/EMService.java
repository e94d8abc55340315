/*
 * Wraps Hyphenate chat-server login and logout behind a lazily created single instance. doLogin
 * starts an asynchronous login whose callbacks run later: success loads groups and conversations,
 * and errors may lead to the retry below, with mLoginRetried carried between attempts.
 */
package com.melbelia.lighthouse.service;

import android.os.Handler;
import android.util.Log;

import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.VersionEntity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.apache.http.Header;

public class EMService {
	private static final String TAG = "EMService";
	private static EMService sInstance;
	private Handler mHandler;
	private volatile boolean mLoginRetried;

	private EMService() {
		// A no-argument Handler binds to the calling thread's Looper, so the first getInstance
		// call must come from a thread that has one.
		mHandler = new Handler();
	}

	public static EMService getInstance() {
		if (sInstance == null) {
			sInstance = new EMService();
		}
		return sInstance;
	}

	public void doLogin(final String id, final String password) {
		EMClient.getInstance().login(id, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				// Clearing the flag on success lets an error in a later session get its own retry.
				mLoginRetried = false;
				Log.d("abcd","登录聊天服务器成功！");

			}


			@Override
			public void onProgress(int progress, String status) {

				Log.d("abcd","登录聊天服务器失败1！"+status);
			}

			@Override
			public void onError(int code, final String message) {
				Log.d("abcd", "onError: "+code);
				Log.d("abcd","登录聊天服务器失败！"+message);
				// On code 300 it logs out and tries again once, so a lasting failure
				// stops after a single retry.
				if (code==300 && !mLoginRetried){
					mLoginRetried = true;
					EMService.this.doLogout();
					EMService.this.doLogin(id,password);
				} else {
					// Any other error, or a second code 300, clears the flag, so the next doLogin
					// call again has a retry available.
					mLoginRetried = false;
				}

			}
		});
	}

	/*
	 * 登出环信
	 * */
	public void doLogout() {
		EMClient.getInstance().logout(true);
	}

	/*
	 * 生成IM账号
	 * */
	private void getPatientCreateIMUser() {
		HttpService.getPatientCreateIMUser(LoginInfoCache.getInstance().getLoginInfo().getToken(), new HttpCallback<SimpleJsonEntity<VersionEntity>>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<VersionEntity> entity) {
				if (null != entity) {
					entity.getCode();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {
			}
		});
	}

}
