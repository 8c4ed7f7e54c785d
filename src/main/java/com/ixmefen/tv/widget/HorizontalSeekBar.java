/*
 * A SeekBar whose step for left and right keys grows while a D-pad key is held. onKeyDown tracks
 * key timing and adjusts the key progress increment before the normal SeekBar handling moves the
 * thumb. setKeyProgressIncrement records the caller's value as the base that acceleration starts
 * from and resets to.
 */
package com.ixmefen.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SeekBar;

/**
 * 水平滚动条
 */
public class HorizontalSeekBar extends SeekBar {

    public HorizontalSeekBar(Context context) {
        super(context);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Base step, set by callers through setKeyProgressIncrement; the growing step is capped at
     * baseIncrement times maxMultiplier.
     */
    private int baseIncrement = 10000; // 基础步长
    private int currentIncrement = 10000; // 当前步长
    private final int accelStep = 1000;// 递增步长
    private final int maxMultiplier = 5;// 最大递增倍数，即：currentIncrement可以达到0-baseIncrement*maxMultiplier范围内的值
    /**
     * Timestamps from System.currentTimeMillis, used to tell a held key from separate presses.
     */
    private long lastKeyTime = 0;// 上次按键时间
    private long keyRepeatStartTime = 0; // 开始某个按键连续操作的时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long now = System.currentTimeMillis();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // 是连续按键
                if (Math.abs(now - lastKeyTime) < 100) {
                    // Presses less than 100 ms apart count as one hold. Once the hold has lasted
                    // over 1 s, each press adds 1000 to the step up to the cap; for example, a
                    // base of 10000 grows to 11000, then 12000, and stops at 50000.
                    if (keyRepeatStartTime > 0 && Math.abs(now - keyRepeatStartTime) > 1000) { // 经过了1s
                        currentIncrement = currentIncrement + accelStep;
                        if (currentIncrement > baseIncrement * maxMultiplier) {
                            currentIncrement = baseIncrement * maxMultiplier;
                        }
                        // Calls super so the growing step does not overwrite baseIncrement.
                        super.setKeyProgressIncrement(currentIncrement);
                    }
                } else { // !isRepeat 重置currentIncrement为baseIncrement
                    // A gap of 100 ms or more starts a new hold: the step returns to the base and
                    // the hold start is set to now.
                    currentIncrement = baseIncrement;
                    if (super.getKeyProgressIncrement() != baseIncrement) {
                        super.setKeyProgressIncrement(baseIncrement);
                    }
                    keyRepeatStartTime = now;
                }
                lastKeyTime = now;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setKeyProgressIncrement(int increment) {
        this.baseIncrement = increment;
        super.setKeyProgressIncrement(increment);
    }
}
