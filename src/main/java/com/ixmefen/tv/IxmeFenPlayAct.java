/*
 * Runs a full-screen video player for remote keys and touch. onCreate reads the video id, title,
 * channel, history record and playlist from the intent, then initViews scales the overlay views
 * and setupPlayer adds the SurfaceView and wires the listeners. Play URLs come back from
 * PlayUrlGetTask or PlatformPlaylinksTask requests sent through HttpTaskFactory, and playEpisode,
 * switchPlatform and playOtherQuality pass a URL to the static TvPlayer with setDataSource
 * followed by playNext. Keys, swipes and seek bar changes turn into pause, resume, seek, volume
 * and panel changes, and a Handler hides status hints and panels after a delay. The flags paused,
 * loadingUrl and loadingQuality, together with currentIndex and playPosition, are shared across
 * these paths, and saveHistory writes the position to the history store.
 */
package com.ixmefen.tv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.http.HttpConfig;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.model.SourceInfo;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.task.PlatformPlaylinksTask;
import com.ixmefen.tv.task.PlayUrlGetTask;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.HourlyTimer;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.util.ToastUtil;
import com.ixmefen.tv.view.RotateView;
import com.ixmefen.tv.widget.HorizontalSeekBar;
import com.ixmefen.tv.widget.LeftImageTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acting as the MediaPlayer completion listener lets onCompletion retry a stream that ended with
 * zero duration or move to the next episode; acting as the seek bar listener sends user changes on
 * the seek bar straight to TvPlayer.seekTo.
 */
