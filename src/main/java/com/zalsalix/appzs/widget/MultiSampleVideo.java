/*
 * A list video player whose playback bridge comes from VideoManager.getInstance, keyed by a string
 * built from its play position and play tag, so players with different keys use separate managers.
 * It also adds a lazily created cover that first shows a placeholder resource and then the loaded
 * url.
 */
package com.zalsalix.appzs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.util.VideoManager;
import com.zalsalix.common.util.ImageLoader;

/**
 * 列表中的视频播放器：每个播放器按 key 用自己的 VideoManager，多个视频互不影响
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer {
    private final static String TAG = "MultiSampleVideo";
    private ImageView coverImage;

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 封面：先显示默认图 res，再加载 url
     */
    public void loadCoverImage(String url, int res) {
        // The cover view is created and handed to setThumbImageView only once, then reused on
        // later calls.
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(coverImage);
        }
        coverImage.setImageResource(res);
        // ImageLoader returns without changing the view for a null or empty url, so the
        // placeholder stays.
        ImageLoader.load(getContext(), url, coverImage);
    }

    @Override
    protected GSYVideoViewBridge getGSYVideoManager() {
        return VideoManager.getInstance(getKey());
    }

    @Override
    protected int getFullId() {
        return R.id.custom_full_id;
    }

    /**
     * 播放器的 key：由 tag 和列表位置组成
     */
    public String getKey() {
        // Position 3 with tag "list" gives "MultiSampleVideo3list"; changing either field switches
        // the manager this player uses.
        return TAG + mPlayPosition + mPlayTag;
    }
}
