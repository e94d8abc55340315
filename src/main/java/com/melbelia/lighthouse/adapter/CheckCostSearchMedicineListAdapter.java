/*
 * Lists medicine search results, with one row per ContentPriceBean showing the highlighted name,
 * the manufacturer and the price. Each row passes the search word kept in mName to
 * replaceSearchWord. For this reason, setData must receive the word from the same search as the
 * list. Rows are recycled through a holder stored in each view's tag.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.ContentPriceBean;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

/**
 * 药品搜索列表适配器
 */

public class CheckCostSearchMedicineListAdapter extends BaseAdapter {


    private List<ContentPriceBean> mDatas;
    private Context mContext;
    private String mName;

    public CheckCostSearchMedicineListAdapter(Context mContext, List<ContentPriceBean> datas,String name) {
        this.mContext = mContext;
        this.mDatas = datas;
        this.mName = name;
    }

    /**
     * Ignores a null list: both the list and the word stay as they were, and no redraw happens.
     */
    public void setData(List<ContentPriceBean> datas,String name) {
        if (datas != null) {
            mDatas = datas;
            mName = name;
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
        ContentPriceBean bean = mDatas.get(position);

        ViewHolder mViewHolder;
        // Only a newly inflated row does the three findViewById lookups; a reused row fetches the
        // same holder from its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_check_cost_search_medicine_list_item, null);

            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_content_search_medicine);
            mViewHolder.tvCompany = (TextView) convertView.findViewById(R.id.tv_company);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // A null element leaves the row's views untouched, so a recycled row keeps the text of
        // whatever item it last showed.
        if (bean!=null){
            mViewHolder.tvName.setText(replaceSearchWord(bean.getName(),mName));
            mViewHolder.tvCompany.setText(bean.getManufacturer());
            // The price is appended after a yen sign with no space, so a price of 12.5 shows as
            // ¥12.5.
            mViewHolder.tvPrice.setText("¥"+bean.getPrice());
        }

        return convertView;
    }

    /**
     * Highlights the same way as the exam search list: each case-sensitive occurrence of the word
     * gets a colored font tag. Null inputs are replaced with empty strings before the replace and
     * the HTML parse.
     */
    private Spanned replaceSearchWord(String sourceSting, String searchWord) {
        if (sourceSting == null) {
            sourceSting = "";
        }
        if (searchWord == null) {
            searchWord = "";
        }

        return Html.fromHtml(sourceSting.replace(searchWord, "<font color=\"#FFAB00\">" + searchWord + "</font>"));
    }

    private class ViewHolder {
        View mView;
        LinearLayout mLlProjectArticle;
        LinearLayout mLlProject;

        WordWrapLayout wwlAskDoctor;

        ImageView ivSearch;
        TextView tvName, tvCompany, tvPrice;

    }
}
