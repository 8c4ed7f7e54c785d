/*
 * Overlay with three states set by setState. State 1 shows only the loading spinner, state 3 shows
 * the message above a retry button, and state 2 hides all three children. The spinner is a
 * RotateView, so showing or hiding it here also starts or stops its animation. setActionButton and
 * setContentText only fill in the button and the message.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;

public class ReloadingPanel extends RelativeLayout {
	private TextView messageView;
	private Button actionButton;
	private RotateView loadingView;
	/**
	 * Starts at 2 because every child is created GONE.
	 */
	int state = 2;

	public ReloadingPanel(Context context) {
		super(context);
		initViews(context);
	}

	public ReloadingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ReloadingPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		DesignDimensions dims = DesignDimensions.getInstance();
		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleFont(24));
		messageView.setTextColor(0xFFDEDEDE);
		messageView.setGravity(Gravity.CENTER);
		messageView.setVisibility(View.GONE);

		actionButton = new Button(context);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleFont(24));
		actionButton.setTextColor(0xFFDEDEDE);
		// A fixed id gives the message a view to be placed ABOVE in the RelativeLayout rules.
		actionButton.setId(10002);
		actionButton.setBackgroundResource(R.drawable.retry_button);
		actionButton.setVisibility(View.GONE);

		loadingView = new RotateView(context);
		loadingView.setVisibility(View.GONE);

		RelativeLayout.LayoutParams messageLParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The message is centered horizontally and sits just above the button, which is centered
		// in the panel.
		messageLParams.addRule(RelativeLayout.ABOVE, actionButton.getId());
		messageLParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(messageView, messageLParams);

		RelativeLayout.LayoutParams buttonLParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonLParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		buttonLParams.topMargin = (int) dims.scaleHeight(5);
		addView(actionButton, buttonLParams);

		RelativeLayout.LayoutParams progressLParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressLParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(loadingView, progressLParams);
	}

	public void setActionButton(String text, OnClickListener onClickListener) {
		actionButton.setText(text);
		actionButton.setOnClickListener(onClickListener);
	}

	public boolean isState(int s) {
		if (state == s) {
			return true;
		} else {
			return false;
		}
	}

	public void setContentText(String text) {
		messageView.setText(text);
	}

	public void setState(int s) {
		// States 1 and 3 hide pieces with INVISIBLE, so those pieces keep their layout space,
		// while state 2 uses GONE. Any other value changes no visibility but is still stored as
		// the state.
		switch (s) {
		case 3:
			messageView.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.VISIBLE);
			// The spinner becoming INVISIBLE makes RotateView stop its animation.
			loadingView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			messageView.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			break;
		case 1:
			messageView.setVisibility(View.INVISIBLE);
			actionButton.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			break;
		}
		state = s;
	}
}
