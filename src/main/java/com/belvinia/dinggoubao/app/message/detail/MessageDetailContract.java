/*
 * Declares an empty view and presenter pair for the detail screen; each carries only what IView
 * and IPresenter define.
 */
package com.belvinia.dinggoubao.app.message.detail;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

public interface MessageDetailContract {

    interface IMsgDetailView extends IView {
    }

    interface IMsgDetailPresenter extends IPresenter<IMsgDetailView> {
    }
}
