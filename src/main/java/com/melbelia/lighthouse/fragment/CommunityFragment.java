/*
 * Shows a paged feed of community posts in an XListView, with a header row of nine topic
 * shortcuts, and offers per-post action popups that talk to the server through HttpService.
 * onCreateView inflates the layout, registers with EventBus, wires the views, builds the adapter
 * and then requests page 1 of posts and the topic catalogs. Pull-to-refresh, load-more and
 * EventBus7 events move pageIndex and request posts again. Row taps come back through the adapter
 * callback click(View), which picks a popup by view id, using the row index stored in the view's
 * tag. Most popup actions reset pageIndex to 1 and reload the feed on success. mDatas, pageIndex,
 * isCollection, isPrivate and mCurrentTime are fields shared by all of these paths.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.HotlyDebatedTopicListActivity;
import com.melbelia.lighthouse.activity.Community.ReportActivity;
import com.melbelia.lighthouse.activity.Community.SendPostActivity;
import com.melbelia.lighthouse.activity.Community.TopicDetailActivity;
import com.melbelia.lighthouse.activity.Community.TopicMoreActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.adapter.PostDetailAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.ListBeanX;
import com.melbelia.lighthouse.entity.RecommendsEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.TopicCatalogsEntity;
import com.melbelia.lighthouse.event.EventBus7;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.view.SwZoomDragImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes three listener roles: plain clicks on the fixed buttons and header shortcuts, refresh and
 * load-more from the XListView, and taps inside list rows forwarded by PostDetailAdapter through
 * click(View).
 */
public class CommunityFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, PostDetailAdapter.Callback {
    /**
     * Keys under which newInstance stores its two strings in the arguments Bundle, so that
     * onCreate can read them back after the framework recreates the fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private XListView mListView;
    private View mRootView;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Posts currently shown. A non-load-more success replaces this list and a load-more success
     * appends to it. Row indices taken from view tags index into it, so it must stay the same list
     * that was last handed to the adapter through setData.
     */
    private List<ListBeanX> mDatas;
    private PostDetailAdapter mCommunityAdapter;
    private LinearLayout mLayout;
    private RelativeLayout mCardView;
    /**
     * Root-layout view used as the anchor for every popup's showAtLocation and also handed to the
     * adapter.
     */
    private RelativeLayout rlAllCommunity;
    private TextView tvTopicCatalogs01;
    private TextView tvTopicCatalogs02;
    private TextView tvTopicCatalogs03;
    private TextView tvTopicCatalogs04;
    private TextView tvTopicCatalogs05;
    private TextView tvTopicCatalogs06;
    private TextView tvTopicCatalogs07;
    private TextView tvTopicCatalogs08;
    private TextView tvTopicCatalogs09;
    /**
     * One-based page number of the last posts request. Example: it starts at 1, one onLoadMore
     * makes it 2, and a failed load-more puts it back to 1. A refresh, an EventBus7 event or a
     * successful popup action sets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Items requested per page. The end-of-list test in getPatientAppCommunityPosts compares
     * against the literal 10, so that test only matches this value while it stays 10.
     */
    private int pageSize = 10;
    /**
     * Zoomable image inside the photo popup, replaced each time show() builds a new popup.
     */
    private SwZoomDragImageView ivImage;
    /**
     * Collect state of the post whose collection popup was opened last. Each collection popup
     * loads it from the tapped post when it opens, and flips it on each icon tap. The field is
     * shared, so only the most recently opened popup's value is current.
     */
    private Boolean isCollection = false;
    /**
     * Private state of the post in the own-post popup. It stays null until showPopPostMe assigns
     * it, and it is unboxed only inside that popup.
     */
    private Boolean isPrivate;
    /**
     * Time in milliseconds of the last comment send that passed the throttle. Its starting value
     * of 0 lets the first tap through, because the current time minus 0 is far above 3000.
     */
    private long mCurrentTime = 0;
    private TextView mTextView;
    private TableLayout mTableLayout;
    private TableRow mTableRow;
    private List<TextView> mTable;
    /**
     * Topic catalogs from the last successful catalogs request. It is null until that request
     * succeeds and is read by launchTopic and by the header text setup.
     */
    private List<TopicCatalogsEntity> mTopicCatalogsEntityList;
    private TextView mTvAllHot;


