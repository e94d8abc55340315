/*
 * Feeds topic search results into a list, showing each topic's text with the search keyword
 * highlighted as an HTML-colored span. Rows are recycled through a ViewHolder kept in the view
 * tag, and setData replaces both the list and the keyword before triggering a redraw.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.ContentBeanX;

import java.util.List;

public class SearchTopicsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ContentBeanX> mDatas;
    private String mKeyWord;

    public SearchTopicsListAdapter(Context context, List<ContentBeanX> datas, String keyWord) {
        mContext = context;
        mDatas = datas;
        mKeyWord = keyWord;
    }

    /**
     * Null input is ignored, keeping the previous list and keyword.
     */
    public void setData(List<ContentBeanX> datas, String keyWord) {
        if (datas != null) {
            mDatas = datas;
            mKeyWord = keyWord;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ContentBeanX item = mDatas.get(position);
        ViewHolder mViewHolder;
        View view;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Three text views are looked up, but only the name view receives text below; the
            // number and heat views keep whatever the layout gives them.
            view = LayoutInflater.from(mContext).inflate(R.layout.search_topics_serch_item, null);
            mViewHolder.mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mViewHolder.mTvName = (TextView) view.findViewById(R.id.tv_name);
            mViewHolder.mTvHotNum = (TextView) view.findViewById(R.id.tv_hot_num);
            view.setTag(mViewHolder);
        } else {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();
        }
        // The text comes from the nested content object of each item, and every exact,
        // case-sensitive match of the keyword is wrapped before Html.fromHtml renders it.
        String title = item.getContent().getContent();
        title = title.replace(mKeyWord, "<font color=\"#FFAB00\">" + mKeyWord + "</font>");//关键词高亮
        mViewHolder.mTvName.setText(Html.fromHtml(title));
        return view;
    }

    private class ViewHolder {
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        View mView;
        View mViewArticle;
        View mViewBg;
        TextView mTvNum;
        TextView mTvName;
        TextView mTvHotNum;
    }
}
