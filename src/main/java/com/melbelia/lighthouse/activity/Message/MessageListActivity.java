/*
 * Builds the patient's message centre: a list of message categories fetched from HttpService, plus
 * back, settings, "clear unread" and notification-permission controls. The list is fetched again
 * in every onResume, and also after a successful clear-unread request. Tapping a row opens the
 * sub-list activity that matches its getMsgType() string. The system control opens a centred popup
 * that dims the window, and touches to the activity are blocked while it shows. If notifications
 * are off, the popup's confirm button opens the system notification settings.
 */
package com.melbelia.lighthouse.activity.Message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.AskListHositoryActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Groups.GroupsListActivity;
import com.melbelia.lighthouse.adapter.MessageListAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.MessageGetListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonNumEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MessageListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Both lists start empty in initData, and the message-type list is replaced by the server list
     * on each successful fetch.
     */
    private XListView mHotlyDebatedTopicListView;//xlv热点话题

    private RelativeLayout rlSystem;

    private RelativeLayout rlBack;

    private RelativeLayout rlSetting;

    private LinearLayout llAll;

    private TextView tvMessageClear;

    private List<MessageGetListBean> mDatas;

    private MessageListAdapter mMessageListAdapter;

    /**
     * Kept as a field so the button listeners and dispatchTouchEvent can reach it. It stays null
     * until showSystem first runs, and each call replaces it with a new popup.
     */
    private PopupWindow popupWindow1;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // The built-in action bar is hidden because the layout supplies its own back and settings
        // views.
        mActionBar.hide();
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the screen returns to the front, so the
        // list is loaded on first start and reloaded after leaving any sub-list.
        getPatientAppMessageGetList();
    }

    private void initView() {

        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        llAll = (LinearLayout) findViewById(R.id.ll_all);
        // All four clickable views share this activity's onClick, which dispatches on view id.
        rlBack.setOnClickListener(this);
        tvMessageClear = (TextView) findViewById(R.id.tv_message_clear);
        tvMessageClear.setOnClickListener(this);
        rlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        rlSetting.setOnClickListener(this);
        rlSystem = (RelativeLayout) findViewById(R.id.rl_system);
        rlSystem.setOnClickListener(this);
        //设置下拉刷新是否可用
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        //设置上拉加载是否可用
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        //设置监听器
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d("abcd", "onClick: " + position);
                // Header rows are skipped and the position shifted to a data index. For example,
                // with 1 header, position 2 becomes index 1.
                int HeaderViewCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (HeaderViewCount > 0) {
                    if ((position + 1) <= HeaderViewCount) {
                        return;
                    } else {
                        position = position - HeaderViewCount;
                    }
                }
                if (position >= 0 && position < mDatas.size()) {
                    // The type string is compared in this order, and any type not listed,
                    // including an unknown one, falls through to the groups list.
                    if (mDatas.get(position).getMsgType().equals("IMAGE_TEXT_ASK")) {
                        InterrogationMessageListActivity.launch(MessageListActivity.this);
                    }else if (mDatas.get(position).getMsgType().equals("LIKED")) {
                        PraiseMeMessageListActivity.launch(MessageListActivity.this);
                    }else if (mDatas.get(position).getMsgType().equals("COMMENT")) {
                        CommentsMeMessageListActivity.launch(MessageListActivity.this);
                    }else if (mDatas.get(position).getMsgType().equals("SYSTEM")) {
                        SystemMessageListActivity.launch(MessageListActivity.this);
                    }else if (mDatas.get(position).getMsgType().equals("ANY_TIME_ASK")) {
                        AskListHositoryActivity.launch(MessageListActivity.this);
                    }else {
                        GroupsListActivity.launch(MessageListActivity.this);
                    }
                }

            }
        });
    }

    private void initData() {
        mDatas = new ArrayList<MessageGetListBean>();
        mMessageListAdapter = new MessageListAdapter(MessageListActivity.this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mMessageListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only these four ids are handled, and clicks from any other view do nothing.
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_setting:
                MessageSettingActivity.launch(MessageListActivity.this);
                break;
            case R.id.rl_system:
                showSystem();
                break;
            case R.id.tv_message_clear:
                getPatientCleanNoReadMsg();
                break;
        }
    }

    /**
     * Inflates the dialog layout into a new PopupWindow that spans the full width and wraps its
     * content height. The window is dimmed to half alpha while the popup shows, and the dismiss
     * listener sets it back to full.
     */
    private void showSystem() {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(
                R.layout.dialog_message, null);

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        popupWindow1 = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View affirm = contentView
                .findViewById(R.id.tv_dialog_tuibao_affirm);
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches dismiss the popup, and the dismiss listener then restores the
                // window alpha. If notifications are disabled, the settings screen is opened
                // first; otherwise a toast is shown.
                if (!NotificationManagerCompat.from(MessageListActivity.this).areNotificationsEnabled()) {
                    //执行跳转
                    goHuaWeiMainager();
                    popupWindow1.dismiss();
                }else {
                    showToast("权限已开启");
                    popupWindow1.dismiss();
                }
            }
        });

        View cancel = contentView
                .findViewById(R.id.tv_dialog_tuibao_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();
                setBackgroundAlpha(1.0f);
            }
        });

        //设置背景透明度
        setBackgroundAlpha(0.5f);
        // Neither focusable nor outside-touchable, so a tap outside does not close it; only the
        // confirm and cancel buttons do.
        popupWindow1.setFocusable(false);
        popupWindow1.setOutsideTouchable(false);

        //添加pop窗口关闭事件
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Anchored to the root layout and centred with no offset.
        popupWindow1.showAtLocation(llAll, Gravity.CENTER, 0, 0);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // While the popup is showing, every touch to the activity is dropped without reaching its
        // views. The popup has its own window, so its buttons still get touches.
        if(popupWindow1 !=null&& popupWindow1.isShowing()) {
            return false;
        }else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /*
     * 设置背景透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.5 dims it behind the popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    private void getPatientAppMessageGetList() {
        // Each setLoading is matched by a removeLoading in both callbacks.
        setLoading();
        HttpService.getPatientAppMessageGetList( new HttpCallback<SimpleJsonEntity<List<MessageGetListBean>>>() {

            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonEntity<List<MessageGetListBean>> response) {
                removeLoading();
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        // Reassigned and not refilled, so the row-tap handler indexes the same
                        // list object the adapter holds.
                        mDatas = response.getData();
                        mMessageListAdapter.setData(mDatas);
                    } else {
                        // A non-success code keeps the current list and shows the server's
                        // message.
                        showToast(response.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable error, String content) {
                removeLoading();
                // A transport failure closes the screen, even on a reload from onResume.
                finish();
            }
        });
    }

    private void getPatientCleanNoReadMsg() {
        // Sends the cached login token; no loading indicator is shown and failures are silently
        // ignored. On success the list is fetched again so the cleared state is shown.
        HttpService.getPatientCleanNoReadMsg(LoginInfoCache.getInstance().getLoginInfo().getToken(), new HttpCallback<SimpleJsonNumEntity<String>>() {

            @Override
            public void onSuccess(int code, Header[] headers, SimpleJsonNumEntity<String> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        getPatientAppMessageGetList();
                    } else {
                        showToast(response.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable error, String content) {
            }
        });
    }

    private void goHuaWeiMainager() {
        try {
            Intent intent = new Intent();
            // Asks for the app's own notification settings page, putting the package and uid under
            // two different sets of extra keys in one intent.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            //这里的packageName就是自己应用的包名
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);

            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

}
