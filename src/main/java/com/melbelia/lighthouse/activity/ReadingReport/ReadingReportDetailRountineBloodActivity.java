/*
 * Shows one routine blood report: its name, date, a table of test items with ranges and results,
 * the interpretation text and an image, followed by a paged list of related articles searched by
 * the report name. The screen starts either from a passed ReadingReportEntity or from a record id,
 * and both paths end in mId, where 0 means no id yet; every later edit, delete, rating and
 * navigation call reuses it. A separate request loads all reports grouped into sections and finds
 * the current record as item num of group numD, which the previous and next buttons then step
 * through. Each step reloads the header through getPatientAppMedicalRecordRecord. Popups handle
 * rating the feature, editing or deleting the report, and giving feedback on an article; each one
 * dims the window while shown and restores it on dismiss.
 */
package com.melbelia.lighthouse.activity.ReadingReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.ReferenceActivity;
import com.melbelia.lighthouse.adapter.CheckCostInfoListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AllRecordsReadingEntity;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CheckCostInfoContentBean;
import com.melbelia.lighthouse.entity.CheckCostInfoEntity;
import com.melbelia.lighthouse.entity.ContentReadingAllBean;
import com.melbelia.lighthouse.entity.ContentsBean;
import com.melbelia.lighthouse.entity.DataReadingBean;
import com.melbelia.lighthouse.entity.RatingEntity;
import com.melbelia.lighthouse.entity.ReadingReportEntity;
import com.melbelia.lighthouse.entity.RecordNewBean;
import com.melbelia.lighthouse.entity.ScorePostEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.RatingBarView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is its own click handler, the list's refresh and load-more listener, and the
 * adapter's callback for the per-article delete icons.
 */
public class ReadingReportDetailRountineBloodActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, CheckCostInfoListAdapter.Callback{

    private View mHeaderViewTop;
    private RatingBarView mRatingBarView;
    private ImageView ivAttention;
    private ImageView ivImage;
    private LinearLayout llForm;
    private TextView tvTitle;
    private TextView tvDate;
    private TextView tvInterpretation;
    private LinearLayout llReadingReportAll;
    private RelativeLayout rlTitle;
    /**
     * Stars last chosen in the rating popup; 0 means none are chosen, and the send button refuses
     * to post.
     */
    private int mRatingScore = 0;
    /**
     * Tag texts offered in the rating popup, one list per star count from 1 (RatingList01) to 5
     * (RatingList05); initData fills them once.
     */
    private List<String> RatingList01 = new ArrayList<>();
    private List<String> RatingList02 = new ArrayList<>();
    private List<String> RatingList03 = new ArrayList<>();
    private List<String> RatingList04 = new ArrayList<>();
    private List<String> RatingList05 = new ArrayList<>();
    /**
     * Selection state parallel to the tags currently shown: entry i belongs to chip i. It is
     * cleared each time a new star count swaps the tags, so the indices stay matched.
     */
    private List<RatingEntity> textlist = new ArrayList<>();
    /**
     * Selected tag texts joined together, rebuilt from scratch on every send.
     */
    private String remark = "";
    /**
     * True while the rating popup is open, so a second tap on the comments entry cannot open
     * another one on top.
     */
    private Boolean isTrue = false;
    /**
     * Time in milliseconds of the last accepted tap on the comments entry, used for a two-second
     * debounce.
     */
    private long mCurrentTime = 0;
    private XListView mHotlyDebatedTopicListView;
    private CheckCostInfoListAdapter mRecommendInfoListAdapter;
    /**
     * Articles shown under the header; a fresh load replaces this reference and load-more appends
     * to it.
     */
    private List<CheckCostInfoContentBean> mArticleDatas;
    /**
     * Keyword for the article search; it becomes the report name once a record has loaded.
     */
    private String mSearchText = "";
    // 分页 第几页
    private int pageIndex = 0;
    // 分页 每页大小
    private int pageSize = 10;
    private ReadingReportEntity mReadingReportEntity;
    /**
     * Only the delete confirmation popup is kept in a field, because dispatchTouchEvent checks it;
     * the other popups live in locals.
     */
    private PopupWindow popupWindow;
    /**
     * Id of the shown record, or 0 when unknown. It is set from the intent, from the passed
     * entity, and from each record that loads successfully.
     */
    private Long mId;
    /**
     * Passed unchanged to the all-reports request; nothing in this class changes it.
     */
    private Long typeId = 0L;
    private DataReadingBean mDataReadingBean;
    /**
     * Groups returned by the all-reports request; each group's items carry the record ids that
     * previous and next step through.
     */
    private List<ContentReadingAllBean> mContentReadingAllBeanList;
    /**
     * Index of the current record inside group numD. Both stay 0 when the current id is not found.
     */
    private int num = 0;
    private int numD = 0;
    private RecordNewBean mRecordNewBean;

