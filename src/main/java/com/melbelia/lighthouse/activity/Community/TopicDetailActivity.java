/*
 * Shows one community topic: a list header with the topic's title, read and discussion counts,
 * intro and cover image, above a paged list of that topic's posts under one of three tabs.
 * onCreate reads the topic and refresh flag from the intent, builds the list and header, attaches
 * the adapter, then sends two independent requests: one for the topic info and one for the first
 * page of posts. The fields mListBeanXList, pageIndex and mTab hold the shared list state. Tab
 * clicks, pull-to-refresh, EventBus7 events and each successful post action reset pageIndex to 1
 * and replace the list, while load-more appends to it. Buttons inside list rows reach click()
 * through PostDetailAdapter.Callback, which opens PopupWindows anchored to the root layout whose
 * requests reload the list.
 */
package com.melbelia.lighthouse.activity.Community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.adapter.PostDetailAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.ListBeanX;
import com.melbelia.lighthouse.entity.RecommendsEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TopicInfoEntity;
import com.melbelia.lighthouse.entity.TopicPostEntity;
import com.melbelia.lighthouse.event.EventBus7;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.StatusBarUtils;
import com.melbelia.lighthouse.utils.TextViewSpanUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.SwZoomDragImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题详情
 */
public class TopicDetailActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, PostDetailAdapter.Callback {

    /**
     * Root layout of the screen. It is the anchor for every popup shown here and is also handed to
     * the adapter.
     */
    private RelativeLayout rlAllTopicDetail;

    /**
     * List header built in initView. Because it is added as a list header, item positions reported
     * by the list are offset by the header count.
     */
    private View mHeaderViewTop;
    private XListView mHotlyDebatedTopicListView;
    private PostDetailAdapter mTopicsDetailAdapter;
    /**
     * Posts shown in the list, indexed by the row positions that click() and the popups receive. A
     * non-append load points this field at the list object from the response, and load-more
     * appends to whatever list it holds.
     */
    private List<ListBeanX> mListBeanXList;
    private ImageView mIvBg;
    private TextView tvTitle;
    private TextView tvConent;
    private TextView tvRead;
    private TextView tvComment;
    /**
     * Whether the topic intro is shown in full (true) or cut to two lines (false). tv_conent
     * clicks flip it, and it is passed to toggleEllipsize both there and after the topic info
     * loads.
     */
    private boolean isExpandDescripe = false;
    /**
     * Stays null until the topic info request succeeds. Clicks on rl_post, tv_conent and iv_head
     * check it first.
     */
    private TopicInfoEntity mTopicInfoEntity;
    private TextView tvText;
    private View viewLine;
    private TextView tvText02;
    private View viewLine02;
    private TextView tvText03;
    private View viewLine03;
    /**
     * Selected tab, 1, 2 or 3, sent with every posts request. It starts at 1 and is set by clicks
     * on rl_text, rl_text_02 and rl_text_03.
     */
    private int mTab = 1;
    /**
     * One-based page number of the posts list. The first page is 1.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every posts request. The end-of-list check in the posts callback
     * compares against its own literal 10, which equals this value.
     */
    private int pageSize = 10;
    private ImageView ivHead;
    private View mFootView;
    /**
     * Shown when a posts page comes back with no items, and hidden otherwise.
     */
    private LinearLayout emptyLayout;
    /**
     * Read from the "REFRESH_PAGE_BOOL" extra. It is false when the activity is started by the
     * launch overload that sets no extras.
     */
    private boolean refreshPageWhenReturn;

    /**
     * Private flag of the post whose own-post menu is open. The privacy toggle in showPopPostMe
     * flips it, so repeated taps alternate the operation type.
     */
    private Boolean isPrivate;
    /**
     * Collected state of the post whose menu is open. The collection popups set it from the post,
     * flip it on each tap, and pass it to the collect request.
     */
    private Boolean isCollection = false;

