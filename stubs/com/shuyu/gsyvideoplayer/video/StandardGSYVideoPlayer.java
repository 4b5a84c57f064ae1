// 代替 GSYVideoPlayer 的 StandardGSYVideoPlayer:VideoView 加标题、返回、播放、全屏按钮的播放器
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private String url;
    private Map<String, String> headers;
    /** 已把地址交给 VideoView */
    private boolean prepared;
    /** 视频本身的宽高,准备好后才有 */
    private int videoWidth, videoHeight;
    private String playTag = "";
    private boolean autoFullWithSize;
    private boolean releaseWhenLossAudio = true;
    private boolean showFullAnimation;
    private boolean touchWidget = true;
    private float downX;
    /** 全屏前的位置,不在全屏时为 null */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalOrientation;
    private boolean hidStatusBar;
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS && releaseWhenLossAudio) {
                release();
            } else if (focusChange < 0) {
                onVideoPause();
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleParams.setMarginStart(size);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, titleParams);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWindowFullscreen();
            }
        });
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    onVideoPause();
                } else {
                    startPlay();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startButton.setImageResource(android.R.drawable.ic_media_play);
                startButton.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 只记下地址和标题,点播放时才准备视频
     *
     * @param cachePath   缓存目录,不缓存时为 null(此实现不缓存)
     * @param mapHeadData 请求头,可为 null
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (prepared && !url.equals(this.url)) {
            // 列表行被复用成别的视频,停掉原来的
            release();
        }
        this.url = url;
        this.headers = mapHeadData == null ? null : new HashMap<>(mapHeadData);
        titleTextView.setText(title);
        return true;
    }

    private void startPlay() {
        if (url == null) {
            return;
        }
        GSYVideoManager.setCurrent(this);
        if (!prepared) {
            videoView.setVideoURI(Uri.parse(url), headers);
            prepared = true;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        videoView.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
    }

    /** 界面回到前台时继续之前开始的播放 */
    public void onVideoResume() {
        if (prepared && !videoView.isPlaying() && videoView.getCurrentPosition() > 0) {
            startPlay();
        }
    }

    public void release() {
        exitWindowFullscreen();
        videoView.stopPlayback();
        prepared = false;
        ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * 把播放器移到界面内容区铺满显示
     *
     * @param actionBar 界面有标题栏时隐藏它
     * @param statusBar 界面有状态栏时隐藏它
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Moves this same view into the content area and returns nothing, unlike GSYVideoPlayer,
        // which builds a separate full-screen player and returns it.
        Activity activity = findActivity(context);
        if (activity == null || normalParent != null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalOrientation = activity.getRequestedOrientation();
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        // 按视频尺寸决定:横向视频转横屏,竖向视频保持竖屏
        if (autoFullWithSize && videoWidth > 0) {
            boolean landscape = videoWidth >= videoHeight;
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (!autoFullWithSize) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        backButton.setVisibility(VISIBLE);
        if (showFullAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
    }

    /** 在全屏中就回到原位置并返回 true */
    public boolean exitWindowFullscreen() {
        if (normalParent == null) {
            return false;
        }
        Activity activity = findActivity(getContext());
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        normalParent = null;
        if (activity != null) {
            if (hidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
            activity.setRequestedOrientation(normalOrientation);
        }
        backButton.setVisibility(GONE);
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** 区分播放器属于哪个界面 */
    public void setPlayTag(String playTag) {
        // The tag is only stored and nothing here reads it, whereas GSYVideoPlayer compares it
        // with the play position to tell which list item owns the playing video.
        this.playTag = playTag;
    }

    /** 全屏时按视频宽高决定横竖屏 */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    /** 失去音频焦点时释放(true)还是只暂停(false) */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    /** 进入全屏时淡入 */
    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /** 非全屏时是否可横向滑动调进度 */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWidget = isTouchWiget;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a horizontal swipe seeks, and only when the finger lifts; GSYVideoPlayer also turns
        // vertical swipes into volume and brightness changes.
        if (!prepared || (!touchWidget && normalParent == null)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                int duration = videoView.getDuration();
                if (duration > 0 && getWidth() > 0) {
                    // 滑过整个宽度相当于整段时长
                    int offset = (int) ((event.getX() - downX) / getWidth() * duration);
                    videoView.seekTo(Math.max(0, Math.min(duration, videoView.getCurrentPosition() + offset)));
                }
                return true;
        }
        return true;
    }
}
