/*
 * Drives the channel player activity through Robolectric the way a remote-control user would. A
 * ContentServer answers its requests, enter loads home's channel list and builds the activity on a
 * channel position, and the tests then press keys, send touches and advance the main looper's
 * clock. Most tests call waitPlaying after entering or switching; it polls until a given entry and
 * episode play with the loading icon gone. setUp makes every stream one minute long and prepared
 * after 100 ms, which the timing tests count on. tearDown destroys the activity unless a test
 * already did.
 */
package com.ixmefen.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmefen.tv.adapter.ChannelGridAdapter;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.SourceInfo;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.task.LiveChannelTask;
import com.ixmefen.tv.test_speen.ItemHolder;
import com.ixmefen.tv.util.HourlyListener;
import com.ixmefen.tv.view.PopupLinearLayout;
import com.ixmefen.tv.view.SpeedTestAdapter;
import com.ixmefen.tv.widget.LeftImageTextView;
import com.ixmefen.tv.widget.VerticalSeekBar;

import java.time.Duration;
import java.util.List;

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
import org.robolectric.util.ReflectionHelpers;

import stubs.device.Remote;
import stubs.device.ShadowInstantAnimation;
import stubs.server.ContentServer;

/** The channel player (IxmeFenChannelPlayAct) against the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = ShadowInstantAnimation.class)
public class ChannelPlayActTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private ContentServer server;
    /**
     * controller and act are set by enter. Every test assigns them before tearDown reads them.
     */
    private ActivityController<IxmeFenChannelPlayAct> controller;
    private IxmeFenChannelPlayAct act;

    @Before
    public void setUp() {
        // useAsProxy routes the app's HTTP requests to this server.
        server = ContentServer.start().useAsProxy();
        // A TV box is never in touch mode: the remote's keys move the focus.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // The device plays every stream: one minute long, prepared after 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    @After
    public void tearDown() {
        // A test that already destroyed the activity, like the hourly and bad-position tests, is
        // not torn down a second time.
        if (controller != null && !act.destroyed) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    // ---- what a user does ----

    @Test
    public void entersTheChannelAndPlaysItsFirstEntryWithTopTips() throws Exception {
        enter(0);
        assertEquals("正在进入 热播剧场 频道", hint());
        // -1 means the entry's last episode. The player opens on it, which the next assertions
        // confirm through episodeIndex.
        waitPlaying(0, -1);
        assertEquals(3, act.videos.size());
        assertEquals(act.episodes.size() - 1, act.episodeIndex);
        VideoBase video = (VideoBase) act.videos.get(0);
        assertTrue(act.isTopTipsShowing());
        assertEquals(video.getName() + "  " + ((Episode) act.episodes.get(act.episodeIndex)).getName(),
                text(R.id.playview_top_tips_title));
        // The score must be one digit, a point, one digit and the unit, e.g. "8.1 分".
        assertTrue(text(R.id.playview_top_tips_top_number).matches("\\d\\.\\d 分"));
        // After 5 s the top tips hide themselves.
        idle(5000);
        assertFalse(act.isTopTipsShowing());
    }

    @Test
    public void progressTicksAndTheNextEntryTipShowsOnceAt20sLeft() throws Exception {
        enter(0);
        waitPlaying(0, -1);
        // With the one-minute duration, the right label reads 0:01:00. About 30 s have played, so
        // the left label shows 0:00:2x or 0:00:3x.
        idle(30000);
        assertEquals("0:01:00", text(R.id.playview_time_right));
        assertTrue(text(R.id.playview_time_left).matches("0:00:[23]\\d"));
        assertFalse(act.isBottomTipsShowing());
        // After 30 + 11 = 41 s of the 60 s stream, 19 s remain, which is under 20 s, so the tip
        // for entry 1 appears.
        idle(11000);
        assertTrue(act.isBottomTipsShowing());
        assertEquals(((VideoBase) act.videos.get(1)).getName() + "  ", text(R.id.playview_bottom_tips_title));
        ok(act.findViewById(R.id.playview_bottom_tips_button_cancel));
        assertFalse(act.isBottomTipsShowing());
        // Five more seconds of playback, still within the last 20 s, do not bring the cancelled
        // tip back.
        idle(5000);
        assertFalse(act.isBottomTipsShowing());
    }

    @Test
    public void keysPauseSeekSetTheVolumeAndOpenAndCloseTheChannelPanel() throws Exception {
        enter(0);
        waitPlaying(0, -1);
        idle(5000);
        // While playing, OK pauses playback and shows the hint.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(TvPlayer.isPlaying());
        assertEquals("暂停", hint());
        // Paused, the top tips hold the focus; DOWN reaches the control bar's play button.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(TvPlayer.isPlaying());

        // The first RIGHT only brings up the control bar. The second seeks forward by at least 9
        // s.
        int before = TvPlayer.getCurrentPosition();
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, act.controlBar.getVisibility());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("快进", hint());
        assertTrue(TvPlayer.getCurrentPosition() >= before + 9000);

        idle(7000);
        AudioManager audio = act.audioManager;
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // With no panel open, UP raises the music stream by one step, and the hint shows a
        // percentage.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(hint().endsWith("%"));
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A tap shows the bar; a vertical drag up raises the volume.
        touch(MotionEvent.ACTION_DOWN, 600, 300);
        touch(MotionEvent.ACTION_UP, 600, 300);
        assertEquals(View.VISIBLE, act.controlBar.getVisibility());
        // Dragging 100 px upward in two moves raises the volume by exactly one step.
        touch(MotionEvent.ACTION_DOWN, 600, 400);
        touch(MotionEvent.ACTION_MOVE, 600, 350);
        touch(MotionEvent.ACTION_MOVE, 600, 300);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A new drag down from above where the last one ended does not raise the volume.
        touch(MotionEvent.ACTION_DOWN, 600, 200);
        touch(MotionEvent.ACTION_MOVE, 600, 250);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // MENU toggles the channel panel.
        press(KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, act.channelPanel.getVisibility());
        press(KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, act.channelPanel.getVisibility());
        // With the panel open, the first BACK only closes it. The second BACK leaves the player.
        press(KeyEvent.KEYCODE_MENU);
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, act.channelPanel.getVisibility());
        assertFalse(act.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(act.isFinishing());
    }

    @Test
    public void channelPanelListsHomesChannelsAndAPickLoadsThatChannel() throws Exception {
        enter(0);
        waitPlaying(0, -1);
        press(KeyEvent.KEYCODE_MENU);
        ListView list = (ListView) act.findViewById(R.id.PlayViewAct_channel_list);
        // The channel panel lists the three channels of home's list.
        assertEquals(3, list.getCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.channel_play_item_icon).getVisibility());
        assertEquals("电影频道", ((TextView) row(list, 1).findViewById(R.id.channel_play_item_text)).getText().toString());
        // Picking row 1 hides the panel and enters that channel, announced by the hint.
        pick(list, 1);
        assertEquals(View.GONE, act.channelPanel.getVisibility());
        assertEquals("正在进入 电影频道 频道", hint());
        // The new channel's entries have ids starting "e14", which tells the reload has finished.
        ScreensTestSupport.settleUntil("the film channel's entries", () -> ((VideoBase) act.videos.get(0)).getId().startsWith("e14"));
        waitPlaying(0, -1);
        // Left alone for 5 s, the opened channel panel hides itself.
        press(KeyEvent.KEYCODE_MENU);
        idle(5000);
        assertEquals(View.GONE, act.channelPanel.getVisibility());
    }

    @Test
    public void episodePanelPlaysAPickedEpisodeAndPrevNextButtonsStep() throws Exception {
        enter(0);
        waitPlaying(0, -1);
        // The top tips (their play button has the focus) go after 5 s; then OK brings up the bar.
        idle(5000);
        // Focusing that layout and pressing OK opens the episode panel, with one row per episode.
        ok(act.findViewById(R.id.PlayViewAct_layout_channel));
        assertEquals(View.VISIBLE, act.episodePanel.getVisibility());
        ListView list = (ListView) act.findViewById(R.id.PlayViewAct_list);
        assertEquals(act.episodes.size(), list.getCount());
        pick(list, 0);
        assertEquals(View.GONE, act.episodePanel.getVisibility());
        // Picking row 0 plays episode 0 of the same entry.
        waitPlaying(0, 0);
        // The next and prev buttons step the episode by one, 0 → 1 → 0.
        ok(act.findViewById(R.id.playview_next));
        waitPlaying(0, 1);
        ok(act.findViewById(R.id.playview_prev));
        waitPlaying(0, 0);
    }

    @Test
    public void volumeScreenModeQualityAndPlatformPopups() throws Exception {
        // Channel 1 is used here, presumably because its playlists carry several qualities and
        // platforms.
        enter(1);
        waitPlaying(0, -1);
        AudioManager audio = act.audioManager;
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        idle(5000);
        // OK on the volume control opens a popup whose content is a VerticalSeekBar tracking the
        // stream volume.
        ok(act.volumeLayout);
        VerticalSeekBar bar = (VerticalSeekBar) popup().getContentView();
        // One step a press.
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, bar.getProgress());
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // MUTE drops the volume to 0, and a second MUTE restores the level from before.
        press(KeyEvent.KEYCODE_VOLUME_MUTE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(KeyEvent.KEYCODE_VOLUME_MUTE);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // OK closes the popup and leaves the volume control enabled for the next use.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(popup().isShowing());
        assertTrue(act.volumeLayout.isEnabled());

        // Each OK on the aspect control toggles between full-screen and standard mode.
        ok(act.aspectRatioLayout);
        assertEquals("已切换至全屏模式", hint());
        ok(act.aspectRatioLayout);
        assertEquals("已切换至标准模式", hint());

        int kept = TvPlayer.getCurrentPosition();
        // Child 1 of the quality popup is the channel's source 1. After the pick, playback must
        // resume at or past the position kept before the switch.
        ok(act.qualityLayout);
        ok(((PopupLinearLayout) popup().getContentView()).getChildAt(1));
        assertEquals(((SourceInfo) act.currentChannel.getSources().get(1)).getName(), act.qualityText.getText().toString());
        ScreensTestSupport.settleUntil("the other quality from the same place", () -> TvPlayer.isPlaying() && TvPlayer.getCurrentPosition() >= kept);

        // The platform popup is opened only once every playlist has loaded its episodes.
        ScreensTestSupport.settleUntil("the other platforms' episodes", () -> act.playlistManager.getPlaylists().stream()
                .allMatch(g -> ((EpisodeGroup) g).getEpisodes() != null));
        ok(act.platformLayout);
        SpeedTestAdapter platforms = (SpeedTestAdapter) popup().getContentView();
        assertEquals(act.playlistManager.getPlaylists().size(), platforms.getChildCount());
        // The popup is used only after its first row shows its speed icon, meaning that row's
        // speed test has ended.
        ScreensTestSupport.settleUntil("the speed test", () -> ((ItemHolder) platforms.getSpeedIcons().get(0)).getSpeedIcon().getVisibility() == View.VISIBLE);
        int position = TvPlayer.getCurrentPosition();
        String platform = act.playlistManager.getCurrent().getTitle();
        // Picks a row other than the current platform's: row 1 if the current one is row 0,
        // otherwise row 0.
        ok(platforms.getChildAt(act.playlistManager.indexOfPlaylist(platform) == 0 ? 1 : 0));
        // The stream URL carries the platform name between dots, so its absence shows the switch
        // happened. Playback must go on from at least the old position.
        ScreensTestSupport.settleUntil("the other platform", () -> !act.currentChannel.getUrl().contains("." + platform + ".") && TvPlayer.isPlaying()
                && TvPlayer.getCurrentPosition() > 0);
        assertTrue(hint().startsWith("平台已切换至 "));
        assertTrue(TvPlayer.getCurrentPosition() >= position);
    }

    @Test
    public void detailsButtonOpensFilmDetailsAndLeaves() throws Exception {
        enter(0);
        waitPlaying(0, -1);
        // The details button starts FilmDetailsAct for the first entry's id and finishes the
        // player.
        ok(act.findViewById(R.id.playview_top_tips_button_detail));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilmDetailsAct.class.getName(), next.getComponent().getClassName());
        assertEquals(((VideoBase) act.videos.get(0)).getId(), next.getStringExtra("entry_id"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void hourlyClockPauseResumeAndReleaseOnDestroy() throws Exception {
        enter(0);
        waitPlaying(0, -1);
        // Pausing the activity stops playback, and resuming restarts it.
        controller.pause();
        assertFalse(TvPlayer.isPlaying());
        controller.resume();
        assertTrue(TvPlayer.isPlaying());

        // The hourly timer started on resume runs on the wall clock; its listener is told the
        // time around the full hour as the timer would.
        HourlyListener timer = ReflectionHelpers.getField(ReflectionHelpers.getField(act, "sleepTimer"), "listener");
        TextView clock = (TextView) act.findViewById(R.id.playview_clock);
        // A notify shows the clock as hh:mm:ss. onNotifyOver hides it again.
        timer.onNotify(System.currentTimeMillis());
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        timer.onNotifyOver();
        assertEquals(View.GONE, clock.getVisibility());

        // After destroy, the player reports not playing and a duration of 0.
        controller.pause().stop().destroy();
        assertFalse(TvPlayer.isPlaying());
        assertEquals(0, TvPlayer.getDuration());
    }

    // ---- rules ----

    @Test
    public void completionPlaysTheNextEpisodeThenTheNextEntry() throws Exception {
        enter(0);
        waitPlaying(0, -1);
        int last = act.episodes.size() - 1;
        idle(5000);
        ok(act.findViewById(R.id.PlayViewAct_layout_channel));
        // Starts on the second-to-last episode, so completions can be traced: 60 s later the last
        // episode plays, and 60 s after that entry 1 starts on its own last episode.
        pick((ListView) act.findViewById(R.id.PlayViewAct_list), last - 1);
        waitPlaying(0, last - 1);
        idle(60000);
        waitPlaying(0, last);
        idle(60000);
        waitPlaying(1, -1);
    }

    @Test
    public void playNextAtTheEndOfTheListSaysSoAndLeaves() throws Exception {
        enter(1);
        waitPlaying(0, -1);
        // The top tips' play button skips to the next entry. Two presses reach entry 2, the end of
        // the list.
        ok(act.findViewById(R.id.playview_top_tips_button_play));
        waitPlaying(1, -1);
        ok(act.findViewById(R.id.playview_top_tips_button_play));
        waitPlaying(2, -1);
        // When entry 2 completes there is no next entry, so the player finishes and shows a
        // farewell toast.
        idle(60000);
        assertTrue(act.isFinishing());
        Toast toast = ShadowToast.getLatestToast();
        // The toast's text sits in a TextView kept as the tag of the toast's view.
        assertEquals("专属频道体验结束，欢迎下次再来", ((TextView) toast.getView().getTag()).getText().toString());
    }

    @Test
    public void badChannelPositionLeavesTheScreen() throws Exception {
        // Position 7 lies beyond the channel list, so create alone finishes the activity. enter
        // skips the rest of the lifecycle, and the test destroys it itself.
        enter(7);
        assertTrue(act.isFinishing());
        controller.destroy();
    }

    // ---- helpers ----

    /** Home's channel list, loaded with LiveChannelTask as the 频道 tab does, then the player on channel n. */
    private void enter(int n) throws Exception {
        // A one-slot array lets the anonymous callback hand back the result.
        final List[] channels = new List[1];
        HttpTaskFactory.getInstance().sendPlainRequest(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                channels[0] = (List) result;
            }

            @Override
            public void onError(String errorTag) {
            }
        }, new LiveChannelTask());
        // The request answers asynchronously, so the test polls until onResult has stored the
        // list.
        ScreensTestSupport.settleUntil("the channel list", () -> channels[0] != null);
        // Feeds the list through ChannelGridAdapter.setChannels, the same call the home screen
        // makes, before the activity is built.
        new ChannelGridAdapter(RuntimeEnvironment.getApplication()).setChannels(channels[0]);
        controller = Robolectric.buildActivity(IxmeFenChannelPlayAct.class,
                new Intent().putExtra("current_channel_position", n)).create();
        act = controller.get();
        // If create has already finished the activity (bad position), start, resume and visible
        // are skipped.
        if (!act.isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
    }

    /** Waits until entry v of the list plays its episode e (-1: its last), prepared. */
    private void waitPlaying(int v, int e) throws Exception {
        ScreensTestSupport.settleUntil("entry " + v + " episode " + e, () -> {
            // Each condition rules out a moment mid-switch: wrong entry, no channel or episodes
            // yet, not playing, or still loading.
            if (act.videoIndex != v || act.currentChannel == null || act.episodes == null || !TvPlayer.isPlaying()
                    || act.loadingIcon.getVisibility() != View.GONE) {
                return false;
            }
            int k = e < 0 ? act.episodes.size() - 1 : e;
            String id = ((VideoBase) act.videos.get(v)).getId();
            // Episode numbers in the URL are 1-based. For example, k = 0 of entry id matches
            // "/id/1/".
            return act.episodeIndex == k && act.currentChannel.getUrl().contains("/" + id + "/" + (k + 1) + "/");
        });
    }

    /**
     * Advances the main looper's clock by ms and runs every task posted to be due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void press(int code) {
        Remote.press(act, code);
        // The 100 ms lets handlers posted by the key run before the next step.
        idle(100);
    }

    /** OK brings up the controls if v is hidden (and pauses); arrows move the focus to v; OK on it. */
    private void ok(View v) {
        idle(20); // a frame: a view shown just now takes keys once laid out
        // A hidden target is made visible by OK, which brings up the controls and pauses playback.
        if (!v.isShown()) {
            press(KeyEvent.KEYCODE_DPAD_CENTER);
        }
        // Each press is the arrow that PlayerTest.arrowTo picks from the current focus toward v,
        // for up to 12 steps.
        for (int i = 0; i < 12 && !v.isFocused(); i++) {
            press(PlayerTest.arrowTo(Remote.window(act).findFocus(), v));
        }
        assertTrue(v.isFocused());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both 0. The event goes straight to the activity's onTouchEvent,
        // not through view dispatch.
        act.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle(100);
    }

    private String hint() {
        // The hint is a LeftImageTextView, and its text sits in the right-hand TextView.
        return ((LeftImageTextView) act.findViewById(R.id.playview_hint)).getRightTxt().getText().toString();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The latest popup window shown in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(ListView list, int position) {
        // setSelection scrolls the row into view. After layout, the child index is the position
        // minus the first visible position.
        list.setSelection(position);
        idle(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Moves the list's selection to position with the arrow keys and presses OK. */
    private void pick(ListView list, int position) {
        // Steps at most 40 times toward position, one arrow per step, then presses OK on the
        // selection.
        for (int i = 0; i < 40 && list.getSelectedItemPosition() != position; i++) {
            press(list.getSelectedItemPosition() < position ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }
}
