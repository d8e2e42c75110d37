/*
 * Drives the welcome screen through four cases: the consent dialog on first start, a refusal, a
 * later start with consent and a login token, and leaving early. Each test builds the screen with
 * Robolectric and acts on its dialog or keys. It then advances the main looper by three seconds so
 * the delayed start of the next screen can run, and checks which activity was started, if any. The
 * "protocol" preference carries consent from one start to the next.
 */
package com.zalsalix.appzs.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class WelcomeAtyTest extends AppTest {

    @Test
    public void firstStartAsksConsentThenOpensLogin() {
        WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        assertEquals(Color.TRANSPARENT, welcome.getWindow().getStatusBarColor());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("同意") && shown.contains("拒绝") && shown.contains("隐私"));

        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(PreferenceUtils.get("protocol", false));
        // Advancing the paused main looper by three seconds lets the delayed hand-off run. Both
        // the finishing check and the login screen depend on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void refusingClosesAndLaterStartWithTokenSkipsTheDialog() {
        WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(PreferenceUtils.get("protocol", false));

        PreferenceUtils.put("protocol", true);
        loggedInAs("1001");
        // Clears the dialog left by the first launch, so the null check below concerns only the
        // second start.
        ShadowDialog.reset();
        Robolectric.buildActivity(WelcomeAty.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(MainActivity.class);
    }

    @Test
    public void leavingBeforeTheDelayOpensNothing() {
        PreferenceUtils.put("protocol", true);
        ActivityController<WelcomeAty> welcome = Robolectric.buildActivity(WelcomeAty.class).setup();
        welcome.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        welcome.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(welcome.get().isFinishing());
        // The screen is destroyed before the looper advances, so when the delayed task comes due
        // no activity may be started.
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
