/*
 * Fills SearchGoodsPresenter's injected field by resolving the "/basic/goods" route through
 * ARouter and storing the result as the goods service. The presenter's constructor starts this
 * through ARouter's inject call.
 */
package com.belvinia.dinggoubao.app.store.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;

public class SearchGoodsPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SearchGoodsPresenter, or the cast throws ClassCastException.
    SearchGoodsPresenter substitute = (SearchGoodsPresenter)target;
    // Writes straight into the package-private field, so the field cannot be private.
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
