/*
 * Shows a paged list of live broadcasts fetched with HttpService.liveList in a pull-to-refresh
 * XListView, and opens or shares the WeChat mini program room for a row. pageIndex and mDatas are
 * shared by onResume, onRefresh, onLoadMore and the request callback. A reload resets to page 1
 * and replaces the list, while a load-more moves to the next page and appends. Row taps come back
 * through the adapter's click callback, which reads the row position from the view tag and either
 * launches the room page or sends a share message whose thumbnail is loaded and compressed first.
 */
package com.melbelia.lighthouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.AppConfig;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.adapter.LiveListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.LiveBean;
import com.melbelia.lighthouse.entity.LiveListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.ICallback;
import com.melbelia.lighthouse.utils.ImageUtils;
import com.melbelia.lighthouse.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LiveActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, LiveListAdapter.Callback {

    private RelativeLayout rlBack;
    private XListView mHotlyDebatedTopicListView;
    private LiveListAdapter mLiveListAdapter;
    private List<LiveListBean> mDatas;
    private TextView tvAskData;
    private LinearLayout emptyLayout;
    private int pageIndex=1;
    private int pageSize=10;

    /**
     * Set to each new instance in onCreate, so it refers to the most recently created one.
     */
    public static Activity mActivity;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LiveActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initActionBar, because the base setContentView builds the title-bar
        // views that setTitleText and setLeftButton change.
        setContentView(R.layout.activity_live_list);
        mActivity = this;
        initActionBar();
        initView();
        // initData only attaches an empty adapter; the first page is requested by onResume, which
        // runs after onCreate.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, replacing the list, so pages loaded
        // before leaving do not get replaced by the last one alone.
        pageIndex=1;
        liveList(false,pageIndex,pageSize);
    }

    private void initActionBar() {
        setTitleText("名医直播");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);
        // Load-more starts enabled, and each successful response then switches it on or off
        // according to how many items came back.
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        emptyLayout = findViewById(R.id.empty_layout);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // This activity is passed as the adapter's callback, so row taps arrive in click(View).
        mLiveListAdapter = new LiveListAdapter(this, mDatas,this);
        mHotlyDebatedTopicListView.setAdapter(mLiveListAdapter);
    }

    //点击状态下的操作
    private void checkBtn(TextView tv, ImageView iv) {
        // Marks the selected state by colouring the text and swapping the arrow icon.
        tv.setTextColor(Color.parseColor("#FFAB00"));
        iv.setBackgroundResource(R.mipmap.icon_down_ffab00);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        pageIndex=1;
        liveList(false,pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {
        // The page index goes up before the request and is rolled back when it fails, so a
        // failed load-more asks for the same page on the next try.
        pageIndex = pageIndex+1;
        liveList(true,pageIndex,pageSize);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Window alpha runs from 0 (transparent) to 1 (opaque); for example, 0.5 dims the whole
        // window to half.
        attributes.alpha = bgAlpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * index and pageSize go straight to the server; the pageSize parameter shadows the field of
     * the same name.
     */
    private void liveList(boolean isLoadMore,int index,int pageSize){
        HttpService.liveList(index, pageSize, new HttpCallback<SimpleJsonEntity<LiveBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LiveBean> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // Both the refresh and the load-more indicators are stopped, whichever one
                    // started the request.
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // A page with fewer than 10 items is treated as the last one. For example,
                    // pages of 10 and 4 items leave 14 rows and turn load-more off, while a full
                    // page keeps it on.
                    if (response.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(response.getData().getList());
                    } else {
                        // A reload takes the response list itself as mDatas, so the rows that
                        // click reads are the ones just received.
                        mDatas = response.getData().getList();
                    }

                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // The adapter receives the current list after every success, both when
                    // appending and when replacing.
                    mLiveListAdapter.setData(mDatas);
                }else{
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg) {
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (isLoadMore) {
                    // Only load-more requests roll back; a failed refresh leaves pageIndex at 1.
                    pageIndex--;
                }
                showToast("网络请求失败");
            }
        });
    }

    private void shareMiniProgram(String path, String url, String picType, String title) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // Both values come from click: path carries the room id query, and url is the same page
        // without it.
        miniProgramObj.webpageUrl = url;
        if (AppConfig.getServerType()==AppConfig.SERVER_TYPE_RELEASE){
            miniProgramObj.miniprogramType = 0; // 正式版
        }else {
            miniProgramObj.miniprogramType = 2; // 体验版
        }
        miniProgramObj.userName = "YOUR_WX_MINI_PROGRAM_ID";  // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = "分享的描述";               // 小程序消息desc
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // WXSceneSession sends the message to a chat the user picks.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // picType is used as an image URL; when it is empty, the request is sent at once with no
        // thumbnail.
        if (!StringUtil.isEmpty(picType)) {

            // The request is sent from the thumbnail callback, once the image has loaded, so
            // the message goes out with its thumbnail set.
            processingImage(picType, new ICallback<byte[]>() {
                @Override
                public void doCallback(byte[] data) {
                    // When the image fails to load, the launcher icon is used as the thumbnail
                    // instead.
                    if (data == null) {
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                                R.mipmap.icon_launcher);
                        msg.setThumbImage(thumb);
                    } else {
                        msg.thumbData = data;
                    }
                    wxapi.sendReq(req);
                }
            });
        } else {
            wxapi.sendReq(req);
        }

    }

    private void processingImage(String imageUrl, final ICallback<byte[]> callback) {
        // The image is decoded at about 150x150 before compression, which keeps the thumbnail
        // bytes small.
        ImageSize imageSize = new ImageSize(150, 150);
        ImageLoader.getInstance().loadImage(imageUrl, imageSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.doCallback(null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Compressed at quality 30 out of 100 before the bytes are handed to the callback.
                byte[] compressData = ImageUtils.compressByQuality(loadedImage, 30, false);

                callback.doCallback(compressData);
            }
        });
    }

    @Override
    public void click(View view) {
        // The adapter must tag each clickable view with its row position as an Integer, or the
        // cast fails.
        int position = (int) view.getTag();
        int id = view.getId();
        switch (id){
            case R.id.tv_text:
                live(position);
                break;
            case R.id.iv_share:
                // Row data is read from mDatas, so position must fall within the list last set by
                // liveList.
                shareMiniProgram("pagesLive/room/room?id="+mDatas.get(position).getWxRoomId(),"pagesLive/room/room",mDatas.get(position).getCoverImage(),mDatas.get(position).getTitle());
                break;
        }
    }

    private void live(int position){
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_MINI_PROGRAM_ID"; // 填小程序原始id
        // Opens this row's room by putting its room id in the page query.
        req.path = "pagesLive/room/room?id="+mDatas.get(position).getWxRoomId();                  //拉起小程序页面的路径
        // Same server-type choice as in shareMiniProgram: 0 for the release server, 2 for any
        // other.
        if (AppConfig.getServerType()==AppConfig.SERVER_TYPE_RELEASE){
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }else {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        }

        api.sendReq(req);
    }

}
