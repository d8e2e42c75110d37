/*
 * Tests the join application screen, opened from the 我的 tab as user 1001. The first test sends a
 * filled form and checks the toast, the status line and what the backend kept. It then opens the
 * screen again to see the saved application reloaded with no way to send it again. The second test
 * checks that empty fields are refused one at a time and that nothing reaches the backend.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class JoinUsActivityTest extends FromMyTab {

    @Test
    public void applicationIsSentThenShownWithItsStatus() {
        JoinUsActivity join = openFromMyTab("1001", R.id.sv_jiameng, JoinUsActivity.class);
        await(() -> true);
        ((EditText) join.findViewById(R.id.et_name)).setText("王五");
        ((EditText) join.findViewById(R.id.et_tel)).setText("13700000000");
        ((EditText) join.findViewById(R.id.et_weixin)).setText("ww_123");
        join.findViewById(R.id.sv_commit).performClick();
        // The status line shows only after the send succeeds, so waiting on it puts the toast and
        // backend checks after the reply.
        await(() -> join.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(join.getWindow().getDecorView()).contains("申请状态：审核中"));
        JsonObject kept = TestBackend.state().getAsJsonArray("joins").get(0).getAsJsonObject();
        // Joining the four kept fields with slashes compares name, phone, WeChat and user in one
        // check.
        assertEquals("王五/13700000000/ww_123/1001",
                kept.get("name").getAsString() + "/" + kept.get("tel").getAsString() + "/"
                        + kept.get("weixin").getAsString() + "/" + kept.get("uid").getAsString());

        // Opened again later, the earlier application shows and can't be sent twice.
        JoinUsActivity again = openFromMyTab("1001", R.id.sv_jiameng, JoinUsActivity.class);
        // On this second opening the screen is started with code 1, and the saved application is
        // shown.
        assertEquals(1, again.getIntent().getIntExtra("code", 0));
        await(() -> ((EditText) again.findViewById(R.id.et_name)).getText().length() > 0);
        String shown = texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王五\n13700000000\nww_123\n申请状态：审核中"));
        // With an application already sent, the submit button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.sv_commit).getVisibility());
    }

    @Test
    public void emptyFieldsAreRefused() {
        JoinUsActivity join = openFromMyTab("1001", R.id.sv_jiameng, JoinUsActivity.class);
        join.findViewById(R.id.sv_commit).performClick();
        // Fields are checked in the order name, phone, WeChat, and each tap reports only the first
        // empty one.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.et_name)).setText("王五");
        join.findViewById(R.id.sv_commit).performClick();
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.et_tel)).setText("13700000000");
        join.findViewById(R.id.sv_commit).performClick();
        assertEquals("请输入微信", ShadowToast.getTextOfLatestToast());
        await(() -> true);
        // The backend may have no joins array at all; both that and an empty array pass.
        assertFalse(TestBackend.state().has("joins") && TestBackend.state().getAsJsonArray("joins").size() > 0);
    }
}
