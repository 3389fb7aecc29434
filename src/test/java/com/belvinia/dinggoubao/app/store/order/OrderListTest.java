/*
 * Drives the home screen's order tab under Robolectric the way a user would. Each test logs a
 * store in, places orders through the shared base, opens the tab, switches status tabs, picks date
 * ranges in the toolbar's popup, pulls the list up for the next page, and follows the search and
 * reorder buttons into other activities. The helpers share the static homeScreen controller:
 * openOrderTab sets it, and the reorder test pauses and resumes it. Rows are read as text and
 * awaited by bill number, so each check runs only after the list has loaded. A status change that
 * precedes a date pick goes through reloading so that the two refreshes do not overlap.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.order.add.AddOrderActivity;
import com.belvinia.dinggoubao.app.store.order.search.SearchOrderActivity;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.pelvatix.supplychain.util_android.GlobalPreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order tab in status tabs with a date range each, paged; searching the loaded orders. */
public class OrderListTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts with the privacy flag set and with no sticky
     * event left by an earlier test.
     */
    @Before
    public void privacyAcceptedNoEventsLeft() {
        // Stored before any activity is built, so the screens created later find the flag already
        // set.
        GlobalPreference.putParam("init_privacy", true);
        // the app's event bus outlives a test's app
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void orderTabListsOrdersByStatusAndDateAndSearchesThem() {
        // One draft and one submitted order give the all-status tab a row of each status to show.
        storeLoggedInUser(STORE);
        String draft = placeOrder("", 1003, 5).getBillNo();
        String submitted = submitOrder(placeOrder("", 1006, 2)).getBillNo();
        HomeOrderFragment tab = openOrderTab();

        // The assertion message lists the rows that were actually shown, so a failure shows what
        // came in.
        List<String> all = shownRows(tab, draft);
        assertTrue(all.toString(), all.containsAll(Arrays.asList(draft, "未提交", submitted, "已提交")));
        // The 未提交 tab must keep the draft and drop the submitted order, which shows that the tabs
        // filter by status.
        selectStatus(tab, "未提交");
        List<String> drafts = shownRows(tab, draft);
        assertTrue(drafts.toString(), drafts.contains(draft) && !drafts.contains(submitted));

        // the shipped-and-received history of August 2026, on the 已收货 tab only
        reloading(tab, () -> selectStatus(tab, "已收货"));
        // This order is required: the tab's own load must end first, which reloading ensured, or
        // the refresh for the picked range would be refused.
        pickRange(tab, 2026, 8, 1, 2026, 9, 30);
        // The toolbar shows the start date and the end date on two lines, with dots between the
        // parts.
        assertEquals("2026.08.01\n2026.09.30", toolbarRange(tab));
        // This bill is not one that the test placed, so it must come with the account's existing
        // records, dated inside the picked range.
        assertTrue(shownRows(tab, "CG202609150001").containsAll(Arrays.asList("CG202609150001", "已收货")));
        selectStatus(tab, "未提交");
        // The range was picked on the 已收货 tab only, so coming back to 未提交 shows that tab's own
        // range, not the one just picked.
        assertFalse(toolbarRange(tab).startsWith("2026.08.01"));

        // search the current tab's orders by bill number
        tab.getView().findViewById(R.id.img_toolbar_left).performClick();
        // Robolectric only records started intents, so the search screen is built by hand from the
        // recorded intent.
        Intent search = nextStarted();
        SearchOrderActivity searching = start(SearchOrderActivity.class, search);
        ((EditText) searching.findViewById(R.id.search)).setText(draft.substring(8));
        idle();
        assertTrue(screenText(searching), screenText(searching).contains(draft));
        ((EditText) searching.findViewById(R.id.search)).setText("X");
        idle();
        assertFalse(screenText(searching).contains(draft));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() {
        storeLoggedInUser(STORE);
        // 21 orders is one more than the 20 that the first page loads, so the second page holds
        // exactly 1.
        for (int i = 0; i < 21; i++) {
            placeOrder("", 1006, 1);
        }
        HomeOrderFragment tab = openOrderTab();
        selectStatus(tab, "未提交");
        RecyclerView list = shownList(tab);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // The last row is scrolled into view first, so the pull-up happens at the end of the list,
        // which is where paging starts.
        list.scrollToPosition(19);
        idle();
        pullUp(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // the last page: no more loading
        pullUp(list);
        // Gives any further load time to run, so an unwanted third page would have shown up before
        // the count is checked.
        idleFor(500);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void rejectedOrderShowsItsReason() {
        storeLoggedInUser(STORE);
        HomeOrderFragment tab = openOrderTab();
        // The status change is awaited until its refresh has ended, so the date pick that follows
        // is not refused.
        reloading(tab, () -> selectStatus(tab, "已驳回"));
        pickRange(tab, 2026, 8, 1, 2026, 8, 31);
        List<String> rows = shownRows(tab, "CG202608030001");
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("已驳回", "查看原因")));
        // Uses the first row, which is expected to be the awaited rejected bill; its button opens
        // the dialog that holds the reason.
        shownList(tab).getChildAt(0).findViewById(R.id.btn_check).performClick();
        idle();
        assertTrue(dialogText(latestDialog()).contains("收货地址信息有误，请核实后重新下单"));
    }

    @Test
    public void reorderFromSearchGoesThroughOneOrderListToAddOrder() {
        storeLoggedInUser(STORE);
        // Two goods lines, which is why the cart ends up with exactly 2 entries.
        String billNo = placeOrder("", 1003, 5, 1006, 2).getBillNo();
        HomeOrderFragment tab = openOrderTab();
        // Waits until the bill has loaded, so the search started from this tab can find it.
        shownRows(tab, billNo);
        tab.getView().findViewById(R.id.img_toolbar_left).performClick();
        Intent search = nextStarted();
        // Home is paused and stopped as it would be once the search screen covers it, so that it
        // can be brought back below.
        homeScreen.pause().stop();
        SearchOrderActivity searching = start(SearchOrderActivity.class, search);
        ((RecyclerView) searching.findViewById(R.id.refresh_list_view)).getChildAt(0).findViewById(R.id.btn_again).performClick();
        idle();
        // Tapping reorder closes the search screen itself.
        assertTrue(searching.isFinishing());
        homeScreen.restart().resume();
        // The screen started once home is back must be the add-order screen.
        Intent next = waitForStarted();
        assertEquals(AddOrderActivity.class.getName(), next.getComponent().getClassName());
        idle();
        // Nothing further is started after the add-order screen, so the flow takes just one hop
        // through the order list.
        assertEquals(null, nextStarted());
        assertEquals(2, ShopCarManager.instance.size());
    }

    // ---------------------------------------------------------------- how a user gets there

    private static ActivityController<HomeActivity> homeScreen;

    /** The order tab of the home screen, reached behind the licence check. */
    static HomeOrderFragment openOrderTab() {
        // A fresh home screen for every call; the controller is kept so that a test can later
        // drive its lifecycle.
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = behindTheCheck(homeScreen.get());
        clickText(home.findViewById(R.id.bottom_tab_layout), "订单");
        // the first status tab refreshes itself a moment after it shows
        idleFor(300);
        // Returns the first visible HomeOrderFragment, which rules out hidden copies in the
        // fragment list.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeOrderFragment && f.isVisible()) {
                return (HomeOrderFragment) f;
            }
        }
        throw new AssertionError("order tab not shown");
    }

    /**
     * Looked up anew on every call, because a tab switch changes which page is the one shown.
     */
    static RecyclerView shownList(HomeOrderFragment tab) {
        // the pager's primary page: the fragment list also holds the other pages and Glide's own fragments
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // Pages that have not been created yet have no view, so they are skipped.
            if (page instanceof OrderListFragment && page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(R.id.refresh_list_view);
            }
        }
        throw new AssertionError("no order list shown");
    }

    /** The current status tab's rows once the one with billNo has come in. */
    static List<String> shownRows(HomeOrderFragment tab, String billNo) {
        // The list is read again after the wait, so the rows returned are those shown once the
        // bill arrived.
        waitUntil(() -> texts(shownList(tab)).contains(billNo));
        return texts(shownList(tab));
    }

    /** Taps a status tab; a tab shown for the first time loads its orders. */
    private static void selectStatus(HomeOrderFragment tab, String title) {
        // The tab layout's first child is the strip that holds one view per tab, and the title is
        // matched against each view's texts.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.home_order_tab_layout)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (texts(strip.getChildAt(i)).contains(title)) {
                strip.getChildAt(i).performClick();
                // A tab shown for the first time starts its load a moment later, so 300 ms pass
                // before returning.
                idleFor(300);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Runs the action and waits until the shown tab's list has been reloaded and its refresh has ended (else a date
     * pick's refresh would be turned away).
     */
    private static void reloading(HomeOrderFragment tab, Runnable action) {
        // Every page's adapter is observed, because which page becomes the shown one is known only
        // after the action has run.
        Set<RecyclerView.Adapter<?>> changed = new HashSet<>();
        List<Runnable> unregister = new ArrayList<>();
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) page.getView().findViewById(R.id.refresh_list_view)).getAdapter();
            RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Only onChanged is recorded, so a reload counts only when it notifies the
                    // whole data set as changed.
                    changed.add(adapter);
                }
            };
            adapter.registerAdapterDataObserver(observer);
            unregister.add(() -> adapter.unregisterAdapterDataObserver(observer));
        }
        action.run();
        // Both conditions are needed: the adapter change shows the reload came in, and the refresh
        // end shows the layout will accept another refresh.
        waitUntil(() -> changed.contains(shownList(tab).getAdapter())
                && refreshEnded((View) shownList(tab).getParent()));
        // The observers are removed once the wait ends, so they do not keep collecting during
        // later steps.
        unregister.forEach(Runnable::run);
    }

    private static String toolbarRange(HomeOrderFragment tab) {
        // Holds both ends of the range, separated by a line break.
        return ((android.widget.TextView) tab.getView().findViewById(R.id.txt_toolbar_right)).getText().toString();
    }

    /** Toolbar date text → date window: start field, end field, OK. Months count from 1. */
    private static void pickRange(HomeOrderFragment tab, int y1, int m1, int d1, int y2, int m2, int d2) {
        tab.getView().findViewById(R.id.txt_toolbar_right).performClick();
        idle();
        PopupWindow window = latestPopup();
        // Child 1 of the popup holds the date fields: child 0 is the start field and child 2 the
        // end field.
        ViewGroup fields = (ViewGroup) ((ViewGroup) window.getContentView()).getChildAt(1);
        DatePicker picker = find(window.getContentView(), DatePicker.class);
        fields.getChildAt(0).performClick();
        // DatePicker months count from 0, so month 8 is passed as 7.
        picker.updateDate(y1, m1 - 1, d1);
        // Tapping the end field switches which date the one shared picker edits.
        fields.getChildAt(2).performClick();
        picker.updateDate(y2, m2 - 1, d2);
        // Every TextView that reads 确定 is clicked; the search does not go inside the picker.
        for (View v : children(window.getContentView())) {
            if (v instanceof android.widget.TextView && "确定".contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
            }
        }
        // Lets the refresh for the new range start before the caller checks the rows.
        idleFor(300);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Breadth-first, so the outermost match is the one returned.
        for (View v : children(root)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<View> children(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        // The list grows while it is walked; each group's children are appended, so the loop
        // visits the whole tree in breadth-first order.
        for (int i = 0; i < out.size(); i++) {
            // The inside of a DatePicker is not walked, so the picker's own text views are never
            // matched or clicked.
            if (out.get(i) instanceof ViewGroup && !(out.get(i) instanceof DatePicker)) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }

    /** A finger drags the list up by 400px and lets go. */
    private static void pullUp(RecyclerView list) {
        // The gesture goes to the list's parent, the refresh layout, which is what detects a pull.
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // Starts 10 px above the bottom edge, so that the finger moves up across the list.
        float y = refresh.getHeight() - 10f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 10 moves of 40 px each, 10 ms apart, add up to the 400 px drag.
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        // Released at 120 ms, 400 px above the starting point.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
    }
}
