/*
 * Backs a ListView with RecommendInfoEntity items, where each item's own content type picks its
 * row layout. Type 0 uses the Q&A layout with a doctor avatar and a divider, and any other type
 * uses the article layout. getView gets the type from getItemViewType, inflates the row and caches
 * its views in a tag-stored ViewHolder on first use, then binds the item and loads the avatar with
 * Glide. Delete-icon taps go through onClick to the Callback, with the row position as the icon's
 * tag; setData swaps the list and refreshes.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.RecommendInfoEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

public class RecommendInfoListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<RecommendInfoEntity> mDatas;
    private Callback mCallback;
    private int mContentType = 1;

    public RecommendInfoListAdapter(Context context, List<RecommendInfoEntity> datas, Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag is the Integer row position set when its row was bound; mCallback
        // must not be null.
        mCallback.click(v);
    }

    /**
     * A null list is ignored. Otherwise the field holds the caller's list object itself, and the
     * view is refreshed.
     */
    public void setData(List<RecommendInfoEntity> datas) {
        if (datas != null) {
            this.mDatas = datas;
            notifyDataSetChanged();
        }
    }


    public interface Callback {
        void click(View v);
    }

    @Override
    public int getCount() {
        // The constructor's list must not be null, because size() is called on it without a check.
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
        // Every type returned by getItemViewType, 0 or 1, must be below this count for ListView to
        // recycle rows.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Examples: content type 0 gives 0, the Q&A layout; 1 gives 1; any other value, such as 2,
        // also gives 1 and shares the article layout.
        RecommendInfoEntity entity = (RecommendInfoEntity) getItem(position);
        if (entity.getContentType() == 1) {
            return 1;
        } else if (entity.getContentType() == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        RecommendInfoEntity entity = mDatas.get(i);
        int type = this.getItemViewType(i);
        // Recycled views come only from rows of the same type, so the holder read from the tag has
        // the fields this type's binding writes.
        if (view == null) {
            holder = new ViewHolder();
            if (type == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_article, null);
                holder.tvTitle01 = (TextView) view.findViewById(R.id.tv_title);
                holder.tvFrom01 = (TextView) view.findViewById(R.id.tv_from);
                holder.ivDel = (ImageView) view.findViewById(R.id.iv_del);
                holder.tvNameQA01 = (TextView) view.findViewById(R.id.tv_name_qa);//医院：
                holder.tvNameQAQA01 = (TextView) view.findViewById(R.id.tv_name_qa_02);//职位：
            } else if (type == 0) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_qa, null);
                holder.tvTitle02 = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent02 = (TextView) view.findViewById(R.id.tv_content);
                holder.tvName02 = (TextView) view.findViewById(R.id.tv_name);
                holder.ivDel02 = (ImageView) view.findViewById(R.id.iv_del_02);
                holder.ivDoctor = (ImageView) view.findViewById(R.id.iv_doctor);
                holder.mView02 = view.findViewById(R.id.view);

            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (type == 1) {
            holder.tvTitle01.setText(entity.getTitle());
            holder.tvFrom01.setText("转自  xxx");
            holder.ivDel.setTag(i);
            holder.ivDel.setOnClickListener(this);

        } else if (type == 0) {
            // Hides the divider under the last row only; with 5 items, only position 4 hides it.
            // Every other row sets it back to VISIBLE, because a recycled row may once have been
            // the last row.
            if (i == (mDatas.size() -1)){
                holder.mView02.setVisibility(View.GONE);
            }else {
                holder.mView02.setVisibility(View.VISIBLE);
            }
            holder.tvTitle02.setText(entity.getTitle());
            // With a null summary the recycled row's old text is cleared.
            if (entity.getSummary() != null) {
                holder.tvContent02.setText(entity.getSummary());
            } else {
                holder.tvContent02.setText("");
            }
            // Joins doctor name, unit and title with two spaces; a null part shows up as the text
            // "null".
            holder.tvName02.setText(entity.getDoctorName() + "  " + entity.getDoctorUnit() + "  " + entity.getDoctorTitle());
            holder.ivDel02.setTag(i);
            holder.ivDel02.setOnClickListener(this);

            // The value passed to Glide is what RemoteInterfaces.getImgUrl returns for the
            // entity's avatar value.
            String photoUrl = RemoteInterfaces.getImgUrl(entity.getAvatarUrl());
            // Caches the source image on disk, center-crops it to the view, then applies
            // GlideRoundTransform with 10, in array order. Loading into the same ImageView
            // replaces any earlier request for it, which matters when rows are recycled.
            Glide.with(mContext).load(photoUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 10)}).into(holder.ivDoctor);
        }
        return view;
    }

    /**
     * Type 1 rows fill the title, source, delete icon and the two name views; type 0 rows fill the
     * title, content, name, delete icon, doctor image and the divider view mView02.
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
        ImageView ivDoctor;
        View mView02;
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
        RelativeLayout mRlSelectedLeft02;
        RelativeLayout mRlSelectedRight02;
        LinearLayout mLlProject;
        View mView;
    }

}
