/*
 * Lets the user choose past illnesses from a fixed set of tag labels and save the choice. onCreate
 * fills mStringList with the labels and then fetches the health record. The record's saved history
 * goes into sendStringList, and addContent builds one tag per label, highlighting each one that
 * matches. A tag's selected state is kept in its TextView tag: -1 means unselected, any other
 * value is the label index. Selected tags are collected in sendTextList. On confirm,
 * sendStringList is rebuilt from the selected tags and posted, and a successful save closes the
 * screen.
 */
package com.melbelia.lighthouse.activity.HealthRecords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.entity.HealthRecordsEntity;
import com.melbelia.lighthouse.entity.SaveFamilyHistoryEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 功能描述:既往病史
 *
 */
public class PastMedicalHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Container the tags wrap into; addContent rebuilds its children.
     */
    private WordWrapLayout mWwlPastMedicalHistory;
    private LinearLayout llContent;
    private LinearLayout llOther;
    /**
     * Labels shown as tags, in display order; "其他" is the free-text entry.
     */
    private List<String> mStringList = new ArrayList<>();
    /**
     * Holds the saved history strings while tags are drawn, and is rebuilt from the selection on
     * confirm.
     */
    private List<String> sendStringList = new ArrayList<>();
    /**
     * TextViews of tags the user has selected, in the order they were selected.
     */
    private List<TextView> sendTextList = new ArrayList<>();
    private EditText edOther;
    private HealthRecordsEntity mHealthRecordsEntity;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PastMedicalHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_medical_history);
        mActionBar.hide();
        initView();
        initData();
        // Called after initData because the callback runs addContent, which needs mStringList
        // already filled.
        getPatientAppMedServiceHealthRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 功能描述:初始化控件
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        mWwlPastMedicalHistory = findViewById(R.id.wwl_past_medical_history);
        // Spacing between wrapped rows and between tags in a row.
        mWwlPastMedicalHistory.setRowmargin(30);
        mWwlPastMedicalHistory.setColumnMargin(30);
        llOther = findViewById(R.id.ll_other);
        edOther = findViewById(R.id.ed_other);
    }

    /**
     * 功能描述:数据初始化
     */
    private void initData() {
        mStringList.add("糖尿病");
        mStringList.add("高血压");
        mStringList.add("心脑血管疾病");
        mStringList.add("高血脂");
        mStringList.add("肝炎");
        mStringList.add("高尿酸");
        mStringList.add("支气管哮喘");
        mStringList.add("结核病");
        mStringList.add("肝病");
        mStringList.add("肾病");
        mStringList.add("其他");
    }

    /**
     * 标签数据
     *
     * @param viewGroup
     */
    private void addContent(ViewGroup viewGroup) {

        // Clearing first means a second call, as when the label list is replaced from the server,
        // does not leave the old tags in place.
        viewGroup.removeAllViews();

        for (int i = 0; i < mStringList.size(); i++) {
            final int finalI = i;
            final View mview = LayoutInflater.from(this).inflate(R.layout.item_past_medical_history, null);
            final TextView textView = mview.findViewById(R.id.like_textview);
            final LinearLayout llBg = mview.findViewById(R.id.ll_bg);
            //默认未选中样式
            llBg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
            textView.setText(mStringList.get(i));
            // -1 marks the tag as unselected; selecting it stores the label index instead.
            textView.setTag(-1);

            //回显已保存的标签
            for (int j = 0; j < sendStringList.size(); j++) {
                // This is an equality test, except that a saved "其他:xxx" also matches the "其他"
                // label. The text after the "其他:" prefix goes back into the input
                // box.
                if (sendStringList.get(j).equals(mStringList.get(i))
                        || (mStringList.get(i).equals("其他") && sendStringList.get(j).startsWith("其他:"))) {
                    // A matched tag is treated exactly as if the user had clicked it, so confirm
                    // will send it again.
                    textView.setTag(i);
                    sendTextList.add(textView);
                    llBg.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
                    textView.setTextColor(Color.parseColor("#FFAB00"));
                    if (textView.getText().toString().equals("其他")) {
                        llOther.setVisibility(View.VISIBLE);
                        // For a saved "其他:哮喘史" the box shows "哮喘史"; replace removes every "其他:" in
                        // the string, not only the leading one.
                        edOther.setText(sendStringList.get(j).replace("其他:",""));
                        //光标移动到最后
                        edOther.setSelection(edOther.getText().toString().length());
                    }
                    // Stops after the first matching saved entry, so a label enters sendTextList
                    // at most once.
                    break;
                }
            }

            //标签点击
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag value alone decides whether this click selects or deselects.
                    if ((int) textView.getTag() == -1) {
                        textView.setTag(finalI);
                        llBg.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
                        textView.setTextColor(Color.parseColor("#FFAB00"));
                        // Appending here fixes the order in which strings are sent on confirm.
                        sendTextList.add(textView);
                        if (textView.getText().toString().equals("其他")) {
                            llOther.setVisibility(View.VISIBLE);
                        }
                    } else {
                        textView.setTag(-1);
                        llBg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
                        textView.setTextColor(Color.parseColor("#999999"));
                        for (int i = 0; i < sendTextList.size(); i++) {
                            // Matches by label text, not by view reference.
                            if (sendTextList.get(i).getText().toString().equals(textView.getText().toString())) {
                                sendTextList.remove(i);
                                if (textView.getText().toString().equals("其他")) {
                                    llOther.setVisibility(View.GONE);
                                    // Clearing the text means a deselected "其他" carries no old
                                    // text if it is selected again.
                                    edOther.setText("");
                                }
                            }
                        }
                    }
                }
            });
            viewGroup.addView(mview);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
            case R.id.tv_un_conform:
                finish();
                break;
            case R.id.tv_conform:
                SaveFamilyHistoryEntity entity = new SaveFamilyHistoryEntity();
                // The loaded history is discarded; only the tags selected now are sent.
                sendStringList.clear();
                for (int i = 0; i < sendTextList.size(); i++) {
                    // Tags deselected after being added are skipped by this check.
                    if ((int) sendTextList.get(i).getTag() != -1) {
                        sendStringList.add(sendTextList.get(i).getText().toString());
                        if (sendTextList.get(i).getText().toString().equals("其他")) {
                            // The plain label is replaced with prefix plus input; for example,
                            // input " 痛风 " becomes "其他:痛风", and an empty box gives "其他:".
                            sendStringList.set(sendStringList.size() - 1, "其他:" + edOther.getText().toString().trim());
                        }
                    }
                }
                entity.setRecords(sendStringList);
                getPatientAppMedServiceSavePastMedicalHistory(entity);
                break;
        }
    }

    /**
     * 功能描述:既往病史
     */
    private void getPatientAppMedServicePastMedicalHistory() {
        // Replaces the label list with the server's list and redraws; addContent re-applies the
        // saved selection held in sendStringList.
        HttpService.getPatientAppMedServicePastMedicalHistory(new HttpCallback<SimpleJsonEntity<List<String>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<String>> data) {
                if (null != data && data.getCode() == HttpStatusCode.SUCCESS) {
                    mStringList = data.getData();
                    addContent(mWwlPastMedicalHistory);
                } else {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 功能描述:保存既往病史
     */
    private void getPatientAppMedServiceSavePastMedicalHistory(SaveFamilyHistoryEntity entity) {
        HttpService.getPatientAppMedServiceSavePastMedicalHistory(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> data) {
                // On success the user sees "已保存" and the screen closes; otherwise the server
                // message is shown and the screen stays open.
                if (null != data && data.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("已保存");
                    finish();
                } else {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 功能描述:健康档案
     */
    private void getPatientAppMedServiceHealthRecords() {
        // The loading indicator stays until either callback removes it.
        setLoading();
        HttpService.getPatientAppMedServiceHealthRecords(new HttpCallback<SimpleJsonEntity<HealthRecordsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<HealthRecordsEntity> data) {
                removeLoading();
                if (null != data && data.getCode() == HttpStatusCode.SUCCESS) {
                    mHealthRecordsEntity = data.getData();
                    // The fetched history replaces whatever sendStringList held before.
                    sendStringList.clear();

                    // A missing or empty history leaves every tag unselected, but the tags are
                    // still drawn below.
                    if (mHealthRecordsEntity != null && mHealthRecordsEntity.getPastMedicalHistory() != null && mHealthRecordsEntity.getPastMedicalHistory().size() > 0) {
                        sendStringList.addAll(mHealthRecordsEntity.getPastMedicalHistory());
                    }
                    addContent(mWwlPastMedicalHistory);
                } else {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // When the request fails, the screen closes instead of showing an empty form.
                finish();
            }
        });
    }
}
