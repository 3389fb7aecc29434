/*
 * ARouter's inject, called from the presenter's constructor, runs this class. It fills the
 * presenter's order service with the provider registered at "/app/order" and also fetches a
 * SerializationService.
 */
package com.belvinia.dinggoubao.app.store.refund.details;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.dinggoubao.provider.IOrderService;

public class RefundOrderDetailsPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundOrderDetailsPresenter substitute = (RefundOrderDetailsPresenter)target;
    substitute.mOrderService = (IOrderService) ARouter.getInstance().build("/app/order").navigation();
  }
}
