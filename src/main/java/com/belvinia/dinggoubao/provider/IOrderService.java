/*
 * ARouter provider contract for purchase orders and refunds. Each method returns an RxJava
 * Observable that yields the checked server response or its unwrapped data. OrderService
 * implements it and is registered at "/app/order", so callers can obtain it by that route. Bill
 * IDs are typed as long, Long or String depending on the method, and each implementation method
 * passes them on unchanged.
 */
package com.belvinia.dinggoubao.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseResp;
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

import io.reactivex.Observable;

import java.util.List;

public interface IOrderService extends IProvider {

  Observable<PurchaseDate> getPurchaseDateById(long billId);

  Observable<PurchaseDate> savePurchase(Purchase purchase);

  Observable<BaseData<BillCheckOutResult>> auditPurchase(PurchaseAuditReq request);

  Observable<Object> checkPurchase(PurchaseCheckReq request);

  Observable<OrderBaseResp<Object>> rejectPurchase(PurchaseRejectReq request);

  Observable<BaseData<Purchase>> queryPurchases(PurchaseReq request);

  Observable<BaseData<RefundBill>> queryRefunds(RefundReq request);

  /**
   * Combines a bill ID, a remark and a list of detail changes into one update request.
   */
  Observable<BaseResp<Object>> updateRefundDetails(Long mBillId, String mRemark,
      List<UpdateRefundDetails> list);

  Observable<Object> deletePurchases(String billIds);

  Observable<BaseData<Purchase>> queryPurchaseSummary(PurchaseReq request);

  Observable<BaseResp<Object>> confirmPurchase(String billId);

  Observable<BaseResp<Object>> cancelPurchase(String billId);

  Observable<BaseResp<Object>> revokePurchase(String billId);

}
