/*
 * Checks the forced logout that follows when the saved token is no longer accepted. The first test
 * starts the app with a token the backend does not hold. The second logs in, posts a fresh login
 * for the same account so the app's token goes stale, and opens the messages screen. Both pass
 * through forcedLogoutDialog, which checks the dialog's text and that it cannot be cancelled, then
 * presses OK. Both then expect an emptied user_token, finishing screens and LoginActivity next.
 */
package com.zalsalix.appzs.mvp.view.base;

import static com.zalsalix.appzs.mvp.view.activity.LoginActivityTest.startApp;
import static com.zalsalix.appzs.mvp.view.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.LoginActivity;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.appzs.mvp.view.activity.mine.SysInfoActivity;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ForcedLogoutTest extends AppTest {

    /** The dialog "0020" brings up: it can't be cancelled, and its button logs out. */
    private Dialog forcedLogoutDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = texts(dialog.findViewById(R.id.from_dialog_tip));
        assertTrue(shown, shown.contains("提示") && shown.contains("您的账号已在其他设备登录，请重新登录"));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // Idling the main looper lets the work posted by the OK click run before callers check
        // preferences and finishing state.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aStaleTokenAtTheStartShowsTheDialogWhoseButtonLogsOut() {
        // The token and uid are stored before startApp, so the app starts as an already logged-in
        // user.
        PreferenceUtils.put("user_token", "token-of-an-old-login");
        PreferenceUtils.put("uid", "1001");
        startApp();
        MainActivity main = next(MainActivity.class);

        forcedLogoutDialog();
        // The "none" default tells a token cleared to an empty string apart from a key that was
        // removed.
        assertEquals("", PreferenceUtils.get("user_token", "none"));
        assertTrue(main.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void aLoginElsewhereLogsOutFromWhicheverScreenIsInFront() throws Exception {
        loggedInAs("1001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The account name must appear first, so the first session is live before the second login
        // replaces its token.
        await(() -> texts(main.get().findViewById(android.R.id.content)).contains("测试用户"));
        loginOnAnotherDevice("13800000000", "123456");
        tap(main.get(), R.id.sv_msg);
        // Pausing MainActivity leaves SysInfoActivity as the screen in front when the dialog
        // appears.
        main.pause();
        SysInfoActivity messages = next(SysInfoActivity.class);

        Context shownOn = forcedLogoutDialog().getContext();
        // A dialog's context can be wrapped, so ContextWrapper layers are peeled off until an
        // Activity is reached; a context that is neither would fail the cast.
        while (!(shownOn instanceof Activity)) {
            shownOn = ((ContextWrapper) shownOn).getBaseContext();
        }
        assertSame(messages, shownOn);
        assertEquals("", PreferenceUtils.get("user_token", "none"));
        // Both activities must finish, not just the one in front.
        assertTrue(messages.isFinishing() && main.get().isFinishing());
        next(LoginActivity.class);
    }

    /** The same account logs in on another phone: the stand-in gives that login a new token. */
    private static void loginOnAnotherDevice(String phone, String password) throws Exception {
        // Posts a form-encoded login straight to the backend; with doOutput set, HttpURLConnection
        // sends it as a POST.
        HttpURLConnection login = (HttpURLConnection) new URL("http://app.example/api.php/user/accountLogin").openConnection();
        login.setDoOutput(true);
        try (OutputStream out = login.getOutputStream()) {
            out.write(("name=" + phone + "&password=" + password + "&imei=860000000000002").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the status, so the second login is complete
        // before the app is touched again.
        assertEquals(200, login.getResponseCode());
    }
}
