/*
 * Shows one user's profile: a header with the profile fields and follow button, and below it a
 * paged list of that user's posts, with bottom popups for acting on the profile or on a single
 * post. launch passes the user id and a refresh flag as extras. onCreate reads them, builds the
 * views and attaches the adapter to mDatas, and each onResume fetches the profile and page 1 of
 * the posts. Every action on a post goes through an HttpService call whose success handler reloads
 * page 1. mUserInfoEntity stays null until the first profile response arrives, and the header
 * click handlers read it.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.ReportActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.adapter.PostDetailAdapter;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.CommentPostEntity;
import com.melbelia.lighthouse.entity.ListBeanX;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.UserInfoEntity;
import com.melbelia.lighthouse.event.EventBus7;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.service.WeChatService;
import com.melbelia.lighthouse.utils.DestroyUtil;
import com.melbelia.lighthouse.utils.StatusBarUtils;
import com.melbelia.lighthouse.view.GlideRoundTransform3;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for the header views, as the XListView refresh and load-more
 * listener, and as the PostDetailAdapter callback that receives taps on widgets inside post rows.
 */
public class PersonalActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener, PostDetailAdapter.Callback {
    private View mHeaderViewTop;
    /**
     * Holds mHeaderViewTop as a non-selectable header row, with the posts from mDatas after it, so
     * list positions run ahead of data indexes by the header count.
     */
    private XListView mHotlyDebatedTopicListView;
    private WeChatService mWeChatService;
    /**
     * 1-based page of posts last asked for. Refresh and every successful action reset it to 1.
     * onLoadMore adds 1 before its request, and a failed load-more takes 1 off again.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per request. The full-page test in getPatientAppUserPosts compares against
     * the literal 10, so the two agree only while this stays 10.
     */
    private int pageSize = 10;
    private PostDetailAdapter mCommunityAdapter;
    /**
     * Posts shown by the adapter. A page-1 load replaces it with the response's list object, and a
     * load-more appends to it. Every popup's position argument is an index into this list.
     */
    private List<ListBeanX> mDatas;
    //所查看用户的资料
    private UserInfoEntity mUserInfoEntity;
    /**
     * 用户id
     */
    private Long mUserId;
    private TextView tvName,tvGuan,tvFen,tvIntro,tvFollow,tvAdd;
    private ImageView ivSex,ivImage,ivRole;
    private RelativeLayout rlAllPersonal;
    /**
     * Shared by both collection popups: loaded from the row's isCollect when a popup opens,
     * flipped on each tap of the collect icon, then sent as the new state.
     */
    private Boolean isCollection = false;
    /**
     * Private state of the post whose own-post popup is open. It is loaded from the row when
     * showPopPostMe opens and flipped by each tap on the private item.
     */
    private Boolean isPrivate;
    /**
     * 启动时传入的返回刷新标记
     */
    private boolean refreshPageWhenReturn;
    private RelativeLayout rlFollow;
    private LinearLayout emptyLayout,llLevel;

    /**
     * Builds the intent for this screen. The two extra keys must match the ones onCreate reads, or
     * the id falls back to 0 and the flag to false.
     */
    public static void launch(Context context, Long userId, boolean refreshPageWhenReturn) {
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra("USER_ID_LONG", userId);
        intent.putExtra("REFRESH_PAGE_BOOL", refreshPageWhenReturn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Hides the base class action bar, so the header inflated in initView serves as the title
        // area.
        mActionBar.hide();
        mWeChatService = WeChatService.getInstance();
        // ActionBar.setElevation exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActionBar().setElevation(0);
        }
        // An absent extra yields 0, and that id is then used for both the profile and the posts
        // requests.
        mUserId = getIntent().getLongExtra("USER_ID_LONG",0);
        refreshPageWhenReturn = getIntent().getBooleanExtra("REFRESH_PAGE_BOOL", false);

        StatusBarUtils.setStatusBar(this, StatusBarUtils.getStatusBarColor(), true);
        // initView must run first: initData attaches the adapter to the list view that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the profile and the first page reload every time the screen comes back to the
        // front, not only on first open. Follow counts and post changes made on other screens show
        // up that way. pageIndex is reset first, so the list starts again from page 1.
        getPatientAppUserUserinfo(mUserId);
        pageIndex = 1;
        getPatientAppUserPosts(false,pageIndex,pageSize);
    }

