/*
 * Binds medicine orders to rows that show up to three product thumbnails in a wrapping layout,
 * plus the order's status, creation time, total price and item count. The fixed text views are
 * cached in a ViewHolder on the row tag, but the thumbnails are inflated again on each bind. Each
 * thumbnail's image goes through loadPic, which chooses between loading the stored value as a full
 * URL and resolving it through RemoteInterfaces first.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.OrderMedicineListBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform4;
import com.melbelia.lighthouse.view.RatingBarView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

public class MyOrderMedicineListAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderMedicineListBean> mDatas;

    public MyOrderMedicineListAdapter(Context context, List<OrderMedicineListBean> orderBeanList) {
        this.mContext = context;
        this.mDatas = orderBeanList;
    }

    /**
     * A null list is ignored and the current data kept; any other list replaces the reference and
     * triggers a rebind.
     */
    public void setData(List<OrderMedicineListBean> orderBeanList) {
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
        // Ids are plain positions and are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderMedicineListBean bean = mDatas.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_order_medicine_item, null);
            viewHolder.wwlAll = (WordWrapLayout) convertView.findViewById(R.id.wwl_all_records);
            // The status text is shown in the view with id tv_department.
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_department);
            viewHolder.tvData = (TextView) convertView.findViewById(R.id.tv_data);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still holds the previous order's thumbnails, so they are removed first;
        // without this, thumbnails would pile up each time the row is reused.
        viewHolder.wwlAll.removeAllViews();
        // getShopDrugS() must not return null, since its size is read directly. With 2 products
        // both are drawn here; with 5 the other branch draws only indices 0, 1 and 2.
        if (bean.getShopDrugS().size() <= 3) {
            for (int i = 0; i < bean.getShopDrugS().size(); i++) {
                // Each thumbnail view is inflated fresh with no parent and is not recycled between
                // binds.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_information_photo, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
                ImageView iv_new = (ImageView) view.findViewById(R.id.iv_new);
                tv_name.setText(bean.getShopDrugS().get(i).getShopName());
                loadPic(bean.getShopDrugS().get(i).getPicUrl(), iv_image);

                // An otcFlag of 0 shows the iv_new marker and any other value hides it.
                if (bean.getShopDrugS().get(i).getOtcFlag() == 0) {
                    iv_new.setVisibility(View.VISIBLE);
                } else {
                    iv_new.setVisibility(View.GONE);
                }
                viewHolder.wwlAll.addView(view);
            }
        } else {
            // With more than three products, only the first three are shown. This branch resolves
            // the pic URL the same way and leaves the marker at its layout default.
            for (int i = 0; i < 3; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_information_photo, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
                ImageView iv_new = (ImageView) view.findViewById(R.id.iv_new);
                tv_name.setText(bean.getShopDrugS().get(i).getShopName());
                loadPic(bean.getShopDrugS().get(i).getPicUrl(), iv_image);

                viewHolder.wwlAll.addView(view);
            }
        }

        viewHolder.tvStatus.setText(bean.getStatus());
        // Every "T" in the creation time is replaced, not only the first, so a timestamp written
        // with a T between its date and time part is shown with a space instead.
        viewHolder.tvData.setText(bean.getCreatedTime().replace("T", " "));
        // The total is prefixed with the yen sign. The count is wrapped in the 共…件 label, so a
        // number of 3 shows as 共3件.
        viewHolder.tvPrice.setText("¥" + bean.getTotalPrice());
        viewHolder.tvNum.setText("共" + bean.getNumber() + "件");
        return convertView;
    }

    /**
     * If the string contains "http" anywhere, it is loaded as is. Any other value, null included,
     * is passed to RemoteInterfaces.getImgUrl. Both paths center-crop the image and round it with
     * GlideRoundTransform4 using 4, and both cache the source on disk.
     */
    private void loadPic(String picUrl, ImageView iv_image) {
        if (picUrl != null && picUrl.contains("http")) {
            Glide.with(mContext).load(picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext),
                    new GlideRoundTransform4(mContext, 4)).into(iv_image);
        } else {
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(picUrl))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext),
                    new GlideRoundTransform4(mContext, 4)).into(iv_image);
        }
    }

    private class ViewHolder {
        TextView tvName, tvTitle, tvStatus, tvData, tvPrice, tvNum;
        ImageView ivHeadMessage;
        ImageView ivImage;
        LinearLayout mLlProject, mLlProjectArticle;
        RatingBarView mRatingBarView;
        View mView;
        WordWrapLayout wwlAll;
    }

}
