/*
 * Loads pages of return bills for the current shop and sends approve, receive, finance and reject
 * actions for the chosen bills, reporting results to the list view. One ReturnBoardReq is created
 * lazily and reused, so filters set through setRequest or on the returned object carry across
 * loads, while loadList overwrites only its page number. Each server call follows the same path:
 * build the request, check the response for success, apply the shared scheduler, show loading on
 * subscribe, hide it in doFinally, then route success or failure to the view. setView or register
 * must run before any load or action, because every chain calls into the view.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.mvp.IView;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.returnboard.ReturnBoardReq;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import io.reactivex.disposables.Disposable;

import java.util.Date;

public class DisReturnBoardPresenter implements DisReturnBoardContract.IDisReturnBoardPresenter {
  private DisReturnBoardContract.IDisReturnBoardView view;
  /**
   * Holds the page last requested; loadList moves it before sending, and the response handler
   * reads it to decide the first-page flag and hasMore.
   */
  private int pageNo = 1;
  private int pageSize = 20;
  /**
   * Lets start trigger the initial load only once for each presenter.
   */
  private boolean firstLoad = true;
  private ReturnBoardReq request;

  public static DisReturnBoardPresenter newInstance(DisReturnBoardContract.IDisReturnBoardView view) {
    DisReturnBoardPresenter presenter = new DisReturnBoardPresenter();
    presenter.setView(view);
    return presenter;
  }

  @Override
  public ReturnBoardReq getRequest() {
    // The default filter uses the current shop's org id, sets start and end dates both to today,
    // leaves the other filters empty, and takes the presenter's current page and page size.
    if (null == request) {
      request = new ReturnBoardReq();
      request.setDemandID(UserConfig.INSTANCE.getShop().getOrgID());
      request.setDemandType("1");
      request.setAllotIDs("");
      request.setBillNo("");
      request.setStartDate(CalendarUtils.formatDefault(new Date()));
      request.setEndDate(CalendarUtils.formatDefault(new Date()));
      request.setIsChecked("");
      request.setMainBillNo("");
      request.setPageNo(pageNo);
      request.setPageSize(pageSize);
    }
    return request;
  }

  @Override
  public void setRequest(ReturnBoardReq request) {
    // Replaces the whole filter; loadList still sets the page number on the next load.
    this.request = request;
  }

  @Override
  public void approve(String billIds) {
    // Sends isChecked 1 with the given ids; receive and finance call the same endpoint with 2 and
    // 3.
    BaseReq req = BaseReq.newBuilder()
            .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
          .put("billIDs", billIds)
          .put("isChecked", "1")
      .create();
    APIService.createService()
      .auditOrderRefundBill(req)
      .map(Precondition::checkSuccess)
      .compose(ApiScheduler.getObservableScheduler())
      .doOnSubscribe(this::showApproveLoading)
      .doFinally(view::hideLoading)
      .subscribe(new DefaultObserver<Object>() {
      @Override
      protected void onFailure(UseCaseException e) {
        view.showError(e);
      }

      @Override
      protected void onSuccess(Object o) {
        view.showMessage("审核成功");
      }
    });
  }

  @Override
  public void loadList(boolean isSwipe, boolean isClickReset) {
    ReturnBoardReq model = getRequest();
    // pageNo moves before the request, so after page 1 the next call asks for page 2. A failed
    // load rolls it back, so the call after that asks for page 2 again.
    if (isClickReset) {
      pageNo = 1;
    } else {
      pageNo += 1;
    }
    model.setPageNo(pageNo);
    APIService.createService()
      .queryReturnBoardBills(model)
      .map(Precondition::checkSuccess).map(Precondition::getData)
      .compose(ApiScheduler.getObservableScheduler())
      .doOnSubscribe(d -> showLoadingIfRefresh(isSwipe, d))
      .doFinally(view::hideLoading)
      .subscribe(new DefaultObserver<BaseData<Purchase>>() {
        @Override
        protected void onSuccess(BaseData<Purchase> purchaseBaseData) {
          handleData(purchaseBaseData);
        }
        @Override
        protected void onFailure(UseCaseException e) {
          // Only a load-more failure is rolled back; a failed reset leaves pageNo at 1, which is
          // already where a reset puts it.
          if (!isClickReset) {
            pageNo -= 1;
          }
          view.showError(e);
        }

        // Reads pageNo when the response arrives. With 3 pages in total, a response for page 2
        // sets hasMore true, and a response for page 3 sets it false.
        protected void handleData(BaseData<Purchase> data) {
          if (pageNo == 1) {
            view.showList(true, data.getRecords());
          } else {
            view.showList(false, data.getRecords());
          }

          if (data.getPageInfo().getPages() > pageNo) {
            view.setHasMore(true);
          } else {
            view.setHasMore(false);
          }
        }
      });
  }

  public void setView(DisReturnBoardContract.IDisReturnBoardView view) {
    this.view = view;
  }

  @Override
  public void register(IView view) {
    setView((DisReturnBoardContract.IDisReturnBoardView) view);
  }

  @Override
  public void start() {
    // Later start calls do nothing, so returning to the screen does not reload. The first load
    // restarts at page 1 and shows the loading indicator.
    if (firstLoad) {
      firstLoad = false;
      loadList(true, true);
    }
  }

  /**
   * Only swipe loads show the indicator, but hideLoading runs in doFinally for every load either
   * way.
   */
  private void showLoadingIfRefresh(boolean isSwipe, Disposable d) throws Exception {
    if (isSwipe) {
      view.showLoading();
    }
  }

  private void showApproveLoading(Disposable disposable) throws Exception {
    view.showLoading();
  }

  private void showReceiveLoading(Disposable disposable) throws Exception {
    view.showLoading();
  }

  private void showFinanceLoading(Disposable disposable) throws Exception {
    view.showLoading();
  }

  private void showRejectLoading(Disposable disposable) throws Exception {
    view.showLoading();
  }

  @Override
  public void receive(String ids) {
    // Follows the same flow as approve with isChecked 2, and shows the same success message.
    BaseReq req = BaseReq.newBuilder()
            .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
            .put("billIDs", ids)
            .put("isChecked", "2")
            .create();
    APIService.createService()
      .auditOrderRefundBill(req)
      .map(Precondition::checkSuccess)
      .compose(ApiScheduler.getObservableScheduler())
      .doOnSubscribe(this::showReceiveLoading)
      .doFinally(view::hideLoading)
      .subscribe(new DefaultObserver<Object>() {
      @Override
      protected void onFailure(UseCaseException e) {
        view.showError(e);
      }

      @Override
      protected void onSuccess(Object o) {
        view.showMessage("审核成功");
      }
    });
  }

  @Override
  public void finance(String ids) {
    // Follows the same flow as approve with isChecked 3.
    BaseReq req = BaseReq.newBuilder()
            .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
            .put("billIDs", ids)
            .put("isChecked", "3")
            .create();
    APIService.createService()
      .auditOrderRefundBill(req)
      .map(Precondition::checkSuccess)
      .compose(ApiScheduler.getObservableScheduler())
      .doOnSubscribe(this::showFinanceLoading)
      .doFinally(view::hideLoading)
      .subscribe(new DefaultObserver<Object>() {
      @Override
      protected void onFailure(UseCaseException e) {
        view.showError(e);
      }

      @Override
      protected void onSuccess(Object o) {
        view.showMessage("审核成功");
      }
    });
  }

  @Override
  public void reject(String ids) {
    // Rejection uses its own endpoint and sends no isChecked value.
    BaseReq req = BaseReq.newBuilder()
            .put("groupID", UserConfig.INSTANCE.getShop().getGroupID())
          .put("billIDs", ids)
      .create();
    APIService.createService()
      .rejectOrderRefundBill(req)
      .map(Precondition::checkSuccess)
      .compose(ApiScheduler.getObservableScheduler())
      .doOnSubscribe(this::showRejectLoading)
      .doFinally(view::hideLoading)
      .subscribe(new DefaultObserver<Object>() {
      @Override
      protected void onFailure(UseCaseException e) {
        view.showError(e);
      }

      @Override
      protected void onSuccess(Object o) {
        view.showMessage("驳回成功");
      }
    });
  }
}
