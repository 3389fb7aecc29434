/*
 * Defines the two sides of the search screen: the view shows the history list and the goods
 * results, and the presenter manages history and runs goods queries.
 */
package com.belvinia.dinggoubao.app.store.search;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

import java.util.List;

public interface SearchGoodsContract {

    interface ISearchGoodsView extends IView {
        void showHistory(List<String> history);

        void showGoods(List<Goods> goods);
    }

    interface ISearchGoodsPresenter extends IPresenter<ISearchGoodsView> {
        void clearHistory();

        void saveHistory(String keyword);

        /**
         * withLoading only controls whether a loading indicator is shown when the query is
         * subscribed.
         */
        void queryGoods(String keyword, boolean withLoading);
    }
}
