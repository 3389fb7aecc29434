package com.belvinia.dinggoubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.provider.IUserService;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.auth.api.AuthAPIService;
import com.belvinia.dinggoubao.auth.bean.UserRightResp;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.bean.PurchaseAuditReq;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.bean.promo.SumInfoBean;
import com.belvinia.dinggoubao.http.APIService;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.provider.OrderService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pelvatix.dao.DaoSession;
import com.pelvatix.dao.DaoSessionManager;
import com.pelvatix.dao.ParamBean;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric with the stand-in server on 127.0.0.1: each test gets a fresh server
 * (its data from stubs/server/data.json) and a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String STORE = "13800138000";
    protected static final String STORE_PASSWORD = "shop1234";
    protected static final String DISTRIBUTION = "13900139000";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        HttpConfig.setHost(server.baseUrl());
        // UserConfig keeps the user service of the app it was first made in: each test's app gets its own
        Constructor<UserConfig> fresh = UserConfig.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        UserConfig.INSTANCE = fresh.newInstance();
        // so do the cart and the event buses (their subscribers and sticky events)
        ShopCarManager.instance.clear();
        ShopCarManager.bus = null;
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // ARouter keeps static state that would outlive this test's app
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
    }

    /**
     * Stores a logged-in user as a past login left it: the token the server issued, the user name,
     * and the user, shop, customer and params of the account's user rights, with the module that
     * login checked. The jobs behind the licence check start from here.
     */
    protected UserBean storeLoggedInUser(String mobile) {
        String token = server.tokenFor(mobile);
        GlobalPreference.putString("access_token", token);
        GlobalPreference.putString("login_user_name", mobile);
        UserRightResp rights = AuthAPIService.createDefault().getUserRight(new BaseReq()).blockingFirst().getData();
        UserBean user = rights.getUserHolder();
        user.setToken(token);
        user.setUserRight(true);
        user.setInitialized(rights.getInitialized());
        user.setAuthModule("HLL_SCM_ORDER");
        DaoSession session = DaoSessionManager.getDaoSession();
        session.getUserBeanDao().insertOrReplace(user);
        if (rights.getDistributionList() != null && !rights.getDistributionList().isEmpty()) {
            user.setShop(rights.getDistributionList().get(0));
        } else {
            user.setShop(rights.getShopList().get(0));
            user.setCustomer(rights.getCustomerList().get(0));
            user.getCustomer().setUserID(user.getId());
            session.getCustomerBeanDao().insertInTx(user.getCustomer());
        }
        user.getShop().setUserID(user.getId());
        session.getShopBeanDao().insertInTx(user.getShop());
        if (rights.getParams() != null) {
            for (ParamBean param : rights.getParams()) {
                param.setUserID(user.getId());
            }
            session.getParamBeanDao().insertOrReplaceInTx(rights.getParams());
        }
        return user;
    }

    /** The logged-in user logs off (UserService.clear: the stored session is cleared) and the given account's past login is stored. */
    protected void switchTo(String mobile) {
        ((IUserService) ARouter.getInstance().build("/auth/user").navigation()).clear();
        storeLoggedInUser(mobile);
    }

    /** A fresh stand-in server whose data (stubs/server/data.json) the edit has changed, as a back office would have set it. */
    protected void serverWith(Consumer<ObjectNode> edit) throws Exception {
        ObjectMapper json = new ObjectMapper();
        ObjectNode data = (ObjectNode) json.readTree(new File("stubs/server/data.json"));
        edit.accept(data);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        json.writeValue(file, data);
        server.stop();
        server = StubServer.start(file.toPath());
        HttpConfig.setHost(server.baseUrl());
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Starts the screen the app asked for, as Android would. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent next = waitForStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * Home of the stored user as a past login left it (the privacy terms accepted), behind the
     * licence check: see {@link #behindTheCheck}.
     */
    protected static HomeActivity homeBehindTheCheck() {
        GlobalPreference.putParam("init_privacy", true);
        return behindTheCheck(start(HomeActivity.class));
    }

    /** A started home once its check on resume has refused (no licence): the refusal closed, the content shown as a passed check shows it. */
    protected static HomeActivity behindTheCheck(HomeActivity home) {
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE);
        latestDialog().dismiss();
        home.showHomeContent();
        idle();
        return home;
    }

    /** The store's home behind the licence check, on the bottom tab with this title. */
    protected static HomeActivity homeOnTab(String title) {
        HomeActivity home = homeBehindTheCheck();
        clickText(home.findViewById(R.id.bottom_tab_layout), title);
        return home;
    }

    /** Runs what the main thread has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main thread until the condition holds (network answers come on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a pull-to-refresh layout has ended its refresh or load-more: while one runs, it turns the next away. */
    protected static boolean refreshEnded(View refreshLayout) {
        return (int) ReflectionHelpers.getField(refreshLayout, "state") == 0;
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Intent waitForStarted() {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = nextStarted()) != null);
        return found[0];
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts a person sees on a view tree, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static String screenText(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    protected static String dialogText(Dialog dialog) {
        return String.join(" | ", texts(dialog.getWindow().getDecorView()));
    }

    /** The text of the TextView with the given id. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The shown view whose text is exactly the given one (spaces around it aside), or null. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: the click reaches it, or the nearest view holding it that takes clicks. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + String.join(" | ", texts(root)));
        }
        while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Types into the field, replacing what it held. */
    protected static void type(EditText field, String text) {
        field.setText(text);
        idle();
    }

    /** Types into the box and presses Enter. */
    protected static void typeAndEnter(EditText box, String text) {
        type(box, text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    // ---------------------------------------------------------------- store orders, as the store user

    /** goodsID, quantity, goodsID, quantity, ... → a new unsubmitted order, as AddOrderPresenter sends it (insertPurchaseBill). */
    protected static InsertPurchaseResp<?> placeOrder(String remark, double... goodsAndQty) {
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

    protected static long billID(InsertPurchaseResp<?> bill) {
        return Long.parseLong(bill.getBillID());
    }

    /** Submits it for audit after the stock check, as OrderDetailPresenter does (OrderService.auditPurchase). */
    protected static InsertPurchaseResp<?> submitOrder(InsertPurchaseResp<?> bill) {
        PurchaseAuditReq req = new PurchaseAuditReq();
        req.setBillID(billID(bill));
        req.setBillNo(bill.getBillNo());
        new OrderService().auditPurchase(req).blockingFirst();
        return bill;
    }

    /** goodsID, quantity, ... ordered and submitted: its money is frozen until it ships. Its billID. */
    protected static long submittedOrder(double... goodsAndQty) {
        return billID(submitOrder(placeOrder(null, goodsAndQty)));
    }
}
