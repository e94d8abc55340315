/*
 * A ViewPager that keeps a horizontal drag for itself while the swipe stays inside its pages. At
 * the ends, or when the gesture finishes, it hands the drag back to the enclosing views. On a down
 * event it asks mPager to stop its ancestors from intercepting touches, and it lifts that request
 * once the drag passes the first or last page.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends androidx.viewpager.widget.ViewPager {
    /**
     * Set to 1 on down and reset to 0 once the drag is handed to the parents, so the edge checks
     * stop after the first release.
     */
    private int mTouchFlag = 0;
    private float mLastMotionX;
    public androidx.viewpager.widget.ViewPager mPager;

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(androidx.viewpager.widget.ViewPager pager) {
        mPager = pager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPager.requestDisallowInterceptTouchEvent(true);
                mTouchFlag = 1;
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchFlag == 1) {
                    // A drag of more than 5 pixels to the right on page 0, or to the left on the
                    // last page, lets the parents take the gesture.
                    if (x - mLastMotionX > 5f
                            && getCurrentItem() == 0) {
                        mTouchFlag = 0;
                        mPager.requestDisallowInterceptTouchEvent(false);
                    }
                    if (x - mLastMotionX < -5f
                            && getCurrentItem() == getAdapter().getCount() - 1) {
                        mTouchFlag = 0;
                        mPager.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mPager.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                mPager.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The flags change only whether the parents may intercept; the pager itself still receives
        // every event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
