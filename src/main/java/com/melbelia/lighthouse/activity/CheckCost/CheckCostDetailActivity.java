/*
 * Shows the estimated cost and the recommended treatment scheme for one scheme id and patient
 * profile, with a paged list of related knowledge articles below them. onCreate builds one request
 * bean from the intent's bean and the scheme id, then issues two requests one after the other
 * without waiting for either. The fee response fills the price rows and the height/weight summary.
 * The scheme response fills the per-therapy sections and the seven-row summary, then starts the
 * article search keyed on its crowd text. Everything above the article rows lives in a single
 * header view of the XListView, and popups let the user re-enter height and weight (which reruns
 * both requests) or rate the feature.
 */
package com.melbelia.lighthouse.activity.CheckCost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.ReportQAActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.Me.ProfessionalInstructionsTwoActivity;
import com.melbelia.lighthouse.adapter.CheckCostInfoListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.CheckCostDetailsBean;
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
 * Three roles share one object. As OnClickListener it handles every header and back-button tap
 * through one switch on the view id in onClick. As IXListViewListener it receives refresh and
 * load-more from the list. As the adapter's Callback it receives taps on the per-row icons through
 * click().
 */
public class CheckCostDetailActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, CheckCostInfoListAdapter.Callback {
    /**
     * Header added to the list in initView; almost every field below is looked up inside it rather
     * than in the activity layout, so those views exist only after initView has run.
     */
    private View mHeaderViewTop;
    /**
     * List of knowledge articles. The header occupies the top positions, so item positions are
     * offset by the header count before they index mArticleDatas.
     */
    private XListView mHotlyDebatedTopicListView;
    private View mFootView;
    private TextView tvDiseasetype, tvDiseaseStage, tvTitle,
            tvAllTargetShou,tvAllOperationShou, tvAllChemotherapyShou ,
            tvAllRadiotherapyShou, tvAllImmunetherapiesShou, tvAllEndocrinetherapiesShou, tvAllOthertherapiesShou;
    private LinearLayout llSuitablecrowd, llOperation, llChemotherapy, llRadiotherapy,
            llTarget, llImmunetherapies, llEndocrinetherapies, llOthertherapies,
            allllSuitablecrowd, allllOperation, allllChemotherapy, allllRadiotherapy,
            allllTarget, allllImmunetherapies, allllEndocrinetherapies, allllOthertherapies, llEdtMessage,
            llPriceMessage, llCheckDetail,llSchemeitems,llTui,llAllTargetShou,llAllOperationShou,llAllChemotherapyShou
            , llAllRadiotherapyShou,llAllImmunetherapiesShou,llAllEndocrinetherapiesShou,llAllOthertherapiesShou;
    private TextView tvReimbursement, tvTotalfee, tvSelfpay, tvPlanDetails;
    private ImageView ivAllTargetShou,ivAllOperationShou,ivAllChemotherapyShou, ivAllRadiotherapyShou,ivAllImmunetherapiesShou,ivAllEndocrinetherapiesShou,ivAllOthertherapiesShou;
    /**
     * Null until the first fee request succeeds and replaced on every later success.
     * BasicInformation and PriceInformation read it, which is why showHight redraws the summary
     * only once it is set.
     */
    private CheckCostDetailsBean mFeeDetailsBean;
    /**
     * Null until the scheme request succeeds. The section builders read it, and the rating popup
     * opens only once it is set, because the rating is posted against its id.
     */
    private CheckCostPlanDetailsBean mCheckCostPlanDetailsBean;
    /**
     * Scheme id from the intent, or 0 when the extra is absent. It is sent as the schemeId of
     * every fee and scheme request and passed on to the plan detail screen.
     */
    private Long mId;
    /**
     * The only request bean used here. onCreate fills it and showHight refills it, and it goes to
     * both requests and to CheckCostPlanDetailActivity, so the plan screen receives the latest
     * height and weight.
     */
    private SuggestDrugBean mSuggestDrugBeanPlan = new SuggestDrugBean();

    /**
     * Defaults of 170 and 60, replaced in onCreate by the intent bean's values, then by typed
     * values in showHight, and by the server's values whenever a fee response arrives.
     * BasicInformation prints whatever these hold at the time.
     */
    private int mHeight = 170;
    private int mWeight = 60;
    private RatingBarView mRatingBarView;
    /**
     * One entry per tag shown in the rating popup, in the same order as the tags, holding whether
     * each is selected and its text once selected. It is cleared before each rebuild so indexes
     * stay aligned with the tags.
     */
    private List<RatingEntity> textlist = new ArrayList<>();

    /**
     * Tag texts for a one-star rating. The next four lists serve two to five stars. Each holds
     * four strings, filled once in initData.
     */
    private List<String> RatingList01 = new ArrayList<>();
    private List<String> RatingList02 = new ArrayList<>();
    private List<String> RatingList03 = new ArrayList<>();
    private List<String> RatingList04 = new ArrayList<>();
    private List<String> RatingList05 = new ArrayList<>();
    /**
     * Last star value reported by the rating popup. It is 0 until the user taps a star and is
     * posted as the score when the send button is pressed.
     */
    private int mRatingScore = 0;

    /**
     * Text of the selected tags, rebuilt from textlist on each send and posted as the remark.
     */
    private String remark = "";
    /**
     * True while the height/weight popup is showing. It is set when that popup opens and reset by
     * its dismiss listener, and it blocks the rating popup from opening.
     */
    private Boolean isTrue = false;


    /**
     * Starts the screen with the scheme id and the patient bean as extras. onCreate reads
     * peopleType, height, weight and code from the bean without checking it for null, so callers
     * must pass a bean.
     */
    public static void launch(Context context, Long id, SuggestDrugBean suggestDrugBean) {
        Intent intent = new Intent(context, CheckCostDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("suggestDrugBean", suggestDrugBean);
        context.startActivity(intent);
    }

    /**
     * Adapter over mArticleDatas. This activity is its callback, and it receives the replacement
     * list through setData after each article response.
     */
    private CheckCostInfoListAdapter mRecommendInfoListAdapter;
    /**
     * Patient bean from the intent. It supplies peopleType and code each time the request bean is
     * rebuilt in onCreate and in showHight.
     */
    private SuggestDrugBean suggestDrugBean;
    private TextView tvMoreTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cost_detail);
        // Registered before any request starts, so an EventBus4 posted while this screen is
        // loading still closes it.
        EventBus.getDefault().register(this);
        mActionBar.hide();
        // getLongExtra returns a long that is boxed into mId; a missing extra yields 0.
        mId = getIntent().getLongExtra("id", 0);
        suggestDrugBean = (SuggestDrugBean) getIntent().getSerializableExtra("suggestDrugBean");
        // initView must run before initData, because initData sets the adapter on the list view
        // that initView looks up. Both must finish before the requests below, whose callbacks
        // write to header views and to mArticleDatas.
        initView();
        initData();
        // Copies the patient profile into the request bean and adds the scheme id, so both
        // requests describe the same patient and scheme.
        mSuggestDrugBeanPlan.setPeopleType(suggestDrugBean.getPeopleType());
        mSuggestDrugBeanPlan.setHeight(suggestDrugBean.getHeight());
        mSuggestDrugBeanPlan.setWeight(suggestDrugBean.getWeight());
        mSuggestDrugBeanPlan.setSchemeId(mId);
        mSuggestDrugBeanPlan.setCode(suggestDrugBean.getCode());

