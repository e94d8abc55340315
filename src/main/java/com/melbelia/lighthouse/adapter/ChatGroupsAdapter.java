/*
 * Lists customer-service records as chat bubbles. getItemViewType puts a record on the right when
 * its user id equals the logged-in user's id, and on the left otherwise. getView inflates the
 * matching bubble layout once per recycled row and keeps its views in a ViewHolder. Each bubble
 * shows only the text body, the sender's nickname and avatar, and a time that is hidden when it
 * repeats the row above.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.CustomerServiceRecordsEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

/**
 * 客服办理记录：与 ChatAdapter 相同的气泡行，登录用户自己的记录在右边，其余在左边
 */
public class ChatGroupsAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustomerServiceRecordsEntity> mDatas;
    private LayoutInflater mInflater;

    public ChatGroupsAdapter(Context context, List<CustomerServiceRecordsEntity> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the old data kept; a new list triggers a redraw.
     */
    public void setData(List<CustomerServiceRecordsEntity> datas) {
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
        // Two row layouts, left and right. The list only hands getView a recycled view of the same
        // type, so the holder built for one layout can be reused without inflating again.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A record with no user id is drawn on the left. Comparing longValue avoids comparing two
        // Long objects by reference.
        Long userId = mDatas.get(position).getUserId();
        if (userId != null && userId.longValue() == LoginInfoCache.getInstance().getLoginInfo().getId().longValue()) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CustomerServiceRecordsEntity entity = mDatas.get(i);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            if (getItemViewType(i) == 1) {// 右边文本
                view = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
            } else {// 左边文本
                view = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
            }
            holder.userName = (TextView) view.findViewById(R.id.user_name);
            holder.msgTime = (TextView) view.findViewById(R.id.msg_time);
            holder.textMsgInfo = (TextView) view.findViewById(R.id.text_msg_info);
            holder.userHead = (ImageView) view.findViewById(R.id.user_head);
            holder.textMsgLayout = view.findViewById(R.id.text_msg_layout);
            holder.fileMsgLayout = view.findViewById(R.id.file_msg_layout);
            holder.shareMsgLayout = view.findViewById(R.id.share_msg_layout);
            holder.voiceMsgLayout = view.findViewById(R.id.voice_msg_layout);
            holder.emjioMsgLayout = (ImageView) view.findViewById(R.id.emjio_msg_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 只显示文本消息体
        holder.fileMsgLayout.setVisibility(View.GONE);
        holder.shareMsgLayout.setVisibility(View.GONE);
        holder.voiceMsgLayout.setVisibility(View.GONE);
        holder.emjioMsgLayout.setVisibility(View.GONE);
        holder.textMsgLayout.setVisibility(View.VISIBLE);

        holder.userName.setText(entity.getNickName());
        holder.textMsgInfo.setText(entity.getContent());
        holder.msgTime.setText(entity.getDate());
        // 与上一条时间相同或缺少时间时不显示时间
        boolean showTime = entity.getDate() != null && (i == 0 || !entity.getDate().equals(mDatas.get(i - 1).getDate()));
        // Example: dates "10:00", "10:00", "10:05" show the time on rows 0 and 2 only. Row 0 shows
        // any non-null date because there is no row above it.
        holder.msgTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The avatar is center-cropped, then rounded with radius 23; the customer icon shows while
        // it loads.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer).into(holder.userHead);
        return view;
    }

    private class ViewHolder {
        TextView userName, msgTime, textMsgInfo;
        ImageView userHead, emjioMsgLayout;
        View textMsgLayout, fileMsgLayout, shareMsgLayout, voiceMsgLayout;
    }
}
