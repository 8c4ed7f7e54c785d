package com.ixmefen.tv;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.model.Credit;
import com.ixmefen.tv.test_speen.CustomView;

/**
 * When the dialog shows, starts the speed test chain at the first credit whose URI is non-empty.
 * Each credit before it shows the first speed frame on its episode's view.
 */
class SpeedTestShowListener implements DialogInterface.OnShowListener {
    final FilmDetailsAct host;

    SpeedTestShowListener(FilmDetailsAct host) {
        this.host = host;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        for (int i = 0; host.infoPairs != null && i < host.infoPairs.size(); i++) {
            String uri = host.findPairValue(((Credit) host.infoPairs.get(i)).getName());
            Log.v("asdf", "Uri == " + uri);
            if (!TextUtils.isEmpty(uri)) {
                Log.v("asdf", "start test speed ");
                host.requestFlag = i;
                host.loadPlayInfo(uri);
                break;
            } else {
                if (host.episodeAdapter == null || host.episodeAdapter.itemViews.size() <= i)
                    continue;
                CustomView speedView = (CustomView) host.episodeAdapter.itemViews.get(i);
                speedView.setBarVisibility(View.GONE);
                speedView.setViewVisibility(View.VISIBLE);
                speedView.setSpeedView(FilmDetailsAct.iconIds[0]);
            }
        }
    }
}
