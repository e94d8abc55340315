/*
 * Shows a paged list of question-and-answer items for the disease stored in ConfigDao. Above the
 * list, inside list headers, sit a row of first-level tabs and an optional row of second-level
 * tabs. Loads come from two HttpService endpoints: a hot list, and a per-type list keyed by
 * infoTypeId. Refresh, load-more and the not-interested reload use the per-type endpoint while the
 * second-level row is visible and the hot endpoint otherwise. Fields such as pageIndex,
 * infoTypeId, isHot and mDiseaseId carry the current selection between tab clicks, list callbacks
 * and the popup that QuestionAdapter opens through click().
 */
package com.melbelia.lighthouse.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.Me.CancerActivity;
import com.melbelia.lighthouse.activity.Me.ProfessionalInstructionsThreeActivity;
import com.melbelia.lighthouse.activity.SearchResultForTabActivity;
import com.melbelia.lighthouse.adapter.QuestionAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.ChildInfoTypeBean;
import com.melbelia.lighthouse.entity.InfoTypesBean;
import com.melbelia.lighthouse.entity.ListQABean;
import com.melbelia.lighthouse.entity.QAListNewEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 问答
 */
public class QuestionAnswerFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, QuestionAdapter.Callback {
    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Carries two non-selectable header views, so adapter positions seen by the item listener are
     * offset by the header count.
     */
    private XListView mListView;

    private View mRootView;
    private QuestionAdapter mQuestionAdapter;
    private TextView mTvCancer;
    private LinearLayout mLayoutFragment;
    private HorizontalScrollView mHorizontalScrollView;
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private List<String> mTableTopList = new ArrayList<>();
    private List<TextView> mTableTextTopList = new ArrayList<>();

    private List<String> mTableList = new ArrayList<>();
    private List<TextView> mTableTextList = new ArrayList<>();
    private TextView mTextView;
    /**
     * Parallel to mTableTextList: entry i is the underline of first-level tab i, and both match
     * mInfoTypesBeanList index i after tabHot rebuilds them.
     */
    private List<View> mTableViewList = new ArrayList<>();
    private LinearLayout mLayout;
    private RelativeLayout mCardView;
    /**
     * Parallel to mTableTopViewList and filled by tabHotTop in the same order as
     * mInfoTypesBeanList.
     */
    private List<TextView> mTableTopTextList = new ArrayList<>();
    /**
     * Every second-level text view that tabTwo has added; checkOnClick resets all of them before
     * highlighting the tapped one.
     */
    private List<TextView> childInfoTypeTextList = new ArrayList<>();
    /**
     * 二级标签所有View
     */
    private List<View> childInfoTypeViewList = new ArrayList<>();
    /**
     * 置顶的一级标签所有View
     */
    private List<View> mTableTopViewList = new ArrayList<>();
    /**
     * 置顶父View
     */
    private View mHeaderViewTop;
    /**
     * 专科指导入口
     */
    private LinearLayout mProfessional;
    /**
     * 癌症类型
     */
    private Long mDiseaseId = 2l;

    //当前页面
    private int pageIndex = 1;
    //每页条数
    private int pageSize = 10;

    /**
     * Its visibility acts as the mode switch: visible means a first-level type with children is
     * selected, and the list reloads by infoTypeId instead of the hot list.
     */
    private LinearLayout mLayoutTwo;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Entry 0 is the synthetic 热门 type with id 1 inserted by getPatientAppAuthorityInfoTypes,
     * followed by the server's types, so tab index 0 always means the hot list.
     */
    private List<InfoTypesBean> mInfoTypesBeanList = new ArrayList<>();
    /**
     * 热门的接口
     */
    private Boolean isHot = true;
    /**
     * 一级标签获取问答资讯列表接口
     */
    private Long infoTypeId = 1L;
    /**
     * Anchor view for showAtLocation in showPop.
     */
    private LinearLayout llAllQa;

