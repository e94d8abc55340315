/*
 * Shows one guideline entry as a scrolling screen: a header with title, source line, publication
 * time, body blocks and a star rating, and a list of recommended answers below it. onCreate reads
 * the guideline id and stage id from the launching Intent, builds the views and adapter, then
 * starts two requests. The detail request fills the header from either an NCCN block or an info
 * item, depending on the returned content type. The recommended-list request replaces
 * mArticleDatas, which item clicks and the per-item popup index into. The loaded detail in
 * mGuideDetailEntity is shared state that the share button and rating listener read later.
 */
package com.melbelia.lighthouse.activity.DoctorGuidance;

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

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.adapter.RecommendInfoListAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.ContentViewActivity;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.GuideDetailEntity;
import com.melbelia.lighthouse.entity.InfoContentsBean;
import com.melbelia.lighthouse.entity.InfoItemDetailDTOEntity;
import com.melbelia.lighthouse.entity.NccnBlockDTOEntity;
import com.melbelia.lighthouse.entity.RecommendInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the click listener for the header and bottom-bar buttons, as the list's pull listener,
 * and as the adapter's Callback for the per-item menu icons.
 */
public class DoctorGuidanceDetailActivity extends ContentViewActivity implements View.OnClickListener, XListView.IXListViewListener, RecommendInfoListAdapter.Callback {
    private RelativeLayout rlFollow;
    private ImageView ivPraise;
    private ImageView ivCollection;
    private LinearLayout llContent;
    private RelativeLayout rlAllQaDetail;

    private TextView tvTitle;
    private TextView tvName;
    private TextView tvNameZ;
    private TextView tvHospital;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvPraise;

    /**
     * Guideline id taken from the Intent; the same value is sent with collect requests and put
     * into the share link.
     */
    private Long mId;
    private Long stageId;
    private WeChatService mWeChatService;
    private XListView mHotlyDebatedTopicListView;
    private View mFootView;
    private View mHeaderViewTop;
    private List<RecommendInfoEntity> mArticleDatas;
    private List<InfoContentsBean> nccnContentsDatas;
    private int mContentType;
    /**
     * Null until the detail request succeeds; after that the share button and ratingClickListener
     * read it.
     */
    private GuideDetailEntity mGuideDetailEntity;
    private RecommendInfoListAdapter mRecommendInfoListAdapter;
    /**
     * Set only when the loaded detail's content type is not 1, so it stays null for NCCN-block
     * entries.
     */
    private InfoItemDetailDTOEntity mInfoItemDetailDTOEntity;
    private TextView tvMoreTopic;

