/*
 * Shows search results as post rows and highlights the search keyword in each summary. getView
 * fills in the nickname, creation time, visit count, avatar and summary, and hides the follow,
 * delete, forward-icon, badge and more views of the shared post layout. Each occurrence of the
 * keyword is wrapped in a colored font tag before Html.fromHtml parses it, so with keyword "ab"
 * the text "xaby" becomes "x<font color=\"#FFAB00\">ab</font>y". Comment, forward-icon and delete
 * taps carry the position as a tag and go to the Callback, and setData replaces the list and the
 * keyword together.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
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
import com.melbelia.lighthouse.entity.ContentBeanX;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform;
import com.melbelia.lighthouse.view.WordWrapLayout;

import java.util.List;

/**
 * Taps on tagged row views are passed straight to the callback, which reads the position from the
 * view's tag.
 */
public class CommunitySearchAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<ContentBeanX> mDatas;
    private Callback mCallback;
    private Boolean isLike=false;
    /**
     * Used as the target of String.replace on every bind, so it must be non-null while rows are
     * drawn.
     */
    private String mKeyWord;
    public interface Callback {
        void click(View view);
    }
    public CommunitySearchAdapter(Context context, List<ContentBeanX> datas, Callback callback,String keyWord) {

        mContext = context;
        mDatas = datas;
        mCallback = callback;
        mKeyWord=keyWord;
    }

    @Override
    public void onClick(View v) {
        // Forwards with no null check, so the adapter must be built with a non-null callback.
        mCallback.click(v);
    }

    /**
     * When the list is null, neither the list nor the keyword changes.
     */
    public void setData(List<ContentBeanX> datas,String keyWord) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
            mKeyWord=keyWord;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final ContentBeanX entity = mDatas.get(position);
        // The holder is built once per inflated row, and the zero row and column margins of both
        // wrap layouts are set only at that point.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_post, null);
            viewHolder.mRlSelectedLeft03 = (RelativeLayout) convertView.findViewById(R.id.rl_selected_left);
            viewHolder.mRlSelectedRight03 = (RelativeLayout) convertView.findViewById(R.id.rl_selected_right);
            viewHolder.mLlProject03 = (LinearLayout) convertView.findViewById(R.id.ll_project);
            viewHolder.mView03 = convertView.findViewById(R.id.view_10);
            viewHolder.tvName03 = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvDate03 = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tvContent03 = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvRead03 = (TextView) convertView.findViewById(R.id.tv_read);
            viewHolder.tvPost03 = (TextView) convertView.findViewById(R.id.tv_post);
            viewHolder.tvComments03 = (TextView) convertView.findViewById(R.id.tv_comments);
            viewHolder.tvPraise03 = (TextView) convertView.findViewById(R.id.tv_praise);
            viewHolder.ivPost03 = (ImageView) convertView.findViewById(R.id.iv_post);
            viewHolder.rlFocus03 = (RelativeLayout) convertView.findViewById(R.id.rl_focus);
            viewHolder.rlPraise03 = (RelativeLayout) convertView.findViewById(R.id.rl_praise);
            viewHolder.ivPraise03 = (ImageView) convertView.findViewById(R.id.iv_praise);
            viewHolder.wwlAskDoctor=convertView.findViewById(R.id.wwl_ask_doctor);
            viewHolder.wwlPhoto=convertView.findViewById(R.id.wwl_photo);
            viewHolder.ivDel=convertView.findViewById(R.id.iv_del);
            viewHolder.ivV=convertView.findViewById(R.id.iv_v);
            viewHolder.llMore=convertView.findViewById(R.id.ll_more);
            viewHolder.wwlAskDoctor.setRowmargin(0);
            viewHolder.wwlPhoto.setRowmargin(0);
            viewHolder.wwlAskDoctor.setColumnMargin(0);
            viewHolder.wwlPhoto.setColumnMargin(0);
            viewHolder.ivImage03= (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.llUser=convertView.findViewById(R.id.ll_user);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider: with 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (mDatas.size() - 1 == position) {
            viewHolder.mView03.setVisibility(View.GONE);
        } else {
            viewHolder.mView03.setVisibility(View.VISIBLE);
        }
        // Visibilities are set again on every bind so that a recycled row ends in the same state
        // as a freshly inflated one.
        viewHolder.llUser.setVisibility(View.VISIBLE);
        viewHolder.tvName03.setText(entity.getContent().getNickname());
        viewHolder.tvDate03.setText(entity.getContent().getCreatedtime());
        // Clears the child views of this wrap layout so that a recycled row keeps none of the
        // previous row's children.
        viewHolder.wwlAskDoctor.removeAllViews();
        viewHolder.tvRead03.setText(entity.getContent().getVisitNum() + "阅读");
        viewHolder.rlFocus03.setVisibility(View.GONE);
        viewHolder.ivDel.setVisibility(View.GONE);
        viewHolder.ivPost03.setVisibility(View.GONE);
        // The avatar path always goes through getImgUrl and is then center-cropped and rounded
        // with a placeholder while it loads.
        Glide.with(mContext).load(RemoteInterfaces.getImgUrl( entity.getContent().getAvatar()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 23))
                .placeholder(R.mipmap.icon_customer)
                .into(viewHolder.ivImage03);
        viewHolder.tvRead03.setText(entity.getContent().getVisitNum()+"阅读");
        // Tags are set again on every bind because a recycled row may now stand for a different
        // position.
        viewHolder.ivPost03.setTag(position);
        viewHolder.ivPost03.setOnClickListener(this);
        viewHolder.tvComments03.setTag(position);
        viewHolder.tvComments03.setOnClickListener(this);
        viewHolder.ivDel.setTag(position);
        viewHolder.ivDel.setOnClickListener(this);
        // highlight the search keyword in the summary
        viewHolder.tvContent03.setText(Html.fromHtml(entity.getContent().getSummary().
                replace(mKeyWord,"<font color=\"#FFAB00\">" + mKeyWord + "</font>"))
        );
        viewHolder.ivV.setVisibility(View.GONE);
        viewHolder.llMore.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Holds the looked-up views of one post row, including the two wrap layouts whose margins are
     * set at inflation.
     */
    private class ViewHolder {
        ImageView ivImage03, ivPost03, ivPraise03,ivDel,ivV;
        TextView tvDate03, tvName03, tvContent03, tvComments03, tvPost03, tvRead03, tvPraise03;
        RelativeLayout rlFocus03, rlPraise03, mRlSelectedLeft03, mRlSelectedRight03;
        LinearLayout mLlProject03,llUser,llMore;
        WordWrapLayout wwlAskDoctor,wwlPhoto;
        View mView03;
    }
}
