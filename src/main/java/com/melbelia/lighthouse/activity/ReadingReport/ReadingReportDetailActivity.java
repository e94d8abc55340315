/*
 * Shows one interpreted medical report (title, date, image, attached files and the interpretation
 * in one of three layouts) with a paged list of related Q&A entries scrolling beneath it. The
 * report arrives either as a ReadingReportEntity extra, which initReportContent renders at once,
 * or as an id, which getPatientAppMedicalRecordRecord fetches. Either way mId ends up holding the
 * report id that editing, deleting, rating and comments use. A separate request loads all of the
 * user's reports into items, so previous/next can step through them by the index num. The menu,
 * confirmation, Q&A-action and zoom popups dim the activity window while open and restore it on
 * dismiss.
 */
package com.melbelia.lighthouse.activity.ReadingReport;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.ReferenceActivity;
import com.melbelia.lighthouse.adapter.CheckCostInfoListAdapter;
import com.melbelia.lighthouse.content.ContentViewActivity;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AllRecordsReadingEntity;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CheckCostInfoContentBean;
import com.melbelia.lighthouse.entity.CheckCostInfoEntity;
import com.melbelia.lighthouse.entity.ContentReadingAllBean;
import com.melbelia.lighthouse.entity.DataReadingBean;
import com.melbelia.lighthouse.entity.InfoContentsBean;
import com.melbelia.lighthouse.entity.ItemsReadingAllBean;
import com.melbelia.lighthouse.entity.ParagraphsBean;
import com.melbelia.lighthouse.entity.RatingModel;
import com.melbelia.lighthouse.entity.ReadingReportEntity;
import com.melbelia.lighthouse.entity.ReportFileList;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpClient;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.JsonResponseCallback;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.RatingBarView;
import com.melbelia.lighthouse.view.SwZoomDragImageView;
import com.melbelia.lighthouse.view.WordWrapLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/*
* 解读报告详情*/
public class ReadingReportDetailActivity extends ContentViewActivity implements View.OnClickListener, XListView.IXListViewListener, CheckCostInfoListAdapter.Callback {
    private RelativeLayout rlTitle;
    private LinearLayout llReadingReportAll;
    private WordWrapLayout wwlAll;
    private TextView tvFuwu;
    private SwZoomDragImageView ivImageZoom;
    private ImageView ivImage;
    private Boolean isTrue = false;
    private LinearLayout llFalse, llTrue, llTui;
    private View view;
    private LinearLayout llAdd, llAddLl;
    private long mCurrentTime = 0;
    private LinearLayout llParagraphs;//分点项
    private LinearLayout llContent;//结构化项

    private View mHeaderViewTop;
    /**
     * Backing list for the Q&A adapter. A fresh (non-load-more) response replaces the reference
     * instead of filling the old list, so the adapter is handed the current list through setData
     * after every response.
     */
    private List<CheckCostInfoContentBean> mArticleDatas;
    private CheckCostInfoListAdapter mRecommendInfoListAdapter;
    private XListView mHotlyDebatedTopicListView;
    private String mSearchText = "";
    /**
     * Zero-based page sent with each Q&A request. onRefresh and the uninterested action reset it
     * to 0, and onLoadMore increments it before requesting.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with every Q&A request.
     */
    private int pageSize = 10;
    /**
     * Report id, 0 when no id extra was passed. initReportContent overwrites it from the entity,
     * and previous/next overwrite it with the selected report's id.
     */
    private Long mId;

    private LinearLayout llAsk;

    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvContent;

    private TextView tvNext;

    /**
     * Stays 0 and is passed as the id of the all-reports request.
     */
    private Long typeId = 0L;

    /**
     * Report most recently fetched by id; replaced on every previous/next step.
     */
    private DataReadingBean mDataReadingBean;

    private ReadingReportEntity mReadingReportEntity;


    /**
     * Groups returned by the all-reports request; their items are flattened into items.
     */
    private List<ContentReadingAllBean> mContentReadingAllBeanList;

    /**
     * Launch with a report already loaded; its content is drawn immediately and its id then drives
     * the same fetches as an id launch.
     */
    public static void launch(Context context, ReadingReportEntity readingReportEntity) {
        Intent intent = new Intent(context, ReadingReportDetailActivity.class);
        intent.putExtra("readingReportEntity", readingReportEntity);
        context.startActivity(intent);
    }

