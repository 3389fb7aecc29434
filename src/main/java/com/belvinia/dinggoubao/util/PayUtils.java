/*
 * Builds a new list of three fixed payment methods on every call, in the order bank card, Alipay,
 * then WeChat scan-to-pay. Each is a BankDetail with a payment-way code, display name and bank ID
 * "0".
 */
package com.belvinia.dinggoubao.util;

import com.belvinia.dinggoubao.bean.BankDetail;

import java.util.ArrayList;
import java.util.List;

public class PayUtils {
    public static List<BankDetail> getPaymentMethods() {

        List<BankDetail> bankDetailList = new ArrayList<>();

        // Only the bank card entry sets a commission model (2) and a rate (10.0); the other two
        // leave those fields at whatever BankDetail defaults to.
        BankDetail creditCard = new BankDetail();
        creditCard.setBankName("银行卡支付");
        creditCard.setPaymentWay(12);
        creditCard.setPaymentWayName("银行卡支付");
        creditCard.setCommissionModel(2);
        creditCard.setCommissionRate(10.0);
        creditCard.setBankID("0");
        bankDetailList.add(creditCard);

        BankDetail nativeAlipay = new BankDetail();
        nativeAlipay.setBankName("支付宝支付");
        nativeAlipay.setPaymentWay(2);
        nativeAlipay.setPaymentWayName("支付宝支付");
        nativeAlipay.setBankID("0");
        bankDetailList.add(nativeAlipay);

        BankDetail nativeWechat = new BankDetail();
        nativeWechat.setBankName("微信支付(扫码)");
        nativeWechat.setPaymentWay(1);
        nativeWechat.setPaymentWayName("微信支付(扫码)");
        nativeWechat.setBankID("0");

        bankDetailList.add(nativeWechat);
        return bankDetailList;
    }
}
