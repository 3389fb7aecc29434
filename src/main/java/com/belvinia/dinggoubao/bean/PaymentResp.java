/*
 * Holds the reply to a payment request: the prepay information, the institution's pay order
 * number, an external trade number, the amount and the payment way, each with a plain getter and
 * setter.
 */
package com.belvinia.dinggoubao.bean;

import lombok.ToString;

@ToString
public class PaymentResp {
    private String prePayInfo;//预支付信息
    private String payOrderNo;//机构支付单号
    private String outTradeNo;//外部订单号
    /**
     * This is a boxed Double, so it can be null and getPaymentAmount may return null, whereas
     * payWay is a primitive int and reads as 0 when unset.
     */
    private Double paymentAmount;//支付金额
    private int payWay;//支付方式

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public int getPayWay() {
        return payWay;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public String getPrePayInfo() {
        return prePayInfo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPrePayInfo(String prePayInfo) {
        this.prePayInfo = prePayInfo;
    }
}
