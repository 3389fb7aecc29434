/*
 * A BaseResp subclass that adds an inventory id to the generic response. Its toString prints only
 * that id, not the inherited fields.
 */
package com.belvinia.dinggoubao.bean.dispurboard;

import com.belvinia.base.http.BaseResp;

/**
 * 盘点核查响应封装
 */
public class InventoryResp<T> extends BaseResp<T> {

  private Long inventoryID;

  public Long getInventoryID() {
    return inventoryID;
  }

  public void setInventoryID(Long inventoryID) {
    this.inventoryID = inventoryID;
  }

  @Override
  public String toString() {
    return "InventoryResp(inventoryID=" + this.getInventoryID() + ")";
  }
}
