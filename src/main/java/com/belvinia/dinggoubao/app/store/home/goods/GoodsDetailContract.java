/*
 * Declares the detail screen's contract: the view renders one goods item, and the presenter holds
 * that item, adds it to the cart and toggles its favourite flag.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

public interface GoodsDetailContract {

    interface IGoodsDetailView extends IView{

        void showGoods(Goods detail);
    }

    interface IGoodsDetailPresenter extends IPresenter<IGoodsDetailView> {

        void setGoods(Goods goods);

        void addToCart();

        void toggleStar();
    }
}
