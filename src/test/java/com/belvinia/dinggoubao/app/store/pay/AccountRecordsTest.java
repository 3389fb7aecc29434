/*
 * Tests the balance detail screen and the frozen-money screen against the test server's records. A
 * date range is picked through the toolbar's popup before the rows are checked. Rows are read as
 * the texts of each laid-out child joined with " | ". Waits use waitRunning so that delayed posts
 * and refreshes on the main thread get to run.
 */
package com.belvinia.dinggoubao.app.store.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.pay.balance.BalanceDetailActivity;
import com.belvinia.dinggoubao.app.store.pay.frozen.FrozenInfoActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountRecordsTest extends PayTestBase {

    /**
     * Every test here needs a logged-in store.
     */
    @Before
    public void loggedIn() {
        storeLoggedInUser(STORE);
    }

    /**
     * Only children that are laid out are read, so the result is the visible rows in screen order.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Picks the range in the date window the toolbar's dates open. */
    private static void pickDates(BalanceDetailActivity balance, int[] from, int[] to) {
        ((ToolBar) balance.findViewById(R.id.toolbar_balance)).getRightTextView().performClick();
        idle();
        PopupWindow window = latestPopup();
        ViewGroup root = (ViewGroup) window.getContentView();
        ViewGroup fields = (ViewGroup) root.getChildAt(1);
        DatePicker picker = (DatePicker) ((ViewGroup) root.getChildAt(2)).getChildAt(0);
        fields.getChildAt(0).performClick();
        // DatePicker months count from 0, hence from[1] - 1.
        picker.updateDate(from[0], from[1] - 1, from[2]);
        fields.getChildAt(2).performClick();
        picker.updateDate(to[0], to[1] - 1, to[2]);
        clickText(root, "确定");
    }

    /** The balance records in the date range picked. */
    @Test
    public void balanceRecordsFollowThePickedDates() {
        BalanceDetailActivity balance = start(BalanceDetailActivity.class);
        RecyclerView list = balance.findViewById(R.id.recycler_balance);

        pickDates(balance, new int[]{2026, 11, 1}, new int[]{2026, 12, 31});
        // The toolbar prints month and day without padding and puts a line break after the tilde.
        assertEquals("2026-11-1～\n2026-12-31", ((ToolBar) balance.findViewById(R.id.toolbar_balance)).getRightTextView().getText().toString());
        // The wait covers both the 3 rows and the end of the refresh, so the rows read next are
        // final.
        waitRunning(() -> list.getChildCount() == 3 && refreshEnded((View) list.getParent()));
        // Rows come newest first, and each one shows its kind, amount, time and the balance after
        // it.
        assertEquals("消费 | 258.00 | 2026.12.10 16:30:00 | 余额：458.20", rows(list).get(0));
        assertEquals("消费 | 829.80 | 2026.11.19 07:30:00 | 余额：716.20", rows(list).get(1));
        assertEquals("银行卡快捷 | 1000.00 | 2026.11.15 10:10:00 | 余额：1546.00", rows(list).get(2));

        // picked the wrong way round
        pickDates(balance, new int[]{2026, 9, 10}, new int[]{2026, 9, 1});
        // The two ends are swapped, so the toolbar shows the earlier date first.
        assertEquals("2026-9-1～\n2026-9-10", ((ToolBar) balance.findViewById(R.id.toolbar_balance)).getRightTextView().getText().toString());
        waitRunning(() -> list.getChildCount() == 1);
        assertEquals("微信 | 1000.00 | 2026.09.02 09:30:00 | 余额：1000.00", rows(list).get(0));
    }

    /** The orders whose money is frozen. */
    @Test
    public void frozenOrdersAreListed() {
        // Submitting an order is what freezes its money, which gives the list exactly one row.
        submittedOrder(1001, 2);
        FrozenInfoActivity frozen = start(FrozenInfoActivity.class);
        RecyclerView list = frozen.findViewById(R.id.r_v_info);
        waitRunning(() -> list.getChildCount() == 1);
        String row = rows(list).get(0);
        // Bill numbers and dates vary from run to run, so the row is matched by its shape: CG plus
        // 12 digits, the amount, an 8-digit order date and a timestamp.
        assertTrue(row, row.matches("CG\\d{12} \\| ¥67.00 \\| 订单日期：\\d{8} \\| \\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
