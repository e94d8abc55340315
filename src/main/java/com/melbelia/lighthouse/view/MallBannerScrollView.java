/*
 * Shows a looping, auto-advancing image carousel built from a list of image strings, with page
 * dots, a loading view and a fallback background. addImageView takes the strings and a ViewGroup,
 * then rebuilds the dots and the pages. With two or more images, the pages are framed by a copy of
 * the last image in front and of the first at the end, so the pager can wrap. A Handler step
 * advances every 3 seconds unless a touch pauses it, and the page-change listener moves the dot
 * and jumps off copy pages. Tapping a page shows an ImageAction dialog for that image string,
 * built with the stored ViewGroup.
 */
package com.melbelia.lighthouse.view;

import android.app.Activity;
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
import com.melbelia.lighthouse.content.action.ImageAction;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class MallBannerScrollView extends LinearLayout {

    private ChildViewPager mViewPager;
    private ViewGroup mIndexerGroupView;
    private ImageView mDefaultBG;
    /**
     * Set only by the constructors; the click handler casts it to Activity, so the view must be
     * created with an Activity context or a tap throws ClassCastException.
     */
    private Context mContext;
    /**
     * Pager position of the current page, within 0..n+1 for n images; the page-change listener
     * resets it to a real page in 1..n.
     */
    private int mCurrentIndex;
    /**
     * Bound to the constructing thread's looper; runs both the 3-second scroll step and the 300 ms
     * wrap jump.
     */
    private final Handler mHandler = new Handler();
    private static final long SWICH_ITEM_DELAY_TIME = 300L;
    /**
     * Image URLs or paths, replaced by reference in addImageView; its size decides the dots, the
     * page count and whether auto-scroll runs.
     */
    private List<String> mBannerDatas = new ArrayList<>();
    private List<ImageView> mIndexerViews = new ArrayList<>();
    private boolean mAutoScroll = true;
    private LoadDataView mLoadingView;
    /**
     * Handed to ImageAction when a page is tapped; null until addImageView runs.
     */
    private ViewGroup mViewGroup;

    public MallBannerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MallBannerScrollView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_scroll_photo_view_mall, this);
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
        delayScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }


    /**
     * Call after construction. Dots are built before pages because setCurrentItem in
     * initBannerViews can reach onPageSelected, which indexes mIndexerViews. A second call
     * rebuilds from the new list.
     */
    public void addImageView(List<String> bannerDatas, ViewGroup viewGroup) {
        mBannerDatas = bannerDatas;
        mViewGroup = viewGroup;
        initIndexer();
        initBannerViews();
    }

    private void initIndexer() {
        // Dots only for two or more images; otherwise the row is hidden.
        if (mBannerDatas.size() >= 2) {
            mIndexerGroupView.setVisibility(View.VISIBLE);
            // Cleared first so repeated calls do not append to the old dots.
            mIndexerViews.clear();
            mIndexerGroupView.removeAllViews();
            for (int i = 0; i < mBannerDatas.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = 5;
                imageView.setLayoutParams(params);
                mIndexerViews.add(imageView);
                // The first dot starts selected, matching start page 1, which shows image 0.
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
        mLoadingView.onLoadComplete();
        if (mBannerDatas.size() > 0) {
            mDefaultBG.setVisibility(View.GONE);
            List<View> views = new ArrayList<>();
            // One image gets one page and no copies, and nothing is scheduled, so it stays still.
            if (mBannerDatas.size() == 1) {
                views.add(createBannerView(0, mBannerDatas.get(0)));
            } else {
                // Example with images A, B, C: size is 5 and the pages are C, A, B, C, A.
                int size = mBannerDatas.size() + 2;
                for (int i = 0; i < size; i++) {
                    String banner = null;
                    if (i == 0) {
                        banner = mBannerDatas.get(mBannerDatas.size() - 1);
                    } else if (i == (size - 1)) {
                        banner = mBannerDatas.get(0);
                    } else {
                        banner = mBannerDatas.get(i - 1);
                    }
                    views.add(createBannerView(i, banner));
                }
            }
            mViewPager.setAdapter(new AdvAdapter(views));
            mViewPager.setOnPageChangeListener(new BannerPageChangeListener());
            // Returning false leaves the gesture to the pager. DOWN and MOVE pause auto-scroll;
            // any other action resumes it and restarts the 3-second wait.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            mAutoScroll = false;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                        case MotionEvent.ACTION_UP:
                        default:
                            mAutoScroll = true;
                            delayScroll();
                            break;
                    }
                    return false;
                }
            });
            // First real image; with one page, ViewPager clamps this to 0.
            mViewPager.setCurrentItem(1);
            delayScroll();
        } else {
            mDefaultBG.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps at most one pending step by removing the old one before posting a new one 3000 ms out.
     */
    private void delayScroll() {
        if (mBannerDatas.size() > 1) {
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, 3000L);
        }
    }

    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoScroll) {
                // Next page modulo n+2. Example with 3 images: from page 3 it goes to page 4, the
                // copy of image 0, which onPageSelected maps back to 1.
                mCurrentIndex = (mCurrentIndex + 1) % (mBannerDatas.size() + 2);
                mViewPager.setCurrentItem(mCurrentIndex);
            }
            // Reschedules even while paused so scrolling picks up again after the touch ends.
            delayScroll();
        }
    };

    /**
     * Serves the prebuilt pages; each position always maps to the same view, which also serves as
     * the page key compared by identity.
     */
    private final class AdvAdapter extends PagerAdapter {

        private List<View> mViews = null;

        public AdvAdapter(List<View> views) {
            mViews = views;
        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position), 0);
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    private final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            final int size = mBannerDatas.size();
            if (size > 1) {
                // Pages 0 and size + 1 are copies of the last and first banner; map them back
                final int currentIndex = arg0 == 0 ? size : (arg0 == size + 1 ? 1 : arg0);
                // Dot i is selected for mapped page i+1. Example with 3 images: page 0 maps to 3
                // and selects dot 2.
                for (int i = 0; i < size; i++) {
                    if (currentIndex - 1 == i) {
                        mIndexerViews.get(i).setBackgroundResource(R.mipmap.dot_icon_sel);
                    } else {
                        mIndexerViews.get(i).setBackgroundResource(R.mipmap.dot_icon_nor);
                    }
                }
                mCurrentIndex = currentIndex;
                // Only copy pages differ from their mapped index; after the delay the pager moves
                // to the real page without animation, so the switch shows the same image.
                if (arg0 != currentIndex) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Uses mCurrentIndex as it is when the delay ends.
                            mViewPager.setCurrentItem(mCurrentIndex, false);
                        }
                    }, SWICH_ITEM_DELAY_TIME);
                }
            }
        }

    }

    /**
     * Builds one page with memory caching, exact scaling and RGB_565 bitmaps and no rounded
     * corners, tagged with its pager position.
     */
    private View createBannerView(int position, final String banner) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(position);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // A string containing "http" is loaded as given; anything else, including null, goes
        // through RemoteInterfaces.getImgUrl first.
        if (banner != null && banner.contains("http")) {
            ImageLoader.getInstance().displayImage(banner, imageView, options);
        } else {
            ImageLoader.getInstance().displayImage(RemoteInterfaces.getImgUrl(banner), imageView, options);
        }
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new ImageAction is made on each tap, showing this page's string; a copy page
                // passes the same string as its real page.
                ImageAction imageDialog = new ImageAction((Activity) mContext, mViewGroup);
                imageDialog.showImageDialogMall(banner);
            }
        });
        return imageView;
    }
}
