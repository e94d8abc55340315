/*
 * Extends ListView with a pull-to-refresh header, a footer that loads more on pull-up or tap, and
 * a rightward fling that finishes the hosting Activity. onTouchEvent turns vertical drags into
 * header height or footer bottom padding, damped by OFFSET_RADIO. On release it decides whether to
 * fire onRefresh or onLoadMore. resetHeaderHeight or resetFooterHeight then start a Scroller
 * animation, which computeScroll plays back into the same layout value. One Scroller serves both,
 * and whichever reset started last decides what computeScroll moves. Each request stays busy,
 * blocking a second one, until the caller calls stopRefresh or stopLoadMore.
 */
package com.melbelia.lighthouse.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a load-more footer (pull up past the end, or tap
 * it). The header is always the first header view, so getHeaderViewsCount() counts it; the footer
 * is added on the first setAdapter, after any footer the screen added before.
 */
public class XListView extends ListView {
    /**
     * Duration in milliseconds of each scroll-back animation passed to Scroller.startScroll.
     */
    private static final int SCROLL_DURATION = 400;
    // 拖动阻尼
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Raw screen Y of the last handled touch event, used to take per-move deltas; -1 marks that no
     * gesture is in progress.
     */
    private float mLastY = -1;
    /**
     * Animates both the header height and the footer padding back; mScrollBackHeader tells
     * computeScroll which value to write.
     */
    private final Scroller mScroller;
    private boolean mScrollBackHeader;
    private IXListViewListener mListViewListener;
    private IXListViewPullOrTouchDownListener mPullOrTouchDownListener;
    /**
     * Recognises the rightward fling; onTouchEvent consults it before anything else unless
     * mGestureDetectorDisable is set.
     */
    private final GestureDetector mGestureDetector;
    private boolean mGestureDetectorDisable;

    /**
     * Outer header container whose layout height is the visible pull distance; it starts at 0, and
     * Gravity.BOTTOM keeps the content row pinned to its bottom edge as it grows.
     */
    private final LinearLayout mHeaderView;
    private final LinearLayout mHeaderContent;
    private final TextView mHeaderHint;
    private final ProgressBar mHeaderProgress;
    /**
     * Full header content height in pixels (60dp); pulling past it arms refresh, and during a
     * refresh the header rests at this height.
     */
    private final int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the release that fires onRefresh until stopRefresh.
     */
    private boolean mPullRefreshing;

