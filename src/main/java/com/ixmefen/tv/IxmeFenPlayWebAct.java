/*
 * Shows a loading screen while the play address for one entry is fetched, then hands all gathered
 * state to VeryCDREntryPlayAct. onCreate reads the entry, title, playlist and history from the
 * Intent and settles which episode group to use. It then lays out and fills the loading views. If
 * the group already has episodes it asks for a play URL at once; otherwise it asks for the episode
 * list first. Replies go to PlayWebUrlCallback and PlayWebDataCallback, both built with this
 * activity. In this file the player is launched only from onLastPage, once markPrepared has set
 * prepareState, and intentStarted and destroyed hold that to one launch before teardown.
 */
package com.ixmefen.tv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.http.HttpConfig;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.task.PlatformPlaylinksTask;
import com.ixmefen.tv.task.PlayUrlGetTask;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.view.HorizontalLoadingView;
import com.ixmefen.tv.widget.LeftImageTextView;

import java.util.HashMap;

/**
 * 网页加载播放界面，获取播放地址后转至播放器
 * 
 */
public class IxmeFenPlayWebAct extends BaseActivity {
	/**
	 * 输出Log的Tag
	 */
	private static final String TAG = "myLog";

	/**
	 * entryId comes from the "id" extra and is sent as "entry_id" when the episode list is
	 * requested.
	 */
	private String entryId;
	private String title;
	/**
	 * Defaults to 1000 from the Intent; when a group comes from the playlist, the group's ID
	 * replaces it. It is sent as the "count" of the episode request.
	 */
	private int seriesCount;

	/**
	 * Either the playlist passed in the Intent or a new empty PlaylistManager, so it is non-null
	 * after onCreate until releaseViews clears it.
	 */
	PlaylistManager videoTransmissionBean;
	EpisodeGroup playInfo;
	/**
	 * Its play platform takes precedence over the group title in requestEpisodes, and startPlayAct
	 * overwrites it with the group title before the handoff.
	 */
	VideoInfo historyBean; //history
	Channel playUrlBean;

	/**
	 * Set by onLastPage.
	 */
	private boolean lastPage = false;
	/**
	 * 0 until markPrepared sets it to 2; onLastPage starts the player only when it is above 0.
	 */
	private int prepareState = 0;
	
	/**
	 * Set as startPlayAct runs so a second onLastPage call cannot launch the player again.
	 */
	private boolean intentStarted = false;
	/**
	 * Set in onDestroy; startPlayAct does nothing once it is true.
	 */
	boolean destroyed = false;

	/**
	 * 显示页面的Context,这里直接使用本类
	 */
	Context context;

	/**
	 * 显示加载页面内容的WebView组件
	 */
	WebView webView;

	/**
	 * 显示视频名称的TextView
	 */
	private TextView titleView;

	/**
	 * 显示加载中的文字 的LeftImageTextView
	 */
	LeftImageTextView loadingTipView;

	/**
	 * 显示加载中的动画HorizontalLoadingView
	 */
	HorizontalLoadingView loadingView;

	/**
	 * 主线程handler
	 */
	Handler handler = new PlayWebHandler(this);

	/**
	 * Forwarded to the player as "video_width" and "video_height"; they stay 0 unless assigned
	 * before the handoff.
	 */
	int videoWidth = 0;
	int videoHeight = 0;
	
	/**
	 * Sends the episode URI with platform "android" and, when available, the app version code; the
	 * reply goes to PlayWebUrlCallback. The final flag is true only when the episode's platform
	 * equals "qiyi".
	 */
	final void requestPlayUrl(Episode episode) {
		PlayUrlGetTask epgt = new PlayUrlGetTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("url", episode.getUri());
		params.put("platform", "android");
		int versionCode = CommonUtils.getVersionCode(this);
		// A negative version code leaves "version" out of the request.
		if (versionCode >= 0) {
			params.put("version", "" + versionCode);
		}
		epgt.setParams(params);
		HttpTaskFactory.getInstance().sendJsonRequest(new PlayWebUrlCallback(this), epgt, "qiyi".equals(episode.getPlatform()));
	}
	
	private void initViews() {
		webView = (WebView) findViewById(R.id.web_view);
		titleView = (TextView) findViewById(R.id.txt_title);
		loadingTipView = (LeftImageTextView) findViewById(R.id.txt_loading_tip);
		loadingView = (HorizontalLoadingView) findViewById(R.id.hrv_loading);
		// Software layers are applied only when the high-animation setting is on, and must follow
		// the findViewById calls above because setLayerTypes uses those views.
		if (AppSettings.isHighAnimation(context)) {
			setLayerTypes();
		}

		DesignDimensions dd = DesignDimensions.getInstance();

		RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.rl_strip_layout);
		FrameLayout.LayoutParams bottomParams = (android.widget.FrameLayout.LayoutParams) bottomLayout
				.getLayoutParams();
		// The bottom strip spans dd.rootWidth and is dd.drawerWidth tall; the margins and font
		// below are design units scaled through DesignDimensions.
		bottomParams.width = (int) dd.rootWidth;
		bottomParams.height = (int) dd.drawerWidth;
		bottomLayout.setLayoutParams(bottomParams);

