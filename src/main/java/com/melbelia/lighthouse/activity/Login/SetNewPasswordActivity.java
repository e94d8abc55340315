/*
 * Screen for setting a new password: it sets the title and back button, wires one text view to the
 * click handler, and implements XListView's refresh and load-more callbacks for paged loading.
 * onCreate runs initActionBar, initView, then initData. Paging state is held in mPage, mSize and
 * mType, and onLoadMore advances it before calling the loader.
 */
package com.melbelia.lighthouse.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.custom.XListView;

public class SetNewPasswordActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private TextView mTvBing;

    private XListView mHotlyDebatedTopicListView;

    /**
     * Page index starts at 1, and onLoadMore raises it by one before each further load.
     */
    private int mPage = 1;
    /**
     * Page size is 10 at first and becomes 5 once onLoadMore runs.
     */
    private int mSize = 10;
    /**
     * Starts on TAB_HOT (1); the other tab value is TAB_NEW (2).
     */
    private int mType = 1;
    private static final int TAB_HOT = 1;
    private static final int TAB_NEW = 2;

    public static void launch(Context context) {
        Intent starter = new Intent(context, SetNewPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        initActionBar();
        initView();
        initData();
    }

    /**
     * The back arrow calls onBackPressed, so it acts like the system back key.
     */
    private void initActionBar() {
        setTitleText("设置新密码");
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

    /**
     * 初始化view
     */
    private void initView() {

        mTvBing = (TextView) findViewById(R.id.tv_bing);

        mTvBing.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Trace: starting from page 1 with size 10, the first call requests page 2 with size 5,
        // and the next call requests page 3 with size 5.
        mPage++;
        mSize = 5;
        loadStudyAllArticles(true);
    }

    /**
     * isLoadMore is true when the call comes from paging rather than from a fresh load.
     */
    private void loadStudyAllArticles(final boolean isLoadMore) {

    }
}