    /**
     * Footer container; its bottom padding is the pull-up distance, so it stretches without
     * resizing the content row.
     */
    private final LinearLayout mFooterView;
    private final LinearLayout mFooterContent;
    private final TextView mFooterHint;
    private final ProgressBar mFooterProgress;
    /**
     * Bottom padding in pixels (50dp) that must be exceeded on release to start loading.
     */
    private final int mPullLoadDelta;
    /**
     * Off by default: until setPullLoadEnable(true), the footer content stays GONE and pull-up
     * does not stretch it.
     */
    private boolean mEnablePullLoad;
    /**
     * True while a load-more request runs, until stopLoadMore or setPullLoadEnable(true).
     */
    private boolean mPullLoading;
    /**
     * Ensures setAdapter adds the footer a single time, however often it is called.
     */
    private boolean mIsFooterReady;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mScroller = new Scroller(context);
        // Example: at density 2.0 this gives 120 px, and mPullLoadDelta below gives 100 px.
        mHeaderContentHeight = (int) (60 * density);
        mPullLoadDelta = (int) (50 * density);

        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderHint = new TextView(context);
        mHeaderContent = row(context, mHeaderProgress, mHeaderHint);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderContentHeight));
        // The header starts collapsed at height 0; drags change this layout height directly.
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderState(false);
        // ListView measures a child 0 high as if it had no height: a row around the header keeps it
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(mHeaderView);
        addHeaderView(headerRow);

        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterHint = new TextView(context);
        mFooterContent = row(context, mFooterProgress, mFooterHint);
        mFooterView = new LinearLayout(context);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        // Hidden until setPullLoadEnable(true); the footer view still occupies the last list
        // position.
        mFooterContent.setVisibility(View.GONE);

        // 右滑返回：向右快速滑动关闭所在页面
        final float minFling = 100 * density;
        // A fling counts when it travels right by more than 100dp and is more horizontal than
        // vertical; e1 can be null, so it is checked first.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && e2.getX() - e1.getX() > minFling && Math.abs(velocityX) > Math.abs(velocityY)
                        && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                    // Returning true makes onTouchEvent consume the event without passing it to
                    // the list.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a centred row holding the spinner and then the hint, styled the same for header and
     * footer.
     */
    private static LinearLayout row(Context context, ProgressBar progress, TextView hint) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        hint.setTextColor(0xFF999999);
        hint.setTextSize(14);
        // setPadding takes pixels, so this gap does not scale with density.
        hint.setPadding(16, 0, 0, 0);
        row.addView(progress);
        row.addView(hint);
        return row;
    }

    /**
     * Adding the footer before super.setAdapter lets the header and footer wrapper built for this
     * adapter include it.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // 确保加载更多的footer在最后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Uses INVISIBLE rather than GONE, so a pull still grows the header but shows nothing and
     * never arms refresh.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Enabling also clears mPullLoading, resets the hint and makes a tap on the footer start
     * loading; disabling hides the content and drops the click listener.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(false, false);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Does nothing unless a refresh is running; otherwise it restores the idle hint and animates
     * the header from its rest height back to 0.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(false);
            resetHeaderHeight();
        }
    }

    /**
     * Restores the idle footer hint; the padding was already animated back on release.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(false, false);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setXListViewPullOrTouchDownListener(IXListViewPullOrTouchDownListener listener) {
        mPullOrTouchDownListener = listener;
    }

    /** true turns off the right-swipe gesture (on by default). */
    public void setGestureDetectorDisable(boolean disable) {
        mGestureDetectorDisable = disable;
    }

    /**
     * The spinner shows only while refreshing; otherwise ready chooses the release hint over the
     * pull hint.
     */
    private void setHeaderState(boolean ready) {
        mHeaderProgress.setVisibility(mPullRefreshing ? View.VISIBLE : View.GONE);
        mHeaderHint.setText(mPullRefreshing ? "正在加载..." : ready ? "松开刷新数据" : "下拉刷新");
    }

    /**
     * loading takes precedence over ready.
     */
    private void setFooterState(boolean ready, boolean loading) {
        mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mFooterHint.setText(loading ? "正在加载..." : ready ? "松开载入更多" : "查看更多");
    }

    private int getVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at 0, so dragging up past closed leaves the header collapsed.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    /**
     * Adds a damped delta to the header height and re-arms the hint against mHeaderContentHeight,
     * then pins the list at position 0 so the growing header stays in view. Example: with a 120 px
     * content height, a 130 px header shows the release hint.
     */
    private void updateHeaderHeight(float delta) {
        setVisibleHeight((int) delta + getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getVisibleHeight() > mHeaderContentHeight);
        }
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getVisibleHeight();
        // Nothing to animate when closed; during a refresh, a header at or below its rest height
        // stays put.
        if (height == 0 || (mPullRefreshing && height <= mHeaderContentHeight)) {
            return;
        }
        // 刷新中停在header高度，否则收起
        int finalHeight = mPullRefreshing ? mHeaderContentHeight : 0;
        mScrollBackHeader = true;
        // Scrolls by finalHeight - height; for example 200 px while refreshing with a 120 px rest
        // height scrolls by -80.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    /**
     * Adds the damped upward drag to the bottom padding, clamped at 0, and shows the release hint
     * once it passes mPullLoadDelta, unless a load is running.
     */
    private void updateFooterHeight(float delta) {
        int height = Math.max(mFooterView.getPaddingBottom() + (int) delta, 0);
        mFooterView.setPadding(0, 0, 0, height);
        if (!mPullLoading) {
            setFooterState(height > mPullLoadDelta, false);
        }
    }

    /**
     * Animates the bottom padding back to 0 with the shared Scroller.
     */
    private void resetFooterHeight() {
        int bottom = mFooterView.getPaddingBottom();
        if (bottom > 0) {
            mScrollBackHeader = false;
            mScroller.startScroll(0, bottom, 0, -bottom, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Sets the busy state before calling onLoadMore, so a stopLoadMore made synchronously inside
     * the callback still takes effect.
     */
    private void startLoadMore() {
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(false, true);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A fling that finishes the Activity consumes the event.
        if (!mGestureDetectorDisable && mGestureDetector.onTouchEvent(ev)) {
            return true;
        }
        // Seeds the start point when no ACTION_DOWN was seen for this gesture.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                if (mPullOrTouchDownListener != null) {
                    mPullOrTouchDownListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a 36 px downward move grows the header by 36 / 1.8 = 20 px.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At position 0, a downward move or any move while the header is open resizes the
                // header, so an upward move shrinks it back; otherwise, at the last position (the
                // footer), an upward move or an open footer resizes the footer.
                if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
                    // 顶部下拉
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    if (mPullOrTouchDownListener != null) {
                        mPullOrTouchDownListener.onPull();
                    }
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0)) {
                    // 底部上拉
                    if (mEnablePullLoad) {
                        // The sign is flipped so that an upward drag (negative deltaY) grows the
                        // padding.
                        updateFooterHeight(-deltaY / OFFSET_RADIO);
                    }
                    // onPullUp fires even when load-more is disabled.
                    if (mPullOrTouchDownListener != null) {
                        mPullOrTouchDownListener.onPullUp();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Refresh starts only when the released height passes the content height;
                    // because mPullRefreshing is already set, resetHeaderHeight then settles at
                    // the rest height instead of 0.
                    if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeight() > mHeaderContentHeight) {
                        mPullRefreshing = true;
                        setHeaderState(false);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // Loading starts when the released padding exceeds mPullLoadDelta; the padding
                    // collapses either way.
                    if (mEnablePullLoad && mFooterView.getPaddingBottom() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every event the fling did not consume still reaches ListView, so normal scrolling runs
        // alongside the resizing.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame writes the Scroller's current value to the header height or the footer
        // padding and requests another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBackHeader) {
                setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setPadding(0, 0, 0, mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /** 下拉刷新、上拉加载更多的回调 */
    public interface IXListViewListener {
        /**
         * Fired on a release past the header height; the header stays in the refreshing state
         * until stopRefresh.
         */
        void onRefresh();

        /**
         * Fired from a footer tap or a pull-up release; further loads are blocked until
         * stopLoadMore.
         */
        void onLoadMore();
    }

    /** 按下、下拉、上拉的回调 */
    public interface IXListViewPullOrTouchDownListener {
        /**
         * Fired on each ACTION_DOWN that reaches this list's onTouchEvent.
         */
        void onTouchDown();

        /**
         * Fired on each move that resizes the header.
         */
        void onPull();

        /**
         * Fired on each move in the footer branch, whether or not load-more is enabled.
         */
        void onPullUp();
    }
}