		final ImageView imgLogo = (ImageView) findViewById(R.id.img_logo);
		RelativeLayout.LayoutParams imgLogoParams = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
		imgLogoParams.leftMargin = (int) dd.scaleWidth(18);
		imgLogoParams.topMargin = (int) dd.scaleWidth(95);
		imgLogo.setLayoutParams(imgLogoParams);
		
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		titleParams.width = (int) dd.dialogHeight;
		titleParams.topMargin = (int) dd.scaleWidth(172);
		titleView.setLayoutParams(titleParams);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(32));

		RelativeLayout.LayoutParams loadingTipParams = (RelativeLayout.LayoutParams) loadingTipView.getLayoutParams();
		loadingTipParams.width = (int) dd.dialogWidth;
		loadingTipParams.topMargin = (int) dd.scaleWidth(146);
		loadingTipParams.rightMargin = (int) dd.scaleWidth(166);
		loadingTipView.setLayoutParams(loadingTipParams);

		RelativeLayout.LayoutParams loadingParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
		loadingParams.width = (int) dd.dialogWidth;
		loadingParams.height = (int) dd.dialogGap;
		loadingParams.topMargin = (int) dd.scaleWidth(190);
		loadingParams.rightMargin = (int) dd.scaleWidth(166);
		loadingView.setLayoutParams(loadingParams);
	}

	private void setLayerTypes() {
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		loadingTipView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		findViewById(R.id.img_logo).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		findViewById(R.id.rl_strip_layout).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	/**
	 * configureWebView runs first so the WebView has its clients before anything loads; the title
	 * and tip text are filled after.
	 */
	private void showLoadingState() {
		configureWebView();
		titleView.setText(title);
		
		loadingTipView.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(24));
		loadingTipView.setTextColor(0xffd5cccc);

		// A logo is shown only when the group has both a subtitle, used as the label, and a title,
		// used to build the logo URL.
		if (playInfo != null && !TextUtils.isEmpty(playInfo.getSubtitle()) && !TextUtils.isEmpty(playInfo.getTitle())) {
			loadingTipView.setText(new StringBuilder(playInfo.getSubtitle()).append("      资源加载中...").toString());
			// load may return null, in which case no image is set here; PlayWebCoverCallback is
			// handed to the load.
			Bitmap bmp = BaseApplication.getInstance().getCore().load(ImageUrls.getLogoUrl(playInfo.getTitle()), new PlayWebCoverCallback(this));
			if (bmp != null) loadingTipView.setImageBitmap(bmp);
			int paddingRight = (int) DesignDimensions.getInstance().scaleWidth(5);
			loadingTipView.setLeftImagePadding(0, 0, paddingRight, 0);
		} else {
			loadingTipView.setText("资源加载中...");
		}
	}

	/**
	 * Disables JavaScript, plugins, zoom, file access and scrollbars, keeps DOM storage on, and
	 * attaches this activity's chrome and page clients.
	 */
	private void configureWebView() {
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setUserAgentString(null);
		webView.getSettings().setPluginsEnabled(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebChromeClient(new PlayWebChromeClient(this));
		webView.setWebViewClient(new PlayWebViewClient(this));
	}
	
	/**
	 * Acts only while a page is part-way loaded, with progress strictly between 0 and 100. It
	 * stops the load and runs onLastPage, which may launch the player, then returns true.
	 * Otherwise it returns false and touches nothing.
	 */
	private boolean stopWebLoading() {
		if (webView != null) {
			int progress = webView.getProgress();
			if (progress > 0 && progress < 100) {
				Log.i("IxmeFenPlayWebAct::dispatchKeyEvent::KEYCODE_BACK", "webView.stopload progress = " + webView.getProgress());
				webView.stopLoading();
				onLastPage();
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Requests page 1 of the entry's play links, asking for seriesCount items. The platform comes
	 * from the history's play platform, else from the group title. If neither is set, no platform
	 * is sent. The reply goes to PlayWebDataCallback.
	 */
	final void requestEpisodes() {
		PlatformPlaylinksTask epgt = new PlatformPlaylinksTask();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("entry_id", entryId);
		if (historyBean != null && !TextUtils.isEmpty(historyBean.getPlayPlatform())) {
			params.put("platform", historyBean.getPlayPlatform());
		} else {
			if (playInfo != null && !TextUtils.isEmpty(playInfo.getTitle()))
			params.put("platform", playInfo.getTitle());
		}
		params.put("page", "1");
		params.put("count", String.valueOf(seriesCount));
		params.put("source", "android");
		epgt.setParams(params);
		HttpTaskFactory.getInstance().sendPlainRequest(new PlayWebDataCallback(this), epgt);
	}

	/**
	 * The history's platform is set from playInfo, so playInfo is expected to be non-null here.
	 * After the player starts, the WebView is paused and this screen finishes.
	 */
	private void startPlayAct() {
		if (!destroyed) {
			intentStarted = true;
			if (historyBean != null) historyBean.setPlayPlatform(playInfo.getTitle());
			Intent intent = new Intent(context, VeryCDREntryPlayAct.class);
			intent.putExtra("play_url_bean", playUrlBean);
			intent.putExtra("id", entryId);
			intent.putExtra("video_transmission_bean", videoTransmissionBean);
			intent.putExtra("video_title", title);
			intent.putExtra("history_bean", historyBean);
			intent.putExtra("video_width", videoWidth); 
			intent.putExtra("video_height", videoHeight);
			intent.putExtra("prepare_state", prepareState);
			startActivity(intent);
			if (webView != null) webView.onPause();
			finish();
		}
	}
	
	/**
	 * Any value above 0 lets onLastPage launch the player.
	 */
	final void markPrepared() {
		prepareState = 2;
	}
	
	/**
	 * Stops and destroys the WebView and drops all pending handler messages, so no queued callback
	 * reaches views that are being nulled. The entry state is then released.
	 */
	@Override
	protected void releaseViews() {
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}

		titleView = null;
		loadingTipView = null;
		loadingView = null;

		videoTransmissionBean = null;
		playInfo = null;
		entryId = null;
		title = null;
		playUrlBean = null;
		historyBean = null;
	}
	
	/**
	 * 到达最后一页时，若已准备好播放则转至VeryCDREntryPlayAct
	 */
	public void onLastPage() {
		// Records that loading ended. It launches the player only if preparation already happened
		// and no launch has started; otherwise the launch waits for a later call.
		Log.e(TAG, "lastPage ... ");
		lastPage = true;
		
		if (prepareState > 0 && !intentStarted) {
			startPlayAct();
		}
	}

	/**
	 * Consumes every key event by returning true, so none reaches the views. On key down, BACK and
	 * keycode 111 stop any half-finished page load and finish this screen.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {// handle key down
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
			case 111:
				stopWebLoading();
				finish();
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "startTime = " + System.currentTimeMillis());
		this.context = this;
		setContentView(R.layout.veryplay_web_layout);

		// Set before either request below is sent.
		HttpConfig.specialUA = true;
		Intent intent = getIntent();
		entryId = intent.getStringExtra("id");
		videoTransmissionBean = (PlaylistManager) intent.getSerializableExtra("video_transmission_bean");
		title = intent.getStringExtra("title");
		// 1000 is the fallback count when the Intent carries no "series_count".
		seriesCount = intent.getIntExtra("series_count", 1000);
		historyBean = (VideoInfo) intent.getSerializableExtra("history_bean");

		// With no playlist in the Intent, an empty PlaylistManager is made so it can still be
		// passed to the player.
		if (videoTransmissionBean != null) {
			playInfo = videoTransmissionBean.getCurrent();
		} else {
			videoTransmissionBean = new PlaylistManager();
		}
		
		// With no current group, a saved platform index above 0 builds one from the matching
		// SITE_NAMES and SITE_KEYS entries. Index 0 leaves playInfo null, so no logo is shown and
		// the platform falls back to the history.
		if (playInfo == null) {
			int platformIndex = PrefsUtil.getInt2(context, "setting_platform", 0);
			if (platformIndex > 0) {
				playInfo = new EpisodeGroup();
				playInfo.setGroupId(seriesCount);
				playInfo.setSubtitle(AppSettings.SITE_NAMES[platformIndex]);
				playInfo.setTitle(AppSettings.SITE_KEYS[platformIndex]);
			}
		} else {
			seriesCount = playInfo.getGroupId();
			// A group ID of 0 or below would request no links, so the count falls back to 1000.
			if (seriesCount <= 0) seriesCount = 1000;
		}

		initViews();
		showLoadingState();
		
		// When the group already holds episodes, the one at the playlist's last index is played
		// directly; otherwise the episode list is fetched first.
		if (playInfo != null && playInfo.getEpisodes() != null) {
			requestPlayUrl((Episode) playInfo.getEpisodes().get(videoTransmissionBean.getLastIndex()));
		} else {
			requestEpisodes();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "endTime = " + System.currentTimeMillis());
		destroyed = true;
	}
	
}
