package com.ixmefen.tv;

import static com.ixmefen.tv.ScreensTestSupport.settle;
import static com.ixmefen.tv.ScreensTestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ixmefen.tv.media.TvPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.device.Remote;
import stubs.device.ShadowVideoMediaPlayer;
import stubs.server.ContentServer;

/** XunLeiPlayAct started from outside with a video_info, as the system starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class XunLeiPlayActTest {
    private ContentServer server;

    @Before
    public void start() {
        server = ContentServer.start().useAsProxy();
        // A TV box is never in touch mode: an arrow key gives the focus to a view.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // Frames follow the looper's clock, so the spinner's endless rotation cannot run it away.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowVideoMediaPlayer.VideoMedia(60000, 200, 640, 480));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static XunLeiPlayAct open(String videoInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunLeiPlayAct.class).putExtra("video_info", videoInfo);
        return Robolectric.buildActivity(XunLeiPlayAct.class, intent).setup().get();
    }

    /** As the system does, an activity that finishes in onCreate is not started or resumed. */
    private static XunLeiPlayAct create(String videoInfo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunLeiPlayAct.class).putExtra("video_info", videoInfo);
        return Robolectric.buildActivity(XunLeiPlayAct.class, intent).create().get();
    }

    private static void press(XunLeiPlayAct act, int code) {
        Remote.press(act, code);
        settle(40);
    }

    @Test
    public void playsTheVideoInfo_keysDriveIt_andCompletionLeaves() {
        XunLeiPlayAct act = open("{\"url\":\"http://media.letv.example/e1501/1/350.mp4\","
                + "\"img_url\":\"http://v4.imagecdn.example/poster/e1501(200x300).jpg\",\"name\":\"城市恋曲\"}");
        settleUntil("playing", TvPlayer::isPlaying);
        assertEquals(View.GONE, act.coverImage.getVisibility());
        assertTrue(act.isTipsVisible());
        assertEquals("城市恋曲  ", act.findViewById(R.id.episode_title) instanceof android.widget.TextView
                ? ((android.widget.TextView) act.findViewById(R.id.episode_title)).getText().toString() : null);

        // The decoder's 640x480 picture, fitted to the screen (标准).
        assertEquals(960, act.surfaceView.getLayoutParams().width);

        press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(TvPlayer.isPlaying());
        assertEquals(View.VISIBLE, act.controlPanel.getVisibility());
        // An arrow reaches the buttons: play/pause, then the volume popup (one step a press, mute
        // and back; closed, it leaves the focus on play/pause), then 全屏/标准, which resume.
        press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(act.findViewById(R.id.play_pause_button).isFocused());
        press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        AudioManager audio = (AudioManager) act.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        press(act, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(act, KeyEvent.KEYCODE_VOLUME_MUTE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(act, KeyEvent.KEYCODE_VOLUME_MUTE);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1280, act.surfaceView.getLayoutParams().width);
        press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(960, act.surfaceView.getLayoutParams().width);
        assertTrue(TvPlayer.isPlaying());

        // Controls hidden: UP is the volume; the first RIGHT shows the bar, the next one seeks 10 s.
        act.hideControls();
        volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        press(act, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        int position = TvPlayer.getCurrentPosition();
        press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(position + 10000, TvPlayer.getCurrentPosition(), 1000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(act.isFinishing());
    }

    @Test
    public void badVideoInfoToastsAndLeaves() {
        XunLeiPlayAct act = create("{not json");
        assertEquals("视频获取失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }
}
