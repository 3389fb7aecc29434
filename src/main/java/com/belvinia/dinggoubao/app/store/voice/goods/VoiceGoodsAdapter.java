/*
 * Renders the voice match list from GoodsWrap items as two row kinds, titles and goods, and tracks
 * which goods the user has checked. Each goods row shows name, description, price and units, and
 * its quantity can be edited with plus and minus buttons or by typing. All three paths end in
 * AddGoodsNumWatcher, which validates the text and writes the number into the PurchaseDetail via
 * GoodsUtils. Because rows are recycled, each bind detaches the previous watcher and checkbox
 * listener before setting values. The activity reads the checked set through getSelectedGoods.
 */
package com.belvinia.dinggoubao.app.store.voice.goods;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.util.GoodsUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VoiceGoodsAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Membership follows PurchaseDetail's equals and hashCode, and goods enter or leave the set
     * only through their checkbox.
     */
    private Set<PurchaseDetail> selectedGoods = new HashSet<>();

    public VoiceGoodsAdapter(List data) {
        super(data);
        addItemType(GoodsWrap.TITLE, R.layout.item_voice_goods_title);
        addItemType(GoodsWrap.GOODS, R.layout.item_voice_goods);
    }

    public List<PurchaseDetail> getSelectedGoods() {
        // Returns a new list on each call, so callers can change it without touching the
        // selection; its order follows HashSet iteration.
        return new ArrayList<>(selectedGoods);
    }

    protected void bindItem(BaseViewHolder helper, GoodsWrap item) {
        switch (item.getItemType()) {
            case GoodsWrap.TITLE:
                helper.setText(R.id.txt_voice_goods_title, item.getTitle());
                // Only a title wrap whose selected value is 1 gets its view marked selected; any
                // other value leaves it unselected.
                helper.getView(R.id.txt_voice_goods_title).setSelected(item.isSelected() == 1);
                break;
            case GoodsWrap.GOODS:
                PurchaseDetail goods = item.getGoods();
                helper.setText(R.id.txt_goods_name, goods.getGoodsName());
                helper.setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(goods.getGoodsDesc()));
                helper.setText(R.id.txt_goods_desc, goods.getGoodsDesc());
                helper.setText(R.id.txt_goods_price, "¥" + CommonUitls.formatNumber(goods.getTaxPrice(), 8) + "/" + goods.getStandardUnit());
                helper.setGone(R.id.txt_goods_assistUnit, !TextUtils.isEmpty(goods.getAssistUnit()));
                // With an assist unit, the unit line names that unit and a second line shows one
                // of it against assistUnitper standard units, formatted with formatDecimal at 2.
                if (!TextUtils.isEmpty(goods.getAssistUnit())) {
                    helper.setText(R.id.txt_goods_unit, "单位：" + goods.getAssistUnit())
                            .setText(R.id.txt_goods_assistUnit, "1" + goods.getAssistUnit() + "≈" + CommonUitls.formatDecimal(goods.getAssistUnitper(), 2) + goods.getStandardUnit());
                } else {
                    helper.setText(R.id.txt_goods_unit, "单位：" + goods.getStandardUnit());
                }
                EditText editText = helper.getView(R.id.edt_goods_num);
                // The watcher from this view's previous bind is kept in its tag. Removing it
                // before setText stops the new text from being written into the goods that this
                // row showed before.
                TextWatcher watcher = (TextWatcher) editText.getTag(R.id.edt_goods_num);
                if (watcher != null) {
                    editText.removeTextChangedListener(watcher);
                }

                // The text is set while no watcher is attached, so filling in the stored quantity
                // does not run applyAuxiliaryAdjustment again.
                helper.setText(R.id.edt_goods_num, CommonUitls.formatNumber(goods.getAdjustmentNum(), 8));
                ImageView imgGoodsIcon = helper.getView(R.id.img_goods_icon);
                // Only the first of the comma-separated image paths is loaded, and the default
                // goods drawable serves as both placeholder and error image.
                GlideApp.with(mContext).load(TextUtils.isEmpty(goods.getGoodsImgPath()) ? "" : goods.getGoodsImgPath().split(",")[0])
                        .placeholder(R.drawable.ic_goods_default).error(R.drawable.ic_goods_default).into(imgGoodsIcon);

                // The buttons only change the field's text; the quantity reaches the goods through
                // the watcher attached below.
                helper.getView(R.id.img_goods_num_add).setOnClickListener(v -> increaseGoodsNum(helper, goods, v));
                helper.getView(R.id.img_goods_num_sub).setOnClickListener(v -> decreaseGoodsNum(goods, helper, v));

                //数量输入监听
                AddGoodsNumWatcher textWatcher = new AddGoodsNumWatcher(goods);
                editText.setTag(R.id.edt_goods_num, textWatcher);
                editText.addTextChangedListener(textWatcher);

                CheckBox cbox = helper.getView(R.id.cbox_goods);
                // The listener is cleared before setChecked so that restoring the saved state on a
                // recycled row does not add or remove goods.
                cbox.setOnCheckedChangeListener(null);
                cbox.setChecked(selectedGoods.contains(goods));
                cbox.setOnCheckedChangeListener((buttonView, isChecked) -> onGoodsCheckedChanged(goods, buttonView, isChecked));
                break;
            default:
        }
    }

    private void onGoodsCheckedChanged(PurchaseDetail goods, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedGoods.add(goods);
        } else {
            selectedGoods.remove(goods);
        }
    }

    private static void increaseGoodsNum(BaseViewHolder helper, PurchaseDetail goods, View v) {
        // Adds 1 to the typed quantity (assist units when the goods has one), for example 2.5
        // becomes 3.5.
        helper.setText(R.id.edt_goods_num, CommonUitls.formatNumber(CommonUitls.add(goods.getAdjustmentNum(), 1D).doubleValue(), 8));
        // The cursor goes to the end so that further typing appends to the new value.
        ViewUtils.moveCursorToEnd((EditText) helper.getView(R.id.edt_goods_num));
    }

    private static void decreaseGoodsNum(PurchaseDetail goods, BaseViewHolder helper, View v) {
        // Steps down only from 1 or more, so the button never makes the number negative: 0.5 stays
        // 0.5, while 1.5 becomes 0.5.
        if (goods.getAdjustmentNum() >= 1D) {
            helper.setText(R.id.edt_goods_num, CommonUitls.formatNumber(CommonUitls.subtract(goods.getAdjustmentNum(), 1D).doubleValue(), 8));
            EditText edtGoodsNum = helper.getView(R.id.edt_goods_num);
            ViewUtils.moveCursorToEnd(edtGoodsNum);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item in the data is cast to GoodsWrap, so the list must hold nothing else.
        bindItem(baseViewHolder, (GoodsWrap) o);
    }

    /**
     * One list row. The presenter builds TITLE wraps with a title and no goods, and GOODS wraps
     * with goods and no title.
     */
    public static class GoodsWrap implements MultiItemEntity {
        public static final int TITLE = 1, GOODS = 2;
        private int itemType;
        private PurchaseDetail goods;
        private Spannable title;
        /**
         * Read only for title rows, where 1 marks the title view as selected.
         */
        private int selected = 0;

        public GoodsWrap(int itemType, PurchaseDetail goods, Spannable title) {
            this.itemType = itemType;
            this.goods = goods;
            this.title = title;
        }

        public GoodsWrap(int itemType, PurchaseDetail goods, Spannable title, int selected) {
            this.itemType = itemType;
            this.goods = goods;
            this.title = title;
            this.selected = selected;
        }

        public PurchaseDetail getGoods() {
            return goods;
        }

        public Spannable getTitle() {
            return title;
        }

        public int isSelected() {
            return selected;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public String toString() {
            return "VoiceGoodsAdapter.GoodsWrap(itemType=" + getItemType() + ", goods=" + getGoods() + ", title=" + getTitle()
                    + ", selected=" + isSelected() + ")";
        }
    }

    public class AddGoodsNumWatcher implements TextWatcher {
        private PurchaseDetail goods;

        public AddGoodsNumWatcher(PurchaseDetail goods) {
            this.goods = goods;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-numeric, non-empty text loses its last character and a toast asks for a valid
            // number. The delete fires this method again, so "2a" becomes "2", which then passes
            // and is applied.
            if (!CommonUitls.isNumber(s.toString()) && s.length() - 1 >= 0) {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showToast(Utils.getContext(), "请输入正确的数值");
            } else {
                // Empty text counts as a quantity of 0.
                GoodsUtils.applyAuxiliaryAdjustment(goods, TextUtils.isEmpty(s) ? 0D : Double.parseDouble(s.toString()));
            }
        }
    }
}
