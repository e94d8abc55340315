/*
 * Shows a coupon history list in an XListView, filled at start-up with six rows that all point to
 * one StudyEntity. onCreate hides the action bar, then initView wires the list and back control
 * before initData builds the list and its adapter. The click handler strips header rows from
 * tapped positions before reading mArticleDatas. showSystem and setBackgroundAlpha work as a pair:
 * the window is dimmed while the popup is up and restored to full opacity when it is dismissed.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.adapter.CouponsHistoryListAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.StudyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements XListView's listener so the list can call onRefresh and onLoadMore, although initView
 * turns off both pull gestures.
 */
public class CouponsHistoryListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private static final int TAB_HOT = 1;
    private static final int TAB_NEW = 2;
    private List<StudyEntity> mArticleDatas;
    private RelativeLayout rlBack, rlSetting, rlSystem;
    private CouponsHistoryListAdapter mCouponsHistoryListAdapter;
    private XListView mHotlyDebatedTopicListView;
    /**
     * mPage and mSize are the paging cursor that onLoadMore advances; mPage starts at 1.
     */
    private int mPage = 1;
    private int mSize = 10;
    private int mType = 1;
    private View mHeaderViewTop;
    private View mFootView;
    private TextView tvMoreTopic, tvMessageClear;
    private Button mHotList, mNewList;
    private LinearLayout llAll;

    /**
     * Starts this screen with a plain intent; it reads no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CouponsHistoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_history_list);
        // The back control is rl_back in the layout, handled in onClick, so the inherited action
        // bar is not shown.
        mActionBar.hide();
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        mHotlyDebatedTopicListView = findViewById(R.id.article_listview);

        rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        // Both pull gestures are off, so dragging neither refreshes nor pages the list; the
        // listener is still registered for onRefresh and onLoadMore.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d("abcd", "onClick: " + position);
                // ListView positions count header rows first, so a tap at position p with h
                // headers maps to data index p - h. With one header, position 0 is the header and
                // returns early, while position 3 maps to index 2.
                int headerViewsCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {

                        return;
                    } else {

                        position = position - headerViewsCount;
                    }
                }

                if (position >= 0) {

                    if (position < mArticleDatas.size()) {

                    }

                }

            }
        });

    }


    private void initData() {
        mArticleDatas = new ArrayList<StudyEntity>();


        // One StudyEntity instance is added six times, so all six rows are bound to the same
        // object, and a change to it shows in every row.
        StudyEntity studyEntity = new StudyEntity();
        for (int i = 0; i < 6; i++) {
            mArticleDatas.add(studyEntity);
        }

        mCouponsHistoryListAdapter = new CouponsHistoryListAdapter(this, mArticleDatas);
        mHotlyDebatedTopicListView.setAdapter(mCouponsHistoryListAdapter);
    }


    @Override
    public void onClick(View v) {

        // Only rl_back is registered with this listener, so it is the only view that finishes the
        // activity here.
        if (v.getId() == R.id.rl_back) {
            finish();
        }

    }


    private void loadStudyAllArticles(boolean isLoadMore) {


    }


    @Override
    public void onRefresh() {


    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and shrinks the page size from 10 to 5, then calls
        // loadStudyAllArticles(true). For example, the first call sets page 2 with size 5.
        mPage++;
        mSize = 5;
        loadStudyAllArticles(true);
    }


    // 弹出消息窗口
    private void showSystem() {
        //加载布局
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // measure(0, 0) passes UNSPECIFIED specs, so the inflated content measures its own natural
        // size before the popup is built.
        View inflate = layoutInflater.inflate(R.layout.dialog_message, null);
        inflate.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dims the whole activity window to half opacity behind the popup; the dismiss listener
        // below sets it back to 1.
        setBackgroundAlpha(0.5f);//透明度

        //设置PopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        // A focusable popup receives key input, so Back dismisses it and triggers the alpha reset
        // below.
        popupWindow.setOutsideTouchable(false);

        //监听窗体什么时候消失了
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });

        //设置PopupWindow弹出的位置
        popupWindow.showAtLocation(llAll, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // setAttributes has to be called again for the changed alpha to reach the window; editing
        // the returned params alone does not update it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;//透明度
        this.getWindow().setAttributes(lp);

    }


}
