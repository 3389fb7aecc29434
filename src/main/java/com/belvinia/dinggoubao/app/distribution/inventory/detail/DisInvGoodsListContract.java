/*
 * Defines both sides of the goods picker's MVP pair. The presenter owns category navigation, the
 * checked-goods set and confirmation. The view only renders lists, the breadcrumb, the count and
 * messages, and closes itself.
 */
package com.belvinia.dinggoubao.app.distribution.inventory.detail;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsCategory;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

import java.util.List;

public interface DisInvGoodsListContract {

    interface IDisInvGoodsListPresenter extends IPresenter<IDisInvGoodsListView> {

        void confirmSelection();

        void openCategory(GoodsCategory category);

        /**
         * Both adapters call this while binding rows to decide each tick and badge.
         */
        boolean isGoodsChecked(Goods goods);

        void showRootCategories();

        void checkGoods(Goods goods);

        void navigateTo(GoodsCategory category);

        void updateGoodsCount();

        void uncheckGoods(Goods goods);

        void enterCategory(GoodsCategory category);
    }

    interface IDisInvGoodsListView extends IView{

        void close();

        void showCategories(List<GoodsCategory> categoryList);

        void showGoodsCount(int count);

        void showParentCategories(List<GoodsCategory> categoryList);

        void showGoods(List<Goods> goodsList);

        @Override
        void showToast(String message);
    }
}
