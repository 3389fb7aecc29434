/*
 * Fills the two service fields of an AddOrderPresenter by looking each one up through ARouter by
 * route path: "/app/order" gives the order service and "/basic/goods" gives the goods service.
 */
package com.belvinia.dinggoubao.app.store.order.add;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;
import com.belvinia.dinggoubao.provider.IOrderService;

public class AddOrderPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast without a check, so inject must only be given an AddOrderPresenter or it
    // throws ClassCastException.
    AddOrderPresenter substitute = (AddOrderPresenter)target;
    substitute.mOrderService = (IOrderService) ARouter.getInstance().build("/app/order").navigation();
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
