/*
 * Shows a pull-to-refresh list of frozen-amount records for the current shop. Each refresh asks
 * the presenter to load. The presenter answers through showFrozenInfo, which replaces the
 * adapter's rows, and through hideLoading, which stops the refresh spinner after both success and
 * failure.
 */
package com.belvinia.dinggoubao.app.store.pay.frozen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.payment.FrozenInfo;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FrozenInfoActivity extends BaseActivity implements FrozenInfoContract.IFrozenInfoView {

    @BindView(R.id.toolbar)
    ToolBar mToolbar;
    @BindView(R.id.r_v_info)
    RecyclerView mRVInfo;
    @BindView(R.id.sr_layout)
    SmartRefreshLayout mSRLayout;

    private FrozenInfoContract.IFrozenInfoPresenter presenter;
    private FrozenInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_info);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        // The presenter keeps this activity as its view, so it must exist before the auto refresh
        // below can reach onRefresh.
        presenter = FrozenInfoPresenter.create(this);
        mToolbar.setTitle("冻款订单");
        mToolbar.setOnLeftImgClickListener(this::onLeftClick);
        mRVInfo.setLayoutManager(new LinearLayoutManager(this));
        mRVInfo.addItemDecoration(new LineItemDecoration());
        adapter = new FrozenInfoAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(mRVInfo);
        adapter.setOnItemClickListener(FrozenInfoActivity::onItemClick);
        mSRLayout.setOnRefreshListener(this::onRefresh);
        // Each refresh loads the whole list, so paging by load-more is switched off.
        mSRLayout.setEnableLoadMore(false);
        // Starts the pull animation after a 200 ms delay, lasting 250 ms. With the last argument
        // false it also fires the refresh listener, so the first load runs through onRefresh.
        mSRLayout.autoRefresh(200, 250, 1.1f, false);
    }

    private void onLeftClick(View view) {
        finish();
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int i) {
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFrozenInfo();
    }

    @Override
    public void showFrozenInfo(List<FrozenInfo> frozenInfos) {
        // replaceData drops the old rows, so the empty list the presenter sends for a reply
        // without records clears the screen.
        adapter.replaceData(frozenInfos);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Without this the spinner started by a refresh would keep turning after the load has
        // ended.
        mSRLayout.finishRefresh();
    }
}
