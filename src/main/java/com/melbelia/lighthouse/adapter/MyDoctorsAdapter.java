/*
 * Lists the user's doctors in the same row layout as the doctor search results. This list also
 * fills the department and takes the hospital from getHospitalName(). Each row is inflated once,
 * when its five-star, non-clickable rating bar is configured and a ViewHolder is attached. Later
 * binds only set texts, the score and the rounded avatar.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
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
import com.melbelia.lighthouse.entity.MyDoctorsBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.RatingBarView;

import java.util.List;

/**
 * 我的医生：姓名、职称、科室、医院、评分和圆角头像
 */
public class MyDoctorsAdapter extends BaseAdapter {
    private Context mContext;

    private List<MyDoctorsBean> mDatas;

    public MyDoctorsAdapter(Context mContext, List<MyDoctorsBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * Ignores null, so this call never empties the list.
     */
    public void setData(List<MyDoctorsBean> mDatas) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each bean is bound directly, with no wrapper to unwrap.
        MyDoctorsBean entity = mDatas.get(position);
        View item;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            item = LayoutInflater.from(mContext).inflate(R.layout.activity_my_doctor_item, null);
            // The rating bar looks the same for every doctor, so it is configured only when the
            // row is created and reused as is.
            viewHolder.mRatingBarView = item.findViewById(R.id.ratingbarview_my_doctor);
            viewHolder.tvName = item.findViewById(R.id.tv_name);
            viewHolder.tvTitle = item.findViewById(R.id.tv_title);
            viewHolder.tvDepartment = item.findViewById(R.id.tv_department);
            viewHolder.tvHospital = item.findViewById(R.id.tv_hospital);
            viewHolder.ivImage = item.findViewById(R.id.iv_image);
            viewHolder.mRatingBarView.setStarEmptyDrawable(mContext.getResources().getDrawable(R.mipmap.icon_star_grey));
            viewHolder.mRatingBarView.setStarFillDrawable(mContext.getResources().getDrawable(R.mipmap.icon_star));
            viewHolder.mRatingBarView.setStarCount(5);
            viewHolder.mRatingBarView.setStarImageSize(100f);
            viewHolder.mRatingBarView.setClickable(false);
            item.setTag(viewHolder);
        } else {
            // Reused rows keep the holder tagged at inflation.
            item = convertView;
            viewHolder = (ViewHolder) item.getTag();
        }
        // Every field is set on every bind, so nothing from the doctor the row showed before
        // remains.
        viewHolder.tvName.setText(entity.getName());
        viewHolder.tvTitle.setText(entity.getTitle());
        viewHolder.tvDepartment.setText(entity.getDepartment());
        viewHolder.tvHospital.setText(entity.getHospitalName());
        // The score changes per doctor, so unlike the bar's look it is set on every bind.
        viewHolder.mRatingBarView.setStar(entity.getScore(), false);
        // Center-cropped and rounded with radius 35 by GlideRoundTransform3, with the source image
        // cached on disk.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform3(mContext, 35)).into(viewHolder.ivImage);

        return item;
    }

    private class ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvTitle;
        TextView tvDepartment;
        TextView tvHospital;
        RatingBarView mRatingBarView;
    }
}
