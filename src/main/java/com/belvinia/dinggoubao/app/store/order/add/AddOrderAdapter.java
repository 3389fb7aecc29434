package com.belvinia.dinggoubao.app.store.order.add;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvinia.base.GlideApp;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.util.ITextWatcher;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.OnDataChangeListener;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.util.GoodsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

/**
 * Order lines of a bill being confirmed (cart lines) or edited (lines of a saved, unsubmitted
 * order). Each row shows the goods, its price with the matching goods promotion, and a quantity
 * field with +/- buttons and a delete button. Lines flagged with isError are named in red.
 */
public class AddOrderAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {
    /**
     * true: the lines belong to a saved order and are changed in place; false: they are the cart's
     * lines and quantities go through ShopCarManager.
     */
    private final boolean editOrder;
    private OnDataChangeListener dataChangeListener;
    private OnDeleteListener deleteListener;

    public AddOrderAdapter() {
        this(false);
    }

    public AddOrderAdapter(boolean editOrder) {
        super(R.layout.item_shopcar_goods_add_line);
        this.editOrder = editOrder;
    }

    /**
     * Called after a line's quantity has changed.
     */
    public void setDataChangeListener(OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Called with the line whose delete button was tapped; the listener decides whether it goes.
     */
    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseDetail detail) {
        GlideApp.with(mContext)
                .load(TextUtils.isEmpty(detail.getGoodsImgPath()) ? "" : detail.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default)
                .into(helper.<ImageView>getView(R.id.img_goods_icon));

        TextView name = helper.getView(R.id.txt_goods_name);
        // The layout's own colour is kept in a tag so a recycled row can go back to it.
        if (name.getTag(R.id.txt_goods_name) == null) {
            name.setTag(R.id.txt_goods_name, name.getTextColors());
        }
        if (detail.isError()) {
            name.setTextColor(ContextCompat.getColor(mContext, R.color.base_red));
        } else {
            name.setTextColor((ColorStateList) name.getTag(R.id.txt_goods_name));
        }

        String auxiliaryUnit = detail.getAuxiliaryUnit();
        helper.setText(R.id.txt_goods_name, detail.getGoodsName())
                .setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(detail.getGoodsDesc()))
                .setText(R.id.txt_goods_desc, detail.getGoodsDesc())
                .setGone(R.id.txt_goods_assistUnit, !TextUtils.isEmpty(auxiliaryUnit));
        // With an auxiliary unit the quantity is counted in it, e.g. "1箱≈12.00斤".
        if (!TextUtils.isEmpty(auxiliaryUnit)) {
            helper.setText(R.id.txt_goods_unit, "单位：" + auxiliaryUnit)
                    .setText(R.id.txt_goods_assistUnit, "1" + auxiliaryUnit + "≈" + CommonUitls.formatFixed(detail.getAssistUnitper(), 2) + detail.getStandardUnit());
        } else {
            helper.setText(R.id.txt_goods_unit, "单位：" + detail.getStandardUnit());
        }

        TextView oldPrice = helper.getView(R.id.txt_goods_old_price);
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        showPrice(helper, detail);

        EditText numText = helper.getView(R.id.edt_goods_num);
        helper.setGone(R.id.img_goods_num_sub, true).setGone(R.id.edt_goods_num, true);
        // The recycled row's watcher belongs to another line, so it is detached before the text
        // is set; the new one is attached afterwards so binding does not count as a change.
        TextWatcher old = (TextWatcher) numText.getTag(R.id.edt_goods_num);
        if (old != null) {
            numText.removeTextChangedListener(old);
        }
        numText.setText(CommonUitls.formatNumber(getShownNum(detail), 8));
        ITextWatcher watcher = s -> onNumChanged(helper, detail, s);
        numText.setTag(R.id.edt_goods_num, watcher);
        numText.addTextChangedListener(watcher);

        helper.setOnClickListener(R.id.img_goods_num_add, v -> {
            numText.setText(CommonUitls.formatNumber(CommonUitls.add(new double[]{getShownNum(detail), 1d}).doubleValue(), 8));
            numText.setSelection(numText.length());
        });
        helper.setOnClickListener(R.id.img_goods_num_sub, v -> {
            // Never below 0; removing a line is the delete button's job.
            double num = getShownNum(detail);
            numText.setText(CommonUitls.formatNumber(num >= 1 ? CommonUitls.subtract(num, 1d).doubleValue() : 0d, 8));
            numText.setSelection(numText.length());
        });
        helper.setOnClickListener(R.id.img_goods_delete, v -> {
            if (deleteListener != null) {
                deleteListener.onDelete(detail);
            }
        });
    }

    /**
     * The quantity as typed: the auxiliary quantity when the line has an auxiliary unit. A saved
     * order keeps it in adjustmentNum.
     */
    private double getShownNum(PurchaseDetail detail) {
        if (editOrder) {
            return detail.getAdjustmentNum();
        }
        return TextUtils.isEmpty(detail.getAuxiliaryUnit()) ? detail.getTransNum() : detail.getAuxiliaryNum();
    }

    private void onNumChanged(BaseViewHolder helper, PurchaseDetail detail, Editable s) {
        // A character that makes the text no number is taken out again; the deletion calls this
        // once more with the shorter text.
        if (!CommonUitls.isNumber(s.toString()) && s.length() > 0) {
            s.delete(s.length() - 1, s.length());
            ToastUtils.showError(Utils.getContext(), "请输入正确的数值");
            return;
        }
        double num = CommonUitls.toDouble(s.toString());
        if (editOrder) {
            GoodsUtils.applyAuxiliaryAdjustment(detail, num);
        } else {
            ShopCarManager.instance.updateGoodsNum(detail.getGoodsID(), num);
        }
        showPrice(helper, detail);
        if (dataChangeListener != null) {
            dataChangeListener.change();
        }
    }

    /**
     * Unit price with the goods promotion matching the line's quantity: the promo label, and for
     * a promotional price the struck-through original price next to it.
     */
    private void showPrice(BaseViewHolder helper, PurchaseDetail detail) {
        GoodsPromoRule rule = PromoRuleManager.getInstance().applyPromoRule(detail, detail.getTransNum());
        String unit = "/" + detail.getStandardUnit();
        String original = "¥" + CommonUitls.formatPrice(detail.getOriginalPrice()) + unit;
        if (rule == null) {
            helper.setGone(R.id.txt_goods_promo, false)
                    .setGone(R.id.txt_goods_old_price, false)
                    .setText(R.id.txt_goods_price, original);
        } else if (rule.getConditRule() == null || rule.getRuleType() == 0 || rule.getConditRule().getPrice() == 0) {
            helper.setGone(R.id.txt_goods_promo, true)
                    .setText(R.id.txt_goods_promo, rule.getRuleTypeName())
                    .setGone(R.id.txt_goods_old_price, false)
                    .setText(R.id.txt_goods_price, original);
        } else {
            helper.setGone(R.id.txt_goods_promo, true)
                    .setText(R.id.txt_goods_promo, rule.getRuleTypeName())
                    .setGone(R.id.txt_goods_old_price, true)
                    .setText(R.id.txt_goods_old_price, original)
                    .setText(R.id.txt_goods_price, "¥" + CommonUitls.formatPrice(detail.getTaxPrice()) + unit);
        }
    }

    public interface OnDeleteListener {
        void onDelete(PurchaseDetail detail);
    }
}
