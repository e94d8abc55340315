/*
 * Shows a read-only summary of the consultation data passed in at launch: the disease name from
 * ConfigDao, the description, numbered questions and images. On submit it copies the order number,
 * questions, description and files into a ConsultationSubmitInfoEntity and posts it. A successful
 * response opens the waiting screen for the same order and closes this one. An error code shows
 * the server message.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.UploadImageAdapter;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.ConsultationSubmitInfoEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SubmitInfoEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.NoScrollGridview;

import org.apache.http.Header;

/**
 * 确认并提交病情资料：问题、描述和图片提交到已支付的问诊订单，订单随后进入等待医生接诊
 */
public class SubmitInformationActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Read from the launch extra in onCreate. initView dereferences it and its question list, so
     * launch must pass a non-null entity with a non-null questions list.
     */
    private SubmitInfoEntity mSubmitInfoEntity;

    public static void launch(Context context, SubmitInfoEntity submitInfoEntity) {
        Intent intent = new Intent(context, SubmitInformationActivity.class);
        intent.putExtra("submitInfoEntity", submitInfoEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_information);
        mSubmitInfoEntity = (SubmitInfoEntity) getIntent().getSerializableExtra("submitInfoEntity");
        mActionBar.hide();
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        TextView tvCancer = (TextView) findViewById(R.id.tv_cancer);
        TextView tvDescription = (TextView) findViewById(R.id.tv_description);
        LinearLayout llQuestions = (LinearLayout) findViewById(R.id.ll_questions);
        NoScrollGridview gridView = (NoScrollGridview) findViewById(R.id.gridview_submit);

        tvCancer.setText(ConfigDao.getInstance().getDiseaseName());
        tvDescription.setText(mSubmitInfoEntity.getDescription());
        // Questions are numbered from 1, so index 0 shows as "问题1：" followed by its text.
        for (int i = 0; i < mSubmitInfoEntity.getQuestions().size(); i++) {
            TextView tvQuestion = new TextView(this);
            tvQuestion.setText("问题" + (i + 1) + "：" + mSubmitInfoEntity.getQuestions().get(i));
            llQuestions.addView(tvQuestion);
        }
        // 只展示图片，不可编辑
        gridView.setAdapter(new UploadImageAdapter(this, mSubmitInfoEntity.getFiles(), 8, false, null));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Each field is copied from the launch entity; the same order number is later
                // handed to the waiting screen.
                ConsultationSubmitInfoEntity submitInfoEntity = new ConsultationSubmitInfoEntity();
                submitInfoEntity.setOrderNo(mSubmitInfoEntity.getOrderNo());
                submitInfoEntity.setQuestions(mSubmitInfoEntity.getQuestions());
                submitInfoEntity.setDescription(mSubmitInfoEntity.getDescription());
                submitInfoEntity.setFiles(mSubmitInfoEntity.getFiles());
                getPatientAppConsultationSubmitInfo(submitInfoEntity);
                break;
        }
    }

    /**
     * 图文问诊提交资料；成功后进入等待接诊
     */
    private void getPatientAppConsultationSubmitInfo(ConsultationSubmitInfoEntity submitInfoEntity) {
        HttpService.getPatientAppConsultationSubmitInfo(submitInfoEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // finish() after the launch removes this screen from the back stack, so Back
                    // from the waiting screen does not return here.
                    WaitingConsultingActivity.launch(SubmitInformationActivity.this, mSubmitInfoEntity.getOrderNo(), false);
                    finish();
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            // Transport failures are not reported, so the user stays on this screen with no
            // message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String msg) {

            }
        });
    }
}
