/*
 * Shows a cart list of MallDrugTypeBean items as ListView-style rows, and reuses each inflated row
 * through a ViewHolder kept in the row's tag. Each bind writes the item's name, type, price and
 * image, and sets the decrement, increment and check icons. Each of those icons carries its row
 * position as its tag and uses the adapter itself as click listener. onClick passes the clicked
 * view on to the Callback given at construction, so the callback must read the Integer tag to find
 * the item. setData swaps in a new list reference and asks the list to redraw.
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
import com.melbelia.lighthouse.entity.MallDrugTypeBean;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.melbelia.lighthouse.view.GlideRoundTransform4;

import java.util.List;

public class MallCarAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Backing list that getCount, getItem and getView read. The constructor stores it without a
     * check, so it must be non-null before the adapter is attached, because getCount calls size()
     * on it.
     */
    private List<MallDrugTypeBean> mDatas;
    private Context mContext;
    /**
     * Receives every icon click that the rows forward through onClick.
     */
    private Callback mCallback;

    /**
     * One listener is shared by all rows. The callback tells rows apart by the clicked view's tag,
     * which getView sets to the position on every bind.
     */
    @Override
    public void onClick(View v) {
        mCallback.click(v);

    }

    public interface Callback {
        void click(View view);
    }

    public MallCarAdapter(Context context, List<MallDrugTypeBean> datas, Callback callback) {

        this.mContext = context;

        this.mDatas = datas;
        this.mCallback = callback;

    }



    /**
     * A null argument is ignored and the current list stays. Otherwise the given list reference
     * itself becomes the backing list.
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
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view;
        final MallDrugTypeBean entity = mDatas.get(position);
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout_* attributes get no
            // parent to apply to.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_mall_right_item_car, null);
            mHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            mHolder.tvTis = (TextView) view.findViewById(R.id.tv_tis);
            mHolder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            mHolder.tvCount = (TextView) view.findViewById(R.id.tv_count);
            mHolder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            mHolder.ivJian = (ImageView) view.findViewById(R.id.iv_jian_car);
            mHolder.ivJia = (ImageView) view.findViewById(R.id.iv_jia_car);
            mHolder.ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            mHolder.ivOtcflag = (ImageView) view.findViewById(R.id.iv_otcflag);
            mHolder.rlJianmin = (RelativeLayout) view.findViewById(R.id.rl_jianmin);
            mHolder.rlAdd = (RelativeLayout) view.findViewById(R.id.rl_add);


            // Stores the holder so that a recycled convertView skips the findViewById lookups.
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }
        // Rows whose item or shop name is null skip every bind below, so their views keep whatever
        // they were last given.
        if (entity != null) {
            if (entity.getShopName() != null) {
                mHolder.tvName.setText(entity.getShopName());
                mHolder.tvTis.setText(entity.getShopType());
                mHolder.tvPrice.setText("￥" + entity.getPrice());


                // A picUrl that contains "http" is loaded as given. Any other value, null
                // included, goes through RemoteInterfaces.getImgUrl first. Both paths center-crop
                // the image and then round it with GlideRoundTransform4 set to 5.
                if (entity.getPicUrl() != null && entity.getPicUrl().contains("http")) {
                    Glide.with(mContext).load(entity.getPicUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform4(mContext, 5))
                            .into(mHolder.ivImage);
                } else {
                    Glide.with(mContext).load(RemoteInterfaces.getImgUrl(entity.getPicUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform4(mContext, 5))
                            .into(mHolder.ivImage);
                }

                // Tags are reset on every bind because a recycled row still carries the position
                // of the item it showed before.
                mHolder.ivJian.setOnClickListener(this);
                mHolder.ivJian.setTag(position);
                mHolder.ivJia.setOnClickListener(this);
                mHolder.ivJia.setTag(position);
                // The count and decrement icon appear only for a non-null, non-zero number. For
                // example, 3 shows "3" with the minus icon, while 0 or null hides both and leaves
                // just the increment icon.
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

                mHolder.ivCheck.setOnClickListener(this);
                mHolder.ivCheck.setTag(position);

                // The check icon's selected state mirrors the item's check flag, so a drawable
                // selector can show it as ticked.
                if (entity.getIsCheck()) {
                    mHolder.ivCheck.setSelected(true);
                } else {
                    mHolder.ivCheck.setSelected(false);
                }

                // The badge is shown only when otcFlag is non-null and equal to 0.
                if (entity.getOtcFlag()!=null && entity.getOtcFlag()==0){
                    mHolder.ivOtcflag.setVisibility(View.VISIBLE);
                }else {
                    mHolder.ivOtcflag.setVisibility(View.GONE);
                }

                // An item with a non-empty outside link shows rl_jianmin and hides the rl_add
                // block. An empty or null link does the reverse.
                if (!TextUtils.isEmpty(entity.getOutLinkUrl())){
                    mHolder.rlJianmin.setVisibility(View.VISIBLE);
                    mHolder.rlAdd.setVisibility(View.GONE);
                }else {
                    mHolder.rlJianmin.setVisibility(View.GONE);
                    mHolder.rlAdd.setVisibility(View.VISIBLE);
                }
            }

        }
        return view;
    }


    /**
     * getView fills only the tv, iv and rl fields.
     */
    private class ViewHolder{
        View mViewArticle;
        LinearLayout mLlProjectArticle;
        View mView;
        LinearLayout mLlProject;
        RelativeLayout mRlSelectedLeft;

        TextView tvName;
        TextView tvTis;
        TextView tvPrice;
        TextView tvCount;
        ImageView ivJian;
        ImageView ivJia;
        ImageView ivImage;
        ImageView ivCheck;
        ImageView ivOtcflag;
        RelativeLayout rlJianmin;
        RelativeLayout rlAdd;


    }
}
