/*
 * Fills the presenter's order service by resolving the /app/order route through ARouter;
 * HomeOrderPresenter triggers it from its constructor via ARouter.inject.
 */
package com.belvinia.dinggoubao.app.store.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.dinggoubao.provider.IOrderService;

public class HomeOrderPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeOrderPresenter substitute = (HomeOrderPresenter)target;
    // The resolved object is cast to IOrderService, so the route must point at that type.
    substitute.mOrderService = (IOrderService) ARouter.getInstance().build("/app/order").navigation();
  }
}
