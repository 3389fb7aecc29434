/*
 * Holds the fields of one request about a purchase bill: several numeric ids, a bill number, a
 * demand type, a voucher date and a list of PurchaseDetail rows. Each field has a plain getter and
 * setter with no checks or conversion, so callers fill in an instance field by field before using
 * it.
 */
package com.belvinia.dinggoubao.bean;

import java.util.List;

public class PurchaseCheckReq {
	/**
	 * The ids are primitive long, so any id never set reads as 0 rather than null.
	 */
	private long allotID;
	private long billID;
	private String billNo;
	private long demandID;
	private String demandType;
	private long distributionID;
	/**
	 * The setter keeps the list it is given and the getter returns that same list, so later
	 * changes to it show through this object.
	 */
	private List<PurchaseDetail> purchaseDetail;
	private String voucherDate;
	public long getAllotID() {
		return allotID;
	}
	public long getBillID() {
		return billID;
	}
	public String getBillNo() {
		return billNo;
	}
	public long getDemandID() {
		return demandID;
	}
	public String getDemandType() {
		return demandType;
	}
	public long getDistributionID() {
		return distributionID;
	}
	public List<PurchaseDetail> getPurchaseDetail() {
		return purchaseDetail;
	}
	public String getVoucherDate() {
		return voucherDate;
	}
	public void setAllotID(long allotID) {
		this.allotID = allotID;
	}
	public void setBillID(long billID) {
		this.billID = billID;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public void setDemandID(long demandID) {
		this.demandID = demandID;
	}
	public void setDemandType(String demandType) {
		this.demandType = demandType;
	}
	public void setDistributionID(long distributionID) {
		this.distributionID = distributionID;
	}
	public void setPurchaseDetail(List<PurchaseDetail> purchaseDetail) {
		this.purchaseDetail = purchaseDetail;
	}
	public void setVoucherDate(String voucherDate) {
		this.voucherDate = voucherDate;
	}
	
	
}
