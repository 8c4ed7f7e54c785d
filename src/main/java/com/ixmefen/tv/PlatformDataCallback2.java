/*
 * Receives the platform list for a speed test and starts the test. The list goes to the
 * SpeedController along with the popup adapter's speed icons, and testing begins from the first
 * entry.
 */
package com.ixmefen.tv;

import android.util.Log;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.Credit;
import com.ixmefen.tv.test_speen.SpeedController;
import com.ixmefen.tv.view.SpeedTestAdapter;

import java.util.List;

/**
 * Callback for platform speed test
 */
class PlatformDataCallback2 implements ResultCallback {

    PlatformDataCallback2(
        PlatformSwitchClickListener listener,
        SpeedController controller,
        SpeedTestAdapter myListAdapter) {
        host = listener;
        tester = controller;
        menu = myListAdapter;
    }

    @Override
    public void onResult(Object resultObject) {
        // A null result or an error leaves the test unstarted.
        if (resultObject != null) {
            Log
                .i("IxmeFenPlayAct::playPlatform::onGetData",
                    "resultObject = "
                        + resultObject);
            List speedTestList = (List) resultObject;
            // The controller gets the list and icons first, with 0 as the last argument, and
            // startTest is then given the role of entry 0 cast to Credit.
            tester.setData(speedTestList,
                menu.getSpeedIcons(), 0);
            // Start test action here
            tester.startTest(((Credit) speedTestList
                .get(0)).getRole());
        }
    }

    @Override
    public void onError(String error) {

    }

    final PlatformSwitchClickListener host;

    private final SpeedController tester;
    private final SpeedTestAdapter menu;
}
