/*
 * Holds the filter and paging fields of a purchase query, such as dates, bill number and status,
 * ids, check flags and page number and size. Every field has a plain getter and setter with no
 * checks, so each value is passed on exactly as the caller set it. Three fields start with
 * defaults, and the rest start as null or zero.
 */
package com.belvinia.dinggoubao.bean;

public class PurchaseReq {
	/**
	 * Most fields here are strings, even those holding ids, status codes or dates, so their format
	 * is whatever the caller supplies.
	 */
	private String action;
	/**
	 * One string even though the name is plural; if it carries several ids, the caller joins them,
	 * as no splitting or joining happens in this class.
	 */
	private String allotIDs;
	private String billNo;
	private String billStatus;
	private String billType;
	private String demandID;
	/**
	 * An int, so it reads as 0 when unset and can't tell "unset" from 0, unlike the String
	 * demandID beside it.
	 */
	private int demandType;
	private String endDate;
	private String flag;
	/**
	 * A boxed Long, so it stays null until set; RefundReq uses primitive long for the same name
	 * and reads 0 instead.
	 */
	private Long groupID;
	private String isChecked;
	/**
	 * Kept apart from isChecked; both are plain strings, and neither is derived from the other
	 * here.
	 */
	private String isCheckeds;
	/**
	 * Starts as "1" and so is sent with that value unless setIsOrder replaces it.
	 */
	private String isOrder="1";
	private String mainBillNo;
	/**
	 * pageNo and pageSize are ints that default to 0; no range or lower bound is enforced here.
	 */
	private int pageNo;
	private int pageSize;
	/**
	 * Also defaults to "1", like isOrder.
	 */
	private String itemType = "1";
	private String startDate;
	/**
	 * A single string like allotIDs; any list format is up to the caller.
	 */
	private String supplierIDs;

	public String getAction() {
		return action;
	}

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

	public String getFlag() {
		return flag;
	}

	public Long getGroupID() {
		return groupID;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public String getIsCheckeds() {
		return isCheckeds;
	}
	
	public String getIsOrder() {
		return isOrder;
	}

	public String getItemType() {
		return itemType;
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

	public String getSupplierIDs() {
		return supplierIDs;
	}

	public void setAction(String action) {
		this.action = action;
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

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGroupID(Long groupID) {
		this.groupID = groupID;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public void setIsCheckeds(String isCheckeds) {
		this.isCheckeds = isCheckeds;
	}
	
	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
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

	public void setSupplierIDs(String supplierIDs) {
		this.supplierIDs = supplierIDs;
	}

}
