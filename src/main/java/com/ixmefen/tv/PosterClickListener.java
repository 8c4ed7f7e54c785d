/*
 * Loads the film details for a clicked poster, whose tag must be a LegacyVideo. It cancels any
 * running speed-test task, stores the poster's id in entryId and requests the details for that id.
 */
package com.ixmefen.tv;

import android.util.Log;
import android.view.View;

import com.ixmefen.tv.model.LegacyVideo;
import com.ixmefen.tv.util.AnalyticsTracker;

class PosterClickListener implements View.OnClickListener {
    final FilmDetailsAct activity;

    PosterClickListener(FilmDetailsAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Log.w("FilmDetailsAct::onClick()", ((LegacyVideo) v.getTag()).getId());
        if(null != activity.loadTask)
            activity.loadTask.cancel(true);
        activity.progressBar.destroyDrawingCache();
        activity.loadingIcon.destroyDrawingCache();
        // Because the id is kept in entryId, FilmDetailsHandler can resend the same detail request
        // after a failure.
        activity.entryId = ((LegacyVideo) v.getTag()).getId();
        activity.requestFilmDetail(activity.entryId);
        AnalyticsTracker.getInstance().track(1, activity.getClass().getName(),
                "点击推荐海报", v.isInTouchMode());
    }
}
