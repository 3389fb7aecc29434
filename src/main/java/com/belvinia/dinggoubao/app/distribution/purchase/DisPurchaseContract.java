/*
 * Declares the view and presenter contract types for the distribution purchase screen; neither
 * adds members to the base MVP interfaces.
 */
package com.belvinia.dinggoubao.app.distribution.purchase;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

public interface DisPurchaseContract {

  interface IDisPurchaseView extends IView {


  }

  interface IDisPurchasePresenter extends IPresenter<IDisPurchaseView> {

  }
}
