/*
 * User session provider found through ARouter. Synchronous getters return the current token, user,
 * named parameter and user name. Loading the user, login, password change and check, and push
 * registration run as Observables, and clear returns nothing.
 */
package com.belvinia.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.belvinia.base.bean.LoginResp;
import com.belvinia.base.bean.PushResult;
import com.pelvatix.dao.ParamBean;
import com.pelvatix.dao.UserBean;

import io.reactivex.Observable;

public interface IUserService extends IProvider {
    String getToken();

    UserBean getUser();

    ParamBean getParam(String key);

    String getUserName();

    Observable<UserBean> initUser();

    Observable<LoginResp> login(String userName, String password);

    Observable<Object> changePassword(String codePassword);

    Observable<PushResult> unregisterPush();

    Observable<PushResult> registerPush(PushResult pushResult);

    Observable<Boolean> checkPassword(String password);

    void clear();
}
