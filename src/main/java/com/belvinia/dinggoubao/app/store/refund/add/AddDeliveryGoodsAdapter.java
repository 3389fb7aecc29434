/*
 * Binds purchase lines into rows showing name, description, price, inspected quantity, image and
 * an editable quantity with add and subtract buttons. The buttons only rewrite the field's text
 * and read the quantity back from the PurchaseDetail; the watcher attached to the field receives
 * both the detail and the OnDataChangeListener. The listener should be set before rows bind, since
 * each watcher captures the listener present at bind time.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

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

import java.util.List;

public class AddDeliveryGoodsAdapter extends  BaseQuickAdapter  {
    private OnDataChangeListener dataChangeListener;

    public AddDeliveryGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods(helper, (PurchaseDetail) item);
    }

    /**
     * Returns the adapter's backing list itself, so changes made through it change what the rows
     * show.
     */
    public List<PurchaseDetail> getGoodsList() {
        return mData;
    }

    protected void bindGoods(BaseViewHolder helper, PurchaseDetail detail) {
        helper.setText(R.id.txt_goodsName, detail.getGoodsName());
        // setGone with false hides the view and with true shows it, so an empty description or
        // unit removes that line instead of leaving a blank gap.
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            helper.setGone(R.id.txt_goodsDesc, false);
        } else {
            helper.setGone(R.id.txt_goodsDesc, true);
            helper.setText(R.id.txt_goodsDesc, detail.getGoodsDesc());
        }
        if (TextUtils.isEmpty(detail.getStandardUnit())) {
            helper.setGone(R.id.txt_price, false);
        } else {
            helper.setGone(R.id.txt_price, true);
            helper.setText(R.id.txt_price,
                    String.format("¥%s/%s", CommonUitls.formatPrice(detail.getTaxPrice()), detail.getStandardUnit()));
        }
        helper.setText(R.id.item_inspection_num, String.format("验货：%s%s",
                CommonUitls.formatNumber(detail.getInspectionNum()),
                detail.getStandardUnit()));
        ImageView imageVie = helper.getView(R.id.item_goods_icon);
        // Only the first of several comma-separated image paths is loaded; for example,
        // "a.jpg,b.jpg" loads "a.jpg".
        GlideApp.with(mContext).
                load(TextUtils.isEmpty(detail.getGoodsImgPath()) ? "" : detail.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default)//设置错误图片
                .into(imageVie);
        EditText goodsNum = helper.getView(R.id.et_goodsNum);
        goodsNum.setVisibility(detail.getTransNum() == 0d ? View.GONE : View.VISIBLE);
        // Rows are recycled, so the watcher from an earlier binding is removed first; otherwise
        // setting this row's text would fire it for the item it was created for.
        Object tag = goodsNum.getTag();
        if (tag != null) {
            goodsNum.removeTextChangedListener((TextWatcher) tag);
        }
        goodsNum.setText(CommonUitls.formatDecimal(detail.getTransNum(), 2));

        // The new watcher is added only after setText, so filling in the stored quantity is not
        // seen as an edit; the tag keeps the watcher for removal on the next bind.
        RefundGoodsNumTextWatcher watcher = new RefundGoodsNumTextWatcher(detail, dataChangeListener);
        goodsNum.addTextChangedListener(watcher);
        goodsNum.setTag(watcher);
        // Puts the cursor at the end so typing appends to the shown quantity.
        if (!TextUtils.isEmpty(goodsNum.getText())) {
            Selection.setSelection(goodsNum.getText(), goodsNum.getText().length());
        }
        ImageView subView = helper.getView(R.id.img_sub);
        helper.getView(R.id.img_add).setOnClickListener(v -> onAddClick(subView, goodsNum, detail, v));
        subView.setVisibility(detail.getTransNum() == 0d ? View.GONE : View.VISIBLE);
        subView.setOnClickListener(v -> onSubClick(detail, goodsNum, subView, v));
    }

    private static void onAddClick(ImageView subView, EditText goodsNum, PurchaseDetail detail, View v) {
        if (subView.getVisibility() == View.GONE) {
            subView.setVisibility(View.VISIBLE);
        }
        if (goodsNum.getVisibility() == View.GONE) {
            goodsNum.setVisibility(View.VISIBLE);
        }
        // Adds one to the stored quantity, for example 2 becomes 3, and shows both controls in
        // case the row was at zero.
        goodsNum.setText(CommonUitls.formatDecimal(detail.getTransNum() + 1,2));
    }

    private static void onSubClick(PurchaseDetail detail, EditText goodsNum, ImageView subView, View v) {
        // Any quantity under 2 goes straight to 0, for example 1.5 becomes 0 and not 0.5, so the
        // count never turns negative. At zero the field and the minus button are hidden, as they
        // are when a row is bound with a zero quantity.
        if (detail.getTransNum() < 2) {
            goodsNum.setText(String.valueOf(0));
            if (subView.getVisibility() == View.VISIBLE) {
                subView.setVisibility(View.GONE);
            }
            if (goodsNum.getVisibility() == View.VISIBLE) {
                goodsNum.setVisibility(View.GONE);
            }
        } else {
            goodsNum.setText(CommonUitls.formatDecimal(detail.getTransNum() - 1,2));
        }
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }
}
