/*
 * Sets HomeGoodsPresenter's mGoodsService by building the "/basic/goods" route through ARouter and
 * casting the result to IGoodsService. The presenter's constructor calls ARouter inject, which
 * runs this before any request is made.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;

public class HomeGoodsPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeGoodsPresenter substitute = (HomeGoodsPresenter)target;
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
