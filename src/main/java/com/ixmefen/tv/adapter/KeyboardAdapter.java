/*
 * Supplies an on-screen keyboard grid of 36 letter and digit cells followed by one extra delete
 * cell that shows R.drawable.del. getView reuses a TextView for key positions and a FrameLayout
 * for the last position. keyCodeToPosition maps hardware key codes onto those same positions.
 * Sizes pass through ScreenSizeConverter whenever its instance exists.
 */
package com.ixmefen.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ScreenSizeConverter;

import java.util.ArrayList;
import java.util.List;

public class KeyboardAdapter extends BaseAdapter {

	private final Context context;
	private final String tag = "KeyboardAdapter::";
	private final String[] keys = new String[] { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9" };
	/**
	 * Filled from keys in the constructor; its size, 36, is also the position of the delete cell.
	 */
	List items = new ArrayList();
	/**
	 * Built once and cached, so every call to createView returns the same FrameLayout instance.
	 */
	private FrameLayout container = null;
	private ImageView image = null;
	/**
	 * Design size of the delete icon, scaled in createView; a zero or negative width or height
	 * skips setting its layout params.
	 */
	protected int height = 36;
	protected int width = 36;
	protected int textSize = 26;
	protected String textColor = "#FFD3CCCC";
	protected Drawable background = null;

	public KeyboardAdapter(Context context) {
		// A null context is only logged, and the constructor still completes.
		if (context == null) {
			Log.e(tag + "KeyboardAdapter(context)",
					"new KeyboardAdaoter failed ; because context == null");
		}
		this.context = context;
		for (int i = 0; i < keys.length; i++) {
			items.add(keys[i]);
		}
	}

	protected View createView() {
		if (container == null) {
			if (image == null) {
				image = new ImageView(this.context);
				image.setImageResource(R.drawable.del);
			}
			container = new FrameLayout(this.context);
			container.addView(image);
			if (ScreenSizeConverter.getInstance() != null) {
				ScreenSizeConverter.getInstance().convertView(container);
			}
		}
		// Runs on every call, not only on first creation, so later changes to width or height
		// reach the cached icon.
		if (height > 0 && width > 0) {
			int w = width;
			int h = height;
			if (ScreenSizeConverter.getInstance() != null) {
				w = (int) ScreenSizeConverter.getInstance().scaleWidth(w);
				h = (int) ScreenSizeConverter.getInstance().scaleHeight(h);
			}
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
			image.setLayoutParams(lp);
		}
		return container;
	}

	public void setTextSize(int size) {
		this.textSize = size;
	}

	/**
	 * Each call builds a new TextView. A textSize that is not positive is skipped, and textColor
	 * is parsed as a color string.
	 */
	protected TextView createTextView() {
		TextView t = new TextView(this.context);
		t.setGravity(17);
		if (this.textSize > 0) {
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
		}
		if (this.textColor != null) {
			t.setTextColor(Color.parseColor(this.textColor));
		}
		if (this.background != null) {
			t.setBackgroundDrawable(this.background);
		}

		if (ScreenSizeConverter.getInstance() != null) {
			ScreenSizeConverter.getInstance().convertView((View) t);
		}
		return t;
	}

	/**
	 * True only for position 36, the delete cell after the last key.
	 */
	public boolean isLastItem(int position) {
		return position == this.items.size();
	}

	/**
	 * Returns an index into keys, items.size() for either delete key, or -1 for anything else.
	 */
	public int keyCodeToPosition(int keyCode) {
		if ((keyCode >= KeyEvent.KEYCODE_0)
				&& (keyCode <= KeyEvent.KEYCODE_9)) {
			// KEYCODE_0 is 7, so digits land after the 26 letters; for example, KEYCODE_5 (12)
			// gives 12 - 7 + 26 = 31, the "5" entry.
			return keyCode - 7 + 26;
		} else if ((keyCode >= KeyEvent.KEYCODE_NUMPAD_0)
				&& (keyCode <= KeyEvent.KEYCODE_NUMPAD_9)) {
			// KEYCODE_NUMPAD_0 is 144, so NUMPAD_0 gives 26, the "0" entry.
			return keyCode - 144 + 26;
		} else if ((keyCode >= KeyEvent.KEYCODE_A)
				&& (keyCode <= KeyEvent.KEYCODE_Z)) {
			// KEYCODE_A is 29; for example, KEYCODE_C (31) gives 2, the "C" entry.
			return keyCode - 29;
		} else if ((keyCode == KeyEvent.KEYCODE_DEL)
				|| (keyCode == KeyEvent.KEYCODE_FORWARD_DEL)) {
			return this.items.size();
		} else {
			return -1;
		}
	}

	/**
	 * One more than the key count, for the trailing delete cell.
	 */
	public int getCount() {
		return items.size() + 1;
	}

	/**
	 * The delete cell and out-of-range positions have no item and return null.
	 */
	public Object getItem(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Every item shares id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View value = null;
		if (position >= 0 && position < items.size()) {
			value = convertView;
			if (!(value instanceof TextView)) {
				value = createTextView();
			}
			if (value instanceof TextView) {
				TextView t = (TextView) value;
				t.setText((CharSequence) items.get(position));
			}
		} else if (position == (getCount() - 1)) {
			// Only the last position builds the delete cell; a reused view that is not a
			// FrameLayout is replaced.
			value = convertView;
			if (!(value instanceof FrameLayout)) {
				value = createView();
			}
		} else {
			// Any other position returns convertView unchanged, which may be null.
			value = convertView;
		}
		return value;
	}
}
