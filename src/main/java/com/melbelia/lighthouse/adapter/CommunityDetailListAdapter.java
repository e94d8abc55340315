/*
 * Builds the rows of a post's comment list. Each row shows the commenter, with the replied-to name
 * appended when present, plus the date, the topic-formatted content, the like count and icon, and
 * the avatar. Tapping the like area flips the entity's like flag and count on screen at once, then
 * sends the new state through HttpService. A success response writes the entity back at its
 * position and redraws the list. Content taps go to the host's Callback with the row position in
 * the view's tag, and avatar taps open PersonalActivity.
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
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.content.action.PostPersonalAction;
import com.melbelia.lighthouse.content.action.PostTopicAction;
import com.melbelia.lighthouse.content.model.PostMeta;
import com.melbelia.lighthouse.content.util.ContentUtil;
import com.melbelia.lighthouse.entity.CommentsListDetailBean;
import com.melbelia.lighthouse.entity.SetAccessEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

import org.apache.http.Header;

public class CommunityDetailListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<CommentsListDetailBean> mDatas;

    private Callback mCallback;

    /**
     * Receives tv_content taps only. The handler can recover the row from the Integer position
     * that getView stored as the view's tag.
     */
    @Override
    public void onClick(View view) {
        mCallback.click(view);
    }

    public interface Callback {
        void click(View view);
    }


    public CommunityDetailListAdapter(Context context, List<CommentsListDetailBean> datas, Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback = callback;
    }

    /**
     * A null argument is ignored and the current list stays. Otherwise the reference is replaced
     * and all visible rows rebind.
     */
    public void setData(List<CommentsListDetailBean> infoEntities) {
        if (infoEntities != null) {
            this.mDatas = infoEntities;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        final CommentsListDetailBean entity = mDatas.get(position);
        // Both actions are built on every bind and need mContext to be an Activity, or the cast
        // throws ClassCastException. Only topicAction goes on to content formatting.
        PostPersonalAction mAction = new PostPersonalAction((Activity) mContext);
        PostTopicAction topicAction = new PostTopicAction((Activity) mContext);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_communitylist_detail_item, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tvPraise = (TextView) view.findViewById(R.id.tv_praise);
            viewHolder.rlPraise = (RelativeLayout) view.findViewById(R.id.rl_praise);
            viewHolder.ivPraise = (ImageView) view.findViewById(R.id.iv_praise);
            viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_image);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // When a reply target exists the label joins both names, e.g. nickName "A" and beNickName
        // "B" give "A  回复:B". An empty or null beNickName shows only "A".
        if (!TextUtils.isEmpty(entity.getBeNickName())) {
            viewHolder.tvName.setText(entity.getNickName() + "  回复:" + entity.getBeNickName());
        } else {
            viewHolder.tvName.setText(entity.getNickName());
        }
        viewHolder.tvDate.setText(entity.getDate());
        viewHolder.tvContent.setOnClickListener(this);
        viewHolder.tvContent.setTag(position);
        // The raw content is wrapped in a PostMeta so ContentUtil can format topic text in
        // tv_content, with topicAction passed as the action and null as the last argument.
        PostMeta postMeta = new PostMeta().setContent(entity.getContent());
        ContentUtil.textViewTopicFormat(viewHolder.tvContent, postMeta, topicAction, null);
        viewHolder.tvPraise.setText(entity.getLikeNum() + "");
        // The icon follows isLike: icon_praise_down when liked and icon_praise_up when not. It is
        // set on every bind so recycled rows never keep another row's icon.
        if (entity.isLike()) {
            Log.d("TAG", "getView2: " + entity.getLikeNum());
            viewHolder.ivPraise.setBackgroundResource(R.mipmap.icon_praise_down);
            if (entity.getLikeNum() != 0) {
                viewHolder.tvPraise.setText(entity.getLikeNum() + "");
            } else {
                viewHolder.tvPraise.setText("0");
            }
        } else {
            Log.d("TAG", "getView1: " + entity.getLikeNum());
            viewHolder.ivPraise.setBackgroundResource(R.mipmap.icon_praise_up);
            if (entity.getLikeNum() != 0) {
                viewHolder.tvPraise.setText(entity.getLikeNum() + "");
            } else {
                viewHolder.tvPraise.setText("0");
            }
        }
        // The toggle happens locally before any request. For example, a liked comment with 5 likes
        // becomes unliked with 4 and the up icon; an unliked one with 5 becomes liked with 6 and
        // the down icon.
        viewHolder.rlPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isLike()) {
                    entity.setLike(false);
                    entity.setLikeNum(entity.getLikeNum() - 1);
                    if (entity.getLikeNum() != 0) {
                        viewHolder.tvPraise.setText(entity.getLikeNum() + "");
                    } else {
                        viewHolder.tvPraise.setText("0");
                    }
                    viewHolder.ivPraise.setBackgroundResource(R.mipmap.icon_praise_up);
                } else {
                    entity.setLike(true);
                    entity.setLikeNum(entity.getLikeNum() + 1);
                    if (entity.getLikeNum() != 0) {
                        viewHolder.tvPraise.setText(entity.getLikeNum() + "");
                    } else {
                        viewHolder.tvPraise.setText("0");
                    }
                    viewHolder.ivPraise.setBackgroundResource(R.mipmap.icon_praise_down);
                }
                SetAccessEntity setAccessEntity = new SetAccessEntity();
                setAccessEntity.setId(entity.getCommentId());
                // The operation type is read after the toggle, so it carries the new state: 1 for
                // a like, 0 for an unlike.
                if (entity.isLike()) {
                    setAccessEntity.setOperationType(1);
                } else {
                    setAccessEntity.setOperationType(0);
                }
                Log.d("TAG", "onClick: " + entity.isLike());
                getPatientAppCommunityLikeComment(setAccessEntity, position, entity);
            }
        });

        // A non-empty avatar path goes through getImgUrl with center-crop and rounding, using a
        // radius argument of 19. An empty path is handed to Glide as-is, with only the
        // placeholder.
        if (!TextUtils.isEmpty(entity.getAvatarUrl())) {
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 19)).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        } else {
            Glide.with(mContext).load(entity.getAvatarUrl()).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        }
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalActivity.launch(mContext, entity.getUserId(), true);
            }
        });
        return view;
    }

    /**
     * The position and entity are those captured when the row was bound. onFailure has an empty
     * body, so the change made in the click handler remains on screen.
     */
    private void getPatientAppCommunityLikeComment(SetAccessEntity setAccessEntity, final int position, final CommentsListDetailBean entity) {
        HttpService.getPatientAppCommunityLikeComment(setAccessEntity, new HttpCallback<SimpleJsonEntity<String>>() {

            @Override
            public void onSuccess(int i, Header[] headers, SimpleJsonEntity<String> entity1) {
                if (entity1 != null && entity1.getCode() == HttpStatusCode.SUCCESS) {
                    // entity is the same object the click handler already changed, so storing it
                    // at position and notifying simply redraws the rows with the confirmed state.
                    mDatas.set(position, entity);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s) {

            }
        });

    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row; getView fills
     * tvName, tvDate, tvContent, tvPraise, rlPraise, ivPraise and ivImage.
     */
    private class ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvContent, tvContentReply;
        ImageView ivImage, ivPraise;
        RelativeLayout mRlSelectedLeft, mRlSelectedRight;
        RelativeLayout rlPraise, rlFocus;
        TextView tvComments, tvPost, tvPraise, tvReplyNum, tvRead;
        LinearLayout mLlProject, mLlProjectArticle;
        View mView, mViewArticle;
    }

}
