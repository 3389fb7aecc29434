/*
 * ARouter calls inject with a UserConfig as the target. It looks up the provider registered under
 * the /auth/user path and assigns it directly to that object's mUserService field.
 */
package com.belvinia.base.config;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.provider.IUserService;

public class UserConfig$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Passing a target of any other type fails here with a ClassCastException.
    UserConfig substitute = (UserConfig)target;
    // The route path must match the @Autowired name on mUserService.
    substitute.mUserService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
  }
}
