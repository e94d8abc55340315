/*
 * Lets a user report a post or a user. A launch() overload passes the reported nickname, summary,
 * content type, user id and optionally a content id, and onCreate() reads every extra with 0 or
 * null as the default. Six fixed reasons are inflated as tags in a WordWrapLayout; tapping one
 * highlights it alone and records its 1-based number in reasonType. Confirming requires a chosen
 * reason, builds a ReportEntity from the extras and the optional free text, and submits it through
 * HttpService, closing the screen on a success code.
 */
package com.melbelia.lighthouse.activity.Community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

/**
 * 举报
 */
public class ReportActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RecommendsEntity mRecommendsEntity;
    private TextView tvContent, tvName;
    private String name, summary;
    private WordWrapLayout mWwlReport;
    private List<String> textList;
    private List<TextView> mTextViewList = new ArrayList<>();
    private EditText edText;
    private RelativeLayout rlContent;
    private int contentType;
    private Long userId;
    private Long contentId;

    /**
     * 0 means no reason has been chosen yet; after a tap it holds the reason's position in
     * textList plus one, from 1 to 6.
     */
    private int reasonType = 0;

    /**
     * Passes a serialized RecommendsEntity. This overload sets no name, summary or id extras, so
     * onCreate() reads their defaults.
     */
    public static void launch(Context context, RecommendsEntity recommendsEntity) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("recommendsEntity", recommendsEntity);
        context.startActivity(intent);
    }

    public static void launch(Context context, String name, String summary, int contentType, Long userId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("summary", summary);
        intent.putExtra("contentType", contentType);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, with the id of the reported content added.
     */
    public static void launch(Context context, String name, String summary, int contentType, Long userId, long contentId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("summary", summary);
        intent.putExtra("contentType", contentType);
        intent.putExtra("userId", userId);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        mActionBar.hide();
        mRecommendsEntity = (RecommendsEntity) getIntent().getSerializableExtra("recommendsEntity");
        name = getIntent().getStringExtra("name");
        summary = getIntent().getStringExtra("summary");
        contentType = getIntent().getIntExtra("contentType", 0);
        // getLongExtra returns 0 for a missing extra, so userId and contentId become 0 rather than
        // null when not supplied.
        userId = getIntent().getLongExtra("userId", 0);
        contentId = getIntent().getLongExtra("contentId", 0);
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
        mWwlReport = (WordWrapLayout) findViewById(R.id.wwl_report);
        // Sets both the row and the column spacing of the reason tags to 30.
        mWwlReport.setRowmargin(30);
        mWwlReport.setColumnMargin(30);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        edText = (EditText) findViewById(R.id.ed_text);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        findViewById(R.id.tv_conform).setOnClickListener(this);
        findViewById(R.id.tv_un_conform).setOnClickListener(this);
    }

    /**
     * The order of textList sets the reason numbers sent to the server: "黄赌毒" is 1 and "其他" is 6.
     */
    private void initData() {
        textList = new ArrayList<>();
        textList.add("黄赌毒");
        textList.add("垃圾广告");
        textList.add("人身攻击");
        textList.add("不实信息");
        textList.add("内容抄袭");
        textList.add("其他");
        addContent(mWwlReport);
        // Html.fromHtml colors the "@name" part of the heading.
        tvName.setText(Html.fromHtml("举报<font color=\"#366DFC\">@" + name + "</font>"));
        // The quoted content block is shown only when there is a summary, but its text is set
        // either way.
        if (!TextUtils.isEmpty(summary)) {
            rlContent.setVisibility(View.VISIBLE);
        } else {
            rlContent.setVisibility(View.GONE);
        }
        tvContent.setText("@" + name + ":" + summary);
    }

    /**
     * Clears the layout and mTextViewList first so that a rerun does not duplicate tags.
     * mTextViewList keeps each tag's TextView in the same order as textList for checkOnClick().
     */
    private void addContent(ViewGroup parent) {
        parent.removeAllViews();
        mTextViewList.clear();
        for (int i = 0; i < textList.size(); i++) {
            View childView = LayoutInflater.from(this).inflate(R.layout.item_report, null);
            TextView textView = (TextView) childView.findViewById(R.id.report_textview);
            textView.setText(textList.get(i));
            // finalI lets the click listener record the tag's index: tapping "不实信息" at index 3
            // sets reasonType to 4.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOnClick(textView);
                    reasonType = finalI + 1;
                }
            });
            parent.addView(childView);
            mTextViewList.add(textView);
        }
    }

    /**
     * Resets every tag to the grey style and then highlights only the tapped one, so at most one
     * reason looks selected.
     */
    private void checkOnClick(TextView textView) {
        for (int j = 0; j < mTextViewList.size(); j++) {
            mTextViewList.get(j).setTextColor(Color.parseColor("#999999"));
            mTextViewList.get(j).setBackgroundResource(R.drawable.bg_cancer_shape18_b6b6b6_k);
        }
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setBackgroundResource(R.drawable.bg_cancer_shape18_ffab00_k);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
            // Back and the cancel button both just close the screen without submitting.
            case R.id.tv_un_conform:
                finish();
                break;
            case R.id.tv_conform:
                // Submission is blocked until a reason tag has been tapped.
                if (reasonType == 0) {
                    showToast("请选择您想举报的类型");
                    return;
                }
                ReportEntity reportEntity = new ReportEntity();
                reportEntity.setNickName(name);
                // When no summary was passed, the nickname is sent as the content.
                if (!TextUtils.isEmpty(summary)) {
                    reportEntity.setContent(summary);
                } else {
                    reportEntity.setContent(name);
                }
                reportEntity.setContentType(contentType);
                reportEntity.setReason(edText.getText().toString());
                reportEntity.setReasonType(reasonType);
                reportEntity.setUserId(userId);
                // contentId is set only when it is non-zero, so reports launched without a content
                // id leave that field unset.
                if (contentId != 0) {
                    reportEntity.setContentId(contentId);
                }
                getPatientAppHomeReport(reportEntity);
                break;
            case R.id.rl_ai:
                CallActivity.launch(this);
                break;
            default:
                break;
        }
    }

    /**
     * A success code shows "提交成功" and closes the screen; any other code shows the server message.
     */
    private void getPatientAppHomeReport(ReportEntity reportEntity) {
        HttpService.getPatientAppHomeReport(reportEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                if (simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(simpleJsonEntity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

}
