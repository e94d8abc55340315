/*
 * Shows ExpertsListListBean doctor rows with name, title, department, hospital, intro, a rounded
 * avatar and a badge that is visible only when getIsInterrOpen is true. The comma-separated goodat
 * string is split into tags. Each tag is inflated as a small text view and added to a
 * WordWrapLayout, which is cleared at the start of every bind because rows are recycled. setData
 * swaps the list and redraws.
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
import com.melbelia.lighthouse.entity.ExpertsListListBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

public class FindGoodDoctorListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null; getCount reads its size directly.
     */
    private List<ExpertsListListBean> mDatas;

    public FindGoodDoctorListAdapter(final Context context, List<ExpertsListListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * A null argument is ignored and no redraw happens.
     */
    public void setData(List<ExpertsListListBean> data) {
        if (data != null) {
            this.mDatas = data;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(final int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ExpertsListListBean expertsListListBean = mDatas.get(position);
        FindGoodDoctorListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new FindGoodDoctorListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_find_good_doctor_item, null);
            viewHolder.wwlAskDoctor = (WordWrapLayout) convertView.findViewById(R.id.wwl_ask_doctor);
            // Row and column spacing are set once, when the row is first built, and recycled rows
            // keep them.
            viewHolder.wwlAskDoctor.setRowmargin(30);
            viewHolder.wwlAskDoctor.setColumnMargin(30);

            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
            viewHolder.tvHospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            viewHolder.tvIntro = (TextView) convertView.findViewById(R.id.tv_intro);

            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);

            viewHolder.tvIsinterropen = (TextView) convertView.findViewById(R.id.tv_isinterropen);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FindGoodDoctorListAdapter.ViewHolder) convertView.getTag();
        }

        // Clearing comes first because a recycled row still holds the previous doctor's tags,
        // which would otherwise show next to the new ones.
        viewHolder.wwlAskDoctor.removeAllViews();
        List<String> tempList = new ArrayList<>();
        tempList.clear();

        // Splits on a literal comma, so getGoodat must be non-null. "a,b,c" gives three tags and
        // "a,,b" gives an empty middle tag. Trailing empties are dropped, so "a,b," gives two
        // tags, while an empty string gives a single empty tag.
        String[] tags = expertsListListBean.getGoodat().split("\\,");
        for (int i = 0; i < tags.length; i++) {
            tempList.add(tags[i]);
        }

        // A fresh tag view is inflated for each entry on every bind, so tag views are never reused
        // between rows.
        for (int i = 0; i < tempList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ask_doctor, null);

            TextView tvTag = (TextView) view.findViewById(R.id.like_textview);
            tvTag.setText(tempList.get(i));

            // Wrap-content size with zero margins; the gaps between tags come from the
            // WordWrapLayout row and column margins set when the row was built.
            LinearLayout.LayoutParams layoutParamsWW =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParamsWW.setMargins(0, 0, 0, 0);
            viewHolder.wwlAskDoctor.addView(view, layoutParamsWW);
        }


        viewHolder.tvName.setText(expertsListListBean.getName());
        viewHolder.tvTitle.setText(expertsListListBean.getTitle());
        viewHolder.tvDepartment.setText(expertsListListBean.getHospDepartmentName());
        viewHolder.tvHospital.setText(expertsListListBean.getHospital());
        viewHolder.tvIntro.setText(expertsListListBean.getDescription());

        // The avatar path is resolved by getImgUrl, center-cropped, then rounded by
        // GlideRoundTransform3 with argument 35.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(expertsListListBean.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform3(mContext, 35)).into(viewHolder.ivHead);

        // The badge is set both ways so that a recycled row does not keep the previous doctor's
        // visibility.
        if (expertsListListBean.getIsInterrOpen()) {//已开通
            viewHolder.tvIsinterropen.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvIsinterropen.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the child views of one doctor row.
     */
    private class ViewHolder {
        LinearLayout mLlProject, mLlProjectArticle;
        View mView;
        TextView tvName, tvConent, tvAdd, tvTitle, tvDepartment, tvHospital, tvIntro, tvIsinterropen;
        WordWrapLayout wwlAskDoctor;
        ImageView ivHead, ivHeadMessage;
    }
}
