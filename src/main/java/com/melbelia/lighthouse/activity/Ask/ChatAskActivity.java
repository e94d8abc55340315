/*
 * Runs a question chat between the logged-in patient and one doctor. The message list comes from
 * HTTP pages keyed by orderId, and a successful text, photo or PDF send is followed by reloading
 * page 1. onCreate reads orderId, doctorUserId and doctorId from the intent. When both orderId and
 * doctorUserId are 0, it first asks the server for the current order, then loads messages and the
 * doctor profile. Photos and files are shown as local rows, uploaded as multipart through OkHttp,
 * and the returned URL is posted as a message. Quoting stores refType and refText, which the next
 * send uses and then clears.
 */
package com.melbelia.lighthouse.activity.Ask;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.melbelia.lighthouse.AppConfig;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.HealthRecords.HealthRecordsActivity;
import com.melbelia.lighthouse.adapter.ChatAskAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.AskListBean;
import com.melbelia.lighthouse.entity.AskMsgListBean;
import com.melbelia.lighthouse.entity.DataBean;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.GetAskMsgBean;
import com.melbelia.lighthouse.entity.HealthBean;
import com.melbelia.lighthouse.entity.NewCheckHospRecordDetailEntity;
import com.melbelia.lighthouse.entity.NewCheckHospRecordEntity;
import com.melbelia.lighthouse.entity.RemindEntity;
import com.melbelia.lighthouse.entity.SendAskMsgEntity;
import com.melbelia.lighthouse.entity.SimpleJsonBEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UploadNewMoreEntity;
import com.melbelia.lighthouse.entity.YinEntity;

import com.melbelia.lighthouse.receiver.ChatReceiver;
import com.melbelia.lighthouse.receiver.RefreshBroadcastReceiver;
import com.melbelia.lighthouse.service.CameraService;
import com.melbelia.lighthouse.service.EMService;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.ActivityCollector;
import com.melbelia.lighthouse.utils.FileUtil;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.AudioRecorderButton;
import com.melbelia.lighthouse.view.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * Serves three listener roles: View.OnClickListener for the screen's own buttons, the XListView
 * pull listener for history paging, and ChatAskAdapter.Callback, whose click method handles
 * per-message menu actions. Two local broadcast receivers and a chat SDK connection listener are
 * added in onCreate and removed in onDestroy.
 */
public class ChatAskActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, ChatAskAdapter.Callback {

    /**
     * Values for chatType. Only the EMClient send helpers read chatType, and they mark the message
     * as GroupChat when it equals CHATTYPE_GROUP, which is the default.
     */
    protected static final int CHATTYPE_ONE = 0;
    protected static final int CHATTYPE_GROUP = 1;


    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They are separate
     * from the permission request codes 100 and 200 that are used with mPermissionList.
     */
    public final static int TAKE_PHOTO = 0x01;
    public static final int CHOOSE_PIC = 0x02;
    public static final int CHOOSE_FILE = 0x03;

    private ImageView mEmojiModeImageview;
    private ViewPager mEjioViewpager;
    private LinearLayout mEmjioPointLayout;
    private View mEmojiLayout;
    private PopupWindow mPopWindow;
    private LinearLayout llTis;


    private ImageView mInputModeButton;
    private EditText mInputEditText;
    private AudioRecorderButton mVoiceInputButton;

    private Button mSendMsgButton;
    private View mSendMoreButton;

    private LocalBroadcastManager mManager;

    private LayoutInflater mInflater;


    private XListView mMsgListView;
    private ChatAskAdapter mChatAdapter;
    /**
     * Backing list for the adapter. Page loads replace the reference rather than only mutating it,
     * so each replacement is followed by mChatAdapter.setData to keep the adapter on the current
     * list. Local rows for photos and files being uploaded are appended here and are replaced when
     * page 1 is reloaded.
     */
    private List<AskListBean> mDatas = new ArrayList<>();
    /**
     * Scratch list used only while prepending an older page. It holds the current rows so they can
     * be appended after the fetched page, and it is cleared right after.
     */
    private List<AskListBean> mDatasNew = new ArrayList<>();


    private ChatReceiver mReceiver;

    private String toChatUsername;//聊天对象环信id  单聊是对方id   群聊是群id
    private int chatType = CHATTYPE_GROUP;// 聊天类型 单聊  群聊 默认群聊
    private String groupName;// 群名称
    private Long groupPatientId;
    private String content;

    private EMMessage message;

    private View mSendMoreLayout;
    /**
     * True while the attachment panel is shown. The more button toggles it, Back closes it first,
     * and the keyboard listener resets it when the keyboard opens, so the panel and the keyboard
     * are not shown together.
     */
    private boolean mSendMoreLayoutOpen = false;
    /**
     * Plays the same role for the emoji panel. It is reset wherever the more button or the
     * keyboard listener closes panels.
     */
    private boolean mEmojiMoreLayoutOpen = false;

    private boolean mTextInputMode = true;
    /**
     * Created during activity construction, so posted runnables run on the main thread. Sends and
     * local list updates go through it, including the send that follows an upload, whose response
     * arrives on an OkHttp thread.
     */
    private Handler mHandler = new Handler();

    private LinearLayout llPicture;
    private LinearLayout llPhoto;
    private LinearLayout llFile;
    private LinearLayout llHealth;
    private LinearLayout llPay;
    private LinearLayout llShare;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity mActivity;
    private RelativeLayout llYin;


    /**
     * Chooses the camera output strategy in openCamera: a MediaStore row on API 29 and up, a file
     * under DCIM below that.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Requested in this order for both the camera (code 200) and the picker (code 100).
     * onRequestPermissionsResult reads grantResults by the same positions, so index 0 is CAMERA,
     * index 1 is WRITE_EXTERNAL_STORAGE and index 2 is READ_EXTERNAL_STORAGE.
     */
    String[] mPermissionList = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Single-entry list reused for each upload. It is cleared and filled with one path just before
     * upload is called. doUpload reads it while it builds the request, before the call is queued.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Holds the data list from the latest upload response.
     */
    private List<DataBean> mUploadNewEntityList = new ArrayList<>();

    /**
     * 1-based index of the oldest server page currently shown. Sends, deletes, recalls and
     * broadcasts reset it to 1, and pull-down increments it. pageSize matches the literal 10 that
     * the page callbacks compare against to decide whether older pages exist.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private LinearLayout allViewLayout;

    /**
     * doctorId and orderId are 0 when the intent lacked them. In that case getBeanAnyTimeAsk
     * overwrites them, together with doctorUserId, from the server.
     */
    private Long doctorId;
    private Long orderId;
    /**
     * Maximum number of photos the picker may return, passed to it as max_image.
     */
    private static final int PHOTO_COUNT = 9;

