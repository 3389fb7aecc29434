/*
 * Fills HomeMainPresenter's mService by resolving the goods service at the router path
 * /basic/goods. The presenter's constructor triggers this through ARouter.inject, so the lookup
 * happens before any load.
 */
package com.belvinia.dinggoubao.app.store.home.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;

public class HomeMainPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeMainPresenter substitute = (HomeMainPresenter)target;
    substitute.mService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