    /**
     * Starts the screen with a full report already in hand, so initData can fill the header
     * without waiting for a request.
     */
    public static void launch(Context context, ReadingReportEntity readingReportEntity) {
        Intent intent = new Intent(context, ReadingReportDetailRountineBloodActivity.class);
        intent.putExtra("readingReportEntity", readingReportEntity);
        context.startActivity(intent);
    }

    /**
     * Starts the screen from a record id alone; getPatientAppMedicalRecordRecord then fills the
     * header.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, ReadingReportDetailRountineBloodActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_report_detail_rountine_blood);
        mReadingReportEntity = (ReadingReportEntity) getIntent().getSerializableExtra("readingReportEntity");
        // A missing "id" extra yields 0, the value the rest of the class treats as no id.
        mId = getIntent().getLongExtra("id", 0);
        // The layout has its own title bar (rl_title with a back button), so the action bar is
        // hidden.
        mActionBar.hide();
        // The views must exist before initData writes the entity's fields into them.
        initView();
        initData();
        // initData runs first and copies the entity's id into mId, so an entity launch with a
        // non-zero id also takes this branch and reloads the record, which is the only place the
        // image is loaded.
        if (mId!=0){
            getPatientAppMedicalRecordRecord(mId);
        }
        // Runs on both launch paths; its result is matched against mId to place the record within
        // its group. Both requests are asynchronous, so either one may finish first.
        getPatientAppMedicalRecordReportAll(typeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds the page chrome, then builds the list header that holds the report itself. The header
     * is added here, before initData calls setAdapter, which older Android versions require.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_reading_editor).setOnClickListener(this);
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.reading_listview);
        llReadingReportAll = (LinearLayout) findViewById(R.id.ll_reading_report_all);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Pull-to-refresh stays off for the whole screen; load-more stays off until a full page of
        // articles arrives.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHeaderViewTop = LayoutInflater.from(this).inflate(
                R.layout.activity_reading_report_detail_rountine_blood_header, null);
        mRatingBarView = (RatingBarView) mHeaderViewTop.findViewById(R.id.ratingbarview);
        mRatingBarView.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));//空星星图片
        mRatingBarView.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));//满星星图片
        mRatingBarView.setStarCount(5);//星星的个数
        mRatingBarView.setStarImageSize(100f);//星星图片的高度
        mRatingBarView.setClickable(true);//可以点击，默认不可点击
        mRatingBarView.setStar(0, false);//第二个参数设置是否动画显示到对应的星数
        // The header is added as not selectable (false), and onItemClick skips its positions.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);
        mHeaderViewTop.findViewById(R.id.tv_reference).setOnClickListener(this);
        llForm = mHeaderViewTop.findViewById(R.id.ll_form);
        ivAttention = mHeaderViewTop.findViewById(R.id.iv_attention);
        tvDate = mHeaderViewTop.findViewById(R.id.tv_date);
        mHeaderViewTop.findViewById(R.id.ll_comments).setOnClickListener(this);
        tvInterpretation = mHeaderViewTop.findViewById(R.id.tv_interpretation);
        ivImage = mHeaderViewTop.findViewById(R.id.iv_image);
        mHeaderViewTop.findViewById(R.id.tv_more).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_ask).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_next).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_before).setOnClickListener(this);
        // Tapping the attention icon only shows a notice that reference ranges may differ between
        // hospitals.
        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //参考范围
                showToast("提示：不同医院报告参考范围可能有所差异，具体以原报告为准");
            }
        });
        mHotlyDebatedTopicListView
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        Log.d("abcd", "onClick: " + position);
                        int refreshableViewHeadCount = mHotlyDebatedTopicListView
                                .getHeaderViewsCount();
                        // The positions the list reports include header views, so they are shifted
                        // back to adapter indices. With 2 headers, positions 0 and 1 return early
                        // and position 2 opens item 0 of mArticleDatas.
                        if (refreshableViewHeadCount > 0) {
                            if (position + 1 <= refreshableViewHeadCount) {
                                return;
                            }
                            position = position - refreshableViewHeadCount;
                        }

                        // Ignores taps on a footer, or on a position left over after the data list
                        // was replaced.
                        if (position < 0 || position >= mArticleDatas.size()) {
                            return;
                        }
                        AuthoritativeAnswersDetailActivity.launch(ReadingReportDetailRountineBloodActivity.this, mArticleDatas.get(position).getId());
                    }
                });
    }

    /**
     * Wires the adapter to an empty list and fills the five tag lists. If an entity was passed, it
     * shows that report at once and starts the article search with the current mSearchText.
     */
    private void initData() {
        mArticleDatas = new ArrayList<>();
        mRecommendInfoListAdapter = new CheckCostInfoListAdapter(this, mArticleDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mRecommendInfoListAdapter);
        RatingList01.add("内容有错误");
        RatingList01.add("完全看不懂");
        RatingList01.add("内容完全过时");
        RatingList01.add("完全没帮助");
        RatingList02.add("内容不专业");
        RatingList02.add("有些地方看不懂");
        RatingList02.add("内容过时");
        RatingList02.add("对我没什么帮助");
        RatingList03.add("内容不够专业");
        RatingList03.add("表述不够通俗");
        RatingList03.add("时效性不强");
        RatingList03.add("对我有一点帮助");
        RatingList04.add("内容比较专业");
        RatingList04.add("比较通俗");
        RatingList04.add("时效性不错");
        RatingList04.add("对我有帮助");
        RatingList05.add("内容很专业");
        RatingList05.add("通俗易懂");
        RatingList05.add("时效性强");
        RatingList05.add("对我帮助很大");
        if (mReadingReportEntity != null) {
            tvTitle.setText(mReadingReportEntity.getData().getName());
            tvDate.setText(mReadingReportEntity.getData().getReportDate());
            addForm(llForm,  mReadingReportEntity.getData().getContents());
            tvInterpretation.setText(mReadingReportEntity.getData().getInterpretation());
            getPatientAppFindInfoItem(false, mSearchText);
            // Copying the id here is what lets onCreate's mId check pass for launches that pass an
            // entity.
            mId = mReadingReportEntity.getData().getId();
        }
    }

