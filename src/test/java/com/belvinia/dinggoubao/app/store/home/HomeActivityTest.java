/*
 * Tests what home shows by user type and by the outcome of the licence check. The test account is
 * always refused at first, so showHomeContent is called directly to get past the check and inspect
 * the store tabs. The distribution case instead relies on homeBehindTheCheck. refusals counts
 * shown dialogs whose text contains '授权', letting a test see that a reload produced one more
 * refusal.
 */
package com.belvinia.dinggoubao.app.store.home;

import android.view.View;

import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.home.DisHomeFragment;
import com.belvinia.dinggoubao.app.store.home.goods.HomeGoodsFragment;
import com.belvinia.dinggoubao.app.store.home.main.HomeMainFragment;
import com.belvinia.dinggoubao.app.store.home.my.HomeMyFragment;
import com.belvinia.dinggoubao.app.store.order.HomeOrderFragment;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends HomeTestBase {

    /** The rights are loaded and refused; behind the check the four store tabs show and switch. */
    @Test
    public void storeUserIsRefusedThenGetsTheFourTabsBehindTheCheck() {
        // Privacy acceptance is preset so the only dialog expected is the refusal.
        GlobalPreference.putParam("init_privacy", true);
        storeLoggedInUser(STORE);
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> home.findViewById(R.id.txt_home_reload).getVisibility() == View.VISIBLE);
        assertTrue(dialogText(latestDialog()).contains("当前账号没有 '云订货' 授权"));
        // While refused, the fragment container stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.home_flayout_container).getVisibility());

        latestDialog().dismiss();
        // The refusal is dismissed first so that showHomeContent runs with no dialog over it.
        home.showHomeContent();
        idle();
        View tabs = home.findViewById(R.id.bottom_tab_layout);
        assertEquals("首页 | 商品 | 订单 | 我的", String.join(" | ", texts(tabs)));
        assertEquals(View.GONE, home.findViewById(R.id.txt_home_reload).getVisibility());
        assertTrue(fragment(home, HomeMainFragment.class).isVisible());
        clickText(tabs, "订单");
        assertTrue(fragment(home, HomeOrderFragment.class).isVisible());
        clickText(tabs, "我的");
        assertTrue(fragment(home, HomeMyFragment.class).isVisible());
        clickText(tabs, "商品");
        assertTrue(fragment(home, HomeGoodsFragment.class).isVisible());
        // Switching tabs hides the previous fragment, so only the selected one is visible.
        assertFalse(fragment(home, HomeMainFragment.class).isVisible());

        // A reload that passes the check again swaps the four tabs for four new ones.
        home.showHomeContent();
        idle();
        // Exactly four fragments in the container after a second showHomeContent means the old
        // tabs were replaced, not added to.
        assertEquals(4, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.home_flayout_container).count());
    }

    /** A distribution user gets DisHomeFragment and no store tabs. */
    @Test
    public void distributionUserGetsTheDistributionHomeAlone() {
        storeLoggedInUser(DISTRIBUTION);
        // homeBehindTheCheck gives a home past the licence check, where only the distribution
        // fragment is added.
        HomeActivity home = homeBehindTheCheck();
        assertEquals(View.GONE, home.findViewById(R.id.bottom_tab_layout).getVisibility());
        assertTrue(fragment(home, DisHomeFragment.class).isVisible());
        assertNull(fragment(home, HomeMainFragment.class));
    }

    /** Tapping the reload text asks for the rights again (and is refused again). */
    @Test
    public void reloadTextLoadsTheRightsAgain() {
        GlobalPreference.putParam("init_privacy", true);
        storeLoggedInUser(STORE);
        HomeActivity home = start(HomeActivity.class);
        View reload = home.findViewById(R.id.txt_home_reload);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        // The count is taken before the tap so that exactly one new refusal can be awaited.
        int refusals = refusals();
        tap(reload);
        waitUntil(() -> refusals() == refusals + 1);
        // The reload is refused again, so the text stays visible.
        assertEquals(View.VISIBLE, reload.getVisibility());
    }

    private static int refusals() {
        int n = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Any shown dialog whose text contains '授权' counts; this matches the refusal text the
            // other tests check.
            if (dialogText(d).contains("授权")) {
                n++;
            }
        }
        return n;
    }
}
