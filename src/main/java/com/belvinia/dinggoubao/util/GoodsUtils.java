/*
 * Applies a quantity entered by the user to a purchase line, filling in the derived quantity and
 * amount fields on the same PurchaseDetail it then returns.
 */
package com.belvinia.dinggoubao.util;

import android.text.TextUtils;

import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class GoodsUtils {

    /**
     * With an auxiliary unit, the typed number is in that unit and is converted by assistUnitper.
     * For example, 3 with assistUnitper 12 and taxPrice 1.5 gives transNum 36, taxAmount 54 and
     * adjustmentAmount 54. adjustmentNum, assistNum and auxiliaryNum stay 3. Without an auxiliary
     * unit, transNum is 3 and both amounts are 3 × taxPrice.
     */
    public static PurchaseDetail applyAuxiliaryAdjustment(PurchaseDetail purchaseDetail, double adjustmentNum) {
        if (!TextUtils.isEmpty(purchaseDetail.getAuxiliaryUnit())) {
            purchaseDetail.setTransNum(CommonUitls.multiply(adjustmentNum, purchaseDetail.getAssistUnitper(), 2).doubleValue());
            purchaseDetail.setAdjustmentNum(adjustmentNum);
            purchaseDetail.setAssistNum(adjustmentNum);
            purchaseDetail.setAuxiliaryNum(adjustmentNum);
            purchaseDetail.setTaxAmount(CommonUitls.multiply(CommonUitls.multiply(adjustmentNum, purchaseDetail.getAssistUnitper(), 2).doubleValue(), purchaseDetail.getTaxPrice()).doubleValue());
            // Reassigning the local to the converted quantity makes the shared adjustmentAmount
            // line below price the base-unit quantity, not the auxiliary one.
            adjustmentNum = CommonUitls.multiply(adjustmentNum, purchaseDetail.getAssistUnitper(), 2).doubleValue();
        } else {
            purchaseDetail.setTransNum(adjustmentNum);
            purchaseDetail.setAdjustmentNum(adjustmentNum);
            purchaseDetail.setTaxAmount(CommonUitls.multiply(adjustmentNum, purchaseDetail.getTaxPrice()).doubleValue());
        }
        purchaseDetail.setAdjustmentAmount(CommonUitls.multiply(adjustmentNum, purchaseDetail.getTaxPrice()).doubleValue());
        return purchaseDetail;
    }

    /**
     * Unlike the auxiliary path, this prices the quantity with adjustmentPrice and leaves transNum
     * and taxAmount untouched. For example, 4 at 2.5 gives adjustmentAmount 10.
     */
    public static PurchaseDetail applyPurchaseAdjustment(PurchaseDetail purchaseDetail, double adjustmentNum) {
        purchaseDetail.setAdjustmentNum(adjustmentNum);
        purchaseDetail.setAdjustmentPurchaseNum(adjustmentNum);
        purchaseDetail.setAdjustmentAmount(CommonUitls.multiply(adjustmentNum, purchaseDetail.getAdjustmentPrice()).doubleValue());
        return purchaseDetail;
    }
}
