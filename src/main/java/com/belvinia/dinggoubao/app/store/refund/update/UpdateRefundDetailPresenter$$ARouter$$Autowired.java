/*
 * Fills the presenter's mOrderService field by asking ARouter for the provider registered at
 * /app/order and casting it to IOrderService; the presenter's constructor triggers this through
 * ARouter.inject.
 */
package com.belvinia.dinggoubao.app.store.refund.update;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.dinggoubao.provider.IOrderService;

public class UpdateRefundDetailPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateRefundDetailPresenter substitute = (UpdateRefundDetailPresenter)target;
    substitute.mOrderService = (IOrderService) ARouter.getInstance().build("/app/order").navigation();
  }
}
