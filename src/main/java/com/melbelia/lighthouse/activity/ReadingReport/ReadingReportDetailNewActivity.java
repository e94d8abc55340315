/*
 * Shows one reading report as a list screen whose scrolling header holds the report's text, its
 * thumbnail images and previous/next controls, with the rows below opening answer details.
 * onCreate takes the report id from the launching intent, then runs initView and initData in that
 * order. initView binds the header and list, and initData attaches the adapter and fills the
 * thumbnails from the report cached in LoginInfoCache. getPatientAppMedicalRecordReportAll
 * flattens every report group into the items list and records the current report's index in num.
 * The previous/next clicks move num through that list, and show() opens a full-screen zoomable
 * image popup over a dimmed window.
 */
package com.melbelia.lighthouse.activity.ReadingReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.adapter.CheckCostInfoListAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.ContentViewActivity;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AllRecordsReadingEntity;
import com.melbelia.lighthouse.entity.CheckCostInfoContentBean;
import com.melbelia.lighthouse.entity.ContentReadingAllBean;
import com.melbelia.lighthouse.entity.DataReadingBean;
import com.melbelia.lighthouse.entity.InfoContentsBean;
import com.melbelia.lighthouse.entity.ItemsReadingAllBean;
import com.melbelia.lighthouse.entity.ReportFileListEntity;
import com.melbelia.lighthouse.entity.SendNewReadingEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.SwZoomDragImageView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ReadingReportDetailNewActivity extends ContentViewActivity implements View.OnClickListener, XListView.IXListViewListener, CheckCostInfoListAdapter.Callback {

    private XListView mHotlyDebatedTopicListView;
    private View mHeaderViewTop;
    private List<CheckCostInfoContentBean> mArticleDatas;
    /**
     * The header's title, time, content and interpretation text views, bound from the header
     * layout or the activity layout in initView.
     */
    private Boolean isTrue = false;

    private TextView tvTime, tvContent, tvTitle,tvInterpretation;
    /**
     * Id of the report on screen, first from the intent and later replaced by the previous/next
     * handlers.
     */
    private Long mId;
    private long mCurrentTime = 0;
    private RelativeLayout rlTitle;
    private TextView tvNext;
    private LinearLayout llParagraphs, llContent,llFalse,llTrue;
    private LinearLayout llAllReadingReport,llAdd,llAddLl;
    private ImageView ivImage;
    private SwZoomDragImageView ivImageZoom;
    private WordWrapLayout wwlAll;
    private SendNewReadingEntity sendNewReadingEntity;
    private String mSearchText = "";
    private int pageIndex = 0;
    private int pageSize = 10;
    private Long typeId = 0L;
    private List<ContentReadingAllBean> mContentReadingAllBeanList;
    private LinearLayout llReadingReportAll;
    /**
     * Flat list of every report item across all groups, appended to by
     * getPatientAppMedicalRecordReportAll and never cleared here, so a second fetch would add
     * duplicates.
     */
    private List<ItemsReadingAllBean> items = new ArrayList<>();
    /**
     * num is the index of the current report in items, kept in range 0 to items.size() - 1 by the
     * previous/next handlers.
     */
    private int num = 0,numD = 0;
    private CheckCostInfoListAdapter mRecommendInfoListAdapter;
    private DataReadingBean mDataReadingBean;

    /**
     * Starts this screen with the entity stored under the "sendNewReadingEntity" extra. onCreate
     * reads only the "id" extra, so after this overload mId is 0.
     */
    public static void launch(Context context, SendNewReadingEntity sendNewReadingEntity) {
        Intent intent = new Intent(context, ReadingReportDetailNewActivity.class);
        intent.putExtra("sendNewReadingEntity", sendNewReadingEntity);
        context.startActivity(intent);
    }

    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, ReadingReportDetailNewActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_report_detail_new);
        // getLongExtra returns 0 when no "id" extra was passed, and the value is boxed into mId.
        mId = getIntent().getLongExtra("id", 0);
        mActionBar.hide();
        // initView must run first because initData uses the list view and the wwlAll layout that
        // it binds.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected View getImageDialogParent() {
        return llReadingReportAll;
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_reading_editor).setOnClickListener(this);
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.reading_listview);
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_reading_report_detail_header_new, null);
        mRatingBarView = mHeaderViewTop.findViewById(R.id.ratingbarview);
        // Passing false makes the header unselectable, and the item click handler below also skips
        // header positions.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);
        mHeaderViewTop.findViewById(R.id.tv_reference).setOnClickListener(this);
        llComments = mHeaderViewTop.findViewById(R.id.ll_comments);
        tvTime = (TextView) mHeaderViewTop.findViewById(R.id.tv_time);
        tvContent = (TextView) mHeaderViewTop.findViewById(R.id.tv_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llAdd = mHeaderViewTop.findViewById(R.id.ll_add);
        llAddLl = mHeaderViewTop.findViewById(R.id.ll_add_ll);
        mHeaderViewTop.findViewById(R.id.tv_more).setOnClickListener(this);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        llReadingReportAll = findViewById(R.id.ll_reading_report_all);
        mHeaderViewTop.findViewById(R.id.ll_comments).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_ask).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_next).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_before).setOnClickListener(this);
        tvNext = (TextView) mHeaderViewTop.findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);
        llParagraphs = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_paragraphs);
        llContent = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_content);
        ivImage = mHeaderViewTop.findViewById(R.id.iv_image);
        llFalse = mHeaderViewTop.findViewById(R.id.ll_false);
        llTrue = mHeaderViewTop.findViewById(R.id.ll_true);
        ivImage.setOnClickListener(this);
        wwlAll = mHeaderViewTop.findViewById(R.id.wwl_all_records);
        // Maps a list position to a row in mArticleDatas by subtracting the header count. For
        // example, with one header, position 0 returns early because 0 + 1 <= 1, and position 3
        // opens row 2. Out-of-range rows are ignored.
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                Log.d("abcd", "onClick: " + position);
                int headerCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerCount > 0) {
                    if (position + 1 <= headerCount) {
                        return;
                    }
                    int realPos = position - headerCount;
                    if (realPos < 0 || realPos >= mArticleDatas.size()) {
                        return;
                    }
                    AuthoritativeAnswersDetailActivity.launch(ReadingReportDetailNewActivity.this, mArticleDatas.get(realPos).getId());
                } else {
                    int realPos = position;
                    if (realPos < 0 || realPos >= mArticleDatas.size()) {
                        return;
                    }
                    AuthoritativeAnswersDetailActivity.launch(ReadingReportDetailNewActivity.this, mArticleDatas.get(realPos).getId());
                }
            }
        });
    }

    private void initData() {
        // The adapter and the click handler share this same list instance, so rows must be added
        // to it and not to a replacement list.
        mArticleDatas = new ArrayList<>();
        mRecommendInfoListAdapter = new CheckCostInfoListAdapter(this, mArticleDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mRecommendInfoListAdapter);
        // Thumbnails come from the report cached in LoginInfoCache and not from the intent. When
        // nothing is cached, wwlAll stays as inflated.
        if (LoginInfoCache.getInstance().getSendNewReadingEntity() != null) {
            addPhoto(wwlAll, LoginInfoCache.getInstance().getSendNewReadingEntity().getReportFileList());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Moves to the next report only when there are at least two items. Going past the end
            // restores num and shows a toast saying this is the last report. For example, with 5
            // items and num 4, num becomes 5, fails the check and goes back to 4.
            case R.id.rl_next:
                if (items.size() >= 2) {
                    num = num + 1;
                    if(num < items.size()){
                        mId = items.get(num).getId();
                    }else {
                        num = num - 1;
                        showToast("当前报告已是最后一张");
                    }
                }
                break;

            // Mirror of the next handler: stepping below 0 restores num and shows a toast saying
            // this is the first report. With fewer than two items, neither handler does anything.
            case R.id.rl_before:
                if (items.size() >= 2) {
                    num = num - 1;
                    if(num >= 0){
                        mId = items.get(num).getId();
                    }else {
                        num = num + 1;
                        showToast("当前报告已是第一张");
                    }
                }
                break;
        }
    }
    /**
     * Sets the alpha of the whole activity window: 0 hides it completely and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    @Override
    public void click(View v) {

        int position = (int) v.getTag();
        switch (v.getId()) {
        }

    }

    /**
     * Fetches all report groups for the given type with 0 as the second argument, and shows a
     * loading indicator until either callback arrives.
     */
    private void getPatientAppMedicalRecordReportAll(Long type) {
        setLoading();
        HttpService.getPatientAppMedicalRecordReportAll(type, 0, new HttpCallback<SimpleJsonEntity<AllRecordsReadingEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AllRecordsReadingEntity> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mContentReadingAllBeanList = entity.getData().getContent();
                    // Flattens each group's items into items while keeping the server's order, so
                    // previous/next follow that order across group boundaries.
                    for (int i = 0; i < mContentReadingAllBeanList.size(); i++) {
                        for (int j = 0; j < mContentReadingAllBeanList.get(i).getItems().size(); j++) {
                            items.add(mContentReadingAllBeanList.get(i).getItems().get(j));
                        }
                    }
                    // The loop does not stop at the first match, so if an id appears more than
                    // once, the last match sets num. If nothing matches, num keeps its earlier
                    // value.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getId().equals(mId)) {
                            num = i;
                        }
                    }
                } else {
                    showToast(entity.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                // A failed request closes the screen after removing the loading indicator.
                removeLoading();
                finish();

            }
        });
    }

    private void show(String path) {
        //设置contentView
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View picture = layoutInflater.inflate(R.layout.dialog_photo, null);
        // Measuring with unspecified specs gives the inflated content a size before the popup is
        // built around it.
        picture.measure(0, 0);
        ivImageZoom = (SwZoomDragImageView) picture.findViewById(R.id.iv_image);
        LinearLayout llAll = (LinearLayout) picture.findViewById(R.id.ll_all);
        // Glide.with on a destroyed activity throws, so the load is skipped when the activity is
        // already torn down.
        if (!DestroyUtil.isDestroy(this)) {
            Glide.with(this).load(RemoteInterfaces.getImgUrl(path))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivImageZoom);
        }
        // Full width and content height, centred over llReadingReportAll when shown.
        final PopupWindow popupWindow = new PopupWindow(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The window goes fully transparent while the popup is open, and the dismiss listener
        // below sets it back to opaque.
        setBackgroundAlpha(0.0f);
        // A focusable popup receives key events, so the back key closes it. Outside touches do not
        // dismiss it, so tapping the image is the other way to close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(llReadingReportAll, Gravity.CENTER, 0, 0);
    }

    /**
     * Rebuilds the layout with one thumbnail view per file. It clears the layout first, so calling
     * it again replaces the views instead of adding more, and an empty list leaves the layout
     * empty.
     */
    private void addPhoto(ViewGroup layout, List<ReportFileListEntity> urls) {
        layout.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            ImageView ivNew = (ImageView) view.findViewById(R.id.iv_new);
            // Only the image is shown, because the name label in the shared photo layout is
            // hidden.
            tvName.setVisibility(View.GONE);
            if (!DestroyUtil.isDestroy(this)) {
                // Loads the thumbnail URL with a centre crop first and then GlideRoundTransform2
                // with 10, applied in that order.
                Glide.with(this).load(RemoteInterfaces.getImgUrl(urls.get(i).getThumbUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(this), new GlideRoundTransform2(this, 10))
                        .into(imageView);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            layout.addView(view);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Fills llContent from the given content list through the base class's initContentView.
     */
    private void updateContentDatas(List<InfoContentsBean> contentsBeanList) {
        initContentView(llContent, contentsBeanList);
    }
}
