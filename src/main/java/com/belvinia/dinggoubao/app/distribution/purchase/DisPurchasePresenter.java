/*
 * Presenter for the distribution purchase screen. register casts the incoming view to the contract
 * view type and stores it, and start clears firstStart on its first call only.
 */
package com.belvinia.dinggoubao.app.distribution.purchase;

import com.belvinia.base.mvp.IView;

public class DisPurchasePresenter implements DisPurchaseContract.IDisPurchasePresenter {

  private DisPurchaseContract.IDisPurchaseView view;

  private boolean firstStart = true;

  public void setView(
      DisPurchaseContract.IDisPurchaseView view) {
    this.view = view;
  }

  @Override public void register(IView view) {
    setView((DisPurchaseContract.IDisPurchaseView) view);
  }

  @Override public void start() {
    if (firstStart){

      firstStart =false;
    }

  }
}
