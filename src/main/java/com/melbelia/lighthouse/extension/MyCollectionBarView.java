/*
 * Renders a five-tab bar from an inflated layout and tracks which tab is selected. Each tab
 * container routes clicks to onClick, which resets every tab label and underline to the plain
 * style, highlights the clicked one, records its index and passes it to the OnTabSelectedListener.
 * setCurrentSelected drives the same path by simulating a click. setOnTabDoubleClickListener
 * attaches a gesture detector to one tab so that double taps reach a separate listener. Child
 * views are only looked up in onFinishInflate, so the bar has to be inflated from XML before any
 * other method is used.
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

public class MyCollectionBarView extends LinearLayout implements View.OnClickListener {
    /**
     * Tab indices passed to listeners and accepted by setCurrentSelected and
     * setOnTabDoubleClickListener; they map in order to the seedoctor, study, consult, medicine
     * and me containers.
     */
    public static final int TAB_INDEX_DOCTOR = 0;
    public static final int TAB_INDEX_QUESTIONANSWER = 1;
    public static final int TAB_INDEX_POST = 2;
    public static final int TAB_INDEX_DRUG = 3;
    public static final int TAB_INDEX_FREE_MEDICAL = 4;

    private RelativeLayout mSeedoctorBtn;
    private RelativeLayout mStudyBtn;
    private RelativeLayout mConsultBtn;
    private RelativeLayout mMedicineBtn;
    private RelativeLayout mMeBtn;
    /**
     * Looked up in initView but never shown or hidden in this class; callers toggle it directly.
     */
    public View mRedPoint;
    /**
     * Underlines, one per tab; onClick hides all of them and shows the one under the selected tab.
     */
    public View mViewLine, mViewLine02, mViewLine03, mViewLine04, mViewLine05;
    private TextView mTvSeedoctor, mTvStudy, mTvConsult, mTvMedicine, mTvMe;
    private OnTabSelectedListener mTabSelectedListener;
    /**
     * Set by onClick and again by setCurrentSelected; it starts at the doctor tab, index 0.
     */
    private int mCurrentSelectedTab = TAB_INDEX_DOCTOR;

    public MyCollectionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout is a ViewGroup, which skips its own drawing by default; clearing that flag
        // lets the view's draw pass run.
        setWillNotDraw(false);
        initialize();
    }

    private void initialize() {
        // Inflating with this as the root attaches the layout's views as children of the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.collection_bar_view, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups run here rather than in the constructor; a bar built directly in code
        // without XML inflation never reaches this callback, so every tab field stays null.
        initView();
    }

    private void initView() {
        mSeedoctorBtn = (RelativeLayout) findViewById(R.id.rl_seedoctor);
        mSeedoctorBtn.setOnClickListener(this);

        mStudyBtn = (RelativeLayout) findViewById(R.id.rl_study);
        mStudyBtn.setOnClickListener(this);

        mConsultBtn = (RelativeLayout) findViewById(R.id.rl_consult);
        mConsultBtn.setOnClickListener(this);

        mMedicineBtn = (RelativeLayout) findViewById(R.id.rl_medicine);
        mMedicineBtn.setOnClickListener(this);

        mMeBtn = (RelativeLayout) findViewById(R.id.rl_me);
        mMeBtn.setOnClickListener(this);


        mRedPoint = findViewById(R.id.iv_red_point);
        mViewLine = findViewById(R.id.view_line);
        mViewLine02 = findViewById(R.id.view_line02);
        mViewLine03 = findViewById(R.id.view_line03);
        mViewLine04 = findViewById(R.id.view_line04);
        mViewLine05 = findViewById(R.id.view_line05);
        mTvSeedoctor = (TextView) findViewById(R.id.tv_seedoctor);
        mTvStudy = (TextView) findViewById(R.id.tv_study);
        mTvConsult = (TextView) findViewById(R.id.tv_consult);
        mTvMedicine = (TextView) findViewById(R.id.tv_medicine);
        mTvMe = (TextView) findViewById(R.id.tv_me);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        mTabSelectedListener = l;
    }

    /**
     * Creates a new gesture detector on each call and installs it as the touch listener of the tab
     * at index, replacing any earlier touch listener there; an index outside 0 to 4 attaches
     * nothing. The inherited gesture callbacks return false, so onTouch normally reports events as
     * unhandled and the tab's own click handling still runs, meaning each tap of a double tap also
     * goes through onClick.
     */
    public void setOnTabDoubleClickListener(final OnTabDoubleClickListener listener, int index) {
        final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            private GestureDetector mDetector = new GestureDetector(getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        //双击时产生一次
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // The listener is invoked without a null check, so a null listener
                            // throws on the first double tap.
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
                // Every touch event on the tab is fed to the detector, which needs the full down
                // and up sequence to recognise a second tap.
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
            case TAB_INDEX_DRUG:
                mMedicineBtn.setOnTouchListener(mOnTouchListener);
                break;
            case TAB_INDEX_FREE_MEDICAL:
                mMeBtn.setOnTouchListener(mOnTouchListener);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all five tabs first so that exactly one remains highlighted afterwards. For example,
     * a click on rl_consult deselects everything, then marks it selected, shows mViewLine03, turns
     * its label #FFAB00 at 18sp bold and reports index 2. The listener is called on every click,
     * including a repeat click on the tab that is already selected.
     */
    @Override
    public void onClick(View v) {
        mSeedoctorBtn.setSelected(false);
        mStudyBtn.setSelected(false);
        mConsultBtn.setSelected(false);
        mMedicineBtn.setSelected(false);
        mMeBtn.setSelected(false);
        changeType01(mTvSeedoctor, mViewLine);
        changeType02(mTvStudy, mViewLine02);
        changeType03(mTvConsult, mViewLine03);
        changeType04(mTvMedicine, mViewLine04);
        changeType05(mTvMe, mViewLine05);
        // The selected flag lets state-list drawables on the container reflect the choice.
        v.setSelected(true);
        // Stays 0 when the view's id matches no tab, so an unknown id still reports the doctor tab
        // even though no label is highlighted.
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
            case R.id.rl_medicine:
                index = TAB_INDEX_DRUG;
                changeType(mTvMedicine, mViewLine04);
                break;
            case R.id.rl_me:
                index = TAB_INDEX_FREE_MEDICAL;
                changeType(mTvMe, mViewLine05);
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
     * Selects a tab programmatically through performClick, which runs onClick and therefore also
     * calls the listener. A disabled tab or an index outside 0 to 4 produces no click and no
     * visual change.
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
            case TAB_INDEX_DRUG:
                if (mMedicineBtn.isEnabled())
                    mMedicineBtn.performClick();
                break;
            case TAB_INDEX_FREE_MEDICAL:
                if (mMeBtn.isEnabled())
                    mMeBtn.performClick();
                break;
            default:
                break;
        }
        // Written unconditionally, so after setCurrentSelected(7), or a call on a disabled tab,
        // the field holds which even though the highlighted tab did not change.
        mCurrentSelectedTab = which;
    }

    public static interface OnTabSelectedListener {
        /**
         * which is one of the TAB_INDEX constants, and is the doctor index when the clicked id was
         * unrecognised.
         */
        void onTabSelected(int which);
    }

    public static interface OnTabDoubleClickListener {
        /**
         * Receives the event GestureDetector hands to onDoubleTap, unchanged.
         */
        void onTabDoubleClick(MotionEvent e);
    }

    /**
     * Highlight style for the selected tab: visible underline, #FFAB00 text at 18sp, bold
     * typeface.
     */
    private void changeType(TextView textView, View line) {

        line.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor("#FFAB00"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Plain style used to reset a tab: underline gone, #333333 text at 15sp, normal typeface;
     * changeType02 to changeType05 apply the identical style.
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

    private void changeType03(TextView textView, View line) {

        line.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    private void changeType04(TextView textView, View line) {

        line.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Same reset as changeType01, applied to the last tab.
     */
    private void changeType05(TextView textView, View line) {

        line.setVisibility(View.GONE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
