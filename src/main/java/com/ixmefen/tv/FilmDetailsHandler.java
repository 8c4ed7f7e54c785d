/*
 * Dispatches results for the film details screen. A what of 10000 starts a speed test for the
 * current link. For other messages, arg1 tells a detail response from a play-links response, and
 * what tells success from failure. A detail success shows the layout, parses the result and then
 * requests the play links, and a failure of either request is resent a bounded number of times.
 */
package com.ixmefen.tv;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.test_speen.SpeedTestTask;

import java.util.List;

class FilmDetailsHandler extends BaseHttpHandler {
    final FilmDetailsAct activity;
    private static final int MAX_RETRIES = 3;
    /**
     * Each counter goes back to 0 when its request succeeds, so the limit counts consecutive
     * failures. Three failures send three retries (counter 1, 2, 3), and the fourth failure is
     * dropped.
     */
    private int detailRetries = 0;
    private int linksRetries = 0;

    FilmDetailsHandler(FilmDetailsAct act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is ignored once the activity's resultHandler is null.
        if (activity.resultHandler == null)
            return;

        // speed test request
        if (msg.what == 10000) {
            String Uri = null;
            if (null != activity.currentLink){
                Uri = activity.findPairValue(activity.currentLink.getTitle());
            }
            Log.v("FilmDetailsAct::requistHttpOfTestSpeed", "Uri111 = " + Uri);
            // An empty or null URI starts no task, and the first icon is shown in place of the
            // spinner.
            if (!TextUtils.isEmpty(Uri)) {
                Log.v("FilmDetailsAct::requistHttpOfTestSpeed", "Uri = " + Uri);
                activity.loadTask = new SpeedTestTask(activity.extraCallback, Uri);
                activity.loadTask.execute();
            }else{
                activity.progressBar.setVisibility(View.GONE);
                activity.loadingIcon.setVisibility(View.VISIBLE);
                activity.loadingIcon.setImageDrawable(activity.getResources().getDrawable(FilmDetailsAct.iconIds[0]));
            }
        }

        // arg1: 1000 film detail request, 1001 play links request; what: 1 succeeded, 16 failed
        if (msg.arg1 == 1000){
            switch (msg.what){
                case 1:
                    detailRetries = 0;
                    activity.showContent(false);
                    activity.showLayout();
                    // The play links are requested only after the detail result has been parsed.
                    activity.parseHttpResult();
                    activity.requestPlayLinks();
                    break;
                case 16:
                    // A failed detail request is retried with the same entryId, up to MAX_RETRIES times.
                    if (detailRetries < MAX_RETRIES) {
                        detailRetries++;
                        activity.requestFilmDetail(activity.entryId);
                    }
                    break;
                default:
                    break;
            }
        }else if (msg.arg1 == 1001){
            switch (msg.what){
                case 1:
                    linksRetries = 0;
                    // The instanceof test also fails for null, so a result that is not a list
                    // leaves the loading state unchanged.
                    if(null != msg.obj && msg.obj instanceof List<?>)
                        activity.resetLoading();
                    break;
                case 16:
                    Log.e("FilmDetailsAct::", "PlayLinksHttpTask Http request failed  request again!");
                    // A failed play-links request is sent again, up to MAX_RETRIES times.
                    if (linksRetries < MAX_RETRIES) {
                        linksRetries++;
                        activity.requestPlayLinks();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
