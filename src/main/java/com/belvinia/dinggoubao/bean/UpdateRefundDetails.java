/*
 * Holds one edited refund row: a detail id, an adjustment amount and a remark, each with a plain
 * getter and setter.
 */
package com.belvinia.dinggoubao.bean;

public class UpdateRefundDetails {

	/**
	 * Kept as a String, not a number, so the caller parses or formats it and this class checks no
	 * range.
	 */
	private String adjustmentNum;
	private String billDetailID;
	private String detailRemark;
	public String getAdjustmentNum() {
		return adjustmentNum;
	}
	public String getBillDetailID() {
		return billDetailID;
	}
	public String getDetailRemark() {
		return detailRemark;
	}
	public void setAdjustmentNum(String adjustmentNum) {
		this.adjustmentNum = adjustmentNum;
	}
	public void setBillDetailID(String billDetailID) {
		this.billDetailID = billDetailID;
	}
	public void setDetailRemark(String detailRemark) {
		this.detailRemark = detailRemark;
	}
	
	
	
}
