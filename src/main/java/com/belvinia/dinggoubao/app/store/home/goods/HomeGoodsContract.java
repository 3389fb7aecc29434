/*
 * Declares the home goods screen's contract: the view shows a list of categories and pages of
 * goods, each page passed with two flags for loading more. The presenter adds nothing beyond the
 * base presenter interface.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

import java.util.List;

public interface HomeGoodsContract {

    interface IHomeGoodsView extends IView {

        void showCategories(List<GoodsCategory> goodsCategories);

        void showGoodsPage(List<Goods> goods, boolean isLoadMore, boolean hasMore);
    }

    interface IHomeGoodsPresenter extends IPresenter<IHomeGoodsView> {

    }
}
