// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by a registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/** What a manager tells the player view that currently owns it. */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onCompletion();

    void onVideoPause();

    void onVideoResume();

    void onBackFullscreen();
}
