/*
 * Pairs the bill list screen with its presenter: the view receives pages and load state, and the
 * presenter is told the date range and which page to load.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;

import java.util.List;

public interface AddDeliveryContract
{
    interface IAddDeliveryView extends IView {
        void finishLoading(boolean hasMore);
        void showPurchases(boolean isReplace, List<Purchase> purchases);
    }

    interface IAddDeliveryPresenter extends IPresenter<IAddDeliveryView> {
        void loadPage(boolean refresh);
        void loadByDateRange(String startDate, String endDate);
    }
}
