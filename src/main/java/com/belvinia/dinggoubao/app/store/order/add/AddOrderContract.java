package com.belvinia.dinggoubao.app.store.order.add;

import com.belvinia.base.http.BaseData;
import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.GiftInfoBean;
import com.belvinia.dinggoubao.bean.promo.OrderPromoBean;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;

import java.util.Date;
import java.util.List;

/**
 * Contract for confirming a new order from the cart. The presenter prices the lines, loads the
 * promotions and submits the bill; the view totals the lines and builds the gifts.
 */
interface AddOrderContract {

    interface IUpdateOrderDetailView extends IView {
        void showPurchase(Purchase purchase);

        void showPromo(OrderPromoBean bean);

        void showDetails(List<PurchaseDetail> list);

        void showSelectedDetails(List<PurchaseDetail> list);

        void showInsertResult(InsertPurchaseResp<BaseData<PurchaseDetail>> response);

        SumInfoBean getSumInfo();

        List<GiftInfoBean> getGifts();
    }

    interface IUpdateOrderDetailPresenter extends IPresenter<IUpdateOrderDetailView> {
        void updateRemark(String remark);

        void setOrderDate(Date date);

        void applyGifts(List<GiftInfoBean> gifts);

        void refreshOrder();

        void loadDetail();
    }
}
