/*
 * Lists purchase bills for a chosen date range in a pull-to-refresh list and opens the detail
 * screen for a tapped bill. As the view of AddDeliveryContract, it creates and registers the
 * presenter in onCreate and gives it today's range. The presenter then pushes pages back through
 * showPurchases and finishLoading. Refresh and load-more request the first or the next page.
 * Picking a new range resets the range and reloads from the first page. The date label text also
 * serves as the stored range, since the date window is seeded by parsing it back.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.DateIntervalWindow;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

public class AddDeliveryActivity extends BaseActivity implements View.OnClickListener, AddDeliveryContract.IAddDeliveryView {

    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.txt_date)
    TextView mTvDate;
    @BindView(R.id.smartLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_list_view)
    RecyclerView mListView;

    private AddDeliveryAdapter adapter;

    private DateIntervalWindow dateIntervalWindow;

    private AddDeliveryContract.IAddDeliveryPresenter presenter;

    private void  initViews() {
        mToolbar.setOnLeftImgClickListener(this::onBackClick);

        // The label starts as today to today in the form "yyyy.MM.dd～yyyy.MM.dd", matching the
        // range the presenter gets in onCreate. showDateIntervalWindow later parses exactly this
        // format.
        String date = String.format("%s%s%s",CalendarUtils.format(new Date(), "yyyy.MM.dd"), "～", CalendarUtils.format(new Date(), "yyyy.MM.dd"));
        mTvDate.setText(date);

        mRefreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onLoadMore(layout));

        adapter = new AddDeliveryAdapter(R.layout.item_add_delivery);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        LineItemDecoration lineItemDecoration = new LineItemDecoration(8f);
        mListView.addItemDecoration(lineItemDecoration);
        adapter.bindToRecyclerView(mListView);
        adapter.setEmptyView(R.layout.base_view_empty);
        adapter.setOnItemClickListener((adapter1,view,position) -> onItemClick(adapter1,view,position));

        mTvDate.setOnClickListener(this);
    }

    private void onBackClick(View view)
    {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // The row's bill id goes to the detail screen under "billID". That screen reads it back as
        // a long and closes itself when the value is 0.
        Purchase purchase = (Purchase) adapter.getItem(position);
        Intent intent = new Intent(this, AddDeliveryDetailActivity.class);
        intent.putExtra("billID",purchase.getBillID());
        startActivity(intent);
    }

    private void onRefresh(RefreshLayout refreshLayout){
        // Pull-to-refresh passes true for a fresh first page; onLoadMore passes false for the next
        // one.
        presenter.loadPage(true);
    }

    private void onDateRangeSelected(Date startDate, Date endDate){
        String date = String.format("%s%s%s",CalendarUtils.format(startDate, "yyyy.MM.dd"), "～", CalendarUtils.format(endDate, "yyyy.MM.dd"));
        // The comparison uses the display form, so picking the range already shown does nothing.
        // Otherwise the label, the "yyyyMMdd" range and a first-page load are updated in that
        // order, with the range set before loadPage so the reload can use it.
        if (!TextUtils.equals(date, mTvDate.getText().toString())){
            mTvDate.setText(date);
            String beginDate = CalendarUtils.formatDate(startDate,"yyyyMMdd");
            String end= CalendarUtils.formatDate(endDate,"yyyyMMdd");
            showLoading();
            presenter.loadByDateRange(beginDate,end);
            presenter.loadPage(true);
        }
    }

    private void showDateIntervalWindow(){
        // The window is built once and reused; its listener sends every selection through
        // onDateRangeSelected.
        if (dateIntervalWindow == null) {
            dateIntervalWindow = new DateIntervalWindow(this);
            dateIntervalWindow.setOnDateIntervalSelectListener((date1, date2) -> {
                onDateRangeSelected(date1, date2);
            });
        }
        String dateString = mTvDate.getText().toString();
        // The current range is recovered from the label by splitting on "～" and turning each
        // "yyyy.MM.dd" half into "yyyy-MM-dd" for initDate. The window opens only when exactly two
        // halves are found.
        if (dateString.contains("～")) {
            String p = "～";
            String[] dates = dateString.split(p);
            if (dates.length == 2) {
                String sd = dates[0];
                String ed = dates[1];
                String start = CalendarUtils.formatDate(CalendarUtils.parse(sd,"yyyy.MM.dd"),"yyyy-MM-dd");
                String end=  CalendarUtils.formatDate(CalendarUtils.parse(ed,"yyyy.MM.dd"),"yyyy-MM-dd");
                dateIntervalWindow.initDate(start,end);
                dateIntervalWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout){
        presenter.loadPage(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_delivery);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        presenter = AddDeliveryPresenter.create();
        presenter.register(this);
        Date now = new Date();
        // Today's range is set before start() and before initViews builds the adapter that
        // showPurchases fills.
        presenter.loadByDateRange(CalendarUtils.format(now,"yyyyMMdd"),CalendarUtils.format(now,"yyyyMMdd"));
        presenter.start();
        initViews();
    }

    @Override
    public void finishLoading(boolean hasMore) {
        // Both indicators are stopped because either a refresh or a load-more may be pending.
        // Load-more stays enabled only while hasMore is true.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void showPurchases(boolean isReplace, List<Purchase> purchases) {
        // Replace for a first page, append for the pages after it.
        if (isReplace)
            adapter.replaceData(purchases);
        else
            adapter.addData(purchases);
    }

    @Override
    public void onClick(View v)
    {
        // In initViews, only the date label is registered with this listener.
        if (v.getId() == R.id.txt_date)
            showDateIntervalWindow();
    }

}
