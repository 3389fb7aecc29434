/*
 * Holds one stored shop record for a user, keyed to that user by userID. ShopBeanDao writes and
 * reads it column by column. All fields are wrapper types, so a value that was never set stays
 * null and is stored as SQL NULL. UserBean.getShop loads the first row whose userID equals the
 * user's id.
 */
package com.pelvatix.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The shop (or distribution centre, orgTypeID 4) the logged-in user orders for. The row belongs
 * to the user whose id is userID.
 */
@Entity
public class ShopBean {
    /**
     * The id is null until the first insert. After that, ShopBeanDao.updateKeyAfterInsert fills it
     * with the SQLite row id.
     */
    @Id(autoincrement = true)
    private Long id;
    /** UserBean.id of the owner */
    private Long userID;
    /**
     * Stored in GROUP_ID and may be null.
     */
    private Long groupID;
    private Long orgID;
    /**
     * The organisation's display name, stored in ORG_NAME.
     */
    private String orgName;
    /** 4 = distribution centre */
    private Integer orgTypeID;
    /** the supplying organisation */
    private Long demandOrgID;
    private String demandOrgName;
    /**
     * Stored in SHOP_ID. It is separate from id, which is the local row key.
     */
    private Long shopID;

    /**
     * ShopBeanDao.readEntity needs this no-argument constructor, because it creates an empty
     * object and then fills it through the setters.
     */
    public ShopBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Long getGroupID() {
        return groupID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public Long getOrgID() {
        return orgID;
    }

    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getOrgTypeID() {
        return orgTypeID;
    }

    public void setOrgTypeID(Integer orgTypeID) {
        this.orgTypeID = orgTypeID;
    }

    public Long getDemandOrgID() {
        return demandOrgID;
    }

    public void setDemandOrgID(Long demandOrgID) {
        this.demandOrgID = demandOrgID;
    }

    public String getDemandOrgName() {
        return demandOrgName;
    }

    public void setDemandOrgName(String demandOrgName) {
        this.demandOrgName = demandOrgName;
    }

    public Long getShopID() {
        return shopID;
    }

    public void setShopID(Long shopID) {
        this.shopID = shopID;
    }
}
