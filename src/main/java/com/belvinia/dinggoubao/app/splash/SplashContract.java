/*
 * Defines the splash screen's view and presenter pair; the view adds a callback that receives
 * update info.
 */
package com.belvinia.dinggoubao.app.splash;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.UpdateInfo;

public interface SplashContract {

    interface ISplashView extends IView {
        void onUpdateChecked(UpdateInfo info);
    }

    interface ISplashPresenter extends IPresenter<ISplashView> {

    }


}