        // The summary row uses these values until a fee response replaces them with the server's
        // height and weight.
        mHeight = suggestDrugBean.getHeight();
        mWeight = suggestDrugBean.getWeight();

        // Only the fee request shows the loading indicator. The scheme request runs alongside it,
        // and the two may complete in either order because each writes separate views.
        getPatientAppCostFeeDetails(mSuggestDrugBeanPlan);

        getPatientAppSuggestGet(mSuggestDrugBeanPlan);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus4 msg) {
        // Any EventBus4 event closes this screen. The subscription is registered in onCreate and
        // removed in onDestroy.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; without it the bus would keep a reference to the
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Zero-based page number of the article list and the page size sent with each article request.
     * The article callback compares the returned count against 10 rather than against pageSize.
     */
    private int pageIndex, pageSize = 10;
    /**
     * Keyword of the current article search. The scheme response sets it, the fallback search may
     * replace it, and load-more, refresh and the uninterested reload all reuse it.
     */
    private String mSearchText = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the list, the header and their child views, wires every click target to this
     * activity, and sets the initial collapsed arrows of the seven expand/collapse rows.
     */
    private void initView() {
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);
        llCheckDetail = findViewById(R.id.ll_check_detail);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.iv_ai).setOnClickListener(this);

        // Pull-to-refresh and load-more start off. Load-more is switched on later by the article
        // response whenever a full page of ten comes back.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        // Inflated without a parent, so the header takes its size from the list once added below.
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_check_cost_detail_hearder_new, null);
        mRatingBarView = mHeaderViewTop.findViewById(R.id.ratingbarview);
        mHeaderViewTop.findViewById(R.id.rl_professional_02).setOnClickListener(this);
        llEdtMessage = mHeaderViewTop.findViewById(R.id.ll_edt_message);
        llPriceMessage = mHeaderViewTop.findViewById(R.id.ll_price_message);
        tvPlanDetails = mHeaderViewTop.findViewById(R.id.tv_plan_details);
        tvPlanDetails.setOnClickListener(this);
        // The header's rating bar is display-only: it is not clickable and shows zero of five
        // stars. Rating happens in the separate popup built by showPopComments.
        mRatingBarView.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        mRatingBarView.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        mRatingBarView.setStarCount(5);
        mRatingBarView.setStarImageSize(100);
        mRatingBarView.setClickable(false);
        mRatingBarView.setStar(0, false);//设置评分
        // The header is added as a non-selectable view, so it does not react as a list item, but
        // it still counts in item positions; onItemClick subtracts it.
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);
        tvDiseasetype = mHeaderViewTop.findViewById(R.id.tv_diseasetype);
        tvDiseaseStage = mHeaderViewTop.findViewById(R.id.tv_diseaseStage);
        llSchemeitems = mHeaderViewTop.findViewById(R.id.ll_schemeitems);
        tvReimbursement = mHeaderViewTop.findViewById(R.id.tv_reimbursement);
        llTui = mHeaderViewTop.findViewById(R.id.ll_tui);
        tvTotalfee = mHeaderViewTop.findViewById(R.id.tv_totalfee);
        tvSelfpay = mHeaderViewTop.findViewById(R.id.tv_selfpay);
        mHeaderViewTop.findViewById(R.id.ll_chat).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_edt).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_comments).setOnClickListener(this);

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


        mHeaderViewTop.findViewById(R.id.ll_all_chemotherapy_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_all_target_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_all_immunetherapies_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_all_endocrinetherapies_search).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_all_othertherapies_search).setOnClickListener(this);

        mHeaderViewTop.findViewById(R.id.ll_chat).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_professional_02).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.ll_comments).setOnClickListener(this);

        // Each expand/collapse row starts with the down arrow, matching its isOpen flag, which
        // starts false; onClick swaps both the arrow and the label on each tap.
        llAllTargetShou = mHeaderViewTop.findViewById(R.id.ll_all_target_shou);
        tvAllTargetShou = mHeaderViewTop.findViewById(R.id.tv_all_target_shou);
        ivAllTargetShou = mHeaderViewTop.findViewById(R.id.iv_all_target_shou);
        ivAllTargetShou.setBackgroundResource(R.mipmap.icon_down);
        llAllTargetShou.setOnClickListener(this);

        llAllOperationShou = mHeaderViewTop.findViewById(R.id.ll_all_operation_shou);
        tvAllOperationShou = mHeaderViewTop.findViewById(R.id.tv_all_operation_shou);
        ivAllOperationShou = mHeaderViewTop.findViewById(R.id.iv_all_operation_shou);
        ivAllOperationShou.setBackgroundResource(R.mipmap.icon_down);
        llAllOperationShou.setOnClickListener(this);

        llAllChemotherapyShou = mHeaderViewTop.findViewById(R.id.ll_all_chemotherapy_shou);
        tvAllChemotherapyShou = mHeaderViewTop.findViewById(R.id.tv_all_chemotherapy_shou);
        ivAllChemotherapyShou = mHeaderViewTop.findViewById(R.id.iv_all_chemotherapy_shou);
        ivAllChemotherapyShou.setBackgroundResource(R.mipmap.icon_down);
        llAllChemotherapyShou.setOnClickListener(this);

        llAllRadiotherapyShou = mHeaderViewTop.findViewById(R.id.ll_all_radiotherapy_shou);
        tvAllRadiotherapyShou = mHeaderViewTop.findViewById(R.id.tv_all_radiotherapy_shou);
        ivAllRadiotherapyShou = mHeaderViewTop.findViewById(R.id.iv_all_radiotherapy_shou);
        ivAllRadiotherapyShou.setBackgroundResource(R.mipmap.icon_down);
        llAllRadiotherapyShou.setOnClickListener(this);

        llAllImmunetherapiesShou = mHeaderViewTop.findViewById(R.id.ll_all_immunetherapies_shou);
        tvAllImmunetherapiesShou = mHeaderViewTop.findViewById(R.id.tv_all_immunetherapies_shou);
        ivAllImmunetherapiesShou = mHeaderViewTop.findViewById(R.id.iv_all_immunetherapies_shou);
        ivAllImmunetherapiesShou.setBackgroundResource(R.mipmap.icon_down);
        llAllImmunetherapiesShou.setOnClickListener(this);

        llAllEndocrinetherapiesShou = mHeaderViewTop.findViewById(R.id.ll_all_endocrinetherapies_shou);
        tvAllEndocrinetherapiesShou = mHeaderViewTop.findViewById(R.id.tv_all_endocrinetherapies_shou);
        ivAllEndocrinetherapiesShou = mHeaderViewTop.findViewById(R.id.iv_all_endocrinetherapies_shou);
        ivAllEndocrinetherapiesShou.setBackgroundResource(R.mipmap.icon_down);
        llAllEndocrinetherapiesShou.setOnClickListener(this);

        llAllOthertherapiesShou = mHeaderViewTop.findViewById(R.id.ll_all_othertherapies_shou);
        tvAllOthertherapiesShou = mHeaderViewTop.findViewById(R.id.tv_all_othertherapies_shou);
        ivAllOthertherapiesShou = mHeaderViewTop.findViewById(R.id.iv_all_othertherapies_shou);
        ivAllOthertherapiesShou.setBackgroundResource(R.mipmap.icon_down);
        llAllOthertherapiesShou.setOnClickListener(this);

        // Maps a tapped row back to mArticleDatas and opens that article's detail screen.
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: " + position);
                // With one header, position 0 is the header and returns early, because position
                // plus one is not greater than one; position 3 becomes index 2 in mArticleDatas.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if ((position + 1) <= headerViewsCount) {
                        return;
                    }
                    position = position - headerViewsCount;
                }
                // Positions past the end of the data, such as a footer row, fall outside the range
                // and are ignored.
                if (position >= 0 && position < mArticleDatas.size()) {
                    AuthoritativeAnswersDetailActivity.launch(CheckCostDetailActivity.this, mArticleDatas.get(position).getId());
                }
            }
        });


    }


    private List<CheckCostInfoContentBean> mArticleDatas;

    /**
     * Creates the empty article list and the adapter over it, and fills the tag lists for the five
     * star levels. The adapter is attached here, so the list is empty until the first article
     * response arrives.
     */
    private void initData() {
        mArticleDatas = new ArrayList<>();
        mRecommendInfoListAdapter = new CheckCostInfoListAdapter(this, mArticleDatas, this);
        mHotlyDebatedTopicListView.setAdapter(mRecommendInfoListAdapter);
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
     * Shows one summary line of height, weight and the fee response's people text; for the
     * defaults this reads "170cm;  60kg;  " followed by that text. It reads mFeeDetailsBean, so it
     * may run only after a fee response, and the loop body runs exactly once.
     */
    private void BasicInformation(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < 1; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_basic_information, null);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            tv_text.setText(mHeight + "cm;  " + mWeight + "kg;  " + mFeeDetailsBean.getPeople());
            viewById.addView(inflate);
        }
    }

    /**
     * Builds seven summary rows in a fixed order: surgeries, chemotherapies, radiotherapies,
     * targeted therapies, immune therapies, endocrine therapies and other therapies. Each row
     * shows the name of the first item of its category. For a scheme with two chemotherapies and
     * nothing else, row 1 shows the first chemotherapy's name and the other six rows hide their
     * text.
     */
    private void addllSchemeitems(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < 7; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_check_cost_schemeitems, null);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_name_02 = inflate.findViewById(R.id.tv_name_02);
            LinearLayout ll_text = inflate.findViewById(R.id.ll_text);
            switch (i) {
                case 0:
                    // A null or empty category hides only the text part of its row; the row itself
                    // is still added below.
                    if (mCheckCostPlanDetailsBean.getSurgeries() == null || mCheckCostPlanDetailsBean.getSurgeries().size() <= 0) {
                        ll_text.setVisibility(View.GONE);
                    } else {
                        tv_name.setText(mCheckCostPlanDetailsBean.getSurgeries().get(0).getName());
                    }
                    break;
                case 1:
                    if (mCheckCostPlanDetailsBean.getChemotherapies() == null || mCheckCostPlanDetailsBean.getChemotherapies().size() <= 0) {
                        ll_text.setVisibility(View.GONE);
                    } else {
                        tv_name.setText(mCheckCostPlanDetailsBean.getChemotherapies().get(0).getName());
                    }
                    break;
                case 2:
                    if (mCheckCostPlanDetailsBean.getRadiotherapies() == null || mCheckCostPlanDetailsBean.getRadiotherapies().size() <= 0) {
                        ll_text.setVisibility(View.GONE);
                    } else {
                        tv_name.setText(mCheckCostPlanDetailsBean.getRadiotherapies().get(0).getName());
                    }
                    break;
                case 3:
                    if (mCheckCostPlanDetailsBean.getTargettherapies() == null || mCheckCostPlanDetailsBean.getTargettherapies().size() <= 0) {
                        ll_text.setVisibility(View.GONE);
                    } else {
                        tv_name.setText(mCheckCostPlanDetailsBean.getTargettherapies().get(0).getName());
                    }
                    break;
                case 4:
                    if (mCheckCostPlanDetailsBean.getImmunetherapies() == null || mCheckCostPlanDetailsBean.getImmunetherapies().size() <= 0) {
                        ll_text.setVisibility(View.GONE);
                    } else {
                        tv_name.setText(mCheckCostPlanDetailsBean.getImmunetherapies().get(0).getName());
                    }
                    break;
                case 5:
                    if (mCheckCostPlanDetailsBean.getEndocrinetherapies() == null || mCheckCostPlanDetailsBean.getEndocrinetherapies().size() <= 0) {
                        ll_text.setVisibility(View.GONE);
                    } else {
                        tv_name.setText(mCheckCostPlanDetailsBean.getEndocrinetherapies().get(0).getName());
                    }
                    break;
                case 6:
                    if (mCheckCostPlanDetailsBean.getOthertherapies() == null || mCheckCostPlanDetailsBean.getOthertherapies().size() <= 0) {
                        ll_text.setVisibility(View.GONE);
                    } else {
                        tv_name.setText(mCheckCostPlanDetailsBean.getOthertherapies().get(0).getName());
                    }
                    break;
            }
            // Every row is added whatever its content, so the container always ends with seven
            // children.
            viewById.addView(inflate);
        }
    }

    /**
     * One row per cost detail, showing its name and cost. The icon comes from the first keyword
     * found in the name, checked in the order surgery, chemotherapy, radiotherapy, targeted,
     * immune, examination, endocrine. A name containing both the surgery and chemotherapy keywords
     * gets the surgery icon, and a name with none of them gets the fallback icon.
     */
    private void PriceInformation(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < mFeeDetailsBean.getDetails().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_price_information, null);
            TextView tv_price = inflate.findViewById(R.id.tv_price);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            ImageView iv_image = inflate.findViewById(R.id.iv_image);

            tv_name.setText(mFeeDetailsBean.getDetails().get(i).getName());
            tv_price.setText(mFeeDetailsBean.getDetails().get(i).getCost());

            if (mFeeDetailsBean.getDetails().get(i).getName().contains("手术")) {
                iv_image.setBackgroundResource(R.mipmap.icon_check_fee_07);
            } else if (mFeeDetailsBean.getDetails().get(i).getName().contains("化疗")) {
                iv_image.setBackgroundResource(R.mipmap.icon_check_fee_08);
            } else if (mFeeDetailsBean.getDetails().get(i).getName().contains("放疗")) {
                iv_image.setBackgroundResource(R.mipmap.icon_check_fee_01);
            } else if (mFeeDetailsBean.getDetails().get(i).getName().contains("靶向")) {
                iv_image.setBackgroundResource(R.mipmap.icon_check_fee_02);
            } else if (mFeeDetailsBean.getDetails().get(i).getName().contains("免疫")) {
                iv_image.setBackgroundResource(R.mipmap.icon_check_fee_03);
            } else if (mFeeDetailsBean.getDetails().get(i).getName().contains("检查")) {
                iv_image.setBackgroundResource(R.mipmap.icon_check_fee_04);
            } else if (mFeeDetailsBean.getDetails().get(i).getName().contains("内分泌")) {
                iv_image.setBackgroundResource(R.mipmap.icon_check_fee_05);
            } else {
                iv_image.setBackgroundResource(R.mipmap.icon_guidance_first_visit);
            }
            viewById.addView(inflate);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click target wired in initView by view id. Ids without a case here do
        // nothing when tapped.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_ai:
                CallActivity.launch(this);
                break;
            case R.id.ll_chat:
                AskDoctorListActivity.launch(this);
                break;
            case R.id.rl_professional_02:
                ProfessionalInstructionsTwoActivity.launch(this);
                break;
            case R.id.rl_edt:
                showHight();
                break;
            case R.id.tv_plan_details:
                // Passes the shared request bean, so the plan screen sees any height and weight
                // the user has confirmed in showHight.
                CheckCostPlanDetailActivity.launch(this, mId, mSuggestDrugBeanPlan);
                break;
            case R.id.ll_comments:
                // Taps within 2000 ms of the last accepted tap are dropped so a double tap does
                // not open two rating popups. While the height/weight popup is open (isTrue), or
                // while no scheme has loaded to be rated, the rating popup is not shown at all.
                if ((System.currentTimeMillis() - mCurrentTime) > 2000) {
                    mCurrentTime = System.currentTimeMillis();
                    if (!isTrue && mCheckCostPlanDetailsBean != null)
                        showPopComments();
                }
                break;
            // The seven expand/collapse cases share one pattern: the flag selects hiding or
            // showing the matching detail list, and the label and arrow are switched to match.
            // Each flag changes only here, so the first tap on any row always opens its list.
            case R.id.ll_all_target_shou:
                if (isOpenTarget) {
                    isOpenTarget = false;
                    llTarget.setVisibility(View.GONE);
                    tvAllTargetShou.setText("查看全部");
                    ivAllTargetShou.setBackgroundResource(R.mipmap.icon_down);
                } else {
                    isOpenTarget = true;
                    llTarget.setVisibility(View.VISIBLE);
                    tvAllTargetShou.setText("收起");
                    ivAllTargetShou.setBackgroundResource(R.mipmap.icon_up);
                }
                break;
            case R.id.ll_all_operation_shou:
                if (isOpenOperation) {
                    isOpenOperation = false;
                    llOperation.setVisibility(View.GONE);
                    tvAllOperationShou.setText("查看全部");
                    ivAllOperationShou.setBackgroundResource(R.mipmap.icon_down);
                } else {
                    isOpenOperation = true;
                    llOperation.setVisibility(View.VISIBLE);
                    tvAllOperationShou.setText("收起");
                    ivAllOperationShou.setBackgroundResource(R.mipmap.icon_up);
                }
                break;
            case R.id.ll_all_chemotherapy_shou:
                if (isOpenChemotherapy) {
                    isOpenChemotherapy = false;
                    llChemotherapy.setVisibility(View.GONE);
                    tvAllChemotherapyShou.setText("查看全部");
                    ivAllChemotherapyShou.setBackgroundResource(R.mipmap.icon_down);
                } else {
                    isOpenChemotherapy = true;
                    llChemotherapy.setVisibility(View.VISIBLE);
                    tvAllChemotherapyShou.setText("收起");
                    ivAllChemotherapyShou.setBackgroundResource(R.mipmap.icon_up);
                }
                break;
            case R.id.ll_all_radiotherapy_shou:
                if (isOpenRadiotherapy) {
                    isOpenRadiotherapy = false;
                    llRadiotherapy.setVisibility(View.GONE);
                    tvAllRadiotherapyShou.setText("查看全部");
                    ivAllRadiotherapyShou.setBackgroundResource(R.mipmap.icon_down);
                } else {
                    isOpenRadiotherapy = true;
                    llRadiotherapy.setVisibility(View.VISIBLE);
                    tvAllRadiotherapyShou.setText("收起");
                    ivAllRadiotherapyShou.setBackgroundResource(R.mipmap.icon_up);
                }
                break;
            case R.id.ll_all_immunetherapies_shou:
                if (isOpenImmunetherapies) {
                    isOpenImmunetherapies = false;
                    llImmunetherapies.setVisibility(View.GONE);
                    tvAllImmunetherapiesShou.setText("查看全部");
                    ivAllImmunetherapiesShou.setBackgroundResource(R.mipmap.icon_down);
                } else {
                    isOpenImmunetherapies = true;
                    llImmunetherapies.setVisibility(View.VISIBLE);
                    tvAllImmunetherapiesShou.setText("收起");
                    ivAllImmunetherapiesShou.setBackgroundResource(R.mipmap.icon_up);
                }
                break;
            case R.id.ll_all_endocrinetherapies_shou:
                if (isOpenEndocrinetherapies) {
                    isOpenEndocrinetherapies = false;
                    llEndocrinetherapies.setVisibility(View.GONE);
                    tvAllEndocrinetherapiesShou.setText("查看全部");
                    ivAllEndocrinetherapiesShou.setBackgroundResource(R.mipmap.icon_down);
                } else {
                    isOpenEndocrinetherapies = true;
                    llEndocrinetherapies.setVisibility(View.VISIBLE);
                    tvAllEndocrinetherapiesShou.setText("收起");
                    ivAllEndocrinetherapiesShou.setBackgroundResource(R.mipmap.icon_up);
                }
                break;
            case R.id.ll_all_othertherapies_shou:
                if (isOpenOthertherapies) {
                    isOpenOthertherapies = false;
                    llOthertherapies.setVisibility(View.GONE);
                    tvAllOthertherapiesShou.setText("查看全部");
                    ivAllOthertherapiesShou.setBackgroundResource(R.mipmap.icon_down);
                } else {
                    isOpenOthertherapies = true;
                    llOthertherapies.setVisibility(View.VISIBLE);
                    tvAllOthertherapiesShou.setText("收起");
                    ivAllOthertherapiesShou.setBackgroundResource(R.mipmap.icon_up);
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Restarts the article list from page 0 with the current keyword and replaces, rather than
        // appends to, the shown rows.
        pageIndex = 0;
        getPatientAppFindInfoItem(false, mSearchText);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the request and rolled back if the request fails.
        pageIndex++;
        getPatientAppFindInfoItem(true, mSearchText);
    }

    @Override
    public void click(View v) {
        // The adapter stores the row's index in mArticleDatas as the view's tag; it is unboxed to
        // int here. Both icon ids open the same popup.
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
     * Time in milliseconds of the last accepted tap on the rating entry; 0 lets the first tap
     * through.
     */
    private long mCurrentTime = 0;


    /**
     * Loads the fee breakdown for the bean and shows the loading indicator until the response
     * arrives. It is called from onCreate and again each time the height/weight popup is
     * confirmed.
     */
    private void getPatientAppCostFeeDetails(SuggestDrugBean bean) {
        setLoading();
        HttpService.getPatientAppCostFeeDetails(bean, new HttpCallback<SimpleJsonEntity<CheckCostDetailsBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckCostDetailsBean> response) {
                removeLoading();
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // The new bean replaces the old one before any view is drawn, because
                    // PriceInformation and BasicInformation read the field, not the response.
                    mFeeDetailsBean = response.getData();
                    // The first text view receives the total price, the second the public price
                    // and the third the personal price.
                    tvReimbursement.setText(mFeeDetailsBean.getTotalPrice());
                    tvTotalfee.setText(mFeeDetailsBean.getPublicPrice());
                    tvSelfpay.setText(mFeeDetailsBean.getPersonalPrice());

                    PriceInformation(llPriceMessage);
                    // Height and weight are taken from the response before BasicInformation runs,
                    // so the summary shows the server's values, overwriting any typed ones.
                    mHeight = mFeeDetailsBean.getHeight();
                    mWeight = mFeeDetailsBean.getWeight();
                    BasicInformation(llEdtMessage);
                } else {
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                removeLoading();
                // A failed fee request closes the screen, unlike the other requests here, which
                // only show a message.
                finish();
            }
        });
    }

    /**
     * 获取方案推荐
     */
    private void getPatientAppSuggestGet(SuggestDrugBean bean) {
        // The scheme response drives the therapy sections, the seven-row summary and the start of
        // the article search. It is called from onCreate and again after the height/weight popup
        // is confirmed.
        HttpService.getPatientAppSuggestGet(bean, new HttpCallback<SimpleJsonEntity<CheckCostPlanDetailsBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckCostPlanDetailsBean> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mCheckCostPlanDetailsBean = response.getData();

                    // The crowd text is used both as the stage line and, below, as the source of
                    // the search keyword.
                    tvDiseaseStage.setText(mCheckCostPlanDetailsBean.getCrowd());
                    tvTitle.setText(mCheckCostPlanDetailsBean.getName());

                    // A section's outer container is made visible only when its data is present,
                    // and its detail list is then rebuilt by the matching helper. Each helper
                    // clears its container first, so a repeated response does not duplicate rows.
                    if (mCheckCostPlanDetailsBean.getCrowd() != null) {
                        allllSuitablecrowd.setVisibility(View.VISIBLE);
                        Suitablecrowd(llSuitablecrowd);
                    }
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
                    // Only the first space-separated token of the crowd text is used as the search
                    // keyword, with a trailing comma; for a crowd of "A B C" the keyword becomes
                    // "A,". The split always yields at least one element, so index 0 is present
                    // even for an empty crowd; a null crowd is searched as an empty one.
                    String[] split = (mCheckCostPlanDetailsBean.getCrowd() == null ? "" : mCheckCostPlanDetailsBean.getCrowd()).split(" ");
                    String sss = "";
                    if (split.length >= 0) {
                        for (int i = 0; i < 1; i++) {
                            sss = sss + split[i] + ",";
                        }
                    }
                    // Stored so that load-more, refresh and the uninterested reload query the same
                    // keyword as this first page.
                    mSearchText = sss;

                    // The page is reset before the search, because the request reads pageIndex
                    // when it is built.
                    pageIndex = 0;
                    getPatientAppFindInfoItem(false, sss);
                    // The seven-row summary is built after the search is started; it depends only
                    // on the scheme bean.
                    addllSchemeitems(llSchemeitems);

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                // The scheme bean is left as it was, so after a failed first load it stays null
                // and the rating popup cannot open.
                showToast("网络请求失败");
            }
        });
    }

    /**
     * 查医学知识
     */
    private void getPatientAppFindInfoItem(Boolean isLoadMore, String searchText) {

        // Fetches one page of articles for searchText at the current pageIndex. isLoadMore chooses
        // between appending and replacing, and controls whether a failure rolls the page back.
        HttpService.getPatientAppFindInfoItem(searchText, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<CheckCostInfoEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckCostInfoEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // An empty first page of a fresh search triggers a second request with a fixed
                    // broader keyword and a reset to non-append mode. The current response is still
                    // applied below, so the list is first set empty and then replaced when the
                    // retry returns. The broader keyword itself is not retried.
                    if (!isLoadMore && !"癌".equals(searchText) && response.getData().getContent().size() == 0) {
                        // nothing matched, search again with a general keyword
                        mSearchText = "癌";
                        getPatientAppFindInfoItem(false, mSearchText);
                    }

                    // A page shorter than ten means no more pages, so load-more is turned off; for
                    // example 7 rows disable it and 10 rows enable it.
                    if (response.getData().getContent().size() < 10) {
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    } else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    // Load-more appends to the current list; a fresh load replaces the field with
                    // the response's list, and later appends go into that new list.
                    if (isLoadMore) {
                        mArticleDatas.addAll(response.getData().getContent());
                    } else {
                        mArticleDatas = response.getData().getContent();
                    }
                    // The adapter is handed the list again because a fresh load swaps the field
                    // for a different list object.
                    mRecommendInfoListAdapter.setData(mArticleDatas);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
                if (isLoadMore) {
                    // Undoes the increment made in onLoadMore, so the next attempt asks for the
                    // same page; for example page 2 fails and the index returns to 1.
                    pageIndex--;
                }
                showToast("网络请求失败");
            }
        });
    }

    /**
     * Opens a centred popup for entering height and weight. Confirming stores the values, redraws
     * the summary and reruns both requests. isTrue stays set from here until the popup is
     * dismissed by any path.
     */
    private void showHight() {
        isTrue = true;
        final LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_check, null);
        // Measuring with unspecified size before building the popup gives the content view its
        // natural size for the wrap-content height.
        view.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText edHight = (EditText) view.findViewById(R.id.ed_hight);
        EditText edWigeht = (EditText) view.findViewById(R.id.ed_wigeht);
        view.findViewById(R.id.tv_dialog_tuibao_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Height is checked before weight, and an empty field stops the confirm with a
                // message, leaving the popup open and earlier fields as they were. Each value is
                // parsed with Integer.parseInt.
                if (!TextUtils.isEmpty(edHight.getText().toString())) {
                    mHeight = Integer.parseInt(edHight.getText().toString());
                } else {
                    showToast("请输入身高");
                    return;
                }
                if (!TextUtils.isEmpty(edWigeht.getText().toString())) {
                    mWeight = Integer.parseInt(edWigeht.getText().toString());
                } else {
                    showToast("请输入体重");
                    return;
                }
                // The summary row is redrawn with the typed values straight away, once a fee
                // response has given it its people field. The fee request below then overwrites
                // them with the server's height and weight when it returns.
                if (mFeeDetailsBean != null) {
                    BasicInformation(llEdtMessage);
                }
                // The request bean is refilled with the patient's type and code from the intent
                // bean, the new height and weight, and the same scheme id.
                mSuggestDrugBeanPlan.setPeopleType(suggestDrugBean.getPeopleType());
                mSuggestDrugBeanPlan.setHeight(mHeight);
                mSuggestDrugBeanPlan.setWeight(mWeight);
                mSuggestDrugBeanPlan.setSchemeId(mId);
                mSuggestDrugBeanPlan.setCode(suggestDrugBean.getCode());
                // Both requests run again. The scheme response also resets the article list to
                // page 0 with a keyword taken from the new crowd text.
                getPatientAppCostFeeDetails(mSuggestDrugBeanPlan);

                getPatientAppSuggestGet(mSuggestDrugBeanPlan);
                // Dismissal runs the dismiss listener below, which clears isTrue and restores full
                // window brightness.
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Dims the whole window to half opacity while the popup is shown; the dismiss listener
        // restores it to 1.
        setBackgroundAlpha(0.5f);
        // Focusable so the two text fields can receive the keyboard; outside touches do not close
        // it, leaving the buttons and the back key to dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isTrue = false;
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llCheckDetail, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the activity's own window. The three popups use it to dim the screen to
     * 0.5 behind them and restore 1 on dismiss.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the bottom rating popup with a clickable five-star bar. Each rating swaps in that
     * level's tags, and the send button posts the score and the selected tags against the loaded
     * scheme.
     */
    private void showPopComments() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_qa_comments, null);
        view.measure(0, 0);
        // This local rating bar is the popup's own and hides the header's field of the same name
        // inside this method.
        RatingBarView mRatingBarView = view.findViewById(R.id.ratingbarview_c);
        WordWrapLayout mWwlQaComments = view.findViewById(R.id.wwl_qa_comments);
        RelativeLayout rl_send = view.findViewById(R.id.rl_send);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView praise_dialog_title = view.findViewById(R.id.praise_dialog_title);
        praise_dialog_title.setText("该【查费用】功能如何？");
        mWwlQaComments.setRowmargin(30);
        mWwlQaComments.setColumnMargin(30);
        mRatingBarView.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
        mRatingBarView.setStarFillDrawable(getResources().getDrawable(R.mipmap.icon_star));
        mRatingBarView.setStarCount(5);
        mRatingBarView.setStarImageSize(100);
        mRatingBarView.setClickable(true);
        mRatingBarView.setStar(0, false);//设置评分
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //给view控件绑定监听事件，监听评分变化
        mRatingBarView.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object sender, int rating) {
                mRatingScore = rating;
                if (mRatingScore == 1) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList01);
                    tv_text.setText("非常差");
                } else if (mRatingScore == 2) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList02);
                    tv_text.setText("较差");
                } else if (mRatingScore == 3) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList03);
                    tv_text.setText("一般");
                } else if (mRatingScore == 4) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList04);
                    tv_text.setText("不错");
                } else if (mRatingScore == 5) {
                    textlist.clear();
                    addContent(mWwlQaComments, RatingList05);
                    tv_text.setText("非常好");
                }

            }
        });
        // The remark is built only from tags selected under the current rating, because each
        // rating change rebuilds textlist from scratch.
        rl_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remark is cleared on every send, then filled with the selected tag texts,
                // joined with no separator.
                // Only entries flagged as clicked contribute; unclicked ones hold no text.
                remark = "";
                for (int j = 0; j < textlist.size(); j++) {
                    if (textlist.get(j).isClick()) {
                        remark = remark + textlist.get(j).getText();
                    }
                }
                ScorePostEntity scorePostEntity = new ScorePostEntity();
                // The rating is posted against the scheme loaded by getPatientAppSuggestGet; the
                // popup opens only once that request has succeeded. Content type 9
                // identifies the kind of content being rated to the evaluate endpoint.
                scorePostEntity.setContentId(mCheckCostPlanDetailsBean.getId());
                scorePostEntity.setContentType(9);
                scorePostEntity.setScore(mRatingScore);
                scorePostEntity.setRemark(remark);
                // The popup is passed along so it is dismissed only once the server accepts the
                // rating.
                getPatientAppFunctionEvaluate(scorePostEntity, popupWindow);
            }
        });
        // A tap on the popup's root view closes it; taps consumed by the child views, such as the
        // stars, tags and send button, do not reach this listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Anchored at the bottom of the activity's root view, with the slide style set just above.
        popupWindow.showAtLocation(llCheckDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces the tags in the container with one tag per string and appends a matching unselected
     * entry to textlist for each, so tag i corresponds to entry i. Tapping a tag toggles its
     * entry: selecting stores the tag's text and the highlighted background, and deselecting
     * clears the text and restores the plain one. With tags 0 and 2 selected, the remark becomes
     * text 0 followed directly by text 2.
     */
    private void addContent(ViewGroup viewById, List<String> ratingList) {
        viewById.removeAllViews();
        for (int i = 0; i < ratingList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_qa_coments, null);
            TextView tv = inflate.findViewById(R.id.like_textview);
            tv.setText(ratingList.get(i));
            final int finalI = i;
            RatingEntity ratingEntity = new RatingEntity();
            ratingEntity.setClick(false);
            textlist.add(ratingEntity);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The loop reaches only the entry whose index equals the tapped tag's index,
                    // so a tap changes exactly one entry.
                    for (int j = 0; j < textlist.size(); j++) {
                        if (finalI == j) {
                            if (textlist.get(j).isClick()) {
                                textlist.get(finalI).setClick(false);
                                textlist.get(finalI).setText("");
                                tv.setBackgroundResource(R.drawable.bg_me_shape8_f8f8f8_k);
                            } else {
                                textlist.get(finalI).setClick(true);
                                textlist.get(finalI).setText(ratingList.get(finalI));
                                tv.setBackgroundResource(R.drawable.bg_me_shape8_fff8e9_k);
                            }
                        }
                    }
                }
            });
            viewById.addView(inflate);
        }
    }

    /**
     * Posts the rating. On success it shows a message chosen by the score and closes the popup;
     * otherwise the popup stays open.
     */
    private void getPatientAppFunctionEvaluate(ScorePostEntity scorePostEntity, PopupWindow popupWindow) {

        HttpService.getPatientAppFunctionEvaluate(scorePostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // Scores 1 and 2 share one message and 4 and 5 share another; a score of 0,
                    // sent when no star was tapped, gets no message but still closes the popup.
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
                    popupWindow.dismiss();

                } else {
                    showToast(response.getMsg());
                }
            }

            // Nothing happens on a network failure, so the rating popup stays open for another
            // try.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });
    }

    /**
     * Opens the bottom action popup for the article at position in mArticleDatas. Feedback opens
     * the report screen, and marking as not interested posts that choice and reloads the list.
     */
    private void showPop(int position) {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_main_pop_qa, null);
        view.measure(0, 0);
        TextView mTvFeedback = view.findViewById(R.id.tv_feedback);
        TextView mTvUnlike = view.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The report screen receives the article content's doctor name, summary, the fixed
                // value 3 and the content's user id. The popup is closed before the launch.
                ReportQAActivity.launch(CheckCostDetailActivity.this, mArticleDatas.get(position).getContent().getDoctorname(), mArticleDatas.get(position).getContent().getSummary(), 3, mArticleDatas.get(position).getContent().getUserId());
            }
        });
        mTvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open until the server accepts the request, because
                // getPatientAppAuthorityUninterestedInfo dismisses it only on success.
                getPatientAppAuthorityUninterestedInfo(mArticleDatas.get(position).getId(), popupWindow);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(llCheckDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts that the user is not interested in the article id. On success it closes the popup,
     * confirms with a message and reloads the first page, so the article list is rebuilt.
     */
    private void getPatientAppAuthorityUninterestedInfo(Long id, PopupWindow popupWindow) {
        HttpService.getPatientAppAuthorityUninterestedInfo(id, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    showToast("已操作");
                    // The reload uses the stored keyword, which may be the broader fallback
                    // keyword if the first search returned nothing.
                    pageIndex = 0;
                    getPatientAppFindInfoItem(false, mSearchText);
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
     * Whether each therapy's detail list is currently expanded. All start false, and only the
     * matching onClick case flips them.
     */
    private Boolean isOpenTarget = false, isOpenOperation = false, isOpenChemotherapy = false,
            isOpenRadiotherapy = false, isOpenImmunetherapies = false, isOpenEndocrinetherapies = false, isOpenOthertherapies = false;


    /**
     * Shows the crowd text as a single row with every other text view of the plan layout hidden.
     * It is called only when the crowd is not null.
     */
    private void Suitablecrowd(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < 1; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = inflate.findViewById(R.id.tv_text_name);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_text_02 = inflate.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = inflate.findViewById(R.id.tv_text_03);

            tv_text.setVisibility(View.GONE);
            tv_text_02.setVisibility(View.GONE);
            tv_text_03.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getCrowd());
            viewById.addView(inflate);
        }
    }

    /**
     * One row per surgery showing only its name. The three detail texts are hidden, and tv_name is
     * not looked up, so it keeps whatever the plan layout gives it.
     */
    private void Operation(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getSurgeries().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = inflate.findViewById(R.id.tv_text_name);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            TextView tv_text_02 = inflate.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = inflate.findViewById(R.id.tv_text_03);

            tv_text.setVisibility(View.GONE);
            tv_text_02.setVisibility(View.GONE);
            tv_text_03.setVisibility(View.GONE);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getSurgeries().get(i).getName());
            viewById.addView(inflate);
        }
    }

    /**
     * One row per chemotherapy showing its name, an underlined component name that opens a
     * medicine search, the joined drug names and the dosage. Unlike Othertherapies, every part is
     * shown even when empty.
     */
    private void Chemotherapy(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getChemotherapies().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = inflate.findViewById(R.id.tv_text_name);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_text_02 = inflate.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = inflate.findViewById(R.id.tv_text_03);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getChemotherapies().get(i).getName());
            // The label is set through Html.fromHtml like the underlined value beside it, so both
            // texts come from the same HTML conversion.
            tv_name.setText(Html.fromHtml("药品名称: "));
            // The component name is wrapped in underline tags and converted, so it shows as an
            // underlined link-like text.
            tv_text.setText(Html.fromHtml("<u>" + mCheckCostPlanDetailsBean.getChemotherapies().get(i).getComponentName() + "</u>"));
            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getText returns the converted text; toString drops the underline span, so
                    // the search receives the plain component name.
                    CheckCostSearchMedicineListActivity.launch(CheckCostDetailActivity.this, tv_text.getText().toString());
                }
            });
            // Drug names are joined with the enumeration comma, with none after the last: drugs A,
            // B and C give "A、B、C", and a single drug gives just its name. A null or empty drug
            // list leaves the string empty, and the row still shows the bare label.
            String sss = "";
            if (mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().size() > 0) {
                for (int ii = 0; ii < mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().size(); ii++) {
                    if (ii != mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().size() - 1) {
                        sss = sss + mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().get(ii).getName() + "、";
                    } else {
                        sss = sss + mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDrugs().get(ii).getName();
                    }
                }
            }
            tv_text_02.setText("常见商品：" + sss);
            // The dosage is appended after its label by string concatenation, with no check for an
            // empty value.
            tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getChemotherapies().get(i).getDosage());
            viewById.addView(inflate);
        }
    }

    /**
     * One row per radiotherapy showing the method with its label and the dose or cycle with its
     * label. The component and drug texts are hidden, and tv_name is looked up but left unchanged.
     */
    private void Radiotherapy(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getRadiotherapies().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = inflate.findViewById(R.id.tv_text_name);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_text_02 = inflate.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = inflate.findViewById(R.id.tv_text_03);

            tv_text_name.setText("放疗方式：" + mCheckCostPlanDetailsBean.getRadiotherapies().get(i).getName());
            tv_text.setVisibility(View.GONE);
            tv_text_02.setVisibility(View.GONE);
            tv_text_03.setText("放疗剂量/周期：" + mCheckCostPlanDetailsBean.getRadiotherapies().get(i).getDosage());
            viewById.addView(inflate);
        }
    }

    /**
     * One row per targeted therapy, built exactly as in Chemotherapy: name, underlined searchable
     * component name, joined drug names and dosage.
     */
    private void Target(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getTargettherapies().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = inflate.findViewById(R.id.tv_text_name);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_text_02 = inflate.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = inflate.findViewById(R.id.tv_text_03);
            tv_text_name.setText(mCheckCostPlanDetailsBean.getTargettherapies().get(i).getName());

            tv_name.setText(Html.fromHtml("药品名称: "));
            tv_text.setText(Html.fromHtml("<u>" + mCheckCostPlanDetailsBean.getTargettherapies().get(i).getComponentName() + "</u>"));
            // As in Chemotherapy, the tap searches for the displayed component name with its
            // underline stripped by toString.
            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckCostSearchMedicineListActivity.launch(CheckCostDetailActivity.this, tv_text.getText().toString());
                }
            });
            // Same joining rule as Chemotherapy: names separated by the enumeration comma with
            // none after the last, and an empty string for a null or empty drug list.
            String sss = "";
            if (mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().size() > 0) {
                for (int ii = 0; ii < mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().size(); ii++) {
                    if (ii != mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().size() - 1) {
                        sss = sss + mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().get(ii).getName() + "、";
                    } else {
                        sss = sss + mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDrugs().get(ii).getName();
                    }
                }
            }
            tv_text_02.setText("常见商品：" + sss);
            tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getTargettherapies().get(i).getDosage());
            viewById.addView(inflate);
        }
    }

    /**
     * One row per immune therapy, built the same way as Chemotherapy and Target, with every part
     * shown even when empty.
     */
    private void Immunetherapies(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getImmunetherapies().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = inflate.findViewById(R.id.tv_text_name);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_text_02 = inflate.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = inflate.findViewById(R.id.tv_text_03);

            tv_text_name.setText(mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getName());
            tv_name.setText(Html.fromHtml("药品名称: "));
            tv_text.setText(Html.fromHtml("<u>" + mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getComponentName() + "</u>"));
            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckCostSearchMedicineListActivity.launch(CheckCostDetailActivity.this, tv_text.getText().toString());
                }
            });
            String sss = "";
            if (mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().size() > 0) {
                for (int ii = 0; ii < mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().size(); ii++) {
                    if (ii != mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().size() - 1) {
                        sss = sss + mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().get(ii).getName() + "、";
                    } else {
                        sss = sss + mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDrugs().get(ii).getName();
                    }
                }
            }
            tv_text_02.setText("常见商品：" + sss);
            tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getImmunetherapies().get(i).getDosage());
            viewById.addView(inflate);
        }
    }

    /**
     * One row per endocrine therapy, built the same way as Chemotherapy, Target and
     * Immunetherapies.
     */
    private void Endocrinetherapies(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getEndocrinetherapies().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = inflate.findViewById(R.id.tv_text_name);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_text_02 = inflate.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = inflate.findViewById(R.id.tv_text_03);

            tv_text_name.setText(mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getName());
            tv_name.setText(Html.fromHtml("药品名称: "));
            tv_text.setText(Html.fromHtml("<u>" + mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getComponentName() + "</u>"));
            tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckCostSearchMedicineListActivity.launch(CheckCostDetailActivity.this, tv_text.getText().toString());
                }
            });
            // Same drug-name joining as the other therapy builders; an empty result still produces
            // the bare label.
            String sss = "";
            if (mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().size() > 0) {
                for (int ii = 0; ii < mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().size(); ii++) {
                    if (ii != mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().size() - 1) {
                        sss = sss + mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().get(ii).getName() + "、";
                    } else {
                        sss = sss + mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDrugs().get(ii).getName();
                    }
                }
            }
            tv_text_02.setText("常见商品：" + sss);
            tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getEndocrinetherapies().get(i).getDosage());
            viewById.addView(inflate);
        }
    }

    /**
     * One row per other therapy. It follows the same pattern as the other builders but hides each
     * part that would be empty: the component link, the drug list and the dosage are shown only
     * when they have text.
     */
    private void Othertherapies(ViewGroup viewById) {
        viewById.removeAllViews();
        for (int i = 0; i < mCheckCostPlanDetailsBean.getOthertherapies().size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_plan, null);
            TextView tv_text_name = inflate.findViewById(R.id.tv_text_name);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            TextView tv_text_02 = inflate.findViewById(R.id.tv_text_02);
            TextView tv_text_03 = inflate.findViewById(R.id.tv_text_03);

            tv_text_name.setText(mCheckCostPlanDetailsBean.getOthertherapies().get(i).getName());

            // Only a non-empty component name gets the label and the search link; otherwise the
            // value text is hidden, while tv_name keeps the layout's own text.
            if (!TextUtils.isEmpty(mCheckCostPlanDetailsBean.getOthertherapies().get(i).getComponentName())) {
                tv_name.setText(Html.fromHtml("药品名称: "));
                tv_text.setText(Html.fromHtml("<u>" + mCheckCostPlanDetailsBean.getOthertherapies().get(i).getComponentName() + "</u>"));
                tv_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckCostSearchMedicineListActivity.launch(CheckCostDetailActivity.this, tv_text.getText().toString());
                    }
                });
            } else {
                tv_text.setVisibility(View.GONE);
            }

            // Joined the same way as the other builders, so an empty string here means there were
            // no drugs.
            String sss = "";
            if (mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs() != null && mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().size() > 0) {
                for (int ii = 0; ii < mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().size(); ii++) {
                    if (ii != mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().size() - 1) {
                        sss = sss + mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().get(ii).getName() + "、";
                    } else {
                        sss = sss + mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDrugs().get(ii).getName();
                    }
                }
            }
            // Hiding the drug row when the join is empty avoids a bare label, unlike the other
            // therapy builders.
            if (!TextUtils.isEmpty(sss)) {
                tv_text_02.setText("常见商品：" + sss);
            } else {
                tv_text_02.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty treats both null and "" as empty, so either hides the dosage row.
            if (!TextUtils.isEmpty(mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDosage())) {
                tv_text_03.setText("用法用量：" + mCheckCostPlanDetailsBean.getOthertherapies().get(i).getDosage());
            } else {
                tv_text_03.setVisibility(View.GONE);
            }
            viewById.addView(inflate);
        }
    }


}
