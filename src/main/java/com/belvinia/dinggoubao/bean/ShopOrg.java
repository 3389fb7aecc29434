/*
 * Pairs one demand id with a list of ShopOrgDetail entries, with a getter, setter and toString for
 * each part.
 */
package com.belvinia.dinggoubao.bean;

import java.util.List;

/**
 * Description： ShopOrg
 */
public class ShopOrg {

	private String demandID;
	private List<ShopOrgDetail> list;
	
	
	public String getDemandID() {
		return demandID;
	}
	public List<ShopOrgDetail> getList() {
		return list;
	}
	public void setDemandID(String demandID) {
		this.demandID = demandID;
	}
	public void setList(List<ShopOrgDetail> list) {
		this.list = list;
	}
	/**
	 * The list part prints through the list's own toString, which calls ShopOrgDetail.toString on
	 * each element, or prints "null" when no list is set.
	 */
	@Override
	public String toString() {
		return "ShopOrg(demandID=" + this.getDemandID() + ", list=" + this.getList() + ")";
	}

	
}
