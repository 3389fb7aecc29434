/*
 * Logs in, loads the user's rights into the local greenDAO database, registers the push device and
 * makes the password calls. Login saves the token, the username and an MD5 of the password in
 * GlobalPreference. initUser then fetches the rights and stores the user, shop, customer and
 * params under that token. getUser and getParam read the data back, with the user cached in memory
 * until clearAllData empties the tables. init must run first because it sets daoSession, and
 * initUser needs login's token.
 */
package com.belvinia.dinggoubao.auth.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.bean.LoginResp;
import com.belvinia.base.bean.PushResult;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.base.provider.IUserService;
import com.belvinia.base.util.ALiPushUtils;
import com.belvinia.dinggoubao.auth.api.AuthAPIService;
import com.belvinia.dinggoubao.auth.bean.AuthModule;
import com.belvinia.dinggoubao.auth.bean.CheckRes;
import com.belvinia.dinggoubao.auth.bean.UserRightResp;
import com.pelvatix.dao.DaoSession;
import com.pelvatix.dao.DaoSessionManager;
import com.pelvatix.dao.ParamBean;
import com.pelvatix.dao.ParamBeanDao;
import com.pelvatix.dao.UserBean;
import com.pelvatix.dao.UserBeanDao;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.util_android.GlobalPreference;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.pelvatix.supplychain.util_java.Md5Utils;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

@Route(name = "用户服务", path = "/auth/user")
public class UserService implements IUserService {
    private Context context;
    private DaoSession daoSession;
    private PushResult pushResult;
    /**
     * Memo for getUser; clearAllData resets it so that a wiped database is not shadowed by a stale
     * user.
     */
    private UserBean cachedUser;

    @Override
    public void init(Context context) {
        this.context = context;
        daoSession = DaoSessionManager.getDaoSession();
        pushResult = new PushResult();

    }

    @Override
    public Observable<LoginResp> login(String username, String password) {
        BaseReq baseReq = BaseReq.newBuilder()
                .put("clientIP", "")
                .put("mobile", username)
                .put("password", password)
                .put("plat", "1")
                .put("productLine", "0")
                .create();
        // Runs in order: a rejected response throws in checkResponse before anything is written,
        // then the credentials are saved, and finally the token.
        return AuthAPIService.createDefault().logOn(baseReq)
                .map(UserService::checkResponse)
                .map(loginResp -> saveLoginInfo(username, password, loginResp))
                .map(this::saveToken);
    }

    @Override
    public Observable<UserBean> initUser() {
        // The response is checked, unwrapped and then persisted by saveUserRight, which reads the
        // saved token, so login must have completed first.
        return AuthAPIService.createDefault().getUserRight(new BaseReq())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .map(this::saveUserRight);
    }

    @Override
    public Observable<PushResult> registerPush(PushResult pushResult) {
        this.pushResult = pushResult;
        ALiPushUtils.turnOn();
        // getUser() must find a stored user here, so initUser has to have run.
        return AuthAPIService.createDefault().insertDeviceUser(BaseReq.newBuilder()
                    .put("groupID", getUser().getGroupId())
                    .put("userID", getUser().getId())
                    .put("source", "33")
                    .put("origin", "1")
                    .put("deviceID", pushResult.getDeviceID())
                    .create())
                .map(Precondition::checkSuccess)
                .map(res -> markRegistered(pushResult, res));
    }

    @Override
    public Observable<PushResult> unregisterPush() {
        // Push is turned off locally before the request, and any reply is mapped to a new
        // PushResult.
        ALiPushUtils.turnOff();
        return AuthAPIService.createDefault().deleteDeviceUser(BaseReq.newBuilder()
                .put("groupID", getUser().getGroupId())
                .put("userID", getUser().getId())
                .put("source", "33")
                .put("origin", "1")
                .create())
                .map(res -> createPushResult(res));
    }

