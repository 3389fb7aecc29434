/*
 * Drives the store home dashboard in Robolectric. storeHome opens HomeActivity, and the test waits
 * for the recent-orders section. It then checks both goods sections in the screen text and taps
 * each header and toolbar link on the HomeMainFragment view. The opens helper turns each tap into
 * one started intent and compares its target class, so the links are checked one after another.
 */
package com.belvinia.dinggoubao.app.store.home.main;

import android.view.View;

import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.home.HomeTestBase;
import com.belvinia.dinggoubao.app.store.home.shopcar.ShopCarActivity;
import com.belvinia.dinggoubao.app.store.home.star.StarGoodsActivity;
import com.belvinia.dinggoubao.app.store.order.template.AddTemplateOrderActivity;
import com.belvinia.dinggoubao.app.store.promo.goods.PromoGoodsActivity;
import com.belvinia.dinggoubao.app.store.promo.order.PromoOrderActivity;
import com.belvinia.dinggoubao.app.store.search.SearchGoodsActivity;
import com.belvinia.dinggoubao.app.store.voice.order.VoiceOrderActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The qualifiers fix a 400dp-wide, 2400dp-tall screen for every test in the class.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class HomeMainFragmentTest extends HomeTestBase {

    /** Promo goods and recently ordered goods with their prices; the header and toolbar links open. */
    @Test
    public void dashboardShowsPromoAndRecentGoodsAndItsLinksOpen() {
        HomeActivity home = storeHome();
        // The text is read only after the recent-orders heading shows, so both assertions below
        // work on one snapshot taken after loading.
        waitUntil(() -> screenText(home).contains("最近订购"));
        String screen = screenText(home);
        // The expected runs are texts joined by " | ", so they also fix the order of the views
        // within each section.
        assertTrue(screen, screen.contains("促销专区 | 更多 | 速冻水饺 | 1kg/袋 猪肉白菜馅 | 单位：袋 | 品项特价 | ¥18.00/袋 | 花生油"));
        assertTrue(screen, screen.contains("最近订购 | 东北大米 | 10kg/袋 | 单位：袋 | ¥56.00/袋 | 抽纸"));

        View root = fragment(home, HomeMainFragment.class).getView();
        opens(root.findViewById(R.id.txt_home_main_star), StarGoodsActivity.class);
        opens(root.findViewById(R.id.txt_home_main_temp), AddTemplateOrderActivity.class);
        opens(root.findViewById(R.id.txt_home_main_voice), VoiceOrderActivity.class);
        opens(root.findViewById(R.id.txt_home_main_promo), PromoOrderActivity.class);
        opens(root.findViewById(R.id.txt_home_main_search), SearchGoodsActivity.class);
        opens(root.findViewById(R.id.img_home_main_right), ShopCarActivity.class);
        // The "more" link is found by its text and, unlike the others, is checked without the
        // one-second idle.
        clickText(root, "更多");
        assertEquals(PromoGoodsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Each call takes exactly one intent from the started queue, after idling 1000 so the tap's
     * start has run before it is read.
     */
    private static void opens(View link, Class<?> screen) {
        tap(link);
        idleFor(1000);
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }
}
