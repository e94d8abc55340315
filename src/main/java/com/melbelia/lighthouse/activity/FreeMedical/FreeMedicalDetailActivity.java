/*
 * Shows the detail screen for one clinical trial. onCreate reads the id from the launching Intent,
 * wires the views, then requests the detail. The success callback fills three tabbed panels
 * (description, criteria and hospitals) and sets the collection icon. Clicks on the fixed views go
 * through one onClick switch, which switches tabs, toggles collection and sends a collect request,
 * shares through WeChatService, or opens the call, chat and sign-up screens. isCollection and
 * mClinicalTrialDetailBean are shared between the network callbacks and the click handling.
 */
package com.melbelia.lighthouse.activity.FreeMedical;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalDetailActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;
import com.melbelia.lighthouse.entity.ClinicalTrialDetailBean;
import com.melbelia.lighthouse.entity.DescriptionBean;
import com.melbelia.lighthouse.entity.HospitalsBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.PhoneInfoUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * 临床试验详情
 */

public class FreeMedicalDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    // 详情ID
    private Long mId;

    private WeChatService mWeChatService;

    /**
     * Set only in the detail request's success callback. The share action later reads the title
     * and first description item from it.
     */
    private ClinicalTrialDetailBean mClinicalTrialDetailBean;

    /**
     * Mirrors the collection icon: true pairs with icon_collection_big_t and false with
     * icon_collection_big_f. It is set from the server's isCollect and flipped locally on each
     * icon click.
     */
    private Boolean isCollection = false;

    private ImageView ivCollection;

    private TextView tvTitle, tvDescription;

    private LinearLayout llCriteria;
    private LinearLayout llHospital;
    private LinearLayout llDescription;
    private LinearLayout llAllDescription, llAllCriteria, llAllHospital; // tab页
    private TextView tvTab01, tvTab02, tvTab03; // tab页
    private View tvTabView01, tvTabView02, tvTabView03; // tab页

    /**
     * Puts the trial id under the "id" extra, which onCreate reads back with getLongExtra.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, FreeMedicalDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_medical_detail);
        mWeChatService = WeChatService.getInstance();

        // getLongExtra returns the default 1 when no "id" extra is present, so that id is
        // requested in that case.
        mId = getIntent().getLongExtra("id", 1);
        mActionBar.hide();
        // initView must run before the request, because the callback writes into the views it
        // looks up.
        initView();
        initData();
        getPatientAppClinicalTrialDetail(mId);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_comfit_free).setOnClickListener(this);
        findViewById(R.id.rl_tab_view_01).setOnClickListener(this);
        findViewById(R.id.rl_tab_view_02).setOnClickListener(this);
        findViewById(R.id.rl_tab_view_03).setOnClickListener(this);

        findViewById(R.id.iv_chat).setOnClickListener(this);
        findViewById(R.id.iv_call).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDescription = (TextView) findViewById(R.id.tv_description);

        llCriteria = (LinearLayout) findViewById(R.id.ll_criteria);
        llHospital = (LinearLayout) findViewById(R.id.ll_hospital);
        llDescription = (LinearLayout) findViewById(R.id.ll_description);

        llAllDescription = (LinearLayout) findViewById(R.id.ll_all_description);
        llAllCriteria = (LinearLayout) findViewById(R.id.ll_all_criteria);
        llAllHospital = (LinearLayout) findViewById(R.id.ll_all_hospital);

        tvTab01 = (TextView) findViewById(R.id.tv_tab_01);
        tvTab02 = (TextView) findViewById(R.id.tv_tab_02);
        tvTab03 = (TextView) findViewById(R.id.tv_tab_03);

        tvTabView01 = findViewById(R.id.tv_tab_view_01);
        tvTabView02 = findViewById(R.id.tv_tab_view_02);
        tvTabView03 = findViewById(R.id.tv_tab_view_03);

        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        ivCollection.setOnClickListener(this);
        // Shows "not collected" until the detail response says otherwise.
        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);


        // The screen opens on the first tab with only the description panel visible.
        changeType(tvTab01, tvTabView01);
        getVisibility(llAllDescription);
    }

    /**
     * 描述列表
     */
    private void description(ViewGroup parent, final List<DescriptionBean> list) {
        // Clearing first means a repeated load replaces the rows instead of appending to them.
        // Each list item gets its own inflated row, so a list of three DescriptionBean gives three
        // rows showing their getContent() text.
        parent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_free_medical_detail, null);
            // tv_criteria
            TextView tvItemTitle = (TextView) view.findViewById(R.id.tv_criteria);
            tvItemTitle.setText(list.get(i).getContent());
            parent.addView(view);
        }
    }

    /**
     * Uses the same row layout as description, but each row shows a plain string from the list.
     */
    private void Criteria(ViewGroup parent, List<String> list) {
        parent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_free_medical_detail, null);
            // tv_criteria
            TextView tvItemTitle = (TextView) view.findViewById(R.id.tv_criteria);
            tvItemTitle.setText(list.get(i));
            parent.addView(view);
        }
    }

    /**
     * Builds one clickable row per hospital, showing its name, after clearing the old rows.
     */
    private void Hospital(ViewGroup parent, final List<HospitalsBean> list) {
        parent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_free_medical_detail_hospital, null);
            // tv_title
            // tv_conent
            TextView tvItemTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvItemContent = (TextView) view.findViewById(R.id.tv_conent);
            tvItemTitle.setText(list.get(i).getName());

            // The anonymous listener can only capture an effectively final local, so the loop
            // index is copied. A tap on row i opens HospitalDetailActivity with
            // list.get(i).getId().
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HospitalDetailActivity.launch(FreeMedicalDetailActivity.this,
                            list.get(finalI).getId());
                }
            });

            parent.addView(view);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call:
                PhoneInfoUtils.call("13000000000");
                break;
            case R.id.iv_chat:
                CallActivity.launch(FreeMedicalDetailActivity.this);
                break;
            case R.id.iv_collection:
                // Flips the flag and the icon together, so the two stay in step before the request
                // goes out.
                if (isCollection) {
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                }
                // The request sends only the id, not the new state. isCollection decides which
                // toast the callback shows. The icon has already changed before any reply arrives.
                getPatientAppClinicalTrialCollectClinical(mId, isCollection);
                break;
            case R.id.iv_share:

                // The share link carries the trial id and the logged-in user's id. The title falls
                // back to an empty string when it is empty or null. The summary is the content of
                // the first description item, all taken from the bean stored by the detail
                // request.
                mWeChatService.share(FreeMedicalDetailActivity.this
                        , "https://share.example/#/project/detail?id=" + mId + "&userId=" + LoginInfoCache.getInstance().getLoginInfo().getId()
                        , !TextUtils.isEmpty(mClinicalTrialDetailBean.getTitle()) ? "" + mClinicalTrialDetailBean.getTitle() : ""
                        , mClinicalTrialDetailBean.getDescription().get(0).getContent(), R.mipmap.icon_launcher, 0);
                break;
            case R.id.rl_back:
                this.finish();
                break;
            // Each tab case first restyles the tab header, then shows the matching panel, so
            // exactly one header and one panel are active.
            case R.id.rl_tab_view_01:
                changeType(tvTab01, tvTabView01);
                getVisibility(llAllDescription);
                break;
            case R.id.rl_tab_view_02:
                changeType(tvTab02, tvTabView02);
                getVisibility(llAllCriteria);
                break;
            case R.id.rl_tab_view_03:
                changeType(tvTab03, tvTabView03);
                getVisibility(llAllHospital);
                break;
            case R.id.tv_comfit_free:
                SignUpActivity.launch(this, mId);
                break;
            default:
                break;
        }

    }

    private void initData() {

    }

    /**
     * Hides all three panels and then shows the one given. Passing any of the three leaves only
     * that panel visible.
     */
    private void getVisibility(LinearLayout showLL) {
        llAllDescription.setVisibility(View.GONE);
        llAllCriteria.setVisibility(View.GONE);
        llAllHospital.setVisibility(View.GONE);
        showLL.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all three headers to grey #333333, 15sp, normal weight, with their underline hidden.
     * It then marks the chosen header orange #FFAB00, 18sp, bold, and shows the underline view
     * passed with it.
     */
    private void changeType(TextView tv, View tvLine) {
        tvTabView01.setVisibility(View.GONE);
        tvTab01.setTextColor(Color.parseColor("#333333"));
        tvTab01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTab01.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvTabView02.setVisibility(View.GONE);
        tvTab02.setTextColor(Color.parseColor("#333333"));
        tvTab02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTab02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvTabView03.setVisibility(View.GONE);
        tvTab03.setTextColor(Color.parseColor("#333333"));
        tvTab03.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTab03.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tvLine.setVisibility(View.VISIBLE);
        tv.setTextColor(Color.parseColor("#FFAB00"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Shows the loading indicator. Both callbacks remove it before doing anything else.
     */
    private void getPatientAppClinicalTrialDetail(Long id) {
        setLoading();
        HttpService.getPatientAppClinicalTrialDetail(id, new HttpCallback<SimpleJsonEntity<ClinicalTrialDetailBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ClinicalTrialDetailBean> responseBody) {
                removeLoading();
                // Only a non-null body whose code equals HttpStatusCode.SUCCESS fills the screen.
                // A non-null body with any other code shows the server message as a toast, and a
                // null body does nothing further.
                if (null != responseBody && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    mClinicalTrialDetailBean = responseBody.getData();

                    tvTitle.setText(mClinicalTrialDetailBean.getTitle());
                    description(llDescription, mClinicalTrialDetailBean.getDescription());
                    Criteria(llCriteria, mClinicalTrialDetailBean.getCriteria());
                    Hospital(llHospital, mClinicalTrialDetailBean.getHospitals());

                    // 是否收藏
                    if (null != mClinicalTrialDetailBean.getIsCollect() && mClinicalTrialDetailBean.getIsCollect()) {
                        // Reached only when isCollect is non-null and true. A null isCollect goes
                        // to the else branch and counts as not collected.
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_t);
                        isCollection = true;
                    } else {
                        ivCollection.setBackgroundResource(R.mipmap.icon_collection_big_f);
                        isCollection = false;
                    }

                } else if (null != responseBody) {
                    showToast(responseBody.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorStr) {
                removeLoading();
                // A transport failure closes the screen instead of leaving empty panels.
                FreeMedicalDetailActivity.this.finish();
            }
        });
    }

    /**
     * isLike is the already-toggled state, captured as final so the callback can choose "已收藏" or
     * "取消收藏".
     */
    private void getPatientAppClinicalTrialCollectClinical(Long id, final Boolean isLike) {
        HttpService.getPatientAppClinicalTrialCollectClinical(id, new HttpCallback<SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<AuthoritativeAQDetaiLlistEntity> responseBody) {
                if (null != responseBody && responseBody.getCode() == HttpStatusCode.SUCCESS) {
                    if (isLike) {
                        showToast("已收藏");
                    } else {
                        showToast("取消收藏");
                    }
                } else if (null != responseBody) {
                    showToast(responseBody.getMsg());
                }
            }

            // A failure shows nothing and leaves isCollection and the icon as they were toggled in
            // onClick.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorStr) {

            }
        });
    }

}
