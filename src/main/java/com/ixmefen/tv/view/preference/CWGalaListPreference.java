/*
 * Two-line text pager for a remote's left and right keys. contentSet is shown two strings at a
 * time, and each step moves by two entries with a 500 ms slide. Two full-size CWGalaListTextViews
 * are stacked: titleView holds the current pair, and subtitleView is bound to the target pair and
 * slides in while titleView slides out. SwitchAnimationListener then commits pendingIndex to
 * currentIndex and notifies onSelectedListener. setContentSet must run before handleKey or
 * hasNext, and the first switchTo binds without animation.
 */
package com.ixmefen.tv.view.preference;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixmefen.tv.view.CWGalaListTextView;

public class CWGalaListPreference extends RelativeLayout implements Selectable {
    CWGalaListTextView titleView;
    CWGalaListTextView subtitleView;

    private String[] contentSet; 
    
    public CWGalaListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public CWGalaListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CWGalaListPreference(Context context) {
        super(context);
        initViews(context);
    }
    
    /**
     * Binds the pair at index and index + 1, with an empty string for any slot outside the array;
     * with 5 entries, index 4 gives contentSet[4] and "".
     */
    void bindItem(CWGalaListTextView item, int index) {
        String str1 = ( index >= 0 && index < contentSet.length) ? contentSet[index] : "";
        String str2 = ( index + 1 >= 0 && index + 1 < contentSet.length) ? contentSet[index + 1] : "";
        item.setTexts(str1, str2);
    }
    
    /**
     * True only between start and end; an animation that was never started reports false, so the
     * first switch is not blocked.
     */
    private boolean isAnimating(Animation a) {
        return a.hasStarted() && !a.hasEnded();
    }
    
    private AnimationSet slideOutLeft;

    private AnimationSet slideInRight;
    private AnimationSet slideOutRight;

    private AnimationSet slideInLeft;

    /**
     * Out-left moves from 0 to -1 of the view's own width while fading out, and in-right moves
     * from +1 to 0 while fading in; the other pair mirrors them for the opposite direction.
     */
    private void initAnimations() {
        slideOutLeft = new AnimationSet(true);
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        slideOutLeft.addAnimation(translate);
        Animation alpha = new AlphaAnimation(1.0f, 0.0f);
        slideOutLeft.addAnimation(alpha);

        slideInRight = new AnimationSet(true);
        translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        slideInRight.addAnimation(translate);
        alpha = new AlphaAnimation(0.0f, 1.0f);
        slideInRight.addAnimation(alpha);

        slideOutRight = new AnimationSet(true);
        translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        slideOutRight.addAnimation(translate);
        alpha = new AlphaAnimation(1.0f, 0.0f);
        slideOutRight.addAnimation(alpha);

        slideInLeft = new AnimationSet(true);
        translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        slideInLeft.addAnimation(translate);
        alpha = new AlphaAnimation(0.0f, 1.0f);
        slideInLeft.addAnimation(alpha);
        
        // AnimationSet passes the duration down to its translate and alpha children, so each slide
        // fades and moves over the same 500 ms.
        slideOutLeft.setDuration(500);
        slideInRight.setDuration(500);
        slideOutRight.setDuration(500);
        slideInLeft.setDuration(500);        
    }
    
    public void switchTo(int index, boolean right) {
        // Drops the request while any slide runs, so a second key press cannot start a switch
        // before pendingIndex is committed.
        if (isAnimating(slideOutLeft) || isAnimating(slideInRight)
                || isAnimating(slideOutRight)
                || isAnimating(slideInLeft)) {
            return;
        }
        if(contentSet == null || contentSet.length == 0) {
        	return;
        }
        // Out-of-range targets fall back to 0; for example, switchTo(7) with 5 entries shows
        // entries 0 and 1.
        if (index >= contentSet.length) {
            index = 0;
        }
        if (index < 0) {
            index = 0;
        }
        // This is the first bind after construction or reset, so the pair is shown at once and the
        // second view stays hidden.
        if(currentIndex == -1) {
        	this.currentIndex = index;
        	bindItem(titleView, index);
            subtitleView.setVisibility(View.INVISIBLE);
        }else {
            pendingIndex = index;
            bindItem(subtitleView, index);
            subtitleView.setVisibility(View.VISIBLE);            
            if (right) {
                // Only the outgoing set gets the listener, so the commit runs once, when the old
                // pair has slid out.
                slideOutLeft.setAnimationListener(animationListener);
                titleView.startAnimation(slideOutLeft);                
                subtitleView.startAnimation(slideInRight);
            } else {
                slideOutRight.setAnimationListener(animationListener);
                titleView.startAnimation(slideOutRight);
                subtitleView.startAnimation(slideInLeft);                
            }
            
        }
        
    }

    /**
     * Commits the pending switch when the outgoing slide ends.
     */
    private Animation.AnimationListener animationListener = new SwitchAnimationListener(this);

    protected void initViews(Context context) {
        titleView = new CWGalaListTextView(context);
        // RelativeLayout converts these FrameLayout params, so both children fill the layout over
        // the same area, with subtitleView drawn on top because it is added second.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(titleView, params);
        
        subtitleView = new CWGalaListTextView(context);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(subtitleView, params2);
        
        initAnimations();
    }
    
    /**
     * -1 means nothing is bound yet; otherwise this is the first index of the shown pair, moved in
     * steps of 2.
     */
    int currentIndex = -1;
    /**
     * Target of an in-flight switch, or -1 when none is running.
     */
    int pendingIndex = -1;
    
    /**
     * Any pair after the first can step back; from currentIndex 1 the target -1 is clamped to 0.
     */
    public boolean hasPrevious() {
        return currentIndex > 0;    	
    }
    /**
     * Acts on key-down only and returns true when a left or right press starts a switch; it
     * returns false for other keys or when no pair lies in that direction.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
    	if(event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch(keyCode) {
	            case KeyEvent.KEYCODE_DPAD_LEFT:
	            	if(hasPrevious()) {	            		
	            		switchTo(currentIndex - 2, false);
	                    return true;
	            	}
	            	break;
	
	            case KeyEvent.KEYCODE_DPAD_RIGHT:            
	            	if(hasNext()) {	                	
	            		switchTo(currentIndex + 2, true);
	                    return true;
	            	}
	        }
    	}
        return false;
    }
    /**
     * Another pair exists while currentIndex is below length - 2; with 5 entries, positions 0 and
     * 2 can step forward but 4 cannot.
     */
    public boolean hasNext() {
        return currentIndex < contentSet.length - 2;        
    }
    
    /**
     * Forgets the position so the next switchTo binds without animation; the texts already bound
     * stay as they are.
     */
    public void reset() {
    	currentIndex = -1;
    	pendingIndex = -1;
    }
    
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public Rect getSelectedRect() {
        // The whole layout's screen rectangle, grown by 6 px on every side.
        int [] location = new int[2];
        getLocationOnScreen(location);
        
        int end_x = location[0] + this.getWidth();
        int end_y = location[1] + this.getHeight();

        int padding = 6;        
        Rect rect = new Rect(location[0] -padding , location[1]- padding, end_x + padding, end_y +padding );
        
        return rect;

    }

	public void setContentSet(String []contentSet) {
		this.contentSet = contentSet;
	}
	
	OnPreferenceSelectedListener onSelectedListener = null;
	
	public void setOnPreferenceSelectedListener(OnPreferenceSelectedListener listener) {
		this.onSelectedListener = listener;
	}
}
