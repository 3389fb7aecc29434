/*
 * Declares the home screen's presenter and view roles: the presenter adds nothing beyond
 * IPresenter, while the view receives promo rules first and goods lists afterwards.
 */
package com.belvinia.dinggoubao.app.store.home.main;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

import java.util.List;

public interface HomeMainContract {

  interface IHomeMainPresenter extends IPresenter<IHomeMainView> {

  }

  interface IHomeMainView extends IView {

    void showPromoRules(List<GoodsPromoRule> promoRules);

    void addGoods(List<Goods> data);
  }
}
