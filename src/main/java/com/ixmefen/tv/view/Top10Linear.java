/*
 * Shows a title above a horizontally scrolling row of Top10Preference tiles, one per VideoBase
 * entry. populate builds the title and the row in code. Each tile takes this layout's own
 * focus-change listener and the click listener stored by setOnClickListener, so both must be set
 * before populate for the tiles to receive them. focusFirstItem moves focus to the first tile once
 * the row exists.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.view.preference.Top10Preference;

import java.util.List;

public class Top10Linear extends RelativeLayout {
	private TextView title;
	private Top10Preference[] items;
	private Bitmap defaultImage = null;
	
	/**
	 * Held for the tiles only and never applied to this layout; see setOnClickListener.
	 */
	private OnClickListener itemClickListener = null;
	
	public Top10Linear(Context paramContext) {
        super(paramContext);
    }

    public Top10Linear(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public Top10Linear(Context paramContext, AttributeSet paramAttributeSet,
            int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }
    
    public void focusFirstItem() {
    	// Before populate, or after populate with an empty list, there is no first tile, so
    	// nothing is focused.
    	if(items != null && items.length > 0 && items[0] != null)
    		items[0].requestFocus();
    }
    
    public void populate(List<VideoBase> entries, String title) {
    	Context context = this.getContext();
    	this.title = new TextView(context);
    	this.title.setTextColor(Color.WHITE);
    	this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,  DesignDimensions.getInstance().scaleFont(28));
    	this.title.setText(title);
    	
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	params.leftMargin = (int)DesignDimensions.getInstance().scaleWidth(27);
    	params.topMargin = (int)DesignDimensions.getInstance().scaleWidth(21);
    	this.addView(this.title, params);
    	
    	HorizontalScrollView hscroll = new HorizontalScrollView(context);
    	hscroll.setHorizontalScrollBarEnabled(false);
    	// Left and right focus ids point back at the scroll view's own id, so left or right from
    	// the scroll view itself resolves to it.
    	hscroll.setId(10001);
    	hscroll.setNextFocusLeftId(10001);
    	hscroll.setNextFocusRightId(10001);
    	LinearLayout linearLayout = new LinearLayout(context);
    	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    	linearLayout.setPadding((int)DesignDimensions.getInstance().scaleWidth(13), 0,
    			(int)DesignDimensions.getInstance().scaleWidth(13), 0);
    	// One decoded placeholder bitmap is shared by every tile.
    	this.defaultImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.top10_thumb);
    	int len = entries.size();
    	this.items = new Top10Preference[len];
    	for(int i = 0; i < len; ++i) {
    		this.items[i] = new Top10Preference(context);
    		this.items[i].setDefaultImageBitmap(this.defaultImage);
    		this.items[i].setEntryBean(entries.get(i));
    		this.items[i].setOnFocusChangeListener(this.getOnFocusChangeListener());
    		this.items[i].setOnClickListener(this.itemClickListener);
    		// Tiles get ids 2000+i; for example, 3 entries give 2000, 2001 and 2002. The first
    		// tile's left and the last tile's right point back at themselves, so left or right at
    		// the ends keeps focus in the row. A single entry gets both.
    		this.items[i].setId(2000 + i);
    		if(i == 0)
    			this.items[i].setNextFocusLeftId(i + 2000);
    		if(i == len - 1)
    			this.items[i].setNextFocusRightId(i + 2000);
    		
    		linearLayout.addView(this.items[i]);
    	}
    	hscroll.addView(linearLayout);
    	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT, 
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	// The row and the title are both pinned to the top-left. The row sits under the title by
    	// its scaled top margin of 59, not by a BELOW rule.
    	params2.topMargin = (int) DesignDimensions.getInstance().scaleWidth(59);
    	this.addView(hscroll, params2);
    }
    
    /**
     * Stores the listener for tiles created by later populate calls. This layout gets no click
     * listener through this method, and tiles already built keep the one they were given.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
    	this.itemClickListener = l;
    }
}
