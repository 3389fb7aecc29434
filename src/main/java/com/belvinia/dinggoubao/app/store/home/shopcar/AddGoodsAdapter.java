/*
 * Binds goods rows for a RecyclerView, where each row shows a product, its price and a quantity
 * stepper tied to the shared ShopCarManager cart. Every bind looks up the cart detail for the
 * goods, so the stepper and the price follow cart state rather than the Goods object alone.
 * Quantity edits flow one way: a plus or minus tap only writes the new number into the EditText.
 * The watcher installed at bind time then pushes that number into the cart and calls refreshPrice,
 * which applies PromoRuleManager rules and redraws the price labels. With source "from_cart", each
 * refresh also posts a CartMoneyUpdateEvent so the cart screen recomputes its totals.
 */
package com.belvinia.dinggoubao.app.store.home.shopcar;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.belvinia.base.GlideApp;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.goods.GoodsDetailActivity;
import com.belvinia.dinggoubao.app.store.promo.goods.PromoGoodsActivity;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.CartMoneyUpdateEvent;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.base.util.ITextWatcher;
import com.belvinia.dinggoubao.util.GoodsUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

/**
 * Extends the raw BaseQuickAdapter, so items arrive as Object and convert casts them; the
 * annotation silences the unchecked raw-type calls.
 */
@SuppressWarnings("unchecked")
public class AddGoodsAdapter extends BaseQuickAdapter {

    /**
     * Set only by the two-argument constructor and null otherwise. When it equals "from_cart",
     * refreshPrice posts a CartMoneyUpdateEvent after each recompute.
     */
    private String source;

    private ShopCarManager shopCarManager;

