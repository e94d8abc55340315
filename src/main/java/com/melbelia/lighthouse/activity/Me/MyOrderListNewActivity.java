/*
 * Shows three order lists (OrderAskFragment, OrderAskDoctorFragment and OrderMedicineFragment) in
 * a ViewPager and keeps a MyOrderView tab bar in step with it. A tab selection goes through
 * onTabSelected to processPageChange, which moves the pager. A swipe goes through
 * MainViewPagerListener.onPageSelected back to the tab bar. The starting tab comes from the
 * "tabIndex" extra, and both back paths return to MainActivity when it is not in the foreground.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.extension.MyOrderView;
import com.melbelia.lighthouse.fragment.OrderAskDoctorFragment;
import com.melbelia.lighthouse.fragment.OrderAskFragment;
import com.melbelia.lighthouse.fragment.OrderMedicineFragment;
import com.melbelia.lighthouse.utils.ActivityCollector;

import java.util.ArrayList;

public class MyOrderListNewActivity extends BaseFragmentActivity implements MyOrderView.OnTabSelectedListener{
    private MyOrderView mTabBarView;
    private ViewPager mMainViewPager;
    private boolean mCheckVersion = true;
    private OrderAskFragment mOrderAskFragment;
    private OrderAskDoctorFragment mOrderAskDoctorFragment;
    private OrderMedicineFragment mOrderMedicineFragment;
    /**
     * Starts at -1, so the first selection, including tab 0, is not skipped by the guard in
     * processPageChange.
     */
    private int mCurrentTabIndex = -1;
    private long mLastExitTime;

    public static void launch(final Context context) {
        Intent intent = new Intent(context, MyOrderListNewActivity.class);
        context.startActivity(intent);
    }

    /** 根据不同入口，显示不同orderTab */
    public static void launch(final Context context, int orderTab) {
        Intent intent = new Intent(context, MyOrderListNewActivity.class);
        intent.putExtra("tabIndex", orderTab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initActionBar();
        initView();
        // Runs after initView so that the listener and the pager exist. Without the extra, tab 0
        // is selected.
        mTabBarView.setCurrentSelected(getIntent().getIntExtra("tabIndex", 0));
    }

    private void initActionBar() {
        setTitleText("我的订单");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the back key: fall back to MainActivity with argument 3 if it is not in
                // the foreground.
                onBackPressed();
            }
        });
    }

    private void initView() {
        mTabBarView = findViewById(R.id.tab_bar);
        mTabBarView.setOnTabSelectedListener(this);
        mMainViewPager = findViewById(R.id.main_view_pager);
        mMainViewPager.removeAllViews();
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        if (null == mOrderAskFragment) {
            mOrderAskFragment = new OrderAskFragment();
        }
        fragmentsList.add(mOrderAskFragment);
        if (null == mOrderAskDoctorFragment) {
            mOrderAskDoctorFragment = new OrderAskDoctorFragment();
        }
        fragmentsList.add(mOrderAskDoctorFragment);
        if (null == mOrderMedicineFragment) {
            mOrderMedicineFragment = new OrderMedicineFragment();
        }
        fragmentsList.add(mOrderMedicineFragment);
        // List order fixes the page indexes: 0 is OrderAskFragment, 1 is OrderAskDoctorFragment
        // and 2 is OrderMedicineFragment. Tab indexes select pages in this order.
        MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragmentsList);
        mMainViewPager.setAdapter(mainViewPagerAdapter);
        mMainViewPager.setOnPageChangeListener(new MainViewPagerListener());
        // The limit equals the page count, so every fragment stays created while the user switches
        // tabs.
        mMainViewPager.setOffscreenPageLimit(fragmentsList.size());
    }


    /**
     * Reports the page a swipe lands on back to the tab bar.
     */
    public class MainViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mTabBarView.setCurrentSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves pages from a fixed list in which each position keeps one fragment instance.
     */
    public class MainViewPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragmentsList;

        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MainViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
            super(fm);
            mFragmentsList = fragmentsList;
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the default PagerAdapter answer, POSITION_UNCHANGED, so existing pages are not
            // recreated when the adapter is notified of changes.
            return super.getItemPosition(object);
        }

    }

    @Override
    public void onTabSelected(int tabIndex) {
        processPageChange(tabIndex);
    }

    private void processPageChange(int pageIndex) {
        // Skips a tab already recorded as current, which stops repeated selections of the same tab
        // from doing anything.
        if (this.mCurrentTabIndex == pageIndex) {
            return;
        }
        // Moves the pager only when it is not already on that page. A selection that comes from a
        // swipe therefore does not scroll a second time, but it still updates mCurrentTabIndex.
        if (pageIndex != mMainViewPager.getCurrentItem()) {
            mMainViewPager.setCurrentItem(pageIndex, true);
        }
        this.mCurrentTabIndex = pageIndex;
    }

    @Override
    public void onBackPressed() {
        // The same redirect runs on the back key, so leaving this screen while MainActivity is in
        // the background reopens it.
        boolean isBack = ActivityCollector.isForeground(this,"com.melbelia.lighthouse.activity.MainActivity");
        if (isBack){
            finish();
        }else {
            Boolean isLink = false;
            if (!isLink) {
                finish();
                MainActivity.launch(this, 3);
                isLink = true;
            }
        }
        Log.d("abcde", "onBackPressed: " + "MyOrderListActivity");
    }

}