    private void initView() {
        mHotlyDebatedTopicListView = (XListView) findViewById(R.id.article_listview);
        rlAllPersonal = (RelativeLayout) findViewById(R.id.rl_all_personal);
        // Both pull gestures start off. getPatientAppUserPosts turns load-more on only after a
        // page comes back full.
        mHotlyDebatedTopicListView.setPullRefreshEnable(false);
        mHotlyDebatedTopicListView.setPullLoadEnable(false);
        mHotlyDebatedTopicListView.setXListViewListener(this);
        //关闭手势滑动
        mHotlyDebatedTopicListView.setGestureDetectorDisable(true);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and added with isSelectable false, so the list does not report
        // taps on the header as item clicks. Its buttons get their own listeners below.
        mHeaderViewTop = inflater.inflate(R.layout.activity_personal_header, null);
        mHotlyDebatedTopicListView.addHeaderView(mHeaderViewTop, null, false);
        tvName = (TextView) findViewById(R.id.tv_name);
        llLevel = (LinearLayout) findViewById(R.id.ll_level);
        tvGuan = (TextView) findViewById(R.id.tv_guan);
        tvFen = (TextView) findViewById(R.id.tv_fen);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        ivRole = (ImageView) findViewById(R.id.iv_v);
        rlFollow = (RelativeLayout) findViewById(R.id.rl_isfollow);
        rlFollow.setOnClickListener(this);
        tvFollow = (TextView) findViewById(R.id.tv_follow);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        // Back, fans, follows and more are looked up on the header view itself. The fields above
        // are looked up through the activity.
        mHeaderViewTop.findViewById(R.id.rl_back).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_fans).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.rl_guan).setOnClickListener(this);
        mHeaderViewTop.findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_top).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        mHotlyDebatedTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Log.d("abcd", "onClick: "+position);
                // getHeaderViewsCount counts every header the list holds, so the offset is read
                // rather than assumed to be 1. With 2 headers, positions 0 and 1 return early and
                // position 2 becomes post index 0.
                int startPosition = mHotlyDebatedTopicListView.getHeaderViewsCount();
                if (startPosition > 0) {
                    if (position + 1 <= startPosition) {
                        return;
                    }
                    position -= startPosition;
                }

                // The upper bound drops taps on rows past the data, such as a footer, before
                // mDatas is indexed.
                if (position >= 0 && position < mDatas.size()) {
                    CommunityListActivity.launch(PersonalActivity.this,mDatas.get(position).getId());
                }
            }
        });

    }

    private void initData() {
        // The adapter starts with this same list instance. Later page-1 loads replace mDatas and
        // hand the new list over through setData.
        mDatas = new ArrayList<>();
        mCommunityAdapter = new PostDetailAdapter(this, mDatas,rlAllPersonal,this);
        mHotlyDebatedTopicListView.setAdapter(mCommunityAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Back opens MainActivity through its launch with the argument 2 and does not
                // finish this screen.
                MainActivity.launch(v.getContext(),2);
            break;
            case R.id.iv_more:
               // Compares the viewed id with the logged-in user's id, which needs login info to be
               // cached. On one's own profile, the more button opens MyProfileActivity. For anyone
               // else it opens the profile menu, with position 0 for its per-post item.
               if(mUserId.longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()){
                   MyProfileActivity.launch(this);
               }else {
                   showPopPostMore(0);
               }

                break;
            // The share link joins the viewed profile's id and the logged-in user's id. The title
            // is the nickname, the description is the intro or an empty string, and the image is
            // the avatar URL resolved by RemoteInterfaces.getImgUrl. All of these need
            // mUserInfoEntity to be loaded.
            case R.id.iv_share:
                //分享到微信Web
                mWeChatService.share(PersonalActivity.this, "https://share.example/#/post/home?id=" + mUserInfoEntity.getId() + "&userId=" + LoginInfoCache.getInstance().getLoginInfo().getId(),
                        mUserInfoEntity.getNickName(),
                        !TextUtils.isEmpty(mUserInfoEntity.getIntro()) ? mUserInfoEntity.getIntro() + "" : "",
                        RemoteInterfaces.getImgUrl(mUserInfoEntity.getAvatarUrl()), 0);
                break;

            case R.id.iv_top:
                // Selection 0 is the first row, which is the header, so this scrolls to the very
                // top.
                mHotlyDebatedTopicListView.setSelection(0);
                break;
            case R.id.rl_fans:
                // The fans list opens when the profile allows viewing follows and fans, or when it
                // is the viewer's own profile. Otherwise a toast explains that the user has
                // restricted it. The follows button below uses the same rule.
                if(mUserInfoEntity.isCanIViewFollowsFans() || mUserInfoEntity.isMyself()) {
                    FansListActivity.launch(PersonalActivity.this, mUserId);
                }else {
                    showToast("该用户设置了权限不可观看");
                }
                break;
            case R.id.rl_guan:
                if(mUserInfoEntity.isCanIViewFollowsFans() || mUserInfoEntity.isMyself()) {
                    MyFocusListActivity.launch(PersonalActivity.this, mUserId);
                }else {
                    showToast("该用户设置了权限不可观看");
                }
                break;
            case R.id.rl_isfollow:
                // Flips the follow flag and relabels the button before the request is sent. The
                // request carries 1 to follow and 0 to unfollow. The request's result never
                // changes the label; the next onResume profile load rewrites it from server data.
                mUserInfoEntity.setFollow(!mUserInfoEntity.isFollow());
                if (mUserInfoEntity.isFollow()){
                    tvAdd.setVisibility(View.GONE);
                    tvFollow.setText("已关注");
                    getPatientAppCommunityFollowUser(mUserInfoEntity.getUserId(),1);
                }else {
                    tvAdd.setVisibility(View.VISIBLE);
                    tvFollow.setText("关注");
                    getPatientAppCommunityFollowUser(mUserInfoEntity.getUserId(),0);
                }
                break;
        }
    }
    /**
     * 获取其他人资料界面，调用关注和取消操作
     * @param isFollow
     */
    public void resetFollow(boolean isFollow){
        // Applies the same pairing as the follow click and the profile load: followed hides tvAdd
        // and shows 已关注, and unfollowed shows tvAdd and 关注. It sends no request.
        mUserInfoEntity.setFollow(isFollow);
        if (mUserInfoEntity.isFollow()){
            tvAdd.setVisibility(View.GONE);
            tvFollow.setText("已关注");
        }else {
            tvAdd.setVisibility(View.VISIBLE);
            tvFollow.setText("关注");
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, replacing the list rather than appending.
        pageIndex = 1;
        getPatientAppUserPosts(false,pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before asking for it. If page 3 fails, the failure handler puts
        // pageIndex back to 2, so the next load-more asks for 3 again.
        pageIndex ++;
        getPatientAppUserPosts(true,pageIndex,pageSize);
    }

    @Override
    public void click(View v) {
        // The adapter stores the row's index in mDatas as the clicked view's tag. The cast
        // requires that tag to be an Integer.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_post:
                // A post's more button opens the own-post menu when the viewed user is the
                // logged-in user. Otherwise it picks the followed or unfollowed menu from the
                // profile's follow flag.
                if(mUserInfoEntity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()){
                    showPopPostMe(position);
                }else {
                    if(mUserInfoEntity.isFollow()){
                        showPopPostCollectionTrue(position);
                    }else {
                        showPopPostCollectionFalse(position);
                    }

                }
                break;
            case R.id.iv_del:
                // The delete icon opens the report, block and not-interested menu for that row.
                showPopPost2(position);
                break;
            case R.id.tv_comments:
                // Opens the comment box for the post at this row.
                showPopComments(position);
                break;
        }

    }
    /**
     * A bottom popup whose only item simply closes it. It follows the pattern every popup here
     * shares: dim the window to half, show at the bottom, restore full alpha on dismiss.
     */
    private void showPopPost(int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dialog_main_pop_post, null);
        // MeasureSpec value 0 means UNSPECIFIED with size 0, so the view measures at its natural
        // size.
        popView.measure(0, 0);
        TextView tvFeed = (TextView) popView.findViewById(R.id.tv_feed);
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //点击空白处时，隐藏掉pop窗口
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Dims the whole activity window while the popup is up. The dismiss listener below
        // restores it, so every path that closes the popup must go through dismiss.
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
        // Anchored to the root layout, which supplies only the window token. Gravity.BOTTOM with
        // zero offsets pins the popup to the bottom edge.
        popupWindow.showAtLocation(rlAllPersonal, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Sets the alpha of the activity's own window. 0.5f dims it behind a popup, and 1.0f restores
     * it fully opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * 获取用户信息
     */
    private void getPatientAppUserUserinfo(Long id) {
        // Shows the loading indicator. Both callbacks remove it before doing anything else.
        setLoading();
        HttpService.getPatientAppUserUserinfo(id, new HttpCallback<SimpleJsonEntity<UserInfoEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<UserInfoEntity> response) {
                removeLoading();
                // Only a non-null response with the success code updates the header. Any other
                // code shows the server's message.
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mUserInfoEntity = response.getData();
                    // Level type 0 hides the level row, and any other value shows it.
                    if(mUserInfoEntity.getLevelType() == 0){
                        llLevel.setVisibility(View.GONE);
                    }else {
                        llLevel.setVisibility(View.VISIBLE);
                    }
                  // An empty nickname leaves tvName unchanged, keeping whatever text it had
                  // before.
                  if(!TextUtils.isEmpty(mUserInfoEntity.getNickName())){
                      tvName.setText(mUserInfoEntity.getNickName());
                  }
                    // Counts are written only when present, so a null count keeps the previous
                    // text rather than showing "null".
                    if(mUserInfoEntity.getFollowNum()!=null){
                        tvGuan.setText(mUserInfoEntity.getFollowNum()+"");
                    }
                    if(mUserInfoEntity.getFansNum()!=null){
                        tvFen.setText(mUserInfoEntity.getFansNum()+"");
                    }

                    // An empty intro still gets the 个人简介: prefix, followed by 暂无.
                    if(!TextUtils.isEmpty(mUserInfoEntity.getIntro())){
                        tvIntro.setText("个人简介:"+ mUserInfoEntity.getIntro());
                    }else {
                        tvIntro.setText("个人简介:暂无");
                    }
                    // Any gender value other than "男" shows the girl icon. A null gender leaves
                    // the icon as it was.
                    if (mUserInfoEntity.getGender() != null) {
                        ivSex.setBackgroundResource(mUserInfoEntity.getGender().equals("男") ? R.mipmap.icon_boy : R.mipmap.icon_girl);
                    }
                    // Glide refuses to start a load for a destroyed activity, and this callback
                    // can arrive after the screen is gone, hence the check.
                    if (!DestroyUtil.isDestroy(PersonalActivity.this))
                        Glide.with(PersonalActivity.this)
                                .load(RemoteInterfaces.getImgUrl(mUserInfoEntity.getAvatarUrl()))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(PersonalActivity.this), new GlideRoundTransform3(PersonalActivity.this, 35))
                                .into(ivImage);
                    // Role id 1 hides the badge icon, and every other role id shows it.
                    ivRole.setVisibility(mUserInfoEntity.getRoleId()==1?View.GONE:View.VISIBLE);
                    if (mUserInfoEntity.isFollow()){
                        tvAdd.setVisibility(View.GONE);
                        tvFollow.setText("已关注");
                    }else {
                        tvAdd.setVisibility(View.VISIBLE);
                        tvFollow.setText("关注");
                    }
                    // On one's own profile the follow button is hidden.
                    if(mUserInfoEntity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()){
                        rlFollow.setVisibility(View.GONE);
                    }

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                removeLoading();
                // A failed profile request closes the screen.
                finish();

            }
        });
    }
    /**
     * 查询用户帖子列表
     */
    private void getPatientAppUserPosts( boolean isMore,int pageIndex, int pageSize) {
        // The user id comes from the mUserId field, and the page and size come from the arguments,
        // whose names shadow the fields.
        HttpService.getPatientAppUserPosts(mUserId, pageIndex, pageSize, new HttpCallback<SimpleJsonEntity<List<ListBeanX>>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<List<ListBeanX>> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    mHotlyDebatedTopicListView.stopLoadMore();
                    mHotlyDebatedTopicListView.stopRefresh();
                    // A short page turns load-more off. With 7 posts it stays off; with exactly 10
                    // it turns on, and the next page may then come back empty.
                    if (response.getData().size()<10){
                        mHotlyDebatedTopicListView.setPullLoadEnable(false);
                    }else {
                        mHotlyDebatedTopicListView.setPullLoadEnable(true);
                    }
                    // Load-more appends to the current list. Any other call makes mDatas the
                    // response's own list object, so the next append writes into that object.
                    if (isMore) {
                        mDatas.addAll(response.getData());
                    } else {
                        mDatas = response.getData();
                    }
                    // The empty layout tracks the whole list after the merge, not just the latest
                    // page.
                    if(mDatas.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // Hands the adapter the current reference, which matters because a page-1 load
                    // replaced mDatas with a new list.
                    mCommunityAdapter.setData(mDatas);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // Stops both indicators on failure too, so the list does not keep spinning.
                mHotlyDebatedTopicListView.stopLoadMore();
                mHotlyDebatedTopicListView.stopRefresh();
                if (isMore) {
                    // The parameter named pageIndex shadows the field, so the field is reached
                    // through PersonalActivity.this to undo the increment that onLoadMore made.
                    PersonalActivity.this.pageIndex--;
                }
                showToast("加载失败");
            }
        });
    }
    /**
     * Report, block and not-interested menu for one row, using that row's author and post ids.
     */
    private void showPopPost2(int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dialog_main_pop, null);
        popView.measure(0, 0);
        TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);
        TextView tvBlack = (TextView) popView.findViewById(R.id.tv_black);
        TextView tvUnlike = (TextView) popView.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Opens the report screen with the row's nickname, description, content type and
                // author id.
                ReportActivity.launch(PersonalActivity.this, mDatas.get(position).getNickName(), mDatas.get(position).getDescription(), mDatas.get(position).getContentType(), mDatas.get(position).getUserId());
            }
        });
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the row's author. On success the block handler closes this whole screen.
                getPatientAppCommunityBlockUser(mDatas.get(position).getUserId(), popupWindow);
            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the row's post as not interesting. On success the popup closes and page 1
                // reloads.
                getPatientAppCommunityUninterested(mDatas.get(position).getId(), popupWindow);
            }
        });
        //点击空白处时，隐藏掉pop窗口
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
        popupWindow.showAtLocation(rlAllPersonal, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Delete and private-toggle menu for a row. The label and icon are chosen from the row's
     * private flag at the moment the popup opens.
     */
    private void showPopPost3(int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dialog_main_pop_my, null);
        popView.measure(0, 0);
        TextView tvDel = (TextView) popView.findViewById(R.id.tv_del);
        TextView tvPrivate = (TextView) popView.findViewById(R.id.tv_private);

        LinearLayout rlPrivate = (LinearLayout) popView.findViewById(R.id.rl_private);
        ImageView ivPrivate = (ImageView) popView.findViewById(R.id.iv_private);
        TextView tvShare = (TextView) popView.findViewById(R.id.tv_share);
        if(!mDatas.get(position).isPrivate()){
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        }else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        }
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The popup is already dismissed here, so the delete handler's dismiss meets a
                // closed window.
                getPatientAppCommunityPost(mDatas.get(position).getId(), popupWindow);
            }
        });
        rlPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the current state to the operation: a private post sends operation type 0,
                // and a public one sends 1. showPopPostMe uses the same mapping.
                if (mDatas.get(position).isPrivate()){
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(position).getId());
                    setAccessEntity.setOperationType(0);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }else {
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(position).getId());
                    setAccessEntity.setOperationType(1);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //点击空白处时，隐藏掉pop窗口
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
        popupWindow.showAtLocation(rlAllPersonal, Gravity.BOTTOM, 0, 0);
    }
