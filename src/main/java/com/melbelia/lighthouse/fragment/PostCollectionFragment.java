/*
 * Lists the user's collected posts, fetched page by page from HttpService into mDatas and shown in
 * an XListView that supports pull-to-refresh and load-more. The page-load callback keeps
 * pageIndex, mDatas, the adapter, the empty view and the load-more switch consistent with one
 * another. Row buttons report back through the adapter's click callback, which opens a bottom
 * popup for one row: report, block or mark uninterested; delete or change privacy; or write a
 * comment. Each popup dims the activity window until it is dismissed. Every action that succeeds
 * resets to page 1 and reloads the list, so the rows always come from a fresh first-page request
 * rather than from local edits.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.HotlyDebatedTopicListActivity;
import com.melbelia.lighthouse.activity.Community.ReportActivity;
import com.melbelia.lighthouse.adapter.MyCommunityCollectionAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.LikeMesEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @类名 PostCollectionFragment
 * @描述 收藏的帖子页面
 */
public class PostCollectionFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, MyCommunityCollectionAdapter.Callback {
    /**
     * Bundle keys that newInstance writes and onCreate reads to carry the two string parameters.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View mRootView;
    private TextView mTvAllHot;
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private List<TextView> mTable;
    private TextView mTextView;
    private CardView mCardView;
    private XListView mListView;
    /**
     * One-based number of the last page requested. Refresh and every successful action reset it to
     * 1, onLoadMore raises it, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page. The page-full check in the load callback compares against the
     * literal 10, which matches this value.
     */
    private int pageSize = 10;
    /**
     * Rows behind the list, in adapter order. Popup handlers look a row up by position when they
     * run. The first page replaces this reference with the server's list, and later pages append
     * to it.
     */
    private List<LikeMesEntity> mDatas;
    private MyCommunityCollectionAdapter mMyCommunityCollectionAdapter;
    private View mHeaderView;
    private RelativeLayout rlAllPost;
    private LinearLayout mLayout;
    private View mFooterView;
    private LinearLayout emptyLayout;// 空白页面

    /**
     * Stores both strings in the arguments bundle, the standard Fragment channel, so onCreate can
     * read them back after the fragment is recreated.
     */
    public static PostCollectionFragment newInstance(String param1, String param2) {
        PostCollectionFragment fragment = new PostCollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance; both fields then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_post_collection, container, false);

        // initUI must run first because initAppraisal attaches the adapter to the list that initUI
        // finds. Both must finish before the first request, whose callback uses the list, the
        // adapter and mDatas.
        initUI();
        initData();

