/*
 * Checks the supply market list, its search box and one lifecycle case. The list and its entries
 * start other screens with an int extra "code" of 2. Search swaps the main list for a result list,
 * and clearing the box swaps them back. The second test leaves the screen while a search request
 * is still running, and passes as long as the late response causes no crash.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SupplyMarketActivityTest extends MarketTest {

    @Test
    public void supplyMarketListsAndSearchesSuppliesOpeningThemAsSupplies() {
        SupplyMarketActivity market = open(home("1002"), R.id.tv_gongying, SupplyMarketActivity.class);
        RecyclerView rows = list(market);
        // Header rows come before the supply rows, and each supply row shows its title, phone and
        // view count.
        assertTrue(texts(rows), texts(rows).startsWith("供应整理\n我有供应\n我的供应\n热门供应\n二手笔记本电脑\n13900000000\n3\n安溪铁观音批发\n"));
        tap(rows, "我的供应", R.id.layout_select);
        // The my-supplies entry and a supply detail both carry code 2.
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("code", 0));
        tap(rows, "瓷砖厂家直销", R.id.sv_info);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(2, detail.getIntExtra("code", 0));

        EditText box = market.findViewById(R.id.et_search);
        RecyclerView results = market.findViewById(R.id.rv_search);
        box.setText("铁观音");
        click(market, R.id.tv_search);
        // Results show in rv_search while the main list is hidden, and only one supply matches the
        // term.
        await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        tap(results, "安溪铁观音批发", R.id.sv_info);
        PublishDetailActivity shown = next(PublishDetailActivity.class);   // a search result opens as a supply too
        assertTrue(texts(shown.getWindow().getDecorView()).contains("供应详情"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_img).getVisibility());
        // Item 1 of supplies goes from 21 to 22, just as when it is opened from the main list.
        await(() -> TestBackend.state().getAsJsonArray("supplies").get(1).getAsJsonObject().get("views").getAsInt() == 22);

        box.setText("游艇");
        click(market, R.id.tv_search);
        // A term with no match leaves a toast instead of results.
        await(() -> "查无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Emptying the box on its own restores the main list, with no search press.
        box.setText("");
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void leavingBeforeTheResultsArriveIsQuiet() {
        loggedInAs("1002");
        ActivityController<SupplyMarketActivity> market = Robolectric.buildActivity(SupplyMarketActivity.class).setup();
        ((EditText) market.get().findViewById(R.id.et_search)).setText("铁观音");
        market.get().findViewById(R.id.tv_search).performClick();
        // The screen is torn down right after the search click, before the response can arrive.
        market.pause().stop().destroy();
        await(() -> !callsInFlight());   // the results land after the screen has gone
        // Idling runs the late callback on the main thread; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
