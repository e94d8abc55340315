/*
 * Shows a plain list of topic titles, one text view per row, reusing rows through a ViewHolder
 * stored in the view tag; setData swaps in a new list and redraws.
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

public class TopicMoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchTopicsEntity> mDatas;

    public TopicMoreAdapter(Context context, List<SearchTopicsEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * A null list is ignored and the current one is kept.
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final SearchTopicsEntity data = mDatas.get(position);
        ViewHolder mViewHolder;
        View view;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_topic_more_item, null);
            mViewHolder.tvTopic = (TextView) view.findViewById(R.id.tv_topic);
            view.setTag(mViewHolder);
        } else {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();
        }
        // A null item or a null title skips setText, so a recycled row keeps the title it showed
        // before, while a fresh row shows whatever the layout defines.
        if (data != null){
            if (data.getTitle() != null){
                mViewHolder.tvTopic.setText(data.getTitle());
            }
        }
        return view;
    }

    private class ViewHolder {
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        View mView;
        View mViewArticle;
        RelativeLayout mRlSelectedLeft;
        TextView tvTopic;
    }
}
