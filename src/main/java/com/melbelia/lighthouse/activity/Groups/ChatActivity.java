/*
 * Runs a group chat screen for one patient group. It loads the group's message history and member
 * list over HTTP, shows the messages in an XListView through ChatAdapter backed by mDatas, and
 * sends typed text both into that list and to the server. Live messages arrive as a local
 * broadcast, which is filtered by group id, repeat payload and sender before being appended.
 * EventBus5 events reload history and members for a given id, and EventBus3 closes the screen. The
 * send-more and emoji panels share open flags that the touch-down, keyboard-layout and back-key
 * handlers each reset when they collapse the panels.
 */
package com.melbelia.lighthouse.activity.Groups;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.ChatAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.CustomerServiceRecordsEntity;
import com.melbelia.lighthouse.entity.FindGroupMsgListBean;
import com.melbelia.lighthouse.entity.FunctionEvaluateEntity;
import com.melbelia.lighthouse.entity.SendGroupMsgEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TalkToCustomerServiceEntity;
import com.melbelia.lighthouse.entity.TopGroupUsersBean;
import com.melbelia.lighthouse.event.EventBus3;
import com.melbelia.lighthouse.event.EventBus5;
import com.melbelia.lighthouse.receiver.ChatReceiver;
import com.melbelia.lighthouse.receiver.RefreshBroadcastReceiverChat;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.AudioRecorderButton;
import com.melbelia.lighthouse.view.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */

