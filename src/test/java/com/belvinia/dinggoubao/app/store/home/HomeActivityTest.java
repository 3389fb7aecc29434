package com.belvinia.dinggoubao.app.store.home;

import android.view.View;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.home.DisHomeFragment;
import com.belvinia.dinggoubao.app.store.home.goods.HomeGoodsFragment;
import com.belvinia.dinggoubao.app.store.home.main.HomeMainFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTestBase {

    @Before
    public void privacyAccepted() {
        // a past login accepted the privacy terms
        GlobalPreference.putParam("init_privacy", true);
    }

    @Test
    public void storeUserIsRefusedThenGetsFourTabsBehindTheCheck() {
        storeLoggedInUser(STORE);
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE);
        assertTrue(dialogText(latestDialog()).contains("没有 '云订货' 授权"));

        home.showHomeContent();
        idle();
        CommonTabLayout tabs = home.findViewById(R.id.bottom_tab_layout);
        assertEquals("首页 | 商品 | 订单 | 我的", String.join(" | ", texts(tabs)));
        assertTrue(visible(home, HomeMainFragment.class));
        tabs.getChildAt(1).performClick();
        idle();
        assertTrue(visible(home, HomeGoodsFragment.class));
        assertFalse(visible(home, HomeMainFragment.class));
    }

    @Test
    public void distributionUserGetsTheDistributionHomeAlone() {
        storeLoggedInUser(DISTRIBUTION);
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE);
        home.showHomeContent();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.bottom_tab_layout).getVisibility());
        assertTrue(visible(home, DisHomeFragment.class));
        assertEquals("[DisHomeFragment]", home.getSupportFragmentManager().getFragments().toString().replaceAll("\\{.*?\\}", ""));
    }

    private static boolean visible(HomeActivity home, Class<?> type) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }
}
