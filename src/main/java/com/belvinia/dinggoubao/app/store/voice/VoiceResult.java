/*
 * Holds one voice entry (spoken text, goods name, quantity and unit, plus success and right flags)
 * and carries it between screens as a Parcelable. Instances come from the no-arg constructor with
 * setters, from createFromDetail for an existing purchase line, or from a Parcel, and copy clones
 * one. goods is neither written to nor read from the parcel, so an instance rebuilt from a Parcel
 * has goods null.
 */
package com.belvinia.dinggoubao.app.store.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvinia.base.bean.goods.Goods;
import com.belvinia.dinggoubao.bean.PurchaseDetail;

public class VoiceResult implements Parcelable {

    public static final Creator<VoiceResult> CREATOR = new Creator<VoiceResult>() {
        @Override
        public VoiceResult createFromParcel(Parcel in) {
            return new VoiceResult(in);
        }

        @Override
        public VoiceResult[] newArray(int size) {
            return new VoiceResult[size];
        }
    };

    private double num;
    /**
     * success and right both start as true; only createFromDetail sets right to false.
     */
    private boolean success = true;
    private String result;
    private String name;
    private String unit;
    private Goods goods;
    private boolean right = true;

    public VoiceResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (num, success, result, name,
     * unit, right); changing one side without the other shifts every later value.
     */
    protected VoiceResult(Parcel in) {
        num = in.readDouble();
        success = in.readByte() != 0;
        result = in.readString();
        name = in.readString();
        unit = in.readString();
        right = in.readByte() != 0;
    }

    /**
     * Fills name, num and unit from the purchase line and sets result to an empty string rather
     * than null. right is false, while success keeps its default true.
     */
    public static VoiceResult createFromDetail(PurchaseDetail purchaseDetail) {
        VoiceResult voiceResult = new VoiceResult();
        voiceResult.result = "";
        voiceResult.name = purchaseDetail.getGoodsName();
        voiceResult.num = purchaseDetail.getTransNum();
        voiceResult.unit = purchaseDetail.getStandardUnit();
        voiceResult.right = false;
        return voiceResult;
    }

    /**
     * Copies result, name, num, unit and right only; success returns to its default true and goods
     * stays null.
     */
    public VoiceResult copy() {
        VoiceResult other = new VoiceResult();
        other.result = this.result;
        other.name = this.name;
        other.num = this.num;
        other.unit = this.unit;
        other.right = this.right;

        return other;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(num);
        // Booleans go out as one byte, 1 or 0, and come back as true for any non-zero byte.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(result);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeByte((byte) (right ? 1 : 0));
    }

    public void setNum(double num) {
        this.num = num;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public double getNum() {
        return num;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public Goods getGoods() {
        return goods;
    }

    public boolean isRight() {
        return right;
    }

    @Override
    public String toString() {
        return "VoiceResult(" +
                "num=" + getNum() +
                ", success=" + isSuccess() +
                ", result=" + getResult() +
                ", name=" + getName() +
                ", unit=" + getUnit() +
                ", goods=" + getGoods() +
                ", right=" + isRight() +
                ')';
    }
}
