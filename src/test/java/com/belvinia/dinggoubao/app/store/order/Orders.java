package com.belvinia.dinggoubao.app.store.order;

import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.http.APIService;

import java.util.ArrayList;
import java.util.List;

/** Places store orders through the app's own order call, as AddOrderPresenter sends them. */
final class Orders {
    private Orders() {
    }

    /** goodsID, quantity, goodsID, quantity, ... → the new unsubmitted bill's ID. */
    static long place(String remark, double... goodsAndQty) {
        Purchase purchase = new Purchase();
        purchase.setBillRemark(remark);
        List<PurchaseDetail> lines = new ArrayList<>();
        for (int i = 0; i < goodsAndQty.length; i += 2) {
            PurchaseDetail line = new PurchaseDetail();
            line.setGoodsID((long) goodsAndQty[i]);
            line.setTransNum(goodsAndQty[i + 1]);
            lines.add(line);
        }
        return Long.parseLong(APIService.createService().insertPurchaseBill(BaseReq.newBuilder()
                .put("purchase", purchase)
                .put("purchaseDetail", lines)
                .put("sumInfo", new SumInfoBean())
                .create()).blockingFirst().getBillID());
    }
}
