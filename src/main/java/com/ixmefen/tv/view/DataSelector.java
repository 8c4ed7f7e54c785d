/*
 * Hosts five filter wheels inflated from a layout, for country, kind, year, update and sort, and
 * takes over D-pad keys. Up and down go to whichever wheel has focus; left and right hop focus to
 * the nearest visible wheel in that order. A wheel turns visible here only when its set*Items call
 * receives a non-empty list, and its get*SelectedPosition returns -1 while it is hidden. One
 * change, one touch and one focus listener instance are shared across the wheels. setFocusView
 * jumps straight to a wheel by the same 1 to 5 numbering.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmefen.tv.R;
import com.ixmefen.tv.widget.wheel.WheelChangeListener;
import com.ixmefen.tv.widget.wheel.WheelView;

/**
 * 分类检索滚轮选择器
 * 
 */
public class DataSelector extends LinearLayout {

    private WheelView countryWheel;
    private WheelView kindWheel;
    private WheelView sortWheel;
    private WheelView updateWheel;
    private WheelView yearWheel;
    WheelView titleWheel;
    /**
     * A single instance serves every wheel and is added in each set*Items call.
     */
    private WheelChangeListener wheelListener = new WheelBoldListener(this);
    /**
     * Attached to all five wheels in initWheels.
     */
    private View.OnTouchListener touchListener = new SelectorTouchListener(
	    this);
    /**
     * Set on this container, not on the wheels.
     */
    private OnFocusChangeListener focusListener = new SelectorFocusListener(
	    this);
    private Context context;

    /**
     * Delegates to the two-argument constructor with no attributes, which inflates and assigns the wheels.
     */
    public DataSelector(Context context) {
	this(context, null);
    }

    /**
     * 构造方法，初始化填充自定义布局
     * 
     * @param context
     * @param attrs
     */
    public DataSelector(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.context = context;
	// Attached to this view so the wheels exist before initWheels looks them up.
	LayoutInflater.from(context).inflate(2130903065, this, true);

	this.initWheels();
    }
    
    /**
     * 获取下一个获得焦点的WheelView
     * @param currentTag
     * @param isForwardFocus
     * @return
     */
    private WheelView findWheelToFocus(int currentTag, boolean isForwardFocus){
	// Starting from the wheel numbered currentTag, walks toward the requested side in the order
	// country 1, kind 2, year 3, update 4, sort 5, and returns the first visible wheel. For
	// example, going forward from kind with year hidden and update visible gives update. Returns
	// null when nothing visible lies that way.
	WheelView target = null;
	switch (currentTag) {
	// 国家列表的tag为1
	case 1:
	    // Country is first, so only forward movement has a target; backward leaves null.
	    if (isForwardFocus) {
		if (this.kindWheel.getVisibility() == View.VISIBLE) {
		    target = kindWheel;
		} else if (this.yearWheel.getVisibility() == View.VISIBLE) {
		    target = this.yearWheel;
		} else if (updateWheel.getVisibility() == View.VISIBLE) {
		    target = this.updateWheel;
		} else if (sortWheel.getVisibility() == View.VISIBLE) {
		    target = this.sortWheel;
		}
	    }
	    break;
	// 类别列表的tag为2
	case 2:
	    if (isForwardFocus) {
		if (yearWheel.getVisibility() == View.VISIBLE)
		    target = this.yearWheel;
		else if (updateWheel.getVisibility() == View.VISIBLE)
		    target = this.updateWheel;
		else if (sortWheel.getVisibility() == View.VISIBLE)
		    target = this.sortWheel;
	    } else {
		// Going backward from kind, only country lies before it.
		if (countryWheel.getVisibility() == View.VISIBLE)
		    target = this.countryWheel;
	    }
	    break;
	// 年份列表的tag为3
	case 3:
	    if (isForwardFocus) {
		if (updateWheel.getVisibility() == View.VISIBLE)
		    target = this.updateWheel;
		else if (sortWheel.getVisibility() == View.VISIBLE)
		    target = this.sortWheel;
	    } else {
		if (kindWheel.getVisibility() == View.VISIBLE)
		    target = this.kindWheel;
		else if (countryWheel.getVisibility() == View.VISIBLE)
		    target = this.countryWheel;
	    }
	    break;
	// 更新列表的tag为4
	case 4:
	    if (isForwardFocus) {
		if (sortWheel.getVisibility() == View.VISIBLE)
		    target = this.sortWheel;
	    } else {
		if (yearWheel.getVisibility() == View.VISIBLE)
		    target = this.yearWheel;
		else if (kindWheel.getVisibility() == View.VISIBLE)
		    target = this.kindWheel;
		else if (countryWheel.getVisibility() == View.VISIBLE)
		    target = this.countryWheel;
	    }
	    break;
	// 排序列表的tag为5
	case 5:
	    if (!isForwardFocus) {
		if (updateWheel.getVisibility() == View.VISIBLE)
		    target = this.updateWheel;
		else if (yearWheel.getVisibility() == View.VISIBLE)
		    target = this.yearWheel;
		else if (kindWheel.getVisibility() == View.VISIBLE)
		    target = this.kindWheel;
		else if (countryWheel.getVisibility() == View.VISIBLE)
		    target = this.countryWheel;
	    }
	    //向前焦点后排序View没有目标wheelView
		break;
	}
	return target;
    }

