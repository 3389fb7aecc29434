/*
 * Fills the presenter's service fields when ARouter injects it: inject casts the target to
 * AddTemplateOrderPresenter and assigns each field from a path lookup, the order service from
 * "/app/order" and the goods service from "/basic/goods", matching the names on its @Autowired
 * fields.
 */
package com.belvinia.dinggoubao.app.store.order.template;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.provider.IOrderService;

public class AddTemplateOrderPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddTemplateOrderPresenter substitute = (AddTemplateOrderPresenter)target;
    substitute.mOrderService = (IOrderService) ARouter.getInstance().build("/app/order").navigation();
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
