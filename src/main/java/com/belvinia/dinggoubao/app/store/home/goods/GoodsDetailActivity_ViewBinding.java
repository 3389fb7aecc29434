/*
 * Binds the detail activity's views and click handler by resource id. The constructor looks up
 * each required view in the given root, assigns it to the matching activity field, and wires the
 * add-to-cart view to onViewClicked through a debouncing listener. unbind reverses this: it clears
 * every field and the listener. It can run only once, since the target is cleared first.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {

    private GoodsDetailActivity target;
    private View joinCartView;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the string names
        // the field in that error.
        target.mImgGoodsDetailImg = Utils.findRequiredViewAsType(source, R.id.img_goods_detail_img, "field 'mImgGoodsDetailImg'", ImageView.class);
        target.mTxtGoodsDetailName = Utils.findRequiredViewAsType(source, R.id.txt_goods_detail_name, "field 'mTxtGoodsDetailName'", TextView.class);
        target.mTxtGoodsDetailDesc = Utils.findRequiredViewAsType(source, R.id.txt_goods_detail_desc, "field 'mTxtGoodsDetailDesc'", TextView.class);
        target.mTxtGoodsDetailUnit = Utils.findRequiredViewAsType(source, R.id.txt_goods_detail_unit, "field 'mTxtGoodsDetailUnit'", TextView.class);
        target.mTxtGoodsDetailPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_detail_price, "field 'mTxtGoodsDetailPrice'", TextView.class);
        target.mTxtGoodsDetailImg = Utils.findRequiredViewAsType(source, R.id.txt_goods_detail_img, "field 'mTxtGoodsDetailImg'", TextView.class);
        target.mImgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'mImgStar'", ImageView.class);
        target.mGoodsDetailToolbar = Utils.findRequiredViewAsType(source, R.id.goods_detail_toolbar, "field 'mGoodsDetailToolbar'", ToolBar.class);
        target.mTxtGoodsOldPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_old_price, "field 'mTxtGoodsOldPrice'", TextView.class);
        target.mTxtGoodsPromo = Utils.findRequiredViewAsType(source, R.id.txt_goods_promo, "field 'mTxtGoodsPromo'", TextView.class);
        target.mTxtPromoSubject = Utils.findRequiredViewAsType(source, R.id.txt_promo_subject, "field 'mTxtPromoSubject'", TextView.class);
        target.mRLayoutPromo = Utils.findRequiredViewAsType(source, R.id.rlayout_promo, "field 'mRLayoutPromo'", RelativeLayout.class);
        target.mTxtPromoDesc = Utils.findRequiredViewAsType(source, R.id.txt_promo_desc, "field 'mTxtPromoDesc'", TextView.class);
        target.mTxtGoodsAssistUnit = Utils.findRequiredViewAsType(source, R.id.txt_goods_assistUnit, "field 'mTxtGoodsAssistUnit'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_join_shop_car, "method 'onViewClicked'");
        // Kept so unbind can detach the listener later.
        joinCartView = view;
        // The debouncing listener collapses rapid repeated taps so addToCart is not fired twice by
        // one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // A second unbind fails here because the first one already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgGoodsDetailImg = null;
        target.mTxtGoodsDetailName = null;
        target.mTxtGoodsDetailDesc = null;
        target.mTxtGoodsDetailUnit = null;
        target.mTxtGoodsDetailPrice = null;
        target.mTxtGoodsDetailImg = null;
        target.mImgStar = null;
        target.mGoodsDetailToolbar = null;
        target.mTxtGoodsOldPrice = null;
        target.mTxtGoodsPromo = null;
        target.mTxtPromoSubject = null;
        target.mRLayoutPromo = null;
        target.mTxtPromoDesc = null;
        target.mTxtGoodsAssistUnit = null;

        // Detaching the listener stops the view from keeping a reference to the activity through
        // the anonymous class.
        joinCartView.setOnClickListener(null);
        joinCartView = null;
    }
}