    /**
     * 初始化wheels
     */
    private void initWheels() {

	this.countryWheel = (WheelView) this.findViewById(R.id.country_wheel);
	this.kindWheel = (WheelView) this.findViewById(R.id.kind_wheel);
	this.sortWheel = (WheelView) this.findViewById(R.id.sort_wheel);
	this.updateWheel = (WheelView) this.findViewById(R.id.update_wheel);
	this.yearWheel = (WheelView) this.findViewById(R.id.year_wheel);

	// tag值，用于focus跳转
	countryWheel.setTag(1);
	kindWheel.setTag(2);
	// Sort gets 5 and update 4 although sort is assigned first; the numbers match the order used
	// by findWheelToFocus and setFocusView.
	sortWheel.setTag(5);
	updateWheel.setTag(4);
	yearWheel.setTag(3);

	// All wheels share one touch listener, which was built with this selector.
	this.countryWheel.setOnTouchListener(touchListener);
	this.kindWheel.setOnTouchListener(touchListener);
	this.sortWheel.setOnTouchListener(touchListener);
	this.updateWheel.setOnTouchListener(touchListener);
	this.yearWheel.setOnTouchListener(touchListener);

	// Every wheel starts with the same background drawable.
	countryWheel.setBackgroundDrawable(getResources().getDrawable(
		2130837645));
	kindWheel.setBackgroundDrawable(getResources().getDrawable(
		2130837645));
	sortWheel.setBackgroundDrawable(getResources().getDrawable(
		2130837645));
	updateWheel.setBackgroundDrawable(getResources().getDrawable(
		2130837645));
	yearWheel.setBackgroundDrawable(getResources().getDrawable(
		2130837645));

	this.setOnFocusChangeListener(focusListener);
    }

    /**
     * 菜单间焦点切换，返回是否移动
     * 
     * @return
     */
    private boolean moveFocus(boolean isForwardFocus) {
	// Checks the wheels in the order country, kind, year, update, sort and acts on the first that
	// is both visible and focused. If that wheel has no neighbour in the requested direction, the
	// later wheels are not checked and false is returned.
	if (countryWheel.getVisibility() == View.VISIBLE
		&& countryWheel.hasFocus()) {
	    WheelView current = this.findWheelToFocus(1, isForwardFocus);
	    if (current != null) {
		// The old wheel's focus is cleared before the target gets it.
		countryWheel.setFocus(false);
		 current.setFocus(true);
		return true;
	    }
	} else if (kindWheel.getVisibility() == View.VISIBLE
		&& kindWheel.hasFocus()) {
	    WheelView current = this.findWheelToFocus(2, isForwardFocus);
	    if (current != null) {
		kindWheel.setFocus(false);
		 current.setFocus(true);
		return true;
	    }

	} else if (yearWheel.getVisibility() == View.VISIBLE
		&& yearWheel.hasFocus()) {
	    WheelView current = this.findWheelToFocus(3, isForwardFocus);
	    if (current != null) {
		yearWheel.setFocus(false);
		 current.setFocus(true);
		return true;
	    }
	} else if (updateWheel.getVisibility() == View.VISIBLE
		&& updateWheel.hasFocus()) {
	    WheelView current = this.findWheelToFocus(4, isForwardFocus);
	    if (current != null) {
		updateWheel.setFocus(false);
		 current.setFocus(true);
		return true;
	    }
	} else if (sortWheel.getVisibility() == View.VISIBLE
		&& sortWheel.hasFocus()) {
	    WheelView current = this.findWheelToFocus(5, isForwardFocus);
	    if (current != null) {
		sortWheel.setFocus(false);
		 current.setFocus(true);
		return true;
	    }
	}
	return false;
    }

