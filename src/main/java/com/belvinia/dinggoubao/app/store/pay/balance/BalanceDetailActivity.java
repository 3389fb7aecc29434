/*
 * Shows a store's balance records for a date range, which starts as the 30 days before now.
 * Pull-to-refresh asks the presenter for records between startDate and endDate. The presenter
 * answers through showRecords and always ends with hideLoading. The toolbar's right text shows the
 * range and opens a side date-interval window. Choosing a range there stores both dates, rewrites
 * the text and starts a new refresh, which replaces the list.
 */
package com.belvinia.dinggoubao.app.store.pay.balance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.DateIntervalWindow;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.BalanceRecord;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BalanceDetailActivity extends BaseActivity implements BalanceDetailContract.IBalanceDetailView {
    @BindView(R.id.recycler_balance)
    RecyclerView mRecyclerBalance;
    @BindView(R.id.srlayout)
    SmartRefreshLayout mSRLayout;
    @BindView(R.id.toolbar_balance)
    ToolBar          mToolbar;

    /**
     * Created in onCreate through newInstance, which also makes this activity the presenter's
     * view.
     */
    private BalanceDetailContract.IBalanceDetailPresenter presenter;
    private BalanceDetailAdapter                                   adapter;
    /**
     * The query range. Every loadRecords call gets both dates as they are, and only
     * updateDateRange replaces them.
     */
    private Date                                                   startDate, endDate;
    /**
     * Built lazily on the first showDateWindow call and reused afterwards, so its listener and
     * initial dates are set only once.
     */
    private DateIntervalWindow                                     dateIntervalWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detail);
        // Binding must follow setContentView so the @BindView fields are filled before the calls
        // below use them.
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        presenter = BalanceDetailPresenter.newInstance(this);

        mToolbar.setOnLeftImgClickListener(this::onLeftImgClick);
        Calendar instance = Calendar.getInstance();
        endDate = instance.getTime();
        // The same instant as endDate, moved back 30 days by CalendarUtils.subtractDays.
        startDate = CalendarUtils.subtractDays(instance.getTime(), 30);
        // Runs only after both dates are set, because buildDateRangeText formats both of them.
        mToolbar.setRightText(buildDateRangeText());
        mToolbar.setOnRightTxtClickListener(this::onRightTextClick);

        mSRLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mSRLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        mRecyclerBalance.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerBalance.addItemDecoration(new LineItemDecoration());
        adapter = new BalanceDetailAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(mRecyclerBalance);
        // The inflated empty layout is what the adapter shows while it holds no records.
        adapter.setEmptyView(View.inflate(this, R.layout.base_view_empty, null));

        // Load-more on the refresh layout starts off, so only pull-to-refresh works at first.
        mSRLayout.setEnableLoadMore(false);
        // This autoRefresh call waits 200 ms, animates for 250 ms at drag rate 1.1, and with
        // animationOnly false also fires onRefresh, which performs the first load.
        mSRLayout.autoRefresh(200, 250, 1.1f, false);
    }

    private void onLeftImgClick(View v) {
        finish();
    }

    private void onRightTextClick(View v) {
        showDateWindow();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the same range as a refresh, but with append true, so the results go after the
        // current items.
        presenter.loadRecords(startDate, endDate, true);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadRecords(startDate, endDate, false);
    }

    private void showDateWindow() {
        if (dateIntervalWindow == null) {
            dateIntervalWindow = new DateIntervalWindow(this);
            // The lambda parameters shadow the fields, and updateDateRange copies them into the
            // fields.
            dateIntervalWindow.setOnDateIntervalSelectListener((startDate, endDate) -> updateDateRange(startDate, endDate));
            // Runs only when the window is first created, so later openings show whatever state
            // the window kept itself.
            dateIntervalWindow.initDate(startDate, endDate);
            dateIntervalWindow.setWidth(AutoSizeUtils.dp2px(this, 280));
            dateIntervalWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            dateIntervalWindow.setAnimationStyle(R.style.BaseRightAnimation);
        }
        // Anchored to the decor view at Gravity.END, so the 280 dp, full-height window appears at
        // the right edge.
        dateIntervalWindow.showAtLocation(getWindow()
                .getDecorView(), Gravity.END, 0, 0);
    }

    private void updateDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        mToolbar.setRightText(buildDateRangeText());
        // The no-argument autoRefresh fires onRefresh again, so the list is reloaded for the new
        // range and replaced.
        mSRLayout.autoRefresh();
    }

    private String buildDateRangeText() {
        // The "yyyy-M-d" pattern does not pad with zeros, so month 3 day 5 prints as "-3-5". The
        // line break after the tilde puts the end date on a second line.
        return CalendarUtils.format(startDate, "yyyy-M-d") + "～\n" + CalendarUtils.format(endDate, "yyyy-M-d");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's start only clears its first-start flag and loads nothing. The first load
        // comes from autoRefresh in onCreate.
        presenter.start();
    }

    @Override
    public void showRecords(List<BalanceRecord> data, boolean append, boolean hasMore) {
        // With append true the page is added after the existing items. With false the whole list
        // is replaced.
        if (append) {
            adapter.addData(data);
        } else {
            adapter.replaceData(data);
        }
        // This toggles the adapter's own load-more flag from the presenter's page count.
        adapter.setEnableLoadMore(hasMore);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The presenter's doFinally calls this after success or failure, so both indicators are
        // stopped whichever one was running.
        mSRLayout.finishRefresh();
        mSRLayout.finishLoadMore();
    }
}
