/*
 * Carries the result of creating a purchase bill on top of BaseResp, and Android components can
 * pass it as a Parcelable. A Parcel is read back in sequence, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order; a new field has to go in at the same
 * position in both.
 */
package com.belvinia.dinggoubao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvinia.base.http.BaseResp;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class InsertPurchaseResp<T> extends BaseResp<T> implements Parcelable {
    String billIDs;
    String settleState;
    double totalPrice;
    String billID;
    String supplyKey;
    String paymentState;
    String billNo;
    String billCreateBy;
    double deliveryCostAmount;

    public InsertPurchaseResp() {
    }

    /**
     * Android uses this static factory to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<InsertPurchaseResp> CREATOR = new Creator<InsertPurchaseResp>() {
        @Override
        public InsertPurchaseResp createFromParcel(Parcel parcel) {
            return new InsertPurchaseResp(parcel);
        }

        @Override
        public InsertPurchaseResp[] newArray(int i) {
            return new InsertPurchaseResp[i];
        }
    };

    protected InsertPurchaseResp(Parcel parcel) {
        billIDs = parcel.readString();
        settleState = parcel.readString();
        totalPrice = parcel.readDouble();
        billID = parcel.readString();
        supplyKey = parcel.readString();
        paymentState = parcel.readString();
        billNo = parcel.readString();
        billCreateBy = parcel.readString();
        deliveryCostAmount = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and doubles are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(billIDs);
        parcel.writeString(settleState);
        parcel.writeDouble(totalPrice);
        parcel.writeString(billID);
        parcel.writeString(supplyKey);
        parcel.writeString(paymentState);
        parcel.writeString(billNo);
        parcel.writeString(billCreateBy);
        parcel.writeDouble(deliveryCostAmount);
    }
}
