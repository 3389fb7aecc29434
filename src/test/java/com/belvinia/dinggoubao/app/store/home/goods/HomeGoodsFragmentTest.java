/*
 * Tests the goods tab: searching by keyword, narrowing through the two-level category window,
 * switching between grid and list, and adding to the cart from a row. The category window lists
 * top-level categories on the left and the chosen one's subcategories on the right, and each side
 * has its own '全部'. The second test shows the right '全部' taking the left choice, or every category
 * when none is chosen. The shown results are checked through the joined screen text, so the
 * expected strings fix the order of each row's fields.
 */
package com.belvinia.dinggoubao.app.store.home.goods;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvinia.base.widget.NumTipImageView;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.home.HomeTestBase;
import com.belvinia.dinggoubao.manager.ShopCarManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen keeps every goods row laid out for the screen-text checks.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class HomeGoodsFragmentTest extends HomeTestBase {

    /** Goods by keyword and category, grid and list, add to cart with the count shown. */
    @Test
    public void browsesByKeywordAndCategoryAndAddsToTheCart() {
        HomeActivity home = storeHome();
        clickText(home.findViewById(R.id.bottom_tab_layout), "商品");
        View tab = fragment(home, HomeGoodsFragment.class).getView();
        // The first load shows every category's goods; the promo-tagged chicken row marks that it
        // has arrived.
        waitUntil(() -> screenText(home).contains("冷冻鸡腿 | 1kg/袋 | 单位：箱 | 1箱≈10.00袋 | 品项满赠 | ¥28.50/袋"));

        ToolBar toolbar = tab.findViewById(R.id.home_goods_toolbar);
        // The keyword '油' leaves the oil and soy sauce rows and drops the chicken.
        typeAndEnter(toolbar.getSearchView().getEditText(), "油");
        waitUntil(() -> !screenText(home).contains("冷冻鸡腿"));
        assertTrue(screenText(home).contains("花生油 | 5L/桶 | 单位：箱 | 1箱≈4.00桶 | 品项打折 | ¥89.00/桶 | 生抽酱油"));

        clickText(tab, "分类");
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        View window = latestPopup().getContentView();
        clickText(window, "粮油调味");
        // The window's texts list the left categories, then the right list for the chosen '粮油调味',
        // each side opening with '全部'.
        assertEquals("全部 | 冷冻食品 | 粮油调味 | 饮料 | 包材耗材 | 全部 | 米面 | 食用油 | 调味品", String.join(" | ", texts(window)));
        clickText(window, "调味品");
        // Picking a right-hand item closes the window at once.
        assertFalse(latestPopup().isShowing());
        waitUntil(() -> !screenText(home).contains("花生油"));
        assertTrue(screenText(home), screenText(home).contains("分类 | 调味品 | 切换 | 生抽酱油 | 500ml/瓶 | 单位：瓶 | ¥9.50/瓶 | 首页"));

        RecyclerView list = tab.findViewById(R.id.home_goods_recycler);
        // The grid starts with two columns; '切换' drops it to one, and the rows stay listed.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        clickText(tab, "切换");
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(screenText(home).contains("生抽酱油"));

        View row = list.getChildAt(0);
        // Adding from a row updates the row's count, the toolbar's badge and the cart manager
        // together.
        tap(row.findViewById(R.id.img_goods_num_add));
        assertEquals("1", ((EditText) row.findViewById(R.id.edt_goods_num)).getText().toString());
        assertEquals(1, ((NumTipImageView) toolbar.getRightImageView()).getTipNum());
        assertEquals(1.0, ShopCarManager.instance.getDetail(1006L).getTransNum(), 0);
    }

    /**
     * The right "全部" takes the category chosen on the left; opened again, the window shows every
     * category and its right "全部" takes them all.
     */
    @Test
    public void rightAllTakesTheChosenLeftCategoryElseEverything() {
        HomeActivity home = storeHome();
        clickText(home.findViewById(R.id.bottom_tab_layout), "商品");
        View tab = fragment(home, HomeGoodsFragment.class).getView();
        waitUntil(() -> screenText(home).contains("冷冻鸡腿"));
        clickText(tab, "分类");
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
        clickText(latestPopup().getContentView(), "粮油调味");
        // The search is limited to the right-hand list because '全部' appears on both sides.
        clickText(latestPopup().getContentView().findViewById(R.id.goods_category_3_recycler), "全部");
        waitUntil(() -> !screenText(home).contains("冷冻鸡腿"));
        // The chosen left category's name appears in the header and its goods are listed.
        assertTrue(screenText(home), screenText(home).contains("分类 | 粮油调味 | 切换 | 东北大米 | 10kg/袋 | 单位：袋 | ¥56.00/袋 | 花生油"));

        clickText(tab, "分类");
        waitUntil(() -> latestPopup().isShowing());
        // With no left choice in this opening, the right '全部' takes every category, shown as
        // '全部品项'.
        clickText(latestPopup().getContentView().findViewById(R.id.goods_category_3_recycler), "全部");
        waitUntil(() -> screenText(home).contains("冷冻鸡腿"));
        assertTrue(screenText(home).contains("分类 | 全部品项 | 切换 | 冷冻鸡腿"));
    }
}
