/*
 * Binds hospital beans to rows with a name, a rounded head image and a wrapping area of tag chips
 * built from the item's label. Rows are recycled through a ViewHolder kept as the view's tag. The
 * chip area is a container, so each bind first empties it and then adds fresh chip views, and a
 * reused row never shows chips from an earlier item.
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
import com.melbelia.lighthouse.entity.HospitalListBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

public class HospitalListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HospitalListBean> mDatas;

    public HospitalListAdapter(Context c, List<HospitalListBean> datas) {
        this.mContext = c;
        this.mDatas = datas;
    }


    /**
     * A null list is ignored and the current one is kept. Any other list replaces it and redraws
     * the rows.
     */
    public void setData(List<HospitalListBean> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // The constructor's list must be non-null, as size() is called on it directly.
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
        ViewHolder viewHolder = null;
        HospitalListBean datasBean = mDatas.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_hospital_item, null);

            viewHolder.wwlAskDoctor = (WordWrapLayout) convertView
                    .findViewById(R.id.wwl_ask_doctor);
            // Row and column spacing are set once when the row is created. They stay on the
            // recycled view, so they need not be set again on each bind.
            viewHolder.wwlAskDoctor.setRowmargin(30);
            viewHolder.wwlAskDoctor.setColumnMargin(30);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Without this step, a recycled row would add new chips on top of those from the item it
        // showed before.
        viewHolder.wwlAskDoctor.removeAllViews();
        final List<String> likeTagList = new ArrayList<>();
        likeTagList.clear();
        // The list always holds exactly one entry, the bean's single label, so the loop runs once
        // per row.
        likeTagList.add(datasBean.getLabel());
        for (int i = 0; i < likeTagList.size(); i++) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_ask_doctor, null);
            TextView tvAgeStuff = (TextView) item.findViewById(R.id.like_textview);
            // The visibility of the whole chip area follows the label. TextUtils.isEmpty is true
            // for null or "", so for label "" the chip is still added but the area is hidden. Any
            // non-empty label makes the area visible again on a reused row.
            if (TextUtils.isEmpty(likeTagList.get(i))) {
                viewHolder.wwlAskDoctor.setVisibility(View.GONE);
            } else {
                viewHolder.wwlAskDoctor.setVisibility(View.VISIBLE);
            }

            tvAgeStuff.setText(likeTagList.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Each chip wraps its content with zero margins. Spacing between chips comes from the
            // row and column margins set on the layout when the row was created.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            viewHolder.wwlAskDoctor.addView(item, layoutParams);
        }
        viewHolder.tvName.setText(datasBean.getName());
        // The avatar URL comes from RemoteInterfaces.getImgUrl. The image is center-cropped, then
        // rounded by GlideRoundTransform3 with 35, and no placeholder is set for this image.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(datasBean.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform3(mContext, 35))
                .into(viewHolder.ivHead);
        return convertView;
    }


    private class ViewHolder {
        View mView;
        LinearLayout mLlProject, mLlProjectArticle;
        TextView tvAdd, tvName;
         WordWrapLayout wwlAskDoctor;
        ImageView ivHead;

    }
}
