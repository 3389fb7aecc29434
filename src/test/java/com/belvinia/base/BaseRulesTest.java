/*
 * Checks rules the app's screens depend on, each run against a fresh app and server from
 * AppTestBase. Precondition.checkSuccess accepts a response by its code or by its success flag and
 * otherwise throws a UseCaseException built from the response. A token the server does not
 * recognise ends in a re-login failure whose action logs the user off and opens login. The
 * GlobalPreference alias names must reach the same stored entries.
 */
package com.belvinia.base;

import android.content.Intent;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.domain.Precondition;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.http.BaseReq;
import com.belvinia.base.http.BaseResp;
import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.app.login.LoginActivity;
import com.belvinia.dinggoubao.auth.api.AuthAPIService;
import com.belvinia.dinggoubao.auth.bean.UserRightResp;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BaseRulesTest extends AppTestBase {

    /**
     * The fixed msg and data let the failure cases check that both are copied into the exception.
     */
    private static BaseResp<String> resp(String code, boolean success) {
        BaseResp<String> r = new BaseResp<>();
        r.setCode(code);
        r.setSuccess(success);
        r.setMsg("库存不足");
        r.setData("line 3");
        return r;
    }

    @Test
    public void aResponseSucceedsOnCode000OrTheSuccessFlag() {
        // Code "000" with the flag false, and another code with the flag true, must both pass.
        BaseResp<String> byCode = resp("000", false);
        BaseResp<String> byFlag = resp("0011611100030002", true);
        // assertSame shows checkSuccess hands back its own argument, not a copy.
        assertSame(byCode, Precondition.checkSuccess(byCode));
        assertSame(byFlag, Precondition.checkSuccess(byFlag));
        try {
            // Neither code "000" nor the flag: a FAIL-level exception that keeps the response's
            // code, takes msg as its message and data as its tag.
            Precondition.checkSuccess(resp("0011611100030002", false));
            fail();
        } catch (UseCaseException e) {
            assertEquals(UseCaseException.Level.FAIL, e.getLevel());
            assertEquals("0011611100030002", e.getCode());
            assertEquals("库存不足", e.getMsg());
            assertEquals("line 3", e.getTag());
        }
        try {
            // The cast picks the BaseResp overload; a null response is an ERROR-level exception
            // with code "001".
            Precondition.checkSuccess((BaseResp<String>) null);
            fail();
        } catch (UseCaseException e) {
            assertEquals(UseCaseException.Level.ERROR, e.getLevel());
            assertEquals("001", e.getCode());
        }
    }

    @Test
    public void anUnknownTokenGetsTheReLoginPromptWhoseActionLogsOff() {
        // The request carries this token, which the server does not recognise.
        GlobalPreference.putString("access_token", "no-such-token");
        // A one-element array lets the anonymous observer hand the exception back to the test.
        UseCaseException[] failure = new UseCaseException[1];
        AuthAPIService.createDefault().getUserRight(new BaseReq())
                .map(Precondition::checkSuccess)
                .subscribe(new DefaultObserver<BaseResp<UserRightResp>>() {
                    @Override
                    protected void onSuccess(BaseResp<UserRightResp> resp) {
                        fail("an unknown token was served");
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        failure[0] = e;
                    }
                });
        assertEquals("当前登录信息失效，请重新登录", failure[0].getMsg());

        // Running the prompt's action must open LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and
        // leave the stored access token empty; idle first runs what the action posted to the main
        // thread.
        failure[0].getAction().onFunc();
        idle();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", UserConfig.INSTANCE.accessToken());
    }

    /** Each key read back through the method its reader uses, written through its writer's. */
    @Test
    public void preferenceKeysReadBackUnderTheNamesTheyWereWritten() {
        // Each pair writes and reads through different names, so it passes only if both names use
        // one entry.
        GlobalPreference.putParam("init_privacy", true);              // LoginActivity
        assertTrue(GlobalPreference.get("init_privacy", false));       // HomeActivity
        // Removing the key first means the second pair cannot pass on the value the first pair
        // wrote.
        GlobalPreference.remove("init_privacy");
        GlobalPreference.put("init_privacy", true);                   // HomeActivity
        assertTrue(GlobalPreference.getParam("init_privacy", false));  // LoginActivity

        GlobalPreference.put("init_key", true);                       // GuidActivity
        assertTrue(GlobalPreference.getBoolean("init_key", false));    // SplashActivity

        // getValue hands back the stored String as an Object, which assertEquals compares to the
        // written text.
        GlobalPreference.putString("login_user_password", "e14fcd72fc01736928c70c08a0328de5"); // UserService
        assertEquals("e14fcd72fc01736928c70c08a0328de5",
                GlobalPreference.getValue("login_user_password", ""));           // PassportActivity
    }
}
