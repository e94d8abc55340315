/*
 * Shows DuestionsAndAnswersEntity search results as a question line and an answer line. Every
 * match of the search keyword is wrapped in a colored font tag and shown through Html.fromHtml.
 * Rows are inflated once and reused through a tag-stored ViewHolder, and setData swaps the list
 * and keyword.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.DuestionsAndAnswersEntity;

import java.util.List;

public class SearchResultQaAdapter extends BaseAdapter {
    private Context mContext;
    private List<DuestionsAndAnswersEntity> mDatas;
    private String mKeyWord;

    public SearchResultQaAdapter(Context context, List<DuestionsAndAnswersEntity> datas, String keyWord) {
        this.mContext = context;
        this.mDatas = datas;
        this.mKeyWord = keyWord;
    }

    /**
     * A null list is ignored, and then the keyword is not updated either.
     */
    public void setData(List<DuestionsAndAnswersEntity> datas, String keyWord) {
        if (datas != null) {
            this.mDatas = datas;
            // ListView rebinds rows on its next layout pass, not inside notifyDataSetChanged, so
            // the keyword set on the next line is in place when getView runs.
            notifyDataSetChanged();
            this.mKeyWord = keyWord;
        }
    }


    @Override
    public int getCount() {
        // The constructor's list must not be null, since size() is called on it directly.
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        DuestionsAndAnswersEntity f = mDatas.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.search_result_qa_list_item, null);
            holder.titleTextview = (TextView) view.findViewById(R.id.title_textview);
            holder.descTextview = (TextView) view.findViewById(R.id.desc_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Wraps each exact, case-sensitive match of mKeyWord in the question with a font tag. For
        // example, question "why acne" with keyword "acne" gives "why <font
        // color=...>acne</font>". Question and keyword must not be null.
        holder.titleTextview.setText(Html.fromHtml(f.getQuestion().replace(mKeyWord, "<font color=\"#17c3d2\">" + mKeyWord + "</font>")));
        // Highlights the answer the same way; getAnswer must not return null, or replace throws.
        holder.descTextview.setText(Html.fromHtml(f.getAnswer().replace(mKeyWord, "<font color=\"#17c3d2\">" + mKeyWord + "</font>")));

        return view;
    }

    private class ViewHolder {
        TextView titleTextview;
        TextView descTextview;
    }
}
