/*
 * Shows a paged list of cost items for the current filters (disease stage, insurance type,
 * province, height and weight) and lets the user change each filter through drop-down popups under
 * llPop. onCreate starts three requests at once: the disease tree for the disease popup, the city
 * list for the place popup, and the patient stage, whose reply triggers the first list load. Each
 * filter handler writes the shared suggestDrugBean, resets pageIndex to zero and calls
 * getPatientAppCostSearchAll. An EventBus4 event runs a medicine text search instead and keeps
 * that request in mSearchBean, so load-more keeps paging the search until a fresh filter load
 * clears it. Both loaders share pageIndex, mDatas and the pull indicators of the XListView.
 */
package com.melbelia.lighthouse.activity.CheckCost;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.adapter.CheckCostListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.AreasCostBean;
import com.melbelia.lighthouse.entity.CheckCostBean;
import com.melbelia.lighthouse.entity.CheckCostContentBean;
import com.melbelia.lighthouse.entity.ChildrenBean;
import com.melbelia.lighthouse.entity.ChildrenBeanX;
import com.melbelia.lighthouse.entity.GuideDiseasesBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.StageDiseasesBean;
import com.melbelia.lighthouse.entity.SuggestDrugBean;
import com.melbelia.lighthouse.event.EventBus4;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity handles its own view clicks in onClick and the list's pull-to-refresh and load-more
 * callbacks in onRefresh and onLoadMore.
 */
public class CheckCostListActivity extends BaseFragmentActivity implements View.OnClickListener , XListView.IXListViewListener {
    /**
     * The list shows mDatas through mCheckCostListAdapter and has a footer that cannot be
     * selected.
     */
    private XListView mHotlyDebatedTopicListView;
    private View mFootView;
    private RelativeLayout rlBack;
    private LinearLayout llAllCancer;
    private RelativeLayout mCardView;
    private TextView tvTextType;
    private ImageView ivTextType;
    private TextView tvSearch;
    private LinearLayout llPop;
    private TextView tvDisease;
    private ImageView ivDisease;
    private TextView tvPlace;
    private ImageView ivPlace;
    private TextView tvText;
    private CheckCostListAdapter mCheckCostListAdapter;
    /**
     * Holds the rows the adapter shows and the item-click handler indexes. A fresh load replaces
     * it with the reply's list and a load-more appends to it, and each change is handed back to
     * the adapter with setData.
     */
    private List<CheckCostContentBean> mDatas;
    /**
     * Disease tree for the first column of the disease popup. It stays empty until
     * getPatientAppGuideDiseaseStageCost succeeds, and the disease header opens nothing while it
     * is empty.
     */
    private List<GuideDiseasesBean>  mDiseasesDatas=new ArrayList<>();
    /**
     * Disease cascade popup, built anew by showSystem on every opening.
     */
    private PopupWindow popupWindow1;
    /**
     * Each flag is set true when its popup is built and set false by that popup's dismiss
     * listener. A second tap on the same header therefore closes the popup instead of opening
     * another.
     */
    private Boolean showPop=false;
    private Boolean showTypePop=false;
    private Boolean showSearchTypePop=false;
    private PopupWindow popupWindow2;
    /**
     * Options of the insurance-type popup and of the plan popup, both filled in initData.
     */
    private List<String> mTypeList=new ArrayList<>();
    private List<String> mTypeSearchList=new ArrayList<>();
    /**
     * Stage id sent with list requests. It is 0 until the patient-stage reply arrives or the user
     * picks a leaf in the disease cascade.
     */
    private Long stageId=0l;
    /**
     * Set only when a first-column disease with children is tapped. After every successful list
     * load it is stored through ConfigDao, and Event reads it back from there as the search's
     * disease id.
     */
    private Long diseaseId=0l;
    /**
     * These name parts are joined into the disease header label, first as diseaseName+typeName and
     * then, after a third-column choice, with stageName added.
     */
    private String diseaseName="";
    private String typeName="";
    private String stageName="";
    private List<AreasCostBean> mAreasBeanList=new ArrayList<>();
    private PopupWindow popupWindow3;
    private Boolean showPlacePop=false;
    private PopupWindow popupWindow4;
    /**
     * Code sent as the request's code in every list load. It starts at 4401, and the place popup
     * replaces it with the chosen area's id, or with null when that id is null.
     */
    private Integer province=4401;
    /**
     * Starts equal to the first entry of mTypeList, so the default insurance type matches the
     * popup's first option.
     */
    private String mYitypeName="无医保";
    /**
     * Shared filter request. Every filter handler mutates it before loading, and the item click
     * passes it to the detail screen, so the detail screen gets the filter values in effect at
     * that moment.
     */
    private SuggestDrugBean  suggestDrugBean=new SuggestDrugBean();

