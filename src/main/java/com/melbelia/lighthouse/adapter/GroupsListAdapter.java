/*
 * Shows GroupsGetListBean circle rows whose content depends on isJoin. Joined rows show the last
 * message, its time and an unread-count badge; other rows show the description and a join button.
 * The join button carries its position as a tag, and its clicks pass through this adapter to the
 * Callback. The divider is hidden under the last row, and the avatar is loaded with Glide. setData
 * swaps the list and redraws.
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
import com.melbelia.lighthouse.entity.GroupsGetListBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;

import java.util.List;

/**
 * Description : 圈子盟友
 */
public class GroupsListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Must be non-null; getCount reads its size directly.
     */
    private List<GroupsGetListBean> mDatas;
    /**
     * Receiver of join-button clicks; it is called directly, so it must be non-null.
     */
    private GroupsListAdapter.Callback mCallback;

    public GroupsListAdapter(final Context context, List<GroupsGetListBean> datas, GroupsListAdapter.Callback callback) {
        this.mContext = context;
        this.mDatas = datas;
        this.mCallback = callback;
    }

    /**
     * A null argument is ignored and no redraw happens.
     */
    public void setData(List<GroupsGetListBean> data) {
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
        // The position serves as the id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        GroupsGetListBean groupsGetListBean = mDatas.get(position);
        GroupsListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GroupsListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_group_item, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            viewHolder.rlJoin = (RelativeLayout) convertView.findViewById(R.id.rl_join);
            viewHolder.viewLine = convertView.findViewById(R.id.view);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);

            viewHolder.rlNum = (RelativeLayout) convertView.findViewById(R.id.rl_num);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupsListAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(groupsGetListBean.getName());//圈子名

        // The tag and listener are set on every bind, even when the button is then hidden, so the
        // tag always matches the row that is currently bound.
        viewHolder.rlJoin.setTag(position);
        viewHolder.rlJoin.setOnClickListener(this);

        // Each branch sets the visibility of both rlJoin and rlNum, so a recycled row that
        // switches between joined and not-joined shows only the views for its new state.
        if (groupsGetListBean.isJoin()) {
            viewHolder.rlJoin.setVisibility(View.GONE);
            viewHolder.tvText.setText(groupsGetListBean.getLastMsg());

            viewHolder.rlNum.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(groupsGetListBean.getLastTimeStr());

            // The badge is hidden only at exactly zero; any other count is shown as text, e.g. 3
            // becomes "3". In the not-joined branch the whole rlNum is hidden, so tvNum's state
            // does not matter there.
            if (groupsGetListBean.getNoReadNum() == 0) {
                viewHolder.tvNum.setVisibility(View.GONE);
            } else {
                viewHolder.tvNum.setVisibility(View.VISIBLE);
                viewHolder.tvNum.setText(groupsGetListBean.getNoReadNum() + "");
            }
        } else {
            viewHolder.rlJoin.setVisibility(View.VISIBLE);
            viewHolder.tvText.setText(groupsGetListBean.getDescription());

            viewHolder.rlNum.setVisibility(View.GONE);
        }

        // Every row except the last shows a divider, e.g. with 5 rows only position 4 hides it.
        // Both branches are needed because of recycling.
        if (position != mDatas.size() - 1) {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewLine.setVisibility(View.GONE);
        }
        // The avatar path is resolved by getImgUrl, center-cropped, then rounded with radius
        // argument 23.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl(groupsGetListBean.getAvatar())).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23)).into(viewHolder.ivImage);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped join button on unchanged, so the receiver reads its Integer tag for
        // the row position.
        mCallback.click(v);
    }

    /**
     * Caches the child views of one circle row; only some of these fields are assigned in getView.
     */
    private class ViewHolder {
        LinearLayout mLlProject, llJoin, llWithdrawal;
        View mView, mViewBg;
        TextView tvName, tvConent, tvAdd, tvText, tvNum, tvTime;
        ImageView ivImage, ivHeadMessage;
        RelativeLayout rlJoin, rlNum;
        View viewLine;
    }

    /**
     * Implemented by the owner of the list to handle taps on the join button.
     */
    public interface Callback {
        public void click(View v);
    }
}
