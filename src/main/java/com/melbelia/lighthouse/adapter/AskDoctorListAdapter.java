/*
 * Shows ExpertsListListBean doctors in a list, inflating a row only when no recycled one is
 * offered and reusing rows through a ViewHolder tag. Each row shows the name, title, department,
 * hospital and description. It also shows an avatar that Glide loads from the URL
 * RemoteInterfaces.getImgUrl builds, plus a wrapping group of keyword chips split from the
 * comma-separated goodat string. setData replaces the list and triggers a redraw, and the position
 * doubles as the item id.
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
import com.melbelia.lighthouse.entity.ExpertsListListBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

public class AskDoctorListAdapter extends BaseAdapter {

    /**
     * This is the caller's list, held by reference. The constructor does not check for null, but
     * setData skips null.
     */
    private List<ExpertsListListBean> mDatas;
    private Context mContext;

    public AskDoctorListAdapter(Context context, List<ExpertsListListBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * A null argument leaves the current list and skips the refresh.
     */
    public void setData(List<ExpertsListListBean> datas) {
        if (datas != null) {
            mDatas = datas;
            AskDoctorListAdapter.this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        ExpertsListListBean entity = mDatas.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_ask_doctor_item, null);
            holder.wwlAskDoctor = (WordWrapLayout) view.findViewById(R.id.wwl_ask_doctor);
            // The row and column gaps are set once, when the row is created, and a recycled row
            // keeps them.
            holder.wwlAskDoctor.setRowmargin(30);
            holder.wwlAskDoctor.setColumnMargin(30);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvDepartment = (TextView) view.findViewById(R.id.tv_department);
            holder.tvHospital = (TextView) view.findViewById(R.id.tv_hospital);
            holder.tvIntro = (TextView) view.findViewById(R.id.tv_intro);
            holder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // TextUtils.isEmpty is true for both null and "". Such rows hide the chip area with GONE,
        // which also frees its space.
        if (!TextUtils.isEmpty(entity.getGoodat())) {
            holder.wwlAskDoctor.setVisibility(View.VISIBLE);
            // The row may be recycled. Without this clear, the previous doctor's chips would stay
            // and the new ones would be appended after them.
            holder.wwlAskDoctor.removeAllViews();
            List<String> keywordList = new ArrayList<>();
            keywordList.clear();
            // Example: "A,B,C" yields three chips. String.split drops trailing empty pieces, so
            // "A,B," yields two, while "A,,B" keeps an empty chip in the middle.
            String[] keywords = entity.getGoodat().split("\\,");
            for (int x = 0; x < keywords.length; x++) {
                keywordList.add(keywords[x]);
            }
            for (int x = 0; x < keywordList.size(); x++) {
                // A chip view is inflated for every keyword on every bind, so binding costs grow
                // with the number of keywords.
                final View thisView = LayoutInflater.from(mContext).inflate(R.layout.item_ask_doctor, null);
                TextView textview = thisView.findViewById(R.id.like_textview);
                textview.setText(keywordList.get(x));
                // Each chip wraps its text and has zero margins of its own.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Add view
                params.setMargins(0, 0, 0, 0);
                holder.wwlAskDoctor.addView(thisView, params);
            }
        } else {
            holder.wwlAskDoctor.setVisibility(View.GONE);
        }
        holder.tvName.setText(entity.getName());
        holder.tvTitle.setText(entity.getTitle());
        holder.tvDepartment.setText(entity.getHospDepartmentName());
        holder.tvHospital.setText(entity.getHospital());
        holder.tvIntro.setText(entity.getDescription());
        // Glide keeps the source data in its disk cache, then center-crops the image before
        // GlideRoundTransform3 runs with 35. Calling into() on a recycled ImageView replaces that
        // view's earlier request, so a late image from an old row does not land here.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform3(mContext, 35))
                .into(holder.ivHead);
        return view;
    }

    /**
     * Holds the row's child views, found once at inflation.
     */
    private class ViewHolder {
        View mView;
        ImageView ivHeadMessage;
        TextView tvName;
        TextView tvTitle;
        TextView tvDepartment;
        TextView tvHospital;
        TextView tvAdd;
        WordWrapLayout wwlAskDoctor;
        TextView tvIntro;
        TextView tvConent;
        ImageView ivHead;
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
    }
}
