/*
 * Carries one purchase-detail line's editable values as an update request. create copies a
 * PurchaseDetail into a new instance field by field, and the rest of the class is plain get/set
 * access with no checks. Lombok's @ToString builds toString from every declared field, so a field
 * added here appears in that text with no further code. Quantities and amounts are primitive
 * doubles that read 0.0 until set. assistNum is a boxed Double and can stay null.
 */
package com.belvinia.dinggoubao.bean.dispurboard;

import com.belvinia.dinggoubao.bean.PurchaseDetail;

import lombok.ToString;

@ToString
public class PurBoardUpdateReq {
  private String billDetailID;
  private double adjustmentNum;
  private double adjustmentPrice;
  private double adjustmentPurchaseNum;
  /**
   * Boxed, unlike the other quantities, so "not given" (null) stays distinct from 0.0. create
   * passes on whatever the detail's getAssistNum returns.
   */
  private Double assistNum;
  private String detailRemark;
  private String unitper;
  private String agentRules;
  private double inspectionPrice;
  private String referPrice;
  /**
   * create fills this from the detail's houseID, not from a supplier-named getter, so readers of
   * getSupplierID receive that house value.
   */
  private Long supplierID;
  private String supplierName;
  private double taxPrice;
  private String forceChange;
  private Long billID;
  private String conditionsRuleHit;
  private double discountAmount;
  private Long goodsID;
  /**
   * Held as text even though the other prices are doubles. create turns the source price into a
   * String, so a numeric 12.5 is stored as "12.5".
   */
  private String originalPrice;
  private String ruleType;
  private double adjustmentAmount;
  private String giftType;
  private String relatedGoodsID;
  private String relatedGoodsName;
  private String relatedBillDetailID;
  private String ruleCategory;

  /**
   * Builds a fresh request from one detail in a single pass. The detail must be non-null, because
   * its getters are called straight away. Values are copied as they are, with no rounding, range
   * checks or defaults. Every target field is a String, Long, Double or double, so later changes
   * to the detail do not alter the returned object. Fields added to this class stay at their
   * defaults until a matching line is added here.
   */
  public static PurBoardUpdateReq create(PurchaseDetail it) {
    PurBoardUpdateReq item = new PurBoardUpdateReq();
    item.setBillDetailID(it.getBillDetailID());
    item.setAdjustmentNum(it.getAdjustmentNum());
    item.setAdjustmentPrice(it.getAdjustmentPrice());
    item.setAdjustmentPurchaseNum(it.getAdjustmentPurchaseNum());
    item.setAssistNum(it.getAssistNum());
    item.setDetailRemark(it.getDetailRemark());
    item.setUnitper(it.getUnitper());
    item.setAgentRules(it.getAgentRules());
    item.setInspectionPrice(it.getInspectionPrice());
    item.setReferPrice(it.getReferPrice());
    // The detail's house ID becomes supplierID, while supplierName on the next lines comes from
    // the detail's own supplier name.
    item.setSupplierID(it.getHouseID());
    item.setSupplierName(it.getSupplierName());
    item.setTaxPrice(it.getTaxPrice());
    item.setForceChange(it.getForceChange());
    item.setBillID(it.getBillID());
    item.setConditionsRuleHit(it.getConditionsRuleHit());
    item.setDiscountAmount(it.getDiscountAmount());
    item.setGoodsID(it.getGoodsID());
    // String.valueOf converts the price to text because this field is a String. If the getter
    // returns a null object, the stored value is the four-letter text null, not a null reference.
    item.setOriginalPrice(String.valueOf(it.getOriginalPrice()));
    item.setRuleType(it.getRuleType());
    item.setAdjustmentAmount(it.getAdjustmentAmount());
    item.setGiftType(it.getGiftType());
    item.setRelatedGoodsID(it.getRelatedGoodsID());
    item.setRelatedGoodsName(it.getRelatedGoodsName());
    item.setRelatedBillDetailID(it.getRelatedBillDetailID());
    item.setRuleCategory(it.getRuleCategory());
    // Returned without being tied to the detail, so the caller owns it and may adjust fields
    // before sending.
    return item;
  }

  public double getAdjustmentAmount() {
    return adjustmentAmount;
  }

  public double getAdjustmentNum() {
    return adjustmentNum;
  }

  public double getAdjustmentPrice() {
    return adjustmentPrice;
  }

  public double getAdjustmentPurchaseNum() {
    return adjustmentPurchaseNum;
  }

