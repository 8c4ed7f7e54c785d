/*
 * Full-screen libVLC video player screen. onCreate checks CPU support and the libVLC instance,
 * builds the loading spinner, media menu and surface, reads the media location from the intent and
 * calls startPlayback. libVLC reports video geometry through setSurfaceSize, which stores it and
 * posts message 3 to PlayerHandler. The handler then calls changeSurfaceSize on the activity's
 * thread, which sizes the SurfaceView and its frame according to aspectMode. Lifecycle callbacks
 * pause, resume and release the player, and key and touch events are also forwarded to the
 * MediaMenu.
 */
package com.ixmefen.tv.vlcplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixmefen.tv.BaseActivity;
import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.media.MediaPlayControl;
import com.ixmefen.tv.media.player.ui.MediaMenu;
import com.ixmefen.tv.view.RotateView;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaList;
import org.videolan.vlc.Util;

public class VideoActivity extends BaseActivity implements SurfaceHolder.Callback, IVideoPlayer {
    private SurfaceView surfaceView;
    private FrameLayout surfaceFrame;
    private SurfaceHolder surfaceHolder;
    private String filePath;
    /**
     * Video geometry from the last setSurfaceSize call. The size stays zero until then and is
     * reset to zero by releasePlayer, which makes changeSurfaceSize stop at its validity check.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Filled by setSurfaceSize: sarNum and sarDen take its visible width and height, and darNum
     * and darDen take its last two arguments.
     */
    int sarNum;
    int sarDen;
    int darNum;
    int darDen;
    MediaPlayControl playControl;
    private RotateView rotateView;
    MediaMenu mediaMenu;
    /**
     * Layout mode used by changeSurfaceSize. Modes 0 to 5 have their own branches; the default 3
     * keeps the full window size.
     */
    public int aspectMode = 3;
    //播放器
    LibVLC libVlc;
    //播放器事件处理器
    private Handler eventHandler = new PlayerHandler(this);
    /**
     * Compared and updated by SystemUiListener to skip repeated visibility notifications.
     */
    public int lastUiVisibility = -1;

