/*
 * Builds the header of the home list: a vertical layout holding an image banner and four shortcut
 * entries. The entries open the promo, voice, starred-goods and template ordering screens. Every
 * constructor inflates the same layout into this view and binds it, and the banner loads each
 * image through Glide. The banner starts only when startBanner is called, which HomeMainFragment
 * does in initData.
 */
package com.belvinia.dinggoubao.app.store.home.main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.GlideApp;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.star.StarGoodsActivity;
import com.belvinia.dinggoubao.app.store.order.template.AddTemplateOrderActivity;
import com.belvinia.dinggoubao.app.store.promo.order.PromoOrderActivity;
import com.belvinia.dinggoubao.app.store.voice.order.VoiceOrderActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

/**
 * HomeMainFragment头部view
 */
public class MainHeaderView extends LinearLayout {

  @BindView(R.id.banner_home_main)
  Banner mBannerHomeMain;

  public MainHeaderView(Context context) {
    super(context);
    initViews();
  }

  public MainHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public MainHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    setOrientation(LinearLayout.VERTICAL);
    View inflate = LayoutInflater.from(getContext())
        .inflate(R.layout.header_home_main, this);
    ButterKnife.bind(this, inflate);
    mBannerHomeMain.setImageLoader(new ImageLoader() {
      @Override
      public void displayImage(Context context, Object o, ImageView img) {
        // The banner drawable serves both as the placeholder while loading and as the fallback on
        // error. fitCenter keeps each image's aspect ratio inside its slot.
        GlideApp.with(getContext())
            .load(o)
            .fitCenter()
            .error(R.drawable.ic_home_main_banner)
            .placeholder(R.drawable.ic_home_main_banner)
            .into(img);
      }
    });
  }

  public void startBanner(){
    mBannerHomeMain.start();
  }

  @OnClick({R.id.txt_home_main_star, R.id.txt_home_main_temp, R.id.txt_home_main_voice, R.id.txt_home_main_promo})
  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.txt_home_main_promo:
        // Promo opens through PromoOrderActivity's own start helper. The other three build a plain
        // Intent and start it from the view's context.
        PromoOrderActivity.start(getContext());
        break;
      case R.id.txt_home_main_voice:
        intent = new Intent(getContext(), VoiceOrderActivity.class);
        getContext().startActivity(intent);
        break;
      case R.id.txt_home_main_star:
        intent = new Intent(getContext(), StarGoodsActivity.class);
        getContext().startActivity(intent);
        break;
      case R.id.txt_home_main_temp:
        intent = new Intent(getContext(), AddTemplateOrderActivity.class);
        getContext().startActivity(intent);
        break;
    }
  }
}
