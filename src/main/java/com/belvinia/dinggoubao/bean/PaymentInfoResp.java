/*
 * Carries the details of one payment against a bill: bill, demand, pay-demand and distribution
 * identifiers and names, the payment date, amounts, a refund key, the payment way and the state.
 * It extends BaseResp with an Object type argument, so whatever the base class holds sits
 * alongside these fields. Every value goes through a plain getter and setter pair that does no
 * conversion or checking.
 */
package com.belvinia.dinggoubao.bean;

import com.belvinia.base.http.BaseResp;

import lombok.ToString;

@ToString
public class PaymentInfoResp extends BaseResp<Object> {
    private String billID;
    private String billNo;
    private String demandID;
    private String paymentID;
    private String paymentDate;
    private String paydemandName;
    private String paydemandID;
    private String distributionName;
    private String distributionID;
    /**
     * Amounts are kept as Strings, so callers must parse them before doing any arithmetic and must
     * handle null or non-numeric text themselves.
     */
    private String availableAmount;

    private String paymentAmount;
    private String payRefundKey;
    private String paymentWay;
    /**
     * The only primitive field: it reads as 0 until set, while every String field here stays null.
     */
    private int paymentState;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public String getBillID() {
        return billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getDemandID() {
        return demandID;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public String getPayRefundKey() {
        return payRefundKey;
    }

    public String getPaydemandID() {
        return paydemandID;
    }

    public String getPaydemandName() {
        return paydemandName;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public void setPayRefundKey(String payRefundKey) {
        this.payRefundKey = payRefundKey;
    }

    public void setPaydemandID(String paydemandID) {
        this.paydemandID = paydemandID;
    }

    public void setPaydemandName(String paydemandName) {
        this.paydemandName = paydemandName;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }
}
