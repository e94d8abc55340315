/*
 * Lets the user mark family-history conditions from a fixed list of sixteen names and save the
 * choice. onCreate fills mStringList, then requests the personal health record. Its saved
 * familyHistory strings go into sendStringList, and addContent builds one chip per name in the
 * WordWrapLayout, preselecting matches. Each chip's tag holds its index while selected and -1
 * otherwise, and selected TextViews are collected in sendTextList. Confirming rebuilds
 * sendStringList from the chips whose tag is not -1, with "其他" becoming "其他:" plus the trimmed
 * free text, and posts it; a successful save shows a toast and closes the screen.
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
 * 家族病史
 */
public class FamilyHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, FamilyHistoryActivity.class);
        context.startActivity(intent);
    }

    private WordWrapLayout mWwlPastMedicalHistory;
    /**
     * Names shown as chips, in display order; the index of a name here is the tag its chip gets
     * when selected.
     */
    private List<String> mStringList = new ArrayList<>();
    private HealthRecordsEntity mHealthRecordsEntity;
    /**
     * Holds the saved entries loaded from the server until confirm, which clears it and refills it
     * with the strings to send.
     */
    private List<String> sendStringList = new ArrayList<>();
    /**
     * Chip TextViews that were selected; at save time only those whose tag is not -1 are sent.
     */
    private List<TextView> sendTextList = new ArrayList<>();
    private LinearLayout llContent;
    /**
     * Free-text row for "其他", shown only while that chip is selected.
     */
    private LinearLayout llOther;
    private EditText edOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_history);

        mActionBar.hide();
        initView();
        initData();

        getPatientAppMedServiceHealthRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);

        mWwlPastMedicalHistory = (WordWrapLayout) findViewById(R.id.wwl_past_medical_history);
        // Gaps of 30 between rows and between columns of chips.
        mWwlPastMedicalHistory.setRowmargin(30);
        mWwlPastMedicalHistory.setColumnMargin(30);
        llOther = (LinearLayout) findViewById(R.id.ll_other);
        edOther = (EditText) findViewById(R.id.ed_other);
    }

    /**
     * Sixteen fixed names; the last, "其他", is the one that opens the free-text field.
     */
    private void initData() {
        mStringList.add("糖尿病");
        mStringList.add("高血压");
        mStringList.add("心脑血管疾病");
        mStringList.add("精神疾病");
        mStringList.add("哮喘");
        mStringList.add("癫痫");
        mStringList.add("过敏性疾病");
        mStringList.add("冠心病");
        mStringList.add("乳腺癌");
        mStringList.add("结肠癌");
        mStringList.add("直肠癌");
        mStringList.add("卵巢癌");
        mStringList.add("肺癌");
        mStringList.add("恶性黑色素瘤");
        mStringList.add("慢性粒细胞白血病");
        mStringList.add("其他");
    }

    /**
     * Rebuilds every chip from mStringList, clearing the container first so repeated calls do not
     * stack chips.
     */
    private void addContent(ViewGroup viewLayout) {
        viewLayout.removeAllViews();
        for (int i = 0; i < mStringList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_past_medical_history, null);
            final TextView textview = (TextView) view.findViewById(R.id.like_textview);
            // 设置背景
            final LinearLayout llbg = (LinearLayout) view.findViewById(R.id.ll_bg);
            llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
            textview.setText(mStringList.get(i));
            // -1 marks a chip as unselected; a selected chip stores its index i instead.
            textview.setTag(-1);
            // 标记已保存的病史为选中状态
            for (int j = 0; j < sendStringList.size(); j++) {
                // Saved entries are matched by exact name, except that a stored value such as
                // "其他:xxx" selects the "其他" item.
                if (sendStringList.get(j).equals(mStringList.get(i))
                        || (mStringList.get(i).equals("其他") && sendStringList.get(j).startsWith("其他:"))) {
                    textview.setTag(i);
                    sendTextList.add(textview);
                    llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
                    textview.setTextColor(Color.parseColor("#FFAB00"));
                    if (textview.getText().toString().equals("其他")) {
                        llOther.setVisibility(View.VISIBLE);
                        // The saved text after the prefix goes into the field, so "其他:abc" shows
                        // as "abc".
                        edOther.setText(sendStringList.get(j).replace("其他:", ""));
                        // Puts the cursor after the restored text.
                        edOther.setSelection(edOther.getText().toString().length());
                    }
                }
            }
            // Copy of i that the click listener can capture, used as the tag on selection.
            final int finalI = i;
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag flips a chip between selected (its index) and unselected (-1) on
                    // each tap.
                    int tag = (int) textview.getTag();
                    if (tag == -1) {
                        // 如果是未选中，则高亮显示，改变tag值为对应的i
                        textview.setTag(finalI);
                        llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
                        textview.setTextColor(Color.parseColor("#FFAB00"));
                        sendTextList.add(textview);
                        if (textview.getText().toString().equals("其他")) {
                            llOther.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // 如果是已选中，则变回原来的样式，改变tag值为-1
                        textview.setTag(-1);
                        llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
                        textview.setTextColor(Color.parseColor("#999999"));
                        // Removes every list entry whose text matches this chip, not just the
                        // first.
                        for (int i = 0; i < sendTextList.size(); i++) {
                            if (sendTextList.get(i).getText().toString().equals(textview.getText().toString())) {
                                // Removing at i shifts the next entry into slot i, so i is stepped
                                // back to check that entry as well.
                                sendTextList.remove(i);
                                i--;
                                if (textview.getText().toString().equals("其他")) {
                                    // Hiding and clearing the field means old text is not reused
                                    // if "其他" is selected again.
                                    llOther.setVisibility(View.GONE);
                                    edOther.setText("");
                                }
                            }
                        }
                    }
                }
            });
            viewLayout.addView(view);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Back and the cancel button both leave without saving.
            case R.id.rl_back:
            case R.id.tv_un_conform:
                finish();
                break;

            case R.id.tv_conform:
                SaveFamilyHistoryEntity saveFamilyHistoryEntity = new SaveFamilyHistoryEntity();
                // Starts empty so the outgoing list reflects only the chips selected now, not the
                // loaded history.
                sendStringList.clear();
                for (int i = 0; i < sendTextList.size(); i++) {
                    if ((int) sendTextList.get(i).getTag() != -1) {
                        sendStringList.add(sendTextList.get(i).getText().toString());
                        if (sendTextList.get(i).getText().toString().equals("其他")) {
                            // Replaces the entry just added to sendStringList.
                            sendStringList.set(sendStringList.size() - 1, "其他:" + edOther.getText().toString().trim());
                        }
                    }
                }
                saveFamilyHistoryEntity.setRecords(sendStringList);
                getPatientAppMedServiceSaveFamilyHistory(saveFamilyHistoryEntity);
                break;
        }
    }

    /**
     * 家族病史列表（取字典）
     */
    private void getPatientAppMedServiceFamilyHistory() {
        // Replaces the local names with the server's list and rebuilds the chips from it.
        HttpService.getPatientAppMedServiceFamilyHistory(new HttpCallback<SimpleJsonEntity<List<String>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<String>> response) {
                if (response != null && HttpStatusCode.SUCCESS == response.getCode()) {
                    mStringList = response.getData();
                    addContent(mWwlPastMedicalHistory);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    /**
     * 保存家族病史
     */
    private void getPatientAppMedServiceSaveFamilyHistory(SaveFamilyHistoryEntity saveFamilyHistoryEntity) {
        HttpService.getPatientAppMedServiceSaveFamilyHistory(saveFamilyHistoryEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && HttpStatusCode.SUCCESS == response.getCode()) {
                    // The screen closes only after the server confirms the save; otherwise its
                    // message is shown and the user stays.
                    showToast("已保存");
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    /**
     * 获取个人健康档案
     */
    private void getPatientAppMedServiceHealthRecords() {
        // Shown until the health-record response arrives, then removed in both callbacks.
        setLoading();
        HttpService.getPatientAppMedServiceHealthRecords(new HttpCallback<SimpleJsonEntity<HealthRecordsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<HealthRecordsEntity> response) {
                removeLoading();

                if (response != null && HttpStatusCode.SUCCESS == response.getCode()) {
                    mHealthRecordsEntity = response.getData();
                    // Cleared before filling, so a repeated response does not duplicate saved
                    // entries.
                    sendStringList.clear();
                    // A missing record or an empty or null history leaves nothing preselected, but
                    // the chips are still built.
                    if (mHealthRecordsEntity != null && mHealthRecordsEntity.getFamilyHistory() != null && mHealthRecordsEntity.getFamilyHistory().size() > 0) {
                        sendStringList.addAll(mHealthRecordsEntity.getFamilyHistory());
                    }
                    // Chips are first built here, so none appear until the health-record request
                    // succeeds.
                    addContent(mWwlPastMedicalHistory);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                removeLoading();
                // A failed request closes the screen, since the saved history could not be loaded.
                finish();
            }
        });
    }
}
