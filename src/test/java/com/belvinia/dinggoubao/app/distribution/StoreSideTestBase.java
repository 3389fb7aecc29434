package com.belvinia.dinggoubao.app.distribution;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.provider.IUserService;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseAuditReq;
import com.belvinia.dinggoubao.bean.PurchaseCheckReq;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectEachDetail;
import com.belvinia.dinggoubao.bean.PurchaseRejectReq;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.provider.OrderService;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

/**
 * What the distribution tests share: the distribution home behind the licence check, clicks by
 * text, and store-side bills made the way the store app makes them, as the store user.
 */
public abstract class StoreSideTestBase extends AppTestBase {

    /** Taps a tile of the distribution home (as a passed licence check leaves it) and returns the screen it starts. */
    protected static Intent tapHomeTile(int tileId) {
        GlobalPreference.putParam("init_privacy", true);
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE);
        home.showHomeContent();
        idle();
        home.findViewById(tileId).performClick();
        idle();
        return nextStarted();
    }

    /** The user logs off (UserService.clear) and the other account's past login is stored. */
    protected void switchTo(String mobile) {
        ((IUserService) ARouter.getInstance().build("/auth/user").navigation()).clear();
        storeLoggedInUser(mobile);
    }

    /** Clicks the shown view whose text is exactly the given one. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + String.join(" | ", texts(root)));
        }
        view.performClick();
        idle();
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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

    /** Orders goodsID, quantity, ... and submits the bill, as AddOrderPresenter and OrderService do. */
    protected static long submittedOrder(double... goodsAndQty) {
        Purchase purchase = new Purchase();
        List<PurchaseDetail> lines = new ArrayList<>();
        for (int i = 0; i < goodsAndQty.length; i += 2) {
            PurchaseDetail line = new PurchaseDetail();
            line.setGoodsID((long) goodsAndQty[i]);
            line.setTransNum(goodsAndQty[i + 1]);
            lines.add(line);
        }
        long billID = Long.parseLong(APIService.createService().insertPurchaseBill(BaseReq.newBuilder()
                .put("purchase", purchase)
                .put("purchaseDetail", lines)
                .put("sumInfo", new SumInfoBean())
                .create()).blockingFirst().getBillID());
        PurchaseAuditReq audit = new PurchaseAuditReq();
        audit.setBillID(billID);
        new OrderService().auditPurchase(audit).blockingFirst();
        return billID;
    }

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

    /** Applies for and submits the return of a received bill's line (billDetailID, quantity), as the refund screens do. */
    protected static long submittedReturn(long billID, String billDetailID, double qty) {
        PurchaseRejectEachDetail detail = new PurchaseRejectEachDetail();
        detail.setBillID(String.valueOf(billID));
        detail.setBillDetailID(billDetailID);
        detail.setTransNum(qty);
        List<PurchaseRejectEachDetail> details = new ArrayList<>();
        details.add(detail);
        PurchaseRejectReq req = new PurchaseRejectReq();
        req.setPurchaseRejectEachDetail(details);
        String refundID = new OrderService().rejectPurchase(req).blockingFirst().getBillID();
        new OrderService().cancelPurchase(refundID).blockingFirst();
        return Long.parseLong(refundID);
    }
}
