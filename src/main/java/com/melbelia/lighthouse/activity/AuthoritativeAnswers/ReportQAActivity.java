/*
 * Shows a report form for one piece of content: a launcher stores the author name, summary,
 * content type and user id as intent extras, onCreate reads them back, and initData builds six
 * tappable reason chips plus the header text. Tapping a chip highlights it and records a 1-based
 * reasonType. Confirming requires a non-blank written reason, packs everything into a ReportEntity
 * and posts it through HttpService. A success code in the response shows a toast and closes the
 * screen; any other code shows the server message and keeps the form open.
 */
package com.melbelia.lighthouse.activity.AuthoritativeAnswers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.entity.RecommendsEntity;
import com.melbelia.lighthouse.entity.ReportEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ReportQAActivity extends BaseFragmentActivity implements View.OnClickListener {


    private WordWrapLayout mWwlReport;
    /**
     * Holds the chip TextViews in the same order as textList, so checkOnClick can reset every chip
     * before highlighting one.
     */
    private List<TextView> mTextViewList = new ArrayList<>();
    private List<String> textList;
    private TextView tvName;
    private TextView tvContent;
    private EditText edText;
    private RelativeLayout rlContent;
    private RecommendsEntity mRecommendsEntity;
    private String name;
    private String summary;
    private int contentType;
    private Long userId;
    /**
     * Stays 0 until a chip is tapped, then holds 1 to 6 matching the chip position; it is sent as
     * is, so a report filed without picking a chip carries 0.
     */
    private int reasonType = 0;

    public static void launch(Context mContext, RecommendsEntity mRecommendsEntity) {
        Intent intent = new Intent(mContext, ReportQAActivity.class);
        intent.putExtra("recommendsEntity", mRecommendsEntity);
        mContext.startActivity(intent);
    }

    /**
     * The extras use the same keys onCreate reads: name and summary fill the header and body text,
     * while contentType and userId travel into the ReportEntity.
     */
    public static void launch(Context mContext, String name, String summary, int contentType, Long userId) {
        Intent intent = new Intent(mContext, ReportQAActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("summary", summary);
        intent.putExtra("contentType", contentType);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_qa);
        //中间标题栏
        mActionBar.hide();

        mRecommendsEntity = (RecommendsEntity) getIntent().getSerializableExtra("recommendsEntity");
        name = getIntent().getStringExtra("name");
        summary = getIntent().getStringExtra("summary");
        contentType = getIntent().getIntExtra("contentType", 0);
        // getLongExtra returns a primitive with 0 as the default when the extra is absent, and
        // that value is then boxed into the Long field.
        userId = getIntent().getLongExtra("userId", 0);
        // initView must run first because initData writes into the views and the chip container
        // that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_ai).setOnClickListener(this);

        mWwlReport = findViewById(R.id.wwl_report);
        mWwlReport.setRowmargin(30);
        mWwlReport.setColumnMargin(30);
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        edText = findViewById(R.id.ed_text);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
    }

    private void initData() {
        textList = new ArrayList<>();
        textList.add("黄赌毒");
        textList.add("垃圾广告");
        textList.add("人身攻击");
        textList.add("不实信息");
        textList.add("内容抄袭");
        textList.add("其他");
        addContent(mWwlReport);

        // Html.fromHtml renders the font tag, so only the @name part appears in blue after the
        // fixed prefix.
        tvName.setText(Html.fromHtml("投诉<font color=\"#366DFC\">@" + name + "</font>"));
        tvContent.setText(
                "@" + name +
                        ":" + summary

        );
    }

    private void addContent(ViewGroup content) {
        // Clearing both the container and mTextViewList first keeps them in step, so a repeated
        // call leaves no stale chips for checkOnClick to recolour.
        content.removeAllViews();
        mTextViewList.clear();
        for (int i = 0; i < textList.size(); i++) {
            final View mView = LayoutInflater.from(this).inflate(R.layout.item_report, null);
            final TextView textView = mView.findViewById(R.id.report_textview);
            textView.setText(textList.get(i));
            // Copy of the loop index for the listener; index i maps to reasonType i + 1, e.g. the
            // last label at index 5 gives 6.
            final int finaI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkOnClick(textView);
                    reasonType = finaI + 1;

                }

            });
            content.addView(mView);
            mTextViewList.add(textView);
        }
    }

    /**
     * 字体点击事件
     *
     * @param textView
     */
    private void checkOnClick(TextView textView) {
        // Every chip is reset to the grey style before the tapped one is highlighted, so one chip
        // at a time looks selected.
        for (int i = 0; i < mTextViewList.size(); i++) {
            mTextViewList.get(i).setTextColor(Color.parseColor("#999999"));
            mTextViewList.get(i).setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
        }
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.tv_un_conform:
                finish();
                break;
            case R.id.rl_ai:
                CallActivity.launch(this);
                break;
            case R.id.tv_conform:

                // A blank or whitespace-only description stops the submit with a toast and leaves
                // the form open; otherwise the untrimmed text is sent.
                if (edText.getText().toString().trim().isEmpty()) {
                    showToast("请详细描述投诉理由");
                    break;
                }

                ReportEntity mReportEntity = new ReportEntity();
                mReportEntity.setNickName(name);
                mReportEntity.setContent(summary);
                mReportEntity.setContentType(contentType);
                mReportEntity.setReason(edText.getText().toString());
                mReportEntity.setReasonType(reasonType);
                mReportEntity.setUserId(userId);

                getPatientAppHomeReport(mReportEntity);
                break;

        }
    }

    private void getPatientAppHomeReport(ReportEntity mReportEntity) {
        HttpService.getPatientAppHomeReport(mReportEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> content) {
                // Only the code inside the body counts as success; on success the screen closes,
                // otherwise the server message is shown and the user can submit again.
                if (content.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(content.getMsg());

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {

            }
        });
    }


}
