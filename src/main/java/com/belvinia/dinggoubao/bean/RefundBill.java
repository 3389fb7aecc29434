/*
 * Holds one refund bill: ids and numbers, creator and dates, status and check codes and a total
 * price. The class only stores values through plain getters and setters and does no arithmetic or
 * conversion between them.
 */
package com.belvinia.dinggoubao.bean;

public class RefundBill {
	/**
	 * A long, unlike billCreateTime and billDate, which are kept as strings; nothing here converts
	 * between the two.
	 */
	private long actionTime;
	private String allotName;
	private String billCreateBy;
	private String billCreateTime;
	private String billDate;
	/**
	 * billID is a String here, while PurchaseCheckReq keeps a field of the same name as long.
	 */
	private String billID;
	private String billNo;
	/**
	 * billStatus and isChecked are ints here, while RefundReq keeps fields of the same names as
	 * strings, so a caller copying one to the other must convert.
	 */
	private int billStatus;
	private int isChecked;
	private String mainBillNo;
	/**
	 * A double, so it reads as 0.0 when unset and is subject to normal floating-point rounding.
	 */
	private double totalPrice;
	public long getActionTime() {
		return actionTime;
	}
	public String getAllotName() {
		return allotName;
	}

	public String getBillCreateBy() {
		return billCreateBy;
	}

	public String getBillCreateTime() {
		return billCreateTime;
	}

	public String getBillDate() {
		return billDate;
	}

	public String getBillID() {
		return billID;
	}

	public String getBillNo() {
		return billNo;
	}

	public int getBillStatus() {
		return billStatus;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public String getMainBillNo() {
		return mainBillNo;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setActionTime(long actionTime) {
		this.actionTime = actionTime;
	}

	public void setAllotName(String allotName) {
		this.allotName = allotName;
	}

	public void setBillCreateBy(String billCreateBy) {
		this.billCreateBy = billCreateBy;
	}

	public void setBillCreateTime(String billCreateTime) {
		this.billCreateTime = billCreateTime;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public void setBillID(String billID) {
		this.billID = billID;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setBillStatus(int billStatus) {
		this.billStatus = billStatus;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public void setMainBillNo(String mainBillNo) {
		this.mainBillNo = mainBillNo;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	
}
