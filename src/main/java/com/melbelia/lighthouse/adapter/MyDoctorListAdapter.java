/*
 * Shows saved doctors, one CollectExpertsEntity per row, with name, title, department, hospital
 * and a rounded avatar. getView inflates a row once, caches its views in a ViewHolder kept as the
 * row's tag, and rebinds text and image on every call.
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
import com.melbelia.lighthouse.entity.CollectExpertsEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.RatingBarView;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

public class MyDoctorListAdapter extends BaseAdapter {
    private Context mContext;

    private List<CollectExpertsEntity> mDatas;


    public MyDoctorListAdapter(Context mContext, List<CollectExpertsEntity> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the reference is replaced and
     * the list redrawn.
     */
    public void setData(List<CollectExpertsEntity> mDatas) {
        if (mDatas != null) {
            this.mDatas = mDatas;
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
        // The position is used as the ID, so IDs shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectExpertsEntity entity = mDatas.get(position);
        View item;
        ViewHolder viewHolder;
        // New rows are inflated with no parent and their views looked up once; recycled rows reuse
        // the holder stored in the tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            item = LayoutInflater.from(mContext).inflate(R.layout.activity_my_doctor_item, null);
            viewHolder.mRatingBarView = item.findViewById(R.id.ratingbarview_my_doctor);
            viewHolder.tvName = item.findViewById(R.id.tv_name);
            viewHolder.tvTitle = item.findViewById(R.id.tv_title);
            viewHolder.tvDepartment = item.findViewById(R.id.tv_department);
            viewHolder.tvHospital = item.findViewById(R.id.tv_hospital);
            viewHolder.ivImage = item.findViewById(R.id.iv_image);
            // The rating bar is set up only when a row is inflated: five stars, all filled by
            // setStar(5, false), not clickable, and no entity field reaches it, so every row shows
            // five stars.
            viewHolder.mRatingBarView.setStarEmptyDrawable(mContext.getResources().getDrawable(R.mipmap.icon_star_grey));
            viewHolder.mRatingBarView.setStarFillDrawable(mContext.getResources().getDrawable(R.mipmap.icon_star));
            viewHolder.mRatingBarView.setStarCount(5);
            viewHolder.mRatingBarView.setStarImageSize(100f);
            viewHolder.mRatingBarView.setClickable(false);
            viewHolder.mRatingBarView.setStar(5, false);
            item.setTag(viewHolder);
        } else {
            item = convertView;
            viewHolder = (ViewHolder) item.getTag();
        }
        viewHolder.tvName.setText(entity.getExpertName());
        viewHolder.tvTitle.setText(entity.getTitle());
        viewHolder.tvDepartment.setText(entity.getDepartment());
        viewHolder.tvHospital.setText(entity.getHospital());
        // The avatar URL goes through RemoteInterfaces.getImgUrl, is center-cropped and then
        // passed through GlideRoundTransform3 with 35, and Glide caches the source image on disk.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform3(mContext, 35)).into(viewHolder.ivImage);

        return item;
    }

    /**
     * Holds the views found when a row is inflated, so rebinding needs no further lookups.
     */
    private class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvTitle;
        TextView tvDepartment;
        TextView tvHospital;
        RatingBarView mRatingBarView;
        LinearLayout mLlProject;
        View mView;
        LinearLayout mLlProjectArticle;
        WordWrapLayout wwlAskDoctor;
        ImageView ivHeadMessage;
    }
}
