/*
 * Binds a mixed feed of ListMainBean items into a ListView, with four row layouts chosen from each
 * item's content type. getView has MainViewHolder.of supply a recycled or new row and its holder,
 * then passes it to the binder for that type. Post rows carry their own forward, follow, like and
 * avatar listeners. Follow and like change the bean and the row at once, then send a request whose
 * success only writes the same bean back into mDatas and refreshes the list. Other buttons store
 * the row position in their tag and go through this adapter's onClick to the Callback. The context
 * is cast to Activity, so it must be one.
 */
package com.melbelia.lighthouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.ForwardPostActivity;
import com.melbelia.lighthouse.activity.Community.SelectedTopicsListActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.content.action.ImageAction;
import com.melbelia.lighthouse.content.action.PostPersonalAction;
import com.melbelia.lighthouse.content.action.PostTopicAction;
import com.melbelia.lighthouse.content.adapter.HolderMeta;
import com.melbelia.lighthouse.content.adapter.MainViewHolder;
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.ArticleDetailEntity;
import com.melbelia.lighthouse.entity.ListMainBean;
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
 * Serves as the shared click listener for the buttons that need no row-specific code, so one
 * Callback handles clicks from every row.
 */
public class QuestionMainAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<ListMainBean> mDatas;
    private Callback mCallback;
    /**
     * Parent view passed to each ImageAction that initImageFrame builds for a post's image grid.
     */
    private View imageDialogParent;

    @Override
    public void onClick(View v) {
        // Every shared button has its row position stored as its tag, so the receiver can read it
        // with getTag(); mCallback must be non-null by the time any click arrives.
        mCallback.click(v);
    }

    public interface Callback {
        void click(View v);
    }

    /**
     * The Context is cast to Activity in the binders and in the avatar click, so passing any other
     * Context fails on the first post row.
     */
    public QuestionMainAdapter(Context mContext, List<ListMainBean> mDatas, View view, Callback mCallback) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mCallback = mCallback;
        this.imageDialogParent = view;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up on
     * the next refresh.
     */
    public void setData(List<ListMainBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mDatas must be non-null, since size() is called on it directly.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when setData swaps or reorders the
        // list.
        return position;
    }

    /**
     * feed内容类型 1：帖子，2：精选， 3：问答， 4：文章；其他类型按文章处理
     */
    @Override
    public int getItemViewType(int position) {
        // Content types 1 to 4 map to themselves and any other value falls back to the article
        // layout; for example, a content type of 7 gives 4.
        ListMainBean item = (ListMainBean) getItem(position);
        Log.d("TAG", "getItemViewType: "+item.getContentType());
        if (item.getContentType() == 4) {//4文章
            return 4;
        }else if (item.getContentType() == 3) {//3问答
            return 3;
        }else if (item.getContentType() == 1) {//1帖子
            return 1;
        }else if (item.getContentType() == 2) {//2精选
            return 2;
        }else {
            return 4;//文章
        }
    }

    @Override
    public int getViewTypeCount() {
        // Returned types are 1 to 4, which all stay below this count of 5 as ListView requires.
        return 5;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ListMainBean bean = mDatas.get(position);
        int itemViewType = getItemViewType(position);
        // The row that is returned is the view held in meta, which replaces the recycled view
        // passed in.
        HolderMeta meta = MainViewHolder.of(mContext, view, itemViewType);
        view = meta.getView();
        MainViewHolder holder = (MainViewHolder) meta.getHolder();
        // There is no default branch, because getItemViewType only returns 1, 2, 3 or 4.
        switch (itemViewType) {
            case 1:
                initPostType(position, bean, holder);
                break;

            case 3:
                initAskType(position, bean, holder);
                break;

            case 2:
                initSpecialType(position, bean, holder);
                break;

            case 4:
                initArtType(position, bean, holder);
                break;

        }
        return view;
    }


    /**
     * Fills a post row, covering both a plain post and a forwarded one. It also writes the split
     * image URL arrays back into the bean, so initImageFrame reads them from there.
     */
    private void initPostType(final int position, ListMainBean entity, final MainViewHolder viewHolder) {
        // A comma-separated cover string such as "a.jpg,b.jpg" becomes two URLs; when the string
        // is empty nothing is written, so any array set earlier stays.
        if(!(StringUtil.isEmpty(entity.getData().getCoverUrl())))
        entity.getData().setCoverUrls(entity.getData().getCoverUrl().split(","));
        if(!(StringUtil.isEmpty(entity.getData().getSourceCoverUrl())))
        entity.getData().setSourceCoverUrls(entity.getData().getSourceCoverUrl().split(","));
        // These actions are created on every bind and passed to ContentUtil so that topic and user
        // mentions in the text can react to taps.
        PostPersonalAction personalAction1 = new PostPersonalAction((Activity) mContext);
        PostTopicAction postTopicAction = new PostTopicAction((Activity) mContext);

        viewHolder.tvName03.setText(entity.getData().getNickName());
        viewHolder.tvDate03.setText(entity.getData().getDate());
        // The bottom divider is hidden only on the last row of the list.
        if (position == mDatas.size() - 1) {
            viewHolder.mView03.setVisibility(View.GONE);
        } else {
            viewHolder.mView03.setVisibility(View.VISIBLE);
        }
        viewHolder.tvRead03.setText(entity.getData().getVisitNum() + "阅读");
        // A count of zero shows the label text in place of a number.
        viewHolder.tvPost03.setText(entity.getData().getShareNum() != 0 ? entity.getData().getShareNum() + "" : "转发");
        viewHolder.tvComments03.setText(entity.getData().getCommentNum().intValue() != 0 ? entity.getData().getCommentNum() + "" : "评论");
        viewHolder.tvPraise03.setText(entity.getData().getLikeNum() != 0 ? entity.getData().getLikeNum() + "" : "点赞");
        viewHolder.ivPraise03.setBackgroundResource(entity.getData().isLike() ? R.mipmap.icon_praise_down : R.mipmap.icon_praise_up);
        viewHolder.tvPraise03.setText(entity.getData().getLikeNum() != 0 ? entity.getData().getLikeNum() + "" : "点赞");
        /**
         * 转发
         */
        viewHolder.tvPost03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // @user：原评论者
                // content：评论
                // postId：原贴id
                // summary：原贴摘要

                if(!TextUtils.isEmpty(entity.getData().getTitle())){
                    // The title goes to the forward screen when it is present, and an empty string
                    // is sent otherwise.
                    ForwardPostActivity.launch(mContext, entity.getData().getNickName(),
                            entity.getData().getDescription(), entity.getData().getId(), entity.getData().getTitle());
                }else {
                    ForwardPostActivity.launch(mContext, entity.getData().getNickName(),
                            entity.getData().getDescription(), entity.getData().getId(), "");
                }

            }
        });
        //关注
        viewHolder.rlFocus03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow state is changed on screen and in the bean before the request goes
                // out, with operation type 1, so the row looks followed even before the server
                // replies.
                viewHolder.rlFocus03.setVisibility(View.GONE);
                viewHolder.ivDel03.setVisibility(View.GONE);
                viewHolder.ivPost03.setVisibility(View.VISIBLE);
                entity.getData().setFollow(true);
                getPatientAppCommunityFollowUser(entity.getData().getUserId(), 1, position, entity);
            }
        });
        //点赞
        viewHolder.rlPraise03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like on the bean and on the row first; for example, a liked post
                // with 5 likes becomes unliked with 4, and the request is then sent with operation
                // type 0.
                if (entity.getData().isLike()) {
                    entity.getData().setLike(false);
                    entity.getData().setLikeNum(entity.getData().getLikeNum() - 1);
                    viewHolder.tvPraise03.setText(entity.getData().getLikeNum() + "");
                    viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_up);
                } else {
                    entity.getData().setLike(true);
                    entity.getData().setLikeNum(entity.getData().getLikeNum() + 1);
                    viewHolder.tvPraise03.setText(entity.getData().getLikeNum() + "");
                    viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_down);
                }
                SetAccessEntity setAccessEntity = new SetAccessEntity();
                setAccessEntity.setId(entity.getData().getId());
                // The operation type follows the new state: 1 means now liked and 0 means now
                // unliked.
                setAccessEntity.setOperationType(entity.getData().isLike() ? 1 : 0);
                getPatientAppCommunityLikePost(setAccessEntity, position, entity);
            }
        });
        // The position tags let the shared onClick tell the Callback which row was tapped.
        viewHolder.ivPost03.setTag(position);
        viewHolder.ivPost03.setOnClickListener(this);
        viewHolder.tvComments03.setTag(position);
        viewHolder.tvComments03.setOnClickListener(this);
        viewHolder.ivDel03.setTag(position);
        viewHolder.ivDel03.setOnClickListener(this);
        // The follow button and delete icon appear only for authors who are not followed and are
        // not the logged-in user; this needs login info to be cached, because its id is unboxed.
        if (!entity.getData().isFollow() && entity.getData().getUserId().longValue() != LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
            viewHolder.rlFocus03.setVisibility(View.VISIBLE);
            viewHolder.ivDel03.setVisibility(View.VISIBLE);
            viewHolder.ivPost03.setVisibility(View.GONE);
        } else {
            viewHolder.rlFocus03.setVisibility(View.GONE);
            viewHolder.ivDel03.setVisibility(View.GONE);
            viewHolder.ivPost03.setVisibility(View.VISIBLE);
        }
        // The avatar is centre-cropped, then rounded with radius 23, and the customer icon shows
        // until it loads.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getData().getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23)).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage03);
        //角色；如果是1是患者 其余的都是医生
        viewHolder.ivRole.setVisibility(entity.getData().getRoleId() == 1 ? View.GONE : View.VISIBLE);
        //个人信息
        viewHolder.ivImage03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the USER_ID_LONG extra of the hosting activity, as an int with a
                // default of 0, against the author id, so the author's profile is not opened again
                // from that author's own screen.
                if (Long.valueOf(((Activity) mContext).getIntent().getLongExtra("USER_ID_LONG", 0L)).intValue() != entity.getData().getUserId().intValue())
                    PersonalActivity.launch(mContext, entity.getData().getUserId(), true);
            }
        });
        // ----查看转发还是参与话题完成
        if (entity.getData().isShare()) {// 转发
            viewHolder.llShareN.setVisibility(View.GONE);
            viewHolder.llShareY.setVisibility(View.VISIBLE);
            // The forward-chain format with share summary and nickname is used only when both ids
            // exist and differ; otherwise just the forward text is shown.
            if (entity.getData().getShareId() != null && entity.getData().getSourceId() != null && entity.getData().getSourceId().intValue() != entity.getData().getShareId().intValue()) {
                ContentUtil.textViewTopicShareFormat(viewHolder.tvContentShare, new PostMeta()
                                .setContent(!TextUtils.isEmpty(entity.getData().getDescription()) ? entity.getData().getDescription() : "转发帖子")
                                .setTitle(entity.getData().getShareSummary())
                                .setAtUser(entity.getData().getShareNickName())
                        , postTopicAction, personalAction1);
            } else {
                ContentUtil.textViewTopicFormat(viewHolder.tvContentShare, new PostMeta()
                        .setContent(!TextUtils.isEmpty(entity.getData().getDescription()) ? entity.getData().getDescription() : "转发帖子"), postTopicAction, null);
            }
            //查看详情
            viewHolder.tvContentShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getData().getId());
                }
            });
            //原帖
            ContentUtil.textViewTopicFormat(viewHolder.tvContent01, new PostMeta()
                            .setContent(TextUtils.isEmpty(entity.getData().getSourceSummary()) ? "原贴已被删除" : entity.getData().getSourceSummary())
                            .setAtUser(entity.getData().getSourceNickName())
                            .setAtId(entity.getData().getSourceId())
                            .setAtUserId(entity.getData().getSourceUserId())
                            .setTitle(entity.getData().getSourceTitle())
                    , postTopicAction, personalAction1);
            //查看帖子详情
            viewHolder.tvContent01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getData().getId());
                }
            });
            // Recycled rows still hold images from their last bind, so the grid is cleared before
            // the source images are added.
            viewHolder.wwlPhoto01.removeAllViews();
            initImageFrame(position, entity.getData().getSourceCoverUrls(), viewHolder.wwlPhoto01);
        } else {
            viewHolder.llShareN.setVisibility(View.VISIBLE);
            viewHolder.llShareY.setVisibility(View.GONE);
            // The ask-doctor container is also cleared here, which keeps it from showing recycled
            // content.
            viewHolder.wwlAskDoctor.removeAllViews();
            ContentUtil.textViewTopicFormat(viewHolder.tvContent03, new PostMeta().setContent(entity.getData().getDescription()), postTopicAction, null);
            viewHolder.tvContent03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getData().getId());
                }
            });
            viewHolder.wwlPhoto.removeAllViews();
            // 绘制图片部分
            initImageFrame(position, entity.getData().getCoverUrls(), viewHolder.wwlPhoto);
        }

        //------- 没有医院名称就显示普通用户
        if (TextUtils.isEmpty(entity.getData().getHospitalName())) {
            viewHolder.llUser.setVisibility(View.VISIBLE);
            viewHolder.llDoctor.setVisibility(View.GONE);
        } else {
            viewHolder.llUser.setVisibility(View.GONE);
            viewHolder.llDoctor.setVisibility(View.VISIBLE);
            viewHolder.tvNameDoctor.setText(entity.getData().getNickName());
            viewHolder.tvTitleDoctor.setText(entity.getData().getUserTitle());
            viewHolder.tvHospital.setText(entity.getData().getHospitalName());
        }

        // 绘制帖子标题
        if (TextUtils.isEmpty(entity.getData().getTitle())) {
            viewHolder.tvTitle.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled row never keeps an earlier
            // title.
            viewHolder.tvTitle.setText("");
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(entity.getData().getTitle());
        }

    }

    /**
     * A new ImageAction tied to imageDialogParent is made for each grid, and ContentUtil uses it
     * to build the image views.
     */
    private void initImageFrame(int position, String[] imageUrlArray, WordWrapLayout frameLayout) {
        ImageAction imageAction = new ImageAction((Activity) mContext, imageDialogParent);
        ContentUtil.initImageFrame(mContext, position, imageUrlArray, frameLayout, imageAction);
    }


    /**
     * Article rows show only a title and a fixed "from" label, plus the delete icon that is routed
     * to the Callback.
     */
    private void initArtType(final int position, ListMainBean bean, MainViewHolder holder) {
        holder.tvTitle01.setText(bean.getData().getTitle());
        holder.tvFrom01.setText("转自  xxx");
        holder.ivDel.setTag(position);
        holder.ivDel.setOnClickListener(this);
    }

    private void initAskType(final int position, ListMainBean bean, MainViewHolder holder) {
        holder.tvTitle02.setText(bean.getData().getTitle());
        holder.tvContent02.setText(bean.getData().getSummary());
        // Name, unit and title are joined with two spaces between each.
        holder.tvName02.setText(bean.getData().getDoctorName() + "  " + bean.getData().getDoctorUnit() + "  " + bean.getData().getDoctorTitle());
        holder.ivDel02.setTag(position);
        holder.ivDel02.setOnClickListener(this);
        // Same rule as post rows: the divider is hidden only on the last row.
        if (position == mDatas.size() - 1) {
            holder.mView02.setVisibility(View.GONE);
        } else {
            holder.mView02.setVisibility(View.VISIBLE);
        }
        // The doctor avatar gets radius 10 with GlideRoundTransform2 and has no placeholder.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(bean.getData().getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)).into(holder.ivDoctor);
    }

    /**
     * Shows up to two featured topics, left and right. A title is written only when an item exists
     * for that slot, and each click opens the topic list for that item.
     */
    private void initSpecialType(final int position, final ListMainBean entity, final MainViewHolder holder) {
        if (entity.getSpecialItems() != null && entity.getSpecialItems().size() > 0)
            holder.tvNameQA01.setText(entity.getSpecialItems().get(0).getTitle());
        if (entity.getSpecialItems() != null && entity.getSpecialItems().size() > 1)
            holder.tvNameQAQA01.setText(entity.getSpecialItems().get(1).getTitle());
        // Listeners are attached only when the left layout exists in this holder, and the right
        // layout is expected to be there whenever the left one is.
        if (holder.mRlSelectedLeft01 != null) {
            holder.mRlSelectedLeft01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left slot does nothing when the list is null or empty.
                    if (entity.getSpecialItems() == null || entity.getSpecialItems().isEmpty()) return;
                    SelectedTopicsListActivity.launch(mContext, entity.getSpecialItems().get(0).getId(), entity.getSpecialItems().get(0).getTitle());
                }
            });
            holder.mRlSelectedRight01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right slot does nothing when the list is null or shorter than two.
                    if (entity.getSpecialItems() == null || entity.getSpecialItems().size() < 2) return;
                    SelectedTopicsListActivity.launch(mContext, entity.getSpecialItems().get(1).getId(), entity.getSpecialItems().get(1).getTitle());
                }
            });
        }
    }

    /**
     * 关注用户
     */
    private void getPatientAppCommunityFollowUser(Long userId, int operationType, final int position, final ListMainBean entity) {
        // Sends the follow request. On a reply with the success code, the same bean is stored
        // again at the position captured at bind time and the list redraws; on failure nothing
        // runs, so the local change stays.
        HttpService.getPatientAppCommunityFollowUser(userId, operationType, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        mDatas.set(position, entity);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }

    /**
     * 点赞帖子
     */
    private void getPatientAppCommunityLikePost(SetAccessEntity setAccessEntity, final int position, final ListMainBean entity) {
        // Sends the like request with the same pattern: a success code stores the bean back and
        // refreshes, and a failure leaves the already-toggled count and icon in place.
        HttpService.getPatientAppCommunityLikePost(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response != null) {
                    if (response.getCode() == HttpStatusCode.SUCCESS) {
                        mDatas.set(position, entity);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString) {

            }
        });
    }


}
