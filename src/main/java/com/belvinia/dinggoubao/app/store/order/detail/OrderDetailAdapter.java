/*
 * Binds each PurchaseDetail into one row of the item_order_goods layout: the name, the first
 * image, the gift and description labels, the unit line, the price and quantity text, the amount
 * and the remark. convert passes every row to bindItem. bindItem reads the adapter-wide
 * billStatus, set through setBillStatus, to choose between the tax price and the adjustment price.
 * It reads the item's own status string to choose between the adjusted and the inspection quantity
 * and amount. The price line and the amount line are built as spannables that restyle their
 * quantity and amount parts.
 */
package com.belvinia.dinggoubao.app.store.order.detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.BillStatus;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class OrderDetailAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {
    /**
     * Status of the whole bill, shared by all rows and read by the switch in every bindItem call,
     * so it is set before rows are bound.
     */
    private BillStatus billStatus;

    public OrderDetailAdapter() {
        super(R.layout.item_order_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseDetail item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, PurchaseDetail purchaseDetail) {
        holder.setText(R.id.txt_goods_name, purchaseDetail.getGoodsName());

        ImageView iconView = holder.getView(R.id.img_goods_icon);
        // Only the first entry of a comma-separated image path list is loaded; an empty path loads
        // an empty string, and the default goods drawable is used as both placeholder and error
        // image.
        GlideApp.with(mContext)
                .load(TextUtils.isEmpty(purchaseDetail.getGoodsImgPath()) ? "" : purchaseDetail.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default)
                .into(iconView);

        // setGone shows the view when the flag is true and sets it GONE otherwise, so the gift
        // label appears only when isGift is exactly "1".
        holder.setGone(R.id.txt_isGift, TextUtils.equals("1", purchaseDetail.getIsGift()));
        holder.setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(purchaseDetail.getGoodsDesc()));
        holder.setText(R.id.txt_goods_desc, purchaseDetail.getGoodsDesc());
        holder.setGone(R.id.txt_goods_assistUnit, !TextUtils.isEmpty(purchaseDetail.getAuxiliaryUnit()));

        // Quantity shown after the price: with an auxiliary unit it is the adjusted number passed
        // with the per-unit ratio to CommonUitls.divideWithScale at scale 2, otherwise it is the
        // adjusted number unchanged.
        double demandManitude;
        if (!TextUtils.isEmpty(purchaseDetail.getAuxiliaryUnit())) {
            holder.setText(R.id.txt_goods_unit, "单位：" + purchaseDetail.getAuxiliaryUnit());
            // Hint of the form one auxiliary unit ≈ ratio standard units, e.g. with 箱, 瓶 and ratio
            // 12 the text starts "1箱≈", then the ratio formatted to scale 2, then "瓶".
            holder.setText(R.id.txt_goods_assistUnit,
                    "1" + purchaseDetail.getAuxiliaryUnit() + "≈" + CommonUitls.formatScale(Double.valueOf(purchaseDetail.getAssistUnitper()), 2) + purchaseDetail.getStandardUnit());

            demandManitude = CommonUitls.divideWithScale(purchaseDetail.getAdjustmentNum(), purchaseDetail.getAssistUnitper(), 2).doubleValue();
        } else {
            holder.setText(R.id.txt_goods_unit, "单位：" + purchaseDetail.getStandardUnit());
            demandManitude = purchaseDetail.getAdjustmentNum();
        }

        // 以下状态显示调整价格
        double price = purchaseDetail.getTaxPrice();
        // Bills in CHECKED, INSPECTION or UN_INSPECTION state show the adjustment price, and every
        // other state keeps the tax price read above.
        switch (billStatus) {
            case CHECKED:
            case INSPECTION:
            case UN_INSPECTION:
                price = purchaseDetail.getAdjustmentPrice();
                break;
        }
        // Price part: ¥, the formatted price, a slash, the standard unit and a trailing space; the
        // price is per standard unit even when the quantity uses the auxiliary unit.
        String priceFmt = String.format("¥%s/%s ", CommonUitls.formatPrice(price), purchaseDetail.getStandardUnit());

        // Runs after the unit conversion, so for status "10" the inspection quantity replaces the
        // converted value and is shown undivided, still followed by the auxiliary unit if one is
        // set.
        if (TextUtils.equals("10", purchaseDetail.getBillStatus())) {
            demandManitude = purchaseDetail.getInspectionNum();
        }

        String demandFmt;
        if (!TextUtils.isEmpty(purchaseDetail.getAuxiliaryUnit())) {
            demandFmt = String.format(" x %s%s", CommonUitls.formatNumber(demandManitude), purchaseDetail.getAuxiliaryUnit());
        } else {
            demandFmt = String.format(" x %s", CommonUitls.formatNumber(demandManitude));
        }
        // demandFmt is passed twice, so both the color span and the 16 dip size span are given the
        // quantity part as their target.
        holder.setText(R.id.txt_goods_price, ViewUtils.buildSpannable(priceFmt + demandFmt,
                new String[]{demandFmt, demandFmt},
                new CharacterStyle[]{
                        new ForegroundColorSpan(Color.parseColor("#525255")),
                        new AbsoluteSizeSpan(16, true)
                }));

        double amountModify = purchaseDetail.getAdjustmentAmount();
        // 单据状态为 10 时显示验货金额
        String amount = CommonUitls.formatPrice(TextUtils.equals("10", purchaseDetail.getBillStatus()) ? purchaseDetail.getInspectionAmount() : amountModify);
        // The amount text is listed twice, for the color and for the 16 dip size, while the ¥ sign
        // is given only the color.
        holder.setText(R.id.txt_goods_amount,
                ViewUtils.buildSpannable(String.format("金额：¥%s", amount),
                        new String[]{"¥", amount, amount},
                        new CharacterStyle[]{
                                new ForegroundColorSpan(Color.parseColor("#525255")),
                                new ForegroundColorSpan(Color.parseColor("#525255")),
                                new AbsoluteSizeSpan(16, true)
                        }));
        // The divider and the remark line show only for a non-empty remark, and the remark text is
        // set either way.
        holder.setGone(R.id.item_divider, !TextUtils.isEmpty(purchaseDetail.getDetailRemark()));
        holder.setGone(R.id.txt_goods_remark, !TextUtils.isEmpty(purchaseDetail.getDetailRemark()));
        holder.setText(R.id.txt_goods_remark, String.format("备注：%s", purchaseDetail.getDetailRemark()));
    }

    public void setBillStatus(BillStatus billStatus) {
        this.billStatus = billStatus;
    }
}
