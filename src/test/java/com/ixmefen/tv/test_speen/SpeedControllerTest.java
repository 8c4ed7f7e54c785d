/*
 * Runs the speed test against the ContentServer, which is set as the HTTP proxy around each test.
 * One test runs SpeedTestTask once per URL, reporting to a SpeedCallback. The other has a
 * SpeedController walk the rows of a SpeedTestAdapter. Both wait by sleeping and advancing the
 * main looper clock in 20 ms steps, so that work posted there runs.
 */
package com.ixmefen.tv.test_speen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.ixmefen.tv.model.Credit;
import com.ixmefen.tv.view.SpeedTestAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ContentServer;

/** The platform popup's speed test: each row's spinner gives way to a speed icon in turn. */
@RunWith(RobolectricTestRunner.class)
public class SpeedControllerTest {
    private ContentServer server;

    @Before
    public void startServer() {
        server = ContentServer.start().useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A row counts as finished when its spinner is gone and its speed icon shows. The row test
     * waits on the last row, then checks all three rows with this.
     */
    private static boolean done(ItemHolder row) {
        return row.getProgressBar().getVisibility() == View.GONE
                && row.getSpeedIcon().getVisibility() == View.VISIBLE;
    }

    @Test
    public void taskGivesBytesPerMillisecondOrTheError() throws InterruptedException {
        final List<String> got = new ArrayList<>();
        SpeedCallback cb = new SpeedCallback() {
            public void onError(Throwable t) {
                got.add("error");
            }

            public void onStart() {
            }

            public void onSuccess(String result) {
                got.add(result);
            }
        };
        // One URL the server knows and one it does not, so one success and one error are expected.
        new SpeedTestTask(cb, "http://media.letv.example/speed/test.bin").execute();
        new SpeedTestTask(cb, "http://media.nosuch.example/speed/test.bin").execute();
        // At most 300 rounds of 20 ms, about 6 s, stopping once both callbacks have reported.
        for (int i = 0; i < 300 && got.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(2, got.size());
        assertTrue(got.toString(), got.contains("error"));
        got.remove("error");
        // After the error is removed, the one entry left is the success string, which must parse
        // as a positive integer.
        assertTrue(got.toString(), Integer.parseInt(got.get(0)) > 0);
    }

    @Test
    public void rowsAreTestedInTurnAgainstThePlatformUris() throws InterruptedException {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        SpeedTestAdapter popup = new SpeedTestAdapter(act);
        popup.setItems(new String[] {"乐视", "没有", "奇艺"}, 0);
        List<Credit> credits = new ArrayList<>();
        // The middle platform is unknown to the server: its test fails (404) and the run goes on.
        for (String p : new String[] {"letv", "nosuch", "qiyi"}) {
            Credit c = new Credit();
            c.setName(p);
            // The role field carries each platform's test URL. startTest is given only the first
            // one, and the controller goes on to the later rows.
            c.setRole("http://media." + p + ".example/speed/test.bin");
            credits.add(c);
        }
        List rows = popup.getSpeedIcons();
        assertEquals(3, rows.size());
        SpeedController controller = new SpeedController(act);
        controller.setData(credits, rows, 0);
        controller.startTest(credits.get(0).getRole());

        // Waits for the last row, about 6 s at most. The loop below then requires every row to
        // show a speed icon with a drawable, including the row whose download failed.
        for (int i = 0; i < 300 && !done((ItemHolder) rows.get(2)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        for (Object row : rows) {
            assertEquals(true, done((ItemHolder) row));
            assertNotNull(((ItemHolder) row).getSpeedIcon().getDrawable());
        }
    }
}
