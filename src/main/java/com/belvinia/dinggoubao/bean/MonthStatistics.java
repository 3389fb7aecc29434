/*
 * Plain holder for one month's order and refund figures, all kept as Strings exactly as set.
 */
package com.belvinia.dinggoubao.bean;

/**
 * No toString is defined, so printing an instance shows the default class-and-hash form.
 */
public class MonthStatistics {

    private String month;
    /**
     * Amounts and counts are text, so sums across months need parsing first. Compared as Strings,
     * "100" sorts before "99".
     */
    private String orderAmount;
    private String orderNum;
    private String refundAmount;
    private String refundNum;

    public String getMonth() {
        return month;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }
}
