/*
 * Feeds a list view with one row per SearchTopicsEntity, and each row shows that entity's title.
 * setData replaces the backing list and triggers a redraw. getView inflates each row layout once
 * and keeps its title TextView in a ViewHolder stored as the row's tag, so recycled rows skip the
 * view lookup.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.SearchTopicsEntity;

import java.util.List;

public class TopicMoreSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchTopicsEntity> mDatas;

    public TopicMoreSearchAdapter(Context context, List<SearchTopicsEntity> entities) {
        this.mContext = context;
        this.mDatas = entities;
    }

    /**
     * A null argument is ignored, which keeps the current list and skips the redraw.
     */
    public void setData(List<SearchTopicsEntity> datas) {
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
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchTopicsEntity data = mDatas.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_topic_more_item, null);
            holder.tvTopic = (TextView) convertView.findViewById(R.id.tv_topic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing entity or title sets empty text, which also clears a title left over in a
        // recycled row.
        if (data != null && data.getTitle() != null) {
            holder.tvTopic.setText(data.getTitle());
        } else {
            holder.tvTopic.setText("");
        }


        return convertView;
    }


    /**
     * Cached once per inflated row; tvTopic is the field getView fills.
     */
    private class ViewHolder {


        TextView tvTopic;
        View mView;
        View mViewArticle;

        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        RelativeLayout mRlSelectedLeft;
    }
}