public class ChatActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * chatType is set to CHATTYPE_GROUP at its declaration and nothing shown assigns it again, so
     * every EMClient send helper below marks its message as GroupChat.
     */
    protected static final int CHATTYPE_ONE = 0;
    protected static final int CHATTYPE_GROUP = 1;

    /**
     * Starts the screen with no extras, so onCreate falls back to group id 0 and a null groupName.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChatActivity.class));
    }


    /**
     * The extra keys must match the ones read in onCreate. The id is put as a long so that
     * getLongExtra finds it rather than returning the default.
     */
    public static void launch(Context context, long groupPatientId, String groupName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("groupPatientId", groupPatientId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    private int chatType = CHATTYPE_GROUP;

    /**
     * Pull refresh and pull load are switched off in initView, and touch-down events from this
     * list collapse the input panels.
     */
    private XListView mMsgListView;

    /**
     * 发送更多内容布局的根布局
     */
    private View mSendMoreLayout;

    /**
     * 语音输入考虑到有按下说话,松开发送,上滑取消,所以采用自定义Button
     */
    private AudioRecorderButton mVoiceInputButton;

    private Button mSendMsgButton;
    /**
     * 弹出发送更多内容按钮
     */
    private View mSendMoreButton;

    /**
     * 表情布局
     */
    private View mEmojiLayout;

    /**
     * 表情开关
     */
    private ImageView mEmojiModeImageview;
    /**
     * 输入文字或者按住说话的开关
     */
    private ImageView mInputModeButton;

    /**
     * Wraps the list passed in initData; setData is called again each time mDatas is appended to
     * or replaced.
     */
    private ChatAdapter mChatAdapter;

    /**
     * 发送更多内容布局是否开启
     */
    private boolean mSendMoreLayoutOpen = false;

    /**
     * 表情布局是否开启
     */
    private boolean mEmojiMoreLayoutOpen = false;


    /**
     * 用于控制是文字输入还是语音输入
     * true:文字false:语音
     */
    private boolean mTextInputMode = true;

    /**
     * Created while the activity is constructed on the UI thread, so runnables posted here, such
     * as the one in sendText, run on the main thread.
     */
    private Handler mHandler = new Handler();

    private EditText mInputEditText;

    /**
     * 刷新数据广播接收器
     */
    private ChatReceiver mReceiver;
    /**
     * Registered in registerRefreshBroadcastAll and unregistered in onDestroy through the
     * LocalBroadcastManager instance.
     */
    private RefreshBroadcastReceiverChat mRefreshReceiver;
    private LocalBroadcastManager mManager;
    /**
     * 要聊天对方的username
     */
    private String toChatUsername;

    private EMMessage message;

    /**
     * 当录音按钮录音完成之后的回调,
     */
    private AudioRecorderButton.AudioFinishRecorderListener mAudioFinishRecorderListener = new AudioRecorderButton.AudioFinishRecorderListener() {

        @Override
        public void onFinish(File audioFile) {
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
                Log.e("TAG", e.getMessage(), e);
            }
        }
    };

    /**
     * 表情布局中最下面小白点的容器
     */
    private LinearLayout mEmjioPointLayout;

    private ViewPager mEjioViewpager;

    /**
     * 用来储存聊天信息的集合
     */
    private List<FindGroupMsgListBean> mDatas;
    /**
     * Boxed, but onCreate fills it from getLongExtra with default 0, so it is non-null once
     * onCreate has run. It is unboxed in the broadcast filter and in the send entity.
     */
    private Long groupPatientId;
    private String groupName;
    /**
     * Holds the last broadcast payload. It is compared with the copy stored in ConfigDao so that
     * an identical payload delivered twice is shown once.
     */
    private String content;

    /**
     * Any EventBus3 event finishes the screen, whatever its message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus3 message) {
        finish();
    }

    /**
     * Reloads history, which replaces mDatas, and the member title for the id carried by the
     * event. The groupPatientId field is not changed, so the broadcast filter and outgoing sends
     * keep using the id from the intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus5 message) {
        getPatientAppGuideGrouppatientFindGroupMsgList(message.getMessage());
        getPatientAppGroupGroupUsers(message.getMessage());

    }

    /**
     * Order matters here: the extras are read, the views are built and the adapter is created
     * before the requests and the receiver start, because their callbacks write into mDatas,
     * mChatAdapter and mMsgListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        // If launched without the extra, the id defaults to 0 and the history and member requests
        // are made for group 0.
        groupPatientId = getIntent().getLongExtra("groupPatientId", 0L);
        groupName = getIntent().getStringExtra("groupName");
        initActionBar();
        initView();
        initData();
        // The numeric id becomes the EMClient recipient, for example 42 becomes "42".
        toChatUsername = groupPatientId + "";
        Log.d("TAG", "onCreate: " + toChatUsername);
        // Registration happens before the requests go out. EventBus requires the @Subscribe
        // methods above, which this class has.
        EventBus.getDefault().register(this);
        getPatientAppGuideGrouppatientFindGroupMsgList(groupPatientId);
        getPatientAppGroupGroupUsers(groupPatientId);
        // The receiver is registered before history arrives. A message appended from a broadcast
        // in that window is dropped when the history callback replaces mDatas, unless the server
        // list already contains it.
        registerRefreshBroadcastAll();
    }


    @Override
    protected void onDestroy() {
        // Both EventBus and the local receiver are unregistered, so neither delivers into this
        // activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(ChatActivity.this).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * Builds the receiver whose callback turns JSON group-message payloads into list items, then
     * registers it for the refresh action.
     */
    private void registerRefreshBroadcastAll() {
        mRefreshReceiver = new RefreshBroadcastReceiverChat();
        mRefreshReceiver.setOnRefreshClick(new RefreshBroadcastReceiverChat.OnRefreshClick() {
            @Override
            public void onClick(Context context, Intent intent) {
                content = intent.getStringExtra("content");
                // Only JSON payloads that mention groupPatientId are parsed; the plain
                // notification text is ignored. A payload whose group id differs from this
                // screen's groupPatientId is not shown here.
                if (!content.contains("你有一条群组消息") && content.contains("groupPatientId")) {
                    Log.d("abcd", "群消息: " + content);
                    // Reads only the group id first, so that payloads for other groups are
                    // rejected before the full bean is parsed.
                    JsonElement msgGroupId = new Gson().fromJson(content, JsonObject.class).get("groupPatientId");
                    // If the id field is missing or not a primitive, the payload still passes. For
                    // example, a payload with groupPatientId 7 arriving on the screen for group 5
                    // returns here.
                    if (msgGroupId != null && msgGroupId.isJsonPrimitive() && msgGroupId.getAsLong() != groupPatientId) {
                        return;
                    }
                    // The full payload is parsed into the same bean type the history list uses, so
                    // the adapter can render it like any other item.
                    FindGroupMsgListBean bean = new Gson().fromJson(content, new TypeToken<FindGroupMsgListBean>() {
                    }.getType());
                    // The payload is stored in ConfigDao before the sender check, so even the
                    // user's own echoed message counts as the last seen content.
                    if (!ConfigDao.getInstance().getGroupContent().equals(content)) {
                        ConfigDao.getInstance().setGroupContent(content);
                        // Messages sent by the logged-in user are skipped because sendText has
                        // already appended them locally. A payload with no sender id is skipped
                        // too.
                        if (bean.getSendUserId() != null && bean.getSendUserId().longValue() != LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                            Log.d("abcd", "展示群消息: ");
                            // LocalBroadcastManager delivers on the main thread, so the list is
                            // changed on the UI thread. The scroll is posted to the list so it
                            // runs after this update.
                            mDatas.add(bean);
                            mMsgListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mChatAdapter.setData(mDatas);
                                    Log.d("abcd", "run: ");
                                    // 滚动到最后一个item
                                    mMsgListView.smoothScrollToPosition(mMsgListView.getAdapter().getCount() - 1);
                                }
                            });

                        }
                    }

                }
            }
        });
        // The action string must match the one used by whoever sends the refresh broadcast, or
        // nothing is delivered.
        IntentFilter filter = new IntentFilter(
                "com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiver, filter);
    }

    /**
     * Back runs the normal back handling. More stores the group id in ConfigDao before opening the
     * group detail screen for that id.
     */
    private void initActionBar() {
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setRightButton(R.mipmap.icon_more_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigDao.getInstance().setGroupPatientId(groupPatientId);
                GroupInfoDetailActivity.launch(ChatActivity.this, groupPatientId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Finds the views and wires the list touch, text watcher, IME send action and keyboard-height
     * detection. It must run before initData, which sets the adapter on mMsgListView.
     */
    private void initView() {
        mMsgListView = (XListView) findViewById(R.id.listview);
        mMsgListView.setPullRefreshEnable(false);
        mMsgListView.setPullLoadEnable(false);
        mMsgListView.setXListViewListener(this);
        mMsgListView.setGestureDetectorDisable(true);
        mMsgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("abcd", "onClick: " + i);
                // Positions count header views first. With one header, position 0 returns and
                // position 3 becomes index 2.
                int headCount = mMsgListView.getHeaderViewsCount();
                if (headCount > 0) {
                    if (i + 1 > headCount) {
                        // 不包括头部
                        i = i - headCount;
                    } else {
                        // 包括头部
                        return;
                    }
                }
                if (i >= 0) {
                    int count = mDatas.size();
                }

            }

        });
        // This panel starts with its open flag false; the touch, keyboard and back handlers hide
        // it and reset that flag together.
        mSendMoreLayout = findViewById(R.id.send_more_layout);

        mSendMoreButton = findViewById(R.id.send_more_button);
        mSendMoreButton.setOnClickListener(this);
        mEmojiLayout = findViewById(R.id.rl_emoji);
        mEmojiModeImageview = (ImageView) findViewById(R.id.emoji_mode_imageview);
        mEmojiModeImageview.setImageResource(R.mipmap.icon_emjio);
        mEmojiModeImageview.setOnClickListener(this);
        mEjioViewpager = (ViewPager) findViewById(R.id.emjio_viewpager);
        mEmjioPointLayout = (LinearLayout) findViewById(R.id.emjio_point);

        mInputModeButton = (ImageView) findViewById(R.id.input_mode_button);
        mInputModeButton.setOnClickListener(this);
        mInputEditText = (EditText) findViewById(R.id.input_edit_text);
        mVoiceInputButton = (AudioRecorderButton) findViewById(R.id.voice_input_button);
        mVoiceInputButton.setAudioFinishRecorderListener(mAudioFinishRecorderListener);
        mSendMsgButton = (Button) findViewById(R.id.send_msg_button);
        mSendMsgButton.setOnClickListener(this);

        mInputEditText.setOnClickListener(this);
        mInputEditText.setEnabled(true);

        // Any touch-down on the list hides the keyboard, closes whichever panel is open and
        // restores the emoji icon.
        mMsgListView.setXListViewPullOrTouchDownListener(new XListView.IXListViewPullOrTouchDownListener() {
            @Override
            public void onTouchDown() {
                //触碰down事件
                hideInput(mMsgListView);
                if (mSendMoreLayoutOpen) {
                    mSendMoreLayoutOpen = false;
                    mSendMoreLayout.setVisibility(View.GONE);
                }
                if (mEmojiMoreLayoutOpen) {
                    mEmojiMoreLayoutOpen = false;
                    mEmojiLayout.setVisibility(View.GONE);
                    mEmojiModeImageview.setImageResource(R.mipmap.icon_emjio);
                }
            }

            @Override
            public void onPull() {

            }

            @Override
            public void onPullUp() {

            }
        });


        // 当输入框内容变化时,更换
        mInputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text decides which button shows, so whitespace-only input keeps the more
                // button visible and the send button hidden.
                if (StringUtil.isEmpty(mInputEditText.getText().toString().trim())) {
                    mSendMoreButton.setVisibility(View.VISIBLE);
                    mSendMsgButton.setVisibility(View.GONE);
                } else {
                    mSendMoreButton.setVisibility(View.GONE);
                    mSendMsgButton.setVisibility(View.VISIBLE);
                }
            }
        });

        mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action passes the untrimmed text to sendText, which only rejects an
                // empty string. Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText(mInputEditText.getText().toString());
                }
                return false;
            }
        });

        // The first child of the content frame is measured against the visible window frame to
        // detect the soft keyboard.
        final View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                rootView.getWindowVisibleDisplayFrame(r);

                final int screenHeight = rootView.getRootView().getHeight();
                // Root height minus visible frame height. For example, 1920 - (1000 - 0) = 920,
                // which is above 400 and so runs the keyboard branch. This listener runs on every
                // global layout, so the branch repeats while the gap stays large.
                final int heightDifference = screenHeight - (r.bottom - r.top);
                if (heightDifference > 400) {
                    // The gap minus KeyboardUtils.getHeight is saved in ConfigDao as the keyboard
                    // height.
                    final int softKeyHeight = heightDifference - KeyboardUtils.getHeight(ChatActivity.this);
                    ConfigDao.getInstance().setKeyboardHeight(softKeyHeight);
                    // 展示键盘后listView 滚动到最后
                    mMsgListView.setSelection(mDatas.size());
                    // 收起更多内容布局
                    mSendMoreLayoutOpen = false;
                    mSendMoreLayout.setVisibility(View.GONE);

                    // 收起表情布局
                    mEmojiMoreLayoutOpen = false;
                    mEmojiLayout.setVisibility(View.GONE);
                    mEmojiModeImageview.setImageResource(R.mipmap.icon_emjio);
                }

            }
        });
    }

    /**
     * Starts with an empty list so the adapter and list exist before any request or broadcast
     * callback touches them.
     */
    private void initData() {
        mDatas = new ArrayList<>();
        mChatAdapter = new ChatAdapter(this, mDatas);
        mMsgListView.setAdapter(mChatAdapter);
    }

    @Override
    public void onLoadMore() {


    }

    @Override
    public void onRefresh() {


    }

    /**
     * Emoji and input-mode clicks only show a toast. Clicks on the send-more button and the edit
     * text reach this method but match no case, so they do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_mode_imageview:
            case R.id.input_mode_button:
                showToast("功能暂未开放，敬请等待...");
                break;
            case R.id.send_msg_button:
                // 发送消息按钮
                if (!TextUtils.isEmpty(mInputEditText.getText().toString())) {
                    sendText(mInputEditText.getText().toString());
                }
                break;
        }
    }

    /**
     * 我的客服办理记录
     */
    private void getPatientAppHomeCustomerServiceRecords() {
        // Requests page 0 with size 10 and reports only a non-success server code; the returned
        // records are not used here.
        HttpService.getPatientAppHomeCustomerServiceRecords(0, 10, new HttpCallback<SimpleJsonEntity<List<CustomerServiceRecordsEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CustomerServiceRecordsEntity>> entity) {
                if (entity != null && entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }


        });
    }

    /**
     * 咨询客服
     */
    private void getPatientAppHomeTalkToCustomerService(TalkToCustomerServiceEntity entity) {
        // A success code shows a confirmation toast and any other code shows the server message.
        // Network failures are ignored.
        HttpService.getPatientAppHomeTalkToCustomerService(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("提交成功");
                } else showToast(entity.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 功能评价
     */
    private void getPatientAppHomeFunctionEvaluate(FunctionEvaluateEntity entity) {
        // Reports the server code in the same way as the customer-service request above.
        HttpService.getPatientAppHomeFunctionEvaluate(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("提交成功");
                } else showToast(entity.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 监听虚拟按键中的返回键事件关闭表情面板
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // One back press closes one panel, send-more before emoji. Returning false without calling
        // super keeps that press from also leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mSendMoreLayoutOpen) {
                mSendMoreLayoutOpen = false;
                mSendMoreLayout.setVisibility(View.GONE);
                return false;
            }
            if (mEmojiMoreLayoutOpen) {
                mEmojiMoreLayoutOpen = false;
                mEmojiLayout.setVisibility(View.GONE);
                mEmojiModeImageview.setImageResource(R.mipmap.icon_emjio);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送消息的时候将item也跟着添加
     *
     * @param content 文字消息的内容
     */
    private void sendText(final String content) {

        // Empty text is ignored. The work is posted so the list and input are changed on the main
        // thread.
        if (!TextUtils.isEmpty(content)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 添加到列表末尾
                    com.melbelia.lighthouse.entity.FindGroupMsgListBean bean = new com.melbelia.lighthouse.entity.FindGroupMsgListBean();
                    bean.setContent(content);
                    bean.setAvatar(ConfigDao.getInstance().getAvatarUrl());
                    bean.setNickName(ConfigDao.getInstance().getNickName());
                    // The sender is set to the logged-in user's id, which lets the broadcast
                    // receiver recognise and skip the server echo of this message.
                    bean.setSendUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
                    mDatas.add(bean);
                    mChatAdapter.setData(mDatas);
                    // Selecting index size scrolls to the end of the list.
                    mMsgListView.setSelection(mDatas.size());
                    // Clearing the text fires afterTextChanged, which swaps the send button back
                    // for the more button.
                    mInputEditText.setText("");
                    SendGroupMsgEntity sendGroupMsgEntity = new SendGroupMsgEntity();
                    sendGroupMsgEntity.setContent(content);
                    sendGroupMsgEntity.setGroupPatientId(groupPatientId);
                    sendGroupMsgEntity.setSendUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
                    // The item is added before the request, so if the server rejects the message
                    // the item stays in the list and only a toast is shown.
                    getPatientAppGrouppatientSendGroupMsg(sendGroupMsgEntity);

                }
            });
        }
    }


    /**
     * 设置消息的状态回调,如成功失败进度
     */
    private void setMessageStatusCallback() {
        // The status callback only logs success and errors, with the code and text, and ignores
        // progress.
        message.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.i("TAG", "发送成功");
            }

            @Override
            public void onError(int code, String error) {
                Log.i("TAG", "消息发送失败" + code + "-----" + error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 发送表情图片
     *
     * @param emoji 表情的名字
     */
    private void sendEmoji(String emoji) {
        // The emoji name is sent as a text message through the EMClient chat manager rather than
        // HttpService, and it is not added to mDatas.
        EMMessage message = EMMessage.createTxtSendMessage(emoji, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送图片
     *
     * @param imagePath 图片的绝对路径
     */
    private void sendImage(String imagePath) {
        // Passing false asks the SDK not to send the original full-size image.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送语音消息
     *
     * @param filePath 音频文件的绝对路径位置
     * @param length   音频的时间长度
     */
    private void sendAudio(String filePath, int length) {
        // length is passed to the SDK as the voice message duration; the message is not added to
        // mDatas.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送视频消息
     *
     * @param videoPath 视频文件的绝对路径
     * @param thumbPath 视频缩略图的绝对路径
     * @param length    视频时间的长度
     *                  可以考虑提取一下自己的视频方法,这里只是参考
     */
    private void sendVidio(String videoPath, String thumbPath, int length) {
        // The video and thumbnail paths go to the SDK together with length; the message is not
        // added to mDatas.
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, length, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 发送群消息
     */
    private void getPatientAppGrouppatientSendGroupMsg(SendGroupMsgEntity sendGroupMsgEntity) {
        // A success code shows nothing, any other code shows the server message, and a network
        // failure shows a fixed failure toast.
        HttpService.getPatientAppGrouppatientSendGroupMsg(sendGroupMsgEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity.getCode() == HttpStatusCode.SUCCESS) {
                } else {
                    showToast(entity.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                showToast("发送失败");
            }
        });
    }

    /**
     * 查询群消息
     */
    private void getPatientAppGuideGrouppatientFindGroupMsgList(Long groupPatientId) {
        // The loading indicator is removed on both the success and the failure path.
        setLoading();
        HttpService.getPatientAppGuideGrouppatientFindGroupMsgList(groupPatientId, new HttpCallback<SimpleJsonEntity<List<FindGroupMsgListBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<FindGroupMsgListBean>> entity) {
                removeLoading();
                if (entity.getCode() == HttpStatusCode.SUCCESS) {
                    // Replaces mDatas with the server list, so later appends from sendText and
                    // broadcasts go into that list, and items appended earlier are dropped.
                    mDatas = entity.getData();
                    mChatAdapter.setData(mDatas);
                    mMsgListView.setSelection(mDatas.size());
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // Failing to load history closes the screen.
                finish();
            }
        });
    }

    /**
     * 查询群用户
     *
     * @param groupPatientId
     */
    private void getPatientAppGroupGroupUsers(long groupPatientId) {
        // On success the title becomes the group name plus the member count, for example "A( 12人
        // )" for 12 users. A non-success code shows the server message, and network failures are
        // ignored.
        HttpService.getPatientAppGroupGroupUsers(groupPatientId, new HttpCallback<SimpleJsonEntity<List<TopGroupUsersBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<TopGroupUsersBean>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    setTitleText(groupName + "( " + entity.getData().size() + "人 )");
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }

}
