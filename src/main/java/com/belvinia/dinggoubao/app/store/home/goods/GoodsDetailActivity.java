/*
 * Shows one goods item passed in the "Goods" intent extra and lets the user favourite it or add it
 * to the cart. onCreate hands the goods to the presenter, and the first onResume makes the
 * presenter call showGoods. showGoods fills the image, name, units, price and star, and renders
 * all images through RichText. It also shows the promotion that PromoRuleManager picks for the
 * quantity already in the cart. The activity listens on the cart bus between onStart and onStop to
 * keep the toolbar badge in step with the cart size. Star and add-to-cart taps go to the
 * presenter, which re-renders through showGoods.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.GlideApp;
import com.belvinia.base.bean.goods.Goods;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.util.RouterUtils;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.zzhoujay.richtext.RichText;

import org.greenrobot.eventbus.Subscribe;

/**
 * Route path used by ARouter to open this screen.
 */
@Route(path = "/main/goodsdetail")
public class GoodsDetailActivity extends BaseActivity implements GoodsDetailContract.IGoodsDetailView {

    @BindView(R.id.img_goods_detail_img)
    ImageView                mImgGoodsDetailImg;
    @BindView(R.id.txt_goods_detail_name)
    TextView                 mTxtGoodsDetailName;
    @BindView(R.id.txt_goods_detail_desc)
    TextView                 mTxtGoodsDetailDesc;
    @BindView(R.id.txt_goods_detail_unit)
    TextView                 mTxtGoodsDetailUnit;
    @BindView(R.id.txt_goods_detail_price)
    TextView                 mTxtGoodsDetailPrice;
    @BindView(R.id.txt_goods_detail_img)
    TextView                 mTxtGoodsDetailImg;
    @BindView(R.id.img_star)
    ImageView                mImgStar;
    @BindView(R.id.goods_detail_toolbar)
    ToolBar                  mGoodsDetailToolbar;
    @BindView(R.id.txt_goods_old_price)
    TextView                 mTxtGoodsOldPrice;
    @BindView(R.id.txt_goods_promo)
    TextView                 mTxtGoodsPromo;
    @BindView(R.id.txt_promo_subject)
    TextView                 mTxtPromoSubject;
    @BindView(R.id.rlayout_promo)
    RelativeLayout           mRLayoutPromo;
    @BindView(R.id.txt_promo_desc)
    TextView                 mTxtPromoDesc;
    @BindView(R.id.txt_goods_assistUnit)
    TextView                 mTxtGoodsAssistUnit;

