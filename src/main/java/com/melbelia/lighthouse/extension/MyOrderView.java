/*
 * Renders a three-tab bar and keeps one tab highlighted at a time. Clicks on any tab container run
 * onClick, which restores all labels and underlines to the plain style, highlights the clicked
 * tab, stores its index and notifies the OnTabSelectedListener. setCurrentSelected reuses that
 * path through performClick, while setOnTabDoubleClickListener wires a gesture detector to one tab
 * for double taps. Child views are found only in onFinishInflate, so the view must come from XML
 * inflation before its other methods are called.
 */
package com.melbelia.lighthouse.extension;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbelia.lighthouse.R;

public class MyOrderView extends LinearLayout implements View.OnClickListener {
    /**
     * Tab indices 0 to 2, mapped in order to the seedoctor, study and consult containers.
     */
    public static final int TAB_INDEX_DOCTOR = 0;
    public static final int TAB_INDEX_QUESTIONANSWER = 1;
    public static final int TAB_INDEX_POST = 2;


    private RelativeLayout mSeedoctorBtn;
    private RelativeLayout mStudyBtn;
    private RelativeLayout mConsultBtn;
    /**
     * Found in initView but not otherwise touched in this class; callers can show or hide it
     * directly.
     */
    public View mRedPoint;
    public View mViewLine, mViewLine02, mViewLine03;
    private TextView mTvSeedoctor, mTvStudy, mTvConsult;
    private OnTabSelectedListener mTabSelectedListener;
    /**
     * Updated by onClick and by setCurrentSelected; begins at index 0.
     */
    private int mCurrentSelectedTab = TAB_INDEX_DOCTOR;

