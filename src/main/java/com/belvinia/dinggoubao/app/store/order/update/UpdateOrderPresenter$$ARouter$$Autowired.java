/*
 * Fills the two service fields of an UpdateOrderPresenter, and the presenter's constructor
 * triggers this through ARouter injection. inject casts its argument to UpdateOrderPresenter. It
 * then resolves each field by navigating to that field's route path and casting the result to the
 * field's service interface.
 */
package com.belvinia.dinggoubao.app.store.order.update;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.provider.IOrderService;

public class UpdateOrderPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateOrderPresenter substitute = (UpdateOrderPresenter)target;
    substitute.mOrderService = (com.belvinia.dinggoubao.provider.IOrderService) ARouter.getInstance().build("/app/order").navigation();
    substitute.mGoodsService = (com.belvinia.base.provider.IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
