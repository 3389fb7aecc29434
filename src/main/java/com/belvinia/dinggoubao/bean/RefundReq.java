/*
 * Holds the filter and paging fields of a refund query, such as dates, bill numbers, status, check
 * flag, ids and page number and size. It matches part of PurchaseReq but has no action, flag,
 * order or item-type fields and no defaults. Each field has a plain getter and setter with no
 * checks.
 */
package com.belvinia.dinggoubao.bean;

public class RefundReq {
	/**
	 * A single string; if it holds several ids, the caller formats them.
	 */
	private String allotIDs;
	private String billNo;
	/**
	 * billStatus is a String here, while RefundBill keeps its status as an int.
	 */
	private String billStatus;
	private String billType;

	private String demandID;
	/**
	 * An int, so an unset demand type reads as 0.
	 */
	private int demandType;
	private String endDate;
	/**
	 * A primitive long, so it is 0 when unset and never null, unlike the Long groupID in
	 * PurchaseReq.
	 */
	private long groupID;
	private String isChecked;
	private String mainBillNo;
	/**
	 * pageNo and pageSize default to 0 and take any int; no bound is checked here.
	 */
	private int pageNo;
	private int pageSize;
	/**
	 * startDate and endDate are plain strings whose format the caller decides.
	 */
	private String startDate;
	public String getAllotIDs() {
		return allotIDs;
	}
	public String getBillNo() {
		return billNo;
	}
	public String getBillStatus() {
		return billStatus;
	}
	public String getBillType() {
		return billType;
	}
	public String getDemandID() {
		return demandID;
	}
	public int getDemandType() {
		return demandType;
	}
	public String getEndDate() {
		return endDate;
	}
	public long getGroupID() {
		return groupID;
	}
	public String getIsChecked() {
		return isChecked;
	}
	public String getMainBillNo() {
		return mainBillNo;
	}
	public int getPageNo() {
		return pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setAllotIDs(String allotIDs) {
		this.allotIDs = allotIDs;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}
	public void setBillType(String billType) {
		this.billType = billType;
	}
	public void setDemandID(String demandID) {
		this.demandID = demandID;
	}
	public void setDemandType(int demandType) {
		this.demandType = demandType;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setGroupID(long groupID) {
		this.groupID = groupID;
	}
	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
	public void setMainBillNo(String mainBillNo) {
		this.mainBillNo = mainBillNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	

}
