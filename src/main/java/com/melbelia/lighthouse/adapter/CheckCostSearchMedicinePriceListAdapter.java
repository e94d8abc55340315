/*
 * Shows the specifications and prices for a medicine, with one row per MedicineSpecPriceBean
 * holding a name, a price and a divider view beneath them. setData replaces the list and triggers
 * a redraw. getView recycles rows through a holder stored in the view's tag and decides whether to
 * show the divider by comparing the row's position with the current list size.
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
import com.melbelia.lighthouse.entity.MedicineSpecPriceBean;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

/**
 * 药品列表规格价格适配器
 */

public class CheckCostSearchMedicinePriceListAdapter extends BaseAdapter {


    private List<MedicineSpecPriceBean> mDatas;
    private Context mContext;

    public CheckCostSearchMedicinePriceListAdapter(Context mContext, List<MedicineSpecPriceBean> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }

    /**
     * A null list is ignored and no redraw is requested.
     */
    public void setData(List<MedicineSpecPriceBean> datas) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicineSpecPriceBean bean = mDatas.get(position);

        ViewHolder mViewHolder;
        // The divider view is looked up along with the two text views so that its visibility can
        // be set for each position.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_check_cost_search_medicine_price_list_item, null);

            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            mViewHolder.view=convertView.findViewById(R.id.view);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // the last item has no divider
        if (position==mDatas.size()-1){
            // Both branches are needed because rows are recycled: a row that was last and hid its
            // divider may be reused for a middle position. With three items, positions 0 and 1
            // show the divider and position 2 hides it.
            mViewHolder.view.setVisibility(View.GONE);
        }else {
            mViewHolder.view.setVisibility(View.VISIBLE);
        }

        mViewHolder.tvName.setText(bean.getName());
        // Unlike the medicine search list, this prefix includes a space, so a price of 12.5 reads
        // as ¥ 12.5.
        mViewHolder.tvPrice.setText("¥ "+bean.getPrice());


        return convertView;
    }


    private class ViewHolder {
        View view;
        LinearLayout mLlProjectArticle;
        LinearLayout mLlProject;

        WordWrapLayout wwlAskDoctor;

        ImageView ivSearch;
        TextView tvName, tvPrice;

    }
}
