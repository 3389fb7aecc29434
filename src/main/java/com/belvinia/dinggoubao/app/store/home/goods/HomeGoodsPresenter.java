/*
 * Loads the shop's goods categories and paged goods lists through mGoodsService and passes the
 * results to the attached view. It keeps state shared across calls: cached categories, the current
 * category, the page number and a first-load flag, and loadGoods updates these before each
 * request. Results and errors reach the view only while isActive reports true, and hideLoading
 * runs after each request finishes. A view has to be attached first, as create does, because every
 * load calls it.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.PageInfo;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.util_java.CommonUitls;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeGoodsPresenter implements HomeGoodsContract.IHomeGoodsPresenter {

    private HomeGoodsContract.IHomeGoodsView view;
    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;
    private List<GoodsCategory> categories;
    private GoodsCategory category;
    /**
     * Cleared on the first successful goods response, after which start stops loading.
     */
    private boolean firstLoad = true;

    /**
     * Pages are numbered from 1: load-more adds one and any other load resets to 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Injection runs in the constructor, so mGoodsService is set before create attaches the view.
     */
    public HomeGoodsPresenter() {
        ARouter.getInstance().inject(this);
    }

    public static HomeGoodsPresenter create(HomeGoodsContract.IHomeGoodsView view) {
        HomeGoodsPresenter presenter = new HomeGoodsPresenter();
        presenter.attachView(view);
        return presenter;
    }

    /**
     * The disposable is ignored; the parameters only match what doOnSubscribe expects.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void showLoadingIf(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading) view.showLoading();
    }

    /**
     * After the first success the categories are cached and shown with no request; an empty result
     * counts as not cached and is requested again next time.
     */
    public void loadCategories() {
        if (!CommonUitls.isEmpty(categories)) {
            view.showCategories(categories);
            return;
        }
        ShopBean shopBean = UserConfig.INSTANCE.getShop();
        // Without a shop no request can be made, so the error carries a logoff action instead.
        if (shopBean == null) {
            view.showError(UseCaseException.newBuilder()
                    .setMsg("当前用户或门店为空，请重新登录")
                    .setAction(UserConfig.INSTANCE::logoff).create());
            return;
        }
        mGoodsService.queryShopCategory(
                shopBean.getGroupID(),
                shopBean.getDemandOrgID(),
                shopBean.getOrgID(),
                "0"
        ).compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<GoodsCategory>>() {
                    @Override protected void onSuccess(BaseData<GoodsCategory> response) {
                        if (view.isActive()) {
                            categories = response.getRecords();
                            view.showCategories(categories);
                        }
                    }

                    @Override protected void onFailure(UseCaseException e) {
                        if (view.isActive()) view.showError(e);
                    }
                });
    }

    public void loadGoods(GoodsCategory category, String keyword, boolean showLoading, boolean isLoadMore) {
        ShopBean shopBean = UserConfig.INSTANCE.getShop();

        if (shopBean == null) {
            view.showError(UseCaseException.newBuilder()
                    .setMsg("当前用户或门店为空，请重新登录")
                    .setAction(UserConfig.INSTANCE::logoff).create());
            return;
        }

        // For example, after pages 1 and 2 a load-more requests page 3, while a refresh, search or
        // category change goes back to page 1.
        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        // Captured so a failure only rolls back its own increment: if a load-more for page 3
        // fails, pageNum goes back to 2, but if a refresh has meanwhile reset it to 1, it is left
        // as it is.
        final int requestedPage = pageNum;

        // With no category the query uses an empty ID and level 3.
        String queryCategoryID = "";
        Integer queryCategoryLevel = 3;
        if (category != null) {
            queryCategoryID = String.valueOf(category.getCategoryID());
            queryCategoryLevel = category.getCategoryLevel();
        }

        // Stored before the request succeeds, so later refresh, load-more and search calls reuse
        // it even if this load fails.
        this.category = category;

        mGoodsService.queryShopByCategory(
                shopBean.getGroupID(),
                shopBean.getDemandOrgID(),
                shopBean.getOrgID(),
                queryCategoryID,
                queryCategoryLevel,
                keyword,
                pageSize,
                pageNum
        ).compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> showLoadingIf(showLoading, disposable))
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<Goods>>() {
                    @Override protected void onSuccess(BaseData<Goods> response) {
                        firstLoad = false;
                        if (view.isActive()) {
                            PageInfo pageInfo = response.getPageInfo();
                            // For example, page 2 of 3 pages gives hasMore true; page 3 of 3 gives
                            // false and turns load-more off.
                            view.showGoodsPage(response.getRecords(), isLoadMore,
                                    pageInfo.getPageNum() < pageInfo.getPages());
                        }
                    }

                    @Override protected void onFailure(UseCaseException e) {
                        if (isLoadMore && pageNum == requestedPage) pageNum--;
                        if (view.isActive()) view.showError(e);
                    }
                });
    }

    public GoodsCategory getCategory() {
        return category;
    }

    public void attachView(HomeGoodsContract.IHomeGoodsView view) {
        this.view = view;
    }

    @Override public void register(IView view) {
        attachView((HomeGoodsContract.IHomeGoodsView) view);
    }

    @Override public void start() {
        // Loads page 1 with the current category, no keyword and the loading indicator, but only
        // until a load succeeds.
        if (firstLoad) {
            loadGoods(category, "", true, false);
        }
    }
}