    /**
     * Both flags start false, matching the unfilled collection and praise icons that initView
     * sets.
     */
    private Boolean isCollection = false;
    private Boolean isLike = false;
    /**
     * Passes no extras, so onCreate falls back to the getLongExtra defaults: id 9 and stage 0.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,DoctorGuidanceDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the ids under the same keys that onCreate reads back. getLongExtra there unboxes to
     * long, so these must be non-null Long values.
     */
    public static void launch(Context context,Long id,Long stageId){
        Intent intent = new Intent(context,DoctorGuidanceDetailActivity.class);
        intent.putExtra("diseaseGuideLineId",id);
        intent.putExtra("stageId",stageId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance_detail);
        mActionBar.hide();
        mWeChatService = WeChatService.getInstance();
        // The second argument is the value used when the extra is absent. A launch through
        // launch(Context) therefore loads guideline 9 at stage 0.
        mId = getIntent().getLongExtra("diseaseGuideLineId",9);
        stageId = getIntent().getLongExtra("stageId",0);
        // initView must run first because initData attaches the adapter to the list view that
        // initView looks up. Both must finish before the requests, whose callbacks write into
        // those views and that adapter.
        initView();
        initData();
        getPatientAppGuideGuideDetail(mId,stageId);
        getPatientAppAuthorityRecommendInfo(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Supplies the root RelativeLayout; showPop also uses this view as the anchor for its popup.
     */
    @Override
    protected View getImageDialogParent() {
        return rlAllQaDetail;
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        // 设置禁止刷新
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_doctor_guidance_hearder,null);
        // The rating bar lives in the list header. It starts at zero of five stars and is not
        // clickable itself, so taps reach ratingClickListener through setOnlyClickListener
        // instead.
        mRatingBarView = (RatingBarView) mHeaderViewTop.findViewById(R.id.ratingbarview);

        mRatingBarView.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        mRatingBarView.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        mRatingBarView.setStarCount(5);
        mRatingBarView.setStarImageSize(100);
        mRatingBarView.setClickable(false);
        mRatingBarView.setStar(0,false);
        mRatingBarView.setOnlyClickListener(ratingClickListener);
        // The header is added as non-selectable. It takes adapter position 0, which shifts every
        // recommended item's click position up by one.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop,null,false);
        llComments = mHeaderViewTop.findViewById(R.id.ll_comments);;
        llComments.setOnClickListener(ratingClickListener);
        rlAllQaDetail = (RelativeLayout) findViewById(R.id.rl_all_qa_detail);
        tvTitle = mHeaderViewTop.findViewById(R.id.tv_title);
        tvName = mHeaderViewTop.findViewById(R.id.tv_name);
        tvNameZ = mHeaderViewTop.findViewById(R.id.tv_name_z);
        tvHospital = mHeaderViewTop.findViewById(R.id.tv_hospital);
        tvContent = mHeaderViewTop.findViewById(R.id.tv_content);
        tvTime = mHeaderViewTop.findViewById(R.id.tv_time);
        tvPraise = mHeaderViewTop.findViewById(R.id.tv_praise);
        rlFollow = mHeaderViewTop.findViewById(R.id.rl_follow);
        // The praise and collection icons come from the activity layout, not from the header, so
        // they stay fixed while the list scrolls.
        ivPraise = findViewById(R.id.iv_praise);
        ivCollection = findViewById(R.id.iv_collection);
        ivPraise.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        ivPraise.setBackgroundResource(R.mipmap.icon_praise_up);
        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
        mHeaderViewTop.findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        llContent = mHeaderViewTop.findViewById(R.id.ll_content);
        findViewById(R.id.rl_comments).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                int headerViewsCount;
                headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();//得到头部的个数。

                if (headerViewsCount > 0) {//有头部时，点击头部不处理。
                    // With one header, a tap on position 0 returns here. A tap on position 3
                    // becomes index 2 after the subtraction below.
                    if (position + 1 <= headerViewsCount) {
                        return;
                    } else {
                        position -= headerViewsCount;//需要减去头部的数量，点击事件的位置。从0开始。不减的话会出现数组越界。
                    }
                }

                // The check runs against the current mArticleDatas, which the recommend response
                // may have replaced by now. It also drops taps on any non-item rows past the data,
                // such as a footer.
                if (position >= 0 && position < mArticleDatas.size()) {
                    AuthoritativeAnswersDetailActivity.launch(DoctorGuidanceDetailActivity.this,mArticleDatas.get(position).getId());
                }
            }
        });


    }

    private void initData() {
        mArticleDatas = new ArrayList<>();
        mRecommendInfoListAdapter = new RecommendInfoListAdapter(this,mArticleDatas,this);
        mHotlyDebatedTopicListView.setAdapter(mRecommendInfoListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_chat:
                AskDoctorListActivity.launch(this);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_collection:
                // The flag and icon flip before the request is sent, and the request carries the
                // new state. Tapping an uncollected entry therefore sends true.
                if (isCollection){
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                }
                // The collect request carries the new state, which also picks the confirmation
                // toast on success.
                getPatientAppGuideCollectInfo(mId,isCollection);
                break;
            case R.id.iv_share:
                // Info-item entries share their title as both title and description, with the
                // avatar as the image. NCCN entries share the block name and summary with no
                // image. Both link to the same URL, built from mId, stageId and the logged-in
                // user's id.
                if (mGuideDetailEntity.getInfoItemDetailDTO() != null){
                    mWeChatService.share(this,
                            "https://share.example/#/authority/detail" + "?diseaseGuideLineId=" + mId +"&stageId="+stageId+ "&userId=" +
                                    LoginInfoCache.getInstance().getLoginInfo().getId(),
                            mGuideDetailEntity.getInfoItemDetailDTO().getTitle(),
                            mGuideDetailEntity.getInfoItemDetailDTO().getTitle(),
                            RemoteInterfaces.getImgUrl(mGuideDetailEntity.getInfoItemDetailDTO().getAvatarUrl()), 0);
                } else {
                    mWeChatService.share(this,
                            "https://share.example/#/authority/detail" + "?diseaseGuideLineId=" + mId +"&stageId="+stageId+ "&userId=" +
                                    LoginInfoCache.getInstance().getLoginInfo().getId(),
                            mGuideDetailEntity.getNccnBlockDTO().getName(),
                            mGuideDetailEntity.getNccnBlockDTO().getSummary(),
                            null, 0);
                }
                Log.d("abcd", "onClick: " + "https://share.example/#/authority/detail" + "?diseaseGuideLineId=" + mId +"&stageId="+stageId+ "&userId=" +
                        LoginInfoCache.getInstance().getLoginInfo().getId());
                break;
            case R.id.iv_praise:
                // Only flips the flag and swaps the icon between its up and down images.
                if (isLike){
                    isLike = false;
                    ivPraise.setBackgroundResource(R.mipmap.icon_praise_up);
                } else {
                    isLike = true;
                    ivPraise.setBackgroundResource(R.mipmap.icon_praise_down);
                }
                break;
            default:
                break;
        }
    }

    private void getPatientAppGuideGuideDetail(Long diseaseGuideLineId,Long stageId) {
        setLoading();
        HttpService.getPatientAppGuideGuideDetail(diseaseGuideLineId, stageId, new HttpCallback<SimpleJsonEntity<GuideDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<GuideDetailEntity> entity) {
                removeLoading();
                // A non-success code shows the server message as a toast and leaves the header
                // empty.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mGuideDetailEntity = entity.getData();
                    // Content type 1 fills the header from the NCCN block: its name becomes the
                    // title and its summary takes the hospital line. Any other type uses the info
                    // item's title and doctor unit instead.
                    if (mGuideDetailEntity.getContentType() == 1){
                        NccnBlockDTOEntity nccnBlockDTOEntity = entity.getData().getNccnBlockDTO();
                        updateContentDatas(nccnBlockDTOEntity.getName(),
                            nccnBlockDTOEntity.getSummary(),
                            nccnBlockDTOEntity.getCreatedTime(),
                            nccnBlockDTOEntity.getNccnBlockInfos());
                    } else {
                        mInfoItemDetailDTOEntity = entity.getData().getInfoItemDetailDTO();
                        updateContentDatas(mInfoItemDetailDTOEntity.getTitle(),
                            mInfoItemDetailDTOEntity.getDoctorUnit(),
                            mInfoItemDetailDTOEntity.getCreatedTime(),
                            mInfoItemDetailDTOEntity.getInfoContents());
                    }
                    // If the user has already scored this entry, the stored score is shown and
                    // rating is locked. Otherwise the bar stays at zero stars and remains
                    // tappable.
                    if (mGuideDetailEntity.getContentType() == 1){
                        if (mGuideDetailEntity.getNccnBlockDTO().getMyEvaluation() != null){
                            if (mGuideDetailEntity.getNccnBlockDTO().getMyEvaluation().getScore() != null){
                                updateRatingBar(mGuideDetailEntity.getNccnBlockDTO().getMyEvaluation().getScore());
                            }
                        }
                    } else {
                        if (mInfoItemDetailDTOEntity.getMyEvaluationDTO() != null){
                            if (mInfoItemDetailDTOEntity.getMyEvaluationDTO().getScore() != null){
                                updateRatingBar(mInfoItemDetailDTOEntity.getMyEvaluationDTO().getScore());
                            }
                        }
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // A failed detail request closes the screen, since the header has nothing to show.
                removeLoading();
                finish();
            }
        });
    }

    /**
     * 更新Rating
     */
    private void updateRatingBar(Integer reportScore) {
        // Shows the existing score and removes both rating entry points: the comments row and the
        // bar's click listener. The user cannot open the rating popup a second time.
        mRatingBarView.setStar(reportScore,false);
        llComments.setClickable(false);
        mRatingBarView.setOnlyClickListener(null);
    }

    /**
     * The name argument lands in the hospital line, so for NCCN blocks that line holds the
     * summary. Body blocks are rendered into llContent, and the time is shown after a publish-time
     * label.
     */
    private void updateContentDatas(String title,String name,String time, List<InfoContentsBean> infoContents) {
        // 题目
        tvTitle.setText(title);
        tvHospital.setText(name);
        initContentView(llContent,infoContents);
        tvTime.setText("发布时间:"+time);
    }

    /**
     * Opens the comment popup with type code 7 and the block id for NCCN entries, or code 3 and
     * the info-item id otherwise. It does nothing for a non-type-1 entry whose info item has not
     * loaded.
     */
    private View.OnClickListener ratingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mGuideDetailEntity.getContentType() == 1){
                showPopComments(7,mGuideDetailEntity.getNccnBlockDTO().getId(),"指南");
            } else {
                if (mInfoItemDetailDTOEntity != null) {
                    showPopComments(3,mInfoItemDetailDTOEntity.getId(),"指南");
                }
            }
        }
    };

    @Override
    public void click(View v) {
        // The adapter stores each row's list position in the icon's tag. Both delete icons open
        // the same popup for that position.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_del:
                Log.d("abcd", "click: " + position);
                showPop(position);

                break;
            case R.id.iv_del_02:
                Log.d("abcd", "click02: " + position);
                showPop(position);
                break;
            default:
                break;
        }
    }
    /**
     * Builds a full-width bottom popup for one recommended item. "Feedback" opens the report
     * screen with that item's doctor name, summary and content type. "Not interested" sends a
     * request. Tapping elsewhere in the popup's content closes it.
     */
    private void showPop(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_main_pop_qa, null);

        // Measuring with unspecified specs lets the content view compute its natural size before
        // it goes into the popup.
        contentView.measure(0,0);
        TextView tvFeedBack = (TextView) contentView.findViewById(R.id.tv_feedback);

        TextView tvNotLike = (TextView) contentView.findViewById(R.id.tv_unlike);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvFeedBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is dismissed first, then the report screen opens with the item at the
                // tapped position and a fixed id of 0.
                ReportQAActivity.launch(DoctorGuidanceDetailActivity.this,
                        mArticleDatas.get(position).getDoctorName(),
                        mArticleDatas.get(position).getSummary(),
                        mArticleDatas.get(position).getContentType(),
                        Long.valueOf(0L)
                );
            }

        });

        tvNotLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup stays open until the server confirms. It is dismissed in the success
                // callback, not here.
                getPatientAppAuthorityUninterestedInfo(mArticleDatas.get(position).getId(),popupWindow);
            }

        });
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }

        });

        // The window is dimmed to half opacity while the popup is shown; the dismiss listener
        // below restores full opacity on every close path.
        ContentUtil.setBackgroundAlpha(DoctorGuidanceDetailActivity.this,0.5f);

        // Focusable lets the popup take key events, so Back closes it. Touches outside it do not.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ContentUtil.setBackgroundAlpha(DoctorGuidanceDetailActivity.this,1.0f);
            }
        });
        popupWindow.showAtLocation(rlAllQaDetail, Gravity.BOTTOM, 0, 0);
    }

    private void getPatientAppAuthorityRecommendInfo(Integer contentType) {
        // The contentType argument is not forwarded; both filters go out as null.
        HttpService.getPatientAppAuthorityRecommendInfo(null,null, new HttpCallback<SimpleJsonEntity<List<RecommendInfoEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<RecommendInfoEntity>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // The field is replaced with the response list rather than filled in place.
                    // Item clicks and popups then read the new list, and the adapter receives the
                    // same reference.
                    mArticleDatas = entity.getData();
                    mRecommendInfoListAdapter.setData(mArticleDatas);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }

    private void getPatientAppGuideCollectInfo(Long id, Boolean isCollect) {
        HttpService.getPatientAppGuideCollectInfo(id, isCollect, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // isCollect is the value captured when the request was sent, so the toast
                    // matches the icon the user just saw. "已收藏" confirms a collect; "取消收藏"
                    // confirms an un-collect.
                    if (isCollect){
                        showToast("已收藏");
                    } else {
                        showToast("取消收藏");
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }

    private void getPatientAppAuthorityUninterestedInfo(Long id,final PopupWindow popupWindow) {
        HttpService.getPatientAppAuthorityUninterestedInfo(id, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // The popup closes only on success. On an error code it stays open while the
                    // server message is shown.
                    popupWindow.dismiss();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


}
