/*
 * Builds a DataSelector in an activity and fills its country and sort wheels with six items each.
 * It then drives the selector with DPAD key-down events and reads the selected positions and which
 * item is drawn bold.
 */
package com.ixmefen.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filter wheels: cyclic UP/DOWN on the focused wheel, LEFT/RIGHT between visible wheels. */
@RunWith(RobolectricTestRunner.class)
public class DataSelectorTest {

    /**
     * Sends only ACTION_DOWN, so every asserted move happens on key down.
     */
    private static void press(DataSelector s, int key) {
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    private static boolean bold(WheelView w, int i) {
        // Checks whether item i of the wheel is drawn in fake bold, which the test uses as the
        // mark of the selected item.
        return ((TextView) w.itemViews.get(i)).getPaint().isFakeBoldText();
    }

    @Test
    public void wheelsWrapAroundAndReportTheirChanges() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DataSelector s = new DataSelector(act, null);
        act.setContentView(s);
        s.setCountryItems(new String[] {"全部", "美国", "日本", "全部", "美国", "日本"}, 1);
        s.setSortItems(new String[] {"最新", "最热", "好评", "最新", "最热", "好评"}, 0);
        s.setFocusView(0);
        // A wheel that got no items stays hidden and reports -1.
        assertEquals(-1, s.getKindSelectedPosition());

        // Starting at position 1, the first UP goes to 0 and the second wraps to 5, the last of
        // the six items.
        press(s, KeyEvent.KEYCODE_DPAD_UP);
        press(s, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(5, s.getCountrySelectedPosition());
        WheelView country = s.findViewById(R.id.country_wheel);
        assertTrue(bold(country, 5));
        assertFalse(bold(country, 0));
        // DOWN from 5 wraps back to 0.
        press(s, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, s.getCountrySelectedPosition());

        // RIGHT skips the hidden wheels to sort; UP/DOWN then move only that wheel.
        press(s, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(s, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, s.getSortSelectedPosition());
        assertEquals(0, s.getCountrySelectedPosition());
        // Sort is the last visible wheel, so RIGHT there is not handled and dispatchKeyEvent
        // returns false.
        assertFalse(s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
    }
}
