/*
 * Binds a list of community comment beans to rows inflated from a list-item layout, and reuses
 * each row's holder through the view tag. getView fills in the name, a trimmed date,
 * topic-formatted content, an optional first-reply preview, the like state and the avatar, and
 * attaches click handlers. Content, reply-count and comment-count taps carry the row position as a
 * tag and go to the Callback given at construction, while forward, avatar and like taps are
 * handled in this adapter. A like tap flips the bean's flag and count at once, then sends the new
 * state through HttpService; on a success code the bean is written back at its position and the
 * list redraws.
 */
package com.melbelia.lighthouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.melbelia.lighthouse.activity.Community.ForwardPostActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.content.action.PostPersonalAction;
import com.melbelia.lighthouse.content.action.PostTopicAction;
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.CommentsListBean;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the shared click listener for several row views and passes each tap to the callback,
 * so the receiver reads the Integer position from the tapped view's tag.
 */
public class CommunityListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<CommentsListBean> mDatas;
    private Context mContext;

    private Callback mCallback;
    /**
     * Receives forwarded taps; the implementer tells them apart by view id and reads the position
     * from the view's tag.
     */
    public interface Callback {
        void click(View view);
    }

    @Override
    public void onClick(View v) {
        // Forwards with no null check, so the adapter must be built with a non-null callback.
        mCallback.click(v);
    }
    /**
     * The context is cast to Activity on every bind, so it must be an Activity; the list must be
     * non-null because getCount calls size on it directly.
     */
    public CommunityListAdapter(Context context, List<CommentsListBean> datas, Callback callback) {

        mContext = context;
        mDatas = datas;
        mCallback = callback;
    }
    /**
     * A null argument is ignored and the old list stays; the new list is held by reference, so
     * later edits to it show on the next redraw.
     */
    public void setData(List<CommentsListBean> datas){
        if (datas!=null){
            mDatas=datas;
            notifyDataSetChanged();
        }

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
        // The position serves as the id, so ids follow list order, not the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final CommentsListBean entity = mDatas.get(position);
        // Both action objects are rebuilt on every bind; the reply formatting gets both of them,
        // and the main content gets only the topic action.
        PostPersonalAction postPersonalAction = new PostPersonalAction((Activity) mContext);
        final PostTopicAction postTopicAction = new PostTopicAction((Activity) mContext);
        // A new row is inflated only when there is no recycled view; the holder goes into the tag
        // so that recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_communitylist_item,null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvPost = (TextView) convertView.findViewById(R.id.tv_post);
            viewHolder.tvComments = (TextView) convertView.findViewById(R.id.tv_comments);
            viewHolder.tvPraise = (TextView) convertView.findViewById(R.id.tv_praise);
            viewHolder.tvContentReply = (TextView) convertView.findViewById(R.id.tv_content_reply);
            viewHolder.tvReplyNum = (TextView) convertView.findViewById(R.id.tv_reply_num);
            viewHolder.tvPraise = (TextView) convertView.findViewById(R.id.tv_praise);
            viewHolder.llReply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
            viewHolder.rlFocus = (RelativeLayout) convertView.findViewById(R.id.rl_focus);
            viewHolder.rlPraise = (RelativeLayout) convertView.findViewById(R.id.rl_praise);
            viewHolder.ivPraise = (ImageView) convertView.findViewById(R.id.iv_praise);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.ivCommentRole = (ImageView) convertView.findViewById(R.id.iv_comment_v);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(entity.getNickName());
        // Keeps characters 5 through 15 of the date, so "YYYY-MM-DD hh:mm:ss" shows as "MM-DD
        // hh:mm"; the string must have at least 16 characters or substring throws.
        viewHolder.tvDate.setText(entity.getDate().substring(5, 16));
        // The listener and the position tag are set on every bind because a recycled row may now
        // stand for a different position.
        viewHolder.tvContent.setOnClickListener(this);
        viewHolder.tvContent.setTag(position);
        ContentUtil.textViewTopicFormat(viewHolder.tvContent,
                new PostMeta().setContent(entity.getContent()), postTopicAction, null);
        viewHolder.tvComments.setText(entity.getCommentNum() + "");
        // The preview shows only when a reply object exists and the comment count is positive; the
        // reply's nickname, user id and comment id go in as the at-user fields so that the
        // personal action can handle the mention.
        if (entity.getReply() != null && entity.getCommentNum() > 0) {
            ContentUtil.textViewTopicFormat(viewHolder.tvContentReply,
                    new PostMeta().setContent(entity.getReply().getContent()).setAtUser(entity.getReply().getNickName()).setAtUserId(entity.getReply()
                            .getUserId()).setAtId(entity.getReply().getCommentId()), postTopicAction, postPersonalAction);
            viewHolder.llReply.setVisibility(View.VISIBLE);
            // The total label shows only when there is more than one reply: a count of 1 hides it,
            // and a count of 3 shows it with 3 in the text.
            if (entity.getCommentNum() > 1) {
                viewHolder.tvReplyNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvReplyNum.setVisibility(View.GONE);
            }
            viewHolder.tvReplyNum.setText("共" + entity.getCommentNum() + "条回复 >");
        }else {
            // Both reply views are hidden here so that a recycled row does not keep the previous
            // row's preview.
            viewHolder.tvReplyNum.setVisibility(View.GONE);
            viewHolder.llReply.setVisibility(View.GONE);
        }
        viewHolder.tvReplyNum.setTag(position);
        viewHolder.tvReplyNum.setOnClickListener(this);
        viewHolder.tvComments.setTag(position);
        viewHolder.tvComments.setOnClickListener(this);
        // The two branches set the same count text and differ only in icon; a zero count goes
        // through the else path and still reads "0".
        if (entity.isLike()) {
            Log.d("TAG", "getView2: "+entity.getLikeNum());
            viewHolder.ivPraise.setBackgroundResource(R.mipmap.icon_praise_down);
            if (entity.getLikeNum()!=0){
                viewHolder.tvPraise.setText(entity.getLikeNum() + "");
            }else {
                viewHolder.tvPraise.setText("0");
            }

        } else {
            Log.d("TAG", "getView1: "+entity.getLikeNum());
            viewHolder.ivPraise.setBackgroundResource(R.mipmap.icon_praise_up);
            if (entity.getLikeNum()!=0){
                viewHolder.tvPraise.setText(entity.getLikeNum() + "");
            }else {
                viewHolder.tvPraise.setText("0");
            }
        }
        viewHolder.tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty title is passed as "" so the forward screen always gets a
                // string.
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    ForwardPostActivity.launch(mContext, entity.getNickName(), entity.getContent(), entity.getId(),entity.getTitle());
                } else {
                    ForwardPostActivity.launch(mContext, entity.getNickName(), entity.getContent(), entity.getId(),"");
                }
            }
        });
        viewHolder.rlPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isLike()){
                    entity.setLike(false);
                    entity.setLikeNum(entity.getLikeNum()-1);
                    if (entity.getLikeNum()!=0){
                        viewHolder.tvPraise.setText(entity.getLikeNum() + "");
                    }else {
                        viewHolder.tvPraise.setText("0");
                    }
                    viewHolder.ivPraise.setBackgroundResource(R.mipmap.icon_praise_up);
                }else {
                    entity.setLike(true);
                    entity.setLikeNum(entity.getLikeNum()+1);
                    if (entity.getLikeNum()!=0){
                        viewHolder.tvPraise.setText(entity.getLikeNum() + "");
                    }else {
                        viewHolder.tvPraise.setText("0");
                    }
                    viewHolder.ivPraise.setBackgroundResource(R.mipmap.icon_praise_down);
                }
                // The operation type comes from the flag after the toggle: 1 when the bean is now
                // liked, 0 when it is now unliked.
                SetAccessEntity entity1 = new SetAccessEntity();
                entity1.setId(entity.getId());
                if (entity.isLike()) {
                    entity1.setOperationType(1);
                } else {
                    entity1.setOperationType(0);
                }
                Log.d("TAG", "onClick: "+entity.isLike());
                getPatientAppCommunityLikeComment(entity1,position,entity);
            }
        });
        // A non-empty avatar path is resolved to a full URL, cached as source, center-cropped and
        // rounded; otherwise the raw value goes to Glide with only the placeholder.
        if (!TextUtils.isEmpty(entity.getAvatarUrl())) {
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,23)) //圆角
                    .placeholder(R.mipmap.icon_customer)
                    .into(viewHolder.ivImage);
        } else {
            Glide.with(mContext).load(entity.getAvatarUrl())
                    .placeholder(R.mipmap.icon_customer)
                    .into(viewHolder.ivImage);
        }
        // The null check comes before the comparison so that a null Integer is never unboxed; the
        // badge is hidden only when roleId is exactly 1, and null or any other value shows it.
        viewHolder.ivCommentRole.setVisibility(entity.getRoleId()!=null&&entity.getRoleId()==1?View.GONE:View.VISIBLE);
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile screen for the author of the bean, passing true as the third
                // argument.
                PersonalActivity.launch(mContext, entity.getUserId(), true);
            }
        });
        return convertView;
    }
    /**
     * 点赞
     */
    private void getPatientAppCommunityLikeComment(SetAccessEntity entity,final int position,final CommentsListBean entity1){
        HttpService.getPatientAppCommunityLikeComment(entity, new HttpCallback<SimpleJsonEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<String> response) {
                if (response!=null&&response.getCode()==HttpStatusCode.SUCCESS){
                    mDatas.set(position,entity1);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg) {

            }
        });
    }
    /**
     * Caches the looked-up views of one row so that recycled rows can be rebound without searching
     * again.
     */
    private class ViewHolder {
        ImageView ivImage, ivPost, ivPraise,ivCommentRole;
        TextView tvDate, tvName, tvContent, tvComments, tvPost, tvRead, tvPraise, tvContentReply, tvReplyNum;
        RelativeLayout rlFocus, rlPraise;
        RelativeLayout mRlSelectedLeft,
                mRlSelectedRight;
        LinearLayout mLlProject, mLlProjectArticle, llReply;
        View mView, mViewArticle;
    }
}