    /**
     * 获取当前获得焦点的滚轮
     * 
     * @return 焦点滚轮
     */
    final WheelView getFocusView() {
	// Looks only at focus, not visibility, checking in the order country, kind, sort, update,
	// year; returns null when none has focus.
	if (countryWheel.hasFocus()) {
	    return countryWheel;
	} else if (kindWheel.hasFocus()) {
	    return kindWheel;
	} else if (sortWheel.hasFocus()) {
	    return sortWheel;
	} else if (updateWheel.hasFocus()) {
	    return updateWheel;
	} else if (yearWheel.hasFocus()) {
	    return yearWheel;
	}
	return null;
    }

    /**
     * 设置国家列表
     * 
     */
    public void setCountryItems(String[] list, int currentIndex) {
	// A null or empty list leaves the wheel untouched, so it keeps whatever visibility it had.
	if (list != null && list.length > 0) {
	    countryWheel.setVisibility(View.VISIBLE);
	    // A new SelectorItemAdapter wraps the list together with this selector and the context,
	    // and then currentIndex is selected.
	    countryWheel.setViewAdapter(new SelectorItemAdapter(this, context,
		    list));
	    countryWheel.setCurrentItem(currentIndex);
	    countryWheel.addChangeListener(wheelListener);
	}
    }

    /**
     * 设置类型列表
     * 
     */
    public void setKindItems(String[] list, int currentIndex) {
	if (list != null && list.length > 0) {
	    kindWheel.setVisibility(View.VISIBLE);
	    kindWheel.setViewAdapter(new SelectorItemAdapter(this, context, list));
	    kindWheel.setCurrentItem(currentIndex);
	    kindWheel.addChangeListener(wheelListener);

	}
    }

    /**
     * 设置年份列表
     * 
     */
    public void setYearItems(String[] list, int currentIndex) {
	if (list != null && list.length > 0) {
	    yearWheel.setVisibility(View.VISIBLE);
	    yearWheel.setViewAdapter(new SelectorItemAdapter(this, context, list));
	    yearWheel.setCurrentItem(currentIndex);
	    yearWheel.addChangeListener(wheelListener);

	}
    }

    /**
     * 更新列表
     * 
     */
    public void setUpdateItems(String[] list, int currentIndex) {
	if (list != null && list.length > 0) {
	    updateWheel.setVisibility(View.VISIBLE);
	    updateWheel
		    .setViewAdapter(new SelectorItemAdapter(this, context, list));
	    updateWheel.setCurrentItem(currentIndex);
	    updateWheel.addChangeListener(wheelListener);

	}
    }

    /**
     * 设置排序列表
     * 
     */

    public void setSortItems(String[] list, int currentIndex) {
	if (list != null && list.length > 0) {
	    sortWheel.setVisibility(View.VISIBLE);
	    sortWheel.setViewAdapter(new SelectorItemAdapter(this, context, list));
	    sortWheel.setCurrentItem(currentIndex);
	    sortWheel.addChangeListener(wheelListener);

	}
    }

