/*
 * Defines the view and presenter roles for the promotion order list: along with the base IView
 * callbacks, the view receives each loaded page of orders through showOrders.
 */
package com.belvinia.dinggoubao.app.store.promo.order;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;

import java.util.List;

public interface PromoOrderContract {
    interface IPromoView extends IView {
        void showOrders(List<OrderPromoBean> goods);
    }

    interface IPromoPresenter extends IPresenter<IPromoView> {

    }
}
