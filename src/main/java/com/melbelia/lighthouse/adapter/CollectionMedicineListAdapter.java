/*
 * Shows the user's collected medicines, with one row per MallCollectionListBean holding an image,
 * the drug name, the norms text and the price. setData swaps the list and redraws. getView
 * recycles rows through a holder in the view tag, fills in the texts and starts a Glide image load
 * into the row's ImageView. The picture URL is used as is when it contains "http"; otherwise it
 * first goes through RemoteInterfaces.getImgUrl.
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
import com.melbelia.lighthouse.entity.MallCollectionListBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform4;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

/**
 * 我的收藏药品列表适配器
 */

public class CollectionMedicineListAdapter extends BaseAdapter {


    private List<MallCollectionListBean> mDatas;
    private Context mContext;

    public CollectionMedicineListAdapter(Context mContext, List<MallCollectionListBean> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }

    /**
     * Ignores a null list: the current list stays and no redraw happens.
     */
    public void setData(List<MallCollectionListBean> datas) {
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
        MallCollectionListBean bean = mDatas.get(position);

        ViewHolder mViewHolder;
        // Views are looked up once per inflated row and then read from the tag when the row is
        // reused.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_mall_collection, null);

            mViewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.tvTis = (TextView) convertView.findViewById(R.id.tv_tis);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvName.setText(bean.getDrugName());
        mViewHolder.tvTis.setText(bean.getNorms());
        // This adapter uses the full-width yen sign ￥, unlike the ¥ used by the search adapters.
        mViewHolder.tvPrice.setText("￥"+bean.getPrice());
        // relative paths are resolved against the image server
        if (bean.getPicUrl() != null && bean.getPicUrl().contains("http")) {

            // The contains check matches "http" anywhere in the string, so it also covers https
            // URLs. SOURCE disk caching keeps the downloaded original. The transforms run in
            // order: CenterCrop fills the view first, then GlideRoundTransform4 with argument 4 is
            // applied to the cropped bitmap.
            Glide.with(mContext).load(bean.getPicUrl()).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform4(mContext, 4))
                    .into(mViewHolder.ivImage);
        } else {
            // A null picUrl fails the check above and ends up here, so getImgUrl receives null.
            // Glide ties the request to mContext and replaces any earlier request on the recycled
            // ImageView, so a reused row does not end up showing the previous item's image.
            Glide.with(mContext).load(RemoteInterfaces.getImgUrl(bean.getPicUrl())).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform4(mContext, 4))
                    .into(mViewHolder.ivImage);
        }
        return convertView;
    }


    private class ViewHolder {
        View mView;
        LinearLayout mLlProjectArticle;
        LinearLayout mLlProject;

        WordWrapLayout wwlAskDoctor;

        ImageView ivImage;
        TextView tvName, tvTis, tvPrice;

    }
}
