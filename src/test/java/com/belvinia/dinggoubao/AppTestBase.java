package com.belvinia.dinggoubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.auth.api.AuthAPIService;
import com.belvinia.dinggoubao.auth.bean.UserRightResp;
import com.belvinia.dinggoubao.manager.ShopCarManager;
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

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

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

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs what the main thread has due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main thread until the condition holds (network answers come on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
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
}
