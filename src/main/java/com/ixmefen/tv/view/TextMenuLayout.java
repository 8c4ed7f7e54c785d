/*
 * Builds a padded vertical menu of focusable text items and fires a callback when the up key is
 * pressed again on the first item. setItems stores the strings and selected index and appends one
 * TextView per string, each headerHeight tall. Each item's focus listener updates focusedIndex,
 * and its click listener reports the item's index through actionListener.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.popup.ViewActionListener;

/**
 * 选择列表的弹出菜单(表演单)
 */
public class TextMenuLayout extends LinearLayout{
	
	/** 选择列表条目text(表演单). */
	String[] items;
	
	/** The selected index,当前选中的条目(表演单)的索引 . */
	int selectedIndex;
	
	/** The focused index. */
	int focusedIndex;

	/** The previous index. */
	int previousIndex = 0;
	
	/** The action listener,回调方法监听器. */
	ViewActionListener actionListener;
	
	/**
	 * 构造函数.
	 *
	 * @param context 上下文
	 */
	public TextMenuLayout(Context context) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);

		int padding = (int)DesignDimensions.getInstance().scaleWidth(5);
		setPadding(padding, padding, padding, padding);
		
		setBackgroundResource(R.drawable.popup_bg);
	}

	/**
	 * 创建条目中的TextView.
	 *
	 * @param index 条目索引
	 * @return 所填充的text View
	 */
	private TextView createItemView(int index) {
		TextView v = new TextView(getContext());
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(24));
		
		// The selected item starts in the highlight colour and the rest in translucent white,
		// until focus changes restyle them.
		if (index == selectedIndex) {
			v.setTextColor( 0x99e0bd1e );
		} else {
			v.setTextColor(0xccffffff);
		}
		
		v.setText( items[index] );
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setBackgroundColor(Color.TRANSPARENT);
		v.setGravity(Gravity.CENTER);

		v.setOnFocusChangeListener(new TextMenuFocusListener(this,index,v));
		v.setOnClickListener(new TextMenuClickListener(this,index));
		
		return v;
	}

	/**
	 * 设置选单列表.
	 *
	 * @param items 选单的itemTextView
	 * @param selectIndex 选单列表被选中条目索引
	 */
	public void setItems(String[] items, int selectIndex) {
		this.items = items;
		this.selectedIndex = selectIndex;
		
		for (int i = 0; i < items.length; ++i) {
			addView(createItemView(i),new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) DesignDimensions.getInstance().headerHeight));
		}
	}
	

	@Override
	public boolean dispatchKeyEvent (KeyEvent event){
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)    
		{ 
			
			// focusedIndex and previousIndex both start at 0, so while focusedIndex is still that
			// initial 0 the very first up press fires onAction; otherwise the press that reaches
			// item 0 only saves it and the next one fires. Only ACTION_DOWN calls the listener,
			// but release events are consumed too.
			if (focusedIndex == 0	&& previousIndex == focusedIndex) {
				if(actionListener != null && event.getAction() == KeyEvent.ACTION_DOWN){
					actionListener.onAction();
				}
				return true;//表示【你自己处理，不要再分发】 
			}
			else{
				previousIndex = focusedIndex;			
			}
		} 
		return super.dispatchKeyEvent(event); 
	}
	
	/**
	 * Sets the on popup linear action listener.
	 *
	 * @param listener the new on popup linear action listener，选单选中动作监听器
	 */
	public void setOnPopupLinearActionListener(ViewActionListener listener){
		actionListener = listener;
	}
	
}
