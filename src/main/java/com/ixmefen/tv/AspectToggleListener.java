/*
 * Toggles the player's video scaling on click, using soundButton's tag (0 or 1) as the current
 * state and swapping the icon to match, then resumes playback, restarts the hide timer and shows a
 * two-second status message.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class AspectToggleListener implements View.OnClickListener {
    final XunLeiPlayAct activity;

    AspectToggleListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold an Integer, since unboxing a null tag throws. Any value other
        // than 0 or 1 changes neither the scaling nor the icon, but playback still resumes and the
        // second message is shown.
        int flag = (Integer)activity.soundButton.getTag();
        if (flag == 0){
            activity.resizeVideoView(false);
            activity.soundButton.setTag(1);
            activity.soundIcon.setImageResource(R.drawable.video_scalable_on);
        }else if (flag == 1){
            activity.resizeVideoView(true);
            activity.soundButton.setTag(0);
            activity.soundIcon.setImageResource(R.drawable.video_scalable);
        }
        activity.resumePlayback(true);
        activity.resetHideTimer();
        if (flag == 0){
            activity.showStatus(5, "已切换至标准模式", 2000);
        }else{
            activity.showStatus(5, "已切换至全屏模式", 2000);
        }
        AnalyticsTracker.getInstance().track(1, activity.getClass().getName(),
                "云播 播放页 切换比例按钮被点击", v.isInTouchMode());
    }
}
