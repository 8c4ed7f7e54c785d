package com.ixmefen.tv;

import static com.ixmefen.tv.ScreensTestSupport.settle;
import static com.ixmefen.tv.ScreensTestSupport.settleUntil;

import android.content.Intent;
import android.view.View;

import com.ixmefen.tv.media.TvPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class XunLeiScratchTest {
    @Test
    public void scratch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 200));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunLeiPlayAct.class).putExtra("video_info", "{\"url\":\"http://media.letv.example/e1501/1/350.mp4\",\"img_url\":\"http://v4.imagecdn.example/poster/e1501(200x300).jpg\",\"name\":\"x\"}");
        stubs.server.ContentServer.start().useAsProxy();
        XunLeiPlayAct act = Robolectric.buildActivity(XunLeiPlayAct.class, intent).setup().get();
        settleUntil("playing", TvPlayer::isPlaying);
        System.out.println("DBG 1");
        act.findViewById(R.id.seek_bar_panel).setVisibility(View.VISIBLE);
        act.controlPanel.setVisibility(View.VISIBLE);
        settle(40);
        System.out.println("DBG 2 seekbar ok");
        act.isPaused = true;
        act.showControls();
        settle(40);
        System.out.println("DBG 3 anim ok");
        act.isPaused = false;
        act.pausePlayback();
        settle(40);
        System.out.println("DBG 4 pause ok " + act.getCurrentFocus());
        act.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        settle(40);
        System.out.println("DBG 5 down ok " + act.getCurrentFocus());
        act.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
        System.out.println("DBG 6 up dispatched");
        settle(40);
        System.out.println("DBG 7 up ok");
    }
}