    /**
     * Launch with only a report id; the header stays empty until the record request returns.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, ReadingReportDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_report_detail);
        mReadingReportEntity = (ReadingReportEntity) getIntent().getSerializableExtra("readingReportEntity");
        // getLongExtra yields 0 when the id extra is absent, so an entity launch starts with mId
        // at 0 until initData copies the entity's id.
        mId = getIntent().getLongExtra("id", 0L);
        mActionBar.hide();
        initView();
        // initData has to run before this check: for an entity launch it sets mId, which is what
        // lets the record and rating requests below run.
        initData();
        if (mId != 0L) {
            getPatientAppMedicalRecordRecord(mId);
            initRatingStars(mId);
        }

        // Runs for every launch. When the response arrives, it is matched against whatever mId
        // holds at that moment to set num; if no report matches, num stays 0.
        getPatientAppMedicalRecordReportAll(typeId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View getImageDialogParent() {
        // Supplies the root layout as the parent for image dialogs of the base class; the popups
        // in this class anchor to the same view.
        return llReadingReportAll;
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_reading_editor).setOnClickListener(this);
        // Pull-to-refresh and load-more both start off; load-more is switched on later only when a
        // Q&A page comes back with 10 or more entries.
        mHotlyDebatedTopicListView = findViewById(R.id.reading_listview);
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        // The whole report (stars, text, images, buttons) lives in this header, so it scrolls
        // together with the Q&A rows.
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_reading_report_detail_header, null);

        mRatingBarView = (RatingBarView) mHeaderViewTop.findViewById(R.id.ratingbarview);
        mRatingBarView.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        mRatingBarView.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        mRatingBarView.setStarCount(5);
        mRatingBarView.setStarImageSize(100f);
        // 不能移动
        mRatingBarView.setClickable(false);
        // Starts at zero stars; initRatingStars sets the stored score once its response arrives.
        mRatingBarView.setStar(0, false);
        mRatingBarView.setOnlyClickListener(ratingClickListener);
        // Added as a non-selectable header, but it still takes up list positions, which the item
        // click handler subtracts.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);
        mHeaderViewTop.findViewById(R.id.tv_reference).setOnClickListener(this);

        llComments = mHeaderViewTop.findViewById(R.id.ll_comments);
        llComments.setOnClickListener(ratingClickListener);

        tvTime = (TextView) mHeaderViewTop.findViewById(R.id.tv_time);
        tvContent = (TextView) mHeaderViewTop.findViewById(R.id.tv_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);


        llAdd = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_add);
        llAddLl = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_add_ll);

        mHeaderViewTop.findViewById(R.id.tv_more).setOnClickListener(this);

        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        llReadingReportAll = (LinearLayout) findViewById(R.id.ll_reading_report_all);


        mHeaderViewTop.findViewById(R.id.ll_comments).setOnClickListener(this);
        llAsk = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_ask);
        llAsk.setOnClickListener(this);

        mHeaderViewTop.findViewById(R.id.rl_next).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_before).setOnClickListener(this);
        tvNext = (TextView) mHeaderViewTop.findViewById(R.id.tv_next);
        tvNext.setOnClickListener(this);

        llParagraphs = mHeaderViewTop.findViewById(R.id.ll_paragraphs);
        llContent = mHeaderViewTop.findViewById(R.id.ll_content);
        ivImage = mHeaderViewTop.findViewById(R.id.iv_image);

        llFalse = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_false);
        llTrue = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_true);
        ivImage.setOnClickListener(this);
        wwlAll = (WordWrapLayout) mHeaderViewTop.findViewById(R.id.wwl_all_records);

        tvFuwu = (TextView) mHeaderViewTop.findViewById(R.id.tv_fuwu);
        view = mHeaderViewTop.findViewById(R.id.view);
        llTui = (LinearLayout) mHeaderViewTop.findViewById(R.id.ll_tui);

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);

                int headerCount = mHotlyDebatedTopicListView.getHeaderViewsCount();//得到头部的个数
                if (headerCount > 0) {
                    //有头部，position需要减去
                    if ((position + 1) <= headerCount) {
                        return;
                    }
                    // Example: with one header, a tap at position 3 maps to index 2 of
                    // mArticleDatas; position 0 is the header and was returned above.
                    position -= headerCount;
                }

                // Positions outside the current data, such as rows past the end of the list, open
                // nothing.
                if (position >= 0 && position < mArticleDatas.size()) {
                    AuthoritativeAnswersDetailActivity.launch(ReadingReportDetailActivity.this, mArticleDatas.get(position).getId());
                }
            }
        });

    }

    /**
     * Opens comments for this report with content type 11, using mId when it is set and the
     * entity's id otherwise.
     */
    private View.OnClickListener ratingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mId != 0L) {
                showPopComments(11, mId, "解读报告");
            } else {
                showPopComments(11, mReadingReportEntity.getData().getId(), "解读报告");
            }


        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter is created over an empty list before any request, so every response handler
        // can call setData on it.
        mArticleDatas = new ArrayList<>();
        mRecommendInfoListAdapter = new CheckCostInfoListAdapter(this, mArticleDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mRecommendInfoListAdapter);
        initReportContent();
    }

    private void initReportContent() {
        // For an id-only launch nothing is drawn here; the record response fills the header
        // instead.
        if (mReadingReportEntity != null) {
            tvTime.setText(mReadingReportEntity.getData().getReportDate());
            tvTitle.setText(mReadingReportEntity.getData().getName());

            // Copying the entity's id into mId lets the record, rating, edit and delete steps all
            // use one id.
            mId = mReadingReportEntity.getData().getId();
            getPatientAppFindInfoItem(false, "癌");
            // Display choice, in order: a non-empty advice list uses the structured area,
            // otherwise non-empty paragraphs use collapsible sections, otherwise the plain
            // interpretation text is shown. Exactly one of the three views is left visible.
            if (mReadingReportEntity.getData().getReAdviceInfoList() != null && mReadingReportEntity.getData().getReAdviceInfoList().size() > 0) {
                llParagraphs.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                updateContentDatas(mReadingReportEntity.getData().getReAdviceInfoList());
            } else {
                if (mReadingReportEntity.getData().getParagraphs() != null && mReadingReportEntity.getData().getParagraphs().size() > 0) {
                    llParagraphs.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    llContent.setVisibility(View.GONE);
                    addFirstVisit(llParagraphs, mReadingReportEntity.getData().getParagraphs());
                } else {
                    llParagraphs.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                    tvContent.setText(mReadingReportEntity.getData().getInterpretation());
                }


            }

            // A null subManual counts as false. When it is true the manual interpretation button
            // is greyed out and stops taking clicks.
            if (mReadingReportEntity.getData().getSubManual() != null && mReadingReportEntity.getData().getSubManual()) {
                tvNext.setText("人工解读中");
                tvNext.setBackgroundResource(R.drawable.bg_cancer_shape25_d1d1d1);
                tvNext.setClickable(false);
            } else {
                tvNext.setText("人工解读");
                tvNext.setBackgroundResource(R.drawable.bg_cancer_shape25_ffab00);
                tvNext.setClickable(true);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_reference:
                ReferenceActivity.launch(this);
                break;
            case R.id.tv_reading_editor:
                showSorting();
                break;
            case R.id.iv_image://大图
            case R.id.tv_more://大图
                // mDataReadingBean is still null until getPatientAppMedicalRecordRecord has
                // succeeded, so the entity is used or nothing is shown until then.
                if (mDataReadingBean != null) {
                    show(mDataReadingBean.getImageUrl());
                } else if (mReadingReportEntity != null) {
                    show(mReadingReportEntity.getData().getImageUrl());
                }
                break;
            case R.id.tv_next://人工解读
                AddReadingActivity.launch(this);
                break;
            case R.id.ll_ask:
                AskDoctorListActivity.launch(this);
                break;
            case R.id.rl_next://下一张
                // Stepping needs at least two reports. num moves by one and is rolled back if it
                // leaves 0..size-1. Example: with 3 reports at num 2, next makes num 3, which
                // fails the bound, so num returns to 2 and the last-report toast shows.
                if (items.size() >= 2) {
                    num = (num + 1);
                    if (num < items.size()) {
                        // mId follows the selected report so that delete, edit and comments act on
                        // it.
                        mId = items.get(num).getId();
                        getPatientAppMedicalRecordRecord(items.get(num).getId());
                    } else {
                        num = num - 1;
                        showToast("当前报告已是最后一张");
                    }
                }
                break;
            case R.id.rl_before://上一张
                if (items.size() >= 2) {
                    num = (num - 1);
                    if (num >= 0) {
                        mId = items.get(num).getId();
                        getPatientAppMedicalRecordRecord(items.get(num).getId());
                    } else {
                        num = num + 1;
                        showToast("当前报告已是第一张");
                    }
                }
                break;
            default:
                break;

        }
    }

    private void showSorting() {
        //加载布局文件
        final View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_checkhosprecord, null);
        //获取控件大小
        inflate.measure(0, 0);
        // Full-width menu shown as a dropdown under the title bar.
        final PopupWindow sortPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView lastMonthTextView = (TextView) inflate.findViewById(R.id.tv_ed);
        TextView lastDayTextView = (TextView) inflate.findViewById(R.id.tv_del);

        TextView yesterdayTextView = (TextView) inflate.findViewById(R.id.tv_cancel);
        yesterdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
        // Delete goes through a confirmation popup instead of calling the API directly.
        lastDayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                //提示是否删除
                showPopDel();
            }
        });

        lastMonthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                // The edit screen gets mId, or the entity's id while mId is still 0.
                if (mId != 0L) {
                    ReadingReportDetailEditorActivity.launch(ReadingReportDetailActivity.this, mId);
                } else {
                    ReadingReportDetailEditorActivity.launch(ReadingReportDetailActivity.this, mReadingReportEntity.getData().getId());
                }

            }
        });


        //获取控件大小
        int popupWidth = inflate.getMeasuredWidth();

        int popupHeight = inflate.getMeasuredHeight();


        int[] location = new int[2];

        //获取在整个屏幕内的绝对坐标
        rlTitle.getLocationOnScreen(location);

        sortPopupWindow.showAsDropDown(rlTitle);

        // Dims the activity window; the dismiss listener below restores full opacity.
        this.setBackgroundAlpha(0.5f);

        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(false);

        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window. Popups are separate windows, so they stay
        // opaque: 0.5 dims behind menus, 0 hides the screen behind a zoomed image, and 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads page 0 with the keyword "癌".
        pageIndex = 0;
        getPatientAppFindInfoItem(false, "癌");
    }

    @Override
    public void onLoadMore() {

        // pageIndex is incremented before the request reads it, and the returned page is appended.
        pageIndex++;
        getPatientAppFindInfoItem(true, "癌");
    }

    @Override
    public void click(View v) {
        // The view's tag is read as an Integer row position; both delete icons open the same
        // action popup for that row.
        int position = (Integer) v.getTag();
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

    //检查记录
    private void getPatientAppMedicalRecordRecord(Long reportId) {

        // Fetches one report by id and redraws the header from it: date, image, one of three
        // content layouts, the false/true panels and the attached files. It then reloads the Q&A
        // list with the keyword that the advice list selects. Failures leave the screen unchanged
        // with no message.
        HttpService.getPatientAppMedicalRecordRecord(reportId,
                new HttpCallback<SimpleJsonEntity<DataReadingBean>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<DataReadingBean> data) {
                        if (data != null && data.getCode() == HttpStatusCode.SUCCESS) {
                            mDataReadingBean = data.getData();
                            // A null or empty report date shows "日期不详" instead.
                            tvTime.setText(TextUtils.isEmpty(mDataReadingBean.getReportDate()) ? "日期不详" : mDataReadingBean.getReportDate());
                            tvTitle.setText(mDataReadingBean.getName());
                            // Glide is not started when DestroyUtil.isDestroy reports the activity
                            // as destroyed, since this response can arrive after the user has
                            // left.
                            if (!DestroyUtil.isDestroy(ReadingReportDetailActivity.this)) {
                                Glide.with(ReadingReportDetailActivity.this).load(RemoteInterfaces.getImgUrl(mDataReadingBean.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(ReadingReportDetailActivity.this), new GlideRoundTransform2(ReadingReportDetailActivity.this, 10)).into(ivImage);
                            }

                            // Same three-way content choice as initReportContent, applied to the
                            // fetched report.
                            if (mDataReadingBean.getReAdviceInfoList() != null && mDataReadingBean.getReAdviceInfoList().size() > 0) {
                                llContent.setVisibility(View.VISIBLE);
                                tvContent.setVisibility(View.GONE);
                                llParagraphs.setVisibility(View.GONE);
                                updateContentDatas(mDataReadingBean.getReAdviceInfoList());
                            } else {
                                if (mDataReadingBean.getParagraphs() != null && mDataReadingBean.getParagraphs().size() > 0) {
                                    llContent.setVisibility(View.GONE);
                                    tvContent.setVisibility(View.GONE);
                                    llParagraphs.setVisibility(View.VISIBLE);
                                    addFirstVisit(llParagraphs, mDataReadingBean.getParagraphs());
                                } else {
                                    llContent.setVisibility(View.GONE);
                                    tvContent.setVisibility(View.VISIBLE);
                                    llParagraphs.setVisibility(View.GONE);
                                    tvContent.setText(mDataReadingBean.getInterpretation());
                                }
                            }
                            // A null or empty advice list switches to the "false"
                            // layout and searches with an empty keyword instead of "癌".
                            if (mDataReadingBean.getReAdviceInfoList() == null || mDataReadingBean.getReAdviceInfoList().size() == 0) {
                                // In both branches the title ends as the exam name, replacing the
                                // name set above.
                                tvTitle.setText(mDataReadingBean.getExamName());
                                llFalse.setVisibility(View.VISIBLE);
                                llComments.setVisibility(View.GONE);
                                llAsk.setVisibility(View.GONE);
                                tvFuwu.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                                llTui.setVisibility(View.GONE);
                                llTrue.setVisibility(View.GONE);
                                getPatientAppFindInfoItem(false, "");
                            } else {
                                tvTitle.setText(mDataReadingBean.getExamName());
                                llFalse.setVisibility(View.GONE);
                                llTrue.setVisibility(View.VISIBLE);
                                llComments.setVisibility(View.VISIBLE);
                                llAsk.setVisibility(View.VISIBLE);
                                tvFuwu.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                llTui.setVisibility(View.VISIBLE);
                                getPatientAppFindInfoItem(false, "癌");
                            }


                            // addPhoto clears the container first, so each fetch replaces the
                            // thumbnails of the previous report.
                            addPhoto(wwlAll, mDataReadingBean.getReportFileList());

                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable e, String responseString) {


                    }
                });
    }

    private void getPatientAppMedicalRecordReport(Long reportId) {

        // Sent from the delete confirmation; a success response shows "已删除" and closes this
        // screen.
        HttpService.getPatientAppMedicalRecordReport(reportId,
                new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<ArticleDetailEntity> data) {
                        if (data != null && data.getCode() == HttpStatusCode.SUCCESS) {
                            showToast("已删除");
                            finish();
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable e, String responseString) {


                    }
                });
    }


    /**
     * 获取癌答疑信息列表
     *
     * @param isLoadMore
     * @param searchText
     */
    private void getPatientAppFindInfoItem(final Boolean isLoadMore, String searchText) {
        // Q&A list request. With isLoadMore the page is appended; otherwise it replaces the list.
        // A page of fewer than 10 entries turns load-more off. A page of exactly 10 keeps it on,
        // and an empty following page then turns it off.
        HttpService.getPatientAppFindInfoItem(searchText, pageIndex, pageSize,
                new HttpCallback<SimpleJsonEntity<CheckCostInfoEntity>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<CheckCostInfoEntity> data) {
                        if (data != null && data.getCode() == HttpStatusCode.SUCCESS) {
                            if (data.getData().getContent().size() < 10) {
                                mHotlyDebatedTopicListView.setPullLoadEnable(false);
                            } else {
                                mHotlyDebatedTopicListView.setPullLoadEnable(true);
                            }
                            if (isLoadMore) {
                                mArticleDatas.addAll(data.getData().getContent());
                            } else {
                                mArticleDatas = data.getData().getContent();
                            }
                            mRecommendInfoListAdapter.setData(mArticleDatas);

                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable e, String responseString) {
                    }
                });
    }

    /**
     * Action popup for one Q&A row. Feedback opens ReportQAActivity with the row's doctor name,
     * summary, the constant 3 and user id, and the unlike option calls the uninterested API. A tap
     * anywhere else on the popup view dismisses it. position indexes mArticleDatas as it is at the
     * moment of the tap.
     */
    private void showPop(int position) {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop_qa, null);
        view.measure(0, 0);
        TextView tvFeedback, tvUnlike;

        tvFeedback = (TextView) view.findViewById(R.id.tv_feedback);
        tvUnlike = (TextView) view.findViewById(R.id.tv_unlike);

        final PopupWindow qaPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qaPopupWindow.dismiss();
                //反馈
                ReportQAActivity.launch(ReadingReportDetailActivity.this, mArticleDatas.get(position).getContent().getDoctorname(), mArticleDatas.get(position).getContent().getSummary(), 3,
                        mArticleDatas.get(position).getContent().getUserId());
            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open until the request succeeds; the success callback dismisses
                // it.
                getPatientAppAuthorityUninterestedInfo(mArticleDatas.get(position).getId(), qaPopupWindow);

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qaPopupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        qaPopupWindow.setFocusable(true);
        qaPopupWindow.setOutsideTouchable(false);
        qaPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        qaPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        qaPopupWindow.showAtLocation(llReadingReportAll, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 反对API
     *
     * @param id
     * @param popupWindow
     */
    private void getPatientAppAuthorityUninterestedInfo(Long id, PopupWindow popupWindow) {

        // On success the popup is dismissed and the list is reloaded from page 0 with "癌", so it
        // reflects the server's updated list. On failure the popup stays open.
        HttpService.getPatientAppAuthorityUninterestedInfo(id,
                new HttpCallback<SimpleJsonEntity<String>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<String> data) {
                        if (data != null && data.getCode() == HttpStatusCode.SUCCESS) {
                            popupWindow.dismiss();
                            showToast("已操作");
                            pageIndex = 0;
                            getPatientAppFindInfoItem(false, "癌");
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable e, String responseString) {

                    }
                });
    }

    private void getPatientAppManualInter(Long id) {

        // Requests manual interpretation for a report. On success the button takes the same
        // greyed, unclickable "人工解读中" state that initReportContent uses when subManual is true.
        HttpService.getPatientAppManualInter(id,
                new HttpCallback<SimpleJsonEntity<String>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<String> data) {
                        if (data != null && data.getCode() == HttpStatusCode.SUCCESS) {
                            showToast("您已申请人工服务，我们将尽快为您处理。人工解读完成后将会在APP内通知。");
                            tvNext.setText("人工解读中");
                            tvNext.setBackgroundResource(R.drawable.bg_cancer_shape25_d1d1d1);
                            tvNext.setClickable(false);
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable e, String responseString) {

                    }
                });
    }

    /**
     * Kept as a field, unlike the other popups, so that dispatchTouchEvent can tell when the
     * delete confirmation is open.
     */
    private PopupWindow popupWindow;

    private void showPopDel() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_del, null);
        view.measure(0, 0);
        TextView tvDialogCancel, tvDialogAffirm;
        tvDialogCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        tvDialogAffirm = (TextView) view.findViewById(R.id.tv_dialog_affirm);
        // Not focusable, so outside touches would otherwise reach the activity; dispatchTouchEvent
        // drops them while this popup shows.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        tvDialogAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除解读报告
                if (mId != 0L) {
                    // Deletes mId, or the entity's id when mId is 0. The popup is dismissed right
                    // away without waiting for the response.
                    getPatientAppMedicalRecordReport(mId);
                } else {
                    getPatientAppMedicalRecordReport(mReadingReportEntity.getData().getId());
                }
                popupWindow.dismiss();

            }
        });

        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llReadingReportAll, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // Returning false drops every touch to the activity while the delete confirmation shows.
        // The popup is its own window, so its buttons still receive touches.
        if (popupWindow != null && popupWindow.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }

    /**
     * Flat list of every report across all groups of the all-reports response, in response order;
     * num is the index of the report currently shown.
     */
    private List<ItemsReadingAllBean> items = new ArrayList<>();
    private int num = 0;
    private int numD = 0;

    private void getPatientAppMedicalRecordReportAll(Long id) {
        // Shows a loading state until the response arrives; a network failure closes the screen.
        setLoading();
        HttpService.getPatientAppMedicalRecordReportAll(id, 0,
                new HttpCallback<SimpleJsonEntity<AllRecordsReadingEntity>>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<AllRecordsReadingEntity> data) {
                        removeLoading();
                        if (data != null && data.getCode() == HttpStatusCode.SUCCESS) {
                            mContentReadingAllBeanList = data.getData().getContent();

                            // Example: groups of 2 and 3 items give a five-entry items list
                            // indexed 0 to 4.
                            for (int i = 0; i < mContentReadingAllBeanList.size(); i++) {//多少条时间
                                for (int j = 0; j < mContentReadingAllBeanList.get(i).getItems().size(); j++) {
                                    items.add(mContentReadingAllBeanList.get(i).getItems().get(j));
                                }
                            }

                            for (int i = 0; i < items.size(); i++) {
                                // Compares by value because both ids are Long objects; if an id
                                // occurs twice, the last match sets num.
                                if (mId.longValue() == items.get(i).getId().longValue()) {
                                    num = i;
                                }
                            }
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable e, String responseString) {

                        removeLoading();
                        finish();

                    }
                });
    }

    /*
    * 评星：contentType 11 为解读报告
    * */
    private void initRatingStars(Long id) {
        getRatingStars(id, new HttpCallback<SimpleJsonEntity<RatingModel>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<RatingModel> data) {
                if (data != null && data.getCode() == HttpStatusCode.SUCCESS) {
                    if (data.getData() != null) {
                        // A null payload or a non-success code leaves the stars at their initial
                        // 0.
                        mRatingBarView.setStar(data.getData().getScore(), false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String responseString) {

            }
        });
    }

    /**
     * Fetches the stored rating for content type 11 and hands the parsed result or a failure to
     * httpCallback.
     */
    private void getRatingStars(Long contentId, HttpCallback<SimpleJsonEntity<RatingModel>> httpCallback) {
        RequestParams params = new RequestParams();

        params.put("contentId", contentId);
        params.put("contentType", 11);

        // Unlike the HttpService calls, this request is built and parsed right here.
        HttpClient.getInstance().getJson(RemoteInterfaces.getLiansUrl("/v1/api/patientApp/home/function/evaluate/info"), params, new JsonResponseCallback() {

            @Override
            public void onSuccess(String tag, int statusCode, Header[] headers, JSONObject response) {
                // A non-success status is passed to onFailure with a RuntimeException carrying the
                // code, so callers handle a single failure path.
                if (statusCode != HttpStatusCode.SUCCESS) {
                    httpCallback.onFailure(statusCode, headers, new RuntimeException("HTTP error: " + statusCode), "HTTP error: " + statusCode);
                    return;
                }
                // The TypeToken keeps the generic RatingModel type, so Gson builds the nested
                // object instead of a map.
                SimpleJsonEntity<RatingModel> data = new Gson().fromJson(response.toString(), new TypeToken<SimpleJsonEntity<RatingModel>>() {
                }.getType());
                httpCallback.onSuccess(statusCode, headers, data);
            }

            @Override
            public void onFailure(String tag, int statusCode, Header[] headers, Throwable error, String responseString) {
                httpCallback.onFailure(statusCode, headers, error, responseString);
            }
        });
    }

    //大图
    private void show(String imageUrl) {
        // Full-screen image viewer in a popup. The zoomable image dismisses it on tap, and the
        // activity window is made fully transparent (alpha 0) until the dismiss listener restores
        // it.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_photo, null);
        view.measure(0, 0);
        ivImageZoom = (SwZoomDragImageView) view.findViewById(R.id.iv_image);
        LinearLayout llAll = (LinearLayout) view.findViewById(R.id.ll_all);
        if (!DestroyUtil.isDestroy(this)) {
            Glide.with(this).load(RemoteInterfaces.getImgUrl(imageUrl)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivImageZoom);
        }
        final PopupWindow photoPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivImageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPopupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(false);
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        photoPopupWindow.showAtLocation(llReadingReportAll, Gravity.CENTER, 0, 0);
    }


    /**
     * Builds one collapsible section per paragraph, with the name as the header and the value in
     * the body. Only the first section is opened and given the down arrow; the rest get the right
     * arrow. Title and arrow share one listener that flips the body's visibility and the arrow.
     * The container is cleared first, so redrawing adds no duplicates.
     */
    private void addFirstVisit(ViewGroup container, List<ParagraphsBean> paragraphsBeanList) {

        container.removeAllViews();

        for (int i = 0; i < paragraphsBeanList.size(); i++) {
            final View tr = LayoutInflater.from(this).inflate(R.layout.layout_reading_report, null);
            final LinearLayout linearLayout = (LinearLayout) tr.findViewById(R.id.ll_item);
            TextView tvPastMedicalHistory = (TextView) tr.findViewById(R.id.tv_past_medical_history);
            final ImageView ivRigthPastMedicalHistory = (ImageView) tr.findViewById(R.id.iv_rigth_past_medical_history);
            ivRigthPastMedicalHistory.setBackgroundResource(R.mipmap.icon_right);
            tvPastMedicalHistory.setText(paragraphsBeanList.get(i).getName());
            if (i == 0) {
                linearLayout.setVisibility(View.VISIBLE);
                ivRigthPastMedicalHistory.setBackgroundResource(R.mipmap.icon_down);
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        linearLayout.setVisibility(View.GONE);
                        ivRigthPastMedicalHistory.setBackgroundResource(R.mipmap.icon_right);
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        ivRigthPastMedicalHistory.setBackgroundResource(R.mipmap.icon_down);
                    }
                }
            };
            tr.findViewById(R.id.tv_past_medical_history).setOnClickListener(listener);
            tr.findViewById(R.id.iv_rigth_past_medical_history).setOnClickListener(listener);
            // The body is emptied before the value is added, so each section holds at most one
            // value view; a null value leaves it empty.
            linearLayout.removeAllViews();
            if (paragraphsBeanList.get(i).getValue() != null) {
                final View view = LayoutInflater.from(this).inflate(R.layout.layout_reading_item, null);
                final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(paragraphsBeanList.get(i).getValue());
                linearLayout.addView(view);
            }
            container.addView(tr);
        }
    }

    private void updateContentDatas(List<InfoContentsBean> list) {
        // 结构化数据处理
        initContentView(llContent, list);
    }

    /**
     * Adds one thumbnail per attached file, clearing the old ones first. Tapping a type 1 file
     * opens the zoom viewer with its file URL, and type 2 opens the file URL in a browser; other
     * types do nothing.
     */
    private void addPhoto(ViewGroup container, final List<ReportFileList> reportFileList) {
        container.removeAllViews();
        for (int i = 0; i < reportFileList.size(); i++) {
            // Copy of the loop index for use inside the click listener.
            final int finalI = i;
            final View tr = LayoutInflater.from(this).inflate(R.layout.layout_information_photo, null);
            TextView textView = (TextView) tr.findViewById(R.id.tv_name);
            ImageView imageView = (ImageView) tr.findViewById(R.id.iv_image);
            ImageView ivNew = (ImageView) tr.findViewById(R.id.iv_new);
            textView.setVisibility(View.GONE);
            //图片的加载会比较慢 用Glide加载
            if (!DestroyUtil.isDestroy(this)) {
                Glide.with(this).load(RemoteInterfaces.getImgUrl(reportFileList.get(i).getThumbUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(this), new GlideRoundTransform2(this, 10)).into(imageView);
            }
            tr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reportFileList.get(finalI).getType() == 1) {
                        show(reportFileList.get(finalI).getFileUrl());
                    } else if (reportFileList.get(finalI).getType() == 2) {
                        openPDFInBrowser(ReadingReportDetailActivity.this, RemoteInterfaces.getImgUrl(reportFileList.get(finalI).getFileUrl()));
                    }

                }
            });
            container.addView(tr);
        }
    }

    /**
     * Opens the URL through whatever app handles ACTION_VIEW for it. The application id extra lets
     * the browser reuse its window for this app. If no app handles the intent, the failure is only
     * logged and the user sees no message.
     */
    public static void openPDFInBrowser(Context context, String pdfUrl) {
        Uri uri = Uri.parse(pdfUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("error", "Activity was not found for intent, " + intent.toString());
        }
    }

}
