/*
 * Fills the presenter's mGoodsService field with the service registered at the /basic/goods route.
 * The presenter's constructor triggers this through ARouter.inject.
 */
package com.belvinia.dinggoubao.app.distribution.inventory.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;

public class DisInvGoodsListPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a DisInvGoodsListPresenter, or the cast throws.
    DisInvGoodsListPresenter substitute = (DisInvGoodsListPresenter)target;
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
