/*
 * Holds one customer record as a greenDAO entity, with nullable Long identifiers and String values
 * for everything else, including coordinates, the activation flag and costs. An instance is filled
 * in one step through the full constructor, or field by field through the setters after the empty
 * constructor. It is read back through the getters and rendered as text by toString. Nothing here
 * validates or converts values on the way in or out.
 */
package com.pelvatix.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 客户信息
 */
@Entity
public class CustomerBean {
    /**
     * With autoincrement, greenDAO assigns the key on insert when id is null, so new records
     * should leave it unset; the boxed Long is what allows that null.
     */
    @Id(autoincrement = true)
    private Long id;
    private Long userID;
    private Long accountID;     //账户ＩＤ
    /**
     * Coordinates are stored as text, so callers must parse them before any numeric use; null or
     * malformed strings are kept as given.
     */
    private String latBaiDu;
    private String lonBaiDu;
    private String salesmanName;
    private Long salesmanID;
    private Long groupID;       //集团ＩＤ
    /**
     * houseID and houseName are set independently, and nothing here keeps them in step, just as
     * with orgID and orgName.
     */
    private Long houseID;
    private String houseName;
    private Long orgID;
    private String orgCode;
    private String orgTag;
    private String orgName;
    private String linkTel;
    private String address;
    private String email;
    private String charge;
    /**
     * The activation flag is a String rather than a boolean, so its allowed values depend on
     * whoever writes it, and comparisons need equals rather than ==.
     */
    private String isActive;    //是否激活
    private String paymentMethod;
    /**
     * Like charge, the delivery cost is kept as text with no numeric type or unit enforced.
     */
    private String deliveryCost;

    /**
     * Arguments are assigned in declaration order, so swapping two same-typed parameters, such as
     * salesmanID and groupID (both Long), compiles but stores each value in the wrong field.
     */
    public CustomerBean(Long id, Long userID, Long accountID, String latBaiDu,
            String lonBaiDu, String salesmanName, Long salesmanID, Long groupID,
            Long houseID, String houseName, Long orgID, String orgCode,
            String orgTag, String orgName, String linkTel, String address,
            String email, String charge, String isActive, String paymentMethod,
            String deliveryCost) {
        this.id = id;
        this.userID = userID;
        this.accountID = accountID;
        this.latBaiDu = latBaiDu;
        this.lonBaiDu = lonBaiDu;
        this.salesmanName = salesmanName;
        this.salesmanID = salesmanID;
        this.groupID = groupID;
        this.houseID = houseID;
        this.houseName = houseName;
        this.orgID = orgID;
        this.orgCode = orgCode;
        this.orgTag = orgTag;
        this.orgName = orgName;
        this.linkTel = linkTel;
        this.address = address;
        this.email = email;
        this.charge = charge;
        this.isActive = isActive;
        this.paymentMethod = paymentMethod;
        this.deliveryCost = deliveryCost;
    }

    /**
     * Leaves every field null, so an instance built this way has no id until one is set or
     * assigned on insert.
     */
    public CustomerBean() {
    }

    public Long getAccountID() {
        return this.accountID;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCharge() {
        return this.charge;
    }

    public String getDeliveryCost() {
        return this.deliveryCost;
    }

    public String getEmail() {
        return this.email;
    }

    public Long getGroupID() {
        return this.groupID;
    }

    public Long getHouseID() {
        return this.houseID;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public Long getId() {
        return this.id;
    }

    public String getIsActive() {
        return this.isActive;
    }

    public String getLatBaiDu() {
        return this.latBaiDu;
    }

    public String getLinkTel() {
        return this.linkTel;
    }

    public String getLonBaiDu() {
        return this.lonBaiDu;
    }

    public String getOrgCode() {
        return this.orgCode;
    }

    public Long getOrgID() {
        return this.orgID;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getOrgTag() {
        return this.orgTag;
    }

    public String getPaymentMethod() {
        return this.paymentMethod;
    }

    public Long getSalesmanID() {
        return this.salesmanID;
    }

    public String getSalesmanName() {
        return this.salesmanName;
    }

    public Long getUserID() {
        return this.userID;
    }

    /**
     * Each setter stores its argument as given, so passing null clears the field.
     */
    public void setAccountID(Long accountID) {
        this.accountID = accountID;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setDeliveryCost(String deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setHouseID(Long houseID) {
        this.houseID = houseID;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setLatBaiDu(String latBaiDu) {
        this.latBaiDu = latBaiDu;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setLonBaiDu(String lonBaiDu) {
        this.lonBaiDu = lonBaiDu;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgTag(String orgTag) {
        this.orgTag = orgTag;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setSalesmanID(Long salesmanID) {
        this.salesmanID = salesmanID;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        // Reads each field through its getter, so a subclass overriding a getter changes this
        // text; a null field prints as null through string concatenation.
        return "CustomerBean(id=" + getId() + ", userID=" + getUserID()
         + ", accountID=" + getAccountID() + ", latBaiDu="
         + getLatBaiDu() + ", lonBaiDu=" + getLonBaiDu() + ", salesmanName="
         + getSalesmanName() + ", salesmanID=" + getSalesmanID() + ", groupID="
         + getGroupID() + ", houseID=" + getHouseID() + ", houseName="
         + getHouseName() + ", orgID=" + getOrgID() + ", orgCode="
         + getOrgCode() + ", orgTag=" + getOrgTag() + ", orgName="
         + getOrgName() + ", linkTel=" + getLinkTel() + ", address="
         + getAddress() + ", email=" + getEmail() + ", charge=" + getCharge()
         + ", isActive=" + getIsActive() + ", paymentMethod="
         + getPaymentMethod() + ", deliveryCost=" + getDeliveryCost() + ")";
    }
}