    /**
     * Rebuilds the item table from scratch, with one inflated row per entry showing its name,
     * range and result; an empty list leaves the table empty.
     */
    private void addForm(ViewGroup contentLayout, List<ContentsBean> list){
        contentLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_form_detail, null);
            TextView tv_project = view.findViewById(R.id.tv_project);
            TextView tv_range = view.findViewById(R.id.tv_range);
            TextView tv_result = view.findViewById(R.id.tv_result);
            tv_project.setText(list.get(i).getName());
            tv_range.setText(list.get(i).getRange());
            tv_result.setText(list.get(i).getResult());
            contentLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_next://下一张
                // Steps only after the all-reports list has loaded and holds at least two groups,
                // and the step itself stays inside group numD. num moves before the request and is
                // rolled back when out of range: with 3 items and num at 2, next makes it 3, which
                // fails the check, so num returns to 2 and the last-report toast shows.
                if (mContentReadingAllBeanList != null && mContentReadingAllBeanList.size() >= 2) {
                    num++;
                    if (num < mContentReadingAllBeanList.get(numD).getItems().size()) {
                        // The header changes only if the request succeeds, but num has already
                        // moved either way.
                        getPatientAppMedicalRecordRecord(mContentReadingAllBeanList.get(numD).getItems().get(num).getId());
                    } else {
                        num--;
                        showToast("当前报告已是最后一张");
                    }
                }
                break;
            case R.id.rl_before://上一张
                // Mirror of next: at num 0, previous gives -1, which is rolled back to 0 and shows
                // the first-report toast.
                if (mContentReadingAllBeanList != null && mContentReadingAllBeanList.size() >= 2) {
                    num--;
                    if (num >= 0) {
                        getPatientAppMedicalRecordRecord(mContentReadingAllBeanList.get(numD).getItems().get(num).getId());
                    } else {
                        num++;
                        showToast("当前报告已是第一张");
                    }
                }
                break;
            case R.id.ll_comments:
                //评价
                if (System.currentTimeMillis() - mCurrentTime > 2000) {
                    mCurrentTime = System.currentTimeMillis();
                    if (!isTrue) {
                        showPopComments();
                    }
                }
                break;
            case R.id.tv_reference:
                //参考范围
                ReferenceActivity.launch(this);
                break;
            case R.id.tv_more:
                //修改报告信息
                if (mId!=0){
                    ReadingReportDetailEditorRoutineBloodActivity.launch(this,mId);
                }else {
                    ReadingReportDetailEditorRoutineBloodActivity.launch(this,mReadingReportEntity.getData().getId());
                }
                break;
            case R.id.ll_ask:
                //向医生提问
                AskDoctorListActivity.launch(this);
                break;
            case R.id.tv_reading_editor:
                showSorting();
                break;
        }
    }

    /**
     * Menu under the title bar offering edit, delete (which opens the confirmation popup) and
     * cancel; closing it by any route restores the window's brightness.
     */
    private void showSorting() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //构造PopupWindow中的View
        View view = inflater.inflate(R.layout.dialog_checkhosprecord, null, false);
        view.measure(0, 0);

        final PopupWindow popWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_ed = view.findViewById(R.id.tv_ed);
        TextView tv_del = view.findViewById(R.id.tv_del);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                showPopDel();
            }
        });
        tv_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                //修改报告信息
                if (mId!=0){
                    ReadingReportDetailEditorRoutineBloodActivity.launch(ReadingReportDetailRountineBloodActivity.this,mId);
                }else {
                    ReadingReportDetailEditorRoutineBloodActivity.launch(ReadingReportDetailRountineBloodActivity.this,mReadingReportEntity.getData().getId());
                }
            }
        });
        int weight = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int[] location = new int[2];
        rlTitle.getLocationOnScreen(location);
        //设置PopupWindow的显示
        popWindow.showAsDropDown(rlTitle);
        //设置popupWindow背景变暗
        setBackgroundAlpha(0.5f);
        //获取焦点
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // The window is dimmed to half alpha when the menu opens, and this listener restores full
        // alpha whichever button closed it.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Applies the alpha to the whole activity window by rewriting its layout params: 0.5 while a
     * popup is showing, 1 afterwards.
     */
    public void setBackgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // Starts over from page 0 and replaces the list instead of appending.
        pageIndex = 0;
        getPatientAppFindInfoItem(false, mSearchText);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request, so the response is appended after the current
        // items.
        pageIndex++;
        getPatientAppFindInfoItem(true, mSearchText);
    }

    @Override
    public void click(View v) {
        // The adapter stores the row position as the view tag, so the cast needs an Integer tag.
        // Both delete icons lead to the same article popup.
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
        }
    }

    /**
     * Searches articles by keyword using pageIndex and pageSize. On load-more it appends the
     * results, otherwise it replaces the list, and then it hands the list to the adapter.
     */
    private void getPatientAppFindInfoItem(final Boolean isLoadMore, String keyword) {
        HttpService.getPatientAppFindInfoItem(keyword, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<CheckCostInfoEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckCostInfoEntity> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // A page shorter than 10 items is taken as the last page and turns load-more
                    // off; 10 matches pageSize. For example, 7 items turn it off and 10 keep it
                    // on.
                    if (responseBody.getData().getContent().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mArticleDatas.addAll(responseBody.getData().getContent());
                    } else {
                        // Replacing the reference instead of clearing means mArticleDatas is now
                        // the response's own list, and later appends go into that list.
                        mArticleDatas = responseBody.getData().getContent();
                    }
                    mRecommendInfoListAdapter.setData(mArticleDatas);
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            // Failures are ignored, so the list keeps whatever it already showed.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  String content) {
            }
        });
    }

    /**
     * Rating popup at the bottom of the screen. Picking stars swaps in that star count's tags,
     * tapping a tag toggles it, and send posts the score with the selected tags as the remark.
     * isTrue is set at once and cleared on dismiss.
     */
    private void showPopComments() {
        isTrue = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //构造PopupWindow中的View
        View view = inflater.inflate(R.layout.dialog_qa_comments, null, false);
        view.measure(0, 0);
        RatingBarView ratingbarviewC = view.findViewById(R.id.ratingbarview_c);
        WordWrapLayout mWwlQaComments = view.findViewById(R.id.wwl_qa_comments);
        RelativeLayout rlSend = view.findViewById(R.id.rl_send);
        TextView tv_dialog_title = view.findViewById(R.id.praise_dialog_title);
        mWwlQaComments.setRowmargin(30);
        mWwlQaComments.setColumnMargin(30);
        //设置评分
        ratingbarviewC.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));//空星星图片
        ratingbarviewC.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));//满星星图片
        ratingbarviewC.setStarCount(5);//星星的个数
        ratingbarviewC.setStarImageSize(100f);//星星图片的高度
        ratingbarviewC.setClickable(true);//可以点击，默认不可点击
        ratingbarviewC.setStar(0, false);//第二个参数设置是否动画显示到对应的星数
        //设置评分标题
        tv_dialog_title.setText("该【解读报告】功能如何？");
        final PopupWindow popWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置点击评分获取到的值
        ratingbarviewC.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object sender, int RatingScore) {
                // A score outside 1 to 5 is stored, but the tags from the previous choice stay on
                // screen.
                mRatingScore = RatingScore;
                if (mRatingScore == 1) {
                    // textlist is cleared before addContent refills it, so entry i of textlist
                    // matches chip i.
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList01);
                } else if (mRatingScore == 2) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList02);
                } else if (mRatingScore == 3) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList03);
                } else if (mRatingScore == 4) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList04);
                } else if (mRatingScore == 5) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList05);
                }
            }
        });

        //发送评分
        rlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected tag texts are joined in chip order with no separator; unselected chips
                // are skipped.
                remark = "";
                for (int i = 0; i < textlist.size(); i++) {
                    if (textlist.get(i).isClick()) {
                        remark = remark + textlist.get(i).getText();
                    }
                }

                ScorePostEntity scorePostEntity = new ScorePostEntity();
                if (mId!=0){
                    scorePostEntity.setContentId(mId);
                }else {
                    scorePostEntity.setContentId(mReadingReportEntity.getData().getId());
                }
                // The fixed content type 11 is sent with every rating from this screen.
                scorePostEntity.setContentType(11);
                scorePostEntity.setScore(mRatingScore);
                scorePostEntity.setRemark(remark);
                // With no stars chosen, no request is sent and the popup stays open.
                if (mRatingScore == 0) {
                    showToast("请选择评分");
                } else {
                    getPatientAppFunctionEvaluate(scorePostEntity, popWindow);
                }
            }
        });
        // A tap on the popup's root view, outside its child controls, closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        //设置popupWindow背景变暗
        setBackgroundAlpha(0.5f);
        //获取焦点
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // 设置popWindow的显示和消失动画
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isTrue = false;
                setBackgroundAlpha(1f);
            }
        });
        //设置PopupWindow的显示
        popWindow.showAtLocation(llReadingReportAll, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces the chips in contentLayout with one per string, each starting unselected, and
     * appends a matching RatingEntity to textlist for each. Tapping chip i toggles textlist entry
     * i. Selecting stores the chip's text and switches to the highlighted background; deselecting
     * clears the text and returns to the plain background.
     */
    private void addContent(ViewGroup contentLayout, List<String> list) {
        contentLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_qa_coments, null);
            TextView textView = (TextView) view.findViewById(R.id.like_textview);
            textView.setText(list.get(i));
            RatingEntity ratingEntity = new RatingEntity();
            ratingEntity.setClick(false);
            textlist.add(ratingEntity);
            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop acts only when j equals finalI, so the net effect is a toggle of
                    // that one entry.
                    for (int j = 0; j < textlist.size(); j++) {
                        if (finalI == j) {
                            if (textlist.get(j).isClick()) {
                                textlist.get(finalI).setClick(false);
                                textlist.get(finalI).setText("");
                                textView.setBackgroundResource(R.drawable.bg_me_shape8_f8f8f8_k);
                            } else {
                                textlist.get(finalI).setClick(true);
                                textlist.get(finalI).setText(list.get(finalI));
                                textView.setBackgroundResource(R.drawable.bg_me_shape8_fff8e9_k);
                            }
                        }
                    }
                }
            });
            contentLayout.addView(view);
        }
    }

    /**
     * Posts the rating. On success it shows a thank-you toast chosen by score and closes the
     * popup, which also clears isTrue. On failure the popup stays open, so the user can send
     * again.
     */
    private void getPatientAppFunctionEvaluate(
            final ScorePostEntity scorePostEntity, final PopupWindow popWindow) {
        HttpService.getPatientAppFunctionEvaluate(scorePostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    // Scores 1 and 2 share one message, and 4 and 5 share another; any other score
                    // shows no toast but still closes the popup.
                    if (scorePostEntity.getScore() == 1) {
                        showToast("收到您的评价，灯塔正在努力改进中，希望您别生气~");
                    } else if (scorePostEntity.getScore() == 2) {
                        showToast("收到您的评价，灯塔正在努力改进中，希望您别生气~");
                    } else if (scorePostEntity.getScore() == 3) {
                        showToast("收到您的评价，灯塔会再接再厉，希望您能看到我们的改进~");
                    } else if (scorePostEntity.getScore() == 4) {
                        showToast("收到您的评价，很开心可以帮到您，灯塔会继续努力的~");
                    } else if (scorePostEntity.getScore() == 5) {
                        showToast("收到您的评价，很开心可以帮到您，灯塔会继续努力的~");
                    }
                    popWindow.dismiss();
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  String content) {
            }
        });
    }

    /**
     * The confirm button in the delete popup uses this request. On success it toasts the deletion
     * and closes the screen; on failure nothing happens.
     */
    private void getPatientAppMedicalRecordReport(Long id) {
        HttpService.getPatientAppMedicalRecordReport(id,
                new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<ArticleDetailEntity> responseBody) {
                        if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                            showToast("已删除");
                            finish();
                        } else {
                            showToast(responseBody.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error,
                                          String content) {
                    }
                });
    }

    /**
     * Loads one record by id and, on success, makes it the current record: the header fields and
     * table are rewritten, the image is loaded, and the report name becomes the keyword for a
     * fresh article search.
     */
    private void getPatientAppMedicalRecordRecord(Long id) {
        HttpService.getPatientAppMedicalRecordRecord(id,
                new HttpCallback<SimpleJsonEntity<DataReadingBean>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<DataReadingBean> responseBody) {
                        if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                            mDataReadingBean = responseBody.getData();
                            // mId changes only after a successful response, so a failed previous
                            // or next step leaves it on the record still shown.
                            mId = id;
                            tvTitle.setText(mDataReadingBean.getName());
                            tvDate.setText(mDataReadingBean.getReportDate());
                            addForm(llForm, mDataReadingBean.getContents());
                            tvInterpretation.setText(mDataReadingBean.getInterpretation());
                            // Glide must not start on an activity that is already destroyed, which
                            // can happen when the response arrives after the user has left.
                            if (!DestroyUtil.isDestroy(ReadingReportDetailRountineBloodActivity.this)) {
                                Glide.with(ReadingReportDetailRountineBloodActivity.this).load(RemoteInterfaces.getImgUrl(mDataReadingBean.getImageUrl()))
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .into(ivImage);
                            }
                            mSearchText = mDataReadingBean.getName();
                            getPatientAppFindInfoItem(false, mSearchText);
                        } else {
                            showToast(responseBody.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error,
                                          String content) {
                    }
                });
    }

    /**
     * Article action popup for row position, an index into mArticleDatas. Feedback opens the
     * report screen with that article's doctor name, summary, the fixed value 3 and user id.
     * Not-interested posts the article's id and refreshes the list.
     */
    private void showPop(final int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //构造PopupWindow中的View
        View view = inflater.inflate(R.layout.dialog_main_pop_qa, null, false);
        view.measure(0, 0);
        TextView tv_feedback = view.findViewById(R.id.tv_feedback);
        TextView tv_unlike = view.findViewById(R.id.tv_unlike);
        final PopupWindow popWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                ReportQAActivity.launch(ReadingReportDetailRountineBloodActivity.this, mArticleDatas.get(position).getContent().getDoctorname(), mArticleDatas.get(position).getContent().getSummary(), 3, mArticleDatas.get(position).getContent().getUserId());
            }
        });
        tv_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This popup closes only when the request succeeds, so it stays open after a
                // failure.
                getPatientAppAuthorityUninterestedInfo(mArticleDatas.get(position).getId(), popWindow);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        //设置popupWindow背景变暗
        setBackgroundAlpha(0.5f);
        //获取焦点
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // 设置popWindow的显示和消失动画
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        //设置PopupWindow的显示
        popWindow.showAtLocation(llReadingReportAll, Gravity.BOTTOM, 0, 0);
    }

    /**
     * On success it closes the popup and reloads page 0 of the list with the same keyword.
     */
    private void getPatientAppAuthorityUninterestedInfo(Long id, final PopupWindow popWindow) {
        HttpService.getPatientAppAuthorityUninterestedInfo(id, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseBody) {
                if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    popWindow.dismiss();
                    showToast("已操作");
                    pageIndex = 0;
                    getPatientAppFindInfoItem(false, mSearchText);
                } else {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  String content) {
            }
        });
    }

    /**
     * Delete confirmation popup, centered on the screen. Unlike the other popups it is not
     * focusable, and it is stored in popupWindow so that dispatchTouchEvent can block touches on
     * the page while it shows.
     */
    private void showPopDel() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //构造PopupWindow中的View
        View view = inflater.inflate(R.layout.dialog_del, null, false);
        view.measure(0, 0);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_dialog_cancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_affirm = view.findViewById(R.id.tv_dialog_affirm);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_dialog_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same id choice as edit: mId first, then the entity's id when mId is 0.
                if (mId!=0){
                    getPatientAppMedicalRecordReport(mId);
                }else {
                    getPatientAppMedicalRecordReport(mReadingReportEntity.getData().getId());
                }
                // The popup closes right after the request is sent, without waiting for the
                // result; only a successful response finishes the screen.
                popupWindow.dismiss();
            }
        });
        //设置popupWindow背景变暗
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // 设置popWindow的显示和消失动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        //设置PopupWindow的显示
        popupWindow.showAtLocation(llReadingReportAll, Gravity.CENTER, 0, 0);
    }

    /**
     * While the delete confirmation is visible, returning false swallows every touch sent to the
     * activity window. The popup's own buttons still work because a PopupWindow has a window of
     * its own. Once it is dismissed, isShowing is false and touches pass through again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 删除确认框显示时屏蔽页面的触摸事件
        if (popupWindow != null && popupWindow.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Fetches the grouped list of all reports and finds where mId sits in it: numD is the group
     * index and num the item index. If the id appears more than once, the last match wins; if it
     * is absent, both keep their earlier values. A loading indicator stays up until the response
     * or the failure arrives.
     */
    private void getPatientAppMedicalRecordReportAll(Long typeId) {
        setLoading();
        HttpService.getPatientAppMedicalRecordReportAll( typeId,0,
                new HttpCallback<SimpleJsonEntity<AllRecordsReadingEntity>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<AllRecordsReadingEntity> responseBody) {
                        removeLoading();
                        if (responseBody != null && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                            mContentReadingAllBeanList = responseBody.getData().getContent();
                            for (int j = 0; j < mContentReadingAllBeanList.size(); j++) {
                                for (int i = 0; i < mContentReadingAllBeanList.get(j).getItems().size(); i++) {
                                    // Compares long values, so two distinct Long objects holding
                                    // the same id still match.
                                    if (mId.longValue() == mContentReadingAllBeanList.get(j).getItems().get(i).getId().longValue()) {
                                        num = i;
                                        numD = j;
                                    }
                                }
                            }
                        } else {
                            showToast(responseBody.getMsg());
                        }
                    }

                    // Unlike the other requests, which ignore failures, a failed load here removes
                    // the loading indicator and closes the screen.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error,
                                          String content) {
                        removeLoading();
                        finish();
                    }
                });
    }

}
