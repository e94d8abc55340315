/*
 * Binds CheckCostInfoContentBean items to list rows, where each item's content object supplies the
 * title, summary, doctor name, unit, title and avatar. getItemViewType returns 0 for every
 * position, so getView inflates the question-and-answer row layout and fills it. Delete icons use
 * this adapter as their listener, which forwards the tap to the caller's Callback. The row
 * position travels as the icon's tag.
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
import com.melbelia.lighthouse.entity.CheckCostInfoContentBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

/**检查费用后详情
 *
 */
public class CheckCostInfoListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<CheckCostInfoContentBean> mDatas;
    private Callback mCallback;

    /**
     * Receives taps from every delete icon and hands the icon to the Callback, which reads the row
     * position from its tag.
     */
    @Override
    public void onClick(View view) {
        mCallback.click(view);
    }

    public interface Callback {
        public void click(View view);
    }

    /**
     * The callback is called without a null check on each delete tap, so it must be non-null while
     * rows are shown.
     */
    public CheckCostInfoListAdapter(Context context, List<CheckCostInfoContentBean> datas, Callback callback) {
        mContext = context;
        mDatas = datas;
        mCallback = callback;
    }

    /**
     * A null list is ignored. Otherwise the list is replaced by reference and the rows redraw.
     */
    public void setData(List<CheckCostInfoContentBean> datas) {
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
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every row gets type 0, the question-and-answer layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Five view types are declared, and every value returned by getItemViewType must stay below
     * this count.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CheckCostInfoContentBean entity = mDatas.get(position);
        int viewType = getItemViewType(position);
        ViewHolder holder;
        // Inflation and view lookups happen only for a new view; the holder is kept in the tag for
        // reuse.
        if (view == null) {
            holder = new ViewHolder();
            if (viewType == 0) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_qa, null);
                holder.tvTitle02 = ((TextView) view.findViewById(R.id.tv_title));
                holder.tvContent02 = ((TextView) view.findViewById(R.id.tv_content));
                holder.tvName02 = ((TextView) view.findViewById(R.id.tv_name));
                holder.ivDel02 = ((ImageView) view.findViewById(R.id.iv_del_02));
                holder.ivDoctor = (ImageView) view.findViewById(R.id.iv_doctor);
                holder.mView02 = view.findViewById(R.id.view);
            } else if (viewType == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_article, null);
                holder.tvTitle01 = ((TextView) view.findViewById(R.id.tv_title));
                holder.tvFrom01 = ((TextView) view.findViewById(R.id.tv_from));
                holder.ivDel = ((ImageView) view.findViewById(R.id.iv_del));
                holder.tvNameQA01 = ((TextView) view.findViewById(R.id.tv_name_qa));
                holder.tvNameQAQA01 = ((TextView) view.findViewById(R.id.tv_name_qa_02));

            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        switch (viewType) {
            case 1:
                break;
            case 0:
                // The divider is hidden on the last row only. With 4 items, position 3 hides it
                // and positions 0 to 2 show it. Both cases are set because views are recycled.
                if (position == mDatas.size() - 1) {
                    holder.mView02.setVisibility(View.GONE);
                } else {
                    holder.mView02.setVisibility(View.VISIBLE);
                }
                holder.tvTitle02.setText(entity.getContent().getTitle());
                // A null summary clears the recycled view's previous text.
                if (entity.getContent().getSummary() != null) {
                    holder.tvContent02.setText(entity.getContent().getSummary());
                } else {
                    holder.tvContent02.setText("");
                }
                // Joins the doctor's name, unit and title with two spaces. A null part appears as
                // the text null because of string concatenation.
                holder.tvName02.setText(entity.getContent().getDoctorname() + "  " + entity.getContent().getDoctorunit() + "  " + entity.getContent().getDoctortitle());
                // The tag is rewritten on every bind, so a recycled icon reports the position it
                // shows now.
                holder.ivDel02.setTag(position);
                holder.ivDel02.setOnClickListener(this);
                // The avatar is center-cropped, then rounded with radius 10, and the source image
                // is cached on disk.
                Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getContent().getAvatarUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10)).into(holder.ivDoctor);
                break;
        }

        return view;
    }

    /**
     * Holds the views for both layouts; only the fields of the layout actually inflated are
     * filled.
     */
    private class ViewHolder {
        LinearLayout mLlProject, mLlProject01, mLlProject02;
        LinearLayout mLlProjectArticle;
        View mView, mView01, mView02;
        View mViewArticle;
        RelativeLayout mRlSelectedLeft, mRlSelectedLeft01, mRlSelectedLeft02, mRlSelectedRight, mRlSelectedRight01, mRlSelectedRight02;
        TextView tvContent02, tvName02, tvFrom01, tvNameQA01, tvNameQAQA01, tvTitle01, tvTitle02;
        ImageView ivDel, ivDel02, ivDoctor;
    }
}
