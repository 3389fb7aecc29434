/*
 * Extends BaseData typed with PurchaseDetail and adds a single Purchase record with its getter and
 * setter.
 */
package com.belvinia.dinggoubao.bean;

import com.belvinia.base.http.BaseData;

public class PurchaseDate extends BaseData<PurchaseDetail> {
	private Purchase record;

	public Purchase getRecord() {
		return record;
	}

	public void setRecord(Purchase record) {
		this.record = record;
	}

	

}
