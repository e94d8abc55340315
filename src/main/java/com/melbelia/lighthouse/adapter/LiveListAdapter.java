/*
 * Binds live broadcast beans to rows with a banner image, a type icon, a status text and an action
 * text. The adapter itself is the click listener for the action text and share icon of every row.
 * It passes each click straight to the Callback given at construction, which can find the clicked
 * item from the integer position stored in the view's tag.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.LiveListBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform2;

import java.util.List;

/**
 * Implementing OnClickListener lets one listener object serve all rows instead of creating a new
 * listener on each bind.
 */
public class LiveListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<LiveListBean> mDatas;
    /**
     * This must be non-null when a click arrives, since onClick calls it without a check.
     */
    private Callback mCallback;

    public LiveListAdapter(Context c, List<LiveListBean> datas, Callback callback) {
        this.mContext = c;
        this.mDatas = datas;
        this.mCallback = callback;
    }


    public void setData(List<LiveListBean> datas) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final LiveListBean liveListBean = mDatas.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_live_item, null);

            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.ivShare = (ImageView) convertView.findViewById(R.id.iv_share);
            viewHolder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Statuses 101, 102 and 103 each choose a matching pair of status text and action text.
        // Any other value sets neither, leaving whatever text the row last showed.
        if (liveListBean.getLiveStatus() == 101) {
            viewHolder.tvStatus.setText("正在直播");
            viewHolder.tvText.setText("去围观");
        } else if (liveListBean.getLiveStatus() == 102) {
            viewHolder.tvStatus.setText("未开播");
            viewHolder.tvText.setText("去订阅");
        } else if (liveListBean.getLiveStatus() == 103) {
            viewHolder.tvStatus.setText("直播已结束");
            viewHolder.tvText.setText("看回放");
        }
        // The type is compared with a fixed label: an equal type picks icon_yi, and anything else
        // picks icon_jiao.
        if (liveListBean.getType().equals("义诊")){
            viewHolder.ivType.setBackgroundResource(R.mipmap.icon_yi);
        }else {
            viewHolder.ivType.setBackgroundResource(R.mipmap.icon_jiao);
        }

        // The position is stored as the tag so the callback can find the clicked item
        viewHolder.tvText.setOnClickListener(this);
        // The tag is written on every bind, so a recycled row reports its current position rather
        // than the one it was created for.
        viewHolder.tvText.setTag(position);
        viewHolder.ivShare.setOnClickListener(this);
        viewHolder.ivShare.setTag(position);
        // The banner path is resolved with RemoteInterfaces.getImgUrl, center-cropped and rounded
        // at 10, with no placeholder.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(liveListBean.getBanner()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform2(mContext, 10))
                .into(viewHolder.ivImage);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view itself is passed on. The callback can compare its id to tell the action
        // text from the share icon, and read its tag as an Integer position.
        mCallback.click(v);
    }

    public interface Callback {
        void click(View v);
    }

    private class ViewHolder {
        TextView tvText, tvStatus;
        ImageView ivImage, ivShare, ivType;

    }

}
