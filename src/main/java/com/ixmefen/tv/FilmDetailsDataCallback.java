/*
 * Stores a non-null result as the film details activity's info pairs, then sends message 10000 to
 * its result handler whenever one exists, even for a null result; errors are ignored.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;

import java.util.List;

class FilmDetailsDataCallback implements ResultCallback {
	final FilmDetailsAct activity;

    FilmDetailsDataCallback(FilmDetailsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object){
        if(object != null){
        	activity.infoPairs = (List) object;
        }
        if(activity.resultHandler != null){
        	activity.resultHandler.sendEmptyMessage(10000);
        }
    }

    @Override
    public void onError(String message){}
}
