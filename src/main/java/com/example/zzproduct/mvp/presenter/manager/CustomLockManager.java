/*
 * Counts down to an epoch-millisecond end time on a Handler, ticking once per second on whole
 * uptime-second boundaries. Each tick reports zero-padded days, hours, minutes and seconds to a
 * ClockListener, plus a five-minute warning and an end event. The ticker calls the listener
 * without a null check, so setClockListener and setEndTime should come before startClock. The
 * constructor registers a system-settings ContentObserver that keeps mFormat in step with the
 * 12/24-hour setting, so release must be called to stop the clock and unregister it. The static
 * helpers split seconds into fields and build a styled display string.
 */
package com.example.zzproduct.mvp.presenter.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;

import com.example.zzproduct.mvp.view.widget.RoundBgColorSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomLockManager {
    /**
     * The 24-hour pattern, chosen by setFormat. m12 is the 12-hour pattern with an AM/PM marker.
     */
    public static final String m24 = "k:mm";
    public static final String m12 = "h:mm aa";
    public Runnable mTicker;
    public Handler mHandler;
    public Calendar mCalendar;
    public String mFormat;
    public Context mContext;
    public FormatChangeObserver mFormatChangeObserver;
    public ClockListener mClockListener;
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis(). Left at 0, the first tick
     * finds no time remaining and calls timeEnd at once.
     */
    public long endTime = 0;

    /**
     * Checked at the start of every tick. It is set by stopClock and when the countdown ends, and
     * cleared only by setEndTime.
     */
    public boolean mTickerStopped = false;

    public interface ClockListener {
        /**
         * 时间改变
         *
         * @param day
         * @param hours
         * @param minutes
         * @param seconds
         */
        void timeChange(String day, String hours, String minutes, String seconds);

        /**
         * 倒计时结束
         */
        void timeEnd();

        /**
         * 还剩5分钟
         */
        void remainFiveMinutes();
    }

    public CustomLockManager(Context context) {
        this.mContext = context;
        initClock();
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        this.mTickerStopped = false;
    }

    /**
     * Builds a new instance on every call, each with its own registered observer, so each one
     * needs its own release.
     */
    public static CustomLockManager getInstance(Context context) {
        return new CustomLockManager(context);
    }

    public void setClockListener(ClockListener clockListener) {
        mClockListener = clockListener;
    }

    /**
     * 初始化锁
     */
    private void initClock() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mFormatChangeObserver = new FormatChangeObserver();
        // Passing true also watches every URI under system settings. Any change there just reruns
        // setFormat.
        mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        setFormat();
    }

    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(mContext);
    }

    /**
     * 设置时间显示格式
     */
    private void setFormat() {
        if (get24HourMode()) {
            mFormat = m24;
        } else {
            mFormat = m12;
        }
    }

    public class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            // new Handler() binds to the constructing thread's Looper, so the manager must be
            // built on a Looper thread, and onChange runs on that thread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }

    /**
     * 开始倒计时器
     */
    public void startClock() {
        // Ticks run on the Looper of the thread that calls startClock.
        mHandler = new Handler();
        mTicker = new Runnable() {
            public void run() {
                // stopClock sets this flag and removes the run that is already posted.
                if (mTickerStopped) return;
                long currentTimeMillis = System.currentTimeMillis();

                //判断是否是这个函数是否走到了还剩五分钟UTC13位是否刻度5分钟时间差
                if (currentTimeMillis/1000 == endTime/1000-300) {
                    // Both sides are whole seconds, so the warning fires only on a tick that lands
                    // in the second exactly 300 s before the end. For example, endTime
                    // 1,000,000,500 ms matches when now/1000 is 999,700.
                    mClockListener.remainFiveMinutes();
                }
                // Integer division drops the fraction. 1,500 ms left gives 1, shown as
                // "0","00","00","01". 999 ms left gives 0, so timeEnd comes up to one second
                // before endTime.
                long surplusTime = (endTime - currentTimeMillis) / 1000;
                if (surplusTime <= 0) {
                    // No repost happens on this branch, so the ticking stops here.
                    mTickerStopped = true;
                    mClockListener.timeEnd();
                } else {
                    List<String> timeList = dealTime(surplusTime);
                    // dealTime always returns four entries, so this check always passes.
                    if (timeList != null && timeList.size() == 4) {
                        mClockListener.timeChange(timeList.get(0), timeList.get(1), timeList.get(2), timeList.get(3));
                    }
                    long now = SystemClock.uptimeMillis();
                    // Schedules the next tick at the next whole uptime second. For example, now
                    // 12,345 gives 13,000, and now 13,000 gives 14,000, never a zero delay.
                    long next = now + (1000 - now % 1000);
                    mHandler.postAtTime(mTicker, next);
                }
            }
        };
        // The first tick runs at once, so the listener gets its first update before startClock
        // returns.
        mTicker.run();
    }

    /**
     * 停止倒计时器
     */
    public void stopClock() {
        mTickerStopped = true;
        if (mHandler != null && mTicker != null) {
            mHandler.removeCallbacks(mTicker);
        }
        // Nulling both makes a second stopClock do nothing. startClock always builds a fresh pair.
        mHandler = null;
        mTicker = null;
    }

    /**
     * Stops the clock and unregisters the settings observer; both hold the context. Call it when
     * the screen is destroyed.
     */
    public void release() {
        stopClock();
        mContext.getContentResolver().unregisterContentObserver(mFormatChangeObserver);
    }


    /**
     * 获取天 时 分 秒
     *
     * @param surplusTime 剩余时间：秒显示
     * @return
     */
    public static List<String> dealTime(long surplusTime) {
        // For example, 90,061 s splits into 1 day, 1 hour, 1 minute and 1 second, giving
        // ["1","01","01","01"]. Only the day field is left unpadded.
        long liveDay = surplusTime / (60 * 60 * 24);
        long liveHour = (surplusTime % (60 * 60 * 24)) / (60 * 60);
        long liveMinute = (surplusTime % (60 * 60)) / 60;
        long liveSecond = surplusTime % 60;

        String d = String.valueOf(liveDay);
        String h = timeStrFormat(String.valueOf(liveHour));
        String m = timeStrFormat(String.valueOf(liveMinute));

        String s = timeStrFormat(String.valueOf(liveSecond));

        List<String> list = new ArrayList<>();
        list.add(d);
        list.add(h);
        list.add(m);
        list.add(s);
        return list;
    }

    /**
     * 时间的显示格式
     * 如果时间是两位数，按照正常显示，如果时间是一位数，那么在其前面添0
     *
     * @param time
     * @return
     */
    public static String timeStrFormat(String time) {
        // Only one-character values are padded: "5" becomes "05", and "12" is left as is.
        if (time.length() == 1) {
            return "0" + time;
        }
        return time;
    }

    /**
     * 格式：天 时：分：秒
     *
     * @param timeList
     * @return
     */
    public static SpannableString getDealTime(List<String> timeList) {
        // Expects a four-entry list like dealTime's. Hours, minutes and seconds are padded again
        // here, so unpadded input also works.
        SpannableString spannableString = null;
        StringBuffer stringBuffer = new StringBuffer();
        String d = String.valueOf(timeList.get(0));
        String h = timeStrFormat(timeList.get(1));
        String m = timeStrFormat(timeList.get(2));
        String s = timeStrFormat(timeList.get(3));

        // Days are shown only when the day string is not exactly "0".
        if (!d.equals("0")) {
            stringBuffer.append(d)
                    .append("天")
                    .append(h)
                    .append("：")
                    .append(m)
                    .append("：")
                    .append(s);
        } else {
            stringBuffer.append(h)
                    .append("：")
                    .append(m)
                    .append("：")
                    .append(s);
        }
        String displayTxt = stringBuffer.toString();
        spannableString = new SpannableString(displayTxt);

        // Each range gets its own span object, because setting a span object that is already
        // attached only moves it to the new range.
        RoundBgColorSpan timeSpan1 = new RoundBgColorSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#FF4440"));
        RoundBgColorSpan colonSpan1 = new RoundBgColorSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#FF4440"));

        RoundBgColorSpan timeSpan2 = new RoundBgColorSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#FF4440"));


        if (!d.equals("0")) {
            RoundBgColorSpan colonSpan2 = new RoundBgColorSpan(Color.parseColor("#FFFFFF"), Color.parseColor("#FF4440"));
            //有天的格式
            spannableString.setSpan(timeSpan1, 0, d.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For "1天01：01：01" (d.length 1), the spans cover the day at 0–1, the hours at 2–4, the
            // minutes at 5–7 and the seconds from 8 to the end. The offsets depend on hours and
            // minutes always being two characters.
            spannableString.setSpan(colonSpan1, d.length() + 1, d.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(timeSpan2, d.length() + 4, d.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colonSpan2, d.length() + 7, displayTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            //没有天的格式
            spannableString.setSpan(timeSpan1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without days, "01：01：01" gets hours at 0–2 (set on the line above), minutes at 3–5
            // and seconds from 6 to the end.
            spannableString.setSpan(colonSpan1, 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(timeSpan2, 6, displayTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
