/*
 * Lists treatment guides for the disease stage id stored in ConfigDao. Every onResume reads that
 * id and reloads, and setGuides clears the container and builds one row per group. Each row has a
 * name header and a wrapping set of tags for the group's child guidelines. Tapping a header or a
 * tag opens the detail screen with that item's id and the current stageId. An empty result shows
 * the empty layout.
 */
package com.melbelia.lighthouse.activity.DoctorGuidance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.ChildDiseaseGuidelineBeanX;
import com.melbelia.lighthouse.entity.GuidesEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * 导诊：按“我的病种”页选定的分期（ConfigDao 的 DiseaseIdGuidance）列出看病指引，
 * 每组一个标题，组下的指南以标签显示；点标题或标签打开指南卡片详情
 */
public class DoctorGuidanceActivity extends BaseFragmentActivity {
    private LinearLayout mLlGuides;
    private View mEmptyLayout;
    /**
     * Set in onResume before each load. The click listeners read this field when tapped, not a
     * copy taken when they were built.
     */
    private Long stageId;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DoctorGuidanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_guidance);
        initActionBar();
        mLlGuides = (LinearLayout) findViewById(R.id.ll_guides);
        // Loading is left to onResume, so it runs on the first show as well as on every return.
        mEmptyLayout = findViewById(R.id.empty_layout);
    }

    /**
     * 每次回到本页都按当前分期重新加载，换了病种后即可看到新的指引
     */
    @Override
    protected void onResume() {
        super.onResume();
        stageId = ConfigDao.getInstance().gettDiseaseIdGuidance();
        // The argument holds the same value just stored in the field.
        getPatientAppGuideGuides(stageId);
    }

    private void initActionBar() {
        setTitleText("导诊");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getPatientAppGuideGuides(Long stageId) {
        // The loading indicator is removed on both success and failure.
        setLoading();
        HttpService.getPatientAppGuideGuides(stageId, new HttpCallback<SimpleJsonEntity<List<GuidesEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<GuidesEntity>> entity) {
                removeLoading();
                // With an error code or null data the previous rows and the empty-state visibility
                // are left as they were.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS && entity.getData() != null) {
                    setGuides(entity.getData());
                } else if (entity != null) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
            }
        });
    }

    private void setGuides(List<GuidesEntity> guides) {
        // Clearing is needed because onResume reloads every time; without it each return would
        // append the groups again.
        mLlGuides.removeAllViews();
        // A list of size 0 shows the empty layout; any other size hides it.
        mEmptyLayout.setVisibility(guides.size() == 0 ? View.VISIBLE : View.GONE);
        for (final GuidesEntity guide : guides) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_doctor_guidance, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            WordWrapLayout wwlGuides = (WordWrapLayout) view.findViewById(R.id.wwl_guides);
            wwlGuides.setRowmargin(30);
            wwlGuides.setColumnMargin(30);
            tvName.setText(guide.getName());
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group's own id is opened, and stageId is read from the field at tap
                    // time.
                    DoctorGuidanceDetailActivity.launch(DoctorGuidanceActivity.this, guide.getId(), stageId);
                }
            });
            // A group with a null child list shows only its header.
            if (guide.getChildDiseaseGuideline() != null) {
                for (final ChildDiseaseGuidelineBeanX child : guide.getChildDiseaseGuideline()) {
                    View dotLayout = LayoutInflater.from(this).inflate(R.layout.item_ask_doctor, null);
                    TextView textView = (TextView) dotLayout.findViewById(R.id.like_textview);
                    textView.setText(child.getName());
                    dotLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DoctorGuidanceDetailActivity.launch(DoctorGuidanceActivity.this, child.getId(), stageId);
                        }
                    });
                    // Each tag is wrapped to its content so the wrapping layout can place several
                    // tags per row.
                    wwlGuides.addView(dotLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            mLlGuides.addView(view);
        }
    }
}
