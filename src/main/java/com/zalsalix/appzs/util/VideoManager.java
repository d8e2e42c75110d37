/*
 * Keeps one video manager per string key in a static map, each a GSYVideoBaseManager whose player
 * is an IjkPlayerManager. getInstance creates a manager the first time a key is used and returns
 * the same one later. The static pauseAll, resumeAll and releaseAll walk every registered key and
 * tell its listener or release its player; releaseAll then empties the map. exitFullScreen checks
 * the activity's content view for the fullscreen container and lets the key's last listener leave
 * fullscreen.
 */
package com.zalsalix.appzs.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalsalix.appzs.R;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoManager extends GSYVideoBaseManager {
    public static String TAG = "GSYVideoManager";
    //管理所有Video的map
    private static Map<String, VideoManager> instances = new HashMap<>();

    public VideoManager() {
        // init() comes from the base manager and runs for every new instance.
        init();
    }

    public static void releaseVideo(String key) {
        // The listener hears onCompletion before the player is released.
        if (getInstance(key).listener() != null) {
            getInstance(key).listener().onCompletion();//先通知
        }

        // getInstance creates a manager for an unknown key, so releasing a key that was never used
        // registers a new one first.
        getInstance(key).releaseMediaPlayer();
    }


    /**
     * 退出全屏
     */
    public static boolean exitFullScreen(Context context, String key) {
        // Fullscreen is detected by finding the custom_full_id view under the activity's content
        // root.
        ViewGroup vp = (CommonUtil.scanForActivity(context).findViewById(android.R.id.content));
        final View oldF = vp.findViewById(R.id.custom_full_id);
        //退出大屏
        if (oldF != null) {
            CommonUtil.hideNavKey(context);
            if (getInstance(key).lastListener() != null) {
                getInstance(key).lastListener().onBackFullscreen();
            }
            // Returns true only when that fullscreen view exists, letting a back handler know the
            // press was used.
            return true;
        }
        return false;
    }

    public static synchronized Map<String, VideoManager> getInstances() {
        // Returns the live map, not a copy, so changes made by a caller change the registry
        // itself.
        return instances;
    }

    public static void pauseAll() {
        if (instances.size() > 0) {
            Iterator<Map.Entry<String, VideoManager>> iterator = instances.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VideoManager> entry = iterator.next();
                entry.getValue().pauseVideo(entry.getKey());
            }
        }
    }

    /**
     * Empty or null keys throw, so every key-based method below needs a non-empty key.
     */
    public static synchronized VideoManager getInstance(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalStateException("key not be empty");
        }
        VideoManager manager = instances.get(key);
        if (manager == null) {
            manager = new VideoManager();
            instances.put(key, manager);
        }

        return manager;
    }


    public static void resumeAll() {
        if (instances.size() > 0) {
            Iterator<Map.Entry<String, VideoManager>> iterator = instances.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VideoManager> entry = iterator.next();
                entry.getValue().resumeVideo(entry.getKey());
            }
        }
    }

    public static void releaseAll() {
        if (instances.size() > 0) {
            Iterator<Map.Entry<String, VideoManager>> iterator = instances.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VideoManager> entry = iterator.next();
                // The key comes from the map, so getInstance finds it and adds nothing while the
                // iterator is open.
                releaseVideo(entry.getKey());
            }
        }
        // Cleared after the loop so the next getInstance for any key builds a new manager.
        instances.clear();
    }


    @Override
    protected IPlayerManager getPlayManager() {
        // A new IjkPlayerManager is returned on each call.
        return new IjkPlayerManager();
    }

    /**
     * Works on the manager registered under the given key, which may differ from this one.
     */
    public void pauseVideo(String key) {
        if (getInstance(key).listener() != null) {
            getInstance(key).listener().onVideoPause();
        }
    }

    public void resumeVideo(String key) {
        if (getInstance(key).listener() != null) {//先通知
            getInstance(key).listener().onVideoResume();
        }
    }
}
