/*
 * Implements IOrderService. Each method builds a request body (a BaseReq built with a fixed key
 * set, or the given request bean as is), calls one APIService endpoint and runs the response
 * through Precondition.checkSuccess. Where a payload is wanted, it then unwraps it with getData or
 * getRecords. A new service object is created for each call, either by APIService.createService()
 * or by RetrofitFactory with HttpConfig.baseUrl. auditPurchase is the only two-step chain: a first
 * check must pass before the audit request is sent.
 */
package com.belvinia.dinggoubao.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.http.RetrofitFactory;
import com.belvinia.dinggoubao.bean.BillCheckOutResult;
import com.belvinia.dinggoubao.bean.OrderBaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseAuditReq;
import com.belvinia.dinggoubao.bean.PurchaseCheckReq;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseRejectReq;
import com.belvinia.dinggoubao.bean.PurchaseReq;
import com.belvinia.dinggoubao.bean.RefundBill;
import com.belvinia.dinggoubao.bean.RefundReq;
import com.belvinia.dinggoubao.bean.UpdateRefundDetails;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.supplychain.base.config.HttpConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * The ARouter route path lets callers look this provider up by path; init is empty, so no setup
 * runs on lookup.
 */
@Route(path = "/app/order", name = "订单服务")
public class OrderService implements IOrderService {

  @Override
  public Observable<PurchaseDate> getPurchaseDateById(long billId) {
    // Sends billID with isOrder fixed to 1 and returns only the data part of the checked response.
    BaseReq baseReq = BaseReq.newBuilder()
                             .put("billID", billId)
                             .put("isOrder", 1)
                             .create();

    return APIService.createService().queryPurchaseBillDetail(baseReq)
                     .map(Precondition::checkSuccess)
                     .map(Precondition::getData);
  }

  @Override
  public Observable<PurchaseDate> savePurchase(Purchase purchase) {
    // Posts the whole Purchase object to queryRejectedDetailById and returns its unwrapped data.
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .queryRejectedDetailById(purchase)
                          .map(Precondition::checkSuccess)
                          .map(Precondition::getData);
  }

  @Override
  public Observable<BaseData<BillCheckOutResult>> auditPurchase(PurchaseAuditReq request) {
    // Step one sends the bill IDs, bill numbers and group to queryGoodsStockInUsed; flatMap runs
    // step two only after checkSuccess passes, so a failed check ends the chain with no audit
    // request.
    BaseReq baseReq = BaseReq.newBuilder()
                             .put("billIDs", request.getBillID())
                             .put("billNOs", request.getBillNo())
                             .put("groupID", request.getGroupID())
                             .create();
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .queryGoodsStockInUsed(baseReq)
                          .map(Precondition::checkSuccess)
                          .flatMap(response -> requestAudit(request, response));
  }

  /**
   * Ignores the step-one response and sends the original request to checkPurchaseBill, returning
   * that call's records; the raw ObservableSource type lets it fit the declared result type.
   */
  private static ObservableSource requestAudit(PurchaseAuditReq request, BaseResp response) throws Exception {
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .checkPurchaseBill(request)
                          .map(Precondition::checkSuccess)
                          .map(Precondition::getRecords);
  }

  /**
   * Function holding the audit request; apply casts its input to BaseData and issues the same
   * checkPurchaseBill call as requestAudit.
   */
  private class AuditOrder implements Function {

    private PurchaseAuditReq request;

    public AuditOrder(PurchaseAuditReq request) {
      this.request = request;
    }

    public Observable<BaseData<BillCheckOutResult>> fetchAuditRecords(BaseData<BillCheckOutResult> responseResp)
        throws Exception {
      return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                            .create(APIService.class)
                            .checkPurchaseBill(request)
                            .map(Precondition::checkSuccess)
                            .map(Precondition::getRecords);
    }

    @Override
    public Object apply(Object o) throws Exception {
      return fetchAuditRecords((BaseData<BillCheckOutResult>) o);
    }
  }

  @Override
  public Observable<Object> checkPurchase(PurchaseCheckReq request) {
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .orderCheckIn(request)
                          .map(Precondition::checkSuccess);
  }

  @Override
  public Observable<OrderBaseResp<Object>> rejectPurchase(PurchaseRejectReq request) {
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .addOrderRejectBill(request)
                          .map(Precondition::checkSuccess);
  }

  @Override
  public Observable<BaseData<Purchase>> queryPurchases(PurchaseReq request) {
    // Sends the request bean as is and returns the record page after checkSuccess.
    return APIService.createService().queryPurchaseBillList(request)
                     .map(Precondition::checkSuccess)
                     .map(Precondition::getRecords);
  }

  @Override
  public Observable<BaseData<RefundBill>> queryRefunds(RefundReq request) {
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .queryOrderRefundBills(request)
                          .map(Precondition::checkSuccess)
                          .map(Precondition::getRecords);
  }

  @Override
  public Observable<BaseResp<Object>> updateRefundDetails(Long billId, String remark,
      List<UpdateRefundDetails> details) {
    // Nests the bill fields under "purchase", e.g. {"purchase": {"billID": 12, "billRemark": "r"},
    // "purchaseDetail": [...]}.
    BaseReq baseReq = BaseReq.newBuilder()
                             .put("purchase", BaseReq.newBuilder()
                                                     .put("billID", billId)
                                                     .put("billRemark", remark)
                                                     .create())
                             .put("purchaseDetail", details)
                             .create();
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .updateOrderRejectedBill(baseReq)
                          .map(Precondition::checkSuccess);
  }

  @Override
  public Observable<Object> deletePurchases(String billIds) {
    // billIds is put under "billIDs" unchanged, so any joining of several IDs into one string is
    // up to the caller.
    BaseReq baseReq = BaseReq.newBuilder().put("billIDs", billIds).create();
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .deletePurchaseBill(baseReq)
                          .map(Precondition::checkSuccess);
  }

  @Override
  public Observable<BaseData<Purchase>> queryPurchaseSummary(PurchaseReq request) {
    // Same flow as queryPurchases, but against the queryRejectOrderPurchaseBillList endpoint.
    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .queryRejectOrderPurchaseBillList(request)
                          .map(Precondition::checkSuccess)
                          .map(Precondition::getRecords);
  }

  @Override
  public Observable<BaseResp<Object>> confirmPurchase(String billId) {
    // Sends only billID to deleteOrderRejectBill and returns the checked response.
    BaseReq baseReq = BaseReq.newBuilder().put("billID", billId).create();

    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .deleteOrderRejectBill(baseReq)
                          .map(Precondition::checkSuccess);
  }

  @Override
  public Observable<BaseResp<Object>> cancelPurchase(String billId) {
    // Sends only billID to checkOrderRejectBill and returns the checked response.
    BaseReq baseReq = BaseReq.newBuilder().put("billID", billId).create();

    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .checkOrderRejectBill(baseReq)
                          .map(Precondition::checkSuccess);
  }

  @Override
  public Observable<BaseResp<Object>> revokePurchase(String billId) {
    // Sends only billID to purchaseBillAuditCancel and returns the checked response.
    BaseReq baseReq = BaseReq.newBuilder().put("billID", billId).create();

    return RetrofitFactory.newInstance(HttpConfig.baseUrl)
                          .create(APIService.class)
                          .purchaseBillAuditCancel(baseReq)
                          .map(Precondition::checkSuccess);
  }

  /**
   * IProvider hook that ARouter calls when it creates the provider; nothing needs setting up.
   */
  @Override
  public void init(Context context) {
  }
}
