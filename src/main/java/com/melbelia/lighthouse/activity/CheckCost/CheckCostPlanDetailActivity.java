/*
 * Shows one treatment plan's details for a patient profile, followed by a paged list of related
 * info items, and lets the user rate the plan or act on a single list item through popups anchored
 * at the bottom of the screen. onCreate builds a request bean from the passed SuggestDrugBean plus
 * the scheme id and fetches the plan. The success callback fills the header sections, derives
 * mSearchText from the plan's crowd text and starts the list fetch. mArticleDatas holds the loaded
 * items, and item clicks, the per-item popup and the adapter all index it by position. The rating
 * popup rebuilds textlist from the per-star tag lists on every star change, and sending joins the
 * selected tags into remark for the evaluate request.
 */
package com.melbelia.lighthouse.activity.CheckCost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.ProfessionalInstructionsTwoActivity;
import com.melbelia.lighthouse.adapter.CheckCostInfoListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.CheckCostInfoContentBean;
import com.melbelia.lighthouse.entity.CheckCostInfoEntity;
import com.melbelia.lighthouse.entity.CheckCostPlanDetailsBean;
import com.melbelia.lighthouse.entity.RatingEntity;
import com.melbelia.lighthouse.entity.ScorePostEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SuggestDrugBean;
import com.melbelia.lighthouse.event.EventBus4;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.RatingBarView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the header rows and the back button, as the XListView
 * refresh/load-more listener, and as the adapter Callback for the per-row icons handled in
 * click(View).
 */
public class CheckCostPlanDetailActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, CheckCostInfoListAdapter.Callback {

    /**
     * Both extras are read back in onCreate. suggestDrugBean has to be non-null there because
     * onCreate reads four of its fields directly to build the plan request.
     */
    public static void launch(Context context, Long id, SuggestDrugBean suggestDrugBean) {
        Intent intent = new Intent(context, CheckCostPlanDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("suggestDrugBean", suggestDrugBean);
        context.startActivity(intent);
    }

    /**
     * Hosts the plan header (mHeaderViewTop) as a non-selectable header view, with the info items
     * below it.
     */
    private XListView mHotlyDebatedTopicListView;
    /**
     * Holds the info items currently shown. A fresh load replaces the reference and a load-more
     * appends to it. Item clicks and showPop read it by adapter position, so it must match what
     * the adapter was last given.
     */
    private List<CheckCostInfoContentBean> mArticleDatas;
    private CheckCostInfoListAdapter mRecommendInfoListAdapter;
    /**
     * tvTitle shows the plan name, and tvAllTargetShou is the expand/collapse label of the
     * targeted-therapy section.
     */
    private TextView tvTitle,tvAllTargetShou;
    /**
     * Inner containers that each section builder clears and refills with one inflated row per
     * entry. llAllPlan is only used as the anchor for both popups.
     */
    private LinearLayout llSuitablecrowd, llOperation, llChemotherapy, llRadiotherapy, llTarget, llImmunetherapies, llEndocrinetherapies, llOthertherapies, llAllPlan;
    /**
     * Outer wrappers of each section. The plan callback makes a wrapper visible only when its list
     * is non-empty, or for the crowd section when the crowd text is non-null.
     */
    private LinearLayout allllSuitablecrowd, allllOperation, allllChemotherapy, allllRadiotherapy, allllTarget, allllImmunetherapies, allllEndocrinetherapies, allllOthertherapies;
    private TextView allllChemotherapySearch,allllTargetSearch;
    /**
     * Null until the plan request succeeds. The search-row clicks and the rating send read it
     * without a null check, so they depend on that first success.
     */
    private CheckCostPlanDetailsBean mCheckCostPlanDetailsBean;
    /**
     * One RatingEntity per tag in the open rating popup, in the same order as the tag views, so
     * index i here matches tag row i. It is cleared before each rebuild.
     */
    private List<RatingEntity> textlist = new ArrayList<>();
    /**
     * RatingList01 to RatingList05 hold the four tag texts offered for one to five stars. They are
     * filled once in initData and only read afterwards.
     */
    private List<String> RatingList01 = new ArrayList<>();
    private List<String> RatingList02 = new ArrayList<>();
    private List<String> RatingList03 = new ArrayList<>();
    private List<String> RatingList04 = new ArrayList<>();
    private List<String> RatingList05 = new ArrayList<>();
    private LinearLayout llTui;
    private RatingBarView mRatingBarView;
    /**
     * Starts at 0 and is then set only by the popup's rating listener, so a send uses whatever
     * star count was last picked.
     */
    private int mRatingScore = 0; //评星得分
    /**
     * Rebuilt on every send from the selected entries of textlist.
     */
    private String remark = "";
    private SuggestDrugBean suggestDrugBean;
    private View mHeaderViewTop;
    /**
     * Scheme id from the launching intent. It is sent as schemeId in the plan request.
     */
    private Long mId;
    /**
     * Zero-based page number for the info list. Refresh and the not-interested action reset it to
     * 0, and load-more increments it before fetching.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with each list request. The full-page check in the list callback uses the
     * literal 10, which matches this value.
     */
    private int pageSize = 10;
    private LinearLayout llAllTargetShou;
    /**
     * True while the rating popup is showing. It is set in showPopComments and cleared by that
     * popup's dismiss listener, so a second popup can't be stacked on top.
     */
    private Boolean isTrue = false;
    /**
     * Time in milliseconds of the last accepted tap on the comments row. It drives the two-second
     * tap guard in onClick.
     */
    private long mCurrentTime = 0;
    /**
     * isOpen01 tracks whether the targeted-therapy container is expanded. It starts false, so the
     * first tap on the toggle row expands it.
     */
    private TextView tvSuitablecrowd;private Boolean isOpen01 = false;private ImageView ivAllTargetShou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cost_plan_detail);

