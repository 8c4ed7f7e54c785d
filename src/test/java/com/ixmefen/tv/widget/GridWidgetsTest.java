/*
 * Checks two focusable grids in a bare activity, driven by DPAD keys. One is a ScrollListView fed
 * by a ScrollGridAdapter that packs GridViewAdapter items into rows; the other is a LinearGridView
 * inside a ScrollView. Listeners append strings to events, and the assertions read the newest one
 * through last. press sends key down and key up, then idles the main looper. The scroll list also
 * reports its first visible row, visible row count and total row count into window.
 */
package com.ixmefen.tv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmefen.tv.adapter.GridViewAdapter;
import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.widget.scroll.ScrollEventListener;
import com.ixmefen.tv.widget.scroll.ScrollListView;
import com.ixmefen.tv.widget.scroll.adapter.ScrollGridAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The grids the home screen is built from, and the volume bar. */
@RunWith(RobolectricTestRunner.class)
public class GridWidgetsTest {
    private Activity act;
    /**
     * Shared by the listeners and the assertions; each entry is a select or click message built by
     * the listener lambdas.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void open() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds entries numbered from to from+n-1, each with id "e" plus its number and a name ending
     * in that number, so a clicked title shows its position.
     */
    private static List<VideoBase> entries(int from, int n) {
        List<VideoBase> list = new ArrayList<>();
        for (int i = from; i < from + n; i++) {
            VideoBase v = new VideoBase();
            v.setId("e" + i);
            v.setName("片" + i);
            list.add(v);
        }
        return list;
    }

    private boolean press(int key) {
        // Only the down event's result is returned; the up event is sent to complete the press.
        boolean handled = act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private String last() {
        return events.get(events.size() - 1);
    }

    @Test
    public void scrollGridMovesByItemAndReportsRowsAndLoadWindow() {
        GridViewAdapter items = new GridViewAdapter(act, null, entries(0, 23));
        ScrollGridAdapter rows = new ScrollGridAdapter(act);
        rows.setItemAdapter(items);
        // 23 items in 5 columns make 5 rows: 0-4, 5-9, 10-14, 15-19, and a short last row 20-22.
        rows.setColumnCount(5);
        rows.setItemWidth(100);
        ScrollListView list = new ScrollListView(act);
        act.setContentView(list, new ViewGroup.LayoutParams(600, 500));
        list.setViewAdapter(rows);
        final int[] window = new int[3];
        list.setOnScrollListener(new ScrollEventListener() {
            public void onScrolled(int first, int visible, int total) {
                window[0] = first;
                window[1] = visible;
                window[2] = total;
            }

            public void onScrollSettled(int first, int visible) {
            }
        });
        list.setOnItemSelectedListener((from, to) -> { events.add("select " + from + ">" + to); items.onItemSelected(from, to); });
        list.setOnItemClickListener((p, v, pos, id) -> events.add("click " + pos + " " + ((TextView) v.findViewById(com.ixmefen.tv.R.id.item_videoTitle_text)).getText()));
        list.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, rows.getCount());
        assertEquals(0, window[0]);
        assertEquals(5, window[2]);

        // Item 0 has nothing above it or to its left, so both keys go unhandled.
        assertFalse(press(KeyEvent.KEYCODE_DPAD_UP));
        assertFalse(press(KeyEvent.KEYCODE_DPAD_LEFT));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("select 0>5", last());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Two more DOWNs reach 15, and the three RIGHTs then move along row 3 to 18.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Below 18 there is no item: DOWN goes to the last one of the short row.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // 18 + 5 = 23 does not exist, so the move logs select 18>22. Item 22 is then the third
        // child (22 - 20 = 2) of row 4, whose view sits at index 4 minus the first visible
        // position.
        assertTrue(events.contains("select 18>22"));
        // the item reached on a new screen of rows is highlighted
        assertTrue(((ViewGroup) list.getChildAt(4 - list.getFirstVisiblePosition())).getChildAt(2).isSelected());
        // The row of the selection lies in the reported window, where images load.
        assertTrue(window[0] > 0 && window[0] <= 4 && 4 < window[0] + window[1]);
        // CENTER clicks the selected item. The listener reads the title from the clicked row view,
        // so the message names item 22.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("click 22 片22", last());

        // Seven more entries make 30 items, which fill exactly 6 rows of 5, and the new total
        // reaches the scroll listener.
        items.appendItems(entries(23, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, window[2]);
    }

    @Test
    public void linearGridKeepsItsItemSelectionAndLetsTheFocusGoAtTheEdges() {
        ScrollView sv = new ScrollView(act);
        LinearGridView grid = new LinearGridView(act);
        sv.addView(grid);
        act.setContentView(sv, new ViewGroup.LayoutParams(800, 300));
        // 12 items in 5 columns give rows 0-4, 5-9 and 10-11.
        grid.setNumColumns(5);
        grid.setItemWidth(120);
        grid.setItemHeight(160);
        grid.setScrollView(sv);
        grid.setHeaderView(new TextView(act));
        grid.setAdapter(new MovieGridAdapter(act, null, entries(0, 12)));
        grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> p, android.view.View v, int pos, long id) {
                // The expected strings have no parent suffix, so the grid calls this listener with
                // a null AdapterView.
                events.add("select " + pos + (p == null ? "" : " parent"));
            }

            public void onNothingSelected(AdapterView<?> p) {
            }
        });
        grid.setOnItemClickListener((p, v, pos, id) -> events.add("click " + pos));
        grid.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Two RIGHTs move from 0 to 2, and DOWN then goes one row down to 7.
        assertEquals("select 7", last());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Below 7 the column would hold 12, which is past the end, so DOWN lands on 11, the last
        // item. The ScrollView scrolls down to bring that row into the 300 px view.
        assertEquals("select 11", last());
        assertTrue(sv.getScrollY() > 0);
        // On the last row DOWN is not handled, which leaves the focus free to move out of the
        // grid.
        assertFalse(press(KeyEvent.KEYCODE_DPAD_DOWN));
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals("click 11", last());
        // The click leaves the grid's own selection at 11.
        assertEquals(11, grid.getSelectedItemPosition());
    }
}
