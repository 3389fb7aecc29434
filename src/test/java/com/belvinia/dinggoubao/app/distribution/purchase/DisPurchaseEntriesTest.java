/*
 * Checks the distribution home's purchase and return-apply entries: tapping either tile starts no
 * screen and only shows a toast naming the bill, while navigating each route through ARouter does
 * start its activity. The test compares the started Intent's class and then starts the activity,
 * whose visible text is its title alone.
 */
package com.belvinia.dinggoubao.app.distribution.purchase;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.StoreSideTestBase;
import com.belvinia.dinggoubao.app.distribution.returnapply.DisReturnApplyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The purchase and return-apply entries as the code has them: the tiles announce them, their routes open their screens. */
public class DisPurchaseEntriesTest extends StoreSideTestBase {

    @Test
    public void tilesAnnounceThePurchaseAndReturnApplyBillsAndTheirRoutesOpenThem() {
        storeLoggedInUser(DISTRIBUTION);
        // tapHomeTile returns null here because the tile starts nothing; the toast is the only
        // visible response.
        assertNull(tapHomeTile(R.id.txt_home_dis_purchase));
        assertEquals("'采购单' 功能完善中，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(tapHomeTile(R.id.txt_home_dis_return_apply));
        assertEquals("'退货申请单' 功能完善中，敬请期待", ShadowToast.getTextOfLatestToast());

        // The route path is the only way in; navigation() records an Intent that nextStarted()
        // returns.
        ARouter.getInstance().build("/dis/purchase").navigation();
        Intent purchase = nextStarted();
        assertEquals(DisPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // screenText equals the title alone, so these screens show no other text.
        assertEquals("采购单", screenText(start(DisPurchaseActivity.class, purchase)));
        ARouter.getInstance().build("/dis/returnApply").navigation();
        Intent returnApply = nextStarted();
        assertEquals(DisReturnApplyActivity.class.getName(), returnApply.getComponent().getClassName());
        assertEquals("退货申请单", screenText(start(DisReturnApplyActivity.class, returnApply)));
    }
}
