/*
 * Sets the list presenter's mOrderService by looking up the provider at the "/app/order" route in
 * ARouter; the presenter triggers this from its constructor.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.dinggoubao.provider.IOrderService;

public class AddDeliveryPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddDeliveryPresenter substitute = (AddDeliveryPresenter)target;
    // The cast fails if the provider at that route does not implement IOrderService.
    substitute.mOrderService = (IOrderService) ARouter.getInstance().build("/app/order").navigation();
      }
    }
