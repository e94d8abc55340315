/*
 * Shows the detail of one medicine whose id comes from the launching intent. onCreate looks up the
 * views and then requests the detail; the reply fills the name, manufacturer, composition and
 * indication texts. It also builds one row per specification that leads to a price detail screen,
 * shows either the clinical trials entry or the doctor chat entry, and sets the collect icon from
 * the server flag. Tapping the collect icon flips isCollection and the icon locally, then sends
 * the new state to the collect service. The indication can be expanded and collapsed through the
 * more and shou buttons, and the more button is hidden when the text runs to fewer than 10 lines.
 */
package com.melbelia.lighthouse.activity.CheckCost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.FreeMedical.SignUpActivity;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.MedicineDetailBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SpecificationsBean;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import org.apache.http.Header;

/**
 * 查费用
 */
public class CheckCostSearchMedicalDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout llMedicine;
    private WordWrapLayout wwlCheckCostMedical;
    private TextView tvProductname;
    private TextView tvCommonname;
    private TextView tvEnname;
    private TextView tvProductname02;
    private TextView tvEnterprise;
    private TextView tvLatestupdate;
    private TextView tvComponent;
    private TextView tvIndication;
    private TextView tvIndicationAll;
    private LinearLayout llClinicaltrials;
    private LinearLayout llChat;
    private ImageView ivCollection;
    private LinearLayout llMore;
    private LinearLayout llShou;

    /**
     * Medicine id from the launching intent, or 0 when the extra is missing; both the detail
     * request and the collect request use it.
     */
    private Long mId;
    /**
     * Whether the user has collected this medicine. It starts false, is replaced by the server
     * value once the detail loads, and is flipped by each tap on the collect icon.
     */
    private Boolean isCollection = false;
    /**
     * Last loaded detail; addllMedicine and its row listeners read the specification list from it.
     */
    private MedicineDetailBean mMedicineDetailBean;

    public static void launch(Context context,Long id) {
        Intent intent = new Intent(context, CheckCostSearchMedicalDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cost_search_medical_detail);
        mId = getIntent().getLongExtra("id", 0);
        mActionBar.hide();
        initView();
        initData();
        // The detail is requested only after initView has looked up every view that the response
        // handler fills.
        getPatientAppCostMedicineDetail(mId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);//返回键

        //declaring IDs
        llMedicine = (LinearLayout) findViewById(R.id.ll_medicine);
        wwlCheckCostMedical = (WordWrapLayout) findViewById(R.id.wwl_check_cost_medical);
        tvProductname = (TextView) findViewById(R.id.tv_productname);
        tvCommonname = (TextView) findViewById(R.id.tv_commonname);
        tvEnname = (TextView) findViewById(R.id.tv_enname);
        tvProductname02 = (TextView) findViewById(R.id.tv_productname_02);
        tvEnterprise = (TextView) findViewById(R.id.tv_enterprise);
        tvLatestupdate = (TextView) findViewById(R.id.tv_latestupdate);
        tvComponent = (TextView) findViewById(R.id.tv_component);
        tvIndication = (TextView) findViewById(R.id.tv_indication);
        tvIndicationAll = (TextView) findViewById(R.id.tv_indication_all);
        llClinicaltrials = (LinearLayout) findViewById(R.id.ll_clinicaltrials);
        llClinicaltrials.setOnClickListener(this);
        llChat = (LinearLayout) findViewById(R.id.ll_chat);
        llChat.setOnClickListener(this);

        ivCollection = (ImageView)findViewById(R.id.iv_collection);
        llMore = (LinearLayout)findViewById(R.id.ll_more);
        llMore.setOnClickListener(this);
        llShou = (LinearLayout)findViewById(R.id.ll_shou);
        llShou.setOnClickListener(this);

        ivCollection.setOnClickListener(this);
        // Shows the not-collected icon until the server's flag arrives.
        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);

    }

    /**
     * Clears parentView first, so a second call rebuilds the rows rather than duplicating them. It
     * then inflates one row per specification showing its price and norms. It needs
     * mMedicineDetailBean with a non-null specification list, which the caller checks.
     */
    private void addllMedicine(ViewGroup parentView) {
        parentView.removeAllViews();
        for (int i = 0; i < mMedicineDetailBean.getSpecifications().size(); i++) {
            View medicineInfoView = LayoutInflater.from(this).inflate(R.layout.layout_medicine_detail, null);
            TextView tvMedicinePriceDetail = (TextView) medicineInfoView.findViewById(R.id.tv_medicine_price_detail);
            TextView tvPrice = (TextView) medicineInfoView.findViewById(R.id.tv_price);
            TextView tvName = (TextView) medicineInfoView.findViewById(R.id.tv_name);

            // Appending an empty string turns the price into text, so the CharSequence overload of
            // setText is used.
            tvPrice.setText(mMedicineDetailBean.getSpecifications().get(i).getPrice()+"");
            tvName.setText("规格:"+mMedicineDetailBean.getSpecifications().get(i).getNorms());
            // Copies the loop index into a local that the anonymous listener can capture, so each
            // row opens its own specification.
            int finalI = i;
            tvMedicinePriceDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the specification id, its norms and the whole specification list to
                    // the price detail screen.
                    CheckCostSearchMedicinePriceDetailActivity.launch(CheckCostSearchMedicalDetailActivity.this, mMedicineDetailBean.getSpecifications().get(finalI).getId(),mMedicineDetailBean.getSpecifications().get(finalI).getNorms(),mMedicineDetailBean.getSpecifications());
                }
            });

            parentView.addView(medicineInfoView);
        }

    }
    private void addMedical(ViewGroup parentView) {
        parentView.removeAllViews();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon switches at once, before the server answers, and the request then carries
            // the new state. A reply with a non-success code only shows a toast, so the icon keeps
            // the new state either way.
            case R.id.iv_collection:
                if (isCollection == true){
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                }else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                }
                getPatientAppCollect(mId,isCollection);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_comfit_free:
                SignUpActivity.launch(CheckCostSearchMedicalDetailActivity.this,0L);
                break;
            case R.id.ll_chat:
                AskDoctorListActivity.launch(this);
                break;
            // Expands the indication by swapping the short view for the full one and the more
            // button for the collapse button; ll_shou reverses both swaps.
            case R.id.ll_more:
                tvIndication.setVisibility(View.GONE);
                tvIndicationAll.setVisibility(View.VISIBLE);
                llShou.setVisibility(View.VISIBLE);
                llMore.setVisibility(View.GONE);
                break;
            case R.id.ll_shou:
                tvIndication.setVisibility(View.VISIBLE);
                tvIndicationAll.setVisibility(View.GONE);
                llShou.setVisibility(View.GONE);
                llMore.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initData() {

    }

    /**
     * Shows the loading indicator for the request. Both callbacks remove it, and a transport
     * failure also closes the screen.
     */
    private void getPatientAppCostMedicineDetail(Long id) {
        setLoading();
        HttpService.getPatientAppCostMedicineDetail(id, new HttpCallback<SimpleJsonEntity<MedicineDetailBean>>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<MedicineDetailBean> entity) {
                removeLoading();
                if (entity != null && entity.getData() != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mMedicineDetailBean = entity.getData();
                    // Each field is set only when the server value is non-empty; otherwise the
                    // view keeps the text from the layout.
                    if (!TextUtils.isEmpty(mMedicineDetailBean.getName())){
                        tvProductname.setText(mMedicineDetailBean.getName());
                    }
                    if (!TextUtils.isEmpty(mMedicineDetailBean.getComponentName())){
                        tvCommonname.setText("通用名称:"+mMedicineDetailBean.getComponentName());
                    }
                    if (!TextUtils.isEmpty(mMedicineDetailBean.getComponentEnName())){
                        tvEnname.setText("英文名称:"+mMedicineDetailBean.getComponentEnName());
                    }
                    if (!TextUtils.isEmpty(mMedicineDetailBean.getName())){
                        tvProductname02.setText("商品名称:"+mMedicineDetailBean.getName());
                    }
                    if (!TextUtils.isEmpty(mMedicineDetailBean.getManufacturer())){
                        tvEnterprise.setText(mMedicineDetailBean.getManufacturer());
                    }
                    if (!TextUtils.isEmpty(mMedicineDetailBean.getComposition())){
                        tvComponent.setText(mMedicineDetailBean.getComposition());
                    }
                    if (!TextUtils.isEmpty(mMedicineDetailBean.getIndication())){
                        tvIndication.setText(mMedicineDetailBean.getIndication());
                        tvIndicationAll.setText(mMedicineDetailBean.getIndication());
                    }
                    // The line count stays 0 until the text has been laid out, so the listener
                    // waits for a layout pass that yields lines and then unregisters itself. With
                    // fewer than 10 lines the more button is hidden. For example, 4 lines hide it,
                    // while 12 leave its visibility unchanged.
                    tvIndication.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Log.e("abcd","行数"+tvIndication.getLineCount());
                            if (tvIndication.getLineCount() > 0) {
                                tvIndication.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            if (tvIndication.getLineCount() < 10){
                                llMore.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Specification rows are built only for a non-empty list; otherwise llMedicine
                    // keeps whatever the layout gave it.
                    if (mMedicineDetailBean.getSpecifications() != null && mMedicineDetailBean.getSpecifications().size() > 0) {
                        addllMedicine(llMedicine);
                    }

                    // Exactly one of the two entries is shown: clinical trials when the detail
                    // lists any, the doctor chat otherwise.
                    if (mMedicineDetailBean.getClinicalTrials() != null && mMedicineDetailBean.getClinicalTrials().size() > 0) {
                        llClinicaltrials.setVisibility(View.VISIBLE);
                        llChat.setVisibility(View.GONE);
                    }else {
                        llClinicaltrials.setVisibility(View.GONE);
                        llChat.setVisibility(View.VISIBLE);
                    }
                    // The server's collect flag overrides the local value and picks the icon.
                    isCollection = mMedicineDetailBean.getIsCollect();
                    if (isCollection){
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                    }else {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                    }
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }
        });
    }

    /**
     * Sends the collect state for id together with the fixed value 4. Transport failures are
     * ignored, and a reply whose code is not success shows its message.
     */
    private void getPatientAppCollect(Long id,boolean collect) {
        HttpService.getPatientAppCollect(id,4,collect, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> entity) {
                if (entity != null && entity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(entity.getMsg());
                }
            }
        });
    }
}
