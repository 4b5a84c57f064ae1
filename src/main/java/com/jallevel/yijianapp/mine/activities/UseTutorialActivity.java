/*
 * Lists usage tutorials as embedded video players: the fetched data goes to the inherited list
 * handling, and each row's player is configured in setView. Playback runs through the shared
 * GSYVideoManager, which the activity pauses, resumes and releases along with its own lifecycle,
 * and which it consults first when back is pressed.
 */
package com.jallevel.yijianapp.mine.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.TutorialsApi;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

public class UseTutorialActivity extends ListActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_use_tutorial_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        TutorialsApi.getUsingTutorials(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                // The response is handed to the inherited list handler rather than set on the
                // adapter here.
                onPostCallback(data);
            }
        });
    }

    @Override
    protected void setView(View view, Map map) {
        // The inherited row filling runs first, and the player setup below adds to it.
        super.setView(view, map);
        final StandardGSYVideoPlayer standardGSYVideoPlayer = (StandardGSYVideoPlayer) view.findViewById(R.id.detail_player);
        // The video source is the item's thumb value turned into a full address with the "upload/"
        // segment and cached while playing; the title is passed as well.
        standardGSYVideoPlayer.setUpLazy(StringUtil.getHttp(StringUtil.getTrim(map.get("thumb")), "upload/"), true, null, null, StringUtil.getTrim(map.get("title")));
        standardGSYVideoPlayer.getTitleTextView().setText(StringUtil.getTrim(map.get("title")));
        standardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen opens without an action bar but keeps the status bar.
                standardGSYVideoPlayer.startWindowFullscreen(getContext(), false, true);
            }
        });
        // All rows share this activity's tag.
        standardGSYVideoPlayer.setPlayTag(TAG);
        standardGSYVideoPlayer.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        standardGSYVideoPlayer.setReleaseWhenLossAudio(false);
        standardGSYVideoPlayer.setShowFullAnimation(true);
        // Touch gestures on the player are turned off outside fullscreen.
        standardGSYVideoPlayer.setIsTouchWiget(false);
    }

    @Override
    public void onBackPressed() {
        // If a player is in fullscreen, back only leaves fullscreen and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player once the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected String getActivityStringTitle() {
        return "使用教程";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.mine_use_tutorial_activity_item;
    }
}
