/*
 * Binds each PurchaseDetail into a goods row that shows its image, name, optional description,
 * unit price, total, remark, and the transfer, delivery and inspection quantities. Each row's
 * delivery button hides the soft keyboard and passes that row's detail to the listener given to
 * setClickListener.
 */
package com.belvinia.dinggoubao.app.store.order.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class InspectionGoodsAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {

  private OnClick clickListener;

  public InspectionGoodsAdapter(int layoutResId) {
    super(layoutResId);
  }

  /**
   * With no listener set, a click only hides the keyboard.
   */
  private void onDeliveryClick(PurchaseDetail detail, View view) {
    ViewUtils.hideSoftInput(view);
    if (clickListener != null) {
      clickListener.onDelivery(detail);
    }
  }

  public void setClickListener(OnClick clickListener) {
    this.clickListener = clickListener;
  }


  @Override protected void convert(BaseViewHolder helper, PurchaseDetail item) {
    bindDetail(helper, item);
  }

  /**
   * 绑定商品条目
   *
   * @param helper ViewHolder
   * @param item 采购单详细信息
   */
  protected void bindDetail(BaseViewHolder helper, PurchaseDetail item) {
    helper.setText(R.id.txt_goodsName, item.getGoodsName());
    ImageView itemGoodsIcon = helper.getView(R.id.item_goods_icon);

    // The image path may list several paths separated by commas, and only the first is loaded; for
    // example "a.jpg,b.jpg" loads "a.jpg".
    GlideApp.with(mContext)
        .load(TextUtils.isEmpty(item.getGoodsImgPath()) ? "" : item.getGoodsImgPath().split(",")[0])
        .placeholder(R.drawable.ic_goods_default)
        .error(R.drawable.ic_goods_default)
        .into(itemGoodsIcon);
    // The divider is hidden in both branches; only the description's visibility depends on whether
    // it has text.
    if (TextUtils.isEmpty(item.getGoodsDesc())) {
      helper.setGone(R.id.item_divider, false);
      helper.setGone(R.id.txt_goodsDesc, false);
    } else {
      helper.setGone(R.id.item_divider, false);
      helper.setGone(R.id.txt_goodsDesc, true);
      helper.setText(R.id.txt_goodsDesc, item.getGoodsDesc());
    }
    // The price line is shown only when a standard unit exists, as "¥<tax price>/<unit>".
    if (TextUtils.isEmpty(item.getStandardUnit())) {
      helper.setGone(R.id.txt_price, false);
    } else {
      helper.setGone(R.id.txt_price, true);
      helper.setText(R.id.txt_price,
          String.format("¥%s/%s", CommonUitls.formatPrice(item.getTaxPrice()), item.getStandardUnit()));
    }

    helper.setText(R.id.item_goods_total, String.format("¥%s", CommonUitls.formatPrice(item.getInspectionAmount())));

    if (TextUtils.isEmpty(item.getDetailRemark())) {
      helper.setGone(R.id.item_remark, false);
    } else {
      helper.setGone(R.id.item_remark, true);
      helper.setText(R.id.item_remark, String.format("备注：%s", item.getDetailRemark()));
    }

    helper.setText(R.id.item_goods_num, CommonUitls.formatNumber(item.getTransNum()));

    // Rows whose bill status is exactly "10" have no delivery button; any other status, including
    // null, shows it.
    if ("10".equals(item.getBillStatus())) {
      helper.setGone(R.id.btn_delivery, false);
    } else {
      helper.setGone(R.id.btn_delivery, true);
    }
    helper.setText(R.id.item_delivery_num, CommonUitls.formatNumber(item.getDeliveryNum()));
    helper.setText(R.id.item_inspection_num, CommonUitls.formatNumber(item.getInspectionNum()));

    // The listener is set again on every bind, so a recycled row always reports its current item.
    helper.setOnClickListener(R.id.btn_delivery, view -> onDeliveryClick(item, view));
  }


  public interface OnClick {
    void onDelivery(PurchaseDetail detail);
  }
}
