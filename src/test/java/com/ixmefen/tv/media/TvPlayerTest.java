/*
 * Checks TvPlayer's static player on Robolectric's MediaPlayer shadow, whose media info sets how
 * long preparing takes and when errors fire. play wires the three listeners to record into calls,
 * then initialises the player, sets the source and starts it. idle advances the main looper clock,
 * which drives the shadow's preparation and playback. Each test releases the player afterwards,
 * because its state is static.
 */
package com.ixmefen.tv.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** TvPlayer's rules on Robolectric's MediaPlayer: a 60 s stream prepared in 200 ms. */
@RunWith(RobolectricTestRunner.class)
public class TvPlayerTest {
    private final List<String> calls = new ArrayList<>();

    private void play(ShadowMediaPlayer.MediaInfo info) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> info);
        TvPlayer.setOnPreparedListener(mp -> calls.add("prepared playing=" + mp.isPlaying()));
        // The listener records the call and returns false, since the add result is ANDed with
        // false.
        TvPlayer.setOnErrorListener((mp, what, extra) -> calls.add("error " + what) && false);
        TvPlayer.setOnCompletionListener(mp -> calls.add("completion duration=" + TvPlayer.getDuration()));
        TvPlayer.initMediaPlayer();
        TvPlayer.setDataSource("http://media.letv.example/e1501/1/350.mp4");
        TvPlayer.playNext(false);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void release() {
        TvPlayer.release();
    }

    @Test
    public void startsByItselfWhenPrepared_andSeeksOnlyThen() {
        play(new ShadowMediaPlayer.MediaInfo(60000, 200));
        // Before preparation ends, seek and resume have no effect: not playing, duration still 0.
        TvPlayer.seekTo(30000);
        TvPlayer.resume();
        assertFalse(TvPlayer.isPlaying());
        assertEquals(0, TvPlayer.getDuration());

        // 200 ms of looper time completes preparation, and the player is already playing inside
        // the prepared listener. The earlier seek was dropped, so the position is 0.
        idle(200);
        assertEquals(List.of("prepared playing=true"), calls);
        assertEquals(60000, TvPlayer.getDuration());
        assertEquals(0, TvPlayer.getCurrentPosition());

        // Once prepared, a seek holds even while paused: the position reads 30000.
        TvPlayer.seekTo(30000);
        TvPlayer.pause();
        idle(10);
        assertFalse(TvPlayer.isPlaying());
        assertEquals(30000, TvPlayer.getCurrentPosition());
        TvPlayer.resume();
        assertTrue(TvPlayer.isPlaying());
    }

    @Test
    public void errorClearsDurationBeforeCompletion() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 200);
        // Error 100, server died, is scheduled at 1 s of playback.
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        play(info);
        idle(1500);
        // Returning false from the error listener lets completion follow, and the duration is
        // already 0 by then.
        assertEquals(List.of("prepared playing=true", "error 100", "completion duration=0"), calls);
        assertEquals(0, TvPlayer.getCurrentPosition());
        TvPlayer.resume();
        assertFalse(TvPlayer.isPlaying());

        // A source the decoder refuses: the error, then completion, as MediaPlayer does.
        calls.clear();
        // The shadow throws IOException when this source is set. TvPlayer reports it as error 1
        // and then completion, with no idling needed.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.letv.example/bad.mp4"), new IOException());
        TvPlayer.setDataSource("http://media.letv.example/bad.mp4");
        TvPlayer.playNext(false);
        assertEquals(List.of("error 1", "completion duration=0"), calls);
    }

    @Test
    public void releaseDropsThePlayerAndItsListeners() {
        play(new ShadowMediaPlayer.MediaInfo(60000, 200));
        // After release no listener fires, even when the looper runs past the 200 ms preparation.
        TvPlayer.release();
        idle(500);
        assertTrue(calls.isEmpty());
        assertFalse(TvPlayer.isPlaying());
        assertEquals(0, TvPlayer.getDuration());
    }
}
