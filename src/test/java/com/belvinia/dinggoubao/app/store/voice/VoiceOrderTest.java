/*
 * Robolectric tests of voice ordering. Pressing the voice button starts listening,
 * SpeechRecognizer.setHeardText sets the words that come back, and releasing the button ends
 * listening. The voice screen then turns the words into a goods name and a quantity. It either
 * adds the goods to the ShopCarManager cart, or opens VoiceGoodsActivity when the name matches
 * several goods whose unit differs from the spoken one. That picker's result is fed back into the
 * voice screen by hand. Microphone permission is granted before each test, except where a test
 * denies it, and the singleton cart is emptied before and after each test.
 */
package com.belvinia.dinggoubao.app.store.voice;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belvinia.dinggoubao.AppTestBase;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.search.SearchGoodsActivity;
import com.belvinia.dinggoubao.app.store.shopcar.Rows;
import com.belvinia.dinggoubao.app.store.voice.goods.VoiceGoodsActivity;
import com.belvinia.dinggoubao.app.store.voice.order.VoiceOrderActivity;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000dp-high screen, so list rows and spoken lines are laid out and can be read.
 */
@Config(qualifiers = "h2000dp")
public class VoiceOrderTest extends AppTestBase {

    @Before
    public void emptyCartAndMicrophoneAllowed() {
        ShopCarManager.instance.clear();
        // With RECORD_AUDIO granted, pressing the voice button listens instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void emptyCart() {
        ShopCarManager.instance.clear();
    }

    /** Holds the voice button while the microphone hears the words, then lets go. */
    private static void say(VoiceOrderActivity voice, String words) {
        View button = voice.findViewById(R.id.view_voice);
        // obtain takes the down time, event time, action, x, y and meta state, all zero here. DOWN
        // begins listening and UP ends it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        SpeechRecognizer.setHeardText(words);
        idle();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    @Test
    public void spokenGoodsAreAddedOrPickedAmongSeveral() {
        storeLoggedInUser(STORE);
        VoiceOrderActivity voice = start(VoiceOrderActivity.class);
        say(voice, "速冻水饺十五袋");
        waitUntil(() -> screenText(voice).contains("速冻水饺15袋"));
        // The words are shown as spoken as well as parsed, with 十五 becoming 15.
        assertTrue(screenText(voice), screenText(voice).contains("速冻水饺十五袋"));
        assertEquals(15, ShopCarManager.instance.getDetail(1003L).getTransNum(), 0);

        // 冷冻 names no single goods, and the spoken unit 箱 is not the unit of the matches, so a
        // picker opens instead of a cart line being added.
        say(voice, "冷冻三箱");
        Intent pick = waitForStarted();
        assertEquals(VoiceGoodsActivity.class.getName(), pick.getComponent().getClassName());
        VoiceGoodsActivity choices = start(VoiceGoodsActivity.class, pick);
        View list = choices.getWindow().getDecorView();
        assertTrue(screenText(choices), screenText(choices).contains("查询到以下相关品项单位不是“箱”"));
        // The picker fills in the spoken quantity, 3.
        assertEquals("3", Rows.textIn(list, "冷冻牛排", R.id.edt_goods_num));
        Rows.tap(list, "冷冻牛排", R.id.cbox_goods);
        choices.findViewById(R.id.txt_confirm).performClick();
        idle();
        ShadowActivity chosen = shadowOf(choices);
        // Robolectric does not pass one activity's result to another on its own, so the picker's
        // result code and intent are handed to the voice screen here.
        shadowOf(voice).receiveResult(pick, chosen.getResultCode(), chosen.getResultIntent());
        idle();
        // Three boxes of eight packs make 24 packs. The cart keeps 24 as the transaction quantity
        // and 3 as the box count.
        assertTrue(screenText(voice), screenText(voice).contains("冷冻牛排24包"));
        PurchaseDetail steaks = ShopCarManager.instance.getDetail(1002L);
        assertEquals(24, steaks.getTransNum(), 0);
        assertEquals(3, steaks.getAdjustmentNum(), 0);
        // Goods that were not ticked in the picker stay out of the cart.
        assertNull(ShopCarManager.instance.getDetail(1001L));
    }

    @Test
    public void spokenNumbersAndPhrasesLackingANameOrANumber() {
        storeLoggedInUser(STORE);
        VoiceOrderActivity voice = start(VoiceOrderActivity.class);
        say(voice, "速冻水饺二十袋");
        waitUntil(() -> screenText(voice).contains("速冻水饺20袋"));
        say(voice, "花生油两箱");
        waitUntil(() -> screenText(voice).contains("花生油2箱"));
        // Two boxes of oil are stored as 8, the transaction quantity in the oil's smaller unit.
        assertEquals(8, ShopCarManager.instance.getDetail(1005L).getTransNum(), 0);

        // One phrase has a name but no number and the next has a number but no name. Both are
        // answered with an apology message and add nothing.
        say(voice, "可乐");
        say(voice, "3箱");
        // No text marks that both replies are done, so the test runs 500 ms of scheduled time
        // instead of waiting on a condition.
        idleFor(500);
        String screen = screenText(voice);
        assertTrue(screen, screen.contains("抱歉，“可乐”没有识别到数量") && screen.contains("抱歉，没有查找到品项“3箱”"));
        // Only the two earlier lines remain in the cart.
        assertEquals(2, ShopCarManager.instance.size());
    }

    @Test
    public void pressingTheVoiceButtonWithoutTheMicrophoneAsksForIt() {
        // This overrides the permission the @Before method granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        storeLoggedInUser(STORE);
        VoiceOrderActivity voice = start(VoiceOrderActivity.class);
        // A press alone is enough to make the screen request the permission.
        voice.findViewById(R.id.view_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(voice).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void voiceFillsTheSearchBoxAndSearches() {
        storeLoggedInUser(STORE);
        SearchGoodsActivity search = start(SearchGoodsActivity.class);
        // The words are set before the tap because the search screen's voice icon starts
        // recognition on click.
        SpeechRecognizer.setHeardText("水饺");
        search.findViewById(R.id.img_voice).performClick();
        idle();
        waitUntil(() -> Rows.row(search.getWindow().getDecorView(), "速冻水饺") != null);
        assertEquals("水饺", ((EditText) search.findViewById(R.id.search)).getText().toString());
    }
}
