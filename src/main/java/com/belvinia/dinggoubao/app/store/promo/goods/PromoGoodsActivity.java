/*
 * Shows a grid of promotional goods rules fetched by the presenter, with pull-to-refresh and a
 * toolbar shortcut to the shopping cart, whose badge tracks the cart size. onCreate binds the
 * views, creates the presenter with this activity as its view and starts the first load, then
 * wires the listeners and the adapter. The presenter reports back through showGoods and
 * hideLoading. While the activity is started it stays registered on the cart manager's bus, so
 * cart update events refresh the badge count.
 */
package com.belvinia.dinggoubao.app.store.promo.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.shopcar.AddGoodsAdapter;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.GirdSimpleDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.Subscribe;

public class PromoGoodsActivity extends BaseActivity implements PromoGoodsContract.IPromoGoodsView {

    @BindView(R.id.toolbar)
    ToolBar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initViews, after presenter.start(), so it can be null before that point; onStart
     * checks for null before using it.
     */
    private AddGoodsAdapter adapter;

    private PromoGoodsPresenter presenter;

    /**
     * Inflated once against the RecyclerView to get layout params but not attached to it;
     * showGoods hands it to the adapter to display when the list has no items.
     */
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_goods);
        // Must run before any use of mToolbar, mRecyclerView or mRefreshLayout, since it fills
        // them from the content view set just above.
        ButterKnife.bind(this);
        setLightStatusBar(ContextCompat.getColor(this, R.color.base_bg_ui));
        presenter = PromoGoodsPresenter.create(this);
        // Starts the first load with the loading view shown; pull refreshes later pass false and
        // rely on the refresh header instead.
        presenter.start();
        initViews();
    }

    private void initViews() {
        mToolbar.setOnLeftImgClickListener(this::goBack);
        mToolbar.setOnRightImgClickListener(this::openShopCar);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        emptyView = LayoutInflater.from(this).inflate(R.layout.base_view_empty, mRecyclerView, false);
        // Item spacing of 7 dp, converted to pixels for the current screen.
        mRecyclerView.addItemDecoration(new GirdSimpleDecoration(AutoSizeUtils.dp2px(this, 7)));
        adapter = new AddGoodsAdapter(R.layout.item_home_goods_add_grid);
        mRecyclerView.setAdapter(adapter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PromoGoodsActivity.class);
        context.startActivity(starter);
    }

    private void openShopCar(View view) {
        startActivity(new Intent(this, ShopCarActivity.class));
    }

    /**
     * A pull refresh reloads the whole list without the loading view; hideLoading closes the
     * header once the request ends.
     */
    private void refresh(RefreshLayout refreshLayout) {
        presenter.loadPromoGoods(false);
    }

    private void goBack(View view) {
        finish();
    }

    @Override
    public void showGoods(List<GoodsPromoRule> goods) {
        // replaceData swaps in the whole list, so repeated refreshes never append duplicates; the
        // empty view set next covers the case where no rules come back.
        adapter.replaceData(goods);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The presenter calls this from doFinally, after success, error or disposal, so the
        // refresh header never stays open after a request.
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so cart events arrive only while the screen is
        // started; because onEvent is sticky, the latest sticky cart event, if there is one, is
        // delivered on registration.
        ShopCarManager.getBus().register(this);
        if (adapter != null) {
            // Redraws every item so they show any state that changed while the screen was stopped.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ShopCarManager.getBus().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(ShopCarUpdateEvent event) {
        // Uses the current cart size rather than data from the event, so any update event just
        // resyncs the badge.
        mToolbar.getRightImageView().setTipNum(ShopCarManager.instance.size());
    }
}
