/*
 * Feeds a list view with DietBean rows in two layouts chosen by content type. Content type 1 gets
 * the article layout, with a title, a source line and a delete icon. Every other value gets the
 * question-and-answer layout, with a title, a summary, a doctor line, a delete icon and a rounded
 * doctor avatar loaded through Glide. Each delete icon carries its row position as a tag and sends
 * its clicks to this adapter, which hands the clicked view to the Callback given at construction.
 * setData swaps in a new list and asks the view to redraw.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.DietBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform2;

import java.util.List;

/**
 * Description : 饮食汇
 */
public class DietListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Context used both to inflate row layouts and to start Glide loads.
     */
    private Context mContext;
    /**
     * Backing list; getCount reads its size directly, so it must be non-null before the list view
     * asks for rows.
     */
    private List<DietBean> mDatas;
    /**
     * Receiver of delete-icon clicks; onClick calls it directly, so it must be non-null whenever
     * rows are shown.
     */
    private DietListAdapter.Callback mCallback;

    public DietListAdapter(final Context context, List<DietBean> datas, DietListAdapter.Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback = callback;
    }

    /**
     * A null argument is ignored: the current rows stay and no redraw is requested.
     */
    public void setData(List<DietBean> data) {
        if (data != null) {
            this.mDatas = data;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(final int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids follow list order rather than the item and change
        // after setData.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // The list view keeps one recycle pool per type, and every value getItemViewType returns
        // (here 0 or 1) must be below this count.
        return 5;
    }

    @Override
    public int getItemViewType(final int position) {
        // Maps contentType to a view type: 1 gives the article layout (1), and 0 or any other
        // value gives the Q&A layout (0), e.g. contentType 2 yields 0.
        DietBean dietBean = mDatas.get(position);
        if (dietBean.getContentType() == 1) {//文章
            return 1;
        } else if (dietBean.getContentType() == 0) {//问答
            return 0;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        DietBean dietBean = mDatas.get(position);
        // The type is computed once and used both to choose the layout to inflate and to choose
        // which holder fields to fill; a recycled convertView comes from the same type's pool, so
        // its holder already has that type's fields set.
        int type = getItemViewType(position);
        DietListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new DietListAdapter.ViewHolder();
            if (type == 1) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_article, null);
                viewHolder.mLlProject01 = (LinearLayout) convertView.findViewById(R.id.ll_project);
                viewHolder.mView01 = convertView.findViewById(R.id.view_10);
                viewHolder.tvTitle01 = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tvFrom01 = (TextView) convertView.findViewById(R.id.tv_from);
                viewHolder.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);
            } else if (type == 0) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_qa, null);
                viewHolder.mLlProject02 = (LinearLayout) convertView.findViewById(R.id.ll_project);
                viewHolder.mView02 = convertView.findViewById(R.id.view_10);
                viewHolder.tvTitle02 = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tvContent02 = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tvName02 = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.ivDel02 = (ImageView) convertView.findViewById(R.id.iv_del_02);
                viewHolder.ivDoctor = (ImageView) convertView.findViewById(R.id.iv_doctor);
            }
            // Storing the holder on the row lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DietListAdapter.ViewHolder) convertView.getTag();
        }

        //1文章0问答type
        switch (type) {
            case 1:
                viewHolder.tvTitle01.setText(dietBean.getTitle());
                viewHolder.tvFrom01.setText("转自  xxx");
                // The tag is reset on every bind because a recycled row first belonged to another
                // position; the callback reads this tag to know which row was tapped.
                viewHolder.ivDel.setTag(position);
                viewHolder.ivDel.setOnClickListener(this);
                break;
            case 0:
                viewHolder.tvTitle02.setText(dietBean.getTitle());
                viewHolder.tvContent02.setText(dietBean.getSummary());
                // Joins name, unit and title with two spaces, e.g. "Name  Unit  Title"; a null
                // part is printed as "null" by string concatenation.
                viewHolder.tvName02.setText(dietBean.getDoctorName() + "  " + dietBean.getDoctorUnit() + "  " + dietBean.getDoctorTitle());

                viewHolder.ivDel02.setTag(position);
                viewHolder.ivDel02.setOnClickListener(this);

                // The avatar path is turned into a full URL by RemoteInterfaces.getImgUrl,
                // center-cropped, then rounded with radius argument 10; into() replaces any
                // earlier request still bound to this recycled ImageView.
                Glide.with(mContext).load(RemoteInterfaces.getImgUrl(dietBean.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)).into(viewHolder.ivDoctor);
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped delete icon on unchanged, so the receiver reads the Integer tag to
        // find the row.
        mCallback.click(v);
    }

    /**
     * Caches the child views of one inflated row; only the fields for that row's type are filled,
     * and the other fields stay null.
     */
    private class ViewHolder {
        ImageView ivDoctor;
        LinearLayout mLlProject, mLlProject01, mLlProject02, mLlProjectArticle;
        View mView, mView01, mView02, mViewArticle;
        TextView tvTitle01, tvTitle02, tvContent02, tvFrom01, tvName02, tvNameQA01, tvNameQAQA01;
        RelativeLayout mRlSelectedLeft, mRlSelectedRight, mRlSelectedLeft01, mRlSelectedRight01, mRlSelectedLeft02, mRlSelectedRight02;
        ImageView ivDel, ivDel02;
    }

    /**
     * Implemented by the owner of the list to handle delete-icon taps.
     */
    public interface Callback {
        public void click(View v);
    }
}
