package com.belvinia.dinggoubao.app.store.home;

import android.support.v4.app.Fragment;
import android.view.View;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.app.store.home.main.HomeMainFragment;

/** Store screens reached from home behind the licence check. */
public abstract class HomeTestBase extends AppTestBase {

    /** Home of the stored store user, behind the licence check. */
    protected HomeActivity storeHome() {
        storeLoggedInUser(STORE);
        return homeBehindTheCheck();
    }

    protected static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The dashboard tab once its goods have come in. */
    protected static View dashboard(HomeActivity home) {
        waitUntil(() -> screenText(home).contains("最近订购"));
        return fragment(home, HomeMainFragment.class).getView();
    }
}
