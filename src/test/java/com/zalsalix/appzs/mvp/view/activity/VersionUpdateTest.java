package com.zalsalix.appzs.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class VersionUpdateTest extends AppTest {

    @Test
    public void aNewerVersionIsOfferedOnTheLoginScreenAndDownloadedToTheInstaller() {
        TestBackend.call("POST", "/version", "version", "4", "note", "修复登录问题");
        PreferenceUtils.put("protocol", true);
        Robolectric.buildActivity(WelcomeAty.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(LoginActivity.class);
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = texts(dialog.findViewById(R.id.from_dialog_tip));
        assertTrue(shown, shown.contains("发现新版本") && shown.contains("修复登录问题"));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();

        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(app.getExternalCacheDir(), "appzs-latest.apk");
        assertTrue(apk.length() > 0);
    }
}