        // Registration here is paired with the unregister call in onDestroy. Without it, the
        // EventBus4 handler never fires.
        EventBus.getDefault().register(this);

        mActionBar.hide();
        // Falls back to 0 when the extra is missing. That 0 would then be sent as the scheme id.
        mId = getIntent().getLongExtra("id", 0);
        suggestDrugBean = (SuggestDrugBean) getIntent().getSerializableExtra("suggestDrugBean");
        // initView must run before initData because initData attaches the adapter to the list view
        // that initView looks up. Both must run before the plan request, whose callback writes
        // into the header views and the adapter.
        initView();
        initData();

        //获取方案详情
        SuggestDrugBean suggestDrugBeanFs = new SuggestDrugBean();
        // Only peopleType, height, weight and code are copied from the passed bean, with the
        // scheme id added. Any other fields of the passed bean are not sent.
        suggestDrugBeanFs.setPeopleType(suggestDrugBean.getPeopleType());
        suggestDrugBeanFs.setHeight(suggestDrugBean.getHeight());
        suggestDrugBeanFs.setWeight(suggestDrugBean.getWeight());
        suggestDrugBeanFs.setSchemeId(mId);
        suggestDrugBeanFs.setCode(suggestDrugBean.getCode());
        getPatientAppSuggestGet(suggestDrugBeanFs);

    }

    /**
     * Any posted EventBus4 closes this screen. The handler runs on the main thread and ignores the
     * event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus4 eventBus4) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so this finished activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the list and the views inside the inflated header, wires click listeners and
     * configures the display-only star bar. Section contents are filled later by the plan
     * callback.
     */
    private void initView() {
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);
        llAllPlan = findViewById(R.id.ll_all_plan);

        findViewById(R.id.rl_back).setOnClickListener(this);


        // Both pull gestures start off. Load-more is switched on later by the list callback only
        // when a full page of 10 arrives, so onLoadMore can't run before the first page.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        // The header is inflated with no parent and then handed to the list as a header view, so
        // its own findViewById calls are needed for every header child.
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_check_cost_plan_detail_hearder, null);
        mRatingBarView = mHeaderViewTop.findViewById(R.id.ratingbarview);
        mRatingBarView.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        mRatingBarView.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        mRatingBarView.setStarCount(5);
        mRatingBarView.setStarImageSize(100);
        // This bar only shows stars at 0 and ignores taps. Rating happens in the popup's separate
        // bar.
        mRatingBarView.setClickable(false);
        mRatingBarView.setStar(0,false);
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);// 头部不可选中

        tvTitle = mHeaderViewTop.findViewById(R.id.tv_title);
        llSuitablecrowd = mHeaderViewTop.findViewById(R.id.ll_suitablecrowd);
        llOperation = mHeaderViewTop.findViewById(R.id.ll_operation);
        llChemotherapy = mHeaderViewTop.findViewById(R.id.ll_chemotherapy);
        llRadiotherapy = mHeaderViewTop.findViewById(R.id.ll_radiotherapy);
        llTarget = mHeaderViewTop.findViewById(R.id.ll_target);
        llImmunetherapies = mHeaderViewTop.findViewById(R.id.ll_immunetherapies);
        llEndocrinetherapies = mHeaderViewTop.findViewById(R.id.ll_endocrinetherapies);
        llOthertherapies = mHeaderViewTop.findViewById(R.id.ll_othertherapies);
        allllSuitablecrowd = mHeaderViewTop.findViewById(R.id.ll_all_suitablecrowd);
        allllOperation = mHeaderViewTop.findViewById(R.id.ll_all_operation);
        allllChemotherapy = mHeaderViewTop.findViewById(R.id.ll_all_chemotherapy);
        allllRadiotherapy = mHeaderViewTop.findViewById(R.id.ll_all_radiotherapy);
        allllTarget = mHeaderViewTop.findViewById(R.id.ll_all_target);
        allllImmunetherapies = mHeaderViewTop.findViewById(R.id.ll_all_immunetherapies);
        allllEndocrinetherapies = mHeaderViewTop.findViewById(R.id.ll_all_endocrinetherapies);
        allllOthertherapies = mHeaderViewTop.findViewById(R.id.ll_all_othertherapies);

        llTui = mHeaderViewTop.findViewById(R.id.ll_tui);
        // The five search rows all route to onClick, and each one searches by the first entry of
        // its own therapy list.
        mHeaderViewTop.findViewById(R.id.ll_all_chemotherapy_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_all_target_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_all_immunetherapies_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_all_endocrinetherapies_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_all_othertherapies_search).setOnClickListener(this);
        //有问必答
        mHeaderViewTop.findViewById(R.id.ll_chat).setOnClickListener(this);

        //专业说明
        mHeaderViewTop.findViewById(R.id.rl_professional_02).setOnClickListener(this);
        //评价
        mHeaderViewTop.findViewById(R.id.ll_comments).setOnClickListener(this);
        llAllTargetShou = mHeaderViewTop.findViewById(R.id.ll_all_target_shou);
        tvAllTargetShou = mHeaderViewTop.findViewById(R.id.tv_all_target_shou);
        ivAllTargetShou = mHeaderViewTop.findViewById(R.id.iv_all_target_shou);
        // The toggle icon starts as the right arrow and is only swapped to down or up once the row
        // is tapped.
        ivAllTargetShou.setBackgroundResource(R.mipmap.icon_right);
        llAllTargetShou.setOnClickListener(this);

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // List positions count header views first. With one header, position 0 is the
                // header and returns early, and position 1 becomes index 0 in mArticleDatas.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if ((position + 1) <= headerViewsCount) {
                        return;
                    } else {
                        position = position - headerViewsCount;
                    }
                }
                Log.d("abcd", "onClick: " + position);
                // Guards against positions past the data, such as a footer row, before opening the
                // detail screen with the item id.
                if (position >= 0 && position < mArticleDatas.size()) {
                    AuthoritativeAnswersDetailActivity.launch(CheckCostPlanDetailActivity.this, mArticleDatas.get(position).getId());
                }
            }
        });

    }


    /**
     * Creates the empty backing list and adapter before any request runs, then fills the five
     * fixed tag lists used by the rating popup.
     */
    private void initData() {

        mArticleDatas = new ArrayList<CheckCostInfoContentBean>();
        mRecommendInfoListAdapter = new CheckCostInfoListAdapter(CheckCostPlanDetailActivity.this, mArticleDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mRecommendInfoListAdapter);
        // Each star level gets exactly four tags, in the same order across levels.
        RatingList01.add("与实际情况完全不符");
        RatingList01.add("完全没帮助");
        RatingList01.add("价格完全过时");
        RatingList01.add("功能很难用");
        RatingList02.add("与实际情况差别较大");
        RatingList02.add("对我没什么帮助");
        RatingList02.add("价格过时");
        RatingList02.add("操作麻烦");
        RatingList03.add("与实际情况有点差别");
        RatingList03.add("对我有一点帮助");
        RatingList03.add("价格时效性不强");
        RatingList03.add("操作不便");
        RatingList04.add("与实际情况差别不大");
        RatingList04.add("对我有帮助");
        RatingList04.add("价格时效性不错");
        RatingList04.add("比较简单易用");
        RatingList05.add("符合实际情况");
        RatingList05.add("对我帮助很大");
        RatingList05.add("价格时效性强");
        RatingList05.add("简单易用");
    }


    /**
     * Builds exactly one row, since the loop runs once, showing the plan's crowd text with the
     * three detail lines hidden.
     */
    private void Suitablecrowd(ViewGroup viewGrouprecommendselected) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < 1; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = view.findViewById(R.id.tv_text_name);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text_02 = view.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = view.findViewById(R.id.tv_text_03);
            tv_text.setVisibility(View.GONE);
            tv_text_02.setVisibility(View.GONE);
            tv_text_03.setVisibility(View.GONE);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getCrowd());
            viewGrouprecommendselected.addView(view);
        }
    }

    /**
     * One row per surgery, showing only its name. The caller has already checked that the list is
     * non-null and non-empty.
     */
    private void Operation(ViewGroup viewGrouprecommendselected) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getSurgeries().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = view.findViewById(R.id.tv_text_name);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text_02 = view.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = view.findViewById(R.id.tv_text_03);
            tv_text.setVisibility(View.GONE);
            tv_text_02.setVisibility(View.GONE);
            tv_text_03.setVisibility(View.GONE);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getSurgeries().get(i).getName());
            viewGrouprecommendselected.addView(view);
        }
    }

    /**
     * One row per regimen, showing name, component name, joined common drug names and dosage. All
     * four lines are always shown, even when a value is empty.
     */
    private void Chemotherapy(ViewGroup viewGrouprecommendselected) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getChemotherapies().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = view.findViewById(R.id.tv_text_name);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text_02 = view.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = view.findViewById(R.id.tv_text_03);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getChemotherapies().get(i).getName());
            tv_text.setText("药品名称: " + mCheckCostPlanDetailsBean.getChemotherapies().get(i).getComponentName());
            String shangpin = "";
            // Drug names are joined with "、" and no trailing separator. For example, drugs A, B, C
            // give "A、B、C", a single drug gives "A", and a null or empty list leaves the label
            // followed by nothing.
            if (mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().size() > 0) {
                for (int x = 0; x < mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().size(); x++) {
                    if (x != mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().size() - 1) {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().get(x).getName() + "、";
                    } else {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().get(x).getName();
                    }
                }
            }
            tv_text_02.setText("常见商品：" + shangpin);
            tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDosage());


            viewGrouprecommendselected.addView(view);
        }
    }

    /**
     * Radiotherapy rows show only the method name and the dose/cycle line. The component and drug
     * lines are hidden.
     */
    private void Radiotherapy(ViewGroup viewGrouprecommendselected) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getRadiotherapies().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = view.findViewById(R.id.tv_text_name);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text_02 = view.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = view.findViewById(R.id.tv_text_03);
            tv_text_name.setText("放疗方式：" + mCheckCostPlanDetailsBean.getRadiotherapies().get(i).getName());
            tv_text.setVisibility(View.GONE);
            tv_text_02.setVisibility(View.GONE);
            tv_text_03.setText("放疗剂量/周期：" + mCheckCostPlanDetailsBean.getRadiotherapies().get(i).getDosage());


            viewGrouprecommendselected.addView(view);
        }
    }

    /**
     * Builds rows the same way as Chemotherapy, but from the targeted-therapy list, and writes
     * them into llTarget, which the expand toggle shows and hides.
     */
    private void Target(ViewGroup viewGrouprecommendselected) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getTargettherapies().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = view.findViewById(R.id.tv_text_name);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text_02 = view.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = view.findViewById(R.id.tv_text_03);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getTargettherapies().get(i).getName());
            tv_text.setText("药品名称: " + mCheckCostPlanDetailsBean.getTargettherapies().get(i).getComponentName());
            String shangpin = "";
            if (mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().size() > 0) {
                for (int x = 0; x < mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().size(); x++) {
                    if (x != mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().size() - 1) {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().get(x).getName() + "、";
                    } else {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().get(x).getName();
                    }
                }
            }
            tv_text_02.setText("常见商品：" + shangpin);
            tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDosage());
            viewGrouprecommendselected.addView(view);
        }
    }

    /**
     * Builds rows the same way as Chemotherapy, from the immunotherapy list.
     */
    private void Immunetherapies(ViewGroup viewGrouprecommendselected) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getImmunetherapies().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = view.findViewById(R.id.tv_text_name);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text_02 = view.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = view.findViewById(R.id.tv_text_03);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getName());
            tv_text.setText("药品名称: " + mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getComponentName());
            String shangpin = "";
            if (mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().size() > 0) {
                for (int x = 0; x < mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().size(); x++) {
                    if (x != mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().size() - 1) {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().get(x).getName() + "、";
                    } else {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().get(x).getName();
                    }
                }
            }
            tv_text_02.setText("常见商品：" + shangpin);
            tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDosage());
            viewGrouprecommendselected.addView(view);
        }
    }

    /**
     * Builds rows the same way as Chemotherapy, from the endocrine-therapy list.
     */
    private void Endocrinetherapies(ViewGroup viewGrouprecommendselected) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getEndocrinetherapies().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = view.findViewById(R.id.tv_text_name);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text_02 = view.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = view.findViewById(R.id.tv_text_03);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getName());
            tv_text.setText("药品名称: " + mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getComponentName());
            String shangpin = "";
            if (mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().size() > 0) {
                for (int x = 0; x < mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().size(); x++) {
                    if (x != mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().size() - 1) {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().get(x).getName() + "、";
                    } else {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().get(x).getName();
                    }
                }
            }
            tv_text_02.setText("常见商品：" + shangpin);
            tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDosage());
            viewGrouprecommendselected.addView(view);
        }
    }

    /**
     * Unlike the other drug sections, each detail line here is hidden when its value is empty, so
     * a row can end up showing only its name.
     */
    private void Othertherapies(ViewGroup viewGrouprecommendselected) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getOthertherapies().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = view.findViewById(R.id.tv_text_name);
            TextView tv_text = view.findViewById(R.id.tv_text);
            TextView tv_text_02 = view.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = view.findViewById(R.id.tv_text_03);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getOthertherapies().get(i).getName());
            if (!TextUtils.isEmpty(mCheckCostPlanDetailsBean.getOthertherapies().get(i).getComponentName())) {
                tv_text.setText("药品名称: " + mCheckCostPlanDetailsBean.getOthertherapies().get(i).getComponentName());
            } else {
                tv_text.setVisibility(View.GONE);
            }

            String shangpin = "";
            if (mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().size() > 0) {
                for (int x = 0; x < mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().size(); x++) {
                    if (x != mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().size() - 1) {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().get(x).getName() + "、";
                    } else {
                        shangpin = shangpin + mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().get(x).getName();
                    }
                }
            }
            // shangpin stays empty when the drug list is null or empty, so the common-drug line is
            // hidden in that case.
            if (!TextUtils.isEmpty(shangpin)) {
                tv_text_02.setText("常见商品：" + shangpin);
            } else {
                tv_text_02.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDosage())) {
                tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDosage());
            } else {
                tv_text_03.setVisibility(View.GONE);
            }

            viewGrouprecommendselected.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the header rows and the back button. Ids not listed fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.ll_chat://有问必答
                AskDoctorListActivity.launch(this);
                break;
            case R.id.rl_professional_02://专业说明
                ProfessionalInstructionsTwoActivity.launch(this);
                break;
            case R.id.ll_comments://评价
                // A tap counts only if more than 2000 ms have passed since the last accepted one.
                // For example, taps at t=5000 and t=6500 open the popup only once. The isTrue
                // check also skips the tap while a rating popup is already open.
                if (System.currentTimeMillis() - mCurrentTime > 2000) {
                    mCurrentTime = System.currentTimeMillis();
                    if (!isTrue) {
                        showPopComments();
                    }
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_all_chemotherapy_search:
                // Only the first chemotherapy entry's component name is used as the search term.
                // An empty list or a null name shows the no-drug toast instead.
                if (mCheckCostPlanDetailsBean.getChemotherapies() != null && mCheckCostPlanDetailsBean.getChemotherapies().size() > 0) {
                    if (mCheckCostPlanDetailsBean.getChemotherapies().get(0).getComponentName() != null) {
                        CheckCostSearchMedicineListActivity.launch(this, mCheckCostPlanDetailsBean.getChemotherapies().get(0).getComponentName());
                    } else {
                        showToast("该方案暂无药物");
                    }
                } else {
                    showToast("该方案暂无药物");
                }
                break;
            case R.id.ll_all_target_search:
                // Same rule as above: the first targeted-therapy entry's component name is
                // searched, otherwise the no-drug toast is shown.
                if (mCheckCostPlanDetailsBean.getTargettherapies() != null && mCheckCostPlanDetailsBean.getTargettherapies().size() > 0) {
                    if (mCheckCostPlanDetailsBean.getTargettherapies().get(0).getComponentName() != null) {
                        CheckCostSearchMedicineListActivity.launch(this, mCheckCostPlanDetailsBean.getTargettherapies().get(0).getComponentName());
                    } else {
                        showToast("该方案暂无药物");
                    }
                } else {
                    showToast("该方案暂无药物");
                }
                break;
            case R.id.ll_all_immunetherapies_search:
                // Same first-entry rule, for the immunotherapy list.
                if (mCheckCostPlanDetailsBean.getImmunetherapies() != null && mCheckCostPlanDetailsBean.getImmunetherapies().size() > 0) {
                    if (mCheckCostPlanDetailsBean.getImmunetherapies().get(0).getComponentName() != null) {
                        CheckCostSearchMedicineListActivity.launch(this, mCheckCostPlanDetailsBean.getImmunetherapies().get(0).getComponentName());
                    } else {
                        showToast("该方案暂无药物");
                    }
                } else {
                    showToast("该方案暂无药物");
                }
                break;
            case R.id.ll_all_endocrinetherapies_search:
                // Same first-entry rule, for the endocrine-therapy list.
                if (mCheckCostPlanDetailsBean.getEndocrinetherapies() != null && mCheckCostPlanDetailsBean.getEndocrinetherapies().size() > 0) {
                    if (mCheckCostPlanDetailsBean.getEndocrinetherapies().get(0).getComponentName() != null) {
                        CheckCostSearchMedicineListActivity.launch(this, mCheckCostPlanDetailsBean.getEndocrinetherapies().get(0).getComponentName());
                    } else {
                        showToast("该方案暂无药物");
                    }
                } else {
                    showToast("该方案暂无药物");
                }
                break;
            case R.id.ll_all_othertherapies_search:
                // Same first-entry rule, for the other-therapy list.
                if (mCheckCostPlanDetailsBean.getOthertherapies() != null && mCheckCostPlanDetailsBean.getOthertherapies().size() > 0) {
                    if (mCheckCostPlanDetailsBean.getOthertherapies().get(0).getComponentName() != null) {
                        CheckCostSearchMedicineListActivity.launch(this, mCheckCostPlanDetailsBean.getOthertherapies().get(0).getComponentName());
                    } else {
                        showToast("该方案暂无药物");
                    }
                } else {
                    showToast("该方案暂无药物");
                }
                break;
            // Flips isOpen01 and keeps llTarget's visibility, the label and the arrow icon in
            // step. When open, the container is visible with the up arrow. When closed, it is gone
            // with the down arrow.
            case R.id.ll_all_target_shou:
                if (isOpen01) {
                    isOpen01 = false;
                    llTarget.setVisibility(View.GONE);
                    tvAllTargetShou.setText("查看全部");
                    ivAllTargetShou.setBackgroundResource(R.mipmap.icon_down);
                } else {
                    isOpen01 = true;
                    llTarget.setVisibility(View.VISIBLE);
                    tvAllTargetShou.setText("收起");
                    ivAllTargetShou.setBackgroundResource(R.mipmap.icon_up);
                }
                break;
        }
    }

    /**
     * Starts again from page 0 with the last stored search text and replaces the list contents.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        getPatientAppFindInfoItem(false, mSearchText);
    }

    /**
     * Advances the page before fetching, so the callback appends page pageIndex to mArticleDatas.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        getPatientAppFindInfoItem(true, mSearchText);
    }

    /**
     * The adapter tags each icon with its row position as an Integer. Both icon ids open the same
     * per-item popup for that position.
     */
    @Override
    public void click(View v) {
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

    //获取方案详情，并按适用人群加载相关问答
    private void getPatientAppSuggestGet(SuggestDrugBean suggestDrugBean) {
        // The loading indicator is removed in both callbacks. A failure also closes the screen.
        setLoading();
        HttpService.getPatientAppSuggestGet(suggestDrugBean, new HttpCallback<SimpleJsonEntity<CheckCostPlanDetailsBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckCostPlanDetailsBean> entity) {
                removeLoading();
                // A section is filled only after a successful response with data. Any other
                // outcome shows the server message and leaves the header empty.
                if (entity != null && entity.getData() != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mCheckCostPlanDetailsBean = entity.getData();

                    tvTitle.setText(mCheckCostPlanDetailsBean.getName());
                    // The crowd section is shown whenever the crowd text is non-null, even if it
                    // is empty.
                    if(mCheckCostPlanDetailsBean.getCrowd()!=null){
                        allllSuitablecrowd.setVisibility(View.VISIBLE);
                        Suitablecrowd(llSuitablecrowd);
                    }
                    // Each block shows its wrapper and builds rows only for a non-empty list, so a
                    // section that never gets data stays in its layout's default visibility.
                    if (mCheckCostPlanDetailsBean.getSurgeries() != null && mCheckCostPlanDetailsBean.getSurgeries().size() > 0) {
                        allllOperation.setVisibility(View.VISIBLE);
                        Operation(llOperation);
                    }
                    if (mCheckCostPlanDetailsBean.getChemotherapies() != null && mCheckCostPlanDetailsBean.getChemotherapies().size() > 0) {
                        allllChemotherapy.setVisibility(View.VISIBLE);
                        Chemotherapy(llChemotherapy);
                    }
                    if (mCheckCostPlanDetailsBean.getRadiotherapies() != null && mCheckCostPlanDetailsBean.getRadiotherapies().size() > 0) {
                        allllRadiotherapy.setVisibility(View.VISIBLE);
                        Radiotherapy(llRadiotherapy);
                    }
                    if (mCheckCostPlanDetailsBean.getTargettherapies() != null && mCheckCostPlanDetailsBean.getTargettherapies().size() > 0) {
                        allllTarget.setVisibility(View.VISIBLE);
                        Target(llTarget);
                    }
                    if (mCheckCostPlanDetailsBean.getImmunetherapies() != null && mCheckCostPlanDetailsBean.getImmunetherapies().size() > 0) {
                        allllImmunetherapies.setVisibility(View.VISIBLE);
                        Immunetherapies(llImmunetherapies);
                    }
                    if (mCheckCostPlanDetailsBean.getEndocrinetherapies() != null && mCheckCostPlanDetailsBean.getEndocrinetherapies().size() > 0) {
                        allllEndocrinetherapies.setVisibility(View.VISIBLE);
                        Endocrinetherapies(llEndocrinetherapies);
                    }
                    if (mCheckCostPlanDetailsBean.getOthertherapies() != null && mCheckCostPlanDetailsBean.getOthertherapies().size() > 0) {
                        allllOthertherapies.setVisibility(View.VISIBLE);
                        Othertherapies(llOthertherapies);
                    }

                    // The list search term is the first space-separated word of the crowd text
                    // with a comma appended. For example, "A B C" gives "A,". A null crowd becomes
                    // "", which split turns into one empty element, so the term is ",".
                    String crowd = mCheckCostPlanDetailsBean.getCrowd() != null ? mCheckCostPlanDetailsBean.getCrowd() : "";
                    String[] strings = crowd.split(" ");
                    String sFs = "";
                    if (strings.length > 0) {
                        for (int i = 0; i < 1; i++) {
                            sFs = sFs + strings[i] + ",";
                        }
                    }
                    // The term is stored before fetching so that later refresh, load-more and
                    // not-interested reloads reuse it.
                    mSearchText = sFs;
                    getPatientAppFindInfoItem(false,sFs);

                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                finish();
            }
        });
    }

    /**
     * The term sent by every list fetch after the first one. The empty-result fallback in the list
     * callback can replace it.
     */
    private String mSearchText = "";

    /**
     * Fetches page pageIndex of info items for term s. isLoadMore chooses between appending the
     * results and replacing mArticleDatas, and the callback also decides whether load-more stays
     * enabled.
     */
    private void getPatientAppFindInfoItem(Boolean isLoadMore, String s) {
        HttpService.getPatientAppFindInfoItem(s, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<CheckCostInfoEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckCostInfoEntity> checkCostInfoEntitySimpleJsonEntity) {
                if (checkCostInfoEntitySimpleJsonEntity != null && checkCostInfoEntitySimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    // The "癌".equals(s) check keeps the fallback from retrying again when the
                    // fallback term itself returns no items.
                    if(!isLoadMore && !"癌".equals(s) && checkCostInfoEntitySimpleJsonEntity.getData().getContent().size()==0){
                        // When a fresh crowd-based search returns nothing, the search repeats with the
                        // fixed term "癌" and replaces mSearchText, so later refresh and load-more
                        // calls use that term. The list below is still updated with the empty page
                        // first, and then the second response overwrites it.
                        mSearchText = "癌";
                        getPatientAppFindInfoItem(false, mSearchText);
                    }
                    // A short page (fewer than 10 items) means there is nothing more to load, so
                    // load-more is turned off. Exactly 10 items keeps it on, even if the next page
                    // turns out to be empty.
                    if (checkCostInfoEntitySimpleJsonEntity.getData().getContent().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mArticleDatas.addAll(checkCostInfoEntitySimpleJsonEntity.getData().getContent());
                    } else {
                        // A fresh load swaps in the response's own list rather than copying into
                        // the old one. Later appends then go into that response list.
                        mArticleDatas = checkCostInfoEntitySimpleJsonEntity.getData().getContent();
                    }
                    // The adapter is given the current reference every time, so it stays in step
                    // with mArticleDatas after a replace.
                    mRecommendInfoListAdapter.setData(mArticleDatas);
                } else {
                    showToast(checkCostInfoEntitySimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * Builds a fresh rating popup each time it is called. Picking stars swaps the tag set and
     * label, tapping tags toggles them in textlist, and send posts the score and joined tags.
     */
    private void showPopComments() {
        isTrue = true;
        View contentView = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_qa_comments, null);
        contentView.measure(0, 0);
        RatingBarView mRatingBarViewC = contentView.findViewById(R.id.ratingbarview_c);
        WordWrapLayout mWwlQaComments = contentView.findViewById(R.id.wwl_qa_comments);
        RelativeLayout rLSend = contentView.findViewById(R.id.rl_send);
        TextView tvText = contentView.findViewById(R.id.tv_text);
        TextView tvTitle = contentView.findViewById(R.id.praise_dialog_title);
        tvTitle.setText("该【方案详情】内容如何？");
        mWwlQaComments.setRowmargin(30);
        mWwlQaComments.setColumnMargin(30);
        mRatingBarViewC.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        mRatingBarViewC.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        mRatingBarViewC.setStarCount(5);
        mRatingBarViewC.setStarImageSize(100);
        // Unlike the header bar, this bar accepts taps, and each change is reported to the rating
        // listener below.
        mRatingBarViewC.setClickable(true);
        mRatingBarViewC.setStar(0, false);


        // The popup spans the full width and wraps its height.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mRatingBarViewC.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object tag, int rating) {
                // Each star value from 1 to 5 selects its own tag list and label text. Values
                // outside that range only update mRatingScore.
                mRatingScore = rating;
                if (mRatingScore == 1) {
                    // textlist is cleared before the rebuild so its indices restart at 0 and line
                    // up with the new tag views. Tags picked under the previous star count are
                    // dropped.
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList01);
                    tvText.setText("非常差");
                } else if (mRatingScore == 2) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList02);
                    tvText.setText("较差");
                } else if (mRatingScore == 3) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList03);
                    tvText.setText("一般");
                } else if (mRatingScore == 4) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList04);
                    tvText.setText("不错");
                } else if (mRatingScore == 5) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList05);
                    tvText.setText("非常好");
                }
            }
        });
        rLSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remark is cleared on every send, then filled with the selected tags. The texts
                // are joined with no separator.
                remark = "";
                for (int i = 0; i < textlist.size(); i++) {
                    if (textlist.get(i).isClick()) {
                        remark = remark + textlist.get(i).getText();
                    }
                }
                // The content id comes from the loaded plan, with the score from the last star
                // pick and the joined tag text as remark.
                ScorePostEntity scorePostEntity = new ScorePostEntity();
                scorePostEntity.setContentId(mCheckCostPlanDetailsBean.getId());
                scorePostEntity.setContentType(10);
                scorePostEntity.setScore(mRatingScore);
                scorePostEntity.setRemark(remark);
                // The popup is passed along so the request's success path can close it.
                getPatientAppFunctionEvaluate(scorePostEntity, popupWindow);
            }
        });
        // A tap on the popup's root view, outside its child controls, closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
