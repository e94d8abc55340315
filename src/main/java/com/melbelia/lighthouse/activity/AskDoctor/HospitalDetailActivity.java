/*
 * Shows one hospital's details, which are fetched from the server by the id that launch puts into
 * the intent. onCreate reads that id, hides the action bar, binds the views and then sends the
 * request. On success, the callback stores the result in mHospitalInfoEntity and fills in the
 * name, the two introduction views, the label tag, the rounded avatar, the related-doctors caption
 * and the single campus card. The "ask" row and the campus phone listener both read that shared
 * entity, so the ask row does nothing until a successful response has arrived. A failed request
 * closes the screen.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.SearchResultForTabActivity;
import com.melbelia.lighthouse.entity.HospitalInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.PhoneInfoUtils;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 医院详情
 */
public class HospitalDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rlSystem;
    private RelativeLayout rlSetting;
    private LinearLayout llCampus;
    /**
     * Holds the hospital's label as its only entry after each successful response; it is cleared
     * before refilling, so repeated responses do not pile up tags.
     */
    private List<String> mTagList = new ArrayList<>();
    private WordWrapLayout wwLAskDoctor; //咨询专家
    private WordWrapLayout wwLAsk;
    private LinearLayout llAll;
    /**
     * Set from the "id" extra; it is 0 when the extra is absent, and the request is still sent
     * with 0.
     */
    private Long mId;

    private TextView tvName;
    private TextView tvRankInfos01;
    private TextView tvRankInfos02;
    private TextView tvIntro;
    private TextView tvIntro02;
    private ImageView ivHead;
    private TextView tvMore;
    private LinearLayout llShou;
    private TextView tvGroupName;
    /**
     * Stays null until a response with a SUCCESS code arrives; click handlers and addCampus
     * dereference it, so they must guard against null or run only after that point.
     */
    private HospitalInfoEntity mHospitalInfoEntity;

    /**
     * Entry point for opening this screen; onCreate reads the id back with getLongExtra under the
     * same "id" key.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, HospitalDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail);
        mId = getIntent().getLongExtra("id",0);
        // mActionBar comes from the base activity; the layout supplies its own back row (rl_back)
        // instead.
        mActionBar.hide();
        initView();
        initData();
        // Must follow initView, because the response callback writes straight into the views bound
        // there.
        getPatientAppExpertsHospitalInfo(mId);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The back, ask, more and collapse views get this activity as their listener; the campus phone
     * listener is attached separately in addCampus.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.ll_ask).setOnClickListener(this);
        wwLAskDoctor = findViewById(R.id.wwl_ask_doctor);
        llAll = findViewById(R.id.ll_all_apply);
        llCampus = findViewById(R.id.ll_campus);
        tvName = findViewById(R.id.tv_name);
        tvRankInfos01 = findViewById(R.id.tv_rankinfos01);
        tvRankInfos02 = findViewById(R.id.tv_rankinfos02);
        tvIntro = findViewById(R.id.tv_intro);
        tvIntro02 = findViewById(R.id.tv_intro_02);
        ivHead = findViewById(R.id.iv_head);
        tvMore = findViewById(R.id.tv_more);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvMore.setOnClickListener(this);
        llShou = findViewById(R.id.ll_shou);
        llShou.setOnClickListener(this);
    }

    /**
     * The loop runs exactly once, so the group always ends up with a single card built from
     * mHospitalInfoEntity, which must already be non-null. It is called only from onSuccess, after
     * that field is assigned. removeAllViews keeps a second call from stacking cards.
     */
    private void addCampus(final ViewGroup vGroups) {
        vGroups.removeAllViews();
        for (int i = 0; i < 1; i++) {
            View vItem = LayoutInflater.from(this).inflate(R.layout.layout_campus, null);
            TextView tvHospitalName = vItem.findViewById(R.id.tv_hospitalname);
            TextView tvPhone = vItem.findViewById(R.id.tv_phone);
            TextView tvPlace = (TextView) vItem.findViewById(R.id.tv_place);
            tvHospitalName.setText(mHospitalInfoEntity.getName());
            tvPhone.setText(mHospitalInfoEntity.getPhoneNumber());
            // Null or empty parts become "" so that the concatenation never shows "null"; for
            // example, province "A", city null and address "B" display as "AB".
            String sProvince = TextUtils.isEmpty(mHospitalInfoEntity.getProvince()) ? "" : mHospitalInfoEntity.getProvince();
            String sCity = TextUtils.isEmpty(mHospitalInfoEntity.getCity()) ? "" : mHospitalInfoEntity.getCity();
            String sAddress = TextUtils.isEmpty(mHospitalInfoEntity.getAddress()) ? "" : mHospitalInfoEntity.getAddress();
            tvPlace.setText(sProvince + sCity + sAddress);
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field when the click happens, so it always dials the number from
                    // the latest stored entity.
                    PhoneInfoUtils.call(mHospitalInfoEntity.getPhoneNumber());
                }
            });
            vGroups.addView(vItem);
        }
    }

    /**
     * Inflates one tag view for each entry in mTagList, after clearing the old ones.
     */
    private void addAskDoctor(ViewGroup vGroups) {
        vGroups.removeAllViews();
        for (int i = 0; i < mTagList.size(); i++) {
            View vItem = LayoutInflater.from(this).inflate(R.layout.item_ask_doctor, null);
            TextView tvTag = vItem.findViewById(R.id.like_textview);
            tvTag.setText(mTagList.get(i));
            vGroups.addView(vItem);
        }

    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_ask:
                // Ignores taps until the hospital info has loaded; otherwise getName would be
                // called on null.
                if (mHospitalInfoEntity == null) {
                    break;
                }
                // Opens the search results for this hospital's name, passing the fixed value 8 as
                // the second argument.
                SearchResultForTabActivity.launch(HospitalDetailActivity.this, mHospitalInfoEntity.getName(), 8);
                break;
            // Both intro views hold the same introduction text, so "more" and "collapse" only swap
            // which view is visible and which toggle control is shown.
            case R.id.tv_more:
                tvIntro.setVisibility(View.GONE);
                tvIntro02.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
                llShou.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_shou:
                tvIntro.setVisibility(View.VISIBLE);
                tvIntro02.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                llShou.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the dialog_apply_follow layout centred over llAll. It dims the window to half opacity
     * and restores full opacity in onDismiss, however the popup is closed.
     */
    private void showSystem() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vPopupWindow = mLayoutInflater.inflate(R.layout.dialog_apply_follow, null, false);
        // Measures with no constraints so the content view has a size before the popup is shown.
        vPopupWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final PopupWindow mPopupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(0.5f);
        //是否具有获取焦点的能力
        mPopupWindow.setFocusable(true);
        //点击外部是否可关闭
        mPopupWindow.setOutsideTouchable(false);
        //关闭PopupWindow时恢复背景透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        //PopupWindow的位置
        mPopupWindow.showAtLocation(llAll, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha 窗口透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, where 0 is fully transparent and 1 is
        // opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void getPatientAppExpertsHospitalInfo(Long id) {
        // The loading indicator is removed in both callbacks, so it never stays on screen after a
        // response.
        setLoading();
        HttpService.getPatientAppExpertsHospitalInfo(id, new HttpCallback<SimpleJsonEntity<HospitalInfoEntity>>() {
            @Override
            public void onSuccess(int responseCode, Header[] headers, SimpleJsonEntity<HospitalInfoEntity> simpleJsonEntity) {
                removeLoading();
                // Only a non-null body whose code equals SUCCESS fills the screen. A non-null body
                // with any other code shows its message, and a null body just clears the loading
                // indicator.
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mHospitalInfoEntity = simpleJsonEntity.getData();
                    tvName.setText(mHospitalInfoEntity.getName());
                    tvIntro.setText(mHospitalInfoEntity.getIntroduction());
                    tvIntro02.setText(mHospitalInfoEntity.getIntroduction());
                    mTagList.clear();
                    // The label is stored even when it is empty, but tag views are built only for
                    // a non-empty label, so an empty label shows no tag.
                    mTagList.add(mHospitalInfoEntity.getLabel());
                    if (!TextUtils.isEmpty(mHospitalInfoEntity.getLabel())) {
                        addAskDoctor(wwLAskDoctor);
                    }
                    // Avoids starting a Glide load for an activity that has already been
                    // destroyed, which Glide rejects.
                    if (DestroyUtil.isDestroy(HospitalDetailActivity.this)) {

                    } else {
                        // Loads the avatar through RemoteInterfaces.getImgUrl, caches the source
                        // data on disk, and applies centre-crop before GlideRoundTransform3 with
                        // 35.
                        Glide.with(HospitalDetailActivity.this).load(RemoteInterfaces.getImgUrl(mHospitalInfoEntity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(HospitalDetailActivity.this), new GlideRoundTransform3(HospitalDetailActivity.this, 35)).into(ivHead);
                    }
                    tvGroupName.setText("查看" + mHospitalInfoEntity.getName() + "相关医生");
                    // Runs last because addCampus reads the entity that was just stored.
                    addCampus(llCampus);
                } else if (simpleJsonEntity != null) {
                    showToast(simpleJsonEntity.getMsg());

                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, Throwable error, String body) {
                removeLoading();
                // Any failure closes the screen rather than leaving an empty page.
                finish();
            }
        });
    }
}
