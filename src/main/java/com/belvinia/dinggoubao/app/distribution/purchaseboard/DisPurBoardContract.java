/*
 * Pairs the purchase board screen with its presenter: the presenter owns the current query, loads
 * purchases into showPurchases, and runs four bill actions that each take the bill IDs as one
 * string, with stock-out also taking a voucher date.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.dispurboard.PurBoardReq;

import java.util.Date;
import java.util.List;

public interface DisPurBoardContract {

    interface IDisPurBoardView extends IView {
        void showPurchases(List<Purchase> records);
    }

    interface IDisPurBoardPresenter extends IPresenter<IDisPurBoardView> {
        PurBoardReq getRequest();

        void loadPurchases(PurBoardReq request, boolean showLoading);

        void approveBills(String billIDs);

        void stockOutBills(String billIDs, Date voucherDate);

        void revokeBills(String billIDs);

        void verifyBills(String billIDs);

    }
}