    /**
     * Topic string from the "TOPIC_STRING" extra. It is sent with both the topic info request and
     * every posts request, and it is null when the activity is started without extras.
     */
    private String mTopic;

    /**
     * Starts this screen for a topic, putting the topic under "TOPIC_STRING" and the flag under
     * "REFRESH_PAGE_BOOL".
     */
    public static void launch(Context context, String topic, boolean refreshPageWhenReturn) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("TOPIC_STRING", topic);
        intent.putExtra("REFRESH_PAGE_BOOL", refreshPageWhenReturn);
        context.startActivity(intent);
    }

    /**
     * Starts this screen with no extras, so mTopic is null and refreshPageWhenReturn is false.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_detail);
        // 注册订阅者
        EventBus.getDefault().register(this);
        // Hides the base class action bar. On API 21 and later its elevation is also zeroed,
        // because setElevation exists only from Lollipop on.
        mActionBar.hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActionBar().setElevation(0f);
        }
        //顶部状态栏
        StatusBarUtils.setStatusBar(this, StatusBarUtils.getStatusBarColor(), true);
        // The extras must be read before the requests below, because both requests send mTopic.
        mTopic = getIntent().getStringExtra("TOPIC_STRING");
        refreshPageWhenReturn = getIntent().getBooleanExtra("REFRESH_PAGE_BOOL", false);
        // initView creates the list and header views, and initData attaches the adapter. Both must
        // run before the requests, because the callbacks write to these views and to the adapter.
        initView();
        initData();
        // The topic info and first posts page are requested in parallel. Only the topic info
        // request shows the loading indicator, and its failure closes the screen.
        getPatientAppCommunityTopicInfo(mTopic);
        // Loads page 1 in replace mode (isLoadMore false) for the default tab.
        getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing the register call in onCreate so the bus
        // stops delivering events to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. It reloads page 1 of the current tab and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus7 eventBus7) {
        pageIndex = 1;
        getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlAllTopicDetail = findViewById(R.id.rl_all_topic_detail);

        findViewById(R.id.rl_post).setOnClickListener(this);

        findViewById(R.id.iv_top).setOnClickListener(this);
        //设置上拉加载
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        //设置是否禁用手势滑动删除
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        // Inflated without a parent, so the list supplies its layout params when the header is
        // added.
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_topics_hearder, null);
        // Adds the header as not selectable, so it takes position 0 of the list and its own clicks
        // go to its child listeners.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);
        mIvBg = mHeaderViewTop.findViewById(R.id.iv_bg);
        tvTitle = mHeaderViewTop.findViewById(R.id.tv_title);
        tvRead = mHeaderViewTop.findViewById(R.id.tv_read);
        tvComment = mHeaderViewTop.findViewById(R.id.tv_comment);
        tvConent = mHeaderViewTop.findViewById(R.id.tv_conent);
        tvConent.setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.iv_topic_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.iv_back).setOnClickListener(this);
        tvText = mHeaderViewTop.findViewById(R.id.tv_text);
        viewLine = mHeaderViewTop.findViewById(R.id.view_line);
        tvText02 = mHeaderViewTop.findViewById(R.id.tv_text_02);
        viewLine02 = mHeaderViewTop.findViewById(R.id.view_line_02);
        tvText03 = mHeaderViewTop.findViewById(R.id.tv_text_03);
        viewLine03 = mHeaderViewTop.findViewById(R.id.view_line_03);
        ivHead = mHeaderViewTop.findViewById(R.id.iv_head);
        // Looked up on the activity layout, not in the header.
        emptyLayout = findViewById(R.id.empty_layout);
        ivHead.setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_text).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_text_02).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_text_03).setOnClickListener(this);

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts the header. With one header, position 0 is the header
                // and returns, and position 3 becomes post index 2.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if ((position + 1) <= headerViewsCount) {
                        return;
                    } else {
                        position = position - headerViewsCount;
                    }
                }
                // Rejects positions beyond the posts, such as a footer row, or a list that changed
                // since the tap.
                if (position < 0 || position >= mListBeanXList.size())
                    return;
                // Opens the tapped post by its id.
                CommunityListActivity.launch(TopicDetailActivity.this, mListBeanXList.get(position).getId());
            }
        });
    }

    private void initData() {
        // The adapter starts with an empty list. Each posts response later hands it a list through
        // setData.
        mListBeanXList = new ArrayList<>();
        // Passing this as the Callback is what routes row button taps into click().
        mTopicsDetailAdapter = new PostDetailAdapter(this, mListBeanXList, rlAllTopicDetail, this);
        mHotlyDebatedTopicListView.setAdapter(mTopicsDetailAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_post:
                // Posting needs the topic id and name from the topic info, so the tap is ignored
                // until that request has succeeded.
                if (mTopicInfoEntity == null) {
                    break;
                }
                TopicPostEntity topicPostEntity = new TopicPostEntity();
                topicPostEntity.setId(mTopicInfoEntity.getId());
                topicPostEntity.setTopic(mTopicInfoEntity.getTopic());
                SendPostActivity.launch(TopicDetailActivity.this, topicPostEntity);
                break;
            case R.id.iv_top:
                // Scrolls back to position 0, which is the header.
                mHotlyDebatedTopicListView.setSelection(0);
                break;
            case R.id.rl_text:
                // Each tab case highlights its own label and underline, records the tab number,
                // and reloads page 1 in replace mode so the list never mixes tabs.
                performClickHeader(viewLine, tvText);
                mTab = 1;
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
                break;
            case R.id.rl_text_02:
                performClickHeader(viewLine02, tvText02);
                mTab = 2;
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
                break;
            case R.id.rl_text_03:
                performClickHeader(viewLine03, tvText03);
                mTab = 3;
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
                break;
            case R.id.tv_conent:
                if (mTopicInfoEntity == null) {
                    break;
                }
                // Collapsed means two lines and expanded means no line limit. toggleEllipsize then
                // redraws the intro with the "更多" span for the new state.
                if (isExpandDescripe) {
                    Log.d("TAG", "onClick: false");
                    isExpandDescripe = false;
                    tvConent.setMaxLines(2);
                } else {
                    Log.d("TAG", "onClick: true");
                    isExpandDescripe = true;
                    tvConent.setMaxLines(Integer.MAX_VALUE);
                }
                TextViewSpanUtil.toggleEllipsize(TopicDetailActivity.this, tvConent, 2, mTopicInfoEntity.getIntro(), "更多", R.color.bg_more, isExpandDescripe);
                break;
            case R.id.iv_topic_search:
                // Opens the topic search screen.
                TopicMoreActivity.launch(this);
                break;
            case R.id.iv_back:
                // Back opens MainActivity with argument 2 instead of finishing this activity.
                MainActivity.launch(v.getContext(), 2);
                break;
            case R.id.iv_head:
                // Opens the enlarged avatar only after topic info has loaded and its avatar URL is
                // non-empty.
                if (mTopicInfoEntity != null && !TextUtils.isEmpty(mTopicInfoEntity.getAvatarUrl())) {
                    showHead(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to the unselected style (grey, 15sp, normal weight, underline gone),
     * then gives the passed pair the selected style (orange, 18sp, bold, underline shown). Callers
     * must pass the underline and label of the same tab.
     */
    private void performClickHeader(View view, TextView textView) {
        viewLine.setVisibility(View.GONE);
        tvText.setTextColor(Color.parseColor("#333333"));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        viewLine02.setVisibility(View.GONE);
        tvText02.setTextColor(Color.parseColor("#333333"));
        tvText02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvText02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        viewLine03.setVisibility(View.GONE);
        tvText03.setTextColor(Color.parseColor("#333333"));
        tvText03.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvText03.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        view.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    //刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 and replaces the list.
        pageIndex = 1;
        getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // The page number goes up before the request is made, so pageIndex holds the page last
        // requested, or the last page loaded if that request failed. A refresh, a tab switch or
        // an EventBus7 event puts it back to 1.
        getPatientAppCommunityPostsByTopic(true, ++pageIndex, pageSize);
    }

    /**
     * Fetches the topic header data with the loading indicator shown. On success it fills the
     * header texts, loads the cover and applies the intro ellipsis. On failure it closes the
     * screen.
     */
    private void getPatientAppCommunityTopicInfo(String topic) {
        setLoading();
        HttpService.getPatientAppCommunityTopicInfo(topic, new HttpCallback<SimpleJsonEntity<TopicInfoEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<TopicInfoEntity> entity) {
                // The loading indicator is removed before any check, so it clears on every
                // response path.
                removeLoading();
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                // Kept for later clicks: posting, intro toggle and avatar view all read it.
                mTopicInfoEntity = entity.getData();
                tvTitle.setText(entity.getData().getTopic());
                tvRead.setText("阅读" + entity.getData().getVisitNum());
                tvConent.setText(entity.getData().getIntro());
                tvComment.setText("讨论" + entity.getData().getCommentNum());
                // The image load is skipped if DestroyUtil reports the activity destroyed, because
                // the response can arrive after the user left and Glide.with rejects a destroyed
                // activity.
                if (!DestroyUtil.isDestroy(TopicDetailActivity.this)) {
                    // Centre-crops the cover, then rounds its corners with GlideRoundTransform2
                    // using the value 10.
                    Glide.with(TopicDetailActivity.this).load(RemoteInterfaces.getImgUrl(entity.getData().getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(TopicDetailActivity.this), new GlideRoundTransform2(TopicDetailActivity.this, 10))
                            .into(ivHead);
                }
                // Runs after setText so the intro is cut to two lines with the "更多" span, or shown
                // whole if isExpandDescripe is already true.
                TextViewSpanUtil.toggleEllipsize(TopicDetailActivity.this, tvConent, 2, mTopicInfoEntity.getIntro(),
                        "更多", R.color.bg_more, isExpandDescripe);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, Throwable arg2, String arg3) {
                // A failed topic request ends the screen, since nothing can be posted or expanded
                // without the topic info.
                removeLoading();
                finish();
            }
        });
    }

    @Override
    public void click(View v) {
        // The tag is cast to int, so every view routed here must carry an Integer tag. That number
        // is used directly as an index into mListBeanXList.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_photo:
                show(position);
                break;
            case R.id.tv_comments:
                showPopComments(position);
                break;
            case R.id.iv_post:
                Log.d("abcd", "click03: " + position);
                // Chooses the menu by author. The user's own post opens showPopPostMe, a followed
                // author opens showPopPostCollectionTrue, and anyone else opens
                // showPopPostCollectionFalse. This needs LoginInfoCache to hold a login with an
                // id, and compares the two ids as long values.
                if (mListBeanXList.get(position).getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                    showPopPostMe(position);
                } else if (mListBeanXList.get(position).isFollow()) {
                    showPopPostCollectionTrue(position);
                } else {
                    showPopPostCollectionFalse(position);
                }

                break;
            case R.id.iv_del:
                // The delete-style button opens the report, block and uninterested menu.
                showPopPost2(position);
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha. Photo popups set 0, menus set 0.5, and each popup's
        // dismiss listener sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * The parameters shadow the fields pageIndex and pageSize, so the request and the failure
     * rollback use the values passed in. mTab and mTopic are read when the request is built.
     */
    private void getPatientAppCommunityPostsByTopic(boolean isLoadMore, int pageIndex, int pageSize) {
        HttpService.getPatientAppCommunityPostsByTopic(pageIndex, pageSize, mTopic, mTab, new HttpCallback<SimpleJsonEntity<RecommendsEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<RecommendsEntity> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                // Stops whichever indicator started this load, pull-to-refresh or load-more.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                // The empty layout follows the size of the page just returned.
                if (entity.getData().getList().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

                // A short page marks the end of the list. For example, 7 posts disables load-more,
                // and exactly 10 keeps it on, so the next load-more may return 0 posts.
                if (entity.getData().getList().size() < 10) {
                    mHotlyDebatedTopicListView.setPullLoadEnable(false);
                } else {
                    mHotlyDebatedTopicListView.setPullLoadEnable(true);
                }
                // Load-more appends the page to the current list. Any other load points the field
                // at the response's own list, which drops earlier pages.
                if (isLoadMore) {
                    mListBeanXList.addAll(entity.getData().getList());
                } else {
                    mListBeanXList = entity.getData().getList();
                }
                // Hands the current list to the adapter so the rows redraw.
                mTopicsDetailAdapter.setData(mListBeanXList);

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                // On failure both indicators stop. The page number is rolled back only for a
                // load-more whose page is still current. For example, with pageIndex at 2,
                // onLoadMore raises it to 3 and requests 3. A failure finds the field equal to 3
                // and sets it to 2, so the next load-more asks for 3 again. If a refresh has reset
                // it to 1 meanwhile, it is left alone.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (isLoadMore && TopicDetailActivity.this.pageIndex == pageIndex) {
                    TopicDetailActivity.this.pageIndex = pageIndex - 1;
                }
                showToast("加载失败");
            }
        });
    }

    /**
     * Image views of the photo popups. Each opening of a popup assigns a new view to them.
     */
    private SwZoomDragImageView ivImage;
    private SwZoomDragImageView ivImageHead;

    /**
     * Shows the topic avatar in a centred popup over a fully transparent window. Tapping the image
     * closes the popup and restores the window alpha.
     */
    private void showHead(int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_photo, null);
        // Measures the content with UNSPECIFIED specs, because a MeasureSpec of 0 decodes to
        // UNSPECIFIED.
        contentView.measure(0, 0);
        ivImageHead = contentView.findViewById(R.id.iv_image);
        if (!DestroyUtil.isDestroy(this)) {
            // Loads the avatar unless the activity is already destroyed, since Glide.with rejects
            // a destroyed activity.
            Glide.with(this).load(RemoteInterfaces.getImgUrl(mTopicInfoEntity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImageHead);
        }

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ivImageHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.0f);
        // Focusable lets the popup take key input, so the back key dismisses it instead of leaving
        // the screen.
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        // Centred over the root layout with no offset.
        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a post's cover image full width in a centred popup. A shared post uses its source
     * cover URL, and any other post uses its own cover URL.
     */
    private void show(int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_photo, null);
        contentView.measure(0, 0);
        ivImage = contentView.findViewById(R.id.iv_image);
        if (mListBeanXList.get(position).isShare()) {
            if (!DestroyUtil.isDestroy(this)) {
                Glide.with(this).load(RemoteInterfaces.getImgUrl(mListBeanXList.get(position).getSourceCoverUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImage);
            }
        } else {
            if (!DestroyUtil.isDestroy(this)) {
                Glide.with(this).load(RemoteInterfaces.getImgUrl(mListBeanXList.get(position).getCoverUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImage);
            }
        }
        // Full width and as tall as the image needs.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.0f);
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.CENTER, 0, 0);
    }

    /**
     * Bottom menu for a followed author. Its first entry only closes the menu, and its second
     * sends an unfollow request (followType 0) for the post's author.
     */
    private void showPopPost(int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop_post, null);
        contentView.measure(0, 0);
        TextView tvFeed = contentView.findViewById(R.id.tv_feed);
        TextView tvUnFollowUser = contentView.findViewById(R.id.tv_un_followUser);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvUnFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the menu opened, so the list must not change
                // while the menu is open or a different post may be hit.
                getPatientAppCommunityFollowUser(mListBeanXList.get(position).getUserId(), 0, popupWindow);
            }
        });

        // A tap on the menu's background, outside its entries, closes the menu.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Dims the screen behind the menu until the dismiss listener restores it.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Slides in at the bottom of the root layout with the mypopwindow animation.
        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Bottom menu for the delete-style row button. Report opens ReportActivity, block sends a
     * block request for the author, and uninterested sends a request for the post.
     */
    private void showPopPost2(final int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop, null);
        contentView.measure(0, 0);
        TextView tvFeedback = contentView.findViewById(R.id.tv_feedback);
        TextView tvBlack = contentView.findViewById(R.id.tv_black);
        TextView tvUnlike = contentView.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The menu is dismissed first, then the report screen gets the post's nickname,
                // description, content type and user id.
                ReportActivity.launch(TopicDetailActivity.this, mListBeanXList.get(position).getNickName(), mListBeanXList.get(position).getDescription(), mListBeanXList.get(position).getContentType(), mListBeanXList.get(position).getUserId());
            }
        });
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the block request closes this menu and reloads page 1.
                getPatientAppCommunityBlockUser(mListBeanXList.get(position).getUserId(), popupWindow);
            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the uninterested request closes this menu and reloads page 1.
                getPatientAppCommunityUninterested(mListBeanXList.get(position).getId(), popupWindow);
            }
        });


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Own-post bottom menu with delete and a privacy toggle. The label and icon offer the action
     * opposite to the post's current state.
     */
    private void showPopPost3(int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop_my, null);
        contentView.measure(0, 0);
        TextView tvDel = contentView.findViewById(R.id.tv_del);
        TextView tvPrivate = contentView.findViewById(R.id.tv_private);
        LinearLayout rlPrivate = contentView.findViewById(R.id.rl_private);
        ImageView ivPrivate = contentView.findViewById(R.id.iv_private);
        TextView tvShare = contentView.findViewById(R.id.tv_share);
        // A public post offers "设为私密" and a private one offers "设为公开".
        if (!mListBeanXList.get(position).isPrivate()) {
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        } else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        }
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the delete request. The success callback dismisses it
                // again, then reloads page 1.
                popupWindow.dismiss();
                getPatientAppCommunityPost(mListBeanXList.get(position).getId(), popupWindow);
            }
        });
        rlPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Operation type 0 is sent for a post that is now private, matching the "设为公开"
                // label. Type 1 is sent for a public post, matching "设为私密".
                if (mListBeanXList.get(position).isPrivate()) {
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mListBeanXList.get(position).getId());
                    setAccessEntity.setOperationType(0);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                } else {
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mListBeanXList.get(position).getId());
                    setAccessEntity.setOperationType(1);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 0取消关注 1关注
     */
    private void getPatientAppCommunityFollowUser(Long userId, int followType, PopupWindow popupWindow) {
        // Sends a follow change for a user, with followType 0 or 1 as its comment states. On
        // success it shows a toast, closes the popup and reloads page 1.
        HttpService.getPatientAppCommunityFollowUser(userId, followType, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }

                // The toast text is fixed whichever followType was sent.
                showToast("操作成功，已取消关注");
                popupWindow.dismiss();
                // Each action reloads from page 1 with isLoadMore false. The list is then
                // replaced by that page.
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Marks the post as uninteresting. On success it closes the popup and reloads the first
     * page.
     */
    private void getPatientAppCommunityUninterested(Long id, PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityUninterested(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                // Shows the toast, then closes the popup and reloads so the list reflects the new
                // preference.
                showToast("操作成功，将减少推荐此类帖子");
                popupWindow.dismiss();
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Blocks the post's author. On success it closes the popup and reloads the first page.
     */
    private void getPatientAppCommunityBlockUser(Long userId, PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityBlockUser(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                // Reloading from page 1 rebuilds the list from the server after the block.
                showToast("操作成功，已拉黑");
                popupWindow.dismiss();
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Deletes the post by id. On success it reloads the first page.
     */
    private void getPatientAppCommunityPost(Long id, PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityPost(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                // The row position indices shift after a delete, so the list is replaced from page
                // 1 rather than patched.
                showToast("操作成功，已删除");
                popupWindow.dismiss();
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);

            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Sends a privacy change for a post. On success it closes the menu and reloads page 1 so the
     * row shows the server's new state. On an error code it shows the server message and leaves
     * the menu open.
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity setAccessEntity, PopupWindow popupWindow) {
        HttpService.getPatientAppCommunitySetAccess(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                popupWindow.dismiss();
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Bottom popup for writing a comment on a post. Send builds the request from the text field
     * and the post id, and the rl_dimiss area closes the popup.
     */
    private void showPopComments(int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_comments, null);
        contentView.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText edComments = contentView.findViewById(R.id.ed_comments);
        TextView tvSendComments = contentView.findViewById(R.id.tv_send_comments);
        RelativeLayout rlDimiss = contentView.findViewById(R.id.rl_dimiss);

        rlDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvSendComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentPostEntity commentPostEntity = new CommentPostEntity();
                // The trimmed text is used both as the comment and, prefixed with an empty string,
                // as the title. commentId is set to 0L.
                commentPostEntity.setComment(edComments.getText().toString().trim());
                commentPostEntity.setId(mListBeanXList.get(position).getId());
                commentPostEntity.setCommentId(0L);
                commentPostEntity.setTitle("" + edComments.getText().toString().trim());
                // The popup stays open until the request succeeds, and the reload then shows the
                // new comment count.
                getPatientAppCommunityCommentPost(commentPostEntity, popupWindow);
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts a comment. On success it closes the input popup and reloads the first page.
     */
    private void getPatientAppCommunityCommentPost(CommentPostEntity commentPostEntity, PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityCommentPost(commentPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                // Closes the input popup, then reloads page 1 in replace mode.
                popupWindow.dismiss();
                pageIndex = 1;
                getPatientAppCommunityPostsByTopic(false, pageIndex, pageSize);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
            }
        });
    }

    /**
     * Menu for the user's own post with delete and a privacy toggle. The field isPrivate holds the
     * post's state while the menu is open, so each tap on the toggle sends the opposite operation.
     */
    private void showPopPostMe(int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop_me, null);
        contentView.measure(0, 0);
        TextView tvDel = contentView.findViewById(R.id.tv_del);
        TextView tvPrivate = contentView.findViewById(R.id.tv_private);
        LinearLayout rlPrivate = contentView.findViewById(R.id.rl_private);
        ImageView ivPrivate = contentView.findViewById(R.id.iv_private);

        isCollection = mListBeanXList.get(position).isPrivate();
        isPrivate = mListBeanXList.get(position).isPrivate();
        // A private post shows the "设为公开" icon and label, and a public post shows "设为私密".
        if (isPrivate) {
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        } else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        }
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Dismissed before the delete request, then dismissed again by the success
                // callback.
                getPatientAppCommunityPost(mListBeanXList.get(position).getId(), popupWindow);
            }
        });
        rlPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设为公开
                if (isPrivate) {
                    // The flag, icon and label change before the request is sent. On success the
                    // menu closes and page 1 reloads.
                    isPrivate = false;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_private);
                    tvPrivate.setText("设为私密");
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mListBeanXList.get(position).getId());
                    setAccessEntity.setOperationType(0);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }
                //设为私密
                else {
                    isPrivate = true;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
                    tvPrivate.setText("设为公开");
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mListBeanXList.get(position).getId());
                    setAccessEntity.setOperationType(1);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Menu for a post by a followed author. It offers report, a collect toggle, a follow toggle
     * and an uninterested entry.
     */
    private void showPopPostCollectionTrue(int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop_post, null);
        contentView.measure(0, 0);
        TextView tvFeed = contentView.findViewById(R.id.tv_feed);
        TextView tvUnFollowUser = contentView.findViewById(R.id.tv_un_followUser);
        TextView tvFeedback = contentView.findViewById(R.id.tv_feedback);
        ImageView ivCollection = contentView.findViewById(R.id.iv_collection);
        // The collect toggle starts from the post's own collected flag.
        isCollection = mListBeanXList.get(position).isCollect();
        if (isCollection) {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        } else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ReportActivity.launch(TopicDetailActivity.this, mListBeanXList.get(position).getNickName(), mListBeanXList.get(position).getDescription(), mListBeanXList.get(position).getContentType(), mListBeanXList.get(position).getUserId());
            }
        });

        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared flag and the post's flag locally, swaps the icon, then sends
                // the new state. The menu stays open, so a second tap reverses it.
                if (isCollection) {
                    isCollection = false;
                    mListBeanXList.get(position).setCollect(isCollection);
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                } else {
                    isCollection = true;
                    mListBeanXList.get(position).setCollect(isCollection);
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                }
                getPatientAppCommunityCollectPost(mListBeanXList.get(position).getId(), isCollection);
            }
        });

        tvUnFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu, flips the post's follow flag locally, and sends followType 0 to
                // unfollow or 1 to follow. On success page 1 reloads.
                popupWindow.dismiss();
                //已关注
                if (mListBeanXList.get(position).isFollow()) {
                    mListBeanXList.get(position).setFollow(false);
                    getPatientAppCommunityFollowUser(mListBeanXList.get(position).getUserId(), 0, popupWindow);
                }
                //关注
                else {
                    mListBeanXList.get(position).setFollow(true);
                    getPatientAppCommunityFollowUser(mListBeanXList.get(position).getUserId(), 1, popupWindow);
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this layout tv_feedback sends the uninterested request for the post.
                getPatientAppCommunityUninterested(mListBeanXList.get(position).getId(), popupWindow);
            }
        });

        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Menu for a post by an author the user does not follow. It offers report, a collect toggle,
     * block and uninterested, using the dialog_main_pop_post_false layout.
     */
    private void showPopPostCollectionFalse(int position) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop_post_false, null);
        contentView.measure(0, 0);
        TextView tvFeed = contentView.findViewById(R.id.tv_feed);
        TextView tvBlack = contentView.findViewById(R.id.tv_black);
        TextView tvFeedback = contentView.findViewById(R.id.tv_feedback);
        ImageView ivCollection = contentView.findViewById(R.id.iv_collection);
        isCollection = mListBeanXList.get(position).isCollect();
        if (isCollection) {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        } else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ReportActivity.launch(TopicDetailActivity.this, mListBeanXList.get(position).getNickName(), mListBeanXList.get(position).getDescription(), mListBeanXList.get(position).getContentType(), mListBeanXList.get(position).getUserId());
            }
        });

        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollection) {
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                }
                // Updates the post's flag after the branch, which has the same effect as setting
                // it inside each branch.
                mListBeanXList.get(position).setCollect(isCollection);
                getPatientAppCommunityCollectPost(mListBeanXList.get(position).getId(), isCollection);
            }
        });

        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the block request closes this menu and reloads page 1.
                getPatientAppCommunityBlockUser(mListBeanXList.get(position).getUserId(), popupWindow);
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPatientAppCommunityUninterested(mListBeanXList.get(position).getId(), popupWindow);
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        //设置默认获取焦点
        //点击空白处时，隐藏掉pop窗口 无法隐藏
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(rlAllTopicDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends a collect or uncollect request for a post. On success it only shows a toast and does
     * not reload, because the popup has already updated the post's flag.
     */
    private void getPatientAppCommunityCollectPost(Long id, Boolean isCollection) {
        HttpService.getPatientAppCommunityCollectPost(id, isCollection, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity == null || entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                    return;
                }
                // isCollection here is the parameter, not the field, so the toast matches the
                // state that was sent even if the field has changed since.
                if (isCollection) {
                    showToast("已收藏");
                } else {
                    showToast("取消收藏");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
}
