/*
 * Opens PublishDetailActivity from the supply market and from the demand market and checks what it
 * shows for each kind. It also checks that opening an item raises that item's view count in
 * backend state. The views helper reads the count from a named list at an index, and the tests
 * wait for it because the count changes only after the screen has opened.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.common.widget.PhotoShowDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PublishDetailActivityTest extends MarketTest {

    @Test
    public void supplyDetailShowsItsPictureLargeAndCountsTheView() {
        MainActivity home = home("1002");
        SupplyMarketActivity market = open(home, R.id.tv_gongying, SupplyMarketActivity.class);
        tap(list(market), "安溪铁观音批发", R.id.sv_info);
        PublishDetailActivity detail = next(PublishDetailActivity.class);
        assertEquals("农副产品", ((TextView) detail.findViewById(R.id.tv_zhiye)).getText().toString());
        assertEquals("安溪铁观音批发", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("13900000000", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("当季新茶，一斤起批。", ((TextView) detail.findViewById(R.id.tv_des)).getText().toString());
        ImageView picture = detail.findViewById(R.id.iv_img);
        // The picture loads asynchronously, so it is awaited before being clicked to enlarge.
        await(() -> picture.getDrawable() != null);
        click(detail, R.id.iv_img);
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large instanceof PhotoShowDialog && large.isShowing());
        // Item 1 of supplies is the one just opened; its count goes from 21 to 22.
        await(() -> views("supplies", 1) == 22);

        // Reopening the market fetches fresh rows, so the raised count 22 appears as its own line
        // in that row's text.
        SupplyMarketActivity again = open(home, R.id.tv_gongying, SupplyMarketActivity.class);
        assertTrue(texts(row(list(again), "安溪铁观音批发")).contains("\n22\n"));
    }

    @Test
    public void demandDetailHasNoPictureAndCountsAsADemand() {
        XuqiuActivity market = open(home("1002"), R.id.tv_xuqiu, XuqiuActivity.class);
        tap(list(market), "招聘外卖骑手5名", R.id.sv_info);
        PublishDetailActivity detail = next(PublishDetailActivity.class);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("需求详情\n") && shown.contains("招聘外卖骑手5名\n招聘求职\n13900000000\n湖里区站点，底薪加提成，包住。"));
        // A demand has no picture, so the image block is hidden rather than left empty.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_img).getVisibility());
        await(() -> views("demands", 1) == 31);
        // The supply count staying at 21 shows the view went only to the demands list, where item
        // 1 went from 30 to 31.
        assertEquals(21, views("supplies", 1));
    }

    /**
     * Index counts from 0 within the named backend list.
     */
    private static int views(String list, int index) {
        JsonObject item = TestBackend.state().getAsJsonArray(list).get(index).getAsJsonObject();
        return item.get("views").getAsInt();
    }
}