public class IxmeFenPlayAct extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    // handler message codes
    protected static final int MSG_SHOW_PROGRESS_SEEKFORWARD = 5;
    /**
     * PlayerHandler decides what each code does. Here 5 and 6 are sent from onProgressChanged, 8
     * from setupPlayer, 13 on MENU, 14 after showEpisodeList, 20 and 21 from showStatus, 22 from
     * scheduleHideControls and 23 from updateVideoLayout.
     */
    protected static final int MSG_SHOW_PROGRESS_SEEKBACKWARD = 6;
    protected static final int MSG_ADD_HISTORY = 7;
    protected static final int MSG_UPDATE_TIME = 8;
    protected static final int MSG_DELAY_HIDE_LOADING_VIEW = 9;

    protected static final int MSG_SHOW_CONTROLS = 13;
    protected static final int MSG_HIDE_EPISODES = 14;
    protected static final int MSG_HIDE_STATUS = 20;
    protected static final int MSG_HIDE_STATUS_WHILE_PAUSED = 21;
    private static final int MSG_AUTO_HIDE_CONTROLS = 22;
    private static final int MSG_RELAYOUT_VIDEO = 23;

    // member variables
    Context context;
    /**
     * Used for every STREAM_MUSIC volume read and write: adjustVolume, getVolumeLevel, the volume
     * case of showStatus and the mute key.
     */
    AudioManager audioManager;
    /**
     * Created once in setupPlayer and inserted at child index 0 of the main layout, so the overlay
     * panels draw above it. updateVideoLayout replaces its layout params to switch between fill
     * and fit.
     */
    private SurfaceView surfaceView;

    protected TextView titleView;// center title
    protected TextView clockView;// top-right clock
    protected TextView leftLabel;
    protected TextView rightLabel;
    private ImageView playPauseButton;// the central play/pause button
    private ImageView prevButton;
    private ImageView nextButton;

    /**
     * Made visible when a play-url or quality request starts. Pending MSG_DELAY_HIDE_LOADING_VIEW
     * messages are removed at that point so it stays on screen.
     */
    ImageView loadingView;// buffering loading view
    LinearLayout  platformSwitch;
    LinearLayout sourceSwitch;
    /**
     * Its tag holds the screen mode and starts at 1 together with the fill-screen icon.
     */
    LinearLayout screenModeButton;
    LinearLayout volumeButton;
    private LinearLayout episodeButton;
    ImageView platformLogo;// button icon
    ImageView screenModeIcon;
    private ImageView volumeIcon;
    /**
     * Its tag holds the index, within channel.getSources(), of the source being shown.
     */
    TextView sourceName;// beside source icon
    ListView episodeList;// right side episode list panel
    HorizontalSeekBar seekBar;
    /**
     * Its tag is a Boolean that records whether the control panel was visible when the list
     * opened. hideEpisodeList reads it to decide whether to bring the controls back.
     */
    LinearLayout episodePanel;// right side panel container
    /**
     * Its visibility is the main state that onKeyDown and onTouchEvent check: hidden means up/down
     * change volume and left/right open the seek bar, and visible means keys move inside the
     * controls.
     */
    RelativeLayout controlPanel;// bottom control panel, contain all controls
    private RelativeLayout centerPanel;// center play button panel
    /**
     * Left/right keys move the seek bar only while this bar is visible and centerPanel is not,
     * which is the state showSeekBarPanel creates.
     */
    private RelativeLayout bottomBar;// seekbar,time text
    /**
     * Whenever this view is visible at the end of updateLoadingState or updateSpeedView, a
     * TvPlayer speed test is started against the channel URL.
     */
    private RotateView speedView;
    private LinearLayout bufferPanel;
    /**
     * Shows the short hint (pause, seek, volume, play or a text message) that showStatus sets and
     * the handler later hides.
     */
    private LeftImageTextView statusView;
    private TextView timeView;

    // member variables for data
    EpisodeAdapter episodeAdapter;
    /**
     * Holds the platform groups of episodes. getCurrent() is the active group, and its episode
     * list becomes the episodes field.
     */
    PlaylistManager playlistManager;
    /**
     * The resolved stream for the current episode. getUrl() is played, getSources() fills the
     * source switch, and getLogoUrl() decides the boolean passed to TvPlayer.playNext.
     */
    Channel channel;
    /**
     * Index into episodes. The same index is also used against other platform groups in
     * loadGroupPlayUrl, saveHistory and switchPlatform, so those groups must hold at least
     * currentIndex + 1 episodes.
     */
    int currentIndex;
    private String title;
    /**
     * Created lazily in onResume when the notify setting is 0, and stopped in onPause.
     */
    private HourlyTimer hourlyTimer;

    /**
     * Set by pausePlayback and cleared by resumePlayback. It chooses the pause or play icon, turns
     * on the panel animations, and stops the pause hint from auto-hiding.
     */
    protected boolean paused = false;
    /**
     * True while a play-url request is pending. While it or loadingQuality is set, pausePlayback
     * and resumePlayback leave TvPlayer alone, and loadQuality refuses to start.
     */
    boolean loadingUrl = false;
    boolean loadingQuality = false;
    /**
     * Records that onPause paused a playing stream, so onResume resumes only in that case and
     * leaves a paused video paused.
     */
    private boolean resumeAfterPause = false;
    /**
     * Set in onDestroy so that onCompletion and resumePlayback do nothing once the player has been
     * released.
     */
    protected boolean destroyed = false;
    /**
     * Volume stored when the mute key silences the stream, and restored on the next mute press.
     */
    int lastVolume = 0;
    /**
     * Playback position in milliseconds. It is loaded from history in onCreate, captured before a
     * quality or platform switch, passed to retries, and written by saveHistory.
     */
    int playPosition = 0;
    /**
     * Counts the retries onCompletion has made after zero-duration completions. Once it reaches 3
     * the activity shows a message and finishes.
     */
    int failCount = 0;
    /**
     * App version code read in setupPlayer. It is sent with every play-url request, and
     * loadQuality needs it to be above 21.
     */
    int versionCode = 0;

    /**
     * Raw list of Episode objects, replaced by the current group's list in onCreate and
     * switchPlatform, and cleared and nulled in clearReferences.
     */
    List episodes = new ArrayList();

    protected VideoInfo videoInfo;
    protected String videoId;

    /**
     * When false, onKeyDown hands every key straight to the superclass; touchEnabled does the same
     * for onTouchEvent.
     */
    private boolean keyEnabled = true;
    private boolean touchEnabled = true;
    /**
     * Anchor of the current gesture. It is moved to the finger position after every seek or volume
     * step, so later offsets are measured from the last step and not from the first touch.
     */
    float touchDownX;
    float touchDownY;
    /**
     * Distance in pixels, 12, that a finger must travel before a step fires; movement under it on
     * release counts as a tap.
     */
    float touchSlop = 12f;
    /**
     * Position of the last step. A value of 0 means unset, and the first ACTION_MOVE replaces it
     * with the current coordinate.
     */
    float lastStepX;
    float lastStepY;

    /**
     * Runs all the delayed UI work (hiding status, controls and episodes, relayout, clock updates)
     * on the main thread through the message codes above.
     */
    Handler handler = new PlayerHandler(this);

    // listeners
    MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListener2(this);
    MediaPlayer.OnPreparedListener preparedListener = new PreparedListener2(this);
    MediaPlayer.OnInfoListener infoListener = new InfoListener2(this);
    MediaPlayer.OnErrorListener errorListener  = new ErrorListener2(this);
    /**
     * The only listener here that the shown code passes to the player, through
     * TvPlayer.connectSpeedTest.
     */
    private TvPlayer.OnConnectSpeedTestOverListener speedTestListener  = new SpeedTestListener2(this);
    MediaPlayer.OnVideoSizeChangedListener sizeListener = new VideoSizeChangedListener(this);
    /**
     * Video size from the intent extras, defaulting to 0. updateVideoLayout uses it to fit the
     * surface while keeping the aspect ratio.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Decodes the background and progress bitmaps, scales both by the same ratio, stacks them as a
     * two-layer drawable, and lets transformDrawable turn each layer into a rounded shape with the
     * progress layer clipped. For example, a ratio of 1.5 turns a 200x10 bitmap into 300x15.
     */
    Drawable buildProgressDrawable(int bgResId , int progressResId , float ratio) {
        Bitmap bg = BitmapFactory.decodeResource(getResources(), bgResId);
        bg = scaleBitmap(bg , ratio , ratio);
        Bitmap progress = BitmapFactory.decodeResource(getResources(), progressResId);
        progress = scaleBitmap(progress , ratio , ratio);
        BitmapDrawable bd1 = new BitmapDrawable(bg);
        BitmapDrawable bd2 = new BitmapDrawable(progress);
        Drawable[] da = new Drawable[2];
        da[0] = bd1;
        da[1] = bd2;
        LayerDrawable layerDrawable = new LayerDrawable(da);
        // The ids matter twice: SeekBar finds the layer to fill by android.R.id.progress, and
        // transformDrawable uses the same id to decide which layer to wrap in a ClipDrawable.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        return transformDrawable(layerDrawable , false);
    }

    /**
     * Builds a new filtered bitmap through a scale matrix and leaves the source bitmap as it is.
     */
    private Bitmap scaleBitmap(Bitmap bitmap , float sx , float sy) {
        Matrix m = new Matrix();
        m.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * Works recursively. A LayerDrawable is rebuilt from transformed children with the same ids. A
     * BitmapDrawable becomes a rounded ShapeDrawable painted by a BitmapShader, wrapped in a
     * left-anchored horizontal ClipDrawable when reverseClip is set, so its visible width follows
     * the drawable level (0 to 10000). Any other drawable is returned unchanged.
     */
    private Drawable transformDrawable(Drawable drawable , boolean reverseClip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int length = layerDrawable.getNumberOfLayers();
            Drawable[] das = new Drawable[length];
            for (int i = 0; i < length; i ++) {
                int id = layerDrawable.getId(i);
                // Only progress and secondary-progress layers get clipped, so the background layer
                // is always drawn at full width.
                boolean reverse = id == android.R.id.progress || id == android.R.id.secondaryProgress;
                Drawable d = layerDrawable.getDrawable(i);
                das[i] = transformDrawable(d, reverse);
            }

            LayerDrawable newLayerDrawable = new LayerDrawable(das);
            // idx always equals i, so each new layer receives the id of the old layer at the same
            // position, which keeps the progress id lookup working.
            for (int i = 0, idx = 0; i < length; i ++) {
                newLayerDrawable.setId(idx++, layerDrawable.getId(i));
            }
            return newLayerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundedShape());
            // REPEAT across tiles the bitmap along the full width of the bar, and CLAMP down
            // repeats the edge rows if the shape is taller than the bitmap.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            if (reverseClip) {
                return new ClipDrawable(shapeDrawable,Gravity.LEFT,ClipDrawable.HORIZONTAL);
            }
            else {
                return shapeDrawable;
            }
        }
        return drawable;
    }

    /**
     * Eight values give an x and y radius of 5 pixels for each of the four corners. Both
     * inner-rectangle arguments are null, so the shape is filled solid.
     */
    private Shape createRoundedShape() {
        float radiusx = 5;
        float radiusy = 5;
        float[] radii = { radiusx, radiusy, radiusx, radiusy, radiusx, radiusy, radiusx, radiusy };
        return new RoundRectShape(radii, null, null);
    }

    /**
     * @param wantVolume The volume to set, or -1 to change the current volume by adjustment.
     * @param adjustment The step added to the current volume when wantVolume is -1.
     */
    void adjustVolume(int wantVolume, int adjustment) {

        // Clamps the target to the range 0 to max before setting it. For example, with max 15 and
        // current 14, an adjustment of +1 gives 15, and a second +1 gives 16, which is clamped
        // back to 15. The -1 sentinel keeps 0 available as a real target, which the mute key uses.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (wantVolume == -1) {
            wantVolume = currentVolume + adjustment;
        }

        if (wantVolume > max) {
            wantVolume = max;
        }
        if (wantVolume < 0) {
            wantVolume = 0;
        }

        // Flags of 0 show no system volume panel; the volume icon and the status hint below
        // replace it.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, wantVolume, 0);
        int volume = getVolumeLevel();
        volumeIcon.setImageLevel(volume);
        showStatusDefault(3);
        updateLoadingState(1);

        // Re-reads the stream after the set so the log shows the volume the system actually
        // applied.
        int max1 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume1 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i("devuser01setVolume" , "currentVolume = " + currentVolume1 + ";  max = " + max1);
    }

    /**
     * Shows a status hint and schedules hiding it.
     * @param workingStat : 0 pause, 1 fast forward, 2 rewind, 3 volume, 4 play, 5 plain message
     * @param time : time to hide
     */
    void showStatus(int workingStat , String message , int time) {
        // Sets the icon and text for the requested state, then shows the buffer panel and
        // schedules a hide after time milliseconds. The message argument is used only by case 5.
        switch(workingStat) {
            case 0:
                statusView.setImageResource(R.drawable.pause_bg);
                statusView.setText("暂停");
                statusView.setLeftImageVisible(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                break;
            case 1:
                statusView.setImageResource(R.drawable.seek_forward);
                statusView.setText("快进");
                // Text is current/total in formatTime form. For example, 754000 ms of 5025000 ms
                // gives 0:12:34/1:23:45; characters 0 to 7 are tinted as the elapsed part and 7 to
                // 15 as the slash and total.
                SpannableString timeString = new SpannableString(formatTime(TvPlayer.getCurrentPosition() / 1000) + "/" + formatTime(TvPlayer.getDuration() / 1000));
                timeString.setSpan(new ForegroundColorSpan(0xCCED0F0F) , 0 , 7 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                timeString.setSpan(new ForegroundColorSpan(0xCCFFFFFF) , 7 , 15 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                timeView.setText(timeString);
                statusView.setLeftImageVisible(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusView.setImageResource(R.drawable.seek_backward);
                statusView.setText("快退");
                SpannableString timeString1 = new SpannableString(formatTime(TvPlayer.getCurrentPosition() / 1000) + "/" + formatTime(TvPlayer.getDuration() / 1000));
                timeString1.setSpan(new ForegroundColorSpan(0xCCED0F0F) , 0 , 7 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                timeString1.setSpan(new ForegroundColorSpan(0xCCFFFFFF) , 7 , 15 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                timeView.setText(timeString1);
                statusView.setLeftImageVisible(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusView.setImageResource(R.drawable.volume_icon);
                int level = getVolumeLevel();
                statusView.setImageLevel(level);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Integer percentage, truncated; for example, 7 of 15 gives 46%.
                int percentage = currentVolume * 100 / max;
                statusView.setText(String.valueOf(percentage) + "%");
                statusView.setLeftImageVisible(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                break;
            case 4:
                statusView.setImageResource(R.drawable.movie_play);
                statusView.setText("播放");
                statusView.setLeftImageVisible(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                break;
            case 5:
                statusView.setText(message);
                statusView.setLeftImageVisible(View.GONE);
                timeView.setVisibility(View.GONE);
                break;
        }
        updateLoadingState(1);
        // Both pending hides are cleared first so that an older timer cannot hide this newer hint
        // early.
        handler.removeMessages(MSG_HIDE_STATUS);
        handler.removeMessages(MSG_HIDE_STATUS_WHILE_PAUSED);
        if (!paused)
            handler.sendEmptyMessageDelayed(MSG_HIDE_STATUS , time);
        else {
            // While paused, the pause hint (state 0) gets no hide timer and stays on screen; other
            // hints shown while paused use the separate paused-hide message.
            if (workingStat != 0)
                handler.sendEmptyMessageDelayed(MSG_HIDE_STATUS_WHILE_PAUSED , time);
        }
    }

    /**
     * @description load Platform Episodes.
     * @function 1. we have videoId,
     * 2. set params
     * 3. call PlatformPlaylinksTask.
     */
    void loadPlatformEpisodes(EpisodeGroup platform) {
        // Requests the episode list of one platform group, and PlatformCallback receives the
        // response along with the group. count is the group id when it is positive, otherwise
        // 1000.
        HashMap params = new HashMap();
        params.put("entry_id" , videoId);
        params.put("platform" , platform.getTitle());
        params.put("page" , "1");
        int count = platform.getGroupId() > 0 ? platform.getGroupId() : 1000;
        params.put("count" , String.valueOf(count));
        params.put("source" , "android");

        PlatformPlaylinksTask platformTask = new PlatformPlaylinksTask();
        platformTask.setParams(params);
        HttpTaskFactory.getInstance().sendPlainRequest(new PlatformCallback(this , platform) , platformTask);
    }

    /**
     * @description load playing url
     * @function 1. set params: url , platform , version
     * 2. call PlayUrlGetTask
     */
    void loadPlayUrl(Episode episode , int playTime) {
        // Sets loadingUrl before calling resumePlayback(true), so paused is cleared and the play
        // icon shown without TvPlayer.resume running on the old stream. playTime goes to the
        // callback as the position to resume from.
        Log.i("fordebug::IxmeFenPlayAct" , "loadPlayUrl");
        loadingUrl = true;
        loadingView.setVisibility(View.VISIBLE);
        handler.removeMessages(MSG_DELAY_HIDE_LOADING_VIEW);
        resumePlayback(true);
        showLoading();
        HashMap params = new HashMap();
        params.put("url" , episode.getUri());
        params.put("platform" , "android");
        params.put("version" , "" + versionCode);

        PlayUrlGetTask getUrlTask = new PlayUrlGetTask();
        getUrlTask.setParams(params);
        // The last argument is true only when the episode's platform equals one fixed platform
        // string.
        HttpTaskFactory.getInstance().sendJsonRequest(new PlayUrlIndexCallback(this , episode , playTime) , getUrlTask , "qiyi".equals(episode.getPlatform()));

    }

    /**
     * @description 切换画质
     * @functionS 调用接口获取url
     * 1.定义标志，标识是否正在切换画质
     * 2. 调用一波接口：
     */
    void loadQuality(Episode episode , SourceInfo quality) {
        Log.i("fordebug::IxmeFenPlayAct" , "loadQuality");
        // Returns quietly, with only a log entry, when the episode, the quality or its URL is
        // missing. A request already in flight from loadPlayUrl blocks quality switching with a
        // toast.
        if (quality == null || episode == null || TextUtils.isEmpty(quality.getUrl())) {
            Log.e("IxmeFenPlayAct::loadQuality" , "loadQuality failed because quality is null or seriesBean is null");
        } else {
            if (loadingUrl) {
                ToastUtil.show(IxmeFenPlayAct.this , "已经在加载视频,请稍后重试");
                return;
            }
            if (versionCode <= 21) {
                Log.e("IxmeFenPlayAct::loadQuality" , "app version code is too low");
                ToastUtil.show(this , "清晰度切换失败...");
            } else {
                // Set before resumePlayback(true) for the same reason as loadingUrl: while it is
                // set, TvPlayer is not resumed on the stream being replaced.
                loadingQuality = true;
                loadingView.setVisibility(View.VISIBLE);
                handler.removeMessages(MSG_DELAY_HIDE_LOADING_VIEW);
                resumePlayback(true);
                showLoading();

                HashMap params = new HashMap();
                params.put("url" , episode.getUri());
                params.put("platform" , "android");
                params.put("quality" , quality.getUrl());
                params.put("version" , "" + versionCode);

                PlayUrlGetTask getUrlTask = new PlayUrlGetTask();
                getUrlTask.setParams(params);
                HttpTaskFactory.getInstance().sendJsonRequest(new PlayUrlCallback(this , episode) , getUrlTask , "qiyi".equals(episode.getPlatform()));
            }
        }
    }

    /**
     * @param videoUrl : video address to play
     * @function 切换画质之后，调用新的videoUrl进行播放
     */
    void playOtherQuality(String videoUrl) {
        // An empty or null URL shows a two-second failure hint. Otherwise the current player
        // position is captured before the data source is replaced, so saveHistory records where
        // the quality switch happened.
        if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            // 播放video失败
            showStatus(5 , "画质切换失败" , 2000);
        } else {
            handler.removeMessages(MSG_DELAY_HIDE_LOADING_VIEW);
            playPosition = TvPlayer.getCurrentPosition();
            TvPlayer.setDataSource(videoUrl);
            // The boolean for playNext comes from comparing channel.getLogoUrl() with the fixed
            // platform string.
            TvPlayer.playNext("qiyi".equals(channel.getLogoUrl()));// load to play
            saveHistory();
            Log.i("netaccess::IxmeFenPlayAct::onPlayOtherQuality()" , " videoUrl = " + videoUrl);
            AnalyticsTracker.getInstance().track(0 , this.getClass().getName() , "播放页 切换画质 被触发 url：" + videoUrl);
        }
    }

    /**
     * Shortcut used for icon-only hints: no message text and a one-second hide delay.
     */
    void showStatusDefault(int workingStat) {
        showStatus(workingStat , "" , 1000);
    }

    /**
     * Requests the play url of the current episode on the given platform.
     */
    void loadGroupPlayUrl(EpisodeGroup group) {
        // Takes the episode at currentIndex from the given group, not from episodes, and sends its
        // URL. PlatformDetailCallback receives the result along with the group.
        HashMap params = new HashMap();
        params.put("url" , ((Episode) group.getEpisodes().get(currentIndex)).getUri());
        params.put("platform" , "android");
        params.put("version" , "" + versionCode);

        PlayUrlGetTask getUrlTask = new PlayUrlGetTask();
        getUrlTask.setParams(params);
        HttpTaskFactory.getInstance().sendJsonRequest(new PlatformDetailCallback(this , group) , getUrlTask , "qiyi".equals(((Episode) group.getEpisodes().get(currentIndex)).getPlatform()));
    }

    /**
     * True only when currentIndex is the last position. With an empty list, size - 1 is -1, which
     * never equals a valid index.
     */
    public boolean isLastEpisode() {
        return episodes != null && episodes.size() - 1 == currentIndex;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        if (!destroyed) {
            Log.e("myLog" , "onCompletion .. videoPlayTime = " + playPosition + " , totalTime = " + TvPlayer.getDuration() + "; numOfPlayFailed = " + failCount);
            if (TvPlayer.getDuration() == 0) {
                // 播放失败
                if (failCount < 3) {
                    // Flips the global HttpConfig.specialUA flag so each retry requests the URL
                    // with the other setting. setupPlayer resets it to true, so retries always
                    // start from the same state.
                    HttpConfig.specialUA = !HttpConfig.specialUA;
                    loadPlayUrl(((Episode) episodes.get(currentIndex)) , playPosition);
                    failCount++;
                } else {
                    // 尝试3次不同的线路都不成功， 则提示并且退出。
                    ToastUtil.show(IxmeFenPlayAct.this , "对不起，视频无法播放，换个平台试试");
                    if (channel != null) {
                        AnalyticsTracker.getInstance().track(0 , this.getClass().getName() , "网站视频无法播放 url = " + channel.getName());
                        Log.e("IxmeFenPlayAct::onCompletion" , " play failed page url = " + channel.getName());
                    }
                    IxmeFenPlayAct.this.finish();
                }
            } else {
                // 播放成功
                if (episodes.size() > currentIndex + 1) {
                    // The index is advanced before the adapter refresh and onEpisodeChanged, so
                    // both see the new episode.
                    currentIndex++;
                    if (episodeAdapter != null) {
                        episodeAdapter.notifyDataSetChanged();
                    }
                    onEpisodeChanged();
                    loadPlayUrl(((Episode) episodes.get(currentIndex)) , 0); // call loadPlayUrl to play
                } else {
                    // Resetting the position before finishing means the saveHistory call in
                    // onPause stores 0 for a finished video.
                    playPosition = 0;
                    IxmeFenPlayAct.this.finish();
                }
                AnalyticsTracker.getInstance().track(0 , this.getClass().getName() , "播放页 MediaPlayer onCompletion");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window stays on for the whole playback. The history position is used only when the
        // history's sourceUrl equals the id of the episode at the playlist's last index; otherwise
        // playback starts from 0.
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        Intent intent = getIntent();
        videoId = intent.getStringExtra("id");
        title = intent.getStringExtra("video_title");
        videoWidth = intent.getIntExtra("video_width" , 0);
        videoHeight = intent.getIntExtra("video_height" , 0);
        channel = (Channel) intent.getSerializableExtra("play_url_bean");
        videoInfo = (VideoInfo) intent.getSerializableExtra("history_bean");
        playlistManager = (PlaylistManager) intent.getSerializableExtra("video_transmission_bean");
        if (playlistManager != null) {
            episodes = playlistManager.getCurrent().getEpisodes();
            currentIndex = playlistManager.getLastIndex();
            if (videoInfo != null) {
                String sourceUrl = videoInfo.getSourceUrl();
                if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.equals(((Episode) playlistManager.getCurrent().getEpisodes().get(currentIndex)).getId())) {
                    playPosition = videoInfo.getPlayTime();
                }
            }
        }
        // Must be set before initViews and setupPlayer, because initVolumeButton already reads the
        // stream volume.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        setContentView(R.layout.activity_player);
        initViews();
        setupPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("myLog" , "onDestroy .. ");
        // Set after super.onDestroy and before release, so callbacks arriving late see the flag
        // and skip their work.
        destroyed = true;
        TvPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event) {

        // Maps remote keys to player actions. Keys the switch handles return true; up, down, left
        // and right otherwise fall through to the superclass, so focus can still move through the
        // visible controls.
        if (!keyEnabled) {
            return super.onKeyDown(keyCode , event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                // Center and enter toggle playback: resume when paused, otherwise pause and
                // restart the auto-hide timer.
                if (paused) {
                    resumePlayback(false);
                    return true;
                }
                pausePlayback();
                scheduleHideControls();
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                // While the episode list is open, up and down are consumed here, and they change
                // volume only when the control panel is hidden.
                if(episodePanel.getVisibility() == View.VISIBLE)
                    return true;
                if (controlPanel.getVisibility() != View.VISIBLE) {
                    adjustVolume(-1 , 1);
                    return true;
                }
                scheduleHideControls();
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
               if(episodePanel.getVisibility() == View.VISIBLE)
                   return true;
               if (controlPanel.getVisibility() != View.VISIBLE) {
                   adjustVolume(-1 , -1);
                   return true;
               }
               scheduleHideControls();
               break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (controlPanel.getVisibility() != View.VISIBLE) {
                    // A first left or right press only opens the seek bar panel. Later presses
                    // seek only while that seek-only layout is showing (bottom bar visible, center
                    // panel hidden).
                    showSeekBarPanel();
                    Log.w("fortest::IxmeFenPlayAct::onKeyDown" , "KEYCODE_DPAD_RIGHT showSeekBarLinear" );
                } else {
                    if(bottomBar.getVisibility() == View.VISIBLE && centerPanel.getVisibility() != View.VISIBLE) {
                        // A synthetic key event is dispatched straight to the seek bar so it moves
                        // its own progress as for a remote press, and that change reaches
                        // onProgressChanged, which seeks the player.
                        KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_DPAD_RIGHT);
                        e.dispatch(seekBar);
                        showStatusDefault(1);
                    }
                }
                scheduleHideControls();
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (controlPanel.getVisibility() != View.VISIBLE) {
                    showSeekBarPanel();
                    Log.w("fortest::IxmeFenPlayAct::onKeyDown" , "KEYCODE_DPAD_LEFT showSeekBarLinear" );
                } else {
                    if (bottomBar.getVisibility() == View.VISIBLE && centerPanel.getVisibility() != View.VISIBLE) {
                        KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_DPAD_LEFT);
                        e.dispatch(seekBar);
                        showStatusDefault(2);
                    }
                }
                scheduleHideControls();
                break;
            }
            case KeyEvent.KEYCODE_MENU: {
                if (episodePanel.getVisibility() == View.VISIBLE) {
                    // Removes the pending delayed hide before sending an immediate one, so the
                    // list is not processed twice.
                    handler.removeMessages(MSG_HIDE_EPISODES);
                    handler.sendEmptyMessage(MSG_HIDE_EPISODES);
                } else {
                    handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                }
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                adjustVolume(-1 , -1);
                scheduleHideControls();
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                adjustVolume(-1 , 1);
                scheduleHideControls();
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_MUTE: {
                // Mute toggles between silence and the stored volume. For example, a volume of 8
                // is saved and set to 0, and the next press restores 8. If no volume was ever
                // saved, the restore target is 0.
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume == 0)
                    adjustVolume(lastVolume , 0);
                else {
                    lastVolume = volume;
                    adjustVolume(0 , 0);
                }
                scheduleHideControls();
                return true;
            }
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE: {
                // Back closes the episode list first; only a second press finishes the activity.
                if (episodePanel.getVisibility() == View.VISIBLE)
                    hideEpisodeList();
                else
                    finish();
                return true;
            }
            default:
                break;
        }

        return super.onKeyDown(keyCode , event);
    }

    /**
     * Forces software layers on the animated views. It is used only when AppSettings reports the
     * high-animation setting.
     */
    private void setSoftwareLayers() {
        loadingView.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
        playPauseButton.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
        seekBar.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
        bottomBar.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
        episodePanel.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
        speedView.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
    }

    /**
     * Maps the current volume to an icon level from 0 to 3. For example, with max 15: 0 gives
     * level 0, 5 (33%) gives 1, 10 (66%) gives 2, and 11 (73%) gives 3.
     */
    private int getVolumeLevel() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int percentage = currentVolume * 100 / max;
        int level = 0;
        if (currentVolume == 0) {
            level = 0;
        }
        else if (percentage < 35) {
            level = 1;
        }
        else if (percentage < 70) {
            level = 2;
        }
        else {
            level = 3;
        }
        return level;
    }

    /**
     * Puts the volume icon on the current level before showing the popup listener, so the icon is
     * correct before any volume change.
     */
    private void initVolumeButton() {
        final DesignDimensions d = DesignDimensions.getInstance();
        int level = getVolumeLevel();
        volumeIcon.setImageLevel(level);
        volumeButton.setOnClickListener(new VolumePopupClickListener(this , d));
    }

    private void initScreenModeButton() {
        screenModeButton.setTag(1);
        screenModeIcon.setImageResource(R.drawable.fill_screen_icon);
        screenModeButton.setOnClickListener(new ScreenModeClickListener(this));
    }

    /**
     * Fills the source popup with source names and selects the source whose logo URL equals the
     * channel URL; a later match replaces an earlier one, and the default is 0. An empty source
     * list hides the switch, and a null channel leaves it untouched.
     */
    private void initSourceSwitch() {
        final DesignDimensions d = DesignDimensions.getInstance();
        if (channel != null) {
            List sources = channel.getSources();
            if(sources.size() > 0) {
                int current = 0;
                String[] sourceNames = new String[sources.size()];
                for(int i = 0 ; i < sources.size() ; i ++) {
                    SourceInfo bean = (SourceInfo) sources.get(i);
                    sourceNames[i] = bean.getName();
                    if (channel.getUrl() != null && channel.getUrl().equals(bean.getLogoUrl())) {
                        current = i;
                    }
                }
                sourceName.setText(sourceNames[current]);
                sourceName.setTag(current);
                sourceSwitch.setOnClickListener(new PopupListClickListener(this , sourceNames, d, sources));
                sourceSwitch.setVisibility(View.VISIBLE);
            } else {
                sourceSwitch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The switch needs the current group to have both a subtitle and a title; the logo URL is
     * built from the title. Called again after each platform switch or new episode so the logo
     * follows the current group.
     */
    final void initPlatformSwitch() {
        final DesignDimensions d = DesignDimensions.getInstance();
        if (playlistManager != null && playlistManager.getCurrent() != null) {
            EpisodeGroup current = playlistManager.getCurrent();
            // The logo is applied right away only when load returns one. Otherwise it is
            // left to CoverImageCallback. The click listener is attached even when the switch is
            // hidden.
            if(current != null && !TextUtils.isEmpty(current.getSubtitle()) && !TextUtils.isEmpty(current.getTitle())) {
                // load platform logo
                Bitmap platformIcon = BaseApplication.getInstance().getCore()
                   .load(ImageUrls.getLogoUrl(current.getTitle()), new CoverImageCallback(this));
                if (platformIcon != null) {
                    platformLogo.setImageBitmap(platformIcon);
                }
            } else {
                platformSwitch.setVisibility(View.GONE);
            }
            platformSwitch.setOnClickListener(new PlatformSwitchClickListener(this , d));
        } else
            platformSwitch.setVisibility(View.GONE);
    }

    private void initEpisodeButton() {
        // The button is hidden for zero or one episodes; a null list still gets the click
        // listener.
        if (episodes != null && episodes.size() <= 1) {
            episodeButton.setVisibility(View.GONE);
        } else {
            episodeButton.setOnClickListener(new ShowControlsClickListener(this));
        }
    }

    /**
     * Enables previous and next from the index. For example, with 5 episodes, index 0 enables only
     * next and index 4 enables only previous. Listeners are attached only to enabled buttons, and
     * focus is cleared on both so neither keeps focus after its state changes.
     */
    private void updatePrevNextButtons() {
        boolean hasNext = false, hasPrev = false;
        if (episodes != null && episodes.size() > 1) {
            if (currentIndex + 1 < episodes.size())
                hasNext = true;
            if (currentIndex - 1 >= 0)
                hasPrev = true;
        }
        prevButton.setEnabled(hasPrev);
        prevButton.setFocusable(hasPrev);
        if (hasPrev) {
            prevButton.setOnClickListener(new PrevEpisodeClickListener(this));
        }
        prevButton.clearFocus();

        nextButton.setEnabled(hasNext);
        nextButton.setFocusable(hasNext);
        if (hasNext) {
            nextButton.setOnClickListener(new NextEpisodeClickListener2(this));
        }
        nextButton.clearFocus();
    }

    /**
     * Looks up the status hint and time text views and scales their text sizes and padding from
     * the design dimensions.
     */
    private void initTopViews() {
        final DesignDimensions d = DesignDimensions.getInstance();
        statusView = (LeftImageTextView)findViewById(R.id.action_name_text);
        statusView.setRightTextSize(0 , d.scaleFont(28));
        statusView.setTextColor(getResources().getColor(R.color.play_layer_text_color));
        statusView.setLeftImagePadding(0 , 0 , (int)d.scaleHeight(12) , 0);
        timeView = (TextView)findViewById(R.id.time_text);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX , d.scaleFont(24));
    }

    /**
     * Runs only when a history record came with the intent. It stores the current episode id (the
     * value onCreate compares on return), the platform title, the current time and playPosition.
     */
    void saveHistory() {
        if (videoInfo != null) {
            if (playlistManager != null) {
                videoInfo.setSourceUrl(((Episode) playlistManager.getCurrent().getEpisodes().get(currentIndex)).getId());
                videoInfo.setPlayPlatform(playlistManager.getCurrent().getTitle());
            }
            videoInfo.setLastPlayTime(System.currentTimeMillis());
            videoInfo.setPlayTime(playPosition);
            new HistoryDao().saveHistory(videoInfo);
        }
    }

    /**
     * @function 加载playlist里面所有的平台内容
     * 1.遍历playlistManager里面的所有平台
     * 2. 如果episodes为null， 则调用 loadPlatformEpisodes()进行加载
     */
    final void loadAllPlatformEpisodes() {
        // Only groups whose episode list is null are requested, one request each; a group with an
        // empty list is skipped.
        for (EpisodeGroup group : (List<EpisodeGroup>) playlistManager.getPlaylists()) {
            if (group.getEpisodes() == null) {
                loadPlatformEpisodes(group);
            }
        }
    }

    /**
     * @function complete changing
     * 1. after loading stream of certain platform, invoke this function to show and play
     */
    final void switchPlatform() {
        // An empty channel URL shows a failure hint. Otherwise episodes is swapped for the new
        // group's list at the same currentIndex, the switches and buttons are rebuilt, and the
        // stream is replaced.
        if (channel != null && (channel.getUrl() == null || TextUtils.isEmpty(channel.getUrl()))) {
            // 播放失败
            showStatus(5 , "平台切换失败" , 2000);
        } else {
            showStatus(5 , "平台已切换至 " + playlistManager.getCurrent().getSubtitle() , 2000);
            episodes = playlistManager.getCurrent().getEpisodes();
            titleView.setText(title + "  " + ((Episode) episodes.get(currentIndex)).getName());
            initSourceSwitch();
            initPlatformSwitch();
            updatePrevNextButtons();

            handler.removeMessages(MSG_DELAY_HIDE_LOADING_VIEW);
            int current = TvPlayer.getCurrentPosition();
            // The position is kept only when it is positive, so a player that has not started does
            // not overwrite the saved resume point with 0.
            if (current > 0) {
                playPosition = current;
            }
            TvPlayer.setDataSource(channel.getUrl());
            TvPlayer.playNext("qiyi".equals(channel.getLogoUrl()));
            saveHistory();
            AnalyticsTracker.getInstance().track(0 , this.getClass().getName() , "播放页 切换平台 被触发 url：" + channel.getUrl());
        }
    }

    /**
     * Starts playing the channel url from the given position, or quits when the channel has no url.
     */
    final void playEpisode(int position) {
        // An empty channel URL ends the activity with a toast. Otherwise the switches are
        // refreshed, position becomes playPosition and the new URL is started.
        if (channel != null && (channel.getUrl() == null || TextUtils.isEmpty(channel.getUrl()))) {
            ToastUtil.show(context , "视频资源获取失败，请稍后尝试");
            finish();
        } else {
            handler.removeMessages(MSG_DELAY_HIDE_LOADING_VIEW);
            initPlatformSwitch();
            initSourceSwitch();
            updatePrevNextButtons();
            playPosition = position;
            TvPlayer.setDataSource(channel.getUrl());
            TvPlayer.playNext("qiyi".equals(channel.getLogoUrl()));
            saveHistory();
            AnalyticsTracker.getInstance().track(0 , this.getClass().getName() , "播放页 播放下一集 被触发 url：" + channel.getUrl());
        }
    }

    /**
     * @function 展示loading框框, 并且根据网速状况显示不同情况的loading视图
     */
    final void showLoading() {
        // State 2 shows the speed view unless the buffer panel is already visible.
        updateLoadingState(2);
    }

    /**
     * @function 暂停播放
     * 1. 展示图标
     * 2. 展示进度条 showControls()
     * 3. 如果不是正在加载中，则停止视频
     *
     */
    final void pausePlayback() {
        // paused is set before showControls so that the pause icon and the slide animation are
        // chosen. The pause hint shown next has no hide timer while paused.
        paused = true;
        showControls();
        showStatusDefault(0);
        updateLoadingState(1);
        playPauseButton.requestFocus();
        // A non-short-circuit OR on booleans gives the same result as ||. The player is left
        // running while a URL or quality request is pending.
        if(!(loadingUrl | loadingQuality))
            TvPlayer.pause();
    }

    /**
     * Resumes playback. When delay is false the controls are hidden,
     * otherwise only the play icon is set.
     */
    void resumePlayback(boolean delay) {
        // Clears paused. With delay false the controls are hidden; with delay true they stay on
        // screen and only the icon changes. TvPlayer resumes only when no request is pending.
        if (!destroyed) {
            paused = false;
            if (!delay) {
                hideControls();
            }
            else {
                playPauseButton.setImageResource(R.drawable.png_player_play_btn);
            }
            showStatusDefault(4);
            if(!(loadingUrl | loadingQuality)) {
                TvPlayer.resume();
            }
        }
    }

    /**
     * 1: show the buffering panel, 2: show the speed view unless the buffering panel is shown.
     */
    void updateLoadingState(int msg) {
        // State 1 swaps the speed view for the buffer panel. State 2 shows the speed view only if
        // the buffer panel is not already visible. Either way, a visible speed view starts a speed
        // test on the channel URL.
        switch(msg) {
            case 1:
                if(speedView.getVisibility() == View.VISIBLE)
                    speedView.setVisibility(View.INVISIBLE);
                if(bufferPanel.getVisibility() != View.VISIBLE) {
                    bufferPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(bufferPanel.getVisibility() == View.VISIBLE) {
                    speedView.setVisibility(View.INVISIBLE);
                    break;
                }
                if (speedView.getVisibility() != View.VISIBLE) {
                    speedView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        if(speedView.getVisibility() == View.VISIBLE){
            TvPlayer.connectSpeedTest(channel.getUrl() , speedTestListener , 10);
        }
    }

    /**
     * Until the main layout has a size, the call repeats itself every 100 ms through
     * MSG_RELAYOUT_VIDEO, with the full flag in the message. Full mode gives the surface the whole
     * layout; fit mode scales the video by the smaller ratio and centres it.
     */
    void updateVideoLayout(boolean full) {
        RelativeLayout windowLayout = (RelativeLayout) findViewById(R.id.rl_main_screen);
        final int screenWidth = windowLayout.getWidth();
        final int screenHeight = windowLayout.getHeight();
        if (screenWidth == 0 || screenHeight == 0) {
            // not laid out yet, retry shortly
            handler.removeMessages(MSG_RELAYOUT_VIDEO);
            // Removing the pending message first keeps only one retry queued.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_RELAYOUT_VIDEO , full) , 100);
        } else {
            if (full) {
                if (screenWidth > 0 && screenHeight > 0) {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    p.addRule(RelativeLayout.CENTER_IN_PARENT);
                    surfaceView.setLayoutParams(p);
                }
            } else {
                int width = videoWidth;
                int height = videoHeight;
                float hRatio = (float)screenWidth / (float)width;
                float vRatio = (float)screenHeight / (float)height;
                // For example, a 1920x1080 screen and a 640x480 video give ratios 3 and 2.25, so
                // the surface becomes 1440x1080. When the video size is 0 the ratios are infinite,
                // the products become NaN and cast to 0, and the layout is left unchanged.
                float minRatio = hRatio < vRatio ? hRatio : vRatio;
                int w = (int)(width * minRatio);
                int h = (int)(height * minRatio);
                if (w > 0 && h > 0) {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, h);
                    p.addRule(RelativeLayout.CENTER_IN_PARENT);
                    surfaceView.setLayoutParams(p);
                }
            }
        }
    }

    /**
     * 1: hide the buffering panel and show the speed view, 2: hide the speed view.
     */
    void updateSpeedView(int msg) {
        // State 1 hides the buffer panel and shows the speed view only if it was INVISIBLE, not if
        // it was GONE. State 2 removes the speed view. A visible speed view then starts a speed
        // test.
        switch(msg) {
            case 1:
                if(bufferPanel.getVisibility() != View.GONE){
                    bufferPanel.setVisibility(View.GONE);
                }
                if(speedView.getVisibility() == View.INVISIBLE)
                    speedView.setVisibility(View.VISIBLE);
                break;
            case 2:
                if(speedView.getVisibility() != View.GONE)
                    speedView.setVisibility(View.GONE);
                break;
            default:break;
        }
        if(speedView.getVisibility() == View.VISIBLE){
            TvPlayer.connectSpeedTest(channel.getUrl() , speedTestListener , 10);
        }
    }

    /**
     * Formats seconds as H:MM:SS, with minutes and seconds padded and hours not; for example, 3725
     * gives 1:02:05.
     */
    static String formatTime(int timeSeconds) {
        int seconds = timeSeconds % 60;// second
        int minutes = timeSeconds / 60 % 60;// minute
        int hours = timeSeconds / 60 / 60;// hours

        String timestr = "";
        String hourstr = String.valueOf(hours);
        String minutestr = minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
        String secondstr = seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds);
        timestr = hourstr + ":" + minutestr + ":" + secondstr;
        return timestr;
    }

    /**
     * Shows the control panel with only the bottom bar. Keeping the center panel invisible is what
     * lets the left and right keys seek.
     */
    private void showSeekBarPanel() {
        if (controlPanel.getVisibility() != View.VISIBLE) {
            if(paused)
                controlPanel.setAnimation(AnimationUtils.loadAnimation(context , R.anim.panel_show_up_animo));
            controlPanel.setVisibility(View.VISIBLE);
        }
        if (centerPanel.getVisibility() != View.INVISIBLE) {
            centerPanel.setVisibility(View.INVISIBLE);
        }
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        Log.i("fortest::onShowSeekBarLinear" , "end");
    }

    /**
     * Opens the list with focus and hides it again after 5 seconds. If the controls were open,
     * they are hidden and the tag set to true so hideEpisodeList can restore them.
     */
    final void showEpisodeList() {
        if (episodePanel.getVisibility() != View.VISIBLE) {
            if(paused)
                episodePanel.setAnimation(AnimationUtils.loadAnimation(context , R.anim.panel_right_left_animo));
            episodePanel.setVisibility(View.VISIBLE);
            episodeList.requestFocus();
        }
        // the tag remembers whether the controls are shown again when the list hides
        if (controlPanel.getVisibility() == View.VISIBLE) {
            hideControls();
            episodePanel.setTag(true);
        } else {
            episodePanel.setTag(false);
        }
        handler.removeMessages(MSG_HIDE_EPISODES);
        handler.sendEmptyMessageDelayed(MSG_HIDE_EPISODES , 5000);
    }

    /**
     * @description 清除引用
     */
    @Override
    protected void clearReferences() {
        // Drops view and data references and removes three pending handler messages, so delayed
        // work does not touch released views.
        context = null;
        audioManager = null;
        surfaceView = null;
        titleView = null;// center title
        clockView = null;// top-right clock
        leftLabel = null;
        rightLabel = null;
        playPauseButton = null;// the central play/pause button
        prevButton = null;
        nextButton = null;

        loadingView = null;// buffering loading view
        platformSwitch = null;
        sourceSwitch = null;
        screenModeButton = null;
        volumeButton = null;
        episodeButton = null;
        platformLogo = null;// button icon
        screenModeIcon = null;
        volumeIcon = null;
        sourceName = null;// beside source icon
        episodeList = null;// right side episode list panel
        seekBar = null;
        episodePanel = null;// right side panel container
        controlPanel = null;// bottom control panel, contain all controls
        centerPanel = null;// center play button panel
        bottomBar = null;// seekbar,time text
        speedView = null;
        bufferPanel = null;
        statusView = null;
        timeView = null;

        // member variables for data
        episodeAdapter = null;
        videoId = null;
        playlistManager = null;
        channel = null;
        title = null;
        if (episodes != null) {
            episodes.clear();
            episodes = null;
        }
        hourlyTimer = null;

        videoInfo = null;
        if (handler != null) {
            handler.removeMessages(MSG_ADD_HISTORY);
            handler.removeMessages(MSG_UPDATE_TIME);
            handler.removeMessages(MSG_DELAY_HIDE_LOADING_VIEW);
        }
    }

    protected void setKeyEnabled(boolean enabled) {
        this.keyEnabled = enabled;
    }

    /**
     * Views must be looked up before the sizing code below, and context must already be set,
     * because AppSettings reads it. Every size and margin is rescaled through DesignDimensions.
     */
    protected void initViews() {
        loadingView = (ImageView) findViewById(R.id.loading_view);
        clockView = (TextView) findViewById(R.id.clock_view);
        leftLabel = (TextView) findViewById(R.id.left_label);
        rightLabel = (TextView) findViewById(R.id.right_label);
        playPauseButton = (ImageView) findViewById(R.id.play_pause_btn);
        prevButton = (ImageView) findViewById(R.id.prev_episode_btn);
        nextButton = (ImageView) findViewById(R.id.next_episode_btn);
        platformSwitch = (LinearLayout)findViewById(R.id.platform_btn);
        platformLogo = (ImageView)findViewById(R.id.platform_logo);
        sourceSwitch = (LinearLayout)findViewById(R.id.web_source_btn);
        sourceName = (TextView)findViewById(R.id.web_source_text);
        screenModeButton = (LinearLayout)findViewById(R.id.screen_mode_btn);
        screenModeIcon = (ImageView)findViewById(R.id.screen_mode_icon);
        volumeButton = (LinearLayout)findViewById(R.id.volume_btn);
        volumeIcon = (ImageView)findViewById(R.id.volume_icon);
        episodeButton = (LinearLayout)findViewById(R.id.episode_btn);
        episodeList = (ListView) findViewById(R.id.episode_list);
        episodePanel = (LinearLayout) findViewById(R.id.episode_panel);
        seekBar = (HorizontalSeekBar) findViewById(R.id.seekbar);

        controlPanel = (RelativeLayout)findViewById(R.id.layer_bottom);
        centerPanel = (RelativeLayout)findViewById(R.id.layer_central);
        bottomBar = (RelativeLayout)findViewById(R.id.layer_progress);
        speedView = (RotateView)findViewById(R.id.speed_view);
        speedView.setShowSpeed(true);
        bufferPanel = (LinearLayout)findViewById(R.id.loading_empty);
        if(AppSettings.isHighAnimation(context))
            setSoftwareLayers();

        // adjust with screen size
        final DesignDimensions d = DesignDimensions.getInstance();
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) clockView.getLayoutParams();
        params.topMargin = (int)d.scaleHeight(16);
        params.rightMargin = (int)d.scaleWidth(30);
        clockView.setLayoutParams(params);
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.scaleFont(28));
        params = (RelativeLayout.LayoutParams)controlPanel.getLayoutParams();
        params.width = (int)d.pageWidth;
        params.height = (int)d.pageHeight;
        controlPanel.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)playPauseButton.getLayoutParams();
        params.topMargin = (int)d.scaleWidth(82);
        int paddingX = (int)d.scaleWidth(12);
        int paddingY = (int)d.scaleHeight(12);
        playPauseButton.setLayoutParams(params);
        playPauseButton.setPadding(paddingX, paddingY, paddingX, paddingY);
        params = (RelativeLayout.LayoutParams)prevButton.getLayoutParams();
        params.topMargin = (int)d.scaleWidth(86);
        params.rightMargin = (int)d.scaleWidth(60);
        paddingX = (int)d.scaleWidth(15);
        paddingY = (int)d.scaleHeight(16);
        prevButton.setLayoutParams(params);
        prevButton.setPadding(paddingX, paddingY, paddingX, paddingY);
        params = (RelativeLayout.LayoutParams)nextButton.getLayoutParams();
        params.leftMargin = (int)d.scaleWidth(60);
        params.topMargin = (int)d.scaleWidth(86);
        nextButton.setLayoutParams(params);
        nextButton.setPadding(paddingX, paddingY, paddingX, paddingY);
        params = (RelativeLayout.LayoutParams)episodeButton.getLayoutParams();
        params.width = (int)d.barHeight;
        params.height = (int)d.barGap;
        params.topMargin = (int)d.scaleWidth(108);
        params.rightMargin = (int)d.scaleWidth(6);
        episodeButton.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)volumeButton.getLayoutParams();
        params.width = (int)d.barHeight;
        params.height = (int)d.barGap;
        params.topMargin = (int)d.scaleWidth(108);
        params.rightMargin = (int)d.scaleWidth(6);
        volumeButton.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)screenModeButton.getLayoutParams();
        params.width = (int)d.barHeight;
        params.height = (int)d.barGap;
        params.topMargin = (int)d.scaleWidth(108);
        params.rightMargin = (int)d.scaleWidth(6);
        screenModeButton.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)sourceSwitch.getLayoutParams();
        params.width = (int)d.barHeight;
        params.height = (int)d.barGap;
        params.topMargin = (int)d.scaleWidth(108);
        params.rightMargin = (int)d.scaleWidth(6);
        sourceSwitch.setLayoutParams(params);
        sourceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.scaleFont(24));
        params = (RelativeLayout.LayoutParams)platformSwitch.getLayoutParams();
        params.width = (int)d.barHeight;
        params.height = (int)d.barGap;
        params.topMargin = (int)d.scaleWidth(108);
        params.rightMargin = (int)d.scaleWidth(6);
        platformSwitch.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams)bottomBar.getLayoutParams();
        params.height = (int)d.scrollbarWidth;
        params.topMargin = (int)d.scaleWidth(15);
        bottomBar.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams)leftLabel.getLayoutParams();
        params.leftMargin = (int)d.scaleWidth(14);
        leftLabel.setLayoutParams(params);
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.scaleFont(24));
        params = (RelativeLayout.LayoutParams)rightLabel.getLayoutParams();
        params.rightMargin = (int)d.scaleWidth(14);
        rightLabel.setLayoutParams(params);
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.scaleFont(24));
        params = (RelativeLayout.LayoutParams)seekBar.getLayoutParams();
        params.width = (int)d.searchWidth;
        params.height = (int)d.searchHeight;
        seekBar.setLayoutParams(params);
        seekBar.setPadding((int)d.scaleWidth(23), 0, (int)d.scaleWidth(23), 0);
        seekBar.setThumbOffset((int)d.scaleWidth(23));
        // The progress drawable is scaled by the width ratio so the bar's bitmaps match the scaled
        // seek bar size.
        Drawable progressDrawable = buildProgressDrawable(R.drawable.progress_bg , R.drawable.progress ,d.getWidthRatio());
        seekBar.setProgressDrawable(progressDrawable);
        // getField finds only public fields, looked up on the runtime seek bar class. If the
        // lookup or set throws, the exception is printed and the bar keeps its default maximum
        // height.
        try {
            Class clazz = seekBar.getClass();
            Field maxHeight = clazz.getField("mMaxHeight");
            maxHeight.setInt(seekBar, (int)d.scaleWidth(10));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params = (RelativeLayout.LayoutParams)episodePanel.getLayoutParams();
        params.width = (int)d.badgeWidth;
        episodePanel.setLayoutParams(params);
        episodePanel.setPadding((int)d.scaleWidth(90), 0, (int)d.scaleWidth(10), 0);
        View blank = findViewById(R.id.episode_blank);
        params = (RelativeLayout.LayoutParams)blank.getLayoutParams();
        params.width = (int)d.scaleWidth(20);
        blank.setLayoutParams(params);
    }

    protected void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Puts the surface beneath the overlays, saves the history entry, sets up every control, then
     * binds the episode list with the current index selected. specialUA is reset so onCompletion
     * retries start from true, and the clock update first fires after one second.
     */
    protected void setupPlayer() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(this);
            surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        }
        ((RelativeLayout) findViewById(R.id.rl_main_screen)).addView(surfaceView , 0 , new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT));
        saveHistory();
        initTopViews();
        initVolumeButton();
        initScreenModeButton();
        initSourceSwitch();
        initPlatformSwitch();
        initEpisodeButton();
        updatePrevNextButtons();

        episodeAdapter = new EpisodeAdapter(this);
        episodeList.setAdapter(episodeAdapter);
        episodeList.setSelection(currentIndex);
        episodeList.setOnItemClickListener(new PlaylistItemClickListener(this));
        episodeList.setOnKeyListener(new PlayerKeyListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        HttpConfig.specialUA = true;
        handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME , 1000);
        versionCode = CommonUtils.getVersionCode(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Empty hook that onCompletion calls after advancing currentIndex; subclasses can override it.
     */
    protected void onEpisodeChanged() {
    }

    /**
     * @function 展示除了标题之外所有的控件, 并且针对播放暂停状态变化展示带有动画的样式
     * 1. 展示播放暂停图标
     * 2. 展示控制面板
     * 3. 展示中间面板
     * 4. 展示底部seek bar
     */
    protected void showControls() {
        // The icon follows paused, and the slide-up animation runs only while paused. All three
        // panels end up visible.
        if (paused) {
            playPauseButton.setImageResource(R.drawable.png_player_pause_btn);
        } else {
            playPauseButton.setImageResource(R.drawable.png_player_play_btn);
        }
        if (controlPanel.getVisibility() != View.VISIBLE) {
            if(paused)
                controlPanel.setAnimation(AnimationUtils.loadAnimation(context , R.anim.panel_show_up_animo));
            controlPanel.setVisibility(View.VISIBLE);
        }
        if (centerPanel.getVisibility() != View.VISIBLE) {
            centerPanel.setVisibility(View.VISIBLE);
        }
        if (bottomBar.getVisibility() != View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @function 隐藏controls, 并且针对播放暂停有不同的动画效果
     * 1. 隐藏控制面板
     * 2. 隐藏中心面板
     * 3. 隐藏底部seek bar
     */
    protected void hideControls() {
        // The control panel goes GONE, while the center panel and bottom bar become INVISIBLE and
        // keep their layout space; the slide-down animation runs only while paused.
        if (controlPanel.getVisibility() != View.GONE) {
            if(paused)
                controlPanel.setAnimation(AnimationUtils.loadAnimation(context , R.anim.panel_show_down_animo));
            controlPanel.setVisibility(View.GONE);
        }
        if (centerPanel.getVisibility() != View.INVISIBLE) {
            centerPanel.setVisibility(View.INVISIBLE);
        }
        if (bottomBar.getVisibility() != View.INVISIBLE) {
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @function 重新安排控制面板的自动隐藏
     * 1. 先移除已有的定时任务，防止多个定时任务累加
     * 2. 控制面板可见时，5秒后自动隐藏
     */
    protected void scheduleHideControls() {
        handler.removeMessages(MSG_AUTO_HIDE_CONTROLS);
        if (controlPanel.getVisibility() == View.VISIBLE)
            handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_CONTROLS , 5000);
    }

    protected void hideEpisodeList() {
        // Restores the controls, with a fresh auto-hide, only when the tag says they were visible
        // when the list opened.
        if (episodePanel.getVisibility() != View.GONE) {
            if(paused)
                episodePanel.setAnimation(AnimationUtils.loadAnimation(context , R.anim.panel_right_right_animo));
            episodePanel.setVisibility(View.GONE);
            episodeList.clearFocus();
        }
        if (episodePanel.getTag() != null && episodePanel.getTag() instanceof Boolean)
            if ((Boolean) episodePanel.getTag()) {
                showControls();
                scheduleHideControls();
            }
    }

    protected String getTitleText() {
        // At index 0 only the bare title is returned; other valid indexes append the episode name.
        if (episodes != null && currentIndex > 0 && currentIndex < episodes.size())
            return title + "  " + ((Episode) episodes.get(currentIndex)).getName();
        return title;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
        // Reacts only to user changes. The new progress is compared with
        // TvPlayer.getCurrentPosition() in the same units to choose the forward or back hint; an
        // equal value sends neither. It seeks and restarts the auto-hide timer.
        if(fromUser) {
            int pt = TvPlayer.getCurrentPosition();
            if(position > pt) {
                handler.sendEmptyMessage(MSG_SHOW_PROGRESS_SEEKFORWARD);
            } else if(position < pt) {
                handler.sendEmptyMessage(MSG_SHOW_PROGRESS_SEEKBACKWARD);
            }
            TvPlayer.seekTo(position);
            scheduleHideControls();
            AnalyticsTracker.getInstance().track(1, getClass().getName(),
                    "播放页 播放进度被修改 progress：" + position, seekBar.isInTouchMode());
        }
    }

    /**
     * Seeking happens on each progress change, so start and stop of tracking need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                // A new gesture measures its steps from its own first move.
                lastStepX = 0;
                lastStepY = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float float_x = ev.getX();
                float float_y = ev.getY();
                if (lastStepX == 0)
                    lastStepX = float_x;
                if (lastStepY == 0)
                    lastStepY = float_y;
                float offsetX = Math.abs(float_x - touchDownX);
                float offsetY = Math.abs(float_y - touchDownY);
                // 1: horizontal swipe seeks, 2: vertical swipe changes volume
                int direction = 0;
                // For example, offsets of 3 and 20 give 0.15, below tan 22.5 (about 0.414), so the
                // swipe is vertical. A zero vertical offset gives infinity here and 0 below, so
                // the swipe is horizontal; two zero offsets give NaN and neither branch.
                if (offsetX / offsetY < Math.tan(Math.toRadians(22.5))) {
                    direction = 2;
                } else if (offsetY / offsetX < Math.tan(Math.toRadians(22.5))) {
                    direction = 1;
                }

                if (direction == 1) {
                    if (Math.abs(float_x - lastStepX) > touchSlop) {
                        float tempX = float_x - lastStepX;
                        if (tempX > 0) {
                            KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_DPAD_RIGHT);
                            e.dispatch(seekBar);
                            showStatusDefault(1);
                        } else {

                            KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_DPAD_LEFT);
                            e.dispatch(seekBar);
                            showStatusDefault(2);
                        }

                        touchDownX = float_x;
                        touchDownY = float_y;
                        lastStepX = float_x;
                        lastStepY = float_y;
                        return true;
                    }

                } else if (direction == 2) {
                    if (Math.abs(float_y - lastStepY) > touchSlop) {
                        float tempY = float_y - lastStepY;
                        // Screen y grows downward, so dragging down lowers the volume and dragging
                        // up raises it.
                        if (tempY > 0) {

                            adjustVolume(-1 , -1);
                        } else {
                            adjustVolume(-1 , 1);
                        }

                        touchDownX = float_x;
                        touchDownY = float_y;
                        lastStepX = float_x;
                        lastStepY = float_y;
                        return true;
                    }

                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float float_x = ev.getX();
                float float_y = ev.getY();
                float moveX = Math.abs(float_x - touchDownX);
                float moveY = Math.abs(float_y - touchDownY);
                // Release within touchSlop of the last anchor counts as a tap, including the end
                // of a drag that has just stepped. A tap closes the episode list, resumes when
                // paused, or toggles the controls.
                if ((moveX < touchSlop) && (moveY < touchSlop)) {
                    if(episodePanel.getVisibility() == View.VISIBLE)
                        hideEpisodeList();
                    else {
                        if (controlPanel.getVisibility() != View.VISIBLE) {
                            if(paused)
                                resumePlayback(false);
                            else {
                                showControls();
                                scheduleHideControls();
                            }
                        } else {
                            hideControls();
                        }
                    }
                    return true;
                }
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("myLog" , "onPause .. ");
        if(TvPlayer.isPlaying()) {
            resumeAfterPause = true;
            TvPlayer.pause();
        }
        handler.removeMessages(MSG_UPDATE_TIME);
        saveHistory();
        if (hourlyTimer != null) {
            hourlyTimer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("myLog" , "onResume .. ");
        // With the default of 0, a missing setting also starts the hourly timer.
        if (PrefsUtil.getInt2(context , "setting_notify_timer" , 0) == 0) {
            if (hourlyTimer == null) {
                hourlyTimer = new HourlyTimer();
                hourlyTimer.setListener(new TimeDisplayListener(this));
            }
            hourlyTimer.start();
        }
        // Resumes only a stream this activity paused in onPause, and only if it is not already
        // playing.
        if(resumeAfterPause && !TvPlayer.isPlaying()) {
            resumeAfterPause = false;
            TvPlayer.resume();
        }

    }
}
