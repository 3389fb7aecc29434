/*
 * Holds the user-rights reply: the user, the shop, distribution-shop, parameter and customer
 * lists, the module grants and the initialized string, with plain getters and setters.
 * UserService.saveUserRight reads it to build the stored user. It picks a shop and a customer from
 * the lists and copies params and initialized.
 */
package com.belvinia.dinggoubao.auth.bean;

import com.pelvatix.dao.CustomerBean;
import com.pelvatix.dao.ParamBean;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.dao.UserBean;

import java.util.List;

public class UserRightResp {
    private UserBean userHolder;
    private List<ShopBean> shopList;
    /**
     * When it is non-empty, UserService takes its first entry as the user's shop and skips the
     * shop and customer checks.
     */
    private List<ShopBean> distributionList;
    private List<ParamBean> params;
    private List<CustomerBean> customerList;
    /**
     * UserService needs a module here with code HLL_SCM_ORDER and auth status 1, or it rejects the
     * account.
     */
    private AuthModuleResp authModule;
    private String initialized;

    public AuthModuleResp getAuthModule() {
        return authModule;
    }

    public List<CustomerBean> getCustomerList() {
        return customerList;
    }

    public List<ShopBean> getDistributionList() {
        return distributionList;
    }

    public String getInitialized() {
        return initialized;
    }

    public List<ParamBean> getParams() {
        return params;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public UserBean getUserHolder() {
        return userHolder;
    }

    public void setAuthModule(AuthModuleResp authModule) {
        this.authModule = authModule;
    }

    public void setCustomerList(List<CustomerBean> customerList) {
        this.customerList = customerList;
    }

    public void setDistributionList(List<ShopBean> distributionList) {
        this.distributionList = distributionList;
    }

    public void setInitialized(String initialized) {
        this.initialized = initialized;
    }

    public void setParams(List<ParamBean> params) {
        this.params = params;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }

    public void setUserHolder(UserBean userHolder) {
        this.userHolder = userHolder;
    }

    @Override
    public String toString() {
        // Built through the getters, so lists print with their own toString and null fields print
        // as "null".
        return "UserRightResp(userHolder=" + getUserHolder() + ", shopList=" + getShopList() + ", distributionList=" + getDistributionList() + ", params=" + getParams() + ", customerList=" + getCustomerList() + ", authModule=" + getAuthModule() + ", initialized=" + getInitialized() + ")";
    }
}
