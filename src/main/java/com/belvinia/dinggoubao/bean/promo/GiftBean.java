/*
 * Describes one gift item (goods ID, name, quantity and price text) and makes it Parcelable, so it
 * can travel alone or inside GiftInfoBean's gift list. writeToParcel and the Parcel constructor
 * must keep the same four fields in the same order and types.
 */
package com.belvinia.dinggoubao.bean.promo;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable {

    /**
     * The two overriding methods only delegate to fromParcel and arrayOf, so a change to how
     * instances are rebuilt belongs in those helpers or the Parcel constructor.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        public GiftBean fromParcel(Parcel parcel) {
            return new GiftBean(parcel);
        }

        public GiftBean[] arrayOf(int i) {
            return new GiftBean[i];
        }

        @Override
        public GiftBean createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public GiftBean[] newArray(int i) {
            return arrayOf(i);
        }
    };

    private double adjustmentNum;
    private String goodsID;
    private String goodsName;
    private String originalPrice;

    public GiftBean() {
    }

    /**
     * Reads one double and then three strings, exactly as writeToParcel writes them. Swapping any
     * two reads would put values into the wrong fields without any error.
     */
    protected GiftBean(Parcel parcel) {
        adjustmentNum = parcel.readDouble();
        goodsID = parcel.readString();
        goodsName = parcel.readString();
        originalPrice = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public double getAdjustmentNum() {
        return adjustmentNum;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setAdjustmentNum(double adjustmentNum) {
        this.adjustmentNum = adjustmentNum;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order here fixes the layout that the Parcel constructor reads back.
        parcel.writeDouble(adjustmentNum);
        parcel.writeString(goodsID);
        parcel.writeString(goodsName);
        parcel.writeString(originalPrice);
    }
}
