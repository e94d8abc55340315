/*
 * Binds a list of study search results to rows, highlighting the search keyword inside each title
 * and short title by wrapping it in an HTML font tag and rendering the result with Html.fromHtml.
 * setData swaps the list and keyword together and asks the list to redraw, and getView reuses
 * recycled rows through a ViewHolder stored as the view tag.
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
import com.melbelia.lighthouse.entity.SearchResultStudyEntity;

import java.util.List;

public class SearchResultStudyAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchResultStudyEntity> mDatas;
    private String mKeyWord;

    public SearchResultStudyAdapter(Context context, List<SearchResultStudyEntity> datas, String keyWord) {
        mContext = context;
        mDatas = datas;
        mKeyWord = keyWord;
    }

    /**
     * A null list is ignored entirely, so the keyword is also left unchanged; a non-null list is
     * held by reference, not copied.
     */
    public void setData(List<SearchResultStudyEntity> datas, String keyWord) {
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
        // The id is just the position, so it does not follow an item when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final SearchResultStudyEntity item = mDatas.get(position);
        ViewHolder mViewHolder;
        View view;
        // Only a freshly inflated row looks up its child views; a recycled row gets them back from
        // its tag, so every field set below must be reset on each call.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.search_result_study_list_item, null);
            mViewHolder.image = (ImageView) view.findViewById(R.id.image);
            mViewHolder.titleTextview = (TextView) view.findViewById(R.id.title_textview);
            mViewHolder.descTextview = (TextView) view.findViewById(R.id.desc_textview);
            mViewHolder.speakerTextview = (TextView) view.findViewById(R.id.speaker_textview);
            mViewHolder.videoImage = view.findViewById(R.id.video_image);
            view.setTag(mViewHolder);
        } else {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();
        }
        String title = item.getTitle();
        // String.replace wraps every exact, case-sensitive occurrence: with keyword "heart", the
        // title "Heart and heart" highlights only the second word.
        title = title.replace(mKeyWord,"<font color=\"#17c3d2\">"+mKeyWord+"</font>");//关键词高亮

        mViewHolder.titleTextview.setText(Html.fromHtml(title));

        String desc = item.getShortTitle();
        desc = desc.replace(mKeyWord,"<font color=\"#17c3d2\">"+mKeyWord+"</font>");//关键词高亮
        mViewHolder.descTextview.setText(Html.fromHtml(desc));
        mViewHolder.speakerTextview.setText("主讲人：" + item.getAuthor());
        //根据type显示出不同的VIEW
        if (item.getType()==0 || item.getType()==2) {
            mViewHolder.videoImage.setVisibility(View.GONE);
            mViewHolder.speakerTextview.setVisibility(View.GONE);

        } else {
            mViewHolder.videoImage.setVisibility(View.VISIBLE);
            mViewHolder.speakerTextview.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        ImageView image;
        TextView titleTextview;
        TextView descTextview;
        TextView speakerTextview;
        View videoImage;
    }
}
