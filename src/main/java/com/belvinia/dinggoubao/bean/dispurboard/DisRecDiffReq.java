/*
 * A request object for a distribution-receipt difference query, with filters for type, house,
 * allot, date range, demand and voucher, plus paging. It only stores and exposes its values;
 * nothing here validates or combines them.
 */
package com.belvinia.dinggoubao.bean.dispurboard;

public class DisRecDiffReq {

  private String type;
  /**
   * houseID and allotID start as empty strings rather than null, unlike the other String fields,
   * so an unset value reads back as "" instead of null.
   */
  private String houseID = "";
  private String allotID = "";
  private String diffChk;
  /**
   * The begin and end dates are plain strings; this class neither parses them nor checks that
   * bdate comes before edate.
   */
  private String bdate;
  private String edate;
  /**
   * Boxed Long, so leaving it unset gives null rather than 0.
   */
  private Long demandID;
  private String relatedVoucherNo;
  private String diffType;
  /**
   * Paging fields are primitive ints and default to 0 when never set; no lower bound is enforced.
   */
  private int pageNo;
  private int pageSize;

  public String getAllotID() {
    return allotID;
  }

  public String getBdate() {
    return bdate;
  }

  public Long getDemandID() {
    return demandID;
  }

  public String getDiffChk() {
    return diffChk;
  }

  public String getDiffType() {
    return diffType;
  }

  public String getEdate() {
    return edate;
  }

  public String getHouseID() {
    return houseID;
  }

  public int getPageNo() {
    return pageNo;
  }

  public int getPageSize() {
    return pageSize;
  }

  public String getRelatedVoucherNo() {
    return relatedVoucherNo;
  }

  public String getType() {
    return type;
  }

  public void setAllotID(String allotID) {
    this.allotID = allotID;
  }

  public void setBdate(String bdate) {
    this.bdate = bdate;
  }

  public void setDemandID(Long demandID) {
    this.demandID = demandID;
  }

  public void setDiffChk(String diffChk) {
    this.diffChk = diffChk;
  }

  public void setDiffType(String diffType) {
    this.diffType = diffType;
  }

  public void setEdate(String edate) {
    this.edate = edate;
  }

  public void setHouseID(String houseID) {
    this.houseID = houseID;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setRelatedVoucherNo(String relatedVoucherNo) {
    this.relatedVoucherNo = relatedVoucherNo;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public String toString() {
    // Lists all eleven fields in declaration order through their getters.
    return "DisRecDiffReq(type=" + this.getType() + ", houseID=" + this.getHouseID() + ", allotID="
        + this.getAllotID() + ", diffChk=" + this.getDiffChk() + ", bdate=" + this.getBdate()
        + ", edate=" + this.getEdate() + ", demandID=" + this.getDemandID()
        + ", relatedVoucherNo=" + this.getRelatedVoucherNo() + ", diffType=" + this.getDiffType()
        + ", pageNo=" + this.getPageNo() + ", pageSize=" + this.getPageSize() + ")";
  }

}
