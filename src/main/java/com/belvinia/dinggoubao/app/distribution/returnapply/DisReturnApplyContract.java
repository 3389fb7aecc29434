/*
 * Declares the view and presenter roles for the return-application screen; neither interface adds
 * anything beyond the base MVP types.
 */
package com.belvinia.dinggoubao.app.distribution.returnapply;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

public interface DisReturnApplyContract {
    interface IDisReturnApplyView extends IView {

    }

    interface IDisReturnApplyPresenter extends IPresenter<IDisReturnApplyView> {

    }
}
