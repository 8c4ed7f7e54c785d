/*
 * A row view that inflates a layout resource into itself and looks up its title, progress bar and
 * speed icon, which the setters then change. Both constructors do the same setup, so the view
 * works whether it is built in code or from XML.
 */
package com.ixmefen.tv.test_speen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmefen.tv.R;

public class CustomView extends LinearLayout {
	private TextView titleView;
	private ProgressBar progressBar;
	private ImageView speedIcon;

	public CustomView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Inflating with this as root attaches the children here, which is what lets the
		// findViewById calls below find them.
		layoutInflater.inflate(2130903047, this);  
		
		titleView=(TextView)this.findViewById(R.id.text_view);
		progressBar = (ProgressBar)this.findViewById(R.id.film_details_prob_platfrom);
		speedIcon=(ImageView)this.findViewById(R.id.film_details_speed_platfrom);
	}
	
	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		layoutInflater.inflate(2130903047, this);  
		
		titleView=(TextView)this.findViewById(R.id.text_view);
		progressBar = (ProgressBar)this.findViewById(R.id.film_details_prob_platfrom);
		speedIcon=(ImageView)this.findViewById(R.id.film_details_speed_platfrom);
	}
	
	/**
	 * Drawables keep their intrinsic size, and null on a side leaves that side empty.
	 */
	public void setTextDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	} 

	public void setBarVisibility(int visibility) {
		 this.progressBar.setVisibility(visibility);
	} 
	
	/**
	 * The argument is a drawable resource id passed to getDrawable, not a speed level.
	 */
	public void setSpeedView(int index){
		Drawable drawable = this.getResources().getDrawable(index);
		this.speedIcon.setImageDrawable(drawable);
	}
	public void setTextView(String text) {
		 titleView.setText(text);
	} 
	public void setViewVisibility(int visibility){
		this.speedIcon.setVisibility(visibility);
	}
}
