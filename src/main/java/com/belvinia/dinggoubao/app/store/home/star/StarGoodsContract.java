/*
 * Contract for the starred-goods screen: the presenter loads pages on request, and the view starts
 * the refresh animation and shows each page.
 */
package com.belvinia.dinggoubao.app.store.home.star;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

import java.util.List;

public interface StarGoodsContract {

    public interface IStarGoodsPresenter extends IPresenter<IStarGoodsView> {

        /**
         * true fetches the next page; false reloads from page one.
         */
        void loadGoods(boolean loadMore);
    }

    public interface IStarGoodsView extends IView {

        void startRefreshing();

        void showGoods(List<Goods> goodsList, boolean loadMore, boolean hasMore);
    }
}
