/*
 * Fills StarGoodsPresenter's @Autowired goods service when ARouter's inject is called on it: the
 * target is cast to the presenter, and its field gets the provider ARouter returns for the path
 * /basic/goods.
 */
package com.belvinia.dinggoubao.app.store.home.star;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;

public class StarGoodsPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StarGoodsPresenter substitute = (StarGoodsPresenter)target;
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
