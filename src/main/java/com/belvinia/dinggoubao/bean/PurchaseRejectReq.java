/*
 * Holds a rejection request: a remark, a group id, two string flags and the list of
 * PurchaseRejectEachDetail rows it applies to.
 */
package com.belvinia.dinggoubao.bean;

import java.util.List;

public class PurchaseRejectReq {
	private String billRemark;
	/**
	 * New instances start with "1" here and in isFromPc, so these two fields are never null unless
	 * a caller sets null through the setter.
	 */
	private String demandType="1";
	/**
	 * A primitive long, so it reads as 0 when never set.
	 */
	private long groupID;
	private String isFromPc="1";
	/**
	 * Stored by reference: the caller's list is kept and returned as is, with no copy and no null
	 * check.
	 */
	private List<PurchaseRejectEachDetail> purchaseRejectEachDetail;
	public String getBillRemark() {
		return billRemark;
	}
	public String getDemandType() {
		return demandType;
	}
	public long getGroupID() {
		return groupID;
	}
	public String getIsFromPc() {
		return isFromPc;
	}
	public List<PurchaseRejectEachDetail> getPurchaseRejectEachDetail() {
		return purchaseRejectEachDetail;
	}
	public void setBillRemark(String billRemark) {
		this.billRemark = billRemark;
	}
	public void setDemandType(String demandType) {
		this.demandType = demandType;
	}
	public void setGroupID(long groupID) {
		this.groupID = groupID;
	}
	public void setIsFromPc(String isFromPc) {
		this.isFromPc = isFromPc;
	}
	public void setPurchaseRejectEachDetail(
			List<PurchaseRejectEachDetail> purchaseRejectEachDetail) {
		this.purchaseRejectEachDetail = purchaseRejectEachDetail;
	}
	
	
}
