// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by a registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.Map;

/**
 * A player view: a black frame with a cover, a title, a back, a start and a full-screen button.
 * It keeps the source, the title and the play state; the manager it plays through (the subclass's
 * getGSYVideoManager) holds the playing source.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;

    protected final FrameLayout mThumbImageViewLayout;
    protected final TextView mTitleTextView;
    protected final ImageView mBackButton;
    protected final ImageView mStartButton;
    protected final ImageView mFullscreenButton;

    public GSYBaseVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        this(context, (AttributeSet) null);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mStartButton = new ImageView(context);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = (int) (48 * getResources().getDisplayMetrics().density);
        addView(mTitleTextView, titleParams);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) backFromFull();
        });
        updateStartImage();
    }

    /** The manager this view plays through. */
    protected abstract GSYVideoViewBridge getGSYVideoManager();

    /** Keeps the source and the title; the source is opened only when play starts. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // This stub ignores the cache flag, the cache path and the header map, while
        // GSYVideoPlayer uses them to cache the source during playback and to send request
        // headers.
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Makes this view the manager's player and starts its source. */
    public void startPlayLogic() {
        if (mUrl == null) return;
        GSYVideoViewBridge manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) previous.onCompletion();
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(getContext(), mUrl);
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    private void updateStartImage() {
        mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState != CURRENT_STATE_NORMAL;
    }

    // ---- GSYMediaPlayerListener ----

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Leaves full screen: called on the list player after its full-screen copy was shown. */
    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    // ---- full screen ----

    /** The id of the holder that shows the full-screen copy. */
    protected abstract int getFullId();

    private ViewGroup contentView(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** Shows a full-screen copy of this player over the activity's content and returns it. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub ignores actionBar and statusBar, so it hides no bars, while GSYVideoPlayer
        // hides the action bar and the status bar when they are true.
        ViewGroup content = contentView(context);
        if (content == null) return null;
        View old = content.findViewById(getFullId());
        if (old != null) content.removeView(old);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context) constructor", e);
        }
        FrameLayout holder = new FrameLayout(context);
        holder.setId(getFullId());
        holder.setBackgroundColor(Color.BLACK);
        holder.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.mIfCurrentIsFullscreen = true;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.setUpLazy(mUrl, true, null, null, mTitle);
        full.setStateAndUi(mCurrentState);
        full.mFullscreenButton.setOnClickListener(v -> full.backFromFull());
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.setLastListener(this);
        manager.setListener(full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** In the full-screen copy: hands back to the list player. */
    protected void backFromFull() {
        GSYMediaPlayerListener last = getGSYVideoManager().lastListener();
        if (last != null) last.onBackFullscreen();
    }

    protected void clearFullscreenLayout() {
        ViewGroup content = contentView(getContext());
        View holder = content == null ? null : content.findViewById(getFullId());
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (holder instanceof ViewGroup && ((ViewGroup) holder).getChildAt(0) instanceof GSYBaseVideoPlayer) {
            setStateAndUi(((GSYBaseVideoPlayer) ((ViewGroup) holder).getChildAt(0)).mCurrentState);
        }
        if (holder != null) content.removeView(holder);
        manager.setListener(this);
        manager.setLastListener(null);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    /** The full-screen copy while one is shown, else this view. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        ViewGroup content = contentView(getContext());
        View holder = content == null ? null : content.findViewById(getFullId());
        if (!mIfCurrentIsFullscreen && holder instanceof ViewGroup
                && ((ViewGroup) holder).getChildAt(0) instanceof GSYBaseVideoPlayer
                && getGSYVideoManager().lastListener() == this) {
            return (GSYBaseVideoPlayer) ((ViewGroup) holder).getChildAt(0);
        }
        return this;
    }

    // ---- views and options ----

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getStartButton() {
        return mStartButton;
    }

    /** Shows the view (a cover image) under the buttons while not playing. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /**
     * The flag is dropped here, while GSYVideoPlayer stores it and rotates the view with the
     * device.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /**
     * The flag is dropped here, while GSYVideoPlayer stores it to keep full screen in landscape.
     */
    public void setLockLand(boolean lockLand) {
    }

    /**
     * The flag is dropped here, while GSYVideoPlayer stores it for its full-screen orientation
     * handling.
     */
    public void setNeedLockFull(boolean needLockFull) {
    }

    /**
     * The flag is dropped here, while GSYVideoPlayer stores it to turn touch gestures such as
     * seeking on or off.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * The flag is dropped here, while GSYVideoPlayer stores it to release the player when audio
     * focus is lost.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    /**
     * The flag is dropped here, while GSYVideoPlayer stores it to animate going into and out of
     * full screen.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }
}
