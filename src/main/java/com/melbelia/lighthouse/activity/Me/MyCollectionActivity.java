/*
 * Hosts five collection lists as swipeable pages of a ViewPager and keeps them in step with a
 * custom tab bar. initView builds the fragments in a fixed order, so each page's index in that
 * list is the index the tab bar and the "tabIndex" launch extra must use. Tab selections arrive
 * through onTabSelected and move the pager via processPageChange. Swipes arrive through
 * MainViewPagerListener and move the tab bar. mCurrentTabIndex records the last index handled so a
 * repeated selection stops early.
 */
package com.melbelia.lighthouse.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.BaseFragmentActivity;
import com.melbelia.lighthouse.extension.MyCollectionBarView;
import com.melbelia.lighthouse.fragment.DoctorCollectionFragment;
import com.melbelia.lighthouse.fragment.FreeMedicalCollectionFragment;
import com.melbelia.lighthouse.fragment.MedicineCollectionFragment;
import com.melbelia.lighthouse.fragment.PostCollectionFragment;
import com.melbelia.lighthouse.fragment.QuestionAnswerCollectionFragment;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseFragmentActivity implements MyCollectionBarView.OnTabSelectedListener {

    private static final String TAG = "MainActivity";

    private ViewPager mMainViewPager;
    private MyCollectionBarView mTabBarView;

    private DoctorCollectionFragment mDoctorCollectionFragment;
    private QuestionAnswerCollectionFragment mQuestionAnswerFragment;
    private PostCollectionFragment mCommunityFragment;
    private MedicineCollectionFragment mMedicineCollectionFragment;
    private FreeMedicalCollectionFragment mMedicalCollectionFragment;


    private boolean mCheckVersion = true;
    private long mLastExitTime;

    /**
     * Starts at -1, which is never a page index, so the first selection is never skipped, even
     * when it is index 0.
     */
    private int mCurrentTabIndex = -1;

    /**
     * No "tabIndex" extra is added, so onCreate opens the first page, index 0.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initActionBar();
        initView();
        // Runs after initView so the tab bar, the pager and its adapter all exist before the
        // starting tab is chosen; a missing extra selects index 0.
        mTabBarView.setCurrentSelected(getIntent().getIntExtra("tabIndex", 0));
    }

    private void initActionBar() {
        setTitleText("我的收藏");
        setLeftButton(R.drawable.ic_title_back_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mTabBarView = (MyCollectionBarView) findViewById(R.id.tab_bar);
        mTabBarView.setOnTabSelectedListener(this);
        mMainViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        mMainViewPager.removeAllViews();
        // The order of additions fixes the page indexes: 0 doctors, 1 questions and answers, 2
        // posts, 3 medicines, 4 free medical.
        ArrayList<Fragment> pagerFragments = new ArrayList<Fragment>();
        if (mDoctorCollectionFragment == null) {
            mDoctorCollectionFragment = new DoctorCollectionFragment();
        }
        pagerFragments.add(mDoctorCollectionFragment);
        if (mQuestionAnswerFragment == null) {
            mQuestionAnswerFragment = new QuestionAnswerCollectionFragment();
        }
        pagerFragments.add(mQuestionAnswerFragment);
        if (mCommunityFragment == null) {
            mCommunityFragment = new PostCollectionFragment();
        }
        pagerFragments.add(mCommunityFragment);

        if(mMedicineCollectionFragment == null){
            mMedicineCollectionFragment = new MedicineCollectionFragment();
        }
        pagerFragments.add(mMedicineCollectionFragment);

        if(mMedicalCollectionFragment == null){
            mMedicalCollectionFragment = new FreeMedicalCollectionFragment();
        }
        pagerFragments.add(mMedicalCollectionFragment);
        mMainViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), pagerFragments));
        mMainViewPager.setOnPageChangeListener(new MainViewPagerListener());
        // A limit equal to the page count (five here) keeps every page's fragment alive, rather
        // than dropping pages more than one step away from the current one.
        mMainViewPager.setOffscreenPageLimit(pagerFragments.size());
    }


    @Override
    public void onTabSelected(int tabIndex) {
        processPageChange(tabIndex);
    }

    /**
     * 处理视图切换
     */
    private void processPageChange(int currentIndex) {
        // Ignores an index that was already handled, such as the same tab selected twice.
        if (mCurrentTabIndex == currentIndex) {
            return;
        }
        // After a swipe the pager is already on the chosen page, so setCurrentItem is not called
        // again. A tab tap from page 0 to page 3 does differ and scrolls with animation.
        if (currentIndex != mMainViewPager.getCurrentItem()) {
            mMainViewPager.setCurrentItem(currentIndex, true);
        }
        mCurrentTabIndex = currentIndex;
    }

    public class MainViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int pixSlide) {
        }

        @Override
        public void onPageSelected(int position) {
            // Moves the tab highlight to the page the user swiped to; the pager itself is already
            // there.
            mTabBarView.setCurrentSelected(position);
        }
    }

    /**
     * Serves fragments from the list passed to the two-argument constructor; getCount and getItem
     * read that list directly, so the page count and order follow it.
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
            // Keeps the base result, which reports every page as unchanged, so a data-set change
            // does not rebuild pages that already exist.
            return super.getItemPosition(object);
        }
    }

}
