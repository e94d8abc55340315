/*
 * Backs an expandable list in which mGroup holds the group titles and mItemList holds, at the same
 * index, each group's child strings. A group row shows its title and an arrow that points down
 * when the group is expanded and right when it is collapsed. A child row shows its string and pops
 * a short Toast with that string when tapped. Both lists are held by reference, so mItemList needs
 * one inner list for every entry in mGroup.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbelia.lighthouse.R;

import java.util.ArrayList;

public class CancerListAdapter extends BaseExpandableListAdapter {


    private Context mContext;

    private ArrayList<String> mGroup;

    private ArrayList<ArrayList<String>> mItemList;

    private final LayoutInflater mInflater;

    public CancerListAdapter(Context context, ArrayList<String> group, ArrayList<ArrayList<String>> list) {
        this.mContext = context;
        this.mGroup = group;
        this.mItemList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    /**
     * Index i into mItemList must line up with group i in mGroup, or the child count belongs to
     * another group or the call throws.
     */
    @Override
    public int getChildrenCount(int i) {
        return mItemList.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return mGroup.get(i);
    }

    @Override
    public Object getChild(int i1, int i2) {
        return mItemList.get(i1).get(i2);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Child ids restart in each group, so the first child of any group is 0. The ids are not
     * unique across groups, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int i1, int i2) {
        return i2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.activity_cancer_type_list_item_group, viewGroup, false);
        }
        String name = mGroup.get(i);
        TextView tvGroup = (TextView) view.findViewById(R.id.tv_group);
        ImageView ivDown = (ImageView) view.findViewById(R.id.iv_down);
        tvGroup.setText(name);
        // b is the expanded flag. The icon is set in both cases because a recycled group view
        // would otherwise keep the arrow of its earlier group.
        if (b) {
            ivDown.setBackgroundResource(R.mipmap.icon_down);
        } else {
            ivDown.setBackgroundResource(R.mipmap.icon_right);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String child = mItemList.get(groupPosition).get(childPosition);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_cancer_type_list_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        // The listener is replaced on every bind, so the Toast shows this row's string even in a
        // recycled view.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, child, Toast.LENGTH_SHORT).show();
            }
        });
        tvName.setText(child);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i1, int i2) {
        return true;
    }
}
