package com.belvinia.dinggoubao.app.splash;

import android.content.Intent;

import com.belvinia.dinggoubao.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void sameVersionGoesOnToTheGuideOnFirstRun() {
        start(SplashActivity.class);
        Intent next = waitForStarted();
        assertEquals(GuidActivity.class.getName(), next.getComponent().getClassName());
    }
}
