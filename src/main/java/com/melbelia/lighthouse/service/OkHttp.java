/*
 * Sends GET and POST requests through OkGo and reports each outcome to the caller's httpCallBack
 * as a success flag plus the response body as text. Both request methods store the context and
 * callback in fields that requestSuccess and requestError read later, so a response goes to
 * whichever callback the latest call on this instance set.
 */
package com.melbelia.lighthouse.service;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

//lightHouse中使用OKGO框架加载网络数据的封装
public class OkHttp {
    private Context mContext;
    private httpCallBack mHCallBack;

    /**
     * 提供给ui线程使用的请求结果回调
     */
    public interface httpCallBack {
        void doCallBack(boolean isSuccess, String jsonData);
    }

    /**
     * GET请求网络数据
     */
    public void doHttpGet(Context context, String requestUrl, HttpParams map,
                          httpCallBack httpCallBack) {
        this.mContext = context;
        this.mHCallBack = httpCallBack;
        // execute runs the request asynchronously; a successful body string is handed on
        // unchanged.
        OkGo.<String>get(requestUrl).params(map).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String jsonData = response.body();
                requestSuccess(jsonData);
            }



            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestError(response);
            }


        });
    }

    /**
     * POST请求网络数据
     */
    public void doHttpPost(Context context, String requestUrl, HttpParams map,
                           httpCallBack httpCallBack) {
        Log.e("ddms","doHttpPost++++  url: "+requestUrl);
        Log.e("ddms","doHttpPost++++  params: "+map);
        this.mContext = context;
        this.mHCallBack = httpCallBack;
        // Same flow as doHttpGet, with map sent as the POST parameters.
        OkGo.<String>post(requestUrl).params(map).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String jsonData = response.body();
                requestSuccess(jsonData);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                requestError(response);
            }
        });
    }

    /**
     * 请求成功
     */
    private void requestSuccess(String data) {
        Log.e("okhttp", "onSuccess++++: " + data);
        // mHCallBack is set by each request method and never cleared.
        mHCallBack.doCallBack(true, data);
    }

    /**
     * 请求失败
     */
    private void requestError(Response<String> response) {
        Log.i("okhttp", "onError: " + response.body());
        // The failure body may be null; the callback runs before the toast, which shows
        // response.message() using the context saved by the request call.
        mHCallBack.doCallBack(false, response.body());
        Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT)
                .show();
    }
}
