/*
 * Wraps the WeChat Open SDK. A single lazily created instance registers the app id, and its
 * methods build SendAuth, PayReq or SendMessageToWX requests, hand them to IWXAPI.sendReq and log
 * the boolean it returns. The share overload that takes an image URL loads the thumbnail
 * asynchronously through Universal Image Loader and shares from the loader's callback. Both share
 * overloads end in shareWebpage, which falls back to the launcher icon when there is no thumbnail.
 */
package com.melbelia.lighthouse.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.melbelia.lighthouse.BaseApplication;
import com.melbelia.lighthouse.Constant;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.PayEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台：登录、支付、分享网页。请求交给微信，结果由微信回调给应用。
 */
public class WeChatService {
    private static final String TAG = "WeChatService";
    /**
     * Thumbnail edge in pixels, used both as the size requested from the image loader and as the
     * size the bitmap is scaled to.
     */
    private static final int THUMB_SIZE = 150;
    private static WeChatService sInstance;
    private IWXAPI mApi;

    private WeChatService() {
        mApi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), Constant.WX_APP_ID, true);
        mApi.registerApp(Constant.WX_APP_ID);
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static WeChatService getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatService();
        }
        return sInstance;
    }

    /**
     * 微信授权登录
     */
    public void weChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests user-info scope; WeChat echoes state back in its auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        // The logged boolean says only whether the request was handed to WeChat, not whether login
        // succeeded.
        Log.d(TAG, "weChatLogin: " + mApi.sendReq(req));
    }

    /**
     * 用下单返回的预支付信息调起微信支付
     */
    public void doPay(PayEntity entity) {
        PayReq req = new PayReq();
        req.appId = entity.getAppId();
        req.partnerId = entity.getMchId();
        req.prepayId = entity.getPrepayId();
        // Fixed package value that WeChat app payment expects; the other fields come from the
        // server's prepay response and must match its sign.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = entity.getNonceStr();
        req.timeStamp = entity.getTimeStamp();
        req.sign = entity.getSign();
        Log.d(TAG, "doPay: " + mApi.sendReq(req));
    }

    /**
     * 分享网页，缩略图取自网络图片，取不到时用应用图标
     */
    public void share(final Context context, final String url, final String title, final String description, String imageUrl, final int scene) {
        // Loading is asynchronous, so sharing happens in a callback after this method has
        // returned.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(THUMB_SIZE, THUMB_SIZE), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareWebpage(context, url, title, description, loadedImage, scene);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure it shares with a null thumb, which shareWebpage replaces with the
                // launcher icon.
                shareWebpage(context, url, title, description, null, scene);
            }
        });
    }

    /**
     * 分享网页，缩略图取自本地资源
     */
    public void share(Context context, String url, String title, String description, int thumbResId, int scene) {
        // Decodes the resource synchronously on the calling thread.
        shareWebpage(context, url, title, description, BitmapFactory.decodeResource(context.getResources(), thumbResId), scene);
    }

    private void shareWebpage(Context context, String url, String title, String description, Bitmap thumb, int scene) {
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_launcher);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Checked again because decodeResource can return null.
        if (thumb != null) {
            // Scales to a fixed 150 by 150 pixels, ignoring the source aspect ratio.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Made unique per call from the current time, so a response can be matched to its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // scene selects the WeChat target, such as a chat or the timeline, using
        // SendMessageToWX.Req constants.
        req.scene = scene;
        Log.d(TAG, "share: " + mApi.sendReq(req));
    }
}
