/*
 * Builds the rows of a list showing comments on the user's posts. Each row shows who commented,
 * when, the comment text and an avatar, along with the quoted source item (the first element of
 * getContentDTOS) and, when a second element exists, a second quoted line. Taps on the avatar or
 * name areas open PersonalActivity for the matching user id. Taps on the quoted text or the row
 * open CommunityListActivity for the first quoted item's id. Taps on rl_comment go to the host's
 * Callback with the row position in the view's tag. setData swaps the backing list and redraws,
 * and a layout listener decides after measuring whether the quoted text gets a two-line limit and
 * a "more" section.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.melbelia.lighthouse.entity.ContentDTOSBean;
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

/**
 * The adapter is itself the click listener for rl_comment, so one listener instance serves every
 * row and the row is told apart only by the view's tag.
 */
public class CommentsMeMessageListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<MessageCommentEntity> mDatas;
    private Callback mCallback;

    @Override
    public void onClick(View view) {
        // The callback must be non-null, since it is dereferenced on every rl_comment tap. The
        // receiver reads the Integer position that getView stored as the clicked view's tag.
        mCallback.click(view);
    }
    public interface Callback {
        void click(View view);
    }

    public CommentsMeMessageListAdapter(Context context, List<MessageCommentEntity> datas,Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback=callback;
    }

    /**
     * A null argument is ignored and the previous list stays shown. A non-null list replaces the
     * reference held by the adapter, and notifyDataSetChanged makes the list view rebind every
     * visible row.
     */
    public void setData(List<MessageCommentEntity> infoEntities) {
        if (infoEntities != null) {
            this.mDatas = infoEntities;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        // The constructor does not check its list, so the adapter expects it to be non-null before
        // the list view first asks for a count.
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        final MessageCommentEntity entity = mDatas.get(i);
        // Inflation and view lookups run only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_comments_me_message_item, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tvSourcenickname = (TextView) view.findViewById(R.id.tv_sourcenickname);
            viewHolder.tvSourcenicknameMore = (TextView) view.findViewById(R.id.tv_sourcenickname_more);
            viewHolder.tvSourcenicknameYuan = (TextView) view.findViewById(R.id.tv_sourcenickname_yuan);
            viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            viewHolder.rlSourcenickname = (RelativeLayout) view.findViewById(R.id.rl_sourcenickname);
            viewHolder.rlName01 = (RelativeLayout) view.findViewById(R.id.rl_name_01);
            viewHolder.rlName02 = (RelativeLayout) view.findViewById(R.id.rl_name_02);
            viewHolder.rlComment = (RelativeLayout) view.findViewById(R.id.rl_comment);
            viewHolder.llMore = (LinearLayout) view.findViewById(R.id.ll_more);
            viewHolder.llMoreContent = (LinearLayout) view.findViewById(R.id.ll_more_content);
            viewHolder.rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvName.setText(entity.getNickName());
        viewHolder.tvDate.setText(entity.getSendDate());
        viewHolder.tvContent.setText(entity.getContent());
        // The avatar path is resolved through RemoteInterfaces.getImgUrl, center-cropped, then
        // rounded with a radius argument of 23. The placeholder shows while loading, and SOURCE
        // caches the downloaded original on disk.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23)).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        // Every listener is set again on each bind, so a recycled row acts on the entity it shows
        // now rather than the one it was first built for.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalActivity.launch(mContext, entity.getSendUserId(), false);
            }
        });
        // The same coloured "@nickname:summary" text goes into both views. Element 0 is read
        // without a check, so each row needs at least one quoted item.
        viewHolder.tvSourcenickname.setText(Html.fromHtml("<font color=\"#366DFC\">@" + entity.getContentDTOS().get(0).getNickName() + "</font>" + ":" + entity.getContentDTOS().get(0).getSummary()));
        viewHolder.tvSourcenicknameMore.setText(Html.fromHtml("<font color=\"#366DFC\">@" + entity.getContentDTOS().get(0).getNickName() + "</font>" + ":" + entity.getContentDTOS().get(0).getSummary()));
        // The second quoted section appears only when two or more items exist. The GONE branch is
        // needed because a recycled row may still have the section visible from an earlier entity.
        if (entity.getContentDTOS() != null && entity.getContentDTOS().size() > 1) {
            viewHolder.rlSourcenickname.setVisibility(View.VISIBLE);
            viewHolder.tvSourcenicknameYuan.setText(Html.fromHtml("<font color=\"#366DFC\">@" + entity.getContentDTOS().get(1).getNickName() + "</font>" + ":" + entity.getContentDTOS().get(1).getSummary()));
        }else{
            viewHolder.rlSourcenickname.setVisibility(View.GONE);
        }
        viewHolder.tvSourcenickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListActivity.launch(mContext, entity.getContentDTOS().get(0).getId());
            }
        });
        viewHolder.tvSourcenicknameMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListActivity.launch(mContext, entity.getContentDTOS().get(0).getId());
            }
        });

        viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListActivity.launch(mContext, entity.getContentDTOS().get(0).getId());

            }
        });
        viewHolder.rlName01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalActivity.launch(mContext, entity.getContentDTOS().get(0).getUserId(), false);
            }
        });
        viewHolder.rlName02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalActivity.launch(mContext, entity.getContentDTOS().get(1).getUserId(), false);
            }
        });
        // The tag is set on each bind so that onClick, via the Callback, learns which row was
        // tapped even after the view is reused.
        viewHolder.rlComment.setTag(i);
        viewHolder.rlComment.setOnClickListener(this);
        viewHolder.tvSourcenicknameYuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListActivity.launch(mContext, entity.getContentDTOS().get(0).getId());
            }
        });
        viewHolder.rlSourcenickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListActivity.launch(mContext, entity.getContentDTOS().get(0).getId());
            }
        });

        // Line count is only known after layout, so it is read in a global layout callback. While
        // the count is still 0 the listener stays registered and runs again on the next layout
        // pass.
        viewHolder.tvSourcenickname.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("abcd", "行数" + viewHolder.tvSourcenickname.getLineCount());
                //移除一开始的监听，防止重复执行
                if (viewHolder.tvSourcenickname.getLineCount() > 0) {
                    viewHolder.tvSourcenickname.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // For example, quoted text wrapping to 3 lines gets the "more" section shown and a
                // two-line limit. Text of 1 or 2 lines hides that section and allows up to 10
                // lines.
                if (viewHolder.tvSourcenickname.getLineCount() <= 2) {
                    viewHolder.llMore.setVisibility(View.GONE);
                    viewHolder.tvSourcenickname.setMaxLines(10);
                } else {
                    viewHolder.llMore.setVisibility(View.VISIBLE);
                    viewHolder.tvSourcenickname.setMaxLines(2);
                }
            }
        });
        // Each bind resets the content's limit to four lines, so a recycled row never keeps
        // another row's setting.
        viewHolder.tvContent.setMaxLines(4);
        viewHolder.llMoreContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListActivity.launch(mContext, entity.getContentDTOS().get(0).getId());
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        TextView tvSourcenickname;
        TextView tvSourcenicknameMore;
        TextView tvSourcenicknameYuan;
        ImageView ivImage;
        RelativeLayout rlSourcenickname;
        RelativeLayout rlName01;
        RelativeLayout rlName02;
        RelativeLayout rlComment;
        RelativeLayout rlItem;
        LinearLayout llMore, llMoreContent;
        LinearLayout mLlProject, mLlProjectArticle;
        View mView, mViewArticle;
    }
}
