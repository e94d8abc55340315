/*
 * Adapter for a list view that shows a list of PostsDTOMainBean rows in one of three layouts,
 * chosen from each item's content type: 4 is article, 3 is question, 1 is post, and any other
 * value uses the question layout. getView inflates a layout only when the list gives it no
 * recycled view, using getArtView, getAskView or getPostView, each of which fills its own subset
 * of a shared ViewHolder. The matching init method then binds the row's data to that holder. Post
 * rows handle forward, follow and like themselves; follow and like change the entity on screen
 * first, then send an HTTP request whose success writes the entity back into mDatas and refreshes
 * the list. Delete, comment and post-icon clicks are tagged with the row position and passed on to
 * the host's Callback, and the Context must be an Activity because several calls cast it.
 */
package com.melbelia.lighthouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.melbelia.lighthouse.entity.PostsDTOMainBean;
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

public class MyLookAdapter extends BaseAdapter implements View.OnClickListener {
    private int mContentType = 1;
    /**
     * Backing list, stored by reference as given to the constructor or setData; the network
     * callbacks below replace entries in it by index.
     */
    private List<PostsDTOMainBean> mDatas;
    private Context mContext;
    /**
     * Handed to every ImageAction built here, so image previews opened from any row use this view
     * as their parent.
     */
    private View imageDialogParent;
    /**
     * Receives every click on a view registered with this adapter as its listener; those views
     * carry the row position as an Integer tag.
     */
    private Callback mCallback;

    /**
     * The context is cast to Activity in binding and click code, so passing a non-Activity context
     * fails with a ClassCastException the first time a post row is bound.
     */
    public MyLookAdapter(Context context, List<PostsDTOMainBean> datas, View imageDialogParent, Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.imageDialogParent = imageDialogParent;
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // No filtering happens here: the callback gets the raw view and must read its tag to learn
        // which row was clicked.
        mCallback.click(v);
    }

    public void setData(List<PostsDTOMainBean> data) {
        // A null argument is ignored, so the adapter keeps showing the previous list instead of
        // clearing it.
        if (data != null) {
            mDatas = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // There is no null guard, so the list given to the constructor must not be null.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie in 0 to count minus 1; since
        // type 4 is returned, the count must be at least 5 even though only 1, 3 and 4 are used.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps content type to a view type. For example, content type 2, or any type other than 1,
        // 3 or 4, falls through to 3 and is drawn with the question layout.
        PostsDTOMainBean article = (PostsDTOMainBean) getItem(position);
        if (article.getContentType() == 4)
            return 4;
        if (article.getContentType() == 3)
            return 3;
        if (article.getContentType() == 1)
            return 1;

        return 3;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final PostsDTOMainBean entity = mDatas.get(position);
        int type = getItemViewType(position);

        // Every value getItemViewType can return is covered by one of these branches, so
        // convertView is always set before setTag. A recycled view always comes from the same
        // type, so the holder fields that the init method uses are already populated.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == 4) {
                convertView = getArtView(holder);
            } else if (type == 3) {
                convertView = getAskView(holder);
            } else if (type == 1) {
                convertView = getPostView(holder);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case 1:
                initPostType(position, entity, holder);
                break;
            case 3:
                initAskType(position, entity, holder);
                break;
            case 4:
                initArtType(position, entity, holder);
                break;
        }
        return convertView;
    }

