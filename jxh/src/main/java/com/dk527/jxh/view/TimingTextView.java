/*
 * Counts down from maxTime seconds by reposting one runnable every second on a handler. start()
 * resets remainTime and schedules the first tick. Each tick decrements the count, then shows or
 * reports the hours, minutes and seconds and reposts itself. When the count reaches zero, onFinish
 * runs instead.
 */
package com.dk527.jxh.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本：start后每秒回调一次剩余的时、分、秒，到0时回调onFinish
 */
public class TimingTextView extends TextView {

    private int maxTime;
    private int remainTime;
    private boolean isAutoRefresh = true;
    private OnTimingListener listener;
    private Handler handler = new Handler();
    private Runnable timingRunnable = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before display, so the first tick, one second after start, shows
            // maxTime minus one: maxTime 3661 shows 1:1:0, with no zero padding.
            remainTime--;
            if (remainTime > 0) {
                String hour = String.valueOf(remainTime / 3600);
                String minute = String.valueOf(remainTime / 60 % 60);
                String second = String.valueOf(remainTime % 60);
                // 自动刷新时自己显示时间，否则由监听者设置文字
                if (isAutoRefresh) {
                    setText(hour + ":" + minute + ":" + second);
                }
                if (listener != null) {
                    listener.onTiming(hour, minute, second, TimingTextView.this);
                }
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public TimingTextView(Context context) {
        super(context);
    }

    public TimingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 倒计时总时长，单位秒
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setIsAutoRefresh(boolean isAutoRefresh) {
        this.isAutoRefresh = isAutoRefresh;
    }

    public void setOnTimingListener(OnTimingListener listener) {
        this.listener = listener;
    }

    /**
     * 从maxTime开始倒计时，正在计时则重新开始
     */
    public void start() {
        // Removing any pending tick first keeps a restart from running two countdowns at once.
        handler.removeCallbacks(timingRunnable);
        remainTime = maxTime;
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(timingRunnable, 1000);
    }

    public void stop() {
        handler.removeCallbacks(timingRunnable);
    }

    public boolean isTiming() {
        // Reads only remainTime, which stop() leaves unchanged.
        return remainTime > 0;
    }

    public interface OnTimingListener {
        void onStart();

        void onTiming(String hour, String minute, String second, TextView textView);

        void onFinish();
    }
}
