/*
 * Shows the user's browse history as a paged list and lets them act on each entry. onCreate wires
 * the XListView to a MyLookAdapter and then requests page 1. Refresh resets pageIndex and
 * load-more advances it, and every response passes through getPatientAppUserBrowses, which either
 * replaces mDatas or appends to it and hands the result to the adapter. Row buttons reach the
 * activity through click(), which reads the row position from the view tag and either opens a
 * bottom popup or sends a delete. Each popup action and each delete calls HttpService and, on
 * success, reloads rows 1 to pageIndex×pageSize in one request.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.adapter.MyLookAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.PostsDTOMainBean;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is both the XListView listener for pull gestures and the adapter's Callback for row
 * buttons, so both routes read and change the same pageIndex and mDatas.
 */
public class RecentBrowseListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, MyLookAdapter.Callback {

    /**
     * One-based number of the last page requested; onRefresh sets it to 1, onLoadMore raises it
     * before sending, and the reloads after actions read it without changing it.
     */
    private int pageIndex=1;
    /**
     * Rows per page for normal loads. The reloads after actions multiply it by pageIndex, so 3
     * pages of 10 become a single request for 30 rows.
     */
    private int pageSize=10;
    /**
     * Rows currently shown, indexed by the positions that item clicks and row buttons carry. A
     * replace load swaps in the response's own list, so after the first load this is not the
     * object passed to the adapter in initData.
     */
    private List<PostsDTOMainBean> mDatas;

    private XListView mHotlyDebatedTopicListView;
    /**
     * Root layout, passed to the adapter and used as the anchor when popups are shown at the
     * bottom of the window.
     */
    private RelativeLayout rlAllRecent;
    private MyLookAdapter mMyLookAdapter;
    /**
     * Shown when the latest successful response returns no rows, and hidden otherwise.
     */
    private LinearLayout emptyLayout;


    /**
     * Starts this screen with an explicit intent and no extras; all list content is fetched from
     * the server in onCreate.
     */
    public static void launch(Context from){
        Intent intent=new Intent(from,RecentBrowseListActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_browser_list);
        initActionBar();
        // initView must run before initData because setAdapter needs the list view found. initData
        // must run before the first fetch, because the success callback and item clicks use mDatas
        // and mMyLookAdapter.
        initView();
        initData();
        // The first load uses replace mode with page 1 of 10 rows.
        getPatientAppUserBrowses(false, pageIndex, pageSize);

    }

    private void initActionBar() {
        setTitleText("我的浏览");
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
    }

