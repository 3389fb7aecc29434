/*
 * Lists promotion orders in a list that supports both pull-to-refresh and load-more. Each row
 * shows the promotion type name, subject, rule name and a formatted activity time range. onCreate
 * binds the views, creates the presenter with this activity as its view and triggers the first
 * page load, then wires the refresh listeners and the inner adapter. The presenter returns results
 * through showOrders and ends each request through hideLoading, which also closes whichever
 * refresh header or footer is open.
 */
package com.belvinia.dinggoubao.app.store.promo.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.widget.SimpleDecoration;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PromoOrderActivity extends BaseActivity implements PromoOrderContract.IPromoView {
    @BindView(R.id.toolbar)
    ToolBar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private OrderListAdapter adapter;

    private PromoOrderPresenter presenter;

    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_order);
        ButterKnife.bind(this);
        setLightStatusBar(ContextCompat.getColor(this, R.color.base_bg_ui));
        presenter = PromoOrderPresenter.create(this);
        presenter.start();
        initViews();
    }

    private void initViews() {
        mToolbar.setOnLeftImgClickListener(this::goBack);
        // Refresh restarts from page 1 without the loading view; load-more asks the presenter for
        // the page after the last one that loaded successfully.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadFirstPage(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        emptyView = LayoutInflater.from(this).inflate(R.layout.base_view_empty, mRecyclerView, false);
        mRecyclerView.addItemDecoration(new SimpleDecoration(0, AutoSizeUtils.dp2px(this, 7)));
        adapter = new OrderListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PromoOrderActivity.class);
        context.startActivity(starter);
    }

    private void goBack(View view) {
        finish();
    }

    @Override
    public void showOrders(List<OrderPromoBean> orders) {
        // setNewData replaces the list rather than appending, and the adapter library treats a
        // null list as empty, so a null result clears the rows and lets the empty view show.
        adapter.setNewData(orders);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Runs after every request, successful or not, so both the refresh header and the
        // load-more footer close.
        mRefreshLayout.closeHeaderOrFooter();
    }

    /**
     * Inner class bound to the row layout; the adapter calls convert for each row, which delegates
     * to bindItem.
     */
    class OrderListAdapter extends BaseQuickAdapter<OrderPromoBean,
            BaseViewHolder> {

        OrderListAdapter() {
            super(R.layout.item_promo_order_list);
        }

        /**
         * Parses two yyyyMMddHHmmss strings and shows each one as yyyy.MM.dd HH:mm. If both parse,
         * the result is start--end. If only one parses, that value appears alone, because the
         * separator is added only when the builder already holds a start. If the parser yields
         * null for both, a fixed placeholder string is returned so the row is never blank.
         */
        private String formatTimeRange(String start,
                String end) {
            StringBuilder builder = new StringBuilder();
            Date startTime = CalendarUtils.parse(start, "yyyyMMddHHmmss");
            if (startTime != null) {
                builder.append(CalendarUtils.format(startTime, "yyyy.MM.dd HH:mm"));
            }

            Date endTime = CalendarUtils.parse(end, "yyyyMMddHHmmss");
            if (endTime != null) {
                if (builder.length() != 0) {
                    builder.append("--");
                }
                builder.append(CalendarUtils.format(endTime, "yyyy"
                        + ".MM.dd HH:mm"));
            }
            if (builder.length() == 0) {
                builder.append("暂无");
            }
            return builder.toString();
        }

        protected void bindItem(BaseViewHolder helper,
                OrderPromoBean item) {
            // The type name comes from the rule type code through the rule manager; the time field
            // puts a fixed label before the formatted range.
            helper.setText(R.id.txt_ruleType,
                    PromoRuleManager.getPromoTypeName(item.getRuleType()))
                    .setText(R.id.txt_subject, item.getSubject())
                    .setText(R.id.txt_ruleName, item.getRuleName())
                    .setText(R.id.txt_time,
                            "活动时间：" + formatTimeRange(item.getStartTime(),
                                    item.getEndTime()));
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderPromoBean item) {
            bindItem(holder, item);
        }
    }
}
