/*
 * Holds a row's name together with its progress bar and speed icon; ControllerCallback fetches the
 * holder at the current position to swap the bar for the result icon.
 */
package com.ixmefen.tv.test_speen;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class ItemHolder{
	String name;
	ProgressBar progressBar;
	ImageView speedIcon;
	
	public ItemHolder(String name,ProgressBar progressBar,ImageView speedIcon){
		this.name=name;
		this.progressBar=progressBar;
		this.speedIcon=speedIcon;
	}
	
	public ProgressBar getProgressBar(){
		return progressBar;
	}
	public ImageView getSpeedIcon(){
		return speedIcon;
	}
}
