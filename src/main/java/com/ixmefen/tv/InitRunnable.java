/*
 * Opens home if updateChecked is already set, and otherwise sets it. InitDataListener does the
 * same, so whichever of the two runs second opens home. Nothing happens while splashImage is null.
 */
package com.ixmefen.tv;

class InitRunnable implements Runnable {
    final InitAct activity;

    InitRunnable(InitAct act) {
        activity = act;
    }

    @Override
    public void run() {
        if(activity.splashImage == null)
            return;
        if(activity.updateChecked){
            activity.openHome();
        }else{
            activity.updateChecked = true;
        }
    }
}
