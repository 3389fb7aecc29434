/*
 * Describes how a quantity of a conditional item converts into one or more target items, with a
 * price and an amount, and lets instances cross Android Parcel boundaries. The rule and each
 * nested Target write their fields in a fixed order and read them back in that same order in their
 * Parcel constructors, which their CREATOR objects call.
 */
package com.belvinia.base.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 作用:条件商品转换关系
 */

@ToString
public class ConditionRule implements Parcelable {

    private double sourceNum;
    private double targetNum;
    /**
     * Each entry names one item the source converts into, with its own quantity.
     */
    private List<Target> target;
    private double price;
    private double amount;


    public double getSourceNum() {
        return sourceNum;
    }

    public void setSourceNum(double sourceNum) {
        this.sourceNum = sourceNum;
    }

    public double getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(double targetNum) {
        this.targetNum = targetNum;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<Target> getTarget() {
        return target;
    }

    public void setTarget(List<Target> target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.sourceNum);
        dest.writeDouble(this.targetNum);
        // writeList stores each Target with writeValue, which for a Parcelable records its class
        // name so readList can rebuild it with the supplied class loader.
        dest.writeList(this.target);
        dest.writeDouble(this.price);
        dest.writeDouble(this.amount);
    }

    public ConditionRule() {
    }

    /**
     * Reads must mirror writeToParcel exactly: sourceNum, targetNum, target list, price, amount;
     * swapping two doubles would silently exchange their values.
     */
    protected ConditionRule(Parcel in) {
        this.sourceNum = in.readDouble();
        this.targetNum = in.readDouble();
        // readList appends into an existing list, so an empty one is made first; a null list
        // written out comes back empty rather than null.
        this.target = new ArrayList<>();
        in.readList(this.target, Target.class.getClassLoader());
        this.price = in.readDouble();
        this.amount = in.readDouble();
    }

    /**
     * Android uses this to rebuild rules and arrays of rules from a Parcel, including when
     * readList restores a list of them.
     */
    public static final Creator<ConditionRule> CREATOR = new Creator<ConditionRule>() {
        @Override
        public ConditionRule createFromParcel(Parcel source) {
            return new ConditionRule(source);
        }

        @Override
        public ConditionRule[] newArray(int size) {
            return new ConditionRule[size];
        }
    };

    @Getter
    @Setter
    @ToString
    public static class Target implements Parcelable {
        private String targetCode;
        private Long targetID;
        private String targetName;
        private String targetUnit;
        private double targetNum;

        public Target() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.targetCode);
            // writeValue, unlike writeLong, keeps a null targetID; the read side casts the value
            // back to Long.
            dest.writeValue(this.targetID);
            dest.writeString(this.targetName);
            dest.writeString(this.targetUnit);
            dest.writeDouble(this.targetNum);
        }

        protected Target(Parcel in) {
            this.targetCode = in.readString();
            this.targetID = (Long) in.readValue(Long.class.getClassLoader());
            this.targetName = in.readString();
            this.targetUnit = in.readString();
            this.targetNum = in.readDouble();
        }

        public static final Creator<Target> CREATOR = new Creator<Target>() {
            @Override
            public Target createFromParcel(Parcel source) {
                return new Target(source);
            }

            @Override
            public Target[] newArray(int size) {
                return new Target[size];
            }
        };
    }
}
