/*
 * Builds a vertical popup list of focusable text items, optionally with a left image, and turns a
 * down key pressed again on the last item into a callback. setItems or setItemsWithImages stores
 * the labels and selected index and appends one item per label, each statusHeight tall.
 * PopupFocusListener writes focusedIndex, dispatchKeyEvent compares it with the value saved on the
 * previous down-key event, and clicks reach actionListener through PopupClickListener.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmefen.tv.R;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.widget.LeftImageTextView;

/**
 * 弹出的纵向选择列表
 */
public class PopupLinearLayout extends LinearLayout{

	/** 选中的元素. */
	int selectedIndex;
	
	/** 记录获取选中的Index. */
	int focusedIndex;

	/** The previous index,用来记录之前的Focus Index. */
	int previousIndex = 0;
	
	/** popup主读取的文本，也就是每一项的名字 ，如：电影，电视*/
	protected String[] labels;
	
	/** 回调接口，请见ViewActionlistener. */
	ViewActionListener actionListener;
	
	/**
	 * 构造函数.
	 *
	 * @param context context，上下文
	 */
	public PopupLinearLayout(Context context) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		
		setBackgroundResource(R.drawable.bg_items);
	}

	/**
	 * 根据所给的参数，画出Item对象
	 *
	 * @param index 列表每一项的索引
	 * @param imageId 图片ID（如电影或者电视或音乐等）
	 * @param imageUrl 图片网络地址
	 * @return the item的 view
	 */
	protected View createItemView(int index, int imageId, String imageUrl) {
		// labels must already be assigned, since the item text is read from labels[index].
		LeftImageTextView v = new LeftImageTextView(getContext());
		v.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(24));
		
		//没有被点击时，颜色暗下来
		if (index == selectedIndex) {
			v.setTextColor( 0xccff7617 );
		} else {
			v.setTextColor(0xccffffff);
		}
		
		v.setText( labels[index] );
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setBackgroundColor(Color.TRANSPARENT);
		v.setGravity(Gravity.CENTER);

		// A URL takes precedence over imageId; imageId is used only when the URL is null and it is
		// nonzero, and the image padding is set only when one of them supplies an image.
		if (imageUrl != null) {
			// A bitmap returned at once is shown now; the PopupImageLoader passed along sets one
			// delivered to its onBitmapLoaded later.
			Bitmap bmp = BaseApplication.getInstance().getCore().load(ImageUrls.getLogoUrl(imageUrl), new PopupImageLoader(this,v));
			
			if (bmp != null) {
				v.setImageBitmap(bmp);
			} 
			v.setLeftImagePadding(0, 0, (int)(DesignDimensions.getInstance().scaleWidth(5)), 0);
		} else {
			if (imageId != 0) {
				v.setImageResource(imageId);
				v.setLeftImagePadding(0, 0, (int)(DesignDimensions.getInstance().scaleWidth(5)), 0);
			}
		}
		
		v.setOnFocusChangeListener(new PopupFocusListener(this,index,v));
		
		//Detail: 点击时回调监听器
		v.setOnClickListener(new PopupClickListener(this,index));
		
		return v;
	}

	/**
	 * 设置item的项.
	 *
	 * @param labels 列表名，如：电影、电视、音乐等类型
	 * @param selectIndex 选择项的skeyIndex
	 */
	public void setItems(String[] labels, int selectIndex) {
		this.labels = labels;
		selectedIndex = selectIndex;
		
		/**根据labels中字符串的个数，添加对应个数的Item到PoupWindow中**/
		for (int i = 0; i < labels.length; ++i) {
			
			// Plain setItems always passes imageId 0 and no URL, so its items are text-only.
			addView(createItemView(i, 0, null),new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) DesignDimensions.getInstance().statusHeight));

		}

	}
	
	/**
	 * 设置item的项.
	 *
	 * @param labels 列表名，如：电影、电视、音乐等类型
	 * @param imageUrls 图片网络地址
	 * @param selectIndex 选择项的skeyIndex
	 */
	public void setItemsWithImages(String[] labels, String[] imageUrls, int selectIndex) {
		this.labels = labels;
		selectedIndex = selectIndex;
		
		/**根据labels中字符串的个数，添加对应个数的Item到PoupWindow中**/
		for (int i = 0; i < labels.length; ++i) {
			
			// imageUrls must be at least as long as labels; a null entry gives that item no image.
			addView(createItemView(i, 0, imageUrls[i]),new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) DesignDimensions.getInstance().statusHeight));

		}
		
		// getChildAt returns null for an out-of-range index, so an invalid selectIndex just skips
		// the focus request; the index counts any children already present.
		if (this.getChildAt(selectIndex) != null) {
		    this.getChildAt(selectIndex).requestFocus();

		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.ViewGroup#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent (KeyEvent event){
		
		// Trace with three labels: the press that moves focus from item 1 to item 2 saves 1, its
		// release then saves 2, and the next down press finds 2 on both sides and fires onAction.
		// labels must be set before a down key reaches this view.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)    
		{ 
			//当前Focus的Index和之前一个一致
			if (focusedIndex == labels.length - 1	&& previousIndex == focusedIndex) {
				
				//如果放有actionListener，则调用之后，返回true
				if (actionListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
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
