/*
 * Shows one authority Q&A item, fetched by the "id" extra, as a list header with title, doctor,
 * content, rating and publish time, followed by a list of recommended items. onCreate builds the
 * views and the empty adapter first, then starts two independent requests: the detail request
 * fills the header and the collect state, and the recommendation request fills the adapter. The
 * praise and collection buttons flip local flags and icons, then send the new state to the server.
 * Adapter callbacks open a bottom menu per recommended item for feedback or "not interested", and
 * the latter reloads the recommendations once it succeeds. mArticleDatas is shared by the item
 * click listener, the menu handlers and the adapter, so all of them read whichever list arrived
 * last.
 */
package com.melbelia.lighthouse.activity.AuthoritativeAnswers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.adapter.RecommendInfoListAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.ContentViewActivity;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.InfoContentsBean;
import com.melbelia.lighthouse.entity.QADetailBean;
import com.melbelia.lighthouse.entity.RecommendInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the click listener for back, share, chat, praise and collection; as the XListView
 * listener, whose refresh and load-more callbacks are empty because both gestures are turned off
 * in initView; and as the adapter callback for the per-item menu buttons.
 */
public class AuthoritativeAnswersDetailActivity extends ContentViewActivity implements View.OnClickListener, XListView.IXListViewListener, RecommendInfoListAdapter.Callback {
    /**
     * Row 0 is the inflated header, so the positions of recommended items are shifted by the
     * header count in the item click handler.
     */
    private XListView mHotlyDebatedTopicListView; // 文章列表

    /**
     * Stays null until the detail request succeeds; the share, chat and rating handlers check for
     * null and do nothing before then.
     */
    private QADetailBean mQADetailBean;
    private View mHeaderViewTop; // 文章列表的头部
    // 头部文字修改部分
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvNameZ;
    private TextView tvHospital;
    private TextView tvPraise;
    private TextView tvTime;
    private TextView tvContent;
    private ImageView ivHead;
    private ImageView ivImage;
    private WeChatService mWeChatService;

    private ImageView ivPraise; // 赞
    private ImageView ivCollection; // 收藏
    private LinearLayout llContent; // 内容部分

    private RelativeLayout rlAllQaDetail; // 最外层的布局 ，现在用来生成图片的父布局

    // 推荐的文章列表
    private List<RecommendInfoEntity> mArticleDatas; // 问答推荐文章列表
    private RecommendInfoListAdapter mRecommendInfoListAdapter; //问答推荐的适配器
    //请求接口传的参数
    private Long mId; // 文章id
    /**
     * Set from the server's collect flag when the detail loads and flipped locally on each tap
     * before the collect request is sent.
     */
    private Boolean isCollection = false;
    /**
     * Changed only by taps on the praise icon; the detail response does not set it, so the first
     * tap sends true.
     */
    private Boolean isLike = false;
    private int mContentType; // 为 1 时按文章点赞，否则按问答点赞
    private RelativeLayout rlFollow;
    private List<InfoContentsBean> infoContentsData;