    /**
     * The row type comes from Goods.getType(): 1 inflates the section title layout and 0 inflates
     * the layoutResId goods layout. No other value has a registered layout.
     */
    public AddGoodsAdapter(int layoutResId) {
        super(layoutResId);
        shopCarManager = ShopCarManager.instance;

        setMultiTypeDelegate(new MultiTypeDelegate<Goods>() {
            @Override
            protected int getItemType(Goods goods) {
                return resolveType(goods);
            }

            protected int resolveType(Goods goods) {
                return goods.getType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_main_list_title)
                .registerItemType(0, layoutResId);
    }

    /**
     * Registers no item-type delegate, so rows are inflated from layoutResId alone; the cart
     * screen uses this constructor.
     */
    public AddGoodsAdapter(int layoutResId, String from) {
        super(layoutResId);
        this.source = from;
        shopCarManager = ShopCarManager.instance;
    }

    protected void bindGoods(final BaseViewHolder helper, final Goods goods) {

        // A title row shows the section name, and its "more" link stays visible only when the name
        // equals the promotion-section label.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.txt_title, goods.getGoodsName())
                    .setOnClickListener(R.id.txt_more_goods, v -> openPromoGoods(v))
                    .setGone(R.id.txt_more_goods, TextUtils.equals("促销专区", goods.getGoodsName()));
        } else {
            // Loads the first path of a comma-separated list. When there is no path, an empty
            // string is loaded, so the default drawable set as placeholder and error shows
            // instead.
            GlideApp.with(mContext)
                    .load(TextUtils.isEmpty(goods.getGoodsImgPath()) ? "" : goods.getGoodsImgPath().split(",")[0])
                    .placeholder(R.drawable.ic_goods_default)
                    .error(R.drawable.ic_goods_default)
                    .into(helper.<ImageView>getView(R.id.img_goods_icon));

            helper.setOnClickListener(R.id.img_goods_icon, v -> openGoodsDetail(goods, v))
                    .setText(R.id.txt_goods_name, goods.getGoodsName())
                    .setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(goods.getGoodsDesc()))
                    .setText(R.id.txt_goods_desc, goods.getGoodsDesc())
                    .setGone(R.id.txt_goods_assistUnit, !TextUtils.isEmpty(goods.getAssistUnit()));

            // With an assist unit, the unit label shows that unit and a second label gives the
            // conversion. For example, assist unit box, 12 per box and standard unit kg give
            // "1box≈" followed by 12 formatted to two places and "kg".
            if (!TextUtils.isEmpty(goods.getAssistUnit())) {
                helper.setText(R.id.txt_goods_unit, "单位：" + goods.getAssistUnit())
                        .setText(R.id.txt_goods_assistUnit, "1" + goods.getAssistUnit() + "≈" + CommonUitls.formatFixed(goods.getAssistUnitper(), 2) + goods.getStandardUnit());
            } else {
                helper.setText(R.id.txt_goods_unit, "单位：" + goods.getStandardUnit());
            }

            //支持显示删除线
            TextView oldPriceTxt = helper.getView(R.id.txt_goods_old_price);
            // The strike-through is a bit flag OR-ed into the paint flags, so setting it again on
            // a recycled view changes nothing.
            oldPriceTxt.setPaintFlags(oldPriceTxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            refreshPrice(helper, goods);

            // A null detail means the goods is not in the cart, so the minus button and quantity
            // field are hidden and only plus shows.
            PurchaseDetail purchaseDetail = shopCarManager.getDetail(goods.getGoodsID());

            helper.setGone(R.id.img_goods_num_sub, purchaseDetail != null);
            helper.setGone(R.id.edt_goods_num, purchaseDetail != null);

            EditText editText = helper.getView(R.id.edt_goods_num);
            // A recycled holder still carries the watcher of the goods bound to it before. That
            // watcher is detached first so the setText below, and later typing, cannot update that
            // other goods. The view's tag, keyed by its own id, holds the current watcher.
            TextWatcher tag = (TextWatcher) editText.getTag(R.id.edt_goods_num);
            if (tag != null) {
                editText.removeTextChangedListener(tag);
            }

            if (purchaseDetail != null) {
                // The field is filled before the new watcher is attached, so showing the stored
                // quantity does not write back to the cart. It shows the assist-unit quantity when
                // the line has an auxiliary unit, and the transaction quantity otherwise.
                helper.setText(R.id.edt_goods_num, CommonUitls.formatNumber(
                        (TextUtils.isEmpty(purchaseDetail.getAuxiliaryUnit()) ? purchaseDetail.getTransNum() : purchaseDetail.getAuxiliaryNum()), 8));
            }

            helper.getView(R.id.img_goods_num_add).setOnClickListener(v -> onAddClick(goods, helper, v));
            helper.getView(R.id.img_goods_num_sub).setOnClickListener(v -> onSubClick(goods, helper, v));
            // Only some row layouts contain a delete icon, hence the null check.
            if (helper.getView(R.id.img_goods_delete) != null) {
                helper.getView(R.id.img_goods_delete).setOnClickListener(v -> removeFromCart(goods, v));
            }

            ITextWatcher baseTextWatcher = new ITextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Deleting inside afterTextChanged runs this watcher again, so trailing
                    // characters are trimmed one by one until the text is a number or empty. For
                    // example, "12a" becomes "12", which is then saved. Empty text skips the trim
                    // because length minus one is -1, and it still reaches updateGoodsNum.
                    if (!CommonUitls.isNumber(s.toString()) && s.length() - 1 >= 0) {
                        s.delete(s.length() - 1, s.length());
                        ToastUtils.showError(Utils.getContext(), "请输入正确的数值");
                        return;
                    }
                    shopCarManager.updateGoodsNum(goods.getGoodsID(), CommonUitls.toDouble(s.toString()));
                    refreshPrice(helper, goods);
                }
            };

            editText.setTag(R.id.edt_goods_num, baseTextWatcher);

            editText.addTextChangedListener(baseTextWatcher);
        }
    }

    /**
     * Only removes the cart line and changes no view; the row redraws when the list is next bound
     * or replaced.
     */
    private void removeFromCart(Goods goods, View v) {
        shopCarManager.removeGoods(goods.getGoodsID());
    }


    /**
     * Recomputes which promo rule applies, then redraws the promo tag, the struck-through old
     * price and the current price. An item in the cart is rated at its transaction quantity, and
     * its tax price and tax amount are copied onto the Goods. An item not in the cart is rated at
     * quantity 0 and keeps its own prices.
     */
    void refreshPrice(BaseViewHolder helper, Goods goods) {
        PurchaseDetail purchaseDetail = shopCarManager.getDetail(goods.getGoodsID());

        GoodsPromoRule promoRule;

        if (purchaseDetail != null) {
            promoRule = PromoRuleManager.getInstance().applyPromoRule(purchaseDetail, purchaseDetail.getTransNum());
            goods.setTaxPrice(purchaseDetail.getTaxPrice());
            goods.setTaxAmount(purchaseDetail.getTaxAmount());
        } else
            promoRule = PromoRuleManager.getInstance().applyPromoRule(goods, 0d);
        // The event is posted on every refresh, so typing in a cart row recomputes the screen
        // totals on each keystroke.
        if (TextUtils.equals("from_cart", source)) {
            ShopCarManager.getBus().post(new CartMoneyUpdateEvent());
        }

        if (promoRule == null) {
            helper.setGone(R.id.txt_goods_promo, false).setGone(R.id.txt_goods_old_price, false).
                    setText(R.id.txt_goods_price, "¥" + CommonUitls.formatPrice(goods.getOriginalPrice()) + "/" + goods.getStandardUnit());
        } else {
            helper.setGone(R.id.txt_goods_promo, true).
                    setText(R.id.txt_goods_promo, promoRule.getRuleTypeName());

            // A rule with no condition rule, or with rule type 0, still shows its name as a tag,
            // but the price stays the original price with no strike-through.
            if (promoRule.getConditRule() == null || promoRule.getRuleType() == 0) {
                helper.setGone(R.id.txt_goods_old_price, false).
                        setText(R.id.txt_goods_price, "¥" + CommonUitls.formatPrice(goods.getOriginalPrice()) + "/" + goods.getStandardUnit());
                return;
            }

            // 有促销价时显示划线原价
            if (promoRule.getConditRule().getPrice() != 0) {
                helper.setGone(R.id.txt_goods_old_price, true).
                        setText(R.id.txt_goods_old_price, "¥" + CommonUitls.formatPrice(goods.getOriginalPrice()) + "/" + goods.getStandardUnit());
            } else {
                helper.setGone(R.id.txt_goods_old_price, false);
            }

            // Example: with an original price of 10 and a nonzero condition price, the struck
            // "¥10/kg" shows above "¥" plus the goods' tax price. That tax price was copied from
            // the cart detail above, not taken from the rule.
            helper.setText(R.id.txt_goods_price, "¥" + (promoRule.getConditRule().getPrice() != 0 ? CommonUitls.formatPrice(goods.getTaxPrice()) : CommonUitls.formatPrice(goods.getOriginalPrice())) + "/" + goods.getStandardUnit());
        }
    }

    private void onSubClick(Goods goods, BaseViewHolder helper, View v) {
        PurchaseDetail purchaseDetail = shopCarManager.getDetail(goods.getGoodsID());

        if (purchaseDetail == null)
            return;

        // At a quantity of 1 or less, the item leaves the cart and its controls are hidden,
        // instead of the quantity dropping to 0. The quantity is the one typed (adjustmentNum:
        // assist units when the goods has an assist unit).
        if (purchaseDetail.getAdjustmentNum() <= 1) {
            GoodsUtils.applyAuxiliaryAdjustment(purchaseDetail, 0d);
            shopCarManager.removeGoods(goods.getGoodsID());
            helper.setGone(R.id.img_goods_num_sub, false);
            helper.setGone(R.id.edt_goods_num, false);
            ViewUtils.hideSoftInput(helper.getView(R.id.edt_goods_num));
            // The detail is gone now, so refreshPrice rates the goods as out of the cart at
            // quantity 0.
            refreshPrice(helper, goods);
        } else {
            // The decremented value goes only into the field, for example 2.5 becomes 1.5; the
            // attached watcher saves it and refreshes the price.
            Double aDouble = CommonUitls.subtract(purchaseDetail.getAdjustmentNum(), 1d).doubleValue();
            helper.setText(R.id.edt_goods_num, CommonUitls.formatNumber(aDouble, 8));
            ViewUtils.moveCursorToEnd(helper.<EditText>getView(R.id.edt_goods_num));
        }
    }

    private void onAddClick(Goods goods, BaseViewHolder helper, View v) {
        PurchaseDetail purchaseDetail = shopCarManager.getDetail(goods.getGoodsID());

        // The first tap adds the goods, shows the stepper and opens the keyboard; the new detail's
        // adjustment quantity is then raised by one below.
        if (purchaseDetail == null) {
            purchaseDetail = shopCarManager.addGoods(goods);
            helper.setGone(R.id.img_goods_num_sub, true);
            helper.setGone(R.id.edt_goods_num, true);
            ViewUtils.showSoftInput(helper.<EditText>getView(R.id.edt_goods_num));
        }

        // As on the minus path, the cart is updated by the text watcher that setText triggers, not
        // here.
        Double aDouble = CommonUitls.add(new double[]{purchaseDetail.getAdjustmentNum(), 1d}).doubleValue();
        helper.setText(R.id.edt_goods_num, CommonUitls.formatNumber(aDouble, 8));
        ViewUtils.moveCursorToEnd(helper.<EditText>getView(R.id.edt_goods_num));
    }

    private void openGoodsDetail(Goods goods, View v) {
        GoodsDetailActivity.start(mContext, goods);
    }

    private void openPromoGoods(View v) {
        PromoGoodsActivity.start(mContext);
    }

    /**
     * Each item is cast to Goods, so any list handed to this adapter must hold Goods instances.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods(helper, (Goods) item);
    }
}
