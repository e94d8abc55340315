/*
 * Small string checks plus a test for whether WeChat is available through its SDK.
 */
package com.melbelia.lighthouse.utils;

import android.content.Context;

import com.melbelia.lighthouse.Constant;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.regex.Pattern;

public class StringUtil {

    // 大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Whitespace counts as content, so " " is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isPhone(String phone) {
        // The pattern is anchored and allows no spaces or country code, so "+8613800000000" and
        // "138 0000 0000" both fail.
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 异常的说明文字；异常没有说明时用它的类名
     */
    public static String getExceptionMsg(Throwable e) {
        if (e == null) {
            return "";
        }
        // For example, a NullPointerException with no message gives "NullPointerException".
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    /**
     * 手机装了微信，且微信版本支持本SDK
     */
    public static boolean isWxAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID);
        // Both checks must pass. The supported API level reported by WeChat is compared with the
        // minimum level this SDK requires.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT;
    }
}
