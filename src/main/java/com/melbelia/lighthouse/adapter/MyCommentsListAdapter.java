/*
 * Lists the user's own comments; each row shows the commenter's name, date, text and avatar plus a
 * quote of what was commented on. The quoted source is the post summary, or its title when the
 * summary is empty. When the comment replies to another comment, the first block quotes that
 * comment and a second block shows the source. Tapping the avatar opens that user's profile, and
 * tapping the row opens the source as a question-answer page or a post.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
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
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.entity.MyCommentEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

/**
 * 我的评论：与“评论我的”同一行布局；引用块先显示被回复的评论（如有），再显示原文
 */
public class MyCommentsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyCommentEntity> mDatas;

    public MyCommentsListAdapter(Context context, List<MyCommentEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * A null list is ignored, so the adapter keeps its previous data.
     */
    public void setData(List<MyCommentEntity> datas) {
        if (datas != null) {
            this.mDatas = datas;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Final because the click listeners below capture it.
        final MyCommentEntity entity = mDatas.get(i);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_comments_me_message_item, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tvSourcenickname = (TextView) view.findViewById(R.id.tv_sourcenickname);
            viewHolder.tvSourcenicknameYuan = (TextView) view.findViewById(R.id.tv_sourcenickname_yuan);
            viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            viewHolder.rlSourcenickname = (RelativeLayout) view.findViewById(R.id.rl_sourcenickname);
            viewHolder.llMore = (LinearLayout) view.findViewById(R.id.ll_more);
            viewHolder.rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvName.setText(entity.getNickName());
        viewHolder.tvDate.setText(entity.getDate());
        viewHolder.tvContent.setText(entity.getComment());
        // The shared row layout has a more-actions area and a comment box that this list hides on
        // every bind, so a recycled row never shows them.
        viewHolder.llMore.setVisibility(View.GONE);
        // Looked up on each bind, since the holder does not keep this view.
        view.findViewById(R.id.rl_comment).setVisibility(View.GONE);

        // Example: summary "" and title "Hello" quote "Hello"; a null summary also falls back to
        // the title.
        String source = TextUtils.isEmpty(entity.getSourceSummary()) ? entity.getSourceTitle() : entity.getSourceSummary();
        CharSequence sourceText = quote(entity.getSourceNickName(), source);
        // Visibility of the second block is set in both branches, so a recycled row does not keep
        // the previous row's state.
        if (entity.getReplyCommentId() != null) {
            // 回复评论：先引用被回复的评论，原文放在第二块
            viewHolder.tvSourcenickname.setText(quote(entity.getReplyNickName(), entity.getReplyContent()));
            viewHolder.rlSourcenickname.setVisibility(View.VISIBLE);
            viewHolder.tvSourcenicknameYuan.setText(sourceText);
        } else {
            viewHolder.tvSourcenickname.setText(sourceText);
            viewHolder.rlSourcenickname.setVisibility(View.GONE);
        }
        // The avatar is center-cropped, then rounded with radius 23; the customer icon shows while
        // it loads.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23)).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        // Listeners are replaced on each bind so they capture this row's entity, not the one the
        // recycled view last showed.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalActivity.launch(mContext, entity.getUserId(), false);
            }
        });
        // 内容类型 3 为问答，其余打开帖子
        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getSourceContentType() == 3) {
                    AuthoritativeAnswersDetailActivity.launch(mContext, entity.getSourceId());
                } else {
                    CommunityListActivity.launch(mContext, entity.getSourceId());
                }
            }
        });
        return view;
    }

    /**
     * "@name:text", the name coloured; a missing name gives the deleted-content text.
     */
    private CharSequence quote(String nickName, String text) {
        // Checked first, so a missing name hides the text as well, even when the text is present.
        if (nickName == null) {
            return "原贴已被删除";
        }
        // Example: quote("user1", null) gives a coloured "@user1" followed by ":" and nothing
        // after it.
        return Html.fromHtml("<font color=\"#366DFC\">@" + nickName + "</font>:" + (text != null ? text : ""));
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        TextView tvSourcenickname;
        TextView tvSourcenicknameYuan;
        ImageView ivImage;
        RelativeLayout rlSourcenickname;
        RelativeLayout rlItem;
        LinearLayout llMore;
    }
}
