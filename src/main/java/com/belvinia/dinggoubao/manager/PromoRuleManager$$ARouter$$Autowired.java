/*
 * Injects the goods service into a PromoRuleManager. inject first looks up ARouter's serialization
 * service into a field, then casts the target and assigns the service resolved from the
 * "/basic/goods" route.
 */
package com.belvinia.dinggoubao.manager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;

public class PromoRuleManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target that is not a PromoRuleManager throws ClassCastException here.
    PromoRuleManager substitute = (PromoRuleManager)target;
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
