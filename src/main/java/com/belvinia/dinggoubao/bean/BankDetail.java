/*
 * Holds one bank payment option with its commission settings; Lombok generates the getters,
 * setters and toString.
 */
package com.belvinia.dinggoubao.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class BankDetail {
    private String bankAccount;
    private String bankID;
    private String bankIcon;
    private String bankName;
    //佣金模式
    private int commissionModel;
    //佣金比例
    private double commissionRate;
    private int paymentWay;
    private String paymentWayName;

    public BankDetail() {
    }
}
