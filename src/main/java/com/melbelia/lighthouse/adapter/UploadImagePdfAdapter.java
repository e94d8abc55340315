/*
 * Backs a GridView of PDF entries given as strings, plus an optional trailing add cell. Every
 * entry is drawn with the same PDF icon, so the strings matter for counting and matching rather
 * than for what is shown. In edit mode, while there are fewer than mCount entries, getCount adds
 * one cell at index mDatas.size(), which is drawn as the upload icon. Delete icons carry their
 * position in their tag and forward clicks through onClick to the Callback. updateItemData finds
 * an entry by content and posts its index to a Handler, which locates the matching visible grid
 * child once setGridView has supplied the grid.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.utils.DisplayUtil;
import com.melbelia.lighthouse.view.GlideRoundTransform2;

import java.util.List;

public class UploadImagePdfAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<String> mDatas;
    /**
     * Upper bound on entries; once it is reached, the add cell is no longer counted.
     */
    private int mCount;
    /**
     * Governs the delete icons and the add cell together.
     */
    private boolean mEdit = true;
    private TextView mTvPhotoNum;
    private GridView mGridView;
    private Callback mCallback;

    @Override
    public void onClick(View view) {
        // For delete-icon clicks, the view's tag is the Integer position set in getView.
        mCallback.click(view);
    }

    public interface Callback {
        void click(View view);
    }

    public UploadImagePdfAdapter(Context context, List<String> zhuShuList, int count, boolean edit, Callback callback) {
        this.mContext = context;
        this.mDatas = zhuShuList;
        this.mCount = count;
        this.mEdit = edit;
        this.mCallback = callback;
    }

    public void setData(List<String> datas, boolean edit) {
        // A null list is ignored, and the edit flag is then left unchanged too.
        if (datas != null) {
            mEdit = edit;
            mDatas = datas;
            notifyDataSetChanged();
        }
    }

    public void setGridView(GridView grid) {
        mGridView = grid;
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built the adapter; arg1
     * holds the item index.
     */
    private Handler han = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //这里可以进行UI操作，Toast，dialog等
            updateItem(msg.arg1);
        }
    };

    //根据数据定位对应的item并刷新
    public void updateItemData(String data) {
        Message message = Message.obtain();
        int num = -1;
        // Items are matched by content (equals), and the last match wins.
        for (int i = 0; i < mDatas.size(); i++) {
            // The null check lets a null argument match null entries; otherwise String.equals
            // compares content.
            if (data != null ? data.equals(mDatas.get(i)) : mDatas.get(i) == null) {
                num = i;
            }
        }
        // arg1 is set before the match check, and a -1 it may hold is discarded when the message
        // is recycled.
        message.arg1 = num;
        // When nothing matches, num stays -1 and nothing is updated.
        if (num == -1) {
            message.recycle();
            return;
        }
        mDatas.set(num, data);
        han.sendMessage(message);
    }

    //刷新GridView中的单个item
    private void updateItem(int itemIndex) {
        // There is nothing to refresh until setGridView supplies the grid.
        if (mGridView == null) {
            return;
        }
        //GridView中要更新位置的第一个view的索引
        int visiblePosition = mGridView.getFirstVisiblePosition();
        //itemIndex - visiblePosition是GridView中要更新view的索引
        View view = mGridView.getChildAt(itemIndex - visiblePosition);
        if (view != null) {
            View moreImage = view.findViewById(R.id.tv_progress);
        }
    }

    @Override
    public int getCount() {
        if (mEdit) {
            // Example with mCount 5: 2 entries while editing give 3 cells, 5 entries give 5, and 2
            // entries without editing give 2.
            if (mDatas.size() >= mCount) {
                return mDatas.size();
            } else {
                return mDatas.size() + 1;
            }
        } else {
            return mDatas.size();
        }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        // data stays null for the add cell, whose position equals mDatas.size().
        String data = null;
        if (position != mDatas.size()) {
            data = mDatas.get(position);
        }


        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.reg_insurance_comparison_upload_pic_item_pdf, null);
            holder.imageView = convertView.findViewById(R.id.iv_image_view);
            holder.imageViewUpload = convertView.findViewById(R.id.iv_image_view_upload);
            holder.uploadError = convertView.findViewById(R.id.ll_upload_error);
            holder.imageViewDelete = convertView.findViewById(R.id.iv_image_view_delete);
            holder.relativeLayoutMask = convertView.findViewById(R.id.relativeLayout_mask);
            holder.progressTextView = convertView.findViewById(R.id.tv_progress);
            holder.uploadErrorImage = convertView.findViewById(R.id.upload_error_image);
            // Each cell takes the full column width and a fixed height of
            // DisplayUtil.dip2px(mContext, 80f).
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 80f));
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position != mDatas.size()) {
            // Reverses any add-cell state that a recycled view may carry.
            holder.imageViewUpload.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            if (mEdit) {
                holder.imageViewDelete.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewDelete.setVisibility(View.GONE);
            }
            // Refreshed on every bind, since a recycled icon keeps the position of its previous
            // cell.
            holder.imageViewDelete.setTag(position);
            holder.imageViewDelete.setOnClickListener(this);

            // Loads a drawable resource rather than the entry string, so every entry shows the
            // same PDF icon.
            Glide.with(mContext)
                    .load(R.mipmap.icon_pdf_see)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10))
                    .into(holder.imageView);
        } else {
            // Add cell: the image, mask and delete icon are hidden, and the upload icon is shown
            // only in edit mode.
            holder.imageViewDelete.setVisibility(View.GONE);
            holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_add_pdf));
            holder.imageView.setVisibility(View.GONE);
            holder.relativeLayoutMask.setVisibility(View.GONE);
            if (mEdit) {
                holder.imageViewUpload.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewUpload.setVisibility(View.GONE);
            }


        }
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        RelativeLayout relativeLayoutMask;
        TextView progressTextView;
        LinearLayout uploadError;
        ImageView imageViewDelete;
        ImageView imageViewUpload;
        ImageView uploadErrorImage;
    }

    public void setOnUploadFailClickListener(UploadFailClickListener listtener) {
        this.mListener = listtener;
    }

    public interface UploadFailClickListener {
        public void OnUploadFailClick(int jNo);
    }

    private UploadFailClickListener mListener;
}
