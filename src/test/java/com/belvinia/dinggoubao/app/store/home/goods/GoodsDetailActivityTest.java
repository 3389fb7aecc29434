/*
 * Tests the goods detail reached from the dashboard's goods images. The first test covers the
 * promo block, starring, and the starred list following each change. The second shows the
 * displayed price switching to the promo price once the goods are in the cart. The third shows a
 * failed star leaving the star unchanged. imageOf finds a row's image by its goods name; the same
 * dashboard view is reused across detail screens, so later taps start from the dashboard rather
 * than from a detail.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.home.HomeTestBase;
import com.belvinia.dinggoubao.app.store.home.star.StarGoodsActivity;
import com.belvinia.dinggoubao.manager.ShopCarManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen lets every list row lay out, which imageOf needs because it searches only
 * attached children.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class GoodsDetailActivityTest extends HomeTestBase {

    /** Detail with its promo block; star it, find it in the starred list; unstar from there. */
    @Test
    public void detailShowsThePromoAndStarsAndTheStarredListFollows() {
        HomeActivity home = storeHome();
        View dashboard = dashboard(home);
        // Tapping the goods image, not the row text, is what opens the detail.
        tap(imageOf(dashboard.findViewById(R.id.home_main_recycler), "花生油"));
        GoodsDetailActivity detail = follow(GoodsDetailActivity.class);
        assertTrue(screenText(detail), screenText(detail).startsWith(
                "商品详情 | 花生油 | 5L/桶 | 单位：箱 | 1箱≈4.00桶 | ¥89/桶 | 品项打折 | 粮油节 | 满2桶9折;\n满5桶85折"));
        View star = detail.findViewById(R.id.img_star);
        assertFalse(star.isSelected());
        tap(star);
        // Selection follows the server's answer, so it is awaited rather than asserted at once.
        waitUntil(star::isSelected);

        tap(dashboard.findViewById(R.id.txt_home_main_star));
        StarGoodsActivity starred = follow(StarGoodsActivity.class);
        idleFor(500); // the list refreshes itself shortly after it opens
        waitUntil(() -> screenText(starred).contains("花生油"));
        // Three goods are listed, 花生油 among them once starred; only 花生油 carries a promo tag.
        assertEquals("我的收藏 | 东北大米 | 10kg/袋 | 单位：袋 | ¥56.00/袋 | 花生油 | 5L/桶 | 单位：箱 | 1箱≈4.00桶 | 品项打折 | ¥89.00/桶"
                + " | 生抽酱油 | 500ml/瓶 | 单位：瓶 | ¥9.50/瓶", screenText(starred));

        tap(imageOf(starred.findViewById(R.id.star_goods_recycler), "东北大米"));
        GoodsDetailActivity rice = follow(GoodsDetailActivity.class);
        // The rice has no promo, so its promo block is hidden.
        assertEquals(View.GONE, rice.findViewById(R.id.rlayout_promo).getVisibility());
        View riceStar = rice.findViewById(R.id.img_star);
        assertTrue(riceStar.isSelected());
        tap(riceStar);
        // Unstarring is also confirmed by the server before the star clears.
        waitUntil(() -> !riceStar.isSelected());
        tap(dashboard.findViewById(R.id.txt_home_main_star));
        StarGoodsActivity again = follow(StarGoodsActivity.class);
        idleFor(500);
        waitUntil(() -> screenText(again).contains("花生油"));
        // The list is reopened from the dashboard, and the unstarred rice must be gone from it.
        assertFalse(screenText(again).contains("东北大米"));
    }

    /** The promo block follows the quantity in the cart: from 1 bag the special price shows, the old one struck. */
    @Test
    public void promoPriceFollowsTheCartQuantityAndASecondAddIsRefused() {
        HomeActivity home = storeHome();
        View dashboard = dashboard(home);
        tap(imageOf(dashboard.findViewById(R.id.home_main_recycler), "速冻水饺"));
        GoodsDetailActivity detail = follow(GoodsDetailActivity.class);
        // Not yet in the cart, the goods show the normal price, ¥18/袋, and no struck price.
        assertEquals("¥18/袋", text(detail, R.id.txt_goods_detail_price));
        assertEquals(View.GONE, detail.findViewById(R.id.txt_goods_old_price).getVisibility());
        tap(detail.findViewById(R.id.txt_join_shop_car));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.txt_join_shop_car));
        // A second add is refused and the quantity stays 1.0, not 2.0.
        assertEquals("商品已在购物车中", ShadowToast.getTextOfLatestToast());
        assertEquals(1.0, ShopCarManager.instance.getDetail(1003L).getTransNum(), 0);

        tap(imageOf(dashboard.findViewById(R.id.home_main_recycler), "速冻水饺"));
        GoodsDetailActivity inCart = follow(GoodsDetailActivity.class);
        // With one bag in the cart the detail shows the promo price ¥15.8/袋, and the old ¥18/袋 is
        // shown struck through.
        assertEquals("¥15.8/袋", text(inCart, R.id.txt_goods_detail_price));
        TextView old = inCart.findViewById(R.id.txt_goods_old_price);
        assertEquals("¥18/袋", old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    /** A star the server can't take leaves the star as it was and says why. */
    @Test
    public void failedStarKeepsTheStarAndShowsTheError() throws Exception {
        HomeActivity home = storeHome();
        tap(imageOf(dashboard(home).findViewById(R.id.home_main_recycler), "花生油"));
        GoodsDetailActivity detail = follow(GoodsDetailActivity.class);
        // The server is stopped after the detail has loaded, so only the star request fails.
        server.stop();
        View star = detail.findViewById(R.id.img_star);
        tap(star);
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).contains("我知道了"));
        // The dialog holds exactly the connection error and its button.
        assertEquals("连接失败 | 我知道了", dialogText(latestDialog()));
        assertFalse(star.isSelected());
    }

    private static View imageOf(RecyclerView list, String goodsName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The icon check skips views that carry the goods name but have no image.
            if (texts(row).contains(goodsName) && row.findViewById(R.id.img_goods_icon) != null) {
                return row.findViewById(R.id.img_goods_icon);
            }
        }
        throw new AssertionError("no row " + goodsName);
    }
}
