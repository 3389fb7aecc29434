/*
 * A template row found by templateID and shown by templateName; Lombok generates the accessors
 * (isChecked for the boolean) and toString.
 */
package com.belvinia.base.bean.goods;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 订货模板。listPurchase 为展开时加载的模板物资，checked 为界面上的展开状态。
 */
@Getter
@Setter
@ToString
public class PurchaseTemplate {
    private Long templateID;
    private String templateName;
    private List<Goods> listPurchase;
    private boolean checked;
}
