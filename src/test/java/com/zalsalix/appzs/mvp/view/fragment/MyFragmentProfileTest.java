/*
 * Opens the profile tab for non-VIP user 1001. It checks the name, the VIP line, the three
 * counters and the vip and headImg preferences. It then triggers the VIP line's link and taps each
 * row, recording which activity starts, and checks that the SMS row only shows a toast. Finally it
 * detaches and reattaches the page's fragment and marks the user VIP in TestBackend. It pulls the
 * page down with one second of paused frames, and waits for the VIP line and the vip preference to
 * change.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MyFragmentProfileTest extends AppTest {

    @Test
    public void profileShowsTheAccountAndRowsOpenTheirScreens() {
        loggedInAs("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_bottom)).getChildAt(2).performClick();
        TextView name = main.findViewById(R.id.tv_user);
        TextView vipLine = main.findViewById(R.id.tv_level_time);
        await(() -> name.getText().length() > 0);
        assertEquals("测试用户", name.getText().toString());
        assertEquals("您还不是VIP会员，请充值", vipLine.getText().toString());
        // Each counter's texts are joined value line first, then label, so the three together form
        // one string with a trailing newline.
        assertEquals("0\n检索数\n0\n添加数\n0\n推广数\n", texts(main.findViewById(R.id.sv_jiansuo))
                + texts(main.findViewById(R.id.sv_add)) + texts(main.findViewById(R.id.sv_tuiguang)));
        // The defaults are the opposite of the expected values, so a missing key fails: true here,
        // false at the end.
        assertFalse(PreferenceUtils.get("vip", true));
        assertEquals("http://img.example/static/head1001.png", PreferenceUtils.get("headImg", ""));
        ((Spanned) vipLine.getText()).getSpans(0, vipLine.length(), ClickableSpan.class)[0].onClick(vipLine);
        assertEquals("VipRechargeActivity", started());

        StringBuilder opened = new StringBuilder();
        for (int id : new int[]{R.id.sv_vip, R.id.sv_call_phone, R.id.sv_export_file, R.id.sv_send_sms,
                R.id.sv_jiameng, R.id.sv_fankui, R.id.sv_lianxi, R.id.iv_set}) {
            main.findViewById(id).performClick();
            await(() -> true);
            opened.append(started()).append(' ');
        }
        // sv_call_phone must open ExportPhoneActivity2 and sv_export_file ExportPhoneActivity1,
        // and the expected string pins that pairing.
        assertEquals("VipRechargeActivity ExportPhoneActivity2 ExportPhoneActivity1 SendSmsActivity JoinUsActivity "
                + "FeedBackActivity ContactUsActivity SetActivity ", opened.toString());
        main.findViewById(R.id.sv_sms).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        // the page's view is let go and comes back, as from the back stack
        Fragment my = main.getSupportFragmentManager().getFragments().get(2);
        // Detach drops the fragment's view and attach builds a new one, so the refresh layout
        // below is looked up from the fragment's current view.
        main.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        // made VIP elsewhere: pulling the page down reloads it
        TestBackend.setVip("1001", true);
        ShadowChoreographer.setPaused(true);
        pullDown(my.getView().findViewById(R.id.srl_refresh));
        // 100 steps of 10 ms give the paused refresh one second of frames.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        await(() -> vipLine.getText().toString().startsWith("VIP会员，到期时间："));
        assertTrue(PreferenceUtils.get("vip", false));
    }
}