//关注用户
    private void getPatientAppCommunityFollowUser(Long userId, int isFollow) {
        // isFollow is 1 to follow and 0 to unfollow. A failure runs the empty handler, so the UI
        // keeps whatever the caller already set.
        HttpService.getPatientAppCommunityFollowUser(userId, isFollow, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    // Reloads from page 1 with isMore false. The list is then replaced by that
                    // page.
                    pageIndex = 1;
                    getPatientAppUserPosts(false,pageIndex,pageSize);
                    // Posts an EventBus7 carrying "ok" on the default bus, so subscribers on other
                    // screens can react to the change.
                    EventBus.getDefault().post(new EventBus7("ok"));
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 对帖子不感兴趣
     *
     * @param postId
     * @param popupWindow
     */

    private void getPatientAppCommunityUninterested(Long postId, PopupWindow popupWindow) {
        // Success shows the reduced-recommendation toast, closes the popup, reloads page 1 and
        // posts the same EventBus7 event.
        HttpService.getPatientAppCommunityUninterested(postId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，将减少推荐此类帖子");
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserPosts(false,pageIndex,pageSize);
                    EventBus.getDefault().post(new EventBus7("ok"));

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });

    }

    /**
     * 拉黑用户
     *
     * @param userId
     * @param popupWindow
     */
    private void getPatientAppCommunityBlockUser(Long userId, PopupWindow popupWindow) {
        // Blocks a user. On success it closes the popup, posts the EventBus7 event and then
        // finishes this activity, so no reload is needed.
        HttpService.getPatientAppCommunityBlockUser(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    popupWindow.dismiss();
                    EventBus.getDefault().post(new EventBus7("ok"));

                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }
    /**
     * 解除拉黑用户
     *
     * @param userId
     * @param popupWindow
     */
    private void getPatientAppUserRemoveFromBlacklist(long userId, PopupWindow popupWindow) {
        // Only the success branch does anything: a toast, the EventBus7 event and dismissing the
        // popup. Any other response leaves the popup open without a message. The block label
        // updates when the profile loads again.
        HttpService.getPatientAppUserRemoveFromBlacklist(userId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功");
                    EventBus.getDefault().post(new EventBus7("ok"));
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }


    /**
     * 删除用户自己的帖子
     *
     * @param postId
     * @param popupWindow
     */
    private void getPatientAppCommunityPost(Long postId, PopupWindow popupWindow) {
        // Deletes a post. Success reloads page 1 and also the profile, so header figures refresh
        // along with the list.
        HttpService.getPatientAppCommunityPost(postId, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    showToast("操作成功，已删除");
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserPosts(false,pageIndex,pageSize);
                    getPatientAppUserUserinfo(mUserId);

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * 设置帖子公开或私密
     *
     * @param setAccessEntity
     */
    private void getPatientAppCommunitySetAccess(SetAccessEntity setAccessEntity, PopupWindow popupWindow) {
        // Success closes the popup and reloads page 1 without a toast, so the row's private flag
        // comes back from the server.
        HttpService.getPatientAppCommunitySetAccess(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserPosts(false,pageIndex,pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Comment box for one post. The close area dismisses it, and send builds the request from the
     * typed text.
     */
    private void showPopComments(int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dialog_comments, null);
        popView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText edComments = (EditText) popView.findViewById(R.id.ed_comments);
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
                CommentPostEntity commentPostEntity = new CommentPostEntity();
                // The trimmed text is sent both as the comment and as the title. The comment id is
                // 0 and the post id is taken from the row.
                commentPostEntity.setComment(edComments.getText().toString().trim());
                commentPostEntity.setId(mDatas.get(position).getId());
                commentPostEntity.setCommentId(0l);
                commentPostEntity.setTitle(edComments.getText().toString().trim());
                getPatientAppCommunityCommentPost(commentPostEntity, popupWindow);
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
        popupWindow.showAtLocation(rlAllPersonal, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论帖子
     *
     * @param commentPostEntity
     * @param popupWindow
     */
    private void getPatientAppCommunityCommentPost(CommentPostEntity commentPostEntity, PopupWindow popupWindow) {
        // Success closes the box and reloads page 1. An error code shows the server's message and
        // leaves the box open with the text still in it.
        HttpService.getPatientAppCommunityCommentPost(commentPostEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    getPatientAppUserPosts(false,pageIndex,pageSize);
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    /**
     * Menu for the profile as a whole: report the user, block or unblock, and mark the post at
     * position as not interesting. The caller passes 0.
     */
    private void showPopPostMore(int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dialog_main_personal, null);
        popView.measure(0, 0);
        TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);
        TextView tvBlack = (TextView) popView.findViewById(R.id.tv_black);
        TextView tvUnlike = (TextView) popView.findViewById(R.id.tv_unlike);
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Reports the user rather than a post, so the description is empty and the content
                // type passed is 1.
                ReportActivity.launch(PersonalActivity.this, mUserInfoEntity.getNickName(), "", 1, mUserInfoEntity.getUserId());
            }
        });
        // The label reflects the block flag when the popup opens. The click below reads the flag
        // again, so the request always matches the current profile data.
        if(mUserInfoEntity.isBlock()){
            tvBlack.setText("解除拉黑");
        }else {
            tvBlack.setText("拉黑作者");
        }
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mUserInfoEntity.isBlock()){
                    getPatientAppUserRemoveFromBlacklist(mUserInfoEntity.getUserId(), popupWindow);
                }else {
                    getPatientAppCommunityBlockUser(mUserInfoEntity.getUserId(), popupWindow);
                }

            }
        });
        tvUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards only the upper bound. With no posts loaded, position 0 fails the check
                // and nothing is sent.
                if (position < mDatas.size()) {
                    getPatientAppCommunityUninterested(mDatas.get(position).getId(), popupWindow);
                }
            }
        });
        //点击空白处时，隐藏掉pop窗口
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
        popupWindow.showAtLocation(rlAllPersonal, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Menu for a post by a followed user: report, collect toggle, follow toggle and not
     * interested. The collect icon starts from the row's isCollect.
     */
    private void showPopPostCollectionTrue(int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dialog_main_pop_post, null);
        popView.measure(0, 0);
        TextView tvFeed = (TextView) popView.findViewById(R.id.tv_feed);
        TextView tvUnFollowUser = (TextView) popView.findViewById(R.id.tv_un_followUser);
       TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);
        ImageView ivCollection = (ImageView) popView.findViewById(R.id.iv_collection);
        isCollection = mDatas.get(position).isCollect();
        if(isCollection){
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        }else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ReportActivity.launch(PersonalActivity.this, mDatas.get(position).getNickName(), mDatas.get(position).getDescription(), mDatas.get(position).getContentType(), mDatas.get(position).getUserId());
            }
        });
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon flips at once, and the new state is sent with the popup left open.
                // Tapping twice sends true and then false.
                if(isCollection){
                    isCollection =false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                }else {
                    isCollection =true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                }
                getPatientAppCommunityCollectPost(mDatas.get(position).getId(),isCollection);
            }
        });
        tvUnFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Flips the row's follow flag locally and sends 0 or 1 to match. Success then
                // reloads page 1, which replaces these rows.
                if(mDatas.get(position).isFollow()){
                    mDatas.get(position).setFollow(false);
                    getPatientAppCommunityFollowUser(mDatas.get(position).getUserId(),0);
                }else {
                    mDatas.get(position).setFollow(true);
                    getPatientAppCommunityFollowUser(mDatas.get(position).getUserId(),1);
                }
            }
        });
        //点击空白处时，隐藏掉pop窗口
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // In this layout tv_feedback sends the not-interested request, while reporting is on
        // tv_feed.
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPatientAppCommunityUninterested(mDatas.get(position).getId(), popupWindow);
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
        popupWindow.showAtLocation(rlAllPersonal, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Same as the followed-user menu except that the follow toggle is replaced by blocking the
     * author, which closes the screen on success.
     */
    private void showPopPostCollectionFalse(int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dialog_main_pop_post_false, null);
        popView.measure(0, 0);
        TextView tvFeed = (TextView) popView.findViewById(R.id.tv_feed);
        TextView tvBlack = (TextView) popView.findViewById(R.id.tv_black);
       TextView tvFeedback = (TextView) popView.findViewById(R.id.tv_feedback);
        ImageView ivCollection = (ImageView) popView.findViewById(R.id.iv_collection);
        isCollection = mDatas.get(position).isCollect();
        if(isCollection){
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
        }else {
            ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
        }
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ReportActivity.launch(PersonalActivity.this, mDatas.get(position).getNickName(), mDatas.get(position).getDescription(), mDatas.get(position).getContentType(), mDatas.get(position).getUserId());
            }
        });
        ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCollection){
                    isCollection =false;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection);
                }else {
                    isCollection =true;
                    ivCollection.setBackgroundResource(R.mipmap.icon_main_collection_true);
                }
                getPatientAppCommunityCollectPost(mDatas.get(position).getId(),isCollection);
            }
        });

        // Blocks the row's author, not the profile owner, through the same handler as the profile
        // menu.
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPatientAppCommunityBlockUser(mDatas.get(position).getUserId(), popupWindow);
            }
        });


        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPatientAppCommunityUninterested(mDatas.get(position).getId(), popupWindow);
            }
        });
        //点击空白处时，隐藏掉pop窗口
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
        popupWindow.showAtLocation(rlAllPersonal, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Menu for one's own post: delete, or toggle private. Unlike showPopPost3, the toggle updates
     * the label at once and tracks the state in isPrivate.
     */
    private void showPopPostMe(int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.dialog_main_pop_me, null);
        popView.measure(0, 0);
        TextView tvDel = (TextView) popView.findViewById(R.id.tv_del);
        TextView tvPrivate = (TextView) popView.findViewById(R.id.tv_private);

        LinearLayout rlPrivate = (LinearLayout) popView.findViewById(R.id.rl_private);
        ImageView ivPrivate = (ImageView) popView.findViewById(R.id.iv_private);
        isPrivate = mDatas.get(position).isPrivate();
        if(isPrivate){
            ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
            tvPrivate.setText("设为公开");
        }else {
            ivPrivate.setBackgroundResource(R.mipmap.icon_private);
            tvPrivate.setText("设为私密");
        }
        final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                getPatientAppCommunityPost(mDatas.get(position).getId(), popupWindow);
            }
        });
        rlPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A private post becomes public with operation type 0, and a public one becomes
                // private with 1. The label is switched before the request, and the reload on
                // success brings the row's flag into line.
                if (isPrivate){
                    isPrivate = false;
                   ivPrivate.setBackgroundResource(R.mipmap.icon_private);
                    tvPrivate.setText("设为私密");
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(position).getId());
                    setAccessEntity.setOperationType(0);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }else {
                    isPrivate = true;
                    ivPrivate.setBackgroundResource(R.mipmap.icon_open_private);
                    tvPrivate.setText("设为公开");
                    SetAccessEntity setAccessEntity = new SetAccessEntity();
                    setAccessEntity.setId(mDatas.get(position).getId());
                    setAccessEntity.setOperationType(1);
                    getPatientAppCommunitySetAccess(setAccessEntity, popupWindow);
                }
            }
        });

        //点击空白处时，隐藏掉pop窗口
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
        popupWindow.showAtLocation(rlAllPersonal, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 收藏帖子
     * @param id
     * @param isCollect
     */
    private void getPatientAppCommunityCollectPost(Long id, Boolean isCollect) {
        // Sends the desired collect state. The toast wording follows the value sent, and on
        // success the list is not reloaded.
        HttpService.getPatientAppCommunityCollectPost(id,isCollect, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                    if(isCollect){
                        showToast("已收藏");
                    }else {
                        showToast("取消收藏");
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

}
