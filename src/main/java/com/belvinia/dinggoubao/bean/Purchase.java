/*
 * Models a purchase order bill for JSON exchange and for passing between Android components. Its
 * fields cover dates, the supplier, the applying department, the receiving warehouse, the demand
 * organisation, order flags, the salesman, approval data, fees and running totals, plus a list of
 * PurchaseDetail lines. The Jackson annotations shape its JSON form, and the public no-argument
 * constructor lets it be built empty and filled through setters. Parcel transfer goes through
 * writeToParcel and the protected Parcel constructor, which must handle the same fields in the
 * same order, and CREATOR rebuilds instances on the receiving side.
 */
package com.belvinia.dinggoubao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.ToString;

/**
 * Lombok generates a toString over every field, including the whole purchaseDetail list, so the
 * output grows with the number of detail lines.
 */
@ToString
public class Purchase implements Parcelable {
    private String billDate;              //单据日期
    private String billExecuteDate;       //执行日期
    /**
     * IDs are boxed Longs so they can be null; writeToParcel sends them with writeValue, which
     * carries a null through, whereas the primitive double totals below fall back to 0.0.
     */
    private Long distributionID;      //配送组织ID
    private Long groupID;            //集团ID
    private Long supplierID;         //供应商ID
    private String supplierName;          //供应商名称
    private String purchaseSupplierType;  //供应商协议类型
    private String billType;              //入库类型
    private String billRemark;            //单据备注

    //部门相关字段
    private Long allotID;            //申请部门ID
    private String allotName;             //申请部门名称
    private String allotType;
    private Long houseID;            //收货仓库ID
    private String houseName;             //收货仓库名称
    private Long demandID;           //需求组织ID
    private String demandName;            //需求组织名称
    private String demandType;             //需求组织类型

    //订购单相关
    @JsonProperty("isOrder")
    private String isOrder = "1";              //是否是订购单
    /**
     * READ_ONLY makes Jackson write this property when serializing but ignore it in incoming JSON,
     * so a deserialized object keeps the default "1" here.
     */
    @JsonProperty(access = JsonProperty.Access.READ_ONLY, value = "isFromPc")
    private String isFromPc = "1";
    /**
     * Has no default, so it stays null until JSON or a setter supplies a value; the annotation
     * pins its JSON name to isChecked.
     */
    @JsonProperty("isChecked")
    private String isChecked;                //订单是否通过审核

    //业务员相关
    private Long salesmanID;         //经办人ID
    private String salesmanName;          //经办人
    private String supplierLinkMan;       //供应商联系人
    private String supplierLinkTel;       //供应商联系电话
    //审批相关字段
    private String billCreateBy;          //单据创建人
    private Long billID;             //单据ID
    private String billNo;                //单据编号
    /**
     * A boxed Integer, parcelled with writeValue and read back with readValue, so a null status
     * survives the round trip.
     */
    private Integer billStatus;            //单据状态

    //费用相关字段
    private double deliveryCostAmount;    //配送费
    private String reason;                //取消原因

    //shopMall相关字段
    private String shopMallSupplierID;    //商城商家id
    private String mainBillNo;            //第三方主单据号

    //审批需要 需要的字段
    private String billCreateTime;        //单据创建时间
    private String auditStep;

    //统计相关字段
    private double totalPrice;            //总价（含税金额）
    private double allInspectionAmount;   //累计验收金额
    private double allDeliveryAmount;     //累计配送金额
    private double allInspectionNum;      //累计验收数量
    private double allAdjustmentRejectNum; //累计调整数量
    private double allAdjustmentRejectAmount; //累计调整金额

    /**
     * May be null: writeTypedList records a null list and createTypedArrayList returns null for
     * it, while a non-null list comes back as a new ArrayList of freshly built PurchaseDetail
     * instances.
     */
    private List<PurchaseDetail> purchaseDetail;     //订单明细列表

    /**
     * Builds an empty object whose only non-null reference fields are the isOrder and isFromPc
     * defaults; the doubles start at 0.0 and everything else waits for JSON or setters.
     */
    public Purchase() {
    }

    public double getAllAdjustmentRejectAmount() {
        return allAdjustmentRejectAmount;
    }

    public double getAllAdjustmentRejectNum() {
        return allAdjustmentRejectNum;
    }

    public double getAllDeliveryAmount() {
        return allDeliveryAmount;
    }

    public double getAllInspectionAmount() {
        return allInspectionAmount;
    }

    public double getAllInspectionNum() {
        return allInspectionNum;
    }

