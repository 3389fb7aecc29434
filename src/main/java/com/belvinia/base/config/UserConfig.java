/*
 * Gives app code one shared entry point to the logged-in user, shop, customer, parameters and
 * token. All of these come from a user service that ARouter injects when the singleton is built.
 * Logout unregisters push before it clears the session and opens login.
 */
package com.belvinia.base.config;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.provider.IUserService;
import com.belvinia.base.util.RouterUtils;
import com.pelvatix.dao.CustomerBean;
import com.pelvatix.dao.ParamBean;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.LogUtils;

public class UserConfig {
    public static UserConfig INSTANCE = new UserConfig();
    @Autowired(name = "/auth/user")
    IUserService mUserService;

    private UserConfig() {
        // Fills mUserService from the "/auth/user" route; every other method relies on it.
        ARouter.getInstance().inject(this);
    }


    public UserBean getUser() {
        return mUserService.getUser();
    }

    public ShopBean getShop() {
        // Returns null when no user is logged in; getCustomer follows the same rule.
        return getUser() == null ? null : getUser().getShop();
    }

    public CustomerBean getCustomer() {
        return getUser() == null ? null : getUser().getCustomer();
    }

    public ParamBean getParam(String paramCode) {
        return mUserService.getParam(paramCode);
    }

    public String accessToken() {
        return mUserService.getToken();
    }

    /**
     * Push is unregistered only while a user still exists, before clear() removes it: the unbind
     * is sent with the session's token, so the session is cleared once it is answered or refused.
     * After clearing, the app always routes to login.
     */
    public void logoff() {
        if (null != getUser()) {
            mUserService.unregisterPush()
                    .compose(ApiScheduler.getObservableScheduler())
                    .doFinally(this::clearAndLogin)
                    .subscribe(result -> { }, error -> LogUtils.log("UserConfig", "unregisterPush", error));
            return;
        }
        clearAndLogin();
    }

    private void clearAndLogin() {
        mUserService.clear();
        RouterUtils.goToLogin();
    }

    /**
     * 是否需要查询下单价格
     */
    public boolean queryPriceByDelivery() {
        ParamBean param = getParam("orderPriceMethod");
        // Returns true unless the orderPriceMethod parameter exists with a value of exactly "1"; a
        // missing parameter also means prices are queried.
        return param == null || !TextUtils.equals(param.getParamValues(), "1");
    }

    public boolean isLogin() {
        // Being logged in means having a non-empty token, and TextUtils.isEmpty treats null as
        // empty.
        return !TextUtils.isEmpty(accessToken());
    }

    public boolean isDistribution(){
        // Calls getShop() without a null check, so a user with a shop is required; returns true
        // only when the org type ID is 4.
        return 4 == getShop().getOrgTypeID();
    }
}
