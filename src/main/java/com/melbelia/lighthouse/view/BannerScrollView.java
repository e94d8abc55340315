/*
 * Shows a looping image carousel of CarouselEntity items in a ViewPager, with a row of dot
 * indicators, a loading view and a fallback background. Callers pass data to addImageView, which
 * rebuilds the dots and then the pages. For two or more items the pager holds size+2 pages: a copy
 * of the last item comes first and a copy of the first item comes last, so onPageSelected can jump
 * without animation from a copy to its real page. A shared Handler moves to the next page every
 * three seconds through mScrollRunnable; this pauses while the pager is touched and stops on
 * detach. Tapping a page opens a screen chosen by the entity's page type.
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
import com.melbelia.lighthouse.activity.GreenService.GreenServiceeDetailActivity;
import com.melbelia.lighthouse.entity.CarouselEntity;
import com.melbelia.lighthouse.service.RemoteInterfaces;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class BannerScrollView extends LinearLayout {
    /**
     * Milliseconds between landing on an end copy page and the jump, without animation, to the
     * matching real page.
     */
    private static final long SWICH_ITEM_DELAY_TIME = 300;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. It carries
     * both the auto-scroll runnable and the copy-page jumps.
     */
    private final Handler mHandler = new Handler();

    private Context mContext;
    private ViewGroup mIndexerGroupView;
    private ChildViewPager mViewPager;
    private LoadDataView mLoadingView;
    private ImageView mDefaultBG;
    /**
     * addImageView replaces this with the caller's list. It is empty until then, so delayScroll
     * does nothing before data arrives.
     */
    private List<CarouselEntity> mBannerDatas = new ArrayList<>();
    /**
     * One dot per item, in the same order as mBannerDatas; the list is filled only when there are
     * at least two items.
     */
    private List<ImageView> mIndexerViews = new ArrayList<>();

    /**
     * A pager position, not a data index: with n items it runs from 0 to n+1, and the real items
     * sit at 1..n.
     */
    private int mCurrentIndex;

    /**
     * Cleared while a finger is down or moving, so the runnable keeps re-arming but skips
     * advancing.
     */
    private boolean mAutoScroll = true;


    public BannerScrollView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BannerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    /**
     * Starts the loading animation, which runs until initBannerViews ends it. It also links the
     * pager to itself, so ChildViewPager's touch handling has a pager to call.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.home_scroll_photo_view, this);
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
        // Starts auto-scroll when the view is shown; this does nothing until there are at least
        // two items.
        delayScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending auto-scroll; without this the runnable would keep re-posting itself
        // after the view is gone.
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * The dots are built before the pages because the page-selection callbacks index into
     * mIndexerViews.
     */
    public void addImageView(List<CarouselEntity> datas) {
        mBannerDatas = datas;
        initIndexer();
        initBannerViews();
    }

    private void initIndexer() {
        // With fewer than two items the dot row is only hidden, not cleared; onPageSelected
        // returns early in that case, so it never reads the old dots.
        if (mBannerDatas.size() >= 2) {
            mIndexerGroupView.setVisibility(View.VISIBLE);
            mIndexerViews.clear();
            mIndexerGroupView.removeAllViews();
            for (int i = 0; i < mBannerDatas.size(); i++) {
                ImageView indicatorImageView = new ImageView(getContext());
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margin is in raw pixels.
                mLayoutParams.leftMargin = 5;
                indicatorImageView.setLayoutParams(mLayoutParams);
                mIndexerViews.add(indicatorImageView);
                // The first dot is marked selected to match the starting pager position 1, which
                // shows the first real item.
                if (i == 0) {
                    indicatorImageView
                            .setBackgroundResource(R.mipmap.dot_icon_sel);
                } else {
                    indicatorImageView
                            .setBackgroundResource(R.mipmap.dot_icon_nor);
                }
                mIndexerGroupView.addView(indicatorImageView);
            }

        } else {
            mIndexerGroupView.setVisibility(View.GONE);
        }
    }

    private void initBannerViews() {
        // The loading state ends whether or not there is any data.
        mLoadingView.onLoadComplete();
        if (mBannerDatas.size() > 0) {
            mDefaultBG.setVisibility(View.GONE);
            List<View> views = new ArrayList<>();
            // A single item gets one page and no copies; the later setCurrentItem(1) is then
            // clamped to page 0.
            if (mBannerDatas.size() == 1) {
                views.add(createBannerView(0, mBannerDatas.get(0)));
            } else {
                // extra page at each end (last item first, first item last) for seamless looping
                int bannerSize = mBannerDatas.size() + 2;
                for (int i = 0; i < bannerSize; i++) {

                    CarouselEntity bannerData = null;
                    if (i == 0) {
                        bannerData = mBannerDatas.get(mBannerDatas.size() - 1);
                    } else if (i == bannerSize - 1) {
                        bannerData = mBannerDatas.get(0);
                    } else {
                        bannerData = mBannerDatas.get(i - 1);
                    }
                    // The page position is passed on, so the copies carry positions 0 and n+1.
                    views.add(createBannerView(i, bannerData));
                }
            }
            mViewPager.setAdapter(new AdvAdapter(views));
            mViewPager.setOnPageChangeListener(new BannerPageChangeListener());
            // Returning false leaves the swipe to the pager. Any action other than down or move,
            // such as up or cancel, resumes auto-scroll and restarts the three-second wait.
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
                            delayScroll();
                    }
                    return false;
                }
            });
            // Starts on position 1, the first real page.
            mViewPager.setCurrentItem(1);
            delayScroll();

        } else {
            mDefaultBG.setVisibility(View.VISIBLE);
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
        public void onPageSelected(final int arg0) {
            // A single item has no dots and no copy pages to map.
            if (mBannerDatas.size() <= 1) {
                return;
            }
            int index = arg0;
            // With 3 items, page 0 (a copy of C) maps to 3 and page 4 (a copy of A) maps to 1; the
            // selected dot is index-1.
            if (arg0 == 0) {
                index = mBannerDatas.size();
            } else if (arg0 == mBannerDatas.size() + 1) {
                index = 1;
            }
            for (int i = 0; i < mBannerDatas.size(); i++) {
                if (index - 1 == i) {
                    mIndexerViews.get(i).setBackgroundResource(
                            R.mipmap.dot_icon_sel);
                } else {
                    mIndexerViews.get(i).setBackgroundResource(
                            R.mipmap.dot_icon_nor);
                }
            }
            // Stored so that both the auto-scroll runnable and the delayed jump continue from the
            // real position.
            mCurrentIndex = index;

            // Only copy pages differ from their mapped index. The jump swaps the copy for the
            // identical real page without animation, so the loop looks unbroken.
            if (arg0 != index) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(mCurrentIndex, false);
                    }
                }, SWICH_ITEM_DELAY_TIME);
            }
        }
    }

    /**
     * Removing before posting keeps at most one auto-scroll pending, since attach, data load,
     * touch release and the runnable itself all call this.
     */
    private void delayScroll() {
        if (mBannerDatas.size() > 1) {
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, 3000);
        }
    }

    /**
     * The index is the pager position; it is used only for the tag and for the HOSPITAL case.
     */
    private View createBannerView(final int index, final CarouselEntity bannerData) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        view.setTag(index);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The image loads asynchronously into the view, using a memory cache and RGB_565 decoding.
        ImageLoader.getInstance().displayImage(RemoteInterfaces.getImgUrl(bannerData.getCoverUrl()), view, options);

        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // EXPERT and DRUG both open the hospital list; any other page type besides
                // HOSPITAL does nothing on tap.
                if (bannerData.getPageType().equals("EXPERT")) {
                    //专家
                    HospitalListActivity.launch(mContext);
                } else if (bannerData.getPageType().equals("DRUG")) {
                    HospitalListActivity.launch(mContext);
                } else if (bannerData.getPageType().equals("HOSPITAL")) {
                    //大健康项目 1 手术专家预约协助 2 住院预约协助 3 转院转诊协助 4 挂号协助

                    switch (index) {
                        // The switch is on pager position: positions 1 to 4 each open the detail
                        // screen with their own title, and every other position opens nothing.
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
        return view;
    }

    /**
     * Serves a fixed list of prebuilt page views, one view object per position.
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;

        /**
         * 初始化数据源,
         */
        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removes the same view that instantiateItem added; the view stays in the list and is
         * reused.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {

            ((ViewPager) arg0).removeView(views.get(arg1));

        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public int getCount() {

            return views.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {

            ((ViewPager) arg0).addView(views.get(arg1), 0);

            // The view itself is the page key, which isViewFromObject matches by identity.
            return views.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {

            // Nothing is saved, so the adapter does not restore the page position.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }
    }

    /**
     * Advances one page on each run and re-arms itself through delayScroll. The modulo over n+2
     * keeps the position in range. For example, with 3 items the position goes from 3 to the copy
     * at 4, and onPageSelected then resets it to 1.
     */
    private Runnable mScrollRunnable = new Runnable() {


        @Override
        public void run() {
            if (mAutoScroll) {
                mCurrentIndex = (mCurrentIndex + 1) % (mBannerDatas.size() + 2);
                mViewPager.setCurrentItem(mCurrentIndex);
            }

            // Re-arms even while paused, so scrolling resumes by itself once touching stops.
            delayScroll();
        }
    };

}
