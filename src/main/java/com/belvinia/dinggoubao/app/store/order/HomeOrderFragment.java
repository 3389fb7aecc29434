/*
 * Hosts six order-list tabs in a ViewPager with a sliding tab strip, and a toolbar that shows the
 * current tab's date range. Each tab is an OrderListFragment held by the inner adapter. Every
 * toolbar action reads or changes only the page that is current: the date label, the date picker,
 * the search hand-off and refresh events. The date window is created once and re-seeded from the
 * current tab each time it opens. EventBus registration follows onStart and onStop, so a sticky
 * refresh event posted while the fragment is stopped is handled on the next start.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvinia.base.ui.BaseFragment;
import com.belvinia.base.widget.DateIntervalWindow;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.search.SearchOrderActivity;
import com.belvinia.dinggoubao.bean.QueryDate;
import com.belvinia.dinggoubao.event.RefreshPurchaseOrderEvent;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeOrderFragment extends BaseFragment {

    @BindView(R.id.home_order_toolbar)
    ToolBar mToolbar;
    @BindView(R.id.home_order_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.home_order_tab_layout)
    SlidingTabLayout mTabLayout;
    private Unbinder unbinder;
    private FragmentAdapter adapter;
    private DateIntervalWindow dateWindow;

    @Override
    protected void initData() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_order, container, false);
        // Views must be bound before setupViews runs, because it uses the toolbar, pager and tab
        // layout; the Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The binding throws if unbind runs twice, so each bind in
        // initViews pairs with one unbind here.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshPurchaseOrderEvent event) {
        // Removing the sticky event stops it being delivered again when onStart registers next
        // time, which would trigger a second reload.
        EventBus.getDefault().removeStickyEvent(event);
        // Only the visible tab reloads; the other tabs keep their current lists.
        adapter.getFragment(mViewPager.getCurrentItem()).reloadOrders();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void setupViews() {
        mToolbar.setOnLeftImgClickListener(v -> onLeftClick(v));
        mToolbar.setOnRightTxtClickListener(v -> onDateClick(v));

        // Titles and fragments are matched by index, so both lists must keep the same length and
        // order.
        List<String> titles = Arrays
                .asList("全部订单", "未提交", "已提交", "待收货", "已收货", "已驳回");
        // The argument pairs match the bill-status and checked codes OrderListAdapter uses for its
        // labels: empty for all, 1, 2 with "0,1", 2 with "2", 10 and 12.
        List<OrderListFragment> fragments = Arrays
                .asList(OrderListFragment.newInstance("", ""),
                        OrderListFragment.newInstance("1", ""),
                        OrderListFragment.newInstance("2", "0,1"),
                        OrderListFragment.newInstance("2", "2"),
                        OrderListFragment.newInstance("10", ""),
                        OrderListFragment.newInstance("12", ""));
        adapter = new FragmentAdapter(getChildFragmentManager(), titles, fragments);
        // A limit equal to the page count keeps all six pages alive, so getFragment for any
        // position returns a tab that is still created.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);
        // The tab strip takes its titles from the pager's adapter, so it is attached only after
        // setAdapter.
        mTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab keeps its own query dates, so the toolbar label is refreshed whenever
                // the selected tab changes.
                updateToolbarDate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the label for the first page, because no page-selected callback fires for it.
        updateToolbarDate();
    }

    private void onLeftClick(View v) {
        openSearch();
    }

    private void updateToolbarDate() {
        // Shows the current tab's start and end dates on two lines in the toolbar's right text.
        mToolbar.getRightTextView()
                .setText(formatDateRange(adapter.getFragment(mViewPager.getCurrentItem()).getQueryDate().getStartDate(),
                        adapter.getFragment(mViewPager.getCurrentItem()).getQueryDate().getEndDate()));
    }

    private void showDateWindow() {
        // Creates the window lazily and only once; its selection callback always applies to
        // whichever tab is current when the user picks dates.
        if (dateWindow == null) {
            dateWindow = new DateIntervalWindow(getActivity());
            dateWindow.setOnDateIntervalSelectListener(
                    (start, end) -> onDateIntervalSelected(start, end));
        }
        QueryDate queryDate = adapter.getFragment(mViewPager.getCurrentItem()).getQueryDate();
        // Re-seeds the window on every open, so after a tab switch it shows that tab's range and
        // not the last one picked.
        dateWindow.initDate(queryDate.getStartDate(), queryDate.getEndDate());
        dateWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void onDateClick(View v) {
        showDateWindow();
    }

    private void onDateIntervalSelected(Date start, Date end) {
        // The new range applies only to the current tab; the label is refreshed straight away to
        // match.
        adapter.getFragment(mViewPager.getCurrentItem()).setDateRange(start, end);
        updateToolbarDate();
    }

    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
        // Sends the current tab's loaded orders to the search screen as a parcelable list under
        // the key orderList.
        intent.putParcelableArrayListExtra("orderList",
                (ArrayList) adapter.getFragment(mViewPager.getCurrentItem()).getOrders());
        startActivity(intent);
    }

    private String formatDateRange(Date startDate, Date endDate) {
        // Both dates use the yyyy.MM.dd pattern, joined by a newline so the range takes two lines
        // in the toolbar.
        return String.format("%s%s%s", CalendarUtils.format(startDate, "yyyy.MM.dd"), "\n",
                CalendarUtils.format(endDate, "yyyy.MM.dd"));
    }

    @Override
    protected void onVisible() {
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
    }

    /**
     * Pager adapter over a fixed list of tabs. Its fragment list is updated in place, so
     * getFragment returns the instance the FragmentManager actually attached.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        private List<OrderListFragment> fragments;

        FragmentAdapter(FragmentManager manager, List<String> titles,
                List<OrderListFragment> fragments) {
            super(manager);
            this.titles = titles;
            this.fragments = fragments;
        }

        public OrderListFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the FragmentManager can return a restored fragment
            // instead of the one in the list. Writing it back keeps getFragment, and every toolbar
            // action, pointed at the tab on screen.
            OrderListFragment fragment = (OrderListFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int i) {
            return getFragment(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
