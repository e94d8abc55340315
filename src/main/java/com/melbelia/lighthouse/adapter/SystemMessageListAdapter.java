/*
 * Lists system messages and, when a message's view button is tapped, opens the page that matches
 * the state of the related image-and-text consultation order. getView binds the title, content and
 * send date to a recycled row and attaches a fresh click listener that captures that row's
 * message. The routing decision is therefore made at tap time from the message's type, payment
 * status and consultation status.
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

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.CancelOrderActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderFinishActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderNoNActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PhysicianVisitsDetailActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingConsultingActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingRefundActivity;
import com.melbelia.lighthouse.entity.MessageCommentEntity;

import java.util.List;

public class SystemMessageListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MessageCommentEntity> mDatas;

    public SystemMessageListAdapter(Context context, List<MessageCommentEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Null is ignored; a non-null list replaces the old reference and triggers a redraw.
     */
    public void setData(List<MessageCommentEntity> datas) {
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final MessageCommentEntity data = mDatas.get(position);

        ViewHolder mViewHolder;
        View view;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Only six of the holder's fields are looked up from the inflated layout; the rest
            // stay null.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_system_message_item, null);
            mViewHolder.llJoin = (LinearLayout) view.findViewById(R.id.ll_join);
            mViewHolder.llWithdrawal = (LinearLayout) view.findViewById(R.id.ll_withdrawal);
            mViewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            mViewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            mViewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            mViewHolder.rlLook = (RelativeLayout) view.findViewById(R.id.rl_look);
            view.setTag(mViewHolder);
        } else {
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag();
        }
        // Every row shows the withdrawal section and hides the join section, whatever the message
        // holds.
        mViewHolder.llWithdrawal.setVisibility(View.VISIBLE);
        mViewHolder.llJoin.setVisibility(View.GONE);

        //查看：图文问诊消息按订单状态打开对应页面
        mViewHolder.rlLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Messages with no type, or with any type other than "IMAGE_TEXT_ASK", do nothing
                // when tapped.
                if (data.getMsgType()!=null){
                    if (data.getMsgType().equals("IMAGE_TEXT_ASK")){
                        // A null status is not "NOT_PAY". Only "NOT_PAY" goes to the unpaid page; every
                        // other status is routed by getPicTextInfoStatus.
                        if (!"NOT_PAY".equals(data.getStatus())){
                            // Status 0 opens the finished-payment page with the doctor id, 1 the
                            // waiting page, 2, 3, 4 and 8 the visit detail, 5 and 6 the refund
                            // page, and 7 the cancel page; any other value matches no case and
                            // opens nothing.
                            switch (data.getPicTextInfoStatus()) {
                                case 0:
                                    PaymentOrderFinishActivity.launch(mContext, data.getSourceId(), data.getDoctorId(), true);
                                    break;
                                case 1:
                                    WaitingConsultingActivity.launch(mContext, data.getSourceId(),true);
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                case 8:
                                    PhysicianVisitsDetailActivity.launch(mContext, data.getSourceId(), true);
                                    break;
                                case 5:
                                case 6:
                                    WaitingRefundActivity.launch(mContext, data.getSourceId(), true);
                                    break;
                                case 7:
                                    CancelOrderActivity.launch(mContext, data.getSourceId(), true);
                                    break;
                            }
                        }else {
                            // Reached only when the status equals "NOT_PAY"; this page is launched
                            // with the source id alone.
                            PaymentOrderNoNActivity.launch(mContext,data.getSourceId());
                        }
                    }
                }
            }
        });

        // These texts are set on every bind, overwriting whatever a recycled row showed.
        mViewHolder.tvTitle.setText(data.getTitle());
        mViewHolder.tvContent.setText(data.getContent());
        mViewHolder.tvTime.setText(data.getSendDate());
        return view;
    }

    private class ViewHolder {
        LinearLayout mLlProject;
        View mView;
        View mViewBg;
        LinearLayout llWithdrawal;
        LinearLayout llJoin;
        TextView tvTitle;
        TextView tvContent;
        TextView tvAdd;
        TextView tvTime;
        RelativeLayout rlLook;
        TextView tvConent;
        ImageView ivHeadMessage;
    }
}
