/*
 * setListener attaches a global-layout observer to the activity's decor view. On each layout pass,
 * the observer reads the visible display frame and compares its height with the last recorded
 * height. It reports a change and records the new height only on jumps of more than 200 px.
 */
package com.melbelia.lighthouse.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：页面可见区域的高度变小超过200像素算弹出，恢复算收起，height为变化的高度
 */
public class SoftKeyBoardListener {

    private final View mRootView;
    /**
     * 0 means not yet measured. The first layout pass only stores this baseline and reports
     * nothing.
     */
    private int mVisibleHeight;
    private final OnSoftKeyBoardChangeListener mListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        mRootView = activity.getWindow().getDecorView();
        mListener = listener;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (mVisibleHeight == 0) {
                    mVisibleHeight = visibleHeight;
                } else if (mVisibleHeight - visibleHeight > 200) {
                    mListener.keyBoardShow(mVisibleHeight - visibleHeight);
                    mVisibleHeight = visibleHeight;
                } else if (visibleHeight - mVisibleHeight > 200) {
                    mListener.keyBoardHide(visibleHeight - mVisibleHeight);
                    mVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance is not kept by the caller; the observer registered in the constructor holds
        // it. The observer is never removed, so it lives as long as the decor view.
        new SoftKeyBoardListener(activity, listener);
    }
}
