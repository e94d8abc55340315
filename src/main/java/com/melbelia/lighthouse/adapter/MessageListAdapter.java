/*
 * Binds message-category rows from MessageGetListBean items. Each row gets an icon and title by
 * message type, the content, the send date and an unread badge capped at "99+". Every bind then
 * starts a request for the user's notice settings. On success, and only if the row's holder still
 * shows the same item, the response decides whether the row shows the count badge tvNum or the
 * other marker tvNum02. Rows are reused through a ViewHolder in the row tag, and the latest
 * settings response is kept in a field shared by all rows.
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

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.MessageGetListBean;
import com.melbelia.lighthouse.entity.NoticeSettingsEntity;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;

import java.util.List;

import org.apache.http.Header;

public class MessageListAdapter extends BaseAdapter {


    /**
     * Backing list read by getCount and getView. It must be non-null, and each item's msgType must
     * be non-null because getView calls equals on it.
     */
    private List<MessageGetListBean> mDatas;
    private Context mContext;

    /**
     * Every successful settings response overwrites this field, whichever row's request it came
     * from.
     */
    private NoticeSettingsEntity mNoticeSettingsEntity;

    public MessageListAdapter(Context context, List<MessageGetListBean> datas) {

        this.mContext = context;

        this.mDatas = datas;

    }

    /**
     * Null leaves the current list in place. A non-null list replaces the reference and triggers a
     * redraw.
     */
    public void setData(List<MessageGetListBean> datas) {
        if (datas != null) {
            this.mDatas = datas;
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
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view;
        final MessageGetListBean entity = mDatas.get(position);
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_message_item, null);
            mHolder.ivHeadMessage = (ImageView) view.findViewById(R.id.iv_head_message);
            mHolder.tvAdd = (TextView) view.findViewById(R.id.tv_add);
            mHolder.tvConent = (TextView) view.findViewById(R.id.tv_conent);
            mHolder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            mHolder.tvNum02 = (TextView) view.findViewById(R.id.tv_num_02);
            mHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);


            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }

        //  IMAGE_TEXT_ASK: 图文问诊
        //  LIKED: 点赞
        //  COMMENT：添加评论
        //  SYSTEM: 系统通知
        //  GROUP: 群组消息


        if (entity.getMsgType().equals("IMAGE_TEXT_ASK")) {
            // A msgType outside the six handled values sets no icon, title or content, so a
            // recycled row keeps those from its last item.
            mHolder.ivHeadMessage.setBackgroundResource(R.mipmap.icon_message_ask);
            mHolder.tvAdd.setText("问诊消息");
            mHolder.tvConent.setText(entity.getContent());

        } else if (entity.getMsgType().equals("LIKED")) {
            mHolder.ivHeadMessage.setBackgroundResource(R.mipmap.icon_message_praise);
            mHolder.tvAdd.setText("点赞我的");
            mHolder.tvConent.setText(entity.getContent());

        } else if (entity.getMsgType().equals("COMMENT")) {
            mHolder.ivHeadMessage.setBackgroundResource(R.mipmap.icon_message_evaluation);
            mHolder.tvAdd.setText("评论我的");
            mHolder.tvConent.setText(entity.getContent());

        } else if (entity.getMsgType().equals("SYSTEM")) {
            mHolder.ivHeadMessage.setBackgroundResource(R.mipmap.icon_message_system);
            mHolder.tvAdd.setText("系统消息");
            mHolder.tvConent.setText(entity.getContent());

        } else if (entity.getMsgType().equals("GROUP")) {
            mHolder.ivHeadMessage.setBackgroundResource(R.mipmap.icon_message_system);
            mHolder.tvAdd.setText("群组消息");
            mHolder.tvConent.setText(entity.getContent());

        } else if (entity.getMsgType().equals("ANY_TIME_ASK")) {
            mHolder.ivHeadMessage.setBackgroundResource(R.mipmap.icon_message_system);
            mHolder.tvAdd.setText("随时问");
            mHolder.tvConent.setText(entity.getContent());

        }


        // Unread badge: 0 hides tvNum, 1 to 99 shows the number, and anything over 99 shows "99+".
        // For example, 42 shows "42" and 150 shows "99+".
        if (entity.getNoReadNum()==0) {
            mHolder.tvNum.setVisibility(View.GONE);
        }else {
            mHolder.tvNum.setVisibility(View.VISIBLE);
            if (entity.getNoReadNum()>99){
                mHolder.tvNum.setText("99+");
            }else {
                mHolder.tvNum.setText(entity.getNoReadNum()+"");
            }
        }
        // tvNum02 starts hidden on every bind. Only a settings response can show it.
        mHolder.tvNum02.setVisibility(View.GONE);
        mHolder.tvTime.setText(entity.getSendDate());

        final ViewHolder viewHolder = mHolder;
        // The item is recorded before the request starts, so onSuccess can compare holder and item
        // by identity.
        viewHolder.mEntity = entity;

        // Each getView call starts a settings request. When it returns, the view may have been
        // recycled for another position; then the holder is left to that position's request.
        HttpService.getPatientAppUserNoticeSettings(new HttpCallback<SimpleJsonEntity<NoticeSettingsEntity>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<NoticeSettingsEntity> response) {
                // A null response or a reused holder stops here with nothing changed. A response
                // whose code is not SUCCESS also leaves the badges as getView set them.
                if (null == response || viewHolder.mEntity != entity) return;
                if (response.getCode() == HttpStatusCode.SUCCESS) {
                    mNoticeSettingsEntity = response.getData();

                    // For each handled type, an enabled setting shows tvNum and hides tvNum02, and
                    // a disabled one does the reverse. IMAGE_TEXT_ASK, SYSTEM and GROUP follow
                    // isEnableInformation, LIKED follows isEnableLike and COMMENT follows
                    // isEnableComment. ANY_TIME_ASK matches no branch, so only the global step
                    // changes it.
                    if (entity.getMsgType().equals("IMAGE_TEXT_ASK")) {

                        if (mNoticeSettingsEntity.isEnableInformation()) {
                            viewHolder.tvNum.setVisibility(View.VISIBLE);
                            viewHolder.tvNum02.setVisibility(View.GONE);
                        } else {
                            viewHolder.tvNum.setVisibility(View.GONE);
                            viewHolder.tvNum02.setVisibility(View.VISIBLE);
                        }

                    } else if (entity.getMsgType().equals("LIKED")) {//点赞

                        if (mNoticeSettingsEntity.isEnableLike()) {
                            viewHolder.tvNum.setVisibility(View.VISIBLE);
                            viewHolder.tvNum02.setVisibility(View.GONE);
                        } else {
                            viewHolder.tvNum.setVisibility(View.GONE);
                            viewHolder.tvNum02.setVisibility(View.VISIBLE);
                        }

                    } else if (entity.getMsgType().equals("COMMENT")) {//评论

                        if (mNoticeSettingsEntity.isEnableComment()) {
                            viewHolder.tvNum.setVisibility(View.VISIBLE);
                            viewHolder.tvNum02.setVisibility(View.GONE);
                        } else {
                            viewHolder.tvNum.setVisibility(View.GONE);
                            viewHolder.tvNum02.setVisibility(View.VISIBLE);
                        }

                    } else if (entity.getMsgType().equals("SYSTEM")) {//系统消息

                        if (mNoticeSettingsEntity.isEnableInformation()) {
                            viewHolder.tvNum.setVisibility(View.VISIBLE);
                            viewHolder.tvNum02.setVisibility(View.GONE);
                        } else {
                            viewHolder.tvNum.setVisibility(View.GONE);
                            viewHolder.tvNum02.setVisibility(View.VISIBLE);
                        }

                    } else if (entity.getMsgType().equals("GROUP")) {//群组消息

                        if (mNoticeSettingsEntity.isEnableInformation()) {
                            viewHolder.tvNum.setVisibility(View.VISIBLE);
                            viewHolder.tvNum02.setVisibility(View.GONE);
                        } else {
                            viewHolder.tvNum.setVisibility(View.GONE);
                            viewHolder.tvNum02.setVisibility(View.VISIBLE);
                        }

                    }


                    // This global setting runs last. When it is enabled, the per-type choice above
                    // stands, and tvNum shows only if the unread count is non-zero; when it is
                    // disabled, every row shows tvNum02.
                    if (mNoticeSettingsEntity.isEnableAllNotice()) {
                        // Worked case: a LIKED row with no unread messages, like and all-notice
                        // settings both enabled. The per-type step shows tvNum, this check hides
                        // it again, and tvNum02 is already hidden, so the row shows neither
                        // marker.
                        if (entity.getNoReadNum()==0) {
                            viewHolder.tvNum.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.tvNum.setVisibility(View.GONE);
                        viewHolder.tvNum02.setVisibility(View.VISIBLE);
                    }

                }
            }

            // Failures are ignored, so the row keeps the badge state that getView set.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });


        return view;
    }


    /**
     * Only ivHeadMessage and the tv fields are bound; mEntity is the item the row shows now.
     */
    private class ViewHolder {
        View mViewBg;
        LinearLayout mLlProjectArticle;
        View mView;
        LinearLayout mLlProject;
        ImageView ivHeadMessage;

        TextView tvAdd;
        TextView tvConent;
        TextView tvNum;
        TextView tvTime;
        TextView tvNum02;
        MessageGetListBean mEntity;

    }
}
