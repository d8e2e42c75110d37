/*
 * Opens the beginner's guide from the 我的 tab of user 1001 and checks that the detail screen shows
 * the 新手指南 title. It also checks that the guide text, loaded after the screen opens, begins with
 * its first step.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoDetailActivityTest extends AppTest {

    @Test
    public void beginnersGuideShowsTheGuide() {
        loggedInAs("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_bottom)).getChildAt(2).performClick();
        await(() -> true);
        main.findViewById(R.id.sv_xinshou).performClick();
        InfoDetailActivity guide = next(InfoDetailActivity.class);
        TextView content = guide.findViewById(R.id.tv_content);
        await(() -> content.getText().length() > 0);
        assertEquals("新手指南", ((TextView) guide.findViewById(R.id.tvTopTitle)).getText().toString());
        assertTrue(content.getText().toString().startsWith("第一步：在首页选择“精准采集”"));
    }
}
