/*
 * Opens the video list from the third bottom tab and checks the first row's title and time format.
 * It then exercises that row's MultiSampleVideo. The full-screen button adds a custom_full_id
 * view, and Back removes it without finishing the activity. The start button brings the player to
 * the playing state, with its VideoManager instance playing. Scrolling the row away removes that
 * instance and resets the player, and a final Back finishes the activity.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.appzs.util.VideoManager;
import com.zalsalix.appzs.widget.MultiSampleVideo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoActivityTest extends AppTest {

    @Test
    public void videosPlayGoFullScreenAndAreReleasedOffScreen() {
        loggedInAs("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_bottom)).getChildAt(2).performClick();
        await(() -> true);
        main.findViewById(R.id.sv_shipin).performClick();
        VideoActivity videos = next(VideoActivity.class);
        RecyclerView rows = videos.findViewById(R.id.rv_main);
        await(() -> texts(rows).contains("拓客加好友技巧"));
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals("拓客加好友技巧", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        // The pattern accepts either the 2nd or the 3rd as the day and checks only the digit shape
        // of the time.
        assertTrue(((TextView) first.itemView.findViewById(R.id.tv_time)).getText().toString()
                .matches("2024-06-0[23] \\d\\d:\\d\\d:\\d\\d"));
        MultiSampleVideo player = first.itemView.findViewById(R.id.player);

        // full screen, then Back leaves full screen and keeps the list
        player.getFullscreenButton().performClick();
        assertNotNull(videos.findViewById(R.id.custom_full_id));
        back(videos);
        assertNull(videos.findViewById(R.id.custom_full_id));
        assertFalse(videos.isFinishing());

        player.getStartButton().performClick();
        await(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        // The key is kept now because the VideoManager entry is looked up by it after the row has
        // been scrolled away.
        String key = player.getKey();
        assertTrue(VideoManager.getInstance(key).isPlaying());

        // scrolled out of sight, the player is released
        rows.scrollBy(0, 2000);
        await(() -> true);
        // After the 2000-pixel scroll, the player's key must be gone from every VideoManager
        // instance, not merely paused.
        assertFalse(VideoManager.getInstances().containsKey(key));
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());

        // Full screen has already been left, so this Back press is not taken by the player and
        // finishes the activity instead.
        back(videos);
        assertTrue(videos.isFinishing());
    }

    /**
     * Dispatches Back as a down event followed by an up event, the pair a real key press delivers,
     * then awaits a condition that holds at once.
     */
    private static void back(VideoActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> true);
    }
}
