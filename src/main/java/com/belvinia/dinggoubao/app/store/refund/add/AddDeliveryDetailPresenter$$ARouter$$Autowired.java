/*
 * Fills the detail presenter's mOrderService by resolving the "/app/order" route through ARouter;
 * it runs when the presenter calls ARouter's inject on itself.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.dinggoubao.provider.IOrderService;

public class AddDeliveryDetailPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddDeliveryDetailPresenter substitute = (AddDeliveryDetailPresenter)target;
    // The lookup result is cast to IOrderService, so the provider registered at that path must
    // implement it.
    substitute.mOrderService = (IOrderService) ARouter.getInstance().build("/app/order").navigation();
      }
    }
