/*
 * Binds a list of liked posts to rows of a ListView, filling a MyViewHolder per row from one
 * LikeMesEntity and wiring the row's buttons. getView asks getItemViewType for a type, gets a
 * holder from MyViewHolder.of and hands the row to the init method for that type; the post path
 * also lays out cover images through initImageFrame and ContentUtil. Like and follow clicks change
 * the entity and the row at once, then call HttpService; on a success code the entity is put back
 * into mDatas and notifyDataSetChanged rebinds every visible row. Post, comment, delete and image
 * views are tagged with their row position and sent to the Callback given at construction. The
 * Context is cast to Activity in several places, so the adapter must be built with an Activity.
 */
package com.melbelia.lighthouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.ForwardPostActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.action.ImageAction;
import com.melbelia.lighthouse.content.action.PostPersonalAction;
import com.melbelia.lighthouse.content.action.PostTopicAction;
import com.melbelia.lighthouse.content.adapter.HolderMeta;
import com.melbelia.lighthouse.content.adapter.MyViewHolder;
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.LikeMesEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.GlideRoundTransform2;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the one shared click listener for tagged child views, so those views need no listener
 * object of their own.
 */
public class MyPraiseListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Cast to Activity when building actions, opening screens and reading the host intent, so it
     * must be an Activity instance.
     */
    private Context mContext;
    /**
     * Backing list read by getCount, getItem and getView and written in place by the two HTTP
     * success handlers; it must not be null.
     */
    private List<LikeMesEntity> mDatas;//点赞列表
    /**
     * Receives every click that reaches onClick; a null callback makes those clicks throw.
     */
    private Callback mCallback;
    /**
     * Passed to each ImageAction that initImageFrame builds, alongside the activity.
     */
    private View imageDialogParent;

    /**
     * Handles clicks on ivPost03, tvComments03, ivDel03, ivDel02, ivDel and the inflated photo
     * views; each carries its row position as the view tag, which the callback can read to find
     * the row.
     */
    @Override
    public void onClick(View v) {
        mCallback.click(v);
    }

    /**
     * Implemented by the host to react to the tagged row clicks forwarded by onClick.
     */
    public interface Callback {
        void click(View view);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param datas   点赞列表
     */
    public MyPraiseListAdapter(Context context, List<LikeMesEntity> datas, View imageDialogParent, Callback callback) {
        // Stores references only; later changes to the caller's list show up here once
        // notifyDataSetChanged runs.
        mContext = context;
        mDatas = datas;
        mCallback = callback;
        this.imageDialogParent = imageDialogParent;
    }

    /**
     * 设置列表数据
     *
     * @param datas
     */
    public void setData(List<LikeMesEntity> datas) {
        // Replaces the list reference and triggers a rebind; positions captured by pending HTTP
        // callbacks still index into whichever list is current when they finish.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count comes straight from the list, so an empty list gives zero rows and getView is
        // never called.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie in 0 to 4 when this returns 5;
        // the value 3 used below fits.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity is fetched but not used; the type is fixed at 3 for every position, so
        // getView sends each row to initPostType.
        LikeMesEntity entity = (LikeMesEntity) getItem(position);
        int contentType=3;
        return contentType;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        final LikeMesEntity entity = mDatas.get(position);
        int type = getItemViewType(position);
        // MyViewHolder.of builds the holder and the root view from the context, the recycled view
        // and the type; the root comes back through meta.getView().
        HolderMeta meta = MyViewHolder.of(mContext, convertView, type);
        MyViewHolder viewHolder = (MyViewHolder) meta.getHolder();


        // Routes on the type from getItemViewType; a type other than 1, 2 or 3 returns the view
        // without binding any fields.
        switch (type) {
            case 1:
                //问答类型
                initQaType(position, entity, viewHolder);
                break;
            case 2:
                //文章
                initArtType(position, entity, viewHolder);
                break;
            case 3:
                //帖子
                initPostType(position, entity, viewHolder);
                break;
        }
        return meta.getView();
    }

    /**
     * Binds one post row: counters, like and follow handlers, avatar, either the shared or the
     * original layout with its images, the doctor block, the title and the private marker.
     */
    private void initPostType(final int position, final LikeMesEntity entity, final MyViewHolder viewHolder) {
        // Splits the comma list into an array stored on the entity, e.g. "a.jpg,b.jpg" becomes two
        // entries; a trailing comma as in "a.jpg," gives one entry, since String.split drops
        // trailing empty strings.
        if (!StringUtil.isEmpty(entity.getCoverUrl())) {
            entity.setCoverUrls(entity.getCoverUrl().split(","));
        }
        // The source cover urls are split the same way. The share branch below renders its
        // images from getSourceCoverUrls.
        if (!StringUtil.isEmpty(entity.getSourceCoverUrl())) {
            entity.setSourceCoverUrls(entity.getSourceCoverUrl().split(","));
        }
        // The two actions are passed to ContentUtil so topic and user mentions in formatted text
        // can open their screens.
        PostPersonalAction communityPersonalAction = new PostPersonalAction((Activity) mContext);
        PostTopicAction communityTopicAction = new PostTopicAction((Activity) mContext);
        //处理帖子类型
        viewHolder.tvName03.setText(entity.getNickName());
        viewHolder.tvDate03.setText(entity.getDate());
        // Hides the divider on the last row only; with 4 rows, position 3 hides it and positions 0
        // to 2 show it.
        viewHolder.mView03.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.tvRead03.setText(entity.getVisitNum() + "阅读");
        // A zero count shows the label instead of a number; a share count of 5 shows "5", a count
        // of 0 shows "转发". The comment and like counters below follow the same rule.
        viewHolder.tvPost03.setText(entity.getShareNum() != 0 ? "" + entity.getShareNum() : "转发");
        viewHolder.tvComments03.setText(entity.getCommentNum() != 0 ? "" + entity.getCommentNum() : "评论");
        viewHolder.ivPraise03.setBackgroundResource(entity.isLike() ? R.mipmap.icon_praise_down : R.mipmap.icon_praise_up);
        viewHolder.tvPraise03.setText(entity.getLikeNum() != 0 ? "" + entity.getLikeNum() : "点赞");
        viewHolder.llMore.setVisibility(View.GONE);
        viewHolder.view01.setVisibility(View.GONE);

        //转发
        viewHolder.tvPost03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title is passed as "" rather than null, so the forward screen always
                // gets a string.
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    ForwardPostActivity.launch(mContext, entity.getNickName(),
                            entity.getDescription(), entity.getContentId(), entity.getTitle());
                } else {
                    ForwardPostActivity.launch(mContext, entity.getNickName(),
                            entity.getDescription(), entity.getContentId(), "");

                }
            }
        });
        //加关注
        viewHolder.rlFocus03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the follow button for the post icon right away, before the request
                // returns; a failed request leaves the row in this followed state.
                viewHolder.rlFocus03.setVisibility(View.GONE);
                viewHolder.ivDel03.setVisibility(View.GONE);
                viewHolder.ivPost03.setVisibility(View.VISIBLE);
                entity.setFollow(true);
                getPatientAppCommunityFollowUser(entity.getUserId(), 1, position, entity);
            }
        });
        //点赞
        viewHolder.rlPraise03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the like state locally first. With likeNum 3 and liked, the row shows
                // "2" and the up icon; with 0 and not liked, it shows "1". Dropping from 1 shows
                // "0" here, and only a later rebind turns it back into "点赞".
                if (entity.isLike()) {
                    entity.setLike(false);
                    entity.setLikeNum(entity.getLikeNum() - 1);
                    viewHolder.tvPraise03.setText("" + entity.getLikeNum());
                    viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_up);
                } else {
                    entity.setLike(true);
                    entity.setLikeNum(entity.getLikeNum() + 1);
                    viewHolder.tvPraise03.setText("" + entity.getLikeNum());
                    viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_down);
                }
                SetAccessEntity transferSaveEntity1 = new SetAccessEntity();
                // The like request is keyed by entity.getContentId(), as in initPostType2.
                transferSaveEntity1.setId(entity.getContentId());
                // The operation follows the state after the toggle: 1 when the post is now liked,
                // 0 when it is not.
                transferSaveEntity1.setOperationType(entity.isLike() ? 1 : 0);
                getPatientAppCommunityLikePost(transferSaveEntity1, position, entity);
            }
        });

        // Each of these views carries its position as the tag so the shared onClick callback can
        // find its row.
        viewHolder.ivPost03.setTag(position);
        viewHolder.ivPost03.setOnClickListener(this);
        viewHolder.tvComments03.setTag(position);
        viewHolder.tvComments03.setOnClickListener(this);
        viewHolder.ivDel03.setTag(position);
        viewHolder.ivDel03.setOnClickListener(this);
        // Shows the follow button only for an author not yet followed who is not the logged-in
        // user; this calls the login cache, so login info must be present.
        if (!entity.isFollow() && entity.getUserId().longValue() != LoginInfoCache.getInstance().getLoginInfo().getId()) {
            viewHolder.rlFocus03.setVisibility(View.VISIBLE);
            viewHolder.ivDel03.setVisibility(View.VISIBLE);
            viewHolder.ivPost03.setVisibility(View.GONE);

        } else {
            viewHolder.rlFocus03.setVisibility(View.GONE);
            viewHolder.ivDel03.setVisibility(View.GONE);
            viewHolder.ivPost03.setVisibility(View.VISIBLE);

        }
        // Runs after the branch above, so all three views end up hidden for every row.
        viewHolder.rlFocus03.setVisibility(View.GONE);//隐藏加关注
        viewHolder.ivDel03.setVisibility(View.GONE);
        viewHolder.ivPost03.setVisibility(View.GONE);
        // Loads the avatar with a center crop and a rounded transform of radius 23, showing the
        // default customer icon until it loads or if it fails.
        Glide.with(mContext)
                .load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer)
                .into(viewHolder.ivImage03);
        // Role 1 hides the role badge; every other role id shows it.
        viewHolder.ivRole.setVisibility(entity.getRoleId() == 1 ? View.GONE : View.VISIBLE);  //角色类型 ，1表示普通用户
        viewHolder.ivImage03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = (Activity) mContext;
                Intent intent = activity.getIntent();
                // Reads the user id that opened the host activity, defaulting to 0, so tapping the
                // avatar of that same user does not open their page again.
                Long useId = intent.getLongExtra("USER_ID_LONG", 0L);
                if (useId.intValue() != entity.getUserId().intValue()) {
                    PersonalActivity.launch(mContext, entity.getUserId(),true);
                }

            }
        });
        // A shared post shows the sharer's text in tvContentShare and the source post's summary,
        // author and images in the nested block below it.
        if (entity.isShare()) {//分享
            viewHolder.llShareN.setVisibility(View.GONE);
            viewHolder.llShareY.setVisibility(View.VISIBLE);
            // When both ids exist and differ, the share text also carries the share summary as
            // title and the share nickname as a mention; an empty description in either case
            // becomes "转发帖子".
            if (entity.getShareId() != null && entity.getSourceId() != null && entity.getSourceId().intValue() != entity.getShareId().intValue()) {
                ContentUtil.textViewTopicShareFormat(viewHolder.tvContentShare, new PostMeta().setContent(TextUtils.isEmpty(entity.getDescription()) ? "转发帖子" : entity.getDescription()).setTitle(entity.getShareSummary()).setAtUser(entity.getShareNickName()), communityTopicAction, communityPersonalAction);
            } else {
                ContentUtil.textViewTopicFormat(viewHolder.tvContentShare, new PostMeta().setContent(TextUtils.isEmpty(entity.getDescription()) ? "转发帖子" : entity.getDescription()), communityTopicAction, null);
            }
            viewHolder.tvContentShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommunityListActivity.launch(mContext, entity.getContentId());
                }
            });
            // Formats the source post with its author as a mention, linking the source id and user
            // id, so both actions can react to taps inside the text.
            ContentUtil.textViewTopicFormat(viewHolder.tvContent01, new PostMeta().setContent(entity.getSourceSummary()).setAtUser(entity.getSourceNickName()).setAtId(entity.getSourceId()).setAtUserId(entity.getSourceUserId()).setTitle(entity.getSourceTitle()), communityTopicAction, communityPersonalAction);
            viewHolder.tvContent01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommunityListActivity.launch(mContext, entity.getContentId());
                }
            });
            // Clears images left over from the last row bound to this recycled view before adding
            // this row's images.
            viewHolder.wwlPhoto01.removeAllViews();
            initImageFrame(position, entity, viewHolder.wwlPhoto01);

        } else {
            // A plain post shows its own description and cover images in the non-share layout.
            viewHolder.llShareN.setVisibility(View.VISIBLE);
            viewHolder.llShareY.setVisibility(View.GONE);
            viewHolder.wwlAskDoctor.removeAllViews();
            ContentUtil.textViewTopicFormat(viewHolder.tvContent03, new PostMeta().setContent(entity.getDescription()), communityTopicAction, null);
            viewHolder.tvContent03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommunityListActivity.launch(mContext, entity.getContentId());
                }
            });
            viewHolder.wwlPhoto.removeAllViews();
            initImageFrame(position, entity, viewHolder.wwlPhoto);

        }

        if (TextUtils.isEmpty(entity.getHospitalName())) {//该用户没有医院则是普通用户
            viewHolder.llUser.setVisibility(View.VISIBLE);
            viewHolder.llDoctor.setVisibility(View.GONE);
        } else {
            viewHolder.llUser.setVisibility(View.GONE);
            viewHolder.llDoctor.setVisibility(View.VISIBLE);
            viewHolder.tvNameDoctor.setText(entity.getNickName());
            viewHolder.tvTitleDoctor.setText(entity.getUserTitle());
            viewHolder.tvHospital.setText(entity.getHospitalName());
        }
        // Clears the text as well as hiding it, so a recycled view does not keep a previous row's
        // title.
        if (TextUtils.isEmpty(entity.getTitle())) {
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvTitle.setText("");
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(entity.getTitle());
        }
        viewHolder.tvSuo.setVisibility(entity.isPrivate() ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses which image list to show and hands it to ContentUtil with a fresh ImageAction built
     * from the activity and imageDialogParent.
     */
    private void initImageFrame(int position, LikeMesEntity entity, WordWrapLayout group) {
        ImageAction imageAction = new ImageAction((Activity) mContext, imageDialogParent);
        String[] img = null;
        // Shared posts use the source cover array and plain posts their own; if the matching
        // string was empty in initPostType no array was set here, and img may be null.
        if (entity.isShare()) {
            img = entity.getSourceCoverUrls();
        } else if (entity.getCoverUrls() != null) {
            img = entity.getCoverUrls();
        }
        ContentUtil.initImageFrame(mContext, position, img, group, imageAction);
    }

    /**
     * Binds the same post row fields as initPostType, but sets text directly instead of through
     * ContentUtil and shows at most one image per post.
     */
    private void initPostType2(final int position, final LikeMesEntity entity, final MyViewHolder viewHolder) {
        //处理帖子类型
        if (position == mDatas.size() - 1) {
            viewHolder.mView03.setVisibility(View.GONE);
        } else {
            viewHolder.mView03.setVisibility(View.VISIBLE);
        }
        viewHolder.tvName03.setText(entity.getNickName());
        viewHolder.tvDate03.setText(entity.getDate());
        viewHolder.tvRead03.setText(entity.getVisitNum() + "阅读");
        if (entity.getShareNum() != 0) {
            viewHolder.tvPost03.setText("" + entity.getShareNum());
        } else {
            viewHolder.tvPost03.setText("转发");
        }

        if (entity.getCommentNum() != 0) {
            viewHolder.tvComments03.setText("" + entity.getCommentNum());
        } else {
            viewHolder.tvComments03.setText("评论");
        }
        if (entity.getLikeNum() != 0) {
            viewHolder.tvPraise03.setText("" + entity.getLikeNum());
        } else {
            viewHolder.tvPraise03.setText("点赞");
        }

        // Both branches set the same counter text; only the like icon differs.
        if (entity.isLike()) {
            viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_down);
            if (entity.getLikeNum() != 0) {
                viewHolder.tvPraise03.setText("" + entity.getLikeNum());
            } else {
                viewHolder.tvPraise03.setText("点赞");
            }
        } else {
            viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_up);
            if (entity.getLikeNum() != 0) {
                viewHolder.tvPraise03.setText("" + entity.getLikeNum());
            } else {
                viewHolder.tvPraise03.setText("点赞");
            }
        }
        //转发
        viewHolder.tvPost03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    ForwardPostActivity.launch(mContext, entity.getNickName(),
                            entity.getDescription(), entity.getContentId(), entity.getTitle());
                } else {
                    ForwardPostActivity.launch(mContext, entity.getNickName(),
                            entity.getDescription(), entity.getContentId(), "");

                }
            }
        });
        //加关注
        viewHolder.rlFocus03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: 111");
                viewHolder.rlFocus03.setVisibility(View.GONE);
                viewHolder.ivDel.setVisibility(View.GONE);
                viewHolder.ivPost03.setVisibility(View.VISIBLE);
                entity.setFollow(true);
                // Since follow was set just above, this sends operation 1.
                if (entity.isFollow()) {
                    getPatientAppCommunityFollowUser(entity.getUserId(), 1, position, entity);
                } else {
                    getPatientAppCommunityFollowUser(entity.getUserId(), 0, position, entity);
                }
            }
        });
        //点赞
        viewHolder.rlPraise03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.isLike()) {
                    entity.setLike(false);
                    entity.setLikeNum(entity.getLikeNum() - 1);
                    viewHolder.tvPraise03.setText("" + entity.getLikeNum());
                    viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_up);
                } else {
                    entity.setLike(true);
                    entity.setLikeNum(entity.getLikeNum() + 1);
                    viewHolder.tvPraise03.setText("" + entity.getLikeNum());
                    viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_down);
                }
                // Builds the like request keyed by content id, with operation 1 for now liked and
                // 0 for now unliked.
                SetAccessEntity transferSaveEntity1 = new SetAccessEntity();
                transferSaveEntity1.setId(entity.getContentId());
                if (entity.isLike()) {
                    transferSaveEntity1.setOperationType(1);
                } else {
                    transferSaveEntity1.setOperationType(0);
                }
                getPatientAppCommunityLikePost(transferSaveEntity1, position, entity);
            }
        });

        viewHolder.ivPost03.setTag(position);
        viewHolder.ivPost03.setOnClickListener(this);
        viewHolder.tvComments03.setTag(position);
        viewHolder.tvComments03.setOnClickListener(this);
        viewHolder.ivDel03.setTag(position);
        viewHolder.ivDel03.setOnClickListener(this);
        Log.d("TAG", "getView2: " + entity.getUserId());
        Log.d("TAG", "getView1: " + LoginInfoCache.getInstance().getLoginInfo().getId());
        viewHolder.rlFocus03.setVisibility(View.GONE);//隐藏加关注
        viewHolder.ivDel03.setVisibility(View.GONE);
        viewHolder.ivPost03.setVisibility(View.GONE);
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23)).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage03);
        viewHolder.ivImage03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalActivity.launch(mContext, entity.getUserId(),false);
            }
        });
        if (entity.isShare()) {//分享
            viewHolder.llShareN.setVisibility(View.GONE);
            viewHolder.llShareY.setVisibility(View.VISIBLE);
            String doctorStr = entity.getDescription();
            viewHolder.tvContentShare.setText(doctorStr);
            // Prefixes the source summary with "@name:" and colors the name. For name "Ann" and
            // summary "hi", "@Ann:hi" becomes "<font color=\"#366DFC\">@Ann</font>:hi" before
            // Html.fromHtml renders it; replace colors every "@Ann" it finds.
            String allStr = "@" + entity.getSourceNickName() + ":" + entity.getSourceSummary();
            String uerStr = "@" + entity.getSourceNickName();
            viewHolder.tvContent01.setText(Html.fromHtml(allStr.replace(uerStr, "<font color=\"#366DFC\">" + uerStr + "</font>")));
            viewHolder.wwlPhoto01.removeAllViews();

            // Loads the whole source cover string as one image URL without splitting it; the loop
            // runs exactly once.
            if (entity.getSourceCoverUrl() != null) {
                viewHolder.wwlPhoto01.setVisibility(View.VISIBLE);
                //添加图片
                for (int i = 0; i < 1; i++) {
                    // Inflated without a parent, so the LayoutParams passed to addView below set
                    // its size.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_photo, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
                    Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getSourceCoverUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                            transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)).into(imageView);
                    // Tagged with the row position and routed to the shared onClick, like the
                    // other tagged views.
                    imageView.setTag(position);
                    imageView.setOnClickListener(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    viewHolder.wwlPhoto01.addView(view, lp);
                }
            } else {
                viewHolder.wwlPhoto01.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llShareN.setVisibility(View.VISIBLE);
            viewHolder.llShareY.setVisibility(View.GONE);
            viewHolder.wwlAskDoctor.removeAllViews();
            String doctorStr = entity.getDescription();
            viewHolder.tvContent03.setText(doctorStr);
            viewHolder.wwlPhoto.removeAllViews();

            // Uses the raw cover string as one URL, the same way the share branch does.
            if (entity.getCoverUrl() != null) {
                viewHolder.wwlPhoto.setVisibility(View.VISIBLE);
                //添加图片
                for (int i = 0; i < 1; i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_photo, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
                    Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getCoverUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                            transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)).into(imageView);
                    imageView.setTag(position);
                    imageView.setOnClickListener(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    viewHolder.wwlPhoto.addView(view, lp);
                }
            } else {
                viewHolder.wwlPhoto.setVisibility(View.GONE);
            }
        }

        // In this layout a plain user's row never shows a title; the title is shown only inside
        // the doctor branch when non-empty.
        if (TextUtils.isEmpty(entity.getHospitalName())) {//该用户没有医院则是普通用户
            viewHolder.llUser.setVisibility(View.VISIBLE);
            viewHolder.llDoctor.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.llUser.setVisibility(View.GONE);
            viewHolder.llDoctor.setVisibility(View.VISIBLE);
            viewHolder.tvNameDoctor.setText(entity.getNickName());
            viewHolder.tvTitleDoctor.setText(entity.getUserTitle());
            viewHolder.tvHospital.setText(entity.getHospitalName());
            if (TextUtils.isEmpty(entity.getTitle())) {
                viewHolder.tvTitle.setVisibility(View.GONE);
                viewHolder.tvTitle.setText("");
            } else {
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setText(entity.getTitle());
            }
        }

        if (entity.isPrivate()) {
            viewHolder.tvSuo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSuo.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a question row: title, a doctor line built from name, hospital and title joined by two
     * spaces, description and doctor avatar; Java string joining writes a null part as "null".
     */
    private void initQaType(final int position, final LikeMesEntity entity, final MyViewHolder viewHolder) {
        viewHolder.tvTitle02.setText(entity.getTitle());
        viewHolder.tvName02.setText(entity.getDoctorName() + "  " + entity.getHospitalName() + "  " + entity.getDoctorTitle());
        viewHolder.ivDel02.setTag(position);
        viewHolder.ivDel02.setOnClickListener(this);
        viewHolder.tvContent.setText(entity.getDescription());
        // Loads the doctor avatar with a center crop and the radius-10 rounded transform, with no
        // placeholder.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)).into(viewHolder.ivDoctor);


    }

    /**
     * Binds an article row with its title, a fixed source label and a delete icon tagged for the
     * shared callback.
     */
    private void initArtType(final int position, LikeMesEntity entity, MyViewHolder viewHolder) {
        viewHolder.tvTitle01.setText(entity.getTitle());
        viewHolder.tvFrom01.setText("转自  xxx");
        viewHolder.ivDel.setTag(position);
        viewHolder.ivDel.setOnClickListener(this);
    }


    //    点赞
    private void getPatientAppCommunityLikePost(SetAccessEntity setAccessEntity, final int position, final LikeMesEntity entity) {
        // Sends the like or unlike request; on a success code the entity goes back into its slot
        // and the list rebinds, which also turns a zero count back into "点赞". Failures are
        // ignored, so the local toggle stays.
        HttpService.getPatientAppCommunityLikePost(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mDatas.set(position, entity);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });
    }

    //    关注的接口 operation类型，0：取消关注，1：关注
    private void getPatientAppCommunityFollowUser(Long id, int operation, final int position, final LikeMesEntity entity) {
        // Sends the follow change for the given user id; only the response code is checked, and a
        // success stores the entity and rebinds the list.
        HttpService.getPatientAppCommunityFollowUser(id, operation, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity) {
                // A null response or a non-success code leaves the list unchanged, with the row
                // still showing the optimistic follow state.
                if (simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {
                    mDatas.set(position, entity);
                    notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {

            }
        });

    }

}
