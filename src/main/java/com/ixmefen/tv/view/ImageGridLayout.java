/*
 * Builds a grid of focusable image-and-text items inside a RelativeLayout, four per row, and turns
 * an up key pressed again on the top row into a callback. setItems stores the labels, image
 * addresses and highlighted index, then layoutItems creates one view per label and ties each to
 * its neighbours by view id. dispatchKeyEvent compares focusedIndex with the value it saved on the
 * previous up-key event and calls actionListener.onAction when both match inside the first row.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.widget.LeftImageTextView;

/**
 * 每行四项、带图片的选择网格
 */

public class ImageGridLayout extends RelativeLayout{
	
	/** popup主读取的文本，也就是每一项的名字 ，如：电影，电视*/
	private String[] labels;
	
	/** 每一项的图片地址. */
	private String[] imageUrls;
	
	/** 选中的元素. */
	int selectedIndex;
	
	/** 记录获取选中的Index. */
	int focusedIndex = 0;

	/** The previous index,用来记录之前的Focus Index. */
	int previousIndex = 0;
	
	/** 回调接口，请见ViewActionlistener. */
	ViewActionListener actionListener;
	
	/**
	 * 构造函数.
	 *
	 * @param context context，上下文
	 */
	public ImageGridLayout(Context context) {
		super(context);

		int padding = (int)DesignDimensions.getInstance().scaleWidth(2);
		setPadding(padding, padding, padding, padding);
	}

	/**
	 * 根据所给的参数，画出Item对象
	 * <p>
	 * Detail:此方法不被外部调用
	 *
	 * @param text 文本内容
	 * @param idx 列表每一项的索引
	 * @return  View
	 */
	private View createItemView(String text, int idx) {
		LeftImageTextView v = new LeftImageTextView(getContext());
		v.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(24));

		// The selectedIndex item is drawn in the highlight colour and every other item in
		// translucent white.
		if (idx == selectedIndex) {
			v.setTextColor( 0x99e0bd1e );
		} else {
			v.setTextColor(0xccffffff);
		}

		v.setText( text );
		v.setBackgroundColor(Color.TRANSPARENT);
		// imageUrls is indexed in step with labels, so it must be at least as long; a null entry
		// gives a text-only item.
		if (imageUrls[idx] != null) {
			Bitmap bmp = BaseApplication.getInstance().getCore().load(ImageUrls.getLogoUrl(imageUrls[idx]), new ImageLoadCallback(this,v));
			
			// A bitmap the loader returns at once is shown immediately; a null return leaves the
			// image to the ImageLoadCallback handed to it.
			if (bmp != null) {
				v.setImageBitmap(bmp);
			} 
		} 

		v.setLeftImagePadding(0, 0, (int)(DesignDimensions.getInstance().scaleWidth(5)), 0);
		
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setGravity(Gravity.CENTER);
		
		v.setOnFocusChangeListener(new TabFocusListener(this,idx,v));
		v.setOnClickListener(new TabClickListener(this,idx));
		
		return v;
	}

	/**
	 * 布置、创建item列表.
	 * <p>
	 * 此方法只被setItems()调用
	 */
	private void layoutItems() {
		DesignDimensions d = DesignDimensions.getInstance();

		int matginHorizontal = (int) d.scaleWidth(31);
		int matginVertical = (int) d.scaleHeight(27);
		
		// Null or empty labels add no children.
		if (labels == null || labels.length <= 0) {
			return;
		}
		
		for (int i = 0; i < labels.length; ++i) {
			View item = createItemView(labels[i], i);
			// Ids start at 1000 so the BELOW and RIGHT_OF rules can name earlier items: item 5
			// gets id 1005, sits below 1001 and right of 1004.
			item.setId(i + 1000);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)d.gapWidth, (int)d.gapHeight);
			params.setMargins(matginHorizontal, matginVertical, matginHorizontal, matginVertical);
			
			if (i < 4) {
				params.addRule(ALIGN_PARENT_TOP);
			}
			else {
				params.addRule(BELOW, i + 1000 - 4);
			}
			
			if (i % 4 == 0) {
				params.addRule(ALIGN_PARENT_LEFT);
			}
			else {
				params.addRule(RIGHT_OF, i + 1000 - 1);
			}
			
			addView(item, params);
		}
	}
	
	/**
	 * 设置item的项.
	 *
	 * @param labels 列表名，如：电影、电视、音乐等类型
	 * @param imageUrls 图片
	 * @param selectIndex 选择项的skeyIndex
	 */
	public void setItems(String[] labels, String[] imageUrls, int selectIndex) {
		this.labels = labels;
		this.imageUrls = imageUrls;
		selectedIndex = selectIndex;
		
		layoutItems();
	}
	
	@Override
	public boolean dispatchKeyEvent (KeyEvent event){
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)    
		{ 
			// Key events arrive for both press and release, so only ACTION_DOWN fires onAction,
			// yet both are consumed while this condition holds.
			if (focusedIndex < 4	&& previousIndex == focusedIndex) {
				if(actionListener != null && event.getAction() == KeyEvent.ACTION_DOWN){
					actionListener.onAction();
				}
				return true;//表示【你自己处理，不要再分发】 
			}
			else{
				//记录本次FocusIndex
				previousIndex = focusedIndex;			
			}
		} 
		return super.dispatchKeyEvent(event); 
	}
	
	/**
	 * 进行回调.
	 *
	 * @param l 回调接口，请见ViewActionlistener
	 */
	public void setOnPopupLinearActionListener(ViewActionListener l){
		actionListener = l;
	}
}
