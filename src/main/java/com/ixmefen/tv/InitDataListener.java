/*
 * Stores the loaded topic list on the startup activity. It opens home if updateChecked is already
 * set, and otherwise sets the flag so that the other completion opens home.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.config.ListResultListener;

import java.util.List;

class InitDataListener implements ListResultListener {
    final InitAct activity;

    InitDataListener(InitAct act) {
        activity = act;
    }

    @Override
    public void onListLoaded(List resultList) {
        activity.topicList = resultList;
        if(activity.updateChecked){
            activity.openHome();
        }else{
            activity.updateChecked = true;
        }
    }
}
