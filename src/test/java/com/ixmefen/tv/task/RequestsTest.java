package com.ixmefen.tv.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.database.DatabaseManager;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.http.EntryListRequest;
import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.Credit;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.ExtraInfo;
import com.ixmefen.tv.model.LegacyVideo;
import com.ixmefen.tv.model.NamePair;
import com.ixmefen.tv.model.PlayRecord;
import com.ixmefen.tv.model.PlaybackOptions;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.model.SearchItem;
import com.ixmefen.tv.model.Section;
import com.ixmefen.tv.model.SourceInfo;
import com.ixmefen.tv.model.ThumbnailSet;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoCatalog;
import com.ixmefen.tv.model.VideoDetail;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.model.WatchRecord;
import com.ixmefen.tv.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.ContentServer;

/** Each request class against the stand-in server, as its caller sends it, with the parsed result. */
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
        java.lang.reflect.Field f = DatabaseManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Sends through HttpTaskFactory and waits for the callback (run on the pool thread). */
    static Object send(HttpRequest request) throws InterruptedException {
        final BlockingQueue<Object> answer = new ArrayBlockingQueue<Object>(2);
        HttpTaskFactory.getInstance().sendPlainRequest(new ResultCallback() {
            public void onResult(Object result) {
                answer.add(result);
            }

            public void onError(String msg) {
                answer.add("error: " + msg);
            }
        }, request);
        Object o = answer.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", o);
        return o;
    }

    @Test
    public void startAndHomeLists() throws Exception {
        List promotions = (List) send(new PromotionTask());
        PlaybackOptions gala = null, top10 = null;
        for (Object o : promotions) {
            PlaybackOptions p = (PlaybackOptions) o;
            if (p.getPlaybackSpeed() == 1) gala = p;
            if (p.getPlaybackSpeed() == 2) top10 = p;
        }
        assertNotNull(gala);
        assertNotNull(top10);

        EntryListTask drama = new EntryListTask();
        drama.setCatalogId(15);
        List entries = (List) send(drama);
        assertFalse(entries.isEmpty());
        VideoBase first = (VideoBase) entries.get(0);
        assertTrue(first.getTitle().startsWith("e"));        // id
        assertNotNull(first.getCoverUrl());                   // name
        assertEquals(0x01, first.getFlags() & 0x01);          // catalog 15

        EntryListTask hot = new EntryListTask();
        hot.setCatalogId(1);
        hot.enableHomeLimit(3);
        assertEquals(3, ((List) send(hot)).size());

        List channels = (List) send(new LiveChannelTask());
        assertEquals(3, channels.size());
        NamePair channel = (NamePair) channels.get(0);
        VideoCatalog onChannel = (VideoCatalog) send(new SearchEntryTask(channel.getUrl()));
        assertFalse(onChannel.getVideos().isEmpty());

        ThumbnailSet images = (ThumbnailSet) send(new EntryImagesTask());
        assertNotNull(images.getSmallImage());

        // The topic screens load the promotion's uris.
        TopicListTask topics = new TopicListTask();
        topics.setUrl(top10.getSubtitleCodec());
        Section section = (Section) ((List) send(topics)).get(0);
        assertNotNull(section.getTitle());
        assertFalse(section.getItems().isEmpty());
        PlaybillListTask bills = new PlaybillListTask();
        bills.setUrl(gala.getSubtitleCodec());
        SearchItem bill = (SearchItem) ((List) send(bills)).get(0);
        assertNotNull(bill.getKeyword());
        assertTrue(bill.getTags().length > 0);
        assertNotNull(bill.getTitle());
    }

    @Test
    public void catalogGridWithOptionsAndPages() throws Exception {
        HashMap m = new HashMap();
        m.put("catalog_id", "15");
        m.put("can_play", "1");
        m.put("is_charge", "0");
        m.put("page", "1");
        m.put("count", "80");
        m.put("show_options", "1");
        m.put("platform", "android");
        SearchEntryTask grid = new SearchEntryTask();
        grid.setParams(m);
        VideoCatalog all = (VideoCatalog) send(grid);
        assertTrue(all.getCount() >= all.getVideos().size());
        assertNotNull(all.getHeaderSection());
        ExtraInfo option = (ExtraInfo) all.getHeaderSection().getEpisodes().get(1);

        // A filter option's uri narrows the grid.
        String[] kv = option.getHint().split("=");
        m.put(kv[0], kv[1]);
        m.put("show_options", "0");
        grid.setParams(m);
        VideoCatalog filtered = (VideoCatalog) send(grid);
        assertTrue(filtered.getCount() > 0 && filtered.getCount() < all.getCount());

        m.put("page", "99");
        assertTrue(((VideoCatalog) send(grid)).getVideos().isEmpty());
    }

    @Test
    public void searchByInitialsPagesOn() throws Exception {
        final List<Message> got = new ArrayList<Message>();
        BaseHttpHandler handler = new BaseHttpHandler() {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        SearchHttpTask search = new SearchHttpTask(BaseApplication.getInstance(), handler);
        search.search("CS");
        awaitMessages(got, 1);
        VideoCatalog found = (VideoCatalog) got.get(0).obj;
        assertEquals(1, got.get(0).what);
        assertEquals(found.getVideos().size(), search.getTotal());
        assertEquals("城市恋曲", ((VideoBase) found.getVideos().get(0)).getCoverUrl());
        assertEquals(1, search.getLoadedPages());

        search.loadNextPage();
        awaitMessages(got, 2);
        assertTrue(((VideoCatalog) got.get(1).obj).getVideos().isEmpty());
        assertEquals(2, search.getLoadedPages());
    }

    private static void awaitMessages(List<Message> got, int n) throws InterruptedException {
        for (int i = 0; i < 500 && got.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, got.size());
    }

    @Test
    public void detailPlatformsAndEpisodes() throws Exception {
        FilmDetailTask detailTask = new FilmDetailTask();
        detailTask.setEntryId("e1501");
        send(detailTask);
        VideoDetail detail = detailTask.getDetail();
        assertEquals("e1501", detail.getTitle());           // id, not overwritten by the name
        assertEquals("城市恋曲", detail.getCoverUrl());
        assertEquals("8.1", detail.getPosterUrl());
        assertTrue(detail.containsTag(15));
        assertTrue(detail.isHd());                           // can_play
        assertEquals("国产剧", detail.getGenres()[0]);
        assertEquals(3, detail.getEpisodes().size());        // platforms
        List related = detailTask.getRelativeEntries();
        assertEquals(7, related.size());
        assertNotNull(((LegacyVideo) related.get(0)).getImageUrl());

        PlatformSpeedTestTask speed = new PlatformSpeedTestTask();
        speed.addParam("platforms", "letv,youku");
        List credits = (List) send(speed);
        assertEquals("youku", ((Credit) credits.get(1)).getName());
        assertTrue(((Credit) credits.get(1)).getRole().startsWith("http://"));

        PlatformPlaylinksTask links = new PlatformPlaylinksTask();
        HashMap p = new HashMap();
        p.put("entry_id", "e1501");
        p.put("platform", "youku");
        p.put("page", "1");
        p.put("count", "30");
        p.put("source", "android");
        links.setParams(p);
        PlaylistManager manager = (PlaylistManager) send(links);
        EpisodeGroup youku = manager.findPlaylist("youku");
        assertEquals(30, youku.getEpisodes().size());
        assertEquals(youku, manager.getCurrent());
        Episode ep = (Episode) youku.getEpisodes().get(0);
        assertTrue(ep.getDuration().startsWith("http://www.youku.example/"));  // play page uri

        PlaylinksTask page = new PlaylinksTask();
        page.putParam("entry_id", "e1501");
        page.putParam("source", "android");
        page.putParam("platform", "letv");
        page.putParam("count", "10");
        page.putParam("page", "3");
        List third = (List) send(page);
        assertEquals(10, third.size());
        assertEquals("第21集", ((Episode) third.get(0)).getCoverUrl());

        EntryListRequest relatedRequest = new EntryListRequest();
        relatedRequest.addParam("count", "7");
        relatedRequest.addParam("entry_id", "e1501");
        assertEquals(7, ((List) send(relatedRequest)).size());
    }

    @Test
    public void playInfoFollowsTheQualitySetting() throws Exception {
        HashMap p = new HashMap();
        p.put("url", "http://www.letv.example/play/e1501/2.html");
        p.put("platform", "android");
        p.put("version", "1.2");
        PlayUrlGetTask task = new PlayUrlGetTask();
        task.setParams(p);
        assertNotNull(p.get("time"));
        Channel normal = (Channel) send(task);
        assertEquals("letv", normal.getLogoUrl());
        assertTrue(normal.getSources().size() >= 2);
        SourceInfo first = (SourceInfo) normal.getSources().get(0);
        SourceInfo last = (SourceInfo) normal.getSources().get(normal.getSources().size() - 1);
        assertEquals(first.getLogoUrl(), normal.getUrl());

        // 高清 in the settings plays the last listed type.
        PrefsUtil.putInt2(BaseApplication.getInstance(), "setting_quality", 2);
        assertEquals(last.getLogoUrl(), ((Channel) send(task)).getUrl());
    }

    @Test
    public void relatedEntrySkipsWatchedOnes() throws Exception {
        RelatedEntryRequest related = new RelatedEntryRequest();
        assertNull(related.nextUnplayedEntry());
        related.request("e1501");
        for (int i = 0; i < 500 && related.entries == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VideoBase first = (VideoBase) related.entries.get(0);
        assertEquals(first, related.nextUnplayedEntry());
        VideoInfo watched = new VideoInfo();
        watched.setId(first.getTitle());
        new HistoryDao().saveHistory(watched);
        assertEquals(related.entries.get(1), related.nextUnplayedEntry());
    }

    @Test
    public void favouriteStatusAndVersion() throws Exception {
        VideoUpdateTask status = new VideoUpdateTask();
        status.addEntryId("e1501");
        status.addEntryId("e1502");
        Map records = (Map) send(status);
        assertEquals(2, records.size());
        WatchRecord r = (WatchRecord) records.get("e1501");
        assertEquals(30, r.getPosition());                  // last_episode
        assertEquals("全30集", r.getUrl());                  // thumb_tips
        assertEquals(0x01, r.getFlags());

        PlayRecord version = (PlayRecord) send(new VersionCheckTask());
        assertTrue(version.getDuration() > 12);             // code above the app's versionCode
        assertTrue(version.getVideoName().startsWith("http://pub.app-updates.example/"));
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        FilmDetailTask unknown = new FilmDetailTask();
        unknown.setEntryId("nope");
        assertEquals("error: http HttpNoJsonResult", send(unknown));
        assertNull(unknown.getDetail().getTitle());

        TopicListTask notJson = new TopicListTask();
        notJson.setUrl("http://www.youku.example/play/e1501/1.html");
        assertEquals(0, ((List) send(notJson)).size());
    }
}
