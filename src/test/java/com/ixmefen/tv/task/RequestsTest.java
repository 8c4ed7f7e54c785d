/*
 * Sends request objects from the task package to the ContentServer, which each test sets as the
 * HTTP proxy and stops afterwards. Most requests go through send, which hands them to
 * HttpTaskFactory and blocks until a result or an error string comes back. The related-entry
 * request is polled instead, with the main looper idled between polls. Each test also resets
 * DatabaseManager's static instance field.
 */
package com.ixmefen.tv.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.database.DatabaseManager;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.SourceInfo;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.ContentServer;

/** Request rules no screen test reaches: play info following the quality setting, related entries
 * skipping watched ones, failures reaching the callback. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private ContentServer server;

    @Before
    public void setUp() {
        server = ContentServer.start().useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Sets DatabaseManager's static instance field to null by reflection, so the next test
        // does not get the instance used here, including history written through HistoryDao.
        java.lang.reflect.Field f = DatabaseManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Sends through HttpTaskFactory and waits for the callback (run on the pool thread). */
    static Object send(HttpRequest request) throws InterruptedException {
        // Capacity 2 leaves room if both onResult and onError fire, so a second add does not throw
        // IllegalStateException. Results and errors share the queue; an error arrives as a string
        // starting with "error: ".
        final BlockingQueue<Object> answer = new ArrayBlockingQueue<Object>(2);
        HttpTaskFactory.getInstance().sendPlainRequest(new ResultCallback() {
            public void onResult(Object result) {
                answer.add(result);
            }

            public void onError(String msg) {
                answer.add("error: " + msg);
            }
        }, request);
        // Waits at most 10 seconds. A null from poll means no callback came, and the test fails
        // instead of hanging.
        Object o = answer.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", o);
        return o;
    }

    @Test
    public void playInfoFollowsTheQualitySetting() throws Exception {
        HashMap p = new HashMap();
        p.put("url", "http://www.letv.example/play/e1501/2.html");
        p.put("platform", "android");
        p.put("version", "1.2");
        PlayUrlGetTask task = new PlayUrlGetTask();
        task.setParams(p);
        // setParams adds a time entry to the caller's own map, so the same HashMap is checked
        // after the call.
        assertNotNull(p.get("time"));
        Channel normal = (Channel) send(task);
        assertEquals("letv", normal.getLogoUrl());
        assertTrue(normal.getSources().size() >= 2);
        SourceInfo first = (SourceInfo) normal.getSources().get(0);
        SourceInfo last = (SourceInfo) normal.getSources().get(normal.getSources().size() - 1);
        // Before the quality preference is written, the channel's URL is the first source's
        // logoUrl.
        assertEquals(first.getLogoUrl(), normal.getUrl());

        // 高清 in the settings plays the last listed type.
        PrefsUtil.putInt2(BaseApplication.getInstance(), "setting_quality", 2);
        // The same task is sent again; only the stored preference differs between the two sends.
        assertEquals(last.getLogoUrl(), ((Channel) send(task)).getUrl());
    }

    @Test
    public void relatedEntrySkipsWatchedOnes() throws Exception {
        RelatedEntryRequest related = new RelatedEntryRequest();
        assertNull(related.nextUnplayedEntry());
        related.request("e1501");
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each time so work
        // posted there can set entries.
        for (int i = 0; i < 500 && related.entries == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VideoBase first = (VideoBase) related.entries.get(0);
        assertEquals(first, related.nextUnplayedEntry());
        VideoInfo watched = new VideoInfo();
        watched.setId(first.getId());
        new HistoryDao().saveHistory(watched);
        // Once the first entry's id is in the history, nextUnplayedEntry passes over it and
        // returns the second listed entry.
        assertEquals(related.entries.get(1), related.nextUnplayedEntry());
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        FilmDetailTask unknown = new FilmDetailTask();
        unknown.setEntryId("nope");
        // An unknown entry id ends in onError, and getDetail still returns an object whose id
        // stays null.
        assertEquals("error: http HttpNoJsonResult", send(unknown));
        assertNull(unknown.getDetail().getId());

        TopicListTask notJson = new TopicListTask();
        notJson.setUrl("http://www.youku.example/play/e1501/1.html");
        // A page with no topic data still ends in onResult, with an empty list rather than an
        // error.
        assertEquals(0, ((List) send(notJson)).size());
    }
}
