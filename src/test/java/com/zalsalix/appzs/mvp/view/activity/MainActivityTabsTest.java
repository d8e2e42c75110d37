/*
 * Starts the main screen with a stored login and checks that its bottom tab list and its pager
 * stay in step. A tab click or an IndexHolder event moves the pager, and the chosen tab gets the
 * main color and its full icon while the others turn gray. A first back press only warns; a second
 * one finishes.
 */
package com.zalsalix.appzs.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.data.IndexHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTabsTest extends AppTest {

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        loggedInAs("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = main.findViewById(R.id.view_page);
        RecyclerView tabs = main.findViewById(R.id.rv_bottom);
        assertEquals("首页资源我的", tabText(tabs, 0) + tabText(tabs, 1) + tabText(tabs, 2));
        assertEquals(0, pager.getCurrentItem());

        // Child 2 is the third tab only because all three tabs are laid out in order.
        tabs.getChildAt(2).performClick();
        // Runs the main looper once so the work the click posted settles.
        await(() -> true);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.main_color), tabView(tabs, 2).getCurrentTextColor());
        assertEquals(main.getColor(R.color.text_gray), tabView(tabs, 0).getCurrentTextColor());
        assertEquals(R.mipmap.tab_3, icon(tabs, 2));
        assertEquals(R.mipmap.tab_1_gray, icon(tabs, 0));

        // the map screen posts IndexHolder(1) to show the 资源 page
        EventBus.getDefault().post(new IndexHolder(1));
        await(() -> true);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.main_color), tabView(tabs, 1).getCurrentTextColor());

        // Both presses arrive with no time passing between them.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /**
     * findViewHolderForAdapterPosition gives null for a tab that is not laid out, which would fail
     * here.
     */
    private static TextView tabView(RecyclerView tabs, int position) {
        return tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_tab);
    }

    private static int icon(RecyclerView tabs, int position) {
        ImageView icon = tabs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_tab);
        // Robolectric records which resource a drawable was created from, so the icon can be
        // compared by id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String tabText(RecyclerView tabs, int position) {
        return tabView(tabs, position).getText().toString();
    }
}
