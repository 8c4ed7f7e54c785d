/*
 * Tests the search screen: keys typed on the remote or the on-screen keyboard build the keyword,
 * and a search runs only once the input has gone idle and still matches the box. The result count
 * then appears in the status text. The tests also cover the category filter dialog, the retry
 * panel after a failed request and result paging, which asks for one page at a time. Each test
 * starts the server as proxy in non-touch mode and then starts the activity, so its first requests
 * already go to the server.
 */
package com.ixmefen.tv;

import static com.ixmefen.tv.ScreensTestSupport.findText;
import static com.ixmefen.tv.ScreensTestSupport.settle;
import static com.ixmefen.tv.ScreensTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixmefen.tv.model.VideoBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.device.Remote;
import stubs.server.ContentServer;

/** Search screen against the stand-in server, and the rules its searching rests on. */
@RunWith(RobolectricTestRunner.class)
public class SearchActTest {
    /**
     * Replaced in the retry test by a server started anew, so close always stops the latest one.
     */
    private ContentServer server;
    private SearchAct act;

    @Before
    public void open() {
        server = ContentServer.start().useAsProxy();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        act = Robolectric.setupActivity(SearchAct.class);
    }

    @After
    public void close() {
        server.stop();
    }

    /** Remote keys, with a looper step after each as on the box. */
    private void press(int... keyCodes) {
        // The 20 ms settle after each key lets focus moves and posted messages happen before the
        // next key, as on the box.
        for (int keyCode : keyCodes) {
            Remote.press(act, keyCode);
            settle(20);
        }
    }

    private String status() {
        return String.valueOf(((TextView) act.findViewById(R.id.search_result_text)).getText());
    }

    @Test
    public void keysSearchFilterRetryAndOpenDetails() {
        press(KeyEvent.KEYCODE_X);
        // The status shows the result count; X matches four entries on the server.
        settleUntil("X searched", () -> status().equals("4个结果"));
        assertEquals(4, act.resultAdapter.getCount());

        // The filter dialog (全部 剧集 电影 ...) searches again in 电影 only.
        act.findViewById(R.id.search_search).performClick();
        settle(100);
        // Two RIGHTs and CENTER pick the dialog's third choice, which the next assertion shows is
        // 电影.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        settleUntil("电影 searched", () -> status().equals("1个结果"));
        assertEquals("电影", String.valueOf(((TextView) act.findViewById(R.id.search_result_place)).getText()));

        // A failed request shows the retry panel; 点击重试 repeats the search.
        String deadPort = String.valueOf(server.port());
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", deadPort);
        press(KeyEvent.KEYCODE_X);
        settleUntil("failure shown", () -> status().equals("网络连接超时"));
        // A server started anew sets the proxy back, so the retry reaches a live server.
        server = ContentServer.start().useAsProxy();
        findText(act.getWindow().getDecorView(), "点击重试").performClick();
        settleUntil("retried", () -> status().equals("1个结果"));

        // From the keyboard's right column, RIGHT reaches the result; OK opens its details.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), next.getComponent().getClassName());
        assertEquals("e1401", next.getStringExtra("entry_id"));

        act.findViewById(R.id.search_back).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void searchWaitsForIdleInputAndDropsStaleKeys() {
        // On the on-screen keyboard, two RIGHTs and CENTER type C; 400 ms later the status is
        // still empty.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("C", act.keyHandler.getKeyword());
        settle(400);
        assertEquals("", status());
        press(KeyEvent.KEYCODE_S);
        // A queued keyword that is no longer the box's text never searches.
        act.searchHandler.sendMessage(act.searchHandler.obtainMessage(17, "C"));
        settle(300);
        assertEquals("", status());
        settleUntil("CS searched", () -> status().equals("1个结果"));
        assertEquals("城市恋曲", ((VideoBase) act.resultAdapter.getItems().get(0)).getName());

        // S is selected; three rows down is the on-screen DEL.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // DEL empties the box, and an empty box shows the prompt instead of searching.
        press(KeyEvent.KEYCODE_DEL);
        settleUntil("empty box", () -> status().equals("请输入关键字"));
    }

    @Test
    public void nextPageIsAskedOnlyOnceThePreviousOneLoaded() {
        press(KeyEvent.KEYCODE_X);
        settleUntil("page 1", () -> act.searchRequest.getLoadedPages() == 1);
        // The second call comes while page 2 is still loading and is dropped. After page 2
        // arrives, the 300 ms settle shows that no third page was asked for.
        act.searchRequest.loadNextPage();
        act.searchRequest.loadNextPage();
        settleUntil("page 2", () -> act.searchRequest.getLoadedPages() == 2);
        settle(300);
        assertEquals(2, act.searchRequest.getLoadedPages());
    }
}
