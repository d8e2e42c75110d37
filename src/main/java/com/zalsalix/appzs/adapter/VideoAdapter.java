/*
 * Binds each video row to a MultiSampleVideo player: title and formatted creation time, lazy
 * stream setup, cover, hidden title and back button, a full-screen button that goes straight to
 * landscape, and rotation and lock settings. A callback attached on every bind writes the
 * adapter-wide playKey when a player enters or leaves full screen. Callers read that key back
 * through getPlayKey.
 */
package com.zalsalix.appzs.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.VideoBean;
import com.zalsalix.appzs.widget.MultiSampleVideo;
import com.zalsalix.common.util.DateUtil;

import java.util.List;

/**
 * Rows hold list video players; playKey records the key of the player last put in full screen.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoBean.DataBean, BaseViewHolder> {

    /**
     * The empty value is the string "null", not a null reference. Leaving full screen sets it
     * back, and entering full screen sets it to the player's key.
     */
    private String playKey = "null";

    public VideoAdapter(int layoutResId, @Nullable List<VideoBean.DataBean> data) {
        super(layoutResId, data);
    }

    private void startFullscreen(MultiSampleVideo detailPlayer, View v) {
        //直接横屏
        detailPlayer.startWindowFullscreen(mContext, false, true);
    }

    public String getPlayKey() {
        return playKey;
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoBean.DataBean item) {
        // create_time is in seconds and becomes milliseconds for the formatter; multiplying by
        // 1000L does the math in long, so 86400 becomes 86400000 with no int overflow.
        helper.setText(R.id.tv_title, item.name).setText(R.id.tv_time, DateUtil.format(item.create_time * 1000L, "yyyy-MM-dd HH:mm:ss"));//设置时间

        //视频
        MultiSampleVideo player = helper.getView(R.id.player);
        // Tag and position are set again on every bind because a recycled view may now belong to a
        // different row.
        player.setPlayTag("VideoAdapter");
        player.setPlayPosition(helper.getLayoutPosition());//设置播放Position(必填)

        // Setup is skipped while this player is playing, so rebinding the row, for example after a
        // scroll, does not reset the running stream.
        if (!player.getCurrentPlayer().isInPlayingState()) {
            player.setUpLazy(item.path, true, null, null, item.name);
        }


        //设置封面(必填)
        player.loadCoverImage(item.img, R.mipmap.video_default);

        //隐藏title
        player.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        player.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        player.getFullscreenButton().setOnClickListener(v -> startFullscreen(player, v));

        //是否开启自动旋转
        player.setRotateViewAuto(true);
        //设置横向还是竖着旋转
        player.setLockLand(true);

        //是否需要全屏锁定屏幕功能
        player.setNeedLockFull(true);
        //是否可以滑动调整
        player.setIsTouchWiget(false);

        // With false the player is not released when audio focus is lost.
        player.setReleaseWhenLossAudio(false);
        player.setShowFullAnimation(true);
        //设置全屏动画

        player.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Leaving full screen resets the key to the "null" string, not to a null
                // reference.
                playKey = "null";
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // The first extra argument is cast to String and shown on the full-screen player's
                // title view, because the row's own title view was hidden above; a non-String
                // value would throw here.
                player.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                playKey = player.getKey();

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

        });


    }


}
