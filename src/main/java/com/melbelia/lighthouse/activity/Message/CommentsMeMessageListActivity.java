/*
 * Screen listing comments made on the user's content, fetched with message type COMMENT. Tapping a
 * row's comment area opens a bottom popup for writing a reply. The adapter reports taps through
 * the click callback with the row index in the view's tag. That index is later used against
 * mDatas, so it refers to whatever list the latest response stored. Sending posts the reply and,
 * on success, closes the popup and reloads the list. A single timestamp, mCurrentTime, throttles
 * both opening the popup and sending, so any two of these actions less than three seconds apart
 * count only once.
 */
package com.melbelia.lighthouse.activity.Message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.CommentsMeMessageListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.ContentDTOSBean;
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 评论我的
 */
public class CommentsMeMessageListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener,
        CommentsMeMessageListAdapter.Callback {


    private XListView mHotlyDebatedTopicListView;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CommentsMeMessageListActivity.class));
    }





    /**
     * Replaced wholesale by each successful list response; click positions index into it.
     */
    private List<MessageCommentEntity> mDatas;
    private CommentsMeMessageListAdapter mCommentsMeMessageListAdapter;
    /**
     * Anchor view whose window the reply popup is shown over.
     */
    private RelativeLayout rlAllMessage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_me_message_list);
        initActionBar();
        initView();
        initData();
        getPatientAppMessageGetListByType();
    }

    private void initActionBar() {
        setTitleText("评论我的");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlAllMessage = (RelativeLayout) findViewById(R.id.rl_all_message);
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);


    }


    private void initData() {
        mDatas = new ArrayList<MessageCommentEntity>();
        // This activity is also the adapter's click callback and receives row clicks through
        // click().
        mCommentsMeMessageListAdapter = new CommentsMeMessageListAdapter(this, mDatas,this);
        mHotlyDebatedTopicListView.setAdapter(mCommentsMeMessageListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }




    @Override public void onRefresh() {

    }

    @Override public void onLoadMore() {


    }

    /**
     * 获取指定消息提醒的消息列表
     */

    private void getPatientAppMessageGetListByType() {
        setLoading();
        // COMMENT selects which message reminders the server returns. The same call reloads the
        // list after a reply is sent.
        HttpService.getPatientAppMessageGetListByType("COMMENT",  new HttpCallback<SimpleJsonEntity<List<MessageCommentEntity>>>() {
            @Override public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<MessageCommentEntity>> responseBody) {
                removeLoading();
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    mDatas = responseBody.getData();
                    mCommentsMeMessageListAdapter.setData(mDatas);
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                // A failed request closes the screen instead of showing an empty list.
                removeLoading();
                finish();
            }
        });
    }

    /**
     * Time in milliseconds of the last accepted action; a value of 0 lets the first action through
     * at once.
     */
    private long mCurrentTime = 0;
    @Override public void click(View view) {
        // The adapter stores the row position in each clickable view's tag, and it is unboxed to
        // an int here.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.rl_comment:
                // Taps within 3000 ms of the last accepted action are dropped. Example: if the
                // popup opens at t=10000, a send at t=12000 is ignored, and one at t=13001 goes
                // through.
                if (System.currentTimeMillis() - mCurrentTime > 3 * 1000) {
                    mCurrentTime = System.currentTimeMillis();
                    showPopComments(position);
                }
                break;
        }

    }




    private void showPopComments(int position) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获得视图

        View view = layoutInflater.inflate(R.layout.dialog_comments, null);
        // A zero measure spec asks for the view's natural size before it is wrapped in the popup.
        view.measure(0, 0);
        // A new popup is created for each tap. The listeners below capture this local, and it is
        // passed on to the post request so it can be closed on success.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText edComments = (EditText) view.findViewById(R.id.ed_comments);
        TextView tvSendComments = (TextView) view.findViewById(R.id.tv_send_comments);
        RelativeLayout rlDimiss = (RelativeLayout) view.findViewById(R.id.rl_dimiss);


        rlDimiss.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvSendComments.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Sending shares the throttle with opening, so a send within three seconds of
                // opening the popup is ignored.
                if (System.currentTimeMillis() - mCurrentTime > 3 * 1000) {
                    mCurrentTime = System.currentTimeMillis();
                    CommentPostEntity commentPostEntity = new CommentPostEntity();
                    commentPostEntity.setComment(edComments.getText().toString().trim());
                    // The row must have at least one content DTO. The first DTO's id is the target
                    // of the reply, while the message's sourceId goes into commentId.
                    commentPostEntity.setId(mDatas.get(position).getContentDTOS().get(0).getId());//  要评论的id
                    commentPostEntity.setCommentId(mDatas.get(position).getSourceId());
                    // Title and comment carry the same trimmed text.
                    commentPostEntity.setTitle(edComments.getText().toString().trim());


                    getPatientAppCommunityCommentPost(commentPostEntity, popupWindow);
                }


            }
        });


        //背景变暗
        setBackgroundAlpha(0.5f);
        // Focusable so the EditText inside can take keyboard input. Outside taps do not close the
        // popup; the rl_dimiss area does.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);//设置动画
        // Restores full window alpha however the popup is closed, including after a successful
        // send.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //回归原色
                setBackgroundAlpha(1f);
            }
        });

        popupWindow.showAtLocation(rlAllMessage, Gravity.BOTTOM, 0, 0);
    }

    //设置屏幕背景透明效果
    public void setBackgroundAlpha(float f) {
        // Changes the alpha of this activity's whole window: 0.5 dims it behind the popup, and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }



    //发送评论回复
    private void getPatientAppCommunityCommentPost(CommentPostEntity commentPostEntity, PopupWindow mPopupWindow) {
        HttpService.getPatientAppCommunityCommentPost(commentPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // The popup closes only on success. Otherwise it stays open with the typed
                    // text kept, and the server's message is shown.
                    mPopupWindow.dismiss();
                    showToast("回复成功");
                    // Refreshing replaces mDatas, so row positions afterward refer to the reloaded
                    // list.
                    getPatientAppMessageGetListByType();
                } else {
                    showToast(responseBody.getMsg());

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }
}
