/*
 * Lists CouponListBean entries from a coupon search, one row per coupon with name, scope, expiry
 * and a go action. Each row is inflated once and reused through a tag-stored ViewHolder. Every
 * bind attaches a new listener to tvMore that shows or hides that row's tvTis. Taps on tvGo are
 * passed on to the Callback, with the row position as tvGo's tag.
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
import com.melbelia.lighthouse.entity.CouponListBean;

import java.util.List;

public class SearchCouponsListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<CouponListBean> mDatas;
    private Callback mCallback;

    @Override
    public void onClick(View view) {
        // The view is tvGo, whose tag is the Integer row position; mCallback must not be null.
        mCallback.click(view);
    }

    public interface Callback {
        void click(View v);
    }

    public SearchCouponsListAdapter(Context context, List<CouponListBean> datas, Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback = callback;
    }

    /**
     * A null list is ignored and leaves the old list on screen.
     */
    public void setData(List<CouponListBean> datas) {
        if (datas != null) {
            this.mDatas = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The constructor's list must not be null, since size() is called on it directly.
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
        ViewHolder holder = null;
        CouponListBean f = mDatas.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_coupons_item_new_search, null);
            holder.tvTis = (TextView) view.findViewById(R.id.tv_tis);
            holder.tvMore = (TextView) view.findViewById(R.id.tv_more);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvScopeinfo = (TextView) view.findViewById(R.id.tv_scopeinfo);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvGo = (TextView) view.findViewById(R.id.tv_go);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // holder is assigned on two paths, so it is not effectively final; this final copy lets
        // the anonymous listener capture it.
        final ViewHolder viewHolder = holder;
        // The listener is replaced on each bind, so each tap toggles the tis view of the row that
        // holds this holder.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHolder.tvTis.getVisibility() == View.VISIBLE){
                    viewHolder.tvTis.setVisibility(View.GONE);
                }else {
                    viewHolder.tvTis.setVisibility(View.VISIBLE);
                }
            }
        });
        // A null name or scope becomes empty text, so a recycled row never keeps the previous
        // coupon's values.
        holder.tvName.setText(f.getName() != null ? f.getName() : "");
        holder.tvScopeinfo.setText(f.getScopeInfo() != null ? f.getScopeInfo() : "");
        // endTime must not be null and must be at least 10 characters long, or substring throws;
        // only its first 10 characters are shown.
        holder.tvTime.setText("到期时间:"+f.getEndTime().substring(0,10));
        holder.tvGo.setOnClickListener(this);
        holder.tvGo.setTag(i);

        return view;
    }

    /**
     * getView fills only tvTis, tvMore, tvName, tvScopeinfo, tvTime and tvGo.
     */
    private class ViewHolder {
        ImageView ivHeadMessage;//头像
        View mViewBg;//背景色
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        TextView tvGo ;
        View mView;
        TextView tvMore;
        TextView tvScopeinfo;
        TextView tvName;
        TextView tvTime;
        TextView tvTis;
    }

}
