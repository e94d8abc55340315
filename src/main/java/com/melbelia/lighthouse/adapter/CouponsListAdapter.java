/*
 * Binds coupon beans to rows that show the name, scope text and expiry date. A "more" tap shows or
 * hides a tip text, and a "go" tap opens a screen chosen by the card type. Rows reuse their holder
 * through the view tag, and setData swaps in a new list only when it is non-null.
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
import com.melbelia.lighthouse.activity.Ask.AskListActivity;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.Mall.MallActivity;
import com.melbelia.lighthouse.entity.CouponListBean;

import java.util.List;

public class CouponsListAdapter extends BaseAdapter {
    private List<CouponListBean> mDatas;
    private Context mContext;

    public CouponsListAdapter(Context context, List<CouponListBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * A null argument is ignored and the old list stays.
     */
    public void setData(List<CouponListBean> datas) {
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
        final CouponListBean entity = mDatas.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_coupons_item_new, null);
            viewHolder.tvTis = (TextView) convertView.findViewById(R.id.tv_tis);
            viewHolder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvScopeinfo = (TextView) convertView.findViewById(R.id.tv_scopeinfo);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvGo = (TextView) convertView.findViewById(R.id.tv_go);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The toggle listener captures this final reference to the row's own holder, so each tap
        // flips the tip on the row it was bound to.
        final ViewHolder viewHolder1 = viewHolder;
        viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip's visibility changes only here and is not set during binding, so a
                // recycled row shows the state its last tap left.
                if (viewHolder1.tvTis.getVisibility() == View.VISIBLE) {
                    viewHolder1.tvTis.setVisibility(View.GONE);
                } else {
                    viewHolder1.tvTis.setVisibility(View.VISIBLE);
                }

            }
        });
        // A null name or null scope shows as empty text.
        viewHolder.tvName.setText(entity.getName() != null ? entity.getName() : "");
        viewHolder.tvScopeinfo.setText(entity.getScopeInfo() != null ? entity.getScopeInfo() : "");
        // Keeps the first 10 characters after the label, so "YYYY-MM-DD hh:mm:ss" shows as
        // "YYYY-MM-DD"; the end time must be non-null with at least 10 characters.
        viewHolder.tvTime.setText("到期时间:" + entity.getEndTime().substring(0, 10));
        viewHolder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card type 2 opens the ask list, 3 opens the ask-doctor list and 4 opens the
                // mall; null or any other value does nothing.
                if (entity.getCardType() != null) {
                    if (entity.getCardType() == 2) {
                        AskListActivity.launch(mContext);
                    } else if (entity.getCardType() == 3) {
                        AskDoctorListActivity.launch(mContext);
                    } else if (entity.getCardType() == 4) {
                        MallActivity.launch(mContext);
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the looked-up views of one coupon row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView ivHeadMessage;
        TextView tvConent, tvTime, tvName, tvGo, tvScopeinfo, tvMore, tvTis;
        LinearLayout mLlProject, mLlProjectArticle;
        View mView, mViewBg;

    }
}