    public Long getAllotID() {
        return allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public String getAllotType() {
        return allotType;
    }

    public String getAuditStep() {
        return auditStep;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public Long getBillID() {
        return billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public Integer getBillStatus() {
        return billStatus;
    }

    public String getBillType() {
        return billType;
    }

    public double getDeliveryCostAmount() {
        return deliveryCostAmount;
    }

    public Long getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public String getDemandType() {
        return demandType;
    }

    public Long getDistributionID() {
        return distributionID;
    }

    public Long getGroupID() {
        return groupID;
    }

    public Long getHouseID() {
        return houseID;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public String getIsFromPc() {
        return isFromPc;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public String getMainBillNo() {
        return mainBillNo;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's details.
     */
    public List<PurchaseDetail> getPurchaseDetail() {
        return purchaseDetail;
    }

    public String getPurchaseSupplierType() {
        return purchaseSupplierType;
    }

    public String getReason() {
        return reason;
    }

    public Long getSalesmanID() {
        return salesmanID;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getShopMallSupplierID() {
        return shopMallSupplierID;
    }

    public Long getSupplierID() {
        return supplierID;
    }

    public String getSupplierLinkMan() {
        return supplierLinkMan;
    }

    public String getSupplierLinkTel() {
        return supplierLinkTel;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setAllAdjustmentRejectAmount(double allAdjustmentRejectAmount) {
        this.allAdjustmentRejectAmount = allAdjustmentRejectAmount;
    }

    public void setAllAdjustmentRejectNum(double allAdjustmentRejectNum) {
        this.allAdjustmentRejectNum = allAdjustmentRejectNum;
    }

    public void setAllDeliveryAmount(double allDeliveryAmount) {
        this.allDeliveryAmount = allDeliveryAmount;
    }

    public void setAllInspectionAmount(double allInspectionAmount) {
        this.allInspectionAmount = allInspectionAmount;
    }

    public void setAllInspectionNum(double allInspectionNum) {
        this.allInspectionNum = allInspectionNum;
    }

    public void setAllotID(Long allotID) {
        this.allotID = allotID;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public void setAllotType(String allotType) {
        this.allotType = allotType;
    }

    public void setAuditStep(String auditStep) {
        this.auditStep = auditStep;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
    }

    public void setBillID(Long billID) {
        this.billID = billID;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setDeliveryCostAmount(double deliveryCostAmount) {
        this.deliveryCostAmount = deliveryCostAmount;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setHouseID(Long houseID) {
        this.houseID = houseID;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsFromPc(String isFromPc) {
        this.isFromPc = isFromPc;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public void setMainBillNo(String mainBillNo) {
        this.mainBillNo = mainBillNo;
    }

    /**
     * Keeps the given reference without copying it, so later changes to that list show through
     * here.
     */
    public void setPurchaseDetail(List<PurchaseDetail> purchaseDetail) {
        this.purchaseDetail = purchaseDetail;
    }

    public void setPurchaseSupplierType(String purchaseSupplierType) {
        this.purchaseSupplierType = purchaseSupplierType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSalesmanID(Long salesmanID) {
        this.salesmanID = salesmanID;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setShopMallSupplierID(String shopMallSupplierID) {
        this.shopMallSupplierID = shopMallSupplierID;
    }

    public void setSupplierID(Long supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierLinkMan(String supplierLinkMan) {
        this.supplierLinkMan = supplierLinkMan;
    }

    public void setSupplierLinkTel(String supplierLinkTel) {
        this.supplierLinkTel = supplierLinkTel;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in a fixed sequence that the Parcel constructor reads back one to one.
     * Adding, removing or reordering a write without the matching read shifts every later value
     * and yields a corrupted object or a ClassCastException. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.billDate);
        dest.writeString(this.billExecuteDate);
        // writeValue tags the value with its type, or with a null marker, so readValue can return
        // either a Long or null; unboxing a null into writeLong would throw a NullPointerException
        // instead.
        dest.writeValue(this.distributionID);
        dest.writeValue(this.groupID);
        dest.writeValue(this.supplierID);
        dest.writeString(this.supplierName);
        dest.writeString(this.purchaseSupplierType);
        dest.writeString(this.billType);
        dest.writeString(this.billRemark);
        dest.writeValue(this.allotID);
        dest.writeString(this.allotName);
        dest.writeString(this.allotType);
        dest.writeValue(this.houseID);
        dest.writeString(this.houseName);
        dest.writeValue(this.demandID);
        dest.writeString(this.demandName);
        dest.writeString(this.demandType);
        dest.writeString(this.isOrder);
        dest.writeString(this.isFromPc);
        dest.writeString(this.isChecked);
        dest.writeValue(this.salesmanID);
        dest.writeString(this.salesmanName);
        dest.writeString(this.supplierLinkMan);
        dest.writeString(this.supplierLinkTel);
        dest.writeString(this.billCreateBy);
        dest.writeValue(this.billID);
        dest.writeString(this.billNo);
        dest.writeValue(this.billStatus);
        // Primitive amounts use writeDouble, and each one must match a readDouble at the same
        // position in the constructor.
        dest.writeDouble(this.deliveryCostAmount);
        dest.writeString(this.reason);
        dest.writeString(this.shopMallSupplierID);
        dest.writeString(this.mainBillNo);
        dest.writeString(this.billCreateTime);
        dest.writeString(this.auditStep);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.allInspectionAmount);
        dest.writeDouble(this.allDeliveryAmount);
        dest.writeDouble(this.allInspectionNum);
        dest.writeDouble(this.allAdjustmentRejectNum);
        dest.writeDouble(this.allAdjustmentRejectAmount);
        // The list goes last. Each PurchaseDetail writes itself through its own writeToParcel, so
        // that class must stay Parcelable for this call to compile.
        dest.writeTypedList(this.purchaseDetail);
    }

    /**
     * Rebuilds an instance from a Parcel by reading the fields in exactly the order writeToParcel
     * wrote them; it is protected, so outside code normally goes through CREATOR.
     */
    protected Purchase(Parcel in) {
        this.billDate = in.readString();
        this.billExecuteDate = in.readString();
        // The cast holds because the matching writeValue stored a Long or null, and a null read
        // back passes through the cast unchanged.
        this.distributionID = (Long) in.readValue(Long.class.getClassLoader());
        this.groupID = (Long) in.readValue(Long.class.getClassLoader());
        this.supplierID = (Long) in.readValue(Long.class.getClassLoader());
        this.supplierName = in.readString();
        this.purchaseSupplierType = in.readString();
        this.billType = in.readString();
        this.billRemark = in.readString();
        this.allotID = (Long) in.readValue(Long.class.getClassLoader());
        this.allotName = in.readString();
        this.allotType = in.readString();
        this.houseID = (Long) in.readValue(Long.class.getClassLoader());
        this.houseName = in.readString();
        this.demandID = (Long) in.readValue(Long.class.getClassLoader());
        this.demandName = in.readString();
        this.demandType = in.readString();
        // Overwrites the "1" set by the field initialisers with the parcelled strings, so a null
        // written by the sender stays null here.
        this.isOrder = in.readString();
        this.isFromPc = in.readString();
        this.isChecked = in.readString();
        this.salesmanID = (Long) in.readValue(Long.class.getClassLoader());
        this.salesmanName = in.readString();
        this.supplierLinkMan = in.readString();
        this.supplierLinkTel = in.readString();
        this.billCreateBy = in.readString();
        this.billID = (Long) in.readValue(Long.class.getClassLoader());
        this.billNo = in.readString();
        // Follows the same boxed pattern with Integer's class loader, so a status written as null
        // reads back as null.
        this.billStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deliveryCostAmount = in.readDouble();
        this.reason = in.readString();
        this.shopMallSupplierID = in.readString();
        this.mainBillNo = in.readString();
        this.billCreateTime = in.readString();
        this.auditStep = in.readString();
        this.totalPrice = in.readDouble();
        this.allInspectionAmount = in.readDouble();
        this.allDeliveryAmount = in.readDouble();
        this.allInspectionNum = in.readDouble();
        this.allAdjustmentRejectNum = in.readDouble();
        this.allAdjustmentRejectAmount = in.readDouble();
        // Uses PurchaseDetail.CREATOR to build each element; a list written as null comes back as
        // null, not as an empty list.
        this.purchaseDetail = in.createTypedArrayList(PurchaseDetail.CREATOR);
    }

    /**
     * The Android framework calls createFromParcel and newArray when unparcelling Purchase
     * objects, and both simply forward to the helper methods parseParcel and newPurchaseArray.
     */
    public static final Creator<Purchase> CREATOR = new Creator<Purchase>() {
        // Does the actual construction through the protected Parcel constructor, which is
        // reachable here because the anonymous class sits inside Purchase.
        public Purchase parseParcel(Parcel source) {
            return new Purchase(source);
        }

        // Returns an array of the given size whose slots are all null; callers fill them in.
        public Purchase[] newPurchaseArray(int size) {
            return new Purchase[size];
        }

        @Override
        public Purchase createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public Purchase[] newArray(int size) {
            return newPurchaseArray(size);
        }
    };
}