  public String getAgentRules() {
    return agentRules;
  }

  public Double getAssistNum() {
    return assistNum;
  }

  public String getBillDetailID() {
    return billDetailID;
  }

  public Long getBillID() {
    return billID;
  }

  public String getConditionsRuleHit() {
    return conditionsRuleHit;
  }

  public String getDetailRemark() {
    return detailRemark;
  }

  public double getDiscountAmount() {
    return discountAmount;
  }

  public String getForceChange() {
    return forceChange;
  }

  public String getGiftType() {
    return giftType;
  }

  public Long getGoodsID() {
    return goodsID;
  }

  public double getInspectionPrice() {
    return inspectionPrice;
  }

  public String getOriginalPrice() {
    return originalPrice;
  }

  public String getReferPrice() {
    return referPrice;
  }

  public String getRelatedBillDetailID() {
    return relatedBillDetailID;
  }

  public String getRelatedGoodsID() {
    return relatedGoodsID;
  }

  public String getRelatedGoodsName() {
    return relatedGoodsName;
  }

  public String getRuleCategory() {
    return ruleCategory;
  }

  public String getRuleType() {
    return ruleType;
  }

  public Long getSupplierID() {
    return supplierID;
  }

  public String getSupplierName() {
    return supplierName;
  }

  public double getTaxPrice() {
    return taxPrice;
  }

  public String getUnitper() {
    return unitper;
  }

  public void setAdjustmentAmount(double adjustmentAmount) {
    this.adjustmentAmount = adjustmentAmount;
  }

  public void setAdjustmentNum(double adjustmentNum) {
    this.adjustmentNum = adjustmentNum;
  }

  public void setAdjustmentPrice(double adjustmentPrice) {
    this.adjustmentPrice = adjustmentPrice;
  }

  public void setAdjustmentPurchaseNum(double adjustmentPurchaseNum) {
    this.adjustmentPurchaseNum = adjustmentPurchaseNum;
  }

  public void setAgentRules(String agentRules) {
    this.agentRules = agentRules;
  }

  /**
   * The only numeric setter that accepts null. Every other amount or quantity setter takes a
   * primitive double and cannot hold "unset".
   */
  public void setAssistNum(Double assistNum) {
    this.assistNum = assistNum;
  }

  public void setBillDetailID(String billDetailID) {
    this.billDetailID = billDetailID;
  }

  public void setBillID(Long billID) {
    this.billID = billID;
  }

  public void setConditionsRuleHit(String conditionsRuleHit) {
    this.conditionsRuleHit = conditionsRuleHit;
  }

  public void setDetailRemark(String detailRemark) {
    this.detailRemark = detailRemark;
  }

  public void setDiscountAmount(double discountAmount) {
    this.discountAmount = discountAmount;
  }

  public void setForceChange(String forceChange) {
    this.forceChange = forceChange;
  }

  public void setGiftType(String giftType) {
    this.giftType = giftType;
  }

  public void setGoodsID(Long goodsID) {
    this.goodsID = goodsID;
  }

  public void setInspectionPrice(double inspectionPrice) {
    this.inspectionPrice = inspectionPrice;
  }

  /**
   * Takes text; create supplies it through String.valueOf, and other callers must format the price
   * themselves.
   */
  public void setOriginalPrice(String originalPrice) {
    this.originalPrice = originalPrice;
  }

  public void setReferPrice(String referPrice) {
    this.referPrice = referPrice;
  }

  public void setRelatedBillDetailID(String relatedBillDetailID) {
    this.relatedBillDetailID = relatedBillDetailID;
  }

  public void setRelatedGoodsID(String relatedGoodsID) {
    this.relatedGoodsID = relatedGoodsID;
  }

  public void setRelatedGoodsName(String relatedGoodsName) {
    this.relatedGoodsName = relatedGoodsName;
  }

  public void setRuleCategory(String ruleCategory) {
    this.ruleCategory = ruleCategory;
  }

  public void setRuleType(String ruleType) {
    this.ruleType = ruleType;
  }

  /**
   * Accepts null, which the Lombok toString prints as null.
   */
  public void setSupplierID(Long supplierID) {
    this.supplierID = supplierID;
  }

  public void setSupplierName(String supplierName) {
    this.supplierName = supplierName;
  }

  public void setTaxPrice(double taxPrice) {
    this.taxPrice = taxPrice;
  }

  public void setUnitper(String unitper) {
    this.unitper = unitper;
  }
}
