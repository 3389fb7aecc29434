/*
 * Renders each goods line of a return bill for the detail list: name, first product image, unit
 * text, optional description, and the line's reject quantity and amount. The list library calls
 * convert once per bound row with the line at that position, and convert hands the work to
 * bindGoodsItem.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

public class DisReturnBoardDetailAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {

    public DisReturnBoardDetailAdapter(int layoutResId, @Nullable List<PurchaseDetail> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, PurchaseDetail item) {
        bindGoodsItem(helper, item);
    }

    protected void bindGoodsItem(BaseViewHolder helper, PurchaseDetail item) {
        helper.setText(R.id.txt_goods_name, item.getGoodsName());

        // Image paths are comma-separated and only the first is loaded. An empty path loads an
        // empty string, which ends on the default goods drawable set as both placeholder and
        // error.
        ImageView iconWiv = helper.getView(R.id.img_goods_icon);
        // 加载商品图片
        GlideApp.with(mContext)
            .load(TextUtils.isEmpty(item.getGoodsImgPath()) ? "" : item.getGoodsImgPath().split(",")[0])
            .placeholder(R.drawable.ic_goods_default)
            .error(R.drawable.ic_goods_default)
            .into(iconWiv);

        // setGone shows the view when its flag is true, so the conversion line "1<assist
        // unit>≈<ratio to 2 places><standard unit>" appears only for goods with an assist unit.
        // Without one, the unit label falls back to the standard unit.
        helper.setGone(R.id.txt_goods_assistUnit, !TextUtils.isEmpty(item.getAssistUnit()));
        if (!TextUtils.isEmpty(item.getAssistUnit())) {
            helper.setText(R.id.txt_goods_unit, "单位：" + item.getAssistUnit())
                .setText(R.id.txt_goods_assistUnit, "1" + item.getAssistUnit() + "≈" + CommonUitls
                    .formatDecimal(item.getAssistUnitper(), 2) + item.getStandardUnit());
        } else {
            helper.setText(R.id.txt_goods_unit, "单位：" + item.getStandardUnit());
        }

        // The description view is shown only when there is text.
        helper.setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(item.getGoodsDesc()));
        helper.setText(R.id.txt_goods_desc, item.getGoodsDesc());

        // Row figures use the adjustment fields, the same quantity the screen sums into its
        // transfer total.
        helper.setText(R.id.txt_rejectNum, CommonUitls.formatNumber(item.getAdjustmentNum(), 2));
        helper.setText(R.id.txt_rejectAmout, "¥" + CommonUitls.formatNumber(item.getAdjustmentAmount(), 2));
    }
}
