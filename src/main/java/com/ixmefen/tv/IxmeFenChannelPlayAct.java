/*
 * Plays the entries of one TV channel full screen and runs the on-screen controls around the
 * player: a control bar with seek bar and option buttons, episode and channel side panels, top and
 * bottom tip boxes, and short hints for pause, seek and volume. onCreate takes the channel list
 * held by ChannelGridAdapter and the position from the intent, lays the views out through
 * initViews, and posts message 8 to its ChannelPlayMessageHandler. Requests go out through
 * HttpTaskFactory: SearchEntryTask for the channel URL, PlatformPlaylinksTask for an entry's
 * episode list and PlayUrlGetTask for a stream or a quality variant, each answered by its own
 * callback object that holds this activity. Playback goes through the static TvPlayer, and the
 * flags paused, urlLoading and qualityLoading decide whether pause and resume reach it. Delayed
 * handler messages are queued after the controls, panels, tips and hints appear, and each show
 * call removes the pending copy before queueing a new one.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmefen.tv.adapter.ChannelGridAdapter;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.http.HttpConfig;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.image.ImageViewHandler;
import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.NamePair;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.model.SourceInfo;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.task.PlatformPlaylinksTask;
import com.ixmefen.tv.task.PlayUrlGetTask;
import com.ixmefen.tv.task.SearchEntryTask;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.HourlyTimer;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.util.ToastUtil;
import com.ixmefen.tv.view.RotateView;
import com.ixmefen.tv.widget.HorizontalSeekBar;
import com.ixmefen.tv.widget.LeftImageTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Nearly every field is package-private so the listener, callback and handler classes built with a
 * reference to this activity can read and change its state directly.
 */
public class IxmeFenChannelPlayAct extends BaseActivity{
	
	/**
	 * Queued 5000 ms after the top tips appear with autoHide set; showTopTips removes any pending
	 * copy first, so only the latest show counts.
	 */
	private static final int TIME_SHOW_TOP_EPISODE_TIPS= 100001;
	
	/**
	 * Posted once at the end of initViews; onPause and releaseViews remove it if it is still
	 * pending.
	 */
	private static final int MSG_INIT_PLAYER = 8;
	/**
	 * Removed before every new URL request and every new data source, so a copy queued for the
	 * previous stream cannot run after the switch.
	 */
	private static final int TIME_INVOKE_PLAYVIEW = 9;
	/**
	 * Sent immediately by the MENU key when the episode panel is hidden.
	 */
	private static final int TIME_NOTIFY_SHOW_EPISODES = 13;
	/**
	 * Sent 5000 ms after a side panel opens, and immediately by MENU while the episode panel is
	 * showing; the channel panel uses this same id.
	 */
	private static final int TIME_NOTIFY_HIDE_EPISODES = 14;
	/**
	 * Queued 5000 ms ahead by scheduleControlsHide, and only while the control bar is visible.
	 */
	private static final int TIME_HIDE_CONTROLLER = 22;
	
	Context context;
	AudioManager audioManager;
	SurfaceView surfaceView;

	TextView titleText;

	TextView timeText;

	TextView leftTimeText;

	TextView rightTimeText;
	ImageView playPauseButton;
	private ImageView prevButton;
	private ImageView nextButton;
	ImageView loadingIcon;
	LinearLayout platformLayout;
	ImageView platformIcon;
	LinearLayout qualityLayout;
	TextView qualityText;
	LinearLayout aspectRatioLayout;
	ImageView aspectRatioIcon;
	LinearLayout volumeLayout;
	private ImageView volumeIcon;
	private LinearLayout channelSwitchLayout;
	ListView episodeListView;
	private ListView channelListView;
	HorizontalSeekBar seekBar;
	LinearLayout episodePanel;
	LinearLayout channelPanel;
	RelativeLayout controlBar;
	private RelativeLayout infoPanel;
	private RelativeLayout seekBarPanel;
	private RotateView loadingSpinner;
	private LinearLayout speedPanel;
	private LeftImageTextView hintText;
	private TextView hintTimeText;
	private RelativeLayout topTipsLayout;
	private RelativeLayout bottomTipsLayout;
	
	/**
	 * Backs episodeListView; playEpisode notifies it so the list redraws with the new
	 * episodeIndex.
	 */
	ChannelListAdapter episodeAdapter;
	private TextListAdapter channelAdapter;
	private String entryId;
	PlaylistManager playlistManager;
	Channel currentChannel;
	/**
	 * Position of the playing entry inside episodes; it also picks the entry inside a group in
	 * requestPlayUrlByIndex.
	 */
	int episodeIndex;
	
	private String title;

	/**
	 * Position of the current item in videos; the bottom tips show the item at videoIndex + 1.
	 */
	int videoIndex = 0;

	/**
	 * 当前电视频道的索引．
	 */
	int channelIndex = 0;
	
	/**
	 * Set from the chosen NamePair in onCreate, with null replaced by an empty string.
	 */
	String channelName = "";
	

	/**
	 * The NamePair list taken from ChannelGridAdapter; getChannelUrl reads its URLs by index.
	 */
	List channelPairs;
	
	/**
	 * Replaced by the current group's list in switchPlatform, and cleared and set to null in
	 * releaseViews.
	 */
	List episodes = new ArrayList();

	List videos = new ArrayList();
	
	/**
	 * Set to true once requestEpisodeList has sent its request.
	 */
	boolean videoListLoading = false;
	
	/**
	 * True while the user has paused; fade animations on the bar, panels and tips run only in this
	 * state, and showHint picks its delayed message by it.
	 */
	boolean paused = false;

	/**
	 * True from requestPlayUrl onward; while this or qualityLoading is set, pausePlayback and
	 * resumePlayback change the UI but leave TvPlayer alone, and requestQuality refuses to start.
	 */
	boolean urlLoading = false;
	
	/**
	 * Set by requestQuality before it calls resumePlayback, which keeps that call from resuming
	 * the player mid-switch.
	 */
	boolean qualityLoading = false;
	
	/**
	 * Records in onPause that the player was running, so onResume resumes only playback this
	 * activity itself paused.
	 */
	private boolean wasPlaying = false;
	
	/**
	 * Set in onDestroy; resumePlayback does nothing once it is true.
	 */
	boolean destroyed = false;
	
	/**
	 * Created lazily in onResume and stopped in onPause; it runs only when the
	 * "setting_notify_timer" preference is 0.
	 */
	private HourlyTimer sleepTimer;
	
	/**
	 * The volume saved by the mute key, restored when mute is pressed again at volume 0.
	 */
	int savedVolume = 0;
	
	/**
	 * Position to restart from: reset to 0 for a next episode, and set to the current position on
	 * a platform or quality switch.
	 */
	int resumePosition = 0;

	/**
	 * Sent as "version" with every play-URL request; requestQuality refuses when it is 21 or
	 * lower.
	 */
	int appVersionCode = 0;
	
	private TextView topTipsTitle;
	private TextView topTipsNumber;

	private ImageView topTipsCover;
	
	TextView topTipsPlayButton;

	private TextView topTipsDetailButton;
	
	/**
	 * Size passed to ImageUrls.getCroppedImageUrl for the tip-box covers.
	 */
	private final int coverWidth = 85;
	private final int coverHeight = 120;
	
	private View.OnFocusChangeListener focusListener = new ChannelPlayFocusColorListener(this);

	/**
	 * Movement in pixels under which a touch counts as a tap, and the step size for swipe seeking
	 * and volume changes.
	 */
	float touchSlop = 12.0f;

	/**
	 * Where the current swipe segment began; reset after each seek or volume step so the next step
	 * is measured from there.
	 */
	float touchStartX;

	float touchStartY;

	/**
	 * Previous step position; 0 means none yet, and the first move fills it.
	 */
	float lastX;

	float lastY;

	/**
	 * Built once per activity; every delayed show, hide and hint message of this screen goes
	 * through it.
	 */
	Handler handler = new ChannelPlayMessageHandler(this);

	boolean loadPending = false;

	boolean nextTipsShown = false;

	boolean gestureDisabled = false;

	/**
	 * Player listeners are built once as fields, each holding this activity, so the same instances
	 * are reused for the screen's lifetime.
	 */
	MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

	MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);


	MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

	MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

	MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

	private TvPlayer.OnConnectSpeedTestOverListener speedTestListener = new SpeedTestListener(this);

	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

	/**
	 * Video size used by resizeVideo for letterboxing; at 0 the scaled size works out to 0 and the
	 * layout is left unchanged.
	 */
	int videoWidth = 0;

	int videoHeight = 0;

	View.OnKeyListener keyListener = new ChannelPlayUpKeyListener(this);

	/**
	 * Shared by the top-tips play button and the bottom-tips play button, and called with a null
	 * view by handlePlayInfoError.
	 */
	View.OnClickListener clickListener = new ChannelPlayNextClickListener(this);

	
	TextView bottomTipsTitle;
	TextView bottomTipsRating;

	ImageView bottomTipsCover;
	
	TextView bottomTipsPlayButton;

	TextView bottomTipsCancelButton;
	
	
	public IxmeFenChannelPlayAct() {
		super();
	}
	
	/**
	 * 初始化布局文件 .
	 */
	
	private void initViews() {
		// Must run after setContentView: finds the views, inflates the two tip layouts into their
		// containers, scales every size, margin and font from design pixels through
		// DesignDimensions, and finally posts MSG_INIT_PLAYER.
		DesignDimensions dd;
		View temp;
		RelativeLayout.LayoutParams rp1;
		
		loadingIcon = (ImageView) findViewById(R.id.playview_loadingH);
		titleText = (TextView) findViewById(R.id.playview_title);
		timeText = (TextView) findViewById(R.id.playview_clock);
		leftTimeText = (TextView) findViewById(R.id.playview_time_left);
		rightTimeText = (TextView) findViewById(R.id.playview_time_right);
		playPauseButton = (ImageView) findViewById(R.id.playview_play);
		prevButton = (ImageView) findViewById(R.id.playview_prev);
		nextButton = (ImageView) findViewById(R.id.playview_next);
		
		platformLayout = (LinearLayout) findViewById(R.id.PlayViewAct_layout_platform);
		platformIcon = (ImageView) findViewById(R.id.PlayViewAct_icon_platform);
		
		qualityLayout = (LinearLayout) findViewById(R.id.PlayViewAct_layout_quality);
		qualityText = (TextView) findViewById(R.id.PlayViewAct_text_quality);
		
		aspectRatioLayout = (LinearLayout)findViewById(R.id.PlayViewAct_layout_aspect_ratio);
		aspectRatioIcon = (ImageView)findViewById(R.id.PlayViewAct_icon_aspect_ratio);
		
		volumeLayout = (LinearLayout)findViewById(R.id.PlayViewAct_layout_sound);
		volumeIcon = (ImageView)findViewById(R.id.PlayViewAct_icon_sound);
		
		channelSwitchLayout = (LinearLayout)findViewById(R.id.PlayViewAct_layout_channel);
		
		episodeListView = (ListView) findViewById(R.id.PlayViewAct_list);
		channelListView = (ListView) findViewById(R.id.PlayViewAct_channel_list);
		episodePanel = (LinearLayout) findViewById(R.id.PlayViewAct_panel);
		channelPanel = (LinearLayout) findViewById(R.id.PlayViewAct_panel_channel);
		seekBar = (HorizontalSeekBar) findViewById(R.id.playview_seekbar);
		controlBar = (RelativeLayout) findViewById(R.id.playview_controlbar);
		infoPanel = (RelativeLayout) findViewById(R.id.playview_controlbar_top);
		seekBarPanel = (RelativeLayout) findViewById(R.id.playview_controlbar_bottom);
		loadingSpinner = (RotateView) findViewById(R.id.playview_loading);
		// The spinner is told to show its speed reading as well.
		loadingSpinner.setShowSpeed(true);
		speedPanel = (LinearLayout) findViewById(R.id.playview_speed_panel);
		
		// With the high-animation setting on, the animated views are switched to software layers
		// before any sizing below.
		if(AppSettings.isHighAnimation(context)){
			setLayerTypes();
		}
		
		dd = DesignDimensions.getInstance();
		
		topTipsLayout = (RelativeLayout) findViewById(R.id.playview_top_tips);
		// Inflating with the container as root attaches the tips view inside it, and convertView
		// then scales that subtree by screen width.
		View topTipsView = LayoutInflater.from(this).inflate(R.layout.channel_play_top_tips, topTipsLayout);
		ScreenSizeConverter.getInstance().convertView(topTipsView, null, ConvertMode.CONVERT_BY_WIDTH);
		topTipsPlayButton = (TextView) topTipsLayout.findViewById(R.id.playview_top_tips_button_play);
		topTipsTitle = (TextView) topTipsLayout.findViewById(R.id.playview_top_tips_title);
		topTipsCover = (ImageView) topTipsLayout.findViewById(R.id.playview_top_tips_cover);
		topTipsNumber = (TextView) topTipsLayout.findViewById(R.id.playview_top_tips_top_number);
		topTipsNumber.setTypeface(CommonUtils.getFontTypeface(this));
		topTipsDetailButton = (TextView) topTipsLayout.findViewById(R.id.playview_top_tips_button_detail);
		
		bottomTipsLayout = (RelativeLayout) findViewById(R.id.playview_bottom_tips);
		View bottomTipsView = LayoutInflater.from(this).inflate(R.layout.channel_play_bottom_tips, bottomTipsLayout);
		ScreenSizeConverter.getInstance().convertView(bottomTipsView, null, ConvertMode.CONVERT_BY_WIDTH);
		bottomTipsTitle = (TextView) bottomTipsLayout.findViewById(R.id.playview_bottom_tips_title);
		bottomTipsCover = (ImageView) bottomTipsLayout.findViewById(R.id.playview_bottom_tips_cover);
		bottomTipsRating = (TextView) bottomTipsLayout.findViewById(R.id.playview_bottom_tips_rating);
		bottomTipsRating.setTypeface(CommonUtils.getFontTypeface(this));
		bottomTipsPlayButton = (TextView) bottomTipsLayout.findViewById(R.id.playview_bottom_tips_button_play);
		bottomTipsCancelButton = (TextView) bottomTipsLayout.findViewById(R.id.playview_bottom_tips_button_cancel);
		
        // Top margins use scaleHeight for the title but scaleWidth for the buttons below, so both
        // buttons scale with screen width.
        rp1 = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        rp1.topMargin = (int) dd.scaleHeight(16.0f);
        rp1.rightMargin = (int) dd.scaleWidth(30.0f);
        
        titleText.setLayoutParams(rp1);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(28.0f));
        
        
        //control bar
        rp1 = (RelativeLayout.LayoutParams) controlBar.getLayoutParams();
        // The control bar covers the whole design page, so its children are placed by margins
        // relative to the page.
        rp1.width = (int) dd.pageWidth;
        rp1.height = (int) dd.pageHeight;
        controlBar.setLayoutParams(rp1);
		
        rp1 = (RelativeLayout.LayoutParams) playPauseButton.getLayoutParams();
        rp1.topMargin = (int)dd.scaleWidth(94.0f);
        playPauseButton.setLayoutParams(rp1);
        
        rp1 = (RelativeLayout.LayoutParams) prevButton.getLayoutParams();
        rp1.topMargin = (int)dd.scaleWidth(102.0f);
        rp1.rightMargin = (int)dd.scaleWidth(60.0f);
        prevButton.setLayoutParams(rp1);
        
        rp1 = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        rp1.leftMargin = (int)dd.scaleWidth(60.0f);
        rp1.topMargin = (int)dd.scaleWidth(102.0f);
        nextButton.setLayoutParams(rp1);
        
        rp1 = (RelativeLayout.LayoutParams) channelSwitchLayout.getLayoutParams();
        // The five option buttons (channel switch, volume, aspect ratio, quality, platform) share
        // the same size and margins, so they line up in one row.
        rp1.width = (int) dd.barHeight;
        rp1.height = (int) dd.barGap;
        rp1.topMargin = (int)dd.scaleWidth(108.0f);
        rp1.rightMargin = (int)dd.scaleWidth(6.0f);
        channelSwitchLayout.setLayoutParams(rp1);
        
        rp1 = (RelativeLayout.LayoutParams) volumeLayout.getLayoutParams();
        rp1.width = (int) dd.barHeight;
        rp1.height = (int) dd.barGap;
        rp1.topMargin = (int)dd.scaleWidth(108.0f);
        rp1.rightMargin = (int)dd.scaleWidth(6.0f);
        volumeLayout.setLayoutParams(rp1);
        
        rp1 = (RelativeLayout.LayoutParams) aspectRatioLayout.getLayoutParams();
        rp1.width = (int) dd.barHeight;
        rp1.height = (int) dd.barGap;
        rp1.topMargin = (int)dd.scaleWidth(108.0f);
        rp1.rightMargin = (int)dd.scaleWidth(6.0f);
        aspectRatioLayout.setLayoutParams(rp1);
        
        rp1 = (RelativeLayout.LayoutParams) qualityLayout.getLayoutParams();
        rp1.width = (int) dd.barHeight;
        rp1.height = (int) dd.barGap;
        rp1.topMargin = (int)dd.scaleWidth(108.0f);
        rp1.rightMargin = (int)dd.scaleWidth(6.0f);
        qualityLayout.setLayoutParams(rp1);
        qualityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(24.0f));
        
        rp1 = (RelativeLayout.LayoutParams) platformLayout.getLayoutParams();
        rp1.width = (int) dd.barHeight;
        rp1.height = (int) dd.barGap;
        rp1.topMargin = (int)dd.scaleWidth(108.0f);
        rp1.rightMargin = (int)dd.scaleWidth(6.0f);
        platformLayout.setLayoutParams(rp1);
        
        // Seek bar Panel
        rp1 = (RelativeLayout.LayoutParams) seekBarPanel.getLayoutParams();
        // The bottom panel's height comes from dd.scrollbarWidth, and the time labels and seek bar
        // are placed inside it.
        rp1.height = (int) dd.scrollbarWidth;
        rp1.topMargin = (int)dd.scaleWidth(15.0f);
        seekBarPanel.setLayoutParams(rp1);
        
        
        rp1 = (RelativeLayout.LayoutParams) leftTimeText.getLayoutParams();
        rp1.leftMargin = (int)dd.scaleWidth(14.0f);
        
        
        leftTimeText.setLayoutParams(rp1);
        leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(24.0f));
        rp1 = (RelativeLayout.LayoutParams) rightTimeText.getLayoutParams();
        rp1.rightMargin = (int)dd.scaleWidth(14.0f);
        rightTimeText.setLayoutParams(rp1);
        rightTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(24.0f));
        
        // Seek bar 
        rp1 = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        rp1.width = (int) dd.searchWidth;
        rp1.height = (int) dd.searchHeight;
        seekBar.setLayoutParams(rp1);
        seekBar.setPadding((int) dd.scaleWidth(23.0f),0,(int) dd.scaleWidth(23.0f),0);
        seekBar.setThumbOffset((int) dd.scaleWidth(23.0f));
        
        // The seek bar's background and progress bitmaps are scaled by the width ratio and given
        // rounded, clipped layers by createProgressDrawable.
        seekBar.setProgressDrawable(createProgressDrawable(R.drawable.video_progress_bar,R.drawable.video_progress_buf_secondary_bar, dd.getWidthRatio()));
        // Class.getField finds only public fields; if the seek bar has none named mMaxHeight the
        // exception is printed and the bar keeps its own height.
        try {
        	java.lang.reflect.Field field = seekBar.getClass().getField("mMaxHeight");
        	field.setInt(seekBar, (int) dd.scaleWidth(10.0f));
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        // Episode panel
        rp1 = (RelativeLayout.LayoutParams) episodePanel.getLayoutParams();
        // The episode panel's wide left padding leaves the list in the panel's right part, with
        // the separator view beside it.
        rp1.width = (int) dd.badgeWidth;
        episodePanel.setLayoutParams(rp1);
        episodePanel.setPadding((int) dd.scaleWidth(90.0f), 0, (int) dd.scaleWidth(10.0f), 0);
        temp = findViewById(R.id.playview_separation);
        rp1 = (RelativeLayout.LayoutParams) temp.getLayoutParams();
        rp1.width = (int) dd.scaleWidth(20.0f);
        temp.setLayoutParams(rp1);
        
        // Channel panel
        rp1 = (RelativeLayout.LayoutParams) channelPanel.getLayoutParams();
        // The channel panel mirrors the episode panel, with the larger padding on the right.
        rp1.width = (int) dd.scaleWidth(361.0f);
        channelPanel.setLayoutParams(rp1);
        channelPanel.setPadding((int) dd.scaleWidth(10.0f), 0, (int) dd.scaleWidth(100.0f), 0);
        
        initTextViews();
		
		// Posts the player setup (message 8); onPause and releaseViews remove it while pending.
		handler.sendEmptyMessage(MSG_INIT_PLAYER);
		loadingIcon.setVisibility(View.VISIBLE);
	}
	

	
	/**
	 * Mode 1 swaps the spinner for the speed panel; mode 2 shows the spinner only when the speed
	 * panel is not visible, otherwise it keeps the spinner hidden. Any other value does nothing.
	 */
	final void updateSpeedLayout(int arg1) {
		switch(arg1){
		case 1:
			if(loadingSpinner.getVisibility()==View.VISIBLE){
				loadingSpinner.setVisibility(View.INVISIBLE);
			}
			if(speedPanel.getVisibility()!=View.VISIBLE){
				speedPanel.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if(speedPanel.getVisibility()==View.VISIBLE){
				loadingSpinner.setVisibility(View.INVISIBLE);
			}else{
				if(loadingSpinner.getVisibility()!=View.VISIBLE){
					loadingSpinner.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
	
	/**
	 * Applied only when the high-animation setting is on, forcing software rendering for the views
	 * that animate or redraw often.
	 */
	private void setLayerTypes() {
		loadingIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        playPauseButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        seekBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        seekBarPanel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        episodePanel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        loadingSpinner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	/**
	 * Mode 1 removes the speed panel and brings back the spinner, but only from INVISIBLE; after
	 * mode 2 has set the spinner to GONE, mode 1 leaves it gone.
	 */
	final void applySpeedState(int arg1){
		switch(arg1){
		case 1:
			if(speedPanel.getVisibility()!=View.GONE){
				speedPanel.setVisibility(View.GONE);
			}
			if(loadingSpinner.getVisibility()==View.INVISIBLE){
				loadingSpinner.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if(loadingSpinner.getVisibility()!=View.GONE){
				loadingSpinner.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Converts seconds to h:mm:ss with minutes and seconds padded and hours not; e.g. 3725 gives s
	 * = 5, m = 62 % 60 = 2, h = 1, so "1:02:05".
	 */
	static String formatTime(int time) {
		int s = time % 60;
		int m = time / 60 % 60;
		String h = String.valueOf(time / 60 / 60);
		String min = m < 10 ? "0" + String.valueOf(m) : String.valueOf(m);
		String sec = s < 10 ? "0" + String.valueOf(s) : String.valueOf(s);

		return new StringBuilder(String.valueOf(h)).append(":").append(min).append(":").append(sec).toString();
	}
	
	private void setupTopTips() {
		// Needs a non-empty episodes list with a valid episodeIndex; the title line joins the
		// video name and the episode name.
		String title  = ((Episode) episodes.get(episodeIndex)).getName();
		VideoBase currentVideo = getCurrentVideo();
		bindVideoInfo(currentVideo, title, topTipsTitle, topTipsNumber, topTipsCover);
		
		topTipsDetailButton.setOnClickListener(new ChannelPlayDetailClickListener(this));
		
		// Showing the top tips always starts with the bottom tips hidden.
		showBottomTips(false);
		
		topTipsPlayButton.setOnFocusChangeListener(focusListener);
		topTipsDetailButton.setOnFocusChangeListener(focusListener);
		topTipsDetailButton.setOnKeyListener(keyListener);
		topTipsPlayButton.setOnKeyListener(keyListener);
		topTipsPlayButton.setOnClickListener(clickListener);
		bottomTipsPlayButton.setOnFocusChangeListener(focusListener);
		bottomTipsCancelButton.setOnFocusChangeListener(focusListener);
	}


	/**
	 * Returns null for a null list or an index outside 0..size-1, so callers such as
	 * showBottomTips can probe videoIndex + 1 safely.
	 */
	private VideoBase getVideoAt(int index) {
		if (videos != null) {
			if (index >= 0 && index < videos.size()) {
				return (VideoBase) videos.get(index);
			}
		}
		return null;
	}

	private VideoBase getCurrentVideo() {
		return getVideoAt(videoIndex);
	}

	/**
	 * Only acts when the current video and its id are present. The activity finishes after
	 * starting the details screen.
	 */
	final void openDetails() {
		VideoBase currentVideo = getCurrentVideo();
		if (currentVideo != null && currentVideo.getId() != null) {
			Intent intent = new Intent(this, FilmDetailsAct.class);
			intent.putExtra("entry_id", currentVideo.getId());
			startActivity(intent);
			finish();
		}
	}



	/**
	 * Wires the screen once the channel data exists: the option buttons read currentChannel,
	 * playlistManager and episodes, so those must be set first, and both lists open scrolled to
	 * the current episode and channel.
	 */
	final void setupListeners() {
		resetPlayState();
		initVolumeButton();
		initAspectButton();
		initQualityButton();
		initPlatformButton();
		initChannelSwitch();
		initPrevNextButtons();
		setupTopTips();
		episodeAdapter = new ChannelListAdapter(this);
		episodeListView.setAdapter(episodeAdapter);
		episodeListView.setSelection(episodeIndex);
		episodeListView.setOnItemClickListener(new ChannelPlayLiveListClickListener(this));
		episodeListView.setOnKeyListener(new ChannelPlayHideTimerKeyListener(this));
		
		channelAdapter=new TextListAdapter(this);
		channelListView.setAdapter(channelAdapter);
		channelListView.setSelection(channelIndex);
		channelListView.setOnItemClickListener(new ChannelPlayCategoryClickListener(this));
		channelListView.setOnKeyListener(new ChannelPlayControlKeyListener(this));

		playPauseButton.setOnClickListener(new ChannelPlayPlayButtonListener(this));
		
		seekBar.setOnSeekBarChangeListener(new ChannelPlaySeekBarListener(this));
	}
	
	final void requestFirstData(){
		// request channel source Url
		String Url = getChannelUrl(channelIndex);
		
		if (null == Url) {
			Log.e("IxmeFenChannelPlayAct::firstRequestData", "请求url ＝ null; ");
			return;
		}
		
			
		Log.i("IxmeFenChannelPlayAct::firstRequestData", "url = " + Url);
		SearchEntryTask task = new SearchEntryTask(Url);
		// The reply goes to ChannelPlayChannelListCallback, which holds this activity.
		HttpTaskFactory.getInstance().sendPlainRequest(
				new ChannelPlayChannelListCallback(this), task);
	}
	
	final void openWebPlayer(int type) {
		// Passes a history record to the web player: the stored one from HistoryDao if present,
		// otherwise one built from the current video. The playlist manager travels along with its
		// last index set to type, and this screen finishes.
		VideoBase currentVideo = getCurrentVideo();
		if (currentVideo != null && currentVideo.getId() != null) {
			String id = currentVideo.getId();
			Intent intent = new Intent(this, IxmeFenPlayWebAct.class);
    		intent.putExtra("id", id);
			HistoryDao dao = new HistoryDao();
			VideoInfo info = dao.getById(currentVideo.getId());
    		intent.putExtra("title", currentVideo.getName());
    		if (info == null) {
    			info = new VideoInfo();
    			info.setId(currentVideo.getId());
    			info.setVideoName(currentVideo.getName());
    			info.setVideoImage(currentVideo.getImageUrl());
    			info.setRating(currentVideo.getPosterUrl());
    			info.setQuality(currentVideo.getSourceType());
    		}
    		intent.putExtra("history_bean", info);
    		if (playlistManager != null) {
    			playlistManager.setLastIndex(type);
    			intent.putExtra("video_transmission_bean", playlistManager);
    		}
    		startActivity(intent);
    		finish();
		}
	}
	
	final void requestEpisodeList() {
		// videoIndex must be inside videos here; loadCurrentVideo checks that before calling.
		VideoBase video = (VideoBase) videos.get(videoIndex);
		
		// The requested page size is the video's extra flags when positive, otherwise 1000; e.g.
		// 24 gives "24", 0 gives "1000".
		int count = (video != null && video.getExtraFlags() > 0) ? video.getExtraFlags() : 1000;
		
		HashMap data = new HashMap();
		data.put("entry_id", entryId);
		data.put("page", "1");
		data.put("count", String.valueOf(count));
		data.put("source", "android");
		PlatformPlaylinksTask task = new PlatformPlaylinksTask();
		task.setParams(data);
		HttpTaskFactory.getInstance().sendPlainRequest(
				new ChannelPlayPlayInfoCallback(this), task);
		videoListLoading = true;
	}
	
	/**
	 * Returns null for a negative index, a missing list or an index past its end.
	 */
	public String getChannelUrl(int index) {
		if(index>=0 && channelPairs != null && index < channelPairs.size()){
			NamePair data=(NamePair) channelPairs.get(index);
			return data.getUrl();
		}else{
			return null;
		}
	}
	

	private int getVolumeLevel(){
		// Maps stream volume to four icon levels by integer percent; with a maximum of 15, volume
		// 5 gives 33 -> level 1, 10 gives 66 -> 2, 11 gives 73 -> 3, and 0 always gives level 0.
		int level=0;
		int sound=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int per=sound*100/maxVolume;
		if(sound==0){
			level=0;
		}else if(per<35){
			level=1;
		}else if(per<70){
			level=2;
		}else{
			level=3;
		}
		return level;
	}
	
	// Volume layout
	private void initVolumeButton(){
		// Sets the speaker icon to the current level before the click listener can change it.
		final DesignDimensions dd = DesignDimensions.getInstance();
		volumeIcon.setImageLevel(getVolumeLevel());
		volumeLayout.setOnClickListener(new VolumeButtonClickListener(this, dd));
	}
	
	// Aspect ratio layout
	private void initAspectButton(){
	
		// Tag 1 is the starting aspect state that the click listener reads, and the icon starts as
		// the full-screen one.
		aspectRatioLayout.setTag(Integer.valueOf(1));
		aspectRatioIcon.setImageResource(R.drawable.video_full_screen_selector);		
		aspectRatioLayout.setOnClickListener(new QualityClick(this));
	}
	
	private void initQualityButton() {
		// The displayed quality is the source whose logo URL equals the channel URL, else the
		// first; e.g. with sources A and B and the channel URL equal to B's logo URL, "B" is shown
		// and the tag holds 1. With no current channel the layout's visibility is left as it was.
		final DesignDimensions dd = DesignDimensions.getInstance();
		
		if(currentChannel != null){
			List list = currentChannel.getSources();
			if(list.size() > 0){
				String[] values = new String [list.size()];
				int currentQuality = 0;
				SourceInfo sourceInfo;
				for (int i = 0; i < list.size(); i++) {
					sourceInfo = (SourceInfo)list.get(i);
					values[i] = sourceInfo.getName();
					if(currentChannel.getUrl() != null && currentChannel.getUrl().equals(sourceInfo.getLogoUrl()))
						currentQuality=i;
				}
				qualityText.setText(values[currentQuality]);
				qualityText.setTag(Integer.valueOf(currentQuality));
				qualityLayout.setOnClickListener(new EpisodeListClick(this, values, dd, list));
				qualityLayout.setVisibility(View.VISIBLE);
			}else{
				qualityLayout.setVisibility(View.GONE);
			}
		}
	}
	
	final void initPlatformButton() {
		// The logo bitmap is set at once only when load returns one; a null return leaves the icon
		// unchanged here.
		final DesignDimensions dd = DesignDimensions.getInstance();
		
		// Hidden when there is no manager or current group. An empty title or subtitle also hides
		// it, but the click listener is still set; otherwise it is shown.
		if(null == playlistManager || playlistManager.getCurrent() == null){
			platformLayout.setVisibility(View.GONE);
			return;
		}else{
			EpisodeGroup group = playlistManager.getCurrent();
			if (group != null && !TextUtils.isEmpty(group.getSubtitle()) && !TextUtils.isEmpty(group.getTitle())) {
				Bitmap bmp = BaseApplication.getInstance().getCore().load(ImageUrls.getLogoUrl(group.getTitle()), new CoverLoadCallback(this));
				if (bmp != null) {
					platformIcon.setImageBitmap(bmp);
				}
				platformLayout.setVisibility(View.VISIBLE);
			} else {
				platformLayout.setVisibility(View.GONE);
			}
			platformLayout.setOnClickListener(new RecommendClick(this, dd));
		}
	}
	
	
	private void initChannelSwitch() {
		// Hidden for zero or one episode; a null episodes list falls to the else branch and shows
		// the button.
		if(episodes != null && episodes.size() <= 1){
			channelSwitchLayout.setVisibility(View.GONE);
		}else{
			channelSwitchLayout.setVisibility(View.VISIBLE);
			channelSwitchLayout.setOnClickListener(new NextChannelClick(this));
		}
	}
	
	private void initPrevNextButtons() {
		// Each button is enabled, focusable and clickable only when a neighbour exists; e.g. with
		// 3 episodes at index 0 only next is enabled, and at index 2 only prev.
		boolean nextEnabled = false;
		boolean prevEnabled = false;
		
		if(episodes != null && episodes.size() > 1){
			nextEnabled = (episodeIndex + 1 < episodes.size());
			prevEnabled = (episodeIndex - 1 >= 0);
		}
		
		prevButton.setEnabled(prevEnabled);
		prevButton.setFocusable(prevEnabled);
		prevButton.setFocusableInTouchMode(prevEnabled);
		if (prevEnabled) {
			prevButton.setOnClickListener(new PrevClick(this));
		}
		prevButton.clearFocus();

		nextButton.setEnabled(nextEnabled);
		nextButton.setFocusable(nextEnabled);
		nextButton.setFocusableInTouchMode(nextEnabled);
		if (nextEnabled) {
			nextButton.setOnClickListener(new NextClick(this));
		}
		nextButton.clearFocus();
	}
	
	private void initTextViews(){
		// Fetches the hint views after initViews has sized the rest and scales their fonts and
		// image padding.
		final DesignDimensions dd = DesignDimensions.getInstance();
		hintText = (LeftImageTextView) findViewById(R.id.playview_hint);
		hintText.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(28.0f));
        hintText.setTextColor(getResources().getColor(R.color.orange));
        hintText.setLeftImagePadding(0, 0, (int) dd.scaleHeight(12.0f), 0);
        hintTimeText = (TextView) findViewById(R.id.playview_hint_time);
        hintTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(24.0f));
	}
	
	void resetPlayState(){
	}

	/**
	 * Plays the picked episode of the current list and closes the episode panel.
	 */
	final void playEpisode(int pos) {
		// Setting the index before notifying lets the adapter mark the new row before the URL
		// request starts.
		episodeIndex = pos;
		if (episodeAdapter != null) {
			episodeAdapter.notifyDataSetChanged();
		}
		requestPlayUrl((Episode) episodes.get(pos));
		hideEpisodePanel();
	}

	/**
	 * Plays the episode at index i; prev/next set episodeIndex before calling.
	 */
	final void selectEpisode(int i) {
		requestPlayUrl((Episode) episodes.get(i));
	}

	/**
	 * The entries of a channel are played as recorded episodes, so none counts as live.
	 */
	final boolean isLive() {
		return false;
	}

	/**
	 * Without playlinks the entry cannot play, so the channel goes on with the next entry.
	 */
	final void handlePlayInfoError() {
		clickListener.onClick(null);
	}
	
	final void requestMissingEpisodes() {
		// Sends one playlinks request for each group whose episode list is still null; groups
		// already filled are skipped.
		List playlists = playlistManager.getPlaylists();
		Iterator it = playlists.iterator();
		while (it.hasNext()) {
			EpisodeGroup group = (EpisodeGroup) it.next();
			if (group.getEpisodes() == null) {
				loadPlaylinks(group);
			}
		}
	}
	
	/**
	 * Asks for the group's platform links for the current entry; the page size is the group id
	 * when positive, otherwise 1000, and SourceDataCallback receives the group with the reply.
	 */
	void loadPlaylinks(EpisodeGroup group) {
		HashMap data = new HashMap();
		data.put("entry_id", entryId);
		data.put("platform", group.getTitle());
		data.put("page", "1");
		data.put("count", String.valueOf(group.getGroupId() > 0 ? group.getGroupId() : 1000));
		data.put("source", "android");
		PlatformPlaylinksTask task = new PlatformPlaylinksTask();
		task.setParams(data);
		HttpTaskFactory.getInstance().sendPlainRequest(
				new SourceDataCallback(this, group), task);
	}
	
	final void playNextEpisode() {
		// With a channel but no URL there is nothing to play, so the top-tips play button is
		// clicked instead.
		if(currentChannel != null && (null == currentChannel.getUrl() || TextUtils.isEmpty(currentChannel.getUrl()))){
			topTipsPlayButton.performClick();
			return;
		}
		handler.removeMessages(TIME_INVOKE_PLAYVIEW);
		initPlatformButton();
		initQualityButton();
		initPrevNextButtons();
		// A new episode always starts from the beginning, and may show the next-entry tip again.
		resumePosition = 0;
		nextTipsShown = false;
		TvPlayer.setDataSource(currentChannel.getUrl());
		// The boolean tells the player whether the channel's logo URL equals the fixed platform
		// string.
		TvPlayer.playNext("qiyi".equals(currentChannel.getLogoUrl()));
		resetPlayState();
		AnalyticsTracker.getInstance().track(0, getClass().getName(), "播放页 播放下一集 被触发 url："+currentChannel.getUrl());
	}
	
	final void switchPlatform() {
		// The failure hint is shown only when a channel exists without a URL; otherwise the switch
		// goes on to the new group's episodes.
		if(currentChannel != null && (null == currentChannel.getUrl() || TextUtils.isEmpty(currentChannel.getUrl()))){
			showHint(5, "平台切换失败", 2000);
			return;
		}
		showHint(5, "平台已切换至 " + playlistManager.getCurrent().getSubtitle(), 2000);
		episodes = playlistManager.getCurrent().getEpisodes();
		initQualityButton();
		initPlatformButton();
		initPrevNextButtons();
		handler.removeMessages(TIME_INVOKE_PLAYVIEW);
		// A positive position is kept so the new platform resumes there; e.g. 90000 becomes
		// resumePosition, while 0 leaves the earlier value in place.
		int currentPosition = TvPlayer.getCurrentPosition();
		if(currentPosition > 0){
			resumePosition = currentPosition;
		}
		TvPlayer.setDataSource(currentChannel.getUrl());
		TvPlayer.playNext("qiyi".equals(currentChannel.getLogoUrl()));
		resetPlayState();
		AnalyticsTracker.getInstance().track(0, getClass().getName(), "播放页 切换平台 被触发 url："+currentChannel.getUrl());
	}
	
	final void showLoadingState(){
		updateSpeedLayout(2);
	}
	
	/**
	 * paused is set first so showControls picks the play icon and the fade-in. showControls also
	 * shows the top tips and focuses their button, so the play button gets focus only when those
	 * tips are not up.
	 */
	final void pausePlayback(){
		paused = true;
		showControls();
		showHintFor(0);
		updateSpeedLayout(1);
		if(!isTopTipsShowing()){
			playPauseButton.requestFocus();
		}
		// While a URL or quality request is running, only the UI changes and the player is left
		// alone.
		if(!(urlLoading|qualityLoading)){
        	TvPlayer.pause();
		}
	}
	
	/**
	 * Shows the full bar with the icon matching paused; the top tips appear with it, without
	 * auto-hide.
	 */
	private void showControls() {
		if(paused){
			playPauseButton.setImageResource(R.drawable.play_play_selector);
		}else{
			playPauseButton.setImageResource(R.drawable.play_pause_selector);
		}
		
		if(controlBar.getVisibility()!=View.VISIBLE){
			if(paused){
				controlBar.setAnimation(AnimationUtils.loadAnimation(context, R.anim.controller_bar_fade_in));
			}
			controlBar.setVisibility(View.VISIBLE);
		}
		if (infoPanel.getVisibility() != View.VISIBLE) {
			infoPanel.setVisibility(View.VISIBLE);
		}
		if (seekBarPanel.getVisibility() != View.VISIBLE) {
			seekBarPanel.setVisibility(View.VISIBLE);
		}
		showTopTips(true, false);
	}
	
	/**
	 * Used by the first left/right press: only the seek row appears and the info panel stays
	 * invisible, which onKeyDown takes as the sign that the next press seeks.
	 */
	private void showControlsPartial() {
		if(controlBar.getVisibility()!=View.VISIBLE){
			if(paused){
				controlBar.setAnimation(AnimationUtils.loadAnimation(context, R.anim.controller_bar_fade_in));
			}
			controlBar.setVisibility(View.VISIBLE);
		}
		if (infoPanel.getVisibility() != View.INVISIBLE) {
			infoPanel.setVisibility(View.INVISIBLE);
		}
		if (seekBarPanel.getVisibility() != View.VISIBLE) {
			seekBarPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the bar and both its panels, and the top tips with them.
	 */
	final void hideControls() {
		if (controlBar.getVisibility() != View.GONE) {
			if(paused){
				controlBar.setAnimation(AnimationUtils.loadAnimation(context, R.anim.controller_bar_fade_out));
			}
			controlBar.setVisibility(View.GONE);
		}
		if (infoPanel.getVisibility() != View.INVISIBLE) {
			infoPanel.setVisibility(View.INVISIBLE);
		}
		if (seekBarPanel.getVisibility() != View.INVISIBLE) {
			seekBarPanel.setVisibility(View.INVISIBLE);
		}
		showTopTips(false, false);
	}
	
	final void scheduleControlsHide() {
		// Restarts the 5 s hide timer each time it is called, and only while the bar is visible,
		// so any key press keeps the controls up longer.
		handler.removeMessages(TIME_HIDE_CONTROLLER);
		if (controlBar.getVisibility() == View.VISIBLE) {
			handler.sendEmptyMessageDelayed(TIME_HIDE_CONTROLLER, 5000);
		}
	}

	/**
	 * The panel's tag records whether the control bar was visible before the panel hid it, so
	 * hideChannelPanel can bring the bar back; both tip boxes are hidden and the panel hides
	 * itself after 5 s.
	 */
	final void showChannelPanel() {
		if (channelPanel.getVisibility() != View.VISIBLE) {
			if(paused){
				channelPanel.setAnimation(AnimationUtils.loadAnimation(context, R.anim.control_drawer_slid_right_fade_in));
			}
			channelPanel.setVisibility(View.VISIBLE);
			channelListView.requestFocus();
		}
		// tag records to see if main control bar was visible before we hide it
		if (controlBar.getVisibility() == View.VISIBLE) {
			hideControls();
			channelPanel.setTag(Boolean.valueOf(true));
		} else {
			channelPanel.setTag(Boolean.valueOf(false));
		}
		if(topTipsLayout.getVisibility() == View.VISIBLE){
			topTipsLayout.setVisibility(View.GONE);
		}
		if(bottomTipsLayout.getVisibility() == View.VISIBLE){
			bottomTipsLayout.setVisibility(View.GONE);
		}
		
		handler.removeMessages(TIME_NOTIFY_HIDE_EPISODES);
		handler.sendEmptyMessageDelayed(TIME_NOTIFY_HIDE_EPISODES, 5000);
	}
	
	/**
	 * The tag written by showChannelPanel decides whether the control bar reappears, with a fresh
	 * hide timer.
	 */
	final void hideChannelPanel() {
		if (channelPanel.getVisibility() != View.GONE) {
			if(paused){
				channelPanel.setAnimation(AnimationUtils.loadAnimation(context, R.anim.control_drawer_slid_right_fade_out));
			}
			channelPanel.setVisibility(View.GONE);
			channelListView.clearFocus();
		}
		if (channelPanel.getTag() != null && channelPanel.getTag() instanceof Boolean) {
			if (((Boolean) channelPanel.getTag()).booleanValue()) {
				showControls();
				scheduleControlsHide();
			}
		}
	}
	
	/**
	 * Same steps as showChannelPanel for the episode list, sharing the same 5 s hide message.
	 */
	final void showEpisodePanel() {
		if (episodePanel.getVisibility() != View.VISIBLE) {
			if(paused){
				episodePanel.setAnimation(AnimationUtils.loadAnimation(context, R.anim.control_drawer_slid_down_fade_in));
			}
			episodePanel.setVisibility(View.VISIBLE);
			episodeListView.requestFocus();
		}
		// tag records to see if main control bar was visible before we hide it
		if (controlBar.getVisibility() == View.VISIBLE) {
			hideControls();
			episodePanel.setTag(Boolean.valueOf(true));
		} else {
			episodePanel.setTag(Boolean.valueOf(false));
		}
		if(topTipsLayout.getVisibility() == View.VISIBLE){
			topTipsLayout.setVisibility(View.GONE);
		}
		if(bottomTipsLayout.getVisibility() == View.VISIBLE){
			bottomTipsLayout.setVisibility(View.GONE);
		}
		
		
		handler.removeMessages(TIME_NOTIFY_HIDE_EPISODES);
		handler.sendEmptyMessageDelayed(TIME_NOTIFY_HIDE_EPISODES, 5000);
		
	}
	
	/**
	 * Restores the control bar only when the tag written by showEpisodePanel says it was visible.
	 */
	final void hideEpisodePanel() {
		if (episodePanel.getVisibility() != View.GONE) {
			if(paused){
				episodePanel.setAnimation(AnimationUtils.loadAnimation(context, R.anim.control_drawer_slid_down_fade_out));
			}
			episodePanel.setVisibility(View.GONE);
			episodeListView.clearFocus();
		}
		if (episodePanel.getTag() != null && episodePanel.getTag() instanceof Boolean) {
			if (((Boolean) episodePanel.getTag()).booleanValue()) {
				showControls();
				scheduleControlsHide();
			}
		}
	}
	
	private Shape createRoundShape() {
		// RoundRectShape takes an x and y radius for each of the four corners, so eight 5s round
		// every corner by 5 px.
		float[] floatArray = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
		RoundRectShape roundRect = new RoundRectShape(floatArray, null, null);
		return roundRect;
	}
	
	/**
	 * Builds a new filtered bitmap scaled by sx and sy; e.g. a 100x10 bitmap at 1.5 becomes
	 * 150x15.
	 */
	private Bitmap scaleBitmap(Bitmap bitmapOrg, float sx, float sy) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		return Bitmap.createBitmap(bitmapOrg,0 ,0,bitmapOrg.getWidth(),bitmapOrg.getHeight(),matrix,true);
	}
	
	/**
	 * The first resource becomes the background layer and the second the progress layer, both
	 * scaled by the same ratio, before convertDrawable rounds and clips them.
	 */
	Drawable createProgressDrawable(int bgID, int proID, float scalerate) {
		Bitmap oldbmp = BitmapFactory.decodeResource(getResources(), bgID);	
		Bitmap bmp = scaleBitmap(oldbmp, scalerate, scalerate);
		Bitmap bmobj = BitmapFactory.decodeResource(getResources(), proID);
		Bitmap bmp2 = scaleBitmap(bmobj, scalerate, scalerate);
		
		LayerDrawable pd1 = new LayerDrawable(new Drawable[]{new BitmapDrawable(bmp), new BitmapDrawable(bmp2)});
		pd1.setId(0, android.R.id.background);
		pd1.setId(1, android.R.id.progress);
		return convertDrawable(pd1, false);
	}
	
	/**
	 * Rebuilds a layer drawable layer by layer, keeping each layer's id. Bitmap layers become
	 * rounded ShapeDrawables whose shader repeats horizontally and clamps vertically, and progress
	 * and secondaryProgress layers are wrapped in a left-gravity ClipDrawable, so the bar's level
	 * shows only the filled fraction.
	 */
	private Drawable convertDrawable(Drawable drawable, boolean clip) {
		if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable)drawable;
			int number = layerDrawable.getNumberOfLayers();
			Drawable[] drawables = new Drawable[number];
			for(int i = 0; i < number; i++) {
				int id = layerDrawable.getId(i);
				Drawable d = layerDrawable.getDrawable(i);
				drawables[i] = convertDrawable(d, id == android.R.id.progress || id == android.R.id.secondaryProgress);
			}
			LayerDrawable result = new LayerDrawable(drawables);
			for (int i = 0; i < number; i++) {
				result.setId(i, layerDrawable.getId(i));
			}
			drawable = result;
		} else if (drawable instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
			ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundShape()); 
			BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			shapeDrawable.getPaint().setShader(shader);
			if (clip) {
				ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
				return clipDrawable;
			} else {
				return shapeDrawable;
			}
		}
		return drawable;
	}
	
 	void changeVolume(int vol, int delta) {
		// A vol of -1 means relative to the current volume; the result is clamped to 0..max. E.g.
		// max 15, current 15, delta +1 gives 16 and then 15; an explicit 0 mutes.
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		if (vol == -1) {
			vol = currentVolume + delta;	//inc/dec one unit of volume
		}
		if (vol > maxVolume) {
			vol = maxVolume;
		}
		if (vol < 0) {
			vol = 0;
		}
		
		// Flag 0 changes the stream volume without showing the system volume UI, and the icon and
		// hint follow from the new level.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
		volumeIcon.setImageLevel(getVolumeLevel());
		showHintFor(3);
		updateSpeedLayout(1);
	}
	
	/**
	 * Shows one of the fixed hints, which need no text, with a 1 s delay.
	 */
	void showHintFor(int code) {
		showHint(code, "", 1000);
	}
	
	public boolean isTopTipsShowing() {
		if (topTipsLayout != null && topTipsLayout.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// destroyed is set after the base teardown, so any later resumePlayback does nothing, and
		// the player is released last.
		super.onDestroy();
		
		Log.v("myLog", "onDestroy .. ");
		
		destroyed = true;
		
		TvPlayer.release();
	}
	
	final void loadCurrentVideo() {
		// Guards against an index past the list, then records the entry id and title that
		// requestEpisodeList and later requests use.
		if (videos.size() > videoIndex) {
			VideoBase current = (VideoBase) videos.get(videoIndex);
			entryId = current.getId();
			title = current.getName();
			requestEpisodeList();
		}
	}

	
	void showHint(int what, String hintTextStr, int delay) {
		// Codes: 0 pause, 1 fast forward, 2 rewind, 3 volume percent, 4 play, 5 free text from
		// hintTextStr; other values only reschedule.
		switch (what) {
		case 0:
			hintText.setImageResource(R.drawable.pause_button);
			hintText.setText("暂停");
			hintText.setLeftImageVisible(View.VISIBLE);
			hintTimeText.setVisibility(View.GONE);
			break;
		case 1:
			hintText.setImageResource(R.drawable.fast_forward_button);
			hintText.setText("快进");
			String time = "";
			time = new StringBuilder(String.valueOf(formatTime( TvPlayer.getCurrentPosition() / 1000))).append("/")
				    .append(formatTime(TvPlayer.getDuration() / 1000)).toString();
			SpannableString spa = new SpannableString(time);
			// With a single-digit hour each time is 7 characters, e.g. "0:12:34/1:05:00", so 0..7
			// colours the position and 7..15 the slash and duration.
			spa.setSpan(new ForegroundColorSpan(0xcced0f0f), 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			spa.setSpan(new ForegroundColorSpan(0xccffffff), 7, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			hintTimeText.setText(spa);
			hintText.setLeftImageVisible(View.VISIBLE);
			hintTimeText.setVisibility(View.VISIBLE);
			break;
		case 2:
			hintText.setImageResource(R.drawable.rewind_button);
			hintText.setText("快退");
			time = "";
			time = new StringBuilder(String.valueOf(formatTime( TvPlayer.getCurrentPosition() / 1000))).append("/")
				    .append(formatTime(TvPlayer.getDuration() / 1000)).toString();
			spa = new SpannableString(time);
			spa.setSpan(new ForegroundColorSpan(0xcced0f0f), 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			spa.setSpan(new ForegroundColorSpan(0xccffffff), 7, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			hintTimeText.setText(spa);
			hintText.setLeftImageVisible(View.VISIBLE);
			hintTimeText.setVisibility(View.VISIBLE);
			
			break;
		case 3:
			hintText.setImageResource(R.drawable.speaker_full_level_img);
			hintText.setImageLevel(getVolumeLevel());
			int maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Integer percent of the stream maximum, e.g. 7 of 15 gives 46 and the text "46%".
			int per=currentVolume*100/maxVolume;
			hintText.setText(new StringBuilder(String.valueOf(per)).append("%").toString());
			hintText.setLeftImageVisible(View.VISIBLE);
			hintTimeText.setVisibility(View.GONE);
			break;
		case 4:
			hintText.setImageResource(R.drawable.play_button);
			hintText.setText("播放");
			hintText.setLeftImageVisible(View.VISIBLE);
			hintTimeText.setVisibility(View.GONE);
			break;
		case 5:
			hintText.setText(hintTextStr);
			hintText.setLeftImageVisible(View.GONE);
			hintTimeText.setVisibility(View.GONE);
			break;
		}
		updateSpeedLayout(1);
		handler.removeMessages(20);
		handler.removeMessages(21);
		
		//different delay handler for paused and play states
		if (!paused) {
			handler.sendEmptyMessageDelayed(20, delay);
		} else {
			if (what != 0) {
				handler.sendEmptyMessageDelayed(21, delay);
			}
		}
	}
	
	private void bindVideoInfo(VideoBase info, String text, TextView titleText, TextView ratingText, ImageView coverImage) {
		// Fills any of the three views that is non-null. The title is the name, two spaces and
		// text; the rating is parsed from getPosterUrl and shown only strictly between 0 and 10,
		// e.g. "7.86" shows "7.9 分", while "10" or a non-number hides it.
		if (info == null) {
			return;
		}

		if (titleText != null) {
			titleText.setText(new StringBuilder(String.valueOf(info.getName())).append("  ").append(text).toString());
		}
		
		if (ratingText != null) {
			float rating = 0;
			try {
				rating = Float.valueOf(info.getPosterUrl());
			} catch (Exception e) {
				e.printStackTrace();
				rating = 0;
			}
			if (rating > 0 && rating < 10) { 
				ratingText.setVisibility(View.VISIBLE);
				ratingText.setText(new StringBuilder(String.valueOf(new DecimalFormat("0.0").format(rating))).append(" 分").toString());
			} else {
				ratingText.setVisibility(View.INVISIBLE);
				ratingText.setText("");
			}
		}
		
		if (coverImage != null) {
			String coverUrl = ImageUrls.getCroppedImageUrl(info.getImageUrl(), coverWidth, coverHeight);
			if (coverUrl != null) {		//avoid null pointer
				ImageViewHandler handler = new ImageViewHandler(coverImage);
				// Whatever load returns, null included, is set at once, and the ImageViewHandler
				// built for the view is handed to the load call.
				Bitmap bitmap = BaseApplication.getInstance().getCore().load(coverUrl, handler);
				coverImage.setImageBitmap(bitmap);
			}
		}
	}

	void showBottomTips(boolean show){
		VideoBase nextVideo = null;
		// Shows the next video's card only when videoIndex + 1 exists, and then closes the panel
		// and the controls so the card's play button keeps focus; without a next video nothing
		// changes.
		if (show) {
			nextVideo = getVideoAt(videoIndex + 1);
			if(nextVideo != null){
				bottomTipsLayout.setVisibility(View.VISIBLE);
				bindVideoInfo(nextVideo, "", bottomTipsTitle, bottomTipsRating, bottomTipsCover);
				bottomTipsPlayButton.setOnClickListener(clickListener);
				bottomTipsCancelButton.setOnClickListener(new BottomTipsNextClick(this));
				bottomTipsPlayButton.requestFocus();
				hideEpisodePanel();
				hideControls();
				AnalyticsTracker.getInstance().track(0, getClass().getName(), "live播放器底部提示框显示", false);
			}
			return;
		} 
		bottomTipsLayout.setVisibility(View.GONE);
	}
	
	/**
	 * onKeyDown and onTouchEvent check this first so the card's focused buttons get the keys.
	 */
	final boolean isBottomTipsShowing(){
		if(bottomTipsLayout != null && bottomTipsLayout.getVisibility() == View.VISIBLE){
			return true;
		}
		return false;
	}
	
	void showTopTips(boolean show, boolean autoHide) {
		// Acts only on a real change of visibility, so repeated calls neither restart the
		// animation nor move focus again.
		if (show) {
			if (topTipsLayout.getVisibility() != View.VISIBLE) {
				if(paused){
					topTipsLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.play_info_fade_in));
				}
				topTipsLayout.setVisibility(View.VISIBLE);
				if(topTipsPlayButton != null){
					topTipsPlayButton.requestFocus();
				}
				if (autoHide) {
					if(null != handler){
						handler.removeMessages(TIME_SHOW_TOP_EPISODE_TIPS);
						handler.sendEmptyMessageDelayed(TIME_SHOW_TOP_EPISODE_TIPS, 5000);
						Log.i("fortest", "TIME_SHOW_TOP_EPISODE_TIPS");
					}
				}
				AnalyticsTracker.getInstance().track(0, getClass().getName(), "live播放器顶部提示框显示 autoHide =" + autoHide, false);
			}
		} else {
			if (topTipsLayout.getVisibility() == View.VISIBLE) {
				if(paused){
					topTipsLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.play_info_fade_out));
				}
				topTipsLayout.setVisibility(View.GONE);
			}
		}
	}

	void requestPlayUrlByIndex(EpisodeGroup group) {
		// Uses episodeIndex inside the given group, so it must be valid for that group's list;
		// SourceSwitchCallback receives the group with the reply.
		HashMap data = new HashMap();
		data.put("url", ((Episode) group.getEpisodes().get(episodeIndex)).getUri());
		data.put("platform", "android");
		data.put("version", "" + appVersionCode);
		PlayUrlGetTask task = new PlayUrlGetTask();
		task.setParams(data);
		HttpTaskFactory.getInstance().sendJsonRequest(
				new SourceSwitchCallback(this, group), task, "qiyi".equals(((Episode) group.getEpisodes().get(episodeIndex)).getPlatform()));
	}
	
    void requestPlayUrl(Episode bean) {
    	// urlLoading goes up first so pause and resume stop touching the player and requestQuality
    	// refuses until the reply arrives.
    	urlLoading = true;
    	loadingIcon.setVisibility(View.VISIBLE);
    	handler.removeMessages(TIME_INVOKE_PLAYVIEW);
    	showLoadingState();
        HashMap data = new HashMap();
		data.put("url", bean.getUri());
		data.put("platform", "android");
		data.put("version", "" + appVersionCode);
		PlayUrlGetTask task = new PlayUrlGetTask();
		task.setParams(data);
		HttpTaskFactory.getInstance().sendJsonRequest(
				new StreamMessageCallback(this, bean), task, "qiyi".equals(bean.getPlatform()));
    }
    
	void requestQuality(Episode status, SourceInfo bean) {
		Log.i("fordebug::IxmeFenPlayAct", "loadQuality");
		// Refuses in order: missing episode, source or source URL; a URL request still loading;
		// then a version code of 21 or lower.
		if (bean == null || status == null || TextUtils.isEmpty(bean.getUrl())) {
			Log.e("IxmeFenPlayAct::loadQuality", "loadQuality failed because quality is null or seriesBean is null");
			return;
		}
		
		if (urlLoading) {
			ToastUtil.show(this, "已经在加载视频,请稍后重试");
			return;
		}
		
		if (appVersionCode <= 21) {
			Log.e("IxmeFenPlayAct::loadQuality", "app version code is too low");
			ToastUtil.show(this, "清晰度切换失败...");	
			return;
		}
		
    	qualityLoading = true;
    	loadingIcon.setVisibility(View.VISIBLE);
    	handler.removeMessages(TIME_INVOKE_PLAYVIEW);
    	// qualityLoading is already true here, so this call only clears paused and sets the pause
    	// icon without resuming the player.
    	resumePlayback(true);
    	showLoadingState();
    	
        HashMap data = new HashMap();
		data.put("url", status.getUri());
		data.put("platform", "android");
		data.put("quality", bean.getUrl());
		data.put("version", "" + appVersionCode);
		PlayUrlGetTask task = new PlayUrlGetTask();
		task.setParams(data);
		HttpTaskFactory.getInstance().sendJsonRequest(
				new StreamDataCallback(this, status), task, "qiyi".equals(status.getPlatform()));
	}

	void switchQualityUrl(String url) {
		// A null or empty URL only shows the failure hint; otherwise the current position is kept
		// and the new stream starts from it.
		if (url != null && !TextUtils.isEmpty(url)) {
			handler.removeMessages(TIME_INVOKE_PLAYVIEW);
			resumePosition = TvPlayer.getCurrentPosition();
			TvPlayer.setDataSource(url);
			TvPlayer.playNext("qiyi".equals(currentChannel.getLogoUrl()));
			resetPlayState();
			AnalyticsTracker.getInstance().track(0, getClass().getName(), "播放页 切换画质 被触发 url：" + url);
		} else {
			showHint(5, "画质切换失败", 2000);
		}
	}
	
	void resizeVideo(boolean fullscreen) {
		// Full screen fills the container. Otherwise the video is scaled by the smaller of the two
		// ratios and centred; e.g. container 1920x1080, video 640x480 gives 3.0 and 2.25, so
		// 1440x1080. With a zero video size the ratios are infinite, the products are NaN, they
		// cast to 0 and nothing changes.
		RelativeLayout container = (RelativeLayout) findViewById(R.id.playview_player_container);
		int containerWidth = container.getWidth();
		int containerHeight = container.getHeight();
		if (fullscreen) {
			if (containerWidth > 0 && containerHeight > 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				surfaceView.setLayoutParams(params);
			}
		} else {
			float heightRatio = (float)containerWidth / (float)videoWidth;
			float widthRatio = (float)containerHeight / (float)videoHeight;
			float ratio = Math.min(heightRatio, widthRatio);
			int videoNewWidth = (int)(ratio * videoWidth);
			int videoNewHeight = (int)(ratio * videoHeight);
			if (videoNewWidth > 0 && videoNewHeight > 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoNewWidth, videoNewHeight);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				surfaceView.setLayoutParams(params);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("myLog", "onResume .. ");
		
		// The sleep timer runs only when the preference is 0, and the listener is attached once
		// when the timer is first created.
		int time = PrefsUtil.getInt2(context, "setting_notify_timer", 0);
		if (time == 0) {
			if (sleepTimer == null) {
				sleepTimer = new HourlyTimer();
				sleepTimer.setListener(new ChannelPlayTimeListener(this));
			}
			sleepTimer.start();
		}
	
		// Only playback that onPause stopped is resumed, and the flag is cleared so the resume
		// happens once.
		if (wasPlaying && !TvPlayer.isPlaying()) {	//try play
			wasPlaying = false;
			TvPlayer.resume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.v("myLog", "onPause .. ");
		
		// The pending player setup is dropped as well, so the player is not first set up while the
		// screen is away.
		if (TvPlayer.isPlaying()) {
			wasPlaying = true;
			TvPlayer.pause();
		}
		
		handler.removeMessages(MSG_INIT_PLAYER);
		resetPlayState();
		if (sleepTimer != null) {
			sleepTimer.stop();
		}
	}
	
	/**
	 * While the bottom card is up, keys go straight to the default handling. MENU toggles the
	 * episode panel, volume keys step by one unit, and mute swaps between 0 and the saved volume.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(isBottomTipsShowing()){
			return super.onKeyDown(keyCode, event);
		}

		switch(keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if(episodePanel.getVisibility() == View.VISIBLE){
				handler.removeMessages(TIME_NOTIFY_HIDE_EPISODES);
				handler.sendEmptyMessage(TIME_NOTIFY_HIDE_EPISODES);
			}else{
				handler.sendEmptyMessage(TIME_NOTIFY_SHOW_EPISODES);
			}
			return true;
			
		case KeyEvent.KEYCODE_VOLUME_UP:
			changeVolume(-1, 1);
			scheduleControlsHide();
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			changeVolume(-1, -1);
			scheduleControlsHide();
			return true;
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (vol == 0) {
				changeVolume(savedVolume, 0);
			} else {
				savedVolume = vol;
				changeVolume(0, 0);
			}
			scheduleControlsHide();
			return true;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			// Back closes an open episode panel first, then an open channel panel, and only then
			// the screen.
			if (episodePanel != null && episodePanel.getVisibility() == View.VISIBLE) {
				hideEpisodePanel();
			} else if (channelPanel != null && channelPanel.getVisibility() == View.VISIBLE) {
				hideChannelPanel();
				Log.i("fordebug", "KEYCODE_BACK");
			} else {
				finish();
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// The first left/right press shows only the seek row; the next one, with the info
			// panel still hidden, sends a synthetic key to the seek bar and shows the rewind or
			// forward hint.
			if(!isTopTipsShowing()){
				if (controlBar.getVisibility() != View.VISIBLE) {
					showControlsPartial();
				} else if (seekBarPanel.getVisibility() == View.VISIBLE && infoPanel.getVisibility() != View.VISIBLE) {
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT).dispatch(seekBar);
					showHintFor(2);
				}
			}
			scheduleControlsHide();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(!isTopTipsShowing()){
				if (controlBar.getVisibility() != View.VISIBLE) {
					showControlsPartial();
				} else if (seekBarPanel.getVisibility() == View.VISIBLE && infoPanel.getVisibility() != View.VISIBLE) {
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT).dispatch(seekBar);
					showHintFor(1);
				}
			}
			scheduleControlsHide();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// With no panel open and the bar hidden, up and down change volume; with a panel open
			// the key is consumed here.
			if (episodePanel.getVisibility() != View.VISIBLE && channelPanel.getVisibility() != View.VISIBLE) {
				if (controlBar.getVisibility() != View.VISIBLE) {
					changeVolume(-1, 1);
					return true;
				}
				scheduleControlsHide();
				break;
			} else {
				return true;
			}
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (episodePanel.getVisibility() != View.VISIBLE && channelPanel.getVisibility() != View.VISIBLE) {
				if (controlBar.getVisibility() != View.VISIBLE) {
					changeVolume(-1, -1);
					return true;
				}
				scheduleControlsHide();
				break;
			} else {
				return true;
			}
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Enter and centre toggle between pause and resume, and pausing also restarts the hide
			// timer.
			if (paused) {
				resumePlayback(false);
			} else {
				pausePlayback();
				scheduleControlsHide();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	void resumePlayback(boolean checkHint) {
		// With checkHint false the controls are hidden as playback resumes; with true they stay
		// and only the button icon changes, which requestQuality relies on.
		if (!destroyed) {
			paused = false;
			
			if(!checkHint){
	          hideControls();
			} else {
				playPauseButton.setImageResource(R.drawable.play_pause_selector);
			}
			showHintFor(4);
			
			if(!(urlLoading|qualityLoading)){
				TvPlayer.resume();
			}
		}
	}

	@Override
	protected void releaseViews() {
		// Views, data and the sleep timer are dropped, and the handler's pending messages 7, 8 and
		// 9 are removed.
		context = null;
		audioManager = null;
		
		surfaceView = null;

		titleText = null;

		leftTimeText = null;

		rightTimeText = null;

		playPauseButton = null;

		prevButton = null;

		nextButton = null;

		loadingIcon = null;

		platformLayout = null;

		platformIcon = null;

		qualityLayout = null;

		qualityText = null;

		aspectRatioLayout = null;

		aspectRatioIcon = null;

		volumeLayout = null;

		volumeIcon = null;

		channelSwitchLayout = null;

		episodeListView = null;

		seekBar = null;

		episodePanel = null;

		controlBar = null;

		infoPanel = null;

		seekBarPanel = null;

		loadingSpinner = null;

		speedPanel = null;

		hintText = null;

		hintTimeText = null;

		episodeAdapter = null;
		
		entryId = null;
		playlistManager = null;
		currentChannel = null;
		title = null;

		if (episodes != null) {
			episodes.clear();
			episodes = null;
		}
	 
		sleepTimer = null;
		
		if (handler != null) {
			handler.removeMessages(7);
			handler.removeMessages(MSG_INIT_PLAYER);
			handler.removeMessages(TIME_INVOKE_PLAYVIEW);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen stays on for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Views are built only with a non-empty channel list and a position inside it; otherwise
		// a toast is shown and the screen closes.
		if (ChannelGridAdapter.getChannels() != null && ChannelGridAdapter.getChannels().size() > 0) {
			channelPairs = ChannelGridAdapter.getChannels();
			channelIndex = getIntent().getIntExtra("current_channel_position", 0);
			
			if(channelIndex >= 0 && channelIndex < channelPairs.size()){
				channelName = ((NamePair)channelPairs.get(channelIndex)).getName();
				if(null == channelName){
					channelName = "";
				}
				
				// context and audioManager must be set before initViews, which reads both.
				context=this;
				audioManager=(AudioManager)getSystemService(AUDIO_SERVICE);
				
				setContentView(R.layout.channel_play_act);

		        initViews();
		        
				appVersionCode = CommonUtils.getVersionCode(this);
		        // HttpConfig.specialUA is a static flag, so it stays set after this screen closes.
		        HttpConfig.specialUA = true;
			}else{
				Log.e("IxmeFenChannelPlayAct::onCreate", "获取频道列表信息失败~!");
				Toast.makeText(this, "对不起，当前频道位置错误，请重试", Toast.LENGTH_SHORT).show();
				finish();
			}
		}else{
			Log.e("IxmeFenChannelPlayAct::onCreate", "获取频道列表信息失败~!");
			Toast.makeText(this, "频道列表信息，获取失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = 0;
		float y = 0;
		
		// the superclass sees the event first while the bottom tips are showing; handling goes on below
		if(isBottomTipsShowing()){
			super.onTouchEvent(event);
		}
		
		switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            	touchStartX=event.getX();
    			touchStartY=event.getY();
    			// A new gesture measures its steps from its own first move.
    			lastX = 0;
    			lastY = 0;
                break;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	x = event.getX();
				y = event.getY();
            	if (Math.abs(x-touchStartX)< touchSlop && Math.abs(y-touchStartY)<touchSlop) {
                    if (episodePanel.getVisibility() == View.VISIBLE) {
                    	hideEpisodePanel();
					} else if (controlBar.getVisibility() != View.VISIBLE) {
						if (paused) {
							resumePlayback(false);
						} else {
							showControls();
							scheduleControlsHide();
						}
					} else {
						hideControls();
					}
                    
                    return true;
				}
                break;
                
            case MotionEvent.ACTION_MOVE:
            	 x = event.getX();
				 y = event.getY();
				 
				 if (lastX == 0) {
					lastX = x;
				 }
				 if (lastY == 0) {
					 lastY = y;
				 }
            	
				 int gesture = 0;
				 float dx=Math.abs(x-touchStartX);
				 float dy=Math.abs(y-touchStartY);
				 
				 // tan(22.5°) is about 0.414, so a move counts as vertical or horizontal only
				 // within 22.5° of an axis; e.g. dx 50, dy 10 gives 0.2 and seeks, while dx 30, dy
				 // 30 matches neither.
				 if (dx/dy < Math.tan(Math.toRadians(22.5))) {
					 gesture = 2;
				 } else if (dy/dx < Math.tan(Math.toRadians(22.5))) {
					 gesture = 1;
				 }
				 
				 if (gesture == 1) {
					 // Each horizontal step beyond touchSlop sends one key to the seek bar: right
					 // seeks forward, left seeks back.
					 if (Math.abs(x - lastX) > touchSlop) {
						if (x-lastX > 0) {
							new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT).dispatch(seekBar);
							showHintFor(1);
						} else {
							new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT).dispatch(seekBar);
							showHintFor(2);
						}
						
						touchStartX = x;
						touchStartY = y;
						lastX = x;
						lastY = y;
						return true;
					 }
				 } else if (gesture == 2) {
					 if (Math.abs(y - lastY) > touchSlop) {
						// Moving down lowers the volume by one unit and moving up raises it.
						if (y-lastY > 0) {
							changeVolume(-1, -1);
						} else {
							changeVolume(-1, 1);
						}
						
						touchStartX = x;
						touchStartY = y;
						lastX = x;
						lastY = y;
						return true;
					 }
				 }
                break;
        }
        
		return super.onTouchEvent(event);
	}
	
}
