/*
 * Shows GroupEntity rows with only their name, using the activity_group_item layout and a
 * ViewHolder cached in each row's tag. setData replaces the list and redraws when it is given a
 * non-null list.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.GroupEntity;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null; getCount reads its size directly.
     */
    private List<GroupEntity> mDatas;

    public GroupListAdapter(final Context context, List<GroupEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * A null argument is ignored, so the old rows remain.
     */
    public void setData(List<GroupEntity> data) {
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
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        GroupEntity groupEntity = mDatas.get(position);
        GroupListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GroupListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_group_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            // The holder is kept on the row so that a recycled row skips the lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupListAdapter.ViewHolder) convertView.getTag();
        }
        // Only the name is bound; no other view in the row is set by this adapter.
        viewHolder.tvName.setText(groupEntity.getName());

        return convertView;
    }

    /**
     * Only tvName is assigned; the other fields stay null.
     */
    private class ViewHolder {
        LinearLayout mLlProject, mLlProjectArticle;
        View mView, mViewArticle, mViewBg;
        TextView mTvTitle;

        TextView tvName;
    }
}
