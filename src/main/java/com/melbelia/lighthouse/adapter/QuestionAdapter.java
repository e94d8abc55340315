/*
 * Feeds a ListView with mixed rows built from ListQABean entries, using one of three layouts per
 * row. getItemViewType maps each entry to a type from 0 to 4. getView inflates that type's layout
 * once per new view, caches its children in a ViewHolder, and then binds either the entry's own
 * fields or those of its wrapped info item. Taps on a row's delete icon are forwarded through
 * Callback, while taps on a special-topics row open SelectedTopicsListActivity directly.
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
import com.melbelia.lighthouse.activity.Community.SelectedTopicsListActivity;
import com.melbelia.lighthouse.entity.ListQABean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform2;

import java.util.List;

public class QuestionAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Backing list read by getCount, getItem and getView; setData replaces the reference rather
     * than copying entries.
     */
    private List<ListQABean> mDatas;
    private Context mContext;
    private Callback mCallback;

    public QuestionAdapter(Context context, List<ListQABean> datas, Callback callback) {
        mContext = context;
        mDatas = datas;
        mCallback = callback;
    }

    /**
     * Swaps the list and calls notifyDataSetChanged so the ListView re-queries getCount and
     * rebinds its visible rows.
     */
    public void setData(List<ListQABean> datas) {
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
        // Row ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest type getItemViewType returns (4). The ListView keeps a
        // separate recycle pool per type, which is what lets getView assume a convertView's holder
        // matches the current type.
        return 5;
    }


    // 0/1: QA/article, 2: special topics, 3/4: article/QA wrapped in an info item
    @Override
    public int getItemViewType(int position) {
        // An info item takes precedence over special items, which take precedence over the entry's
        // own contentType; unknown contentTypes fall back to the article types. For example, an
        // info item with contentType 2 gives 3, and an entry with no info item and a non-null but
        // empty special list gives 2.
        ListQABean entity = (ListQABean) getItem(position);
        if (entity.getInfoItem() != null) {
            if (entity.getInfoItem().getContentType() == 1) {
                return 3;
            } else if (entity.getInfoItem().getContentType() == 0) {
                return 4;
            } else {
                return 3;
            }
        } else if(entity.getSpecialItems()!=null){
            return 2;
        } else if (entity.getContentType() == 1) {
            return 1;
        } else if (entity.getContentType() == 0) {
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ListQABean entity = mDatas.get(position);
        ViewHolder holder;
        // Computed up front because both the layout choice and the binding switch depend on it.
        int viewType = getItemViewType(position);
        // Only a fresh view needs inflating and lookups; each layout fills just its own subset of
        // holder fields and leaves the rest null.
        if (view == null) {
            holder = new ViewHolder();
            if (viewType == 1 || viewType == 3) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_article, null);
                holder.mLlProject01 = (LinearLayout) view.findViewById(R.id.ll_project);
                holder.mView01 = view.findViewById(R.id.view_10);
                holder.tvTitle01 = (TextView) view.findViewById(R.id.tv_title);
                holder.tvFrom01 = (TextView) view.findViewById(R.id.tv_from);
                holder.ivDel = (ImageView) view.findViewById(R.id.iv_del);
            } else if (viewType == 0 || viewType == 4) {
                view = LayoutInflater.from(mContext).inflate(R.layout.question_list_item_qa, null);
                holder.mLlProject02 = (LinearLayout) view.findViewById(R.id.ll_project);
                holder.mView02 = view.findViewById(R.id.view_10);
                holder.tvTitle02 = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent02 = (TextView) view.findViewById(R.id.tv_content);
                holder.tvName02 = (TextView) view.findViewById(R.id.tv_name);
                holder.ivDel02 = (ImageView) view.findViewById(R.id.iv_del_02);
                holder.ivDoctor = (ImageView) view.findViewById(R.id.iv_doctor);
            }else if (viewType == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.special_list_item, null);
                holder.tvNameQA01 = (TextView) view.findViewById(R.id.tv_name_qa);
                holder.tvNameQAQA01 = (TextView) view.findViewById(R.id.tv_name_qa_02);
                holder.mRlSelectedLeft01 = (RelativeLayout) view.findViewById(R.id.rl_selected_left);
                holder.mRlSelectedRight01 = (RelativeLayout) view.findViewById(R.id.rl_selected_right);
            }
            // Storing the holder as the view's tag lets the else branch skip findViewById on
            // recycled rows.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        switch (viewType) {
            case 0:
                holder.tvTitle02.setText(entity.getTitle());
                holder.tvContent02.setText(entity.getSummary());
                // Name, unit and title are joined with two spaces between each.
                holder.tvName02.setText(entity.getDoctorName() + "  " + entity.getDoctorUnit() + "  " + entity.getDoctorTitle());
                // The tag carries the row position so the Callback, which receives only the tapped
                // view, can tell which row's delete icon was hit.
                holder.ivDel02.setTag(position);
                holder.ivDel02.setOnClickListener(this);
                // The avatar goes through CenterCrop first and then GlideRoundTransform2 with 10,
                // in array order; DiskCacheStrategy.SOURCE keeps the downloaded source data in the
                // disk cache.
                Glide.with(mContext)
                        .load(RemoteInterfaces.getImgUrl(entity.getAvatarUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)})
                        .into(holder.ivDoctor);
                break;
            case 1:
                holder.tvTitle01.setText(entity.getTitle());
                holder.tvFrom01.setText("转自  xxx");
                holder.ivDel.setTag(position);
                holder.ivDel.setOnClickListener(this);
                break;
            case 2:
                // Entries beyond the second are never shown, and the size checks keep lists with
                // zero or one entry from throwing.
                if (entity.getSpecialItems()!=null && entity.getSpecialItems().size()>0) {
                    holder.tvNameQA01.setText(entity.getSpecialItems().get(0).getTitle());
                }
                if (entity.getSpecialItems()!=null && entity.getSpecialItems().size()>1) {
                    holder.tvNameQAQA01.setText(entity.getSpecialItems().get(1).getTitle());
                }
                // Listeners are reattached on every bind because a recycled view would otherwise
                // still launch the topic of the entry it showed before.
                if(holder.mRlSelectedLeft01!=null){
                    // The listeners index entries 0 and 1 only when present. A tap on a side
                    // whose entry is missing does nothing.
                    holder.mRlSelectedLeft01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.getSpecialItems()!=null && entity.getSpecialItems().size()>0) {
                                SelectedTopicsListActivity.launch(mContext,entity.getSpecialItems().get(0).getId(),entity.getSpecialItems().get(0).getTitle());
                            }
                        }
                    });
                    holder.mRlSelectedRight01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity.getSpecialItems()!=null && entity.getSpecialItems().size()>1) {
                                SelectedTopicsListActivity.launch(mContext,entity.getSpecialItems().get(1).getId(),entity.getSpecialItems().get(1).getTitle());
                            }
                        }
                    });
                }
                break;
            case 3:
                // Types 3 and 4 read every field from getInfoItem(), which getItemViewType has
                // already found non-null for this position.
                holder.tvTitle01.setText(entity.getInfoItem().getTitle());
                holder.tvFrom01.setText("转自  xxx");
                holder.ivDel.setTag(position);
                holder.ivDel.setOnClickListener(this);
                break;
            case 4:
                holder.tvTitle02.setText(entity.getInfoItem().getTitle());
                holder.tvContent02.setText(entity.getInfoItem().getSummary());
                holder.tvName02.setText(entity.getInfoItem().getDoctorName() + "  " + entity.getInfoItem().getDoctorUnit() + "  " + entity.getInfoItem().getDoctorTitle());
                holder.ivDel02.setTag(position);
                holder.ivDel02.setOnClickListener(this);
                Glide.with(mContext)
                        .load(RemoteInterfaces.getImgUrl(entity.getInfoItem().getAvatarUrl()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10)})
                        .into(holder.ivDoctor);
                break;
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks on delete icons from all rows arrive here, so the Callback must be non-null
        // before such a tap.
        mCallback.click(v);
    }

    /**
     * One holder type serves all three layouts; which fields are set depends on the view type it
     * was created for.
     */
    private class ViewHolder {
        RelativeLayout mRlSelectedLeft01,mRlSelectedRight01;
        TextView tvNameQA01;
        TextView tvNameQAQA01;
        ImageView ivDel;
        TextView tvTitle01;
        TextView tvFrom01;
        TextView tvTitle02;
        TextView tvContent02;
        TextView tvName02;
        ImageView ivDel02;
        ImageView ivDoctor;

        LinearLayout mLlProject01;
        View mView01;

        LinearLayout mLlProject02;
        View mView02;

    }

    public interface Callback {
        void click(View v);
    }

}
