/*
 * Holds one inventory record with accessors and toString generated by Lombok.
 */
package com.belvinia.dinggoubao.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class Inventory {
    private int inventoryStatus;
    private String inventoryDate;
    /**
     * IDs are boxed Long, so they stay null until set, while the int inventoryStatus defaults to
     * 0.
     */
    private Long inventoryID;
    private Long houseID;
    private String houseName;
    private String demandName;
    private Long demandID;
    private String demandType;
    private Long distributionID;
    private String distributionName;

    public Inventory() {
    }
}