    /**
     * Starts the activity from any Context, with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CheckCostListActivity.class);
        context.startActivity(intent);

    }
    /**
     * Height and weight sent with every list request. The dialog opened from tv_hight replaces
     * them.
     */
    private int mHeight=170;
    private int mWeight=60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cost_list);
        EventBus.getDefault().register(this);
        mActionBar.hide();
        initView();
        initData();

        getPatientAppGuideDiseaseStageCost();
        getPatientAppListCity();
        getPatientAppStage();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus4 bus){
        pageIndex=0;
        SuggestDrugBean  suggestDrugBean=new SuggestDrugBean();
        suggestDrugBean.setCode(province);
        suggestDrugBean.setText(bus.getMessage());
        suggestDrugBean.setCurrentPage(pageIndex);
        suggestDrugBean.setDiseaseId(ConfigDao.getInstance().getStageId());
        suggestDrugBean.setPeopleType(mYitypeName);
        suggestDrugBean.setHeight(mHeight);
        suggestDrugBean.setWeight(mWeight);
        mSearchBean=suggestDrugBean;
        getPatientAppCostSearchMedicines(suggestDrugBean,false);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds the header views and their click targets, and wires the list for pull refresh,
     * load-more and item taps.
     */
    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlBack=findViewById(R.id.rl_back);
        llAllCancer=findViewById(R.id.ll_all_check);
        rlBack.setOnClickListener(this);
        mCardView = (RelativeLayout) findViewById(R.id.view_cardview_free);
        tvTextType=findViewById(R.id.tv_text_type);
        ivTextType=findViewById(R.id.iv_text_type);

        tvSearch=findViewById(R.id.tv_search);
        llPop=findViewById(R.id.ll_pop);
        tvDisease=findViewById(R.id.tv_disease);
        ivDisease=findViewById(R.id.iv_disease);
        tvPlace=findViewById(R.id.tv_place);
        ivPlace=findViewById(R.id.iv_place);
        tvText=findViewById(R.id.tv_text);
        findViewById(R.id.ll_cancer).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.ll_place).setOnClickListener(this);
        findViewById(R.id.tv_hight).setOnClickListener(this);
        findViewById(R.id.rl_ai).setOnClickListener(this);
        mCardView.setOnClickListener(this);
        // Both pull gestures start enabled. After each successful load, pull-load is switched off
        // or back on according to the page size.
        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        // The footer is added with isSelectable false. The item-click range check below also
        // ignores its position, which equals mDatas.size().
        mFootView = LayoutInflater.from(this).inflate(R.layout.activity_check_cost_foot, null);
        mHotlyDebatedTopicListView.addFooterView(mFootView, null, false);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("abcd", "onClick: "+position);
                // Positions include header rows, so the header count is subtracted. With one
                // header, position 0 is the header and returns early, and position 3 maps to
                // mDatas index 2.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if ((position + 1) <= headerViewsCount) {
                        return;
                    }
                    position = position - headerViewsCount;
                }

                if (position >= 0 && position < mDatas.size()) {
                    // Opens the detail screen with the item id and the shared filter request.
                    CheckCostDetailActivity.launch(CheckCostListActivity.this,mDatas.get(position).getId(), suggestDrugBean);
                }
            }
        });

    }

    /**
     * The adapter starts over the empty mDatas. The option lists are cleared before they are
     * filled, so a second call does not duplicate entries.
     */
    private void initData() {
        mDatas = new ArrayList<>();
        mCheckCostListAdapter = new CheckCostListAdapter(this, mDatas);
        mHotlyDebatedTopicListView.setAdapter(mCheckCostListAdapter);
        mTypeList.clear();
        mTypeList.add("无医保");
        mTypeList.add("城镇在职职工");
        mTypeList.add("城镇居民");
        mTypeList.add("城镇退休职工");

        mTypeSearchList.clear();
        mTypeSearchList.add("不限");
        mTypeSearchList.add("一线方案");
        mTypeSearchList.add("二线方案");
        mTypeSearchList.add("三线方案");

    }

    //顶部分类
    private List<View> mTextViewList=new ArrayList<>();
    private List<TextView> mTextList=new ArrayList<>();
    /**
     * Builds the first column of the disease popup. It creates one row per disease and records
     * each row and label so topicTitleOnClick can reset the highlight. Tapping a disease with
     * children stores its name and id and fills the second column. Tapping one without children
     * only empties the second column and leaves the third column and the ids as they were.
     */
    private void topicTitle(ViewGroup  viewGroup,ViewGroup viewGroup2,ViewGroup viewGroup3) {
        viewGroup.removeAllViews();
        mTextViewList.clear();
        mTextList.clear();
        for (int i = 0; i < mDiseasesDatas.size(); i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv_text);
            textView.setText(mDiseasesDatas.get(i).getName());
            final LinearLayout linearLayout=view.findViewById(R.id.ll_text);
            mTextViewList.add(linearLayout);
            mTextList.add(textView);
            // Copy of the loop index that the anonymous listener can capture.
            final  int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicTitleOnClick(linearLayout, textView);
                    if (mDiseasesDatas.get(finalI).getChildren() != null&&mDiseasesDatas.get(finalI).getChildren().size()>0) {
                        diseaseName=mDiseasesDatas.get(finalI).getName();
                        diseaseId=mDiseasesDatas.get(finalI).getId();
                        Log.d("abcd", "onClick: "+String.valueOf(diseaseId));
                        topicTitle2(viewGroup2,viewGroup3,mDiseasesDatas.get(finalI).getChildren());
                    } else {
                        viewGroup2.removeAllViews();
                    }
                }
            });
            viewGroup.addView(view);
        }
    }
    //点击切换
    private void topicTitleOnClick(LinearLayout linearLayout, TextView textView) {
        for (int i = 0; i <mTextViewList.size(); i++) {
            mTextViewList.get(i).setBackgroundResource(R.color.text_f8f8f8);
        }
        for (int i = 0; i < mTextList.size(); i++) {
            mTextList.get(i).setTextColor(Color.parseColor("#333333"));
        }
        linearLayout.setBackgroundResource(R.color.bg_white);
        textView.setTextColor(Color.parseColor("#FFAB00"));
    }

    //顶部分类
    private List<View> mTextViewList2=new ArrayList<>();
    private List<TextView> mTextList2=new ArrayList<>();
    /**
     * Builds the second column from the chosen disease's children. A type with children stores
     * typeName and fills the third column. A type without children is itself the final choice: its
     * id becomes stageId, the label becomes diseaseName+typeName, the popup closes and page zero
     * reloads.
     */
    private void topicTitle2(ViewGroup  viewGroup2,ViewGroup viewGroup3,final  List<ChildrenBeanX> diseaseTypesBeanList) {
        viewGroup2.removeAllViews();
        mTextViewList2.clear();
        mTextList2.clear();
        for (int i = 0; i < diseaseTypesBeanList.size(); i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv_text);
            textView.setText(diseaseTypesBeanList.get(i).getName());
            final LinearLayout linearLayout=view.findViewById(R.id.ll_text);
            mTextViewList2.add(linearLayout);
            mTextList2.add(textView);
            final  int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicTitleOnClick2(linearLayout, textView);
                    if (diseaseTypesBeanList.get(finalI).getChildren() != null&&diseaseTypesBeanList.get(finalI).getChildren().size()>0) {
                        typeName=diseaseTypesBeanList.get(finalI).getName();
                        topicTitle3(viewGroup3,diseaseTypesBeanList.get(finalI).getChildren());
                    } else {
                        viewGroup3.removeAllViews();

                        stageId=diseaseTypesBeanList.get(finalI).getId();
                        typeName=diseaseTypesBeanList.get(finalI).getName();
                        tvDisease.setText(diseaseName+typeName);
                        // Dismissing fires the popup's listener, which resets showPop so the next
                        // header tap reopens the popup.
                        popupWindow1.dismiss();
                        checkBtn(tvDisease, ivDisease);
                        pageIndex=0;
                        suggestDrugBean.setCode(province);
                        suggestDrugBean.setCurrentPage(pageIndex);
                        suggestDrugBean.setStageId(stageId);
                        suggestDrugBean.setPeopleType(mYitypeName);
                        suggestDrugBean.setHeight(mHeight);
                        suggestDrugBean.setWeight(mWeight);

                        getPatientAppCostSearchAll(suggestDrugBean,false);
                    }
                }
            });
            viewGroup2.addView(view);
        }
    }
    //点击切换
    private void topicTitleOnClick2(LinearLayout linearLayout, TextView textView) {
        for (int i = 0; i <mTextViewList2.size(); i++) {
            mTextViewList2.get(i).setBackgroundResource(R.color.text_f8f8f8);
        }
        for (int i = 0; i < mTextList2.size(); i++) {
            mTextList2.get(i).setTextColor(Color.parseColor("#333333"));
        }
        linearLayout.setBackgroundResource(R.color.bg_white);
        textView.setTextColor(Color.parseColor("#FFAB00"));
    }

    //顶部分类
    private List<View> mTextViewList3=new ArrayList<>();
    private List<TextView> mTextList3=new ArrayList<>();
    /**
     * Builds the third column. Any tap here is a final choice: it sets stageId and stageName,
     * shows all three names in the header, reloads from page zero and closes the popup.
     */
    private void topicTitle3(ViewGroup  viewGroup3,final List<ChildrenBean> mStagesList) {
        viewGroup3.removeAllViews();
        mTextViewList3.clear();
        mTextList3.clear();
        for (int i = 0; i < mStagesList.size(); i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv_text);
            textView.setText(mStagesList.get(i).getName());
            final LinearLayout linearLayout=view.findViewById(R.id.ll_text);
            mTextViewList3.add(linearLayout);
            mTextList3.add(textView);
            final  int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicTitleOnClick3(linearLayout, textView);
                    stageId=mStagesList.get(finalI).getId();
                    stageName=mStagesList.get(finalI).getName();
                    tvDisease.setText(diseaseName+typeName+stageName);
                    checkBtn(tvDisease, ivDisease);
                        pageIndex=0;
                        suggestDrugBean.setCode(province);
                        suggestDrugBean.setCurrentPage(pageIndex);
                        suggestDrugBean.setStageId(stageId);
                        suggestDrugBean.setPeopleType(mYitypeName);
                        suggestDrugBean.setHeight(mHeight);
                        suggestDrugBean.setWeight(mWeight);
                        getPatientAppCostSearchAll(suggestDrugBean,false);
                        popupWindow1.dismiss();
                    }
            });
            viewGroup3.addView(view);
        }
    }
    //点击切换
    private void topicTitleOnClick3(LinearLayout linearLayout, TextView textView) {
        for (int i = 0; i <mTextViewList3.size(); i++) {
            mTextViewList3.get(i).setBackgroundResource(R.color.text_f8f8f8);
        }
        for (int i = 0; i < mTextList3.size(); i++) {
            mTextList3.get(i).setTextColor(Color.parseColor("#333333"));
        }
        linearLayout.setBackgroundResource(R.color.bg_white);
        textView.setTextColor(Color.parseColor("#FFAB00"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancer:
                if(!showPop){
                if(popupWindow2!=null){
                    popupWindow2.dismiss();
                }
                if(popupWindow4!=null)
                {popupWindow4.dismiss();}
                // While the disease tree has not arrived, or came back empty, the tap does nothing
                // and showPop stays false.
                if(mDiseasesDatas.size()>0){
                    showSystem();
                }
            }else{
                // showPop is true only between showSystem and the dismiss listener, so
                // popupWindow1 exists here.
                popupWindow1.dismiss();

            }
                break;
            //切换省市
            case R.id.ll_place:
                if(!showPlacePop){
                    if(popupWindow1!=null){
                        popupWindow1.dismiss();
                    }
                    if(popupWindow2!=null){
                        popupWindow2.dismiss();
                    }
                    showPlcae();
                }else{
                    popupWindow4.dismiss();
                }
                break;
            case R.id.ll_type:
                if(!showTypePop){
                    if(popupWindow1!=null){
                        popupWindow1.dismiss();
                    }
                    if(popupWindow4!=null)
                    {popupWindow4.dismiss();}
                    showType();
                }else{
                    popupWindow2.dismiss();
                }
                break;
            case R.id.ll_search:
                if(!showSearchTypePop){
                    showSearchType();
                }else{
                    popupWindow3.dismiss();
                }
                break;
            // The remaining targets open other screens, close this one, or open the height and
            // weight dialog.
            case R.id.rl_ai:
                CallActivity.launch(this);
                break;
            case R.id.rl_back:
finish();
                break;
            case R.id.view_cardview_free:
                CheckCostSearchListActivity.launch(this);
                break;
            case R.id.tv_hight:
                showHight();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(popupWindow1!=null){
            popupWindow1.dismiss();
        }
        if(popupWindow2!=null){
            popupWindow2.dismiss();
        }
        if(popupWindow4!=null)
        {popupWindow4.dismiss();}
        EventBus.getDefault().unregister(this);
    }

    /**
     * Zero-based page index shared by both loaders. Every fresh load resets it to 0, onLoadMore
     * increments it, and a failed load-more decrements it so the next attempt asks for the same
     * page. Example: pages 0 and 1 are shown, so it is 1; load-more sets 2; on failure it returns
     * to 1.
     */
    private  int pageIndex=0;
    /**
     * Last text-search request. While it is non-null, load-more continues that search. Any
     * non-load-more call of getPatientAppCostSearchAll clears it.
     */
    private SuggestDrugBean mSearchBean;
    @Override
    public void onRefresh() {
        pageIndex=0;
        suggestDrugBean.setCode(province);
        suggestDrugBean.setCurrentPage(pageIndex);
        suggestDrugBean.setStageId(stageId);
        suggestDrugBean.setPeopleType(mYitypeName);
        suggestDrugBean.setHeight(mHeight);
        suggestDrugBean.setWeight(mWeight);
        getPatientAppCostSearchAll(suggestDrugBean,false);

    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // While search results are shown, the next page of that search is appended.
        if(mSearchBean!=null){
            mSearchBean.setCurrentPage(pageIndex);
            getPatientAppCostSearchMedicines(mSearchBean,true);
            return;
        }
        suggestDrugBean.setCode(province);
        suggestDrugBean.setCurrentPage(pageIndex);
        suggestDrugBean.setStageId(stageId);
        suggestDrugBean.setPeopleType(mYitypeName);
        suggestDrugBean.setHeight(mHeight);
        suggestDrugBean.setWeight(mWeight);
        getPatientAppCostSearchAll(suggestDrugBean,true);
    }

    /**
     * Builds the disease popup afresh, fills its first column from mDiseasesDatas, and shows it
     * directly under llPop. The ll_kong area inside the popup closes it.
     */
    private void showSystem() {
        showPop=true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_check_cost_all_cancer, null);
        view.measure(0, 0);
        // Spans the full width, with height wrapped to the cascade content.
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout linearLayout2 =(LinearLayout) view.findViewById(R.id.ll_two);
        LinearLayout linearLayout3 =(LinearLayout) view.findViewById(R.id.ll_three);
        LinearLayout linearLayout4=(LinearLayout) view.findViewById(R.id.ll_kong);
        topicTitle(linearLayout,linearLayout2,linearLayout3);
        int popupWidth = view.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = view.getMeasuredHeight();  //   获取测量后的高度
        int[] location = new int[2];
        llPop.getLocationOnScreen(location);
        popupWindow1.showAsDropDown( llPop, 0, 0);
        popupWindow1.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow1.setOutsideTouchable(true); // 设置PopupWindow可触摸补充
        // Resets the toggle flag however the popup closes: a final choice, the blank area, an
        // outside touch or a header tap.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                showPop=false;
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
    }
    /**
     * Sets the alpha of the whole activity window. showHight dims it to 0.5 while its dialog is
     * open and restores 1.0 on dismiss.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Loads one page of cost items for the request. isloadmore chooses between appending the reply
     * and replacing the list. A failure stops the refresh or load-more indicator and steps back
     * the page index of a failed load-more.
     */
    private void getPatientAppCostSearchAll(SuggestDrugBean medicineBean, final  boolean isloadmore ) {
        // A fresh load leaves search mode, so later load-more calls page this filter list rather
        // than an old search.
        if(!isloadmore){
            mSearchBean=null;
        }
        HttpService.getPatientAppCostSearchAll(medicineBean, new HttpCallback<SimpleJsonEntity<CheckCostBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckCostBean> response) {
                // Only a SUCCESS code updates the list. The current diseaseId is then saved for
                // the next search event.
                if(response!=null&&response.getCode()==HttpStatusCode.SUCCESS) {
                    ConfigDao.getInstance().setStageId(diseaseId);
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // A page of fewer than 10 items counts as the last one. For example, 7 items
                    // switch pull-load off and 10 items keep it on.
                    if(response.getData().getContent().size()<10){
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    }else{
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }

                    // Load-more appends to the current list. A fresh load takes the reply's list
                    // itself as mDatas, so later appends go into that list.
                    if(isloadmore){
                        mDatas.addAll(response.getData().getContent());
                    }else{
                        mDatas = response.getData().getContent();
                    }
                    // Passing the list again is required because a fresh load changes the mDatas
                    // reference the adapter was built with.
                    mCheckCostListAdapter.setData(mDatas);
                }else {
                    if (response != null && response.getMsg() != null)
                        showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                // Failure ends both indicators whichever gesture started the load, and a failed
                // load-more gives back its page.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if(isloadmore){
                    pageIndex--;
                }
            }
        });
    }
    /**
     * Handles replies exactly like getPatientAppCostSearchAll but calls the medicine search. It
     * leaves mSearchBean alone, so the caller sets it first, as Event does.
     */
    private void getPatientAppCostSearchMedicines(SuggestDrugBean patientappcostsearchall, final  Boolean isloadmore) {

        HttpService.getPatientAppCostSearchMedicines(patientappcostsearchall, new HttpCallback<SimpleJsonEntity<CheckCostBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CheckCostBean> response) {
                if(response!=null&&response.getCode()==HttpStatusCode.SUCCESS) {
                    ConfigDao.getInstance().setStageId(diseaseId);
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    if(response.getData().getContent().size()<10){
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    }else{
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }

                    if(isloadmore){
                        mDatas.addAll(response.getData().getContent());
                    }else{
                        mDatas = response.getData().getContent();
                    }
                    mCheckCostListAdapter.setData(mDatas);
                }else {
                    if (response != null && response.getMsg() != null)
                        showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if(isloadmore){
                    pageIndex--;
                }
            }
        });
    }
    /**
     * Shows the loading indicator until the disease tree reply arrives. Success stores the tree
     * for the disease popup. A transport failure removes the indicator and closes the activity.
     */
    private void getPatientAppGuideDiseaseStageCost() {
        setLoading();
        HttpService.getPatientAppGuideDiseaseStageCost(new HttpCallback<SimpleJsonEntity<List<GuideDiseasesBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<GuideDiseasesBean>> response) {
                removeLoading();
                if(response!=null&&response.getCode()==HttpStatusCode.SUCCESS) {
                    mDiseasesDatas=response.getData();
                }else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                removeLoading();
                finish();

            }
        });
    }
    /**
     * Builds the insurance-type popup from mTypeList under llPop. A choice shows its label in the
     * header, marks the header, makes it the request's people type and reloads from page zero.
     */
    private void showType() {
        showTypePop=true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_guidance, null);
        view.measure(0, 0);
        popupWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout linearLayout4=(LinearLayout) view.findViewById(R.id.ll_kong);
        linearLayout.removeAllViews();
        for (int i = 0; i < mTypeList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
            textView.setText(mTypeList.get(i));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTextType.setText(textView.getText().toString());
                    checkBtn(tvTextType, ivTextType);
                    mYitypeName=textView.getText().toString();
                    suggestDrugBean.setCode(province);
                    // The page index is reset so the new list starts from page zero.
                    pageIndex=0;
                    suggestDrugBean.setCurrentPage(pageIndex);
                    suggestDrugBean.setStageId(stageId);
                    suggestDrugBean.setPeopleType(mYitypeName);
                    suggestDrugBean.setHeight(mHeight);
                    suggestDrugBean.setWeight(mWeight);
                    getPatientAppCostSearchAll(suggestDrugBean,false);
                    popupWindow2.dismiss();
                }
            });
            linearLayout.addView(inflate);
        }
        int popupWidth = view.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = view.getMeasuredHeight();  //   获取测量后的高度
        int[] location = new int[2];
        llPop.getLocationOnScreen(location);
        popupWindow2.showAsDropDown(llPop, 0, 0);
        popupWindow2.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow2.setOutsideTouchable(true); // 设置PopupWindow可触摸补充
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                showTypePop=false;
            }
        });

        linearLayout4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });

    }

    /**
     * Builds the plan popup from mTypeSearchList. A choice only changes the tvSearch text and
     * closes the popup; it sets no request field and starts no load.
     */
    private void showSearchType() {
        showSearchTypePop=true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_pop_seach, null);
        view.measure(0, 0);
        popupWindow3 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout linearLayout4=(LinearLayout) view.findViewById(R.id.ll_kong);
        linearLayout.removeAllViews();
        for (int i = 0; i < mTypeSearchList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
            textView.setText(mTypeSearchList.get(i));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSearch.setText(textView.getText().toString());
                    popupWindow3.dismiss();
                }
            });
            linearLayout.addView(inflate);
        }
        int popupWidth = view.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = view.getMeasuredHeight();  //   获取测量后的高度
        int[] location = new int[2];
        llPop.getLocationOnScreen(location);
        popupWindow3.showAsDropDown(llPop, 0, 0);
        popupWindow3.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow3.setOutsideTouchable(true); // 设置PopupWindow可触摸补充
        popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                showSearchTypePop=false;
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
            }
        });
    }
    /**
     * Fills the area list for the place popup. A failure is silent, so the place popup then opens
     * with no rows.
     */
    private void getPatientAppListCity() {

        HttpService.getPatientAppListCity(new HttpCallback<SimpleJsonEntity<List<AreasCostBean>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<AreasCostBean>> response) {
                if(response!=null&&response.getCode()==HttpStatusCode.SUCCESS) {
                    mAreasBeanList=response.getData();
                }else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }
    /* 患者获取患者阶段 */
    private void getPatientAppStage() {
        // The stage reply seeds stageId and starts the first list load. If this request fails, the
        // list stays empty until a refresh or a filter choice.
        HttpService.getPatientAppStage(new HttpCallback<SimpleJsonEntity<StageDiseasesBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<StageDiseasesBean> response) {
                if(response!=null&&response.getCode()==HttpStatusCode.SUCCESS) {
                    stageId=response.getData().getStageId();
                    // A stage id of 103 is sent as 69. Every other id passes through unchanged.
                    if(stageId==103){
                        stageId=69l;
                    }
                    suggestDrugBean.setCode(province);
                    // pageIndex is still 0 at startup, so this loads the first page.
                    suggestDrugBean.setCurrentPage(pageIndex);
                    suggestDrugBean.setStageId(stageId);
                    suggestDrugBean.setPeopleType(mYitypeName);
                    suggestDrugBean.setHeight(mHeight);
                    suggestDrugBean.setWeight(mWeight);
                    getPatientAppCostSearchAll(suggestDrugBean,false);
                }else if (response != null) {
                    showToast(response.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }
    /**
     * Builds the place popup from the area names, using the same layout as the plan popup. A
     * choice sets province to the area's id, or null, and reloads from page zero. The request
     * keeps its earlier stage id and also receives stageId through setDiseaseId.
     */
    private void showPlcae() {
        showPlacePop=true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_pop_seach, null);
        view.measure(0, 0);
        popupWindow4 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        LinearLayout linearLayout4=(LinearLayout) view.findViewById(R.id.ll_kong);
        linearLayout.removeAllViews();
        for (int i = 0; i < mAreasBeanList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.topic_more_title, null);
            final TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
            textView.setText(mAreasBeanList.get(i).getName());
            final  int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvPlace.setText(textView.getText().toString());
                    popupWindow4.dismiss();
                    checkBtn(tvPlace, ivPlace);
                    if(mAreasBeanList.get(finalI).getId()!=null){
                        province=mAreasBeanList.get(finalI).getId();
                    }else {
                        province=null;
                    }
                    pageIndex=0;
                    suggestDrugBean.setCode(province);
                    suggestDrugBean.setCurrentPage(pageIndex);
                    suggestDrugBean.setDiseaseId(stageId);
                    suggestDrugBean.setPeopleType(mYitypeName);
                    suggestDrugBean.setHeight(mHeight);
                    suggestDrugBean.setWeight(mWeight);
                    getPatientAppCostSearchAll(suggestDrugBean,false);
                }
            });
            linearLayout.addView(inflate);
        }
        int popupWidth = view.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = view.getMeasuredHeight();  //   获取测量后的高度
        int[] location = new int[2];
        llPop.getLocationOnScreen(location);
        popupWindow4.showAsDropDown(llPop, 0, 0);
        popupWindow4.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow4.setOutsideTouchable(true); // 设置PopupWindow可触摸补充
        popupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                showPlacePop=false;
            }
        });
        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow4.dismiss();
            }
        });
    }
    /**
     * Marks a header as having a choice with orange text and an orange arrow. Nothing here resets
     * a header to its initial look.
     */
    private void checkBtn(TextView  textView,ImageView imageView) {
        textView.setTextColor(Color.parseColor("#FFAB00"));
        imageView.setBackgroundResource(R.mipmap.icon_down_ffab00);

    }
    /**
     * Opens a centred modal with height and weight fields, using its own local popup that is
     * separate from the disease popup field. Confirming with both fields filled applies the values
     * and reloads from page zero.
     */
    private void showHight() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_check, null);
        view.measure(0, 0);
        final PopupWindow popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edHight=(EditText)view.findViewById(R.id.ed_hight);
        final EditText edWigeht=(EditText)view.findViewById(R.id.ed_wigeht);
        view.findViewById(R.id.tv_dialog_tuibao_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Height is checked and stored first. For example, height 175 with an empty weight
                // sets mHeight to 175 but only shows the weight toast, and nothing is sent until
                // both fields are filled.
                if(!TextUtils.isEmpty(edHight.getText().toString())){
                    mHeight=Integer.parseInt(edHight.getText().toString());
                    if(!TextUtils.isEmpty(edWigeht.getText().toString())){
                        mWeight=Integer.parseInt(edWigeht.getText().toString());
                        // The summary label shows the values that the reload just below uses.
                        tvText.setText("默认按照身高"+mHeight+"cm 体重"+mWeight+"kg 计算  " );
                        pageIndex=0;
                        suggestDrugBean.setCode(province);
                        suggestDrugBean.setCurrentPage(pageIndex);
                        suggestDrugBean.setDiseaseId(stageId);
                        suggestDrugBean.setPeopleType(mYitypeName);
                        suggestDrugBean.setHeight(mHeight);
                        suggestDrugBean.setWeight(mWeight);
                        getPatientAppCostSearchAll(suggestDrugBean,false);
                        popupWindow1.dismiss();
                    }else{
                        showToast("请输入体重");
                    }
                }else{
                    showToast("请输入身高");
                }
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        // The window is dimmed before showing. The dismiss listener restores full opacity whether
        // the user confirms or cancels.
        setBackgroundAlpha(0.5f);
        popupWindow1.setFocusable(true); // 设置PopupWindow可获得焦点
        // Outside touches do not close this dialog, so only the confirm or cancel button does.
        popupWindow1.setOutsideTouchable(false); // 设置PopupWindow可触摸补充
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // The dialog is centred in the window that holds llAllCancer.
        popupWindow1.showAtLocation(llAllCancer, Gravity.CENTER ,0, 0);
    }

}
