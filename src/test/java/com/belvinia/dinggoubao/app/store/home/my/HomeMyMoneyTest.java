/*
 * Places a submitted order for the logged-in shop and opens the "my" tab. It checks the available
 * balance, credit line and frozen amount, then taps the three money links and checks the screen
 * each one starts.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import android.content.Intent;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.pay.balance.BalanceDetailActivity;
import com.belvinia.dinggoubao.app.store.pay.frozen.FrozenInfoActivity;
import com.belvinia.dinggoubao.app.store.pay.recharge.RechargeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HomeMyMoneyTest extends AppTestBase {

    /** The shop's available balance, credit line and frozen money, and the money links. */
    @Test
    public void myTabShowsTheAccountAndOpensTheMoneyScreens() {
        storeLoggedInUser(STORE);
        submittedOrder(1001, 2);
        HomeActivity home = homeOnTab("我的");
        // The balance is read only once it shows something other than "0.00", so the three amounts
        // below are taken after the account data has arrived.
        waitUntil(() -> !"0.00".equals(text(home.getWindow().getDecorView(), R.id.txt_home_my_account_balance)));
        assertEquals("391.20", text(home.getWindow().getDecorView(), R.id.txt_home_my_account_balance));
        assertEquals("¥300.00", text(home.getWindow().getDecorView(), R.id.txt_home_my_account_credit));
        assertEquals("¥67.00", text(home.getWindow().getDecorView(), R.id.txt_home_my_account_frozen));

        // links and screens are parallel arrays: links[i] must start screens[i], and both need the
        // same length.
        int[] links = {R.id.txt_home_my_pay, R.id.txt_home_my_account_detail, R.id.llayout_frozen};
        Class<?>[] screens = {RechargeActivity.class, BalanceDetailActivity.class, FrozenInfoActivity.class};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            idle();
            // Each click's intent is taken off the queue here, so the next pass sees only its own
            // link's start.
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
