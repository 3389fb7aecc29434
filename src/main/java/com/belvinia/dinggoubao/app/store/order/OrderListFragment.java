/*
 * Shows a paged list of purchase orders, filtered by the bill date and check status from its
 * arguments. It reloads through the presenter's loadPurchases on pull-to-refresh, on load-more,
 * when the date range changes and on refresh events. The presenter answers through showPurchases
 * and showPurchaseDetails; the second refills the shopping cart from an earlier order and opens
 * the add-order screen. Every load reuses one lazily built QueryDate, so a chosen range holds
 * across refresh and paging.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.ui.BaseFragment;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.add.AddOrderActivity;
import com.belvinia.dinggoubao.app.store.order.detail.OrderDetailActivity;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.QueryDate;
import com.belvinia.dinggoubao.event.AgainPurchaseOrderEvent;
import com.belvinia.dinggoubao.event.RefreshPurchaseOrderEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment implements HomeOrderContract.IOrderView {

    @BindView(R.id.smartLayout)
    RefreshLayout mSmartRefreshLayout;
    @BindView(R.id.refresh_list_view)
    RecyclerView mRefreshListView;

    private OrderListAdapter adapter;
    private HomeOrderPresenter presenter;
    private Unbinder unbinder;
    private QueryDate queryDate;

    /**
     * The argument keys must match those read back in onCreate; either value may be null and is
     * passed to the presenter's filter as is.
     */
    public static OrderListFragment newInstance(String placePurchaseDate, String checkStatus) {
        Bundle args = new Bundle();
        args.putString("bill_instance", placePurchaseDate);
        args.putString("bill_check", checkStatus);

        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position indexes the adapter's data, so each row is taken to hold a Purchase, whose bill
     * ID is handed to the detail screen.
     */
    @SuppressWarnings("unchecked")
    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        Purchase order = (Purchase) adapter.getItem(pos);
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("billID", order.getBillID());
        startActivity(intent);
    }

    /**
     * Passing false asks for the first page, so the reply reaching showPurchases replaces the rows
     * rather than appending.
     */
    private void refreshOrders(RefreshLayout refreshlayout) {
        presenter.loadPurchases(getQueryDate(), false);
    }

    private void loadMoreOrders(RefreshLayout refreshlayout) {
        presenter.loadPurchases(getQueryDate(), true);
    }

    /**
     * Must run after ButterKnife binding, since it uses both bound views.
     */
    private void setupList() {
        mSmartRefreshLayout.setOnRefreshListener(this::refreshOrders);
        mSmartRefreshLayout.setOnLoadMoreListener(this::loadMoreOrders);

        adapter = new OrderListAdapter(R.layout.item_home_order);
        adapter.setListener(new OrderListAdapter.OnListener() {

            @Override
            public void onAgain(Purchase order) {
                // Reordering loads the old order's lines, and the result comes back through
                // showPurchaseDetails.
                presenter.loadDetail(order.getBillID());
            }

            @Override
            public void onCheck(Purchase order) {
                // Wraps the order's reason in a UseCaseException so that showError displays it
                // like any other error.
                UseCaseException e = UseCaseException.newBuilder().setMsg(order.getReason()).create();
                showError(e);
            }
        });

        mRefreshListView.setLayoutManager(new LinearLayoutManager(getContext()));
        LineItemDecoration itemDecoration = new LineItemDecoration(8.0F);
        mRefreshListView.addItemDecoration(itemDecoration);
        adapter.bindToRecyclerView(mRefreshListView);
        adapter.setEmptyView(R.layout.base_view_empty);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    public List<Purchase> getOrders() {
        return adapter.getData();
    }

    /**
     * Stores the range on the shared QueryDate and then starts a refresh, so later load-more calls
     * keep the same range.
     */
    public void setDateRange(Date startDate, Date endDate) {
        getQueryDate().setDate(startDate, endDate);
        initData();
    }

    @Override
    public void showPurchaseDetails(List<PurchaseDetail> details) {
        // An empty detail list leaves the cart and the screen untouched and only shows a toast.
        if (CommonUitls.isEmpty(details)) {
            showToast("品项数据不能为空");
        } else {
            // Iterator.remove drops entries whose isGift flag is "1" without a
            // ConcurrentModificationException, and it edits the passed list in place.
            Iterator<PurchaseDetail> it = details.iterator();
            while (it.hasNext()) {
                PurchaseDetail detail = it.next();
                if (TextUtils.equals(detail.getIsGift(), "1")) {
                    it.remove();
                }
            }
            // Clearing first leaves the cart holding only this order's non-gift lines; for
            // example, an order of three lines with one gift restores two.
            ShopCarManager.instance.clear();
            ShopCarManager.instance.restoreDetails(details);
            startActivity(new Intent(getContext(), AddOrderActivity.class));
        }
    }

    @Override
    public void showPurchases(List<Purchase> orders, boolean isLoadMore, boolean hasMore) {
        if (isLoadMore) {
            adapter.addData(orders);
        } else {
            adapter.replaceData(orders);
        }
        // Load-more stays enabled only while the presenter reports another page.
        mSmartRefreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * 重新加载列表数据
     */
    public void reloadOrders() {
        presenter.loadPurchases(getQueryDate(), false);
    }

    /**
     * Built on first use, so every load and setDateRange share one instance.
     */
    public QueryDate getQueryDate() {
        if (queryDate == null) {
            queryDate = new QueryDate();
        }
        return queryDate;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        // Both finish calls are made because one hideLoading must end whichever kind of load,
        // refresh or load-more, is showing.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        // With animationOnly false, autoRefresh runs the refresh listener after a 200 ms delay, so
        // this ends in refreshOrders.
        mSmartRefreshLayout.autoRefresh(200, 250, 1.1f, false);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before initViews because the list listeners set up there call
        // it; without arguments no filter is set.
        presenter = HomeOrderPresenter.newInstance();
        presenter.setView(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String instance = bundle.getString("bill_instance");
            String checked = bundle.getString("bill_check");
            presenter.setFilter(instance, checked);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they are not used after the view is gone.
        unbinder.unbind();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AgainPurchaseOrderEvent event) {
        // Removing the sticky event keeps it from being delivered again on the next register in
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.loadDetail(event.getPurchaseOrderId());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPurchaseOrderEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        presenter.loadPurchases(getQueryDate(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so sticky events posted while the fragment
        // was stopped arrive here when it starts again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
