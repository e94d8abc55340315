/*
 * Shows a physician's profile and a numbered list of the consultation scope they accept, then lets
 * the user go on to payment or back out. On create it reads the doctor id from the launching
 * intent and saves it in ConfigDao. It then sends two separate HTTP requests: one fills the
 * profile fields and rounded avatar and keeps the returned entity, the other fills the scope list.
 * Confirming passes that entity and the id to PaymentOrderActivity. Declining or going back
 * finishes the screen and posts an EventBusFinishToDoctor event.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.event.EventBusFinishToDoctor;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform3;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ScopePhysicianVisitsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout llAll;
    /**
     * Doctor id taken from the "id" extra; it is used for both requests and handed on to payment.
     */
    private Long mId;
    private LinearLayout llContent;
    /**
     * Scope items from the second request; null until that request succeeds, and read only by
     * addContent.
     */
    private List<String> textList;
    private TextView tvName, tvTitle, tvDepartment, tvHospitalname, tvIntro;
    private ImageView ivHead;
    /**
     * Profile returned by the first request; it stays null until that request succeeds with data,
     * and it is what the confirm button forwards.
     */
    private ExpertInfoNewEntity mExpertInfoEntity;

    /**
     * Callers start this screen through launch so the id is stored under the same "id" key that
     * onCreate reads back.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, ScopePhysicianVisitsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scope_physician_visits);
        // If the extra is missing, the id falls back to 1, and that value is used for the requests
        // and stored in ConfigDao.
        mId = getIntent().getLongExtra("id", 1);
        mActionBar.hide();
        initView();
        initData();
        // The id is saved before either request is sent, so it is stored even if both requests
        // fail.
        ConfigDao.getInstance().setDoctorId(mId);
        getPatientAppExpertsExpertInfo(mId);
        getPatientAppConsultationDoctorConsultScope(mId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        llAll = (RelativeLayout) findViewById(R.id.ll_all_apply);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvHospitalname = (TextView) findViewById(R.id.tv_hospitalname);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        ivHead = (ImageView) findViewById(R.id.iv_head);
    }

    private void initData() {

    }

    /**
     * Builds one inflated row per scope item, numbered from 1, so the list ["a","b","c"] shows
     * rows 1 a, 2 b, 3 c.
     */
    private void addContent(ViewGroup llContent) {
        // Clearing first means a second call replaces the rows instead of adding duplicates.
        llContent.removeAllViews();
        for (int i = 0; i < textList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_content, null);
            TextView tvId = (TextView) view.findViewById(R.id.tv_num);
            TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvId.setText((i + 1) + "");
            tvText.setText(textList.get(i));
            llContent.addView(view);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
            // Back and decline share one branch, so both close the screen and send the finish
            // event.
            case R.id.tv_un_conform:
                finish();
                // finish() only schedules closing, so this post still runs and tells subscribers
                // to close as well.
                EventBus.getDefault().post(new EventBusFinishToDoctor("ok"));
                break;
            case R.id.tv_conform:
                // Forwards whatever profile has arrived so far; if the profile request has not
                // succeeded, this argument is null.
                PaymentOrderActivity.launch(this, mExpertInfoEntity, mId);
                break;
        }
    }

    //医生信息
    private void getPatientAppExpertsExpertInfo(final Long id) {
        // Only the profile request shows the loading indicator; the scope request runs without
        // one.
        setLoading();
        HttpService.getPatientAppExpertsExpertInfo(id,
                new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<ExpertInfoNewEntity> response) {
                        removeLoading();
                        // If the response is null, the method just returns after the loader is
                        // hidden; a non-success code shows the server message instead.
                        if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                            mExpertInfoEntity = response.getData();
                            // A success response without data leaves every profile view as it was
                            // in the layout.
                            if (mExpertInfoEntity == null) {
                                return;
                            }
                            tvName.setText(mExpertInfoEntity.getName());
                            tvTitle.setText(mExpertInfoEntity.getTitle());
                            tvDepartment.setText(mExpertInfoEntity.getHospDepartmentName());
                            tvHospitalname.setText(mExpertInfoEntity.getHospital());
                            tvIntro.setText(mExpertInfoEntity.getDescription());
                            // The response can arrive after the screen has closed, so the avatar
                            // is loaded only while the activity is still alive.
                            if (!DestroyUtil.isDestroy(ScopePhysicianVisitsActivity.this)) {
                                // The avatar is center-cropped first and then rounded, and the
                                // source image is cached on disk.
                                Glide.with(ScopePhysicianVisitsActivity.this).load(RemoteInterfaces.getImgUrl(mExpertInfoEntity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(ScopePhysicianVisitsActivity.this), new GlideRoundTransform3(ScopePhysicianVisitsActivity.this, 35)).into(ivHead);
                            }
                        } else if (response != null) {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e,
                                          String responseString) {
                        removeLoading();
                        // A transport failure closes the screen, because no profile means there is
                        // nothing to confirm.
                        finish();
                    }
                });
    }

    private void getPatientAppConsultationDoctorConsultScope(final Long expertid) {
        // This request runs at the same time as the profile request, so either callback may finish
        // first.
        HttpService.getPatientAppConsultationDoctorConsultScope(expertid, new HttpCallback<SimpleJsonEntity<List<String>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<String>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    textList = response.getData();
                    // A null or empty list leaves the container exactly as the layout defines it.
                    if (textList != null && textList.size() > 0) {
                        addContent(llContent);
                    }
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String responseString) {

            }
        });
    }
}
