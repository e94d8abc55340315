/*
 * Shows ProductDetailEntity search results. In each product name and comment, matches of the
 * search keyword are wrapped in a colored font tag and shown through Html.fromHtml. Rows are
 * inflated once and reused through a tag-stored ViewHolder. setData swaps the list and keyword
 * together, then refreshes.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.entity.ProductDetailEntity;
import com.melbelia.lighthouse.view.RatingBarView;

import java.util.List;

public class SearchResultProductAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProductDetailEntity> mDatas;
    private String mKeyWord;

    public SearchResultProductAdapter(Context context, List<ProductDetailEntity> datas, String keyWord) {
        this.mContext = context;
        this.mDatas = datas;
        this.mKeyWord = keyWord;
    }

    /**
     * A null list is ignored along with the new keyword, so the old rows and highlighting stay.
     */
    public void setData(List<ProductDetailEntity> datas, String keyWord) {
        if (datas != null) {
            this.mDatas = datas;
            this.mKeyWord = keyWord;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The constructor's list must not be null, since size() is called on it directly.
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        ProductDetailEntity f = mDatas.get(i);
        // Four views are looked up once per inflated row, but only the two text views are set on
        // each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.search_result_product_list_item, null);
            holder.ratingBarView = (RatingBarView) view.findViewById(R.id.ratingbarview);
            holder.productName = (TextView) view.findViewById(R.id.tv_product_name);
            holder.productHint = (TextView) view.findViewById(R.id.tv_product_hint);
            holder.image = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every exact, case-sensitive match of mKeyWord in the product name is wrapped in a font
        // tag. For example, name "gel" with keyword "gel" becomes "<font color=...>gel</font>".
        // Name and keyword must not be null.
        holder.productName.setText(Html.fromHtml(f.getProductName().replace(mKeyWord, "<font color=\"#17c3d2\">" + mKeyWord + "</font>")));
        // Highlights the comment the same way; getComment must not return null, or replace throws.
        holder.productHint.setText(Html.fromHtml(f.getComment().replace(mKeyWord, "<font color=\"#17c3d2\">" + mKeyWord + "</font>")));

        return view;
    }

    private class ViewHolder {
        ImageView image;
        RatingBarView ratingBarView;
        TextView productName, productHint;
    }
}
