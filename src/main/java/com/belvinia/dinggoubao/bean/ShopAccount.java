/*
 * Holds one shop account record: shop and distribution ids and names, a group id, a money id, and
 * amounts kept as text. Besides plain getters and setters, toString lists every field so the
 * record can be printed or logged in one line.
 */
package com.belvinia.dinggoubao.bean;

public class ShopAccount {

	/**
	 * Kept as a String like the amounts below it; no parsing happens here.
	 */
	private String avalid;
	/**
	 * balance, frozenAmount and lineofCredit are Strings, so any arithmetic on them needs parsing
	 * by the caller.
	 */
	private String balance;
	/**
	 * The ids are boxed Longs, so each stays null until set.
	 */
	private Long distributionID;
	private String distributionName;
	private String frozenAmount;
	private Long groupID;
	private String lineofCredit;
	private Long moneyID;
	private Long shopID;
	private String shopName;
	public String getAvalid() {
		return avalid;
	}
	public String getBalance() {
		return balance;
	}
	public Long getDistributionID() {
		return distributionID;
	}
	public String getDistributionName() {
		return distributionName;
	}
	public String getFrozenAmount() {
		return frozenAmount;
	}
	public Long getGroupID() {
		return groupID;
	}
	public String getLineofCredit() {
		return lineofCredit;
	}
	public Long getMoneyID() {
		return moneyID;
	}
	public Long getShopID() {
		return shopID;
	}
	public String getShopName() {
		return shopName;
	}
	public void setAvalid(String avalid) {
		this.avalid = avalid;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setDistributionID(Long distributionID) {
		this.distributionID = distributionID;
	}
	public void setDistributionName(String distributionName) {
		this.distributionName = distributionName;
	}
	public void setFrozenAmount(String frozenAmount) {
		this.frozenAmount = frozenAmount;
	}
	public void setGroupID(Long groupID) {
		this.groupID = groupID;
	}
	public void setLineofCredit(String lineofCredit) {
		this.lineofCredit = lineofCredit;
	}
	public void setMoneyID(Long moneyID) {
		this.moneyID = moneyID;
	}
	public void setShopID(Long shopID) {
		this.shopID = shopID;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	/**
	 * Builds the text through the getters in an order that differs from the field order; null
	 * fields print as "null" through string concatenation.
	 */
	@Override
	public String toString() {
		return "ShopAccount(distributionID=" + this.getDistributionID() + ", lineofCredit=" + this.getLineofCredit() + ", balance=" + this.getBalance() + ", moneyID=" + this.getMoneyID() + ", distributionName=" + this.getDistributionName() + ", groupID=" + this.getGroupID() + ", shopName=" + this.getShopName() + ", shopID=" + this.getShopID() + ", frozenAmount=" + this.getFrozenAmount() + ", avalid=" + this.getAvalid() + ")";
	}
	
	
	
	

}
