// 代替 GSYVideoPlayer 的 GSYVideoManager:全局只播放一个视频,跟随界面暂停/继续/释放
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    /** 正在播放(或暂停中)的播放器 */
    private static StandardGSYVideoPlayer current;

    private GSYVideoManager() {
    }

    /** 开始播放 player 前调用,先释放别的播放器 */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** 有全屏中的播放器就退出全屏并返回 true */
    public static boolean backFromWindowFull(Context context) {
        // Unlike GSYVideoPlayer, the context is ignored here; only the player last passed to
        // setCurrent is checked.
        return current != null && current.exitWindowFullscreen();
    }

    public static void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume() {
        if (current != null) {
            current.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
