/*
 * Loads the home screen's data in one chain. Promo rules are fetched, given a title entry and
 * shown; then the recently ordered goods of the current shop are queried and appended. The
 * needsLoad flag lets start run the chain only until the promo rules have arrived once. The
 * loading state is shown on subscribe and cleared in doFinally, and the subscription is disposed
 * with the view owner's lifecycle. With no current shop, an error carrying a logoff action is
 * shown instead.
 */
package com.belvinia.dinggoubao.app.store.home.main;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeMainPresenter implements HomeMainContract.IHomeMainPresenter {

  private HomeMainContract.IHomeMainView view;
  @Autowired(name = "/basic/goods")
  IGoodsService mService;
  /**
   * Starts true and is cleared once the promo rules arrive, even if the goods query fails later.
   */
  private boolean needsLoad;

  public HomeMainPresenter() {
    this.needsLoad = true;
    ARouter.getInstance().inject(this);
  }

  public static HomeMainPresenter newInstance(HomeMainContract.IHomeMainView view) {
    HomeMainPresenter presenter = new HomeMainPresenter();
    presenter.setView(view);
    return presenter;
  }

  private ObservableSource<BaseData<Goods>> loadPromoAndLatelyGoods(ShopBean shopBeen,
      List list) throws Exception {
    // The title entry is inserted at index 0 of the same list, and only when the list is
    // non-empty. An empty or null list reaches the view as it is.
    this.needsLoad = false;
    if (!CommonUitls.isEmpty(list)) {
      GoodsPromoRule goodsPromoRule = new GoodsPromoRule();
      goodsPromoRule.setType(1);
      goodsPromoRule.setGoodsName("促销专区");
      list.add(0, goodsPromoRule);
    }
    this.view.showPromoRules(list);
    return mService.queryLatelyOrderGoods(shopBeen.getGroupID(),
        shopBeen.getDemandOrgID(), shopBeen.getOrgID());
  }

  private void showLoadingIfNeeded(boolean ls, Disposable disposable) throws Exception {
    if (ls) {
      this.view.showLoading();
    }
  }

  public void loadHomeData(boolean showLoadingState) {
    ShopBean currentShop = UserConfig.INSTANCE.getShop();
    if (currentShop == null) {
      LogUtils.error("User", UserConfig.INSTANCE.getUser());
      this.view.showError(
          UseCaseException.newBuilder()
              .setMsg("当前门店为空，请重新登录")
              .setAction(UserConfig.INSTANCE::logoff)
              .create());
    } else if (UserConfig.INSTANCE.getUser().getUserRight()) {
      PromoRuleManager.getInstance()
          .fetchPromoGoodsRules()
          .flatMap(list -> loadPromoAndLatelyGoods(currentShop, list))
          .doOnSubscribe(disposable -> showLoadingIfNeeded(showLoadingState, disposable))
          .doFinally(this.view::hideLoading)
          .as(AutoDispose
              .autoDisposable(AndroidLifecycleScopeProvider
                  .from(view.getOwner())))
          .subscribe(
              new DefaultObserver<BaseData<Goods>>() {

                @Override
                protected void onSuccess(BaseData<Goods> data) {
                  HomeMainPresenter.this.needsLoad = false;
                  List<Goods> goodsList = data.getRecords();
                  // Works like the promo title: the type-1 entry takes 2 grid spans in
                  // HomeMainFragment and is added only when goods exist.
                  if (!CommonUitls.isEmpty(goodsList)) {
                    Goods lastOrdered = new Goods();
                    lastOrdered.setType(1);
                    lastOrdered.setGoodsName("最近订购");
                    goodsList.add(0, lastOrdered);
                  }
                  HomeMainPresenter.this.view.addGoods(goodsList);
                }

                @Override
                protected void onFailure(UseCaseException e) {
                  view.showError(e);
                }
              });
    }
  }

  @Override
  public void register(IView iView) {
    setView((HomeMainContract.IHomeMainView) iView);
  }

  @Override
  public void start() {
    // After the first promo load this does nothing; a new load needs loadHomeData to be called
    // directly.
    if (this.needsLoad) {
      loadHomeData(true);
    }
  }

  public void setView(HomeMainContract.IHomeMainView iView) {
    this.view = iView;
  }
}
