/*
 * Builds the home screen, which holds two pull-to-refresh lists over the same two header views: a
 * recommendation feed and a feed of followed posts. Only one list is visible at a time, and the
 * isSpecial flag records which one. Tabs, refresh, load-more, item callbacks and every popup
 * action read isSpecial to pick the list, its backing data and its page counter. Per-item popups
 * send a request through HttpService, and after a successful change they reload page 1 of the
 * visible feed. onResume refreshes the message badge, the ask-history count and the banner, and a
 * local broadcast also refreshes the badge. onCreateView must run initUI before initData, because
 * initData attaches adapters to the lists that initUI looks up.
 */
package com.melbelia.lighthouse.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.AskListActivity;
import com.melbelia.lighthouse.activity.Ask.AskListHositoryActivity;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AskDoctor.FindGoodDoctorListActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostListActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.ReportActivity;
import com.melbelia.lighthouse.activity.Community.SendPostActivity;
import com.melbelia.lighthouse.activity.Diet.DietReportActivity;
import com.melbelia.lighthouse.activity.DoctorGuidance.DoctorGuidanceActivity;
import com.melbelia.lighthouse.activity.FreeMedical.FreeMedicalActivity;
import com.melbelia.lighthouse.activity.GreenService.GreenServiceeActivity;
import com.melbelia.lighthouse.activity.Groups.GroupsListActivity;
import com.melbelia.lighthouse.activity.HealthRecords.HealthRecordsActivity;
import com.melbelia.lighthouse.activity.LiveActivity;
import com.melbelia.lighthouse.activity.Mall.MallActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.Message.MessageListActivity;
import com.melbelia.lighthouse.activity.SearchResultForTabActivity;
import com.melbelia.lighthouse.adapter.QuestionMainAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.adapter.PostDetailAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.ListBeanX;
import com.melbelia.lighthouse.entity.ListMainBean;
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.entity.RecommendsEntity;
import com.melbelia.lighthouse.entity.RecommendsMainEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonNumEntity;
import com.melbelia.lighthouse.receiver.RefreshBroadcastReceiver;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.MainBannerScrollView;
import com.melbelia.lighthouse.view.SwZoomDragImageView;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 主页
 */

public class MainFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, QuestionMainAdapter.Callback, PostDetailAdapter.Callback {

