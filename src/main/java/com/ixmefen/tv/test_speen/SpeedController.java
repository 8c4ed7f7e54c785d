/*
 * Keeps the bean list, row views and current position that ControllerCallback reads and advances,
 * and starts each SpeedTestTask with that callback. setData must run before startTest, since
 * startTest reads views.size(). Each new test replaces task, so cancelTest reaches only the latest
 * one.
 */
package com.ixmefen.tv.test_speen;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixmefen.tv.adapter.PlatformIconAdapter;
import com.ixmefen.tv.model.Credit;

import java.util.List;

/**
 * @describe: This class is for controlling the speedtesttask and provided a well-called interface.
 */
public class SpeedController{
	List beans;
	List views;
	int position;  //the position of observe
	private int flag;
	SpeedTestTask task;
	/**
	 * Index 0 is the icon for level 0 and for errors, index 1 the icon for level 1, matching
	 * toSpeedLevel.
	 */
	static final int speedIcons[] = { 2130837699,
		2130837700 }; //show different speeds
	PlatformIconAdapter reporter;
	SpeedCallback callback;
	Context context;

	public SpeedController(Context context) {   
		this.reporter = new PlatformIconAdapter(context);
		
		flag = 0;
		this.callback = new ControllerCallback(this);
		this.context=context;
		
	}
	/**
	 * Returns the role of the first Credit whose name equals name; null when beans is null, name
	 * is empty or nothing matches. Null entries and unnamed credits are skipped.
	 */
	final String findValueByName(String name){       //for finding the url by name
		if (this.beans == null || TextUtils.isEmpty(name))
			return null;
		String value = null;
		for (Object object : beans) {
			Credit credit = (Credit) object;
			if (credit == null)
				continue;
			String credit_name = credit.getName();
			if (TextUtils.isEmpty(credit_name))
				continue;
			if (credit_name.equals(name)) {
				value = credit.getRole();
				break;
			}
		}
		return value;
	}
	
	final int toSpeedLevel(String speedSize) {
		// Throws NumberFormatException for text that is not a whole number. Example: "450" gives
		// level 1, while "451" or "0" gives level 0.
		int size = Integer.parseInt(speedSize);
		int level = 0;
		if (size > 0 && size <= 450) {
			level = 1;
		} else {
			level = 0;
		}
		return level;
	}
	
	public void startTest(String url){
		Log.v("asdf", "flag=======   "+ position);
		Log.v("asdf", "list=======   "+ views.size());
		if(position<=views.size()){
		
			task = new SpeedTestTask(this.callback, url);
			task.execute();
		}
	}
	
	public void setData(List beans,List views,int position){
		this.beans=beans;
		this.views=views;
		this.position=position;
	}
	
	public void cancelTest(boolean nontest)
	{
		if (this.task != null)
			this.task.cancel(nontest);
	}
	
}