        // 收藏的帖子
        pageIndex = 1;
        // The first load is a non-append request, so its result replaces mDatas instead of adding
        // to it.
        getPatientAppUserCollectPosts(false,pageIndex, pageSize);
        return mRootView;
    }

    private void initUI() {
        mListView = (XListView) mRootView.findViewById(R.id.list_community);
        rlAllPost = (RelativeLayout) mRootView.findViewById(R.id.rl_all_post);
        emptyLayout = (LinearLayout)  mRootView.findViewById(R.id.empty_layout);
        // Because this fragment is the XListView listener, a pull down calls onRefresh and a pull
        // up calls onLoadMore. Load-more is switched off later whenever a page comes back short.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions, so a click position is shifted down
                // to a data index. Example with one header: position 0 returns early, and position
                // 3 becomes mDatas index 2.
                int headerViewsCount = mListView.getHeaderViewsCount();

                if (headerViewsCount > 0) {
                    if (position + 1 <= headerViewsCount) {
                        return;
                    }

                    position = position - headerViewsCount;
                }

                if (position >= 0) {
                    Log.d("abcd", "onItemClick: " + position);
                    // Opens the post's screen by passing the row's id to CommunityListActivity.
                    LikeMesEntity entity = mDatas.get(position);
                    CommunityListActivity.launch(getActivity(), entity.getId());
                }
            }
        });
    }

    private void initData() {
        initAppraisal();
    }

    private void initAppraisal() {
        // The adapter starts with this empty list. Each successful load later hands it the current
        // list through setData, because a first-page load replaces the mDatas reference.
        mDatas = new ArrayList<>();
        // rlAllPost also serves as the anchor view that every popup is shown against.
        mMyCommunityCollectionAdapter = new MyCommunityCollectionAdapter(mActivity, mDatas, rlAllPost, this);
        mListView.setAdapter(mMyCommunityCollectionAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only tv_all_hot is handled; clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_all_hot:
                HotlyDebatedTopicListActivity.launch(getActivity());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 as a non-append load.
        pageIndex = 1;
        getPatientAppUserCollectPosts(false,pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so the callback loads the next page. Both
        // failure branches lower it again so the same page can be retried.
        pageIndex++;
        getPatientAppUserCollectPosts(true,pageIndex, pageSize);
    }

    @Override
    public void click(View view) {
        // The adapter stores the row position as the view's tag; the cast to int means the tag
        // must hold an Integer. The view id then picks the popup: iv_del opens
        // report/block/uninterested, iv_post opens delete/privacy, and tv_comments opens the
        // comment box.
        final int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.iv_del:
                showPopPost2(position);
                break;
            case R.id.iv_post:
                Log.d("abcd", "click03: "+position);
                showPopPost3(position);
                break;
            case R.id.tv_comments:
                showPopComments(position);
                break;
        }
    }

    private void showPopPost(int position) {
        //设置contentView
        View popView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop_post, null);
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TextView tvFeed = (TextView) popView.findViewById(R.id.tv_feed);
        TextView tvUnfollow = (TextView) popView.findViewById(R.id.tv_un_followUser);

        final PopupWindow popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPatientAppCommunityFollowUser(mDatas.get(position).getUserId(), 0,popupWindow);
            }
        });

        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        //设置背景色
        setBackgroundAlpha(0.5f);
        //设置焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置背景色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlAllPost, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a bottom popup with three actions for the row at position. Block and uninterested
     * leave the popup open while their request runs and close it only on success. Report closes it
     * immediately and opens ReportActivity.
     */
    private void showPopPost2(int position) {
        //设置contentView
        View popView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop, null);
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);
        TextView tvBlack = (TextView) popView.findViewById(R.id.tv_black);
        TextView tvUnlike = (TextView) popView.findViewById(R.id.tv_unlike);


        final PopupWindow popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Passes the row's nickname, description, content type and user id to the report
                // screen.
                ReportActivity.launch(getActivity(),
                        mDatas.get(position).getNickName(),
                        mDatas.get(position).getDescription(),
                        mDatas.get(position).getContentType(),
                        mDatas.get(position).getUserId());
            }
        });

        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the author of the row, identified by the row's user id rather than the
                // post id.
                getPatientAppCommunityBlockUser(mDatas.get(position).getUserId(),popupWindow);
            }
        });

        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the post id, not the user id, to the uninterested request.
                getPatientAppCommunityUninterested(mDatas.get(position).getId(), popupWindow);
            }
        });

        // Tapping the popup's background closes it. Outside touches are turned off below, so this
        // listener and the back key, which a focusable popup handles, are the ways to close it.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //设置背景色
        setBackgroundAlpha(0.5f);
        //设置焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置背景色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Shown at the bottom of the window that holds rlAllPost, with no offset.
        popupWindow.showAtLocation(rlAllPost, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a bottom popup for deleting the row's post or switching its privacy. The share row
     * has an empty click handler.
     */
    private void showPopPost3(int position) {
        //设置contentView
        View popView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_main_pop_my, null);
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        TextView tvDel = (TextView) popView.findViewById(R.id.tv_del);
        TextView tvPrivate = (TextView) popView.findViewById(R.id.tv_private);
        LinearLayout rlPrivate = (LinearLayout) popView.findViewById(R.id.rl_private);
        ImageView ivPrivate = (ImageView) popView.findViewById(R.id.iv_private);
        TextView tvShare = (TextView) popView.findViewById(R.id.tv_share);

        // The icon and label follow the row's current isPrivate flag when the popup is built: a
        // public post shows "设为私密" and a private one shows "设为公开".
        if (!mDatas.get(position).isPrivate()) {
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        } else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        }

        final PopupWindow popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete closes the popup before the request is sent. The success handler's
                // dismiss then acts on a popup that is already closed.
                popupWindow.dismiss();
                getPatientAppCommunityPost(mDatas.get(position).getId(), popupWindow);
            }
        });

        rlPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPrivate is read again at tap time. A private post sends operationType 0 and a
                // public one sends 1, together with the post id. The popup closes only after the
                // request succeeds.
                if (mDatas.get(position).isPrivate()) {
                    SetAccessEntity entity = new SetAccessEntity();
                    entity.setId(mDatas.get(position).getId());
                    entity.setOperationType(0);
                    getPatientAppCommunitySetAccess(entity, popupWindow);
                } else {
                    SetAccessEntity entity = new SetAccessEntity();
                    entity.setId(mDatas.get(position).getId());
                    entity.setOperationType(1);
                    getPatientAppCommunitySetAccess(entity, popupWindow);
                }

            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //设置背景色
        setBackgroundAlpha(0.5f);
        //设置焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置背景色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlAllPost, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a bottom popup with a text box. Its send button posts a comment on the row's post,
     * and the rl_dimiss area closes the popup.
     */
    private void showPopComments(int position) {
        //设置contentView
        View popView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_comments, null);
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final PopupWindow popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        EditText edComments = (EditText) popView.findViewById(R.id.ed_comments);

        TextView tvSendComments = (TextView) popView.findViewById(R.id.tv_send_comments);

        RelativeLayout rlDimiss = (RelativeLayout) popView.findViewById(R.id.rl_dimiss);

        rlDimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvSendComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is used for both the comment and the title, with commentId set
                // to 0L and the row's post id attached. An empty text box is sent as-is.
                CommentPostEntity entity = new CommentPostEntity();
                entity.setComment(edComments.getText().toString().trim());
                entity.setId(mDatas.get(position).getId());
                entity.setCommentId(0L);
                entity.setTitle(edComments.getText().toString().trim());
                getPatientAppCommunityCommentPost(entity, popupWindow);

            }
        });


        //设置背景色
        setBackgroundAlpha(0.5f);
        //设置焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //设置动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置背景色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rlAllPost, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, not just the fragment: 0.5 dims it and 1
     * restores it. It calls getActivity, so the fragment must be attached when it runs.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 获取患者收藏的帖子列表
     */
    private void getPatientAppUserCollectPosts(final boolean isLoadMore,int pageIndex,int pageSize) {
        // The callback's handling depends on isLoadMore: true appends the page, and false replaces
        // the list.
        HttpService.getPatientAppUserCollectPosts(pageIndex,pageSize, new HttpCallback<SimpleJsonEntity<List<LikeMesEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<LikeMesEntity>> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // Both indicators are stopped on every outcome, because the callback cannot
                    // tell which gesture started the request.
                    mListView.stopLoadMore();
                    mListView.stopRefresh();

                    // A page with fewer than 10 rows is treated as the last one. For example, 7
                    // rows turn load-more off, while 10 rows leave it on even if the next page
                    // turns out empty.
                    if (entity.getData().size() <10) {
                        mListView.setPullLoadEnable(false);
                    }else {
                        mListView.setPullLoadEnable(true);
                    }

                    if (isLoadMore){
                        mDatas.addAll(entity.getData());
                    }else {
                        // After a first-page load, mDatas is the server's own list, so later pages
                        // append into that list.
                        mDatas = entity.getData();
                    }

                    // The empty view is checked against the combined list after appending or
                    // replacing, not against the size of this page alone.
                    if (mDatas.size() ==0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    // setData is called on every success because mDatas may now be a different
                    // object from the one the adapter holds.
                    mMyCommunityCollectionAdapter.setData(mDatas);

                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (isLoadMore) {
                        // The field has to be qualified because the parameter pageIndex shadows
                        // it. Example: if page 3 fails, the field drops back to 2, so the next
                        // pull up requests page 3 again.
                        PostCollectionFragment.this.pageIndex--;
                    }
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // A network failure rolls back the page number just as a server error does, then
                // shows a fixed failure toast.
                if (isLoadMore) {
                    PostCollectionFragment.this.pageIndex--;
                }
                showToast("网络请求失败");
            }
        });
    }

    /**
     * 评论帖子
     */
    private void getPatientAppCommunityCommentPost(CommentPostEntity entity, final PopupWindow popupWindow) {
        // On success this closes the comment popup and reloads page 1, so the list again matches
        // what the server returns.
        HttpService.getPatientAppCommunityCommentPost(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserCollectPosts(false,pageIndex, pageSize);

                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 设置贴子访问权限
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity entity, final PopupWindow popupWindow) {
        // Follows the same pattern as the other actions: the popup stays open until the request
        // succeeds, then the list restarts from page 1.
        HttpService.getPatientAppCommunitySetAccess(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserCollectPosts(false,pageIndex, pageSize);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 删除帖子
     */
    private void getPatientAppCommunityPost(Long id, final PopupWindow popupWindow) {
        // On success this shows a deletion toast, closes the popup and reloads from page 1.
        HttpService.getPatientAppCommunityPost(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，已删除");
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserCollectPosts(false,pageIndex, pageSize);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 拉黑用户
     */
    private void getPatientAppCommunityBlockUser(Long userId, final PopupWindow popupWindow) {
        // On success this shows a blocked toast, closes the popup and restarts the list at page 1.
        HttpService.getPatientAppCommunityBlockUser(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，已拉黑");
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserCollectPosts(false,pageIndex, pageSize);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 减少推荐此类帖子
     */
    private void getPatientAppCommunityUninterested(Long id, final PopupWindow popupWindow) {
        // On success this shows the uninterested toast, closes the popup and reloads from page 1.
        HttpService.getPatientAppCommunityUninterested(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，将减少推荐此类帖子");
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserCollectPosts(false,pageIndex, pageSize);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 关注取消用户
     */
    private void getPatientAppCommunityFollowUser(Long userId, int type, final PopupWindow popupWindow) {
        // The type value is passed to the request unchanged. The success toast text is the same
        // whatever type was sent.
        HttpService.getPatientAppCommunityFollowUser(userId, type, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，已取消关注");
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserCollectPosts(false,pageIndex, pageSize);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }
}
