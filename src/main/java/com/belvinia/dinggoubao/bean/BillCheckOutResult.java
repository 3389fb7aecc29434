/*
 * Holds one goods line of a bill result; every value, counts included, is a string with Lombok
 * accessors.
 */
package com.belvinia.dinggoubao.bean;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class BillCheckOutResult {
    private String billID;
    private String goodsCode;
    private String goodsID;
    private String goodsName;
    private String goodsNum;
    private String stockBalanceNum;

}
