/*
 * Shows a list of plain strings, one per row, each in a single text view. The list is held by
 * reference, and setData swaps it for any non-null list and redraws. getView inflates a row only
 * when no recycled view is offered, keeping its text view in a ViewHolder stored as the tag.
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

import java.util.List;

public class MainMoreSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mDatas;

    public MainMoreSearchAdapter(Context c, List<String> datas) {
        this.mContext = c;
        this.mDatas = datas;
    }


    public void setData(List<String> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, as its size is read directly.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with a string when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        String s = mDatas.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_main_more_item, null);
            viewHolder.tvTopic = (TextView) convertView.findViewById(R.id.tv_topic);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTopic.setText(s);
        return convertView;
    }


    /**
     * tvTopic is the only field assigned, so the rest remain null.
     */
    private class ViewHolder {
        View mView, mViewArticle;
        LinearLayout mLlProject, mLlProjectArticle;
        RelativeLayout mRlSelectedLeft;
        TextView tvTopic;

    }
}
