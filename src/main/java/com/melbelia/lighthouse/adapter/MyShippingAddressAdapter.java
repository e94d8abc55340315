/*
 * Shows shipping addresses as rows with the recipient's name, phone and full address. The row's
 * views are cached in a ViewHolder kept on the row tag. Tapping a row's edit area opens
 * AddMyShippingAddressActivity with that address's id.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Mall.AddMyShippingAddressActivity;
import com.melbelia.lighthouse.entity.AddressListBean;

import java.util.List;

/**
 * 我的收货地址适配器
 */
public class MyShippingAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddressListBean> mDatas;

    public MyShippingAddressAdapter(Context context, List<AddressListBean> addressListBeans) {
        this.mContext = context;
        this.mDatas = addressListBeans;
    }

    /**
     * Null input is ignored; otherwise the list reference is swapped and visible rows are rebound.
     */
    public void setData(List<AddressListBean> addressListBeans) {
        if (addressListBeans != null) {
            this.mDatas = addressListBeans;
            notifyDataSetChanged();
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
        // The position is used as the id, so it does not follow an address when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddressListBean bean = mDatas.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_mall_my_shipping_address_adapter, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.rlEdt = (RelativeLayout) convertView.findViewById(R.id.rl_edt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvPhone.setText(bean.getPhone());
        // The four parts are joined with no separator, in the order province, city, area, street.
        // By Java string concatenation, a null part appears as the text "null".
        viewHolder.tvAddress.setText(bean.getProvince()+bean.getCity()+bean.getArea()+bean.getAddress());

        // A new listener is attached on every bind and replaces the one a recycled row had, so
        // each row opens the address it currently shows.
        viewHolder.rlEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read when the tap happens, using the captured position, so a list
                // swapped in by setData is indexed by that same position.
                AddMyShippingAddressActivity.launch(mContext,mDatas.get(position).getId());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvPhone, tvAddress;
        RelativeLayout rlEdt;
    }

}
