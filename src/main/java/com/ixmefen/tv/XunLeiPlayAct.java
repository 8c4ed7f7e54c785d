/*
 * Full-screen TV player screen that reads a JSON string from its launching intent, decodes it into
 * a PlayLinkInfo, and passes it to the handler as message 8 once the layout is built. Remote keys
 * and touch gestures drive TvPlayer through a few shared methods: pausePlayback and resumePlayback
 * toggle playback, adjustVolume steps the music stream, and synthetic DPAD key events sent to the
 * seek bar move the position. Overlay state is kept in view visibility and in the isPaused,
 * skipPlayerControl and destroyed flags. Timed hiding works by posting numbered handler messages.
 * initViews must run before any status or panel method, because it fills the view fields those
 * methods read; releaseViews nulls them again.
 */
package com.ixmefen.tv;

import android.content.Context;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.image.ImageViewHandler;
import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.HourlyTimer;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.view.RotateView;
import com.ixmefen.tv.widget.HorizontalSeekBar;
import com.ixmefen.tv.widget.LeftImageTextView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are package-private, so the helper listener and handler classes in this package,
 * each constructed with this activity, can reach them.
 */
public class XunLeiPlayAct extends BaseActivity {

    /**
     * Intent extra key whose string value onCreate hands to parseVideoInfo.
     */
    private static final String EXTRA_VIDEO_INFO = "video_info";
    private static final String TAG = "XunLeiPlayAct";
    private final int buttonSizeSmall = 85;
    private final int buttonSizeLarge = 120;
    /**
     * Distance in MotionEvent pixels a finger must move before a touch counts as a swipe rather
     * than a tap. It is also the length of one seek or volume step during a swipe.
     */
    float touchSlop = 12F;
    /**
     * Position of the last ACTION_DOWN. After each swipe step it moves to the current point, so dx
     * and dy in onTouchEvent measure from the last step.
     */
    float touchDownX;
    float touchDownY;
    /**
     * Start of the current swipe step. The value 0 also means "not set yet", so the first
     * ACTION_MOVE copies the current point in.
     */
    float moveStartX;
    float moveStartY;
    Context context;
    AudioManager audioManager;
    SurfaceView surfaceView;
    TextView topLabel;
    TextView leftTimeText;
    TextView rightTimeText;
    private ImageView playPauseButton;
    private ImageView prevEpisodeButton;
    private ImageView nextEpisodeButton;
    ImageView coverImage;
    private LinearLayout aspectButton;
    private LinearLayout subtitleButton;
    LinearLayout soundButton;
    LinearLayout screenRatioButton;
    private LinearLayout episodeListButton;
    private ImageView aspectIcon;
    ImageView soundIcon;
    private ImageView volumeIcon;
    private TextView subtitleLabel;
    ListView episodeListView;
    HorizontalSeekBar seekBar;
    LinearLayout seekBarLayout;
    RelativeLayout controlPanel;
    private RelativeLayout centerPanel;
    private RelativeLayout seekBarPanel;
    private RotateView speedView;
    private LinearLayout volumeLayout;
    private LeftImageTextView statusText;
    private TextView timeText;
    private RelativeLayout episodeLayout;
    private RelativeLayout tipsLayout;
    private TextView titleText;
    private TextView tipsExtraText;
    private TextView tipsNumberText;
    private TextView tipsNextButton;
    private ImageView posterImage;
    /**
     * Its size decides whether the episode button shows and whether previous and next are enabled;
     * currentIndex is the selected position in it.
     */
    List<Episode> videoList = new ArrayList<>();
    EpisodeAdapter2 adapter;
    int currentIndex;
    Channel currentEpisode;
    /**
     * While true, the show and hide methods play fade animations and showStatus leaves the pause
     * status on screen without a timer.
     */
    boolean isPaused = false;
    /**
     * When true, pausing and resuming only update the UI and do not call TvPlayer.
     */
    boolean skipPlayerControl = false;
    /**
     * Set by onPause only when it paused a playing TvPlayer, so onResume restarts only playback
     * this activity stopped itself.
     */
    private boolean resumePending = false;
    /**
     * Set in onDestroy; once it is true, resumePlayback does nothing.
     */
    boolean destroyed = false;
    /**
     * Reset to 0 each time playNextEpisode hands a new URL to the player.
     */
    int retryCount = 0;
    /**
     * Volume saved by the mute key before muting, so the next press can restore it; starts at 0.
     */
    int lastVolume = 0;
    /**
     * The delayed posts of codes 14, 20, 21, 22 and 100001 in this file each come after a
     * removeMessages of the same code, so those calls leave at most one delayed copy of each
     * pending.
     */
    Handler handler = new XunLeiPlayHandler(this);
    private HourlyTimer notifyTimer;
    /**
     * Playback callbacks, each constructed once with this activity.
     */
    MediaPlayer.OnBufferingUpdateListener bufferingListener = new XunLeiBufferingListener(this);
    MediaPlayer.OnPreparedListener preparedListener = new XunLeiPreparedListener(this);
    MediaPlayer.OnInfoListener infoListener = new XunLeiInfoListener(this);
    MediaPlayer.OnCompletionListener completionListener = new XunLeiCompletionListener(this);
    MediaPlayer.OnErrorListener errorListener = new XunLeiErrorListener(this);
    private TvPlayer.OnConnectSpeedTestOverListener speedTestListener = new XunLeiSpeedTestListener(this);
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new XunLeiVideoSizeListener(this);
    /**
     * Size of the decoded video, which resizeVideoView uses to keep the aspect ratio; both start
     * at 0.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Result of parseVideoInfo. onCreate finishes the activity when it is null, so the code that
     * runs after onCreate can rely on it.
     */
    PlayLinkInfo videoInfo;

    /**
     * Returns a new filtered bitmap scaled by the given factors, for example a 200x20 bitmap with
     * 1.5 and 1.5 gives 300x30. The source bitmap is not recycled.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);

        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return newBitmap;
    }

    /**
     * Builds the seek bar's progress drawable. Both resources are decoded and scaled by the same
     * factor and stacked with the background under the progress. The layers get the background and
     * progress ids so a ProgressBar can find them. createTiledDrawable then turns each bitmap
     * layer into a tiled rounded shape. initViews passes the design width ratio as the scale.
     */
    Drawable buildProgressDrawable(int backgroundResId, int progressResId, float scale) {
        Bitmap normalBitmap = BitmapFactory.decodeResource(getResources(), backgroundResId);
        Bitmap scaledNormalBitmap = scaleBitmap(normalBitmap, scale, scale);

        Bitmap progressBitmap = BitmapFactory.decodeResource(getResources(), progressResId);
        Bitmap scaledProgressBitmap = scaleBitmap(progressBitmap, scale, scale);

        Drawable normalDrawable = new BitmapDrawable(scaledNormalBitmap);
        Drawable progressDrawable = new BitmapDrawable(scaledProgressBitmap);

        Drawable[] layers = new Drawable[2];
        layers[0] = normalDrawable;
        layers[1] = progressDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // createTiledDrawable checks these ids to decide which layers get clipped.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);

        Drawable scaledDrawable = createTiledDrawable(layerDrawable, false);
        return scaledDrawable;
    }

