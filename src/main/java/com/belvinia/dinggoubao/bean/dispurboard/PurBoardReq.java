/*
 * A request object for a purchase-board query: a bill date range, printed and checked flags,
 * several type codes, a demand id and house and allot id lists. It only holds values, and uses a
 * Jackson annotation to fix the JSON name of one field.
 */
package com.belvinia.dinggoubao.bean.dispurboard;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PurBoardReq {

  /**
   * Dates are kept as strings; no parsing or range check happens here.
   */
  private String billStartDate;
  private String billEndDate;
  private String isPrinted;
  /**
   * The numeric filters are boxed Integer and Long values, so an unset filter stays null instead
   * of becoming 0, which keeps "not given" distinct from a real zero code.
   */
  private Integer appendTime;
  private Integer billType;
  private Integer demandType;
  private Long demandID;
  /**
   * allotIDs and houseIDs each hold several ids in one String; this class neither joins nor splits
   * them.
   */
  private String allotIDs;
  private String houseIDs;

  /**
   * The annotation sets the JSON property name on the field itself, so Jackson uses isChecked for
   * it rather than relying only on how it derives a name from the getIsChecked and setIsChecked
   * pair.
   */
  @JsonProperty("isChecked")
  private String isChecked;

  public String getAllotIDs() {
    return allotIDs;
  }

  public Integer getAppendTime() {
    return appendTime;
  }

  public String getBillEndDate() {
    return billEndDate;
  }

  public String getBillStartDate() {
    return billStartDate;
  }

  public Integer getBillType() {
    return billType;
  }

  public Long getDemandID() {
    return demandID;
  }

  public Integer getDemandType() {
    return demandType;
  }

  public String getHouseIDs() {
    return houseIDs;
  }

  public String getIsChecked() {
    return isChecked;
  }

  public String getIsPrinted() {
    return isPrinted;
  }

  public void setAllotIDs(String allotIDs) {
    this.allotIDs = allotIDs;
  }

  public void setAppendTime(Integer appendTime) {
    this.appendTime = appendTime;
  }

  public void setBillEndDate(String billEndDate) {
    this.billEndDate = billEndDate;
  }

  public void setBillStartDate(String billStartDate) {
    this.billStartDate = billStartDate;
  }

  public void setBillType(Integer billType) {
    this.billType = billType;
  }

  public void setDemandID(Long demandID) {
    this.demandID = demandID;
  }

  public void setDemandType(Integer demandType) {
    this.demandType = demandType;
  }

  public void setHouseIDs(String houseIDs) {
    this.houseIDs = houseIDs;
  }

  public void setIsChecked(String isChecked) {
    this.isChecked = isChecked;
  }

  public void setIsPrinted(String isPrinted) {
    this.isPrinted = isPrinted;
  }

  @Override
  public String toString() {
    // Prints all ten fields through their getters, with unset values shown as null.
    return "PurBoardReq(billStartDate=" + this.getBillStartDate() + ", billEndDate="
        + this.getBillEndDate() + ", isPrinted=" + this.getIsPrinted() + ", appendTime="
        + this.getAppendTime() + ", billType=" + this.getBillType() + ", demandType="
        + this.getDemandType() + ", demandID=" + this.getDemandID() + ", allotIDs="
        + this.getAllotIDs() + ", houseIDs=" + this.getHouseIDs() + ", isChecked="
        + this.getIsChecked() + ")";
  }
}
