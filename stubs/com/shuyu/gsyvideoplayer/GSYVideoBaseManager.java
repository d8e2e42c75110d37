// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by a registry): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.lang.ref.WeakReference;

/**
 * Owns one IPlayerManager and remembers which player view uses it (listener), the one before
 * (lastListener, e.g. the list player behind a full-screen one) and that view's tag and position.
 */
public abstract class GSYVideoBaseManager implements GSYVideoViewBridge {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IPlayerManager playerManager;
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;
    private String playTag = "";
    private int playPosition = -22;

    protected void init() {
        playerManager = getPlayManager();
    }

    protected abstract IPlayerManager getPlayManager();

    @Override
    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Opens the source and starts it; the listener hears onPrepared on the main thread. */
    @Override
    public void prepare(Context context, String url) {
        playerManager.release();
        playerManager.initVideoPlayer(context, url);
        playerManager.start();
        mainHandler.post(() -> {
            GSYMediaPlayerListener current = listener();
            if (current != null && playerManager.isPlaying()) current.onPrepared();
        });
    }

    @Override
    public void start() {
        playerManager.start();
    }

    @Override
    public void pause() {
        playerManager.pause();
    }

    public boolean isPlaying() {
        return playerManager.isPlaying();
    }

    @Override
    public void releaseMediaPlayer() {
        playerManager.release();
    }
}
