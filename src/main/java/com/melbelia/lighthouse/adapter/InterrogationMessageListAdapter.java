/*
 * Binds comment message entities to rows that show the sender's nickname, the content, the send
 * time and a rounded avatar. Views are cached in a ViewHolder kept as the row's tag and refilled
 * on each getView call. setData replaces the backing list and redraws.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.melbelia.lighthouse.entity.MessageCommentEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

public class InterrogationMessageListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageCommentEntity> mDatas;

    public InterrogationMessageListAdapter(Context c, List<MessageCommentEntity> datas) {
        this.mContext = c;
        this.mDatas = datas;
    }


    /**
     * Null input is ignored, which keeps the list already shown.
     */
    public void setData(List<MessageCommentEntity> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // The constructor's list must be non-null, as size() is called on it directly.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Ids are positions, so they do not follow an entity when the list is swapped.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final MessageCommentEntity itemBean = mDatas.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_interrogation_message_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvConent = (TextView) convertView.findViewById(R.id.tv_conent);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_tv_num);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each text is set even when empty: "" is written so that a recycled row drops the
        // nickname or content of the item it showed before. TextUtils.isEmpty treats both null and
        // "" as empty.
        if (!TextUtils.isEmpty(itemBean.getNickName())) {
            viewHolder.tvName.setText(itemBean.getNickName());
        } else {
            viewHolder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(itemBean.getContent())) {
            viewHolder.tvConent.setText(itemBean.getContent());
        } else {
            viewHolder.tvConent.setText("");
        }
        // The send date is written exactly as the entity returns it, with no formatting.
        viewHolder.tvTime.setText(itemBean.getSendDate());

        // The avatar path is resolved with RemoteInterfaces.getImgUrl, center-cropped, then
        // rounded at 23, with icon_customer shown while it loads.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(itemBean.getAvatar()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer).into(viewHolder.ivImage);
        return convertView;
    }


    private class ViewHolder {
        View mView, mViewArticle;
        LinearLayout mLlProject, mLlProjectArticle;
        TextView tvConent, tvName, tvTime, tvType, tvNum;

        ImageView ivImage;

    }
}
