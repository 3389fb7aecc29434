/*
 * Robolectric tests of the goods search screen opened from the store home. A typed keyword is
 * searched and its results take the place of the history panel. The keyword is saved as a JSON
 * list under the preference "search_history", so a later opening of the screen lists it, runs it
 * again when tapped, and can clear it. The second test fills that preference with twenty keywords
 * first and then checks how two searches reorder and trim the list. The helpers openSearch and
 * searchBox reach the screen and its EditText through the inherited tap, follow and findViewById
 * calls.
 */
package com.belvinia.dinggoubao.app.store.search;

import android.widget.EditText;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.home.HomeTestBase;
import com.pelvatix.supplychain.util_android.GlobalPreference;
import com.pelvatix.supplychain.util_java.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A 400dp-wide, 2400dp-high screen. RecyclerView binds only the rows that fit, so the height
 * decides how many results are laid out and can be read from the screen.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class SearchGoodsActivityTest extends HomeTestBase {

    /** Keyword search from home; the keyword is kept as history, searched again by a tap, and cleared. */
    @Test
    public void searchesKeepsTheKeywordAndClearsTheHistory() {
        HomeActivity home = storeHome();
        SearchGoodsActivity search = openSearch(home);
        // Before any search, the history panel shows its clear link and the empty placeholder.
        assertTrue(screenText(search).contains("搜索历史 | 清空 | 暂无搜索历史"));
        typeAndEnter(searchBox(search), "油");
        waitUntil(() -> screenText(search).contains("花生油"));
        // The substring starts at the first result, which drops the toolbar and anything above it.
        // Both goods whose names contain 油 are listed, each with its spec, unit and price, and the
        // oil also shows its box conversion and discount tag.
        assertEquals("花生油 | 5L/桶 | 单位：箱 | 1箱≈4.00桶 | 品项打折 | ¥89.00/桶 | 生抽酱油 | 500ml/瓶 | 单位：瓶 | ¥9.50/瓶",
                screenText(search).substring(screenText(search).indexOf("花生油")));
        // Once results are showing, the history panel is no longer on screen.
        assertFalse(screenText(search).contains("搜索历史"));
        search.finish();

        // A fresh screen instance reads the keyword back from the saved history.
        SearchGoodsActivity later = openSearch(home);
        assertTrue(screenText(later).contains("搜索历史 | 清空 | 油"));
        clickText(later.findViewById(R.id.search_goods_history_flow), "油");
        waitUntil(() -> screenText(later).contains("生抽酱油"));
        assertEquals("油", searchBox(later).getText().toString());
        later.finish();

        SearchGoodsActivity third = openSearch(home);
        tap(third.findViewById(R.id.txt_clearHistory));
        assertTrue(screenText(third).contains("搜索历史 | 清空 | 暂无搜索历史"));
        // Clearing stores an empty string rather than removing the key, so the null default is not
        // returned.
        assertEquals("", GlobalPreference.getString("search_history", null));
    }

    /** History keeps 20 keywords: a repeated one moves to the end, a new one pushes out the oldest. */
    @Test
    public void historyKeepsTwentyKeywordsNewestLast() {
        // Worked case: the history is k1..k20. Searching k5 moves it to the end and keeps 20
        // entries. Searching 鸡腿 makes 21, so the oldest, k1, drops out, leaving k2..k4, k6..k20,
        // k5, 鸡腿.
        List<String> past = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            past.add("k" + i);
        }
        // The history is seeded before the home and search screens open, so the search screen
        // reads it.
        GlobalPreference.putString("search_history", JsonUtils.toJson(past));
        HomeActivity home = storeHome();
        SearchGoodsActivity search = openSearch(home);
        typeAndEnter(searchBox(search), "k5");
        typeAndEnter(searchBox(search), "鸡腿");
        // The expected list is built with the same moves the screen should make.
        past.remove("k1");
        past.remove("k5");
        past.add("k5");
        past.add("鸡腿");
        assertEquals(past, JsonUtils.parseList(GlobalPreference.getString("search_history", ""), String.class));
    }

    private SearchGoodsActivity openSearch(HomeActivity home) {
        tap(dashboard(home).findViewById(R.id.txt_home_main_search));
        return follow(SearchGoodsActivity.class);
    }

    private static EditText searchBox(SearchGoodsActivity search) {
        // The text field sits inside the ToolBar's search view, not directly in the layout.
        return ((ToolBar) search.findViewById(R.id.search_goods_toolbar)).getSearchView().getEditText();
    }
}
