/*
 * Shows a year's order and refund statistics across five swipeable tabs: the whole year and each
 * of the four quarters. The presenter delivers a YearStatisticsResp through showYearStatistics,
 * which hands the same object to every tab fragment, and each fragment then picks its own months.
 * Picking a year in the toolbar's year window updates the toolbar label and asks the presenter to
 * load that year; the result comes back through the same callback. The fragment list has to exist
 * before the first result arrives, because showYearStatistics iterates it.
 */
package com.belvinia.dinggoubao.app.store.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.YearStatisticsResp;
import com.belvinia.dinggoubao.widget.DateYearWindow;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnalysisDetailActivity extends BaseActivity implements DataAnalysisContract.IBusinessAnalysisView{
    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;
    private DateYearWindow yearWindow;
    private DataAnalysisContract.IBusinessAnalysisPresenter presenter;
    private YearStatisticsResp yearStatistics;
    private List<AnalysisDetailFragment> fragments;
    private List<String> titles;
    /**
     * Index of the selected tab, kept in step by the page change listener set up in initTabs; 0 is
     * the whole-year tab.
     */
    private int currentPage = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_detail);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        // The presenter is created and registered with this view before start(). initTabs runs
        // only after start(), so the fragments list is filled after the presenter has started.
        presenter = DataAnalysisPresenter.newInstance();
        presenter.register(this);
        presenter.start();
        initListeners();
        initTabs();

    }

    private void initListeners() {
        mToolbar.setOnLeftImgClickListener(this::onBackClicked);
        mToolbar.setOnRightTxtClickListener(this::onRightTextClicked);
        // The label starts at the current calendar year plus the year suffix, which matches the
        // year the window preselects when first opened.
        mToolbar.setRightText(Calendar.getInstance().get(Calendar.YEAR)+"年");
        // A limit of 5 with five tabs keeps every page's fragment created, so each one can take
        // data handed to it even while off screen.
        mViewPager.setOffscreenPageLimit(5);
    }

    private void onRightTextClicked(View view) {
        showYearWindow();
    }

    /**
     * A null date from the window is ignored. Otherwise the date is reduced to its four-digit year
     * string, which is shown in the toolbar and passed to the presenter; its answer arrives later
     * in showYearStatistics.
     */
    private void onYearPicked(Date date) {
        if (null != date) {
            String format = "yyyy";
            String year = CalendarUtils.format(date, format);
            mToolbar.setRightText(year+"年");
            presenter.loadYear(year);
        }
    }

    private void showYearWindow() {
        // The window is built once, on the first tap, with the current year and today's date
        // preselected; later taps show the same instance again.
        if (yearWindow == null) {
            int year = Integer.parseInt(CalendarUtils.format(new Date(),"yyyy"));
            yearWindow = new DateYearWindow(this,year);
            yearWindow.setSelectedDate(new Date());
            yearWindow.setOnDateSelectListener(this::onYearPicked);
        }

        yearWindow.showAtLocation(getWindow().getDecorView(), GravityCompat.END,0,0);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void initTabs() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("一季度");
        titles.add("二季度");
        titles.add("三季度");
        titles.add("四季度");

        fragments = new ArrayList<>();
        // Each status argument selects the fragment's months: the empty string gives all twelve,
        // and "1" to "4" give the three months of that quarter. Titles and fragments must keep the
        // same length and order, since the adapter reads both by position.
        fragments.add(AnalysisDetailFragment.newInstance(""));
        fragments.add(AnalysisDetailFragment.newInstance("1"));
        fragments.add(AnalysisDetailFragment.newInstance("2"));
        fragments.add(AnalysisDetailFragment.newInstance("3"));
        fragments.add(AnalysisDetailFragment.newInstance("4"));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),titles,fragments);
        mViewPager.setAdapter(adapter);
        mTlTitle.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (currentPage!=position){
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showYearStatistics(YearStatisticsResp yearStatistics) {
        // The result, which may be null, goes to all five fragments. A fragment whose view isn't
        // built yet only stores it and shows it once its view exists.
        this.yearStatistics = yearStatistics;
        for (AnalysisDetailFragment fragment :fragments){
            fragment.bindData(this.yearStatistics);
        }

    }

    /**
     * Serves pages straight from the shared lists, so page i shows fragments.get(i) under the
     * title titles.get(i).
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private List<AnalysisDetailFragment> fragments;
        FragmentAdapter(FragmentManager fm, List<String> strings, List<AnalysisDetailFragment> fragments) {
            super(fm);
            this.titles = strings;
            this.fragments = fragments;
        }
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // Fragments are kept alive instead of being destroyed when paged away
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
