/*
 * Bottom tab bar that inflates its own row of five clickable tab containers and, after a tap,
 * leaves only the tapped one selected. Taps arrive in onClick, which clears the selected state on
 * every container, selects the tapped one, maps its view id to an index and passes that index to
 * the registered OnTabSelectedListener. setCurrentSelected goes through performClick, so choosing
 * a tab in code and tapping it behave the same way. Double taps on a single tab are caught
 * separately by a GestureDetector installed as that tab's touch listener. The container fields are
 * filled in onFinishInflate, so the methods that use them must run after inflation.
 */
package com.melbelia.lighthouse.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melbelia.lighthouse.R;

/**
 * @description: 底部TABBar
 * @fileName: TabBarView.java
 */
public class TabBarView extends LinearLayout implements View.OnClickListener {

    /**
     * Tab indices reported to OnTabSelectedListener and accepted by setCurrentSelected and
     * setOnTabDoubleClickListener; any other value matches no case in those switches.
     */
    public static final int TAB_INDEX_MAIN = 0;
    public static final int TAB_INDEX_QUESTIONANSWER = 1;
    public static final int TAB_INDEX_COMMUNIYT = 2;
    public static final int TAB_INDEX_ME = 3;

    /**
     * Clickable tab containers found in initView; they stay null until onFinishInflate has run.
     */
    private RelativeLayout mSeedoctorBtn;
    private RelativeLayout mStudyBtn;
    private RelativeLayout mConsultBtn;
    private RelativeLayout mMedicineBtn;
    private RelativeLayout mMeBtn;
    /**
     * May be null, in which case a tap still changes the selection but nothing is notified.
     */
    private OnTabSelectedListener mTabSelectedListener;
    /**
     * Last index recorded by onClick or setCurrentSelected, starting at the first tab.
     */
    private int mCurrentSelectedTab = 0;

    /**
     * Public so callers can show or hide this view directly; it is looked up in initView along
     * with the tabs.
     */
    public View mRedPoint;
    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips its own onDraw by default; this flag turns drawing back on for this
        // layout.
        setWillNotDraw(false);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        inflater.inflate(R.layout.tab_bar_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here, once the framework has finished inflating this view, and each
        // container gets this class as its click listener.
        initView();
    }

    private void initView() {
        mSeedoctorBtn = findViewById(R.id.rl_seedoctor);
        mSeedoctorBtn.setOnClickListener(this);
        mStudyBtn = findViewById(R.id.rl_study);
        mStudyBtn.setOnClickListener(this);
        mConsultBtn = findViewById(R.id.rl_consult);
        mConsultBtn.setOnClickListener(this);
        mMedicineBtn = findViewById(R.id.rl_medicine);
        mMedicineBtn.setOnClickListener(this);
        mMeBtn = findViewById(R.id.rl_me);
        mMeBtn.setOnClickListener(this);
        mRedPoint = findViewById(R.id.iv_red_point);
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.mTabSelectedListener = tabSelectedListener;
    }

    /**
     * Each call builds a new GestureDetector and replaces whatever touch listener the chosen tab
     * had; an index outside 0 to 3 attaches nothing.
     */
    public void setOnTabDoubleClickListener(final OnTabDoubleClickListener listener, int index) {
        final OnTouchListener onTouchListener = new OnTouchListener() {
            // Only onDoubleTap adds behaviour; every other callback defers to
            // SimpleOnGestureListener.
            private GestureDetector mDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return super.onSingleTapUp(e);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                @Override
                public void onShowPress(MotionEvent e) {
                    super.onShowPress(e);
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return super.onDown(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The captured listener is called without a null check, so callers must pass a
                    // non-null one.
                    listener.onTabDoubleClick(e);
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return super.onDoubleTapEvent(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return super.onSingleTapConfirmed(e);
                }
            });
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector returns false, the tab's own touch handling still runs, and so
                // does its click.
                return mDetector.onTouchEvent(event);
            }
        };
        switch (index) {
            case TAB_INDEX_MAIN:
                mSeedoctorBtn.setOnTouchListener(onTouchListener);
                break;
            case TAB_INDEX_QUESTIONANSWER:
                mStudyBtn.setOnTouchListener(onTouchListener);
                break;
            case TAB_INDEX_COMMUNIYT:
                mConsultBtn.setOnTouchListener(onTouchListener);
                break;
            case TAB_INDEX_ME:
                mMeBtn.setOnTouchListener(onTouchListener);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // All five containers are cleared first so that only v stays selected.
        mSeedoctorBtn.setSelected(false);
        mStudyBtn.setSelected(false);
        mConsultBtn.setSelected(false);
        mMedicineBtn.setSelected(false);
        mMeBtn.setSelected(false);
        v.setSelected(true);
        // An id that matches no case leaves index at 0.
        int index = 0;
        switch (v.getId()) {
            case R.id.rl_seedoctor:
                index = TAB_INDEX_MAIN;
                break;
            case R.id.rl_study:
                index = TAB_INDEX_QUESTIONANSWER;
                break;
            case R.id.rl_consult:
                index = TAB_INDEX_COMMUNIYT;
                break;
            case R.id.rl_me:
                index = TAB_INDEX_ME;
                break;
            case R.id.rl_medicine:
                index = TAB_INDEX_MAIN;
        }
        mCurrentSelectedTab = index;
        if (mTabSelectedListener != null) {
            mTabSelectedListener.onTabSelected(index);
        }
    }

    /**
     * Selects a tab through performClick, which runs onClick and so the listener too. Example:
     * index 2 with an enabled mConsultBtn clicks it, onClick selects it and reports 2. A disabled
     * container is skipped, so neither the selection nor the listener changes, yet
     * mCurrentSelectedTab is still set to index.
     */
    public void setCurrentSelected(int index) {
        switch (index) {
            case TAB_INDEX_MAIN:
                if (mSeedoctorBtn.isEnabled()) {
                    mSeedoctorBtn.performClick();
                }
                break;
            case TAB_INDEX_QUESTIONANSWER:
                if (mStudyBtn.isEnabled()) {
                    mStudyBtn.performClick();
                }
                break;
            case TAB_INDEX_COMMUNIYT:
                if (mConsultBtn.isEnabled()) {
                    mConsultBtn.performClick();
                }
                break;
            case TAB_INDEX_ME:
                if (mMeBtn.isEnabled()) {
                    mMeBtn.performClick();
                }
                break;
        }
        mCurrentSelectedTab = index;
    }


    /**
     * Called from onClick with the chosen index, including clicks triggered by setCurrentSelected.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * Called with the MotionEvent that the GestureDetector hands to onDoubleTap.
     */
    public interface OnTabDoubleClickListener{
        void onTabDoubleClick(MotionEvent event);
    }
}
