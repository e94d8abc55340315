/*
 * Passes every broadcast it receives, with its context and intent, to one listener set through
 * setOnRefreshClick; with no listener set, broadcasts are ignored.
 */
package com.melbelia.lighthouse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshBroadcastReceiver extends BroadcastReceiver {
    /**
     * Only one listener is held; a later setter call replaces it.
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
