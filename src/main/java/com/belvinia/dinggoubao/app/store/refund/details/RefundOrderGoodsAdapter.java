/*
 * Fills one refund goods row: name, the first image, an optional description, a tax-inclusive
 * price per unit, and two spanned lines with the return quantity and the tax-inclusive amount.
 */
package com.belvinia.dinggoubao.app.store.refund.details;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class RefundOrderGoodsAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {

    public RefundOrderGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseDetail item) {
        fillGoodsItem(helper, item);
    }

    protected void fillGoodsItem(BaseViewHolder helper, PurchaseDetail data) {
        //fill values
        helper.setText(R.id.txt_goodsName, data.getGoodsName());

        ImageView imageView = helper.getView(R.id.item_goods_icon);
        // Only the first path of a comma-separated image list is loaded, so "a.jpg,b.jpg" loads
        // "a.jpg". An empty path loads "", and the default goods icon is used both as placeholder
        // and on error.
        GlideApp.with(mContext)
                .load(TextUtils.isEmpty(data.getGoodsImgPath()) ? "" : data.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default)
                .into(imageView);
        // setGone with false hides the view and with true shows it, so the description row appears
        // only when there is text.
        if (TextUtils.isEmpty(data.getGoodsDesc())) {
            helper.setGone(R.id.txt_goodsDesc, false);
        } else {
            helper.setGone(R.id.txt_goodsDesc, true);
            helper.setText(R.id.txt_goodsDesc, data.getGoodsDesc());
        }
        // The price line is hidden whenever the unit is empty, even if a price exists.
        if (TextUtils.isEmpty(data.getStandardUnit())) {
            helper.setGone(R.id.txt_price, false);
        } else {
            helper.setGone(R.id.txt_price, true);
            //含税进价
            helper.setText(R.id.txt_price, String.format("¥%s/%s", CommonUitls.formatMoney(data.getTaxPrice()), data.getStandardUnit()));
        }

        // For a quantity "5" and unit "箱", the text is "退货：5箱": the prefix is 3 chars, so the 18dp
        // span covers index 3 to 4 and the 15dp span covers the last char.
        String num = CommonUitls.formatNumber(data.getTransNum());
        String unit = data.getStandardUnit() == null ? "" : data.getStandardUnit();
        String numFormat = "退货：" + num + unit;
        SpannableString numS = new SpannableString(numFormat);
        AbsoluteSizeSpan totalS = new AbsoluteSizeSpan(18, true);
        numS.setSpan(totalS, "退货：".length(), "退货：".length() + num.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan unitS = new AbsoluteSizeSpan(15, true);
        // With a null unit, unit becomes "", so this span has zero length at the end and nothing
        // changes.
        numS.setSpan(unitS, numS.length() - unit.length(), numS.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.item_goods_num, numS);

        //金额（含税）
        String total = CommonUitls.formatMoney(data.getTaxAmount());
        String totalFormat = "金额：¥" + total;
        SpannableString totalAmountS = new SpannableString(totalFormat);
        AbsoluteSizeSpan amountS = new AbsoluteSizeSpan(18, true);
        // The prefix "金额：¥" is 4 chars long, so the 18dp span starts right after the yen sign and
        // covers only the formatted amount.
        totalAmountS.setSpan(amountS, "金额：\u00A5".length(), "金额：\u00A5".length() + total.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.item_goods_total, totalAmountS);

    }
}
