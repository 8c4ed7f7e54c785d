/*
 * Receives the platform speed test result requested by RecommendClick and starts the shared speed
 * controller on it. The result list and the popup adapter's speed icons go to setData with 0. The
 * test then starts with the role of the list's first Credit. Errors and null results do nothing.
 */
package com.ixmefen.tv;

import android.util.Log;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.Credit;
import com.ixmefen.tv.test_speen.SpeedController;
import com.ixmefen.tv.view.SpeedTestAdapter;

import java.util.List;

class PlatformDataCallback implements ResultCallback {
	final RecommendClick parent;
	private final SpeedController speedController;
	private final SpeedTestAdapter speedView;

	PlatformDataCallback(RecommendClick recommendClick, SpeedController paramSpeedController, SpeedTestAdapter paramSpeedTestAdapter) {
        this.parent = recommendClick;
        this.speedController = paramSpeedController;
        this.speedView = paramSpeedTestAdapter;
    }
	
    @Override
    public void onResult(Object paramObject)
    {
        if(paramObject != null)
        {
            Log.i("IxmeFenPlayAct::playPlatform::onGetData", (new StringBuilder("resultObject = ")).append(paramObject).toString());
            List localList = (List)paramObject;
            this.speedController.setData(localList, this.speedView.getSpeedIcons(), 0);
            // Precondition: the list holds at least one Credit, since the first element's role
            // starts the test.
            this.speedController.startTest(((Credit)localList.get(0)).getRole());
        }
    }

    @Override
    public void onError(String paramString)
    {
    }
}