    /**
     * 启动播放视频
     *
     * @param mediaUri
     */
    private void startPlayback(String mediaUri) {
        // Tears down any earlier session first; on the first call libVlc is still null, so
        // releasePlayer returns at once.
        releasePlayer();// Stop the previous session

        try {
            // Shows the location in a long toast at the bottom. An empty string skips the toast; a
            // null one throws and lands in the catch below.
            if (mediaUri.length() > 0) {
                Toast toast = Toast.makeText(this, mediaUri, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }

            // The player is handed to the controls, and the event handler is attached before
            // playback starts, so events from the new session reach PlayerHandler.
            libVlc = LibVLC.getInstance();
            playControl.init(libVlc);

            LibVLC.restart(this);

            EventHandler em = EventHandler.getInstance();
            em.addHandler(eventHandler);

            surfaceHolder.setFormat(PixelFormat.RGBX_8888);
            surfaceHolder.setKeepScreenOn(true);

            // Clears the media list so that index 0 is the new location, then plays that index.
            MediaList list = libVlc.getMediaList();
            list.clear();

            list.add(new Media(libVlc, LibVLC.PathToURI(mediaUri)), false);
            libVlc.playIndex(0);
        } catch (Exception e) {
            // Any setup failure only shows a toast; the activity stays open without playback.
            Toast.makeText(this, "Error creating player!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows or hides the loading spinner, changing visibility only when it differs. Hiding uses
     * GONE, so the spinner takes no layout space. PlayerHandler calls this with false once
     * playback starts normally.
     */
    void setControlsVisible(boolean isShow) {
        if (isShow) {
            if (rotateView != null) {
                if (rotateView.getVisibility() != View.VISIBLE) {
                    rotateView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (rotateView != null) {
                if (rotateView.getVisibility() == View.VISIBLE) {
                    rotateView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 修改SurfaceHolder的大小，使它满足视频的比例，并尽可能的占满整个视图空间
     */
    final void changeSurfaceSize() {
        // get screen size
        int dw = getWindow().getDecorView().getWidth();
        int dh = getWindow().getDecorView().getHeight();

        // getWindow().getDecorView() doesn't always take orientation into
        // account, we have to correct the values
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Swaps the decor size when it disagrees with the orientation; for example, 1920x1080
        // reported while in portrait becomes 1080x1920.
        if (dw > dh && isPortrait || dw < dh && !isPortrait) {
            int d = dw;
            dw = dh;
            dh = d;
        }

        // Check if it's valid.
        if (dw * dh == 0 || videoWidth * videoHeight == 0) {
            // Happens before any geometry has arrived (videoWidth is 0) or before the window is
            // laid out. A later setSurfaceSize call or surface callback runs this again.
            Log.e("VideoActivity::", "Invalid surface size");
            return;
        }

        // Picture dar.
        double picDar;
        // picDar is sarNum/sarDen scaled by darNum/darDen; for example, a visible size of
        // 1920x1080 with a 1:1 ratio gives about 1.78.
        double darRatio = (double) darNum / darDen;
        if (darRatio == 1.0) {
            picDar = (double) sarNum / sarDen;
        } else {
            picDar = darRatio * sarNum / sarDen;
        }

        // Screen dar.
        double dspDar = (double) dw / dh;
        // Scaling factor 缩放比例
        double scaling;
        // Each mode shrinks dw or dh to a target ratio. Mode 3 and any unlisted value, including
        // 6, keep the full window size.
        switch (aspectMode) {
            // Mode 0 letterboxes to the picture ratio. On a 1920x1080 window, a 2.35 picture gets
            // dh = 1920/2.35 = 817, while a 1.33 picture gets dw = 1080*1.33 = 1440.
            case 0:
                // Fit Screen
                if (dspDar < picDar) {
                    /**
                     * picDar > dspDar
                     */
                    dh = (int) (dw / picDar);
                } else {
                    dw = (int) (dh * picDar);
                }

                break;

            // Modes 1 and 2 keep one side and derive the other from the picture ratio, so the
            // result can exceed the window.
            case 1:
                // Fixed Width
                dh = (int) (dw / picDar);
                break;


            case 2:
                // Fixed Height
                dw = (int) (dh * picDar);
                break;

            case 3:
                // Scale Screen
                break;

            // Modes 4 and 5 fit the same way as mode 0, but to a fixed 16:9 or 4:3 ratio instead
            // of the picture's.
            case 4:
                // 16 to 9
                scaling = 16.0 / 9.0;
                if (dspDar < scaling) {
                    dh = (int) (dw / scaling);
                } else {
                    dw = (int) (dh * scaling);
                }

                break;

            case 5:
                // 4 to 3
                scaling = 4.0 / 3.0;
                if (dspDar < scaling) {
                    dh = (int) (dw / scaling);
                } else {
                    dw = (int) (dh * scaling);
                }
                break;

            default:
                break;
        }

        // Set surface size

        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        // The surface buffer stays at the video size, while the view is scaled by dw/sarNum and
        // dh/sarDen. Example: video 1920x1088, visible 1920x1080, window 1920x1080 gives width
        // 1920, letY = 1088/1080 ≈ 1.007, and a height of about 1088.
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // dh*videoHeight/sarDen is integer arithmetic, so it is truncated before the cast and the
        // second division.
        double letY = (double) (dh * videoHeight / sarDen) / sarDen;
        lp.width = videoWidth * dw / sarNum;
        lp.height = (int) (letY * sarDen);

        surfaceView.setLayoutParams(lp);

        // The frame is given the same size as the surface view.
        lp = surfaceFrame.getLayoutParams();
        lp.width = surfaceView.getLayoutParams().width;
        lp.height = surfaceView.getLayoutParams().height;

        int paddingTop = 0;
        // When the coded height exceeds the visible height, the frame is padded at the top by the
        // extra rows plus one, scaled by letY; in the example above, (1088+1-1080)*1.007 gives 9.
        if (videoHeight - sarDen > 0) {
            paddingTop = (int) ((videoHeight + 1 - sarDen) * letY);
        }
        Log.e("VideoActivity::changeSurfaceSize", "paddingTop" + paddingTop);
        surfaceFrame.setPadding(0, paddingTop, 0, 0);// paddingTop letY 高度变化距离
        surfaceFrame.setLayoutParams(lp);
        surfaceFrame.invalidate();
        surfaceView.invalidate();
    }

    private void releasePlayer() {
        // Does nothing if no player exists. The event handler is unregistered and dropped before
        // stopping, so no further events reach PlayerHandler, and setSurfaceSize then ignores
        // calls. Clearing surfaceHolder and the video size makes any later changeSurfaceSize stop
        // at its validity check.
        if (libVlc == null)
            return;

        if (eventHandler != null) {
            EventHandler em = EventHandler.getInstance();
            em.removeHandler(eventHandler);
            eventHandler = null;
        }

        libVlc.stop();
        libVlc.detachSurface();

        surfaceHolder = null;
        libVlc.closeAout();
        libVlc.destroy();
        libVlc = null;

        videoWidth = 0;
        videoHeight = 0;
    }

    private void pausePlayer() {
        // Pause and resume act only on an existing player, and only when its playing state
        // differs, so repeated lifecycle calls have no effect.
        if (libVlc == null) {
            return;
        }
        if (libVlc.isPlaying()) {
            libVlc.pause();
        }
    }

    private void resumePlayer() {
        if (libVlc == null) {
            return;
        }

        if (!libVlc.isPlaying()) {
            libVlc.play();
        }
    }

    public void setAspectMode(int pattern) {
        // Values outside 0..6 leave the mode unchanged, but the layout is recomputed either way.
        if (pattern >= 0 && pattern <= 6) {
            this.aspectMode = pattern;
        }
        changeSurfaceSize();
    }

    public int getAspectMode() {
        return aspectMode;
    }

    //转发 调用
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The normal dispatch runs first and its result is returned; the MediaMenu then receives
        // each down and up event, whether or not it was handled.
        boolean isSuccess = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i("VideoActivity::onKeyDown", "keyCode" + event.getKeyCode());
            if (mediaMenu != null) {
                mediaMenu.onKeyDown(event.getKeyCode(), event);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (mediaMenu != null) {
                mediaMenu.onKeyUp(event.getKeyCode(), event);
            }
        }
        return isSuccess;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the stored geometry through setSurfaceSize again, which posts a relayout, so the
        // video is refitted to the new configuration.
        setSurfaceSize(videoWidth, videoHeight, sarNum, sarDen, darNum, darDen);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the CPU is incompatible or the libVLC instance fails, the activity finishes at once;
        // super.onCreate is still called on those paths before returning.
        if (!LibVlcUtil.hasCompatibleCPU(this)) {
            Log.e("VideoActivity::", LibVlcUtil.getErrorMsg());
            Toast.makeText(this, "对不起，没有匹配的CPU解码！", Toast.LENGTH_SHORT).show();
            finish();
            super.onCreate(savedInstanceState);
            return;
        } else {
            try {
                Util.getLibVlcInstance();
            } catch (LibVlcException e) {
                Toast.makeText(this, "sorry ，  Util.getLibVlcInstance()初始化失败 ", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                finish();
                super.onCreate(savedInstanceState);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        View parentView = findViewById(R.id.video_root);
        if (ScreenSizeConverter.initWithContext(this) != null) {
            ScreenSizeConverter.getInstance().convertView(parentView, new int[]{R.id.rotate_view_id}, ConvertMode.CONVERT_BY_RATIO);
        }
        playControl = new MediaPlayControl();

        rotateView = (RotateView) findViewById(R.id.rotate_view_id);
        rotateView.setShowSpeed(false);
        rotateView.setVisibility(View.VISIBLE);

        mediaMenu = new MediaMenu();
        mediaMenu.init(playControl);
        RelativeLayout mediaMenuContainer = (RelativeLayout) findViewById(R.id.media_menu_container);
        mediaMenu.initView(mediaMenuContainer, this);
        Intent intent = getIntent();
        // The location comes from the intent's data URI when present, otherwise from a string
        // extra; getExtras is dereferenced directly, so an intent with neither throws here.
        if (intent.getData() != null) {
            this.filePath = intent.getData().toString();
            Log.i("VideoActivity::onCreate", "mFilePath = " + filePath);
        } else {
            this.filePath = intent.getExtras().getString("com" +
                ".compdigitec.libvlcandroidsample.VideoActivity.location");
        }
        Toast.makeText(this, "mFilePath = " + filePath, Toast.LENGTH_SHORT).show();

        // The system UI visibility listener is installed only on ICS or later.
        if (Util.isICSOrLater())
            getWindow().getDecorView().findViewById(android.R.id.content).setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));

        surfaceFrame = (FrameLayout) findViewById(R.id.player_surface_frame);
        surfaceView = (SurfaceView) findViewById(R.id.player_surface);
        // The holder callback is added before startPlayback; the surface is attached to libVLC in
        // surfaceChanged once it exists.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        startPlayback(filePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The menu is released before the player.
        if (mediaMenu != null) {
            mediaMenu.destory();
        }
        releasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled by the activity first and then passed to the MediaMenu; the
        // activity's own result is returned.
        boolean isSuccess = super.onTouchEvent(event);
        if (mediaMenu != null) {
            mediaMenu.onTouchEvent(event);
        }
        return isSuccess;
    }

    /*
     * 设置视频宽，高，dar大小等基本信息
     */
    @Override
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        // Calls with a zero dimension, or after releasePlayer has cleared eventHandler, are
        // ignored. Otherwise the geometry is stored and message 3 makes PlayerHandler run
        // changeSurfaceSize on the activity's thread.
        if (width * height == 0 || eventHandler == null) {
            return;
        }
        videoHeight = height;
        videoWidth = width;
        sarDen = visible_height;
        sarNum = visible_width;
        darNum = sar_num;
        darDen = sar_den;
        eventHandler.sendEmptyMessage(3);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        // Each surface change attaches the current surface to libVLC, passing this activity as the
        // IVideoPlayer that receives setSurfaceSize.
        if (libVlc != null) {
            libVlc.attachSurface(surfaceHolder.getSurface(), this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Runs a layout pass as soon as the surface exists; it stops early until video geometry is
        // known.
        changeSurfaceSize();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }
}
