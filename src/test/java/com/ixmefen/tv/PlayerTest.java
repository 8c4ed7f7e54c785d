/*
 * Drives the player activity end to end under Robolectric: each test reaches it through the web
 * play step's hand-off Intent, with the local content server acting as the HTTP proxy. The tests
 * then press remote keys, dispatch touch events and advance the main looper, and check playback
 * position, status text, layout, popups and the history table. run idles only the main looper for
 * a span of device time, which moves ShadowMediaPlayer's clock. settle and settleUntil also let
 * the app's HTTP worker threads progress. ok and arrowTo walk the focus with arrow keys, the way a
 * remote would.
 */
package com.ixmefen.tv;

import static com.ixmefen.tv.ScreensTestSupport.settle;
import static com.ixmefen.tv.ScreensTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.http.HttpConfig;
import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.widget.LeftImageTextView;
import com.ixmefen.tv.widget.VerticalSeekBar;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubs.device.Remote;
import stubs.device.ShadowInstantAnimation;
import stubs.device.ShadowPageWebView;
import stubs.server.ContentServer;

/** The player: VeryCDREntryPlayAct on TvPlayer, reached from the web play step. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPageWebView.class, ShadowInstantAnimation.class}, qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayerTest {
    // Started in open for each test and stopped in close, so no test sees another's server.
    private ContentServer server;
    // Stays null in tests that never start the player; close checks it before tearing down.
    private ActivityController<VeryCDREntryPlayAct> controller;
    private VeryCDREntryPlayAct act;

    @Before
    public void open() {
        // Makes the app's HTTP requests go to the local server, so every URL the tests assert on
        // is served from there.
        server = ContentServer.start().useAsProxy();
        // A TV box is never in touch mode: the remote's keys move list selections.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // The device's decoder: every stream is two minutes long and prepares in 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 200));
    }

    @After
    public void close() {
        // Skips teardown when no player was started, or when the activity's own destroyed flag is
        // already set.
        if (controller != null && act != null && !act.destroyed) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** The web play step for the entry, up to its hand-off; starts the player with that Intent. */
    private void play(String entryId, VideoInfo history) {
        // The Intent the web play step would pass on, carrying the given history row or none.
        Intent intent = PlayWebActTest.handOff(entryId, history);
        controller = Robolectric.buildActivity(VeryCDREntryPlayAct.class, intent);
        // setup takes the activity through create, start and resume before the test goes on.
        act = controller.setup().get();
        // Waits, at most 8 s, for the 200 ms preparation and the start; fails the test if playback
        // never begins.
        settleUntil("playing", TvPlayer::isPlaying);
    }

    // sourceUrl holds an episode id, not a URL, and playTime is in milliseconds: 30000 is 30 s.
    private static VideoInfo history(String entryId, String platform, String episodeId, int playTime) {
        VideoInfo h = new VideoInfo();
        h.setId(entryId);
        h.setPlayPlatform(platform);
        h.setSourceUrl(episodeId);
        h.setPlayTime(playTime);
        return h;
    }

    private void key(int code) {
        Remote.press(act, code);
    }

    /** OK brings up the controls if v is hidden (and pauses); arrows move the focus to v; OK on it. */
    private void ok(View v) {
        // The first OK only brings the controls up (and pauses), so v can take focus afterwards.
        if (!v.isShown()) {
            key(KeyEvent.KEYCODE_DPAD_CENTER);
        }
        // At most 12 presses; after that the assertion below fails rather than looping forever.
        for (int i = 0; i < 12 && !v.isFocused(); i++) {
            settle(20); // a frame: a view shown just now takes keys once laid out
            // findFocus may return null; arrowTo then answers DOWN so some view takes the focus.
            key(arrowTo(Remote.window(act).findFocus(), v));
        }
        assertTrue(v.isFocused());
        settle(20);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The arrow from the focused view towards v: up or down to v's row, then along it. */
    static int arrowTo(View from, View v) {
        // With nothing focused, DOWN is the key that gives the window a first focus.
        if (from == null) {
            return KeyEvent.KEYCODE_DPAD_DOWN;
        }
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationOnScreen(a);
        v.getLocationOnScreen(b);
        // Compares rows by screen y. For example, if from is at y=600 and 60 px tall, a target
        // whose top is at y=660 or lower gets DOWN. A target whose bottom is at y=600 or higher
        // gets UP. Any overlap in rows falls through to left or right.
        if (b[1] >= a[1] + from.getHeight()) {
            return KeyEvent.KEYCODE_DPAD_DOWN;
        }
        if (b[1] + v.getHeight() <= a[1]) {
            return KeyEvent.KEYCODE_DPAD_UP;
        }
        // Equal x gives RIGHT.
        return b[0] < a[0] ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /** Runs the main looper for that much device time (the media clock goes with it). */
    private static void run(long ms) {
        // Unlike settle, this runs no worker threads; it only moves time on the main looper, and
        // the media position advances with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String status() {
        // The status is the right-hand text of the action label, where the player writes its
        // state, volume and switch messages.
        return String.valueOf(((LeftImageTextView) act.findViewById(R.id.action_name_text)).getRightTxt().getText());
    }

    private String text(int id) {
        return String.valueOf(((TextView) act.findViewById(id)).getText());
    }

    private boolean shown(int id) {
        // Checks only the view's own visibility, not whether its parents are shown.
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private View popupItem(int index) {
        // Asserting isShowing makes an old, dismissed popup fail here instead of handing back
        // stale rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return ((ViewGroup) popup.getContentView()).getChildAt(index);
    }

    @Test
    public void startsTicksAndResumesTheSameEpisodeFromHistory() {
        // The history names the entry's second episode on a platform the entry has, at 30 s.
        play("e1506", history("e1506", "youku", "e1506_youku_2", 30000));
        assertEquals("http://media.youku.example/e1506/2/mp4.mp4", act.channel.getUrl());
        assertFalse(shown(R.id.loading_view));
        settle(100);
        run(2000);
        // Resumed at 30000 ms, plus 2 s of run, less time spent preparing, puts the position at
        // 31000 or later.
        assertTrue(TvPlayer.getCurrentPosition() >= 31000);
        // The left label is h:mm:ss, so any time from 30 to 39 s starts with 0:00:3.
        assertTrue(text(R.id.left_label).startsWith("0:00:3"));
        assertEquals("0:02:00", text(R.id.right_label));
        assertEquals(120000, act.seekBar.getMax());
        assertTrue(act.seekBar.getProgress() >= 31000);
        // The history row is written at the start, with the episode being played.
        VideoInfo saved = new HistoryDao().getById("e1506");
        assertEquals("e1506_youku_2", saved.getSourceUrl());
        assertEquals("youku", saved.getPlayPlatform());
    }

    @Test
    public void historyPositionOnlyForTheSameEpisode() {
        // The history names episode 3 of a platform the entry lacks: the server's first platform
        // (qiyi) and its first episode play, from the start.
        play("e1506", history("e1506", "letv", "e1506_letv_3", 30000));
        assertEquals("http://media.qiyi.example/e1506/1/96.mp4", act.channel.getUrl());
        run(1500);
        // Under 5 s after 1.5 s of play means the 30 s history position was ignored.
        assertTrue(TvPlayer.getCurrentPosition() < 5000);
    }

    @Test
    public void pauseResumeSeekAndSwipes() {
        // No history: the first platform and episode play from the start.
        play("e1506", null);
        run(1500);
        // CENTER toggles pause; ENTER below resumes, and each sets its own status text.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(TvPlayer.isPlaying());
        assertEquals("暂停", status());
        key(KeyEvent.KEYCODE_ENTER);
        assertTrue(TvPlayer.isPlaying());
        assertEquals("播放", status());

        // The first RIGHT only shows the seek bar; the next one seeks 10 s.
        run(6000);
        // After 6 s of play the bottom layer has hidden itself, which is the state the first RIGHT
        // press needs.
        assertFalse(shown(R.id.layer_bottom));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shown(R.id.layer_bottom) && shown(R.id.layer_progress) && !shown(R.id.layer_central));
        int before = TvPlayer.getCurrentPosition();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // A short run lets the seek take effect. The 9000 bound leaves slack under the 10 s step
        // for rounding and media timing.
        run(10);
        assertTrue(TvPlayer.getCurrentPosition() >= before + 9000);
        assertEquals("快进", status());
        before = TvPlayer.getCurrentPosition();
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        run(10);
        assertTrue(TvPlayer.getCurrentPosition() <= before - 9000);
        assertEquals("快退", status());

        // A rightward swipe seeks one step; then an upward one raises the volume one step.
        before = TvPlayer.getCurrentPosition();
        // Three moves of 10 px to the right, from (100, 300) to (130, 300).
        swipe(100, 300, 10, 0);
        run(10);
        assertTrue(TvPlayer.getCurrentPosition() >= before + 9000);
        AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        // Fixing the volume at 5 makes the expected value after one step 6, whatever the device
        // default is.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Three moves of 10 px upward, from (400, 400) to (400, 370).
        swipe(400, 400, 0, -10);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** A finger from (x, y) moving (dx, dy) per event, three moves. */
    private void swipe(float x, float y, float dx, float dy) {
        // All events share down time t; moves come 20 ms apart and the release at t+100, at the
        // last move's point.
        long t = SystemClock.uptimeMillis();
        act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            act.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
        }
        act.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx * 3, y + dy * 3, 0));
    }

    @Test
    public void volumeKeysMuteAndThePopupBar() {
        play("e1506", null);
        AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        // The status shows the volume as a percentage of this max in integer division; with a max
        // of 15, volume 6 gives 6*100/15 = 40, shown as 40%.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(6 * 100 / max + "%", status());
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The first mute drops the volume to 0; the second restores the volume it had before, here
        // 5.
        key(KeyEvent.KEYCODE_VOLUME_MUTE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(KeyEvent.KEYCODE_VOLUME_MUTE);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Opening the volume popup through the focused button; run(100) below lets the popup
        // appear.
        ok(act.volumeButton);
        run(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view is the seek bar itself, and its progress starts at the current
        // volume.
        VerticalSeekBar bar = (VerticalSeekBar) popup.getContentView();
        assertEquals(5, bar.getProgress());
        // The button stays disabled while the popup is open and is enabled again when UP dismisses
        // it.
        assertFalse(act.volumeButton.isEnabled());
        // In the popup: the bar moves one step a press and sets the volume; mute and back.
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, bar.getProgress());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(KeyEvent.KEYCODE_VOLUME_MUTE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(KeyEvent.KEYCODE_VOLUME_MUTE);
        // Unmuting restores 6, the value set through the popup, not the earlier 5.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(popup.isShowing());
        assertTrue(act.volumeButton.isEnabled());
    }

    @Test
    public void screenModeAndItsReapplyOnVideoSize() {
        play("e1506", null);
        View root = act.findViewById(R.id.rl_main_screen);
        View surface = ((ViewGroup) root).getChildAt(0);
        // Calls the size listener directly with a 640x480 (4:3) size and no player; run(200) lets
        // the layout change apply.
        act.sizeListener.onVideoSizeChanged(null, 640, 480);
        run(200);
        // Standard mode keeps the aspect: 4:3 inside the screen.
        assertEquals(root.getHeight(), surface.getLayoutParams().height);
        // A delta of 2 allows for integer rounding: a root 720 px high gives a width of 960.
        assertEquals(root.getHeight() * 4 / 3, surface.getLayoutParams().width, 2);

        ok(act.screenModeButton);
        assertEquals("已切换至全屏模式", status());
        run(200);
        assertEquals(root.getWidth(), surface.getLayoutParams().width);
        act.sizeListener.onVideoSizeChanged(null, 320, 240);
        run(200);
        // Full-screen mode ignores the new video size: after 320x240 the surface still spans the
        // root's width.
        assertEquals(root.getWidth(), surface.getLayoutParams().width);

        ok(act.screenModeButton);
        assertEquals("已切换至标准模式", status());
        run(200);
        // Back in standard mode, the last size (320x240, also 4:3) gives the same 4:3 width.
        assertEquals(root.getHeight() * 4 / 3, surface.getLayoutParams().width, 2);
    }

    @Test
    public void episodeListPickAndPrevNext() {
        play("e1506", history("e1506", "youku", "e1506_youku_2", 0));
        // MENU opens the episode panel; the server's entry has 10 episodes.
        key(KeyEvent.KEYCODE_MENU);
        run(10);
        assertTrue(shown(R.id.episode_panel));
        assertEquals(10, act.episodeList.getCount());
        // With no key for just over 5 s the panel hides itself.
        run(5100);
        assertFalse(shown(R.id.episode_panel));

        key(KeyEvent.KEYCODE_MENU);
        run(10);
        // The list opens on the episode playing (2nd); three DOWNs reach the 5th.
        for (int i = 0; i < 3; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // Zero-based: position 4 is the fifth episode.
        assertEquals(4, act.episodeList.getSelectedItemPosition());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(shown(R.id.episode_panel));
        settleUntil("episode 5", () -> act.channel.getUrl().contains("/e1506/5/"));
        settleUntil("playing 5", TvPlayer::isPlaying);
        // Picking an episode rewrites the history row with the new episode id.
        assertEquals("e1506_youku_5", new HistoryDao().getById("e1506").getSourceUrl());

        // Next from episode 5 goes to 6; prev from 6 goes back to 5.
        ok(act.findViewById(R.id.next_episode_btn));
        settleUntil("episode 6", () -> act.channel.getUrl().contains("/e1506/6/"));
        ok(act.findViewById(R.id.prev_episode_btn));
        settleUntil("episode 5 again", () -> act.channel.getUrl().contains("/e1506/5/"));
    }

    @Test
    public void qualityPopupSwitchesKeepingThePosition() {
        play("e1506", history("e1506", "youku", "e1506_youku_1", 0));
        // 20 s of play, so the quality switch has a position worth keeping.
        run(20000);
        ok(act.sourceSwitch);
        // The switch stays disabled while its popup is open, and is enabled again after a pick.
        assertFalse(act.sourceSwitch.isEnabled());
        run(100);
        // Row 1 is the popup's second quality option.
        ok(popupItem(1));
        assertEquals("超清", text(R.id.web_source_text));
        assertTrue(act.sourceSwitch.isEnabled());
        settleUntil("playing 超清", TvPlayer::isPlaying);
        run(500);
        // At 19 s or later after the switch, playback went on from the old position rather than
        // from zero.
        assertTrue(TvPlayer.getCurrentPosition() >= 19000);
    }

    @Test
    public void platformPopupSwitchesThePlatform() {
        play("e1506", history("e1506", "youku", "e1506_youku_3", 0));
        // The other platforms' episode lists load in the background; the platform popup row is
        // only opened once this list is filled in.
        EpisodeGroup qiyi = act.playlistManager.findPlaylist("qiyi");
        settleUntil("other platforms loaded", () -> qiyi.getEpisodes() != null);
        ok(act.platformSwitch);
        assertFalse(act.platformSwitch.isEnabled());
        run(100);
        View row = popupItem(0);
        assertEquals("奇艺", String.valueOf(((LeftImageTextView) row).getRightTxt().getText()));
        ok(row);
        settleUntil("switched", () -> status().equals("平台已切换至 奇艺"));
        // The same episode number (3) is played on the newly chosen platform.
        assertEquals("http://media.qiyi.example/e1506/3/96.mp4", act.channel.getUrl());
        assertEquals("qiyi", new HistoryDao().getById("e1506").getPlayPlatform());
    }

    @Test
    public void clockAndHistorySavedOnPause() {
        // Stores 0 under setting_notify_timer before the activity starts.
        PrefsUtil.putInt2(RuntimeEnvironment.getApplication(), "setting_notify_timer", 0);
        play("e1506", history("e1506", "youku", "e1506_youku_1", 0));
        // Around the full hour the timer's listener shows the time in the clock view.
        TimeDisplayListener clock = new TimeDisplayListener(act);
        // Calls the timer callbacks directly, with the current time, instead of waiting for the
        // full hour.
        clock.onNotify(System.currentTimeMillis());
        assertTrue(shown(R.id.clock_view) && text(R.id.clock_view).matches("\\d\\d:\\d\\d:\\d\\d"));
        clock.onNotifyOver();
        assertFalse(shown(R.id.clock_view));
        run(10000);
        controller.pause();
        assertFalse(TvPlayer.isPlaying());
        // Pausing after 10 s of play writes the position to the history, 9000 ms or more once
        // preparation is allowed for.
        assertTrue(new HistoryDao().getById("e1506").getPlayTime() >= 9000);
        controller.resume();
        assertTrue(TvPlayer.isPlaying());
    }

    @Test
    public void failedStartsRetryThreeTimesFlippingTheUserAgent() {
        // A stream that never prepares: its duration stays 0 when MediaPlayer reports completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, -1));
        Intent intent = PlayWebActTest.handOff("e1506", null);
        controller = Robolectric.buildActivity(VeryCDREntryPlayAct.class, intent);
        act = controller.setup().get();
        // After 1.1 s the first start attempt has run and left HttpConfig.specialUA set.
        run(1100);
        assertTrue(HttpConfig.specialUA);
        for (int i = 1; i <= 3; i++) {
            // Each completion with a zero duration counts as a failed start and flips the user
            // agent: i=1 clears it, i=2 sets it and i=3 clears it again, while failCount follows
            // i.
            act.onCompletion(null);
            assertEquals(i % 2 == 0, HttpConfig.specialUA);
            assertEquals(i, act.failCount);
            // Waits for the reload to finish before reporting the next failure.
            settleUntil("reloaded", () -> !act.loadingUrl);
        }
        // A fourth failure gives up: the player shows a toast and finishes itself.
        act.onCompletion(null);
        assertEquals("对不起，视频无法播放，换个平台试试", ((TextView) ShadowToast.getLatestToast().getView().getTag()).getText());
        assertTrue(act.isFinishing());
    }

    @Test
    public void completionPlaysTheNextEpisode() {
        play("e1506", history("e1506", "youku", "e1506_youku_2", 0));
        // 121 s is past the 120 s stream, so completion starts the next episode; currentIndex 2 is
        // the third episode, zero-based.
        run(121000);
        settleUntil("episode 3", () -> act.channel.getUrl().contains("/e1506/3/"));
        assertEquals(2, act.currentIndex);
    }

    @Test
    public void relatedEntryTipsOnTheLastEpisode() {
        // Entry e1401 starts with the top tips shown, and they hide again after about 5 s.
        play("e1401", null);
        assertTrue(shown(R.id.lyt_top_tips));
        run(5100);
        assertFalse(shown(R.id.lyt_top_tips));

        // 35 s left: no tip yet. 25 s left: the related entries are asked for, still no tip.
        run(84000);
        assertFalse(shown(R.id.lyt_episode_tips));
        run(4000);
        // The extra settle lets the related-entries request that has just been sent be answered.
        settle(1500);
        assertFalse(shown(R.id.lyt_episode_tips));
        // 19 s left: the bottom tip names the first related entry not in the history.
        run(6000);
        assertTrue(shown(R.id.lyt_episode_tips));
        // The next button dismisses the bottom tip.
        ok(act.findViewById(R.id.subject_details_next));
        assertFalse(shown(R.id.lyt_episode_tips));
    }

    @Test
    public void playNextOfTheTipOpensTheRelatedEntry() {
        play("e1401", null);
        // 101 s into the 120 s stream leaves about 19 s, the point where the tip shows.
        run(101000);
        settleUntil("tip", () -> shown(R.id.lyt_episode_tips));
        String related = text(R.id.txt_recommend_tips);
        ok(act.findViewById(R.id.subject_details_watch));
        Intent next = shadowOf(act).getNextStartedActivity();
        // Watching the tip opens the web play step for the related entry: it gets the entry's id
        // and its title, no history bean is passed, and the player finishes.
        assertEquals(IxmeFenPlayWebAct.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("id"));
        assertTrue(related.startsWith(next.getStringExtra("title")));
        assertNull(next.getSerializableExtra("video_transmission_bean"));
        assertTrue(act.isFinishing());
    }
}