    private GoodsDetailContract.IGoodsDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));

        presenter = GoodsDetailPresenter.create(this);
        // The key must match the one used in start(); the goods must reach the presenter before
        // onResume calls start.
        presenter.setGoods((Goods) getIntent().getParcelableExtra("Goods"));

        mGoodsDetailToolbar.setOnLeftImgClickListener(this::onBackClicked);
        mGoodsDetailToolbar.setOnRightImgClickListener(GoodsDetailActivity::onCartClicked);
        // Initial cart badge; later changes arrive through onEvent.
        mGoodsDetailToolbar.getRightImageView()
                .setTipNum(ShopCarManager.instance.size());

        // RichText needs its cache directory set up before showGoods renders HTML; onDestroy
        // clears it for this activity.
        RichText.initCacheDir(this);
        RichText.debugMode = true;
    }

    /**
     * Sticky, so the latest cart update is delivered on each register in onStart and the badge
     * catches up after returning to this screen.
     */
    @Subscribe(sticky = true)
    public void onEvent(ShopCarUpdateEvent shopCarUpdateEvent) {
        mGoodsDetailToolbar.getRightImageView().setTipNum(ShopCarManager.instance.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, but the presenter renders only the first time.
        presenter.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so no events reach a stopped screen.
        ShopCarManager.getBus()
                .register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShopCarManager.getBus()
                .unregister(this);
    }

    @Override
    protected void onDestroy() {
        RichText.clear(this);
        super.onDestroy();
    }

    public static void start(Context context, Goods goods) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("Goods", goods);
        context.startActivity(intent);
    }

    @Override
    public void showGoods(Goods goods) {
        // Only the first comma-separated path is loaded: "a.jpg,b.jpg" loads "a.jpg"; with no path
        // an empty string is loaded and the error drawable is shown.
        GlideApp.with(this)
                .load(TextUtils.isEmpty(goods.getGoodsImgPath()) ? "" : goods.getGoodsImgPath()
                        .split(",")[0])
                .placeholder(R.drawable.ic_goods_default_big)
                .error(R.drawable.ic_goods_default_big)
                .into(mImgGoodsDetailImg);
        mTxtGoodsDetailName.setText(goods.getGoodsName());
        mTxtGoodsDetailDesc.setVisibility(TextUtils.isEmpty(goods.getGoodsDesc()) ? View.GONE : View.VISIBLE);
        mTxtGoodsDetailDesc.setText(goods.getGoodsDesc());
        // With an assist unit, the unit label uses it and a conversion line
        // "1<assist>≈<ratio><standard>" is added, the ratio formatted with scale 2; otherwise the
        // conversion view is left untouched.
        if (!TextUtils.isEmpty(goods.getAssistUnit())) {
            mTxtGoodsDetailUnit.setText(String.format("单位：%s", goods.getAssistUnit()));
            mTxtGoodsAssistUnit.setText(String.format("1%s≈%s%s", goods.getAssistUnit(), CommonUitls.formatScale(goods.getAssistUnitper(), 2), goods.getStandardUnit()));
        }
        else {
            mTxtGoodsDetailUnit.setText(String.format("单位：%s", goods.getStandardUnit()));
        }
        mTxtGoodsDetailPrice.setText(String.format("¥%s/%s", CommonUitls.formatNumber(goods.getTaxPrice()), goods.getStandardUnit()));
        // The star is selected only when collect is exactly "1"; the listener is set again on each
        // render.
        mImgStar.setSelected("1".equals(goods.getCollect()));
        mImgStar.setOnClickListener(this::onStarClicked);
        // All images are shown inline in this TextView, built from the same comma-separated paths
        // as the header image.
        RichText.from(buildDescHtml(goods))
                .bind(this)
                .showBorder(false)
                .into(mTxtGoodsDetailImg);

        // A goods item not in the cart counts as quantity 0.0 when choosing the promotion.
        PurchaseDetail detail = ShopCarManager.instance.getDetail(goods.getGoodsID());
        GoodsPromoRule promoRule = PromoRuleManager.getInstance()
                .applyPromoRule(goods, detail != null ? detail.getTransNum() : 0.0);

        if (promoRule != null) {
            // The struck-through original price appears only for a condition rule with a non-zero
            // price; otherwise, with a promotion, the old-price view keeps its previous
            // visibility.
            if (promoRule.getConditRule() != null && promoRule.getConditRule()
                    .getPrice() != 0) {
                mTxtGoodsOldPrice.setVisibility(View.VISIBLE);
                mTxtGoodsOldPrice.setPaintFlags(mTxtGoodsOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTxtGoodsOldPrice.setText(String.format("¥%s/%s", CommonUitls.formatNumber(goods.getOriginalPrice()), goods.getStandardUnit()));
                mTxtGoodsDetailPrice.setText(String.format("¥%s/%s", CommonUitls.formatNumber(goods.getTaxPrice()), goods.getStandardUnit()));
            }
            mRLayoutPromo.setVisibility(View.VISIBLE);
            mTxtGoodsPromo.setText(promoRule.getRuleTypeName());
            mTxtPromoSubject.setText(promoRule.getSubject());
            // A trailing ';' is dropped and the rest split onto lines: "A;B;" becomes "A\nB",
            // while "A;B" becomes "A;\nB".
            String promoDesc = promoRule.getRuleName()
                    .charAt(promoRule.getRuleName()
                            .length() - 1) == ';' ? promoRule.getRuleName()
                                    .substring(0, promoRule.getRuleName()
                                            .length() - 1)
                                            .replace(";", "\n") : promoRule.getRuleName()
                                                    .replace(";", ";\n");// 去掉最后一个符号';'
            mTxtPromoDesc.setText(promoDesc);
        }
        else {
            mTxtGoodsOldPrice.setVisibility(View.GONE);
            mRLayoutPromo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one img tag per comma-separated path: "a.jpg,b.jpg" gives "<img src='a.jpg' /><img
     * src='b.jpg' />"; an empty path list gives "".
     */
    private String buildDescHtml(Goods goods) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(goods.getGoodsImgPath())) {
            String[] imgUrls = goods.getGoodsImgPath()
                    .split(",");
            for (String imgUrl : imgUrls) {
                sb.append("<img src='");
                sb.append(imgUrl);
                sb.append("' />");
            }
        }

        return sb.toString();
    }

    /**
     * Bound by the view binding class through a debouncing listener.
     */
    @OnClick(R.id.txt_join_shop_car)
    public void onViewClicked(View view) {
        presenter.addToCart();
    }

    /**
     * Static because it only navigates by route path and needs no activity state.
     */
    private static void onCartClicked(View view) {
        RouterUtils.goToActivity("/main/shopcar");
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onStarClicked(View view) {
        presenter.toggleStar();
    }
}
