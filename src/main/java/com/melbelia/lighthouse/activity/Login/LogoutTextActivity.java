/*
 * Displays a fixed account-cancellation notice. onCreate inflates the layout and sets the
 * action-bar title and back button. It then finds the single TextView and fills it with the notice
 * text. The notice is built from concatenated literals, with a blank line between paragraphs.
 * onClick's switch has no cases, so clicks do nothing.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;

/**
 * 注销页面
 */
public class LogoutTextActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The only view this screen writes to. It is looked up in initView and filled in initData.
     */
    private TextView tvText;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LogoutTextActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_doctor_introduction layout. That layout must contain a tv_text
        // TextView, or initData fails when it calls setText.
        setContentView(R.layout.activity_doctor_introduction);
        // Order matters here: initView must find tvText before initData writes to it.
        initActionBar();
        initView();
        initData();
    }


    private void initActionBar() {
        setTitleText("灯塔肿瘤医生账号注销须知");
        // The back button delegates to onBackPressed, so it behaves the same as the system back
        // key.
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

    private void initView() {
        tvText = ((TextView) findViewById(R.id.tv_text));
    }

    private void initData() {
        // Each paragraph ends in "\n" and is followed by a lone "\n", which puts a blank line
        // between sections. The numbered sub-items stay in the same string.
        tvText.setText("在你申请注销灯塔肿瘤医生账号之前，请你认真阅读、理解并同意《灯塔肿瘤医生账号注销须知》（以下称“注销须知”）。\n" +
                "\n" +
                "【特别提示】在此善意提醒你，注销灯塔肿瘤医生账号为不可恢复的操作，注销账号后你将无法再使用本灯塔肿瘤医生账号或找回你浏览、关注、添加、绑定的任何内容或信息 （即使你使用相同的手机号码或微信号再次注册并使用灯塔肿瘤医生）。\n" +
                "\n" +
                "建议你在注销前自行备份灯塔肿瘤医生账号相关的所有信息，并请确认与本灯塔肿瘤医生账号相关的所有服务均已进行妥善处理。注销成功后，我们将删除你的个人信息，或对其进行匿名化处理。请你知悉并理解，根据相关法律法规规定相关日志记录灯塔肿瘤医生将保留不少于6个月的时间。\n" +
                "\n" +
                "1. 我们对你注销灯塔肿瘤医生账号的决定深表遗憾。如果你仍执意注销账号，你的账号需同时满足以下条件：\n" +
                "1.1 账号处于安全状态： 账号处于正常使用状态，无被盗风险。\n" +
                "\n" +
                "1.2 账号财产已结清，没有未完成和/或存在争议的服务： 账号中没有资产、欠款、未结清的资金和虚拟权益；本账号及通过本账号接入的第三方中没有未完成和/或存在争议的服务。\n" +
                "\n" +
                "1.3 账号权限解除： 账号已解除与其他产品、网站授权登录或绑定关系。\n" +
                "\n" +
                "1.4 账号无任何纠纷，包括投诉举报或被投诉举报。\n" +
                "\n" +
                "2. 在你的账号注销期间，如果你的账号涉及争议纠纷，包括但不限于：\n" +
                "2.1 投诉、举报、诉讼、仲裁、国家有权机关调查等，你知晓并理解，灯塔肿瘤医生有权自行决定是否终止本账号的注销而无需另行得到你的同意。\n" +
                "\n" +
                "3. 注销灯塔肿瘤医生账号，你将无法再使用本灯塔肿瘤医生账号，也将无法找回本灯塔肿瘤医生账号中及与账号相关的任何内容或信息，包括但不限于：\n" +
                "3.1 本灯塔肿瘤医生账号的个人资料和历史信息（包括但不限于头像、用户名、发布内容、浏览记录等）都将无法找回；\n" +
                "\n" +
                "3.2 你将无法登录、使用本灯塔肿瘤医生账号，你的好友将无法继续通过本账号与你互动；\n" +
                "\n" +
                "3.3 你通过本灯塔肿瘤医生账号使用、授权登录或绑定本灯塔肿瘤医生账号后使用的灯塔肿瘤医生或第三方服务的相关记录将无法找回。你将无法再登录、使用上述服务，你曾获得的虚拟权益等财产性利益视为你自动放弃，将无法继续使用。 你理解并同意，灯塔肿瘤医生无法协助你重新恢复上述服务。\n" +
                "\n" +
                "4. 注销本灯塔肿瘤医生账号并不代表注销前的账号中的行为和相关责任得到豁免或减轻。");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
