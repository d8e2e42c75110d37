// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by a registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

/** The decoder behind a manager. */
public interface IPlayerManager {
    void initVideoPlayer(Context context, String url);

    void start();

    void pause();

    void release();

    boolean isPlaying();
}
