/*
 * Binds message entries to rows that show the sender's nickname, date, content and round avatar.
 * The rows also quote up to two referenced posts taken from getContentDTOS. The first quote goes
 * into tvSourcenickname, and the second into a secondary block that is shown only when it has a
 * nickname. Tapping the comment area opens CommunityListActivity for the first referenced item's
 * id, and tapping the avatar opens PersonalActivity for the sender.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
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
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

public class PraiseMeMessageListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageCommentEntity> mDatas;
    public PraiseMeMessageListAdapter(Context context, List<MessageCommentEntity> articleEntityList) {
        this.mContext = context;
        this.mDatas = articleEntityList;
    }

    /**
     * A null list leaves the current data untouched; any other list replaces it and refreshes the
     * rows.
     */
    public void setData(List<MessageCommentEntity> articleEntityList) {
        if (articleEntityList != null) {
            this.mDatas = articleEntityList;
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
        // Ids are positions, not message ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageCommentEntity entity = mDatas.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_praise_me_message_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvSourcenickname = (TextView) convertView.findViewById(R.id.tv_sourcenickname);
            viewHolder.rlSourcenickname = (RelativeLayout) convertView.findViewById(R.id.rl_sourcenickname);
            viewHolder.tvSourcenicknameYuan = (TextView) convertView.findViewById(R.id.tv_sourcenickname_yuan);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.rlComment = (RelativeLayout) convertView.findViewById(R.id.rl_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(entity.getNickName());
        viewHolder.tvDate.setText(entity.getSendDate());
        viewHolder.tvContent.setText(entity.getContent());
        // Traced cases: a null or empty list, or a null first nickname, shows the deleted-post
        // text and hides the second block. One item with a nickname shows one quote. Two or more
        // items with a second nickname show both quotes. Any items after index 1 are ignored.
        if (entity.getContentDTOS() != null && entity.getContentDTOS().size() > 0) {
            if (entity.getContentDTOS().get(0).getNickName() != null) {
                // Html.fromHtml renders "@nickname" in the font color, followed by ":" and the
                // summary. Both values are inserted into the markup as they are.
                viewHolder.tvSourcenickname.setText(Html.fromHtml("<font color=\"#366DFC\">@" +
                        entity.getContentDTOS().get(0).getNickName() + "</font>:" + entity.getContentDTOS().get(0).getSummary()));
                if (entity.getContentDTOS().size() > 1) {
                    viewHolder.rlSourcenickname.setVisibility(View.VISIBLE);
                    if (entity.getContentDTOS().get(1).getNickName() != null) {
                        viewHolder.tvSourcenicknameYuan.setText(Html.fromHtml("<font color=\"#366DFC\">@" +
                                entity.getContentDTOS().get(1).getNickName() + "</font>:" + entity.getContentDTOS().get(1).getSummary()));
                    } else {
                        // The text is cleared as well as hidden, so a reused row keeps no quote
                        // from an earlier message.
                        viewHolder.tvSourcenicknameYuan.setText("");
                        viewHolder.rlSourcenickname.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.rlSourcenickname.setVisibility(View.GONE);
                }
            } else {
                // A first referenced item with no nickname is treated as a removed original post,
                // and the row shows the 原贴已被删除 text.
                viewHolder.tvSourcenickname.setText("原贴已被删除");
                viewHolder.rlSourcenickname.setVisibility(View.GONE);
            }

        } else {
            viewHolder.tvSourcenickname.setText("原贴已被删除");
            viewHolder.rlSourcenickname.setVisibility(View.GONE);
        }
        // The list is checked again at tap time; with no referenced items the tap does nothing.
        viewHolder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(entity.getContentDTOS() != null && entity.getContentDTOS().size()>0){
                    CommunityListActivity.launch(mContext, entity.getContentDTOS().get(0).getId());
                }

            }
        });
        // The avatar path goes through RemoteInterfaces.getImgUrl and is center-cropped and
        // rounded with GlideRoundTransform using 23. The customer icon shows until the image
        // loads.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);

        // This listener is replaced on every bind, so a recycled row opens the profile of the
        // sender it now shows.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalActivity.launch(mContext, entity.getSendUserId(), false);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvDate, tvContent, tvSourcenickname, tvSourcenicknameYuan, mTvTitle, mTvNum;
        LinearLayout mLlProject, mLlProjectArticle;
        ImageView ivImage;
        View mView, mViewArticle;
        RelativeLayout rlComment,rlSourcenickname;
    }
}
