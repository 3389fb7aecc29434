/*
 * Declares the two sides of the order-editing screen. The view accepts a promotion and order
 * lines, reports a finished save, and exposes the computed summary and gifts. The presenter takes
 * the order and lines through loadOrder, stores gifts, saves, and returns its purchase.
 */
package com.belvinia.dinggoubao.app.store.order.update;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.GiftInfoBean;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;

import java.util.List;

interface UpdateOrderContract {

    interface IUpdateOrderDetailView extends IView{
        void onSaveSuccess();

        void setPromoBean(OrderPromoBean bean);

        void setDetails(List<PurchaseDetail> details);

        SumInfoBean getSumInfo();

        /**
         * The activity's implementation never returns null here.
         */
        List<GiftInfoBean> getGifts();
    }

    interface IUpdateOrderDetailPresenter extends IPresenter<IUpdateOrderDetailView> {

        void save();

        void loadOrder(Purchase purchase, List<PurchaseDetail> details);

        void setGifts(List<GiftInfoBean> gifts);

        Purchase getPurchase();
    }
}
