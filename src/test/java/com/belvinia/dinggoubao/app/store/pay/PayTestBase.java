package com.belvinia.dinggoubao.app.store.pay;

import com.belvinia.dinggoubao.AppTestBase;

import java.util.function.BooleanSupplier;

/** What the money tests share: waiting with the clock running. */
public abstract class PayTestBase extends AppTestBase {

    /** Like waitUntil, but the main thread's clock runs too (delayed posts, polling). */
    protected static void waitRunning(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
