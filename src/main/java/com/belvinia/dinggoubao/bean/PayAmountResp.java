/*
 * Holds the result of a payable-amount query as plain mutable fields: the amount due, a settle
 * mode, the commission amount and rate, a status code with its message and message parameter, a
 * trace ID and an IP. Each field has a matching getter and setter with no checks, and the
 * Lombok-generated toString prints all of them.
 */
package com.belvinia.dinggoubao.bean;

import lombok.ToString;

@ToString
public class PayAmountResp {
    /**
     * Primitive doubles and ints read as 0 until set, so a zero amount looks the same as one that
     * was never filled in.
     */
    private double payableAmount;
    private int settleMode;
    private String code;
    private String message;
    /**
     * Held as a single int, not as a list of parameters.
     */
    private int messageParams;
    private double commissionAmount;
    private String traceID;
    private String ip;
    private double commissionRate;//佣金比例

    public String getCode() {
        return code;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public String getIp() {
        return ip;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageParams() {
        return messageParams;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public int getSettleMode() {
        return settleMode;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommissionAmount(double commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageParams(int messageParams) {
        this.messageParams = messageParams;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setSettleMode(int settleMode) {
        this.settleMode = settleMode;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }
}
