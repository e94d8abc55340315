/*
 * Supplies rows for a list of StudyEntity items, each row inflated from the coupon-history item
 * layout and recycled through a holder kept in the view tag.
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

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.StudyEntity;

import java.util.List;

public class CouponsHistoryListAdapter extends BaseAdapter {
    private List<StudyEntity> mDatas;
    private Context mContext;

    public CouponsHistoryListAdapter(Context context, List<StudyEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * A null argument is ignored so that getCount always has a list to size.
     */
    public void setData(List<StudyEntity> datas) {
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
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        StudyEntity entity = mDatas.get(position);
        // Inflation happens only without a recycled view; afterwards the holder comes from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_coupons_history_item, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }


    private class ViewHolder {
        ImageView ivHeadMessage;
        TextView tvConent, tvAdd;
        LinearLayout mLlProject, mLlProjectArticle;
        View mView, mViewBg;

    }
}
