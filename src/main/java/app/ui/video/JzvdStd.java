/*
 * Subclass of the library player that keeps a mute flag and applies it as a volume of 0 or 1 on
 * both channels once the video is prepared, and at once when the flag changes during play or
 * pause.
 */
package app.ui.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品视频播放器：饺子播放器 JzvdStd 加上静音开关。
 * a(mute) 记下是否静音，开始播放时生效；setVolume(mute) 立即改变正在播放的视频的声音，
 * 还没开始播放时（没有 mediaInterface）抛出 NullPointerException，调用方改用 a(mute)。
 */
public class JzvdStd extends cn.jzvd.JzvdStd {

    public boolean mute;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置是否静音，播放时生效 */
    public void a(boolean mute) {
        this.mute = mute;
        // Outside the playing and paused states the flag only waits for onPrepared, since there
        // may be no media interface yet to take it.
        if (mediaInterface != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            applyVolume();
        }
    }

    /** 立即设置正在播放的视频是否静音 */
    public void setVolume(boolean mute) {
        if (mediaInterface == null) {
            throw new NullPointerException("video not started");
        }
        this.mute = mute;
        applyVolume();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        applyVolume();
    }

    private void applyVolume() {
        float volume = mute ? 0f : 1f;
        mediaInterface.setVolume(volume, volume);
    }
}