    public MyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the ViewGroup default that skips drawing, so the bar's draw pass runs.
        setWillNotDraw(false);
        initialize();
    }

    private void initialize() {
        // Inflates the three-tab layout straight into this view as its children.
        LayoutInflater.from(getContext()).inflate(R.layout.collection_bar_view_order, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups wait for this callback; construction in code without XML never reaches it,
        // leaving every tab field null.
        initView();
    }

    private void initView() {
        mSeedoctorBtn = (RelativeLayout) findViewById(R.id.rl_seedoctor);
        mSeedoctorBtn.setOnClickListener(this);

        mStudyBtn = (RelativeLayout) findViewById(R.id.rl_study);
        mStudyBtn.setOnClickListener(this);

        mConsultBtn = (RelativeLayout) findViewById(R.id.rl_consult);
        mConsultBtn.setOnClickListener(this);

        mRedPoint = findViewById(R.id.iv_red_point);
        mViewLine = findViewById(R.id.view_line);
        mViewLine02 = findViewById(R.id.view_line02);
        mViewLine03 = findViewById(R.id.view_line03);

        mTvSeedoctor = (TextView) findViewById(R.id.tv_seedoctor);
        mTvStudy = (TextView) findViewById(R.id.tv_study);
        mTvConsult = (TextView) findViewById(R.id.tv_consult);

    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        mTabSelectedListener = l;
    }

    /**
     * Each call builds a fresh detector and sets it as the touch listener of the tab chosen by
     * index, replacing any earlier one; indices other than 0, 1 or 2 do nothing. Because the
     * inherited callbacks return false, onTouch usually leaves events unhandled, so taps still
     * reach onClick alongside the double-tap callback.
     */
    public void setOnTabDoubleClickListener(final MyOrderView.OnTabDoubleClickListener listener, int index) {
        final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            private GestureDetector mDetector = new GestureDetector(getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        //双击时产生一次
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // No null check is made on listener, so passing null throws once a
                            // double tap is detected.
                            listener.onTabDoubleClick(e);
                            return super.onDoubleTap(e);
                        }

                        //双击的第二下Touch Down时触发
                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return super.onDoubleTapEvent(e);

                        }

                        //Touch了滑动一点距离后，Up时触发。
                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                            return super.onFling(e1, e2, velocityX, velocityY);
                        }

                        //Touch了不移动一直Touch down时触发
                        @Override
                        public void onLongPress(MotionEvent e) {
                            super.onLongPress(e);
                        }

                        //Touch了滑动时触发
                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            return super.onScroll(e1, e2, distanceX, distanceY);
                        }


                        //Touch down时触发
                        @Override
                        public void onShowPress(MotionEvent e) {
                            super.onShowPress(e);
                        }

                        //Touch了之后Up时触发
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return super.onSingleTapUp(e);
                        }

                        //确认为单击时触发
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            return super.onSingleTapConfirmed(e);
                        }

                        //Touch down 一瞬间时触发
                        @Override
                        public boolean onDown(MotionEvent e) {
                            return super.onDown(e);
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector must see every event to pair two taps into a double tap.
                return mDetector.onTouchEvent(event);
            }
        };
        switch (index) {
            case TAB_INDEX_DOCTOR:
                mSeedoctorBtn.setOnTouchListener(mOnTouchListener);
                break;
            case TAB_INDEX_QUESTIONANSWER:
                mStudyBtn.setOnTouchListener(mOnTouchListener);
                break;
            case TAB_INDEX_POST:
                mConsultBtn.setOnTouchListener(mOnTouchListener);
                break;
            default:
                break;
        }
    }

    /**
     * Resetting all three tabs before highlighting guarantees a single highlighted tab. For
     * example, clicking rl_study clears all selections, marks rl_study selected, shows
     * mViewLine02, styles its label #FFAB00 at 18sp bold and passes index 1 to the listener, even
     * when that tab was already selected.
     */
    @Override
    public void onClick(View v) {
        mSeedoctorBtn.setSelected(false);
        mStudyBtn.setSelected(false);
        mConsultBtn.setSelected(false);
        changeType01(mTvSeedoctor, mViewLine);
        changeType02(mTvStudy, mViewLine02);
        changeType03(mTvConsult, mViewLine03);
        v.setSelected(true);
        // Remains 0 for an unmatched id, so the doctor index is reported while no label is
        // highlighted.
        int index = TAB_INDEX_DOCTOR;
        switch (v.getId()) {
            case R.id.rl_seedoctor:
                index = TAB_INDEX_DOCTOR;
                changeType(mTvSeedoctor, mViewLine);
                break;
            case R.id.rl_study:
                index = TAB_INDEX_QUESTIONANSWER;
                changeType(mTvStudy, mViewLine02);
                break;
            case R.id.rl_consult:
                index = TAB_INDEX_POST;
                changeType(mTvConsult, mViewLine03);
                break;
            default:
                break;
        }
        mCurrentSelectedTab = index;
        if (mTabSelectedListener != null) {
            mTabSelectedListener.onTabSelected(index);
        }
    }

    /**
     * Simulates a click so that onClick does the styling and the listener call; a disabled tab or
     * an index outside 0 to 2 triggers nothing.
     */
    public void setCurrentSelected(int which) {
        switch (which) {
            case TAB_INDEX_DOCTOR:
                if (mSeedoctorBtn.isEnabled())
                    mSeedoctorBtn.performClick();
                break;
            case TAB_INDEX_QUESTIONANSWER:
                if (mStudyBtn.isEnabled())
                    mStudyBtn.performClick();
                break;
            case TAB_INDEX_POST:
                if (mConsultBtn.isEnabled())
                    mConsultBtn.performClick();
                break;
            default:
                break;
        }
        // Set whether or not a click happened, so setCurrentSelected(5) stores 5 and leaves the
        // highlight unchanged.
        mCurrentSelectedTab = which;
    }

    public static interface OnTabSelectedListener {
        /**
         * which is 0, 1 or 2, as chosen in onClick.
         */
        void onTabSelected(int which);
    }

    public static interface OnTabDoubleClickListener {
        void onTabDoubleClick(MotionEvent e);
    }

    /**
     * Selected-tab style: underline shown, #FFAB00 text, 18sp, bold.
     */
    private void changeType(TextView textView, View line) {

        line.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Unselected style: underline gone, #333333 text, 15sp, normal; changeType02 and changeType03
     * repeat it exactly.
     */
    private void changeType01(TextView textView, View line) {

        line.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void changeType02(TextView textView, View line) {

        line.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Same reset, used for the consult tab.
     */
    private void changeType03(TextView textView, View line) {

        line.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
