/*
 * When the dialog is dismissed, cancels any load task still held by the details activity and
 * resets its requestFlag to 0.
 */
package com.ixmefen.tv;

import android.content.DialogInterface;

class FilmDetailsDismissListener implements
        DialogInterface.OnDismissListener {
    FilmDetailsDismissListener(FilmDetailsAct g) {
        activity = g;
    }

    public void onDismiss(DialogInterface inter) {
        if (activity.loadTask != null) {
            activity.loadTask.cancel(true);
        }
        activity.requestFlag = 0;
    }

    final FilmDetailsAct activity;

}
