/*
 * Binds each refund line to a row showing its name, optional description and unit price, inspected
 * quantity and image, plus an editable quantity field with plus and minus buttons. Every bind
 * gives the quantity field a new RefundGoodsNumTextWatcher, built from the current item and the
 * listener stored by setDataChangeListener. The watcher is kept in the field's tag so the next
 * bind of a recycled view can detach it. The plus and minus buttons only rewrite the field's text,
 * so any change to the item goes through that watcher. The listener must be set before rows are
 * bound, because bindItem reads it when it creates each watcher.
 */
package com.belvinia.dinggoubao.app.store.refund.update;

import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.OnDataChangeListener;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.watcher.RefundGoodsNumTextWatcher;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class RefundUpdateGoodsAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {
    /**
     * Passed to every text watcher created in bindItem; rows bound before setDataChangeListener
     * keep whatever value this field held at that time.
     */
    private OnDataChangeListener onDataChangeListener;

    public RefundUpdateGoodsAdapter(int id) {
        super(id);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseDetail item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PurchaseDetail purchaseDetail) {
        helper.setText(R.id.txt_goodsName, purchaseDetail.getGoodsName());

        // setGone(id, true) makes the view visible and false hides it, so the description and
        // price rows disappear when their text is empty.
        if (TextUtils.isEmpty(purchaseDetail.getGoodsDesc())) {
            helper.setGone(R.id.txt_goodsDesc, false);
        } else {
            helper.setGone(R.id.txt_goodsDesc, true);
            helper.setText(R.id.txt_goodsDesc, purchaseDetail.getGoodsDesc());
        }
        if (TextUtils.isEmpty(purchaseDetail.getStandardUnit())) {
            helper.setGone(R.id.txt_price, false);
        } else {
            helper.setGone(R.id.txt_price, true);
            helper.setText(R.id.txt_price, String.format("¥%s/%s", CommonUitls.formatPrice(purchaseDetail.getTaxPrice()), purchaseDetail.getStandardUnit()));
        }

        String needNum = CommonUitls.scaleNumber(purchaseDetail.getInspectionNum(), 8);
        helper.setText(R.id.txt_goods_num, String.format("验货：%s%s", needNum, purchaseDetail.getStandardUnit()));

        ImageView goodsImg = helper.getView(R.id.item_goods_icon);
        // Only the first entry of a comma-separated path list is loaded; with no path an empty
        // string is passed, and the default icon serves as both placeholder and error image.
        GlideApp.with(mContext)
                .load(TextUtils.isEmpty(purchaseDetail.getGoodsImgPath()) ? "" : purchaseDetail.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default)
                .into(goodsImg);

        //数量文本
        EditText etGoodsNum = helper.getView(R.id.et_goodsNum);
        // A recycled view still carries the previous row's watcher; removing it first keeps
        // setText below from firing that watcher with another row's PurchaseDetail.
        Object tag = etGoodsNum.getTag();
        if (tag != null) {
            etGoodsNum.removeTextChangedListener((TextWatcher) tag);
        }

        String goodsNum = CommonUitls.formatNumber(purchaseDetail.getTransNum());
        etGoodsNum.setText(goodsNum);

        // Attached only after setText, so filling the field with the stored quantity does not
        // itself report a change.
        RefundGoodsNumTextWatcher textWatcher = new RefundGoodsNumTextWatcher(purchaseDetail, onDataChangeListener);
        etGoodsNum.addTextChangedListener(textWatcher);
        etGoodsNum.setTag(textWatcher);

        // Puts the cursor after the last character so typing continues the shown quantity.
        if (!TextUtils.isEmpty(etGoodsNum.getText())) {
            Selection.setSelection(etGoodsNum.getText(), etGoodsNum.getText().length());
        }

        ImageView imgSub = helper.getView(R.id.img_sub);
        ImageView imgAdd = helper.getView(R.id.img_add);
        imgAdd.setOnClickListener(v -> increaseNum(etGoodsNum, purchaseDetail, v)
        );
        imgSub.setOnClickListener(v -> decreaseNum(etGoodsNum, purchaseDetail, v)
        );
    }

    /**
     * Adds one to the item's stored quantity, not to the text currently in the field, and writes
     * it back scaled to two places, e.g. 2.5 becomes 3.5. The attached watcher reacts to that
     * setText.
     */
    private static void increaseNum(EditText etGoodsNum, PurchaseDetail purchaseDetail, View v) {
        double num = purchaseDetail.getTransNum() + 1;
        etGoodsNum.setText(CommonUitls.scaleNumber(num, 2));
    }

    /**
     * Works like increaseNum but subtracts one, e.g. 3 becomes 2, and likewise leaves the item
     * itself to the watcher.
     */
    private static void decreaseNum(EditText etGoodsNum, PurchaseDetail purchaseDetail, View v) {
        double num = purchaseDetail.getTransNum() - 1;
        etGoodsNum.setText(CommonUitls.scaleNumber(num, 2));
    }

    public void setDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }
}
