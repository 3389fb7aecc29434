/*
 * Carries one balance entry as mutable fields behind hand-written getters and setters, while
 * Lombok's @ToString builds a text form from every field.
 */
package com.belvinia.dinggoubao.bean;

import lombok.ToString;

@ToString
public class BalanceRecord {
    private String recordID;
    private double monetary;
    private double balance;
    //到账金额
    private double arrivalAmount;
    /**
     * recharge, monetary and balance are stored separately, and no link between them is enforced;
     * each setter keeps its value exactly as given.
     */
    private double recharge;
    private String remark;
    /**
     * Held as a String, while BankDetail holds paymentWay as an int, so comparing the two needs a
     * conversion.
     */
    private String paymentWay;
    /**
     * Both date fields stay as unparsed strings, and no format is checked when they are set.
     */
    private String actionDate;
    private String createTime;
    private String infoType;

    public String getActionDate() {
        return actionDate;
    }

    public double getArrivalAmount() {
        return arrivalAmount;
    }

    public double getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInfoType() {
        return infoType;
    }

    public double getMonetary() {
        return monetary;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public double getRecharge() {
        return recharge;
    }

    public String getRecordID() {
        return recordID;
    }

    public String getRemark() {
        return remark;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public void setArrivalAmount(double arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setMonetary(double monetary) {
        this.monetary = monetary;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public void setRecharge(double recharge) {
        this.recharge = recharge;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Leaves every String field null and every double at 0.0, so an amount that was never set
     * reads as zero rather than as missing.
     */
    public BalanceRecord() {
    }
}