    /**
     * Recursively rebuilds a drawable for use as progress. A LayerDrawable is rebuilt layer by
     * layer with its ids copied. A BitmapDrawable becomes a rounded ShapeDrawable painted with its
     * bitmap. Any other drawable is returned unchanged. clip is true only for layers with the
     * progress or secondaryProgress id.
     */
    private Drawable createTiledDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int layerCount = layerDrawable.getNumberOfLayers();
            Drawable[] layers = new Drawable[layerCount];
            for (int i = 0; i < layerCount; i++) {
                int id = layerDrawable.getId(i);
                layers[i] = createTiledDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable newDrawable = new LayerDrawable(layers);
            // The ids are copied onto the new LayerDrawable; without them the progress layer could
            // not be found by id and would stay unclipped.
            for (int i = 0; i < layerCount; i++) {
                newDrawable.setId(i, layerDrawable.getId(i));
            }
            return newDrawable;
        }

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            Shape shape = createRoundedShape();
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            // REPEAT across repeats the bitmap to fill any width. CLAMP down repeats the edge row,
            // so the shape can be wider than the bitmap without stretching it.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            // A ClipDrawable with LEFT gravity shows a slice from the left whose width follows its
            // level, 0 to 10000. This lets the progress layer show only the played part while the
            // background stays full width.
            return clip ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
        }
        return drawable;
    }

    //解码出视频信息
    private PlayLinkInfo parseVideoInfo(String json) {
        // Keys map to fields as the code stands: "url" to name, "img_url" to url, and "name" to
        // speedText. isNull is true for both a missing key and a JSON null, so such keys leave the
        // field at its default. For example, {"url":"a","name":"b"} gives name "a" and speedText
        // "b" and leaves url untouched.
        if (json != null) {
            PlayLinkInfo videoInfo = new PlayLinkInfo(this);
            try {
                JSONObject responseObj = new JSONObject(json);
                if (!responseObj.isNull("url")) {
                    videoInfo.name = responseObj.getString("url");
                }
                if (!responseObj.isNull("img_url")) {
                    videoInfo.url = responseObj.getString("img_url");
                }

                if (!responseObj.isNull("name")) {
                    videoInfo.speedText = responseObj.getString("name");
                }

                // Malformed JSON falls into the catch, and the method then returns null, just as
                // it does for a null string.
                return videoInfo;
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG + "::parseVideoData(json)", "json is worry");
            }
        } else {
            Log.e(TAG + "::parseVideoData(json)", "json == null parse failed");
        }
        return null;
    }

    /**
     * A newVolume of -1 means relative: direction (+1, -1 or 0) is added to the current music
     * stream volume. The result is clamped to 0..max before it is set; for example, 15 of 15 with
     * direction +1 asks for 16 and sets 15. The method also updates the volume icon, shows the
     * volume status with a one-second delay and brings up the volume panel.
     */
    void adjustVolume(int newVolume, int direction) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (newVolume == -1) {
            newVolume = currentVolume + direction;
        }
        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        }
        if (newVolume < 0) {
            newVolume = 0;
        }
        // Flag 0 sets the volume without showing the system volume UI, so the feedback comes only
        // from this activity's own views.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        volumeIcon.setImageLevel(getVolumeLevel());
        showStatusTimed(3);
        showPanel(1);
    }

    /**
     * statusType picks the label: 4 play, 0 pause, 1 forward, 2 rewind, 3 volume percent, and 5
     * the given text without an icon. Any other value leaves the label as it was. Afterwards the
     * volume panel is shown, and pending messages 20 and 21 are replaced by one new delayed
     * message.
     */
    void showStatus(int statusType, String statusText, int delayMs) {
        switch (statusType) {
            default:
                break;

            case 4:
                this.statusText.setImageResource(R.drawable.ply_play);
                this.statusText.setText("播放");
                this.statusText.setLeftImageVisible(0);
                timeText.setVisibility(8);
                break;

            case 0:
                this.statusText.setImageResource(R.drawable.ply_pause);
                this.statusText.setText("暂停");
                this.statusText.setLeftImageVisible(0);
                timeText.setVisibility(8);
                break;

            case 1:
                this.statusText.setImageResource(R.drawable.ply_forward);
                this.statusText.setText("快进");
                // The text is "h:mm:ss/h:mm:ss" for position and duration in seconds. With a
                // one-digit hour it is 15 characters, for example "0:01:05/1:30:00". The first
                // span colours the 7 position characters and the second the 8 characters of the
                // slash and duration.
                String _forwardStr = formatTime(TvPlayer.getCurrentPosition() / 1000) + "/" + formatTime(TvPlayer.getDuration() / 1000);
                SpannableString _forwardSpan = new SpannableString(_forwardStr);
                _forwardSpan.setSpan(new ForegroundColorSpan(0xcced0f0f), 0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                _forwardSpan.setSpan(new ForegroundColorSpan(0xccffffff), 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                timeText.setText(_forwardSpan);
                this.statusText.setLeftImageVisible(0);
                timeText.setVisibility(0);
                break;

            case 2:
                this.statusText.setImageResource(R.drawable.ply_rewind);
                this.statusText.setText("快退");
                String _rewindStr = formatTime(TvPlayer.getCurrentPosition() / 1000) + "/" + formatTime(TvPlayer.getDuration() / 1000);
                SpannableString _rewindSpan = new SpannableString(_rewindStr);
                _rewindSpan.setSpan(new ForegroundColorSpan(0xcced0f0f), 0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                _rewindSpan.setSpan(new ForegroundColorSpan(0xccffffff), 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                timeText.setText(_rewindSpan);
                this.statusText.setLeftImageVisible(0);
                timeText.setVisibility(0);
                break;

            case 3:
                this.statusText.setImageResource(R.drawable.ply_volume);
                this.statusText.setImageLevel(getVolumeLevel());
                int _maxVolume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int _currentVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                // Integer percent rounded down; for example, volume 7 of 15 gives 700/15 = 46 and
                // shows "46%".
                int _progress = _currentVolume * 100 / _maxVolume;
                this.statusText.setText(String.valueOf(_progress) + "%");
                this.statusText.setLeftImageVisible(0);
                timeText.setVisibility(8);
                break;

            case 5:
                this.statusText.setText(statusText);
                this.statusText.setLeftImageVisible(8);
                timeText.setVisibility(8);
                break;
        }
        showPanel(1);
        handler.removeMessages(20);
        handler.removeMessages(21);
        // While playing, message 20 follows after delayMs. While paused, message 21 follows for
        // every status except pause (0), so the pause status is not put on a timer.
        if (!isPaused) {
            handler.sendEmptyMessageDelayed(20, delayMs);
        } else if (statusType != 0) {
            handler.sendEmptyMessageDelayed(21, delayMs);
        }
    }

    /**
     * Fills the tip views from a VideoBase. It does nothing for a null videoBase and skips any
     * view passed as null.
     */
    private void bindVideoTips(VideoBase videoBase, String extraText, TextView titleTextView, TextView scoreTextView, ImageView imageView) {
        if (videoBase == null) {
            return;
        }
        if (titleTextView != null) {
            // The title is the value of getName, two spaces, then extraText.
            titleTextView.setText(videoBase.getName() + "  " + extraText);
        }
        if (scoreTextView != null) {
            float rating = 0;
            // The rating is parsed as a float from getPosterUrl. Text that does not parse leaves
            // 0, which hides the score below.
            try {
                rating = Float.valueOf(videoBase.getPosterUrl()).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only values strictly between 0 and 10 are shown, with one decimal; for example, 7.46
            // shows "7.5 分". Zero, 10 and anything outside that range make the view invisible and
            // empty while it keeps its layout space.
            if (rating > 0 && rating < 10) {
                scoreTextView.setVisibility(View.VISIBLE);
                DecimalFormat format = new DecimalFormat("0.0");
                scoreTextView.setText(format.format(rating) + " 分");
            } else {
                scoreTextView.setVisibility(View.INVISIBLE);
                scoreTextView.setText("");
            }
        }
        if (imageView != null && videoBase.getImageUrl() != null) {
            ImageViewHandler imageHandler = new ImageViewHandler(imageView);
            // The loader receives the URL and an ImageViewHandler that wraps the same view.
            // Whatever load returns is set on the view right away.
            Bitmap bitmap = BaseApplication.getInstance().getCore()
                    .load(videoBase.getImageUrl(), imageHandler);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * With fillScreen, the surface takes the full size of video_container. Otherwise it is scaled
     * to fit inside the container, keeping videoWidth:videoHeight, and centred. Both branches
     * leave the layout alone while the container still has zero size.
     */
    void resizeVideoView(boolean fillScreen) {
        RelativeLayout container = (RelativeLayout) findViewById(R.id.video_container);
        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();
        if (fillScreen) {
            if (containerWidth > 0 && containerHeight > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceView.setLayoutParams(params);
            }
            return;
        }

        // The scale is the smaller of the two ratios. For example, a 1920x1080 container and a
        // 640x480 video give min(3.0, 2.25) = 2.25 and a 1440x1080 surface. If either video
        // dimension is 0, float division yields Infinity or NaN, the matching target casts to 0,
        // and the check below skips the update.
        float scale = Math.min((float) containerWidth / videoWidth, (float) containerHeight / videoHeight);
        int targetWidth = (int) (videoWidth * scale);
        int targetHeight = (int) (videoHeight * scale);
        if (targetWidth > 0 && targetHeight > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(params);
        }
    }

    /**
     * Acts only on a change: it shows the tips when they are not visible and hides them when they
     * are. Fade animations run only while paused. Showing moves focus to the tips' next button,
     * and with autoHide it re-posts message 100001 five seconds out. Each show is also reported to
     * AnalyticsTracker.
     */
    void showTopTips(boolean visible, boolean autoHide) {
        if (visible && tipsLayout.getVisibility() != View.VISIBLE) {
            // 如果是在暂停的情况下，显示淡入动画
            if (isPaused) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.tips_fade_in);
                tipsLayout.setAnimation(anim);
            }
            tipsLayout.setVisibility(View.VISIBLE);

            if (tipsNextButton != null) {
                tipsNextButton.requestFocus();
            }

            if (autoHide && (handler != null)) {
                handler.removeMessages(100001);
                handler.sendEmptyMessageDelayed(100001, 5000);
                Log.i("fortest", "TIME_SHOW_TOP_EPISODE_TIPS");
            }

            AnalyticsTracker.getInstance().track(
                    0, getClass().getName(),
                    "云播 播放器顶部提示框显示" + " autoHide =" + autoHide, false);
        } else if (!visible && tipsLayout.getVisibility() == View.VISIBLE) {
            // 如果是在暂停的情况下，显示淡出动画
            if (isPaused) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.tips_fade_out);
                tipsLayout.setAnimation(anim);
            }
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shorthand for showStatus with no text and a 1000 ms delay before message 20 or 21.
     */
    void showStatusTimed(int statusType) {
        showStatus(statusType, "", 1000);
    }

    /**
     * isManual false hides the controls; true keeps them and switches the button to the pause
     * icon. isPaused is cleared first, so the showStatus call below schedules message 20 rather
     * than 21.
     */
    void resumePlayback(boolean isManual) {
        if (!destroyed) {
            isPaused = false;
            if (!isManual) {
                hideControls();
            } else {
                playPauseButton.setImageResource(R.drawable.ply_btn_pause);
            }
            showStatusTimed(4);
            if (!skipPlayerControl) {
                TvPlayer.resume();
            }
        }
    }

    /*
   重构布局
    */
    private void initViews() {
        // Every layout change below reads its params from these fields, so the lookups have to
        // come first.
        coverImage = (ImageView) findViewById(R.id.videoplayer_prev_btn);
        topLabel = (TextView) findViewById(R.id.videoplayer_txt_time);
        leftTimeText = (TextView) findViewById(R.id.left_time_text);
        rightTimeText = (TextView) findViewById(R.id.right_time_text);
        playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
        prevEpisodeButton = (ImageView) findViewById(R.id.prev_episode_button);
        nextEpisodeButton = (ImageView) findViewById(R.id.next_episode_button);
        aspectButton = (LinearLayout) findViewById(R.id.aspect_button);
        aspectIcon = (ImageView) findViewById(R.id.aspect_icon);
        subtitleButton = (LinearLayout) findViewById(R.id.subtitle_button);
        subtitleLabel = (TextView) findViewById(R.id.subtitle_label);
        soundButton = (LinearLayout) findViewById(R.id.sound_button);
        soundIcon = (ImageView) findViewById(R.id.sound_icon);
        screenRatioButton = (LinearLayout) findViewById(R.id.screen_ratio_button);
        volumeIcon = (ImageView) findViewById(R.id.volume_icon);
        episodeListButton = (LinearLayout) findViewById(R.id.episode_list_button);
        episodeListView = (ListView) findViewById(R.id.episode_list_view);
        seekBarLayout = (LinearLayout) findViewById(R.id.seek_bar_layout);
        seekBar = (HorizontalSeekBar) findViewById(R.id.seek_bar);
        controlPanel = (RelativeLayout) findViewById(R.id.control_panel);
        centerPanel = (RelativeLayout) findViewById(R.id.center_panel);
        seekBarPanel = (RelativeLayout) findViewById(R.id.seek_bar_panel);
        speedView = (RotateView) findViewById(R.id.speed_view);
        speedView.setShowSpeed(true);
        volumeLayout = (LinearLayout) findViewById(R.id.volume_layout);
        // Only when AppSettings.isHighAnimation returns true does enableHardwareLayers set a layer
        // type on the main overlay views.
        if (AppSettings.isHighAnimation(context)) {
            enableHardwareLayers();
        }

        DesignDimensions dims = DesignDimensions.getInstance();
        tipsLayout = (RelativeLayout) findViewById(R.id.top_tips_layout);
        Context mContext = this;
        // The tips layout is inflated directly into tipsLayout and scaled by screen width through
        // ScreenSizeConverter. Only then are its child views looked up inside tipsLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.videoplayer_episode_top_tips, tipsLayout);
        ScreenSizeConverter.getInstance().convertView(view, null, ConvertMode.CONVERT_BY_WIDTH);
        tipsNextButton = (TextView) tipsLayout.findViewById(R.id.tips_next_button);
        titleText = (TextView) tipsLayout.findViewById(R.id.episode_title);
        posterImage = (ImageView) tipsLayout.findViewById(R.id.episode_poster);
        tipsNumberText = (TextView) tipsLayout.findViewById(R.id.episode_number);
        tipsNumberText.setTypeface(CommonUtils.getFontTypeface(this));
        tipsExtraText = (TextView) tipsLayout.findViewById(R.id.episode_extra);

        episodeLayout = (RelativeLayout) findViewById(R.id.episode_layout);

        // 设置页面尺寸（顶栏）
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) topLabel.getLayoutParams();
        // The margins and text sizes below are design values converted by DesignDimensions. Most
        // top margins also use scaleWidth, so that vertical spacing follows the width ratio.
        titleParams.topMargin = (int) dims.scaleHeight(16F);
        titleParams.rightMargin = (int) dims.scaleWidth(30F);
        topLabel.setLayoutParams(titleParams);
        topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleFont(28F));

        // 设置控制面板尺寸
        RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams) controlPanel.getLayoutParams();
        controlParams.width = (int) dims.pageWidth;
        controlParams.height = (int) dims.pageHeight;
        controlPanel.setLayoutParams(controlParams);

        /*设置播放暂停按钮*/
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) playPauseButton.getLayoutParams();
        buttonParams.topMargin = (int) dims.scaleWidth(94.0F);
        playPauseButton.setLayoutParams(buttonParams);

        /*设置上一集下一集按钮*/
        RelativeLayout.LayoutParams nextEpisodeParams = (RelativeLayout.LayoutParams) prevEpisodeButton.getLayoutParams();
        // The previous button gets a right margin and the next button a left margin, both a scaled
        // 60, and both get the same scaled top margin of 102.
        nextEpisodeParams.topMargin = (int) dims.scaleWidth(102.0F);
        nextEpisodeParams.rightMargin = (int) dims.scaleWidth(60.0F);
        prevEpisodeButton.setLayoutParams(nextEpisodeParams);
        RelativeLayout.LayoutParams prevEpisodeParams = (RelativeLayout.LayoutParams) nextEpisodeButton.getLayoutParams();
        prevEpisodeParams.leftMargin = (int) dims.scaleWidth(60.0F);
        prevEpisodeParams.topMargin = (int) dims.scaleWidth(102.0F);
        nextEpisodeButton.setLayoutParams(prevEpisodeParams);

        /*设置选集按钮*/
        RelativeLayout.LayoutParams selectParams = (RelativeLayout.LayoutParams) episodeListButton.getLayoutParams();
        // The five side buttons share one size: width from dims.barHeight, height from
        // dims.barGap, plus the same scaled top margin of 108 and right margin of 6.
        selectParams.width = (int) dims.barHeight;
        selectParams.height = (int) dims.barGap;
        selectParams.topMargin = (int) dims.scaleWidth(108.0F);
        selectParams.rightMargin = (int) dims.scaleWidth(6.0F);
        episodeListButton.setLayoutParams(selectParams);

        /*设置画面比例按钮*/
        RelativeLayout.LayoutParams ratioParams = (RelativeLayout.LayoutParams) screenRatioButton.getLayoutParams();
        ratioParams.width = (int) dims.barHeight;
        ratioParams.height = (int) dims.barGap;
        ratioParams.topMargin = (int) dims.scaleWidth(108.0F);
        ratioParams.rightMargin = (int) dims.scaleWidth(6.0F);
        screenRatioButton.setLayoutParams(ratioParams);

        /*设置音轨按钮*/
        RelativeLayout.LayoutParams trackParams = (RelativeLayout.LayoutParams) soundButton.getLayoutParams();
        trackParams.width = (int) dims.barHeight;
        trackParams.height = (int) dims.barGap;
        trackParams.topMargin = (int) dims.scaleWidth(108.0F);
        trackParams.rightMargin = (int) dims.scaleWidth(6.0F);
        soundButton.setLayoutParams(trackParams);

        /*设置字幕按钮*/
        RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) subtitleButton.getLayoutParams();
        subtitleParams.width = (int) dims.barHeight;
        subtitleParams.height = (int) dims.barGap;
        subtitleParams.topMargin = (int) dims.scaleWidth(108.0F);
        subtitleParams.rightMargin = (int) dims.scaleWidth(6.0F);
        subtitleButton.setLayoutParams(subtitleParams);

        subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleFont(24F));

        RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) aspectButton.getLayoutParams();
        adParams.width = (int) dims.barHeight;
        adParams.height = (int) dims.barGap;
        adParams.topMargin = (int) dims.scaleWidth(108.0F);
        adParams.rightMargin = (int) dims.scaleWidth(6.0F);
        aspectButton.setLayoutParams(adParams);

        /*设置进度条面板*/
        RelativeLayout.LayoutParams barPanelParams = (RelativeLayout.LayoutParams) seekBarPanel.getLayoutParams();
        barPanelParams.height = (int) dims.scrollbarWidth;
        barPanelParams.topMargin = (int) dims.scaleWidth(15.0F);
        seekBarPanel.setLayoutParams(barPanelParams);

        RelativeLayout.LayoutParams leftTimeParams = (RelativeLayout.LayoutParams) leftTimeText.getLayoutParams();
        leftTimeParams.leftMargin = (int) dims.scaleWidth(14F);
        leftTimeText.setLayoutParams(leftTimeParams);
        leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleFont(24F));

        RelativeLayout.LayoutParams rightTimeParams = (RelativeLayout.LayoutParams) rightTimeText.getLayoutParams();
        rightTimeParams.rightMargin = (int) dims.scaleWidth(14F);
        rightTimeText.setLayoutParams(rightTimeParams);
        rightTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleFont(24F));

        RelativeLayout.LayoutParams seekParams = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        seekParams.width = (int) dims.searchWidth;
        seekParams.height = (int) dims.searchHeight;
        seekBar.setLayoutParams(seekParams);
        // The horizontal padding and the thumb offset both use a scaled 23, which keeps the thumb
        // inside the bar at either end of the track.
        seekBar.setPadding((int) dims.scaleWidth(23.0F), 0, (int) dims.scaleWidth(23.0F), 0);
        seekBar.setThumbOffset((int) dims.scaleWidth(23.0F));
        float scale = dims.getWidthRatio();
        // The progress drawable is built from bitmaps scaled by the width ratio, so the track
        // artwork grows with the scaled bar.
        seekBar.setProgressDrawable(buildProgressDrawable(R.drawable.progress_bar, R.drawable.progress_bar_left, scale));
        try {
            // Class.getField finds only public fields, including inherited ones. If no such field
            // exists or setting it fails, the exception is printed and the bar keeps its current
            // maximum height.
            Field maxHeightField = seekBar.getClass().getField("mMaxHeight");
            maxHeightField.setInt(seekBar, (int) dims.scaleWidth(10F));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seekBarLayout.getLayoutParams();
        layoutParams.width = (int) dims.badgeWidth;
        seekBarLayout.setLayoutParams(layoutParams);
        seekBarLayout.setPadding((int) dims.scaleWidth(90.0F), 0, (int) dims.scaleWidth(10.0F), 0);

        View progressView = findViewById(R.id.episode_list_progress);
        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        progressParams.width = (int) dims.scaleWidth(20F);
        progressView.setLayoutParams(progressParams);

        // initSpeedLabel has to run here because showStatus writes to the statusText and timeText
        // views it looks up.
        initSpeedLabel();
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 shows the volume panel and hides speedView with INVISIBLE. Type 2 shows speedView
     * unless the volume panel is visible. INVISIBLE marks speedView as pushed aside by the volume
     * panel; hidePanel(1) checks for it to bring speedView back, while GONE from hidePanel(2)
     * keeps it off. Other values do nothing.
     */
    final void showPanel(int panelType) {
        switch (panelType) {
            case 1:
                if (speedView.getVisibility() == View.VISIBLE) {
                    speedView.setVisibility(View.INVISIBLE);
                }
                if (volumeLayout.getVisibility() != View.VISIBLE) {
                    volumeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (volumeLayout.getVisibility() == View.VISIBLE) {
                    speedView.setVisibility(View.INVISIBLE);
                } else {
                    if (speedView.getVisibility() != View.VISIBLE) {
                        speedView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Applies LAYER_TYPE_SOFTWARE, with no custom paint, to the cover image, play button, seek
     * bar, its panel and layout, and speedView.
     */
    private void enableHardwareLayers() {
        int layerType = View.LAYER_TYPE_SOFTWARE;
        coverImage.setLayerType(layerType, null);
        playPauseButton.setLayerType(layerType, null);
        seekBar.setLayerType(layerType, null);
        seekBarPanel.setLayerType(layerType, null);
        seekBarLayout.setLayerType(layerType, null);
        speedView.setLayerType(layerType, null);
    }

    /**
     * Counterpart of showPanel. Type 1 removes the volume panel and restores speedView only if
     * showPanel left it INVISIBLE. Type 2 hides speedView with GONE.
     */
    final void hidePanel(int panelType) {
        switch (panelType) {
            case 1:
                if (volumeLayout.getVisibility() != View.GONE) {
                    volumeLayout.setVisibility(View.GONE);
                }
                if (speedView.getVisibility() == View.INVISIBLE) {
                    speedView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (speedView.getVisibility() != View.GONE) {
                    speedView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. Hours are neither padded nor
     * wrapped; minutes and seconds always get two digits. For example, 3725 gives 1:02:05 and
     * 45296 gives 12:34:56.
     */
    static String formatTime(int seconds) {
        int second = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;

        String hourText = "" + String.valueOf(hour);

        String minuteText;
        if (minute < 10) {
            minuteText = "0" + String.valueOf(minute);
        } else {
            minuteText = "" + String.valueOf(minute);
        }

        String secondText;
        if (second < 10) {
            secondText = "0" + String.valueOf(second);
        } else {
            secondText = "" + String.valueOf(second);
        }

        return new StringBuilder().append(hourText).append(":")
                .append(minuteText).append(":").append(secondText)
                .toString();
    }

    /**
     * Fills the top tips from videoInfo. The title comes from speedText, read from the JSON "name"
     * key, and the poster from url, read from "img_url". The empty extra text leaves two trailing
     * spaces after the name. No score view is passed, so no rating is shown, and the next button
     * and the extra line are hidden.
     */
    private void initTips() {
        VideoBase videoBase = new VideoBase();
        videoBase.setName(videoInfo.speedText);//显示剧名
        videoBase.setImageUrl(videoInfo.url);
        Log.i("fordebug::initTips", "videoInfo.url_poster = " + videoInfo.url);
        String shortInfo = "";
        bindVideoTips(videoBase, shortInfo, titleText, null, posterImage);
        tipsNextButton.setVisibility(8);
        tipsExtraText.setVisibility(8);
    }

    /**
     * Builds button state from videoList and currentIndex, then attaches the episode adapter.
     * setSelection comes after setAdapter, because selecting a row needs the adapter's items.
     * Click, key and seek listeners are attached last.
     */
    final void setupViews() {
        resetPlayback();
        initRatioButton();
        initSoundButton();
        hideSubtitleButton();
        hideAspectButton();
        initEpisodeButton();
        updateEpisodeNavigation();
        initTips();

        adapter = new EpisodeAdapter2(this);
        episodeListView.setAdapter(adapter);
        episodeListView.setSelection(currentIndex);
        episodeListView.setOnItemClickListener(new XunLeiEpisodeClickListener(this));
        episodeListView.setOnKeyListener(new XunLeiKeyListener(this));

        playPauseButton.setOnClickListener(new XunLeiPlayClickListener(this));
        seekBar.setOnSeekBarChangeListener(new XunLeiSeekListener(this));
    }

    /**
     * Maps music volume to four icon levels: 0 only when the volume is zero, 1 below 35%, 2 below
     * 70%, and 3 otherwise. For example, 5 of 15 is 33% and gives level 1, and 11 of 15 is 73% and
     * gives level 3.
     */
    private int getVolumeLevel() {
        int level = 0;
        int maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        int progress = volume * 100 / maxVolume;
        if (volume == 0) {
            level = 0;
        } else if (progress < 35) {
            level = 1;
        } else if (progress < 70) {
            level = 2;
        } else {
            level = 3;
        }

        return level;
    }

    private void initRatioButton() {
        DesignDimensions dims = DesignDimensions.getInstance();
        volumeIcon.setImageLevel(getVolumeLevel());
        // The click listener on screenRatioButton receives the DesignDimensions instance along
        // with this activity.
        screenRatioButton
                .setOnClickListener(new XunLeiVolumeClickListener(this, dims));
    }

    private void initSoundButton() {
        soundButton.setTag(1);
        soundIcon.setImageResource(R.drawable.ply_audio);
        soundButton.setOnClickListener(new AspectToggleListener(this));
    }

    private void hideSubtitleButton() {
        if (subtitleButton != null) {
            subtitleButton.setVisibility(View.GONE);
        }
    }

    private void hideAspectButton() {
        if (aspectButton != null) {
            aspectButton.setVisibility(View.GONE);
        }
    }

    /**
     * The button is hidden for a list of zero or one episodes. A null list fails the first check
     * and leaves the button visible with its listener.
     */
    private void initEpisodeButton() {
        if ((videoList != null) && (videoList.size() <= 1)) {
            episodeListButton.setVisibility(8);
        } else {
            episodeListButton.setVisibility(0);
            episodeListButton.setOnClickListener(new ShowControlsListener(
                    this));
        }
    }

    /**
     * Previous is enabled when an earlier index exists and next when a later one does, and only
     * for lists of two or more. For example, with five episodes, index 0 enables only next and
     * index 4 only previous. A disabled button also loses focusability.
     */
    private void updateEpisodeNavigation() {
        boolean prevEnabled = false;
        boolean nextEnabled = false;
        if ((videoList != null) && (videoList.size() > 1)) {
            nextEnabled = currentIndex + 1 < videoList.size();
            prevEnabled = currentIndex - 1 >= 0;
        }
        prevEpisodeButton.setEnabled(prevEnabled);
        prevEpisodeButton.setFocusable(prevEnabled);
        prevEpisodeButton.setFocusableInTouchMode(prevEnabled);
        // A listener is attached only to an enabled button. A listener attached earlier is not
        // removed; the button is simply disabled.
        if (prevEnabled) {
            prevEpisodeButton.setOnClickListener(new PrevEpisodeListener(this));
        }
        prevEpisodeButton.clearFocus();

        nextEpisodeButton.setEnabled(nextEnabled);
        nextEpisodeButton.setFocusable(nextEnabled);
        nextEpisodeButton.setFocusableInTouchMode(nextEnabled);
        if (nextEnabled) {
            nextEpisodeButton.setOnClickListener(new NextEpisodeListener(this));
        }
        nextEpisodeButton.clearFocus();
    }

    /**
     * statusText and timeText are looked up here, not in the main lookup block of initViews, and
     * showStatus needs both.
     */
    private void initSpeedLabel() {
        DesignDimensions dims = DesignDimensions.getInstance();
        statusText = (LeftImageTextView) findViewById(R.id.status_text);
        statusText.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleFont(28.0F));
        statusText.setTextColor(this.getResources().getColor(R.color.white_ninety));
        statusText.setLeftImagePadding(0, 0, (int) dims.scaleHeight(12F), 0);
        timeText = (TextView) findViewById(R.id.time_text);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleFont(24F));
    }

    /**
     * Empty, so the calls in setupViews, playNextEpisode and onPause have no effect.
     */
    private void resetPlayback() {
    }

    /**
     * When the current episode exists but has a null or empty URL, the tips' next button is
     * clicked instead of starting playback. Otherwise pending message 9 is dropped, navigation is
     * refreshed, retryCount is reset, and the URL goes to TvPlayer before playNext. The playNext
     * flag is true only when getLogoUrl equals a fixed literal.
     */
    final void playNextEpisode() {
        if ((currentEpisode != null)
                && ((currentEpisode.getUrl() == null) || (TextUtils.isEmpty(currentEpisode.getUrl())))) {
            tipsNextButton.performClick();
        } else {
            handler.removeMessages(9);

            updateEpisodeNavigation();
            retryCount = 0;
            TvPlayer.setDataSource(currentEpisode.getUrl());
            String logoUrl = currentEpisode.getLogoUrl();
            boolean controlByApi = "qiyi".equals(logoUrl);
            TvPlayer.playNext(controlByApi);
            resetPlayback();

            AnalyticsTracker.getInstance()
                    .track(0, getClass().getName(),
                            "云播 播放页 播放下一集 被触发 " + "url："
                                    + currentEpisode.getUrl());
        }
    }

    /**
     * Shows speedView unless the volume panel is up.
     */
    final void toggleSpeedView() {
        showPanel(2);
    }

    /**
     * isPaused is set first so showControls picks the play icon and the fade-in. The pause status
     * gets no hide timer, because showStatus posts nothing for status 0 while paused. TvPlayer is
     * paused unless skipPlayerControl is set. The play button gets focus only when the tips are
     * not visible.
     */
    final void pausePlayback() {
        isPaused = true;
        showControls();
        showStatusTimed(0);
        showPanel(1);
        if (!isTipsVisible()) {
            playPauseButton.requestFocus();
        }
        if (!skipPlayerControl) {
            TvPlayer.pause();
        }
    }

    /**
     * The button image follows isPaused. Then the control, center and seek panels are made visible
     * and the top tips are shown without auto-hide. The fade-in runs only while paused and only if
     * the control panel was not already visible.
     */
    void showControls() {
        if (isPaused) {
            playPauseButton.setImageResource(R.drawable.ply_btn_play);
        } else {
            playPauseButton.setImageResource(R.drawable.ply_btn_pause);
        }
        if (controlPanel.getVisibility() != View.VISIBLE) {
            if (isPaused) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                controlPanel.setAnimation(anim);
            }
            controlPanel.setVisibility(View.VISIBLE);
        }

        if (centerPanel.getVisibility() != View.VISIBLE) {
            centerPanel.setVisibility(View.VISIBLE);
        }

        if (seekBarPanel.getVisibility() != View.VISIBLE) {
            seekBarPanel.setVisibility(View.VISIBLE);
        }

        showTopTips(true, false);
    }

    /**
     * Like showControls for the control and seek panels, but the center panel is INVISIBLE and the
     * tips are untouched. The DPAD left and right branches of onKeyDown treat exactly this state
     * as seeking mode.
     */
    private void showControlsPartial() {
        if (controlPanel.getVisibility() != View.VISIBLE) {
            if (isPaused) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                controlPanel.setAnimation(anim);
            }
            controlPanel.setVisibility(View.VISIBLE);
        }

        if (centerPanel.getVisibility() != View.INVISIBLE) {
            centerPanel.setVisibility(View.INVISIBLE);
        }

        if (seekBarPanel.getVisibility() != View.VISIBLE) {
            seekBarPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the control panel to GONE and the center and seek panels to INVISIBLE, then hides the
     * tips. The fade-out runs only while paused.
     */
    final void hideControls() {
        if (controlPanel.getVisibility() != View.GONE) {
            if (isPaused) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                controlPanel.setAnimation(anim);
            }
            controlPanel.setVisibility(View.GONE);
        }

        if (centerPanel.getVisibility() != View.INVISIBLE) {
            centerPanel.setVisibility(View.INVISIBLE);
        }

        if (seekBarPanel.getVisibility() != View.INVISIBLE) {
            seekBarPanel.setVisibility(View.INVISIBLE);
        }

        showTopTips(false, false);
    }

    /**
     * Restarts the five-second message 22. Nothing is posted while the control panel is not
     * visible, so the timer runs only for visible controls.
     */
    final void resetHideTimer() {
        handler.removeMessages(22);
        if (controlPanel.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(22, 5000);
        }
    }

    /**
     * Brings up seekBarLayout and focuses episodeListView. The tag records whether the control
     * panel was visible, and hideSeekBar reads it to bring the controls back. The controls, tips
     * and episode layout are then hidden, and message 14 is re-armed for five seconds.
     */
    final void showSeekBar() {
        if (seekBarLayout.getVisibility() != View.VISIBLE) {
            if (isPaused) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_right);
                seekBarLayout.setAnimation(anim);
            }
            seekBarLayout.setVisibility(View.VISIBLE);
            episodeListView.requestFocus();
        }

        if (controlPanel.getVisibility() == View.VISIBLE) {
            hideControls();
            seekBarLayout.setTag(true);
        } else {
            seekBarLayout.setTag(false);
        }
        if (tipsLayout.getVisibility() == View.VISIBLE) {
            tipsLayout.setVisibility(View.GONE);
        }
        if (episodeLayout.getVisibility() == View.VISIBLE) {
            episodeLayout.setVisibility(View.GONE);
        }

        handler.removeMessages(14);
        handler.sendEmptyMessageDelayed(14, 5000);
    }

    /**
     * Removes seekBarLayout and clears list focus. If the tag says the controls were up when it
     * opened, they are shown again with a fresh hide timer. A missing or non-Boolean tag restores
     * nothing.
     */
    final void hideSeekBar() {
        if (seekBarLayout.getVisibility() != View.GONE) {
            if (isPaused) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out_right);
                seekBarLayout.setAnimation(anim);
            }
            seekBarLayout.setVisibility(View.GONE);
            episodeListView.clearFocus();
        }

        if (seekBarLayout.getTag() != null && seekBarLayout.getTag() instanceof Boolean) {
            boolean lastState = ((Boolean) seekBarLayout.getTag()).booleanValue();
            if (lastState) {
                showControls();
                resetHideTimer();
            }
        }
    }

    /**
     * The eight radii are x/y pairs for the four corners, so every corner is rounded by 5 px.
     */
    private Shape createRoundedShape() {
        return new RoundRectShape(new float[]{5.0F, 5.0F, 5.0F, 5.0F, 5.0F,
                5.0F, 5.0F, 5.0F}, null, null);
    }

    private boolean isEpisodeListShowing() {
        return (episodeLayout != null)
                && (episodeLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns false while tipsLayout has not been looked up.
     */
    public boolean isTipsVisible() {
        return (tipsLayout != null) && (tipsLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Drops view and data references, clears the episode list before nulling it, and removes any
     * pending messages 7, 8 and 9.
     */
    @Override
    protected void releaseViews() {
        context = null;
        audioManager = null;
        surfaceView = null;
        topLabel = null;
        leftTimeText = null;
        rightTimeText = null;
        playPauseButton = null;
        prevEpisodeButton = null;
        nextEpisodeButton = null;
        coverImage = null;
        aspectButton = null;
        subtitleButton = null;
        soundButton = null;
        screenRatioButton = null;
        episodeListButton = null;
        aspectIcon = null;
        soundIcon = null;
        volumeIcon = null;
        subtitleLabel = null;
        episodeListView = null;
        seekBar = null;
        seekBarLayout = null;
        controlPanel = null;
        centerPanel = null;
        seekBarPanel = null;
        speedView = null;
        volumeLayout = null;
        statusText = null;
        timeText = null;
        adapter = null;
        currentEpisode = null;
        if (videoList != null) {
            videoList.clear();
            videoList = null;
        }
        notifyTimer = null;
        if (handler != null) {
            handler.removeMessages(7);
            handler.removeMessages(8);
            handler.removeMessages(9);
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake while this window is shown. A null result from
     * parseVideoInfo ends the activity before setContentView, so no view field is filled on that
     * path. context is set before initViews, which passes it to AppSettings.isHighAnimation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoInfo = parseVideoInfo(getIntent().getStringExtra(EXTRA_VIDEO_INFO));
        if (videoInfo == null) {
            Log.e(TAG + "::onCreate", " videoInfo = " + videoInfo + ";  视频信息获取失败!");
            Toast.makeText(this, "视频获取失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Log.i("fordebug::initTips", "videoInfo.url_poster = " + videoInfo.url + "; videoInfo.url_play" + videoInfo.name);

        context = this;
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        setContentView(R.layout.activity_xunlei_play_act);
        initViews();

        // videoInfo travels as the object of message 8. onPause removes code 8, so if the activity
        // pauses before the message is handled, the message is dropped.
        handler.sendMessage(handler.obtainMessage(8, videoInfo));
    }

    /**
     * After this, destroyed turns resumePlayback into a no-op, and TvPlayer is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("myLog", "onDestroy .. ");
        destroyed = true;
        TvPlayer.release();
    }

    /**
     * While the episode layout is visible, every key goes to the default handling. Otherwise each
     * case returns true when it consumes the key and calls super where focus should move.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (isEpisodeListShowing()) {
            handled = super.onKeyDown(keyCode, event);
        } else {
            switch (keyCode) {
                // If seekBarLayout is up, message 14 is sent at once and its delayed copy is
                // dropped; otherwise message 13 is sent.
                case KeyEvent.KEYCODE_MENU:
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        handler.removeMessages(14);
                        handler.sendEmptyMessage(14);
                    } else {
                        handler.sendEmptyMessage(13);
                    }
                    handled = true;
                    break;

                // Back first closes seekBarLayout; it finishes the activity only when that layout
                // is not shown.
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if ((seekBarLayout != null)
                            && (seekBarLayout.getVisibility() == View.VISIBLE)) {
                        hideSeekBar();
                        handled = true;
                        break;
                    }
                    //播放器close  按返回键 退出播放器
                    finish();
                    handled = true;
                    break;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Toggles playback. Resuming hides the controls; pausing shows them and starts
                    // the hide timer.
                    if (isPaused) {
                        resumePlayback(false);
                        handled = true;
                        break;
                    } else {
                        pausePlayback();
                        resetHideTimer();
                        handled = true;
                    }
                    break;

                // With seekBarLayout up, up and down are swallowed. With the controls hidden they
                // step the volume. With the controls up they restart the hide timer and let super
                // move focus.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        handled = true;
                        break;
                    }
                    if (controlPanel.getVisibility() != View.VISIBLE) {
                        adjustVolume(-1, -1);
                        handled = true;
                        break;
                    }
                    resetHideTimer();
                    handled = super.onKeyDown(keyCode, event);
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        handled = true;
                        break;
                    }
                    if (controlPanel.getVisibility() != View.VISIBLE) {
                        adjustVolume(-1, 1);
                        handled = true;
                        break;
                    }
                    resetHideTimer();
                    handled = super.onKeyDown(keyCode, event);
                    break;

                case KeyEvent.KEYCODE_VOLUME_UP:
                    adjustVolume(-1, 1);
                    resetHideTimer();
                    handled = true;
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    adjustVolume(-1, -1);
                    resetHideTimer();
                    handled = true;
                    break;

                // A non-zero volume is saved in lastVolume and set to 0; at 0, the saved value is
                // restored. Because lastVolume starts at 0, unmuting a stream that was already at
                // 0 before any mute press sets 0 again.
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (currentVolume == 0) {
                        adjustVolume(lastVolume, 0);
                    } else {
                        lastVolume = currentVolume;
                        adjustVolume(0, 0);
                    }
                    resetHideTimer();
                    handled = true;
                    break;

                // With the controls hidden, a press only opens seeking mode. When the seek panel
                // is up and the center panel is not, a synthetic DPAD key steps the seek bar and
                // the rewind status is shown. Either way the hide timer restarts and super still
                // gets the key.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (controlPanel.getVisibility() != View.VISIBLE) {
                        showControlsPartial();
                    } else if (seekBarPanel.getVisibility() == View.VISIBLE && centerPanel.getVisibility() != View.VISIBLE) {
                        KeyEvent _event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
                        _event.dispatch(seekBar);
                        showStatusTimed(2);
                    }
                    resetHideTimer();
                    handled = super.onKeyDown(keyCode, event);
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (controlPanel.getVisibility() != View.VISIBLE) {
                        showControlsPartial();
                    } else if (seekBarPanel.getVisibility() == View.VISIBLE && centerPanel.getVisibility() != View.VISIBLE) {
                        KeyEvent _event = new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DPAD_RIGHT);
                        _event.dispatch(seekBar);
                        showStatusTimed(1);
                    }
                    resetHideTimer();
                    handled = super.onKeyDown(keyCode, event);
                    break;

                default:
                    handled = super.onKeyDown(keyCode, event);
                    break;
            }
        }

        return handled;
    }

    /**
     * resumePending is set only if the player was actually playing, so a pause made by the user
     * stays paused on return. Message 8 is dropped and the hourly timer is stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.v("myLog", "onPause .. ");
        if (TvPlayer.isPlaying()) {
            resumePending = true;
            TvPlayer.pause();
        }
        handler.removeMessages(8);
        resetPlayback();
        if (notifyTimer != null) {
            notifyTimer.stop();
        }
    }

    /**
     * The hourly timer runs when the preference setting_notify_timer is 0, which is also the
     * default; it is created once and reused. Playback resumes only if onPause paused it and the
     * player is not already playing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.v("myLog", "onResume .. ");
        int showTime = PrefsUtil.getInt2(context, "setting_notify_timer", 0);
        if (showTime == 0) {
            if (notifyTimer == null) {
                notifyTimer = new HourlyTimer();
                notifyTimer
                        .setListener(new TimeDisplayCallback(this));
            }

            notifyTimer.start();
        }
        if (resumePending) {
            if (!TvPlayer.isPlaying()) {
                resumePending = false;
                TvPlayer.resume();
            }
        }
    }

    /**
     * Handles taps and swipes over the whole screen. A tap is a gesture that ends less than
     * touchSlop from its down point on both axes. When the episode layout is showing, super sees
     * the event first and processing still continues below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEpisodeListShowing()) {
            super.onTouchEvent(event);
        }
        boolean handled;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                handled = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = event.getX();
                float y = event.getY();
                // For a tap: if seekBarLayout is up it is hidden; if the controls are hidden, a
                // paused player resumes and a playing one shows the controls with a hide timer; if
                // the controls are up they are hidden.
                if (Math.abs(x - touchDownX) >= touchSlop || Math.abs(y - touchDownY) >= touchSlop) {
                    handled = super.onTouchEvent(event);
                } else {
                    if (seekBarLayout.getVisibility() == View.VISIBLE) {
                        hideSeekBar();
                        handled = true;
                    } else if (controlPanel.getVisibility() != View.VISIBLE) {
                        if (isPaused) {
                            resumePlayback(false);
                            handled = true;
                        } else {
                            showControls();
                            resetHideTimer();
                            handled = true;
                        }
                    } else {
                        hideControls();
                        handled = true;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                if (moveStartX == 0) {
                    moveStartX = x;
                }
                if (moveStartY == 0) {
                    moveStartY = y;
                }
                float dx = Math.abs(x - touchDownX);
                float dy = Math.abs(y - touchDownY);
                int direction = 0;
                // Direction comes from the angle to the last anchor. tan 22.5° is about 0.414, so
                // dx/dy below it (within 22.5° of vertical) gives 2 and dy/dx below it gives 1;
                // diagonal moves are ignored. For example, dx 30 and dy 5 give 5/30 = 0.17 and a
                // horizontal seek. If both are 0, the division gives NaN, both tests fail, and the
                // move is ignored.
                if (dx / dy < Math.tan(Math.toRadians(22.5D))) {
                    direction = 2;
                } else if (dy / dx < Math.tan(Math.toRadians(22.5D))) {
                    direction = 1;
                }
                // Each horizontal step longer than touchSlop sends one DPAD key to the seek bar,
                // right or left with the motion. All anchors then move to the current point, so
                // the next step is measured from here.
                if (direction == 1) {
                    if (Math.abs(x - moveStartX) > touchSlop) {
                        if (x - moveStartX > 0) {
                            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
                            keyEvent.dispatch(seekBar);
                            showStatusTimed(1);
                        } else {
                            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
                            keyEvent.dispatch(seekBar);
                            showStatusTimed(2);
                        }
                        touchDownX = x;
                        touchDownY = y;
                        moveStartX = x;
                        moveStartY = y;
                        handled = true;
                    } else {
                        handled = super.onTouchEvent(event);
                    }
                } else if (direction == 2) {
                    // Each vertical step changes the volume by one: moving down, as y grows,
                    // lowers it, and moving up raises it.
                    if (Math.abs(y - moveStartY) > touchSlop) {
                        if (y - moveStartY > 0) {
                            adjustVolume(-1, -1);
                        } else {
                            adjustVolume(-1, 1);
                        }
                        touchDownX = x;
                        touchDownY = y;
                        moveStartX = x;
                        moveStartY = y;
                        handled = true;
                    } else {
                        handled = super.onTouchEvent(event);
                    }
                } else {
                    handled = super.onTouchEvent(event);
                }
                break;
            default:
                handled = super.onTouchEvent(event);
                break;
        }

        return handled;
    }
}
