/*
 * Binds MallDrugTypeBean items into product rows and reuses inflated rows through a ViewHolder
 * stored as the row tag. The decrement and increment icons and the rl_jianmin block get their row
 * position as tag and forward clicks through the adapter's onClick to the Callback. Tapping the
 * image opens MallDetailActivity for the item's shop id. Each bind also picks which action block
 * shows and its label, from the item's outside link, shop type and source type. setData replaces
 * the list reference and triggers a redraw.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Mall.MallDetailActivity;
import com.melbelia.lighthouse.entity.MallDrugTypeBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform4;

import java.util.List;

public class MallRightAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Backing list that getCount and getView read. It must be non-null before use, because
     * getCount calls size() on it directly.
     */
    private List<MallDrugTypeBean> mDatas;
    private Context mContext;
    private Callback mCallback;

    /**
     * Shared handler for the position-tagged views in every row. The callback reads the Integer
     * tag of the given view to find which item was tapped.
     */
    @Override
    public void onClick(View v) {
        mCallback.click(v);

    }

    public interface Callback {
        void click(View view);
    }

    public MallRightAdapter(Context context, List<MallDrugTypeBean> datas, Callback callback) {

        this.mContext = context;

        this.mDatas = datas;
        this.mCallback = callback;

    }



    /**
     * Null is ignored and the previous list stays in place. A non-null list replaces the reference
     * and the rows are redrawn.
     */
    public void setData(List<MallDrugTypeBean> datas) {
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
        // The position serves as the id, so an id follows the slot and not the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view;
        // The item is captured as final so the image click listener created below opens the item
        // bound at this moment.
        final MallDrugTypeBean entity = mDatas.get(position);
        if (convertView == null) {
            mHolder = new ViewHolder();
            // The parent is not passed to inflate, so the row layout's root layout_* attributes
            // get no parent to apply to.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_mall_right_item, null);
            mHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            mHolder.tvTis = (TextView) view.findViewById(R.id.tv_tis);
            mHolder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            mHolder.tvCount = (TextView) view.findViewById(R.id.tv_count);
            mHolder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            mHolder.ivJian = (ImageView) view.findViewById(R.id.iv_jian);
            mHolder.ivJia = (ImageView) view.findViewById(R.id.iv_jia);
            mHolder.ivOtcflag = (ImageView) view.findViewById(R.id.iv_otcflag);
            mHolder.rlJianmin = (RelativeLayout) view.findViewById(R.id.rl_jianmin);
            mHolder.rlAdd = (RelativeLayout) view.findViewById(R.id.rl_add);
            mHolder.tvText = (TextView) view.findViewById(R.id.tv_text);


            // Keeps the holder on the row so recycled views reuse their looked-up children.
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }
        // Items that are null or have no shop name leave the row as it was last bound.
        if (entity != null) {
            if (entity.getShopName() != null) {
                mHolder.tvName.setText(entity.getShopName());
                mHolder.tvTis.setText(entity.getShopType());
                mHolder.tvPrice.setText("￥" + entity.getPrice());


                // Absolute URLs, meaning any picUrl containing "http", load directly. Everything
                // else, null included, is first passed through RemoteInterfaces.getImgUrl. Both
                // loads apply a center crop and a rounding transform of 5.
                if (entity.getPicUrl() != null && entity.getPicUrl().contains("http")) {
                    Glide.with(mContext).load(entity.getPicUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform4(mContext, 5))
                            .into(mHolder.ivImage);
                } else {
                    Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getPicUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform4(mContext, 5))
                            .into(mHolder.ivImage);
                }
                // A new listener is made on every bind so a recycled row opens the shop of the
                // item it now shows.
                mHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallDetailActivity.launch(mContext, entity.getShopId());
                    }
                });
                // Positions are written again on every bind, since a reused row otherwise reports
                // the position it held before.
                mHolder.ivJian.setOnClickListener(this);
                mHolder.ivJian.setTag(position);
                mHolder.ivJia.setOnClickListener(this);
                mHolder.ivJia.setTag(position);
                // rl_jianmin also forwards clicks to the Callback, carrying this row's position.
                mHolder.rlJianmin.setOnClickListener(this);
                mHolder.rlJianmin.setTag(position);
                // The count and minus icon show only for a non-null number other than 0. For
                // example, 2 shows "2", while 0 or null hides both.
                if (entity.getNumber() != null) {
                    mHolder.tvCount.setText(entity.getNumber() + "");
                    mHolder.ivJian.setVisibility(View.VISIBLE);
                    mHolder.tvCount.setVisibility(View.VISIBLE);

                    if (entity.getNumber() == 0) {
                        mHolder.ivJian.setVisibility(View.GONE);
                        mHolder.tvCount.setVisibility(View.GONE);
                    } else {
                        mHolder.tvCount.setText(entity.getNumber() + "");
                        mHolder.ivJian.setVisibility(View.VISIBLE);
                        mHolder.tvCount.setVisibility(View.VISIBLE);
                    }

                } else {
                    mHolder.ivJian.setVisibility(View.GONE);
                    mHolder.tvCount.setVisibility(View.GONE);
                }

                if (entity.getOtcFlag()==0){
                    mHolder.ivOtcflag.setVisibility(View.VISIBLE);
                }else {
                    mHolder.ivOtcflag.setVisibility(View.GONE);
                }

                // Outside-link items show rl_jianmin. The shop type is compared with "优惠券", and
                // for a match the price is hidden; a null shop type counts as no match.
                if (!TextUtils.isEmpty(entity.getOutLinkUrl())){
                    mHolder.rlJianmin.setVisibility(View.VISIBLE);
                    mHolder.rlAdd.setVisibility(View.GONE);
                    if ("优惠券".equals(entity.getShopType())){
                        mHolder.tvText.setText("领优惠券");
                        mHolder.tvPrice.setVisibility(View.GONE);
                    }else {
                        mHolder.tvPrice.setVisibility(View.VISIBLE);
                        mHolder.tvText.setText("直达商家");
                    }
                }else {
                    // These three lines give every non-link row visible price and add blocks. The
                    // source-type check just below then decides between rl_jianmin and rl_add.
                    mHolder.tvPrice.setVisibility(View.VISIBLE);
                    mHolder.rlJianmin.setVisibility(View.GONE);
                    mHolder.rlAdd.setVisibility(View.VISIBLE);
                    // A non-empty source type equal to "ZIYING" shows rl_jianmin labelled "去结算"
                    // instead of the add block. Any other source type, or an empty one, keeps
                    // rl_add.
                    if (!TextUtils.isEmpty(entity.getSourceType()) && entity.getSourceType().equals("ZIYING")){
                        mHolder.rlJianmin.setVisibility(View.VISIBLE);
                        mHolder.rlAdd.setVisibility(View.GONE);
                        mHolder.tvPrice.setVisibility(View.VISIBLE);
                        mHolder.tvText.setText("去结算");
                    }else {
                        mHolder.tvPrice.setVisibility(View.VISIBLE);
                        mHolder.rlJianmin.setVisibility(View.GONE);
                        mHolder.rlAdd.setVisibility(View.VISIBLE);
                    }

                }
            }

        }
        return view;
    }


    /**
     * getView fills only the tv, iv and rl fields, tvText included.
     */
    private class ViewHolder {
        View mViewArticle;
        LinearLayout mLlProjectArticle;
        View mView;
        LinearLayout mLlProject;
        RelativeLayout mRlSelectedLeft;

        TextView tvName;
        TextView tvTis;
        TextView tvPrice;
        TextView tvCount;
        TextView tvText;
        ImageView ivJian;
        ImageView ivJia;
        ImageView ivImage;
        ImageView ivOtcflag;
        RelativeLayout rlJianmin;
        RelativeLayout rlAdd;


    }
}
