/*
 * Robolectric tests of the distribution stock-count screen, driven through its views the way a
 * user would: open it, pick a warehouse from the popup, tap "开始盘点" to make the quantity fields
 * editable, type counts, add goods through the goods picker, then hold the count with "暂存" or
 * close it with "完成". Results are checked twice, on screen through rows(), which lays the list out
 * and maps each goods name to its field text, and on the server through queryInventoryGoods. The
 * helpers keep no state of their own. A warehouse has to be picked before counting or adding
 * goods; the last test asserts that the screen refuses otherwise.
 */
package com.belvinia.dinggoubao.app.distribution.inventory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.belvinia.base.http.BaseData;
import com.belvinia.base.http.BaseReq;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.StoreSideTestBase;
import com.belvinia.dinggoubao.app.distribution.inventory.detail.DisInvGoodsListActivity;
import com.belvinia.dinggoubao.bean.InventoryGoods;
import com.belvinia.dinggoubao.bean.dispurboard.InventoryResp;
import com.belvinia.dinggoubao.http.APIService;
import com.pelvatix.supplychain.util_java.CommonUitls;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DisInvTest extends StoreSideTestBase {

    @Test
    public void countsAWarehouseAddsGoodsHoldsThenContinuesAndCompletes() {
        storeLoggedInUser(DISTRIBUTION);
        Intent opened = tapHomeTile(R.id.txt_home_dis_inv);
        DisInvActivity inv = start(DisInvActivity.class, opened);
        // The screen opens on today's date, shown as yyyy-MM-dd, while requests to the server use
        // yyyyMMdd (see today()).
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(inv, R.id.tv_date));

        pickWarehouse(inv, "冷链仓库");
        // The warehouse's goods load asynchronously, so assertions on the rows wait until at least
        // one row is laid out.
        waitUntil(() -> !rows(inv).isEmpty());
        // rows() keeps list order, so this compares the whole list in order and not only its
        // contents.
        assertEquals("{冷冻鸡腿=120, 冷冻牛排=120, 速冻水饺=120}", rows(inv).toString());
        clickText(inv.getWindow().getDecorView(), "开始盘点");
        // quantityField asserts the field is enabled, which it is here only because counting was
        // started on the line above.
        quantityField(inv, 0).setText("100");

        // The toolbar's right button opens the goods picker; idle() runs the click so
        // nextStarted() returns the picker's Intent.
        inv.findViewById(R.id.img_toolbar_right).performClick();
        idle();
        DisInvGoodsListActivity picker = start(DisInvGoodsListActivity.class, nextStarted());
        waitUntil(() -> screenText(picker).contains("食品[3]"));
        clickRow(picker.findViewById(R.id.recycler), "食品[3]");
        clickRow(picker.findViewById(R.id.recycler), "粮油调味[3]");
        // The rows are found by their text, bracketed counts included; ticking this checkbox
        // selects goods, and the total asserted next is 2, the count in this row's brackets.
        checkBoxOfRow(picker.findViewById(R.id.recycler), "调味品[2]").performClick();
        idle();
        assertEquals("共 2 种物品", text(picker, R.id.goods_num));
        clickText(picker.getWindow().getDecorView(), "确定");
        assertTrue(picker.isFinishing());
        // Added goods are appended after the existing rows with 0, and the 100 typed earlier
        // survives the round trip through the picker.
        assertEquals("{冷冻鸡腿=100, 冷冻牛排=120, 速冻水饺=120, 生抽酱油=0, 白砂糖=0}", rows(inv).toString());

        clickText(inv.getWindow().getDecorView(), "暂存");
        waitUntil(() -> "暂存完成".equals(ShadowToast.getTextOfLatestToast()));

        // the next visit offers the held count
        DisInvActivity again = start(DisInvActivity.class, opened);
        // Reusing the same Intent on a fresh activity stands for a later visit; picking the same
        // warehouse is what offers the held count.
        pickWarehouse(again, "冷链仓库");
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).contains("暂存的盘点单"));
        clickText(latestDialog().getWindow().getDecorView(), "继续上次盘点");
        // Continuing restores both the typed 100 and the two added goods.
        assertEquals("{冷冻鸡腿=100, 冷冻牛排=120, 速冻水饺=120, 生抽酱油=0, 白砂糖=0}", rows(again).toString());
        clickText(again.getWindow().getDecorView(), "开始盘点");
        // Child 1 is 冷冻牛排 in the order asserted above; the decimal is kept through completion,
        // ending up as 118.5 in the book.
        quantityField(again, 1).setText("118.5");
        clickText(again.getWindow().getDecorView(), "完成");
        waitUntil(again::isFinishing);
        assertEquals("盘点完成", ShadowToast.getTextOfLatestToast());

        // Asked with no date, the server returns no held count (null inventoryID) because
        // completing closed it, and the book quantities now carry the counted values.
        InventoryResp<BaseData<InventoryGoods>> book = APIService.createService().queryInventoryGoods(BaseReq.newBuilder()
                .put("houseID", 4002L).put("inventoryStatus", "0").create()).blockingFirst();
        assertNull(book.getInventoryID());
        Map<String, String> stock = new LinkedHashMap<>();
        for (InventoryGoods g : book.getData().getRecords()) {
            // getAccountNum is formatted with String.valueOf, hence 100.0 and 0.0 here against the
            // 100 and 0 that heldCount returns.
            stock.put(g.getGoodsName(), String.valueOf(g.getAccountNum()));
        }
        assertEquals("{冷冻鸡腿=100.0, 冷冻牛排=118.5, 速冻水饺=120.0, 生抽酱油=0.0, 白砂糖=0.0}", stock.toString());
    }

    @Test
    public void heldCountsArePerWarehouseAndDay() {
        storeLoggedInUser(DISTRIBUTION);
        DisInvActivity inv = start(DisInvActivity.class);
        pickWarehouse(inv, "冷链仓库");
        waitUntil(() -> !rows(inv).isEmpty());
        // The held count is saved under the warehouse the test pairs with house 4002 (see the
        // assertion below).
        hold(inv, "100");

        // a second warehouse in the same visit gets a count of its own
        pickWarehouse(inv, "中心仓库");
        // 可乐 only appears once the second warehouse's list has replaced the first one's.
        waitUntil(() -> rows(inv).containsKey("可乐"));
        hold(inv, "7");
        // Each warehouse keeps its own held count for the day: 100 for house 4002 and 7 for house
        // 4001.
        assertEquals("100", heldCount(4002L, today()).get("冷冻鸡腿"));
        assertEquals("7", heldCount(4001L, today()).get("冷冻鸡腿"));

        // another day shows the book quantities; back to today the held count is offered again
        pickDate(inv, -1);
        // Yesterday the screen shows the book quantity 500, not the 7 held today.
        waitUntil(() -> "500".equals(rows(inv).get("冷冻鸡腿")));
        pickWarehouse(inv, "冷链仓库");
        waitUntil(() -> "120".equals(rows(inv).get("冷冻鸡腿")));
        // Switching warehouses keeps the chosen date.
        assertEquals(day(-1, "yyyy-MM-dd"), text(inv, R.id.tv_date));
        pickDate(inv, 0);
        // Back on today, with 冷链仓库 still picked, the held count is offered again.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).contains("暂存的盘点单"));
    }

    @Test
    public void aClearedQuantityHoldsZeroAndAHeldCountCanBeCancelled() {
        storeLoggedInUser(DISTRIBUTION);
        DisInvActivity inv = start(DisInvActivity.class);
        pickWarehouse(inv, "冷链仓库");
        waitUntil(() -> !rows(inv).isEmpty());
        // An empty field is held as 0 and not left out.
        hold(inv, "");
        assertEquals("0", heldCount(4002L, today()).get("冷冻鸡腿"));

        // cancelling while counting drops the held count
        clickText(inv.getWindow().getDecorView(), "开始盘点");
        clickText(inv.getWindow().getDecorView(), "取消");
        // Cancelling asks for confirmation first; only the dialog's "确定" drops the held count.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        // Both the server and the screen have to settle: the held count is gone and the row is
        // back to the book quantity 120.
        waitUntil(() -> heldCount(4002L, today()) == null && "120".equals(rows(inv).get("冷冻鸡腿")));

        // as does cancelling it when it is offered on the next visit
        hold(inv, "3");
        DisInvActivity again = start(DisInvActivity.class);
        pickWarehouse(again, "冷链仓库");
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && dialogText(latestDialog()).contains("暂存的盘点单"));
        // Declining the offer deletes the held count as well, and the rows go back to the book.
        clickText(latestDialog().getWindow().getDecorView(), "取消上次盘点");
        waitUntil(() -> "120".equals(rows(again).get("冷冻鸡腿")));
        assertNull(heldCount(4002L, today()));
    }

    @Test
    public void countingAndAddingGoodsWaitForAWarehouse() {
        storeLoggedInUser(DISTRIBUTION);
        DisInvActivity inv = start(DisInvActivity.class);
        clickText(inv.getWindow().getDecorView(), "开始盘点");
        // Without a warehouse, starting a count only shows a toast, and the counting bar ll_end
        // stays hidden.
        assertEquals("请先选择仓库", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, inv.findViewById(R.id.ll_end).getVisibility());
        // The toast is reset so the next assertion cannot pass on the toast from the first
        // refusal.
        ShadowToast.reset();
        inv.findViewById(R.id.img_toolbar_right).performClick();
        idle();
        assertEquals("请先选择仓库", ShadowToast.getTextOfLatestToast());
        // The picker is not started at all.
        assertNull(nextStarted());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts counting, types the first row's quantity and holds the count. */
    private static void hold(DisInvActivity inv, String firstQuantity) {
        clickText(inv.getWindow().getDecorView(), "开始盘点");
        quantityField(inv, 0).setText(firstQuantity);
        // A test can hold twice, so the earlier "暂存完成" toast is cleared; otherwise the wait below
        // could pass before this hold completes.
        ShadowToast.reset();
        clickText(inv.getWindow().getDecorView(), "暂存");
        waitUntil(() -> "暂存完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The held count of a warehouse and day as the server keeps it (goods → counted), or null. */
    private static Map<String, String> heldCount(long houseID, String day) {
        // inventoryStatus "0" together with a yyyyMMdd date asks for that day's held count of the
        // warehouse.
        InventoryResp<BaseData<InventoryGoods>> resp = APIService.createService().queryInventoryGoods(BaseReq.newBuilder()
                .put("houseID", houseID).put("inventoryDate", day).put("inventoryStatus", "0").create()).blockingFirst();
        // A null inventoryID means no count is held; the tests use that null to mean "dropped".
        if (resp.getInventoryID() == null) {
            return null;
        }
        Map<String, String> rows = new LinkedHashMap<>();
        for (InventoryGoods g : resp.getData().getRecords()) {
            // Quantities are formatted to at most 2 decimals; the tests expect "100" and "0" from
            // it.
            rows.put(g.getGoodsName(), CommonUitls.formatNumber(g.getInventoryNum(), 2));
        }
        return rows;
    }

    /**
     * Calendar.add rolls over month and year, so an offset of -1 on the 1st of a month picks the
     * last day of the month before.
     */
    private static void pickDate(DisInvActivity inv, int daysFromToday) {
        inv.findViewById(R.id.tv_date).performClick();
        idle();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        ((DatePicker) latestDialog().findViewById(R.id.dpicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        clickText(latestDialog().getWindow().getDecorView(), "确定");
    }

    /**
     * The date is taken from the device's local time, the same clock that heldCount's day and the
     * screen's date both come from.
     */
    private static String day(int daysFromToday, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static String today() {
        return day(0, "yyyyMMdd");
    }

    private static void pickWarehouse(DisInvActivity inv, String name) {
        inv.findViewById(R.id.tv_inventory_warehouse).performClick();
        // The warehouse popup fills asynchronously, so the wait lasts until the wanted name is
        // inside it.
        waitUntil(() -> latestPopup() != null && latestPopup().isShowing() && find(latestPopup().getContentView(), name) != null);
        clickRow(latestPopup().getContentView(), name);
        // Confirms that the choice reached the screen's warehouse field.
        assertEquals(name, text(inv, R.id.tv_inventory_warehouse));
    }

    /** Goods name → the quantity field's text, for the rows the count list shows. */
    private static Map<String, String> rows(DisInvActivity inv) {
        // Laying the list out tall first makes every row a child, so getChildAt covers the whole
        // list and not just what a screen would show.
        RecyclerView list = laidOut(inv.findViewById(R.id.recycler));
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            EditText num = row.findViewById(R.id.ev_goods_num);
            // Children without a quantity field are skipped, so only goods rows become entries.
            if (num != null) {
                rows.put(text(row, R.id.tv_goods_name), num.getText().toString());
            }
        }
        return rows;
    }

    private static EditText quantityField(DisInvActivity inv, int row) {
        // Called only for its side effect, so the list is laid out before the child is fetched by
        // index.
        rows(inv);
        EditText field = ((RecyclerView) inv.findViewById(R.id.recycler)).getChildAt(row).findViewById(R.id.ev_goods_num);
        assertTrue(field.isEnabled());
        return field;
    }

    /** Clicks the list row showing the text (rows take the click, not their texts). */
    static void clickRow(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text up to the list's direct child, because that row view is the
        // one with the click listener.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View checkBoxOfRow(View root, String text) {
        // The same climb as clickRow, then the row's own category checkbox.
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.cate_checkbox);
    }
}
