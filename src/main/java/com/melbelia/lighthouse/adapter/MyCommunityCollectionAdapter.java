/*
 * Binds a list of community posts, each a LikeMesEntity, into rows of the shared post layout for a
 * list view. getView reuses rows through a ViewHolder kept in the row's tag and passes each row to
 * initPostType, which fills the text, avatar and photo grid and shows either the plain-post or the
 * shared-post section. Like and follow taps change the entity in place and update the row first,
 * then send a request whose success handler stores the entity back at its position and redraws the
 * list. Taps on the post icon, the comment count and the delete icon carry the row position as a
 * tag and are forwarded to the Callback supplied by the host.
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
import com.melbelia.lighthouse.entity.LikeMesEntity;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.utils.StringUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

import org.apache.http.Header;

public class MyCommunityCollectionAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Used both as a Context and, through casts in initPostType and initImageFrame, as an
     * Activity, so the adapter must be created with an Activity or binding a row throws
     * ClassCastException.
     */
    private Context mContext;

    /**
     * Backing list for getCount, getItem and getView; the like and follow success handlers also
     * write back into it by position.
     */
    private List<LikeMesEntity> mDatas;

    private Callback mCallback;

    /**
     * Handed to every ImageAction built for a photo grid in initImageFrame.
     */
    private View imageDialogParent;

    private Boolean isLike = false;

    public MyCommunityCollectionAdapter(Context mContext, List<LikeMesEntity> mDatas, View imageDialogParent, Callback mCallback) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mCallback = mCallback;
        this.imageDialogParent = imageDialogParent;
    }

    /**
     * Receives clicks from ivPost03, tvComments03 and ivDel, which all share the adapter as their
     * listener and carry their row position as a tag, and passes the view on so the host can read
     * that tag.
     */
    @Override
    public void onClick(View v) {
        mCallback.click(v);
    }

    public interface Callback {
        void click(View v);
    }

    /**
     * A null argument is ignored and the current rows stay; otherwise the reference is replaced,
     * not copied, and the list redrawn.
     */
    public void setData(List<LikeMesEntity> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }
    }

    /**
     * Relies on mDatas being non-null, since the constructor stores whatever it is given.
     */
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * The position doubles as the ID, so IDs shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View item;
        final LikeMesEntity entity = mDatas.get(position);
        // A new row is inflated and its views looked up once into a ViewHolder stored as the tag;
        // a recycled row gets its holder back from the tag, so initPostType must set every view
        // state on each bind or a previous post's state would show.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            item = getPostView(viewHolder);
            item.setTag(viewHolder);
        } else {
            item = convertView;
            viewHolder = (ViewHolder) item.getTag();
        }

        initPostType(position, entity, viewHolder);
        if(entity.isPrivate()){
            viewHolder.tvSuo.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvSuo.setVisibility(View.GONE);
        }
        return item;
    }

    private void initPostType(final int position, final LikeMesEntity entity, final ViewHolder viewHolder) {
        // Comma-separated cover strings are split again on every bind, e.g. "a.jpg,b.jpg" gives a
        // two-element array; an empty or missing string leaves any array already on the entity
        // untouched.
        if(!StringUtil.isEmpty(entity.getCoverUrl())){
            entity.setCoverUrls(entity.getCoverUrl().split(","));
        }
        if(!StringUtil.isEmpty(entity.getSourceCoverUrl())){
            entity.setSourceCoverUrls(entity.getSourceCoverUrl().split(","));
        }

        // Both actions need an Activity and are handed to the ContentUtil text formatters below.
        PostPersonalAction pa = new PostPersonalAction((Activity) mContext);
        PostTopicAction ta = new PostTopicAction((Activity) mContext);

        viewHolder.tvName03.setText(entity.getNickName());
        viewHolder.tvDate03.setText(entity.getDate());
        // Hides the divider on the last row only, e.g. with 5 posts it is gone at position 4.
        viewHolder.mView03.setVisibility((position == mDatas.size()-1) ? View.GONE : View.VISIBLE);
        viewHolder.tvRead03.setText(entity.getVisitNum() + "阅读");
        // A zero count shows a word label instead of the number, e.g. shareNum 0 shows the forward
        // label while 12 shows "12"; comments and likes follow the same rule.
        viewHolder.tvPost03.setText(entity.getShareNum() == 0 ? "转发" : entity.getShareNum() + "");
        viewHolder.tvComments03.setText(entity.getCommentNum() == 0 ? "评论" : entity.getCommentNum() + "");
        viewHolder.tvPraise03.setText(entity.getLikeNum() == 0 ? "点赞" : entity.getLikeNum() + "");
        viewHolder.ivPraise03.setBackgroundResource(entity.isLike() ? R.mipmap.icon_praise_down : R.mipmap.icon_praise_up);
        viewHolder.tvPraise03.setText(entity.getLikeNum() == 0 ? "点赞" : entity.getLikeNum() + "");
        // The forward screen always gets a non-null title, an empty string when the post has none.
        viewHolder.tvPost03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(entity.getTitle())) {
                    ForwardPostActivity.launch(mContext, entity.getNickName(), entity.getDescription(), entity.getId(), entity.getTitle());
                } else {
                    ForwardPostActivity.launch(mContext, entity.getNickName(), entity.getDescription(), entity.getId(), "");
                }
            }
        });
        // Switches the row to the followed state at once and marks the entity, then sends the
        // follow request with type 1.
        viewHolder.rlFocus03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.rlFocus03.setVisibility(View.GONE);
                viewHolder.ivDel.setVisibility(View.GONE);
                viewHolder.ivPost03.setVisibility(View.VISIBLE);
                entity.setFollow(true);
                getPatientAppCommunityFollowUser(entity.getUserId(), 1, position, entity);
            }
        });
        // Toggles the like locally before the request: e.g. likeNum 3 and not liked becomes liked,
        // shows 4 and sends operationType 1; a second tap returns to 3 and sends 0. Here the count
        // always shows as a number, including 0.
        viewHolder.rlPraise03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(entity.isLike()){
                    entity.setLike(false);
                    entity.setLikeNum(entity.getLikeNum()-1);
                    viewHolder.tvPraise03.setText(entity.getLikeNum()+"");
                    viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_up);
                }else{
                    entity.setLike(true);
                    entity.setLikeNum(entity.getLikeNum()+1);
                    viewHolder.tvPraise03.setText(entity.getLikeNum()+"");
                    viewHolder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_down);
                }

                SetAccessEntity accessEntity = new SetAccessEntity();
                accessEntity.setId(entity.getId());
                accessEntity.setOperationType(entity.isLike() ? 1 : 0);
                getPatientAppCommunityLikePost(accessEntity, position, entity);
            }
        });
        // Position tags let the host Callback find the row, because all three views share this
        // adapter as their listener.
        viewHolder.ivPost03.setTag(position);
        viewHolder.ivPost03.setOnClickListener(this);
        viewHolder.tvComments03.setTag(position);
        viewHolder.tvComments03.setOnClickListener(this);
        viewHolder.ivDel.setTag(position);
        viewHolder.ivDel.setOnClickListener(this);
        // The follow button and delete icon are shown only when the author is not followed and is
        // not the logged-in user; this reads LoginInfoCache, so login info must be cached before
        // any row is bound.
        if(!entity.isFollow() && entity.getUserId().longValue() != LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
            viewHolder.rlFocus03.setVisibility(View.VISIBLE);
            viewHolder.ivDel.setVisibility(View.VISIBLE);
            viewHolder.ivPost03.setVisibility(View.GONE);
        } else {
            viewHolder.rlFocus03.setVisibility(View.GONE);
            viewHolder.ivDel.setVisibility(View.GONE);
            viewHolder.ivPost03.setVisibility(View.VISIBLE);
        }
        viewHolder.ivPost03.setVisibility(View.GONE);
        viewHolder.rlFocus03.setVisibility(View.GONE);
        viewHolder.ivDel.setVisibility(View.GONE);
        viewHolder.ivPost03.setVisibility(View.GONE);
        // The avatar URL goes through RemoteInterfaces.getImgUrl, is center-cropped and then
        // passed through GlideRoundTransform with 23, and shows a default icon while loading.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer)
                .into(viewHolder.ivImage03);
        // The role badge is hidden for roleId 1 and shown for any other value.
        viewHolder.ivRole.setVisibility(entity.getRoleId() == 1 ? View.GONE : View.VISIBLE);
        viewHolder.ivImage03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host Activity's USER_ID_LONG extra, 0 when absent, is compared with the
                // author's id, so tapping an avatar on a screen opened for that same user does not
                // open the profile again.
                if (Long.valueOf(((Activity) mContext).getIntent().getLongExtra("USER_ID_LONG", 0)).intValue() != entity.getUserId().intValue())
                    PersonalActivity.launch(mContext, entity.getUserId(), true);
            }
        });
        // Shared posts show the sharer's text above the source post's summary and the source
        // covers; plain posts use the other section with their own covers.
        if(entity.isShare()) {
            viewHolder.llShareN.setVisibility(View.GONE);
            viewHolder.llShareY.setVisibility(View.VISIBLE);
            // Shown as the sharer's text whenever the description is null or empty.
            String str = "转发帖子";
            // When both ids are present and differ, e.g. sourceId 7 and shareId 9, the text is
            // formatted with the share summary and the sharer's nickname; if either is null or
            // they are equal, only the sharer's text is shown.
            if (entity.getShareId() != null && entity.getSourceId() != null && entity.getSourceId().intValue() != entity.getShareId().intValue()) {
                ContentUtil.textViewTopicShareFormat(viewHolder.tvContentShare, new PostMeta().setContent(!TextUtils.isEmpty(entity.getDescription()) ?
                        entity.getDescription() : str).setTitle(entity.getShareSummary()).setAtUser(entity.getShareNickName()), ta, pa);
            } else {
                ContentUtil.textViewTopicFormat(viewHolder.tvContentShare, new PostMeta().setContent(!TextUtils.isEmpty(entity.getDescription()) ?
                        entity.getDescription() : str), ta, null);
            }

            viewHolder.tvContentShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getId());
                }
            });
            // A missing source summary is replaced by a deleted-post message, and the source
            // author, post id and user id are attached for the formatter.
            ContentUtil.textViewTopicFormat(viewHolder.tvContent01, new PostMeta().setContent(TextUtils.isEmpty(entity.getSourceSummary()) ? "原贴已被删除" : entity.getSourceSummary())
                    .setAtUser(entity.getSourceNickName()).setAtId(entity.getSourceId()).setAtUserId(entity.getSourceUserId()).setTitle(entity.getSourceTitle()), ta, pa);
            viewHolder.tvContent01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getId());
                }
            });
            // Grids are emptied before rebuilding because a recycled row still holds the previous
            // post's images.
            viewHolder.wwlPhoto01.removeAllViews();
            initImageFrame(position, entity, viewHolder.wwlPhoto01);
        } else {
            viewHolder.llShareN.setVisibility(View.VISIBLE);
            viewHolder.llShareY.setVisibility(View.GONE);
            viewHolder.wwlAskDoctor.removeAllViews();
            ContentUtil.textViewTopicFormat(viewHolder.tvContent03, new PostMeta().setContent(entity.getDescription()), ta, null);
            viewHolder.tvContent03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityListActivity.launch(mContext, entity.getId());
                }
            });
            viewHolder.wwlPhoto.removeAllViews();
            initImageFrame(position, entity, viewHolder.wwlPhoto);
        }

        // A non-empty hospital name switches the header from the user layout to the doctor layout
        // with name, title and hospital.
        if(TextUtils.isEmpty(entity.getHospitalName())) {
            viewHolder.llUser.setVisibility(View.VISIBLE);
            viewHolder.llDoctor.setVisibility(View.GONE);
        } else {
            viewHolder.llUser.setVisibility(View.GONE);
            viewHolder.llDoctor.setVisibility(View.VISIBLE);
            viewHolder.tvNameDoctor.setText(entity.getNickName());
            viewHolder.tvTitleDoctor.setText(entity.getUserTitle());
            viewHolder.tvHospital.setText(entity.getHospitalName());
        }
        // The title text is also cleared when hidden, so a recycled row keeps no stale title.
        if(TextUtils.isEmpty(entity.getTitle())) {
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvTitle.setText("");
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(entity.getTitle());
        }
        viewHolder.tvSuo.setVisibility(entity.isPrivate() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the photo grid from the post's own cover URLs, or from the source post's covers for
     * shares. A null array is passed on when no cover was ever split.
     */
    private void initImageFrame(int position, LikeMesEntity entity, WordWrapLayout wwlPhoto) {
        // A new ImageAction is built on every bind and again needs an Activity context.
        ImageAction ia = new ImageAction((Activity) mContext, imageDialogParent);
        String[] images = null;
        if(entity.isShare()) {
            images = entity.getSourceCoverUrls();
        } else if(entity.getCoverUrls() != null) {
            images = entity.getCoverUrls();
        }

        ContentUtil.initImageFrame(mContext, position, images, wwlPhoto, ia);
    }

    private View getPostView(ViewHolder viewHolder) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied; row
        // and column margins of all four word-wrap grids are set to zero here, once per inflated
        // row.
        View item = LayoutInflater.from(mContext).inflate(R.layout.layout_post, null);
        viewHolder.mLlProject03 = item.findViewById(R.id.ll_project);
        viewHolder.mView03 = item.findViewById(R.id.view_10);
        viewHolder.mRlSelectedLeft03 = item.findViewById(R.id.rl_selected_left);
        viewHolder.mRlSelectedRight03 = item.findViewById(R.id.rl_selected_right);
        viewHolder.tvName03 = item.findViewById(R.id.tv_name);
        viewHolder.tvDate03 = item.findViewById(R.id.tv_date);
        viewHolder.tvContent03 = item.findViewById(R.id.tv_content);
        viewHolder.tvRead03 = item.findViewById(R.id.tv_read);
        viewHolder.tvPost03 = item.findViewById(R.id.tv_post);
        viewHolder.tvComments03 = item.findViewById(R.id.tv_comments);
        viewHolder.tvPraise03 = item.findViewById(R.id.tv_praise);
        viewHolder.ivPost03 = item.findViewById(R.id.iv_post);
        viewHolder.rlFocus03 = item.findViewById(R.id.rl_focus);
        viewHolder.rlPraise03 = item.findViewById(R.id.rl_praise);
        viewHolder.ivPraise03 = item.findViewById(R.id.iv_praise);
        viewHolder.wwlAskDoctor = item.findViewById(R.id.wwl_ask_doctor);
        viewHolder.wwlPhoto = item.findViewById(R.id.wwl_photo);
        viewHolder.ivDel = item.findViewById(R.id.iv_del);
        viewHolder.wwlAskDoctor.setRowmargin(0);
        viewHolder.wwlPhoto.setRowmargin(0);
        viewHolder.wwlAskDoctor.setColumnMargin(0);
        viewHolder.wwlPhoto.setColumnMargin(0);

        viewHolder.ivImage03 = item.findViewById(R.id.iv_image);
        viewHolder.ivRole = item.findViewById(R.id.iv_v);
        viewHolder.wwlAskDoctor01 = item.findViewById(R.id.wwl_ask_doctor_01);
        viewHolder.wwlPhoto01 = item.findViewById(R.id.wwl_photo_01);
        viewHolder.wwlAskDoctor01.setRowmargin(0);
        viewHolder.wwlPhoto01.setRowmargin(0);
        viewHolder.wwlAskDoctor01.setColumnMargin(0);
        viewHolder.wwlPhoto01.setColumnMargin(0);
        viewHolder.llShareN = item.findViewById(R.id.ll_share_n);
        viewHolder.llShareY = item.findViewById(R.id.ll_share_y);
        viewHolder.rlBg = item.findViewById(R.id.rl_bg_01);
        viewHolder.rlPhotoBg = item.findViewById(R.id.rl_photo_bg_01);
        viewHolder.tvContentShare = item.findViewById(R.id.tv_content_share);
        viewHolder.tvContent01 = item.findViewById(R.id.tv_content_01);

        viewHolder.llUser = item.findViewById(R.id.ll_user);
        viewHolder.llDoctor = item.findViewById(R.id.ll_doctor);
        viewHolder.tvNameDoctor = item.findViewById(R.id.tv_name_doctor);
        viewHolder.tvTitleDoctor = item.findViewById(R.id.tv_title_doctor);
        viewHolder.tvHospital = item.findViewById(R.id.tv_hospital);

        viewHolder.tvTitle = item.findViewById(R.id.tv_title);
        viewHolder.tvSuo=item.findViewById(R.id.tv_suo);
        return item;
    }

    /**
     * Holds the views that getPostView looks up, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    private class ViewHolder {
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
        WordWrapLayout wwlAskDoctor;
        WordWrapLayout wwlPhoto;
        ImageView ivDel;
        RelativeLayout rlView01;
        RelativeLayout rlView02;

        ImageView ivImage03;
        ImageView ivRole;
        WordWrapLayout wwlAskDoctor01;
        WordWrapLayout wwlPhoto01;
        LinearLayout llShareN;
        LinearLayout llShareY;
        RelativeLayout rlBg;
        RelativeLayout rlPhotoBg;
        TextView tvContentShare;
        TextView tvContent01;

        LinearLayout llUser;
        LinearLayout llDoctor;
        TextView tvNameDoctor;
        TextView tvTitleDoctor;
        TextView tvHospital;

        TextView tvTitle;
        TextView tvSuo;
    }

    /**
     * 关注 取消关注
     * @param userId
     * @param type
     * @param position
     * @param post
     */
    private void getPatientAppCommunityFollowUser(Long userId, final int type, final int position, final LikeMesEntity post) {
        // Only a non-null response with a success code stores the entity, already marked followed
        // before the call, back at its position and redraws the list; any other outcome changes
        // nothing more, so the row keeps the state set by the tap.
        HttpService.getPatientAppCommunityFollowUser(userId, type, new HttpCallback<SimpleJsonEntity<ArticleDetailEntity>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<ArticleDetailEntity> simpleJsonEntity) {
                if(simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {

                    mDatas.set(position, post);
                    notifyDataSetChanged();//刷新列表
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
            }
        });
    }

    /**
     * Sends the like state prepared by the tap; on a success code the entity, already toggled in
     * place, is stored back at its position and the list redrawn, and on failure the handler does
     * nothing.
     */
    private void getPatientAppCommunityLikePost(SetAccessEntity entity, final int position, final LikeMesEntity post) {
        HttpService.getPatientAppCommunityLikePost(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> simpleJsonEntity) {
                if(simpleJsonEntity != null && simpleJsonEntity.getCode() == HttpStatusCode.SUCCESS) {

                    mDatas.set(position, post);
                    notifyDataSetChanged();//刷新列表
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {
            }
        });
    }

}
