/*
 * Opens the VIP recharge screen for user 1001 through FromMyTab's helper and waits for three
 * packages, the first one selected. It selects the third package and submits. The expected toast
 * asks for an app to be installed, so payment never starts. TestBackend must then hold exactly one
 * order, for the annual package at 298 with an unpaid status, while the user's is_vip stays 0.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VipRechargeActivityTest extends FromMyTab {

    @Test
    public void packageIsOrderedButStaysUnpaidWithoutWechat() {
        VipRechargeActivity vip = openFromMyTab("1001", R.id.sv_vip, VipRechargeActivity.class);
        RecyclerView grid = vip.findViewById(R.id.rv_vip);
        // Three children means every package is bound; selection is read below from each item's
        // text colour.
        await(() -> grid.getChildCount() == 3);
        String shown = texts(vip.getWindow().getDecorView());
        assertTrue(shown, shown.contains("VIP会员\n开通会员即可使用全部采集与拓客功能") && shown.contains("年度会员+365天"));
        assertTrue(selected(grid.getChildAt(0)) && !selected(grid.getChildAt(2)));

        // Selection must move to the tapped item, with the first one no longer drawn as selected.
        grid.getChildAt(2).performClick();
        await(() -> selected(grid.getChildAt(2)));
        assertTrue(!selected(grid.getChildAt(0)));
        vip.findViewById(R.id.sv_commit).performClick();
        await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject state = TestBackend.state();
        JsonArray orders = state.getAsJsonArray("orders");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("年度会员", order.get("name").getAsString());
        // The fee is compared as a string, so the backend must store it without decimals, for
        // example "298" rather than "298.00".
        assertEquals("298", order.get("total_fee").getAsString());
        assertEquals("未支付", order.get("status").getAsString());
        JsonObject user = state.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("1001", user.get("uid").getAsString());
        assertEquals(0, user.get("is_vip").getAsInt());
    }

    /**
     * Only opaque white counts as selected; any other colour, including a translucent white, reads
     * as unselected.
     */
    private static boolean selected(View item) {
        // The selected package is drawn in white on the main colour.
        return ((TextView) item.findViewById(R.id.tv_vip)).getCurrentTextColor() == 0xFFFFFFFF;
    }
}
