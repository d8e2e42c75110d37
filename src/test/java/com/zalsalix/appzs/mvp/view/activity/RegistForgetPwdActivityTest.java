/*
 * Covers the screen reached from the login screen's register and forgot-password links. A test
 * asks for an SMS code, reads it from the backend with smsCode, and types it along with the phone
 * and password. It then finds the backend's user by phone and checks it against the login the app
 * stored. The countdown test advances the main looper's clock to watch the code button.
 */
package com.zalsalix.appzs.mvp.view.activity;

import static com.zalsalix.appzs.mvp.view.activity.LoginActivityTest.startApp;
import static com.zalsalix.appzs.mvp.view.activity.LoginActivityTest.tap;
import static com.zalsalix.appzs.mvp.view.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegistForgetPwdActivityTest extends AppTest {

    /**
     * Scans the backend's current user list and returns the first with that phone, or null when
     * none has it.
     */
    private static JsonObject user(String phone) {
        for (var u : TestBackend.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private void regist() {
        startApp();
        tap(next(LoginActivity.class), R.id.tv_regist);
    }

    @Test
    public void registeringWithTheTextedCodeLogsTheNewUserIn() {
        grant(Manifest.permission.READ_PHONE_STATE);
        plainHttp(false);   // the phone, code and password go over TLS
        regist();
        RegistForgetPwdActivity regist = next(RegistForgetPwdActivity.class);
        type(regist, R.id.et_phone, "13700000000");
        tap(regist, R.id.tv_send);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the backend, which records each code it texts under the phone
        // number.
        type(regist, R.id.et_code, TestBackend.smsCode("13700000000"));
        type(regist, R.id.et_pwd, "abc123");
        tap(regist, R.id.sv_send);
        await(regist::isFinishing);

        JsonObject user = user("13700000000");
        assertEquals("457891", user.get("parent_id").getAsString());
        // The device id is the one AppTest gives the telephony service before each test.
        assertEquals("860000000000001", user.get("imei").getAsString());
        // The app must store the very token and uid the backend issued to the new user.
        assertEquals(user.get("user_token").getAsString(), PreferenceUtils.get("user_token", ""));
        assertEquals(user.get("uid").getAsString(), PreferenceUtils.get("uid", ""));
        assertEquals("13700000000", PreferenceUtils.get("user_phone", ""));
        assertFalse(PreferenceUtils.get("isShangjia", true));
        next(MainActivity.class);
    }

    @Test
    public void resettingThePasswordTakesOnlyTheTextedCode() {
        plainHttp(false);
        startApp();
        tap(next(LoginActivity.class), R.id.tv_forget_pwd);
        RegistForgetPwdActivity reset = next(RegistForgetPwdActivity.class);
        // The reset form shows the confirm-password row.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_sure_pwd).getVisibility());
        type(reset, R.id.et_phone, "13800000000");
        tap(reset, R.id.tv_send);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestBackend.smsCode("13800000000");
        // Picks a code that is sure to be wrong: if the texted code is 000000 it types 000001,
        // otherwise 000000.
        type(reset, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        type(reset, R.id.et_pwd, "newpw1");
        type(reset, R.id.et_sure_pwd, "newpw1");
        tap(reset, R.id.sv_send);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt must leave the seeded password untouched.
        assertEquals("123456", user("13800000000").get("password").getAsString());

        type(reset, R.id.et_code, code);
        tap(reset, R.id.sv_send);
        await(reset::isFinishing);
        // The right code then sets the new password and logs the user in with the backend's token.
        assertEquals("newpw1", user("13800000000").get("password").getAsString());
        assertEquals(user("13800000000").get("user_token").getAsString(), PreferenceUtils.get("user_token", ""));
        next(MainActivity.class);
    }

    @Test
    public void theCodeButtonNeedsAPhoneThenCountsDownSixtySeconds() {
        regist();
        RegistForgetPwdActivity regist = next(RegistForgetPwdActivity.class);
        TextView send = regist.findViewById(R.id.tv_send);
        assertEquals("请输入手机号", tap(regist, R.id.tv_send));
        // With no phone, no code request reaches the backend.
        assertNull(TestBackend.state().getAsJsonObject("sms").get("13700000000"));

        type(regist, R.id.et_phone, "13700000000");
        tap(regist, R.id.tv_send);
        // The button is disabled once the countdown starts.
        await(() -> !send.isEnabled());
        assertEquals("60s", send.getText().toString());
        // Advancing 20 of the 60 seconds leaves 40 on the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40s", send.getText().toString());
        // After the remaining 40 seconds the label returns to its prompt and the button is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }
}
