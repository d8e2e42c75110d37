/*
 * Drives the demand-category, my-demands and my-supplies lists from the home screen of user 1002,
 * checking which rows each list holds, the title it shows and the detail screen a row opens. The
 * second test adds 18 demands for 1002 so the my-demands list needs a second page, then scrolls to
 * the footer to load it.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;

import org.junit.Test;

public class XQSelectActivityTest extends MarketTest {

    @Test
    public void aCategoryMyDemandsAndMySuppliesListTheirRows() {
        MainActivity home = home("1002");
        XuqiuActivity demands = open(home, R.id.tv_xuqiu, XuqiuActivity.class);
        tap(list(demands), "装修需求", R.id.ll_type);
        XQSelectActivity category = next(XQSelectActivity.class);
        await(() -> texts(list(category)).contains("求厦门三室两厅装修报价"));
        assertTrue(texts(category.getWindow().getDecorView()).contains("需求分类"));
        // The count of 2 is the one demand in this category plus the load-more footer, so a row
        // from any other category would raise it.
        assertEquals("only the category's demand", 2, list(category).getAdapter().getItemCount());   // and the footer
        tap(list(category), "求厦门三室两厅装修报价", R.id.sv_info);
        assertTrue(texts(next(PublishDetailActivity.class).getWindow().getDecorView()).contains("需求详情"));

        tap(list(demands), "我有需求", R.id.layout_select);
        XQSelectActivity mine = next(XQSelectActivity.class);
        await(() -> texts(list(mine)).contains("求厦门三室两厅装修报价"));
        String shown = texts(mine.getWindow().getDecorView());
        // Checking the exact run of lines, not single titles, also proves the rows keep their
        // order and each row's lines stay together.
        assertTrue(shown, shown.contains("需求查看\n") && shown.contains("寻找社区团购合作伙伴\n0592-5088888\n5\n招聘外卖骑手5名\n"));

        SupplyMarketActivity supplies = open(home, R.id.tv_gongying, SupplyMarketActivity.class);
        tap(list(supplies), "我的供应", R.id.layout_select);
        XQSelectActivity mySupplies = next(XQSelectActivity.class);
        RecyclerView rows = list(mySupplies);
        await(() -> texts(rows).contains("瓷砖厂家直销"));
        assertTrue(texts(mySupplies.getWindow().getDecorView()).contains("我的供应"));
        tap(rows, "瓷砖厂家直销", R.id.sv_info);
        assertTrue(texts(next(PublishDetailActivity.class).getWindow().getDecorView()).contains("供应详情"));
    }

    @Test
    public void myDemandsLoadTheirNextPageOnScrolling() throws Exception {
        // With the 3 demands already seeded this makes 21, one more than a page of 20, so the 求厦门
        // demand only arrives with page two.
        for (int i = 1; i <= 18; i++) {
            demandPublishedBy1002("新需求" + i);
        }
        XuqiuActivity demands = open(home("1002"), R.id.tv_xuqiu, XuqiuActivity.class);
        tap(list(demands), "我有需求", R.id.layout_select);
        XQSelectActivity mine = next(XQSelectActivity.class);
        RecyclerView rows = list(mine);
        await(() -> rows.getAdapter().getItemCount() == 21);   // 20 and the footer
        // Page one must not yet hold the demand that only fits on page two.
        assertFalse(texts(rows).contains("求厦门三室两厅装修报价"));
        // Position 20 is the footer; once it is in view the next page loads, and the count goes
        // from 21 to 22: 21 demands plus the footer.
        rows.scrollToPosition(20);
        await(() -> rows.getAdapter().getItemCount() == 22);
        // Position 21 is now the footer, so scrolling there brings the page-two row at 20 on
        // screen, where its text can be read.
        rows.scrollToPosition(21);
        await(() -> texts(rows).contains("求厦门三室两厅装修报价"));
    }
}
