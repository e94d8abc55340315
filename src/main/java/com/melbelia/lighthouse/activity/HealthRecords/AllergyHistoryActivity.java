/*
 * Lets the user tick allergens from a fixed tag list, including a free-text "其他" entry, and save
 * them to the health record. onCreate fills the option list and then fetches the record. On
 * success the saved entries go into sendStringList and the tags are drawn, with matching ones
 * preselected. Selection lives in each TextView's tag (-1 or its index) plus sendTextList. Confirm
 * rebuilds sendStringList from the selected views and posts it, closing on success. A failed load
 * closes the screen.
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
 * 过敏史
 */
public class AllergyHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AllergyHistoryActivity.class);
        context.startActivity(intent);
    }

    private WordWrapLayout mWwlAllergyHistory;
    /**
     * Fixed options in display order; the literal "其他" here must match the checks in addContent
     * and onClick.
     */
    private List<String> mStringList = new ArrayList<>();
    private HealthRecordsEntity mHealthRecordsEntity;
    /**
     * Holds the saved entries after loading and is then rebuilt as the outgoing list on confirm.
     */
    private List<String> sendStringList = new ArrayList<>();
    /**
     * Views that have been selected. Deselecting removes entries by text, and confirm also skips
     * any view whose tag is -1.
     */
    private List<TextView> sendTextList = new ArrayList<>();
    private LinearLayout llOther;
    private EditText edOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergy_history);

        mActionBar.hide();
        initView();
        initData();

        // The tags are drawn only when this request succeeds, so until then the layout is empty.
        getPatientAppMedServiceHealthRecords();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
        findViewById(R.id.tv_conform).setOnClickListener(this);

        mWwlAllergyHistory = (WordWrapLayout) findViewById(R.id.wwl_allergy_history);
        mWwlAllergyHistory.setRowmargin(30);
        mWwlAllergyHistory.setColumnMargin(30);
        llOther = (LinearLayout) findViewById(R.id.ll_other);
        edOther = (EditText) findViewById(R.id.ed_other);
    }

    private void initData() {
        mStringList.add("青霉素");
        mStringList.add("头孢类");
        mStringList.add("磺胺类");
        mStringList.add("链霉素");
        mStringList.add("阿司匹林");
        mStringList.add("造影剂");
        mStringList.add("花粉");
        mStringList.add("尘螨");
        mStringList.add("海鲜");
        mStringList.add("牛奶");
        mStringList.add("鸡蛋");
        mStringList.add("酒精");
        mStringList.add("其他");
    }

    private void addContent(ViewGroup viewLayout) {
        // Rebuilt from scratch so a repeated call does not duplicate the tags.
        viewLayout.removeAllViews();
        for (int i = 0; i < mStringList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_past_medical_history, null);
            final TextView textview = (TextView) view.findViewById(R.id.like_textview);
            final LinearLayout llbg = (LinearLayout) view.findViewById(R.id.ll_bg);
            llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
            textview.setText(mStringList.get(i));
            // tag为-1表示未选中，选中时为其在mStringList中的下标
            textview.setTag(-1);
            // 标记已保存的过敏史为选中状态（"其他:xxx"也选中"其他"）
            for (int j = 0; j < sendStringList.size(); j++) {
                // A saved entry selects a tag when the text matches exactly. Any entry starting
                // with "其他:" selects the "其他" tag; for example, "其他:芒果" selects it and puts "芒果"
                // in the input box.
                if (sendStringList.get(j).equals(mStringList.get(i))
                        || (mStringList.get(i).equals("其他") && sendStringList.get(j).startsWith("其他:"))) {
                    textview.setTag(i);
                    sendTextList.add(textview);
                    llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
                    textview.setTextColor(Color.parseColor("#FFAB00"));
                    if (textview.getText().toString().equals("其他")) {
                        llOther.setVisibility(View.VISIBLE);
                        // Strips the prefix and then moves the cursor to the end of the restored
                        // text.
                        edOther.setText(sendStringList.get(j).replace("其他:", ""));
                        edOther.setSelection(edOther.getText().toString().length());
                    }
                }
            }
            // Copied into a final local so the listener below can record this tag's index.
            final int finalI = i;
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current tag decides the direction: -1 selects, any index deselects.
                    int tag = (int) textview.getTag();
                    if (tag == -1) {
                        textview.setTag(finalI);
                        llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
                        textview.setTextColor(Color.parseColor("#FFAB00"));
                        sendTextList.add(textview);
                        if (textview.getText().toString().equals("其他")) {
                            llOther.setVisibility(View.VISIBLE);
                        }
                    } else {
                        textview.setTag(-1);
                        llbg.setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
                        textview.setTextColor(Color.parseColor("#999999"));
                        // Removes every entry with this text, counting down so a removal does not
                        // shift entries not yet visited.
                        for (int i = sendTextList.size() - 1; i >= 0; i--) {
                            if (sendTextList.get(i).getText().toString().equals(textview.getText().toString())) {
                                sendTextList.remove(i);
                            }
                        }
                        if (textview.getText().toString().equals("其他")) {
                            llOther.setVisibility(View.GONE);
                            // The text is cleared so a later reselect of "其他" starts empty.
                            edOther.setText("");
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
            case R.id.rl_back:
            case R.id.tv_un_conform:
                finish();
                break;

            case R.id.tv_conform:
                SaveFamilyHistoryEntity saveAllergicHistoryEntity = new SaveFamilyHistoryEntity();
                // 按当前选中的标签重建，"其他"带上输入的内容
                sendStringList.clear();
                for (int i = 0; i < sendTextList.size(); i++) {
                    // Skips views that were deselected after being added.
                    if ((int) sendTextList.get(i).getTag() != -1) {
                        String text = sendTextList.get(i).getText().toString();
                        if (text.equals("其他")) {
                            // For example, typing "芒果" sends "其他:芒果", and an empty box sends
                            // "其他:".
                            text = "其他:" + edOther.getText().toString().trim();
                        }
                        sendStringList.add(text);
                    }
                }
                // With nothing selected an empty list is sent.
                saveAllergicHistoryEntity.setRecords(sendStringList);
                getPatientAppMedServiceSaveAllergicHistory(saveAllergicHistoryEntity);
                break;
        }
    }

    /**
     * 保存过敏史
     */
    private void getPatientAppMedServiceSaveAllergicHistory(SaveFamilyHistoryEntity saveAllergicHistoryEntity) {
        HttpService.getPatientAppMedServiceSaveAllergicHistory(saveAllergicHistoryEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && HttpStatusCode.SUCCESS == response.getCode()) {
                    showToast("已保存");
                    finish();
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            // Save failures are silent and the screen stays open.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    /**
     * 获取个人健康档案（已保存的过敏史）
     */
    private void getPatientAppMedServiceHealthRecords() {
        setLoading();
        HttpService.getPatientAppMedServiceHealthRecords(new HttpCallback<SimpleJsonEntity<HealthRecordsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<HealthRecordsEntity> response) {
                removeLoading();
                if (response != null && HttpStatusCode.SUCCESS == response.getCode()) {
                    mHealthRecordsEntity = response.getData();
                    sendStringList.clear();
                    // A missing record or empty history leaves the list empty, so no tag is
                    // preselected.
                    if (mHealthRecordsEntity != null && mHealthRecordsEntity.getAllergicHistory() != null && mHealthRecordsEntity.getAllergicHistory().size() > 0) {
                        sendStringList.addAll(mHealthRecordsEntity.getAllergicHistory());
                    }
                    addContent(mWwlAllergyHistory);
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {
                removeLoading();
                // A failed load closes the screen instead of showing an empty list.
                finish();
            }
        });
    }
}
