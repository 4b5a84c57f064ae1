/*
 * Shows the launch screen: it parses the key-value asset file, then fades the start image in over
 * two seconds, opens LoginActivity when the fade ends, and finishes itself. A static StartHandler,
 * replaced on each init, can instead switch to MainActivity when it receives message 1. onDestroy
 * cancels the timer and drops the handler's pending messages. onRestart runs init again.
 */
package com.jallevel.yijianapp.start.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.login.activities.LoginActivity;
import com.jallevel.yijianapp.main.activities.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class StartActivity extends BaseActivity {

    @BindView(R.id.img_start)
    ImageView imgStart;

    @BindView(R.id.pb_start_activity_progress)
    ProgressBar mProgress;

    private static final String TAG = "StartActivity";
    private boolean mHasLogin = false;
    /**
     * Together with mIsConnSucceed, this gates startLogin: its worker thread posts only after both
     * are true.
     */
    private boolean mIsAnimationEnd = false;
    private boolean mIsConnSucceed = false;
    /**
     * Cancelled in onDestroy and again by the handler before it moves to MainActivity.
     */
    private Timer mTimer = new Timer();
    private String token;
    /**
     * Static, so it is shared across instances; init replaces it and onDestroy sets it to null.
     */
    private static StartHandler mHandler;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.start_start_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        //解析键值对文件，方便地调用key-value

        AssetsUtil.parseKeyValueFile(this);
        // Created in init, so onRestart gets a fresh handler bound to the current instance.
        mHandler = new StartHandler(this);


        //渐变展示启动屏

        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        // Fades from 10% to full opacity over 2000 ms.
        aa.setDuration(2000);
        imgStart.setAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // finish() removes this screen, so pressing back on the login screen does not
                // return to the splash.
                openActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        if (mHandler != null) {
            // Passing null removes every pending callback and message, so a queued message 1
            // cannot start MainActivity after this screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity
     * reachable.
     */
    private static class StartHandler extends Handler {
        private static final int TO_MAIN_ACTIVITY = 1;
        WeakReference<StartActivity> mLoginActivityWeakReference;

        StartHandler(StartActivity loginActivity) {
            this.mLoginActivityWeakReference = new WeakReference<StartActivity>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLoginActivityWeakReference != null) {
                StartActivity loginActivity = mLoginActivityWeakReference.get();
                switch (msg.what) {
                    case TO_MAIN_ACTIVITY:
                        // Cancels the timer, starts MainActivity, then finishes this screen.
                        loginActivity.mTimer.cancel();
                        Intent intent = new Intent(loginActivity, MainActivity.class);
                        loginActivity.startActivity(intent);
                        loginActivity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Shows the progress bar, then waits on a background thread until both flags are true, and
     * then posts message 1.
     */
    private void startLogin() {

        mProgress.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mIsAnimationEnd || !mIsConnSucceed) {

                }
                // The literal 1 matches TO_MAIN_ACTIVITY in StartHandler.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Re-running init parses the assets again, replaces the handler and attaches a new fade,
        // so the login hand-off repeats.
        init();

    }
}
