/*
 * Shows a five-page image carousel that advances by itself every three seconds, plus fixed buttons
 * that open service detail screens or a call screen. onCreate wires the buttons, inflates one page
 * per GUIDE_FRAMES entry with its own tap target, and hands the pages to ViewPagerAdapter.
 * mScrollRunnable and delayScroll keep re-posting each other on mHandler. The runnable shares
 * mCurrentIndex with the page-change listener and mAutoScroll with the touch listener. onDestroy
 * removes the pending runnable so the loop stops with the activity.
 */
package com.melbelia.lighthouse.activity.GreenService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalListActivity;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;

import java.util.ArrayList;
import java.util.List;

public class GreenServiceeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Cleared while a finger is down or moving on the pager. The scroll runnable checks it before
     * advancing, but it reschedules itself either way.
     */
    private boolean mAutoScroll = true;
    /**
     * Delay used only by the deferred setCurrentItem post inside the page-change listener.
     */
    private static final long SWICH_ITEM_DELAY_TIME = 300;
    /**
     * Removing any pending copy first means repeated calls, from each tick and each touch release,
     * leave at most one scheduled run, due 3000 ms after the latest call.
     */
    private void delayScroll() {
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, 3000);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * posted runnables can touch views directly.
     */
    private final Handler mHandler = new Handler();

    /**
     * Each entry becomes one page. The count drives the page titles, the tap mapping for positions
     * 0 to 4, and, through the hard-coded wrap point in mScrollRunnable, the auto-scroll cycle.
     */
    private static final int[] GUIDE_FRAMES = new int[] { R.mipmap.bg_guide_01, R.mipmap.bg_guide_02, R.mipmap.bg_guide_03,
            R.mipmap.bg_guide_04, R.mipmap.bg_guide_05 };
    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private List<View> mGuideViews;
    private List<ImageView> mIndexerViews = new ArrayList<ImageView>();
    private boolean mScrolled;
    private TextView tvCall;

    /**
     * Written by onPageSelected when a page settles, and advanced by mScrollRunnable, so
     * auto-scroll resumes from whichever page the user swiped to.
     */
    private int mCurrentIndex = 0;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, GreenServiceeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_service);
        mActionBar.hide();
        initView();
        initData();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mGuideViews = new ArrayList<View>();
        List<String> titles = new ArrayList<String>();
        // Builds page titles "1" to "5", one per frame, which getPageTitle serves by position.
        for (int i = 0; i < GUIDE_FRAMES.length; i++) {
            titles.add(String.valueOf(i + 1));
        }

        for (int i = 0; i < GUIDE_FRAMES.length; i++) {
            // Inflated without a parent so the adapter can attach it later in instantiateItem.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_last_guide_page, null);

            ImageView image = (ImageView) view.findViewById(R.id.guide_image);
            image.setImageResource(GUIDE_FRAMES[i]);

            // A final copy of the loop index lets each anonymous listener remember its own page.
            final int position = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Page 0 opens the hospital list. Pages 1 to 4 pass a title string that the
                    // detail screen matches exactly to pick its theme, so these strings must stay
                    // identical to the ones it checks.
                    if (position == 0) {
                        HospitalListActivity.launch(GreenServiceeActivity.this);
                    }else if (position == 1){
                        GreenServiceeDetailActivity.launch(GreenServiceeActivity.this,"挂号协助");
                    }else if (position == 2){
                        GreenServiceeDetailActivity.launch(GreenServiceeActivity.this,"住院预约协助");
                    }else if (position == 3){
                        GreenServiceeDetailActivity.launch(GreenServiceeActivity.this,"转院转诊协助");
                    }else if (position == 4){
                        GreenServiceeDetailActivity.launch(GreenServiceeActivity.this,"手术专家预约协助");
                    }
                }
            });

            mGuideViews.add(view);
        }

        mAdapter = new ViewPagerAdapter(mGuideViews, titles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new BannerPageChangeListener());
        // Auto scrolling pauses while the user is touching the pager
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mAutoScroll = false;
                        break;
                    default:
                        // Up, cancel and any other action re-enable scrolling and restart the
                        // three-second wait from the moment of release.
                        mAutoScroll = true;
                        delayScroll();
                        break;
                }
                return false;
            }
        });

        // Starts on the first page. The first automatic advance comes from the delayScroll call
        // three seconds later.
        mViewPager.setCurrentItem(0);

        delayScroll();
    }

    /**
     * Only onPageSelected does any work; the other two callbacks are empty.
     */
    private final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            if (GUIDE_FRAMES.length > 1) {

                // Keeps the shared index in step with manual swipes as well as programmatic moves.
                mCurrentIndex = position;
                if (position != position) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(mCurrentIndex, false);
                        }
                    }, SWICH_ITEM_DELAY_TIME);
                }
            }
        }
    }

    /**
     * Index trace: 0 becomes 1, values 1 to 3 each add 1, and 4 is above 3 so it wraps to 0,
     * giving the cycle 0,1,2,3,4,0. While mAutoScroll is false the index is left unchanged, but
     * delayScroll still re-arms the timer.
     */
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoScroll) {
                if (mCurrentIndex == 0) {
                    mCurrentIndex += 1;
                } else {
                    if (mCurrentIndex > 3) {
                        mCurrentIndex = 0;
                    } else {
                        mCurrentIndex += 1;
                    }
                }

                Log.d("TAG", "run: "+mCurrentIndex);
                // This call fires onPageSelected, which writes the same index back into
                // mCurrentIndex.
                mViewPager.setCurrentItem(mCurrentIndex);
            }

            delayScroll();
        }
    };

    /**
     * Serves the pre-built page views instead of creating new ones. The same View instance is
     * added on instantiate and removed on destroy, and that instance doubles as the page key.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<String> mTitles;
        private List<View> mViews;

        public ViewPagerAdapter(List<View> mViews, List<String> titles) {
            super();
            this.mViews = mViews;
            mTitles = titles;
        }

        @Override
        public String getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        /**
         * Inserts the stored view at child index 0 and returns the view itself, which
         * isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position), 0);

            return mViews.get(position);
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            super.restoreState(state, loader);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removal happens only for positions inside the list. An out-of-range position is
            // skipped instead of throwing from get.
            if (mViews.size() > position) {
                Log.d("destroyItem", "destroyItem: "+position+"---"+mViews.size());
                ((ViewPager) container).removeView(mViews.get(position));
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Every button here shares the activity's onClick. The call link text is wrapped in u tags so
     * Html.fromHtml renders it underlined.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.ll_green_registered).setOnClickListener(this);
        findViewById(R.id.ll_green_in_hospital).setOnClickListener(this);
        findViewById(R.id.ll_green_surgery).setOnClickListener(this);
        findViewById(R.id.ll_green_transfer).setOnClickListener(this);
        findViewById(R.id.iv_ai).setOnClickListener(this);
        tvCall = (TextView) findViewById(R.id.tv_call);
        tvCall.setOnClickListener(this);
        tvCall.setText(Html.fromHtml("<u>"+"咨询客服"+"</u>"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the self-rescheduling loop stops moving a pager that belongs
        // to a destroyed activity.
        mHandler.removeCallbacks(mScrollRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_green_registered:
                GreenServiceeDetailActivity.launch(this,"挂号协助");
                break;
            case R.id.ll_green_in_hospital:
                GreenServiceeDetailActivity.launch(this,"住院预约协助");
                break;
            case R.id.ll_green_surgery:
                GreenServiceeDetailActivity.launch(this,"手术专家预约协助");
                break;
            case R.id.ll_green_transfer:
                GreenServiceeDetailActivity.launch(this,"转院转诊协助");
                break;
            case R.id.iv_ai:
                CallActivity.launch(this);
                break;
            case R.id.tv_call:
                CallActivity.launch(this);
                break;
        }
    }

    private void initData() {
    }
}
