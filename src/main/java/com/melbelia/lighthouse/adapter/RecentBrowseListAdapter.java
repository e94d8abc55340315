/*
 * Feeds a ListView from a list of AuthoritativeAQDetaiLlistEntity items, inflating each row once
 * and reusing it through a ViewHolder stored as the view's tag. getView asks getItemViewType for
 * the row type both when it inflates a row and when it binds one, so the holder fields it writes
 * are the ones that inflation filled. setData swaps in a new list, and optionally a new row type,
 * then triggers a refresh. Taps on a row's delete icon reach onClick, which passes them to the
 * Callback; the icon carries its row position as its tag.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.AuthoritativeAQDetaiLlistEntity;

import java.util.List;

/**
 * List adapter whose rows show either the "type 0" article layout or the "type 1" Q&A layout,
 * chosen by mContentType for every row at once rather than per item.
 */
public class RecentBrowseListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<AuthoritativeAQDetaiLlistEntity> mDatas;
    private Callback mCallback;
    /**
     * Starts at 1, so rows use the Q&A layout until setData is called with a content type; every
     * value other than 0 also maps to type 1.
     */
    private int mContentType = 1;

    public RecentBrowseListAdapter(Context context, List<AuthoritativeAQDetaiLlistEntity> datas, Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Handles both delete icons; the view's tag is the Integer row position set in getView.
        // mCallback must not be null, or this throws a NullPointerException.
        mCallback.click(v);
    }

    /**
     * A null list is ignored: the old list stays on screen and no refresh happens.
     */
    public void setData(List<AuthoritativeAQDetaiLlistEntity> datas) {
        if (datas != null) {
            this.mDatas = datas;
            notifyDataSetChanged();
        }
    }


    /**
     * The content type changes only together with a non-null list; with a null list, neither field
     * is touched.
     */
    public void setData(List<AuthoritativeAQDetaiLlistEntity> datas, int contentType) {
        if (datas != null) {
            this.mDatas = datas;
            this.mContentType = contentType;
            notifyDataSetChanged();
        }
    }


    public interface Callback {
        void click(View v);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since size() is called on it
        // directly.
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
    public int getViewTypeCount() {
        // ListView needs every value returned by getItemViewType to be below this count; here
        // those values are only 0 and 1.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so all rows get the same type; for example, mContentType 0
        // gives 0 for every row, while 1 or 7 gives 1.
        if (mContentType == 1) {
            return 1;
        } else if (mContentType == 0) {
            return 0;
        } else {
            return 1;
        }


    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // ListView hands back only a recycled view of the same type, so the holder read from its
        // tag has the fields for this type already set.
        ViewHolder holder = null;
        AuthoritativeAQDetaiLlistEntity entity = mDatas.get(i);
        int type = this.getItemViewType(i);
        if (view == null) {
            holder = new ViewHolder();
            // Type 0 inflates the article layout and type 1 the Q&A layout.
            if (type == 0) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_article, null);
                holder.tvTitle01 = (TextView) view.findViewById(R.id.tv_title);
                holder.tvFrom01 = (TextView) view.findViewById(R.id.tv_from);
                holder.ivDel = (ImageView) view.findViewById(R.id.iv_del);
                holder.tvNameQA01 = (TextView) view.findViewById(R.id.tv_name_qa);//医院：
                holder.tvNameQAQA01 = (TextView) view.findViewById(R.id.tv_name_qa_02);//职位：
            } else if (type == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_qa, null);
                holder.tvTitle02 = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent02 = (TextView) view.findViewById(R.id.tv_content);
                holder.tvName02 = (TextView) view.findViewById(R.id.tv_name);
                holder.ivDel02 = (ImageView) view.findViewById(R.id.iv_del_02);

            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The delete icon's tag and listener are set again on every bind, because a recycled row
        // may have shown a different position before.
        if (type == 0) {
            holder.tvTitle01.setText(entity.getTitle());
            holder.tvFrom01.setText("转自  xxx");
            holder.ivDel.setTag(i);
            holder.ivDel.setOnClickListener(this);

        } else if (type == 1) {
            holder.tvTitle02.setText(entity.getTitle());
            if (entity.getContent() != null) {
                holder.tvContent02.setText(entity.getContent());
            }
            // Joins nickname, hospital name and user title with two spaces; a null part is added
            // as the text "null".
            holder.tvName02.setText(entity.getNickName() + "  " + entity.getHospitalName() + "  " + entity.getUserTitle());
            holder.ivDel02.setTag(i);
            holder.ivDel02.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Caches the views found once per inflated row. Type 0 rows fill tvTitle01, tvFrom01, ivDel,
     * tvNameQA01 and tvNameQAQA01; type 1 rows fill tvTitle02, tvContent02, tvName02 and ivDel02.
     */
    private class ViewHolder {
        //圈子 医学速递 样式
        TextView tvTitle01;
        TextView tvFrom01;
        //圈子 轻问答 样式
        TextView tvTitle02;
        TextView tvContent02;
        TextView tvName02;
        ImageView ivDel;
        ImageView ivDel02;
        LinearLayout mLlProjectArticle;
        View mViewArticle;
        RelativeLayout mRlSelectedLeft;
        TextView tvNameQA01;
        TextView tvNameQAQA01;
        RelativeLayout mRlSelectedRight;
        LinearLayout mLlProject01;
        View mView01;
        RelativeLayout mRlSelectedLeft01;
        RelativeLayout mRlSelectedRight01;
        LinearLayout mLlProject02;
        View mView02;
        RelativeLayout mRlSelectedLeft02;
        RelativeLayout mRlSelectedRight02;
        LinearLayout mLlProject;
        View mView;
    }

}
