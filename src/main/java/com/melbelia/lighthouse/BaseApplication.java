package com.melbelia.lighthouse;

import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps the application context for code without one of its own, and sets up
 * the image loader, the IM client and OkGo before the first screen.
 */
public class BaseApplication extends Application {

    /**
     * Application context, set once in onCreate; getContext returns null for anything that runs
     * before that.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // 横幅等用ImageLoader.getInstance()显示图片，使用前须先配置
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 环信：登录、收发消息前须先初始化
        EMClient.getInstance().init(this, new EMOptions());
        // OkGo：service/OkHttp的请求用
        OkGo.getInstance().init(this);
    }

    /**
     * For code that has no Context of its own. Because it is the application context, holding it
     * statically keeps no activity alive.
     */
    public static Context getContext() {
        return sContext;
    }
}
