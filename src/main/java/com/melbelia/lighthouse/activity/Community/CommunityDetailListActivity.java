/*
 * Shows one comment in a header above a paged list of the comments loaded under it. It lets the
 * user like that header comment, post a new comment under it, switch the sort order and delete
 * their own listed comments. onCreate reads the comment bean and two ids from the intent, initView
 * wires the header and bottom bar, initData fills the header and creates the adapter, and then the
 * first page is requested. Each full reload (sort change, new post, delete, refresh) resets
 * pageIndex to 1 and replaces the list, while load-more increments pageIndex and appends. The
 * three popups share setBackgroundAlpha to dim the window while shown and restore it on dismiss.
 */
package com.melbelia.lighthouse.activity.Community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.adapter.CommunityDetailListAdapter;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.CommentsDetailEntity;
import com.melbelia.lighthouse.entity.CommentsListBean;
import com.melbelia.lighthouse.entity.CommentsListDetailBean;
import com.melbelia.lighthouse.entity.PostDetailBean;
import com.melbelia.lighthouse.entity.ReplyBean;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own listener three ways: onClick for header and bottom-bar views, the XListView
 * refresh and load-more callbacks, and the adapter's click callback for taps inside list rows.
 */
public class CommunityDetailListActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, CommunityDetailListAdapter.Callback {
    private XListView mCommunityListView;
    private static final int TAB_HOT = 1;
    private static final int TAB_NEW = 2;
    private Button mHotList;
    private Button mNewList;
    private CommunityDetailListAdapter mCommunityDetailListAdapter;
    private View mFootView;
    /**
     * Backing list for the adapter; a non-append load replaces this reference with the list from
     * the response, so later appends go into that list.
     */
    private List<CommentsListDetailBean> mCommentsEntityList;
    private ArticleDetailEntity mArticleDetailEntity;
    private View mHeaderViewTop;
    private int mPage = 1;
    private int mSize = 10;
    private int mType = TAB_HOT; //默认热门
    private TextView tvContent;
    private RelativeLayout rlAllCommunityDetail;
    private TextView ivPost;
    private ReplyBean mReplyBean;
    private PostDetailBean mPostDetailBean;
    /**
     * Read from the "id" intent extra and sent as the id of every list, post and like-related
     * request; 0 when the extra is absent.
     */
    private Long mId;
    private RelativeLayout rlSorting;
    private TextView tvSorting;
    private CommentsListBean mCommentsListBean;
    private TextView tvName;
    private TextView tvDate;
    private TextView tvPraise;
    private TextView tvComments;
    private ImageView ivImage;
    private ImageView ivPraise;
    private ImageView ivPraiseHeader;
    private TextView tvPraiseHeader;
    /**
     * Like state of the header comment, seeded from the bean in initData and flipped locally on
     * every praise tap.
     */
    private Boolean isLike = false;
    /**
     * Id of the header comment; it is both the parent passed when loading and posting comments and
     * the target of the like request.
     */
    private Long commentId;
    private LinearLayout llPraise;
    /**
     * 1-based page of the list last requested; load-more increments it and every full reload sets
     * it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private TextView tvRead;

    /**
     * Starts the screen without any extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CommunityDetailListActivity.class);
        context.startActivity(intent);
    }


    /**
     * Supplies the three extras that onCreate reads back under the same keys.
     */
    public static void launch(Context context,Long id,Long commentId,CommentsListBean commentsListBean) {
        Intent intent = new Intent(context, CommunityDetailListActivity.class);
        intent.putExtra("commentsListBean",commentsListBean);
        intent.putExtra("commentId",commentId);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail_list);
        initActionBar();
        mCommentsListBean = (CommentsListBean) getIntent().getSerializableExtra("commentsListBean");
        // getLongExtra falls back to 0 when a key is missing, so both ids are never null here.
        commentId = getIntent().getLongExtra("commentId", 0);
        mId =getIntent().getLongExtra("id", 0);
        // initView must run first because initData writes into the header views it looks up, and
        // initData must run before the request because the response is handed to the adapter it
        // creates.
        initView();
        initData();
        // Loads page 1 in replace mode; the sort order comes from whatever text the sorting label
        // has in the header layout.
        getPatientAppCommunityCommentsDetail(mId,commentId,false,pageIndex,pageSize);

    }

    private void initActionBar() {
        setTitleText("评论详情");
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
        mCommunityListView = (XListView) findViewById(R.id.article_listview);
        rlAllCommunityDetail = (RelativeLayout) findViewById(R.id.rl_all_community_detail);
        findViewById(R.id.rl_comment).setOnClickListener(this);
        // Both pull gestures start disabled; the list response turns load-more on only after a
        // full page arrives.
        mCommunityListView.setPullRefreshEnable(false);
        mCommunityListView.setPullLoadEnable(false);
        mCommunityListView.setXListViewListener(this);
        mCommunityListView.setGestureDetectorDisable(true);
        mHeaderViewTop = LayoutInflater.from(this).inflate(R.layout.activity_community_detail_hearder, null);
        // Passing false makes the header row non-selectable, so it is not treated as a list item.
        mCommunityListView.addHeaderView(mHeaderViewTop, null, false);

        tvName = mHeaderViewTop.findViewById(R.id.tv_name);
        tvDate = mHeaderViewTop.findViewById(R.id.tv_date);
        tvContent = mHeaderViewTop.findViewById(R.id.tv_content);
        tvPraise = mHeaderViewTop.findViewById(R.id.tv_praise);

        mHeaderViewTop.findViewById(R.id.tv_look_back).setOnClickListener(this);
        rlSorting = mHeaderViewTop.findViewById(R.id.rl_sorting);
        tvSorting = mHeaderViewTop.findViewById(R.id.tv_sorting);
        ivImage = mHeaderViewTop.findViewById(R.id.iv_image);
        ivPraiseHeader = mHeaderViewTop.findViewById(R.id.iv_praise);
        // Looks up the same id as tvPraise, so tvPraise and tvPraiseHeader hold the same TextView.
        tvPraiseHeader = mHeaderViewTop.findViewById(R.id.tv_praise);
        tvSorting.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        // This praise icon and ll_praise live in the activity layout (the bottom bar), not in the
        // header; both open the same like toggle in onClick.
        ivPraise = findViewById(R.id.iv_praise_01);
        ivPraise.setOnClickListener(this);
        llPraise = findViewById(R.id.ll_praise);
        llPraise.setOnClickListener(this);

    }


    private void initData() {
        mCommentsEntityList = new ArrayList<>();
        // The activity is passed as the adapter callback, which routes row taps to click(View).
        mCommunityDetailListAdapter = new CommunityDetailListAdapter(this,
                mCommentsEntityList,this);
        mCommunityListView.setAdapter(mCommunityDetailListAdapter);
        tvName.setText(mCommentsListBean.getNickName());
        tvDate.setText(mCommentsListBean.getDate());
        tvPraise.setText(mCommentsListBean.getLikeNum()+"");
        tvContent.setText(mCommentsListBean.getContent());
        // The avatar load is skipped when DestroyUtil reports the activity as destroyed.
        if (!DestroyUtil.isDestroy(this)) {
            Glide.with(this)
                    .load(RemoteInterfaces.getImgUrl(mCommentsListBean.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(this), new GlideRoundTransform(this, 23)).into(ivImage);
        }

        // The bottom and header praise icons are always set as a pair so they show the same state.
        isLike = mCommentsListBean.isLike();
        if (isLike){
            ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom_down);
            ivPraiseHeader.setBackgroundResource(R.mipmap.icon_praise_down);
        }else {
            ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom);
            ivPraiseHeader.setBackgroundResource(R.mipmap.icon_praise_up);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sorting:
                showSorting();
                break;
            case R.id.iv_image:
                PersonalActivity.launch(this, mCommentsListBean.getUserId(),true);
                break;
            case R.id.iv_forwarding:
                if (!TextUtils.isEmpty(mPostDetailBean.getTitle())) {
                    ForwardPostActivity.launch(this, mCommentsListBean.getNickName(), mCommentsListBean.getContent(), mPostDetailBean.getId(),mPostDetailBean.getTitle());
                } else {
                    ForwardPostActivity.launch(this, mCommentsListBean.getNickName(), mCommentsListBean.getContent(), mPostDetailBean.getId(), "");
                }
                break;
            case R.id.iv_praise_01:
            case R.id.ll_praise:
                // Updates icons and count locally before the server answers. Example: liked with
                // likeNum 5, a tap sets isLike false, likeNum 4, header shows "4", and
                // operationType 0 is sent; tapping again gives 5 and operationType 1.
                if (isLike) {
                    isLike = false;
                    ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom);
                    ivPraiseHeader.setBackgroundResource(R.mipmap.icon_praise_up);

                    mCommentsListBean.setLikeNum(mCommentsListBean.getLikeNum() - 1);
                    if (mCommentsListBean.getLikeNum() != 0) {
                        tvPraiseHeader.setText(mCommentsListBean.getLikeNum() + "");
                    } else {
                        tvPraiseHeader.setText("0");
                    }
                } else {
                    isLike = true;
                    ivPraise.setBackgroundResource(R.mipmap.icon_praise_bottom_down);
                    ivPraiseHeader.setBackgroundResource(R.mipmap.icon_praise_down);
                    mCommentsListBean.setLikeNum(mCommentsListBean.getLikeNum() + 1);
                    if (mCommentsListBean.getLikeNum() != 0) {
                        tvPraiseHeader.setText(mCommentsListBean.getLikeNum() + "");
                    } else {
                        tvPraiseHeader.setText("0");
                    }
                }
                // Built after the toggle, so operationType reflects the new state: 1 for liked, 0
                // for not liked.
                SetAccessEntity entity = new SetAccessEntity();
                entity.setId(commentId);
                if (isLike){
                    entity.setOperationType(1);
                }else {
                    entity.setOperationType(0);
                }

                // The reply does not change the local state; a non-success code only shows the
                // server message.
                getPatientAppCommunityLikeComment(entity);
                break;
            case R.id.rl_comment:
                // Opens the bottom input popup for writing a comment under the header comment.
                showPopComments(0);
                break;
            case R.id.tv_look_back:
                finish();
                break;

        }
    }
    


    @Override
    public void onRefresh() {
        // Resets the field and requests page 1 in replace mode, so the list is rebuilt from
        // scratch.
        pageIndex = 1;
        getPatientAppCommunityCommentsDetail(mId, commentId, false, 1, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Example: after a full first page, pageIndex becomes 2 and page 2 is appended to the
        // existing rows.
        pageIndex++;
        getPatientAppCommunityCommentsDetail(mId, commentId, true, pageIndex, pageSize);
    }

    /**
     * 一级留言
     */
    private void showPopComments(int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindowViewFilter = layoutInflater.inflate(R.layout.dialog_comments, null);
        popupWindowViewFilter.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(popupWindowViewFilter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        EditText edComments = popupWindowViewFilter.findViewById(R.id.ed_comments);
        TextView tvSendComments = popupWindowViewFilter.findViewById(R.id.tv_send_comments);
        RelativeLayout rlDismiss = popupWindowViewFilter.findViewById(R.id.rl_dimiss);

        edComments.setFocusable(true);
        edComments.setFocusableInTouchMode(true);
        // Focus is requested before the keyboard toggle so the input method attaches to this
        // field.
        edComments.requestFocus();
        edComments.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it appears together with the popup.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        rlDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvSendComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentPostEntity entity = new CommentPostEntity();
                // The text is trimmed before sending; no emptiness check is done here.
                entity.setComment(edComments.getText().toString().trim());
                // commentId ties the new comment to the header comment and mId to the same id used
                // for the list.
                entity.setCommentId(commentId);
                entity.setTitle("1");
                entity.setId(mId);

                getPatientAppCommunityCommentPost(entity, popupWindow);
            }
        });
        // Dims the window behind the popup; the dismiss listener below sets alpha back to 1.
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Shown at the bottom of the root layout, above the keyboard area.
        popupWindow.showAtLocation(rlAllCommunityDetail, Gravity.BOTTOM, 0, 0);
    }

    // 评论
    private void getPatientAppCommunityCommentPost(CommentPostEntity entity, PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityCommentPost(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // After a successful post the popup closes and page 1 is reloaded so the new
                    // comment appears in the current sort order.
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppCommunityCommentsDetail(mId, commentId, false, pageIndex, pageSize);
                } else {
                    // Reached when the server answers with a code other than 200.
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String originalOutputString) {
            }
        });
    }

    // 一级评论列表
    private void getPatientAppCommunityCommentsDetail(Long id, Long commentId, final boolean isLoadMore, int pageIndex, int pageSize) {
        // The sort order is read from the label text rather than a field: 按热度 maps to sortType 1,
        // any other text to 2.
        int sortType = tvSorting.getText().toString().equals("按热度") ? 1 : 2;
        // Every setLoading here is paired with a removeLoading in both the success and failure
        // callbacks.
        setLoading();
        HttpService.getPatientAppCommunityCommentsDetail(id, commentId, sortType, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<CommentsDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<CommentsDetailEntity> entity) {
                removeLoading();
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    // Stops both indicators whichever gesture started the request.
                    mCommunityListView.stopLoadMore();
                    mCommunityListView.stopRefresh();
                    if (entity.getData().getList() != null) {
                        // A short page means no more data. Example: 7 rows turns load-more off;
                        // exactly 10 rows turns it on, and a following empty page turns it off
                        // again.
                        if (entity.getData().getList().size() < 10) {
                            mCommunityListView.setPullLoadEnable(false);
                        } else {
                            mCommunityListView.setPullLoadEnable(true);
                        }
                        // Load-more appends to the current rows; any other load replaces them so
                        // sort changes and reloads do not mix old rows in.
                        if (isLoadMore) {
                            mCommentsEntityList.addAll(entity.getData().getList());
                        } else {
                            mCommentsEntityList = entity.getData().getList();
                        }
                        mCommunityDetailListAdapter.setData(mCommentsEntityList);
                    } else {
                        // A null list turns load-more off but leaves the rows already shown.
                        mCommunityListView.setPullLoadEnable(false);
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String originalOutputString) {
                // Any transport failure while loading closes the screen, including failures during
                // load-more or a sort change.
                removeLoading();
                finish();
            }
        });
    }

    // 帖子详情
    private void getPatientAppCommunityPostDetail(Long postId, Long commentId) {
        HttpService.getPatientAppCommunityPostDetail(postId, commentId, new HttpCallback<SimpleJsonEntity<PostDetailBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<PostDetailBean> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    mPostDetailBean = entity.getData();
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String originalOutputString) {
            }
        });
    }

    @Override
    public void click(View v) {
        // The cast requires the adapter to store the row position as an Integer tag on the clicked
        // view.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_content:
                // Compares primitive longs so two equal Long objects are not compared by
                // reference; only the logged-in user's own comments open the delete popup.
                if (mCommentsEntityList.get(position).getUserId().longValue() ==
                        LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                    showDel(position);
                }
                break;
        }
    }

    private void showSorting() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindowViewFilter = layoutInflater.inflate(R.layout.dialog_sorting, null);
        popupWindowViewFilter.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(popupWindowViewFilter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        TextView tvHot = popupWindowViewFilter.findViewById(R.id.tv_hot);
        TextView tvTime = popupWindowViewFilter.findViewById(R.id.tv_time);

        // Highlights the option that matches the current label when the popup opens.
        if (tvSorting.getText().toString().equals("按热度")) {
            tvHot.setTextColor(Color.parseColor("#FFAB00"));
            tvTime.setTextColor(Color.parseColor("#333333"));
        } else {
            tvTime.setTextColor(Color.parseColor("#FFAB00"));
            tvHot.setTextColor(Color.parseColor("#333333"));
        }

        tvHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvHot.setTextColor(Color.parseColor("#FFAB00"));
                tvTime.setTextColor(Color.parseColor("#333333"));

                // Changing the label is what switches the order, because the list request derives
                // sortType from this text; the list is then reloaded from page 1.
                tvSorting.setText("按热度");
                pageIndex = 1;
                getPatientAppCommunityCommentsDetail(mId, commentId, false, pageIndex, pageSize);
                popupWindow.dismiss();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTime.setTextColor(Color.parseColor("#FFAB00"));
                tvHot.setTextColor(Color.parseColor("#333333"));

                // Any text other than 按热度 makes the list request use sortType 2.
                tvSorting.setText("按时间");
                pageIndex = 1;
                getPatientAppCommunityCommentsDetail(mId, commentId, false, pageIndex, pageSize);
                popupWindow.dismiss();
            }
        });


        int popWidth = popupWindowViewFilter.getMeasuredWidth();
        int popHeight = popupWindowViewFilter.getMeasuredHeight();
        int[] location = new int[2];
        rlSorting.getLocationOnScreen(location);
        // Anchored directly below the sorting row in the header.
        popupWindow.showAsDropDown(rlSorting);
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Restores full window opacity however the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window; 0.5 dims it behind a popup and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 一级评论点赞取消点赞
    private void getPatientAppCommunityLikeComment(SetAccessEntity entity) {
        HttpService.getPatientAppCommunityLikeComment(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                // A success code needs no further action because the like state was already shown
                // locally before the request.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {

                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String originalOutputString) {
            }
        });
    }


    private void showDel(int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindowViewFilter = layoutInflater.inflate(R.layout.dialog_del_comment, null);
        popupWindowViewFilter.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(popupWindowViewFilter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        RelativeLayout rlTakePhoto = popupWindowViewFilter.findViewById(R.id.rl_take_photo);
        // This row triggers the delete; the popup stays open until the server confirms.
        rlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the popup was built to pick the comment id from
                // the current list.
                delComment(mCommentsEntityList.get(position).getCommentId(), popupWindow);
            }
        });
        // A tap anywhere else on the popup content closes it without deleting.
        popupWindowViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Brings the window back to full opacity once the delete popup is gone.
                setBackgroundAlpha(1f);

            }
        });
        popupWindow.showAtLocation(rlAllCommunityDetail, Gravity.BOTTOM, 0, 0);
    }

    // 删除评论
    private void delComment(Long id, PopupWindow popupWindow) {
        // Deletes the comment with the given id and, on success, closes the popup and reloads page
        // 1 so the removed row disappears.
        HttpService.delComment(id, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> entity) {
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppCommunityCommentsDetail(mId, commentId, false, pageIndex, pageSize);
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String originalOutputString) {
            }
        });
    }


}
