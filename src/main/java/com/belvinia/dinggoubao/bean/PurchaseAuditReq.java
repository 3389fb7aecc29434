/*
 * Holds a purchase bill's approval data: distribution, group, allot and supplier identity, the
 * order flag, the bill ID and number, the delivery cost, the audit step, the check levels and the
 * PurchaseDetail lines. It is a plain bean with a getter and setter per field and has no toString,
 * parcelling or validation.
 */
package com.belvinia.dinggoubao.bean;

import java.util.List;

public class PurchaseAuditReq {
    /**
     * distributionID, allotID and supplierID are primitive longs that read as 0 when unset,
     * whereas groupID and billID are boxed Longs that stay null. Passing a null Long to
     * setDistributionID, setAllotID or setSupplierID unboxes it and throws a NullPointerException.
     */
    private long distributionID;
    private Long groupID;            //集团ID
    private long allotID;
    private long supplierID;         //供应商ID
    private String supplierName;          //供应商名称
    private String purchaseSupplierType;  //供应商协议类型
    /**
     * Defaults to "1" like Purchase.isOrder, but carries no JsonProperty annotation here.
     */
    private String isOrder = "1";  //是否是订购单
    private Long billID;
    private String billNo;
    private double deliveryCostAmount;

    private String auditStep;        //审批需要  批量审核需要
    private String checkLevels;      //审批需要  批量审核需要

    public long getAllotID() {
        return allotID;
    }

    public String getAuditStep() {
        return auditStep;
    }

    public Long getBillID() {
        return billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getCheckLevels() {
        return checkLevels;
    }

    public double getDeliveryCostAmount() {
        return deliveryCostAmount;
    }

    public long getDistributionID() {
        return distributionID;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public List<PurchaseDetail> getPurchaseDetail() {
        return purchaseDetail;
    }

    public String getPurchaseSupplierType() {
        return purchaseSupplierType;
    }

    public long getSupplierID() {
        return supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setAllotID(long allotID) {
        this.allotID = allotID;
    }

    public void setAuditStep(String auditStep) {
        this.auditStep = auditStep;
    }

    public void setBillID(Long billID) {
        this.billID = billID;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCheckLevels(String checkLevels) {
        this.checkLevels = checkLevels;
    }

    public void setDeliveryCostAmount(double deliveryCostAmount) {
        this.deliveryCostAmount = deliveryCostAmount;
    }

    public void setDistributionID(long distributionID) {
        this.distributionID = distributionID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public void setPurchaseDetail(List<PurchaseDetail> purchaseDetail) {
        this.purchaseDetail = purchaseDetail;
    }

    public void setPurchaseSupplierType(String purchaseSupplierType) {
        this.purchaseSupplierType = purchaseSupplierType;
    }

    public void setSupplierID(long supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Declared after the methods that use it, which Java allows anywhere in a class body. The
     * getter returns this exact list and the setter stores the given reference, so neither makes a
     * copy.
     */
    private List<PurchaseDetail> purchaseDetail;
}
