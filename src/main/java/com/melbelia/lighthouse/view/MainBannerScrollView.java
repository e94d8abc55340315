/*
 * Shows a looping, auto-advancing carousel of CarouselEntity banners, with a row of page dots, a
 * loading view and a fallback background. Callers pass data to addImageView, which rebuilds the
 * dots and then the pages. With two or more banners, the page list gets an extra copy of the last
 * banner in front and of the first at the end, so the pager can wrap. A Handler step advances the
 * pager every 3 seconds, and touches pause it. The page-change listener maps copy pages back to
 * real ones and moves the dot; tapping a banner either reports and opens its outbound link or asks
 * the server which ask screen to open.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.AskListActivity;
import com.melbelia.lighthouse.activity.Ask.AskListHositoryActivity;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.entity.LiveBean;
import com.melbelia.lighthouse.entity.SimpleJsonEntity;
import com.melbelia.lighthouse.entity.SimpleJsonNumEntity;
import com.melbelia.lighthouse.service.HttpCallback;
import com.melbelia.lighthouse.service.HttpService;
import com.melbelia.lighthouse.service.HttpStatusCode;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MainBannerScrollView extends LinearLayout {

    private ChildViewPager mViewPager;
    private ViewGroup mIndexerGroupView;
    private ImageView mDefaultBG;
    private Context mContext;
    /**
     * Pager position of the current page. With n banners it ranges over 0..n+1, and the
     * page-change listener resets it to a real page in 1..n.
     */
    private int mCurrentIndex;
    /**
     * Bound to the looper of the thread that constructs the view; runs both the 3-second scroll
     * step and the 300 ms wrap jump.
     */
    private final Handler mHandler = new Handler();
    /**
     * Wait before silently jumping from a copy page to its real page, giving the animated scroll
     * onto the copy time to settle.
     */
    private static final long SWICH_ITEM_DELAY_TIME = 300L;
    /**
     * Replaced by reference in addImageView; its size drives the dots, the page count and whether
     * auto-scroll runs.
     */
    private List<CarouselEntity> mBannerDatas = new ArrayList<>();
    /**
     * One dot per banner, filled only for two or more banners; dot i belongs to banner i.
     */
    private List<ImageView> mIndexerViews = new ArrayList<>();
    /**
     * Set false while a finger is down or moving on the pager; the scroll runnable then skips its
     * step but keeps rescheduling.
     */
    private boolean mAutoScroll = true;
    private LoadDataView mLoadingView;

    public MainBannerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MainBannerScrollView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Inflates the layout into this view and looks up its children; the loading view gets
     * doRefresh here and onLoadComplete once addImageView sets banners.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_scroll_photo_view_main, this);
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
        // Restarts the timer when the view is attached again; delayScroll does nothing with fewer
        // than two banners.
        delayScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending scroll step so the handler stops rescheduling for a detached view.
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }


    /**
     * Call after construction. It replaces the banner list and the context later used for
     * launching screens and toasts. It builds the dots before the pages because setCurrentItem in
     * initBannerViews can reach onPageSelected, which indexes mIndexerViews. A second call
     * rebuilds everything from the new list.
     */
    public void addImageView(List<CarouselEntity> bannerDatas, Context context) {
        mBannerDatas = bannerDatas;
        mContext = context;
        initIndexer();
        initBannerViews();
    }

    private void initIndexer() {
        if (mBannerDatas.size() >= 2) {
            mIndexerGroupView.setVisibility(View.VISIBLE);
            // Cleared first so a repeated addImageView does not append to the old dots.
            mIndexerViews.clear();
            mIndexerGroupView.removeAllViews();
            for (int i = 0; i < mBannerDatas.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = 5;
                imageView.setLayoutParams(params);
                mIndexerViews.add(imageView);
                // The first dot starts selected, matching the start page 1, which shows banner 0.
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
            // A single banner gets one page and no copies; with no dots and no scheduled step, it
            // never moves.
            if (mBannerDatas.size() == 1) {
                views.add(createBannerView(0, mBannerDatas.get(0)));
            } else {
                // Example with banners A, B, C: size is 5 and the pages are C, A, B, C, A, so page
                // i in 1..n shows banner i-1.
                int size = mBannerDatas.size() + 2;
                for (int i = 0; i < size; i++) {
                    CarouselEntity banner = null;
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
            // every other action, including UP and CANCEL, resumes it and restarts the 3-second
            // wait.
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
            // Starts on the first real banner; with a one-page adapter, ViewPager clamps this to
            // page 0.
            mViewPager.setCurrentItem(1);
            delayScroll();
        } else {
            mDefaultBG.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps at most one pending scroll step: an earlier one is removed before a new one is posted
     * 3000 ms out.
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
                // Moves to the next page modulo the page count n+2; landing on a copy page is then
                // mapped back by onPageSelected. Example with 3 banners: from page 3 it goes to
                // page 4, the copy of banner 0.
                mCurrentIndex = (mCurrentIndex + 1) % (mBannerDatas.size() + 2);
                mViewPager.setCurrentItem(mCurrentIndex);
            }
            // Reschedules even while paused, so scrolling picks up again once mAutoScroll is true.
            delayScroll();
        }
    };

    /**
     * Serves the prebuilt page list: each position always maps to the same view instance. That
     * view is added on instantiate, removed on destroy, and also serves as the page key that
     * isViewFromObject compares by identity.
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

    /**
     * Keeps the dots and mCurrentIndex in step with the pager and makes the loop seamless by
     * leaving copy pages.
     */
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
                // Dot i is selected when the mapped page is i+1. Example with 3 banners: page 4
                // maps to 1 and selects dot 0; page 0 maps to 3 and selects dot 2.
                for (int i = 0; i < size; i++) {
                    if (currentIndex - 1 == i) {
                        mIndexerViews.get(i).setBackgroundResource(R.mipmap.dot_icon_sel);
                    } else {
                        mIndexerViews.get(i).setBackgroundResource(R.mipmap.dot_icon_nor);
                    }
                }
                mCurrentIndex = currentIndex;
                // Only a copy page differs from its mapped index; after the short delay the pager
                // moves to the real page without animation, so the switch shows the same image.
                if (arg0 != currentIndex) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads mCurrentIndex when it runs, so a newer selection made during
                            // the delay wins.
                            mViewPager.setCurrentItem(mCurrentIndex, false);
                        }
                    }, SWICH_ITEM_DELAY_TIME);
                }
            }
        }

    }

    /**
     * Builds one page: loads the cover image through ImageLoader with memory caching, exact
     * scaling, a corner radius of 40 and RGB_565 bitmaps, and tags the view with its pager
     * position.
     */
    private View createBannerView(int position, final CarouselEntity banner) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(position);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(20 * 2))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(RemoteInterfaces.getImgUrl(banner.getCoverUrl()), imageView, options);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty outbound link takes priority; without one, the tap asks the server
                // which ask screen to open.
                if (!TextUtils.isEmpty(banner.getOutLinkUrl())) {
                    clickOutLink(banner.getOutLinkUrl());
                } else {
                    getDoctorAskHistory();
                }
            }
        });
        return imageView;
    }

    /**
     * Opens a screen chosen by the number the server returns: 0 launches AskListActivity, 1
     * ChatAskActivity, 2 AskListHositoryActivity. Any other number, a non-success code, a null
     * result or a failure opens nothing.
     */
    private void getDoctorAskHistory() {
        HttpService.getDoctorAskHistory(new HttpCallback<SimpleJsonNumEntity<String>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonNumEntity<String> result) {
                if (result != null && result.getCode() == HttpStatusCode.SUCCESS) {
                    int num = result.getData();
                    if (num == 0) {
                        AskListActivity.launch(mContext);
                    } else if (num == 1) {
                        ChatAskActivity.launch(mContext);
                    } else if (num == 2) {
                        AskListHositoryActivity.launch(mContext);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String responseString) {
            }
        });
    }

    /**
     * Reports the outbound link to the server, then opens it in a browser.
     */
    private void clickOutLink(final String url) {
        HttpService.clickOutLink(url, new HttpCallback<SimpleJsonEntity<LiveBean>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SimpleJsonEntity<LiveBean> entity) {
                // The link is opened only after the server reports success, using mContext from
                // the last addImageView call; a non-success code shows the server's message, while
                // a null entity or a failure does nothing.
                if (entity != null && entity.getCode() == HttpStatusCode.SUCCESS) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                } else if (entity != null) {
                    Toast.makeText(mContext, entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, String responseString) {
            }
        });
    }
}
