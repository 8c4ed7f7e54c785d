/*
 * Exercises the web play step: IxmeFenPlayWebAct is started with an entry id, a title and an
 * optional history record, loads a play page in its WebView, and after that page is rendered
 * starts the entry player with a play URL and its platform list. Robolectric's WebView runs no
 * page, so renderPage fires the callbacks a device would. handOff chains start, render and wait,
 * so other tests can reuse the Intent the player is started with. A ContentServer is the HTTP
 * proxy for each test.
 */
package com.ixmefen.tv;

import static com.ixmefen.tv.ScreensTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import stubs.device.Remote;
import stubs.device.ShadowPageWebView;
import stubs.server.ContentServer;

/** Web play step: playlinks, play info, page load and the hand-off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class PlayWebActTest {
    private ContentServer server;

    @Before
    public void open() {
        server = ContentServer.start().useAsProxy();
    }

    @After
    public void close() {
        server.stop();
    }

    /**
     * Builds the activity from an explicit Intent with the extras it reads; history may be null.
     */
    private static IxmeFenPlayWebAct start(String entryId, VideoInfo history) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IxmeFenPlayWebAct.class)
                .putExtra("id", entryId).putExtra("title", "东京物语").putExtra("history_bean", history);
        ActivityController<IxmeFenPlayWebAct> c = Robolectric.buildActivity(IxmeFenPlayWebAct.class, intent);
        return c.setup().get();
    }

    /** What the device does for a loaded page: started, progress 100, finished. */
    private static void renderPage(IxmeFenPlayWebAct act) {
        WebView web = act.webView;
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        // The callbacks fire in device order, started, progress 100, then finished, and the
        // hand-off waits for this sequence.
        page.getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        page.getWebViewClient().onPageFinished(web, url);
    }

    /** Runs the web play step for the entry and returns the Intent it starts the player with. */
    static Intent handOff(String entryId, VideoInfo history) {
        IxmeFenPlayWebAct act = start(entryId, history);
        settleUntil("page loading", () -> shadowOf(act.webView).getLastLoadedUrl() != null);
        renderPage(act);
        // Finishing marks the hand-off; the started Intent is then read from the activity's
        // shadow.
        settleUntil("player started", act::isFinishing);
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void playlinksPlayInfoPageAndHandOff() {
        VideoInfo history = new VideoInfo();
        history.setId("e1506");
        IxmeFenPlayWebAct act = start("e1506", history);

        // No bean and no history platform: the server's default platform (qiyi) and episode 1.
        settleUntil("page loading", () -> shadowOf(act.webView).getLastLoadedUrl() != null);
        // The page URL carries the entry id and the episode, here episode 1.
        assertEquals("http://www.qiyi.example/play/e1506/1.html", shadowOf(act.webView).getLastLoadedUrl());
        assertEquals("奇艺      资源加载中...", String.valueOf(act.loadingTipView.getRightTxt().getText()));

        renderPage(act);
        settleUntil("player started", act::isFinishing);
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(VeryCDREntryPlayAct.class.getName(), play.getComponent().getClassName());
        Channel channel = (Channel) play.getSerializableExtra("play_url_bean");
        // The Channel carries the media URL, with the platform key in its logo field.
        assertEquals("http://media.qiyi.example/e1506/1/96.mp4", channel.getUrl());
        assertEquals("qiyi", channel.getLogoUrl());
        assertEquals("e1506", play.getStringExtra("id"));
        assertEquals("东京物语", play.getStringExtra("video_title"));
        PlaylistManager bean = (PlaylistManager) play.getSerializableExtra("video_transmission_bean");
        assertEquals("qiyi", bean.getCurrent().getTitle());
        assertEquals(0, bean.getLastIndex());
        // The history record comes back with its play platform filled in.
        assertEquals("qiyi", ((VideoInfo) play.getSerializableExtra("history_bean")).getPlayPlatform());
    }

    @Test
    public void preferredPlatformHistoryEpisodeAndBack() {
        // The preferred platform (settings: 优酷) is looked up in the fetched list.
        PrefsUtil.putInt2(RuntimeEnvironment.getApplication(), "setting_platform", 2);
        IxmeFenPlayWebAct act = start("e1506", null);
        settleUntil("page loading", () -> shadowOf(act.webView).getLastLoadedUrl() != null);
        assertEquals("http://www.youku.example/play/e1506/1.html", shadowOf(act.webView).getLastLoadedUrl());

        // The history's platform and episode win over the preference.
        VideoInfo history = new VideoInfo();
        history.setId("e1506");
        history.setPlayPlatform("qiyi");
        // The trailing 4 of the source URL becomes the episode in the page URL below.
        history.setSourceUrl("e1506_qiyi_4");
        IxmeFenPlayWebAct again = start("e1506", history);
        settleUntil("page loading", () -> shadowOf(again.webView).getLastLoadedUrl() != null);
        assertEquals("http://www.qiyi.example/play/e1506/4.html", shadowOf(again.webView).getLastLoadedUrl());

        // BACK leaves without starting the player.
        Remote.press(again, KeyEvent.KEYCODE_BACK);
        assertTrue(again.isFinishing());
        // No player Intent is recorded after BACK.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
