/*
 * Forwards each received broadcast, context and intent unchanged, to a single OnRefreshClick
 * listener; while that listener is null, broadcasts are ignored.
 */
package com.melbelia.lighthouse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshBroadcastReceiverChat extends BroadcastReceiver {
    /**
     * Replaced, not added to, by each setOnRefreshClick call.
     */
    private OnRefreshClick mOnRefreshClick;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnRefreshClick != null) {
            mOnRefreshClick.onClick(context,intent);
        }
    }

    public void setOnRefreshClick(OnRefreshClick onRefreshClick) {
        this.mOnRefreshClick = onRefreshClick;
    }

    public interface OnRefreshClick {
        void onClick(Context context, Intent intent);
    }
}
