/*
 * Checks the demand market screen, a single grid that mixes section headers, a publish/view row,
 * five category tiles and demand rows. It covers what each kind of item starts when tapped and the
 * keyword search that swaps the grid for a results list. It also covers loading a second page of
 * demands when the grid is scrolled to its end.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class XuqiuActivityTest extends MarketTest {

    @Test
    public void demandMarketShowsCategoriesAndDemandsAndSearches() {
        XuqiuActivity market = open(home("1002"), R.id.tv_xuqiu, XuqiuActivity.class);
        RecyclerView grid = list(market);
        String shown = texts(grid);
        // The expected text fixes the order of items in the grid: headers, then the row holding
        // 我有需求 and 我的需求, then the five categories, then the demand rows with their lines.
        assertTrue(shown, shown.startsWith("市场分类\n装修需求\n招聘求职\n二手交易\n生意合作\n其他\n需求整理\n我有需求\n我的需求\n需求信息\n"
                + "寻找社区团购合作伙伴\n0592-5088888\n5\n招聘外卖骑手5名\n13900000000\n30\n求厦门三室两厅装修报价\n13900000000\n12\n"));
        // Child 0 is the 市场分类 header, so child 1 is the first category tile; within 5 pixels its
        // width times five must equal the grid width.
        assertEquals(grid.getChildAt(1).getWidth() * 5, grid.getWidth(), 5);   // a tile takes one of five columns

        tap(grid, "招聘求职", R.id.ll_type);
        Intent category = shadowOf(app).getNextStartedActivity();
        // A category tile passes code 3 and its category id as a string; 招聘求职, the second
        // category, carries "2".
        assertEquals(3, category.getIntExtra("code", 0));
        assertEquals("2", category.getStringExtra("id"));
        tap(grid, "我有需求", R.id.layout_select);   // the 查看 tile: my demands
        // The my-demands tile starts the list screen with code 1 instead, without a category id
        // being checked.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("code", 0));
        tap(grid, "招聘外卖骑手5名", R.id.sv_info);
        assertTrue(texts(next(PublishDetailActivity.class).getWindow().getDecorView()).contains("湖里区站点，底薪加提成，包住。"));

        EditText box = market.findViewById(R.id.et_search);
        RecyclerView results = market.findViewById(R.id.rv_search);
        box.setText("骑手");
        click(market, R.id.tv_search);
        // The search result arrives later, so the test waits for the results list to show before
        // checking that the grid was hidden.
        await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(texts(results).contains("招聘外卖骑手5名"));

        box.setText("游艇");
        click(market, R.id.tv_search);
        // A keyword that matches no demand only gives this toast.
        await(() -> "查无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the box alone, with no new search, must bring the grid back and hide the
        // results.
        box.setText("");
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageIntoTheGrid() throws Exception {
        for (int i = 1; i <= 18; i++) {
            demandPublishedBy1002("新需求" + i);   // 21 demands: two pages of 20
        }
        XuqiuActivity market = open(home("1002"), R.id.tv_xuqiu, XuqiuActivity.class);
        RecyclerView grid = list(market);
        int firstPage = 3 + 1 + 5 + 20;   // headers, the 发布/查看 row, category tiles, 20 demands
        assertEquals(firstPage + 1, grid.getAdapter().getItemCount());   // and the load-more footer
        // Scrolling to the footer position loads page two; the count grows by one for its single
        // demand.
        grid.scrollToPosition(firstPage);
        await(() -> grid.getAdapter().getItemCount() == firstPage + 2);
        // The same index now holds the page-two demand, and scrolling to it again brings it into
        // view so its text can be read.
        grid.scrollToPosition(firstPage);
        await(() -> texts(grid).contains("求厦门三室两厅装修报价"));
        // Unlike a category tile, which takes one of five columns, a page-two demand row spans the
        // full grid width.
        assertEquals(grid.getWidth(), row(grid, "求厦门三室两厅装修报价").getWidth());   // a page-2 row spans the grid
    }
}
