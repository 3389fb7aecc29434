/*
 * Loads starred goods page by page for the current shop and pushes them to the view. pageNum is
 * the shared paging state: loadGoods advances or resets it before each request and rolls it back
 * if a load-more fails. start triggers the view's refresh only the first time, and that refresh
 * comes back here through loadGoods.
 */
package com.belvinia.dinggoubao.app.store.home.star;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.PageInfo;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IView;
import com.belvinia.base.provider.IGoodsService;
import com.pelvatix.dao.ShopBean;

public class StarGoodsPresenter implements StarGoodsContract.IStarGoodsPresenter {

    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    private StarGoodsContract.IStarGoodsView view;

    private boolean firstLoad = true;
    private int pageNum = 1;
    private final int pageSize = 20;

    public static StarGoodsPresenter create(StarGoodsContract.IStarGoodsView view) {
        StarGoodsPresenter presenter = new StarGoodsPresenter();
        presenter.setView(view);
        return presenter;
    }

    public StarGoodsPresenter() {
        // Fills mGoodsService through ARouter's autowiring, so it is set before any loadGoods
        // call.
        ARouter.getInstance().inject(this);
    }


    @Override
    public void loadGoods(boolean loadMore) {
        ShopBean shop = UserConfig.INSTANCE.getShop();
        // Without a shop no query is sent and pageNum is untouched; the error carries logoff as
        // its action.
        if (shop == null) {
            view.showError(
                    UseCaseException.newBuilder()
                            .setMsg("当前用户或门店为空，请重新登录")
                            .setAction(UserConfig.INSTANCE::logoff)
                            .create()
            );
            return;
        }

        if (loadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        // Captured so the failure handler can tell whether pageNum has moved since this request
        // was made.
        final int requestedPage = pageNum;
        mGoodsService.queryStarGoods(shop.getGroupID(), shop.getDemandOrgID(), shop.getOrgID(), pageSize, pageNum)
                .compose(ApiScheduler.getObservableScheduler())
                .doFinally(view::hideLoading).
                subscribe(new DefaultObserver<BaseData<Goods>>() {
                    @Override
                    protected void onSuccess(BaseData<Goods> goodsBaseData) {
                        onGoodsLoaded(goodsBaseData);
                    }

                    protected void onGoodsLoaded(BaseData<Goods> result) {
                        if (view.isActive()) {
                            PageInfo pageInfo = result.getPageInfo();
                            // hasMore compares the returned page with the page count: page 2 of 5
                            // gives true, 5 of 5 gives false, and a missing page info ends paging.
                            view.showGoods(result.getRecords(), loadMore, pageInfo != null && pageInfo.getPageNum() < pageInfo.getPages());
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // Undoes the increment so the next load-more asks for the same page again,
                        // e.g. pageNum 3 fails and goes back to 2. If a refresh has since reset it
                        // to 1, pageNum no longer equals requestedPage and is left alone.
                        if (loadMore && pageNum == requestedPage) {
                            pageNum--;
                        }
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }
                });
    }


    public void setView(StarGoodsContract.IStarGoodsView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        setView((StarGoodsContract.IStarGoodsView) view);
    }

    @Override
    public void start() {
        // Later calls, one per onResume, do nothing, so returning to the screen keeps the list as
        // it was.
        if (firstLoad) {
            firstLoad = false;
            view.startRefreshing();
        }
    }

}
