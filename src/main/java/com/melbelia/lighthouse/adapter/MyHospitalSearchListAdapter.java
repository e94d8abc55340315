/*
 * Lists hospital search results, unwrapping each item's content. Each row shows the name, a
 * rounded avatar, and the comma-separated labels as small tag views in a wrapping layout. The row
 * and holder are created once, while the label views are rebuilt on every bind from the current
 * item's label string.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.melbelia.lighthouse.entity.ContentBean;
import com.melbelia.lighthouse.entity.ContentBeanX;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

/**
 * 医院搜索结果：名称、圆角头像，标签按逗号拆成多个标签显示
 */
public class MyHospitalSearchListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContentBeanX> mDatas;

    public MyHospitalSearchListAdapter(Context c, List<ContentBeanX> datas) {
        this.mContext = c;
        this.mDatas = datas;
    }

    /**
     * Null leaves the current data untouched.
     */
    public void setData(List<ContentBeanX> datas) {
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
        ViewHolder viewHolder;
        // Each result wraps its hospital data; only the inner ContentBean is read.
        ContentBean datasBean = mDatas.get(position).getContent();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_hospital_item, null);
            viewHolder.wwlAskDoctor = (WordWrapLayout) convertView.findViewById(R.id.wwl_ask_doctor);
            // Spacing between label views comes from these row and column margins of 30, set once
            // per inflated row, since each label is added with zero margins.
            viewHolder.wwlAskDoctor.setRowmargin(30);
            viewHolder.wwlAskDoctor.setColumnMargin(30);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 复用的行先清掉旧标签；"a,b,c" 显示三个标签
        viewHolder.wwlAskDoctor.removeAllViews();
        // An empty or null label string hides the whole label area instead of leaving it blank.
        if (TextUtils.isEmpty(datasBean.getLabel())) {
            viewHolder.wwlAskDoctor.setVisibility(View.GONE);
        } else {
            viewHolder.wwlAskDoctor.setVisibility(View.VISIBLE);
            // String.split drops trailing empty pieces, so "a,b," gives two labels, while "a,,b"
            // gives three with an empty middle one.
            for (String label : datasBean.getLabel().split("\\,")) {
                // A new label view is inflated for each label on every bind, since removeAllViews
                // discarded the previous ones.
                View item = LayoutInflater.from(mContext).inflate(R.layout.item_ask_doctor, null);
                TextView tvLabel = (TextView) item.findViewById(R.id.like_textview);
                tvLabel.setText(label);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                viewHolder.wwlAskDoctor.addView(item, layoutParams);
            }
        }
        viewHolder.tvName.setText(datasBean.getName());
        // The avatar is center-cropped and rounded with radius 35, with no placeholder.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(datasBean.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform3(mContext, 35))
                .into(viewHolder.ivHead);
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
        WordWrapLayout wwlAskDoctor;
        ImageView ivHead;
    }
}
