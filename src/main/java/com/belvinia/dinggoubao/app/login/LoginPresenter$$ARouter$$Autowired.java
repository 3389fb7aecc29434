/*
 * Fills LoginPresenter's autowired field: inject fetches the service registered under "/auth/user"
 * through ARouter and stores it in mUserService. LoginPresenter's constructor triggers this
 * through ARouter.inject, so the field is set before any other presenter method runs.
 */
package com.belvinia.dinggoubao.app.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IUserService;

public class LoginPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginPresenter substitute = (LoginPresenter)target;
    substitute.mUserService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
  }
}
