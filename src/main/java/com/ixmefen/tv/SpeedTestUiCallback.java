/*
 * Shows a single speed-test result on the details screen. The spinner gives way to loadingIcon,
 * which shows the icon chosen by isEpisodeValid on success, or the first icon on error.
 */
package com.ixmefen.tv;

import android.util.Log;
import android.view.View;

import com.ixmefen.tv.test_speen.SpeedCallback;

class SpeedTestUiCallback implements SpeedCallback {
    final FilmDetailsAct activity;

    SpeedTestUiCallback(FilmDetailsAct act) {
        activity = act;
    }

    @Override
    public void onStart() {
        // The spinner is shown only while requestFlag is -1.
        if (activity.requestFlag == -1) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loadingIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String result) {
        Log.v("asdf", "SPEED=================   " + result);
        // A null result changes nothing, so a spinner that is already visible stays on screen.
        if(null == result){
            Log.v("asdf", "下载速度为0KB/s , return is null");
        }else {
            Log.i("asdf::flag == -1       ", "" + activity.requestFlag);
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingIcon.setVisibility(View.VISIBLE);
            // isEpisodeValid(result) chooses the iconIds index, which must fall within the
            // array.
            activity.loadingIcon.setImageDrawable(activity.getResources().getDrawable(FilmDetailsAct.iconIds[activity.isEpisodeValid(result)]));
        }
    }

    @Override
    public void onError(Throwable exception) {
        // An error carries no speed, so the first icon is shown without an index lookup.
        activity.progressBar.setVisibility(View.GONE);
        activity.loadingIcon.setVisibility(View.VISIBLE);
        activity.loadingIcon.setImageDrawable(activity.getResources().getDrawable(FilmDetailsAct.iconIds[0]));
    }
}
