/*
 * Builds an update dialog in code: a title, a content text, a one-pixel ruler, and under the ruler
 * two panels that share the same spot. The button panel holds the confirm and cancel buttons,
 * whose text and listeners callers set. The progress panel holds a label, a percent text and a
 * 0–100 bar. showButtons and showProgress switch which panel is visible. Progress is set directly
 * with setProgress on the UI thread, or from other threads with setProgressAsync through a
 * ProgressHandler.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.util.CommonUtils;

public class UpdateView extends RelativeLayout {
	private TextView titleView;
	private TextView contentView;
	private TextView percentView;
	private TextView progressLabel;
	private ProgressBar progressBar;
	private Button confirmButton;
	private Button cancelButton;
	private RelativeLayout buttonPanel;
	private RelativeLayout progressPanel;
	/**
	 * Created by the field initializer before initViews runs. It binds to the looper of the thread
	 * that constructs the view, and messages from setProgressAsync are handled there.
	 */
	private ProgressHandler handler = new ProgressHandler(this);

	public UpdateView(Context context) {
		super(context);
		initViews(context);
	}
	
	public UpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public UpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * The ids 1001–1005 exist so that RelativeLayout rules such as BELOW and RIGHT_OF can name
	 * sibling views; they must stay distinct within this layout. Every design value is scaled
	 * through DesignDimensions.
	 */
	private void initViews(Context context) {
		this.setBackgroundResource(R.drawable.update_bg);
		DesignDimensions dimensions = DesignDimensions.getInstance();
		this.setPadding(0, 0, 0, (int)dimensions.scaleHeight(34));
		this.titleView = new TextView(context);
		this.titleView.setTextColor(this.getResources().getColor(R.color.update_title));
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensions.scaleFont(22));
		this.titleView.setText("应用更新");
		this.titleView.setId(1001);
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpTitle.leftMargin = (int)dimensions.scaleWidth(64);
		lpTitle.topMargin = (int)dimensions.scaleHeight(40);
		this.addView(this.titleView, lpTitle);
		
		this.contentView = new TextView(context);
		this.contentView.setTextColor(this.getResources().getColor(R.color.update_title));
		this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensions.scaleFont(20));
		this.contentView.setId(1002);
		// MATCH_PARENT with 64-unit margins on both sides keeps long text wrapping inside the
		// dialog.
		RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpContent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpContent.addRule(RelativeLayout.BELOW, 1001);
		lpContent.leftMargin = (int)dimensions.scaleWidth(64);
		lpContent.topMargin = (int) dimensions.scaleHeight(22);
		lpContent.rightMargin = (int)dimensions.scaleWidth(64);
		this.addView(this.contentView, lpContent);
		
		View ruler = new View(context);
		ruler.setBackgroundColor(this.getResources().getColor(R.color.update_ruler));
		ruler.setId(1003);
		// The ruler is a fixed 1 pixel high, not scaled, and is inset by 28 scaled units on each
		// side.
		RelativeLayout.LayoutParams lpRuler = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				1);
		lpRuler.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpRuler.addRule(RelativeLayout.BELOW, 1002);
		lpRuler.leftMargin = (int)dimensions.scaleWidth(28);
		lpRuler.topMargin = (int)dimensions.scaleHeight(12);
		lpRuler.rightMargin = (int)dimensions.scaleWidth(28);
		this.addView(ruler, lpRuler);
		
		this.buttonPanel = new RelativeLayout(context);
		// The button panel and the progress panel below are both placed BELOW the ruler, so they
		// fill the same spot and only their visibility decides which one shows.
		RelativeLayout.LayoutParams lpButton = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpButton.addRule(RelativeLayout.BELOW, 1003);
		this.addView(this.buttonPanel, lpButton);
		
		// progress panel, hidden until the download starts
		this.progressPanel = new RelativeLayout(context);
		// Starts hidden so the buttons show first; showProgress reverses this.
		this.progressPanel.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lpPanel = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpPanel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpPanel.addRule(RelativeLayout.BELOW, 1003);
		this.addView(this.progressPanel, lpPanel);
		
		this.confirmButton = new Button(context);
		this.confirmButton.setTextColor(this.getResources().getColor(R.color.update_button_text));
		this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensions.scaleFont(24));
		this.confirmButton.setBackgroundResource(R.drawable.btn_solid);
		this.confirmButton.setId(1004);
		// The confirm button is 206 by 76 scaled units. Its id 1004 lets the cancel button sit
		// RIGHT_OF it with an 18-unit gap.
		RelativeLayout.LayoutParams lpConfirm = new RelativeLayout.LayoutParams(
				(int)dimensions.scaleWidth(206), (int)dimensions.scaleHeight(76));
		lpConfirm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpConfirm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpConfirm.leftMargin = (int)dimensions.scaleWidth(58);
		lpConfirm.topMargin = (int)dimensions.scaleHeight(8);
		this.buttonPanel.addView(this.confirmButton, lpConfirm);
		
		this.cancelButton = new Button(context);
		this.cancelButton.setTextColor(this.getResources().getColor(R.color.update_button_text));
		this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensions.scaleFont(24));
		this.cancelButton.setBackgroundResource(R.drawable.btn_solid);
		RelativeLayout.LayoutParams lpCancel = new RelativeLayout.LayoutParams(
				(int)dimensions.scaleWidth(176), (int)dimensions.scaleHeight(76));
		lpCancel.addRule(RelativeLayout.RIGHT_OF, 1004);
		lpCancel.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpCancel.leftMargin = (int)dimensions.scaleWidth(18);
		lpCancel.topMargin = (int)dimensions.scaleHeight(8);
		this.buttonPanel.addView(this.cancelButton, lpCancel);
		
		this.progressLabel = new TextView(context);
		this.progressLabel.setTextColor(this.getResources()
				.getColor(R.color.update_title));
		this.progressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				dimensions.scaleFont(22));
		this.progressLabel.setText("下载进度");
		// Id 1005 lets the progress bar be placed below this label.
		this.progressLabel.setId(1005);
		RelativeLayout.LayoutParams lpProgressLabel = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpProgressLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpProgressLabel.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpProgressLabel.leftMargin = (int) dimensions.scaleWidth(48);
		lpProgressLabel.topMargin = (int) dimensions.scaleHeight(18);
		this.progressPanel.addView(this.progressLabel, lpProgressLabel);

		this.percentView = new TextView(context);
		this.percentView.setTextColor(this.getResources().getColor(
				R.color.update_title));
		this.percentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				dimensions.scaleFont(22));
		// Starts at 0%, matching the bar's starting progress.
		this.percentView.setText("0%");
		RelativeLayout.LayoutParams lpProgressPercent = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpProgressPercent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpProgressPercent.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpProgressPercent.topMargin = (int) dimensions.scaleHeight(18);
		lpProgressPercent.rightMargin = (int) dimensions.scaleWidth(48);
		this.progressPanel.addView(this.percentView, lpProgressPercent);

		// The horizontal style draws a determinate bar. The custom drawable passes through
		// applyRoundedShader before it is set, and a max of 100 makes the progress value equal the
		// percent.
		this.progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.style_progressbar);
		drawable = CommonUtils.applyRoundedShader(drawable, false);
		this.progressBar.setProgressDrawable(drawable);
		this.progressBar.setMax(100);
		this.progressBar.setProgress(0);
		RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(
				(int) dimensions.scaleWidth(430),
				(int) dimensions.scaleHeight(18));
		lpProgress.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lpProgress.addRule(RelativeLayout.BELOW, 1005);
		lpProgress.topMargin = (int) dimensions.scaleHeight(12);
		this.progressPanel.addView(this.progressBar, lpProgress);
	}
	
	/**
	 * Shows the progress panel in the shared spot; showButtons switches back.
	 */
	public void showProgress() {
		this.buttonPanel.setVisibility(View.GONE);
		this.progressPanel.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Each call replaces the confirm button's earlier text and listener; setCancelButton works the
	 * same way for the cancel button.
	 */
	public void setConfirmButton(String title, OnClickListener listener) {
		this.confirmButton.setText(title);
		this.confirmButton.setOnClickListener(listener);
	}
	
	public void showButtons() {
		this.buttonPanel.setVisibility(View.VISIBLE);
		this.progressPanel.setVisibility(View.GONE);
	}
	
	public void setCancelButton(String title, OnClickListener listener) {
		this.cancelButton.setText(title);
		this.cancelButton.setOnClickListener(listener);
	}
	
	/**
	 * A GONE view cannot take focus, so this only works while the button panel is visible.
	 */
	public void focusConfirmButton() {
		this.confirmButton.requestFocus();
	}
	
	public void setContent(String info) {
		this.contentView.setText(info);
	}
	
	/**
	 * Clamps to 0–100 before updating both the percent text and the bar: -5 shows "0%" and 130
	 * shows "100%". It touches views, so call it on the UI thread; other threads use
	 * setProgressAsync.
	 */
	public void setProgress(int percent) {
		if(percent < 0)
			percent = 0;
		if(percent > 100)
			percent = 100;
		if(this.percentView != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(percent).append("%");
			this.percentView.setText(sb.toString());
		}
		if(this.progressBar != null) {
			this.progressBar.setProgress(percent);
		}
	}
	
	/**
	 * Packs the percent into arg1 of a message with code 1, and ProgressHandler later calls
	 * setProgress with it. For example, setProgressAsync(42) sends message (1, 42, 0), which leads
	 * to setProgress(42) and the text "42%"; clamping happens at that later call.
	 */
	public void setProgressAsync(int percent) {
		if(this.handler != null) {
			this.handler.sendMessage(this.handler.obtainMessage(1, percent, 0));
		}
	}
}
