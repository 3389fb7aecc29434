/*
 * Holds the goods item for the detail screen and drives the screen's three actions. setView,
 * called by create, must come before start or toggleStar. setGoods must come before them too.
 * start renders the goods once. addToCart changes only the local cart. toggleStar sends the
 * flipped favourite flag through the goods service and shows loading while the request runs. On
 * success it updates the local flag, re-renders, and posts two sticky star events on the cart bus
 * for other screens.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.event.HomeGoodsGoodsStarEvent;
import com.belvinia.dinggoubao.event.HomeMainGoodsStarEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;

import io.reactivex.disposables.Disposable;

public class GoodsDetailPresenter implements GoodsDetailContract.IGoodsDetailPresenter {

    private GoodsDetailContract.IGoodsDetailView view;
    private Goods                        goods;
    private boolean                      firstLoad   = true;

    @Autowired(name = "/basic/goods")
    IGoodsService                        mGoodsService;

    /**
     * Injection fills mGoodsService from the "/basic/goods" route, so it is ready before any
     * toggleStar call.
     */
    public GoodsDetailPresenter() {
        ARouter.getInstance()
                .inject(this);
    }

    public static GoodsDetailPresenter create(GoodsDetailContract.IGoodsDetailView goodsDetailView) {
        GoodsDetailPresenter presenter = new GoodsDetailPresenter();
        presenter.setView(goodsDetailView);

        return presenter;
    }

    @Override
    public void toggleStar() {
        ShopBean shopBean = UserConfig.INSTANCE.getShop();
        // "1" flips to "0"; any other value, null included, flips to "1".
        final boolean curState = "1".equals(goods.getCollect());
        final String collect = curState ? "0" : "1";

        // The request is scoped by the current shop's group, organisation and organisation type
        // from the user config.
        mGoodsService.updateStarGoods(shopBean.getGroupID(), shopBean.getOrgID(), shopBean.getOrgTypeID(), String.valueOf(goods.getGoodsID()),
                collect)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::onSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver() {
                    @Override
                    @SuppressWarnings("unchecked")
                    protected void onSuccess(Object o) {
                        handleResponse((BaseResp<Object>) o);
                    }

                    protected void handleResponse(BaseResp<Object> response) {
                        // The local flag changes only after the server call succeeds, so the
                        // events carry the confirmed state.
                        goods.setCollect(collect);
                        view.showGoods(goods);
                        ShopCarManager.getBus()
                                .postSticky(new HomeMainGoodsStarEvent(goods));
                        ShopCarManager.getBus()
                                .postSticky(new HomeGoodsGoodsStarEvent(goods));
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showError(e);
                        // Re-rendering with the unchanged flag resets the star to its old state.
                        view.showGoods(goods);
                    }
                });
    }

    private void onSubscribe(Disposable d) throws Exception {
        view.showLoading();
    }

    @Override
    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    @Override
    public void addToCart() {
        // A goods item already in the cart is not added again or changed; the user only sees a
        // toast.
        if (ShopCarManager.instance.containsGoods(goods.getGoodsID())) {
            ToastUtils.showToast(Utils.getApp(), "商品已在购物车中");
            return;
        }
        ShopCarManager.instance.addGoods(goods);
        // New cart entries start with a quantity of 1.0.
        ShopCarManager.instance.updateGoodsNum(goods.getGoodsID(), 1.0);
        ToastUtils.showToast(Utils.getApp(), "加入成功");
    }

    public void setView(GoodsDetailContract.IGoodsDetailView iGoodsDetailView) {
        this.view = iGoodsDetailView;
    }

    @Override
    public void register(IView iView) {
        setView((GoodsDetailContract.IGoodsDetailView) iView);
    }

    @Override
    public void start() {
        // Later resumes do not redraw, so a screen returning to the front keeps its current
        // content.
        if (firstLoad) {
            firstLoad = false;
            view.showGoods(goods);
        }
    }
}
