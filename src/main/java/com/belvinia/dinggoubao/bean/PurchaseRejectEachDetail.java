/*
 * Holds one row of a rejection: two ids kept as strings and a quantity, each with a plain getter
 * and setter.
 */
package com.belvinia.dinggoubao.bean;

public class PurchaseRejectEachDetail {
	private String billDetailID;
	private String billID;
	/**
	 * A double, so it can hold fractions and reads as 0.0 when never set.
	 */
	private double transNum;
	public String getBillDetailID() {
		return billDetailID;
	}
	public String getBillID() {
		return billID;
	}
	public double getTransNum() {
		return transNum;
	}
	public void setBillDetailID(String billDetailID) {
		this.billDetailID = billDetailID;
	}
	public void setBillID(String billID) {
		this.billID = billID;
	}
	public void setTransNum(double transNum) {
		this.transNum = transNum;
	}
	
	
}
