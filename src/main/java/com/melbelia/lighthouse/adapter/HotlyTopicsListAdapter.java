/*
 * Shows a ranked list of hot topics, each row with its rank number, title and a heat figure. Row
 * views are cached in a ViewHolder stored as the view's tag. getView colours the rank by position
 * and formats the heat count, shortening large values to units of ten thousand.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.HotTopicsEntity;

import java.text.DecimalFormat;
import java.util.List;

public class HotlyTopicsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotTopicsEntity> mDatas;

    public HotlyTopicsListAdapter(Context c, List<HotTopicsEntity> datas) {
        this.mContext = c;
        this.mDatas = datas;
    }


    public void setData(List<HotTopicsEntity> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // The constructor's list must be non-null, since its size is read directly.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final HotTopicsEntity itemBean = mDatas.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hotly_topics_item, null);
            viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTvHotNum = (TextView) convertView.findViewById(R.id.tv_hot_num);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Ranks 1 to 3 (positions 0 to 2) each get their own colour, and every later rank uses the
        // same grey. The colour is set on every bind, so a recycled row never keeps the colour of
        // its earlier rank.
        if (position == 0) {
            viewHolder.mTvNum.setTextColor(Color.parseColor("#FF4F4F"));
        } else if (position == 1) {
            viewHolder.mTvNum.setTextColor(Color.parseColor("#FF792A"));
        } else if (position == 2) {
            viewHolder.mTvNum.setTextColor(Color.parseColor("#FFAB00"));
        } else {
            viewHolder.mTvNum.setTextColor(Color.parseColor("#999999"));
        }
        // The rank is one more than the position, so position 0 shows "1". Appending "" turns the
        // sum into text.
        viewHolder.mTvNum.setText(position + 1 + "");
        viewHolder.mTvName.setText(itemBean.getTitle());
        // Only counts strictly above 10000 are scaled. For example, 25000 becomes 2.5 and is shown
        // with two decimals as "2.50W", while exactly 10000 falls to the else branch and shows as
        // 10000.
        if (itemBean.getHeatNum() > 10000) {
            DecimalFormat df = new DecimalFormat("0.00");
            // Casting to double before dividing keeps the fraction that integer division would
            // drop.
            Double aDouble = ((double) itemBean.getHeatNum()) / 10000;
            viewHolder.mTvHotNum.setText("热度:" + df.format(aDouble)+"W");
        } else {
            viewHolder.mTvHotNum.setText("热度:" + itemBean.getHeatNum());
        }

        return convertView;
    }


    private class ViewHolder {
        View mView, mViewBg, mViewArticle;
        LinearLayout mLlProject, mLlProjectArticle;
        TextView mTvName, mTvHotNum, mTvNum;

    }
}