    @Override
    public Observable<Object> changePassword(String password) {
        // Password calls go to PASSWORD_BASE_URL rather than the default base URL.
        return AuthAPIService.createWithUrl(HttpConfig.PASSWORD_BASE_URL).changePassword(password)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<Boolean> checkPassword(String password) {
        return AuthAPIService.createWithUrl(HttpConfig.PASSWORD_BASE_URL).checkPassword(password)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .map(CheckRes::isResult);
    }

    @Override
    public void clear() {
        LogUtils.d("UserService", "clear");
        // Only the token is removed; the saved username and password hash remain.
        GlobalPreference.remove("access_token");
        clearAllData();
    }

    @Override
    public String getToken() {
        return GlobalPreference.getString("access_token", "");
    }

    @Override
    public String getUserName() {
        return GlobalPreference.getString("login_user_name", "");
    }

    @Override
    public UserBean getUser() {
        if (cachedUser == null) {
            // Matches the stored user by the current token; greenDAO's unique() yields null when
            // none matches, for example after clear().
            cachedUser = daoSession.getUserBeanDao().queryBuilder()
                    .where(UserBeanDao.Properties.Token.eq(getToken()))
                    .unique();
        }
        return cachedUser;
    }

    @Override
    public ParamBean getParam(String paramName) {
        // Goes through getUser so the cache is filled; with no stored user it returns null without
        // querying params.
        cachedUser = getUser();
        if (cachedUser == null) {
            return null;
        } else {
            return daoSession.getParamBeanDao().queryBuilder()
                    .where(ParamBeanDao.Properties.UserID.eq(cachedUser.getId()),
                            ParamBeanDao.Properties.ParamName.eq(paramName))
                    .unique();
        }
    }


    private static LoginResp saveLoginInfo(String username, String password, LoginResp response) throws Exception {
        GlobalPreference.putString("login_user_name", username);
        GlobalPreference.putString("login_user_password", Md5Utils.md5(password));
        return response;
    }

    public static LoginResp checkResponse(LoginResp response) {
        if (response == null) {
            throw UseCaseException.newBuilder()
                    .setLevel(UseCaseException.Level.ERROR)
                    .setCode("001")
                    .setMsg("没有返回任何数据")
                    .create();
        }
        // Fails only when both checks miss: code "000" with isSuccess false still passes. A
        // failure carries the server's code, message and data.
        if (!"000".equals(response.getCode()) && !response.isSuccess()) {
            throw UseCaseException.newBuilder()
                    .setLevel(UseCaseException.Level.FAIL)
                    .setCode(response.getCode())
                    .setMsg(response.getMsg())
                    .setTag(response.getData())
                    .create();
        }
        return response;
    }

    private LoginResp saveToken(LoginResp loginResp) {
        // The login response's data is the token that getUser later matches against stored users.
        GlobalPreference.putString("access_token", loginResp.getData());
        return loginResp;
    }

    private static PushResult markRegistered(PushResult pushResult, BaseResp res) throws Exception {
        pushResult.setRegistered(true);
        return pushResult;
    }

    private static PushResult createPushResult(BaseResp res) throws Exception {
        return new PushResult();
    }


    /**
     * Gives the user the current token and requires an active HLL_SCM_ORDER module before anything
     * is stored.
     */
    private UserBean saveUserRight(UserRightResp userRight) {
        UserBean user = userRight.getUserHolder();
        user.setUserRight(true);
        user.setToken(getToken());
        user.setInitialized(userRight.getInitialized());
        String authModule = "";
        for (AuthModule module : userRight.getAuthModule().getModules()) {
            if ("HLL_SCM_ORDER".equals(module.getAppOrModuleCode())
                    && module.getAppAuthStatus() == 1) {
                authModule = "HLL_SCM_ORDER";
                break;
            }
        }
        if (TextUtils.isEmpty(authModule)){
            throw UseCaseException.newBuilder().setMsg("当前账号没有 '云订货' 授权，请重新登录").setAction(UserConfig.INSTANCE::logoff).create();
        }
        user.setAuthModule(authModule);
        // A distribution shop takes priority and needs no customer. Otherwise the account needs
        // shops and customers and exactly one shop, for example one shop with three customers
        // passes and uses the first customer, while two shops are rejected.
        if (!CommonUitls.isEmpty(userRight.getDistributionList())) {
            user.setShop(userRight.getDistributionList().get(0));
            user.getShop().setUserID(user.getId());
        } else {
            if (CommonUitls.isEmpty(userRight.getShopList())) {
                throw UseCaseException.newBuilder().setMsg("当前账号没有获取到门店，请重新登录").setAction(UserConfig.INSTANCE::logoff).create();
            }
            if (CommonUitls.isEmpty(userRight.getCustomerList())) {
                throw UseCaseException.newBuilder().setMsg("当前账号没有获取到客户，请重新登录").setAction(UserConfig.INSTANCE::logoff).create();
            }
            if (userRight.getShopList().size() > 1) {
                throw UseCaseException.newBuilder().setMsg("当前账号有多个绑定的门店信息，暂不支持多门店账号登录").setAction(UserConfig.INSTANCE::logoff).create();
            }
            user.setShop(userRight.getShopList().get(0));
            user.getShop().setUserID(user.getId());
            user.setCustomer(userRight.getCustomerList().get(0));
            user.getCustomer().setUserID(user.getId());
        }
        // Params are tied to the user id so getParam can find them by user and name.
        List<ParamBean> params = userRight.getParams();
        if (params != null && !params.isEmpty()) {
            for (ParamBean param : params) {
                param.setUserID(user.getId());
            }
        }
        // Every table is emptied first, so the database holds only this user's data, and
        // cachedUser is reset.
        clearAllData();
        daoSession.getUserBeanDao().insertOrReplace(user);
        // A shop is always set by this point, since each branch above either sets one or throws.
        daoSession.getShopBeanDao().insertInTx(user.getShop());
        if (user.getCustomer() != null)
            daoSession.getCustomerBeanDao().insertInTx(user.getCustomer());
        if (params != null)
            daoSession.getParamBeanDao().insertOrReplaceInTx(params);
        return user;
    }

    private void clearAllData() {
        cachedUser = null;
        // Deletes every table the session knows, not just the user-related ones.
        for (AbstractDao dao : daoSession.getAllDaos()) {
            dao.deleteAll();
        }
    }
}