    private void initView(){

        mHotlyDebatedTopicListView=(XListView)findViewById(R.id.article_listview);

        rlAllRecent = (RelativeLayout) findViewById(R.id.rl_all_recent);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

        mHotlyDebatedTopicListView.setPullRefreshEnable(true);
        mHotlyDebatedTopicListView.setPullLoadEnable(true);
        // Registers this activity so that pull gestures call onRefresh and onLoadMore.
        mHotlyDebatedTopicListView.setXListViewListener(this);
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                Log.d("abcd","onClick: "+i);
                // Positions from the list include header views, so they are shifted to data
                // indexes. With one header, position 0 is ignored and position 3 maps to mDatas
                // index 2.
                int mHeaderCount = mHotlyDebatedTopicListView.getHeaderViewsCount();
                int index = i;
                if (mHeaderCount > 0) {//处理包含有header的情况
                    if (i + 1 <= mHeaderCount) {
                        return;
                    } else {
                        index -= mHeaderCount;
                    }
                }
                // Rejects positions beyond the data, such as a footer row, before any get() call.
                if (index < 0 || index >= mDatas.size()) {
                    return;
                }
                // Content type 3 opens the answer detail screen and type 1 opens the community
                // screen, both with the row's content id; any other type does nothing.
                if (mDatas.get(index).getContentType()==3){
                    AuthoritativeAnswersDetailActivity.launch(RecentBrowseListActivity.this,mDatas.get(index).getContentId());
                }else if (mDatas.get(index).getContentType()==1){
                    CommunityListActivity.launch(RecentBrowseListActivity.this,mDatas.get(index).getContentId());
                }

            }
        });
    }

    private void initData() {
        // Starts empty so the adapter and the click handlers have a list before the first response
        // arrives.
        mDatas = new ArrayList<>();
        mMyLookAdapter = new MyLookAdapter(this, mDatas,rlAllRecent,this);
        mHotlyDebatedTopicListView.setAdapter(mMyLookAdapter);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over from page 1 and replaces the list instead of appending to
        // it.
        pageIndex=1;
        getPatientAppUserBrowses(false, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request is sent. After page 2, for example, this asks for
        // page 3 of 10 rows and appends them.
        pageIndex++;
        getPatientAppUserBrowses(true, pageIndex, pageSize);
    }

    @Override
    public void click(View v) {
        // The adapter must have stored the row position as an Integer tag on each button;
        // otherwise this unboxing cast throws.
        int position = (int) v.getTag();
        switch (v.getId()) {
            // Both delete icons remove the browse record named by the row's id, and the list is
            // reloaded only after the server confirms.
            case R.id.iv_del:
                getPatientAppUserBrowsesDel(mDatas.get(position).getId());
                break;
            case R.id.iv_del_02:
                getPatientAppUserBrowsesDel(mDatas.get(position).getId());
                break;
            case R.id.tv_comments:
                // Opens the comment input popup for this row, while iv_post opens the owner
                // options popup.
                showPopComments(position);
                break;
            case R.id.iv_post:
                showPopPost3(position);
                break;
        }

    }



    /**
     * 加载浏览记录
     *
     * @param isLoadMore 是否为加载更多
     */
    private void getPatientAppUserBrowses(final boolean isLoadMore, int mPageIndex, int mPageSize) {

        // A loading indicator from the base activity is shown here and removed in both callbacks.
        setLoading();
        HttpService.getPatientAppUserBrowses(mPageIndex, mPageSize, new HttpCallback<SimpleJsonEntity<List<PostsDTOMainBean>>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<PostsDTOMainBean>> responseString) {
                removeLoading();
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {

                    // Both pull animations are stopped on every successful response, whichever
                    // gesture started the load.
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    if (responseString.getData().size()==0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                    // Fewer than 10 rows means there is no further page, so load-more is turned
                    // off. The threshold is the literal 10, not pageSize, so a combined reload of
                    // 30 rows keeps load-more on and a reload of 7 rows turns it off.
                    if (responseString.getData().size()<10){
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    }else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }

                    // Load-more appends to the current rows. Refresh and the reloads after actions
                    // replace mDatas with the returned list, which setData then passes to the
                    // adapter.
                    if (isLoadMore) {
                        mDatas.addAll(responseString.getData());
                    } else {
                        mDatas = responseString.getData();
                    }
                    mMyLookAdapter.setData(mDatas);

                } else {
                    // A non-success code shows the server's message and leaves the current rows as
                    // they are.
                    RecentBrowseListActivity.this.showToast(responseString.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                removeLoading();
                // A transport failure closes the screen, whether it came from the first load, a
                // refresh or a load-more.
                finish();
            }
        });
    }




    /**
     * Builds a bottom popup that offers feedback, blocking the row's author and marking the row as
     * uninteresting. The feedback entry only closes the popup.
     */
    private void showPopPost2(final int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口布局
        View view = inflater.inflate(R.layout.dialog_main_pop, null);
        // 窗口的大小
        view.measure(0, 0);

        TextView tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
        TextView tv_black = (TextView) view.findViewById(R.id.tv_black);
        TextView tv_unlike = (TextView) view.findViewById(R.id.tv_unlike);

        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks by the row's user id; the request's success callback closes the popup.
                getPatientAppCommunityBlockUser(mDatas.get(position).getUserId(),popupWindow);
            }
        });
        tv_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's item id, not its user id, to the uninterested request.
                getPatientAppCommunityUninterested(mDatas.get(position).getId(),popupWindow);
            }
        });

        // Tapping anywhere on the popup's own root view also closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 设置背景
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 当弹出窗体消失时,恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal path, including action callbacks and
                // root-view taps, undoing the 0.5 dimming applied before the popup is shown.
                setBackgroundAlpha(1.0f);
            }
        });
        // 设置窗口的显示位置
        popupWindow.showAtLocation(rlAllRecent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the owner options popup for a row: delete the post, switch it between public and
     * private, and a share entry.
     */
    private void showPopPost3(final int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口布局
        View view = inflater.inflate(R.layout.dialog_main_pop_my, null);
        // 窗口的大小
        view.measure(0, 0);

        TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
        TextView tv_private = (TextView) view.findViewById(R.id.tv_private);
        LinearLayout rl_private= (LinearLayout) view.findViewById(R.id.rl_private);
        ImageView iv_change = (ImageView) view.findViewById(R.id.iv_private);
        TextView tv_unlike = (TextView) view.findViewById(R.id.tv_share);

        // The icon and label show the row's current state: a private row offers "set public" and a
        // public row offers "set private".
        if (mDatas.get(position).isPrivate()==true){
            iv_change.setBackgroundResource(R.mipmap.icon_open_private);
            tv_private.setText("设为公开");
        }else {
            iv_change.setBackgroundResource(R.mipmap.icon_private);
            tv_private.setText("设为私密");
        }

        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the delete is sent, and the success callback
                // dismisses it again before reloading.
                popupWindow.dismiss();
                getPatientAppCommunityPost(mDatas.get(position).getId(),popupWindow);
            }
        });
        rl_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends operation type 0 when the row is private, matching the "set public" label,
                // and 1 when it is public. The row is updated by the reload from the server, not
                // flipped locally.
                if (mDatas.get(position).isPrivate()==true){
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(position).getId());
                    setAccessEntity.setOperationType(0);
                    getPatientAppCommunitySetAccess(setAccessEntity,popupWindow);
                }else {
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(position).getId());
                    setAccessEntity.setOperationType(1);
                    getPatientAppCommunitySetAccess(setAccessEntity,popupWindow);
                }



            }
        });
        tv_unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 设置背景
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 当弹出窗体消失时,恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // 设置窗口的显示位置
        popupWindow.showAtLocation(rlAllRecent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just the popup: 0.5 dims it and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 关注
     */
    private void getPatientAppCommunityFollowUser(Long userId,int operationType,final PopupWindow popupWindow) {
        // Passes the operation type through unchanged. On success it shows an unfollow message,
        // closes the popup and reloads the shown pages.
        HttpService.getPatientAppCommunityFollowUser(userId,operationType, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    RecentBrowseListActivity.this.showToast("操作成功，已取消关注");
                    popupWindow.dismiss();
                    // This refresh reloads every page loaded so far in replace mode, the same as
                    // the other popup actions.
                    getPatientAppUserBrowses(false, 1, pageIndex * pageSize);
                } else {
                    RecentBrowseListActivity.this.showToast(responseString.getMsg());
                }

            }

            // A transport failure here does nothing and leaves the popup open; the other popup
            // actions behave the same way.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }


    /**
     * 不感兴趣
     */
    private void getPatientAppCommunityUninterested(Long userId, final PopupWindow popupWindow) {
        // On success it shows a toast, closes the popup and reloads the shown pages.
        HttpService.getPatientAppCommunityUninterested(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    RecentBrowseListActivity.this.showToast("操作成功，将减少推荐此类帖子");
                    popupWindow.dismiss();
                    getPatientAppUserBrowses(false, 1, pageIndex * pageSize);
                } else {
                    RecentBrowseListActivity.this.showToast(responseString.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 拉黑
     */
    private void getPatientAppCommunityBlockUser(Long userId, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityBlockUser(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    RecentBrowseListActivity.this.showToast("操作成功，已拉黑");
                    popupWindow.dismiss();
                    getPatientAppUserBrowses(false, 1, pageIndex * pageSize);
                } else {
                    RecentBrowseListActivity.this.showToast(responseString.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }

    /**
     * 删除文章
     */
    private void getPatientAppCommunityPost(Long postId, final PopupWindow popupWindow) {
        // Deletes the post by its id, then closes the popup and reloads so the list reflects the
        // server's state.
        HttpService.getPatientAppCommunityPost(postId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    RecentBrowseListActivity.this.showToast("操作成功，已删除");
                    popupWindow.dismiss();
                    getPatientAppUserBrowses(false, 1, pageIndex * pageSize);
                } else {
                    RecentBrowseListActivity.this.showToast(responseString.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });}

    /**
     * 切换公开与私密
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity setAccessEntity, final PopupWindow popupWindow) {
        // On success this action shows no toast. The popup closes and the reload picks up the new
        // access state.
        HttpService.getPatientAppCommunitySetAccess(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    getPatientAppUserBrowses(false, 1, pageIndex * pageSize);
                } else {
                    RecentBrowseListActivity.this.showToast(responseString.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }



    /**
     * 点击评论
     */
    private void showPopComments(final int position) {

        // Comment input popup. Unlike the option popups, its root view has no click listener, so
        // only the rl_dimiss area or a successful send closes it directly.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口布局
        View view = inflater.inflate(R.layout.dialog_comments, null);
        // 窗口的大小
        view.measure(0, 0);
        // 实例化窗口
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final EditText ed_comments = (EditText) view.findViewById(R.id.ed_comments);
        TextView tv_send_comments = (TextView) view.findViewById(R.id.tv_send_comments);
        RelativeLayout rl_dimiss = (RelativeLayout) view.findViewById(R.id.rl_dimiss);
        rl_dimiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_send_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is sent as both comment and title, with commentId fixed at 0
                // and the row's id; an empty field is sent as an empty string.
                CommentPostEntity commentPostEntity = new CommentPostEntity();
                commentPostEntity.setComment(ed_comments.getText().toString().trim());
                commentPostEntity.setId(mDatas.get(position).getId());
                commentPostEntity.setCommentId(0L);
                commentPostEntity.setTitle(ed_comments.getText().toString().trim());
                getPatientAppCommunityCommentPost(commentPostEntity,popupWindow);

            }
        });


        // 设置背景
        setBackgroundAlpha(0.5f);
        // Making the popup focusable lets its EditText receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 当弹出窗体消失时,恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // 设置窗口的显示位置
        popupWindow.showAtLocation(rlAllRecent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论
     */
    private void getPatientAppCommunityCommentPost( CommentPostEntity commentPostEntity,
                                                    final PopupWindow popupWindow) {
        // On success the popup closes and the shown pages reload; on a server error the typed text
        // stays in the field.
        HttpService.getPatientAppCommunityCommentPost(commentPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    getPatientAppUserBrowses(false, 1, pageIndex * pageSize);
                } else {
                    RecentBrowseListActivity.this.showToast(responseString.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });
    }
    /**
     * 删除浏览记录
     */
    private void getPatientAppUserBrowsesDel(Long id) {
        // Deletes only the browse record with this id. Unlike the popup actions, there is no popup
        // to close and no success toast.
        HttpService.getPatientAppUserBrowsesDel(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> responseString) {
                if (responseString != null && responseString.getCode() == HttpStatusCode.SUCCESS) {
                    // After a delete, every page loaded so far is reloaded in one request without
                    // appending, so the list keeps all of those rows.
                    getPatientAppUserBrowses(false, 1, pageIndex * pageSize);
                } else {
                    RecentBrowseListActivity.this.showToast(responseString.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {

            }
        });}


}
