/*
 * Fills HomePresenter's user service when the presenter's constructor calls ARouter inject. It
 * fetches the serialization service, casts the target, and sets mUserService to the provider found
 * at the "/auth/user" route.
 */
package com.belvinia.dinggoubao.app.store.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IUserService;

public class HomePresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomePresenter substitute = (HomePresenter)target;
    substitute.mUserService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
  }
}
