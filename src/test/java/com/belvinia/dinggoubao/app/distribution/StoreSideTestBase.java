package com.belvinia.dinggoubao.app.distribution;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvinia.base.domain.Precondition;
import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.bean.PurchaseCheckReq;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectEachDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectReq;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.provider.OrderService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the distribution tests share: the home's tiles behind the licence check, fields by hint,
 * laid-out lists, and store-side bills shipped, received and returned the way the apps do it.
 */
public abstract class StoreSideTestBase extends AppTestBase {

    /** Taps a tile of the distribution home (as a passed licence check leaves it) and returns the screen it starts. */
    protected static Intent tapHomeTile(int tileId) {
        tap(homeBehindTheCheck().findViewById(tileId));
        return nextStarted();
    }

    /** The text field with the given hint. */
    protected static EditText input(View root, String hint) {
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = input(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list laid out tall enough to hold all its rows. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The texts of each row of the list that holds the marker view (a bill's row, not a header or footer). */
    protected static List<String> rowTexts(RecyclerView list, int markerId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(markerId) != null) {
                rows.add(String.join(" | ", texts(list.getChildAt(i))));
            }
        }
        return rows;
    }

    /** The distribution centre audits (board, finance, warehouse) and ships the bills today, as its purchase board does. */
    protected static void shipped(long... billIDs) {
        StringBuilder ids = new StringBuilder();
        for (long id : billIDs) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        for (String checkType : new String[]{"0", "1", "2"}) {
            APIService.createService().checkBillByBillIds(BaseReq.newBuilder()
                    .put("billIDs", ids.toString()).put("checkType", checkType).create())
                    .map(Precondition::checkSuccess).blockingFirst();
        }
        APIService.createService().quickHandle(BaseReq.newBuilder()
                .put("billIDs", ids.toString())
                .put("demandID", 3001L)
                .put("voucherDate", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()))
                .put("isHillOut", "1")
                .create()).map(Precondition::checkSuccess).blockingFirst();
    }

    // ---------------------------------------------------------------- store side, as the store user

    /** Receives a shipped bill with its lines' quantities less the given ones (goodsID, shortfall, ...). */
    protected static void receivedShort(long billID, double... goodsAndShortfall) {
        List<PurchaseDetail> lines = new OrderService().getPurchaseDateById(billID).blockingFirst().getRecords();
        for (PurchaseDetail line : lines) {
            line.setInspectionNum(line.getDeliveryNum());
            for (int i = 0; i < goodsAndShortfall.length; i += 2) {
                if (line.getGoodsID() == (long) goodsAndShortfall[i]) {
                    line.setInspectionNum(line.getDeliveryNum() - goodsAndShortfall[i + 1]);
                }
            }
        }
        PurchaseCheckReq req = new PurchaseCheckReq();
        req.setBillID(billID);
        req.setPurchaseDetail(lines);
        new OrderService().checkPurchase(req).blockingFirst();
    }

    /** A draft return of one received line (billDetailID, quantity), as the apply screen sends it (rejectPurchase). */
    protected static long draftReturn(long billID, String billDetailID, double qty) {
        PurchaseRejectEachDetail line = new PurchaseRejectEachDetail();
        line.setBillID(String.valueOf(billID));
        line.setBillDetailID(billDetailID);
        line.setTransNum(qty);
        PurchaseRejectReq req = new PurchaseRejectReq();
        req.setPurchaseRejectEachDetail(Collections.singletonList(line));
        return Long.parseLong(new OrderService().rejectPurchase(req).blockingFirst().getBillID());
    }

    /** Applies for and submits the return of a received bill's line, as the refund screens do. */
    protected static long submittedReturn(long billID, String billDetailID, double qty) {
        long refundID = draftReturn(billID, billDetailID, qty);
        new OrderService().cancelPurchase(String.valueOf(refundID)).blockingFirst();
        return refundID;
    }
}
