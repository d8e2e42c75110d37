/*
 * Drives the login screen the way a user reaches it: startApp marks the agreement accepted and
 * runs the welcome screen until it opens the login screen, and openLogin builds that screen from
 * the started intent. The tests type and tap by view id, read back toasts, then check the
 * preferences written, the screens started and the backend's state.
 */
package com.zalsalix.appzs.mvp.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class LoginActivityTest extends AppTest {

    /** The app's start with the agreement accepted: without a token it goes on to the login screen. */
    public static void startApp() {
        PreferenceUtils.put("protocol", true);
        Robolectric.buildActivity(WelcomeAty.class).setup();
        // Advancing the main looper three seconds lets any delayed step the welcome screen posted
        // run before next looks for the login intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private LoginActivity openLogin() {
        startApp();
        return next(LoginActivity.class);
    }

    /** Types into a field of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the main thread run (ButterKnife takes one tap per loop pass). */
    public static String tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the newest toast overall, so a tap that shows none returns an earlier message.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginStoresTheStandInsTokenAndOpensTheMainScreen() {
        // A phone saved by a past session should appear prefilled in the phone field.
        PreferenceUtils.put("user_phone", "13800000000");
        grant(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = openLogin();
        assertEquals("13800000000", ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.cb_protocol);
        tap(login, R.id.sv_send);
        await(login::isFinishing);

        // The token read from the first user in the backend's state must differ from the seed
        // token and equal the stored one, so the login issued a fresh token and the app saved it.
        String token = TestBackend.state().getAsJsonArray("users").get(0).getAsJsonObject().get("user_token").getAsString();
        assertFalse(token.equals("seed-token-1001"));
        assertEquals(token, PreferenceUtils.get("user_token", ""));
        assertEquals("1001", PreferenceUtils.get("uid", ""));
        // The default of true makes the assertion prove the screen wrote false.
        assertFalse(PreferenceUtils.get("isShangjia", true));
        next(MainActivity.class);
    }

    @Test
    public void theFormRefusesEachMissingPieceInTurnAndShowsTheServersRefusal() {
        // Each tap adds one missing piece and expects the next refusal, in the order phone,
        // password, agreement, device id.
        LoginActivity login = openLogin();
        assertEquals("账号不能为空", tap(login, R.id.sv_send));
        type(login, R.id.et_phone, "13800000000");
        assertEquals("密码不能为空", tap(login, R.id.sv_send));
        type(login, R.id.et_pwd, "999999");
        assertEquals("请先同意协议", tap(login, R.id.sv_send));
        tap(login, R.id.cb_protocol);
        // Checking the agreement box asks for the phone state permission.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertTrue(tap(login, R.id.sv_send).startsWith("手机imei码不能为空"));

        grant(Manifest.permission.READ_PHONE_STATE);
        tap(login, R.id.sv_send); // still refused, but now reads the device id: the next tap logs in
        tap(login, R.id.sv_send);
        // The wrong password reaches the backend, whose refusal is shown as a toast, and no token
        // is stored.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PreferenceUtils.get("user_token", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void deleteClearsThePhoneAndTheAgreementLinksOpenTheirPages() {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, "13800000000");
        tap(login, R.id.iv_delete);
        assertEquals("", ((TextView) login.findViewById(R.id.et_phone)).getText().toString());

        // Each agreement link opens a WebActivity that loads its own page.
        tap(login, R.id.tv_user_protocol);
        WebActivity user = next(WebActivity.class);
        assertEquals("https://app.example/yonghu.html", shadowOf(user.webView).getLastLoadedUrl());
        tap(login, R.id.tv_yinsi_protocol);
        WebActivity privacy = next(WebActivity.class);
        assertEquals("https://app.example/yinsi.html", shadowOf(privacy.webView).getLastLoadedUrl());
    }

    @Test
    public void aNewerVersionIsOfferedOnTheLoginScreenAndDownloadedToTheInstaller() {
        // Publishes a newer version with a release note on the backend before the app starts, so
        // the check made on the way to the login screen finds it.
        TestBackend.call("POST", "/version", "version", "4", "note", "修复登录问题");
        openLogin();
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = texts(dialog.findViewById(R.id.from_dialog_tip));
        assertTrue(shown, shown.contains("发现新版本") && shown.contains("修复登录问题"));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();

        // A one-slot array lets the lambda keep the intent it polled.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(app.getExternalCacheDir(), "appzs-latest.apk");
        assertTrue(apk.length() > 0);
    }
}
