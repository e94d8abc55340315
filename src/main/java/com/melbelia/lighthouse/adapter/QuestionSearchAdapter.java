/*
 * Shows search results as question-and-answer rows, each with a title, a summary, doctor details
 * and an avatar. Every occurrence of the search keyword in the summary is shown in a highlight
 * colour. All rows share one layout, whose views are cached in a ViewHolder kept in the row's tag.
 * The delete icon is hidden, but it still reports clicks to the Callback with the position as its
 * tag.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.ContentBeanX;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform2;

import java.util.List;

/**
 * Acts as the click listener for the delete icon, passing the view to the Callback so the position
 * can be read from its tag.
 */
public class QuestionSearchAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<ContentBeanX> mDatas;
    private Callback mCallback;
    /**
     * The keyword is used as a literal, case-sensitive search string in String.replace, so it must
     * be non-null whenever rows are drawn.
     */
    private String mKeyWord;

    @Override
    public void onClick(View v) {
        mCallback.click(v);
    }

    public interface Callback {
        void click(View v);
    }

    public QuestionSearchAdapter(Context mContext, List<ContentBeanX> mDatas, Callback mCallback, String mKeyWord) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mCallback = mCallback;
        this.mKeyWord = mKeyWord;
    }

    /**
     * The list and the keyword are swapped together before the refresh, so redrawn rows highlight
     * the new keyword.
     */
    public void setData(List<ContentBeanX> mDatas, String mKeyWord) {
        this.mDatas = mDatas;
        this.mKeyWord = mKeyWord;
        notifyDataSetChanged();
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
    public int getItemViewType(int position) {
        ContentBeanX item = (ContentBeanX) getItem(position);
        // Always returns 0, so every row shares a single recycled layout.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Only type 0 is ever returned, and it stays below this count.
        return 5;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContentBeanX contentBean = mDatas.get(position);
        getItemViewType(position);
        final ViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout parameters from the XML are not applied
            // here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_qa, null);
            holder.mLlProject02 = (LinearLayout) convertView.findViewById(R.id.ll_project);
            holder.mView02 = convertView.findViewById(R.id.view_10);
            holder.tvTitle02 = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent02 = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvName02 = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivDel02 = (ImageView) convertView.findViewById(R.id.iv_del_02);
            holder.ivDoctor = (ImageView) convertView.findViewById(R.id.iv_doctor);
            holder.mView = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 控件赋值
        holder.tvTitle02.setText(contentBean.getContent().getTitle());
        holder.tvContent02.setText(contentBean.getContent().getSummary());
        holder.tvName02.setText(contentBean.getContent().getDoctorname() + "  " + contentBean.getContent().getDoctorunit() + "  " + contentBean.getContent().getDoctortitle());
        holder.ivDel02.setTag(position);
        holder.ivDel02.setOnClickListener(this);
        // 屏蔽删除功能
        holder.ivDel02.setVisibility(View.GONE);
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(contentBean.getContent().getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)).into(holder.ivDoctor);
        // Every exact match is wrapped in a font tag before HTML parsing; for example, keyword
        // "cough" in "dry cough" becomes "dry <font color="#FFAB00">cough</font>". This replaces
        // the plain summary set a few lines above.
        holder.tvContent02.setText(Html.fromHtml(contentBean.getContent().getSummary()
                .replace(mKeyWord, "<font color=\"#FFAB00\">" + mKeyWord + "</font>")));
        // The bottom line is hidden only on the last result.
        if (position == mDatas.size() - 1) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the cached row views. Only some of its fields are filled in getView, and the rest stay
     * null.
     */
    private class ViewHolder {

        LinearLayout mLlProject01, mLlProject02, mLlProject03, mLlProject04, mLlProject05, mLlProjectArticle;
        View mView01, mView02, mView03, mView04, mView05, mViewArticle, mView;//底部线

        RelativeLayout mRlSelectedLeft01, mRlSelectedLeft02, mRlSelectedLeft03, mRlSelectedLeft04, mRlSelectedLeft05;
        RelativeLayout mRlSelectedRight01, mRlSelectedRight02, mRlSelectedRight03, mRlSelectedRight04, mRlSelectedRight05;

        TextView tvFrom01;

        TextView tvTitle01, tvTitle02;
        TextView tvContent02;//内容  或者摘要
        TextView tvNameQA01, tvNameQA02, tvNameQAQA01, tvNameQAQA02;
        TextView tvName02;

        ImageView ivDel, ivDel02;

        ImageView ivDoctor;
    }


}
