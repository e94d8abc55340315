/*
 * Lists ListBean entries as a recruitment title, an indication line and a drug line. Rows reuse
 * their views through a ViewHolder kept in the row's tag, and setData swaps the list and redraws.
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
import com.melbelia.lighthouse.entity.ListBean;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

public class FreeMedicalListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null; getCount reads its size directly.
     */
    private List<ListBean> mDatas;

    public FreeMedicalListAdapter(final Context context, List<ListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * A null argument is ignored, so the old rows remain.
     */
    public void setData(List<ListBean> data) {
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
        ListBean listBean = mDatas.get(position);
        FreeMedicalListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new FreeMedicalListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_free_medical_list_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvIndication = (TextView) convertView.findViewById(R.id.tv_indication);
            viewHolder.tvDrug = (TextView) convertView.findViewById(R.id.tv_drug);
            // The holder is saved on the row so that recycled rows skip the lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FreeMedicalListAdapter.ViewHolder) convertView.getTag();
        }
        //这个字段如果有 用|区隔。例  招募xx患者 | 免费提供...   没有的话就显示 招募xx患者
        if (!TextUtils.isEmpty(listBean.getTreatment())) {
            viewHolder.tvTitle.setText("招募" + listBean.getDiseaseName() + "患者" + " | " + listBean.getTreatment());
        } else {
            // Without a treatment the title ends after the disease name; a null disease name is
            // printed as "null" by concatenation.
            viewHolder.tvTitle.setText("招募" + listBean.getDiseaseName() + "患者");
        }
        // Both lines are fixed labels followed by the raw values, so a null indication or drug
        // shows as "null".
        viewHolder.tvIndication.setText("适应症:" + listBean.getIndication());
        viewHolder.tvDrug.setText("项目用药:" + listBean.getDrug());
        return convertView;
    }

    /**
     * Of these fields, only the three text views are filled by getView.
     */
    private class ViewHolder {
        LinearLayout mLlProject, mLlProjectArticle;
        View mView;
        TextView tvTitle, tvIndication, tvDrug;
        ImageView ivHeadMessage;
        WordWrapLayout wwlAskDoctor;
    }
}
