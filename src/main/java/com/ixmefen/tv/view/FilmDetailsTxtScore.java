/*
 * A TextView that shows a film score on a background chosen by score band and display mode, or
 * hides itself when the score is out of range. setScore parses text and passes the number to
 * setScore2.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class FilmDetailsTxtScore extends TextView {
	
	/**
	 * Ordered high, middle, low: setScore2 uses index 0 for 8 and up, 1 between 6 and 8, and 2 for
	 * 6 and below.
	 */
	private static final int[] posterBackgrounds = { 
		2130837544,
		2130837696,
		2130837512, 
	};
	private static final int[] detailsBackgrounds = { 
		2130837531,
		2130837532,
		2130837530, 
	};

	public FilmDetailsTxtScore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 根据模式获取背景图数组
	 * @param mode
	 * @return
	 */
	private int[] backgroundsFor(FilmDetailsMode mode) {
		int[] bgs;
		switch (mode) {
		case FILM_DETAILS_POSTER:
			bgs = posterBackgrounds;
			break;
		case FILM_DETAILS:
			bgs = detailsBackgrounds;
			break;
		default:
			bgs = null;
			break;
		}
		return bgs;
	}

	public void setScore2(float scoreFloat, FilmDetailsMode mode) {
		// Out-of-range scores hide the view and leave its text and background unchanged.
		if (scoreFloat <= 0.0f || scoreFloat >= 10.0f) {// 低于等于 0或者
														// 大于等于
														// 10代表不显示分数信息
			setVisibility(View.INVISIBLE);
			return;
		}
		setVisibility(View.VISIBLE);
		int[] bgs = backgroundsFor(mode);
		// For a mode without an array the view is already visible but gets no new background or
		// text.
		if (bgs == null) {
			Log.e("FilmDetailsTxtScore::setScore()","get score bg failed");
			return;
		}
		// Example: 6.0 uses bgs[2], 7.5 uses bgs[1] and 8.0 uses bgs[0].
		if (scoreFloat <= 6.0f) {
			setBackgroundResource(bgs[2]);
		} else if (scoreFloat > 6.0f && scoreFloat < 8.0f) {
			setBackgroundResource(bgs[1]);
		} else if (scoreFloat >= 8.0f) {
			setBackgroundResource(bgs[0]);
		}
		super.setText("" + scoreFloat);
		Log.i("FilmDetailsTxtScore::setScore(float)", "score = " + scoreFloat);

	}

	public void setScore(String scoreStr, FilmDetailsMode mode) {
		float scoreFloat=0;
		try {
			// A null or unparsable string leaves the score at 0, which setScore2 treats as out of
			// range, so the view is hidden.
			scoreFloat=Float.parseFloat(scoreStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setScore2(scoreFloat, mode);
		Log.i("FilmDetailsTxtScore::setScore(String)", "score = " + scoreStr);
	}
}