    private void initPostType(final int position, final PostsDTOMainBean entity, final ViewHolder viewHolder) {

        // Turns the comma-separated cover string into an array on the entity for the image
        // helpers. For example, "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"]. When the string is
        // empty, the array is not touched and keeps whatever the entity held before.
        if (!StringUtil.isEmpty(entity.getCoverUrl())) {
            /** 分割 **/
            String urls[] = entity.getCoverUrl().split(",");
            /** 赋值 **/
            entity.setCoverUrls(urls);
        }

        if (!StringUtil.isEmpty(entity.getSourceCoverUrl())) {
            /** 分割 **/
            String urls[] = entity.getSourceCoverUrl().split(",");
            /** 赋值 **/
            entity.setSourceCoverUrls(urls);
        }


        // New action objects are made on every bind; the topic formatter uses them to handle taps
        // on topic and user links in the text.
        final PostPersonalAction personalAction = new PostPersonalAction((Activity) mContext);
        final PostTopicAction topicAction = new PostTopicAction((Activity) mContext);

        viewHolder.tvName03.setText(entity.getNickName());
        viewHolder.tvDate03.setText(entity.getDate());
        // Hides the divider under the last row only.
        viewHolder.mView03.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);

        viewHolder.tvRead03.setText(entity.getVisitNum() + "阅读");
        // Zero counts show a text label instead of a number. For example, shareNum 0 shows "转发"
        // and shareNum 5 shows "5"; the comment and like counts follow the same rule.
        viewHolder.tvPost03.setText((entity.getShareNum() == 0 ? "转发" : "" + entity.getShareNum()));
        viewHolder.tvComments03.setText((entity.getCommentNum() == 0 ? "评论" : "" + entity.getCommentNum()));
        viewHolder.tvPraise03.setText(entity.getLikeNum() == 0 ? "点赞" : "" + entity.getLikeNum());
        viewHolder.ivPraise03.setBackgroundResource(entity.isLike() ? R.mipmap.icon_praise_down : R.mipmap.icon_praise_up);
        viewHolder.tvPraise03.setText(entity.getLikeNum() == 0 ? "点赞" : "" + entity.getLikeNum());

        // The more-options area and its separator are always hidden on post rows.
        viewHolder.llMore.setVisibility(View.GONE);
        viewHolder.view01.setVisibility(View.GONE);

