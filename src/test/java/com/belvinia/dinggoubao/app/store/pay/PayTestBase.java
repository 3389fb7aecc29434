package com.belvinia.dinggoubao.app.store.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.bean.PurchaseAuditReq;
import com.belvinia.dinggoubao.http.APIService;
import com.flyco.tablayout.CommonTabLayout;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** What the money tests share: the "my" tab behind the licence check, clicks by text, waiting with the clock running. */
public abstract class PayTestBase extends AppTestBase {

    /** The store's home as a passed licence check leaves it, on the "my" tab. */
    protected static HomeActivity openMyTab() {
        GlobalPreference.putParam("init_privacy", true);
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE);
        home.showHomeContent();
        idle();
        ((CommonTabLayout) home.findViewById(R.id.bottom_tab_layout)).getChildAt(3).performClick();
        idle();
        return home;
    }

    /** A draft order of the given bags of chicken legs (¥28.50 a bag), saved through the app's order API; its billID. */
    protected static long draftOrder(int bags) {
        BaseReq line = BaseReq.newBuilder().put("goodsID", 1001).put("transNum", bags).create();
        return Long.parseLong(APIService.createService().insertPurchaseBill(BaseReq.newBuilder()
                .put("purchase", new BaseReq()).put("purchaseDetail", Collections.singletonList(line)).create())
                .blockingFirst().getBillID());
    }

    /** A draft order submitted: its money is frozen until it ships. */
    protected static void submittedOrder(int bags) {
        PurchaseAuditReq submit = new PurchaseAuditReq();
        submit.setBillID(draftOrder(bags));
        APIService.createService().checkPurchaseBill(submit).blockingFirst();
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

    private static View find(View view, String text) {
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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Like waitUntil, but the main thread's clock runs too (delayed posts, polling). */
    protected static void waitRunning(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
