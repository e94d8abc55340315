/*
 * Lists blacklisted users page by page and lets the user remove one after confirming in a popup. A
 * resume, a refresh or a successful removal requests page one and replaces the list, while
 * load-more requests the next page and appends it. pageIndex and mBlackDatas are the state these
 * paths share. A page with fewer than ten entries turns load-more off. Removal goes from the
 * adapter's click callback to the confirmation popup, then to the removal request, and ends with a
 * reload of page one.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.BlackListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.MyFollowsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BlackListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener,BlackListAdapter.Callback {

    private XListView mHotlyDebatedTopicListView;
    private BlackListAdapter mBlackListAdapter;
    private LinearLayout emptyLayout;
    private RelativeLayout rlAllBlack;
    /**
     * Rows shown by the adapter. A first-page response replaces this reference with the response
     * list, and the new list is then handed to the adapter through setData.
     */
    private List<MyFollowsEntity> mBlackDatas;

        /**
         * Pages are numbered from 1, and each request asks for pageSize rows.
         */
        private int pageIndex = 1;
        private int pageSize = 10;

    public BlackListActivity() {
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        setTitleText("黑名单管理");

        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume, replacing the list. pageIndex is reset here,
        // so later load-more requests continue from page two.
        pageIndex = 1;
        getPatientAppUserBlacklist(false, pageIndex, pageSize);
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlAllBlack = (RelativeLayout) findViewById(R.id.rl_all_black);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // Both pull gestures start disabled; load-more is turned on only once a full page arrives.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("abcd", "onClick: "+i);
                // Header rows shift item positions. For example, with one header, position 0 is
                // the header and returns early, and position 1 becomes data index 0.
                int headerCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerCount > 0) {
                    if (i + 1 <= headerCount) {
                        return;
                    }
                    i -= headerCount;
                }
                if (i >= 0 && i < mBlackDatas.size()) {
                }
            }
        });
    }

    private void initData() {
                // initData runs in onCreate, before onResume sends the first request, so the
                // adapter exists before any response arrives.
                mBlackDatas = new ArrayList<>();
                mBlackListAdapter = new BlackListAdapter(this, mBlackDatas,this);
        mHotlyDebatedTopicListView.setAdapter(mBlackListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppUserBlacklist(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The index advances before the request is sent. For example, after page 1 is shown, the
        // first load-more asks for page 2 and appends it.
        pageIndex++;
        getPatientAppUserBlacklist(true, pageIndex, pageSize);
    }

    private void getPatientAppUserBlacklist(boolean isAdd, final int pageIndex, final int pageSize) {
        // The loading indicator is removed on both the success and failure paths.
        setLoading();
        HttpService.getPatientAppUserBlacklist(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<MyFollowsEntity>>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<List<MyFollowsEntity>> entity) {
                removeLoading();
                if (entity != null) {
                    if (entity.getCode() == HttpStatusCode.SUCCESS) {

                        // The literal 10 matches pageSize. For example, 23 users arrive as pages
                        // of 10, 10 and 3, so load-more stays on after the first two pages and
                        // turns off after the third.
                        if(entity.getData().size()<10){
                            mHotlyDebatedTopicListView.setPullLoadEnable(false);
                        }else {
                            mHotlyDebatedTopicListView.setPullLoadEnable(true);
                        }
                        // Load-more appends to the current rows, while a first-page load replaces
                        // them with the response list.
                        if(isAdd){
                            mBlackDatas.addAll(entity.getData());
                        }else{
                            mBlackDatas = entity.getData();
                        }

                        // The empty layout is shown when the resulting list is null or has no
                        // rows.
                        if (null != mBlackDatas && 0 != mBlackDatas.size()) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                        mBlackListAdapter.setData(mBlackDatas);
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                // Any failed request closes the whole screen, including a failed load-more.
                BlackListActivity.this.finish();
            }
        });
    }

    @Override
    public void click(View v) {
        // Relies on the adapter storing the row position as the clicked view's tag.
        final int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_remove:
                showPopLoginOut(position);
                break;
            default:
                break;

        }
    }
        /**
         * Time in milliseconds of the last removal request sent; starting at 0 means the first
         * confirmation always passes the check.
         */
        private long mCurrentTime = 0;
        private void showPopLoginOut(int positon) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View               view = inflater.inflate(R.layout.dialog_login_black, null);
            view.measure(0, 0);
            final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView          tvCancle = view.findViewById(R.id.tv_dialog_cancel);
            TextView          tvAddCancle = view.findViewById(R.id.tv_dialog_affirm);
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            tvAddCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A removal is sent at most once per 3000 ms. A second confirmation within
                    // three seconds only dismisses the popup.
                    if (System.currentTimeMillis() - mCurrentTime > 3000) {
                        mCurrentTime = System.currentTimeMillis();
                        // The position captured when the popup opened is used as the index into
                        // mBlackDatas at confirmation time.
                        getPatientAppUserRemoveFromBlacklist(mBlackDatas.get(positon).getUserId(),positon);
                    }
                    popupWindow.dismiss();
                }
            });
            // Dims the window to half opacity while the popup is up; poponDismissListener restores
            // full opacity on dismissal.
            setBackgroundAlpha(0.5f);//改变背景 
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);

            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            popupWindow.setOnDismissListener(new poponDismissListener());
            popupWindow.showAtLocation(rlAllBlack, Gravity.CENTER, 0, 0);

        }

        /**
         * Undoes the dimming from showPopLoginOut whenever the popup closes, whether through
         * cancel or confirm.
         */
        class poponDismissListener implements PopupWindow.OnDismissListener {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }

        }

        /**
         * Sets the alpha of the activity's whole window, not a single view: 0.5 dims it and 1
         * restores it.
         */
        public void setBackgroundAlpha(float bgAlpha) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = bgAlpha;
            getWindow().setAttributes(lp);
        }
    private void getPatientAppUserRemoveFromBlacklist(long userId, final int index) {
        HttpService.getPatientAppUserRemoveFromBlacklist(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity != null) {
                    // On success, page one is reloaded so the removed user disappears and paging
                    // restarts; a non-success code or a network failure shows nothing.
                    if (entity.getCode() == HttpStatusCode.SUCCESS) {
                        showToast("操作成功");
                        pageIndex = 1;
                        getPatientAppUserBlacklist(false, pageIndex, pageSize);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });

    }
}
