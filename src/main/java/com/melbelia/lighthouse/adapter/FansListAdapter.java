/*
 * Shows MyFollowsEntity rows, each with a nickname and an avatar, in a list view. getView reuses
 * rows through a ViewHolder stored in the row's tag, loads the avatar with Glide and hides the
 * divider under the last row. setData swaps the list and redraws.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.melbelia.lighthouse.entity.MyFollowsEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

public class FansListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null; getCount reads its size directly.
     */
    private List<MyFollowsEntity> mDatas;

    public FansListAdapter(final Context context, List<MyFollowsEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * A null argument is ignored, leaving the current rows on screen.
     */
    public void setData(List<MyFollowsEntity> data) {
        if (data != null) {
            this.mDatas = data;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(final int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        MyFollowsEntity myFollowsEntity = mDatas.get(position);
        FansListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new FansListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_fans_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.viewFans = convertView.findViewById(R.id.view);
            // The holder rides on the row so that recycled rows reuse the three lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FansListAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(myFollowsEntity.getNickName());
        // A non-empty avatar path is resolved by getImgUrl, center-cropped and rounded with radius
        // argument 23. An empty or null path still goes through Glide, with the raw value and the
        // same placeholder icon, so any earlier image request on this recycled ImageView is
        // replaced.
        if (!TextUtils.isEmpty(myFollowsEntity.getAvatarUrl())) {
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(myFollowsEntity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23)).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        } else {
            Glide.with(mContext).load(myFollowsEntity.getAvatarUrl()).placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        }
        // Only the last row hides its divider, e.g. with 4 rows, position 3 hides it. The else
        // branch restores the divider because a recycled view may have been the last row before.
        if (position == mDatas.size() - 1) {
            viewHolder.viewFans.setVisibility(View.GONE);
        } else {
            viewHolder.viewFans.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the name, avatar and divider views of one row.
     */
    private class ViewHolder {
        TextView tvName;
        ImageView ivImage;
        View viewFans;
    }
}
