/*
 * Shows the user's collected free clinical entries, with one row per CollectClinicalEntity holding
 * a recruiting title, an indication line and a drug line. setData swaps in a new list and redraws.
 * getView recycles rows through a holder stored in the view tag. It rebuilds all three texts for
 * every row, so a reused row never keeps stale text.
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

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.CollectClinicalEntity;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

/**
 * 收藏的免费义诊列表适配器
 */

public class CollectionFreeMedicalListAdapter extends BaseAdapter {


    private List<CollectClinicalEntity> mDatas;
    private Context mContext;

    public CollectionFreeMedicalListAdapter(Context mContext, List<CollectClinicalEntity> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void setData(List<CollectClinicalEntity> datas) {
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
        CollectClinicalEntity bean = mDatas.get(position);
        ViewHolder mViewHolder;
        // The three text views are looked up only when a row is first inflated; later calls reuse
        // them from the tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_free_medical_list_item, null);

            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            //适应症
            mViewHolder.tvIndication = (TextView) convertView.findViewById(R.id.tv_indication);
            mViewHolder.tvDrug = (TextView) convertView.findViewById(R.id.tv_drug);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty treats both null and "" as empty. With treatment "X" and disease "Y",
        // the title is 招募Y患者 | X. With no treatment it is just 招募Y, without the 患者 suffix.
        if (!TextUtils.isEmpty(bean.getTreatment())){
            mViewHolder.tvTitle.setText("招募"+bean.getDiseaseName()+"患者 | "+bean.getTreatment());
        }else {
            mViewHolder.tvTitle.setText("招募"+bean.getDiseaseName());
        }

        // The labels 适应症 and 项目用药 are added here in code, so the entity fields hold only the
        // values.
        mViewHolder.tvIndication.setText("适应症:"+bean.getIndication());
        mViewHolder.tvDrug.setText("项目用药:"+bean.getDrug());


        return convertView;
    }


    private class ViewHolder {
        View mView;
        LinearLayout mLlProjectArticle;
        LinearLayout mLlProject;

        WordWrapLayout wwlAskDoctor;

        ImageView ivHeadMessage;
        TextView tvTitle, tvIndication, tvDrug;


    }
}
