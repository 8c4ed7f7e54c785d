/*
 * Moves a rectangle from one position and size to another over a fixed time with a linear
 * interpolator. start copies both rectangles and stores each edge's distance and the start time;
 * the caller then calls update on every frame and draws getCurrentRect until update returns true.
 */
package com.ixmefen.tv.view;

import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 移动框的，用来移动框
 */

public class RectAnimator {
    
    /** The current rect. */
    private Rect currentRect;
    
    private Rect fromRect;
    
    /** 结束后大小. */
    private Rect toRect;
    
    /** The duration ms.动画持续时间 */
    private long durationMs;
    
    /** 始自什么时间运行起来的. */
    private long startTimeMs;
    
    /** 结束位置与起始位置各边的差距. */
    private int deltaLeft, deltaTop, deltaRight, deltaBottom;
    
    /** The finished，判断是否完成. */
    private boolean finished;
    
    /** The interpolator， 插入类型 **/
    private Interpolator interpolator;

    /**
     * 构造函数.
     */
    public RectAnimator() {
        finished = true;

        currentRect = new Rect();
        fromRect = new Rect();
        toRect = new Rect();
        
        interpolator = new LinearInterpolator();
    }

    /**
     * 得到当前 rect 大小.
     *
     * @return current rect
     */
    public Rect getCurrentRect() {

        // The same mutable Rect is returned every time and is rewritten by update; it stays empty
        // until the first update after start.
        return currentRect;
    }

    /**
     * 动画产生
     * @param fromRect 原来大小
     * @param toRect 结束后大小
     * @param durationMs 动画持续时间
     */
    public void start(Rect fromRect, Rect toRect, int durationMs) {
        this.fromRect.set(fromRect);
        this.toRect.set(toRect);
        this.durationMs = durationMs;

        // Edge distances are computed once, so each frame needs only one multiply per edge.
        deltaLeft = toRect.left - fromRect.left;
        deltaTop = toRect.top - fromRect.top;
        deltaRight = toRect.right - fromRect.right;
        deltaBottom = toRect.bottom - fromRect.bottom;

        startTimeMs = AnimationUtils.currentAnimationTimeMillis();
        finished = false;
    }

    /**
     * 判断是否已经完成动画.
     *
     * @return true, if successful
     */
    public boolean update() {

        boolean isFinish = true;
        
        if (!finished) {
            // 计算时间
            long now = AnimationUtils.currentAnimationTimeMillis();
            long dt = now - startTimeMs;
            // Once the elapsed time reaches durationMs the rectangle snaps exactly to toRect, so
            // rounding never leaves it short; a duration of 0 goes straight there on the first
            // update.
            if (dt < durationMs) {
                // Example: left moving from 0 to 100 over 200 ms gives, at 50 ms, rate 0.25 and
                // left 25; the int casts truncate toward zero.
                float rate = (float)dt / durationMs;
                float interpolation = interpolator.getInterpolation(rate);
                
                currentRect.left = fromRect.left + (int)(deltaLeft * interpolation);
                currentRect.top = fromRect.top + (int)(deltaTop * interpolation);
                currentRect.right = fromRect.right + (int)(deltaRight * interpolation);
                currentRect.bottom = fromRect.bottom + (int)(deltaBottom * interpolation);

            }
            else {
                // 改变位置
                currentRect.left = toRect.left;
                currentRect.right = toRect.right;
                currentRect.top = toRect.top;
                currentRect.bottom = toRect.bottom;
                // 设置finish
                finished = true;
            }
            // The call that reaches the end still returns false so the final position gets drawn;
            // only the next call returns true.
            isFinish = false;
        }
        return isFinish;
    }
}
