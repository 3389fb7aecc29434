/*
 * Shows one tab of refund bills, filtered by the status passed to newInstance, and drives its
 * presenter. Pull-to-refresh reloads page 1, load-more fetches the next page, and results come
 * back through showBills and finishLoading. The presenter is made in onCreate with today as its
 * date range, and the first load starts from an automatic refresh in initData. Tapping a row opens
 * the bill's details, and the audit button sends the bill to the presenter. The activity changes
 * the date range through applyDateRange.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.ui.BaseFragment;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.refund.details.RefundOrderDetailsActivity;
import com.belvinia.dinggoubao.bean.RefundBill;
import com.belvinia.dinggoubao.event.RefreshPurchaseOrderEvent;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundOrderFragment extends BaseFragment implements RefundOrderContract.IOrderView {

    @BindView(R.id.smartLayout)
    RefreshLayout mSmartRefreshLayout;
    @BindView(R.id.refresh_list_view)
    RecyclerView mRefreshListView;

    private Unbinder unbinder;
    private RefundOrderAdapter adapter;
    private RefundOrderPresenter presenter;

    /**
     * The status goes into the arguments Bundle, which Android keeps across fragment recreation,
     * and onCreate reads it back.
     */
    public static RefundOrderFragment newInstance (String status) {
        Bundle argument = new Bundle();
        argument.putString("bill_status", status);
        RefundOrderFragment fragment = new RefundOrderFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    private void initList () {
        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mRefreshListView.setLayoutManager(new LinearLayoutManager(getContext()));
        LineItemDecoration itemDecoration = new LineItemDecoration(8f, 8f, 8f);
        mRefreshListView.addItemDecoration(itemDecoration);

        adapter = new RefundOrderAdapter(R.layout.item_refund_order);
        adapter.setListener(this::auditBill);
        // Binding attaches the adapter to the list, and the empty view set next shows
        // base_view_empty when there are no bills.
        adapter.bindToRecyclerView(mRefreshListView);
        adapter.setEmptyView(R.layout.base_view_empty);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick (BaseQuickAdapter adapter, View view, int position) {
        RefundBill bill = (RefundBill) adapter.getItem(position);
        Intent intent = new Intent(getContext(), RefundOrderDetailsActivity.class);
        // The string ID is parsed to a long for the details screen; Long.parseLong throws
        // NumberFormatException on a non-numeric value.
        intent.putExtra("billID", Long.parseLong(bill.getBillID()));
        startActivity(intent);
    }

    private void auditBill (RefundBill bill) {
        presenter.auditBill(bill.getBillID());
    }

    private void onLoadMore (RefreshLayout refreshLayout) {
        presenter.loadBills(false);
    }

    private void onRefresh (RefreshLayout refreshLayout) {
        presenter.loadBills(true);
    }

    /**
     * Stores the range on the presenter and reloads from page 1. show adds a loading indicator,
     * which the activity asks for only when the user picks a new range, not on tab switches.
     */
    public void applyDateRange (String start, String end, boolean show) {
        presenter.setDateRange(start, end);
        if (show) {
            showLoading();
        }
        presenter.loadBills(true);
    }

    @Override
    public void finishLoading (boolean hasMore) {
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void showBills (boolean clear, List<RefundBill> bills) {
        if (clear) {
            adapter.replaceData(bills);
        } else {
            adapter.addData(bills);
        }
    }

    @Override
    protected void initData () {
        // false asks for a real refresh rather than only the animation, so the refresh listener
        // runs and onRefresh loads page 1.
        mSmartRefreshLayout.autoRefresh(200, 250, 1.1f, false);
    }

    @Override
    protected View initViews (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_refund_details, container, false);
        unbinder = ButterKnife.bind(this, root);

        initList();
        return root;
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter keeps this status for every request it builds.
        presenter = RefundOrderPresenter.create(getArguments().getString("bill_status"));
        presenter.setView(this);

        // Defaults to today for both ends, in yyyyMMdd, the same day the activity first shows in
        // its toolbar.
        Date today = new Date();
        String startDate = CalendarUtils.format(today, "yyyyMMdd");
        String endDate = CalendarUtils.format(today, "yyyyMMdd");
        presenter.setDateRange(startDate, endDate);
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in initViews; the bound view fields are null from here until
        // initViews binds again.
        unbinder.unbind();
    }

    /**
     * Runs on the posting thread. Only the tab shown takes the event: it removes the sticky copy
     * and reloads (the tabs register in the order they were added, the shown one not first).
     */
    @Subscribe(sticky = true)
    public void onEvent (RefreshPurchaseOrderEvent event) {
        if (!getUserVisibleHint()) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        presenter.loadBills(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a sticky refresh event posted while the fragment is
        // stopped waits and is delivered on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
