/*
 * Reuses FansListAdapter unchanged for the list of followed users; the constructor only forwards
 * the context and list.
 */
package com.melbelia.lighthouse.adapter;

import android.content.Context;

import com.melbelia.lighthouse.entity.MyFollowsEntity;

import java.util.List;

/**
 * 我的关注：与粉丝列表同样的用户行（头像、昵称、分隔线），故沿用 FansListAdapter
 */
public class MyFocusListAdapter extends FansListAdapter {

    public MyFocusListAdapter(Context context, List<MyFollowsEntity> datas) {
        super(context, datas);
    }
}
