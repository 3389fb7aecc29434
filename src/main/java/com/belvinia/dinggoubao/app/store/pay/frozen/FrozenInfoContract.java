/*
 * Pairs the frozen-amount list screen with its presenter: loadFrozenInfo fetches the records, and
 * showFrozenInfo receives them for display.
 */
package com.belvinia.dinggoubao.app.store.pay.frozen;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.payment.FrozenInfo;

import java.util.List;

public interface FrozenInfoContract {

    interface IFrozenInfoView extends IView {
        void showFrozenInfo(List<FrozenInfo> frozenInfos);
    }

    interface IFrozenInfoPresenter extends IPresenter<IFrozenInfoView> {
        void loadFrozenInfo();
    }

}
