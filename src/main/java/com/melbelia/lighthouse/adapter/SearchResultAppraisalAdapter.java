/*
 * Shows StudyEntity search results. In each title and short title, every match of the search
 * keyword is wrapped in a colored font tag, and the text is shown through Html.fromHtml. setData
 * replaces the list and keyword together before refreshing, so rows bound after it use the new
 * keyword.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.StudyEntity;

import java.util.List;

public class SearchResultAppraisalAdapter extends BaseAdapter {
    private Context mContext;
    private List<StudyEntity> mDatas;
    private String mKeyWord;

    public SearchResultAppraisalAdapter(Context context, List<StudyEntity> datas, String keyWord) {
        this.mContext = context;
        this.mDatas = datas;
        this.mKeyWord = keyWord;
    }

    /**
     * With a null list, the new keyword is dropped too, and the old list and highlight stay.
     */
    public void setData(List<StudyEntity> datas, String keyWord) {
        if (datas != null) {
            this.mDatas = datas;
            this.mKeyWord = keyWord;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // The constructor's list must not be null, because size() is called on it directly.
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
        // Rows are inflated once and reused through the holder in the view's tag.
        StudyEntity f = mDatas.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.search_result_appraisal_list_item, null);
            holder.imageImageView = (ImageView) view.findViewById(R.id.image);
            holder.titleTextView = (TextView) view.findViewById(R.id.title_textview);
            holder.descTextView = (TextView) view.findViewById(R.id.desc_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // String.replace wraps every exact, case-sensitive match. For example, title "skin care"
        // with keyword "care" becomes "skin <font color=...>care</font>". Title and keyword must
        // not be null, and any markup already in the title is also read as HTML.
        holder.titleTextView.setText(Html.fromHtml(f.getTitle().replace(mKeyWord, "<font color=\"#17c3d2\">" + mKeyWord + "</font>")));
        // Highlights the short title the same way; getShortTitle must not return null.
        holder.descTextView.setText(Html.fromHtml(f.getShortTitle().replace(mKeyWord, "<font color=\"#17c3d2\">" + mKeyWord + "</font>")));
        return view;
    }

    private class ViewHolder {
        ImageView imageImageView;
        TextView titleTextView;
        TextView descTextView;
    }
}
