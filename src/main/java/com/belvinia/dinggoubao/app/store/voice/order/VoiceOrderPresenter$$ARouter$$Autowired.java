/*
 * Fills VoiceOrderPresenter's goods service field when ARouter.inject runs in the presenter
 * constructor, looking the service up by the route path named in the field's annotation. The
 * serialization service is fetched and kept in this object.
 */
package com.belvinia.dinggoubao.app.store.voice.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IGoodsService;

public class VoiceOrderPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VoiceOrderPresenter substitute = (VoiceOrderPresenter)target;
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
