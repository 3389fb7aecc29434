/*
 * Declares the contracts between the return-board list and detail screens and their presenters.
 * Each presenter receives its view through IPresenter and pushes results back through the view
 * methods declared here.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard;

import com.belvinia.base.mvp.IPresenter;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.returnboard.ReturnBoardReq;

import java.util.List;

public interface DisReturnBoardContract  {

  interface IDisReturnBoardView extends IView {
    /**
     * message
     */
    void showMessage(String message);

    /**
     * 是否有更多数据
     *
     * @param hasMore
     */
    void setHasMore(boolean hasMore);

    /**
     * 显示列表
     *
     * @param isFirst
     * @param list
     */
    void showList(boolean isFirst, List<Purchase> list);
  }

  /**
   * In DisReturnBoardPresenter, the action methods pass their id string to the server unchanged as
   * billIDs. loadList's flags choose whether a loading indicator appears and whether paging
   * restarts at page 1.
   */
  interface IDisReturnBoardPresenter extends IPresenter<IDisReturnBoardView> {
    ReturnBoardReq getRequest();
    void setRequest(ReturnBoardReq request);
    void loadList(boolean isSwipe, boolean isClickReset);
    void approve(String ids);
    void receive(String ids);
    void finance(String ids);
    void reject(String ids);
  }

  interface IDisReturnBoardDetailView extends IView {
    /**
     * 显示订单信息
     */
    void showPurchase(Purchase purchase);

    /**
     * message
     */
    void showMessage(String message);

    /**
     * 显示商品信息
     *
     * @param pageList
     */
    void showDetails(List<PurchaseDetail> pageList);
  }

  /**
   * The detail presenter works on one bill at a time, identified by its Long bill id.
   */
  interface IDisReturnBoardDetailPresenter extends IPresenter<IDisReturnBoardDetailView> {

    void loadPurchase(Purchase data);

    void loadDetail(Long billID);

    void approveDetail(Long billID);

    void rejectDetail(Long billID);

    void receiveDetail(Long billID);
  }
}
