/*
 * Lists cash coupons with the same row layout and click routing as the promotion coupon list. Rows
 * show name, scope, the amount prefixed with ¥ and the date part of the end time. Every button's
 * clicks go to Callback, and the clicked row's index is the Integer tag on the button, rewritten
 * on each bind.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.CouponListBean;

import java.util.List;

/**
 * 现金券列表；每行的“领取”按钮通过 Callback 回报，行号存在按钮的 tag 里
 */
public class MoneyListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<CouponListBean> mDatas;
    private Callback mCallback;

    /**
     * Hands the clicked button to the callback given at construction, which reads its tag to find
     * the coupon.
     */
    @Override
    public void onClick(View view) {
        mCallback.click(view);
    }

    public interface Callback {
        void click(View v);
    }

    public MoneyListAdapter(Context context, List<CouponListBean> datas, Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback = callback;
    }

    /**
     * Null leaves the current list in place.
     */
    public void setData(List<CouponListBean> datas) {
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
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        CouponListBean f = mDatas.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_coupon_get_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvScopeinfo = (TextView) view.findViewById(R.id.tv_scopeinfo);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvAmount = (TextView) view.findViewById(R.id.tv_amount);
            holder.tvGet = (TextView) view.findViewById(R.id.tv_get);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(f.getName() != null ? f.getName() : "");
        holder.tvScopeinfo.setText(f.getScopeInfo() != null ? f.getScopeInfo() : "");
        // Example: amount 50 shows "¥50". A null amount, and an end time null or shorter than ten
        // characters, give empty text so a recycled row does not keep old values.
        holder.tvAmount.setText(f.getAmount() != null ? "¥" + f.getAmount() : "");
        // "2020-05-01 12:00:00" 显示为 "2020-05-01"
        holder.tvTime.setText(f.getEndTime() != null && f.getEndTime().length() >= 10 ? "到期时间:" + f.getEndTime().substring(0, 10) : "");
        holder.tvGet.setOnClickListener(this);
        // Set on each bind since row views are reused across positions.
        holder.tvGet.setTag(i);
        return view;
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvScopeinfo;
        TextView tvTime;
        TextView tvAmount;
        TextView tvGet;
    }
}
