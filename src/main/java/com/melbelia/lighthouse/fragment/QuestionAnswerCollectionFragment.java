/*
 * Shows the user's collected Q&A items in a paged list with pull-to-refresh, opens a detail screen
 * when a row is tapped, and shows a bottom popup when a row's delete icon is tapped. onCreateView
 * binds the views, attaches an adapter over the empty mDatas list, and requests page 1. onRefresh
 * and onLoadMore go through the same request method, whose callback replaces or extends mDatas and
 * passes it to the adapter. The field pageIndex is shared between the load-more trigger and that
 * callback. Row icon taps reach click() through the adapter's Callback interface.
 */
package com.melbelia.lighthouse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.adapter.QuestionCollectionAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.QACollectionListEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 *
 * 问答收藏
 */
public class QuestionAnswerCollectionFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, QuestionCollectionAdapter.Callback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private XListView mListView;
    private View mHeaderView, mHeaderViewTop;
    private CardView mCardView;
    private View mFooterView;
    private View mRootView;
    private LinearLayout mLayoutFragment;
    private LinearLayout mLayout;
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private TextView mTextView;
    private HorizontalScrollView mHorizontalScrollView;
    private List<String> mTableTopList = new ArrayList<String>();
    private List<TextView> mTableTextTopList = new ArrayList<TextView>();
    private List<String> mTableList = new ArrayList<String>();
    private List<TextView> mTableTextList = new ArrayList<TextView>();
    private List<View> mTableViewList = new ArrayList<View>();
    private List<TextView> mTableTopTextList = new ArrayList<TextView>();
    private List<View> mTableTopViewList = new ArrayList<View>();
    private TextView mTvCancer;
    private LinearLayout llAllCollection;
    private LinearLayout emptyLayout;
    private List<QACollectionListEntity> mDatas;


    private  QuestionCollectionAdapter mQuestionCollectionAdapter;
    public QuestionAnswerCollectionFragment() {
    }


    /**
     * The two strings are stored in the arguments Bundle, and onCreate reads them back with the
     * same keys.
     */
    public static QuestionAnswerCollectionFragment newInstance(String param1, String param2) {
        QuestionAnswerCollectionFragment fragment = new QuestionAnswerCollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载根布局
        mRootView = inflater.inflate(R.layout.fragment_question_answer_collection, container, false);
        // initUI must run before initData, because initAppraisal sets the adapter on the list that
        // initUI looks up. Both must run before the request, because its callback uses the list,
        // the empty layout and the adapter.
        initUI();
        initData();
        // The fields outlive a recreated view, so the page counter is reset here and a new view
        // always starts from page 1.
        pageIndex = 1;
        getPatientAppUserCollectAuthorityQAs(false,pageIndex,pageSize);
        return mRootView;
    }

    /**
     * Pages are counted from 1. onLoadMore advances the counter, and view creation and onRefresh
     * set it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private void initUI() {
        mListView = (XListView) mRootView.findViewById(R.id.list_community);
        llAllCollection = (LinearLayout) mRootView.findViewById(R.id.ll_all_collection);
        emptyLayout = (LinearLayout) mRootView.findViewById(R.id.empty_layout);
        mListView.setPullRefreshEnable(true);
        // Load-more starts enabled and is then switched on or off after each reply, depending on
        // how many rows came back.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                // The positions reported by the list include header rows, so they are shifted to
                // mDatas indexes. With one header, position 0 is the header and returns, and
                // position 3 maps to mDatas index 2.
                int hCount = mListView.getHeaderViewsCount();
                if (hCount > 0) {
                    if ((position2 + 1) > hCount) {
                        position2 -= hCount;
                    } else {
                        // 点击header view时不处理
                        return;
                    }
                }
                if (position2 < 0) {
                    return;
                }
                Log.d("abcd", "onItemClick: "+position2);
                // mDatas is the same list last given to the adapter, so the index matches the
                // visible row.
                AuthoritativeAnswersDetailActivity.launch(getActivity(),mDatas.get(position2).getQaid());
            }
        });
    }

    private void initData() {
        initAppraisal();
    }

    private void initAppraisal() {
        mDatas = new ArrayList<>();
        // The adapter starts with an empty list. This fragment is passed as the adapter's
        // Callback, so the row icons route their taps to click().
        mQuestionCollectionAdapter = new QuestionCollectionAdapter(mActivity, mDatas,this);
        mListView.setAdapter(mQuestionCollectionAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:

                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // isMore is false here, so the callback replaces the rows instead of appending to them.
        getPatientAppUserCollectAuthorityQAs(false,pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the request and rolled back if it fails or gets a non-200
        // reply.
        getPatientAppUserCollectAuthorityQAs(true,++pageIndex,pageSize);
    }

    @Override
    public void click(View v) {
        // This relies on the adapter having tagged each icon with its row position as an Integer,
        // because the cast unboxes the tag.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_del:
                Log.d("abcd", "click: "+position);
                showPop(position);
                break;
            // Both delete icon ids open the same popup.
            case R.id.iv_del_02:
                Log.d("abcd", "click02: "+position);
                showPop(position);
                break;
        }

    }

    private void showPop(final int position2) {
        final View popView;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.dialog_main_pop_qa, null);
        // Measuring with a zero spec, which is UNSPECIFIED, lets the view compute its own size
        // before the popup is created.
        popView.measure(0, 0);
        TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);


        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping the feedback text or anywhere on the popup view dismisses the popup.
        tvFeedback.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // The activity window is dimmed to half opacity while the popup shows. The dismiss
        // listener restores full opacity, so every way of closing the popup undoes the dimming.
        setBackgroundAlpha(0.5f);
        // Being focusable lets the popup take the back key. Because outside touches are off, it
        // closes only through its own views or the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // The popup is shown full width at the bottom of the window that holds llAllCollection.
        popupWindow.showAtLocation(llAllCollection, Gravity.BOTTOM, 0, 0);
    }

    /**
     * This changes the alpha of the whole activity window, so it needs the fragment to be
     * attached.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * isMore chooses between appending a page and replacing the list. The pageIndex parameter
     * hides the field, which is why the callbacks write to the field through the outer this.
     */
    private void getPatientAppUserCollectAuthorityQAs(final boolean isMore, int pageIndex, int pageSize) {
        HttpService.getPatientAppUserCollectAuthorityQAs(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<QACollectionListEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<QACollectionListEntity>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    // The pull indicators are stopped on every reply and in onFailure.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // The empty view is shown only when no rows are loaded at all, so an empty
                    // later page leaves rows already loaded visible.
                    if (response.getData().size() == 0 && (!isMore || mDatas.isEmpty())){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // A page with fewer than 10 rows is treated as the last one. For example, 7
                    // rows turns pull-load off, while exactly 10 keeps it on, so the next page can
                    // come back empty.
                    if (response.getData().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isMore) {
                        mDatas.addAll(response.getData());
                    } else {
                        // A refresh drops earlier pages, and mDatas then refers to the response's
                        // own list, which later load-more replies append to.
                        mDatas = response.getData();
                    }
                    mQuestionCollectionAdapter
                            .setData(mDatas);
                } else if (response != null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isMore) {
                        QuestionAnswerCollectionFragment.this.pageIndex--;
                    }
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Only a load-more request moved the counter, so only a load-more request rolls it
                // back. A failed refresh keeps page 1.
                if (isMore) {
                    QuestionAnswerCollectionFragment.this.pageIndex--;
                }
                showToast("网络请求失败");
            }
        });
    }



}
