/*
 * Shows a help screen of common login problems as an expandable list, where each group row is a
 * question that expands to one answer text. onCreate inflates the layout, hides the base action
 * bar, binds the views and then builds the data, so the list view exists before initData gives it
 * the adapter. Group titles and answer lists are kept parallel by index. The layout's back row
 * closes the screen and its send row opens the feedback screen.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.FeedbackActivity;
import com.melbelia.lighthouse.adapter.CancerListAdapter;

import java.util.ArrayList;

public class ProblemActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LinearLayout rlSend;
    private ExpandableListView mExpandableListView;
    private ArrayList<String> mGroupList;
    private ArrayList<ArrayList<String>> mItemSet;
    private CancerListAdapter mCancerListAdapter;

    /**
     * Takes any Context and adds no extras, so the screen needs no input from its caller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ProblemActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list);
        // The layout supplies its own back and send rows, handled in onClick, so the base class's
        // title bar is not shown.
        mActionBar.hide();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        setTitleText("癌种");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        mExpandableListView = (ExpandableListView) findViewById(R.id.expand_lv);
        rlSend = (LinearLayout) findViewById(R.id.rl_send);
        findViewById(R.id.rl_back).setOnClickListener(this);
        rlSend.setOnClickListener(this);


    }


    /**
     * 初始化数据
     */
    private void initData() {
        mGroupList = new ArrayList<String>();
        mGroupList.add("收不到验证码");
        mGroupList.add("使用微信登录失败");
        mGroupList.add("曾经用微信登录过，却无法登录老账号");


        // Index i of this list holds the answers for index i of mGroupList, so a new question
        // needs its answer list added at the same position.
        mItemSet = new ArrayList<ArrayList<String>>();

        ArrayList<String> childList1 = new ArrayList<String>();
        childList1.add("你好，如果收不到验证码，请确认以下信息：手机号是否能正常使用。若已停用，请点击右上方提交反馈，我们会尽快为您处理。\n" +
                "若手机号仍能正常使用，请确认是否在登录时填写准确，并点击了[获取短信验证码]；确认手机中是否安装有拦截软件，导致短信被拦截。\n" +
                "如确认后仍无法收到验证码，请点击右上方的提交反馈，我们会尽快为您处理。");
        ArrayList<String> childList2 = new ArrayList<String>();
        childList2.add("你好，请确认手机上已安装微信，否则将无法使用该方式登录。\n" +
                "若已安装微信，请在应用商店将灯塔和微信客户端升级到最新版本，然后再次常使用微信登录。\n" +
                "如确认仍无法解决，请点击右上方的提交反馈，我们会尽快为您处理。");
        ArrayList<String> childList3 = new ArrayList<String>();
        childList3.add("你好，不同的微信将会登录不同的灯塔账号，如果您有多个微信账号，请确认目前登录的微信账号与你的灯塔账号绑定的微信号一致，否则将无法登录想要的账号。\n" +
                "如确认仍无法解决，请点击右上方的提交反馈，我们会尽快为您处理。");
        mItemSet.add(childList1);
        mItemSet.add(childList2);
        mItemSet.add(childList3);

        // The adapter gets the group titles and nested answer lists together; their order decides
        // which answer appears under which question.
        mCancerListAdapter = new CancerListAdapter(this, mGroupList, mItemSet);
        mExpandableListView.setAdapter(mCancerListAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only the two rows registered in initView send clicks here; any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_send:
                // This screen is not finished here, so leaving the feedback screen can return to
                // the problem list.
                FeedbackActivity.launch(this);
                break;

        }
    }

}
