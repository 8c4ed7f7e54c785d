/*
 * Walks the rows of episodeAdapter.itemViews, with activity.requestFlag marking the current row.
 * The next row's URI comes from findPairValue applied to that row's name in infoPairs. A success
 * and an error run the same steps and differ only in the icon index. A null success result ends
 * the walk without advancing.
 */
package com.ixmefen.tv;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.test_speen.CustomView;
import com.ixmefen.tv.test_speen.SpeedCallback;

/**
 * Runs episode speed tests one after another. Each result fills speedViews at requestFlag, then
 * starts the load of the next row's URI and advances requestFlag.
 */
class SpeedTestSequenceCallback implements SpeedCallback {
    final FilmDetailsAct activity;

    SpeedTestSequenceCallback(FilmDetailsAct act) {
        activity = act;
    }

    @Override
    public void onStart() {
        // The spinner replaces the loading icon only when requestFlag is -1, so row-by-row tests
        // leave both views as they are.
        if (activity.requestFlag == -1) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loadingIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String result) {
        Log.v("asdf", "SPEED=================   " + result);
        // A null result neither updates the row nor starts the next load, so requestFlag stays
        // where it is.
        if(null == result){
            Log.v("asdf", "下载速度为0KB/s , return is null");
        }else {
            // The bounds check keeps the itemViews lookup in range; when it fails, the callback
            // does nothing.
            if(null != activity.episodeAdapter && activity.requestFlag >= 0 && activity.requestFlag < activity.episodeAdapter.itemViews.size()){
                CustomView customView = activity.episodeAdapter.itemViews.get(activity.requestFlag);
                customView.setBarVisibility(View.GONE);
                customView.setViewVisibility(View.VISIBLE);
                // isEpisodeValid(result) gives the icon index, which must fall within iconIds, and
                // the same index is passed to setSpeedIndex for this row.
                customView.setSpeedView(FilmDetailsAct.iconIds[activity.isEpisodeValid(result)]);
                Log.v("asdf", "************* " + FilmDetailsAct.iconIds[activity.isEpisodeValid(result)]);
                activity.episodeAdapter.setSpeedIndex(activity.isEpisodeValid(result), activity.requestFlag);
                // Uri is the next row's URI; it stays empty when infoPairs has no next entry.
                String Uri = "";
                if(null != activity.infoPairs && activity.requestFlag + 1 < activity.infoPairs.size()){
                    String credit = activity.infoPairs.get(activity.requestFlag + 1).getName();
                    Uri = activity.findPairValue(credit);
                }
                // Example with 3 rows: at flag 0 the next row's URI is loaded and the flag becomes
                // 1. At flag 2, 2 + 1 == 3, so the task is cancelled, the flag resets to 0 and no
                // further load starts.
                if(activity.requestFlag + 1 == activity.episodeAdapter.itemViews.size()){
                    activity.loadTask.cancel(true);
                    activity.requestFlag = 0;
                }else if(!TextUtils.isEmpty(Uri)){
                    activity.loadTask.cancel(true);
                    activity.loadPlayInfo(Uri);
                    activity.requestFlag++;
                }else if(activity.requestFlag < activity.episodeAdapter.itemViews.size()){
                    activity.loadPlayInfo(Uri);
                    activity.requestFlag++;
                }
            }
        }
    }

    @Override
    public void onError(Throwable exception) {
        // An error marks the row with icon index 0, then moves to the next row exactly as a
        // success does.
        if(null != activity.episodeAdapter && activity.requestFlag >= 0 && activity.requestFlag < activity.episodeAdapter.itemViews.size()){
            if(null != activity.episodeAdapter){
                CustomView customView = activity.episodeAdapter.itemViews.get(activity.requestFlag);
                customView.setBarVisibility(View.GONE);
                customView.setViewVisibility(View.VISIBLE);
                customView.setSpeedView(FilmDetailsAct.iconIds[0]);
                activity.episodeAdapter.setSpeedIndex(0, activity.requestFlag);
                String Uri = "";
                if(null != activity.infoPairs && activity.requestFlag + 1 < activity.infoPairs.size()){
                    String credit = activity.infoPairs.get(activity.requestFlag + 1).getName();
                    Uri = activity.findPairValue(credit);
                }
                if(activity.requestFlag + 1 == activity.episodeAdapter.itemViews.size()){
                    activity.loadTask.cancel(true);
                    activity.requestFlag = 0;
                }else if(!TextUtils.isEmpty(Uri)){
                    activity.loadTask.cancel(true);
                    activity.loadPlayInfo(Uri);
                    activity.requestFlag++;
                }else if(activity.requestFlag < activity.episodeAdapter.itemViews.size()){
                    activity.loadPlayInfo(Uri);
                    activity.requestFlag++;
                }
            }
        }
    }
}
