/*
 * A GridView that wraps vertical D-pad movement: when the normal dispatch leaves an up or down
 * press unhandled, selection jumps to the last or first item. It also keeps an int position that
 * callers set and read; the grid's own code does not change it.
 */
package com.ixmefen.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.GridView;

/**
 * <p>
 * 描述：左侧GridView
 * </p>
 */
public class LeftGridView extends GridView {
    public LeftGridView(Context context) {
        super(context);
    }

    public LeftGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A caller-owned value that is separate from the grid's selection.
     */
    private int position = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandled = super.dispatchKeyEvent(event);
        if (!isHandled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:// 向上滚动
                        // Wrapping needs more than one item. With no adapter, or with zero or one
                        // item, the press stays unhandled and false is returned.
                        if (this.getAdapter() != null && this.getAdapter().getCount() > 1) {
                            setSelection(this.getAdapter().getCount() - 1);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:// 向下滚动
                        if (this.getAdapter() != null && this.getAdapter().getCount() > 1) {
                            setSelection(0);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return isHandled;
    }

    @Override
    protected void onFocusChanged(boolean isFocused, int direction, Rect previfocusedRect) {
        // The previously focused rectangle is replaced with null before it is passed to GridView.
        super.onFocusChanged(isFocused, direction, null);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
