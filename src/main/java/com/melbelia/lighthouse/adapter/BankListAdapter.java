/*
 * Shows BankListBean payment records as rows, each with a time, an amount and a status label. The
 * label and the sign of the amount come from one status string that setData stores for the whole
 * list. Recycled rows reuse a ViewHolder kept in the view's tag. The position is the item id.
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
import com.melbelia.lighthouse.entity.BankListBean;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private List<BankListBean> mDatas;
    private Context mContext;
    /**
     * This value is shared by all rows and is only assigned in setData. getView calls equals on
     * it, so setData must have run with a non-null status before any row is drawn.
     */
    private String status;

    public BankListAdapter(Context context, List<BankListBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * A null list is ignored, and in that case the status is not updated either.
     */
    public void setData(List<BankListBean> datas, String status) {
        if (datas != null) {
            mDatas = datas;
            this.status = status;
            BankListAdapter.this.notifyDataSetChanged();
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
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        BankListBean entity = mDatas.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_money_item_chong, null);
            holder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every T in createdTime becomes a space, so a date-T-time string reads as date, space,
        // time. A null createdTime would throw.
        holder.tvTime.setText("支付时间:"+entity.getCreatedTime().replace("T", " "));
        // Example with a price of 50: the status "充值" gives "+¥50" and any other status gives
        // "-¥50". Every row shares the same sign.
        if (status.equals("充值")) {
            holder.tvMoney.setText("+¥" + entity.getPrice());
        } else {
            holder.tvMoney.setText("-¥" + entity.getPrice());
        }

        // Each row shows the same adapter-wide status text.
        holder.tvStatus.setText(status);
        return view;
    }

    private class ViewHolder {
        View mView;
        ImageView ivHeadMessage;
        TextView tvStatus;
        TextView tvTime;
        TextView tvMoney;
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        View mViewBg;

    }
}
