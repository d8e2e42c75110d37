/*
 * Taps the three home shortcuts and then every item of the rv_type grid, recording each started
 * activity in order, and compares the whole sequence at once. The last three grid items open the
 * same store search screen and are told apart by the numbers after its name. With Choreographer
 * frames paused, it then pulls the refresh layout down and steps the clock. The layout must still
 * be refreshing at 1500 ms and back to None by 3500 ms.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

public class IndexFragmentShortcutsTest extends AppTest {

    @Test
    public void shortcutsAndGridOpenTheirScreensAndRefreshEndsAfterTwoSeconds() {
        loggedInAs("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder opened = new StringBuilder();
        for (int id : new int[]{R.id.tv_xuqiu, R.id.tv_huhuan, R.id.tv_gongying}) {
            main.findViewById(id).performClick();
            await(() -> true);
            opened.append(started()).append(' ');
        }
        RecyclerView grid = main.findViewById(R.id.rv_type);
        // The loop bound is the adapter count, so any item without a laid-out view holder fails
        // with a null holder instead of being skipped.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            await(() -> true);
            opened.append(started()).append(' ');
        }
        // Each entry is followed by a space, so the expected string ends with one.
        assertEquals("XuqiuActivity HuhuanActivity SupplyMarketActivity PreciseSearchActivity PromotionAreaActivity "
                + "TuokeActivity CityKeyuanActivity StoreSearchActivity100001 StoreSearchActivity100002 "
                + "StoreSearchActivity100003 ", opened.toString());

        // pull down on the home page: frames advance only with the clock
        ShadowChoreographer.setPaused(true);
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_refresh);
        pullDown(refresh);
        runFrames(1500);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        // A further 2000 ms brings the total to 3500 ms, past the two seconds the refresh is
        // expected to last.
        runFrames(2000);
        assertEquals(RefreshState.None, refresh.getState());
    }

    /**
     * Advances the main looper in 10 ms steps so each paused frame runs at its own time; 1500
     * gives 150 steps, and 15 would give 2 steps, or 20 ms, because the last step rounds up.
     */
    private static void runFrames(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
