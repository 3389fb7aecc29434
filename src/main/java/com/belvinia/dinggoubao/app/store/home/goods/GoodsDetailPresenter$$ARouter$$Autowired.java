/*
 * Fills the presenter's goods service: inject casts the target to GoodsDetailPresenter and assigns
 * the provider ARouter builds for the "/basic/goods" route.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;

public class GoodsDetailPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target other than GoodsDetailPresenter fails this cast.
    GoodsDetailPresenter substitute = (GoodsDetailPresenter)target;
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
