/*
 * Shows a list of carousel entries as a looping, auto-advancing ViewPager with a row of dot
 * indicators, a loading view and a fallback background. addImageView stores the data, rebuilds the
 * dots and builds one ImageView per page. With two or more entries the page list is padded with a
 * copy of the last entry in front and a copy of the first at the end, and onPageSelected jumps
 * from a padding page to its real twin so the loop looks endless. One Handler runs both the
 * 3-second auto-advance and that jump; touches pause advancing, and detaching from the window
 * cancels the auto-scroll callback.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalListActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.GreenService.GreenServiceeDetailActivity;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FreeBannerScrollView extends LinearLayout {
    /**
     * Runs both the auto-advance runnable and the delayed jump off padding pages, on the looper of
     * the thread that constructs the view.
     */
    private final Handler mHandler = new Handler();
    /**
     * Starts empty so the size checks in delayScroll and the runnable work before addImageView;
     * addImageView replaces this reference with the caller's list.
     */
    private List<CarouselEntity> mBannerDatas = new ArrayList<>();
    private List<ImageView> mIndexerViews = new ArrayList<ImageView>();
    private ViewGroup mIndexerGroupView;
    private ChildViewPager mViewPager;
    /**
     * Milliseconds that onPageSelected waits before moving from a padding page to the matching
     * real page.
     */
    private static final long SWICH_ITEM_DELAY_TIME = 300;
    /**
     * Pager position that the next auto-advance steps from, counted in padded positions (1 to size
     * for real entries).
     */
    private int mCurrentIndex;
    /**
     * Cleared while a finger is down or moving on the pager, so the runnable keeps rescheduling
     * itself without changing pages.
     */
    private boolean mAutoScroll = true;
    private Context mContext;


    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoScroll) {
                // Wraps modulo size + 2, the padded page count; e.g. with 3 entries index 3 goes
                // to 4 (the copy of the first), and onPageSelected then resets mCurrentIndex to 1.
                mCurrentIndex = (mCurrentIndex + 1) % (mBannerDatas.size() + 2);
                mViewPager.setCurrentItem(mCurrentIndex);
            }
            // Reschedules itself whether or not it advanced, so the loop keeps running while
            // paused and stops only on detach or when fewer than two entries exist.
            delayScroll();
        }
    };
    private LoadDataView mLoadingView;
    private ImageView mDefaultBG;

    public FreeBannerScrollView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FreeBannerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Inflates the layout into this view and starts the loading animation at once; it stays until
     * addImageView reaches initBannerViews.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_scroll_photo_view_free, this);
        mLoadingView = (LoadDataView) findViewById(R.id.loading);
        mLoadingView.doRefresh();
        mDefaultBG = (ImageView) findViewById(R.id.iv_bg_defalut);
        mViewPager = (ChildViewPager) findViewById(R.id.adv_pager);
        mViewPager.setViewPager(mViewPager);
        mIndexerGroupView = (ViewGroup) findViewById(R.id.viewGroup);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-scroll on reattach; delayScroll does nothing until at least two entries
        // are set.
        delayScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Relies on init having located the child views; initIndexer runs first so the dot list exists
     * before the page-change listener updates it. An empty list shows the default background and
     * builds no pages.
     */
    public void addImageView(List<CarouselEntity> bannerDatas) {
        mBannerDatas = bannerDatas;
        initIndexer();
        initBannerViews();
    }

    private void initIndexer() {
        // Builds one dot per entry only for two or more entries; with zero or one the dot row is
        // hidden and mIndexerViews is left as it was.
        if (mBannerDatas.size() >= 2) {
            mIndexerGroupView.setVisibility(View.VISIBLE);
            // Clearing both the list and the container keeps dot i aligned with entry i across
            // repeated calls.
            mIndexerViews.clear();
            mIndexerGroupView.removeAllViews();
            for (int i = 0; i < mBannerDatas.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Margin is in pixels, not dp.
                layoutParams.leftMargin = 5;
                imageView.setLayoutParams(layoutParams);
                mIndexerViews.add(imageView);
                if (i == 0) {
                    imageView.setBackgroundResource(R.mipmap.dot_icon_sel);
                } else {
                    imageView.setBackgroundResource(R.mipmap.dot_icon_nor);
                }
                mIndexerGroupView.addView(imageView);
            }
        } else {
            mIndexerGroupView.setVisibility(View.GONE);
        }
    }

    private void initBannerViews() {
        // The loading view is dismissed on every call, even when the list is empty.
        mLoadingView.onLoadComplete();
        if (mBannerDatas.size() > 0) {
            mDefaultBG.setVisibility(View.GONE);
            List<View> viewList = new ArrayList<>();
            if (mBannerDatas.size() == 1) {
                // A single entry gets one page with no padding and no looping.
                viewList.add(createBannerView(0, mBannerDatas.get(0)));
            } else {
                // add first and last
                int viewCount = mBannerDatas.size() + 2;
                // Example with entries A, B, C: viewCount is 5 and the pages are C, A, B, C, A, so
                // positions 1 to 3 hold the real entries.
                for (int i = 0; i < viewCount; i++) {
                    CarouselEntity item;
                    if (i == 0) {
                        item = mBannerDatas.get(mBannerDatas.size() - 1);
                    } else if (i == viewCount - 1) {
                        item = mBannerDatas.get(0);
                    } else {
                        item = mBannerDatas.get(i - 1);
                    }
                    // The pager position i, not the entry index, becomes the tag and the click
                    // index.
                    View view = createBannerView(i, item);
                    viewList.add(view);
                }
            }
            // A new adapter and listener replace any set by an earlier call.
            mViewPager.setAdapter(new AdvAdapter(viewList));
            mViewPager.setOnPageChangeListener(new BannerPageChangeListener());
            // Returning false lets the pager still handle the touch; down and move pause
            // auto-scroll, and any other action, such as up or cancel, resumes it and restarts the
            // 3-second wait.
            mViewPager.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            mAutoScroll = false;
                            break;
                        default:
                            mAutoScroll = true;
                            delayScroll(); // try to scroll
                            break;
                    }
                    return false;
                }
            });
            // Position 1 is the first real entry when the list is padded.
            mViewPager.setCurrentItem(1);
            delayScroll();
        } else {
            mDefaultBG.setVisibility(View.VISIBLE);
        }
    }

    private void delayScroll() {
        // Fewer than two entries means no looping, so nothing is scheduled; removing first keeps
        // at most one pending auto-scroll callback.
        if (mBannerDatas.size() > 1) {
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, 3000);
        }
    }

    /**
     * index is the pager position; in a padded list the leading copy gets 0 and the trailing copy
     * gets size + 1.
     */
    private View createBannerView(final int index, final CarouselEntity entity) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(index);
        // Caches in memory, scales exactly, decodes to RGB_565 and draws rounded corners with a
        // 40-pixel radius.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(40)).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(RemoteInterfaces.getImgUrl(entity.getCoverUrl()), imageView, options);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // getPageType must be non-null because equals is called on it; page types other
                // than the three listed do nothing on click.
                if (entity.getPageType().equals("EXPERT")) {
                    HospitalListActivity.launch(mContext);
                } else if (entity.getPageType().equals("DRUG")) {
                    AuthoritativeAnswersDetailActivity.launch(mContext, 9071L);
                } else if (entity.getPageType().equals("HOSPITAL")) {
                    // The title is chosen by pager position: positions 1 to 4 each launch the
                    // detail screen with their own fixed title, and any other position, such as
                    // the leading padding page 0, launches nothing.
                    switch (index) {
                        case 1:
                            GreenServiceeDetailActivity.launch(mContext, "手术专家预约协助");
                            break;
                        case 2:
                            GreenServiceeDetailActivity.launch(mContext, "住院预约协助");
                            break;
                        case 3:
                            GreenServiceeDetailActivity.launch(mContext, "转院转诊协助");
                            break;
                        case 4:
                            GreenServiceeDetailActivity.launch(mContext, "挂号协助");
                            break;
                    }
                }
            }
        });
        return imageView;
    }

    private final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int index, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // Single-entry lists have no padding and no dots, so selection is ignored.
            if (mBannerDatas.size() > 1) {
                int newPosition = 1;
                // Maps padded positions to real ones; e.g. with 3 entries, index 0 (copy of the
                // last) becomes 3 and index 4 (copy of the first) becomes 1.
                if (index == 0) {
                    newPosition = mBannerDatas.size();
                } else if (index == mBannerDatas.size() + 1) {
                    newPosition = 1;
                } else {
                    newPosition = index;
                }
                // Marks dot newPosition - 1 as selected and every other dot as normal.
                for (int i = 0; i < mBannerDatas.size(); i++) {
                    if ((newPosition - 1) == i) {
                        mIndexerViews.get(i).setBackgroundResource(R.mipmap.dot_icon_sel);
                    } else {
                        mIndexerViews.get(i).setBackgroundResource(R.mipmap.dot_icon_nor);
                    }
                }
                // Keeps the auto-scroll runnable stepping from the real position rather than from
                // the padding page.
                mCurrentIndex = newPosition;
                // Only padding pages need the jump; passing false skips the animation, so the
                // switch to the identical real page is not seen.
                if (index != newPosition) {
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            mViewPager.setCurrentItem(mCurrentIndex, false);
                        }
                    }, SWICH_ITEM_DELAY_TIME);
                }
            }
        }

    }

    private final class AdvAdapter extends PagerAdapter {
        /**
         * Holds every page view up front; instantiateItem and destroyItem add and remove these
         * same objects.
         */
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Adds the prebuilt view at child index 0 and returns it as the page key, which
         * isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so restoreState has nothing to read.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

}
