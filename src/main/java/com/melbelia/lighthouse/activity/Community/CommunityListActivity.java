/*
 * Shows one community post with its paged comments, and handles the reader's actions on that post:
 * like, collect, follow, share, forward, report, block, hide, delete, make private, and comment.
 * onCreate reads the post id and builds a header row inside the XListView. It then starts the
 * detail request and the comment request. The detail callback fills the header and stores
 * mPostDetailBean, postInfos, isLike, isCollection and isPrivate. Click handlers and bottom popups
 * read and flip these fields, then send the matching HttpService request. Comment state is
 * mCommentsEntityList, pageIndex and the sort order, which is held as the text of tvSorting;
 * sorting, posting or deleting reloads page 1.
 */
package com.melbelia.lighthouse.activity.Community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.adapter.CommunityListAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.CommunityTopicAction;
import com.melbelia.lighthouse.content.action.ImageAction;
import com.melbelia.lighthouse.content.action.PostPersonalAction;
import com.melbelia.lighthouse.content.action.PostTopicAction;
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.CommentsEntity;
import com.melbelia.lighthouse.entity.CommentsListBean;
import com.melbelia.lighthouse.entity.PostDetailBean;
import com.melbelia.lighthouse.entity.PostInfosBean;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBus7;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 文章的详情页
 */
public class CommunityListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, CommunityListAdapter.Callback {
    /**
     * Id of the post on this screen, read from the "POST_ID_LONG" extra (0L when the extra is
     * missing). Used for the comment list and for collecting; the detail request gets it as a
     * parameter.
     */
    private Long mId;
    private XListView mCommunityListView;
    private RelativeLayout rlAllCommunityList;
    private WeChatService mWeChatService;
    private CommunityListAdapter mCommunityListAdapter;
    private List<CommentsListBean> mCommentsEntityList;
    /**
     * One-based page of comments last requested. onLoadMore advances it before its request, and
     * every first-page reload sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as the page size, but the end-of-list test in
     * getPatientAppCommunityComments compares against the literal 10, so changing this alone
     * changes when load-more turns off.
     */
    private int pageSize = 10;
    //上次发送评论的时间
    private long mCurrentTime = 0;
    private View mFootView;
    private LinearLayout emptyLayout;

    /**
     * Header widgets found on mHeaderViewTop. tvSorting's displayed text doubles as the current
     * comment sort order.
     */
    private TextView tvName, tvDate, tvContent, tvRead, tvComments, tvPraise, tvSorting, tvTitle;
    private RelativeLayout rlSorting;
    private ImageView ivImage, ivRole, ivCollection, ivPraise;
    private RelativeLayout rlFocus;
    private View mHeaderViewTop;
    /**
     * Detail returned by the server. It is replaced on each successful detail response, and the
     * follow and like paths update it in place.
     */
    private PostDetailBean mPostDetailBean;
    private WordWrapLayout wwlPhoto;
    private LinearLayout llContent;
    /**
     * Collect and like states shown by the icons. Taps flip them before the request is sent, and
     * the detail response sets their starting values.
     */
    private Boolean isCollection = false;
    private Boolean isLike = false;
    /**
     * Boxed and null until the detail arrives. showPopPostMe unboxes it, which is reachable only
     * through iv_more after its null check on mPostDetailBean.
     */
    private Boolean isPrivate;


    /**
     * Views in the header's shared-post block and doctor/user author blocks. The detail callback
     * switches their visibility.
     */
    private LinearLayout llShareY, llDoctor, llUser;//内容的详情
    private TextView tvContentShare, tvNameDoctor, tvTitleDoctor, tvHospital;
    private WordWrapLayout wwlPhotoShare;
    /**
     * Content blocks of the post. Their texts are joined for the body, and their refurl values
     * become the picture list.
     */
    private List<PostInfosBean> postInfos;
    private RelativeLayout rlBg01, rlPhotoShare;

    /**
     * Starts this screen for one post. The extra key must match the one onCreate reads, and
     * addllContent reuses this to open an original post.
     */
    public static void launch(Context context, Long postId) {
        Intent intent = new Intent(context, CommunityListActivity.class);
        intent.putExtra("POST_ID_LONG", postId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        mActionBar.hide();
        mWeChatService = WeChatService.getInstance();
        // A missing extra yields 0L, which is then used as the post id in the requests below.
        mId = getIntent().getLongExtra("POST_ID_LONG", 0L);
        initView();
        initData();
        // Detail and comments are requested in parallel. mPostDetailBean, postInfos and isPrivate
        // stay null until the detail response succeeds. The more, share, forward, praise and avatar
        // taps and the comment send do nothing until then; the other click handlers that read them
        // rely on it having happened.
        getPatientAppCommunityPostDetail(mId, LoginInfoCache.getInstance().getLoginInfo().getId());
        getPatientAppCommunityComments(false, pageIndex, pageSize);
    }

    private void initActionBar() {
        setTitleText("正文");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // The list view holds the header and the comments. rlAllCommunityList is the anchor for
        // the bottom popups and the image viewer.
        mCommunityListView = (XListView) findViewById(R.id.article_listview);
        rlAllCommunityList = (RelativeLayout) findViewById(R.id.rl_all_community_list);
        findViewById(R.id.rl_comment).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.iv_forwarding).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);