    /**
     * Starts the page without an id, so onCreate falls back to 0 and requests the detail for id 0.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AuthoritativeAnswersDetailActivity.class));
    }

    /**
     * The "id" key must match the getLongExtra call in onCreate. The item click handler also uses
     * this to open a recommended item as a new instance of this same page.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, AuthoritativeAnswersDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authoritative_answers_detail);
        mWeChatService = WeChatService.getInstance();
        // The layout provides its own back and share buttons, so the superclass action bar is
        // hidden.
        mActionBar.hide();
        mId = getIntent().getLongExtra("id", 0);
        initView();
        initData();
        getPatientAppAuthorityQADetail(mId);
        getPatientAppAuthorityRecommendInfo(mId);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected View getImageDialogParent() {
        return rlAllQaDetail;
    }

    /**
     * Looks up the views and wires their listeners. The header is added here, before initData
     * calls setAdapter, which older Android versions require for header views.
     */
    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        // Both pull gestures are off, so onRefresh and onLoadMore are never needed and stay empty.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true); // 禁用右滑
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_authoritative_answers_hearder, null);
        mRatingBarView = (RatingBarView) mHeaderViewTop.findViewById(R.id.ratingbarview);
        mRatingBarView.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        mRatingBarView.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        // Five stars, starting at zero. Touching a star does not set a score; setOnlyClickListener
        // routes the tap to ratingClickListener, which opens the comment popup instead. The detail
        // callback removes that listener once the user's own score is known.
        mRatingBarView.setStarCount(5);
        mRatingBarView.setStarImageSize(100f);
        mRatingBarView.setClickable(false);
        mRatingBarView.setStar(0, false);
        mRatingBarView.setOnlyClickListener(ratingClickListener);
        //星星评论的通用部分
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);
        // The comment row opens the same rating popup as the stars.
        llComments = mHeaderViewTop.findViewById(R.id.ll_comments);
        llComments.setOnClickListener(ratingClickListener);
        //返回
        findViewById(R.id.rl_back).setOnClickListener(this);
        //分享
        findViewById(R.id.iv_share).setOnClickListener(this);
        //最外层布局
        rlAllQaDetail = findViewById(R.id.rl_all_qa_detail);
        //文章标题
        tvTitle = mHeaderViewTop.findViewById(R.id.tv_title);
        //根据id获取首先查出来的医生id 查出来相关信息
        tvName = mHeaderViewTop.findViewById(R.id.tv_name);
        tvNameZ = mHeaderViewTop.findViewById(R.id.tv_name_z);
        tvHospital = mHeaderViewTop.findViewById(R.id.tv_hospital);
        tvTime = mHeaderViewTop.findViewById(R.id.tv_time);
        tvPraise = mHeaderViewTop.findViewById(R.id.tv_praise);
        rlFollow = mHeaderViewTop.findViewById(R.id.rl_follow);
        // 点赞和收藏
        ivPraise = findViewById(R.id.iv_praise);
        ivCollection = findViewById(R.id.iv_collection);
        //点击事件
        ivPraise.setOnClickListener(this);
        ivCollection.setOnClickListener(this);

        // Both icons start in the off state; the collection icon is corrected when the detail
        // loads, while the praise icon changes only on taps.
        ivPraise.setBackgroundResource(R.mipmap.icon_praise_up);
        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
        //跳到询问医生页面
        mHeaderViewTop.findViewById(R.id.ll_chat).setOnClickListener(this);
        //评论
        findViewById(R.id.rl_comments).setOnClickListener(this);
        // 内容部分使用java动态添加
        llContent = mHeaderViewTop.findViewById(R.id.ll_content);
        ivImage = mHeaderViewTop.findViewById(R.id.iv_image);
        ivHead = mHeaderViewTop.findViewById(R.id.iv_head); // 底部部分医生的头像

        ivHead = mHeaderViewTop.findViewById(R.id.iv_head);

        // Maps a tapped row back to a data index. With one header, tapping the first
        // recommendation gives position 1: 1 + 1 <= 1 is false, so position becomes 0 and
        // mArticleDatas.get(0) is opened. Tapping the header gives position 0: 0 + 1 <= 1 is true,
        // so nothing happens.
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();//获取headerview的数量
                if (headerViewsCount > 0) {
                    //两种情况。一种是点击的是headerview;一种是点击的item;
                    if ((position + 1) <= headerViewsCount) {
                        //点击的是headerview
                        return;
                    } else {
                        //点击的是item;item的position要跟headerView的数量对应起来
                        position -= headerViewsCount;
                    }
                }

                // The bounds check drops any row that has no entry in the current data, such as
                // positions at or beyond the list size.
                if (position >= 0 && position < mArticleDatas.size()) {
                    AuthoritativeAnswersDetailActivity.launch(AuthoritativeAnswersDetailActivity.this, mArticleDatas.get(position).getId());
                }

            }
        });

    }

    /**
     * The adapter starts on an empty list, so the page shows only the header until the
     * recommendation response calls setData.
     */
    private void initData() {
        mArticleDatas = new ArrayList<>();
        mRecommendInfoListAdapter = new RecommendInfoListAdapter(this, mArticleDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mRecommendInfoListAdapter);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_share:
                // Sharing needs the loaded detail for its id, title and avatar. The title is
                // passed as both the title and the description, and the current login id is
                // appended to the shared link.
                if (mQADetailBean == null) {
                    break;
                }
                // 传一些html连接过去
                mWeChatService.share(this, "https://share.example/#/authority/detail?id=" + mQADetailBean.getId()+"&userId="+ LoginInfoCache.getInstance().getLoginInfo().getId()
                        , mQADetailBean.getTitle(), mQADetailBean.getTitle(), RemoteInterfaces.getImgUrl(mQADetailBean.getAvatarUrl()), 0);
                break;
            case R.id.ll_chat:
                if (mQADetailBean == null) {
                    break;
                }
                // Opens the doctor's own page only when consultation is open and a doctor id is
                // present; in every other case it opens the general doctor list.
                if (mQADetailBean.isInterrOpen()) {
                    if (mQADetailBean.getDoctorId() != null) {
                        DoctorInformationActivity.launch(this, mQADetailBean.getDoctorId());
                    } else {
                        // 不知道给谁咨询
                        AskDoctorListActivity.launch(this);
                    }

                } else {
                    AskDoctorListActivity.launch(this);
                }
                break;
            case R.id.iv_praise:
                // The flag and icon change before the request and are left as they are whatever
                // the response; only an error message is shown on a non-success code.
                if (isLike) {
                    isLike = false;
                    ivPraise.setBackgroundResource(R.mipmap.icon_praise_up);
                } else {
                    isLike = true;
                    ivPraise.setBackgroundResource(R.mipmap.icon_praise_down);
                }
                // A content type of 1 sends the like to the article endpoint; any other value
                // sends it to the Q&A endpoint.
                if (mContentType == 1) {
                    getPatientAppAuthorityLikeArticle(mId, isLike); // 区分 文章 问答
                } else {
                    getPatientAppAuthorityLikeQA(mId, isLike);
                }

                break;
            case R.id.iv_collection:
                // Toggles the same way as praise, then sends the new state; the request callback
                // picks the toast text from the state it sent.
                if (isCollection) {
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                }
                getPatientAppAuthorityCollectInfo(mId, isCollection);
                break;
        }
    }

    /**
     * Shows the loading view and removes it in both callbacks. A transport failure closes the
     * page, while a response with a non-success code leaves the header unfilled.
     */
    private void getPatientAppAuthorityQADetail(final Long id) {
        setLoading();
        HttpService.getPatientAppAuthorityQADetail(id, new HttpCallback<SimpleJsonEntity<QADetailBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<QADetailBean> response) {
                removeLoading();
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    mQADetailBean = response.getData();
                    // The content blocks are kept in a field and rendered into llContent by
                    // initContentView.
                    infoContentsData = response.getData().getInfoContents();
                    tvTitle.setText(mQADetailBean.getTitle());
                    tvName.setText(mQADetailBean.getDoctorName());
                    tvNameZ.setText(mQADetailBean.getDoctorTitle());
                    tvHospital.setText(mQADetailBean.getDoctorUnit());
                    initContentView(llContent, infoContentsData); // 初始化内容
                    // 查询图片的路径
                    if (!DestroyUtil.isDestroy(AuthoritativeAnswersDetailActivity.this)) {
                        // Center-crops the avatar, then rounds it with radius 23, showing the
                        // customer icon until it loads.
                        Glide.with(AuthoritativeAnswersDetailActivity.this).load(RemoteInterfaces.getImgUrl(mQADetailBean.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AuthoritativeAnswersDetailActivity.this), new GlideRoundTransform(AuthoritativeAnswersDetailActivity.this, 23)).placeholder(R.mipmap.icon_customer).into(ivImage);
                    }
                    // The server's state overrides the local flag, so a collection tap made before
                    // the detail arrived is replaced here.
                    if (mQADetailBean.isCollect()) {//已收藏
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                        isCollection = true;
                    } else {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                        isCollection = false;
                    }
                    // The footer head shows the doctor avatar only when consultation is open;
                    // otherwise it shows the same customer icon, shaped the same way.
                    if (mQADetailBean.isInterrOpen()) {
                        // 查询图片的路径
                        if (!DestroyUtil.isDestroy(AuthoritativeAnswersDetailActivity.this)) {
                            Glide.with(AuthoritativeAnswersDetailActivity.this).load(RemoteInterfaces.getImgUrl(mQADetailBean.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AuthoritativeAnswersDetailActivity.this), new GlideRoundTransform(AuthoritativeAnswersDetailActivity.this, 23)).placeholder(R.mipmap.icon_customer).into(ivHead);
                        }
                    } else {
                        if (!DestroyUtil.isDestroy(AuthoritativeAnswersDetailActivity.this)) {
                            Glide.with(AuthoritativeAnswersDetailActivity.this).load(R.mipmap.icon_customer).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(AuthoritativeAnswersDetailActivity.this), new GlideRoundTransform(AuthoritativeAnswersDetailActivity.this, 23)).into(ivHead);
                        }

                    }
                    // Once the user has a score, the stars show it and both rating entry points,
                    // the comment row and the star listener, are disabled so the popup cannot be
                    // opened again.
                    if (mQADetailBean.getMyEvaluationDTO() != null) {
                        if (mQADetailBean.getMyEvaluationDTO().getScore() != null  ) {
                            mRatingBarView.setStar(mQADetailBean.getMyEvaluationDTO().getScore(), false);
                            llComments.setClickable(false);
                            mRatingBarView.setOnlyClickListener(null);
                        }
                    }
                    // Prefixes the creation time with a "publish time" label.
                    tvTime.setText("发布时间:"+mQADetailBean.getCreatedTime());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                removeLoading();
                finish();
            }
        });
    }

    // 推荐文章
    private void getPatientAppAuthorityRecommendInfo(final Long id) {
        // Requests the first page of recommendations with null as the second argument. On success
        // the returned list replaces both the field and the adapter data.
        HttpService.getPatientAppAuthorityRecommendInfo(1, null, new HttpCallback<SimpleJsonEntity<List<RecommendInfoEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<RecommendInfoEntity>> response) {

                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    mArticleDatas = response.getData();
                    mRecommendInfoListAdapter.setData(mArticleDatas);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * The adapter stores the item position as the view tag, which is cast back to int here. Both
     * menu buttons open the same menu for that item.
     */
    @Override
    public void click(View v) {
        int positoin = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_del:
                Log.d("abcd", "click: " + positoin);
                showPop(positoin);
                break;
            case R.id.iv_del_02:
                Log.d("abcd", "click02: " + positoin);
                showPop(positoin);
                break;
        }

    }

    /**
     * 弹框的点击事件
     *
     * @param position
     */
    private void showPop(final int position) {
        // The view is measured with unspecified specs before the window is built. The window spans
        // the full width at content height and is anchored to the bottom of the outermost layout.
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_main_pop_qa, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //反馈
        TextView tvFeedback = (TextView) view.findViewById(R.id.tv_feedback);
        //不感兴趣
        TextView tvUnlike = (TextView) view.findViewById(R.id.tv_unlike);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //反馈的点击事件
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Closes the menu and opens the report page with the item's doctor name, summary
                // and content type, passing 0 as the final id.
                ReportQAActivity.launch(AuthoritativeAnswersDetailActivity.this, mArticleDatas.get(position).getDoctorName(), mArticleDatas.get(position).getSummary(), mArticleDatas.get(position).getContentType(), Long.valueOf(0));
            }
        });
        //不喜欢的点击事件
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 调用接口  上传不喜欢的概念

                getPatientAppAuthorityUninterestedInfo(mArticleDatas.get(position).getId(), popupWindow);

            }
        });
        // Tapping the menu's own background closes it without an action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 黑透明背景
        ContentUtil.setBackgroundAlpha(AuthoritativeAnswersDetailActivity.this, 0.5f);
        // Making the window focusable lets it take key input such as the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ContentUtil.setBackgroundAlpha(AuthoritativeAnswersDetailActivity.this, 1f);
            }
        });
        // 设置窗口显示的位置
        popupWindow.showAtLocation(rlAllQaDetail, Gravity.BOTTOM, 0, 0);

    }

    //不喜欢的接口
    private void getPatientAppAuthorityUninterestedInfo(Long id, final PopupWindow popupWindow) {

        HttpService.getPatientAppAuthorityUninterestedInfo(id, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {

                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    popupWindow.dismiss();
                    getPatientAppAuthorityRecommendInfo(mId);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });
    }

    //问答点赞接口
    private void getPatientAppAuthorityLikeQA(final Long id, Boolean flag) {
        HttpService.getPatientAppAuthorityLikeQA(id, flag, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });
    }

    //文章点赞接口
    private void getPatientAppAuthorityLikeArticle(final Long id, Boolean flag) {
        HttpService.getPatientAppAuthorityLikeArticle(id, flag, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });
    }

    //收藏
    private void getPatientAppAuthorityCollectInfo(final Long id, final Boolean isCollect) {
        HttpService.getPatientAppAuthorityCollectInfo(id, isCollect, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    if (isCollect) {
                        showToast("已收藏");
                    } else {
                        showToast("取消收藏");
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
     * Shared by the star bar and the comment row. It does nothing until the detail is loaded, then
     * opens the comment popup with type 3, the detail id and the "Q&A" label.
     */
    private View.OnClickListener ratingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mQADetailBean == null) {
                return;
            }
            showPopComments(3, mQADetailBean.getId(), "问答");
        }
    };

}
