/*
 * Shows each MallDrugTypeBean as a single line of text, its shop name, in rows reused through a
 * ViewHolder kept in the row's tag. setData swaps the list reference and asks the list to redraw.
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
import com.melbelia.lighthouse.entity.MallDrugTypeBean;

import java.util.List;

public class MallRightSearchAdapter extends BaseAdapter{

    /**
     * It must be non-null before the adapter is attached, because getCount reads its size
     * directly.
     */
    private List<MallDrugTypeBean> mDatas;
    private Context mContext;

    public MallRightSearchAdapter(Context context, List<MallDrugTypeBean> datas) {

        this.mContext = context;

        this.mDatas = datas;

    }

    /**
     * A null list is ignored. A non-null list becomes the backing list as given, and the rows are
     * redrawn.
     */
    public void setData(List<MallDrugTypeBean> datas) {
        if (datas != null) {
            this.mDatas = datas;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view;
        MallDrugTypeBean entity = mDatas.get(position);
        if (convertView == null) {
            mHolder = new ViewHolder();
            // The row is inflated without a parent, and only tv_topic is looked up and kept in the
            // holder.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_topic_more_item, null);
            mHolder.tvTopic = (TextView) view.findViewById(R.id.tv_topic);

            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }
        // When the item or its name is null the text is cleared, so a recycled row never keeps the
        // name of the item it showed before.
        if (entity != null && entity.getShopName() != null) {
            mHolder.tvTopic.setText(entity.getShopName());

        }else {
            mHolder.tvTopic.setText("");
        }
        return view;
    }


    private class ViewHolder{
        View mViewArticle;
        LinearLayout mLlProjectArticle;
        View mView;
        LinearLayout mLlProject;
        RelativeLayout mRlSelectedLeft;

        TextView tvTopic;

    }
}
