/*
 * Holds the gift list view handed to it on registration; start does nothing.
 */
package com.belvinia.dinggoubao.app.store.order.add.gift;

import com.belvinia.base.mvp.IView;

public class GiftListPresenter implements GiftListContract.IGiftListPresenter {

  private GiftListContract.IGiftListView view;

  public void setView(GiftListContract.IGiftListView iGiftListView) {
    this.view = iGiftListView;
  }

  @Override public void register(IView view) {
    // Registering a view that is not an IGiftListView throws ClassCastException.
    setView((GiftListContract.IGiftListView) view);
  }

  @Override public void start() {

  }
}