    /**
     * Fragments need a public no-argument constructor because the framework recreates them by
     * reflection. Arguments should go through newInstance instead.
     */
    public CommunityFragment() {
    }

    /**
     * Puts both strings into the arguments Bundle rather than into fields, so they survive
     * recreation of the fragment. onCreate copies them into mParam1 and mParam2.
     */
    public static CommunityFragment newInstance(String param1, String param2) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, and then both fields stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps exactly one EventBus registration for each view
        // lifetime, matching the register call in onCreateView. Without it, EventBus7 events would
        // keep reaching a fragment whose list view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_community, container, false);
        // Registering here and unregistering in onDestroyView ties event delivery to the lifetime
        // of this view.
        EventBus.getDefault().register(this);
        // The order matters. initUI must run before initAppraisal, because the adapter is built
        // with mListView and rlAllCommunity. The adapter must exist before the posts request so
        // that its callback can call setData.
        initUI();
        initData();
        initAppraisal();
        getPatientAppCommunityPosts(false, pageIndex, pageSize);
        getPatientAppCommunityTopicCatalogs();
        return mRootView;
    }

    /**
     * Delivered on the main thread for any EventBus7 post. It reloads page 1 of the posts in
     * replace mode but does not refresh the topic catalogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBus7 bus) {
        pageIndex = 1;
        getPatientAppCommunityPosts(false, pageIndex, pageSize);
    }

    /**
     * Finds the list, the header and the fixed buttons, and routes every button's click to this
     * fragment's onClick.
     */
    private void initUI() {
        mListView = (XListView) mRootView.findViewById(R.id.list_community);
        // Inflated with a null parent, so the header gets its layout params from the list when it
        // is added.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_community_hearder, null);
        mCardView = mRootView.findViewById(R.id.view_cardview);
        mRootView.findViewById(R.id.iv_send_post).setOnClickListener(this);
        // The header is added before the adapter is set and is passed as not selectable, so the
        // list never treats it as a data item.
        mListView.addHeaderView(mHeaderView, null, false);
        mListView.setPullRefreshEnable(true);
        // Starts with load-more on. Each successful posts response switches it on or off depending
        // on how many items came back.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setGestureDetectorDisable(true);
        mLayout = (LinearLayout) mHeaderView.findViewById(R.id.ll_view);
        rlAllCommunity = (RelativeLayout) mRootView.findViewById(R.id.rl_all_community);
        // Nine shortcut labels in the header. Their text is replaced from the catalogs response,
        // and a tap is mapped to a catalog by position.
        tvTopicCatalogs01 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_01);
        tvTopicCatalogs01.setOnClickListener(this);
        tvTopicCatalogs02 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_02);
        tvTopicCatalogs02.setOnClickListener(this);
        tvTopicCatalogs03 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_03);
        tvTopicCatalogs03.setOnClickListener(this);
        tvTopicCatalogs04 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_04);
        tvTopicCatalogs04.setOnClickListener(this);
        tvTopicCatalogs05 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_05);
        tvTopicCatalogs05.setOnClickListener(this);
        tvTopicCatalogs06 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_06);
        tvTopicCatalogs06.setOnClickListener(this);
        tvTopicCatalogs07 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_07);
        tvTopicCatalogs07.setOnClickListener(this);
        tvTopicCatalogs08 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_08);
        tvTopicCatalogs08.setOnClickListener(this);
        tvTopicCatalogs09 = (TextView) mHeaderView.findViewById(R.id.tv_topicCatalogs_09);
        tvTopicCatalogs09.setOnClickListener(this);

        // These three buttons are looked up in the root layout, not in the list header.
        mRootView.findViewById(R.id.iv_ai).setOnClickListener(this);

        mRootView.findViewById(R.id.rl_seach).setOnClickListener(this);

        mRootView.findViewById(R.id.iv_top).setOnClickListener(this);
        mTvAllHot = (TextView) mHeaderView.findViewById(R.id.tv_all_hot);
        mTvAllHot.setOnClickListener(this);

    }

    /**
     * Starts with an empty list so the adapter has data before the first response arrives. Passing
     * this as the callback routes taps inside rows to click(View).
     */
    private void initAppraisal() {
        mDatas = new ArrayList<>();
        mCommunityAdapter = new PostDetailAdapter(mActivity, mDatas, rlAllCommunity, this);
        mListView.setAdapter(mCommunityAdapter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids that are not listed fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_ai:
                CallActivity.launch(getActivity());
                break;
            case R.id.iv_send_post:
                SendPostActivity.launch(getActivity());
                break;
            case R.id.iv_top:
                // Scrolls back to the top. Position 0 is the header, because it was added before
                // the adapter.
                mCommunityAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
                break;
            case R.id.rl_seach:
                TopicMoreActivity.launch(getActivity());
                break;
            case R.id.tv_topicCatalogs_01:
                // Each shortcut maps to the catalog at the same position: 01 to index 0, through
                // 09 to index 8. Before the catalogs request has succeeded,
                // mTopicCatalogsEntityList is still null and the tap does nothing.
                launchTopic(0);
                break;
            case R.id.tv_topicCatalogs_02:
                launchTopic(1);
                break;
            case R.id.tv_topicCatalogs_03:
                launchTopic(2);
                break;
            case R.id.tv_topicCatalogs_04:
                launchTopic(3);
                break;
            case R.id.tv_topicCatalogs_05:
                launchTopic(4);
                break;
            case R.id.tv_topicCatalogs_06:
                launchTopic(5);
                break;
            case R.id.tv_topicCatalogs_07:
                launchTopic(6);
                break;
            case R.id.tv_topicCatalogs_08:
                launchTopic(7);
                break;
            case R.id.tv_topicCatalogs_09:
                launchTopic(8);
                break;
            case R.id.tv_all_hot:
                HotlyDebatedTopicListActivity.launch(getActivity());
                break;
        }
    }


    /**
     * A single size check handles both a missing list and a short one. Example: with 5 catalogs
     * loaded, tapping shortcut 07 asks for position 6, 5 > 6 is false, and nothing opens. A valid
     * position opens the detail screen with that catalog's title and false.
     */
    private void launchTopic(int position) {
        if (mTopicCatalogsEntityList != null && mTopicCatalogsEntityList.size() > position) {
            TopicDetailActivity.launch(getActivity(), mTopicCatalogsEntityList.get(position).getTitle(), false);
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 in replace mode and also fetches the catalogs again, so
     * the header labels can change.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getPatientAppCommunityPosts(false, pageIndex, pageSize);
        getPatientAppCommunityTopicCatalogs();
    }


    /**
     * The page number is raised before the request so that the request asks for the next page. The
     * failure callback lowers it again, so a retry asks for the same page.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        getPatientAppCommunityPosts(true, pageIndex, pageSize);
    }

    /**
     * Adapter callback for taps inside a row. Every view routed here must carry its row index as
     * an Integer tag, because the cast unboxes it before the switch.
     */
    @Override
    public void click(View v) {
        final int index = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_photo:
                show(index);
                break;
            case R.id.iv_del:
                showPopPost2(index);
                break;
            case R.id.tv_comments:
                // A null comment count is handled like zero. Example: a count of 3 opens the
                // comment list screen, while 0 or null opens the popup for writing a first
                // comment.
                if (null != mDatas.get(index).getCommentNum()) {
                    if (mDatas.get(index).getCommentNum() > 0) {
                        CommunityListActivity.launch(getActivity(), mDatas.get(index).getId());
                    } else {
                        showPopComments(index);
                    }
                } else {
                    showPopComments(index);
                }
                break;
            case R.id.iv_post:
                Log.d("abcd", "click03: " + index);
                // Compares with longValue() on both Long objects, so the ids are compared by value
                // rather than by reference. The user's own post gets the owner menu. Other posts
                // get one of two menus, chosen by whether the author is followed.
                if (mDatas.get(index).getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                    showPopPostMe(index);
                } else {
                    if (mDatas.get(index).isFollow()) {
                        showPopPostCollectionTrue(index);
                    } else {
                        showPopPostCollectionFalse(index);
                    }

                }
                break;
        }
    }

    /**
     * Shows the post's image in a full-width popup. Shared posts load sourceCoverUrl and other
     * posts load coverUrl, and both go through RemoteInterfaces.getImgUrl. Glide is called only
     * while the activity is alive, because Glide.with on a destroyed activity throws.
     */
    private void show(final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_photo, null);
        // Measures the popup content with unspecified constraints before the popup is created.
        popView.measure(0, 0);

        ivImage = (SwZoomDragImageView) popView.findViewById(R.id.iv_image);
        if (mDatas.get(index).isShare()) {
            if (!DestroyUtil.isDestroy(getActivity())) {
                Glide.with(getActivity())
                        .load(RemoteInterfaces.getImgUrl(mDatas.get(index).getSourceCoverUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivImage);
            }
        } else {
            if (!DestroyUtil.isDestroy(getActivity())) {
                Glide.with(getActivity())
                        .load(RemoteInterfaces.getImgUrl(mDatas.get(index).getCoverUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivImage);
            }
        }
        // Full width, with height wrapped to the content.
        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A tap on either the backdrop or the image closes the viewer.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("abcd", "onClick: popView");
                popupWindow.dismiss();
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("abcd", "onClick: ivImage");
                popupWindow.dismiss();
            }
        });
        // Alpha 0.0 makes the activity window fully transparent, so only the popup window remains
        // visible. The other popups dim to 0.5 instead.
        setBackgroundAlpha(0.0f);
        // Focusable lets the popup take touch and key events, so the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Every close path goes through this listener, so the activity window always returns to
        // full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // 居中显示
        popupWindow.showAtLocation(rlAllCommunity, Gravity.CENTER, 0, 0);
    }

    /**
     * Bottom menu with two entries. The first only closes the menu. The second sends follow flag 0
     * for the post's author and leaves closing to the success callback, so a failed request keeps
     * the menu open.
     */
    private void showPopPost(final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_main_pop_post, null);
        popView.measure(0, 0);
        TextView tvFeed = (TextView) popView.findViewById(R.id.tv_feed);
        TextView tvUnFollowUser = (TextView) popView.findViewById(R.id.tv_un_followUser);

        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvUnFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPatientAppCommunityFollowUser(mDatas.get(index).getUserId(), 0, popupWindow);
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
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
                setBackgroundAlpha(1.0f);
            }
        });
        // 在底部显示
        popupWindow.showAtLocation(rlAllCommunity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Bottom menu for a row's iv_del button, offering report, block author and mark as
     * uninterested. Block and uninterested close the menu only when their request succeeds.
     */
    private void showPopPost2(final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_main_pop, null);
        popView.measure(0, 0);
        TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);
        TextView tvBlack = (TextView) popView.findViewById(R.id.tv_black);
        TextView tvUnlike = (TextView) popView.findViewById(R.id.tv_unlike);

        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu first, then opens the report screen with the post's nickname,
                // description, content type and author id.
                popupWindow.dismiss();
                ReportActivity.launch(getActivity(), mDatas.get(index).getNickName(),
                        mDatas.get(index).getDescription(), mDatas.get(index).getContentType(), mDatas.get(index).getUserId());
            }
        });
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPatientAppCommunityBlockUser(mDatas.get(index).getUserId(), popupWindow);
            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPatientAppCommunityUninterested(mDatas.get(index).getId(), popupWindow);
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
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
                setBackgroundAlpha(1.0f);
            }
        });
        // 在底部显示
        popupWindow.showAtLocation(rlAllCommunity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Owner menu. The label offers the opposite of the post's current state: a public post shows
     * 设为私密 (make private) and a private post shows 设为公开 (make public).
     */
    private void showPopPost3(final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_main_pop_my, null);
        popView.measure(0, 0);
        TextView tvDel = (TextView) popView.findViewById(R.id.tv_del);
        TextView tvPrivate = (TextView) popView.findViewById(R.id.tv_private);
        LinearLayout llPrivate = (LinearLayout) popView.findViewById(R.id.rl_private);
        ImageView ivPrivate = (ImageView) popView.findViewById(R.id.iv_private);
        TextView tvShare = (TextView) popView.findViewById(R.id.tv_share);
        if (!mDatas.get(index).isPrivate()) {
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        } else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        }

        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed here, and the success callback calls dismiss again on the
                // same window, which is already closed by then.
                popupWindow.dismiss();
                getPatientAppCommunityPost(mDatas.get(index).getId(), popupWindow);
            }
        });
        llPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends operation type 0 when the post is currently private and 1 when it is
                // public. The post's own flag is not touched, and the reload after success brings
                // the new state.
                if (mDatas.get(index).isPrivate()) {
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(index).getId());
                    setAccessEntity.setOperationType(0);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                } else {
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(index).getId());
                    setAccessEntity.setOperationType(1);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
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
                setBackgroundAlpha(1.0f);
            }
        });
        // 在底部显示
        popupWindow.showAtLocation(rlAllCommunity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the host activity's window. The attributes object must be set back for
     * the change to apply, and getActivity() must be non-null, so the fragment must be attached.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The parameters pageIndex and pageSize shadow the fields with the same names, so the value
     * sent is the one passed in. The callback updates the list, the footer state and the adapter.
     */
    private void getPatientAppCommunityPosts(final boolean isLoadMore, int pageIndex, int pageSize) {
        HttpService.getPatientAppCommunityPosts(pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<RecommendsEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<RecommendsEntity> response) {
                // Only a non-null response with the SUCCESS code counts as success. Both
                // indicators are stopped in every branch because it is not known whether refresh
                // or load-more started the request.
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // A short page marks the end of the data. Example: 7 items switch load-more
                    // off. Exactly 10 items keep it on, and if the next page then returns 0 items,
                    // that response switches it off.
                    if (response.getData().getList().size() < 10) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    if (isLoadMore) {
                        mDatas.addAll(response.getData().getList());
                    } else {
                        // Replace mode takes the response's list object itself. Later load-more
                        // pages are appended into that same object.
                        mDatas = response.getData().getList();
                    }
                    // Hands the possibly new list reference to the adapter, so the adapter and
                    // mDatas keep pointing at the same list.
                    mCommunityAdapter.setData(mDatas);
                } else {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (isLoadMore) {
                    // The qualified name reaches the field, because the parameter pageIndex
                    // shadows it inside this method.
                    CommunityFragment.this.pageIndex--;
                }
                showToast("网络异常，请稍后重试");
            }
        });
    }

    private void getPatientAppCommunityTopicCatalogs() {
        HttpService.getPatientAppCommunityTopicCatalogs(new HttpCallback<SimpleJsonEntity<List<TopicCatalogsEntity>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<TopicCatalogsEntity>> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    mTopicCatalogsEntityList = response.getData();
                    // Entries 0 to 8 are read in turn; setting stops after the last catalog the
                    // response carries, and the remaining shortcuts keep their text.
                    if (mTopicCatalogsEntityList != null && mTopicCatalogsEntityList.size() > 0) {
                        // Titles longer than 8 UTF-16 chars are cut to their first 8 and followed
                        // by "...#". Example: a 10-char title shows 8 chars plus "...#", while an
                        // 8-char title is shown unchanged.
                        if (mTopicCatalogsEntityList.get(0).getTitle().length() > 8) {
                            tvTopicCatalogs01.setText(mTopicCatalogsEntityList.get(0).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs01.setText(mTopicCatalogsEntityList.get(0).getTitle());
                        }
                        // Each early return stops before an index the response does not contain.
                        // Example: with 2 catalogs, the return after this check is reached just
                        // after shortcut 02 is filled.
                        if (mTopicCatalogsEntityList.size() <= 1) return;
                        if (mTopicCatalogsEntityList.get(1).getTitle().length() > 8) {
                            tvTopicCatalogs02.setText(mTopicCatalogsEntityList.get(1).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs02.setText(mTopicCatalogsEntityList.get(1).getTitle());
                        }
                        if (mTopicCatalogsEntityList.size() <= 2) return;
                        if (mTopicCatalogsEntityList.get(2).getTitle().length() > 8) {
                            tvTopicCatalogs03.setText(mTopicCatalogsEntityList.get(2).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs03.setText(mTopicCatalogsEntityList.get(2).getTitle());
                        }
                        if (mTopicCatalogsEntityList.size() <= 3) return;
                        if (mTopicCatalogsEntityList.get(3).getTitle().length() > 8) {
                            tvTopicCatalogs04.setText(mTopicCatalogsEntityList.get(3).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs04.setText(mTopicCatalogsEntityList.get(3).getTitle());
                        }
                        if (mTopicCatalogsEntityList.size() <= 4) return;
                        if (mTopicCatalogsEntityList.get(4).getTitle().length() > 8) {
                            tvTopicCatalogs05.setText(mTopicCatalogsEntityList.get(4).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs05.setText(mTopicCatalogsEntityList.get(4).getTitle());
                        }
                        if (mTopicCatalogsEntityList.size() <= 5) return;
                        if (mTopicCatalogsEntityList.get(5).getTitle().length() > 8) {
                            tvTopicCatalogs06.setText(mTopicCatalogsEntityList.get(5).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs06.setText(mTopicCatalogsEntityList.get(5).getTitle());
                        }
                        if (mTopicCatalogsEntityList.size() <= 6) return;
                        if (mTopicCatalogsEntityList.get(6).getTitle().length() > 8) {
                            tvTopicCatalogs07.setText(mTopicCatalogsEntityList.get(6).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs07.setText(mTopicCatalogsEntityList.get(6).getTitle());
                        }
                        if (mTopicCatalogsEntityList.size() <= 7) return;
                        if (mTopicCatalogsEntityList.get(7).getTitle().length() > 8) {
                            tvTopicCatalogs08.setText(mTopicCatalogsEntityList.get(7).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs08.setText(mTopicCatalogsEntityList.get(7).getTitle());
                        }
                        if (mTopicCatalogsEntityList.size() <= 8) return;
                        if (mTopicCatalogsEntityList.get(8).getTitle().length() > 8) {
                            tvTopicCatalogs09.setText(mTopicCatalogsEntityList.get(8).getTitle().substring(0, 8) + "...#");
                        } else {
                            tvTopicCatalogs09.setText(mTopicCatalogsEntityList.get(8).getTitle());
                        }
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            // A network failure leaves the shortcuts and mTopicCatalogsEntityList as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {

            }
        });
    }

    /**
     * Callers pass follow flag 0 from the unfollow entries and 1 from the follow entry in the
     * followed-author popup. On success the popup is closed and the feed reloads.
     */
    private void getPatientAppCommunityFollowUser(Long userId, int follow, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityFollowUser(userId, follow, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    showToast("操作成功，已取消关注");
                    popupWindow.dismiss();
                    // After success paging restarts and the list reloads page 1 in replace mode.
                    pageIndex = 1;
                    getPatientAppCommunityPosts(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {

            }
        });
    }

    /**
     * Sends the post id. On success it shows a toast, closes the popup and fetches the feed again
     * from page 1. On a server error only the message is shown and the popup stays open.
     */
    private void getPatientAppCommunityUninterested(Long id, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityUninterested(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    showToast("操作成功，将减少推荐此类帖子");
                    popupWindow.dismiss();
                    // Resetting the field before the call keeps later load-more pages counting
                    // from page 1 again.
                    pageIndex = 1;
                    getPatientAppCommunityPosts(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {

            }
        });
    }

    /**
     * Sends the author's user id. Like the other actions, success closes the popup and reloads
     * page 1.
     */
    private void getPatientAppCommunityBlockUser(Long userId, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityBlockUser(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    showToast("操作成功，已拉黑");
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppCommunityPosts(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {

            }
        });
    }

    /**
     * Sends the post id. The success toast reports deletion, and then the popup closes and page 1
     * reloads so that the list is rebuilt from the server.
     */
    private void getPatientAppCommunityPost(Long id, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityPost(id, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    showToast("操作成功，已删除");
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppCommunityPosts(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {

            }
        });
    }

    /**
     * Success shows no toast. It closes the popup and reloads page 1, which is how the changed
     * private state reaches mDatas.
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity setAccessEntity, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunitySetAccess(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppCommunityPosts(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {

            }
        });
    }

    /**
     * Bottom popup with a text field and a send button. Sending is throttled through mCurrentTime,
     * and the popup closes only after the server accepts the comment.
     */
    private void showPopComments(final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_comments, null);
        popView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final EditText edComments = (EditText) popView.findViewById(R.id.ed_comments);
        TextView tvSendComments = (TextView) popView.findViewById(R.id.tv_send_comments);
        RelativeLayout rlDismiss = (RelativeLayout) popView.findViewById(R.id.rl_dimiss);
        rlDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvSendComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 秒内重复点击不再发送
                long currentTime2 = System.currentTimeMillis();
                // Example: a send at t=10000 sets mCurrentTime. A tap at 11500 is ignored because
                // 1500 is not above 3000. A tap at 13001 goes through because 3001 is. Ignored
                // taps do not move mCurrentTime.
                if (currentTime2 - mCurrentTime > 3000) {
                    mCurrentTime = currentTime2;
                    CommentPostEntity entity = new CommentPostEntity();
                    // The same trimmed text fills both the comment and the title. Comment id 0 is
                    // sent together with the post id.
                    entity.setComment(edComments.getText().toString().trim());
                    entity.setId(mDatas.get(index).getId());
                    entity.setCommentId(0L);
                    entity.setTitle(edComments.getText().toString().trim());
                    getPatientAppCommunityCommentPost(entity, popupWindow);
                }
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // 在底部显示
        popupWindow.showAtLocation(rlAllCommunity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Success closes the comment popup and reloads page 1, so the post's comment count comes back
     * from the server. A server error only shows the message and keeps the typed text.
     */
    private void getPatientAppCommunityCommentPost(CommentPostEntity entity, final PopupWindow popupWindow) {
        HttpService.getPatientAppCommunityCommentPost(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppCommunityPosts(false, pageIndex, pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {

            }
        });
    }

    /**
     * Menu for the user's own post, with delete and a private/public switch. The switch updates
     * the icon and label at once, before the server answers, using the shared isPrivate field that
     * was loaded when the menu opened.
     */
    private void showPopPostMe(final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_main_pop_me, null);
        popView.measure(0, 0);
        TextView tvDel = (TextView) popView.findViewById(R.id.tv_del);
        final TextView tvPrivate = (TextView) popView.findViewById(R.id.tv_private);
        LinearLayout llPrivate = (LinearLayout) popView.findViewById(R.id.rl_private);
        final ImageView ivPrivate = (ImageView) popView.findViewById(R.id.iv_private);

        isCollection = mDatas.get(index).isCollect();
        isPrivate = mDatas.get(index).isPrivate();
        if (isPrivate) {
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        } else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        }

        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                getPatientAppCommunityPost(mDatas.get(index).getId(), popupWindow);
            }
        });
        llPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same type mapping as the other owner menu: 0 when the post was private, 1 when
                // it was public. Flipping isPrivate first means a second tap before the reload
                // sends the opposite type.
                if (isPrivate) {
                    isPrivate = false;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_private);
                    tvPrivate.setText("设为私密");
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(index).getId());
                    setAccessEntity.setOperationType(0);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                } else {
                    isPrivate = true;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
                    tvPrivate.setText("设为公开");
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(index).getId());
                    setAccessEntity.setOperationType(1);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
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
                setBackgroundAlpha(1.0f);
            }
        });
        // 在底部显示
        popupWindow.showAtLocation(rlAllCommunity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Menu for posts whose author is followed, offering report, collect switch, follow switch and
     * mark as uninterested. The collect switch keeps the popup open, and the other requests decide
     * on closing themselves.
     */
    private void showPopPostCollectionTrue(final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_main_pop_post, null);
        popView.measure(0, 0);
        TextView tvFeed = (TextView) popView.findViewById(R.id.tv_feed);
        TextView tvUnFollowUser = (TextView) popView.findViewById(R.id.tv_un_followUser);
        TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);
        final ImageView ivCollection = (ImageView) popView.findViewById(R.id.iv_collection);

        // The icon shows the post's collect flag as it is in mDatas at the moment the menu opens.
        isCollection = mDatas.get(index).isCollect();
        if (isCollection) {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        } else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }

        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ReportActivity.launch(getActivity(), mDatas.get(index).getNickName(),
                        mDatas.get(index).getDescription(), mDatas.get(index).getContentType(), mDatas.get(index).getUserId());
            }
        });
        // Flips the shared flag, writes it into the post in mDatas so a reopened menu shows it,
        // swaps the icon, then sends the post id with the new state.
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollection) {
                    isCollection = false;
                    mDatas.get(index).setCollect(isCollection);
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                } else {
                    isCollection = true;
                    mDatas.get(index).setCollect(isCollection);
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                }
                getPatientAppCommunityCollectPost(mDatas.get(index).getId(), isCollection);
            }
        });
        tvUnFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Flips the post's follow flag locally, then sends 0 to unfollow or 1 to follow.
                // The success callback reloads the feed, which replaces this local flag.
                if (mDatas.get(index).isFollow()) {
                    mDatas.get(index).setFollow(false);
                    getPatientAppCommunityFollowUser(mDatas.get(index).getUserId(), 0, popupWindow);
                } else {
                    mDatas.get(index).setFollow(true);
                    getPatientAppCommunityFollowUser(mDatas.get(index).getUserId(), 1, popupWindow);
                }
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPatientAppCommunityUninterested(mDatas.get(index).getId(), popupWindow);
            }
        });
        setBackgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // 在底部显示
        popupWindow.showAtLocation(rlAllCommunity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Menu for posts whose author is not followed. It is built like the followed-author menu, but
     * offers block instead of the follow switch.
     */
    private void showPopPostCollectionFalse(final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.dialog_main_pop_post_false, null);
        popView.measure(0, 0);
        TextView tvFeed = (TextView) popView.findViewById(R.id.tv_feed);
        TextView tvBlack = (TextView) popView.findViewById(R.id.tv_black);
        TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);
        final ImageView ivCollection = (ImageView) popView.findViewById(R.id.iv_collection);

        isCollection = mDatas.get(index).isCollect();
        if (isCollection) {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        } else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }

        final PopupWindow popupWindow = new PopupWindow(popView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Unlike the other report entries, this one also passes the post id to the report
                // screen.
                ReportActivity.launch(getActivity(), mDatas.get(index).getNickName(),
                        mDatas.get(index).getDescription(), mDatas.get(index).getContentType(), mDatas.get(index).getUserId(),mDatas.get(index).getId());
            }
        });
        // Flips the shared flag and the icon, then sends the post id with the new collect state.
        // The popup stays open for further taps.
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollection) {
                    isCollection = false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                } else {
                    isCollection = true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                }
                getPatientAppCommunityCollectPost(mDatas.get(index).getId(), isCollection);
            }
        });
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPatientAppCommunityBlockUser(mDatas.get(index).getUserId(), popupWindow);
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPatientAppCommunityUninterested(mDatas.get(index).getId(), popupWindow);
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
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
                setBackgroundAlpha(1.0f);
            }
        });
        // 在底部显示
        popupWindow.showAtLocation(rlAllCommunity, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the post id with the wanted state. True reports 已收藏 (collected) and false reports 取消收藏
     * (collection removed). A network failure shows nothing, and any icon already switched stays
     * switched.
     */
    private void getPatientAppCommunityCollectPost(Long id, final Boolean isLike) {
        HttpService.getPatientAppCommunityCollectPost(id, isLike, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (null != response && HttpStatusCode.SUCCESS == response.getCode()) {
                    if (isLike) {
                        showToast("已收藏");
                    } else {
                        showToast("取消收藏");
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String errorString) {

            }
        });
    }

    private void initData() {
    }
}