    /**
     * 拦截上下左右方向键按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
	// Only key-down events are intercepted; key-up and other actions go to the default dispatch.
	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    switch (event.getKeyCode()) {
	    case KeyEvent.KEYCODE_DPAD_UP:
		// With no focused wheel, up and down fall through to the default dispatch below.
		if (getFocusView() != null) {
		    getFocusView().dispatchKeyEvent(event);
		    // Returning true consumes the key, so super never handles it.
		    return true;
		}
		break;

	    case KeyEvent.KEYCODE_DPAD_DOWN:
		if (getFocusView() != null) {
		    getFocusView().dispatchKeyEvent(event);
		    return true;
		}
		break;

	    // Left and right return moveFocus's result without calling super, so default focus search
	    // never runs for them here; false only marks the key as unused.
	    case KeyEvent.KEYCODE_DPAD_LEFT:
		return moveFocus(false);

	    case KeyEvent.KEYCODE_DPAD_RIGHT:
		return moveFocus(true);
	    }
	}
	return super.dispatchKeyEvent(event);
    }

    /**
     * 判断类型并返回当前选中项
     * 
     * 
     */
    public int getCountrySelectedPosition() {
	// Returns -1 when the wheel is not visible, which keeps an unused filter apart from position
	// 0.
	return countryWheel.getVisibility() == View.VISIBLE ? countryWheel
		.getCurrentItem() : -1;
    }

    public int getKindSelectedPosition() {
	return kindWheel.getVisibility() == View.VISIBLE ? kindWheel
		.getCurrentItem() : -1;
    }

    public int getSortSelectedPosition() {
	return sortWheel.getVisibility() == View.VISIBLE ? sortWheel
		.getCurrentItem() : -1;
    }

    public int getUpdateSelectedPosition() {
	return updateWheel.getVisibility() == View.VISIBLE ? updateWheel
		.getCurrentItem() : -1;
    }

    public int getYearSelectedPosition() {
	return yearWheel.getVisibility() == View.VISIBLE ? yearWheel
		.getCurrentItem() : -1;
    }

    /**
     * 判断类型并切换焦点
     * 
     * 
     */
    public void setFocusView(int index) {

	// The current focus is captured first so it can be cleared before the chosen wheel takes
	// focus.
	WheelView wheel = this.getFocusView();

	switch (index) {
	case 1:
	    // If the requested wheel is hidden, focus stays where it was.
	    if (this.countryWheel.getVisibility() == View.VISIBLE) {
		if (wheel != null)
		    wheel.setFocus(false);
		this.countryWheel.setFocus(true);
	    }
	    break;
	case 2:
	    if (this.kindWheel.getVisibility() == View.VISIBLE) {
		if (wheel != null)
		    wheel.setFocus(false);
		this.kindWheel.setFocus(true);
	    }
	    break;
	case 3:
	    if (this.yearWheel.getVisibility() == View.VISIBLE) {
		if (wheel != null)
		    wheel.setFocus(false);
		this.yearWheel.setFocus(true);

	    }
	    break;
	case 4:
	    if (this.updateWheel.getVisibility() == View.VISIBLE) {
		if (wheel != null)
		    wheel.setFocus(false);
		this.updateWheel.setFocus(true);

	    }
	    break;
	case 5:
	    if (this.sortWheel.getVisibility() == View.VISIBLE) {
		if (wheel != null)
		    wheel.setFocus(false);
		this.sortWheel.setFocus(true);
	    }
	    break;
	// Unlike the numbered cases, this does not clear focus from the wheel that held it.
	default:
	    // 按优先级设置一个可见wheel为焦点
	    if (this.countryWheel.getVisibility() == View.VISIBLE)
		this.countryWheel.setFocus(true);
	    else if (this.kindWheel.getVisibility() == View.VISIBLE)
		this.kindWheel.setFocus(true);
	    else if (this.yearWheel.getVisibility() == View.VISIBLE)
		this.yearWheel.setFocus(true);
	    else if (this.updateWheel.getVisibility() == View.VISIBLE)
		this.updateWheel.setFocus(true);
	    else if (this.sortWheel.getVisibility() == View.VISIBLE)
		this.sortWheel.setFocus(true);

	}
    }
}
