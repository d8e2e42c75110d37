/*
 * Covers publishing a demand from the XuqiuActivity market list in three tests: a VIP success
 * path, a non-VIP path stopped by a recharge prompt, and field-by-field validation. Each test
 * waits until the "vip" preference holds the expected value before tapping the publish row, since
 * what happens on submit depends on it. Afterwards the backend's "demands" list is read: a success
 * appends an entry, while the refused paths leave its size at 3.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PublishDemandActivityTest extends MarketTest {

    @Test
    public void vipPublishesADemandThatTopsTheMarket() {
        // setVip must come before home() so the account loaded at startup already carries the
        // flag.
        TestBackend.setVip("1001", true);
        XuqiuActivity market = open(home("1001"), R.id.tv_xuqiu, XuqiuActivity.class);
        // With a default of false, the wait ends only once the preference has really been written
        // as true; the non-VIP tests use a default of true for the same reason.
        await(() -> PreferenceUtils.get("vip", false));
        tap(list(market), "我有需求", R.id.layout_publish);
        PublishDemandActivity form = next(PublishDemandActivity.class);
        pickIndustry(form, 1);
        fill(form, "招聘店员2名", "13800000000", "思明区奶茶店，周末班。");
        click(form, R.id.sv_commit);
        await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The form's own result code and intent are replayed into the market, which then reloads.
        // The new demand shows at the top of its section with a view count of 0.
        shadowOf(market).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(() -> texts(list(market)).contains("需求信息\n招聘店员2名\n13800000000\n0\n寻找社区团购合作伙伴\n"));
        JsonArray demands = TestBackend.state().getAsJsonArray("demands");
        JsonObject saved = demands.get(demands.size() - 1).getAsJsonObject();
        // class_name 招聘求职 is the industry at picker index 1.
        assertEquals("1001 招聘求职 思明区奶茶店，周末班。", saved.get("uid").getAsString() + " "
                + saved.get("class_name").getAsString() + " " + saved.get("describe").getAsString());
    }

    @Test
    public void nonVipIsAskedToRechargeAndNothingIsSent() {
        XuqiuActivity market = open(home("1001"), R.id.tv_xuqiu, XuqiuActivity.class);
        await(() -> !PreferenceUtils.get("vip", true));
        tap(list(market), "我有需求", R.id.layout_publish);
        PublishDemandActivity form = next(PublishDemandActivity.class);
        pickIndustry(form, 1);
        fill(form, "招聘店员2名", "13800000000", "思明区奶茶店，周末班。");
        click(form, R.id.sv_commit);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing() && texts(prompt.getWindow().getDecorView()).contains("是否充值VIP服务？"));
        await(() -> true);
        assertFalse(form.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The backend starts with 3 demands, so any publish would have raised the count.
        assertEquals(3, TestBackend.state().getAsJsonArray("demands").size());
    }

    @Test
    public void theFormRefusesAMissingField() {
        TestBackend.setVip("1001", true);
        XuqiuActivity market = open(home("1001"), R.id.tv_xuqiu, XuqiuActivity.class);
        await(() -> PreferenceUtils.get("vip", false));
        tap(list(market), "我有需求", R.id.layout_publish);
        PublishDemandActivity form = next(PublishDemandActivity.class);
        // The refusals follow the order in which the form checks its fields: industry, summary,
        // phone, description.
        String[] refusals = {"请选择行业", "请输入简介", "请输入手机号", "请输入详细描述"};
        // Each pass fills one more field than the last, so the next check in line fails. Pass 0
        // fills nothing, pass 1 adds the industry, pass 2 the summary and pass 3 the phone,
        // leaving only the description empty.
        for (int filled = 0; filled < refusals.length; filled++) {
            if (filled == 1) {
                pickIndustry(form, 0);
            }
            // On passes 0 and 1 the summary is a single space, and pass 1 still gets 请输入简介, so
            // blank text counts as missing.
            fill(form, filled >= 2 ? "招聘店员2名" : " ", filled >= 3 ? "13800000000" : "", "");
            click(form, R.id.sv_commit);
            assertEquals(refusals[filled], ShadowToast.getTextOfLatestToast());
        }
        await(() -> true);
        assertFalse(form.isFinishing());
        assertEquals(3, TestBackend.state().getAsJsonArray("demands").size());
    }
}
