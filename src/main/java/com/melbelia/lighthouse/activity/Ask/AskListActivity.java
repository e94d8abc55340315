/*
 * Shows a paged, filterable list of question entries fetched with
 * HttpService.anyTimeAskDoctorPage, where each request carries the current search text (name),
 * disease filter (disease) and page number. Filters come from three places that all feed the same
 * request: the search box, a horizontal tab row built in tabHot, and a popup of chips built in
 * showPop. The tab row and the popup are both built from mDiseasenameList, so a chip and a tab at
 * the same index stand for the same disease. A new filter resets pageIndex to 1 and replaces
 * mDatas, while load-more appends the next page; tapping a row opens PayAskActivity with that
 * entry's id.
 */
package com.melbelia.lighthouse.activity.Ask;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.AskListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.AreasBean;
import com.melbelia.lighthouse.entity.ExpertsListEntity;
import com.melbelia.lighthouse.entity.ExpertsListListBean;
import com.melbelia.lighthouse.entity.HospitalDepartmentEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AskListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Assigned the current instance in onCreate; being public and static, it can be reached from
     * outside this class.
     */
    public static Activity mActivity;
    /**
     * 返回
     */
    private RelativeLayout rlBack;
    /**
     * view的筛选
     */
    private LinearLayout llView;
    private ImageView ivView;
    /**
     * 背景
     */
    private LinearLayout llAll;
    /**
     * 无记录显示
     */
    private LinearLayout emptyLayout;
    /**
     * 热点问题列表
     */
    private XListView mHotlyDebatedTopicListView;
    /**
     * 适配器
     */
    private AskListAdapter mAskDoctorListAdapter;
    /**
     * Backing list handed to the adapter; a non-load-more response replaces this reference with
     * the server's list, and later load-more pages are appended to that replacement.
     */
    private List<ExpertsListListBean> mDatas;
    private LinearLayout llLayout;


    private PopupWindow popupWindow1;
    private PopupWindow popupWindow2;
    private PopupWindow popupWindow3;

    private LinearLayout llPlace;
    private TextView tvTextPlace;
    private ImageView ivDownPlace;

    private LinearLayout llKe;
    private TextView tvTextKe;
    private ImageView ivDownKe;

    private LinearLayout llPai;
    private TextView tvTextPai;
    private ImageView ivDown;

    private Boolean showPaiPop = false;
    private Boolean showKePop = false;
    private Boolean showPlacePop = false;

    private List<String> mPaiList = new ArrayList<>();//排列的集合
    private List<HospitalDepartmentEntity> mKeList = new ArrayList<>();//科室的集合
    private List<String> mPlaceList = new ArrayList<>();//地区的集合
    private List<AreasBean> mAreasBeanList;

    private int level = 1;

    /**
     * 科室
     */
    private Long departmentId = null;
    /**
     * 地区
     */
    private Integer province = null;

    /**
     * 分页
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request; the success handlers compare the returned count against a
     * literal 10, which matches this value.
     */
    private int pageSize = 10;

    private EditText searchEdittext;
    private ImageView delete;

    /**
     * Disease labels for the tabs and popup chips: index 0 is the locally added 全部 entry, followed
     * by the server's labels in their order.
     */
    private List<String> mDiseasenameList = new ArrayList<>();
    /**
     * Disease filter sent with every list request: the chosen label, or "" when 全部 (index 0) is
     * chosen, which is also the starting value.
     */
    private String disease = "";
    /**
     * Search text sent with every request; null until the search box first changes, after which it
     * holds the box text or "".
     */
    private String name = null;
    /**
     * Label and underline of each tab, parallel to mDiseasenameList and rebuilt by tabHot;
     * performClick and checkOnClick look them up by the same index.
     */
    private List<TextView> mTableTextList = new ArrayList<>();
    private List<View> mTableViewList = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AskListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_doctor_new_list);

        mActionBar.hide();
        mActivity = this;
        initView();
        initData();
        // The first page is requested with name null and disease "", before the disease list
        // arrives; the tab row stays empty until getPatientAppclinicalTrialDiseases succeeds.
        anyTimeAskDoctorPage(false, pageIndex, pageSize);
        getPatientAppclinicalTrialDiseases();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        emptyLayout = findViewById(R.id.ll_no_data);
        llView = findViewById(R.id.ll_view);
        ivView = findViewById(R.id.iv_view);
        llAll = findViewById(R.id.ll_all);
        ivView.setOnClickListener(this);

        searchEdittext = (EditText)findViewById(R.id.search_edittext);
        delete = (ImageView) findViewById(R.id.delete_search);
        delete.setOnClickListener(this);
        //监听搜索框
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.toString().length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                    name = s.toString();

                } else {
                    delete.setVisibility(View.GONE);
                    name = "";
                }
                // A new search term always starts again from the first page.
                pageIndex = 1;
                anyTimeAskDoctorPage(false, pageIndex, pageSize);
            }
        });

        //监听输入法中的搜索按钮
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = searchEdittext.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        pageIndex = 1;
                        anyTimeAskDoctorPage(false, pageIndex, pageSize);
                        hideSoftInput();
                    }


                    return true;
                }

                return false;
            }
        });

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // Positions passed in count the list's header rows, so they are shifted before
                // indexing mDatas; with one header, position 0 is the header and returns early,
                // and position 3 maps to mDatas index 2.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }
                    position = position - headerViewsCount;
                }
                // Taps whose shifted position falls outside mDatas are ignored.
                if (position >= 0 && position < mDatas.size()) {
                    PayAskActivity.launch(AskListActivity.this, mDatas.get(position).getId());
                }
            }
        });


    }

    private void initData() {
        mDatas = new ArrayList<>();
        mAskDoctorListAdapter = new AskListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mAskDoctorListAdapter);

    }

    private void checkBtn(TextView text, ImageView imageView) {
        text.setTextColor(Color.parseColor("#FFAB00"));
        imageView.setBackgroundResource(R.mipmap.icon_down_ffab00);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_view:
                showPop();
                break;
            case R.id.delete_search:
                searchEdittext.setText("");
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        anyTimeAskDoctorPage(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        anyTimeAskDoctorPage(true, ++pageIndex, pageSize);
    }

    /**
     * Dims or restores the whole activity window through its alpha; showPop passes 0.5 when the
     * popup opens and its dismiss listener passes 1.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * 全部问诊接口
     */
    private void anyTimeAskDoctorPage(final boolean isLoadMore, int pageIndex, int pageSize) {
        HttpService.anyTimeAskDoctorPage(name, disease, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<ExpertsListEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertsListEntity> simpleJsonEntity) {
                // Both pull indicators are stopped before the response is checked, so they end
                // even when the server reports an error code.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // A page shorter than 10 is taken as the last one: with 7 entries returned,
                    // pull-to-load is disabled; a full page of 10 leaves it on, so the next
                    // load-more may still come back empty.
                    if (simpleJsonEntity.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(simpleJsonEntity.getData().getList());
                    } else {
                        // A fresh load swaps in the response list instead of clearing and
                        // refilling, so earlier pages are dropped; the adapter receives the new
                        // reference through setData.
                        mDatas = simpleJsonEntity.getData().getList();
                    }
                    // The empty view shows only when the resulting list is empty, such as a filter
                    // with no matches on page 1.
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mAskDoctorListAdapter.setData(mDatas);
                } else if (simpleJsonEntity != null) {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                showToast("网络请求失败");
            }
        });
    }

    /**
     * Same request as anyTimeAskDoctorPage, used by the popup: popupWindow is dismissed only when
     * the server answers with the success code, so on an error code the popup stays open behind a
     * toast. The list indicators are stopped only in that success branch.
     */
    private void anyTimeAskDoctorPageNew(final boolean isLoadMore, int pageIndex, int pageSize, final PopupWindow popupWindow) {
        HttpService.anyTimeAskDoctorPage(name, disease, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<ExpertsListEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ExpertsListEntity> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    if (simpleJsonEntity.getData().getList().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(simpleJsonEntity.getData().getList());
                    } else {
                        mDatas = simpleJsonEntity.getData().getList();
                    }
                    if (mDatas.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    mAskDoctorListAdapter.setData(mDatas);
                    popupWindow.dismiss();
                } else if (simpleJsonEntity != null) {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 患者疾病一览
     */
    private void getPatientAppclinicalTrialDiseases() {
        // Fills mDiseasenameList with 全部 followed by the server's labels, clearing first so a
        // repeat call does not duplicate entries, then rebuilds the tab row.
        HttpService.getPatientAppclinicalTrialDiseases(new HttpCallback<SimpleJsonEntity<List<String>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<String>> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mDiseasenameList.clear();
                    mDiseasenameList.add("全部");
                    mDiseasenameList.addAll(simpleJsonEntity.getData());
                    tabHot();
                } else if (simpleJsonEntity != null) {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Rebuilds the tab row from mDiseasenameList, emptying the container and both parallel tab
     * lists first so their indices keep matching the label list. Tab 0 starts highlighted to match
     * the initial disease of "".
     */
    private void tabHot() {
        llView.removeAllViews();
        mTableTextList.clear();
        mTableViewList.clear();
        for (int i = 0; i < mDiseasenameList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.article_list_tab, null);
            TextView tvText = view.findViewById(R.id.tv_text);
            View viewLine = view.findViewById(R.id.view_line);
            mTableTextList.add(tvText);
            mTableViewList.add(viewLine);
            if (i == 0) {
                viewLine.setVisibility(View.VISIBLE);
                tvText.setTextColor(Color.parseColor("#FFAB00"));
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            tvText.setText(mDiseasenameList.get(i));
            final int finalI = i;
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick restyles the tabs and resets pageIndex to 1, so the request
                    // below loads page 1 of the new filter.
                    performClick(mTableViewList.get(finalI), mTableTextList.get(finalI), finalI);
                    if (finalI == 0) {
                        disease = "";
                    } else {
                        disease = mDiseasenameList.get(finalI);
                    }
                    anyTimeAskDoctorPage(false, pageIndex, pageSize);
                }
            });
            llView.addView(view);
        }
    }

    /**
     * Clears the highlight from every tab (#333333, 15sp, normal, underline hidden), then
     * highlights the given one (#FFAB00, 18sp, bold, underline shown); it also resets pageIndex so
     * the caller's next request starts from page 1.
     */
    private void performClick(View v, TextView tvText, int finalI) {
        for (int j = 0; j < mTableViewList.size(); j++) {
            mTableViewList.get(j).setVisibility(View.GONE);
            mTableTextList.get(j).setTextColor(Color.parseColor("#333333"));
            mTableTextList.get(j).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTableTextList.get(j).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        v.setVisibility(View.VISIBLE);
        tvText.setTextColor(Color.parseColor("#FFAB00"));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pageIndex = 1;
    }

    /**
     * Chips of the popup being built; cleared at the start of each showPop so checkOnClick only
     * restyles the chips of the open popup.
     */
    private List<TextView> mTextViewList = new ArrayList<>();

    /**
     * Builds a fresh popup on every open, with one chip per entry of mDiseasenameList, and shows
     * it at the bottom of llAll with the window dimmed.
     */
    private void showPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        final View view1 = inflater.inflate(R.layout.dialog_ask, null);
        view1.measure(0, 0);

        WordWrapLayout wordWrapLayout = view1.findViewById(R.id.wwl_all_records);
        // This local, not the field of the same name, is the popup that the chips and the dismiss
        // listener refer to.
        final PopupWindow popupWindow1 = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextViewList.clear();
        //动态添加数据
        for (int i = 0; i < mDiseasenameList.size(); i++) {
            final View view2 = LayoutInflater.from(this).inflate(R.layout.ask_tab, null);
            final TextView tv_text = view2.findViewById(R.id.tv_text);
            tv_text.setText(mDiseasenameList.get(i));
            mTextViewList.add(tv_text);
            // The chip starts highlighted when its label equals the stored filter, which holds the
            // label itself for every chip except 全部, whose filter value is "".
            if (disease.equals(tv_text.getText().toString())) {
                tv_text.setTextColor(Color.parseColor("#FFAB00"));
                tv_text.setBackgroundResource(R.drawable.bg_cancer_shape16_ffab00);
            }
            final int finalI = i;
            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOnClick(tv_text, mDiseasenameList.get(finalI), popupWindow1, finalI);
                }
            });
            wordWrapLayout.addView(view2);

        }
        // Taps on the popup's own root view, outside any chip, close it.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        // The dismiss listener set below restores the window alpha however the popup closes.
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        popupWindow1.showAtLocation(llAll, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles a chip tap: greys every chip, highlights the tapped one, maps 全部 to an empty filter,
     * and mirrors the choice onto the tab at the same index, which also resets pageIndex to 1. The
     * popup is closed by anyTimeAskDoctorPageNew once the reload succeeds.
     */
    private void checkOnClick(TextView tv_text, String s, final PopupWindow popupWindow1, int finalI) {
        for (int j = 0; j < mTextViewList.size(); j++) {

            mTextViewList.get(j).setTextColor(Color.parseColor("#999999"));
            mTextViewList.get(j).setBackgroundResource(R.drawable.bg_cancer_shape16_999999);
        }
        tv_text.setTextColor(Color.parseColor("#FFAB00"));
        tv_text.setBackgroundResource(R.drawable.bg_cancer_shape16_ffab00);

        if (s.equals("全部")) {
            disease = "";
        } else {
            disease = s;
        }

        // Chips and tabs are both built from mDiseasenameList in the same order, so finalI
        // addresses the matching tab.
        performClick(mTableViewList.get(finalI), mTableTextList.get(finalI), finalI);
        anyTimeAskDoctorPageNew(false, pageIndex, pageSize, popupWindow1);
    }


}