        //转发
        viewHolder.tvPost03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    ForwardPostActivity.launch(mContext, entity.getNickName(), entity.getDescription(), entity.getContentId(), entity.getTitle());
                } else {
                    ForwardPostActivity.launch(mContext, entity.getNickName(), entity.getDescription(), entity.getContentId(), "");
                }
            }
        });

        //关注点击
        viewHolder.rlFocus03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
                SetAccessEntity accessEntity = new SetAccessEntity();
                accessEntity.setId(entity.getId());
                accessEntity.setOperationType(entity.isLike() ? 1 : 0);
                getPatientAppCommunityLikePost(accessEntity, position, entity);
            }
        });

        // These three views share the adapter as listener; the position tag is how the host
        // Callback tells rows apart.
        viewHolder.ivPost03.setTag(position);
        viewHolder.ivPost03.setOnClickListener(this);

        viewHolder.tvComments03.setTag(position);
        viewHolder.tvComments03.setOnClickListener(this);

        viewHolder.ivDel03.setTag(position);
        viewHolder.ivDel03.setOnClickListener(this);

        // Reading the current user's id assumes the login cache holds login info with a non-null
        // id. The comparison uses longValue, so boxed Longs with equal values match.
        if (entity.isFollow() || entity.getUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
            viewHolder.rlFocus03.setVisibility(View.GONE);
            viewHolder.ivDel03.setVisibility(View.GONE);
            viewHolder.ivPost03.setVisibility(View.VISIBLE);

        } else {
            viewHolder.rlFocus03.setVisibility(View.VISIBLE);
            viewHolder.ivDel03.setVisibility(View.VISIBLE);
            viewHolder.ivPost03.setVisibility(View.GONE);
        }
        viewHolder.rlFocus03.setVisibility(View.GONE);
        viewHolder.ivDel03.setVisibility(View.VISIBLE);
        viewHolder.ivPost03.setVisibility(View.GONE);

        //个人头像
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23)).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage03);

        // The role badge is hidden only for roleId 1.
        viewHolder.ivRole.setVisibility(entity.getRoleId() == 1 ? View.GONE : View.VISIBLE);

        // Opens the author's personal page unless the host Activity was started with USER_ID_LONG
        // equal to this author, which avoids reopening the page already shown. A missing extra
        // reads as 0. Both ids are compared as ints.
        viewHolder.ivImage03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long userId = ((Activity) mContext).getIntent().getLongExtra("USER_ID_LONG", 0L);
                if (userId.intValue() != entity.getUserId().intValue()) {
                    PersonalActivity.launch(mContext, entity.getUserId(), true);
                }
            }
        });

        // Shared posts show the share layout. The plain topic format is used when shareId or
        // sourceId is null or the two are equal; otherwise the share format adds the shared
        // summary and the sharer's nickname. An empty description becomes "转发帖子".
        if (entity.isShare()) {
            viewHolder.llShareN.setVisibility(View.GONE);
            viewHolder.llShareY.setVisibility(View.VISIBLE);


            if (entity.getShareId() == null || entity.getSourceId() == null ||
                    entity.getSourceId().intValue() == entity.getShareId().intValue()) {
                ContentUtil.textViewTopicFormat(viewHolder.tvContentShare, new PostMeta()
                        .setContent(TextUtils.isEmpty(entity.getDescription()) ? "转发帖子" : entity.getDescription()), topicAction, null);
            } else {
                ContentUtil.textViewTopicShareFormat(viewHolder.tvContentShare, new PostMeta()
                                .setContent(TextUtils.isEmpty(entity.getDescription()) ? "转发帖子" : entity.getDescription())
                                .setTitle(entity.getShareSummary())
                                .setAtUser(entity.getShareNickName())
                        , topicAction, personalAction);
            }

            // Tapping the sharer's text opens the list by the entity id, while tapping the quoted
            // original below opens it by contentId.
            viewHolder.tvContentShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getId());
                }
            });

            // The quoted original carries its author's nickname, content id and user id, so the
            // formatter can make the author a tappable link through personalAction.
            ContentUtil.textViewTopicFormat(viewHolder.tvContent01, new PostMeta().setContent(entity.getSourceSummary())
                    .setAtUser(entity.getSourceNickName())
                    .setAtId(entity.getSourceId())
                    .setAtUserId(entity.getSourceUserId())
                    .setTitle(entity.getSourceTitle())
                    , topicAction, personalAction);

            viewHolder.tvContent01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getContentId());
                }
            });

            // Recycled rows still hold the previous row's image views, so the frame is cleared
            // before it is refilled from the source cover URLs.
            viewHolder.wwlPhoto01.removeAllViews();
            ContentUtil.initImageFrame(mContext, position, entity.getSourceCoverUrls(), viewHolder.wwlPhoto01,
                    new ImageAction((Activity) mContext, imageDialogParent));

        } else {
            // Non-shared posts show the plain layout. wwlAskDoctor is only cleared on this path
            // and nothing refills it here.
            viewHolder.llShareN.setVisibility(View.VISIBLE);
            viewHolder.llShareY.setVisibility(View.GONE);

            viewHolder.wwlAskDoctor.removeAllViews();
            ContentUtil.textViewTopicFormat(viewHolder.tvContent03, new PostMeta().setContent(entity.getDescription()), topicAction, null);
            viewHolder.tvContent03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getContentId());
                }
            });

            // Cleared for the same reason as the shared frame above, then filled from the entity's
            // own cover URLs.
            viewHolder.wwlPhoto.removeAllViews();
            initImageFrame(position, entity, viewHolder.wwlPhoto);
        }


        // A non-empty hospital name switches the header to the doctor layout with name, title and
        // hospital; otherwise the plain user header is shown.
        if (TextUtils.isEmpty(entity.getHospitalName())) {
            viewHolder.llUser.setVisibility(View.VISIBLE);
            viewHolder.llDoctor.setVisibility(View.GONE);
        } else {
            viewHolder.llUser.setVisibility(View.GONE);
            viewHolder.llDoctor.setVisibility(View.VISIBLE);

            viewHolder.tvNameDoctor.setText(entity.getNickName());
            viewHolder.tvTitleDoctor.setText(entity.getUserTitle());
            viewHolder.tvHospital.setText(entity.getHospitalName());
        }


        // The title is cleared as well as hidden, so a recycled row cannot keep the previous row's
        // title text.
        if (TextUtils.isEmpty(entity.getTitle())) {
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvTitle.setText("");
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(entity.getTitle());
        }


        // The marker shows only on private posts.
        viewHolder.tvSuo.setVisibility(entity.isPrivate() ? View.VISIBLE : View.GONE);


    }

    /**
     * Passes the entity's split cover URLs, or null when none were set, to the shared image-frame
     * builder with a fresh ImageAction. Note that initPostType only refreshes that array when the
     * cover string is non-empty.
     */
    private void initImageFrame(final int position, PostsDTOMainBean entity, WordWrapLayout wwlPhoto01) {
        final ImageAction imAction = new ImageAction((Activity) mContext, imageDialogParent);

        String urls[] = null;
        if (entity.getCoverUrls() != null) {
            urls = entity.getCoverUrls();
        }
        ContentUtil.initImageFrame(mContext, position, urls, wwlPhoto01, imAction);
    }


    /**
     * Question rows are filled from plain text with no link formatting. Java string concatenation
     * turns a null part into "null", so name "A", hospital null and title "B" show as "A  null
     * B".
     */
    private void initAskType(final int position, PostsDTOMainBean entity, ViewHolder holder) {

        holder.tvTitle02.setText(entity.getTitle());
        holder.tvContent02.setText(entity.getDescription());
        holder.tvName02.setText(entity.getNickName() + "  " + entity.getHospitalName() + "  " + entity.getUserTitle());
        holder.ivDel02.setTag(position);
        holder.ivDel02.setOnClickListener(this);

        // As with post rows, the divider is hidden under the last row.
        if (position == mDatas.size() - 1) {
            holder.mView02.setVisibility(View.GONE);
        } else {
            holder.mView02.setVisibility(View.VISIBLE);
        }
        //医生头像
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)).into(holder.ivDoctor);

    }


    /**
     * Article rows show only the title and a fixed source label; the delete icon goes to the host
     * Callback with its position tag.
     */
    private void initArtType(final int position, PostsDTOMainBean entity, ViewHolder holder) {

        holder.tvTitle01.setText(entity.getTitle());
        holder.tvFrom01.setText("转自  xxx");
        holder.ivDel.setTag(position);
        holder.ivDel.setOnClickListener(this);

    }

    /**
     * Inflates the post layout with a null parent, so any layout parameters on the layout's root
     * are not applied. It then caches every child the post binding needs in the holder.
     */
    private View getPostView(ViewHolder holder) {

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_post, null);

        holder.mLlProject03 = (LinearLayout) convertView.findViewById(R.id.ll_project);
        holder.mView03 = convertView.findViewById(R.id.view_10);
        holder.mRlSelectedLeft03 = (RelativeLayout) convertView.findViewById(R.id.rl_selected_left);
        holder.mRlSelectedRight03 = (RelativeLayout) convertView.findViewById(R.id.rl_selected_right);
        holder.tvName03 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvDate03 = (TextView) convertView.findViewById(R.id.tv_date);
        holder.tvContent03 = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tvRead03 = (TextView) convertView.findViewById(R.id.tv_read);
        holder.tvPost03 = (TextView) convertView.findViewById(R.id.tv_post);
        holder.tvComments03 = (TextView) convertView.findViewById(R.id.tv_comments);
        holder.tvPraise03 = (TextView) convertView.findViewById(R.id.tv_praise);

        holder.ivPost03 = (ImageView) convertView.findViewById(R.id.iv_post);
        holder.rlFocus03 = (RelativeLayout) convertView.findViewById(R.id.rl_focus);
        holder.rlPraise03 = (RelativeLayout) convertView.findViewById(R.id.rl_praise);
        holder.ivPraise03 = (ImageView) convertView.findViewById(R.id.iv_praise);
        holder.wwlAskDoctor = (WordWrapLayout) convertView.findViewById(R.id.wwl_ask_doctor);
        holder.wwlPhoto = (WordWrapLayout) convertView.findViewById(R.id.wwl_photo);
        holder.ivDel03 = (ImageView) convertView.findViewById(R.id.iv_del);

        // Zero row and column margins make the image and tag grids sit tight against each other.
        holder.wwlAskDoctor.setRowmargin(0);
        holder.wwlPhoto.setRowmargin(0);
        holder.wwlAskDoctor.setColumnMargin(0);
        holder.wwlPhoto.setColumnMargin(0);

        holder.ivImage03 = (ImageView) convertView.findViewById(R.id.iv_image);
        holder.ivRole = (ImageView) convertView.findViewById(R.id.iv_v);
        holder.wwlAskDoctor01 = (WordWrapLayout) convertView.findViewById(R.id.wwl_ask_doctor_01);
        holder.wwlPhoto01 = (WordWrapLayout) convertView.findViewById(R.id.wwl_photo_01);

        holder.wwlAskDoctor01.setRowmargin(0);
        holder.wwlPhoto01.setRowmargin(0);
        holder.wwlAskDoctor01.setColumnMargin(0);
        holder.wwlPhoto01.setColumnMargin(0);

        holder.llShareN = (LinearLayout) convertView.findViewById(R.id.ll_share_n);
        holder.llShareY = (LinearLayout) convertView.findViewById(R.id.ll_share_y);
        holder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_bg_01);
        holder.rlPhotoBg = (RelativeLayout) convertView.findViewById(R.id.rl_photo_bg_01);
        holder.tvContentShare = (TextView) convertView.findViewById(R.id.tv_content_share);
        holder.tvContent01 = (TextView) convertView.findViewById(R.id.tv_content_01);

        //Person Doctor
        holder.llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
        holder.llDoctor = (LinearLayout) convertView.findViewById(R.id.ll_doctor);
        holder.tvNameDoctor = (TextView) convertView.findViewById(R.id.tv_name_doctor);
        holder.tvTitleDoctor = (TextView) convertView.findViewById(R.id.tv_title_doctor);
        holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_hospital);
        holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tvSuo = (TextView) convertView.findViewById(R.id.tv_suo);

        holder.llMore = (LinearLayout)convertView.findViewById(R.id.ll_more);
        holder.view01 = convertView.findViewById(R.id.view);


        return convertView;
    }

    /**
     * Fills only the question fields of the holder; the post and article fields stay null for this
     * layout.
     */
    private View getAskView(ViewHolder holder) {

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_qa, null);

        holder.mLlProject02 = (LinearLayout) convertView.findViewById(R.id.ll_project);
        holder.mView02 = convertView.findViewById(R.id.view_10);
        holder.tvTitle02 = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tvContent02 = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tvName02 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.ivDel02 = (ImageView) convertView.findViewById(R.id.iv_del_02);
        holder.ivDoctor = (ImageView) convertView.findViewById(R.id.iv_doctor);
        return convertView;
    }

    /**
     * Fills only the article fields of the holder; the post and question fields stay null for this
     * layout.
     */
    private View getArtView(ViewHolder holder) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_article, null);

        holder.mLlProject01 = (LinearLayout) convertView.findViewById(R.id.ll_project);
        holder.mView01 = convertView.findViewById(R.id.view_10);
        holder.tvTitle01 = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tvFrom01 = (TextView) convertView.findViewById(R.id.tv_from);
        holder.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);
        return convertView;
    }

    /**
     * Sends the follow request. Only a non-null response whose code equals HttpStatusCode.SUCCESS
     * writes the entity back at the position captured when the row was bound, then redraws the
     * list. The list must still have an item at that index when the reply arrives, or set throws.
     */
    private void getPatientAppCommunityFollowUser(Long userId, int orignalType, final int position, final PostsDTOMainBean articleDetailEntity) {
        HttpService.getPatientAppCommunityFollowUser(userId, orignalType, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity) {
                if (simpleJsonEntity == null) {
                    return;
                }
                if (simpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    return;
                }
                mDatas.set(position, articleDetailEntity);
                MyLookAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String message) {

            }
        });
    }

    /**
     * Sends the like state already applied to the entity. As with follow, success puts the same
     * entity object back at the captured position and redraws, and failure leaves the list
     * unchanged.
     */
    private void getPatientAppCommunityLikePost(SetAccessEntity accessEntity, final int position, final PostsDTOMainBean articleDetailEntity) {
        HttpService.getPatientAppCommunityLikePost(accessEntity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                if (simpleJsonEntity == null) {
                    return;
                }
                if (simpleJsonEntity.getCode() != HttpStatusCode.SUCCESS) {
                    return;
                }
                mDatas.set(position, articleDetailEntity);
                MyLookAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String message) {

            }
        });
    }

    /**
     * One holder class serves all three layouts. Each inflate method fills only its own group of
     * fields, so a holder must only be used by the init method of the type that created it.
     */
    private class ViewHolder {
        //post
        LinearLayout mLlProject03;
        View mView03;
        RelativeLayout mRlSelectedLeft03;
        RelativeLayout mRlSelectedRight03;
        TextView tvName03;
        TextView tvDate03;
        TextView tvContent03;
        TextView tvRead03;
        TextView tvPost03;
        TextView tvComments03;
        TextView tvPraise03;
        ImageView ivPost03;
        RelativeLayout rlFocus03;
        RelativeLayout rlPraise03;
        ImageView ivPraise03;
        ImageView ivImage03;
        ImageView ivRole, ivDel03;
        WordWrapLayout wwlAskDoctor;
        WordWrapLayout wwlPhoto;
        WordWrapLayout wwlAskDoctor01;
        WordWrapLayout wwlPhoto01;
        LinearLayout llMore;
        View view01;

        LinearLayout llUser, llDoctor;
        TextView tvNameDoctor, tvTitleDoctor, tvHospital, tvTitle, tvSuo;

        //CONTENT
        RelativeLayout rlBg;
        RelativeLayout rlPhotoBg;
        LinearLayout llShareN;
        LinearLayout llShareY;
        TextView tvContentShare;
        TextView tvContent01;

        //question
        LinearLayout mLlProject;
        View mView;
        RelativeLayout mRlSelectedLeft;
        RelativeLayout mRlSelectedRight;
        TextView tvNameQA01;
        TextView tvNameQAQA01;
        RelativeLayout mRlSelectedLeft01;
        RelativeLayout mRlSelectedRight01;
        RelativeLayout mRlSelectedLeft02;
        RelativeLayout mRlSelectedRight02;

        LinearLayout mLlProject01;
        LinearLayout mLlProject02;
        View mView01;
        View mView02;

        //article
        LinearLayout mLlProjectArticle;
        ImageView ivDel;
        ImageView ivDel02;
        View mViewArticle;
        TextView tvTitle01;
        TextView tvFrom01;
        RelativeLayout rlView01;
        RelativeLayout rlView02;

        //QA
        TextView tvTitle02;
        TextView tvContent02;
        TextView tvName02;
        ImageView ivDoctor;

    }


    /**
     * Implemented by the host to handle delete, comment and post-icon clicks. The view passed in
     * carries its row position as an Integer tag.
     */
    public interface Callback {
        void click(View view);
    }
}
