/*
 * Starts VideoActivity with an ACTION_VIEW Intent for a media URL on a 1280x720 landscape mdpi
 * screen, where dp and px are equal, and drives it with remote keys. The MediaPlayer media info
 * reports a 60 s video at 640x480. The test then checks the loading spinner, pause and seek, the
 * surface size in each aspect mode, and that reaching the end finishes the activity.
 */
package com.ixmefen.tv.vlcplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmefen.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubs.device.Remote;
import stubs.device.ShadowVideoMediaPlayer;
import stubs.device.ShadowWindowSurfaceView;

/** VideoActivity on the libVLC stand-in, started with a media URI by another app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = ShadowWindowSurfaceView.class)
public class VideoActivityTest {

    /**
     * Advances the main looper clock by ms and runs everything posted up to that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void press(VideoActivity act, int code) {
        // Idles 10 ms after each press, so posted work such as the key-up seek has run before the
        // assertions.
        Remote.press(act, code);
        idle(10);
    }

    @Test
    public void playsTheUri_menuPausesAndSeeks_resizeCyclesAspectModes_endLeaves() {
        // Out of touch mode, keys move focus as they do on a remote.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowVideoMediaPlayer.VideoMedia(60000, 5000, 640, 480));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://media.letv.example/e1501/1/350.mp4"));
        VideoActivity act = Robolectric.buildActivity(VideoActivity.class, view).setup().get();
        View spinner = act.findViewById(R.id.rotate_view_id);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        idle(5000);
        assertEquals(View.GONE, spinner.getVisibility());
        assertTrue(act.playControl.isPlaying());

        // ENTER pauses and shows the menu; RIGHT (buttons hidden) seeks 10 s on key up.
        press(act, KeyEvent.KEYCODE_ENTER);
        assertFalse(act.playControl.isPlaying());
        assertTrue(act.mediaMenu.isRootShow());
        act.mediaMenu.show(false);
        long before = act.playControl.getCurrentTime();
        press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(before + 10000, act.playControl.getCurrentTime());
        // For example, a current time of 2000 ms gives 12000 / 1000 = 12 and the label 0:00:12.
        // The format only holds for times under one minute.
        assertEquals(String.format("0:00:%02d", (before + 10000) / 1000),
                ((TextView) act.findViewById(R.id.media_progress_current_time)).getText().toString());

        // The renderer passes on the 640x480 picture MediaPlayer reported, scaled to the screen
        // (mode 3). Paused again, the menu's resize button steps through the modes.
        ViewGroup.LayoutParams lp = act.findViewById(R.id.player_surface).getLayoutParams();
        assertEquals(3, act.getAspectMode());
        // Scaling 640x480 to the 1280x720 screen fills the full width in mode 3.
        assertEquals(1280, lp.width);
        press(act, KeyEvent.KEYCODE_ENTER);
        press(act, KeyEvent.KEYCODE_ENTER);
        press(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(5, act.getAspectMode());
        // In mode 5 the 4:3 picture fits the height: 720 * 640 / 480 = 960 wide.
        assertEquals(960, lp.width);
        assertEquals(720, lp.height);
        press(act, KeyEvent.KEYCODE_DPAD_CENTER);
        // A third CENTER wraps from mode 5 to 0, which keeps the 960 width.
        assertEquals(0, act.getAspectMode());
        assertEquals(960, lp.width);

        act.playControl.play();
        // Sixty seconds of idling covers the 60000 ms length, and the end of playback finishes the
        // activity.
        idle(60000);
        assertTrue(act.isFinishing());
    }
}
