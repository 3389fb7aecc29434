package com.pelvatix.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * The logged-in user, stored after the user rights were loaded. token is the access token the
 * row was saved under; the shop and customer rows point back to it through userID = id.
 */
@Entity
public class UserBean {
    /** user id; ShopBean, CustomerBean and ParamBean rows refer to it */
    @Id(autoincrement = true)
    private Long id;
    /** the account (mobile number) */
    private String userId;
    private String userName;
    private Long groupId;
    private String groupName;
    private String brandLogoImg;
    /** access token of the login that stored this row */
    private String token;
    private boolean userRight;
    private String initialized;
    /** "HLL_SCM_ORDER" once the licence check passed */
    private String authModule;
    /** Loaded from the ShopBean row with userID = id when first asked for. */
    @Transient
    private ShopBean shop;
    /** Loaded from the CustomerBean row with userID = id when first asked for. */
    @Transient
    private CustomerBean customer;
    /** Set by UserBeanDao when the entity is loaded or inserted. */
    @Transient
    private transient DaoSession daoSession;

    public UserBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBrandLogoImg() {
        return brandLogoImg;
    }

    public void setBrandLogoImg(String brandLogoImg) {
        this.brandLogoImg = brandLogoImg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getUserRight() {
        return userRight;
    }

    public void setUserRight(boolean userRight) {
        this.userRight = userRight;
    }

    public String getInitialized() {
        return initialized;
    }

    public void setInitialized(String initialized) {
        this.initialized = initialized;
    }

    public String getAuthModule() {
        return authModule;
    }

    public void setAuthModule(String authModule) {
        this.authModule = authModule;
    }

    /**
     * The user's shop: the one set on this object, or else the stored row whose userID is this
     * user's id (null when there is none).
     */
    public ShopBean getShop() {
        if (shop == null && daoSession != null && id != null) {
            shop = daoSession.getShopBeanDao().queryBuilder()
                    .where(ShopBeanDao.Properties.UserID.eq(id))
                    .limit(1)
                    .unique();
        }
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /**
     * The user's customer record, found like getShop; distribution users have none.
     */
    public CustomerBean getCustomer() {
        if (customer == null && daoSession != null && id != null) {
            customer = daoSession.getCustomerBeanDao().queryBuilder()
                    .where(CustomerBeanDao.Properties.UserID.eq(id))
                    .limit(1)
                    .unique();
        }
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    /** Called by UserBeanDao. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
