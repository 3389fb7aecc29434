/*
 * Shows the store home screen as a swipe-refreshable grid. Its adapter holds a banner header, then
 * promo rules, then recently ordered goods. HomeMainPresenter is created in onCreate and starts
 * loading when initData calls start; it pushes results back through showPromoRules and addGoods.
 * The shop-car event bus is registered only between onStart and onStop, so sticky events posted
 * while the screen is stopped arrive on the next start. Pull-to-refresh is handed to the host
 * HomeActivity, and taps open the shop car or search screens.
 */
package com.belvinia.dinggoubao.app.store.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.ui.BaseFragment;
import com.belvinia.base.widget.NumTipImageView;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.home.shopcar.AddGoodsAdapter;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.app.store.search.SearchGoodsActivity;
import com.belvinia.dinggoubao.event.HomeMainGoodsStarEvent;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.GirdSimpleDecoration;
import com.pelvatix.supplychain.util_android.StatusBarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.Subscribe;

public class HomeMainFragment extends BaseFragment implements HomeMainContract.IHomeMainView {

  @BindView(R.id.home_main_recycler)
  RecyclerView mRecyclerView;
  @BindView(R.id.img_home_main_right)
  NumTipImageView mNumTipView;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSmartRefreshLayout;
  private Unbinder unbinder;
  private HomeMainPresenter presenter;
  private AddGoodsAdapter goodsAdapter;
  private MainHeaderView headerView;

  /**
   * Entries of type 1, the section titles the presenter inserts, take 2 spans and every other
   * entry takes 1. An empty list gives 1.
   */
  private int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
    List<Goods> goodsList = goodsAdapter.getData();
    return !CommonUitls.isEmpty(goodsList) && (goodsList.get(i).getType() == 1) ? 2 : 1;
  }

  /**
   * The host activity must be HomeActivity; any other host makes this cast fail.
   */
  private void refreshData() {
    ((HomeActivity) requireActivity()).refresh();
  }

  @Override
  public void showPromoRules(List<GoodsPromoRule> list) {
    // Caps the shown rules at six, counting the title entry the presenter prepends. A list of 9
    // entries becomes its first 6, a list of 4 stays as 4, and an empty or null list passes
    // through unchanged.
    goodsAdapter.replaceData(
        !CommonUitls.isEmpty(list) && list.size() >= 6 ? list.subList(0, 6) : list);
    goodsAdapter.setEmptyView(R.layout.base_view_empty);
  }

  @Override
  public void addGoods(List<Goods> data) {
    goodsAdapter.addData(data);
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    // Also ends a pull-to-refresh spinner, because hideLoading is the presenter's one completion
    // signal for both loading modes.
    if (mSmartRefreshLayout.isRefreshing()) {
      mSmartRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  protected void initData() {
    presenter.start();
    headerView.startBanner();
  }

  @Override
  protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View inflate = layoutInflater.inflate(R.layout.fragment_home_main_new, viewGroup, false);
    // Fields bound by ButterKnife can be used only after this bind; the unbinder is kept for
    // onDestroyView.
    unbinder = ButterKnife.bind(this, inflate);
    mRecyclerView.addItemDecoration(new GirdSimpleDecoration(1,
        AutoSizeUtils.dp2px(requireContext(), 7f)));
    goodsAdapter = new AddGoodsAdapter(R.layout.item_home_goods_add_grid);
    goodsAdapter.bindToRecyclerView(mRecyclerView);
    goodsAdapter.setHeaderAndEmpty(true);
    headerView = new MainHeaderView(requireContext());
    goodsAdapter.addHeaderView(headerView);
    goodsAdapter.setSpanSizeLookup(this::getSpanSize);
    mSmartRefreshLayout.setColorSchemeResources(R.color.base_blue);
    mSmartRefreshLayout.setOnRefreshListener(this::refreshData);
    // The spinner's end offset and the trigger distance are both 128 pixels, so a pull of that
    // length starts refreshData.
    mSmartRefreshLayout.setProgressViewEndTarget(false, 128);
    mSmartRefreshLayout.setDistanceToTriggerSync(128);
    return inflate;
  }

  @Override
  public void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    presenter = HomeMainPresenter.newInstance(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Subscribe(sticky = true)
  public void onEvent(HomeMainGoodsStarEvent event) {
    // Removing the sticky copy stops it from being delivered again on each later onStart
    // registration.
    ShopCarManager.getBus().removeStickyEvent(event);
    // Matches the item through Goods equality and copies only the collect flag; the redraw happens
    // later, in onStart or onVisible.
    if (goodsAdapter.getData().contains(event.getGoods())) {
      ((Goods) goodsAdapter.getData().get(goodsAdapter.getData().indexOf(event.getGoods())))
          .setCollect(event.getGoods().getCollect());
    }
  }

  @Subscribe(sticky = true)
  public void onEvent(ShopCarUpdateEvent event) {
    // This sticky event is not removed, so the badge count is read again from ShopCarManager on
    // every registration.
    mNumTipView.setTipNum(ShopCarManager.instance.size());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Sticky events are delivered during register, so the redraw below already reflects them. The
    // null check covers a start before initViews has built the adapter.
    ShopCarManager.getBus().register(this);
    if (goodsAdapter != null) {
      goodsAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    ShopCarManager.getBus().unregister(this);
  }

  @OnClick({R.id.img_home_main_right, R.id.txt_home_main_search})
  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.img_home_main_right:
        intent = new Intent(getContext(), ShopCarActivity.class);
        break;
      case R.id.txt_home_main_search:
        intent = new Intent(getContext(), SearchGoodsActivity.class);
        break;
      default:
        return;
    }
    startActivity(intent);
  }

  @Override
  protected void onVisible() {
    StatusBarUtils
        .setColor(requireActivity(), getResources().getColor(R.color.base_colorPrimary), 0);
    StatusBarUtils.setDarkMode(requireActivity(), false);
    if (goodsAdapter != null) {
      goodsAdapter.notifyDataSetChanged();
    }
  }
}
