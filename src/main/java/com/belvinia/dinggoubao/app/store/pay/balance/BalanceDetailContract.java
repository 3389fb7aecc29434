/*
 * Declares the view and presenter contract for the balance list: a load with an append flag, and
 * its paged result.
 */
package com.belvinia.dinggoubao.app.store.pay.balance;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.BalanceRecord;

import java.util.Date;
import java.util.List;

public interface BalanceDetailContract {
    interface IBalanceDetailView extends IView {

        /**
         * With append true the view adds data to the end; with false it replaces. hasMore enables
         * load-more.
         */
        void showRecords(List<BalanceRecord> data, boolean append, boolean hasMore);
    }

    interface IBalanceDetailPresenter extends IPresenter<IBalanceDetailView> {
        public void loadRecords(Date startDate, Date endDate, boolean append);
    }
}
