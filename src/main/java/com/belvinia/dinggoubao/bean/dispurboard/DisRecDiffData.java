/*
 * A BaseData subclass typed on Object that carries four string fields from a distribution-receipt
 * difference result and prints them in toString.
 */
package com.belvinia.dinggoubao.bean.dispurboard;

import com.belvinia.base.http.BaseData;

public class DisRecDiffData extends BaseData<Object> {

  /**
   * The number fields are each kept as one String; nothing here splits them into separate numbers.
   */
  private String ysNos;
  private String cxNos;
  private String bsNos;
  private String deliveryDiffOrder;

  public String getBsNos() {
    return bsNos;
  }

  public String getCxNos() {
    return cxNos;
  }

  public String getDeliveryDiffOrder() {
    return deliveryDiffOrder;
  }

  public String getYsNos() {
    return ysNos;
  }

  public void setBsNos(String bsNos) {
    this.bsNos = bsNos;
  }

  public void setCxNos(String cxNos) {
    this.cxNos = cxNos;
  }

  public void setDeliveryDiffOrder(String deliveryDiffOrder) {
    this.deliveryDiffOrder = deliveryDiffOrder;
  }

  public void setYsNos(String ysNos) {
    this.ysNos = ysNos;
  }

  @Override
  public String toString() {
    // Built from the getters rather than the fields, so unset values appear as the text null.
    return "DisRecDiffData(ysNos=" + this.getYsNos() + ", cxNos=" + this.getCxNos() + ", bsNos="
        + this.getBsNos() + ", deliveryDiffOrder=" + this.getDeliveryDiffOrder() + ")";
  }
}
