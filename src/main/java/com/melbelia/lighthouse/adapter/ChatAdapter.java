/*
 * Renders chat messages from FindGroupMsgListBean items. Each row gets a left or right bubble
 * depending on whether the sender id matches the logged-in user's id from LoginInfoCache.
 * getItemViewType picks the layout, and getView inflates it once and caches its child views in a
 * ViewHolder. On every call getView then binds the text, sender name, time and avatar.
 * setMsgViewVisibility leaves only the text body visible, and setMsgTime decides from the previous
 * message whether the time shows. LoginInfoCache must hold login info before any row is bound,
 * since both the view type and the avatar tap read its id.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.FindGroupMsgListBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * This is the declared view-type count. ListView needs every value returned by
     * getItemViewType, here 0 or 1, to be below it.
     */
    private final static int MSG_TYPY_COUNT = 4;

    private Context mContext;
    private List<FindGroupMsgListBean> mDatas;

    private LayoutInflater mInflater;

    public ChatAdapter(Context context, List<FindGroupMsgListBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored. Otherwise the new list replaces the old one by reference and the
     * rows redraw.
     */
    public void setData(List<FindGroupMsgListBean> datas) {
        if (datas != null) {
            mDatas = datas;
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
    public int getViewTypeCount() {
        return MSG_TYPY_COUNT;
    }

    /**
     * Returns 1 for the right-side layout when the sender id equals the logged-in user's id, and 0
     * for the left side otherwise. The ids are compared with longValue, so two separate Long
     * objects holding the same number still match.
     */
    @Override
    public int getItemViewType(int position) {
        FindGroupMsgListBean entity = mDatas.get(position);
        if (LoginInfoCache.getInstance().getLoginInfo().getId().longValue() == entity.getSendUserId().longValue()) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final FindGroupMsgListBean entity = mDatas.get(i);
        ViewHolder holder;
        // The layout is chosen only when a new view is inflated. ListView hands back recycled
        // views grouped by view type, so a cached holder matches the layout chosen here.
        if (view == null) {
            holder = new ViewHolder();
            int type = getItemViewType(i);

            switch (type) {
                case 0:// 左边文本
                    view = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
                    holder.userName = (TextView) view.findViewById(R.id.user_name);

                    break;
                case 1: // 右边文本
                    view = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
                    holder.userName = (TextView) view.findViewById(R.id.user_name);
                    break;
                default:
                    break;
            }
            // These ids are looked up the same way after either layout is inflated, so the lines
            // serve both sides.
            holder.msgTime = (TextView) view.findViewById(R.id.msg_time);
            holder.textMsgInfo = (TextView) view.findViewById(R.id.text_msg_info);
            holder.voiceMsgIcon = (ImageView) view.findViewById(R.id.voice_msg_icon);
            holder.fileMsgIcon = (ImageView) view.findViewById(R.id.file_msg_icon);
            holder.fileMsgLayout = view.findViewById(R.id.file_msg_layout);
            holder.voiceMsgLayout = view.findViewById(R.id.voice_msg_layout);
            holder.maskLayout = (LinearLayout) view.findViewById(R.id.mask_layout);
            holder.textMsgLayout = view.findViewById(R.id.text_msg_layout);
            holder.fileName = (TextView) view.findViewById(R.id.file_name);
            holder.fileSize = (TextView) view.findViewById(R.id.file_size);
            holder.voiceDuration = (TextView) view.findViewById(R.id.voice_duration);
            holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            holder.fileStatus = (TextView) view.findViewById(R.id.file_status);
            holder.userHead = (ImageView) view.findViewById(R.id.user_head);
            holder.shareMsgIcon = (ImageView) view.findViewById(R.id.share_msg_icon);
            holder.shareMsgLayout = view.findViewById(R.id.share_msg_layout);
            holder.shareName = (TextView) view.findViewById(R.id.share_name);
            holder.shareDesc = (TextView) view.findViewById(R.id.share_desc);
            holder.contentLayout = view.findViewById(R.id.content_layout);
            holder.emjioMsgLayout = (ImageView) view.findViewById(R.id.emjio_msg_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Only the text body is shown. The file, share, voice and emoji bodies are hidden again on
        // every bind.
        setMsgViewVisibility(holder, holder.textMsgLayout);
        setMsgTime(i, entity, holder);
        // LinkMovementMethod makes links inside the message text tappable.
        holder.textMsgInfo.setMovementMethod(LinkMovementMethod.getInstance());
        holder.textMsgInfo.setText(entity.getContent());
        holder.userName.setText(entity.getNickName());
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatar()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer).into(holder.userHead);
        // Clearing the click listener stops a recycled row from running a handler set for an
        // earlier message.
        holder.textMsgInfo.setOnClickListener(null);
        // The time text is set on every row, but its visibility was already decided by setMsgTime
        // above.
        holder.msgTime.setText(entity.getSendDate());
        // Tapping the avatar opens PersonalActivity. Both branches pass the same number; the first
        // reads it from LoginInfoCache.
        holder.userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.getSendUserId().longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
                    PersonalActivity.launch(mContext, LoginInfoCache.getInstance().getLoginInfo().getId(), false);
                } else {
                    PersonalActivity.launch(mContext, entity.getSendUserId(), false);
                }

            }
        });
        return view;
    }

    /**
     * Hides all five message bodies first and then shows visibleView, so exactly one body ends up
     * visible when visibleView is one of them.
     */
    private void setMsgViewVisibility(ViewHolder holder, View visibleView) {
        holder.textMsgLayout.setVisibility(View.GONE);
        holder.fileMsgLayout.setVisibility(View.GONE);
        holder.shareMsgLayout.setVisibility(View.GONE);
        holder.voiceMsgLayout.setVisibility(View.GONE);
        holder.emjioMsgLayout.setVisibility(View.GONE);
        visibleView.setVisibility(View.VISIBLE);
    }


    /**
     * 设置消息发送时间
     */
    private void setMsgTime(int i, FindGroupMsgListBean entity, ViewHolder holder) {
        // The time shows only when it differs from the previous message's time. The first row, and
        // any row where either date is null, hides it. For example, dates A, A, B show the time
        // only on the third row.
        if (i > 0) {
            if (entity.getSendDate() != null && mDatas.get(i - 1).getSendDate() != null) {
                if (entity.getSendDate().equals(mDatas.get(i - 1).getSendDate())) {
                    holder.msgTime.setVisibility(View.GONE);
                } else {
                    holder.msgTime.setVisibility(View.VISIBLE);
                }
            } else {
                holder.msgTime.setVisibility(View.GONE);
            }
        } else {
            holder.msgTime.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the child views looked up once per inflated row, so later binds skip findViewById.
     */
    private class ViewHolder {
        public View contentLayout;
        public TextView msgTime;
        public ImageView statusIcon, userHead, fileMsgIcon, emjioMsgLayout, voiceMsgIcon, shareMsgIcon;
        public View hintLayout, fileMsgLayout, shareMsgLayout, voiceMsgLayout, textMsgLayout;
        public TextView hintMsg, shareName, shareDesc;
        public TextView textMsgInfo;
        public LinearLayout maskLayout;
        TextView tvName;
        public TextView userName, fileName, fileSize, fileStatus, voiceDuration;
        public int viewType;
    }

}
