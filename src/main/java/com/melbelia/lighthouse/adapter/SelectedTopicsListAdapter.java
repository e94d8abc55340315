/*
 * Shows a ranked list of recommended items in two row layouts, one for articles and one for
 * question-and-answer entries with a doctor's details and avatar. getItemViewType picks the layout
 * from the content type, getView inflates or reuses a row of that layout and fills the fields that
 * layout has, and every row gets a rank number whose badge color depends on its position. Taps on
 * the delete icons reach the adapter as its own click listener and are passed straight to the
 * Callback supplied by the caller.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SelectedTopicsListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Receives the tapped delete icon, whose tag holds the row position as an Integer.
     */
    public interface Callback{
        void click(View view);
    }
    private Context mContext;
    private List<RecommendInfoEntity> mDatas;
    private Callback mCallback;

    public SelectedTopicsListAdapter(Context context, List<RecommendInfoEntity> datas, Callback callback) {
        mContext = context;
        mDatas = datas;
        mCallback=callback;
    }

    /**
     * A null list is ignored; otherwise the list reference is replaced and the rows are redrawn.
     */
    public void setData(List<RecommendInfoEntity> datas) {
        if (datas != null) {
            mDatas = datas;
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
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        // Content type 1 and any type other than 0 map to view type 1, the article layout; only
        // type 0 maps to view type 0. For example, content type 5 yields 1.
        RecommendInfoEntity item = (RecommendInfoEntity) getItem(position);
        if (item.getContentType() == 1) {
            return 1;
        }else if (item.getContentType() == 0){
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The view type is computed before inflating because ListView hands back a recycled
        // convertView only for the same view type, so a reused row already has the matching layout
        // and holder fields.
        int type = getItemViewType(position);
        final RecommendInfoEntity item = mDatas.get(position);
        ViewHolder mViewHolder;
        View view = convertView;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            if (type==1){
                view = LayoutInflater.from(mContext).inflate(R.layout.selected_topics_list_item_artical, null);
                mViewHolder.mTvTitle = (TextView) view.findViewById(R.id.tv_titile_seected);
                mViewHolder.mTvNum = (TextView) view.findViewById(R.id.tv_num);
                mViewHolder.tvFrom01 = (TextView) view.findViewById(R.id.tv_from);
                mViewHolder.ivDel=(ImageView)view.findViewById(R.id.iv_del);
                mViewHolder.mViewBg = view.findViewById(R.id.view_bg);
                view.setTag(mViewHolder);
            }else if (type == 0){
                view = LayoutInflater.from(mContext).inflate(R.layout.selected_topics_list_item_qa, null);
                mViewHolder.mTvTitle = (TextView) view.findViewById(R.id.tv_titile_seected_artcle);
                mViewHolder.mTvNum = (TextView) view.findViewById(R.id.tv_num_artcle);
                mViewHolder.mViewBg = view.findViewById(R.id.view_bg_artcle);
                mViewHolder.tvContent02=(TextView)view.findViewById(R.id.tv_content);
                mViewHolder.tvName02=(TextView)view.findViewById(R.id.tv_name);
                mViewHolder.ivDel02=(ImageView)view.findViewById(R.id.iv_del_02);
                mViewHolder.ivDoctor=(ImageView)view.findViewById(R.id.iv_doctor);
                view.setTag(mViewHolder);
            }
        } else {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();
        }
        if (type==1){
            mViewHolder.tvFrom01.setText("转自  "+"xxx");
            // The same listener instance serves every row, so the position stored as the icon's
            // tag is what tells the callback which row was tapped.
            mViewHolder.ivDel.setTag(Integer.valueOf(position));
            mViewHolder.ivDel.setOnClickListener(this);
        }else if (type==0){
            mViewHolder.tvContent02.setText(item.getSummary());
            mViewHolder.tvName02.setText(item.getDoctorName()+"  "+item.getDoctorUnit()+"  "+item.getDoctorTitle());
            mViewHolder.ivDel02.setTag(Integer.valueOf(position));
            mViewHolder.ivDel02.setOnClickListener(this);
            // The listener is attached but the icon is then hidden, so in this layout the delete
            // action cannot be tapped.
            mViewHolder.ivDel02.setVisibility(View.GONE);
            // Glide loads the avatar from the URL built by RemoteInterfaces.getImgUrl, caches the
            // original source data on disk, and applies CenterCrop followed by GlideRoundTransform
            // with an argument of 10.
            Glide.with(mContext)
                    .load(RemoteInterfaces.getImgUrl(item.getAvatarUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 10)})
                    .into(mViewHolder.ivDoctor);
        }
        // Ranks are one-based: position 0 shows "1".
        mViewHolder.mTvNum.setText((position + 1) + "");
        // The first three positions get their own badge backgrounds and all later rows share one;
        // because rows are recycled, the else branch is what resets a reused row that used to hold
        // a top-three rank.
        if (position == 0) {
            mViewHolder.mViewBg.setBackgroundResource(R.drawable.bg_number_shape_ff4f4f);
        } else if (position == 1) {
            mViewHolder.mViewBg.setBackgroundResource(R.drawable.bg_number_shape_ff792a);
        } else if (position == 2) {
            mViewHolder.mViewBg.setBackgroundResource(R.drawable.bg_number_shape_ffab00);
        } else {
            mViewHolder.mViewBg.setBackgroundResource(R.drawable.bg_number_shape_c7c7c7);
        }
        mViewHolder.mTvTitle.setText("      "+item.getTitle());
        return view;
    }

    private class ViewHolder {
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        View mView;
        View mViewArticle;
        View mViewBg;
        TextView mTvNum;
        TextView mTvTitle;
        TextView tvFrom01;

        TextView tvContent02;
        TextView tvName02;
        ImageView ivDel;
        ImageView ivDel02;
        ImageView ivDoctor;
    }

    @Override
    public void onClick(View v) {
        // Forwards every click unchanged, so the callback passed to the constructor must be
        // non-null once any delete icon is bound.
        mCallback.click(v);
    }
}
