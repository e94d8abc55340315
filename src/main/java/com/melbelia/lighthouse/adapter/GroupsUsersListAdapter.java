/*
 * Binds a list of group user beans to rows that show each user's nickname and a rounded avatar.
 * The list is held by reference. setData swaps it and triggers a redraw. getView inflates a row
 * only once, caches its views in a ViewHolder stored as the view's tag, and refills them for each
 * position it is given.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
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
import com.melbelia.lighthouse.entity.TopGroupUsersBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

public class GroupsUsersListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopGroupUsersBean> mDatas;

    public GroupsUsersListAdapter(Context c, List<TopGroupUsersBean> datas) {
        this.mContext = c;
        this.mDatas = datas;
    }


    /**
     * A null list is ignored and the previous list is kept. Any non-null list, even an empty one,
     * replaces it and redraws the rows.
     */
    public void setData(List<TopGroupUsersBean> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since the count is read straight
        // from it.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final TopGroupUsersBean itemBean = mDatas.get(position);
        // A recycled row already carries its holder in its tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_group_user_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(itemBean.getNickName());
        // The avatar path goes through RemoteInterfaces.getImgUrl before loading. Center-crop runs
        // before the rounding transform at 23, and icon_customer shows until the image arrives.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(itemBean.getAvatar()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        return convertView;
    }


    /**
     * Only tvName and ivImage are assigned, so the other fields stay null.
     */
    private class ViewHolder {
        View mView, mViewBg;
        ImageView ivImage;
        LinearLayout mLlProject, llJoin, llWithdrawal;
       ImageView ivHeadMessage;
        TextView tvConent, tvName, tvText, tvAdd;

    }

}