    /**
     * Set from getDoctorAskDetail after each page load. While it is true, the send button and the
     * more button show a toast and return, so text cannot be sent through the button and
     * attachments cannot be opened.
     */
    private Boolean isGuoQi = false;
    private RefreshBroadcastReceiver mRefreshReceiver;
    private RefreshBroadcastReceiver mRefreshReceiverRecalled;
    private MyConnectionListener mConnectionListener;

    /**
     * Starts the screen with no extras. orderId and doctorUserId then read as 0, and onCreate
     * takes the path that asks the server for the current order.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChatAskActivity.class));
    }

    /**
     * Starts the screen for a known order. The three extras are read back in onCreate, with 0 as
     * the default for each.
     */
    public static void launch(Context context, long orderId, long doctorUserId, long doctorId) {
        Intent intent = new Intent(context, ChatAskActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("doctorUserId", doctorUserId);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    /**
     * Singleton used only by the share action.
     */
    private WeChatService mWeChatService;

    /**
     * Doctor profile from getPatientAppExpertsExpertInfo. It supplies the share title and
     * description, and it stays null until that request succeeds.
     */
    private ExpertInfoNewEntity mExpertInfoEntity;
    private Long doctorUserId;
    private ImageView ivDel;
    private ImageView ivOne;
    private ImageView ivTwo;
    /**
     * Quote state, where null means no quote. click sets both fields: refType to the quoted
     * message's type, and refText to JSON holding its id, content and user name. The next text,
     * photo or file send copies them, and goneYin or the delete icon nulls them. A non-empty
     * refType makes the send type REF.
     */
    private String refText = null;
    private String refType = null;
    private TextView nameYin;


    /**
     * Views and the adapter are built before any request starts, because every page callback calls
     * mChatAdapter.setData and mMsgListView. Extras default to 0, which is how the no-order path
     * is detected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_ask);
        mActivity = this;
        mWeChatService = WeChatService.getInstance();
        orderId = getIntent().getLongExtra("orderId", 0);
        doctorUserId = getIntent().getLongExtra("doctorUserId", 0);
        doctorId = getIntent().getLongExtra("doctorId", 0);

        initActionBar();
        initView();
        initData();

        // Both ids must be 0 to fetch the current order first. If only one of them is 0, the else
        // branch still runs with the intent values. Example: launch(context) gives 0 and 0, so
        // getBeanAnyTimeAsk runs; launch(context, 5, 7, 9) loads page 1 of order 5 and profile 9.
        if (orderId == 0 && doctorUserId == 0) {
            getBeanAnyTimeAsk();
        } else {
            doctorAskMsgPage(false, pageIndex, pageSize);
            getPatientAppExpertsExpertInfo(doctorId);
        }

        // Both receivers and the connection listener are registered here and unregistered in
        // onDestroy, so each lives exactly as long as this instance.
        registerRefreshBroadcastAll();
        registerRefreshBroadcastAllRecalled();
        mConnectionListener = new MyConnectionListener();
        EMClient.getInstance().addConnectionListener(mConnectionListener);
    }

    /**
     * Listens on a local broadcast action and reloads page 1 when a new message arrives. Intents
     * whose content matches the ignored notifications cause no reload.
     */
    private void registerRefreshBroadcastAll() {
        mRefreshReceiver = new RefreshBroadcastReceiver();
        mRefreshReceiver.setOnRefreshClick(new RefreshBroadcastReceiver.OnRefreshClick() {
            @Override
            public void onClick(Context context, Intent intent) {
                content = intent.getStringExtra("content");
                Log.d("abcd", "chat随时问: " + content);
                // The sender must put a content extra, since it is dereferenced directly. Content
                // containing any of the three marker substrings is skipped, and anything else
                // triggers the reload below.
                if (!content.contains("你有一条单聊消息") && !content.contains("你有一条群组消息") && !content.contains("groupPatientId")) {
                    Log.d("abcd", "onClick: " + ConfigDao.getInstance().getContent());
                    // A new message restarts paging at page 1, so the list is rebuilt from the
                    // newest page.
                    pageIndex = 1;
                    doctorAskMsgPage(false, pageIndex, pageSize);
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter("com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST_ASK");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiver, intentFilter);
    }

    /**
     * On the recall action, it shows a toast and reloads page 1 without checking the intent, so
     * the list is rebuilt from the server's current first page.
     */
    private void registerRefreshBroadcastAllRecalled() {
        mRefreshReceiverRecalled = new RefreshBroadcastReceiver();
        mRefreshReceiverRecalled.setOnRefreshClick(new RefreshBroadcastReceiver.OnRefreshClick() {
            @Override
            public void onClick(Context context, Intent intent) {
                showToast("对方撤回了一条消息");
                pageIndex = 1;
                doctorAskMsgPage(false, pageIndex, pageSize);
            }
        });
        IntentFilter intentFilter = new IntentFilter("com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST_RECALLED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiverRecalled, intentFilter);
    }

    /**
     * The back arrow defers to onBackPressed, and the right text button opens
     * AskListHositoryActivity.
     */
    private void initActionBar() {
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatAskActivity.this.onBackPressed();
            }
        });
        setTitleText("随时问");

        setRightTextColor("#FFAB00");
        setRightTextButton("切换医生", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskListHositoryActivity.launch(ChatAskActivity.this);
            }
        });
    }

    /**
     * Binds views and listeners. Pull refresh is enabled and pull load is disabled, so only
     * onRefresh fires, and older history is loaded by pulling down at the top. The gesture
     * detector is turned off on the list.
     */
    private void initView() {
        mMsgListView = (XListView) this.findViewById(R.id.listview);
        mMsgListView.setPullRefreshEnable(true);
        mMsgListView.setPullLoadEnable(false);
        mMsgListView.setXListViewListener(this);
        mMsgListView.setGestureDetectorDisable(true);

        mSendMoreLayout = this.findViewById(R.id.send_more_layout);
        mSendMoreButton = this.findViewById(R.id.send_more_button);
        mSendMoreButton.setOnClickListener(this);

        mEmojiLayout = this.findViewById(R.id.rl_emoji);
        mEmojiModeImageview = (ImageView) this.findViewById(R.id.emoji_mode_imageview);
        mEmojiModeImageview.setImageResource(R.mipmap.icon_emjio);
        mEmojiModeImageview.setOnClickListener(this);
        mEjioViewpager = (ViewPager) this.findViewById(R.id.emjio_viewpager);
        mEmjioPointLayout = (LinearLayout) this.findViewById(R.id.emjio_point);

        mInputModeButton = (ImageView) this.findViewById(R.id.input_mode_button);
        mInputModeButton.setOnClickListener(this);
        mInputEditText = (EditText) this.findViewById(R.id.input_edit_text);
        mVoiceInputButton = (AudioRecorderButton) this.findViewById(R.id.voice_input_button);
        mVoiceInputButton.setAudioFinishRecorderListener(mAudioFinishRecorderListener);
        mSendMsgButton = (Button) this.findViewById(R.id.send_msg_button);
        mSendMsgButton.setOnClickListener(this);

        llPhoto = (LinearLayout) this.findViewById(R.id.ll_photo);
        llPhoto.setOnClickListener(this);
        llPicture = (LinearLayout) this.findViewById(R.id.ll_picture);
        llFile = (LinearLayout) this.findViewById(R.id.ll_file);
        llHealth = (LinearLayout) this.findViewById(R.id.ll_health);
        llPay = (LinearLayout) this.findViewById(R.id.ll_pay);
        llShare = (LinearLayout) this.findViewById(R.id.ll_share);
        llTis = (LinearLayout) this.findViewById(R.id.ll_tis);
        allViewLayout = (LinearLayout) this.findViewById(R.id.all_view_layout);
        ivDel = (ImageView) this.findViewById(R.id.iv_del);
        ivDel.setOnClickListener(this);
        llYin = (RelativeLayout) this.findViewById(R.id.ll_yin);
        nameYin = (TextView) this.findViewById(R.id.name);
        llYin.setOnClickListener(this);


        allViewLayout.setOnClickListener(this);
        llPicture.setOnClickListener(this);
        llFile.setOnClickListener(this);
        llHealth.setOnClickListener(this);
        llPay.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llTis.setOnClickListener(this);

        mInputEditText.setOnClickListener(this);
        mInputEditText.setEnabled(true);
        // Shows the send button only when the trimmed text is non-empty, and the more button
        // otherwise. Input made only of spaces therefore keeps the more button visible.
        mInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(mInputEditText.getText().toString().trim())) {
                    mSendMoreButton.setVisibility(View.VISIBLE);
                    mSendMsgButton.setVisibility(View.GONE);
                } else {
                    mSendMoreButton.setVisibility(View.GONE);
                    mSendMsgButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The IME send action sends the raw, untrimmed text; sendText ignores only an empty
        // string. Returning false leaves the action unconsumed.
        mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText(mInputEditText.getText().toString());
                }
                return false;
            }
        });

        // Detects the soft keyboard from the gap between the root view height and the visible
        // window frame. A gap above 400 px counts as an open keyboard. KeyboardUtils.getHeight is
        // subtracted, and the result is stored in ConfigDao for sizing the attachment panel.
        // Example: a root of 2340 and a visible frame 1400 tall give 940, so both panels are
        // closed and the list scrolls to the end.
        final View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();

                int heightDifference = screenHeight - (r.bottom - r.top);
                if (heightDifference > 400) {
                    int keyboardHeight = heightDifference - KeyboardUtils.getHeight(ChatAskActivity.this);
                    ConfigDao.getInstance().setKeyboardHeight(keyboardHeight);
                    // Passing the row count as the position scrolls to the end of the list.
                    mMsgListView.setSelection(mDatas.size());
                    mSendMoreLayoutOpen = false;
                    mSendMoreLayout.setVisibility(View.GONE);

                    mEmojiMoreLayoutOpen = false;
                    mEmojiLayout.setVisibility(View.GONE);
                    mEmojiModeImageview.setImageResource(R.mipmap.icon_emjio);
                }
            }
        });

    }

    /**
     * Creates a fresh list and adapter. The adapter also gets allViewLayout and this as its
     * Callback, so per-row menu taps come back to click.
     */
    private void initData() {
        mDatas = new ArrayList<AskListBean>();
        mChatAdapter = new ChatAskAdapter(ChatAskActivity.this, allViewLayout, mDatas, this);
        mMsgListView.setAdapter(mChatAdapter);
    }

    /**
     * Dispatches taps on the input bar and the attachment panel. Emoji mode and voice mode only
     * show a not-available toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_mode_imageview:
            case R.id.input_mode_button:
                showToast("功能暂未开放，敬请等待...");
                break;
            // Opening the panel hides the keyboard first and sets the panel height to the last
            // stored keyboard height, so the input bar keeps its position. Both opening and
            // closing reset the emoji panel and scroll the list to the end.
            case R.id.send_more_button:
                if (isGuoQi) {
                    showToast("该医生的服务周期已到期，请续费");
                    return;
                }
                if (!mSendMoreLayoutOpen) {
                    hideInput(mSendMoreButton);
                    mSendMoreLayoutOpen = true;
                    mSendMoreLayout.setVisibility(View.VISIBLE);
                    mSendMoreLayout.getLayoutParams().height = ConfigDao.getInstance().getKeyboardHeight();

                    mEmojiMoreLayoutOpen = false;
                    mEmojiLayout.setVisibility(View.GONE);
                    mEmojiModeImageview.setImageResource(R.mipmap.icon_emjio);
                } else {
                    mSendMoreLayoutOpen = false;
                    mSendMoreLayout.setVisibility(View.GONE);

                    mEmojiMoreLayoutOpen = false;
                    mEmojiLayout.setVisibility(View.GONE);
                    mEmojiModeImageview.setImageResource(R.mipmap.icon_emjio);

                    hideInput(mSendMoreButton);
                }
                mMsgListView.setSelection(mDatas.size());
                break;
            case R.id.send_msg_button:
                if (isGuoQi) {
                    showToast("该医生的服务周期已到期，请续费");
                    return;
                }
                sendText(mInputEditText.getText().toString());
                break;

            // The camera and the picker first request the same permissions. The actual action
            // starts in onRequestPermissionsResult: code 200 opens the camera and code 100 opens
            // the picker.
            case R.id.ll_photo:
                ActivityCompat.requestPermissions(this, mPermissionList, 200);
                break;

            case R.id.ll_picture:
                ActivityCompat.requestPermissions(this, mPermissionList, 100);
                break;

            // The chooser offers any type, but onActivityResult sends only paths containing .pdf
            // or .PDF.
            case R.id.ll_file:
                showFileChooser(CHOOSE_FILE);
                break;

            case R.id.ll_health:
                HealthRecordsActivity.launch(this);
                break;

            case R.id.ll_pay:
                PayAskActivity.launch(this, doctorId);
                break;

            // Sends a reminder for the current order, using orderId as the entity id.
            case R.id.ll_tis:
                RemindEntity remindEntity = new RemindEntity();
                remindEntity.setId(orderId);
                remindDoctor(remindEntity);
                break;

            case R.id.ll_share:
                // mExpertInfoEntity is set only after getPatientAppExpertsExpertInfo succeeds. A
                // tap before that does nothing.
                if (mExpertInfoEntity == null) {
                    break;
                }
                mWeChatService.share(ChatAskActivity.this, "https://share.example/#/doctor/intro?id=" + doctorId + "&userId=" + LoginInfoCache.getInstance().getLoginInfo().getId(), mExpertInfoEntity.getName()
                        , mExpertInfoEntity.getTitle() + "  " + mExpertInfoEntity.getHospDepartmentName() + "\n" + mExpertInfoEntity.getHospital(), R.mipmap.icon_launcher, 0);
                break;

            // Clears the quote the same way goneYin does.
            case R.id.iv_del:
                llYin.setVisibility(View.GONE);
                refText = null;
                refType = null;
                break;
            default:
                break;
        }
    }

    /**
     * Drops any pending quote. It hides the quote bar and nulls refText and refType, so the next
     * send is typed NORMAL, IMG or FILE instead of REF.
     */
    private void goneYin() {
        llYin.setVisibility(View.GONE);
        refText = null;
        refType = null;
    }

    @Override
    public void onRefresh() {
        // Pull-down loads the next older page. pageIndex is increased before the call and is
        // stepped back if the request fails.
        doctorAskMsgPageNew(true, ++pageIndex, pageSize);
    }

    /**
     * Left empty because pull-load is disabled in initView.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Back first closes an open attachment panel, then an open emoji panel, one per press. For
     * such a press, super.onKeyDown is skipped and false is returned; only when both panels are
     * closed does the key reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
     * Ignores an empty string. The work is posted to the main handler: it clears the input, builds
     * the message with the current order and doctor user ids, marks it REF when a quote is
     * pending, clears the quote and sends it. Nothing is added to the list here; the text appears
     * when sendDoctorAskMsg reloads page 1.
     */
    private void sendText(final String content) {
        if (!TextUtils.isEmpty(content)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mInputEditText.setText("");
                    SendAskMsgEntity sendAskMsgEntity = new SendAskMsgEntity();
                    sendAskMsgEntity.setContent(content);
                    sendAskMsgEntity.setSourceId(orderId);
                    sendAskMsgEntity.setToUserId(doctorUserId);
                    if (!TextUtils.isEmpty(refType)) {
                        sendAskMsgEntity.setType("REF");
                    } else {
                        sendAskMsgEntity.setType("NORMAL");
                    }
                    // These fields are copied into the entity before goneYin, on the next line,
                    // nulls them.
                    sendAskMsgEntity.setRefText(refText);
                    sendAskMsgEntity.setRefType(refType);
                    goneYin();
                    sendDoctorAskMsg(sendAskMsgEntity);
                }
            });
        }
    }

    private AudioRecorderButton.AudioFinishRecorderListener mAudioFinishRecorderListener = new AudioRecorderButton.AudioFinishRecorderListener() {
        @Override
        public void onFinish(final File audioFile) {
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


    private void setMessageStatusCallback() {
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
     * Sends through the chat SDK to toChatUsername, marked GroupChat when chatType equals
     * CHATTYPE_GROUP. The audio and video helpers below follow the same pattern.
     */
    private void sendEmoji(String content) {

        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

    }

    /**
     * Output URI for the current camera capture, set in openCamera.
     */
    Uri photoUri = null;

    /**
     * File path of the last camera output. Below Q, createImageFile sets it; on Q and up,
     * openCamera sets it from FileUtil.getPath. The TAKE_PHOTO result sends it only when the file
     * has a positive size.
     */
    private String mPublicPhotoPath = "";


    /**
     * Starts the photo chain at index 0.
     */
    private void sendPhotoMsg(final String... strings) {
        sendPhotoMsg(0, strings);
    }

    /**
     * Sends picker photos one posted step at a time. Each step appends a local row, uploads its
     * single path, then recurses with index + 1, which posts the next step. Example: three paths
     * post steps 0, 1 and 2, and step 3 fails the index check and stops. With a pending quote,
     * only the first photo is typed REF, because its upload calls goneYin before step 1 runs.
     */
    private void sendPhotoMsg(final int index, final String... strings) {
        if (index < strings.length) {
            final String photoPathData = strings[index];
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final File photoFile = new File(strings[index]);
                    imgUrlList.clear();
                    imgUrlList.add(photoPathData);
                    AskListBean askMsgData = new AskListBean();
                    askMsgData.setContent(photoPathData);
                    askMsgData.setAvatar(ConfigDao.getInstance().getAvatarUrl());
                    askMsgData.setUserName(ConfigDao.getInstance().getNickName());
                    askMsgData.setUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
                    askMsgData.setRefType(refType);
                    askMsgData.setRefText(refText);
                    if (!TextUtils.isEmpty(refType)) {
                        askMsgData.setType("REF");
                    } else {
                        askMsgData.setType("IMG");
                    }
                    mDatas.add(askMsgData);
                    mChatAdapter.setData(mDatas);
                    mMsgListView.setSelection(mDatas.size());
                    if (!TextUtils.isEmpty(refType)) {
                        upload(imgUrlList, "REF", mDatas.size() - 1);
                    } else {
                        upload(imgUrlList, "IMG", mDatas.size() - 1);
                    }
                    sendPhotoMsg(index + 1, strings);
                }
            });
        }
    }

    /**
     * Single-photo form used for camera captures. It appends a local row holding the file path and
     * uploads it as IMG, or as REF when a quote is pending. The row stays until a page reload
     * replaces the list.
     */
    private void sendPhotoMsg(final String photoPathData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final File photoFile = new File(photoPathData);
                imgUrlList.clear();
                imgUrlList.add(photoPathData);
                AskListBean askMsgData = new AskListBean();
                askMsgData.setContent(photoPathData);
                askMsgData.setAvatar(ConfigDao.getInstance().getAvatarUrl());
                askMsgData.setUserName(ConfigDao.getInstance().getNickName());
                askMsgData.setUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
                askMsgData.setRefType(refType);
                askMsgData.setRefText(refText);
                if (!TextUtils.isEmpty(refType)) {
                    askMsgData.setType("REF");
                } else {
                    askMsgData.setType("IMG");
                }
                mDatas.add(askMsgData);
                mChatAdapter.setData(mDatas);
                mMsgListView.setSelection(mDatas.size());
                if (!TextUtils.isEmpty(refType)) {
                    upload(imgUrlList, "REF", mDatas.size() - 1);
                } else {
                    upload(imgUrlList, "IMG", mDatas.size() - 1);
                }
            }
        });

    }

    /**
     * Same flow as the single-photo send, typed FILE. It is reached only for paths that passed the
     * PDF check in onActivityResult.
     */
    private void sendFile(final String fileUri) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final File photoFile = new File(fileUri);
                imgUrlList.clear();
                imgUrlList.add(fileUri);
                AskListBean askMsgData = new AskListBean();
                askMsgData.setContent(fileUri);
                askMsgData.setAvatar(ConfigDao.getInstance().getAvatarUrl());
                askMsgData.setUserName(ConfigDao.getInstance().getNickName());
                askMsgData.setUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
                askMsgData.setRefType(refType);
                askMsgData.setRefText(refText);
                if (!TextUtils.isEmpty(refType)) {
                    askMsgData.setType("REF");
                } else {
                    askMsgData.setType("FILE");
                }
                mDatas.add(askMsgData);
                mChatAdapter.setData(mDatas);
                mMsgListView.setSelection(mDatas.size());
                if (!TextUtils.isEmpty(refType)) {
                    upload(imgUrlList, "REF", mDatas.size() - 1);
                } else {
                    upload(imgUrlList, "FILE", mDatas.size() - 1);
                }
            }
        });
    }

    private void sendImage(String s) {

    }

    private void sendAudio(String path, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(path, length, toChatUsername);

        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

    }

    private void sendVidio(String path, String thumbPath, int length) {

        EMMessage message = EMMessage.createVideoSendMessage(path, thumbPath, length, toChatUsername);

        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);

    }

    /**
     * When ConfigDao's isTi flag is set, which the connection listener does on disconnect, this
     * first posts a chat SDK logout and login, then sends over HTTP either way. On a success code
     * the list is rebuilt from page 1, so the new message appears from the server. Otherwise the
     * server message is shown.
     */
    private void sendDoctorAskMsg(SendAskMsgEntity sendAskMsgEntity) {
        if (ConfigDao.getInstance().getIsTi()) {
            isLogin();
        }
        HttpService.sendDoctorAskMsg(sendAskMsgEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response.getCode() == HttpStatusCode.SUCCESS) {
                    pageIndex = 1;
                    doctorAskMsgPage(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                showToast("发送失败");
            }
        });
    }

    /**
     * Loads one page for orderId; the pageIndex parameter shadows the field. A page shorter than
     * 10 disables pull-down because no older page exists. Example: 23 messages give pages of 10,
     * 10 and 3, so pulling to page 3 turns pull-down off. Each success calls getDoctorAskDetail.
     * Network failures are ignored, and the refresh indicator is stopped only on success.
     */
    private void doctorAskMsgPage(boolean isLoadMore, final int pageIndex, int pageSize) {
        HttpService.doctorAskMsgPage(orderId, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<AskMsgListBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AskMsgListBean> response) {
                if (response.getCode() == HttpStatusCode.SUCCESS) {
                    mMsgListView.stopLoadMore();
                    mMsgListView.stopRefresh();
                    if (response.getData().getList().size() < 10) {
                        mMsgListView.setPullRefreshEnable(false);
                    } else {
                        mMsgListView.setPullRefreshEnable(true);
                    }
                    // A prepend keeps the current scroll position. A replacement scrolls to the
                    // newest row.
                    if (isLoadMore) {
                        // Prepending: the current rows go into mDatasNew, the fetched list becomes
                        // mDatas and the old rows are appended after it. Example: showing
                        // [c1..c10] and fetching page 2 as [o1..o10] gives [o1..o10, c1..c10].
                        mDatasNew.addAll(mDatas);
                        mDatas.clear();
                        mDatas = response.getData().getList();
                        mDatas.addAll(mDatasNew);
                        mChatAdapter.setData(mDatas);
                        mDatasNew.clear();
                    } else {
                        mDatas = response.getData().getList();
                        mChatAdapter.setData(mDatas);
                        mMsgListView.setSelection(mDatas.size());
                    }
                    // Re-checks the order detail, which may append a FALSE row to the list just
                    // set.
                    getDoctorAskDetail(orderId);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    /**
     * Does the same load as doctorAskMsgPage, used for the first load after getBeanAnyTimeAsk and
     * for pull-down. It stops the indicators before checking the code. On a network failure during
     * a prepend, it steps the pageIndex field back, so the next pull asks for the same page.
     * Example: at page 2, a pull asks for 3; if that fails, the field returns to 2.
     */
    private void doctorAskMsgPageNew(boolean isLoadMore, final int pageIndex, int pageSize) {
        HttpService.doctorAskMsgPage(orderId, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<AskMsgListBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AskMsgListBean> response) {
                mMsgListView.stopLoadMore();
                mMsgListView.stopRefresh();
                if (response.getCode() == HttpStatusCode.SUCCESS) {
                    if (response.getData().getList().size() < 10) {
                        mMsgListView.setPullRefreshEnable(false);
                    } else {
                        mMsgListView.setPullRefreshEnable(true);
                    }
                    if (isLoadMore) {
                        mDatasNew.addAll(mDatas);
                        mDatas.clear();
                        mDatas = response.getData().getList();
                        mDatas.addAll(mDatasNew);
                        mChatAdapter.setData(mDatas);
                        mDatasNew.clear();
                    } else {
                        mDatas = response.getData().getList();
                        mChatAdapter.setData(mDatas);
                        mMsgListView.setSelection(mDatas.size());
                    }
                    // Only a replacing load re-checks the detail. A prepend keeps the existing
                    // rows, including any FALSE row, so calling it again would append a second
                    // one.
                    if (!isLoadMore) {
                        getDoctorAskDetail(orderId);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                mMsgListView.stopLoadMore();
                mMsgListView.stopRefresh();
                if (isLoadMore) {
                    ChatAskActivity.this.pageIndex--;
                }
                showToast("网络请求失败");
            }
        });
    }

    /**
     * Used when the screen opens without ids. The server returns the current order, doctor user
     * and doctor ids, which are stored in the fields later requests read; then the first page and
     * the doctor profile load. A network failure is silent and leaves the ids at 0.
     */
    private void getBeanAnyTimeAsk() {
        HttpService.getBeanAnyTimeAsk(new HttpCallback<SimpleJsonEntity<GetAskMsgBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<GetAskMsgBean> response) {
                if (response.getCode() == HttpStatusCode.SUCCESS) {
                    doctorUserId = response.getData().getDoctorUserId();
                    orderId = response.getData().getOrderId();
                    doctorId = response.getData().getDoctorId();
                    doctorAskMsgPageNew(false, pageIndex, pageSize);
                    getPatientAppExpertsExpertInfo(doctorId);
                } else {
                    showToast(response.getMsg());
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, String errorResponse) {

            }
        });
    }


    /**
     * Copies of the capture URI and file path. The result handler reads mPublicPhotoPath rather
     * than these.
     */
    private Uri mCameraUri;
    private String mCameraImagePath;

    /**
     * Prepares an output location and starts the camera app with it. On Q and up, a MediaStore row
     * is inserted and its file path resolved. Below Q, a JPEG file is created under DCIM and
     * exposed through the app's FileProvider from N on, where file URIs may not be passed to other
     * apps, or as a file URI before N. If no camera app resolves or no URI is made, nothing
     * starts.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            if (isAndroidQ) {  // 适配android 10
                photoUri = createImageUri();
            } else {
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this,
                                "com.melbelia.lighthouse.fileprovider",
                                photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            mCameraUri = photoUri;
            if (photoUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Grants the camera app write and read access to the URI. Without the write grant,
                // it cannot store the picture at a FileProvider or MediaStore URI.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isAndroidQ) {
                    mPublicPhotoPath = FileUtil.getPath(this, photoUri);
                } else {
                    galleryAddPic(mPublicPhotoPath, this);
                }
                startActivityForResult(takePictureIntent, TAKE_PHOTO);
            }
        }
    }

    /**
     * Inserts an empty image row into MediaStore, on external storage when it is mounted and
     * internal storage otherwise, and returns its URI. The URI may be null if the insert fails,
     * and openCamera checks for that.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Creates a JPEG file under DCIM/camerademo whose prefix is a yyyyMMdd_HHmmss timestamp.
     * createTempFile adds a unique part, so two captures in the same second still get different
     * names. Sets mPublicPhotoPath as a side effect. On IOException it logs and returns null,
     * which openCamera treats as no output.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + Environment.DIRECTORY_DCIM + File.separator + "camerademo");
            dir.mkdirs();
            image = File.createTempFile(
                    timeStamp,//prefix
                    ".jpg",  //suffix
                    dir               //directory
            );
            Log.e("abcd", image.getAbsolutePath());
            mPublicPhotoPath = image.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Opens the picker for code 100 or the camera for code 200, but only when all three entries in
     * mPermissionList were granted; otherwise it shows a toast. If the request was interrupted,
     * grantResults is empty, every flag is false and the toast appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                boolean CAMERA = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean STORAGE = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean RECORDAUDIO = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (grantResults.length > 0 && CAMERA && STORAGE && RECORDAUDIO) {
                    selectImage();
                } else {
                    Toast.makeText(ChatAskActivity.this, "请设置必要权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 200:
                boolean CAMERA_TAKE = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean STORAGE_TAKE = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean RECORDAUDIO_TAKE = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (grantResults.length > 0 && CAMERA_TAKE && STORAGE_TAKE && RECORDAUDIO_TAKE) {
                    openCamera();
                } else {
                    Toast.makeText(ChatAskActivity.this, "请设置必要权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Acts only on RESULT_OK, so a cancelled camera, picker or chooser sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // Sends the capture only if the file at mPublicPhotoPath exists with content.
                    if (mPublicPhotoPath != null && FileUtil.getFileSize(mPublicPhotoPath) > 0) {
                        sendPhotoMsg(mPublicPhotoPath);
                    }
                    break;

                // The picker returns a serialized list of PhotoModel under photos. Every path must
                // contain one of the listed image extensions, and a single failing path rejects
                // the whole batch with a toast before anything is sent.
                case CHOOSE_PIC:

                    if (data != null) {
                        List<PhotoModel> list = (List<PhotoModel>) data.getSerializableExtra("photos");
                        if (list != null && !list.isEmpty()) {
                            String[] strings = new String[list.size()];
                            List<String> imgUrl = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                strings[i] = list.get(i).getOriginalPath();
                            }
                            boolean isContants = false;
                            for (int i = 0; i < strings.length; i++) {
                                if (!(strings[i].contains(".png") || strings[i].contains(".jpg") || strings[i].contains(".JPG")
                                        || strings[i].contains(".jpeg") || strings[i].contains(".JPEG") || strings[i].contains(".PNG"))) {
                                    isContants = true;
                                }
                            }
                            if (isContants == true) {
                                showToast("上传格式有误");
                            } else {
                                sendPhotoMsg(strings);
                            }
                        }
                    }
                    break;
                // Resolves the document URI to a file path. Only a path containing .pdf or .PDF is
                // sent; any other path shows the format toast, and a null or empty path does
                // nothing.
                case CHOOSE_FILE:
                    if (data != null) {
                        String fileUri = FileUtil.getPath(ChatAskActivity.this, data.getData());
                        if (fileUri != null && !StringUtil.isEmpty(fileUri)) {
                            boolean isShowToast = true;
                            if (!(fileUri.contains(".pdf") || fileUri.contains(".PDF"))) {
                                isShowToast = true;
                            } else {
                                isShowToast = false;
                            }
                            if (isShowToast == true) {
                                showToast("上传格式有误");
                            } else {
                                sendFile(fileUri);
                            }

                        }
                    }
                    break;

            }
        }
    }


    /**
     * Needs CameraService to have a media storage directory. It broadcasts a media scan for
     * CameraService's output URI, then opens the photo picker capped at PHOTO_COUNT.
     */
    private void selectImage() {
        if (CameraService.getInstance().getMediaStorageDir() != null) {
            Intent mediaStoreIntent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaStoreIntent.setData(CameraService.getInstance().getOutputMediaFileUri());
            this.sendBroadcast(mediaStoreIntent);
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.putExtra("max_image", PHOTO_COUNT);
            startActivityForResult(intent, CHOOSE_PIC);
        } else {
            showToast("没有读取sd卡权限");
        }
    }


    /**
     * Returns without a request for an empty list.
     */
    private void upload(List<String> stringArrayList, String type, int index) {
        if (stringArrayList.size() == 0) {
            return;
        }
        doUpload(stringArrayList, type, index);
    }

    /**
     * Posts every path as a files part of one multipart form, with a type field set to other, to
     * the many-file upload endpoint, using a 30 second connect timeout. The call is queued, so
     * this returns at once. The quote is copied and cleared before the request. A transport
     * failure is only logged, and the local row stays without a sent message.
     */
    private void doUpload(List<String> stringArrayList, String type, int index) {
        final String sendRefType = refType;
        final String sendRefText = refText;
        goneYin();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type",
                        "other");
        for (int i = 0; i < stringArrayList.size(); i++) {
            File file = new File(stringArrayList.get(i));
            MediaType mediaType = MediaType.parse("*/*");
            builder.addFormDataPart("files",
                    file.getName(),
                    RequestBody.create(mediaType, new File(stringArrayList.get(i))));
        }

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(RemoteInterfaces.getLiansUrl("/v1/file/upload/many"))
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lybj", "接口调用失败" + e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Gson gson = new Gson();
                // This runs on an OkHttp thread. The body is parsed there, but the send is posted
                // to the main thread. A body that cannot be parsed, or an empty data field, sends
                // nothing.
                UploadNewMoreEntity gsonEntity;
                try {
                    gsonEntity = gson.fromJson(response.body().string(), UploadNewMoreEntity.class);
                } catch (JsonParseException e) {
                    Log.e("lybj", "接口调用失败" + e);
                    return;
                }
                if (gsonEntity == null || gsonEntity.getData() == null) {
                    return;
                }
                final List<DataBean> uploadList = gsonEntity.getData();
                mUploadNewEntityList = uploadList;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first returned entry is used. Each caller uploads one path, so
                        // that entry is the file. Its context and name are joined without a
                        // separator to form the message content, which is sent with the type the
                        // caller chose.
                        if (uploadList.size() > 0) {
                            SendAskMsgEntity sendAskMsgEntity = new SendAskMsgEntity();
                            sendAskMsgEntity.setContent(uploadList.get(0).getContext() + uploadList.get(0).getName());
                            sendAskMsgEntity.setSourceId(orderId);
                            sendAskMsgEntity.setToUserId(doctorUserId);
                            sendAskMsgEntity.setType(type);
                            // refType and refText were copied when the upload started, and the
                            // quote was cleared then, as sendText does for text.
                            sendAskMsgEntity.setRefType(sendRefType);
                            sendAskMsgEntity.setRefText(sendRefText);
                            sendDoctorAskMsg(sendAskMsgEntity);
                        }
                    }
                });
            }
        });
    }


    /**
     * Before KitKat it uses ACTION_GET_CONTENT through a chooser, and from KitKat it uses
     * ACTION_OPEN_DOCUMENT. Both accept any MIME type and only openable items. If no activity
     * handles the intent, the exception is caught and a toast asks for a file manager.
     */
    protected void showFileChooser(int pickRequestCode) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("*/*");
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(galleryIntent, "选择文件!"), pickRequestCode);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, pickRequestCode);
            }
        } catch (Exception ex) {
            showToast("请安装文件管理器!");
        }

    }

    /**
     * Uploads one file, with the login token in an Authentication header, to the image classify
     * endpoint. On a success code, the UI thread builds a check record with cateType 1, the
     * returned URL and the returned type name, and saves it through
     * getPatientAppMedServiceCheckHospRecordAdd.
     */
    private void doUpload(String filePath) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        MediaType mediaType = MediaType.parse("*/*");


        File file = new File(filePath);

        RequestBody formBody = RequestBody.create(mediaType, file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",
                        file.getName(),
                        formBody)
                .build();
        Request request = new Request.Builder()
                .header("Authentication",
                        "Bearer " + LoginInfoCache.getInstance().getLoginInfo().getToken())
                .url(RemoteInterfaces.getCost("/v1/knowledge/image/classify"))
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("lybj", "接口调用失败" + e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Gson gson = new Gson();
                final HealthBean dataBean = gson.fromJson(response.body().string(), HealthBean.class);
                if (dataBean.getCode() == HttpStatusCode.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewCheckHospRecordEntity checkHospRecordEntity = new NewCheckHospRecordEntity();
                            checkHospRecordEntity.setCateType(1);
                            List<NewCheckHospRecordDetailEntity> list = new ArrayList<>();
                            list.clear();
                            NewCheckHospRecordDetailEntity detailEntity = new NewCheckHospRecordDetailEntity();
                            detailEntity.setFileUrl(dataBean.getData().getContext() + dataBean.getData().getName());
                            if (dataBean.getData() != null && dataBean.getData().getType() != null) {
                                detailEntity.setTypeName(dataBean.getData().getType());
                            } else {
                                detailEntity.setTypeName("");
                            }
                            list.add(detailEntity);
                            checkHospRecordEntity.setFiles(list);
                            getPatientAppMedServiceCheckHospRecordAdd(checkHospRecordEntity);
                        }
                    });
                } else {
                    showToast("无法识别该图片");
                }

            }
        });
    }

    /**
     * Saves a check record. It shows a success toast or the server message, and a network failure
     * is silent.
     */
    private void getPatientAppMedServiceCheckHospRecordAdd(NewCheckHospRecordEntity checkHospRecordEntity) {
        HttpService.getPatientAppMedServiceCheckHospRecordAdd(checkHospRecordEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("保存成功");
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }


    /**
     * Per-message menu actions from ChatAskAdapter. The tag is unboxed before the switch, so every
     * view passed here, including tv_pay and tv_change, must carry its row position as an Integer
     * tag. That position indexes mDatas. Copy, delete, recall and quote first dismiss the
     * adapter's popup.
     */
    @Override
    public void click(View v) {
        final int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_pay:
                PayAskActivity.launch(this, doctorId);
                break;

            case R.id.tv_change:
                AskListActivity.launch(this);
                break;

            // Both the image and the file menu item open the same save-to-records popup for this
            // row.
            case R.id.tv_bao:
            case R.id.tv_bao_file:
                show(position);
                break;

            case R.id.tv_copy:
            case R.id.tv_copy_left:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mDatas.get(position).getContent());
                mChatAdapter.setDimiss(this);
                showToast("复制成功");
                break;

            // Deletes the message on the server by id. The row disappears only when page 1 reloads
            // on success.
            case R.id.tv_del:
            case R.id.tv_del_left:
                mChatAdapter.setDimiss(this);
                RemindEntity deletedMsg = new RemindEntity();
                deletedMsg.setId(mDatas.get(position).getId());
                deletedMsg(deletedMsg);
                break;

            case R.id.tv_recall:
                mChatAdapter.setDimiss(this);
                RemindEntity recallMsg = new RemindEntity();
                recallMsg.setId(mDatas.get(position).getId());
                recallMsg(recallMsg);
                break;

            // Builds a quote. refText is the JSON of a YinEntity with the message's id, content
            // and user name, and refType is the message's own type. The quote bar shows the sender
            // with the content for NORMAL and REF, or a placeholder for IMG and FILE. Any other
            // type leaves the previous bar text.
            case R.id.tv_yin_left:
            case R.id.tv_yin:
                mChatAdapter.setDimiss(this);
                llYin.setVisibility(View.VISIBLE);
                YinEntity yinEntity = new YinEntity();
                yinEntity.setId(mDatas.get(position).getId());
                yinEntity.setContent(mDatas.get(position).getContent());
                yinEntity.setUserName(mDatas.get(position).getUserName());
                refText = JSON.toJSON(yinEntity).toString();
                refType = mDatas.get(position).getType();
                if (refType.equals("NORMAL")) {
                    nameYin.setText(mDatas.get(position).getUserName() + ": " + mDatas.get(position).getContent());
                } else if (refType.equals("IMG")) {
                    nameYin.setText(mDatas.get(position).getUserName() + ": [图片]");
                } else if (refType.equals("FILE")) {
                    nameYin.setText(mDatas.get(position).getUserName() + ": [文件]");
                } else if (refType.equals("REF")) {
                    nameYin.setText(mDatas.get(position).getUserName() + ": " + mDatas.get(position).getContent());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens a centered popup where one of two record types is chosen; Check makes the two images
     * act as a radio pair. Confirm needs a selection and saves only IMG or FILE rows, as cateType
     * 1 or 2 with the row content as the file URL. For other types, confirm does nothing and the
     * popup stays open. The window dims to 0.5 and is restored on dismiss.
     */
    private void show(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_check_ask, null);
        view.measure(0, 0);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivOne = (ImageView) view.findViewById(R.id.iv_one);
        ivTwo = (ImageView) view.findViewById(R.id.iv_two);
        ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check(ivOne);
            }
        });
        ivTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check(ivTwo);
            }
        });
        TextView tv = view.findViewById(R.id.tv_dialog_affirm);
        TextView tvNo = view.findViewById(R.id.tv_dialog_cancel);

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ivOne.isSelected() && !ivTwo.isSelected()) {
                    showToast("请选择记录类型");
                    return;
                }
                if (mDatas.get(position).getType().equals("IMG") || mDatas.get(position).getType().equals("FILE")) {
                    NewCheckHospRecordEntity newEntity = new NewCheckHospRecordEntity();
                    if (ivOne.isSelected()) {
                        newEntity.setCateType(1);
                    } else if (ivTwo.isSelected()) {
                        newEntity.setCateType(2);
                    }
                    List<NewCheckHospRecordDetailEntity> list = new ArrayList<>();
                    list.clear();
                    NewCheckHospRecordDetailEntity newCheckHospRecordDetailEntity = new NewCheckHospRecordDetailEntity();
                    newCheckHospRecordDetailEntity.setFileUrl(mDatas.get(position).getContent());
                    newCheckHospRecordDetailEntity.setTypeName("");
                    list.add(newCheckHospRecordDetailEntity);
                    newEntity.setFiles(list);
                    getPatientAppMedServiceCheckHospRecordAdd(newEntity);
                    window.dismiss();
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        window.showAtLocation(allViewLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Clears both selections, then selects the tapped image, so at most one is selected when
     * confirm reads them.
     */
    private void Check(ImageView l) {
        ivOne.setSelected(false);
        ivTwo.setSelected(false);
        l.setSelected(true);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. show sets it to 0.5, and its dismiss
        // listener sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Fetches a boolean for the order and stores it in isGuoQi. When it is true, a local row of
     * type FALSE, with empty content and the user's avatar and name, is appended and the list
     * scrolls to it. The flag also gates the send and more buttons in onClick.
     */
    private void getDoctorAskDetail(long orderId) {
        HttpService.getDoctorAskDetail(orderId, new HttpCallback<SimpleJsonBEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonBEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    isGuoQi = response.getData();
                    if (response.getData()) {
                        AskListBean askMsgData = new AskListBean();
                        askMsgData.setContent("");
                        askMsgData.setAvatar(LoginInfoCache.getInstance().getLoginInfo().getAvatar());
                        askMsgData.setUserName(ConfigDao.getInstance().getNickName());
                        askMsgData.setUserId(LoginInfoCache.getInstance().getLoginInfo().getId());
                        askMsgData.setType("FALSE");
                        mDatas.add(askMsgData);
                        mChatAdapter.setData(mDatas);
                        mMsgListView.setSelection(mDatas.size());
                    }

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }


    /**
     * Broadcasts a media-scan request for one file path, wrapped as a file URI.
     */
    public static void galleryAddPic(String mCurrentPhotoPath, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Unregisters both receivers and the connection listener added in onCreate. Then, if
     * ActivityCollector.getUpperActivity() is a PayAskActivity, AskListHositoryActivity is not in
     * the foreground and its static mActivity is null, it launches AskListHositoryActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiverRecalled);
        EMClient.getInstance().removeConnectionListener(mConnectionListener);
        if (ActivityCollector.getUpperActivity() instanceof PayAskActivity
                && !ActivityCollector.isForeground(ChatAskActivity.this, "com.melbelia.lighthouse.activity.Ask.AskListHositoryActivity") && AskListHositoryActivity.mActivity == null) {
            AskListHositoryActivity.launch(ChatAskActivity.this);
        }
    }

    /**
     * Runs on the main handler. It clears the isTi flag so later sends skip this step, logs out of
     * the chat SDK, and logs in again with the cached user id and the app's IM password if a user
     * is logged in.
     */
    private void isLogin() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ConfigDao.getInstance().setIsTi(false);
                EMClient.getInstance().logout(true);
                if (LoginInfoCache.getInstance().isUserLogin()) {
                    EMService.getInstance().doLogin(LoginInfoCache.getInstance().getLoginInfo().getId() + "", AppConfig.getImPassword());
                }
            }
        });
    }

    /**
     * Stores the doctor profile that the share action needs. An error code shows the server
     * message, and a network failure is silent, leaving share disabled.
     */
    private void getPatientAppExpertsExpertInfo(Long doctorId) {
        HttpService.getPatientAppExpertsExpertInfo(doctorId, new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertInfoNewEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mExpertInfoEntity = response.getData();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    /**
     * Shows a success toast or the server message. A network failure is silent.
     */
    private void remindDoctor(RemindEntity remindEntity) {
        HttpService.remindDoctor(remindEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("提醒成功");
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }

    /**
     * Recalls a message by id. On success it rebuilds the list from page 1, the same reload the
     * recall broadcast receiver performs.
     */
    private void recallMsg(RemindEntity remindEntity) {
        HttpService.recallMsg(remindEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("你撤回了一条消息");
                    pageIndex = 1;
                    doctorAskMsgPage(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }


    /**
     * Deletes a message by id and, on success, rebuilds the list from page 1 so the row
     * disappears.
     */
    private void deletedMsg(RemindEntity remindEntity) {
        HttpService.deletedMsg(remindEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    pageIndex = 1;
                    doctorAskMsgPage(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
            }
        });
    }


    /**
     * Keeps ConfigDao's isTi flag in step with the chat SDK connection: it is set on disconnect
     * and cleared on connect. sendDoctorAskMsg reads the flag to decide whether to log in again
     * before sending.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            Log.d("abcd", "onConnected: 成功");
            ConfigDao.getInstance().setIsTi(false);
        }

        @Override
        public void onDisconnected(int error) {
            ConfigDao.getInstance().setIsTi(true);
            Log.d("abcd", "onDisconnected: " + error);
            EMLog.d("global listener", "onDisconnect" + error);
        }
    }
}