    /**
     * Backing list for the adapter. First-page loads replace it with the response list and
     * load-more appends to it, so positions used by the item listener and showPop index into
     * whichever list was loaded last.
     */
    private List<ListQABean> mDatas;

    /**
     * Packs both strings into the arguments Bundle so they survive the framework recreating the
     * fragment.
     */
    public static QuestionAnswerFragment newInstance(String param1, String param2) {
        QuestionAnswerFragment fragment = new QuestionAnswerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public QuestionAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * Copies the two arguments only when a Bundle was set; otherwise mParam1 and mParam2 stay
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored disease is applied only when its name is non-empty; otherwise mDiseaseId
        // keeps its previous value, starting at 2. mTvCancer already exists here because
        // onCreateView runs before onResume.
        if (!ConfigDao.getInstance().getDiseaseName().isEmpty()) {
            mTvCancer.setText(ConfigDao.getInstance().getDiseaseName());
            mDiseaseId = ConfigDao.getInstance().gettDiseaseId();
        }
        // Each resume reloads the hot list and the tab bar for the current disease, so a disease
        // picked in CancerActivity shows up on return. pageIndex is reset so the reload starts
        // from the first page.
        pageIndex = 1;
        // Type 1 matches the id of the synthetic 热门 tab, which tabHot styles as selected.
        getPatientAppAuthorityHotQAList(false, pageIndex, pageSize, mDiseaseId, 1L);
        // Runs independently of the list request; its callback rebuilds the tab row and hides the
        // second-level row.
        getPatientAppAuthorityInfoTypes(mDiseaseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_question_answer, container, false);
        // initUI must run first, because initAppraisal sets the adapter on mListView, which initUI
        // looks up.
        initUI();
        initData();
        return mRootView;
    }

