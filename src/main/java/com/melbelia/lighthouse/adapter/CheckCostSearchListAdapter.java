/*
 * Shows exam-item search results as a list, with one row per ExamsBean. Wherever the search word
 * appears in an item's name, it is highlighted. The caller passes the list and the word to the
 * constructor and later passes new results to setData, which replaces both and asks the list to
 * redraw. getView reuses row views through a holder kept in each view's tag and passes every name
 * through replaceSearchWord.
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
import com.melbelia.lighthouse.entity.ExamsBean;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

/**
 * 检索适配器
 */

public class CheckCostSearchListAdapter extends BaseAdapter {


    private List<ExamsBean> mDatas;
    private Context mContext;
    private String mSearchWord;

    public CheckCostSearchListAdapter(Context mContext, List<ExamsBean> datas, String searchWord) {
        this.mContext = mContext;
        this.mDatas = datas;
        this.mSearchWord = searchWord;
    }

    /**
     * A null list is ignored: the old list and search word stay, and no redraw happens. The word
     * therefore changes only together with a non-null list.
     */
    public void setData(List<ExamsBean> datas, String searchWord) {
        if (datas != null) {
            mDatas = datas;
            mSearchWord = searchWord;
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
        // The position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamsBean bean = mDatas.get(position);

        ViewHolder mViewHolder;
        // A new row is inflated and its views are looked up once; a recycled row already carries
        // its holder in its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_check_cost_search_list_item, null);

            mViewHolder.ivSearch = (ImageView) convertView.findViewById(R.id.iv_search);
            mViewHolder.tvConent = (TextView) convertView.findViewById(R.id.tv_content_search);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
       mViewHolder. tvConent.setText(replaceSearchWord(bean.getName(),mSearchWord));


        return convertView;
    }
    /**
     * Wraps every literal, case-sensitive occurrence of the word in a colored font tag, then
     * parses the result as HTML. For example, the name "aspirin tablet" with the word "aspirin"
     * gives a span where "aspirin" is colored and " tablet" is plain. Null inputs become empty
     * strings, so replace never receives null.
     */
    private Spanned replaceSearchWord(String sourceSting,String searchWord){
        if (sourceSting==null){
            sourceSting="";
        }
        if (searchWord==null){
            searchWord="";
        }

        Spanned mS  = Html.fromHtml(sourceSting.replace(searchWord, "<font color=\"#FFAB00\">" + searchWord + "</font>"));
        return mS;
    }

    private class ViewHolder {
        View mView;
        LinearLayout mLlProjectArticle;
        LinearLayout mLlProject;

        WordWrapLayout wwlAskDoctor;

        ImageView ivSearch;
        TextView tvConent, tvAdd;

    }
}
