/*
 * Lets a signed-in user write a community post with up to nine pictures and topic tags, then
 * publish it, save it as a draft or discard it. On start it prefills any topic passed in, fills a
 * row of at most two hot-topic chips, and loads the saved draft, whose picture addresses count as
 * already uploaded. Pictures come from the photo selector or the camera once all three permissions
 * are granted. Each new pick uploads every local picture in imgUrlList and rebuilds
 * mUploadNewEntityList, and isSend stays false until that answers, which blocks sending and
 * deleting. Publishing and draft saving build the same PostInfoBean rows from the text and
 * mUploadNewEntityList, and leaving with content shows a popup that offers to save a draft.
 */
package com.melbelia.lighthouse.activity.Community;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.adapter.UploadImageAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.DataBean;
import com.melbelia.lighthouse.entity.HotTopicsEntity;
import com.melbelia.lighthouse.entity.PostInfoBean;
import com.melbelia.lighthouse.entity.SendPostEntity;
import com.melbelia.lighthouse.entity.SenddraftpostEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TopicPostEntity;
import com.melbelia.lighthouse.entity.UploadNewMoreEntity;
import com.melbelia.lighthouse.event.EventBus1;
import com.melbelia.lighthouse.https.SSLSocketClient;
import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.NoScrollGridview;
import com.melbelia.lighthouse.view.WordWrapLayout;
import com.google.gson.Gson;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendPostActivity extends BaseFragmentActivity implements View.OnClickListener, UploadImageAdapter.Callback {

    private EditText mEdSendPost;

    private String mEdSendPostText = "";

    /**
     * True means private: it goes to the server through setPrivate, starts false with the open
     * icon, and only the ll_btn toggle changes it.
     */
    private Boolean isOpen = false;

    private String imgUrl;
    private ImageView ivBtn, ivImage;
    private TextView tvBtn;
    private LinearLayout llSend;
    private WordWrapLayout mWwlSendPast;
    /**
     * Draft prompt built by showDraftpost; a new PopupWindow is made each time it is shown, and
     * the back key and rl_back check isShowing so a second one is not stacked on it.
     */
    private PopupWindow popupWindow1;
    private long mLastExitTime;
    /**
     * Ids of hot topics tapped in addContent, appended on each tap, so tapping one chip twice
     * lists its id twice; only a publish sends them, a draft does not.
     */
    private List<Long> topicIds = new ArrayList<>();
    /**
     * Pictures in display order, mixing local file paths and server addresses; the code tells them
     * apart by File.length(), which is 0 for an address that is no local file, so a non-empty
     * local file counts as not yet on the server.
     */
    private List<String> imgUrlList = new ArrayList<>();
    private RelativeLayout rlHot, rlImage;
    /**
     * 选择多张图片
     */
    private NoScrollGridview mGridViewImage;
    /**
     * Shows imgUrlList in the grid; its delete buttons call back into click(View) with the picture
     * position as the view tag.
     */
    private UploadImageAdapter mImageAdapter;
    private TopicPostEntity mTopicPostEntity;
    /**
     * Hot topics from the server; only the first two become chips, and a chip's index picks the
     * topic id it records.
     */
    private List<HotTopicsEntity> mHotTopicsDatas;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SendPostActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes a topic entity whose topic text onCreate puts in the editor with the cursor at its
     * end.
     */
    public static void launch(Context context, TopicPostEntity topicPostEntity) {
        Intent intent = new Intent(context, SendPostActivity.class);
        intent.putExtra("topicPostEntity", topicPostEntity);
        context.startActivity(intent);
    }

    public static void launch(Context context, String nickName, String description, Integer id) {
        Intent intent = new Intent(context, SendPostActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("description", description);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_post);
        mActionBar.hide();
        // Null when started through the other overloads, and initData then leaves the editor
        // empty.
        mTopicPostEntity = (TopicPostEntity) getIntent().getSerializableExtra("topicPostEntity");
        initView();
        // initData has to run after initView because it uses the editor, adapter and grid found
        // there.
        initData();
        //接口请求
        getPatientAppCommunityHotTopics();
        // Registering lets Event close this screen when an EventBus1 is posted; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // When the draft arrives with success its description replaces the editor text, including
        // any topic prefilled by initData, and its pictures are appended to imgUrlList.
        getdraftpost();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is handled here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Nothing to lose means empty trimmed text and no entries in mUploadNewEntityList;
            // pictures whose upload has not yet answered are not counted.
            if (mEdSendPost.getText().toString().trim().isEmpty() && mUploadNewEntityList.size() == 0) {
                finish();
            } else {
                if (popupWindow1 == null || !popupWindow1.isShowing()) {
                    showDraftpost();
                }
            }
            // Returning true consumes the back press, so the default handling does not finish the
            // activity while the prompt is offered.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus1 event1) {
        Log.d("TAG", "EventBus1: ");
        finish();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.iv_photo).setOnClickListener(this);
        findViewById(R.id.iv_del).setOnClickListener(this);
        findViewById(R.id.iv_add_image).setOnClickListener(this);
        rlHot = (RelativeLayout) findViewById(R.id.rl_hot);
        llSend = (LinearLayout) findViewById(R.id.ll_send);
        rlHot.setOnClickListener(this);
        findViewById(R.id.ll_btn).setOnClickListener(this);
        findViewById(R.id.iv_j).setOnClickListener(this);
        mEdSendPost = (EditText) findViewById(R.id.ed_send_post);
        rlImage = (RelativeLayout) findViewById(R.id.rl_image);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        ivBtn = (ImageView) findViewById(R.id.iv_btn);
        tvBtn = (TextView) findViewById(R.id.tv_btn);
        mWwlSendPast = (WordWrapLayout) findViewById(R.id.wwl_send_past);
        mWwlSendPast.setRowmargin(30);
        mWwlSendPast.setColumnMargin(30);
        ivBtn.setBackgroundResource(R.mipmap.icon_send_post_blue_open);
        tvBtn.setText("公开");
        mImageAdapter = new UploadImageAdapter(this, imgUrlList, 9, true, this);
        mGridViewImage = (NoScrollGridview) findViewById(R.id.gridview_complaint);
        mGridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the picture count is the cell after the last picture; only
                // that cell asks for permissions, which leads to selectImage once all are granted.
                if (position == imgUrlList.size()) {
                    ActivityCompat.requestPermissions(SendPostActivity.this, mPermissionList, 100);
                }
            }
        });
        // 添加EditText监听
        mEdSendPost.addTextChangedListener(new TextWatcher() {
            // startPos and strLength are captured before each edit so afterTextChanged can place
            // the cursor by the change in length.
            private int startPos = 0;
            private int strLength = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                startPos = SendPostActivity.this.mEdSendPost.getSelectionStart();
                strLength = SendPostActivity.this.mEdSendPost.getText().toString().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher removes itself while it resets the selection and text, since those
                // calls would otherwise fire it again and recurse.
                mEdSendPost.removeTextChangedListener(this);
                // The cursor moves by the net change in length: cursor 5 in 10 characters, one
                // typed, gives 11 and endPos 6; a backspace at 5 gives 9 and endPos 4; pasting
                // three characters at 5 gives 13 and endPos 8.
                int endPos = startPos + (editable.toString().length() - strLength);
                // Clamped so a large deletion near the start of the text never gives a negative
                // selection.
                if (endPos < 0) {
                    endPos = 0;
                }
                mEdSendPost.setSelection(endPos);
                // Texts over three characters are handed to ContentUtil inside a PostMeta holding
                // the text so topics get formatted; shorter ones are set back while keeping the
                // selection state.
                if (editable.toString().length() > 3) {
                    ContentUtil.textViewTopicFormatState(SendPostActivity.this.mEdSendPost,new PostMeta().setContent(editable.toString()));
                }else {
                    mEdSendPost.setTextKeepState(editable.toString());
                }
                // Re-added last so the next edit is watched again.
                mEdSendPost.addTextChangedListener(this);
            }
        });
    }

    private void initData() {
        if (mTopicPostEntity != null) {
            mEdSendPost.setText(mTopicPostEntity.getTopic());
            mEdSendPost.setSelection(mEdSendPost.getText().toString().length());
        }
        mImageAdapter.setGridView(mGridViewImage);
        mGridViewImage.setAdapter(mImageAdapter);
    }

    /**
     * Removes all chips first, so a second load replaces the row instead of adding to it.
     */
    private void addContent(WordWrapLayout mFlowLayout) {
        mFlowLayout.removeAllViews();
        // At most two chips: five topics give two, one topic gives one, null data gives none.
        for (int i = 0; i < Math.min(2, mHotTopicsDatas == null ? 0 : mHotTopicsDatas.size()); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.item_send_post, null);
            final TextView textView = (TextView) view.findViewById(R.id.like_textview);
            // A null title leaves the chip text unset, yet a tap still appends whatever the chip
            // shows and records the topic id.
            if (mHotTopicsDatas != null && mHotTopicsDatas.size() > 0 && mHotTopicsDatas.get(i).getTitle() != null) {
                textView.setText(mHotTopicsDatas.get(i).getTitle());
            }
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped title is appended to the trimmed text, so trailing spaces or
                    // newlines the user typed are dropped; the text watcher also runs on this
                    // setText.
                    mEdSendPostText = mEdSendPost.getText().toString().trim() + textView.getText();
                    mEdSendPost.setText(mEdSendPostText);
                    mEdSendPost.setSelection(mEdSendPostText.length());
                    // finalI captures the loop index so each chip records its own topic id.
                    topicIds.add(mHotTopicsDatas.get(finalI).getId());
                }
            });
            mFlowLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // A tap that fastClick rejects does nothing.
                if (!this.fastClick()) {
                    break;
                }
                // While an upload is pending mUploadNewEntityList has not been rebuilt with the
                // new pictures, so sending waits whenever pictures are listed.
                if (!isSend && imgUrlList.size() > 0) {
                    showToast("图片上传中，请稍后操作");
                    break;
                }
                // Text alone or uploaded pictures alone are enough; only both empty is refused.
                if (mEdSendPost.getText().toString().trim().isEmpty() && mUploadNewEntityList.size() == 0) {
                    showToast("请输入帖子内容");
                } else {
                    SendPostEntity sendPostEntity = new SendPostEntity();
                    List<PostInfoBean> list = new ArrayList<>();
                    list.clear();
                    String str = mEdSendPost.getText().toString().trim();

                    // 有图片上传的情况
                    if (mUploadNewEntityList.size() > 0) {
                        // With pictures, an optional text row comes first, then one row per entry
                        // of mUploadNewEntityList with null content and its address as refurl,
                        // every row with rowId 1: text plus two pictures gives three rows,
                        // pictures alone give two.
                        if (!TextUtils.isEmpty(str)) {
                            PostInfoBean postInfoBean = new PostInfoBean();
                            postInfoBean.setContent(str);
                            postInfoBean.setRowId(1);
                            list.add(postInfoBean);
                        }
                        for (int i = 0; i < mUploadNewEntityList.size(); i++) {
                            PostInfoBean postInfoBean = new PostInfoBean();
                            postInfoBean.setContent(null);
                            if (mUploadNewEntityList.get(i).getName() != null) {
                                // An entry from the upload answer may carry a name that is
                                // appended to its context, so context dir/ and name a.jpg give
                                // dir/a.jpg; entries built from addresses only get a context set,
                                // used as is.
                                postInfoBean.setRefurl(mUploadNewEntityList.get(i).getContext() + mUploadNewEntityList.get(i).getName());
                            } else {
                                postInfoBean.setRefurl(mUploadNewEntityList.get(i).getContext());
                            }
                            postInfoBean.setRowId(1);
                            list.add(postInfoBean);
                        }
                    } else {
                        // 无图片上传情况
                        PostInfoBean postInfoBean = new PostInfoBean();
                        // With no pictures the post is one text row; the check above ensures the
                        // text is not empty here.
                        postInfoBean.setContent(str);
                        postInfoBean.setRowId(1);
                        list.add(postInfoBean);
                    }
                    // The user id comes from LoginInfoCache, so this path needs a cached login.
                    sendPostEntity.setUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
                    sendPostEntity.setContentType(1);
                    // The summary is the whole trimmed text, not a shortened excerpt.
                    sendPostEntity.setSummary(str);
                    sendPostEntity.setPrivate(isOpen);
                    sendPostEntity.setCoverUrl(imgUrl);
                    sendPostEntity.setPostInfo(list);
                    sendPostEntity.setTopicIds(topicIds);
                    // Publishing sends isDraft false together with topicIds; setDraftpost sends
                    // the same shape with isDraft true and no topic ids.
                    sendPostEntity.setIsDraft(false);
                    getPatientAppCommunityPublishSaySay(sendPostEntity);
                }
                break;
            case R.id.rl_back:
                // Same rule as the back key: close at once when nothing is entered, else offer the
                // draft prompt unless it is already showing.
                if (mEdSendPost.getText().toString().trim().isEmpty() && mUploadNewEntityList.size() == 0) {
                    finish();
                } else if (popupWindow1 == null || !popupWindow1.isShowing()) {
                    showDraftpost();
                }
                break;
            case R.id.rl_hot:
            case R.id.iv_j:
                // Opens the topic list with the current cursor position and true; the CHOOSE_TOPIC
                // branch of onActivityResult inserts a topic string returned with that request
                // code.
                TopicMoreActivity.launch(this, mEdSendPost.getSelectionStart(), true);
                break;
            case R.id.ll_btn:
                // The icon and label always follow isOpen, which is sent as the private flag with
                // both publish and draft.
                if (isOpen) {
                    ivBtn.setBackgroundResource(R.mipmap.icon_send_post_blue_open);
                    tvBtn.setText("公开");
                    isOpen = false;
                } else {
                    ivBtn.setBackgroundResource(R.mipmap.icon_send_post_blue_close);
                    tvBtn.setText("私密");
                    isOpen = true;
                }
                break;
            case R.id.iv_add_image:
            case R.id.iv_photo:
                // Request code 100 routes the answer to onRequestPermissionsResult, which opens
                // the picker only when all three permissions are granted.
                ActivityCompat.requestPermissions(this, mPermissionList, 100);
                break;
        }
    }

    /**
     * 创建新帖子
     */
    private void getPatientAppCommunityPublishSaySay(SendPostEntity sendPostEntity) {
        // On a success code the app goes back to MainActivity with 2 and shows a toast; this
        // screen itself is not finished here.
        HttpService.getPatientAppCommunityPublishSaySay(sendPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                if (stringSimpleJsonEntity != null) {
                    if (stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                        MainActivity.launch(SendPostActivity.this, 2);
                        // The message OK is replaced by a fixed success text; any other message is
                        // shown as the server sent it.
                        if (stringSimpleJsonEntity.getMsg().equals("OK")) {
                            showToast("发布成功");
                        } else {
                            showToast(stringSimpleJsonEntity.getMsg());
                        }
                    } else {
                        showToast(stringSimpleJsonEntity.getMsg());
                    }
                }
            }

            // Network failures show nothing, and the user can tap send again.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 获取热门话题列表
     */
    private void getPatientAppCommunityHotTopics() {
        HttpService.getPatientAppCommunityHotTopics(new HttpCallback<SimpleJsonEntity<List<HotTopicsEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<HotTopicsEntity>> simpleJsonEntity) {
                if (simpleJsonEntity != null) {
                    if (simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                        // The answer's list replaces mHotTopicsDatas and the chip row is rebuilt
                        // from it.
                        mHotTopicsDatas = simpleJsonEntity.getData();
                        addContent(mWwlSendPast);
                    } else {
                        showToast(simpleJsonEntity.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 新增或修改隐私接口
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity setAccessEntity) {
        // Shows a saved toast on a success code and the server message otherwise; network failures
        // show nothing.
        HttpService.getPatientAppCommunitySetAccess(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                if (simpleJsonEntity != null) {
                    if (simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                        showToast("已保存");
                    } else {
                        showToast(simpleJsonEntity.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 照片上传
     */
    private void doUpload(List<String> list) {
        // A client is built per upload with a 30 second connect timeout and the socket factory and
        // hostname verifier from SSLSocketClient.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        // Multipart form with a type field set to post and one files part per picture.
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", "post");
        // Every non-empty local file in the list is sent, including ones sent by earlier uploads
        // because callers pass all of imgUrlList; addresses and missing or empty files have length
        // 0 and are skipped.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.length() > 0) {
                // MediaType.parse() 里面是上传的文件类型。
                RequestBody body = RequestBody.create(MediaType.parse("*/*"), new File(list.get(i)));
                String filename = file.getName();
                // 参数分别为， 请求key ，文件名称 ， RequestBody
                requestBody.addFormDataPart("files", filename, body);
            }
        }
        RequestBody requestBody1 = requestBody.build();
        //构建请求
        Request request = new Request.Builder()
                .url(RemoteInterfaces.getLiansUrl("/v1/file/upload/many"))//地址
                .post(requestBody1)//添加请求体
                .build();
        // The callbacks run on an OkHttp worker thread, so UI work is posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lybj", "接口调用失败" + e);//打印异常信息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure every local picture leaves imgUrlList and the server-held
                        // ones are restored as sent, so the grid shows only what is on the server
                        // and sending is allowed again.
                        dropUnsentImages();
                        showToast("图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                // The body is read once and parsed with Gson; a result that is null or has no data
                // goes through onFailure, so it also drops the local pictures.
                UploadNewMoreEntity newMoreEntity = gson.fromJson(response.body().string(), UploadNewMoreEntity.class);
                if (newMoreEntity == null || newMoreEntity.getData() == null) {
                    onFailure(call, new IOException("empty upload response"));
                    return;
                }
                // The entry list is rebuilt from scratch: first the server addresses in imgUrlList
                // order, then the answer's entries, so remote A, local x, local y give A followed
                // by the two uploaded entries.
                mUploadNewEntityList.clear();
                // 已在服务器上的图片（本地无文件）直接保留地址
                for (int i = 0; i < imgUrlList.size(); i++) {
                    File file1 = new File(imgUrlList.get(i));
                    if (file1.length() == 0) {
                        DataBean dataBean = new DataBean();
                        dataBean.setContext(imgUrlList.get(i));
                        mUploadNewEntityList.add(dataBean);
                    }
                }
                mUploadNewEntityList.addAll(newMoreEntity.getData());
                // Sending and deleting are allowed again only after the list has been rebuilt.
                isSend = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    private List<String> imgUrlListBao = new ArrayList<>();
    /**
     * Entries whose addresses become the post's picture rows; click removes from it at the same
     * index it removes from imgUrlList.
     */
    private List<DataBean> mUploadNewEntityList = new ArrayList<>();
    /**
     * False from the moment a new picture is added until its upload answers; send and delete wait
     * on it.
     */
    private Boolean isSend = false;

    private void dropUnsentImages() {
        // Walks backwards so a removal never skips the element that slides into the removed index.
        for (int i = imgUrlList.size() - 1; i >= 0; i--) {
            if (new File(imgUrlList.get(i)).length() > 0) {
                imgUrlList.remove(i);
            }
        }
        mUploadNewEntityList.clear();
        addUploadedImages();
    }

    /** Adds the pictures of imgUrlList to the uploaded ones, shows them and lets the post be sent. */
    private void addUploadedImages() {
        // Appends one entry per item of imgUrlList with the item as context, so a caller wanting
        // one entry per picture clears the list first, as dropUnsentImages does.
        for (int i = 0; i < imgUrlList.size(); i++) {
            DataBean dataBean = new DataBean();
            dataBean.setContext(imgUrlList.get(i));
            mUploadNewEntityList.add(dataBean);
        }
        mImageAdapter.setData(imgUrlList, true);
        isSend = true;
    }

    private void upload(List<String> imgUrlList) {
        // An empty list makes no request, leaving isSend as the caller set it.
        if (imgUrlList.size() == 0) {
            return;
        }
        doUpload(imgUrlList);
    }

    /**
     * Fixed per instance; on Android 10 and above openCamera takes the MediaStore path and the
     * photo path is resolved from its Uri.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * All three must be granted before selectImage runs; the order matches the three index checks
     * in onRequestPermissionsResult.
     */
    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final int PERMISSION_CAMERA_REQUEST_CODE = 18;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Each index is read only when present, so a cancelled request with empty results
            // counts as refused and shows the toast.
            boolean hasCameraPermission1 = grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            boolean hasCameraPermission2 = grantResults.length > 1 && (grantResults[1] == PackageManager.PERMISSION_GRANTED);
            boolean hasCameraPermission3 = grantResults.length > 2 && (grantResults[2] == PackageManager.PERMISSION_GRANTED);
            // 有调起相机权限
            if (grantResults.length > 0
                    && hasCameraPermission1
                    && hasCameraPermission2
                    && hasCameraPermission3) {
                selectImage();
            } else {
                Toast.makeText(this, "请设置必要权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static final int PHOTO_COUNT = 9;

    /**
     * 相册多选
     */
    public static final int REQUEST_PICK_IMAGE = 11101;
    public static final int CAMERA_REQUEST_CODE = 11102;

    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PIC = 2;
    public static final int CHOOSE_TOPIC = 3;

    private String mCameraImagePath;
    private Uri mCameraUri;
    private CameraService mCameraService = CameraService.getInstance();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving both picture lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //添加照片
                case TAKE_PHOTO:
                    // Both branches do the same: the photo is kept only if the path prepared by
                    // openCamera names a non-empty file.
                    if (!isAndroidQ) {
                        if (mPublicPhotoPath != null && FileUtil.getFileSize(mPublicPhotoPath) > 0) {
                            imgUrlList.add(mPublicPhotoPath);
                            mImageAdapter.setData(imgUrlList, true);
                            // isSend goes false before the upload so send and delete wait for the
                            // new picture's answer.
                            isSend = false;
                            upload(imgUrlList);
                        }
                    } else {
                        if (mPublicPhotoPath != null && FileUtil.getFileSize(mPublicPhotoPath) > 0) {
                            imgUrlList.add(mPublicPhotoPath);
                            mImageAdapter.setData(imgUrlList, true);
                            isSend = false;
                            upload(imgUrlList);
                        }
                    }
                    break;
                case CHOOSE_PIC:
                    if (data != null) {
                        // Each picked photo's original path is appended: with three listed and two
                        // picked the list holds five, and the upload sends all local ones.
                        List<PhotoModel> photos = (List<PhotoModel>) data
                                .getSerializableExtra("photos");
                        if (photos != null && !photos.isEmpty()) {
                            for (int i = 0; i < photos.size(); i++) {
                                String path = photos.get(i).getOriginalPath();
                                imgUrlList.add(path);
                            }
                            String str = (photos.get(0)).getOriginalPath();
                            mImageAdapter.setData(imgUrlList, true);
                            isSend = false;
                            upload(imgUrlList);
                        }
                    }
                    break;
                case CHOOSE_TOPIC:
                    // The topic is inserted at the cursor and the cursor moved past it: cursor 3
                    // and a topic of length 5 end at 8.
                    String topicStr = data.getStringExtra("POST_TOPIC_RETURN_STRING");
                    if (!StringUtil.isEmpty(topicStr)) {
                        int selectionEnd = mEdSendPost.getSelectionStart();
                        selectionEnd += topicStr.length();
                        mEdSendPost.getText().insert(mEdSendPost.getSelectionStart(), topicStr);
                        mEdSendPost.setSelection(selectionEnd);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Output Uri for the camera: a new MediaStore row on Android 10 and above, a FileProvider or
     * file Uri before.
     */
    Uri photoUri = null;
    /**
     * Path the TAKE_PHOTO result reads; empty until openCamera prepares a shot.
     */
    private String mPublicPhotoPath = "";

    private void openCamera() {
        //直接调用系统的相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent nothing happens and no message is shown.
        if (intentCamera.resolveActivity(SendPostActivity.this.getPackageManager()) != null) {

            // 7.0以上要共享文件，需要FileProvider处理
            File file = null;
            // On Android 10 and above no file is created here; the row's path is read later with
            // FileUtil.getPath.
            if (isAndroidQ) {
                //android10,通过MediaStore创建uri
                photoUri = createImageUri();
            } else {
                try {
                    // createImageFile also stores the new file's path in mPublicPhotoPath for the
                    // TAKE_PHOTO result.
                    file = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    mCameraImagePath = file.getAbsolutePath();
                    // 获取拍照得到的照片的Uri，有以下两种情况：
                    // 1.android版本>=7.0，通过FileProvider获取Uri
                    // 2.android版本<7.0，通过Uri.fromFile获取Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //第二个参数是在Manifest.xml 定义的 authorities
                        photoUri = FileProvider.getUriForFile(SendPostActivity.this,
                                "com.melbelia.lighthouse.fileprovider", file);
                    } else {
                        // Below Android 7 a plain file Uri is handed to the camera app.
                        photoUri = Uri.fromFile(file);
                    }
                }
            }
            mCameraUri = photoUri;
            // A null Uri, from a failed MediaStore insert or file creation, cancels the launch.
            if (photoUri != null) {
                // 将拍照得到的照片保存到uri对应的路径中
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // 临时添加一个拍照的读取权限，//允许目标应用临时对uri读/写
                intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isAndroidQ) {
                    mPublicPhotoPath = FileUtil.getPath(this, photoUri);
                } else {
                    // Before Android 10 the new file is announced to the media scanner before the
                    // camera writes to it.
                    galleryAddPic(mPublicPhotoPath, this);
                }
                startActivityForResult(intentCamera, TAKE_PHOTO);
            }
        }
    }

    // 通知媒体库扫描照片文件
    public static void galleryAddPic(String currentPhotoPath, Context context) {
        // Broadcasts a media scan request for one file given by its path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        // 发送通知，将照片添加到媒体库
        context.sendBroadcast(mediaScanIntent);
    }

    //创建Url
    private Uri createImageUri() {
        //判断sd卡是否存在
        boolean sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Uri uri;
        // Falls back to the internal images collection when external storage is not mounted; a
        // null insert result makes openCamera skip the launch.
        if (sdcardExit) {
            uri = SendPostActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            uri = SendPostActivity.this.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return uri;
    }

    //创建文件
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile uses the timestamp as prefix and adds a unique part, so two shots in the
        // same second still get different names.
        File image = null;
        try {
            // Files go under DCIM/camerademo on external storage, created when absent.
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "camerademo";
            File mediaStorageDir = new File(sdPath);
            mediaStorageDir.mkdirs();
            image = File.createTempFile(timeStamp, ".jpg", mediaStorageDir);
            Log.e("abcd", image.getAbsolutePath());
            mPublicPhotoPath = image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    private void selectImage() {
        // A null storage dir from CameraService is read as no storage access, and the picker is
        // not opened.
        if (CameraService.getInstance().getMediaStorageDir() == null) {
            showToast("没有读取sd卡权限");
        } else {
            // Nine is the cap: with four listed the picker allows 9 - 4 = 5 more, with nine it is
            // not opened.
            if (imgUrlList.size() >= 9) {
                showToast("限制上传9张图片");
            } else {
                // 通知系统扫描存储，选出结果有刚拍照的图片
                Intent mediaScanIntent = new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                // A scan of CameraService's output file is requested first so a picture taken
                // there appears in the picker.
                Uri contentUri = CameraService.getInstance().getOutputMediaFileUri();
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
                Intent selectorIntent = new Intent(SendPostActivity.this, PhotoSelectorActivity.class);
                selectorIntent.putExtra("max_image", 9 - imgUrlList.size());
                startActivityForResult(selectorIntent, CHOOSE_PIC);
            }
        }
        // The static camera callback is set on every call, even when the picker was not opened,
        // and replaces any earlier listener.
        PhotoSelectorActivity.setTakePhotoClickListener(new PhotoSelectorActivity.TakePhotoClickListener() {
            @Override
            public void onClick() {
                if (mCameraService.checkCameraAndSdCardWriting()) {
                    showToast("打开相机");
                    openCamera();
                } else {
                    showToast("本设备无照相功能");
                }
            }
        });
    }

    @Override
    public void click(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_image_view_delete:
                if (mUploadNewEntityList.size() > position && isSend) {
                    imgUrlList.remove(position);
                    mUploadNewEntityList.remove(position);
                    mImageAdapter.setData(imgUrlList, true);
                } else {
                    showToast("图片上传中，请稍后操作");
                }
                Log.d("abcd", "click000: " + imgUrlList.size());
                Log.d("abcd", "click111: " + mUploadNewEntityList.size());
                break;
            default:
                break;
        }
    }

    private SenddraftpostEntity mSenddraftpostEntity;

    /**
     * Called once from onCreate; a success answer with data fills the editor and adds the draft's
     * comma-separated cover addresses as already uploaded pictures.
     */
    private void getdraftpost() {
        HttpService.getdraftpost(new HttpCallback<SimpleJsonEntity<SenddraftpostEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<SenddraftpostEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getData() != null) {
                    if (simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                        mSenddraftpostEntity = simpleJsonEntity.getData();
                        mEdSendPost.setText(mSenddraftpostEntity.getDescription());
                        if (!TextUtils.isEmpty(mSenddraftpostEntity.getCoverUrl())) {
                            // Spaces are removed before splitting: a, ,b becomes a,,b and splits
                            // into a, an empty item and b; the loop then drops the empty one.
                            List<String> strs = Arrays.asList(mSenddraftpostEntity.getCoverUrl().replace(" ", "").split(","));
                            imgUrlList.addAll(strs);
                            for (int i = 0; i < imgUrlList.size(); i++) {
                                if (TextUtils.isEmpty(imgUrlList.get(i))) {
                                    imgUrlList.remove(i);
                                    // i is stepped back after a removal so the element that slid
                                    // into i is checked too.
                                    i--;
                                }
                            }
                            // Draft pictures are server addresses, so they go straight into
                            // mUploadNewEntityList and sending is allowed at once.
                            addUploadedImages();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });

    }

    /**
     * The prompt has two choices: cancel discards and closes, affirm saves a draft, and
     * setDraftpost then closes the screen.
     */
    private void showDraftpost() {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        // 通过布局文件，获得一个view对象
        View view = inflater.inflate(R.layout.dialog_send_post, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //设置弹窗的宽度和高度
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView btn_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView btn_affirm = (TextView) view.findViewById(R.id.tv_dialog_affirm);
        // 设置按钮的点击事件
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                finish();
            }
        });

        btn_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDraftpost();
                popupWindow1.dismiss();
            }
        });

        // 把背景改为半透明
        setBackgroundAlpha(0.5f);

        // 设置其他的参数
        popupWindow1.setFocusable(false);
        // Not focusable and not outside-touchable, so key presses still reach the activity and a
        // tap outside does not dismiss it.
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 弹窗关闭时恢复背景透明度
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Centered over the ll_send view.
        popupWindow1.showAtLocation(llSend, Gravity.CENTER, 0, 0);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the prompt shows, touches to the activity window are dropped; the popup's own
        // window still gets its touches.
        if (popupWindow1 != null && popupWindow1.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 设置窗口背景的透明度
    // value是透明度的取值
    public void setBackgroundAlpha(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.5 dims the whole activity window while the prompt shows; 1.0 restores it on
        // dismiss.
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    /**
     * Same check as sending, so with nothing entered it only shows a toast and the screen stays
     * open.
     */
    private void setDraftpost() {
        if (mEdSendPost.getText().toString().trim().isEmpty() && mUploadNewEntityList.size() == 0) {
            showToast("请输入帖子内容");
        } else {
            SendPostEntity sendPostEntity = new SendPostEntity();
            List<PostInfoBean> list = new ArrayList<>();
            list.clear();
            String str = mEdSendPost.getText().toString().trim();

            // 有图片上传的情况
            if (mUploadNewEntityList.size() > 0) {
                if (!TextUtils.isEmpty(str)) {
                    PostInfoBean postInfoBean = new PostInfoBean();
                    postInfoBean.setContent(str);
                    postInfoBean.setRowId(1);
                    list.add(postInfoBean);
                }
                for (int i = 0; i < mUploadNewEntityList.size(); i++) {
                    PostInfoBean postInfoBean = new PostInfoBean();
                    postInfoBean.setContent(null);
                    if (mUploadNewEntityList.get(i).getName() != null) {
                        postInfoBean.setRefurl(mUploadNewEntityList.get(i).getContext() + mUploadNewEntityList.get(i).getName());
                    } else {
                        postInfoBean.setRefurl(mUploadNewEntityList.get(i).getContext());
                    }
                    postInfoBean.setRowId(1);
                    list.add(postInfoBean);
                }
            } else {
                // 无图片上传情况
                PostInfoBean postInfoBean = new PostInfoBean();
                postInfoBean.setContent(str);
                postInfoBean.setRowId(1);
                list.add(postInfoBean);
            }
            sendPostEntity.setUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
            sendPostEntity.setContentType(1);
            sendPostEntity.setSummary(str);
            sendPostEntity.setPrivate(isOpen);
            sendPostEntity.setCoverUrl(imgUrl);
            sendPostEntity.setPostInfo(list);
            // Marked as a draft and sent without topicIds; finish runs right after the request
            // starts, so the answer's toast arrives after the screen is gone.
            sendPostEntity.setIsDraft(true);
            getPatientAppCommunityPublishSaySayDraftpost(sendPostEntity);
            finish();
        }
    }

    /**
     * 保存草稿
     */
    private void getPatientAppCommunityPublishSaySayDraftpost(SendPostEntity sendPostEntity) {
        // Uses the same endpoint as publishing; a success code with OK shows a saved toast, any
        // other message is shown as sent, and a non-success code shows nothing.
        HttpService.getPatientAppCommunityPublishSaySay(sendPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                if (stringSimpleJsonEntity != null) {
                    if (stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                        if (stringSimpleJsonEntity.getMsg().equals("OK")) {
                            showToast("保存成功");
                        } else {
                            showToast(stringSimpleJsonEntity.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                // The application context is used because the activity has usually finished by the
                // time this answer arrives.
                Toast.makeText(getApplicationContext(), "草稿保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
