/*
 * Opens the top-10 and gala activities with a topic URL extra on the server and waits for their
 * content. Each test then checks the rows, the tile that takes first focus and the details screen
 * that CENTER opens, or the toast and finish that follow when the URL has no data. The gala tests
 * also check packLines, which cuts programme lines into pages of five lines, and how the page
 * arrows follow the current page. setUp starts the server as proxy and turns touch mode off;
 * tearDown stops it.
 */
package com.ixmefen.tv;

import static com.ixmefen.tv.ScreensTestSupport.findText;
import static com.ixmefen.tv.ScreensTestSupport.latestToast;
import static com.ixmefen.tv.ScreensTestSupport.settle;
import static com.ixmefen.tv.ScreensTestSupport.settleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixmefen.tv.view.Top10Linear;
import com.ixmefen.tv.view.preference.CWGalaPreference;
import com.ixmefen.tv.view.preference.Top10Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.device.Remote;
import stubs.server.ContentServer;

/** Top-10 and gala programme screens, their error exits and the gala pages. */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {
    /**
     * The tests append top_10, cw_gala or none, the last of which serves no data.
     */
    private static final String API = "http://www.video-portal.example/api/v1/base/topic/";
    private ContentServer server;

    @Before
    public void startServer() {
        server = ContentServer.start().useAsProxy();
        // A remote, not a touch screen: the tiles take D-pad focus.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, String key, String url) {
        // setup runs create, start and resume, so loading has begun before the activity is
        // returned.
        return Robolectric.buildActivity(type, new Intent().putExtra(key, url)).setup().get();
    }

    private static String startedEntry(Activity act) {
        // Fails unless the next started activity is FilmDetailsAct; returns its entry_id extra.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("entry_id");
    }

    @Test
    public void top10ShowsSectionsAndOpensDetails() {
        IxmeFenTop10Act act = open(IxmeFenTop10Act.class, "top_10_url", API + "top_10");
        // Waits until all four sections are built.
        settleUntil("rows", () -> act.listContainer.getChildCount() == 4);
        assertTrue(act.listContainer.getChildAt(0) instanceof Top10Linear);
        assertNotNull(findText(act.listContainer, "电影榜"));
        // The hidden spinner's animation is stopped.
        ViewGroup spinner = act.findViewById(R.id.view_top10_rotate);
        assertEquals(View.GONE, spinner.getVisibility());
        assertNull(spinner.getChildAt(0).getAnimation());
        settle(200);
        // The tile with id 2000 is the one that holds focus once the rows are laid out.
        View tile = act.listContainer.findViewById(2000);
        assertTrue(tile instanceof Top10Preference && tile.isFocused());
        Remote.press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(startedEntry(act).startsWith("e15"));
    }

    @Test
    public void galaFillsProgrammesOfTheFocusedTileAndOpensDetails() {
        VeryCDCWGalaAct act = open(VeryCDCWGalaAct.class, "cw_gala_url", API + "cw_gala");
        settleUntil("programme", () -> "2014马年春晚节目单".contentEquals(act.titleText.getText()));
        // findText needs the exact joined text and a shown view, so this checks that the focused
        // tile's programme was filled in and is shown.
        assertNotNull(findText(act.galaPreference, "歌舞《春天》\n小品《扶不扶》\n相声《说春晚》\n魔术《团圆》\n戏曲《梨园春》"));
        View tile = act.galaListView.findViewById(2000);
        assertTrue(tile instanceof CWGalaPreference && tile.isFocused());
        Remote.press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("e2003", startedEntry(act));
    }

    @Test
    public void loadErrorsToastAndCloseFromTheMainThread() {
        Activity top10 = open(IxmeFenTop10Act.class, "top_10_url", API + "none");
        // Each bad URL ends in a toast and a finish, waited for while the main looper runs.
        settleUntil("top-10 closed", top10::isFinishing);
        assertEquals("盘点数据异常，请稍后尝试观看", latestToast());
        Activity gala = open(VeryCDCWGalaAct.class, "cw_gala_url", API + "none");
        settleUntil("gala closed", gala::isFinishing);
        assertEquals("节目数据异常，请稍后尝试观看", latestToast());
    }

    @Test
    public void galaLinesPackIntoFiveLinePagesWithoutABlankLastPage() {
        VeryCDCWGalaAct act = open(VeryCDCWGalaAct.class, "cw_gala_url", API + "cw_gala");
        // Ten lines make two full pages. Seven lines pad the second page with empty lines up to
        // five, which gives four newlines, so no blank page is added. No lines give no pages.
        assertArrayEquals(new String[] {"1\n2\n3\n4\n5", "6\n7\n8\n9\n10"},
                act.packLines("1 2 3 4 5 6 7 8 9 10".split(" ")));
        assertArrayEquals(new String[] {"1\n2\n3\n4\n5", "6\n7\n\n\n"},
                act.packLines("1 2 3 4 5 6 7".split(" ")));
        assertEquals(0, act.packLines(new String[0]).length);

        // 12 lines make three blocks: two on the first page, one on the second.
        settleUntil("shown", () -> act.galaPreference.getVisibility() == View.VISIBLE);
        settle(300);
        act.galaPreference.setContentSet(act.packLines("a b c d e f g h i j k l".split(" ")));
        // Shows the first page of the 12-line set, then lets updateArrows set the two arrow views
        // found by id below.
        act.galaPreference.switchTo(0, true);
        act.updateArrows();
        View prev = act.findViewById(2131427493);
        View next = act.findViewById(2131427494);
        // On the first page only the next arrow shows.
        assertEquals(View.GONE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        // UP from the focused tile reaches the programme pages; RIGHT turns the page.
        Remote.press(act, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(act.galaPreference.hasFocus());
        Remote.press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        // 700 ms lets the page turn finish; the second page is the last, so only the previous
        // arrow shows.
        settle(700);
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
    }
}
