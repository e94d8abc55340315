/*
 * Binds a list of posts (ListBeanX) to recycled row views, filling each row through
 * PostViewHolder. getView splits comma-joined cover URLs into arrays and sets author, counters and
 * follow and like state. It then chooses between a plain-post layout and a share layout that also
 * shows the quoted source post. Follow and like taps change the entity and the row at once, then
 * send a request through HttpService, and a successful reply updates mDatas and calls
 * notifyDataSetChanged. Taps on iv_post, tv_comments and iv_del carry the row position in their
 * tag and all go to the single Callback given to the constructor.
 */
package com.melbelia.lighthouse.content.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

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
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.ListBeanX;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.extension.StickerToast;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * 评论 转发
 */
public class PostDetailAdapter extends BaseAdapter implements
        OnClickListener {

    /**
     * Receives the clicks that getView routes through this adapter's onClick; the tapped view's
     * tag holds the row position as an Integer.
     */
    public interface Callback {
        void click(View v);
    }

    private Context mContext;
    private List<ListBeanX> mDatas;
    private Callback mCallback;
    /**
     * Handed to every ImageAction built in initImageFrame.
     */
    private View imageDialogParent;

    /**
     * Forwards with no checks, so mCallback must be non-null whenever a tagged view can be tapped.
     */
    @Override
    public void onClick(View v) {
        this.mCallback.click(v);
    }


    /**
     * A null list is ignored and the old data kept; otherwise the given list object itself becomes
     * the backing list, not a copy.
     */
    public void setData(List<ListBeanX> datas) {
        if (null != datas) {
            this.mDatas = datas;
            notifyDataSetChanged();
        }
    }


    /**
     * context is cast to Activity in getView, initImageFrame and a click handler, so it must be an
     * Activity; datas must be non-null because getCount reads its size.
     */
    public PostDetailAdapter(Context context, List<ListBeanX> datas, View imageDialogParent, Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback = callback;
        this.imageDialogParent = imageDialogParent;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }


    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list rather than a post.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Splitting runs on every bind and stores the arrays back on the entity; for example
        // "a.jpg,b.jpg" becomes {"a.jpg", "b.jpg"}. An empty field leaves whatever array the
        // entity already holds.
        final ListBeanX entity = mDatas.get(position);
        if (!StringUtil.isEmpty(entity.getCoverUrl())) {
            entity.setCoverUrls(entity.getCoverUrl().split(","));
        }
        if (!StringUtil.isEmpty(entity.getSourceCoverUrl())) {
            entity.setSourceCoverUrls(entity.getSourceCoverUrl().split(","));
        }
        // Either inflates a new row or reuses convertView with its tagged holder; each view below
        // is set again because a recycled row still shows the previous post.
        final HolderMeta holderMeta = PostViewHolder.postView(mContext, convertView);
        // Both actions are built on each bind and handed to ContentUtil along with the text they
        // format.
        final PostPersonalAction postPersonalAction = new PostPersonalAction((Activity) mContext);
        final PostTopicAction postTopicAction = new PostTopicAction((Activity) mContext);
        final PostViewHolder viewHolder = (PostViewHolder) holderMeta.getHolder();
        viewHolder.getTvName03().setText(entity.getNickName());
        viewHolder.getTvDate03().setText(entity.getDate());
        // The divider is hidden only on the last row: with 5 posts, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        viewHolder.getmView03().setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);

        viewHolder.getTvRead03().setText(entity.getVisitNum() + "阅读");
        // A zero count shows a fixed label instead of the number, so shareNum 3 shows "3" while 0
        // shows the label; the next two lines follow the same rule.
        viewHolder.getTvPost03().setText(entity.getShareNum() != 0 ? entity.getShareNum() + "" : "转发");
        viewHolder.getTvComments03().setText(entity.getCommentNum() != 0 ? entity.getCommentNum() + "" : "评论");
        viewHolder.getTvPraise03().setText(entity.getLikeNum() != 0 ? entity.getLikeNum() + "" : "点赞");
        viewHolder.getIvPraise03().setBackgroundResource(entity.isLike() ? R.mipmap.icon_praise_down : R.mipmap.icon_praise_up);
        // Forwarding passes the title when present and an empty string otherwise, never null.
        viewHolder.getTvPost03().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entity.getTitle())) {

                    ForwardPostActivity.launch(mContext, entity.getNickName(), entity.getDescription(), entity.getId(), entity.getTitle());
                } else {
                    ForwardPostActivity.launch(mContext, entity.getNickName(), entity.getDescription(), entity.getId(), "");
                }
            }
        });
        // The follow is applied before the request: the follow button and iv_del hide, iv_post
        // shows and the entity is marked followed, then the request is sent with type 1.
        viewHolder.getRlFocus03().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                viewHolder.getRlFocus03().setVisibility(View.GONE);
                viewHolder.getIvDel().setVisibility(View.GONE);
                viewHolder.getIvPost03().setVisibility(View.VISIBLE);
                entity.setFollow(true);
                getPatientAppCommunityFollowUser(entity.getUserId(), 1, position, entity);
            }
        });
        // Toggles the like locally, updates count and icon, then sends operationType 1 for a new
        // like and 0 for an unlike. Example: likeNum 4 and not liked becomes liked with 5 and
        // sends 1.
        viewHolder.getRlPraise03().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity.isLike()) {
                    entity.setLike(false);
                    entity.setLikeNum(entity.getLikeNum() - 1);
                    viewHolder.getTvPraise03().setText(entity.getLikeNum() + "");
                    viewHolder.getIvPraise03().setBackgroundResource(R.mipmap.icon_praise_up);
                } else {
                    entity.setLike(true);
                    entity.setLikeNum(entity.getLikeNum() + 1);
                    viewHolder.getTvPraise03().setText(entity.getLikeNum() + "");
                    viewHolder.getIvPraise03().setBackgroundResource(R.mipmap.icon_praise_down);
                }
                SetAccessEntity setAccessEntity = new SetAccessEntity();
                setAccessEntity.setId(entity.getId());
                setAccessEntity.setOperationType(entity.isLike() ? 1 : 0);
                getPatientAppCommunityLikePost(setAccessEntity, position, entity);
            }
        });
        // The tags let the shared onClick and Callback find the tapped row; they are set again on
        // every bind because views are recycled.
        viewHolder.getIvPost03().setTag(position);
        viewHolder.getIvPost03().setOnClickListener(this);
        viewHolder.getTvComments03().setTag(position);
        viewHolder.getTvComments03().setOnClickListener(this);

        viewHolder.getIvDel().setTag(position);
        viewHolder.getIvDel().setOnClickListener(this);

        // Rows by a followed author or by the logged-in user hide the follow button and iv_del and
        // show iv_post; other rows do the reverse. getLoginInfo() and both ids must be non-null
        // here, since they are unboxed.
        if (entity.isFollow() || entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
            viewHolder.getRlFocus03().setVisibility(View.GONE);
            viewHolder.getIvDel().setVisibility(View.GONE);
            viewHolder.getIvPost03().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getRlFocus03().setVisibility(View.VISIBLE);
            viewHolder.getIvDel().setVisibility(View.VISIBLE);
            viewHolder.getIvPost03().setVisibility(View.GONE);
        }
        // The avatar is center-cropped and then rounded with radius 23, with icon_customer as the
        // placeholder.
        Glide.with(mContext)
                .load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer).into(viewHolder.getIvImage03());
        // roleId 1 hides ivRole; any other value shows it.
        viewHolder.getIvRole().setVisibility(entity.getRoleId() == 1 ? View.GONE : View.VISIBLE);
        viewHolder.getIvImage03().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The host activity's USER_ID_LONG extra (0 when absent) is taken as the user
                // whose page is open; tapping that same user's avatar does nothing, and any other
                // author opens their PersonalActivity.
                Long userId = ((Activity) mContext).getIntent().getLongExtra("USER_ID_LONG", 0);
                if (userId.intValue() != entity.getUserId().intValue()) {
                    PersonalActivity.launch(mContext, entity.getUserId(), true);
                }
            }
        });
        // Shared posts show llShareY with the sharer's text above the quoted source post; plain
        // posts use llShareN instead.
        if (entity.isShare()) {
            viewHolder.getLlShareN().setVisibility(View.GONE);
            viewHolder.getLlShareY().setVisibility(View.VISIBLE);
            // When either id is missing or sourceId equals shareId, the description is formatted
            // alone; otherwise the at-user and title come from the share fields. An empty
            // description becomes a fixed fallback text in both cases.
            if (entity.getShareId() == null || entity.getSourceId() == null || entity.getSourceId().intValue() == entity.getShareId().intValue()) {
                ContentUtil.textViewTopicFormat(viewHolder.getTvContentShare(), new PostMeta().setContent(!TextUtils.isEmpty(entity.getDescription()) ? entity.getDescription() : "转发帖子"), postTopicAction, null);
            } else {
                ContentUtil.textViewTopicShareFormat(viewHolder.getTvContentShare(), new PostMeta().setContent(!TextUtils.isEmpty(entity.getDescription()) ? entity.getDescription() : "转发帖子").setAtUser(entity.getShareNickName()).setTitle(entity.getShareSummary()), postTopicAction, postPersonalAction);
            }
            viewHolder.getTvContentShare().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getId());
                }
            });

            // The quoted block is built from the source post's fields, with a fixed fallback text
            // when the source summary is empty.
            ContentUtil.textViewTopicFormat(viewHolder.getTvContent01(), new PostMeta().setContent(TextUtils.isEmpty(entity.getSourceSummary()) ? "原贴已被删除" : entity.getSourceSummary()).setAtUser(entity.getSourceNickName()).setAtId(entity.getSourceId()).setAtUserId(entity.getSourceUserId())
                    .setTitle(entity.getSourceTitle()), postTopicAction, postPersonalAction);
            viewHolder.getTvContent01().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getId());
                }
            });
            // Old thumbnails are removed before initImageFrame adds new ones, since a recycled row
            // keeps its children.
            viewHolder.getWwlPhoto01().removeAllViews();
            if (entity.getSourceCoverUrls() != null && entity.getSourceCoverUrls().length > 0) {
                viewHolder.getRlPhotoBg().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getRlPhotoBg().setVisibility(View.GONE);
            }
            initImageFrame(position, entity.getSourceCoverUrls(), viewHolder.getWwlPhoto01());
        } else {
            viewHolder.getLlShareN().setVisibility(View.VISIBLE);
            viewHolder.getLlShareY().setVisibility(View.GONE);
            viewHolder.getWwlAskDoctor().removeAllViews();
            ContentUtil.textViewTopicFormat(viewHolder.getTvContent03(), new PostMeta().setContent(entity.getDescription()), postTopicAction, null);
            viewHolder.getTvContent03().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getId());
                }
            });
            viewHolder.getWwlPhoto().removeAllViews();
            if (entity.getCoverUrls() != null && entity.getCoverUrls().length > 0) {
                viewHolder.getRlPhotoBgBg().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getRlPhotoBgBg().setVisibility(View.GONE);
            }
            initImageFrame(position, entity.getCoverUrls(), viewHolder.getWwlPhoto());
        }
        // A non-empty hospital name switches the header to the doctor layout with name, title and
        // hospital.
        if (TextUtils.isEmpty(entity.getHospitalName())) {
            viewHolder.getLlUser().setVisibility(View.VISIBLE);
            viewHolder.getLlDoctor().setVisibility(View.GONE);
        } else {
            viewHolder.getLlUser().setVisibility(View.GONE);
            viewHolder.getLlDoctor().setVisibility(View.VISIBLE);
            viewHolder.getTvNameDoctor().setText(entity.getNickName());
            viewHolder.getTvTitleDoctor().setText(entity.getUserTitle());
            viewHolder.getTvHospital().setText(entity.getHospitalName());
        }
        // The text is also cleared when hidden, so a recycled row keeps no old title.
        if (TextUtils.isEmpty(entity.getTitle())) {
            viewHolder.getTvTitle().setVisibility(View.GONE);
            viewHolder.getTvTitle().setText("");
        } else {
            viewHolder.getTvTitle().setVisibility(View.VISIBLE);
            viewHolder.getTvTitle().setText(entity.getTitle());
        }
        // tvSuo shows only for private posts.
        viewHolder.getTvSuo().setVisibility(entity.isPrivate() ? View.VISIBLE : View.GONE);
        // A tap anywhere else in the row opens the post by id, the same as the content text views.
        holderMeta.getView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommunityListActivity.launch(mContext, entity.getId());
            }
        });
        return holderMeta.getView();
    }

    /**
     * Builds a fresh ImageAction tied to imageDialogParent and lets ContentUtil fill wwl from
     * array. getView passes array here even when it found it null.
     */
    private void initImageFrame(int position, String[] array,
                                WordWrapLayout wwl) {
        final ImageAction imageAction = new ImageAction((Activity) mContext, this.imageDialogParent);
        ContentUtil.initImageFrame(mContext, position, array, wwl, imageAction);
    }

    /**
     * Sends the follow request for customId, and only a SUCCESS reply changes shared state. entity
     * is the same object the row was bound to, already marked followed by the click.
     */
    private void getPatientAppCommunityFollowUser(Long customId,
                                                  int type, int position, ListBeanX newentity) {
        final ListBeanX entity = newentity;
        HttpService.getPatientAppCommunityFollowUser(customId, type,
                new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
                    @Override
                    public void onSuccess(
                            int statusCode,
                            Header[] headers,
                            SimpleJsonEntity<ArticleDetailEntity> response) {
                        if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                            // Every row by the same author gets this entity's follow state. This
                            // marks all their posts as followed and leaves their other fields
                            // as they are.
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (entity.getUserId().longValue() == mDatas.get(i)
                                        .getUserId().longValue()) {
                                    mDatas.get(i).setFollow(entity.isFollow());
                                }
                            }
                            // A PersonalActivity host gets the new follow state so its own display
                            // matches the list.
                            if (mContext instanceof PersonalActivity) {
                                ((PersonalActivity) mContext).resetFollow(entity.isFollow());
                            }
                            StickerToast.makeText(mContext,
                                    "已关注",
                                    Toast.LENGTH_SHORT).show();
                            // Redraws the list so every row by that author rebinds and hides its
                            // follow button.
                            notifyDataSetChanged();
                        }
                    }

                    // A failed request does nothing here; the changes already made to the row and
                    // entity stay.
                    @Override
                    public void onFailure(int code, Header[] headers,
                                          Throwable throwable,
                                          String responseString) {
                    }

                });
    }

    /**
     * Sends the like or unlike; the row already shows the new state before the reply.
     */
    private void getPatientAppCommunityLikePost(
            SetAccessEntity setAccessEntity, int position, ListBeanX newentity) {
        final ListBeanX entity = newentity;
        HttpService.getPatientAppCommunityLikePost(setAccessEntity,
                new HttpCallback<SimpleJsonEntity<String>>() {
                    @Override
                    public void onSuccess(
                            int statusCode, Header[] headers,
                            SimpleJsonEntity<String> response) {
                        if (response != null && response.getCode() == HttpStatusCode.SUCCESS) {
                            // On success the bound entity is stored at the position captured when
                            // the row was bound, then the list is redrawn.
                            mDatas.set(position, entity);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, Header[] headers,
                                          Throwable throwable,
                                          String responseString) {

                    }

                });
    }

}
