package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for OkGo's GET and POST requests: OkHttp 3 sends them on its own threads and the
 * callback is answered on the main thread.
 */
public class HttpRequest<T> {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private final String mUrl;
    private final boolean mPost;
    private HttpParams mParams;

    HttpRequest(String url, boolean post) {
        mUrl = url;
        mPost = post;
    }

    public HttpRequest<T> params(HttpParams params) {
        mParams = params;
        return this;
    }

    public void execute(final StringCallback callback) {
        if (OkGo.getInstance().mClient == null) {
            answer(callback, false, new Response<String>(null, "OkGo.getInstance().init was not called"));
            return;
        }
        Request.Builder builder = new Request.Builder();
        if (mPost) {
            FormBody.Builder form = new FormBody.Builder();
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
                }
            }
            builder.url(mUrl).post(form.build());
        } else {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(url.build());
        }
        OkGo.getInstance().mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, false, new Response<String>(null, e.toString()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    String body = r.body() != null ? r.body().string() : null;
                    answer(callback, r.isSuccessful(), new Response<>(body, r.message()));
                } catch (IOException e) {
                    answer(callback, false, new Response<String>(null, e.toString()));
                }
            }
        });
    }

    private static void answer(final StringCallback callback, final boolean success, final Response<String> response) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
