/*
 * Lists collected QA entries from QACollectionListEntity in a ListView, one row per entry.
 * getItemViewType returns 0 for every position, so getView inflates question_list_item_qa for each
 * new view, caches its children in a ViewHolder, and binds the question, summary, doctor line and
 * avatar. The row divider is hidden on the last row. Delete-icon clicks would be forwarded to
 * Callback, though this adapter hides that icon.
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
import com.melbelia.lighthouse.entity.QACollectionListEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform2;

import java.util.List;

public class QuestionCollectionAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Backing list; setData replaces the reference and notifies the ListView.
     */
    private List<QACollectionListEntity> mDatas;
    private Context mContext;
    private Callback mCallback;

    public QuestionCollectionAdapter(Context context, List<QACollectionListEntity> datas, Callback callback) {
        mContext = context;
        mDatas = datas;
        mCallback = callback;
    }

    public void setData(List<QACollectionListEntity> datas ) {
        mDatas = datas;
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
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row gets type 0, so each recycled view already holds the QA layout's children.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        QACollectionListEntity entity = mDatas.get(position);
        ViewHolder holder;
        int viewType = getItemViewType(position);
        // Inflation and findViewById run only for new views; recycled ones reuse the holder stored
        // as their tag.
        if (view == null) {
            holder = new ViewHolder();
            if (viewType == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_article, null);
                holder.mLlProject01 = (LinearLayout) view.findViewById(R.id.ll_project);
                holder.mView01 = view.findViewById(R.id.view_10);
                holder.tvTitle01 = (TextView) view.findViewById(R.id.tv_title);
                holder.tvFrom01 = (TextView) view.findViewById(R.id.tv_from);
                holder.ivDel = (ImageView) view.findViewById(R.id.iv_del);
            } else if (viewType == 0) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_qa, null);
                holder.mLlProject02 = (LinearLayout) view.findViewById(R.id.ll_project);
                holder.mView02 = view.findViewById(R.id.view_10);
                holder.tvTitle02 = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent02 = (TextView) view.findViewById(R.id.tv_content);
                holder.tvName02 = (TextView) view.findViewById(R.id.tv_name);
                holder.ivDel02 = (ImageView) view.findViewById(R.id.iv_del_02);
                holder.ivDoctor = (ImageView) view.findViewById(R.id.iv_doctor);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        switch (viewType) {
            case 0:
                // The divider is set both ways because a recycled view may have been the last row
                // before. With three items, position 2 hides it and positions 0 and 1 show it.
                if (position == mDatas.size() - 1) {
                    holder.mView02.setVisibility(View.GONE);
                } else {
                    holder.mView02.setVisibility(View.VISIBLE);
                }
                holder.tvTitle02.setText(entity.getQuestion());
                holder.tvContent02.setText(entity.getSummary());
                // Doctor name, hospital and title are joined with two spaces between each.
                holder.tvName02.setText(entity.getDoctorName() + "  " + entity.getDoctorHospital() + "  " + entity.getDoctorTitle());
                // The position tag and listener are still set, but the icon is hidden right after,
                // so it cannot be tapped in this list.
                holder.ivDel02.setTag(position);
                holder.ivDel02.setOnClickListener(this);
                holder.ivDel02.setVisibility(View.GONE);
                // The avatar is center-cropped, then passed through GlideRoundTransform2 with 10;
                // SOURCE keeps the downloaded data in the disk cache.
                Glide.with(mContext)
                        .load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)})
                        .into(holder.ivDoctor);
                break;
            case 1:
                holder.tvTitle01.setText(entity.getDoctorTitle());
                holder.tvFrom01.setText("转自  xxx");
                holder.ivDel.setTag(position);
                holder.ivDel.setOnClickListener(this);
                break;
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view unchanged; the receiver reads the row position from its tag.
        mCallback.click(v);
    }

    /**
     * Holds slots for several layouts, but getView fills only the QA and article groups.
     */
    private class ViewHolder {
        LinearLayout mLlProjectArticle;
        View mViewArticle;
        RelativeLayout mRlSelectedLeft01,mRlSelectedRight01;
        RelativeLayout mRlSelectedLeft02,mRlSelectedRight02;
        RelativeLayout mRlSelectedLeft03,mRlSelectedRight03;
        RelativeLayout mRlSelectedLeft04,mRlSelectedRight04;
        RelativeLayout mRlSelectedLeft05,mRlSelectedRight05;
        TextView tvNameQA02;
        TextView tvNameQAQA02;

        LinearLayout mLlProject01;
        View mView01;
        TextView tvTitle01;
        ImageView ivDel;
        TextView tvFrom01;

        LinearLayout mLlProject02;
        View mView02;
        TextView tvTitle02;
        TextView tvContent02;
        ImageView ivDel02;
        TextView tvName02;
        ImageView ivDoctor;

        LinearLayout mLlProject03;
        View mView03;

        LinearLayout mLlProject04;
        View mView04;

        LinearLayout mLlProject05;
        View mView05;


        TextView tvNameQA01;
        TextView tvNameQAQA01;
    }

    public interface Callback {
        void click(View v);
    }

}
