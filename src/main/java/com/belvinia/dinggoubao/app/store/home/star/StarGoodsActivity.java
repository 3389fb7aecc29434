/*
 * Screen listing starred goods with paging. Pull-to-refresh and load-more both call the
 * presenter's loadGoods, which answers through showGoods and hideLoading. Each onResume calls the
 * presenter's start, and the first of these triggers the initial refresh. While started, the
 * activity listens on the cart bus so the toolbar's right icon shows the cart count, and tapping
 * that icon opens the cart screen.
 */
package com.belvinia.dinggoubao.app.store.home.star;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.NumTipImageView;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.AddGoodsAdapter;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StarGoodsActivity extends BaseActivity implements StarGoodsContract.IStarGoodsView {
    @BindView(R.id.star_goods_toolbar)
    ToolBar mStarGoodsToolbar;
    @BindView(R.id.star_goods_recycler)
    RecyclerView mStarGoodsRecycler;
    @BindView(R.id.star_goods_refresh)
    SmartRefreshLayout mStarGoodsRefresh;


    private NumTipImageView rightTipImage;
    private AddGoodsAdapter goodsAdapter;
    private StarGoodsContract.IStarGoodsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_star_goods);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);

        presenter = StarGoodsPresenter.create(this);
        // Cached here because the cart-update handler sets its badge number.
        rightTipImage = mStarGoodsToolbar.getRightImageView();

        mStarGoodsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh(refreshLayout);
            }
        });
        mStarGoodsRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore(refreshLayout);
            }
        });
        mStarGoodsToolbar.setOnLeftImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(v);
            }
        });
        mStarGoodsToolbar.setOnRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopCar(v);
            }
        });
        mStarGoodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        mStarGoodsRecycler.addItemDecoration(new LineItemDecoration());

        goodsAdapter = new AddGoodsAdapter(R.layout.item_home_goods_add_line);
        // Bound before setEmptyView, since the layout-id form of setEmptyView inflates against the
        // attached RecyclerView.
        goodsAdapter.bindToRecyclerView(mStarGoodsRecycler);
        goodsAdapter.setEmptyView(R.layout.base_view_empty);
    }

    /**
     * Sticky, so registering in onStart delivers the last posted update at once and the count is
     * right after returning from the cart.
     */
    @Subscribe(sticky = true)
    public void onEvent(ShopCarUpdateEvent event) {
        //更新小红点
        rightTipImage.setTipNum(ShopCarManager.instance.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the presenter only refreshes on the first call.
        presenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册EventBus监听
        ShopCarManager.getBus().register(this);
        // Rebinds the rows each time the screen comes back to the foreground.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消EventBus注册
        ShopCarManager.getBus().unregister(this);
    }

    private void openShopCar(View v) {
        Intent intent = new Intent(this, ShopCarActivity.class);
        startActivity(intent);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // true makes the presenter fetch the next page and append it; refresh passes false to
        // restart at page one.
        presenter.loadGoods(true);
    }


    private void goBack(View v) {
        finish();
    }

    private void refresh(RefreshLayout refreshLayout) {
        presenter.loadGoods(false);
    }

    @Override
    public void startRefreshing() {
        // Animated refresh after 400 ms with a 250 ms drag at rate 1.1; false for animation-only
        // means the refresh listener fires too, so loadGoods(false) runs.
        mStarGoodsRefresh.autoRefresh(400, 250, 1.1f, false);
    }

    @Override
    public void showGoods(List<Goods> data, boolean loadMore, boolean hasMore) {
        // A load-more result is appended; a refresh result replaces the whole list.
        if (loadMore) {
            goodsAdapter.addData(data);
        } else {
            goodsAdapter.replaceData(data);
        }
        // Turns off the load-more footer once the presenter reports the last page.
        mStarGoodsRefresh.setEnableLoadMore(hasMore);
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both indicators are finished, since the presenter calls this after either kind of
        // request ends, on success or failure.
        mStarGoodsRefresh.finishRefresh();
        mStarGoodsRefresh.finishLoadMore();
    }
}
