/*
 * A BaseData subclass typed on PurchaseDetail that also carries one Record holding three price
 * figures. toString nests the Record's own toString, and prints null when no record is set.
 */
package com.belvinia.dinggoubao.bean.dispurboard;

import com.belvinia.base.http.BaseData;
import com.belvinia.dinggoubao.bean.PurchaseDetail;

public class PurBoardDetailData extends BaseData<PurchaseDetail> {

  private Record record;

  public Record getRecord() {
    return record;
  }

  public void setRecord(Record record) {
    this.record = record;
  }

  @Override
  public String toString() {
    return "PurBoardDetailData(record=" + this.getRecord() + ")";
  }

  /**
   * A static nested value holder for three doubles, each defaulting to 0.0 when never set. The
   * class does not relate them to each other; totalPrice is stored, not computed from the delivery
   * figures.
   */
  public static class Record {

    private double totalPrice;
    private double deliveryCostAmount;
    private double deliveryCost;

    public double getDeliveryCost() {
      return deliveryCost;
    }

    public double getDeliveryCostAmount() {
      return deliveryCostAmount;
    }

    public double getTotalPrice() {
      return totalPrice;
    }

    public void setDeliveryCost(double deliveryCost) {
      this.deliveryCost = deliveryCost;
    }

    public void setDeliveryCostAmount(double deliveryCostAmount) {
      this.deliveryCostAmount = deliveryCostAmount;
    }

    public void setTotalPrice(double totalPrice) {
      this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
      // Prints the three figures in the same order the fields are declared.
      return "PurBoardDetailData.Record(totalPrice=" + this.getTotalPrice()
          + ", deliveryCostAmount=" + this.getDeliveryCostAmount() + ", deliveryCost="
          + this.getDeliveryCost() + ")";
    }
  }


}