        // Pull-to-refresh is off and load-more is on. The listener routes the list's gestures to
        // onRefresh and onLoadMore below.
        mCommunityListView.setPullRefreshEnable(false);
        mCommunityListView.setPullLoadEnable(true);
        mCommunityListView.setXListViewListener(this);
        mCommunityListView.setGestureDetectorDisable(true);
        //头部布局
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_community_hearder, null);
        mCommunityListView.addHeaderView(mHeaderViewTop, null, false);

        tvName = (TextView) mHeaderViewTop.findViewById(R.id.tv_name);
        tvDate = (TextView) mHeaderViewTop.findViewById(R.id.tv_date);
        tvContent = (TextView) mHeaderViewTop.findViewById(R.id.tv_content);
        tvRead = (TextView) mHeaderViewTop.findViewById(R.id.tv_read);
        tvComments = (TextView) mHeaderViewTop.findViewById(R.id.tv_comments);
        tvPraise = (TextView) mHeaderViewTop.findViewById(R.id.tv_praise);
        rlSorting = (RelativeLayout) mHeaderViewTop.findViewById(R.id.rl_sorting);
        tvSorting = (TextView) mHeaderViewTop.findViewById(R.id.tv_sorting);
        llContent = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_content);
        ivImage = (ImageView) mHeaderViewTop.findViewById(R.id.iv_image);
        ivRole = (ImageView) mHeaderViewTop.findViewById(R.id.iv_v);
        ivImage.setOnClickListener(this);
        tvSorting.setOnClickListener(this);
        // The praise and collection icons come from the activity layout, not from the header, so
        // they stay on screen while the list scrolls.
        ivPraise = (ImageView) findViewById(R.id.iv_praise);
        ivPraise.setOnClickListener(this);
        wwlPhoto = (WordWrapLayout) mHeaderViewTop.findViewById(R.id.wwl_photo);
        wwlPhoto.setRowmargin(0);
        wwlPhoto.setRowmargin(0);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        ivCollection.setOnClickListener(this);
        // Shows the not-collected icon until the detail response says otherwise.
        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);

        // Follow button; it stays hidden or shown according to the detail response and the follow
        // callbacks.
        rlFocus = (RelativeLayout) findViewById(R.id.rl_focus);
        rlFocus.setOnClickListener(this);

        tvContentShare = (TextView) mHeaderViewTop.findViewById(R.id.tv_content_01);
        llShareY = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_share_y);
        rlPhotoShare = (RelativeLayout) mHeaderViewTop.findViewById(R.id.rl_photo_share);
        wwlPhotoShare = (WordWrapLayout) mHeaderViewTop.findViewById(R.id.wwl_photo_share);
        llUser = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_user);
        llDoctor = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_doctor);
        tvNameDoctor = (TextView) mHeaderViewTop.findViewById(R.id.tv_name_doctor);
        tvTitleDoctor = (TextView) mHeaderViewTop.findViewById(R.id.tv_title_doctor);
        tvHospital = (TextView) mHeaderViewTop.findViewById(R.id.tv_hospital);
        tvTitle = (TextView) mHeaderViewTop.findViewById(R.id.tv_title);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        wwlPhotoShare.setRowmargin(0);
        wwlPhotoShare.setRowmargin(0);
        // Tapping the name area of the shared-post block opens the original author's page (see the
        // rl_name_share case).
        mHeaderViewTop.findViewById(R.id.rl_name_share).setOnClickListener(this);
        rlBg01 = (RelativeLayout) mHeaderViewTop.findViewById(R.id.rl_bg_01);
    }

    private void initData() {
        // The adapter gets this activity as its Callback, so taps inside comment rows arrive in
        // click(View) with the row position as the view tag.
        mCommentsEntityList = new ArrayList<>();
        mCommunityListAdapter = new CommunityListAdapter(this, mCommentsEntityList, this);
        mCommunityListView.setAdapter(mCommunityListAdapter);
    }

    CommunityTopicAction topicAction = null;
    CommunityTopicAction atUserAction = null;

    private void addllContent(CommunityTopicAction topicAction, CommunityTopicAction atUserAction) {
        // Rebuilds the body from scratch, so calling it again replaces the previous content view
        // rather than stacking another one.
        llContent.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.item_all_content, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvEnter = (TextView) view.findViewById(R.id.tv_enter);
        ImageView ivPhotoContent = (ImageView) view.findViewById(R.id.iv_photo);
        LinearLayout llPhotoContent = (LinearLayout) view.findViewById(R.id.ll_photo);
        //内容分享不为null,并且内容和分享内容是一样的,显示分享
        if (mPostDetailBean.getSourceId() != null && mPostDetailBean.getShareId() != null && mPostDetailBean.getShareId().intValue() == mPostDetailBean.getSourceId().intValue()) {
            String sum = "";
            // Joins the non-empty block texts with newlines. The separator depends on the index
            // rather than on whether sum is still empty. For example ["a", "", "b"] gives "a\nb",
            // but ["", "b"] gives "\nb".
            for (int i = 0; postInfos != null && i < postInfos.size(); i++) {
                if (!TextUtils.isEmpty(postInfos.get(i).getContent())) {
                    if (i == 0) {
                        sum += postInfos.get(i).getContent();
                    } else {
                        sum += '\n' + postInfos.get(i).getContent();
                    }
                }
            }
            // The share format adds the share nickname as the @user and the share summary as the
            // title on top of the joined text.
            PostMeta postMeta = new PostMeta()
                    .setContent(sum)
                    .setAtUser(mPostDetailBean.getShareNickName())
                    .setTitle(mPostDetailBean.getShareSummary());
            ContentUtil.textViewTopicShareFormat(tvContent, postMeta, topicAction, atUserAction);
            // A tap on the shared block opens the source post as a new instance of this screen,
            // except while the block shows the deleted-original placeholder that the detail
            // callback sets.
            tvContentShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tvContentShare.getText().toString().equals("原贴已被删除")) {
                        launch(CommunityListActivity.this, mPostDetailBean.getSourceId());
                    }
                }
            });
        } else {//显示正常内容
            String sum = "";
            for (int i = 0; postInfos != null && i < postInfos.size(); i++) {
                if (!TextUtils.isEmpty(postInfos.get(i).getContent())) {
                    if (i == 0) {
                        sum += postInfos.get(i).getContent();
                    } else {
                        sum += '\n' + postInfos.get(i).getContent();
                    }
                }
            }
            // Normal format passes null as the @user action, so only topic spans are active here.
            PostMeta postMeta = new PostMeta().setContent(sum);
            ContentUtil.textViewTopicFormat(tvContent, postMeta, topicAction, null);
            // Same tap behaviour as the share branch, so the shared-post block opens its source in
            // either layout.
            tvContentShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tvContentShare.getText().toString().equals("原贴已被删除")) {
                        launch(CommunityListActivity.this, mPostDetailBean.getSourceId());
                    }
                }
            });
        }
        llContent.addView(view);
    }

    private String[] getPostRefUrls() {
        // Collects non-empty refurl values in block order. With no blocks, or no block that has a
        // refurl, the result is an empty array, not null.
        List<String> postRefUrls = new ArrayList<>();
        if (postInfos != null && postInfos.size() > 0) {
            for (PostInfosBean pross : postInfos) {
                if (!TextUtils.isEmpty(pross.getRefurl())) {
                    postRefUrls.add(pross.getRefurl());
                }
            }
        }
        return postRefUrls.toArray(new String[postRefUrls.size()]);
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the bottom bar and the header. The paths that read the detail return
        // early while it is still null, as noted in onCreate.
        switch (v.getId()) {
            case R.id.iv_collection:
                // Flips the icon at once and sends the new state. The callback sets the icon again
                // from the field, so a later tap's state wins. This uses mId and needs no loaded
                // detail.
                if (isCollection) {
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                }
                getPatientAppCommunityCollectPost(mId, isCollection);
                break;
            case R.id.iv_forwarding:
                if (mPostDetailBean == null) {
                    break;
                }
                // Forward passes the author name, summary, id and title. An empty title is passed
                // as "".
                if (!TextUtils.isEmpty(mPostDetailBean.getTitle())) {
                    ForwardPostActivity.launch(this, mPostDetailBean.getNickName(), mPostDetailBean.getSummary(), mPostDetailBean.getId(), mPostDetailBean.getTitle());
                } else {
                    ForwardPostActivity.launch(this, mPostDetailBean.getNickName(), mPostDetailBean.getSummary(), mPostDetailBean.getId(), "");
                }
                break;
            case R.id.rl_focus:
                // Hides the button and marks the author as followed before the request. The branch
                // then reads the flag that was just set.
                rlFocus.setVisibility(View.GONE);
                mPostDetailBean.setIsFollow(true);
                if (mPostDetailBean.getIsFollow()) {
                    getPatientAppCommunityFollowUser(mPostDetailBean.getUserId(), 1);
                } else {
                    getPatientAppCommunityFollowUser(mPostDetailBean.getUserId(), 0);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sorting:
                showSorting();
                break;
            case R.id.rl_comment:
                showPopComments(null);
                break;
            case R.id.iv_share:
                if (mPostDetailBean == null) {
                    break;
                }
                // Share text is the summary cut to its first 100 characters (a 250-character
                // summary sends characters 0 to 99). An empty summary leaves "". The same text is
                // passed as both of the two text arguments.
                String s = "";
                if (!TextUtils.isEmpty(mPostDetailBean.getSummary())) {
                    if (mPostDetailBean.getSummary().length() > 100) {
                        s = mPostDetailBean.getSummary().substring(0, 100);
                    } else {
                        s = mPostDetailBean.getSummary();
                    }
                }
                // The shared link carries the post id and the current user's id as query
                // parameters.
                mWeChatService.share(CommunityListActivity.this, "https://share.example/#/post/detail?id=" + mPostDetailBean.getId() + "&userId=" + LoginInfoCache.getInstance().getLoginInfo().getId(),
                        "" + (!(TextUtils.isEmpty(s)) ? s : ""), "" + (!(TextUtils.isEmpty(s)) ? s : ""), R.mipmap.icon_launcher, 0);

                break;
            case R.id.iv_image:
                if (mPostDetailBean == null) {
                    break;
                }
                // The avatar opens the author's page with true. The shared block's name opens the
                // source author with false.
                PersonalActivity.launch(this, mPostDetailBean.getUserId(), true);
                break;
            case R.id.iv_more:
                if (mPostDetailBean == null) {
                    break;
                }
                // Chooses the more-menu by ownership and then follow state. Ids are compared as
                // long values to avoid comparing Long references.
                if (mPostDetailBean.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                    showPopPostMe();
                } else {
                    if (mPostDetailBean.getIsFollow()) {
                        //已经关注
                        showPopPostCollectionTrue();
                    } else {
                        //没有关注
                        showPopPostCollectionFalse();
                    }
                }
                break;
            case R.id.iv_praise:
                if (mPostDetailBean == null) {
                    break;
                }
                // Flips the like icon at once and sends operation type 1 for like or 0 for unlike.
                // The count shown is changed only when the server answers.
                if (isLike) {
                    isLike = false;
                    ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom);
                } else {
                    isLike = true;
                    ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom_down);
                }
                SetAccessEntity setAccessEntity = new SetAccessEntity();
                setAccessEntity.setId(mPostDetailBean.getId());
                if (isLike) {
                    setAccessEntity.setOperationType(1);
                } else {
                    setAccessEntity.setOperationType(0);
                }
                getPatientAppCommunityLikePost(setAccessEntity);
                break;
            case R.id.rl_name_share:
                // The deleted-original placeholder disables the tap. Otherwise the source author's
                // user id from the detail opens that author's page.
                if (!tvContentShare.getText().toString().equals("原贴已被删除")) {
                    PersonalActivity.launch(this, mPostDetailBean.getSourceUserId(), false);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads from the first page. The adapter's list is replaced on success, not appended to.
        pageIndex = 1;
        getPatientAppCommunityComments(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1 this asks for page 2. The index stays advanced whatever the
        // response is.
        getPatientAppCommunityComments(true, ++pageIndex, pageSize);
    }

    /**
     * 收藏帖子
     */
    private void getPatientAppCommunityCollectPost(Long postId, final Boolean isCollection) {
        // The toast uses the captured isCollection parameter, while the icon uses the activity
        // field, which may have changed since this request was sent.
        HttpService.getPatientAppCommunityCollectPost(postId, isCollection, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    if (isCollection) {
                        showToast("已收藏");
                    } else {
                        showToast("取消收藏");
                    }
                    if (CommunityListActivity.this.isCollection) {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                    } else {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                    }
                    // Success broadcasts EventBus7("ok") on the default EventBus so that other
                    // subscribers can refresh.
                    EventBus.getDefault().post(new EventBus7("ok"));
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 点赞取消
     */
    private void getPatientAppCommunityLikePost(SetAccessEntity setAccessEntity) {
        HttpService.getPatientAppCommunityLikePost(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // Changes the stored count from the operation type that was sent, then clamps
                    // it at zero. For example, count 0 with an unlike gives -1, which becomes 0.
                    int likeNum = mPostDetailBean.getLikeNum();
                    if (setAccessEntity.getOperationType() == 0) {
                        likeNum--;
                    } else {
                        likeNum++;
                    }
                    if (likeNum < 0) {
                        likeNum = 0;
                    }
                    mPostDetailBean.setLikeNum(likeNum);
                    tvPraise.setText("赞" + likeNum);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 获取文章评论列表上拉
     */
    private void getPatientAppCommunityComments(final boolean isLoadMore, int pageIndex, int pageSize) {
        //1最热2最新
        int order = 0;
        // Sort order comes from tvSorting's text: exactly "按热度" sends 1, and any other text,
        // including the layout's first text, sends 2.
        if (tvSorting.getText().toString().equals("按热度")) {
            order = 1;
        } else {
            order = 2;
        }
        // setLoading is paired with removeLoading in both the success and the failure callbacks.
        setLoading();
        HttpService.getPatientAppCommunityComments(mId, order, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<CommentsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CommentsEntity> response) {
                removeLoading();
                if (response != null && response.getData() != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // Any successful response ends both list animations before the rows are
                    // handled.
                    mCommunityListView.stopLoadMore();
                    mCommunityListView.stopRefresh();
                    if (response.getData().getList() != null) {
                        // A page with fewer than 10 rows is taken as the last one. For example, 23
                        // comments arrive as pages of 10, 10 and 3, and load-more turns off after
                        // the third. A full last page leaves load-more on until an empty page
                        // comes back.
                        if (response.getData().getList().size() < 10) {
                            mCommunityListView.setPullLoadEnable(false);
                        } else {
                            mCommunityListView.setPullLoadEnable(true);
                        }
                        if (isLoadMore) {
                            mCommentsEntityList.addAll(response.getData().getList());
                        } else {
                            // A first page makes the response's own list the working list. click()
                            // and showDel index into whichever list this field holds at that
                            // moment.
                            mCommentsEntityList = response.getData().getList();
                        }
                        if (mCommentsEntityList == null || mCommentsEntityList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        mCommunityListAdapter.setData(mCommentsEntityList);
                    } else if (isLoadMore) {
                        mCommunityListAdapter.setData(mCommentsEntityList);
                        mCommunityListView.setPullLoadEnable(false);
                    } else {
                        // A null list on a first-page load empties the list and shows the empty
                        // layout.
                        emptyLayout.setVisibility(View.VISIBLE);
                        mCommentsEntityList.clear();
                        mCommunityListAdapter.setData(mCommentsEntityList);
                        mCommunityListView.setPullLoadEnable(false);
                    }
                } else {
                    // A non-success code shows the server message and turns off load-more.
                    showToast(response.getMsg());
                    mCommunityListView.setPullLoadEnable(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // A network failure closes the screen, for a load-more request as well as for the
                // first load.
                removeLoading();
                finish();
            }
        });
    }


    @Override
    public void click(View v) {
        // The adapter stores the row's position in mCommentsEntityList as the view's tag.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.tv_content:
                //如果是用户自己发表的评论则可以删除
                if (mCommentsEntityList.get(position).getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                    showDel(position);
                }
                break;
            case R.id.tv_comments:
                // Opens the comment popup as a reply to this row's comment.
                showPopComments(position);
                break;
            case R.id.tv_reply_num:
                // Opens the reply thread of this comment, passing the post id, the comment id and
                // the comment itself.
                CommunityDetailListActivity.launch(this, mId, mCommentsEntityList.get(position).getId(), mCommentsEntityList.get(position));
                break;
        }
    }

    //排序的弹窗
    private void showSorting() {
        // Drops a sort menu below rlSorting with the current order highlighted. Choosing an order
        // rewrites tvSorting, which is the state the comment request reads, and then reloads page
        // 1.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = inflater.inflate(R.layout.dialog_sorting, null);
        pView.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView tvHot = (TextView) pView.findViewById(R.id.tv_hot);
        final TextView tvTime = (TextView) pView.findViewById(R.id.tv_time);
        if (tvSorting.getText().toString().equals("按热度")) {
            tvHot.setTextColor(Color.parseColor("#FFAB00"));
            tvTime.setTextColor(Color.parseColor("#333333"));
        } else {
            tvTime.setTextColor(Color.parseColor("#FFAB00"));
            tvHot.setTextColor(Color.parseColor("#333333"));
        }
        tvHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvHot.setTextColor(Color.parseColor("#FFAB00"));
                tvTime.setTextColor(Color.parseColor("#333333"));
                // This must stay exactly equal to the string that getPatientAppCommunityComments
                // compares against, or hot order would be sent as 2.
                tvSorting.setText("按热度");
                pageIndex = 1;
                getPatientAppCommunityComments(false, pageIndex, pageSize);
                popupWindow.dismiss();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTime.setTextColor(Color.parseColor("#FFAB00"));
                tvHot.setTextColor(Color.parseColor("#333333"));
                tvSorting.setText("按时间");
                pageIndex = 1;
                getPatientAppCommunityComments(false, pageIndex, pageSize);
                popupWindow.dismiss();
            }
        });


        int w = pView.getMeasuredWidth();
        int h = pView.getMeasuredHeight();
        int[] location = new int[2];
        rlSorting.getLocationOnScreen(location);
        popupWindow.showAsDropDown(rlSorting);
        // Dims the whole window while the menu is open; the dismiss listener sets it back to 1.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the activity window, from 0 (transparent) to 1 (opaque). The popups
        // use 0.5 while open and 1 on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 评论弹框
     */
    private void showPopComments(final Integer position) {
        // A null position comments on the post itself. A position replies to the comment in that
        // row. The popup is anchored at the bottom of rlAllCommunityList and opens the keyboard.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = inflater.inflate(R.layout.dialog_comments, null);
        pView.measure(0, 0);

        final PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edComments = (EditText) pView.findViewById(R.id.ed_comments);
        final TextView tvSend = (TextView) pView.findViewById(R.id.tv_send_comments);
        final RelativeLayout rlDismiss = (RelativeLayout) pView.findViewById(R.id.rl_dimiss);

        edComments.setFocusable(true);
        edComments.setFocusableInTouchMode(true);
        edComments.requestFocus();
        edComments.requestFocusFromTouch();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it appears together with the focused input.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        rlDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPostDetailBean == null) {
                    return;
                }
                // Sends at most once per 3000 ms. For example, with mCurrentTime at 10000 a tap at
                // 12000 is ignored, and a tap at 13500 sends and stores 13500. The time is stored
                // before the request, so a failed send still blocks taps for three seconds.
                if (System.currentTimeMillis() - mCurrentTime > 3000) {
                    mCurrentTime = System.currentTimeMillis();
                    if (position == null) {
                        CommentPostEntity commentPostEntity = new CommentPostEntity();
                        commentPostEntity.setComment(edComments.getText().toString().trim());
                        // Comment id 0L marks a top-level comment on the post; the reply branch
                        // below puts the row's comment id here instead.
                        commentPostEntity.setCommentId(0L);
                        commentPostEntity.setTitle("1");
                        commentPostEntity.setId(mPostDetailBean.getId());
                        getPatientAppCommunityCommentPost(commentPostEntity, popupWindow);
                    } else {
                        CommentPostEntity commentPostEntity = new CommentPostEntity();
                        commentPostEntity.setComment(edComments.getText().toString().trim());
                        // The position was captured when the popup opened and is read against the
                        // current list when Send is tapped.
                        commentPostEntity.setCommentId(mCommentsEntityList.get(position).getId());
                        commentPostEntity.setTitle("1");
                        commentPostEntity.setId(mPostDetailBean.getId());
                        getPatientAppCommunityCommentPost(commentPostEntity, popupWindow);
                    }
                }
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);  //设置加载动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlAllCommunityList, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 发表评论
     */
    private void getPatientAppCommunityCommentPost(CommentPostEntity commentPostEntity, final PopupWindow popupWindow) {
        // On success the popup closes and page 1 reloads so the new comment appears. On a failure
        // code the popup stays open and keeps the typed text.
        HttpService.getPatientAppCommunityCommentPost(commentPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppCommunityComments(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 获取文章详情
     */
    private void getPatientAppCommunityPostDetail(Long id, Long userId) {
        // Each success replaces mPostDetailBean and redraws the header from it. Comma-separated
        // cover strings are split, so "a.jpg,b.jpg" becomes two entries.
        HttpService.getPatientAppCommunityPostDetail(id, userId, new HttpCallback<SimpleJsonEntity<PostDetailBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PostDetailBean> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mPostDetailBean = response.getData();
                    if (!StringUtil.isEmpty(mPostDetailBean.getCoverUrl())) {
                        mPostDetailBean.setCoverUrls(mPostDetailBean.getCoverUrl().split(","));
                    }
                    if (!StringUtil.isEmpty(mPostDetailBean.getSourceCoverUrl())) {
                        mPostDetailBean.setSourceCoverUrls(mPostDetailBean.getSourceCoverUrl().split(","));
                    }
                    // postInfos must be set before addllContent and getPostRefUrls, which read the
                    // field rather than taking it as a parameter.
                    postInfos = mPostDetailBean.getPostInfos();
                    //作者
                    tvName.setText(mPostDetailBean.getNickName());
                    tvDate.setText(mPostDetailBean.getDate());
                    tvRead.setText(mPostDetailBean.getVisitNum() + "阅读");
                    tvComments.setText("评论" + mPostDetailBean.getCommentNum());
                    tvPraise.setText("赞" + mPostDetailBean.getLikeNum());
                    // A null like flag shows the unliked icon and leaves isLike as it was.
                    if (mPostDetailBean.getIsLike() != null) {
                        isLike = mPostDetailBean.getIsLike();
                        if (isLike) {
                            ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom_down);
                        } else {
                            ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom);
                        }
                    } else {
                        ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom);
                    }

                    //内容
                    if (topicAction == null) {
                        topicAction = new PostTopicAction(CommunityListActivity.this);
                    }

                    // atUserAction is still null here on the first response, because it is created
                    // only further down in the share branch.
                    addllContent(topicAction, atUserAction);

                    // Skips the avatar load when the activity is already destroyed, because this
                    // callback can arrive after the screen has closed.
                    if (!DestroyUtil.isDestroy(CommunityListActivity.this)) {
                        Glide.with(CommunityListActivity.this)
                                .load(RemoteInterfaces.getImgUrl(mPostDetailBean.getAvatarUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(CommunityListActivity.this), new GlideRoundTransform(CommunityListActivity.this, 23))
                                .into(ivImage);
                    }
                    // The role badge shows for any role id other than 1.
                    ivRole.setVisibility(mPostDetailBean.getRoleId() == 1 ? View.GONE : View.VISIBLE);
                    //相册
                    ImageAction imageAction = new ImageAction(CommunityListActivity.this, rlAllCommunityList);
                    // Pictures come from the blocks' refurls whenever blocks exist, even if none
                    // of them has a refurl. Cover URLs are used only when there are no blocks.
                    if (postInfos != null && postInfos.size() > 0) {
                        ContentUtil.initImageFrame(CommunityListActivity.this, 0, getPostRefUrls(), wwlPhoto, imageAction);
                    } else {
                        ContentUtil.initImageFrame(CommunityListActivity.this, 0, mPostDetailBean.getCoverUrls(), wwlPhoto, imageAction);

                    }
                    // A null collect flag counts as not collected.
                    if (mPostDetailBean.getIsCollect() != null && mPostDetailBean.getIsCollect()) {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                        isCollection = true;
                    } else {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                        isCollection = false;
                    }
                    //是否显示+关注按钮
                    if (!mPostDetailBean.getIsFollow() && mPostDetailBean.getUserId().longValue() != LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                        rlFocus.setVisibility(View.VISIBLE);
                    } else {
                        rlFocus.setVisibility(View.GONE);
                    }
                    //是否私密
                    isPrivate = mPostDetailBean.getIsPrivate();
                    //是否显示分享内容
                    if (mPostDetailBean.isShare()) {
                        llShareY.setVisibility(View.VISIBLE);
                        if (atUserAction == null) {
                            atUserAction = new PostPersonalAction(CommunityListActivity.this);
                        }
                        PostMeta postMeta = new PostMeta()
                                .setContent(TextUtils.isEmpty(mPostDetailBean.getSourceSummary()) ? "原贴已被删除" : mPostDetailBean.getSourceSummary())
                                .setAtUser(mPostDetailBean.getSourceNickName())
                                .setAtUserId(mPostDetailBean.getSourceUserId())
                                .setAtId(mPostDetailBean.getSourceId())
                                .setId(mPostDetailBean.getId())
                                .setTitle(mPostDetailBean.getSourceTitle());
                        ContentUtil.textViewTopicFormat(tvContentShare, postMeta, topicAction, atUserAction);
                        ContentUtil.initImageFrame(CommunityListActivity.this, 0, mPostDetailBean.getSourceCoverUrls(), wwlPhotoShare, imageAction);
                    } else {
                        llShareY.setVisibility(View.GONE);
                    }
                    //显示是医院还是个人
                    if (!TextUtils.isEmpty(mPostDetailBean.getHospitalName())) {
                        if (!TextUtils.isEmpty(mPostDetailBean.getTitle())) {
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText(mPostDetailBean.getTitle());
                        } else {
                            tvTitle.setVisibility(View.GONE);
                        }
                        llUser.setVisibility(View.GONE);
                        llDoctor.setVisibility(View.VISIBLE);
                        tvNameDoctor.setText(mPostDetailBean.getNickName());
                        tvTitleDoctor.setText(mPostDetailBean.getUserTitle());
                        tvHospital.setText(mPostDetailBean.getHospitalName());
                    } else {
                        llUser.setVisibility(View.VISIBLE);
                        llDoctor.setVisibility(View.GONE);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 关注取消
     */
    private void getPatientAppCommunityFollowUser(Long postUserId, final int operation) {
        // Operation 1 follows and 0 unfollows. On success the follow button is hidden after a
        // follow and shown after an unfollow. Callers update the follow flag on the detail before
        // calling this.
        HttpService.getPatientAppCommunityFollowUser(postUserId, operation, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    if (operation == 1) {
                        rlFocus.setVisibility(View.GONE);
                    } else {
                        rlFocus.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new EventBus7("ok"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 已关注作者时的更多弹窗
     */
    private void showPopPostCollectionTrue() {
        // More-menu for a followed author: report, collect, unfollow and not-interested. The local
        // ivCollection shadows the field, so toggling here changes only the popup icon, and the
        // bottom-bar icon is updated in the collect callback.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = inflater.inflate(R.layout.dialog_main_pop_post, null);
        pView.measure(0, 0);

        TextView tvComplaint = (TextView) pView.findViewById(R.id.tv_feed);
        TextView tvUnFollowUser = (TextView) pView.findViewById(R.id.tv_un_followUser);
        TextView tvUnInterested = (TextView) pView.findViewById(R.id.tv_feedback);
        final ImageView ivCollection = (ImageView) pView.findViewById(R.id.iv_collection);
        // The icon starts from the current collect state so that the menu matches the bottom bar.
        if (isCollection) {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        } else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }

        final PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Report passes the author name, summary, content type and author id.
                ReportActivity.launch(CommunityListActivity.this, mPostDetailBean.getNickName(), mPostDetailBean.getSummary(), mPostDetailBean.getContentType(), mPostDetailBean.getUserId());
            }
        });
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flip-then-send pattern as the bottom-bar collection icon. The popup stays
                // open so the icon change can be seen.
                if (isCollection) {
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                }
                getPatientAppCommunityCollectPost(mId, isCollection);
            }
        });
        tvUnFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the follow flag and sends the matching operation, so the next more-menu
                // picks the other popup.
                popupWindow.dismiss();
                if (mPostDetailBean.getIsFollow()) {
                    mPostDetailBean.setIsFollow(false);
                    getPatientAppCommunityFollowUser(mPostDetailBean.getUserId(), 0);
                } else {
                    mPostDetailBean.setIsFollow(true);
                    getPatientAppCommunityFollowUser(mPostDetailBean.getUserId(), 1);
                }
            }
        });
        // Taps on the popup background close it; the child views handle their own taps.
        pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvUnInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not-interested closes this screen on success.
                getPatientAppCommunityUninterested(mPostDetailBean.getId(), popupWindow);
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);  //设置加载动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlAllCommunityList, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 未关注作者时的更多弹窗
     */
    private void showPopPostCollectionFalse() {
        // More-menu for an author who is not followed. It is the same as the followed menu except
        // that block replaces unfollow.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = inflater.inflate(R.layout.dialog_main_pop_post_false, null);
        pView.measure(0, 0);

        TextView tvComplaint = (TextView) pView.findViewById(R.id.tv_feed);
        TextView tvBlack = (TextView) pView.findViewById(R.id.tv_black);
        TextView tvUnInterested = (TextView) pView.findViewById(R.id.tv_feedback);
        final ImageView ivCollection = (ImageView) pView.findViewById(R.id.iv_collection);
        if (isCollection) {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        } else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }

        final PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ReportActivity.launch(CommunityListActivity.this, mPostDetailBean.getNickName(),
                        mPostDetailBean.getSummary(), mPostDetailBean.getContentType(), mPostDetailBean.getUserId());
            }
        });
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCollection) {
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                }
                getPatientAppCommunityCollectPost(mId, isCollection);
            }
        });
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Block closes the popup and this screen only on success. On a failure code the
                // popup stays open.
                getPatientAppCommunityBlockUser(mPostDetailBean.getUserId(), popupWindow);
            }
        });
        tvUnInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPatientAppCommunityUninterested(mPostDetailBean.getId(), popupWindow);
            }
        });
        pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);  //设置加载动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlAllCommunityList, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 自己的详情页面
     */
    private void showPopPostMe() {
        // Menu for the user's own post: delete and a private/public toggle. The label always
        // offers the opposite of the current state.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = inflater.inflate(R.layout.dialog_main_pop_me, null);
        pView.measure(0, 0);

        TextView tvDel = (TextView) pView.findViewById(R.id.tv_del);
        final TextView tvPrivate = (TextView) pView.findViewById(R.id.tv_private);
        LinearLayout rlPrivate = (LinearLayout) pView.findViewById(R.id.rl_private);
        final ImageView ivPrivate = (ImageView) pView.findViewById(R.id.iv_private);
        if (isPrivate) {
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        } else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        }

        final PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the delete request, so the later dismiss in the
                // callback targets a popup that is already closed.
                popupWindow.dismiss();
                getPatientAppCommunityPost(mPostDetailBean.getId(), popupWindow);
            }
        });
        rlPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips isPrivate and the label at once. Operation type 0 makes the post public
                // and 1 makes it private. The popup closes when the server answers.
                if (isPrivate) {
                    isPrivate = false;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_private);
                    tvPrivate.setText("设为私密");
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mPostDetailBean.getId());
                    setAccessEntity.setOperationType(0);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                } else {
                    isPrivate = true;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
                    tvPrivate.setText("设为公开");
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mPostDetailBean.getId());
                    setAccessEntity.setOperationType(1);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }
            }
        });
        pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);  //设置加载动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlAllCommunityList, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 是否私密文章
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity setAccessEntity, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunitySetAccess(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                // Success closes the menu and broadcasts EventBus7("ok"). A failure code leaves
                // the flipped state and the menu in place.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    EventBus.getDefault().post(new EventBus7("ok"));
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // A network failure restores the previous state from the sent operation: a failed
                // 0 (make public) sets isPrivate back to true, and a failed 1 sets it to false.
                isPrivate = setAccessEntity.getOperationType() == 0;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 删除文章
     */
    private void getPatientAppCommunityPost(Long id, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityPost(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                // A successful delete toasts, broadcasts EventBus7("ok") and closes this screen,
                // because the post no longer exists.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，已删除");
                    popupWindow.dismiss();
                    EventBus.getDefault().post(new EventBus7("ok"));
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 拉黑
     */
    private void getPatientAppCommunityBlockUser(Long userId, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityBlockUser(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                // After blocking, the screen closes so the author's post is no longer shown.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，已拉黑");
                    popupWindow.dismiss();
                    EventBus.getDefault().post(new EventBus7("ok"));
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 屏蔽
     */
    private void getPatientAppCommunityUninterested(Long postId, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityUninterested(postId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                // After a not-interested answer, the screen closes in the same way as after a
                // delete or a block.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，将减少推荐此类帖子");
                    popupWindow.dismiss();
                    EventBus.getDefault().post(new EventBus7("ok"));
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Bottom popup confirming deletion of the comment at the given position. The delete row reads
     * the comment id from the current list when tapped.
     */
    private void showDel(final int position) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pView = inflater.inflate(R.layout.dialog_del_comment, null);
        pView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout rlDel = (RelativeLayout) pView.findViewById(R.id.rl_take_photo);
        rlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delComment(mCommentsEntityList.get(position).getId(), popupWindow);
            }
        });
        pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);  //设置加载动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlAllCommunityList, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论删除
     */
    private void delComment(Long commentId, final PopupWindow popupWindow) {
        // On success the popup closes and page 1 reloads, so the list and its positions are
        // rebuilt without the deleted comment.
        HttpService.delComment(commentId, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppCommunityComments(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

}