//      背景半透明
        setBackgroundAlpha(0.5f);
        // The popup takes focus, and outside touches are not delivered to it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Dismissing clears isTrue so the comments row can open a new popup, and restores full
        // window opacity after the 0.5 dimming set above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isTrue = false;
                setBackgroundAlpha(1f);
            }
        });
        // Both popups use llAllPlan as the anchor for bottom placement.
        popupWindow.showAtLocation(llAllPlan, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces the tag views with one row per text and appends a matching unselected RatingEntity
     * for each. Callers clear textlist first so that entry i belongs to row i.
     */
    private void addContent(ViewGroup viewGrouprecommendselected, List<String> sArrayList) {
        viewGrouprecommendselected.removeAllViews();
        for (int i = 0; i < sArrayList.size(); i++) {
            View like = LayoutInflater.from(this).inflate(R.layout.item_qa_coments, null);
            final TextView likeTextview = like.findViewById(R.id.like_textview);
            likeTextview.setText(sArrayList.get(i));
            RatingEntity ratingEntity = new RatingEntity();
            ratingEntity.setClick(false);
            textlist.add(ratingEntity);
            final int finalI = i;
            likeTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop only acts on the entry whose index equals the tapped row. A tap
                    // flips that entry's selection, stores or clears its text, and swaps the row
                    // background to match.
                    for (int j = 0; j < textlist.size(); j++) {
                        if (finalI == j) {
                            if (textlist.get(j).isClick()) {
                                textlist.get(finalI).setClick(false);
                                textlist.get(finalI).setText("");
                                likeTextview.setBackgroundResource(R.drawable.bg_me_shape8_f8f8f8_k);
                            } else {
                                textlist.get(finalI).setClick(true);
                                textlist.get(finalI).setText(sArrayList.get(finalI));
                                likeTextview.setBackgroundResource(R.drawable.bg_me_shape8_fff8e9_k);
                            }
                        }
                    }
                }
            });
            viewGrouprecommendselected.addView(like);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. The popups pass 0.5 when they open and 1
        // when they are dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Posts the rating. On success, the toast shown depends on the score: 1 and 2 share one
     * message, and 4 and 5 share another.
     */
    private void getPatientAppFunctionEvaluate(ScorePostEntity scorePostEntity, PopupWindow popupWindow) {
        HttpService.getPatientAppFunctionEvaluate(scorePostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                if (stringSimpleJsonEntity != null && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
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
                    // The popup closes only after a successful response, so an error message
                    // leaves it open for another try.
                    popupWindow.dismiss();
                } else {
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
            }
        });
    }

    /**
     * Builds a popup for the list item at position, with a feedback action and a not-interested
     * action. position indexes mArticleDatas as it stands when an action is tapped.
     */
    private void showPop(int position) {
        View contentView = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_main_pop_qa, null);
        contentView.measure(0, 0);
        TextView tvFeedback = contentView.findViewById(R.id.tv_feedback);
        TextView tvUnlike = contentView.findViewById(R.id.tv_unlike);


        final PopupWindow popupWindow = new PopupWindow(contentView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Closes the popup first, then opens the report screen with that item's doctor
                // name, summary, the constant 3 and the user id.
                ReportQAActivity.launch(CheckCostPlanDetailActivity.this, mArticleDatas.get(position).getContent().getDoctorname(), mArticleDatas.get(position).getContent().getSummary(), 3, mArticleDatas.get(position).getContent().getUserId());
            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open until the not-interested request succeeds.
                getPatientAppAuthorityUninterestedInfo(mArticleDatas.get(position).getId(), popupWindow);
            }
        });
        // A tap on the popup's root view, outside its two actions, closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
//      背景半透明
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Restores full window opacity. This popup has no open flag to reset.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llAllPlan, Gravity.BOTTOM, 0, 0);
    }

    private void getPatientAppAuthorityUninterestedInfo(Long articleId, PopupWindow popupWindow) {
        // Marks the article as not interesting to the user. On success, the list is reloaded from
        // the first page with the current search term.
        HttpService.getPatientAppAuthorityUninterestedInfo(articleId, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> stringSimpleJsonEntity) {
                if (stringSimpleJsonEntity != null && stringSimpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    showToast("已操作");
                    // Resets the page before reloading so the refreshed list replaces
                    // mArticleDatas instead of appending to it.
                    pageIndex = 0;
                    getPatientAppFindInfoItem(false, mSearchText);
                } else {
                    showToast(stringSimpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
            }
        });
    }
}
