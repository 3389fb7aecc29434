package com.belvinia.dinggoubao.app.store.order;

import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseAuditReq;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.provider.OrderService;

import java.util.ArrayList;
import java.util.List;

/** Places and submits store orders through the app's own calls, as its screens send them. */
final class Orders {
    private Orders() {
    }

    /** goodsID, quantity, goodsID, quantity, ... → the new unsubmitted bill (as AddOrderPresenter sends it). */
    static InsertPurchaseResp<?> place(String remark, double... goodsAndQty) {
        Purchase purchase = new Purchase();
        purchase.setBillRemark(remark);
        List<PurchaseDetail> lines = new ArrayList<>();
        for (int i = 0; i < goodsAndQty.length; i += 2) {
            PurchaseDetail line = new PurchaseDetail();
            line.setGoodsID((long) goodsAndQty[i]);
            line.setTransNum(goodsAndQty[i + 1]);
            lines.add(line);
        }
        return APIService.createService().insertPurchaseBill(BaseReq.newBuilder()
                .put("purchase", purchase)
                .put("purchaseDetail", lines)
                .put("sumInfo", new SumInfoBean())
                .create()).blockingFirst();
    }

    static long id(InsertPurchaseResp<?> bill) {
        return Long.parseLong(bill.getBillID());
    }

    /** Submits it for audit after the stock check (as OrderDetailPresenter does). */
    static InsertPurchaseResp<?> submit(InsertPurchaseResp<?> bill) {
        PurchaseAuditReq req = new PurchaseAuditReq();
        req.setBillID(id(bill));
        req.setBillNo(bill.getBillNo());
        new OrderService().auditPurchase(req).blockingFirst();
        return bill;
    }
}
