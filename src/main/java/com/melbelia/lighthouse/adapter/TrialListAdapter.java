/*
 * Shows a ranked list of TrialListEntity rows. Each row has summary text, a line joining the
 * doctor's name, unit and title, and a rounded avatar loaded by Glide. It also has a 1-based rank
 * number on a colored badge and an indented title. Each row's views are looked up once and cached
 * in a ViewHolder kept as the row tag. Clicks on a row's delete icon reach the adapter's onClick,
 * which passes them on to the Callback given at construction; the clicked view's tag holds the row
 * position.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.TrialListEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

public class TrialListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<TrialListEntity> mDatas;
    private Callback mCallback;

    @Override
    public void onClick(View view) {
        // Forwards the clicked view as it is, so the callback reads the position from its tag;
        // mCallback must be non-null once a listener is attached.
        mCallback.click(view);
    }

    public interface Callback {
        void click(View view);
    }

    public TrialListAdapter(Context context, List<TrialListEntity> entities, Callback callback) {
        this.mContext = context;
        this.mDatas = entities;
        this.mCallback = callback;
    }

    /**
     * A null list is ignored, which keeps the current rows and skips the redraw.
     */
    public void setData(List<TrialListEntity> datas) {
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
    public int getItemViewType(int position) {
        // Every row reports type 0, so all rows share one recycle pool and one layout.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        TrialListEntity entity = mDatas.get(position);
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.selected_topics_list_item_qa, null);
            holder.mTvTitle = convertView.findViewById(R.id.tv_titile_seected_artcle);
            holder.mTvNum = convertView.findViewById(R.id.tv_num_artcle);
            holder.mViewBg = convertView.findViewById(R.id.view_bg_artcle);
            holder.tvContent02 = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvName02 = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivDel02 = (ImageView) convertView.findViewById(R.id.iv_del_02);
            holder.ivDoctor = convertView.findViewById(R.id.iv_doctor);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvContent02.setText(entity.getSummary());
        // String concatenation turns a null field into the text "null"; the fields are separated
        // by two spaces.
        holder.tvName02.setText(entity.getDoctorName() + "  " + entity.getDoctorUnit() + "  " + entity.getDoctorTitle());
        // The position tag is set on every bind because a recycled icon still carries the tag of
        // its previous row.
        holder.ivDel02.setTag(position);
        holder.ivDel02.setOnClickListener(this);
        holder.ivDel02.setVisibility(View.GONE);
        // The avatar path goes through RemoteInterfaces.getImgUrl, then the image is
        // center-cropped and rounded with a radius argument of 10.
        Glide.with(mContext)
                .load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10))
                .into(holder.ivDoctor);

        // position + 1 is added before the empty string is appended, so position 0 displays "1"
        // rather than "01".
        holder.mTvNum.setText(position + 1 + "");
        // Rows 0, 1 and 2 each get their own badge background, and every later row gets the same
        // one; the final else also resets a recycled view that last showed a top-three badge.
        if (position == 0) {
            holder.mViewBg.setBackgroundResource(R.drawable.bg_number_shape_ff4f4f);
        } else if (position == 1) {
            holder.mViewBg.setBackgroundResource(R.drawable.bg_number_shape_ff792a);
        } else if (position == 2) {
            holder.mViewBg.setBackgroundResource(R.drawable.bg_number_shape_ffab00);
        } else {
            holder.mViewBg.setBackgroundResource(R.drawable.bg_number_shape_c7c7c7);
        }

        // The leading spaces are part of the text, so anything that reads the title back from
        // mTvTitle gets them too.
        holder.mTvTitle.setText("      " + entity.getTitle());
        return convertView;
    }


    private class ViewHolder {
        TextView tvFrom01;
        TextView tvContent02;
        TextView tvName02;
        ImageView ivDel02;
        ImageView ivDel;
        View mView;
        View mViewArticle;
        ImageView ivDoctor;
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        TextView mTvTitle;
        TextView mTvNum;
        View mViewBg;
    }
}
