/*
 * Feeds a fixed array of strings to a list and marks rows using a parallel boolean array. A row
 * whose flag is true gets a white background, and the rest get a transparent one. Both arrays are
 * held by reference, so flag changes made through the same array appear once the rows are bound
 * again.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbelia.lighthouse.R;

public class LeftListAdapter extends BaseAdapter {
    private Context context;
    private String[] leftStr;
    boolean[] flagArray;

    /**
     * flagArray must be at least as long as strings. The count comes from strings, and updataView
     * indexes both arrays with the same position.
     */
    public LeftListAdapter(Context ctx, String[] strings, boolean[] flagArray) {
        this.leftStr = strings;
        this.context = ctx;
        this.flagArray = flagArray;
    }

    @Override
    public int getCount() {
        return leftStr.length;
    }

    @Override
    public Object getItem(int position) {
        return leftStr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.left_list_item, null);
            holder.left_list_item = (TextView) convertView
                    .findViewById(R.id.left_list_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The holder writes both the text and the background on every bind, so recycled rows
        // reflect the current flags.
        holder.updataView(position);

        return convertView;
    }

    private class Holder {
        private TextView left_list_item;

        public void updataView(int position) {
//			 根据flag的值改变TextView的背景
            if (flagArray[position]){
                // Both branches set the same text, and only the background depends on the flag.
                left_list_item.setText(leftStr[position]);
                left_list_item.setBackgroundColor(Color.rgb(255, 255, 255));

            }else {
                left_list_item.setText(leftStr[position]);
                left_list_item.setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }
}
