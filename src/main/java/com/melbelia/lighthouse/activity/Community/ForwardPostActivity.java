/*
 * Lets a user add a comment and repost an existing post. launch() puts the source author's
 * nickname, content and id into the Intent, and onCreate() reads them back and shows the author
 * and content above an input box. A TextWatcher on the input keeps the cursor in place while the
 * text is reformatted for topic tags, and a topic picked in TopicMoreActivity comes back through
 * onActivityResult() and is inserted at the cursor. Pressing send builds a SendPostEntity that
 * points to the source post by mId and carries the visibility toggle held in isOpen, then posts it
 * through HttpService; a success code returns the app to MainActivity.
 */
package com.melbelia.lighthouse.activity.Community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.HotTopicsEntity;
import com.melbelia.lighthouse.entity.PostInfoBean;
import com.melbelia.lighthouse.entity.SendPostEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 转发帖子
 */
public class ForwardPostActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText mEdSendPost;
    private String mEdSendPostText="";
    private String mNickName;
    private String mContent;
    private String title;
    /**
     * Id of the post being forwarded, sent as the share id; getLongExtra falls back to 0 when the
     * launcher did not supply one.
     */
    private Long mId;
    private List<HotTopicsEntity> mHotTopicsDatas;
    private TextView tvNickName,tvContent;
    private TextView tvBtn;
    private ImageView ivBtn;
    /**
     * Visibility toggle state: false shows the open icon and "公开", true shows the close icon and
     * "私密"; the value is passed unchanged to setPrivate when sending.
     */
    private Boolean isOpen=false;
    /**
     * Starts this screen with the source post's author name, content, id and title stored as
     * Intent extras under the keys that onCreate() reads back.
     */
    public static void launch(Context context,String name,String content,Long id,String title){
        Intent intent=new Intent(context,ForwardPostActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("content",content);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_forwarding);
        mNickName=getIntent().getStringExtra("name");
        mContent=getIntent().getStringExtra("content");
        title=getIntent().getStringExtra("title");
        mId=getIntent().getLongExtra("id",0);
        mActionBar.hide();
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.ll_btn).setOnClickListener(this);
        findViewById(R.id.iv_j).setOnClickListener(this);
        mEdSendPost = (EditText)findViewById(R.id.ed_send_post);
        ivBtn=(ImageView)findViewById(R.id.iv_btn);
        tvBtn=(TextView)findViewById(R.id.tv_btn);
        tvNickName=(TextView)findViewById(R.id.tv_nick_name);
        tvContent=(TextView)findViewById(R.id.tv_content);
        // Starts the toggle in its public look, which matches the initial isOpen value of false.
        ivBtn.setBackgroundResource(R.mipmap.icon_send_post_blue_open);
        tvBtn.setText("公开");
        mEdSendPost.addTextChangedListener(new TextWatcher() {
            // Cursor position and text length captured before each edit and used afterwards to put
            // the cursor back.
            private int startPos = 0;
            private int strLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int before) {
                startPos = mEdSendPost.getSelectionStart();			//记录编辑前的光标位置
                strLength = mEdSendPost.getText().toString().length();		//测量编辑的文本的长度
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener detaches itself while it rewrites the text, because setting text or
                // spans here would fire afterTextChanged again and recurse; it is re-attached at
                // the end.
                mEdSendPost.removeTextChangedListener(this);
                // Shifts the saved cursor by the change in length: with the cursor at 5 in a
                // 10-character text, typing one character gives length 11 and a new cursor of 6. A
                // deletion can push the value below zero, so it is clamped.
                startPos += s.toString().length() - strLength;
                if (startPos < 0)
                    startPos = 0;
                mEdSendPost.setSelection(startPos);
                // Texts longer than three characters go through ContentUtil topic formatting with
                // a PostMeta holding the text; shorter ones are set back with setTextKeepState,
                // which keeps the selection.
                if(s.toString().length()>3) {
                    ContentUtil.textViewTopicFormatState(mEdSendPost, new PostMeta().setContent(s.toString()));
                }else{
                    mEdSendPost.setTextKeepState(s.toString());
                }
                mEdSendPost.addTextChangedListener(this);
            }
        });
    }

    /**
     * Shows the forwarded post's author, prefixed with @, and its content; the views must already
     * be bound by initView().
     */
    private void initData() {
        tvNickName.setText("@"+mNickName);
        tvContent.setText(mContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;

            case R.id.tv_send:
                // Sending goes ahead only when fastClick() returns true and the input holds more
                // than whitespace; an empty input shows a prompt toast instead.
                if(fastClick()){
                    if(!mEdSendPost.getText().toString().trim().isEmpty()){
                        SendPostEntity sendPostEntity=new SendPostEntity();
                        List<PostInfoBean> postInfo=new ArrayList<>();
                        postInfo.clear();
                        String content=mEdSendPost.getText().toString();
                        String NewContent =content;

                        // The whole comment text becomes a single PostInfoBean with row id 1, and
                        // the same text is used as the summary.
                        PostInfoBean postInfoBean=new PostInfoBean();
                        postInfoBean.setContent(NewContent);
                        postInfoBean.setRowId(1);
                        postInfo.add(postInfoBean);

                        // Assumes a logged-in user and reads the user id from LoginInfoCache.
                        sendPostEntity.setUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
                        sendPostEntity.setContentType(1);
                        sendPostEntity.setSharedContentType(3);
                        sendPostEntity.setShareId(mId);
                        sendPostEntity.setSummary(NewContent);
                        sendPostEntity.setPrivate(isOpen);
                        sendPostEntity.setPostInfo(postInfo);
                        getPatientAppCommunityPublishSaySay(sendPostEntity);
                    }else{
                        showToast("请输入帖子内容");
                    }

                }
                break;
            case R.id.rl_hot:
                HotlyDebatedTopicListActivity.launch(this);
                break;

            // Flips isOpen and swaps the icon and label, so the toggle always shows the state that
            // will be sent.
            case R.id.ll_btn:
                if(isOpen){
                    ivBtn.setBackgroundResource(R.mipmap.icon_send_post_blue_open);
                    tvBtn.setText("公开");
                    isOpen=false;
                }else{
                    ivBtn.setBackgroundResource(R.mipmap.icon_send_post_blue_close);
                    tvBtn.setText("私密");
                    isOpen=true;
                }
                break;
            case R.id.iv_j:
                // Passes the current cursor position to the topic picker.
                TopicMoreActivity.launch(this,mEdSendPost.getSelectionStart(),true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked RESULT_OK are handled; request code 3 carries the chosen topic text
        // under POST_TOPIC_RETURN_STRING.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 3:
                    String topicStr = data.getStringExtra("POST_TOPIC_RETURN_STRING");
                    if(!StringUtil.isEmpty(topicStr)){
                        // The target cursor is computed from the selection before inserting: with
                        // the cursor at 4 and a 6-character topic, the text goes in at 4 and the
                        // cursor ends at 10, just after the inserted topic.
                        int index = mEdSendPost.getSelectionStart();
                        index +=topicStr.length();
                        mEdSendPost.getText().insert(mEdSendPost.getSelectionStart(),topicStr);
                        mEdSendPost.setSelection(index);
                    }
                    break;
            }
        }
    }
    /**
     * Posts the forwarded content. A success code opens MainActivity with argument 2, any other
     * code shows the server's message, and a null body does nothing.
     */
    private void getPatientAppCommunityPublishSaySay(SendPostEntity sendPostEntity){
        HttpService.getPatientAppCommunityPublishSaySay(sendPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                if(simpleJsonEntity!=null&&simpleJsonEntity.getCode()==HttpStatusCode.SUCCESS){
                    MainActivity.launch(ForwardPostActivity.this,2);
                }else if(simpleJsonEntity!=null){
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
    /**
     * Sends a SetAccessEntity, then toasts "已保存" on a success code or shows the server message
     * otherwise.
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity setAccessEntity){
        HttpService.getPatientAppCommunitySetAccess(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                if(simpleJsonEntity!=null&&simpleJsonEntity.getCode()==HttpStatusCode.SUCCESS){
                    showToast("已保存");
                }else if(simpleJsonEntity!=null){
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

}
