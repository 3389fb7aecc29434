/*
 * Declares empty view and presenter interfaces that tie the gift list screen to the base MVP
 * types.
 */
package com.belvinia.dinggoubao.app.store.order.add.gift;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;

public interface GiftListContract {

  interface IGiftListPresenter extends IPresenter<IGiftListView> {
  }

  interface IGiftListView extends IView {

  }
}
