/*
 * Drives a chain of speed tests over a list of rows, one row per result. Each callback updates the
 * row at controller.position: onSuccess shows the icon for the measured level, onError shows level
 * 0, and both report that level to the adapter. It then looks up the next bean's URL by name. From
 * there it either stops at the last row, resetting position to 0, or starts the next test and
 * advances position. All state lives on the shared SpeedController, so setData must have filled
 * views before the first result arrives.
 */
package com.ixmefen.tv.test_speen;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.model.Credit;

class ControllerCallback implements SpeedCallback {

    final SpeedController controller;

    ControllerCallback(SpeedController controller) {
	super();
	this.controller = controller;
    }

    @Override
    public void onError(Throwable throwable) {
	String value = null;
	// Results for a position outside views are dropped, which also ends the chain.
	if (controller.position >= 0
		&& controller.position < controller.views.size()) {
	    ItemHolder holder = (ItemHolder) controller.views
		    .get(controller.position);
	    holder.getProgressBar().setVisibility(View.GONE);
	    holder.getSpeedIcon().setVisibility(View.VISIBLE);
	    holder.getSpeedIcon()
		    .setImageDrawable(controller.context.getResources().getDrawable(controller.speedIcons[0]));
	    controller.reporter.setSpeedIndex(0, controller.position);
	    // Value is the role of the next bean, found by its name, or an empty string when no next
	    // bean exists.
	    if (controller.beans != null && controller.position + 1 < controller.beans.size()) {
		value = controller.findValueByName(((Credit) controller.beans
			.get(controller.position + 1)).getName());
	    } else {
		value = "";
	    }
	    // 遍历完最后一个
	    if (controller.position + 1 == controller.views.size()) {
		// Last row done: position returns to 0 so a later run starts from the first row.
		controller.task.cancel(true);
		controller.position = 0;
	    }
	    // 如果原始结果已经有了url获取sources对应的url
	    else if (!TextUtils.isEmpty(value)) {
		controller.task.cancel(true);
		// The new task's result arrives later on the UI thread, so by then position has already
		// been incremented to the row being tested.
		controller.startTest(value);
		controller.position++;
	    }
	    // 继续命令test执行
	    else if (controller.position + 1 < controller.views.size()) {
		// 在data找不到url，将current设置为错的url速度
		if (TextUtils.isEmpty(value)) {
		    holder.getSpeedIcon().setImageDrawable(
			    controller.context.getResources().getDrawable(
				    controller.speedIcons[0]));
		    controller.reporter.setSpeedIndex(0, controller.position);
		}
		// 开始下一个测试
		value = controller.findValueByName(((Credit) controller.beans
			.get(controller.position + 1)).getName());
		controller.startTest(value);
		controller.position++;
	    }

	}

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String result) {
	String value = null;
	Log.v("asdf","SPEED=================   "+result);
	// A null result only logs: there is no icon, no report and no next test, so the chain halts.
	if(result==null){
	    
	    Log.v("asdf","下载速度为0KB/s , return is null");
	    
	}else if(controller.position >= 0 && controller.position < controller.views.size()){
	    ItemHolder holder = (ItemHolder) controller.views.get(controller.position);
	    holder.getProgressBar().setVisibility(View.GONE);
	    holder.getSpeedIcon().setVisibility(View.VISIBLE);
	    // toSpeedLevel reads result as whole bytes per millisecond: "300" gives level 1, while "0"
	    // or "600" gives level 0, and the level indexes speedIcons.
	    holder
		    .getSpeedIcon()
		    .setImageDrawable(
		    	controller.context.getResources().getDrawable(
			    controller.speedIcons[controller.toSpeedLevel(result)]));
		Log.v("asdf", "************* "  + controller.speedIcons[controller.toSpeedLevel(result)]);  
	    controller.reporter.setSpeedIndex(controller.toSpeedLevel(result), controller.position);
	    if (controller.beans != null && controller.position + 1 < controller.beans.size()) {
		value = controller.findValueByName(((Credit) controller.beans
			.get(controller.position + 1)).getName());
	    } else {
		value = "";
	    }
	    // 遍历完最后一个
	    if (controller.position + 1 == controller.views.size()) {
		controller.task.cancel(true);
		controller.position = 0;
	    }
	    // 如果原始结果已经有了url获取sources对应的url
	    else if (!TextUtils.isEmpty(value)) {
		controller.task.cancel(true);
		controller.startTest(value);
		controller.position++;
	    }
	    // 继续命令test执行
	    else if (controller.position + 1 < controller.views.size()) {
		// 在data找不到url，将current设置为错的url速度
		if (TextUtils.isEmpty(value)) {
		    // Replaces the measured icon and level just set with level 0 for this row.
		    holder.getSpeedIcon().setImageDrawable(
			    controller.context.getResources().getDrawable(
				    controller.speedIcons[0]));
		    controller.reporter.setSpeedIndex(0, controller.position);
		}
		// 开始下一个测试
		value = controller.findValueByName(((Credit) controller.beans
			.get(controller.position + 1)).getName());
		controller.startTest(value);
		controller.position++;
	    }
	
	}
    }

}