    /**
     * Looks up views, attaches the two headers, enables pull-to-refresh and load-more with this
     * fragment as listener, and wires the click handlers.
     */
    private void initUI() {
        mListView = mRootView.findViewById(R.id.list_community);
        llAllQa = mRootView.findViewById(R.id.ll_all_qa);


        mLayoutFragment = mRootView.findViewById(R.id.ll_view_fragment);

        mLayoutFragment = mRootView.findViewById(R.id.ll_view_fragment);
        mTvCancer = mRootView.findViewById(R.id.tv_cancer);
        mTvCancer.setOnClickListener(this);
        mCardView = mRootView.findViewById(R.id.view_cardview);
        mHorizontalScrollView = mRootView.findViewById(R.id.view_scrollview_fragment);

        mHeaderViewTop = LayoutInflater.from(mActivity).inflate(R.layout.fragment_question_hearder_top, null);
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_question_hearder, null);
        // Headers are added before initAppraisal sets the adapter; passing false makes them
        // non-selectable. The top header holds the professional-guidance entry, the second holds
        // both tab rows.
        mListView.addHeaderView(mHeaderViewTop, null, false);
        mListView.addHeaderView(mHeaderView, null, false);
        /**
         * 开启下拉刷新功能
         */
        mListView.setPullRefreshEnable(true);
        /**
         * 开启加载更多功能
         */
        mListView.setPullLoadEnable(true);
        /**
         * 注册监听接口
         */
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mLayout = mHeaderView.findViewById(R.id.ll_view);
        mLayoutTwo = mHeaderView.findViewById(R.id.ll_view_two);
        mProfessional = mHeaderViewTop.findViewById(R.id.ll_professional);
        mProfessional.setOnClickListener(this);
        mRootView.findViewById(R.id.iv_ai).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_top).setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the headers. With two headers, positions 0 and 1 return early,
                // and position 2 becomes index 0 in mDatas.
                int headerViewsCount = mListView.getHeaderViewsCount();//得到头部布局个数
                if (headerViewsCount > 0) {
                    if ((position + 1) <= headerViewsCount) {
                        return;
                    }
                    position -= headerViewsCount;
                }

                // Positions outside mDatas are ignored.
                if (position >= 0 && position < mDatas.size()) {
                    // An item with an info item opens the detail page by that item's id. Otherwise
                    // only rows without special items open, by their own id; rows with special
                    // items do nothing here.
                    if (mDatas.get(position).getInfoItem() != null) {
                        AuthoritativeAnswersDetailActivity.launch(getActivity(), mDatas.get(position).getInfoItem().getId());
                    } else {
                        if (mDatas.get(position).getSpecialItems() == null) {
                            AuthoritativeAnswersDetailActivity.launch(getActivity(), mDatas.get(position).getId());
                        }
                    }
                }
            }
        });

        //进入癌症二级搜索的页面
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultForTabActivity.launch(getActivity());
            }
        });

    }

    private void initData() {
        initAppraisal();

    }

    /**
     * Passes this fragment as the adapter callback, so taps on the item icons arrive in click().
     */
    private void initAppraisal() {
        mDatas = new ArrayList<>();
        mQuestionAdapter = new QuestionAdapter(mActivity, mDatas, this);
        mListView.setAdapter(mQuestionAdapter);
    }

    /**
     * 一级标签
     **/
    private void tabHot() {
        // Clears the row and both parallel lists before rebuilding, so index i in the views, the
        // lists and mInfoTypesBeanList refers to the same tab.
        mLayout.removeAllViews();
        mTableTextList.clear();
        mTableViewList.clear();
        for (int i = 0; i < mInfoTypesBeanList.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.article_list_tab, null);
            /** 父容器的文本*/
            TextView textView = view.findViewById(R.id.tv_text);
            /** 父容器的view*/
            View viewLine = view.findViewById(R.id.view_line);
            mTableTextList.add(textView);
            mTableViewList.add(viewLine);
            textView.setText(mInfoTypesBeanList.get(i).getName());
            // Tab 0 starts selected, matching the hot list that onResume requests.
            if (i == 0) {
                viewLine.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.parseColor("#FFAB00"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click restyles the row, stores the tab's id, marks hot mode, resets to
                    // page 1 and requests the per-type list for that id.
                    performClick(mTableViewList.get(finalI), mTableTextList.get(finalI), finalI);
//将点击的赋值
                    infoTypeId = mInfoTypesBeanList.get(finalI).getId();
                    isHot = true;
                    pageIndex = 1;
                    //一级标签的recycerView
                    getPatientAppAuthorityQAList(false, pageIndex, pageSize, mDiseaseId, infoTypeId);
                    // Types with children fill and show the second row. Types without children
                    // hide it, so later refresh and load-more go to the hot endpoint.
                    if (mInfoTypesBeanList.get(finalI).getChildInfoType() != null && mInfoTypesBeanList.get(finalI).getChildInfoType().size() > 0) {
                        tabTwo(mInfoTypesBeanList.get(finalI).getChildInfoType());
                        mLayoutTwo.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutTwo.setVisibility(View.GONE);
                    }

                    // For the 热门 tab a hot-list request with type 1 is sent as well; both
                    // callbacks replace mDatas.
                    if (finalI == 0) {
                        getPatientAppAuthorityHotQAList(false, pageIndex, pageSize, mDiseaseId, 1l);
                    }
                }
            });
            /** 将父容器添加进列表*/
            mLayout.addView(view);
        }
    }

    /**
     * 一级标签置顶
     **/
    private void tabHotTop() {
        // Builds the same tab row as tabHot into mLayoutFragment, using the Top lists. Its clicks
        // restyle the row and pick the hot endpoint for index 0 and the per-type endpoint with the
        // current infoTypeId otherwise, without changing infoTypeId or pageIndex.
        mLayoutFragment.removeAllViews();
        mTableTopTextList.clear();
        mTableTopViewList.clear();
        for (int j = 0; j < mInfoTypesBeanList.size(); j++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.article_list_tab, null);
            TextView textView = view.findViewById(R.id.tv_text);
            View viewLine = view.findViewById(R.id.view_line);
            mTableTopTextList.add(textView);
            mTableTopViewList.add(viewLine);
            textView.setText(mInfoTypesBeanList.get(j).getName());

            if (j == 0) {
                viewLine.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.parseColor("#FFAB00"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            int finalJ = j;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClickTop(mTableTopViewList.get(finalJ), mTableTopTextList.get(finalJ), finalJ);
                    if (finalJ == 0) {
                        getPatientAppAuthorityHotQAList(false, pageIndex, pageSize, mDiseaseId, 1l);
                    } else {
                        getPatientAppAuthorityQAList(false, pageIndex, pageSize, mDiseaseId, infoTypeId);
                    }
                }
            });
            mLayoutFragment.addView(view);
        }
    }

    /**
     * 二级标签
     */
    private void tabTwo(List<ChildInfoTypeBean> childInfoType) {
        // Replaces the second row's views with one chip per child type. A chip click highlights
        // the chip and loads page 1 of the per-type list for the child's id.
        mLayoutTwo.removeAllViews();
        int i = 0;
        for (i = 0; i < childInfoType.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_qa_two, null);
            TextView textView = view.findViewById(R.id.like_textview);
            childInfoTypeTextList.add(textView);
            textView.setText(childInfoType.get(i).getName());
            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOnClick(textView);
                    // Until a first-level tab is picked again, 不感兴趣 in showPop sends the row's
                    // own id instead of its info item id.
                    isHot = false;
                    infoTypeId = childInfoType.get(finalI).getId();
                    pageIndex = 1;
                    getPatientAppAuthorityQAList(false, pageIndex, pageSize, mDiseaseId, infoTypeId);
                }
            });
            mLayoutTwo.addView(view);
        }
    }

    /**
     * Resets every recorded chip to grey text on the light background, then marks the given chip
     * amber on the highlight background.
     */
    private void checkOnClick(TextView textView) {
        for (int i = 0; i < childInfoTypeTextList.size(); i++) {
            childInfoTypeTextList.get(i).setTextColor(Color.parseColor("#666666"));
            childInfoTypeTextList.get(i).setBackgroundResource(R.drawable.bg_cancer_shape8_f8f8f8);
        }
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setBackgroundResource(R.drawable.bg_cancer_shape8_fff1d3);
    }

    /**
     * Resets tabs to 15sp normal grey with the underline hidden, then marks the given tab 18sp
     * bold amber with the underline shown.
     */
    private void performClickTop(View view, TextView tabTextView, int index) {
        //当前选中的索引值
        for (int j = 0; j < mTableViewList.size(); j++) {
            mTableTopViewList.get(j).setVisibility(View.GONE);
            mTableTopTextList.get(j).setTextColor(Color.parseColor("#333333"));
            mTableTopTextList.get(j).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTableTopTextList.get(j).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        view.setVisibility(View.VISIBLE);
        tabTextView.setTextColor(Color.parseColor("#FFAB00"));
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Applies the same unselected style to every first-level tab, then the selected style to the
     * given one, matching the initial styling of tab 0 in tabHot.
     */
    private void performClick(View view, TextView tabTextView, int index) {
        //当前选中的索引值
        for (int i = 0; i < mTableViewList.size(); i++) {
            mTableViewList.get(i).setVisibility(View.GONE);
            mTableTextList.get(i).setTextColor(Color.parseColor("#333333"));
            mTableTextList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTableTextList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        view.setVisibility(View.VISIBLE);
        tabTextView.setTextColor(Color.parseColor("#FFAB00"));
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancer:
                CancerActivity.launch(getActivity());
                break;
            case R.id.iv_ai:
                CallActivity.launch(getActivity());
                break;
            case R.id.iv_top:
                // setSelection(0) scrolls to the first header, the top of the list.
                mQuestionAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
                break;
            case R.id.ll_professional:
                ProfessionalInstructionsThreeActivity.launch(getActivity());
                break;
        }
    }

    /**
     * XListView的类
     */
    @Override
    public void onRefresh() {
        //一级标签的下拉刷新
        pageIndex = 1;
        // Starts again at page 1 with the same endpoint choice that onLoadMore uses.
        if (mLayoutTwo.getVisibility() == View.VISIBLE) {
            //有二级标签--一级标签获取问答资讯列表
            getPatientAppAuthorityQAList(false, pageIndex, pageSize, mDiseaseId, infoTypeId);
        } else {
            getPatientAppAuthorityHotQAList(false, pageIndex, pageSize, mDiseaseId, 1l);
        }
    }

    @Override
    public void onLoadMore() {
        //一级标签的加载更多
        pageIndex++;
        // pageIndex is incremented before the request. The callbacks decrement it when an append
        // fails: if page 3 fails, the field returns to 2, and the next load-more asks for 3 again.
        if (mLayoutTwo.getVisibility() == View.VISIBLE) {
            //有二级标签--一级标签获取问答资讯列表
            getPatientAppAuthorityQAList(true, pageIndex, pageSize, mDiseaseId, infoTypeId);
        } else {
            getPatientAppAuthorityHotQAList(true, pageIndex, pageSize, mDiseaseId, 1l);
        }
    }


    /**
     * 一级标签获取问答资讯列表
     */
    private void getPatientAppAuthorityQAList(boolean isLodSub, int pageIndex, int pageSize, Long diseaseId, Long infoTypeId) {
        // isLodSub true appends the page to mDatas, false replaces the list. The pageIndex
        // parameter shadows the field, so the rollback below targets the field explicitly.
        HttpService.getPatientAppAuthorityQAList(pageIndex, pageSize, diseaseId, infoTypeId, new HttpCallback<SimpleJsonEntity<QAListNewEntity>>() {

            @Override

            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<QAListNewEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {

                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // Fewer than 10 rows is taken as the last page and disables load-more; 10 is
                    // the value pageSize holds. For example, 7 rows turn load-more off, while 10
                    // keep it on.
                    if (entity.getData().getList().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isLodSub) {
                        mDatas.addAll(entity.getData().getList());
                    } else {
                        // mDatas now refers to the response's own list, so later appends add to
                        // that list, and setData hands it to the adapter.
                        mDatas = entity.getData().getList();
                    }
                    mQuestionAdapter.setData(mDatas);
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isLodSub) {
                        // Undoes the increment made in onLoadMore so the same page is requested
                        // next time.
                        QuestionAnswerFragment.this.pageIndex--;
                    }
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // Transport failures show no toast; they only stop the spinners and roll back the
                // page number on appends.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLodSub) {
                    QuestionAnswerFragment.this.pageIndex--;
                }
            }
        });
    }

    /**
     * 获取热门问答接口
     *
     * @param isLodSub
     * @param pageIndex
     * @param pageSize
     * @param diseaseId
     * @param type
     */
    private void getPatientAppAuthorityHotQAList(boolean isLodSub, int pageIndex, int pageSize, Long diseaseId, Long type) {

        // Uses the same replace, append, last-page and rollback handling as the per-type list.
        // Every caller in this class passes 1 as the type.
        HttpService.getPatientAppAuthorityHotQAList(pageIndex, pageSize, diseaseId, type, new HttpCallback<SimpleJsonEntity<QAListNewEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<QAListNewEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (entity.getData().getList().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isLodSub) {
                        mDatas.addAll(entity.getData().getList());
                    } else {
                        mDatas = entity.getData().getList();
                    }
                    mQuestionAdapter.setData(mDatas);
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isLodSub) {
                        QuestionAnswerFragment.this.pageIndex--;
                    }
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLodSub) {
                    QuestionAnswerFragment.this.pageIndex--;
                }
            }
        });
    }

    /**
     * Qa adapter接口实现。
     *
     * @param v
     */
    @Override
    public void click(View v) {
        // The view's tag is cast to an int and used as a position in mDatas; both icon ids open
        // the same popup.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_del://点击小的info里边的
                Log.d("abcd", "click: " + position);
                showPop(position);
                break;
            case R.id.iv_del_02://点击大的info里边的
                Log.d("abcd", "click02: " + position);
                showPop(position);
                break;
            default:
                break;
        }
    }

    /**
     * 弹框的pop
     */
    private void showPop(int position) {

        // Builds a full-width popup at the bottom of llAllQa. The window is dimmed to 0.5 while it
        // shows, and the dismiss listener restores full opacity.
        LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.dialog_main_pop_qa, null);

        // Measures with unspecified specs so the content has a size before the popup is created.
        view.measure(0,0);
        /**
         * 举报
         */
        TextView tvReport = view.findViewById(R.id.tv_feedback);
        /**
         * 不感兴趣
         */
        TextView tvUnLike = view.findViewById(R.id.tv_unlike);
        /**
         * 使用PopupWindow来实现
         */
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dismisses first, then opens the report screen with the doctor name, summary, content
        // type and user id taken from the row's info item.
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                //举报相关的界面
                ReportQAActivity.launch(getActivity(), mDatas.get(position).getInfoItem().getDoctorName(),
                        mDatas.get(position).getInfoItem().getSummary(), mDatas.get(position).getInfoItem().getContentType(), mDatas.get(position).getInfoItem().getUserId());
            }
        });
        tvUnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In hot mode the row's info item id is sent; after a second-level chip the row's
                // own id is sent. The popup stays open until the request succeeds.
                if (isHot) {
                    getPatientAppAuthorityUninterestedInfo(mDatas.get(position).getInfoItem().getId(), popupWindow);
                } else {
                    getPatientAppAuthorityUninterestedInfo(mDatas.get(position).getId(), popupWindow);
                }
            }
        });

        // A tap on the popup body outside the two actions closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The window is dimmed before showing, and the dismiss listener undoes it on every dismiss
        // path, including the report and success cases.
        setBackgroundAlpha(0.5f);
        // A focusable popup takes key events, so the back key dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllQa, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just this fragment; 1f is fully
        // opaque and 0.5f half transparent.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * 不感兴趣
     */
    private void getPatientAppAuthorityUninterestedInfo(Long id, PopupWindow popupWindow) {
        // On success, closes the popup and reloads page 1 with the same endpoint choice as
        // onRefresh, so the dismissed item drops out. On failure the popup stays open.
        HttpService.getPatientAppAuthorityUninterestedInfo(id, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    showToast("已操作");
                    pageIndex = 1;
                    if (mLayoutTwo.getVisibility() == View.VISIBLE) {
                        //有二级标签--一级标签获取问答资讯列表
                        getPatientAppAuthorityQAList(false, pageIndex, pageSize, mDiseaseId, infoTypeId);
                    } else {
                        getPatientAppAuthorityHotQAList(false, pageIndex, pageSize, mDiseaseId, 1l);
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

    /**
     * 获取一级标签接口
     *
     * @param diseaseId
     */
    private void getPatientAppAuthorityInfoTypes(Long diseaseId) {
        HttpService.getPatientAppAuthorityInfoTypes(diseaseId, new HttpCallback<SimpleJsonEntity<List<InfoTypesBean>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<InfoTypesBean>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {

                    // The synthetic 热门 entry, with id 1 and parent 0, is placed first so tab 0
                    // maps to the hot list. Clearing first stops entries from piling up across
                    // resumes.
                    InfoTypesBean infoTypesBean = new InfoTypesBean();
                    infoTypesBean.setName("热门");
                    infoTypesBean.setId(1l);
                    infoTypesBean.setParentId(0l);
                    mInfoTypesBeanList.clear();
                    mInfoTypesBeanList.add(infoTypesBean);
                    mInfoTypesBeanList.addAll(entity.getData());
                    // Hides the second row and restores hot mode, matching tab 0 being drawn as
                    // selected by tabHot.
                    mLayoutTwo.setVisibility(View.GONE);
                    isHot = true;
                    tabHot();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            }
        });
    }

}
