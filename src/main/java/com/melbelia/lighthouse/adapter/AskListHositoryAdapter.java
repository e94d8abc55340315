/*
 * Shows ExpertsListListAskBean entries in a list, using a ViewHolder tag so that recycled rows
 * skip the view lookups. Each row shows the name, title, department, hospital name and a rounded
 * avatar loaded with Glide. The keyword area is hidden on every row. setData replaces the list and
 * redraws, and the position is the item id.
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
import com.melbelia.lighthouse.entity.ExpertsListListAskBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform3;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

public class AskListHositoryAdapter extends BaseAdapter {

    /**
     * This is the caller's list, held by reference. setData leaves it unchanged when given null.
     */
    private List<ExpertsListListAskBean> mDatas;
    private Context mContext;

    public AskListHositoryAdapter(Context context, List<ExpertsListListAskBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * A null argument is ignored without a refresh.
     */
    public void setData(List<ExpertsListListAskBean> datas) {
        if (datas != null) {
            mDatas = datas;
            AskListHositoryAdapter.this.notifyDataSetChanged();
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
        // The id is the row position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        ExpertsListListAskBean entity = mDatas.get(i);
        if (view == null) {
            holder = new ViewHolder();
            // The layout is inflated only for new rows, with a null parent, so the root's layout
            // params are not resolved against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_ask_doctor_item_hository, null);
            holder.wwlAskDoctor = (WordWrapLayout) view.findViewById(R.id.wwl_ask_doctor);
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
        // The chip area is hidden for every item and no chips are added.
        holder.wwlAskDoctor.setVisibility(View.GONE);
        holder.tvName.setText(entity.getName());
        holder.tvTitle.setText(entity.getTitle());
        // This bean supplies its department and hospital through getDepartment and
        // getHospitalName.
        holder.tvDepartment.setText(entity.getDepartment());
        holder.tvHospital.setText(entity.getHospitalName());
        // Glide caches the source image on disk and center-crops it before GlideRoundTransform3
        // with 35. Loading into a recycled ImageView replaces its previous request.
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
