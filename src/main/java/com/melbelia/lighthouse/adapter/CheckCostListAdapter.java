/*
 * Shows CheckCostContentBean items as rows with a name, a stage label, a total price and a
 * wrapping layout of label chips. getView inflates a row once and caches its views in a
 * ViewHolder. On every bind it clears the chips and rebuilds them from the item's labels. setData
 * swaps the backing list by reference and ignores null. The list given to the constructor must not
 * be null, because getCount reads it directly.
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
import com.melbelia.lighthouse.entity.CheckCostContentBean;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

public class CheckCostListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CheckCostContentBean> mDatas;

    public CheckCostListAdapter(Context context, List<CheckCostContentBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * A null list keeps the current rows. Otherwise the list is replaced and the view redrawn.
     */
    public void setData(List<CheckCostContentBean> datas) {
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
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CheckCostContentBean entity = mDatas.get(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_check_cost_list_item, null);
            holder.wwlAskDoctor = (WordWrapLayout) view.findViewById(R.id.wwl_check_cost);
            // Row and column margins of 30 are set once when the row is created, since the same
            // WordWrapLayout is reused on later binds.
            holder.wwlAskDoctor.setRowmargin(30);
            holder.wwlAskDoctor.setColumnMargin(30);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvCompany = (TextView) view.findViewById(R.id.tv_company);
            holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Old labels are removed on every bind, so a recycled view shows no labels of the row it
        // last showed.
        holder.wwlAskDoctor.removeAllViews();
        // Null or empty labels leave the chip area empty. Otherwise one chip is inflated per
        // label, so three labels add three chips.
        if (entity.getLabels() != null && entity.getLabels().size() > 0) {
            for (int i = 0; i < entity.getLabels().size(); i++) {
                View like = LayoutInflater.from(mContext).inflate(R.layout.item_check_cost, null);
                TextView tv = like.findViewById(R.id.like_textview);
                tv.setText(entity.getLabels().get(i));
                // Each chip wraps its text and has zero margins of its own.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                holder.wwlAskDoctor.addView(like, params);
            }
        }

        // The text fields are set on every bind, so a recycled row never keeps another item's
        // name, stage or price.
        holder.tvName.setText(entity.getName());
        holder.tvCompany.setText(entity.getStageLabel());
        holder.tvPrice.setText(entity.getTotalPrice());
        return view;
    }

    private class ViewHolder {
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        TextView tvName, tvCompany, tvAdd, tvPrice, tvConent;
        View mView;
        ImageView ivHeadMessage;
        WordWrapLayout wwlAskDoctor;

    }
}
