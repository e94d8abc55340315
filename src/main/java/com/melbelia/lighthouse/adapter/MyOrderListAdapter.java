/*
 * Binds a list of order records to rows that show the person's name, title, department, hospital,
 * status, order date, an optional finish date and a rounded avatar. Each row's child views are
 * looked up once, when the row is inflated, and kept in a ViewHolder stored as the row's tag, so
 * recycled rows skip the lookups. A click on a row's delete icon reaches this adapter's onClick
 * and is passed on to the Callback given to the constructor. Before that, getView stores the row
 * position in the icon's tag, so the callback can tell which order was tapped.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.OrderBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.RatingBarView;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Receives the clicked delete icon itself; its tag holds the Integer position of the row it
     * was last bound to.
     */
    public interface Callback {
        void click(View view);
    }

    private Context mContext;
    private List<OrderBean> mDatas;
    private Callback mCallback;

    public MyOrderListAdapter(Context context, List<OrderBean> orderBeanList, Callback callback) {
        this.mContext = context;
        this.mDatas = orderBeanList;
        this.mCallback = callback;
    }

    /**
     * A null argument is ignored, so the previous list stays and no refresh happens; otherwise the
     * given list reference replaces the old one and the ListView rebinds its visible rows.
     */
    public void setData(List<OrderBean> orderBeanList) {
        if (orderBeanList != null) {
            this.mDatas = orderBeanList;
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
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderBean bean = mDatas.get(position);
        ViewHolder viewHolder = null;
        // A row is inflated and its views looked up only when no recycled row is offered; reused
        // rows take their holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_order_item, null);
            viewHolder.mRatingBarView = (RatingBarView) convertView.findViewById(R.id.ratingbarview_my_doctor);
            viewHolder.tvNameOrder = (TextView) convertView.findViewById(R.id.tv_name_order);
            viewHolder.tvNameZ = (TextView) convertView.findViewById(R.id.tv_name_z);
            viewHolder.tvNameX = (TextView) convertView.findViewById(R.id.tv_name_x);
            viewHolder.tvHospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tvSend = (TextView) convertView.findViewById(R.id.tv_send);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tvOrdertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
            viewHolder.tvFinishTime = (TextView) convertView.findViewById(R.id.tv_finish_time);
            viewHolder.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);

            // Star drawables are the same for every row, so they are set once here and kept when
            // the row is reused.
            viewHolder.mRatingBarView.setStarEmptyDrawable(mContext.getResources().getDrawable(R.mipmap.icon_star_grey));
            viewHolder.mRatingBarView.setStarFillDrawable(mContext.getResources().getDrawable(R.mipmap.icon_star));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tvNameOrder.setText(bean.getName());
        viewHolder.tvNameZ.setText(bean.getTitle());
        viewHolder.tvNameX.setText(bean.getDepartment());
        viewHolder.tvHospital.setText(bean.getHospitalName());
        viewHolder.tvStatus.setText(bean.getStatusText());
        // The position tag is rewritten on every bind because rows are recycled: a row first bound
        // at position 0 and later reused for position 7 must report 7 when its icon is tapped.
        viewHolder.ivDel.setOnClickListener(this);
        viewHolder.ivDel.setTag(position);
        viewHolder.tvOrdertime.setText("订单日期：" + bean.getOrderDate());
        // TextUtils.isEmpty treats null and "" alike, so both hide the finish-date line.
        // Visibility is set in both branches because a reused row may still carry the state from
        // the order it showed before.
        if (!TextUtils.isEmpty(bean.getFinishTime())) {
            viewHolder.tvFinishTime.setVisibility(View.VISIBLE);
            viewHolder.tvFinishTime.setText("截止日期：" + bean.getFinishTime());
        } else {
            viewHolder.tvFinishTime.setVisibility(View.GONE);
        }


        // The stored avatar path is turned into a URL by RemoteInterfaces.getImgUrl. The image is
        // center-cropped and then rounded with the value 35, and the customer icon shows until it
        // loads.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(bean.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                transform(new CenterCrop(mContext), new GlideRoundTransform3(mContext, 35))
                .placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        return convertView;
    }

    private class ViewHolder {
        TextView tvNameOrder, tvNameZ, tvNameX, tvTime, tvHospital, tvStatus, tvSend, tvOrdertime, tvFinishTime;
        RatingBarView mRatingBarView;
        ImageView ivImage, ivDel;
    }

    /**
     * Every delete-icon click goes straight to the callback, so mCallback must not be null when
     * the list is shown.
     */
    @Override
    public void onClick(View view) {
        mCallback.click(view);
    }
}
