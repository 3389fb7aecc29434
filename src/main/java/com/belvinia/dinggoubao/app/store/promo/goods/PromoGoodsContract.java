/*
 * Defines the view and presenter roles for the promotional goods screen: on top of the base IView
 * callbacks, the view receives the fetched list of promotion rules through showGoods.
 */
package com.belvinia.dinggoubao.app.store.promo.goods;

import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

import java.util.List;

public interface PromoGoodsContract {
    interface IPromoGoodsView extends IView {
        void showGoods(List<GoodsPromoRule> goods);
    }

    interface IPromoGoodsPresenter extends IPresenter<IPromoGoodsView> {

    }
}
