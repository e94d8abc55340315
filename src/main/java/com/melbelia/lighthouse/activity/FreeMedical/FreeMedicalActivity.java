/*
 * Shows a free-treatment screen that lists up to five clinical trial programmes, a count of all
 * programmes and an image banner, with links to detail, sign-up, full list, FAQ, AI call and
 * phone-consult screens. onCreate binds the views first, then starts two independent HTTP requests
 * whose callbacks fill those views. The trial request stores its result in
 * mClinicalTrialListTopNBean, and onClick later reads trial ids from that object by position, so
 * each row click maps to the list entry shown in the same slot. The banner request only feeds
 * FreeBannerScrollView.
 */
package com.melbelia.lighthouse.activity.FreeMedical;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Login.CommonProblemListActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.ClinicalTrialListTopNBean;
import com.melbelia.lighthouse.entity.ListBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.utils.PhoneInfoUtils;
import com.melbelia.lighthouse.view.FreeBannerScrollView;

import java.util.List;

import org.apache.http.Header;

/**
 * desc  : 免费医疗
 */
public class FreeMedicalActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Both views receive the same "view all (total)" text from the trial callback; tvFreeAll is
     * also a click target.
     */
    private TextView tvFreeAll, tvFreeAll02;
    /**
     * Slots 01 to 05 match list positions 0 to 4 in the trial response, in both the success
     * handler and onClick.
     */
    private TextView tvTitle01, tvTitle02, tvTitle03, tvTitle04, tvTitle05;
    private TextView tvIndication01, tvIndication02, tvIndication03, tvIndication04, tvIndication05;
    private TextView tvDrug01, tvDrug02, tvDrug03, tvDrug04, tvDrug05;

    /**
     * Set only by a successful trial response; onClick reads trial ids from its list by index.
     */
    private ClinicalTrialListTopNBean mClinicalTrialListTopNBean;
    /**
     * Banner entries from the last successful banner response, passed straight to
     * mBannerScrollView.
     */
    private List<CarouselEntity> mCarouselDatas;
    private FreeBannerScrollView mBannerScrollView;

    /**
     * Starts the screen with no extras, so all content comes from the two requests made in
     * onCreate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FreeMedicalActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_medical);
        // The base class supplies mActionBar; it is hidden here because the layout has its own
        // back control, rl_back.
        mActionBar.hide();
        // Views must be bound before the requests start, because the callbacks write into these
        // fields.
        initView();
        initData();
        // Both requests run independently. Only the trial request shows and clears the loading
        // indicator, so the banner may arrive before or after it.
        getPatientAppClinicalTrialListTopN(5);
        getPatientAppBannerList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        this.findViewById(R.id.rl_back).setOnClickListener(this);
        this.findViewById(R.id.tv_comfit_free).setOnClickListener(this);
        this.findViewById(R.id.ll_all_free).setOnClickListener(this);

        this.findViewById(R.id.ll_free_01).setOnClickListener(this);
        this.findViewById(R.id.ll_free_02).setOnClickListener(this);
        this.findViewById(R.id.ll_free_03).setOnClickListener(this);
        this.findViewById(R.id.ll_free_04).setOnClickListener(this);
        this.findViewById(R.id.ll_free_05).setOnClickListener(this);
        // Registered separately from ll_all_free, but both ids share one case in onClick and open
        // the full list.
        this.findViewById(R.id.tv_free_all).setOnClickListener(this);
        this.findViewById(R.id.iv_free_ask).setOnClickListener(this);
        this.findViewById(R.id.iv_free_common).setOnClickListener(this);
        this.findViewById(R.id.iv_ai).setOnClickListener(this);
        tvTitle01 = ((TextView) this.findViewById(R.id.tv_title_01));
        tvTitle02 = ((TextView) this.findViewById(R.id.tv_title_02));
        tvTitle03 = ((TextView) this.findViewById(R.id.tv_title_03));
        tvTitle04 = ((TextView) this.findViewById(R.id.tv_title_04));
        tvTitle05 = ((TextView) this.findViewById(R.id.tv_title_05));
        tvIndication01 = ((TextView) this.findViewById(R.id.tv_indication_01));
        tvIndication02 = ((TextView) this.findViewById(R.id.tv_indication_02));
        tvIndication03 = ((TextView) this.findViewById(R.id.tv_indication_03));
        tvIndication04 = ((TextView) this.findViewById(R.id.tv_indication_04));
        tvIndication05 = ((TextView) this.findViewById(R.id.tv_indication_05));
        tvDrug01 = ((TextView) this.findViewById(R.id.tv_drug_01));
        tvDrug02 = ((TextView) this.findViewById(R.id.tv_drug_02));
        tvDrug03 = ((TextView) this.findViewById(R.id.tv_drug_03));
        tvDrug04 = ((TextView) this.findViewById(R.id.tv_drug_04));
        tvDrug05 = ((TextView) this.findViewById(R.id.tv_drug_05));
        tvFreeAll = ((TextView) this.findViewById(R.id.tv_free_all));
        tvFreeAll02 = ((TextView) this.findViewById(R.id.tv_free_all_02));
        // The banner view is found under the id iv_doctor_list and cast to FreeBannerScrollView.
        mBannerScrollView = (FreeBannerScrollView) this.findViewById(R.id.iv_doctor_list);

    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        // Every id handled here was registered in initView; any other id falls through to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.rl_back:// 返回
                finish();
                break;
            case R.id.tv_comfit_free:// 我要报名
                // Signing up uses the id of the first trial, the same entry shown in slot 01.
                SignUpActivity.launch(this, mClinicalTrialListTopNBean.getList().get(0).getId());
                break;
            case R.id.ll_free_01:// 精准免费方案
                // Row clicks pass the trial id at the row's position, for example ll_free_03
                // passes the id at index 2.
                FreeMedicalDetailActivity.launch(this, mClinicalTrialListTopNBean.getList().get(0).getId());
                break;
            case R.id.ll_free_02:// 精准免费方案
                FreeMedicalDetailActivity.launch(this, mClinicalTrialListTopNBean.getList().get(1).getId());
                break;
            case R.id.ll_free_03:// 精准免费方案
                FreeMedicalDetailActivity.launch(this, mClinicalTrialListTopNBean.getList().get(2).getId());
                break;
            case R.id.ll_free_04:// 精准免费方案
                FreeMedicalDetailActivity.launch(this, mClinicalTrialListTopNBean.getList().get(3).getId());
                break;
            case R.id.ll_free_05:// 精准免费方案
                FreeMedicalDetailActivity.launch(this, mClinicalTrialListTopNBean.getList().get(4).getId());
                break;
            case R.id.ll_all_free:// 全部免费方案
            case R.id.tv_free_all:// 查看全部
                FreeMedicalListActivity.launch(this);
                break;
            case R.id.iv_free_ask:// 电话咨询
                // The helper is given a fixed number string and does the dialling.
                PhoneInfoUtils.call("12345678900");
                break;
            case R.id.iv_free_common:// 常见问题
                CommonProblemListActivity.launch(this);
                break;
            case R.id.iv_ai://AI
                CallActivity.launch(this);
                break;
            default:
                break;
        }
    }

    /*
    获取精准免费方案前N条（请求固定取10条）
     */
    private void getPatientAppClinicalTrialListTopN(int top) {
        // The loading indicator is cleared in both onSuccess and onFailure, so each outcome ends
        // the loading state.
        setLoading();
        HttpService.getPatientAppClinicalTrialListTopN(10, new HttpCallback<SimpleJsonEntity<ClinicalTrialListTopNBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ClinicalTrialListTopNBean> simpleObjEntity) {
                removeLoading();
                // A response with a non-success code shows the server message and leaves every
                // text view and the stored bean unchanged.
                if (simpleObjEntity == null || simpleObjEntity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(simpleObjEntity.getMsg());
                    return;
                }
                // Stored before the views are filled so later clicks can resolve trial ids against
                // the same list.
                mClinicalTrialListTopNBean = simpleObjEntity.getData();
                // Each slot block is guarded by size > index. With three items, slots 01 to 03 are
                // filled and slots 04 and 05 keep their layout text. Items past the fifth are
                // never displayed.
                if (mClinicalTrialListTopNBean.getList().size() > 0) {
                    // With disease "A" and treatment "B" the title becomes "招募A患者 | B". With an
                    // empty or null treatment it becomes "招募A患者".
                    if (!TextUtils.isEmpty(mClinicalTrialListTopNBean.getList().get(0).getTreatment())) {
                        tvTitle01.setText("招募" + mClinicalTrialListTopNBean.getList().get(0).getDiseaseName() + "患者 | " + mClinicalTrialListTopNBean.getList().get(0).getTreatment());
                    } else {
                        tvTitle01.setText("招募" + mClinicalTrialListTopNBean.getList().get(0).getDiseaseName() + "患者");
                    }
                    // The indication and drug lines are set whatever the treatment is, each with
                    // its own fixed label.
                    tvIndication01.setText("适应症:" + mClinicalTrialListTopNBean.getList().get(0).getIndication());
                    tvDrug01.setText("项目用药:" + mClinicalTrialListTopNBean.getList().get(0).getDrug());
                }
                if (mClinicalTrialListTopNBean.getList().size() > 1) {
                    if (!TextUtils.isEmpty(mClinicalTrialListTopNBean.getList().get(1).getTreatment())) {
                        tvTitle02.setText("招募" + mClinicalTrialListTopNBean.getList().get(1).getDiseaseName() + "患者 | " + mClinicalTrialListTopNBean.getList().get(1).getTreatment());
                    } else {
                        tvTitle02.setText("招募" + mClinicalTrialListTopNBean.getList().get(1).getDiseaseName() + "患者");
                    }
                    tvIndication02.setText("适应症:" + mClinicalTrialListTopNBean.getList().get(1).getIndication());
                    tvDrug02.setText("项目用药:" + mClinicalTrialListTopNBean.getList().get(1).getDrug());
                }
                if (mClinicalTrialListTopNBean.getList().size() > 2) {
                    if (!TextUtils.isEmpty(mClinicalTrialListTopNBean.getList().get(2).getTreatment())) {
                        tvTitle03.setText("招募" + mClinicalTrialListTopNBean.getList().get(2).getDiseaseName() + "患者 | " + mClinicalTrialListTopNBean.getList().get(2).getTreatment());
                    } else {
                        tvTitle03.setText("招募" + mClinicalTrialListTopNBean.getList().get(2).getDiseaseName() + "患者");
                    }
                    tvIndication03.setText("适应症:" + mClinicalTrialListTopNBean.getList().get(2).getIndication());
                    tvDrug03.setText("项目用药:" + mClinicalTrialListTopNBean.getList().get(2).getDrug());
                }
                if (mClinicalTrialListTopNBean.getList().size() > 3) {
                    if (!TextUtils.isEmpty(mClinicalTrialListTopNBean.getList().get(3).getTreatment())) {
                        tvTitle04.setText("招募" + mClinicalTrialListTopNBean.getList().get(3).getDiseaseName() + "患者 | " + mClinicalTrialListTopNBean.getList().get(3).getTreatment());
                    } else {
                        tvTitle04.setText("招募" + mClinicalTrialListTopNBean.getList().get(3).getDiseaseName() + "患者");
                    }
                    tvIndication04.setText("适应症:" + mClinicalTrialListTopNBean.getList().get(3).getIndication());
                    tvDrug04.setText("项目用药:" + mClinicalTrialListTopNBean.getList().get(3).getDrug());
                }
                if (mClinicalTrialListTopNBean.getList().size() > 4) {
                    if (!TextUtils.isEmpty(mClinicalTrialListTopNBean.getList().get(4).getTreatment())) {
                        tvTitle05.setText("招募" + mClinicalTrialListTopNBean.getList().get(4).getDiseaseName() + "患者 | " + mClinicalTrialListTopNBean.getList().get(4).getTreatment());
                    } else {
                        tvTitle05.setText("招募" + mClinicalTrialListTopNBean.getList().get(4).getDiseaseName() + "患者");
                    }
                    tvIndication05.setText("适应症:" + mClinicalTrialListTopNBean.getList().get(4).getIndication());
                    tvDrug05.setText("项目用药:" + mClinicalTrialListTopNBean.getList().get(4).getDrug());
                }
                // Uses the total reported by the server, not the list size, so a total of 12 shows
                // "查看全部(12)" even though at most five rows appear.
                tvFreeAll.setText("查看全部(" + mClinicalTrialListTopNBean.getTotal() + ")");
                tvFreeAll02.setText("查看全部(" + mClinicalTrialListTopNBean.getTotal() + ")");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                // A transport failure closes the whole screen, because the five rows cannot be
                // shown without trial data.
                finish();
            }
        });
    }

    /**
     * 获得轮播信息列表
     */
    private void getPatientAppBannerList() {
        // Requests banner entries for the "DRUG" category key.
        HttpService.getPatientAppBannerList("DRUG", new HttpCallback<SimpleJsonEntity<List<CarouselEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<CarouselEntity>> simpleObjEntity) {
                // The same success-code check as the trial request, but without loading-indicator
                // handling because this request never set one.
                if (simpleObjEntity == null || simpleObjEntity.getCode() != HttpStatusCode.SUCCESS) {
                    showToast(simpleObjEntity.getMsg());
                    return;
                }
                mCarouselDatas = simpleObjEntity.getData();
                // Hands the whole list to the banner view, which builds its image entries from it.
                mBannerScrollView.addImageView(mCarouselDatas);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
            }
        });
    }
}
