/*
 * Binds each PurchaseDetail to one list row in one of two layouts: a read-only detail block, or an
 * edit block whose quantity and remark fields write back into that same PurchaseDetail object. The
 * flag set by setEditMode decides, on every bind, which block bindItem fills. Quantity edits go
 * through an AdjustmentNumTextWatcher that receives the listener from setDataChangeListener at
 * bind time. That listener therefore has to be set before rows are bound in edit mode for their
 * watchers to get it.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard.detail;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.OnDataChangeListener;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.watcher.AdjustmentNumTextWatcher;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

public class DisPurBoardDetailAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {
    /**
     * Handed to each quantity watcher when it is created, so a listener set later reaches only
     * rows bound after that.
     */
    private OnDataChangeListener dataChangeListener;
    /**
     * Read on every bind; rows already on screen keep their current layout until they are bound
     * again.
     */
    private boolean isEditMode;

    public DisPurBoardDetailAdapter(@Nullable List<PurchaseDetail> data) {
        super(R.layout.item_dis_pur_board_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseDetail item) {
        bindItem(helper, item);
    }

    /**
     * Both layouts live in the same item view, and each branch makes its own block visible and
     * hides the other, so a recycled row never shows the wrong block.
     */
    protected void bindItem(BaseViewHolder holder, PurchaseDetail data) {
        if (isEditMode) {
            bindUpdateView(holder, data);
        } else {
            bindDetailView(holder, data);
        }
    }

    public void setDataChangeListener(OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    private void bindDetailView(BaseViewHolder helper, PurchaseDetail data) {
        helper.setVisible(R.id.rlayout_detail, true);
        helper.setVisible(R.id.rlayout_update, false);
        helper.setText(R.id.txt_goods_name, data.getGoodsName());

        ImageView ivGoods = helper.getView(R.id.img_goods_icon);
        // Only the first path of a comma-separated list is loaded, e.g. "a.jpg,b.jpg" gives
        // "a.jpg". An empty path is passed as an empty string instead of being split, and the
        // default goods drawable serves as both placeholder and error image.
        GlideApp.with(mContext)
                .load(TextUtils.isEmpty(data.getGoodsImgPath()) ? "" : data.getGoodsImgPath()
                        .split(",")[0])
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default)
                .into(ivGoods);

        // The conversion line appears only when an auxiliary unit exists. In that case the unit
        // label uses the auxiliary unit, and the second line states how many standard units one
        // auxiliary unit holds, with the ratio formatted to 2 places, e.g. "1" + box + "≈" +
        // formatted 12 + piece.
        helper.setGone(R.id.txt_goods_assistUnit, !TextUtils.isEmpty(data.getAuxiliaryUnit()));
        if (!TextUtils.isEmpty(data.getAuxiliaryUnit())) {
            helper.setText(R.id.txt_goods_unit, "单位：" + data.getAuxiliaryUnit())
                    .setText(R.id.txt_goods_assistUnit, "1" + data.getAuxiliaryUnit() + "≈" + CommonUitls.formatScale
                            (data.getAssistUnitper(), 2) + data.getStandardUnit());
        } else {
            helper.setText(R.id.txt_goods_unit, "单位：" + data.getStandardUnit());
        }
        // The description view is hidden when the text is empty, but its text is set either way.
        helper.setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(data.getGoodsDesc()));
        helper.setText(R.id.txt_goods_desc, data.getGoodsDesc());

        // Price and quantity are built as separate strings so the quantity part can be found again
        // inside the joined text and styled. The string and style arrays are passed with matching
        // lengths.
        String content = String.format("¥%s/%s ", CommonUitls.formatPrice(data.getAdjustmentPrice()),
                data.getStandardUnit());
        String num = String.format(" x %s", CommonUitls.formatNumber(data.getAdjustmentNum()));
        helper.setText(R.id.txt_goods_price, ViewUtils.buildSpannable(content + num,
                new String[]{num, num},
                new CharacterStyle[]{
                        new ForegroundColorSpan(Color.parseColor("#525255")),
                        new AbsoluteSizeSpan(16, true)}));

        // The same amount string fills both the label and the entries to style, with three strings
        // matched to three styles.
        helper.setText(R.id.txt_goods_amount, ViewUtils.buildSpannable(String.format("金额：¥%s", CommonUitls.formatPrice(data
                .getAdjustmentAmount())),
                new String[]{"¥", CommonUitls.formatPrice(data.getAdjustmentAmount()),
                        CommonUitls.formatPrice(data.getAdjustmentAmount())},
                new CharacterStyle[]{new ForegroundColorSpan(Color.parseColor("#525255")), new
                        ForegroundColorSpan(Color.parseColor("#525255")), new AbsoluteSizeSpan(16, true)}));
        helper.setText(R.id.txt_goods_remark, String.format("备注：%s", data.getDetailRemark()));
    }

    private void bindUpdateView(BaseViewHolder helper, final PurchaseDetail data) {
        helper.setVisible(R.id.rlayout_detail, false);
        helper.setVisible(R.id.rlayout_update, true);

        helper.setText(R.id.txt_update_goods_name, data.getGoodsName());

        if (TextUtils.isEmpty(data.getGoodsDesc())) {
            helper.setGone(R.id.txt_update_goods_desc, false);
        } else {
            helper.setGone(R.id.txt_update_goods_desc, true);
            helper.setText(R.id.txt_update_goods_desc, data.getGoodsDesc());
        }
        // With no standard unit the price line is hidden, though the unit label below is still
        // filled from the same empty value.
        if (TextUtils.isEmpty(data.getStandardUnit())) {
            helper.setGone(R.id.txt_update_price, false);
        } else {
            helper.setGone(R.id.txt_update_price, true);
            helper.setText(R.id.txt_update_price, String.format("¥%s/%s", CommonUitls.formatPrice(data.getAdjustmentPrice()),
                    data.getStandardUnit()));
        }

        helper.setText(R.id.txt_update_goods_unit, String.format("单位：%s", data.getStandardUnit()));

        final ImageView ivGoods = helper.getView(R.id.item_update_goods_icon);
        GlideApp.with(mContext)
                .load(TextUtils.isEmpty(data.getGoodsImgPath()) ? "" : data.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.ic_goods_default)
                .error(R.drawable.ic_goods_default)
                .into(ivGoods);

        EditText edtRemark = helper.getView(R.id.edt_update_remark);
        // A recycled view still carries the watcher of the item it showed before
        Object remarkWatcher = edtRemark.getTag();
        // Removing the old watcher before setText stops the previous item's watcher from writing
        // this item's remark into the previous item's data.
        if (remarkWatcher != null) {
            edtRemark.removeTextChangedListener((TextWatcher) remarkWatcher);
        }
        edtRemark.setText(data.getDetailRemark());
        // The new watcher is attached only after setText, so filling the field does not fire it.
        // From then on each edit is copied into this row's PurchaseDetail.
        remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                data.setDetailRemark(s.toString());
            }
        };
        edtRemark.addTextChangedListener((TextWatcher) remarkWatcher);
        // The tag keeps the watcher so the next bind of this view can find and detach it.
        edtRemark.setTag(remarkWatcher);
        EditText edtAdjustNum = helper.getView(R.id.edt_update_goods_num);
        // Same detach, fill, attach order as the remark field, so the old row's quantity watcher
        // never sees this row's value.
        Object textWatcher = edtAdjustNum.getTag();
        if (textWatcher != null) {
            edtAdjustNum.removeTextChangedListener((TextWatcher) textWatcher);
        }
        // The quantity is shown with 2 decimal places.
        edtAdjustNum.setText(CommonUitls.formatNumber(data.getAdjustmentNum(), 2));
        textWatcher = new AdjustmentNumTextWatcher(data, dataChangeListener);
        edtAdjustNum.addTextChangedListener((TextWatcher) textWatcher);
        edtAdjustNum.setTag(textWatcher);
        // Moves the cursor to the end so typing continues after the shown quantity.
        if (!TextUtils.isEmpty(edtAdjustNum.getText()))
            Selection.setSelection(edtAdjustNum.getText(), edtAdjustNum.getText().length());

        ImageView ivReduce = helper.getView(R.id.img_update_sub);
        ImageView ivAdd = helper.getView(R.id.img_update_add);

        // Listeners are replaced on every bind, so each button acts on the item and field of the
        // row as currently bound.
        ivAdd.setOnClickListener(v -> increaseNum(edtAdjustNum, data, v));
        ivReduce.setOnClickListener(v -> decreaseNum(data, edtAdjustNum, v));
    }

    /**
     * Reads the quantity from data, adds 1 and writes the result to the field, e.g. 2.5 becomes
     * 3.50 as formatted. The field's text change reaches data only through the quantity watcher
     * attached in bindUpdateView, not through this method.
     */
    private static void increaseNum(EditText editText, PurchaseDetail data, View view) {
        double num = 1.00;
        num = data.getAdjustmentNum() + num;
        editText.setText(CommonUitls.formatNumber(num, 2));
    }

    private static void decreaseNum(PurchaseDetail data, EditText editText, View view) {
        // Quantities below 1 are left alone. So 0.5 stays 0.5, 1.5 becomes 0.5, and 1 becomes 0.
        if (data.getAdjustmentNum() < 1) {
            return;
        }
        double num = 1.00;
        num = data.getAdjustmentNum() - num;
        editText.setText(CommonUitls.formatNumber(num, 2));
    }
}
