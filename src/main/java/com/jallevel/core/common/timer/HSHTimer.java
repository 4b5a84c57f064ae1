/*
 * Counts ticks on the main thread. start posts the first tick after delay ms; each tick increments
 * count, calls onTime, and then either reposts itself after period ms or, once count reaches
 * total, stops and calls onComplete. reset stops the ticks and zeroes the count, so a later start
 * begins again from zero.
 */
package com.jallevel.core.common.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * 计时器：延时delay毫秒后每period毫秒计一次，共count次，在界面线程回调
 */
public class HSHTimer {
    private final int delay;
    private final int period;
    private final int total;
    private int count = 0;
    private boolean running = false;
    private OnHSHTimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Skips a tick that was already running or queued when reset cleared the flag.
            if (!running) {
                return;
            }
            count++;
            if (listener != null) {
                listener.onTime(HSHTimer.this);
            }
            // With a total of 3, onTime runs three times, and onComplete follows the third onTime
            // in the same tick.
            if (count >= total) {
                running = false;
                if (listener != null) {
                    listener.onComplete(HSHTimer.this);
                }
            } else {
                handler.postDelayed(this, period);
            }
        }
    };

    /**
     * @param delay  首次计时前的延时（毫秒）
     * @param period 计时间隔（毫秒）
     * @param count  计时次数
     */
    public HSHTimer(int delay, int period, int count) {
        this.delay = delay;
        this.period = period;
        this.total = count;
    }

    public void setOnTimerListener(OnHSHTimerListener listener) {
        this.listener = listener;
    }

    /**
     * 已计次数
     */
    public int getCount() {
        return count;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 停止并清零
     */
    public void reset() {
        running = false;
        handler.removeCallbacks(tick);
        count = 0;
    }

    /**
     * 开始计时
     */
    public void start() {
        // A second start while running does nothing, so ticks are never doubled. After completion,
        // start without reset gives one more onTime and then onComplete at once, because count is
        // already at total.
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, delay);
    }
}
