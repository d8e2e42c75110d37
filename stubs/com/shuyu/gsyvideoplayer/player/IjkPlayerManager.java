// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by a registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

/** Keeps the source and the playing flag; decodes nothing. */
public class IjkPlayerManager implements IPlayerManager {
    private String url;
    private boolean playing;

    @Override
    public void initVideoPlayer(Context context, String url) {
        this.url = url;
        this.playing = false;
    }

    @Override
    public void start() {
        playing = url != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void release() {
        playing = false;
        url = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
