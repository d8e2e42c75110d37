/*
 * Walks the settings screen opened from the 我的 tab of user 1001. It checks the cache size, which
 * is cleared after a confirm dialog, the push switch saved to preferences, the version check and
 * the privacy page in WebActivity. It ends with logging out, which clears the token, finishes both
 * the settings and main screens and starts login. The tap used here is LoginActivityTest's static
 * helper.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static com.zalsalix.appzs.mvp.view.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.LoginActivity;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.appzs.mvp.view.activity.WebActivity;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SetActivityTest extends AppTest {

    @Test
    public void settingsClearTheCacheSaveThePushSwitchAndLogOut() throws Exception {
        loggedInAs("1001");
        File cached = new File(app.getCacheDir(), "image_cache/1.jpg");
        cached.getParentFile().mkdirs();
        // 3072 zero bytes under the cache folder show as 3.0KB, that is 3072 / 1024.
        Files.write(cached.toPath(), new byte[3072]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_bottom)).findViewHolderForAdapterPosition(2).itemView.performClick();
        tap(main, R.id.iv_set);
        SetActivity set = next(SetActivity.class);

        SuperTextView clear = set.findViewById(R.id.sv_clear);
        assertEquals("3.0KB", clear.getRightString());
        tap(set, R.id.sv_clear);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.findViewById(R.id.from_dialog_tip)).contains("是否清除缓存？"));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // After clearing, the size label reads 0B and the file is gone.
        assertEquals("0B", clear.getRightString());
        assertFalse(cached.exists());

        tap(set, R.id.switch_push);
        // One tap must leave isPushOn true in preferences.
        assertTrue(PreferenceUtils.get("isPushOn", false));
        tap(set, R.id.sv_version);
        await(() -> "最新版本".equals(ShadowToast.getTextOfLatestToast()));
        tap(set, R.id.sv_yinsi);
        WebView page = next(WebActivity.class).findViewById(R.id.web_view);
        // The privacy page is checked through the shadow WebView's last loaded URL.
        assertEquals("http://api.example/yinsi.html", shadowOf(page).getLastLoadedUrl());

        tap(set, R.id.sv_commit);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.findViewById(R.id.from_dialog_tip)).contains("是否退出登录？"));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // Idling the main looper runs the work queued by the dialog's OK before the token and
        // finishing checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The default "none" tells an empty-string token, which is what logout leaves, apart from
        // a missing one.
        assertEquals("", PreferenceUtils.get("user_token", "none"));
        assertTrue(set.isFinishing() && main.isFinishing());
        next(LoginActivity.class);
    }
}
