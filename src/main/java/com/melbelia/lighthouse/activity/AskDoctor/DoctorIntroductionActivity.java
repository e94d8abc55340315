/*
 * Shows an expert's introduction. The screen is opened with an id extra and builds its title bar
 * and text view. It then requests that expert's info over HTTP; on a usable response it puts the
 * expert's name in the title and the description in the text view. A loading indicator covers the
 * request, and a failed request closes the screen. The fetched entity is kept in a field so that
 * initActionBar can be run again once data arrives.
 */
package com.melbelia.lighthouse.activity.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.ExpertInfoNewEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import org.apache.http.Header;

public class DoctorIntroductionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Long mId;
    private ExpertInfoNewEntity mExpertInfoNewEntity;
    private TextView tvText;

    /**
     * The id travels as an intent extra and onCreate reads it back.
     */
    public static void launch(Context context, Long id) {
        Intent intent = new Intent(context, DoctorIntroductionActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_introduction);
        // Falls back to id 1 when the extra is missing.
        mId = this.getIntent().getLongExtra("id", 1);
        initActionBar();
        initView();
        initData();
        // The request starts only after initView, so tvText is already set when the success
        // callback writes to it.
        getPatientAppExpertsExpertInfo(mId);
    }

    private void initActionBar() {
        // On the first call from onCreate the entity is still null, so the title starts empty
        // until the fetch succeeds.
        if (mExpertInfoNewEntity != null && mExpertInfoNewEntity.getName() != null) {
            setTitleText(mExpertInfoNewEntity.getName());
        } else {
            setTitleText("");
        }
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
    }

    private void initView() {
        tvText = (TextView) findViewById(R.id.tv_text);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }

    private void getPatientAppExpertsExpertInfo(final Long id) {
        setLoading();
        HttpService.getPatientAppExpertsExpertInfo(id,
                new HttpCallback<SimpleJsonEntity<ExpertInfoNewEntity>>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          SimpleJsonEntity<ExpertInfoNewEntity> response) {
                        removeLoading();
                        // The loading indicator is removed first, so a null body, a non-success
                        // code or missing data simply leaves the title and text empty.
                        if (response == null || response.getCode() != HttpStatusCode.SUCCESS || response.getData() == null) return;
                        mExpertInfoNewEntity = response.getData();
                        initActionBar();
                        tvText.setText(mExpertInfoNewEntity.getDescription());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable,
                                          String errorResponse) {
                        removeLoading();
                        // A failed request closes the screen rather than showing a blank
                        // introduction.
                        finish();
                    }
                });
    }

}
