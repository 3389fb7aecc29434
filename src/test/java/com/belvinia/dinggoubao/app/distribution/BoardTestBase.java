package com.belvinia.dinggoubao.app.distribution;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.provider.IUserService;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseAuditReq;
import com.belvinia.dinggoubao.bean.PurchaseDate;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.provider.IOrderService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pelvatix.dao.CustomerBean;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The store's side of the board: bills placed and submitted through the app's own services as the
 * store user, then the store logs off and the distribution user takes over.
 */
abstract class BoardTestBase extends AppTestBase {

    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * As the store user: places a bill of (goodsID, quantity) pairs as the order screen sends it
     * (insertPurchaseBill) and submits it as the order detail does (stock check, checkPurchaseBill).
     */
    protected long storeSubmitsBill(double... goodsAndQuantities) {
        ShopBean shop = UserConfig.INSTANCE.getShop();
        CustomerBean customer = UserConfig.INSTANCE.getCustomer();
        Purchase purchase = new Purchase();
        purchase.setBillDate(CalendarUtils.format(new Date(), "yyyyMMdd"));
        purchase.setBillExecuteDate(CalendarUtils.format(CalendarUtils.addDay(new Date(), 1), "yyyyMMdd"));
        purchase.setDistributionID(shop.getDemandOrgID());
        purchase.setDemandID(shop.getDemandOrgID());
        purchase.setDemandName(shop.getDemandOrgName());
        purchase.setDemandType("0");
        purchase.setSupplierID(shop.getDemandOrgID());
        purchase.setSupplierName(shop.getDemandOrgName());
        purchase.setAllotID(shop.getOrgID());
        purchase.setAllotName(shop.getOrgName());
        purchase.setAllotType("0");
        purchase.setSalesmanID(customer.getSalesmanID());
        purchase.setSalesmanName(customer.getSalesmanName());
        purchase.setHouseID(customer.getHouseID());
        purchase.setHouseName(customer.getHouseName());
        purchase.setPurchaseSupplierType("1");
        purchase.setBillType("2");
        purchase.setIsOrder("1");
        purchase.setIsFromPc("1");
        List<PurchaseDetail> lines = new ArrayList<>();
        for (int i = 0; i < goodsAndQuantities.length; i += 2) {
            PurchaseDetail line = new PurchaseDetail();
            line.setGoodsID((long) goodsAndQuantities[i]);
            line.setTransNum(goodsAndQuantities[i + 1]);
            line.setHouseID(customer.getHouseID());
            line.setAllotID(shop.getOrgID());
            lines.add(line);
        }
        InsertPurchaseResp<?> placed = APIService.createService().insertPurchaseBill(BaseReq.newBuilder()
                .put("purchase", purchase)
                .put("purchaseDetail", lines)
                .put("sumInfo", new SumInfoBean())
                .create()).blockingFirst();
        long billID = Long.parseLong(placed.getBillID());

        IOrderService orders = ARouter.getInstance().navigation(IOrderService.class);
        PurchaseDate loaded = orders.getPurchaseDateById(billID).blockingFirst();
        Purchase bill = loaded.getRecord();
        PurchaseAuditReq request = new PurchaseAuditReq();
        request.setGroupID(UserConfig.INSTANCE.getUser().getGroupId());
        request.setCheckLevels("12345");
        request.setSupplierID(bill.getSupplierID());
        request.setBillNo(bill.getBillNo());
        request.setBillID(bill.getBillID());
        request.setAuditStep(bill.getAuditStep());
        request.setAllotID(bill.getAllotID());
        request.setDeliveryCostAmount(bill.getDeliveryCostAmount());
        request.setPurchaseSupplierType(bill.getPurchaseSupplierType());
        request.setDistributionID(shop.getDemandOrgID());
        request.setPurchaseDetail(loaded.getRecords());
        orders.auditPurchase(request).blockingFirst();
        return billID;
    }

    /** The logged-in user logs off (the stored session is cleared) and the given account logs in. */
    protected void switchTo(String mobile) {
        ((IUserService) ARouter.getInstance().build("/auth/user").navigation()).clear();
        storeLoggedInUser(mobile);
    }

    /** The centre's settings financialCheck and outCheck as its back office set them (a fresh server with them). */
    protected void useParams(String financialCheck, String outCheck) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/server/data.json"));
        data.withArray("params").forEach(p -> {
            String name = p.get("paramName").asText();
            if (name.equals("financialCheck")) {
                ((ObjectNode) p).put("paramValues", financialCheck);
            } else if (name.equals("outCheck")) {
                ((ObjectNode) p).put("paramValues", outCheck);
            }
        });
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        mapper.writeValue(file, data);
        server.stop();
        server = StubServer.start(file.toPath());
        HttpConfig.setHost(server.baseUrl());
    }

    /** Clicks the shown view with exactly this text (or the clickable row holding it). */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + String.join(" | ", texts(root)));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The request bodies the app logged for a path, newest last. */
    protected static List<String> sentTo(String path) {
        List<String> bodies = new ArrayList<>();
        boolean next = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("okhttp")) {
            if (next && item.msg.startsWith("{")) {
                bodies.add(item.msg);
            }
            next = item.msg.startsWith("--> POST") ? item.msg.contains(path) : next && !item.msg.startsWith("{");
        }
        return bodies;
    }
}
