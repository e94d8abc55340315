/*
 * Reads settings from the config.properties asset and maps its server key to one of five integer
 * server-type constants. getServerType resolves and caches the type once, while the other getters
 * look up one key each through getProperty, which reloads the asset on every call.
 */
package com.melbelia.lighthouse;

import android.util.Log;

import java.util.Properties;

public class AppConfig {

    /**
     * release
     */
    public static final int SERVER_TYPE_RELEASE = 0x00;

    /**
     * preview
     */
    public static final int SERVER_TYPE_PREVIEW = 0x01;

    /**
     * debug
     */
    public static final int SERVER_TYPE_DEBUG = 0x02;

    /**
     * develop
     */
    public static final int SERVER_TYPE_DEVELOP = 0x03;

    /**
     * test
     */
    public static final int SERVER_TYPE_TEST = 0X04;

    /**
     * Null until the first getServerType call, after which it keeps the resolved type for the life
     * of the process.
     */
    private static Integer sServerType;

    public static int getServerType() {
        if (sServerType == null) {
            // A null name (missing key or unreadable asset) or any unlisted name falls to the else
            // branch, so server=staging yields SERVER_TYPE_RELEASE (0).
            String serverName = AppConfig.getServerName();
            if ("develop".equals(serverName)) {
                sServerType = SERVER_TYPE_DEVELOP;
            } else if ("debug".equals(serverName)) {
                sServerType = SERVER_TYPE_DEBUG;
            } else if ("preview".equals(serverName)) {
                sServerType = SERVER_TYPE_PREVIEW;
            } else if ("test".equals(serverName)) {
                sServerType = SERVER_TYPE_TEST;
            } else {
                // 默认线上服务器
                sServerType = SERVER_TYPE_RELEASE;
            }
        }
        return sServerType;
    }

    public static String getServerName() {
        return getProperty("server");
    }

    /** 测试服务器地址：config.properties 的 host，例如 http://127.0.0.1:18080 */
    public static String getHost() {
        return getProperty("host");
    }

    /** 聊天服务（环信）的登录密码：config.properties 的 imPassword */
    public static String getImPassword() {
        return getProperty("imPassword");
    }

    /**
     * Any failure while opening or parsing the asset is logged and yields null, as does an absent
     * key.
     */
    private static String getProperty(String name) {
        String value = null;
        Properties properties = new Properties();
        try {
            properties.load(BaseApplication.getContext().getAssets().open("config.properties"));
            value = properties.getProperty(name);
        } catch (Exception e) {
            Log.e("AppConfig", e.getMessage(), e);
        }
        return value;
    }

}