    /**
     * Bundle keys used by newInstance to store the two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled from the arguments in onCreate; they stay null when the fragment was built without
     * arguments.
     */
    private String mParam1;
    private String mParam2;
    private View mRootView;
    private RelativeLayout rlMain;
    private ImageView mIvTop;
    /**
     * Backing list for the recommendation adapter. A refresh swaps in the server's list object,
     * and a load-more appends to the current one. Every position-based lookup on the recommend tab
     * indexes into this list.
     */
    private List<ListMainBean> mDatas;
    /**
     * Backing list for the followed-posts adapter, replaced or appended to in the same way as
     * mDatas.
     */
    private List<ListBeanX> mFollowPostsDatas;
    private List<RecommendsEntity> mRecommendsEntityList;
    private List<CarouselEntity> mCarouseDatas;
    /**
     * Banner entries from the latest banner response; they are handed to mBannerView each time the
     * fragment resumes.
     */
    private List<CarouselEntity> mCarouselDatas;
    private XListView mListView;//推荐
    /**
     * List for the followed-posts tab; it shares both header view objects with mListView.
     */
    private XListView mFollowpostsListView;
    private LinearLayout emptyLayout;
    private QuestionMainAdapter mQuestionMainAdapter;
    private PostDetailAdapter mCommunityAdapter;
    private ImageView mIvMessage;
    /**
     * Header inflated from fragment_main_header. It holds the banner and the service entry tiles
     * wired up in initUI.
     */
    private View mHeaderView;
    /**
     * Second header, holding a copy of the two feed tabs; its labels and underlines are styled by
     * performClickHeader.
     */
    private View mHeaderViewBtn;
    /**
     * 1-based page number for the followed-posts feed. It is reset to 1 on refresh, raised by
     * load-more, and lowered again when a load-more request fails.
     */
    private int followpageIndex = 1;
    private int followpageSize = 10;
    /**
     * 1-based page number for the recommendation feed, kept under the same rules as
     * followpageIndex.
     */
    private int specialPageIndex = 1;
    private int specialPageSize = 10;
    /**
     * True while the recommendation list is shown, false while the followed-posts list is shown.
     * It is set only by the tab clicks in onClick.
     */
    private Boolean isSpecial = true;
    private MainBannerScrollView mBannerView;
    private ImageView mBannerScrollView;
    private ImageView ivSendPost;
    private TextView tvText, tvText02, tvTextHeader, tvTextHeader02, tvNum;
    private View viewLine, viewLine02, viewLineHeader, viewLineHeader02;
    private LinearLayout mLayout, mLayoutFoot;
    /**
     * Private state of the post whose own-post popup is open. It is loaded from the item when the
     * popup opens and flipped by the popup's privacy toggle.
     */
    private Boolean isPrivate;
    /**
     * Collect state of the post whose popup is open. Each popup reloads it from the item, so a
     * value left over from an earlier popup is never shown.
     */
    private Boolean isCollection = false;
    private SwZoomDragImageView ivImage;
    private RelativeLayout mCardView;
    /**
     * Receiver registered in registerRefreshBroadcastAll and unregistered in onDestroy.
     */
    private RefreshBroadcastReceiver mRefreshReceiver;
    /**
     * Text extra taken from the most recent refresh broadcast; it is only logged.
     */
    private String content;
    /**
     * Value from getDoctorAskHistory that decides which ask screen the reading-report tile opens.
     * It stays 0 until that request succeeds, and values other than 0, 1 or 2 make the tile do
     * nothing.
     */
    private int askNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it (false), because the fragment framework adds
        // the returned root to the container itself.
        mRootView = inflater.inflate(R.layout.fragment_main, container, false);
        initUI();
        // initData depends on the list views that initUI has already looked up, so these two calls
        // must stay in this order.
        initData();
        registerRefreshBroadcastAll();
        return mRootView;
    }

    /**
     * Registers a receiver for the refresh action on the activity's LocalBroadcastManager, so only
     * broadcasts sent inside this app reach it. Each matching broadcast re-requests the unread
     * message count, which keeps the badge in step with events raised elsewhere, such as new chat
     * content.
     */
    private void registerRefreshBroadcastAll() {
        mRefreshReceiver = new RefreshBroadcastReceiver();
        mRefreshReceiver.setOnRefreshClick(new RefreshBroadcastReceiver.OnRefreshClick() {
            @Override
            public void onClick(Context context, Intent intent) {
                content = intent.getStringExtra("content");
                Log.d("abcd", "chat: " + content);
                getPatientAppMessageCount();
            }
        });
        // Any sender must use exactly this action string for the receiver to fire.
        String action = "com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST";
        IntentFilter filter = new IntentFilter(action);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, filter);
    }


    /**
     * Stores both parameters in the argument bundle rather than in fields. The framework keeps
     * arguments when it recreates the fragment, and onCreate reads them back from there.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty public constructor is needed because the framework recreates fragments through it.
     */
    public MainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created directly instead of through
        // newInstance; the fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        // All three requests run on every resume, not only on first creation. Returning from
        // another screen therefore updates the badge, the ask-history routing value and the
        // banner.
        super.onResume();
        getPatientAppMessageCount();
        getDoctorAskHistory();
        getPatientAppBannerList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreateView, so the receiver stops holding this
        // fragment once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /**
     * Connection listener whose onConnected does nothing and whose onDisconnected only logs the
     * error code it receives.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            EMLog.d("global listener", "onDisconnect" + error);
        }
    }

    private void initUI() {
        // Each list tab has a copy in the root layout (rl_text, rl_text_02) and a copy inside
        // mHeaderViewBtn (rl_text_header, rl_text_header_02). Both copies route to the same
        // branches in onClick.
        mListView = mRootView.findViewById(R.id.list_main);
        mFollowpostsListView = mRootView.findViewById(R.id.list_main_followposts);
        emptyLayout = mRootView.findViewById(R.id.empty_layout);
        mIvTop = mRootView.findViewById(R.id.iv_top);
        rlMain = mRootView.findViewById(R.id.rl_main);
        mIvTop.setOnClickListener(this);
        // The back-to-top button stays hidden until a list's scroll listener reports that the
        // first visible row is at position 2 or beyond.
        mIvTop.setVisibility(View.GONE);
        ivSendPost = mRootView.findViewById(R.id.iv_send_post);
        ivSendPost.setOnClickListener(this);
        mCardView = mRootView.findViewById(R.id.view_cardview);
        // This lookup in the root layout is later overwritten by initCarousel, which takes the
        // view with the same id from mHeaderView.
        mBannerScrollView = mRootView.findViewById(R.id.bsv_carousel);
        mCardView.setOnClickListener(this);
        // Inflated with a null parent, because addHeaderView supplies the list layout params when
        // the header is attached.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_header, null);
        mHeaderViewBtn = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_hearder_btn, null);
        // Headers are added with isSelectable false. They still occupy positions 0 and 1, so the
        // click handlers below subtract the header count before indexing the data lists.
        mListView.addHeaderView(mHeaderView, null, false);
        mListView.addHeaderView(mHeaderViewBtn, null, false);
        mFollowpostsListView.addHeaderView(mHeaderView, null, false);
        mFollowpostsListView.addHeaderView(mHeaderViewBtn, null, false);
        // Pull-down calls onRefresh and pull-up calls onLoadMore through
        // setXListViewListener(this). The response handlers later switch load-more off when a page
        // comes back short.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mFollowpostsListView.setPullRefreshEnable(true);
        mFollowpostsListView.setPullLoadEnable(true);
        mFollowpostsListView.setXListViewListener(this);
        mFollowpostsListView.setGestureDetectorDisable(true);
        // The same id is looked up in both the button header and the root layout, giving one tab
        // strip reference for each copy.
        mLayout = mHeaderViewBtn.findViewById(R.id.ll_view);
        mLayoutFoot = mRootView.findViewById(R.id.ll_view);
        mIvMessage = mRootView.findViewById(R.id.iv_message);
        mIvMessage.setOnClickListener(this);
        mHeaderView.findViewById(R.id.ll_ask_doctor).setOnClickListener(this);//问医生
        mHeaderView.findViewById(R.id.ll_reading_report).setOnClickListener(this);//解读报告
        mHeaderView.findViewById(R.id.ll_doctor_guidance).setOnClickListener(this);//导诊
        mHeaderView.findViewById(R.id.ll_green_service).setOnClickListener(this);//绿色通道
        mHeaderView.findViewById(R.id.ll_free_medical).setOnClickListener(this);//免费问诊
        mHeaderView.findViewById(R.id.ll_find_good_doctor).setOnClickListener(this);//找名医
        mHeaderView.findViewById(R.id.ll_check_cost).setOnClickListener(this);//查费用
        mHeaderView.findViewById(R.id.ll_groups).setOnClickListener(this);//群组
        mHeaderView.findViewById(R.id.ll_diet_report).setOnClickListener(this);//饮食报告
        mHeaderView.findViewById(R.id.ll_health).setOnClickListener(this);//健康档案
        mRootView.findViewById(R.id.iv_ai).setOnClickListener(this);//AI
        mRootView.findViewById(R.id.ll_mall).setOnClickListener(this);//商城
        mRootView.findViewById(R.id.ll_live).setOnClickListener(this);//直播
        tvText = mRootView.findViewById(R.id.tv_text);
        viewLine = mRootView.findViewById(R.id.view_line);
        tvText02 = mRootView.findViewById(R.id.tv_text_02);
        viewLine02 = mRootView.findViewById(R.id.view_line_02);
        mRootView.findViewById(R.id.rl_text).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_text_02).setOnClickListener(this);
        tvTextHeader = mHeaderViewBtn.findViewById(R.id.tv_text);
        viewLineHeader = mHeaderViewBtn.findViewById(R.id.view_line);
        tvTextHeader02 = mHeaderViewBtn.findViewById(R.id.tv_text_02);
        viewLineHeader02 = mHeaderViewBtn.findViewById(R.id.view_line_02);
        // Unread-message badge on the message icon; getPatientAppMessageCount hides it or fills it
        // in.
        tvNum = mRootView.findViewById(R.id.tv_num);
        mHeaderViewBtn.findViewById(R.id.rl_text_header).setOnClickListener(this);
        mHeaderViewBtn.findViewById(R.id.rl_text_header_02).setOnClickListener(this);
        // Banner view inside the header; getPatientAppBannerList fills it from the server's banner
        // list.
        mBannerView = mHeaderView.findViewById(R.id.iv_main);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Worked example: with the two headers added in initUI the count is 2. Taps at
                // positions 0 and 1 return early, and position 2 becomes index 0 of mDatas.
                int headerCount = mListView.getHeaderViewsCount();//获得header view 的数量
                if (headerCount > 0) {//如果有header view
                    if (i + 1 <= headerCount) {//判断点击位置是不是在 header view 内
                        return;
                    } else {
                        //不是则重定位i
                        i = i - headerCount;
                    }
                }
                if (i >= 0) {
                    Log.d("abcd", "onItemClick: " + i);
                    ListMainBean mainBean = mDatas.get(i);
                    // Content type 1 opens the community post screen and 3 opens the
                    // authoritative-answer detail, both with the item's id. Any other type is
                    // ignored.
                    switch (mainBean.getContentType()) {
                        //1=社区，3=在线答疑
                        case 1:
                            CommunityListActivity.launch(getActivity(), mainBean.getData().getId());
                            break;
                        case 3:
                            AuthoritativeAnswersDetailActivity.launch(getActivity(), mainBean.getData().getId());
                            break;
                    }
                }
            }
        });
        mFollowpostsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This reads mListView's header count. Both lists received the same two headers,
                // so the value matches this list's own count and the same position shift applies.
                int headerCount = mListView.getHeaderViewsCount();//获得header view 的数量
                if (headerCount > 0) {//如果有header view
                    if (i + 1 <= headerCount) {//判断点击位置是不是在 header view 内
                        return;
                    } else {
                        //不是则重定位i
                        i = i - headerCount;
                    }
                }
                if (i >= 0) {
                    Log.d("abcd", "onItemClick: " + i);
                    // Followed-post rows are always community posts, so no content-type switch is
                    // needed here.
                    ListBeanX mainBean = mFollowPostsDatas.get(i);
                    CommunityListActivity.launch(getActivity(), mainBean.getId());
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible position. Showing the button from 2 onward means it
                // appears once both header rows have scrolled past the top.
                if (i >= 2) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                }
            }
        });
        mFollowpostsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Both lists drive the same mIvTop button, so the visible list decides whether it
                // shows.
                if (i >= 2) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        // Both adapters start with empty lists and are filled when the first page responses
        // arrive.
        mDatas = new ArrayList<>();
        // mActivity comes from BaseFragment. rlMain is given to the adapter, and this fragment is
        // passed as its Callback, so taps on item controls arrive in click(View).
        mQuestionMainAdapter = new QuestionMainAdapter(mActivity, mDatas, rlMain, this);
        mListView.setAdapter(mQuestionMainAdapter);
        mFollowPostsDatas = new ArrayList<>();
        mCommunityAdapter = new PostDetailAdapter(mActivity, mFollowPostsDatas, rlMain, this);
        mFollowpostsListView.setAdapter(mCommunityAdapter);
        initCarousel();
        // Both feeds load page 1 up front, so switching tabs shows data without waiting for a
        // pull.
        getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
        getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message://消息
                MessageListActivity.launch(getActivity());
                break;
            case R.id.iv_top://返回顶部
                // Only the visible list is scrolled, chosen by isSpecial. setSelection(0) jumps to
                // the first header row rather than the first data row.
                if (isSpecial) {
                    mQuestionMainAdapter.notifyDataSetChanged();
                    mListView.setSelection(0);
                } else {
                    mCommunityAdapter.notifyDataSetChanged();
                    mFollowpostsListView.setSelection(0);
                }
                break;
            case R.id.iv_ai://AI
                CallActivity.launch(getActivity());
                break;
            case R.id.iv_send_post://发表帖子
                SendPostActivity.launch(getActivity());
                break;
            case R.id.ll_ask_doctor://问医生
                AskDoctorListActivity.launch(getActivity());
                break;
            case R.id.ll_check_cost://查费用
                CheckCostListActivity.launch(getActivity());
                break;
            case R.id.ll_diet_report://饮食报告
                DietReportActivity.launch(getActivity());
                break;
            case R.id.ll_doctor_guidance://导诊
                DoctorGuidanceActivity.launch(getActivity());
                break;
            case R.id.ll_find_good_doctor://找名医
                FindGoodDoctorListActivity.launch(getActivity());
                break;
            case R.id.ll_free_medical://免费问诊
                FreeMedicalActivity.launch(getActivity());
                break;
            case R.id.ll_green_service://绿色通道
                GreenServiceeActivity.launch(getActivity());
                break;
            case R.id.ll_groups://群组
                GroupsListActivity.launch(getActivity());
                break;
            case R.id.ll_health://健康档案
                HealthRecordsActivity.launch(getActivity());
                break;
            case R.id.ll_reading_report://解读报告
                // Routing depends on askNum from the last getDoctorAskHistory response. 0 opens
                // the ask list, 1 opens the ask chat and 2 opens the ask history. Any other value,
                // or a tap before the first response, falls back to the initial 0.
                if (askNum == 0) {
                    AskListActivity.launch(getActivity());
                } else if (askNum == 1) {
                    ChatAskActivity.launch(getActivity());
                } else if (askNum == 2) {
                    AskListHositoryActivity.launch(getActivity());
                }
                break;
            // Both tab copies are restyled so the root strip and the header strip always agree.
            // Setting isSpecial here is what redirects later refresh, load-more, back-to-top and
            // popup actions to the recommendation list.
            case R.id.rl_text:
            case R.id.rl_text_header:
                performClickHeader(viewLineHeader, tvTextHeader);
                performClick(viewLine, tvText);
                mListView.setVisibility(View.VISIBLE);
                mFollowpostsListView.setVisibility(View.GONE);
                isSpecial = true;
                break;
            // Switches to the followed-posts list, restyles both strips the same way and clears
            // isSpecial.
            case R.id.rl_text_02:
            case R.id.rl_text_header_02:
                performClickHeader(viewLineHeader02, tvTextHeader02);
                performClick(viewLine02, tvText02);
                mListView.setVisibility(View.GONE);
                mFollowpostsListView.setVisibility(View.VISIBLE);
                isSpecial = false;
                break;
            case R.id.view_cardview://搜索
                SearchResultForTabActivity.launch(getActivity());
                break;
            case R.id.ll_mall://商城
                MallActivity.launch(getActivity());
                break;
            case R.id.ll_live://直播
                LiveActivity.launch(getActivity());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts the visible feed at page 1. The response then replaces the
        // backing list instead of appending to it.
        if (isSpecial) {
            specialPageIndex = 1;
            getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
        } else {
            followpageIndex = 1;
            getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
        }
    }

    @Override
    public void onLoadMore() {
        // The page counter is raised before the request. If the request fails, the onFailure
        // handler lowers it again, so a retry asks for the same page. Example: page 3 is shown,
        // load-more asks for 4, the request fails, and the counter returns to 3.
        if (isSpecial) {
            specialPageIndex++;
            getPatientAppHomeRecommends(true, specialPageIndex, specialPageSize);
        } else {
            followpageIndex++;
            getPatientAppHomeFollowPosts(true, followpageIndex, followpageSize);
        }
    }

    private void initCarousel() {
        // Re-targets mBannerScrollView to the header's bsv_carousel. It then loads a bundled image
        // with a center crop and a rounded-corner transform of radius 10, and skips the load when
        // the activity is already destroyed, so Glide is not started on a dead activity.
        mBannerScrollView = mHeaderView.findViewById(R.id.bsv_carousel);
        if (!DestroyUtil.isDestroy(getActivity())) {
            Glide.with(getActivity()).load(R.mipmap.bg_banner)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(getActivity()),
                            //圆角
                            new GlideRoundTransform(getActivity(), 10))
                    .into(mBannerScrollView);
        }
    }

    private void getPatientAppHomeRecommends(boolean isLoadMore, int pageIndex, int pageSize) {
        // The first argument is 0 for page 1 and 1 for any later page. pageIndex is 1 on every
        // refresh path and greater than 1 only after onLoadMore.
        HttpService.getPatientAppHomeRecommends(pageIndex == 1 ? 0 : 1, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<RecommendsMainEntity>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                // Both spinners are stopped whichever action started the request, so neither the
                // pull header nor the load footer stays stuck.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Undoes the increment made in onLoadMore. A failed refresh leaves the index at 1.
                if (isLoadMore) {
                    specialPageIndex--;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<RecommendsMainEntity> data) {
                // An error response stops the spinners and shows the server's message; mDatas and
                // the load-more state stay as they were.
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    showToast(data.getMsg());
                    return;
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // A null list, as on the follow tab, keeps mDatas and turns off load-more.
                    if (data.getData().getList() == null) {
                        mListView.setPullLoadEnable(false);
                        return;
                    }
                    // Load-more stays on only when a page comes back with at least 10 items.
                    // Example: a full page of 10 keeps it on, and a page of 7 turns it off because
                    // nothing more is expected. The comparison uses the literal 10, which matches
                    // the current specialPageSize.
                    if (data.getData().getList().size() >= 10 && data.getData().getList().size() != 0) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    // Load-more appends to the current list, while a refresh replaces the
                    // reference with the server's list. setData then hands whichever list is
                    // current to the adapter, so later position lookups in mDatas and in the
                    // adapter refer to the same list.
                    if (isLoadMore) {
                        mDatas.addAll(data.getData().getList());
                    } else {
                        mDatas = data.getData().getList();
                    }
                    mQuestionMainAdapter.setData(mDatas);
                }
            }
        });
    }

    private void getPatientAppHomeFollowPosts(boolean isLoadMore, int pageIndex, int pageSize) {
        // Same flow as the recommendation request, using the follow page counter and list. Unlike
        // that request, this one also switches the empty-state layout and sends no first-page
        // flag.
        HttpService.getPatientAppHomeFollowPosts(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<RecommendsEntity>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                mFollowpostsListView.stopLoadMore();
                mFollowpostsListView.stopRefresh();
                // Restores followpageIndex after a failed load-more, as the recommendation handler
                // does for specialPageIndex.
                if (isLoadMore) {
                    followpageIndex--;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<RecommendsEntity> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    mFollowpostsListView.stopLoadMore();
                    mFollowpostsListView.stopRefresh();
                    showToast(data.getMsg());
                    return;
                } else {
                    mFollowpostsListView.stopLoadMore();
                    mFollowpostsListView.stopRefresh();
                    if (data.getData().getList() != null) {
                        // The same rule of 10 or more items keeps load-more enabled for the follow
                        // list.
                        if (data.getData().getList().size() >= 10 && data.getData().getList().size() != 0) {
                            mFollowpostsListView.setPullLoadEnable(true);
                        } else {
                            mFollowpostsListView.setPullLoadEnable(false);
                        }
                        if (isLoadMore) {
                            mFollowPostsDatas.addAll(data.getData().getList());
                        } else {
                            mFollowPostsDatas = data.getData().getList();
                        }
                        // The empty layout is checked only when the response carries a list. An
                        // empty page 1 shows it, and any non-empty result hides it.
                        if (mFollowPostsDatas.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A null list turns off load-more and keeps the current mFollowPostsDatas,
                        // which is still passed to the adapter below.
                        mFollowpostsListView.setPullLoadEnable(false);
                    }
                    mCommunityAdapter.setData(mFollowPostsDatas);
                }
            }
        });
    }

    /**
     * 设置tab选中
     */
    private void performClick(View view, TextView textView) {
        // Resets both root tabs to the plain style (normal weight, 15sp, no underline) and then
        // highlights the passed pair (bold, 18sp, accent color, underline shown). Resetting first
        // is what leaves exactly one tab highlighted; in the other order the chosen tab would be
        // reset too.
        viewLine.setVisibility(View.GONE);
        tvText.setTextColor(Color.parseColor("#333333"));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewLine02.setVisibility(View.GONE);
        tvText02.setTextColor(Color.parseColor("#333333"));
        tvText02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvText02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Does the same reset-then-highlight for the tab copy inside the button header, so it matches
     * the root strip after a tab click.
     */
    private void performClickHeader(View view, TextView textView) {
        viewLineHeader.setVisibility(View.GONE);
        tvTextHeader.setTextColor(Color.parseColor("#333333"));
        tvTextHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTextHeader.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        viewLineHeader02.setVisibility(View.GONE);
        tvTextHeader02.setTextColor(Color.parseColor("#333333"));
        tvTextHeader02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTextHeader02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void click(View v) {
        // The adapter stores the row's data position in each control's tag. The cast unboxes it,
        // so the tag must be an Integer, and the value indexes whichever list isSpecial selects.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_del:
                // The delete-icon menu acts on community posts in the active feed.
                showPopPost2(position);
                break;
            case R.id.iv_del_02:
                Log.d("abcd", "click02: " + position);
                // The second delete icon opens the answer menu, which always indexes mDatas,
                // whatever tab is shown.
                showPop(position);
                break;
            case R.id.iv_photo:
                show(position);
                break;
            case R.id.iv_post:
                if (isSpecial) {
                    // The ids are compared with longValue because comparing two Long objects with
                    // == checks identity, not value. The first match wins: own post, then followed
                    // author, then everyone else.
                    if (mDatas.get(position).getData().getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                        showPopPostMe(position);
                        break;
                    } else if (mDatas.get(position).getData().isFollow()) {
                        showPopPostCollectionTrue(position);
                        break;
                    } else {
                        showPopPostCollectionFalse(position);
                        break;
                    }
                } else {
                    // Same three-way choice for a followed-posts item, read from the item directly
                    // instead of through getData.
                    if (mFollowPostsDatas.get(position).getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                        showPopPostMe(position);
                        break;
                    } else if (mFollowPostsDatas.get(position).isFollow()) {
                        showPopPostCollectionTrue(position);
                        break;
                    } else {
                        showPopPostCollectionFalse(position);
                        break;
                    }
                }
            case R.id.tv_comments:
                if (isSpecial) {
                    // A null comment count is treated like zero. Posts that already have comments
                    // open the detail screen, and posts with none open the inline comment box.
                    if (mDatas.get(position).getData().getCommentNum() != null && mDatas.get(position).getData().getCommentNum() > 0) {
                        CommunityListActivity.launch(getActivity(), mDatas.get(position).getData().getId());
                    } else {
                        showPopComments(position);
                    }
                } else {
                    if (mFollowPostsDatas.get(position).getCommentNum() != null && mFollowPostsDatas.get(position).getCommentNum() > 0) {
                        CommunityListActivity.launch(getActivity(), mFollowPostsDatas.get(position).getId());
                    } else {
                        showPopComments(position);
                    }
                }
                break;
        }
    }

    /**
     * 关注帖
     */
    private void showPopPost2(final int position) {
        // Menu for a community post with report, block-user and not-interested actions. Like the
        // other popups it is inflated, measured with unspecified specs, given full width and
        // content height, and shown at the bottom of rlMain. While it is open the activity window
        // is dimmed to 0.5 alpha, and the dismiss listener restores 1.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_main_pop, null);
        view.measure(0, 0);
        TextView tvFeedback = view.findViewById(R.id.tv_feedback);
        TextView tvBlack = view.findViewById(R.id.tv_black);
        TextView tvUnlike = view.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (isSpecial) {
                    // Uses the six-argument report launch, which also carries the post id. The
                    // other report menus omit it.
                    ReportActivity.launch(getActivity(), mDatas.get(position).getData().getNickName(), mDatas.get(position).getData().getDescription(), mDatas.get(position).getData().getContentType(), mDatas.get(position).getData().getUserId(), mDatas.get(position).getData().getId());
                } else {
                    ReportActivity.launch(getActivity(), mFollowPostsDatas.get(position).getNickName(), mFollowPostsDatas.get(position).getDescription(), mFollowPostsDatas.get(position).getContentType(), mFollowPostsDatas.get(position).getUserId(), mFollowPostsDatas.get(position).getId());
                }
            }
        });
        tvBlack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open while the block request runs. It is dismissed only by the
                // success handler, which then reloads page 1 of the active feed.
                if (isSpecial) {
                    getPatientAppCommunityBlockUser(mDatas.get(position).getData().getUserId(), popupWindow);
                } else {
                    getPatientAppCommunityBlockUser(mFollowPostsDatas.get(position).getUserId(), popupWindow);
                }
            }
        });
        tvUnlike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSpecial) {
                    getPatientAppCommunityUninterested(mDatas.get(position).getData().getId(), popupWindow);
                } else {
                    getPatientAppCommunityUninterested(mFollowPostsDatas.get(position).getId(), popupWindow);
                }
            }
        });
        // A tap on the popup's root view outside the action rows closes it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        // Focusable makes the popup take the back key and touches. Outside touches are not used to
        // close it, so the root tap listener is what closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关注--自己的贴
     */
    private void showPopPostMe(final int position) {
        // Own-post menu with delete and a public/private toggle. It copies the post's collect and
        // private flags into the shared fields, then shows the opposite action: a private post
        // offers "set public" and a public one offers "set private".
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_main_pop_me, null);
        view.measure(0, 0);
        TextView tvDel = view.findViewById(R.id.tv_del);
        final TextView tvPrivate = view.findViewById(R.id.tv_private);
        LinearLayout rlPrivate = view.findViewById(R.id.rl_private);
        final ImageView ivPrivate = view.findViewById(R.id.iv_private);
        if (isSpecial) {
            isCollection = mDatas.get(position).getData().isCollect();
            isPrivate = mDatas.get(position).getData().isPrivate();
        } else {
            isCollection = mFollowPostsDatas.get(position).isCollect();
            isPrivate = mFollowPostsDatas.get(position).isPrivate();
        }
        if (isPrivate) {
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        } else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        }
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        tvDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed here before the request starts. The success handler also
                // calls dismiss on it and then reloads page 1 of the active feed.
                popupWindow.dismiss();
                if (isSpecial) {
                    getPatientAppCommunityPost(mDatas.get(position).getData().getId(), popupWindow);
                } else {
                    getPatientAppCommunityPost(mFollowPostsDatas.get(position).getId(), popupWindow);
                }
            }
        });
        rlPrivate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared isPrivate flag, the icon and the label flip at once, before the
                // server answers. Example: a private post sends operationType 0 and now offers
                // "set private"; a public post sends operationType 1.
                if (isPrivate) {
                    isPrivate = false;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_private);
                    tvPrivate.setText("设为私密");
                    SetAccessEntity entity = new SetAccessEntity();
                    if (isSpecial) {
                        entity.setId(mDatas.get(position).getData().getId());
                    } else {
                        entity.setId(mFollowPostsDatas.get(position).getId());
                    }
                    entity.setOperationType(0);
                    getPatientAppCommunitySetAccess(entity, popupWindow);
                } else {
                    isPrivate = true;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
                    tvPrivate.setText("设为公开");
                    SetAccessEntity entity = new SetAccessEntity();
                    if (isSpecial) {
                        entity.setId(mDatas.get(position).getData().getId());
                    } else {
                        entity.setId(mFollowPostsDatas.get(position).getId());
                    }
                    entity.setOperationType(1);
                    getPatientAppCommunitySetAccess(entity, popupWindow);
                }
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关注--已关注
     */
    private void showPopPostCollectionTrue(final int position) {
        // Menu shown when the logged-in user follows the post's author. It offers report, collect
        // toggle, unfollow and not interested. The collect icon starts from the item's current
        // collect flag.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_main_pop_post, null);
        view.measure(0, 0);
        TextView tvFeed = view.findViewById(R.id.tv_feed);
        TextView tvUnFollowUser = view.findViewById(R.id.tv_un_followUser);
        TextView tvFeedback = view.findViewById(R.id.tv_feedback);
        final ImageView ivCollection = view.findViewById(R.id.iv_collection);
        if (isSpecial) {
            isCollection = mDatas.get(position).getData().isCollect();
        } else {
            isCollection = mFollowPostsDatas.get(position).isCollect();
        }
        if (isCollection) {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        } else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (isSpecial) {
                    // The five-argument report launch carries author, description, content type
                    // and user id, but no post id.
                    ReportActivity.launch(getActivity(), mDatas.get(position).getData().getNickName(), mDatas.get(position).getData().getDescription(), mDatas.get(position).getData().getContentType(), mDatas.get(position).getData().getUserId());
                } else {
                    ReportActivity.launch(getActivity(), mFollowPostsDatas.get(position).getNickName(), mFollowPostsDatas.get(position).getDescription(), mFollowPostsDatas.get(position).getContentType(), mFollowPostsDatas.get(position).getUserId());
                }
            }
        });
        ivCollection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model item's collect flag and the icon are updated before the request is
                // sent, so reopening the popup shows the new state. The new value goes to the
                // server as the desired state.
                if (isSpecial) {
                    if (isCollection) {
                        isCollection = false;
                        mDatas.get(position).getData().setCollect(isCollection);
                        ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                    } else {
                        isCollection = true;
                        mDatas.get(position).getData().setCollect(isCollection);
                        ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                    }
                    getPatientAppCommunityCollectPost(mDatas.get(position).getData().getId(), isCollection);
                } else {
                    if (isCollection) {
                        isCollection = false;
                        mFollowPostsDatas.get(position).setCollect(isCollection);
                        ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                    } else {
                        isCollection = true;
                        mFollowPostsDatas.get(position).setCollect(isCollection);
                        ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                    }
                    getPatientAppCommunityCollectPost(mFollowPostsDatas.get(position).getId(), isCollection);
                }

            }
        });
        tvUnFollowUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the item's follow flag and sends 0 when it was following and 1 when it was
                // not. The popup is dismissed at once, and the success handler reloads page 1.
                popupWindow.dismiss();
                if (isSpecial) {
                    if (mDatas.get(position).getData().isFollow()) {
                        mDatas.get(position).getData().setFollow(false);
                        getPatientAppCommunityFollowUser(mDatas.get(position).getData().getUserId(), 0, popupWindow);
                    } else {
                        mDatas.get(position).getData().setFollow(true);
                        getPatientAppCommunityFollowUser(mDatas.get(position).getData().getUserId(), 1, popupWindow);
                    }
                } else {
                    if (mFollowPostsDatas.get(position).isFollow()) {
                        mFollowPostsDatas.get(position).setFollow(false);
                        getPatientAppCommunityFollowUser(mFollowPostsDatas.get(position).getUserId(), 0, popupWindow);
                    } else {
                        mFollowPostsDatas.get(position).setFollow(true);
                        getPatientAppCommunityFollowUser(mFollowPostsDatas.get(position).getUserId(), 1, popupWindow);
                    }
                }
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this menu the feedback row sends the not-interested request rather than
                // opening a report screen.
                if (isSpecial) {
                    getPatientAppCommunityUninterested(mDatas.get(position).getData().getId(), popupWindow);
                } else {
                    getPatientAppCommunityUninterested(mFollowPostsDatas.get(position).getId(), popupWindow);
                }
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关注未关注
     */
    private void showPopPostCollectionFalse(final int position) {
        // Menu for posts by authors the user does not follow: report, block, not interested and
        // collect toggle. It has the same collect handling as the followed-author menu, but a
        // block action takes the place of unfollow.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_main_pop_post_false, null);
        view.measure(0, 0);
        //举报，加黑，不感兴趣，收藏
        TextView tvFeed = view.findViewById(R.id.tv_feed);
        TextView tvBlack = view.findViewById(R.id.tv_black);
        TextView tvFeedback = view.findViewById(R.id.tv_feedback);
        final ImageView ivCollection = view.findViewById(R.id.iv_collection);
        if (isSpecial) {
            isCollection = mDatas.get(position).getData().isCollect();
        } else {
            isCollection = mFollowPostsDatas.get(position).isCollect();
        }
        if (isCollection) {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        } else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (isSpecial) {
                    ReportActivity.launch(getActivity(), mDatas.get(position).getData().getNickName(), mDatas.get(position).getData().getDescription(), mDatas.get(position).getData().getContentType(), mDatas.get(position).getData().getUserId());
                } else {
                    ReportActivity.launch(getActivity(), mFollowPostsDatas.get(position).getNickName(), mFollowPostsDatas.get(position).getDescription(), mFollowPostsDatas.get(position).getContentType(), mFollowPostsDatas.get(position).getUserId());
                }
            }
        });
        ivCollection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same optimistic collect toggle as in the followed-author menu: the model item
                // and the icon change before the request.
                if (isSpecial) {
                    if (isCollection) {
                        isCollection = false;
                        mDatas.get(position).getData().setCollect(isCollection);
                        ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                    } else {
                        isCollection = true;
                        mDatas.get(position).getData().setCollect(isCollection);
                        ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                    }
                    getPatientAppCommunityCollectPost(mDatas.get(position).getData().getId(), isCollection);
                } else {
                    if (isCollection) {
                        isCollection = false;
                        mFollowPostsDatas.get(position).setCollect(isCollection);
                        ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                    } else {
                        isCollection = true;
                        mFollowPostsDatas.get(position).setCollect(isCollection);
                        ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                    }
                    getPatientAppCommunityCollectPost(mFollowPostsDatas.get(position).getId(), isCollection);
                }

            }
        });

        tvBlack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSpecial) {
                    getPatientAppCommunityBlockUser(mDatas.get(position).getData().getUserId(), popupWindow);
                } else {
                    getPatientAppCommunityBlockUser(mFollowPostsDatas.get(position).getUserId(), popupWindow);
                }
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSpecial) {
                    getPatientAppCommunityUninterested(mDatas.get(position).getData().getId(), popupWindow);
                } else {
                    getPatientAppCommunityUninterested(mFollowPostsDatas.get(position).getId(), popupWindow);
                }
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Full-image preview, which opens only on the recommend tab; on the follow tab this method
     * does nothing. Shared items load their source cover and other items their own cover, both
     * through RemoteInterfaces.getImgUrl. Loading is skipped when the activity is destroyed.
     */
    private void show(final int position) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_photo, null);
        view.measure(0, 0);
        ivImage = view.findViewById(R.id.iv_image);
        if (isSpecial) {
            if (!DestroyUtil.isDestroy(getActivity())) {
                if (mDatas.get(position).getData().isShare()) {
                    if (!DestroyUtil.isDestroy(getActivity())) {
                        Glide.with(getActivity()).load(RemoteInterfaces.getImgUrl(mDatas.get(position).getData().getSourceCoverUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(ivImage);
                    }
                } else {
                    Glide.with(getActivity()).load(RemoteInterfaces.getImgUrl(mDatas.get(position).getData().getCoverUrl()))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivImage);
                }
            }

            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            ivImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            // Window alpha 0 hides the activity window behind the centred image until dismiss
            // restores it to 1. No animation style is set here, unlike the other popups.
            setBackgroundAlpha(0.0f);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            popupWindow.showAtLocation(rlMain, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 权威解答不感兴趣
     */
    private void showPop(final int position) {
        // Menu for authoritative-answer rows. It always reads mDatas, because those rows appear
        // only in the recommendation feed.
        LayoutInflater inflate = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.dialog_main_pop_qa, null);
        // 设置PopupWindow的View
        view.measure(0, 0);
        TextView tvFeedback = view.findViewById(R.id.tv_feedback);
        TextView tvUnlike = view.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report passes the doctor's name and the summary where post menus pass
                // nickname and description.
                popupWindow.dismiss();
                //举报
                ReportQAActivity.launch(getActivity(), mDatas.get(position).getData().getDoctorName(), mDatas.get(position).getData().getSummary(), mDatas.get(position).getData().getContentType(), mDatas.get(position).getData().getUserId());
            }
        });
        tvUnlike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //不感兴趣
                getPatientAppAuthorityUninterestedInfo(mDatas.get(position).getData().getId(), popupWindow);
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of a single view. Every popup lowers
        // it when shown and resets it to 1 in its dismiss listener, so any new popup must restore
        // it the same way.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 关注贴
     */
    private void showPopPost(final int position) {
        // Same layout and actions as showPopPost2, except that the feedback row only closes the
        // popup.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_main_pop, null);
        view.measure(0, 0);
        TextView tvFeedback = view.findViewById(R.id.tv_feedback);
        TextView tvBlack = view.findViewById(R.id.tv_black);
        TextView tvUnlike = view.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvBlack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSpecial) {
                    getPatientAppCommunityBlockUser(mDatas.get(position).getData().getUserId(), popupWindow);
                } else {
                    getPatientAppCommunityBlockUser(mFollowPostsDatas.get(position).getUserId(), popupWindow);
                }
            }
        });
        tvUnlike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSpecial) {
                    getPatientAppCommunityUninterested(mDatas.get(position).getData().getId(), popupWindow);
                } else {
                    getPatientAppCommunityUninterested(mFollowPostsDatas.get(position).getId(), popupWindow);
                }
            }
        });
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 拉黑用户
     */
    private void getPatientAppCommunityBlockUser(Long id, final PopupWindow popupWindow) {
        // Success shows a toast, closes the popup and reloads page 1 of the visible feed, so the
        // blocked user's posts are fetched again under the new block. A failure is ignored and the
        // popup stays open.
        HttpService.getPatientAppCommunityBlockUser(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                    return;
                } else {
                    showToast("操作成功，已拉黑");
                    popupWindow.dismiss();
                    if (isSpecial) {
                        specialPageIndex = 1;
                        getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
                    } else {
                        followpageIndex = 1;
                        getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
                    }
                }
            }
        });
    }

    /**
     * 不感兴趣
     */
    private void getPatientAppCommunityUninterested(Long id, final PopupWindow popupWindow) {
        // On success a toast is shown, the popup closes, and page 1 of the visible feed is fetched
        // again. A failed request leaves the popup open.
        HttpService.getPatientAppCommunityUninterested(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                    return;
                } else {
                    showToast("操作成功，将减少推荐此类帖子");
                    popupWindow.dismiss();
                    if (isSpecial) {
                        specialPageIndex = 1;
                        getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
                    } else {
                        followpageIndex = 1;
                        getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
                    }
                }
            }
        });
    }

    /**
     * Bottom comment box with an edit field and a send button. Only the rl_dimiss area closes it
     * before sending. The box stays open after send until the comment request succeeds.
     */
    private void showPopComments(final int position) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_comments, null);
        view.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        final EditText edComments = view.findViewById(R.id.ed_comments);
        TextView tvSendComments = view.findViewById(R.id.tv_send_comments);
        RelativeLayout rlDimiss = view.findViewById(R.id.rl_dimiss);
        rlDimiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvSendComments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentPostEntity entity = new CommentPostEntity();
                // The trimmed text is used both as the comment and as the title. The id comes from
                // the active feed's item at this position.
                entity.setComment(edComments.getText().toString().trim());
                if (isSpecial) {
                    entity.setId(mDatas.get(position).getData().getId());
                } else {
                    entity.setId(mFollowPostsDatas.get(position).getId());
                }
                entity.setCommentId(Long.valueOf(0));
                entity.setTitle(edComments.getText().toString().trim());
                getPatientAppCommunityCommentPost(entity, popupWindow);
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论
     */
    private void getPatientAppCommunityCommentPost(CommentPostEntity commentPostEntity, final PopupWindow popupWindow) {
        // A successful comment closes the box and reloads page 1, so the item's comment count
        // updates and later taps open the detail screen instead. A failure leaves the box open
        // with the typed text.
        HttpService.getPatientAppCommunityCommentPost(commentPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {//请求失败回调
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                    return;
                } else {
                    popupWindow.dismiss();
                    if (isSpecial) {
                        specialPageIndex = 1;
                        getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
                    } else {
                        followpageIndex = 1;
                        getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
                    }
                }
            }
        });
    }

    /**
     * 获取消息数量
     */
    private void getPatientAppMessageCount() {
        // Runs on every resume and on every refresh broadcast. A count of 0 hides the badge,
        // values up to 99 show as they are, and larger values are capped. Example: 7 shows "7" and
        // 150 shows "99+".
        HttpService.getPatientAppMessageCount(new HttpCallback<SimpleJsonNumEntity<MessageCommentEntity>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonNumEntity<MessageCommentEntity> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                    return;
                } else {
                    if (data.getData() == 0) {
                        tvNum.setVisibility(View.GONE);
                    } else {
                        tvNum.setVisibility(View.VISIBLE);
                        if (data.getData() > 99) {
                            tvNum.setText("99+");
                        } else {
                            tvNum.setText("" + data.getData());
                        }
                    }
                }
            }
        });
    }

    /**
     * 权威解答--不感兴趣
     */
    private void getPatientAppAuthorityUninterestedInfo(Long id, final PopupWindow popupWindow) {
        // Not-interested request for an authoritative answer. On success it closes the popup,
        // shows a toast and reloads page 1 of the active feed.
        HttpService.getPatientAppAuthorityUninterestedInfo(id, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                    return;
                } else {
                    popupWindow.dismiss();
                    showToast("已操作");
                    if (isSpecial) {
                        specialPageIndex = 1;
                        getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
                    } else {
                        followpageIndex = 1;
                        getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
                    }
                }
            }
        });
    }

    /**
     * 收藏
     */
    private void getPatientAppCommunityCollectPost(Long id, final Boolean isCollect) {
        // isCollect is the state the user just picked. Only a toast matching it is shown; the
        // popup stays open and the feed is not reloaded, because the item was already updated
        // before the call.
        HttpService.getPatientAppCommunityCollectPost(id, isCollect, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                    return;
                } else {
                    if (isCollect) {
                        showToast("已收藏");
                    } else {
                        showToast("取消收藏");
                    }
                }
            }
        });
    }

    /**
     * 设置私密与公开
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity entity, final PopupWindow popupWindow) {
        // On success the popup closes and page 1 of the active feed reloads, so the item's private
        // flag comes back from the server.
        HttpService.getPatientAppCommunitySetAccess(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                    return;
                } else {
                    popupWindow.dismiss();
                    //刷新
                    if (isSpecial) {
                        specialPageIndex = 1;
                        getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
                    } else {
                        followpageIndex = 1;
                        getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
                    }
                }
            }
        });
    }

    /**
     * 关注--取消关注
     */
    private void getPatientAppCommunityFollowUser(Long id, int i, final PopupWindow popupWindow) {
        // i is 0 or 1 as chosen in the unfollow action. A successful response shows a toast,
        // closes the popup and reloads page 1 of the active feed.
        HttpService.getPatientAppCommunityFollowUser(id, i, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(data.getMsg());
                    return;
                } else {
                    showToast("操作成功，已取消关注");
                    popupWindow.dismiss();
                    //刷新
                    if (isSpecial) {
                        specialPageIndex = 1;
                        getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
                    } else {
                        followpageIndex = 1;
                        getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
                    }
                }
            }
        });
    }

    /**
     * Called from the own-post delete action. On success it shows a deletion toast, closes the
     * popup and reloads page 1 of the active feed.
     */
    private void getPatientAppCommunityPost(Long id, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityPost(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {//请求失败回调
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> data) {
                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {//验证是否请求成功
                    showToast(data.getMsg());
                    return;//显示错误提示
                } else {
                    showToast("操作成功，已删除");
                    popupWindow.dismiss();
                    if (isSpecial) {
                        specialPageIndex = 1;
                        getPatientAppHomeRecommends(false, specialPageIndex, specialPageSize);
                    } else {
                        followpageIndex = 1;
                        getPatientAppHomeFollowPosts(false, followpageIndex, followpageSize);
                    }
                }

            }
        });
    }

    /**
     * The numeric payload becomes askNum, which the reading-report tile reads at tap time. Until
     * this succeeds, the tile uses the previous value.
     */
    private void getDoctorAskHistory() {
        HttpService.getDoctorAskHistory(new HttpCallback<SimpleJsonNumEntity<String>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonNumEntity<String> data) {
                if (data != null && data.getCode() == HttpStatusCode.SUCCESS) {
                    askNum = data.getData();
                } else {
                    showToast(data.getMsg());
                }
            }
        });
    }

    private void getPatientAppBannerList() {
        // Requests the banner entries for the "HOME" slot and passes the list to the header banner
        // view, with the activity as its context, each time the fragment resumes.
        HttpService.getPatientAppBannerList("HOME", new HttpCallback<SimpleJsonEntity<List<CarouselEntity>>>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {//请求失败回调
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CarouselEntity>> data) {

                if (data == null || data.getCode() != HttpStatusCode.SUCCESS) {//验证是否请求成功
                    showToast(data.getMsg());
                    return;//显示错误提示
                } else {
                    mCarouselDatas = data.getData();
                    mBannerView.addImageView(mCarouselDatas, getActivity());
                }
            }
        });
    }
}
