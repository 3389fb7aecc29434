/*
 * Defines how the presenter feeds the refund list: showBills replaces or appends a page of bills,
 * and finishLoading ends the refresh and says whether more pages remain.
 */
package com.belvinia.dinggoubao.app.store.refund;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.RefundBill;

import java.util.List;

public interface RefundOrderContract {

    interface IOrderView extends IView {

        void finishLoading(boolean hasMore);

        void showBills (boolean clear, List<RefundBill> bills);
    }

    interface IOrderPresenter extends IPresenter<IOrderView> {

    }

}
