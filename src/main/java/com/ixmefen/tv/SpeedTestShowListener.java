package com.ixmefen.tv;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.model.Credit;
import com.ixmefen.tv.test_speen.CustomView;

/**
 * When the dialog shows, starts a speed test for the credit at requestFlag if its URI is
 * non-empty. Otherwise it shows the first speed frame on that episode's view.
 */
class SpeedTestShowListener implements DialogInterface.OnShowListener {
    final FilmDetailsAct host;

    SpeedTestShowListener(FilmDetailsAct host) {
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        for (int i = 0; i < host.infoPairs.size() && host.infoPairs != null; i++) {
            // Every pass reads the entry at requestFlag, not the one at i.
            String uri = host.findPairValue(((Credit) host.infoPairs.get(host.requestFlag)).getName());
            Log.v("asdf", "Uri == " + uri);
            if (!TextUtils.isEmpty(uri)) {
                Log.v("asdf", "start test speed ");
                host.loadPlayInfo(uri);
                break;
            } else {
                if (host.episodeAdapter == null || host.episodeAdapter.views.size() <= 0)
                    continue;
                CustomView speedView = (CustomView) host.episodeAdapter.views.get(host.requestFlag);
                speedView.setBarVisibility(View.GONE);
                speedView.setViewVisibility(View.VISIBLE);
                speedView.setSpeedView(FilmDetailsAct.speedFrames[0]);
            }
        }
    }
}
