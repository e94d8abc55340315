/*
 * Shows a list of AtMesEntity messages, one row per item, and reuses recycled rows by keeping
 * their child views in a ViewHolder stored as the row's tag. setData swaps the backing list and
 * triggers a redraw. getCount and getItem read that list directly, and the position serves as the
 * item id. getView fills in the author, date, text and counters. It picks the praise icon and
 * count from the adapter-wide isLike flag, then shows the source nickname in colour followed by
 * the source title.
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

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.AtMesEntity;

import java.util.List;

public class AddMeMessageListAdapter extends BaseAdapter {

    /**
     * This is the caller's list, held by reference. Only setData guards against null, so a null
     * passed to the constructor makes getCount throw.
     */
    private List<AtMesEntity> mDatas;
    private Context mContext;
    /**
     * The flag applies to the whole adapter, not to each entity. While it is true, every row shows
     * the pressed icon and a like count one higher. It starts out false.
     */
    private Boolean isLike = false;

    public AddMeMessageListAdapter(Context context, List<AtMesEntity> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * A null argument is ignored: the old list stays and no refresh happens. Otherwise the list is
     * replaced and notifyDataSetChanged makes the list call getCount and getView again.
     */
    public void setData(List<AtMesEntity> datas) {
        if (datas != null) {
            mDatas = datas;
            AddMeMessageListAdapter.this.notifyDataSetChanged();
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
        // The id is just the position, so it does not follow an item when the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        AtMesEntity entity = mDatas.get(i);

        // A new row is inflated once and its views are cached in the holder. A recycled row brings
        // its holder back through getTag, so every field below must be set on each call or it
        // would keep the previous item's value.
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params of the item's root element are not resolved
            // against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_add_me_message_item, null);
            holder.tvName03 = (TextView) view.findViewById(R.id.tv_name);
            holder.tvDate03 = (TextView) view.findViewById(R.id.tv_date);
            holder.tvSourcenickname = (TextView) view.findViewById(R.id.tv_sourcenickname);
            holder.tvContent03 = (TextView) view.findViewById(R.id.tv_content);
            holder.tvRead03 = (TextView) view.findViewById(R.id.tv_read);
            holder.tvPost03 = (TextView) view.findViewById(R.id.tv_post);
            holder.tvComments03 = (TextView) view.findViewById(R.id.tv_comments);
            holder.tvPraise03 = (TextView) view.findViewById(R.id.tv_praise);
            holder.rlPraise03 = (RelativeLayout) view.findViewById(R.id.rl_praise);
            holder.ivPraise03 = (ImageView) view.findViewById(R.id.iv_praise);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //把实体里面的值赋给控件
        holder.tvName03.setText(entity.getNickName());
        holder.tvDate03.setText(entity.getDate());
        holder.tvContent03.setText(entity.getDescription());
        // Appending the string turns the count into text, so a visit number of 12 shows as "12阅读".
        // The bare "" on the next lines gives plain "12".
        holder.tvRead03.setText(entity.getVisitNum() + "阅读");
        holder.tvPost03.setText(entity.getShareNum() + "");
        holder.tvComments03.setText(entity.getCommentNum() + "");
        holder.tvPraise03.setText(entity.getLikeNum() + "");
        // Example with a like count of 5: true shows "6" with the down icon, and false shows "5"
        // with the up icon. The parentheses make 5+1 add before concatenation; without them the
        // text would read "51".
        if (isLike) {

            holder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_down);
            holder.tvPraise03.setText((entity.getLikeNum() + 1) + "");
        } else {
            holder.ivPraise03.setBackgroundResource(R.mipmap.icon_praise_up);
            holder.tvPraise03.setText(entity.getLikeNum() + "");
        }
        // The nickname gets an @ prefix and sits inside a coloured font tag, followed by a colon
        // and the source title. Html.fromHtml turns this into styled text in which only the
        // nickname part is coloured.
        String content = "<font color=\"#366DFC\">@"+entity.getSourceNickName()+"</font>" + ":"+entity.getSourceTitle();
        holder.tvSourcenickname.setText(Html.fromHtml(content));
        return view;
    }

    /**
     * Holds the child views found when a row is first inflated, so later binds skip findViewById.
     */
    private class ViewHolder {
        View mView;
        TextView mTvTitle;
        ImageView ivPraise03;
        TextView tvName03;
        TextView tvDate03;
        TextView tvSourcenickname;
        TextView tvContent03;
        TextView tvRead03;
        TextView tvPost03;
        TextView tvComments03;
        TextView tvPraise03;
        RelativeLayout rlPraise03;
        LinearLayout mLlProject;
        LinearLayout mLlProjectArticle;
        View mViewArticle;
    }
}
