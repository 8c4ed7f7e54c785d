package com.ixmefen.tv.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.http.HttpConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Static wrapper of the one android.media.MediaPlayer the player screens share, and of the
 * SurfaceView it draws on. Listeners may be set before initMediaPlayer; they are attached to every
 * new player. play/playNext start playback by themselves once prepared, then call the caller's
 * OnPreparedListener. Positions and durations are in ms, and 0 while nothing is prepared.
 */
public class TvPlayer {

	private static final String TAG = "TvPlayer";
	private static final String SPECIAL_UA = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";

	private static MediaPlayer player;
	private static SurfaceHolder surfaceHolder;
	private static String dataSource;
	private static boolean prepared;
	private static boolean speedTestRunning;

	private static MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	private static MediaPlayer.OnPreparedListener preparedListener;
	private static MediaPlayer.OnInfoListener infoListener;
	private static MediaPlayer.OnCompletionListener completionListener;
	private static MediaPlayer.OnErrorListener errorListener;
	private static MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

	/** Called per sample and at the end of connectSpeedTest, on the main thread. */
	public interface OnConnectSpeedTestOverListener {
		void onSamplingTestOver(long connectTime, long downloadTime, long downloadSize, int count);

		void onTestOver(long connectTime, long downloadTime, long downloadSize, int count);
	}

	private static final MediaPlayer.OnPreparedListener innerPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			prepared = true;
			mp.start();
			if (preparedListener != null) {
				preparedListener.onPrepared(mp);
			}
		}
	};

	private static final MediaPlayer.OnErrorListener innerErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.e(TAG, "onError what = " + what + " , extra = " + extra);
			// Returning false makes MediaPlayer call onCompletion, which reads duration 0 as a
			// failed start.
			prepared = false;
			return errorListener != null && errorListener.onError(mp, what, extra);
		}
	};

	public static void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		bufferingUpdateListener = l;
		if (player != null) player.setOnBufferingUpdateListener(l);
	}

	public static void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public static void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
		if (player != null) player.setOnInfoListener(l);
	}

	public static void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
		if (player != null) player.setOnCompletionListener(l);
	}

	public static void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public static void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
		videoSizeChangedListener = l;
		if (player != null) player.setOnVideoSizeChangedListener(l);
	}

	/** Releases any old player and creates a new one with the stored listeners and holder. */
	public static void initMediaPlayer() {
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		prepared = false;
		attach();
	}

	private static void attach() {
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(bufferingUpdateListener);
		player.setOnPreparedListener(innerPreparedListener);
		player.setOnInfoListener(infoListener);
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(innerErrorListener);
		player.setOnVideoSizeChangedListener(videoSizeChangedListener);
		if (surfaceHolder != null) {
			player.setDisplay(surfaceHolder);
		}
	}

	/** A SurfaceView whose holder is handed to the player while the surface exists. */
	public static SurfaceView createSurfaceView() {
		SurfaceView view = new SurfaceView(BaseApplication.getInstance());
		view.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				setSurfaceHolder(holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				surfaceHolder = null;
				if (player != null) {
					player.setDisplay(null);
				}
			}
		});
		return view;
	}

	public static void setSurfaceHolder(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	/** Stores the URL; play or playNext loads it. */
	public static void setDataSource(String url) {
		dataSource = url;
	}

	/** Loads the stored source in a new player session; see playNext. */
	public static void play(boolean controlByApi) {
		playNext(controlByApi);
	}

	/**
	 * Resets the player and prepares the stored source. controlByApi (the "qiyi" platform) sends
	 * the special User-Agent while HttpConfig.specialUA is set, as the API requests do.
	 */
	public static void playNext(boolean controlByApi) {
		if (player == null) {
			initMediaPlayer();
		}
		prepared = false;
		try {
			player.reset();
			attach();
			if (controlByApi && HttpConfig.specialUA) {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", SPECIAL_UA);
				player.setDataSource(BaseApplication.getInstance(), Uri.parse(dataSource), headers);
			} else {
				player.setDataSource(dataSource);
			}
			player.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "playNext failed, url = " + dataSource, e);
			// As MediaPlayer does, an unhandled error is followed by completion.
			if (!innerErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) && completionListener != null) {
				completionListener.onCompletion(player);
			}
		}
	}

	public static void pause() {
		if (isPlaying()) {
			player.pause();
		}
	}

	public static void resume() {
		if (player != null && prepared && !isPlaying()) {
			player.start();
		}
	}

	public static void seekTo(int ms) {
		if (player != null && prepared) {
			player.seekTo(ms);
		}
	}

	public static int getCurrentPosition() {
		if (player == null || !prepared) {
			return 0;
		}
		return player.getCurrentPosition();
	}

	public static int getDuration() {
		if (player == null || !prepared) {
			return 0;
		}
		return player.getDuration();
	}

	public static boolean isPlaying() {
		try {
			return player != null && player.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Releases the player and drops the holder and listeners (they hold the activity). */
	public static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		surfaceHolder = null;
		bufferingUpdateListener = null;
		preparedListener = null;
		infoListener = null;
		completionListener = null;
		errorListener = null;
		videoSizeChangedListener = null;
		speedTest = null;
	}

	private static Thread speedTest;

	/**
	 * Reads the stream in the background: connect time, then count samples of download time and
	 * bytes, reported to the listener on the main thread. Ignored while a test runs.
	 */
	public static void connectSpeedTest(final String url, final OnConnectSpeedTestOverListener listener, final int count) {
		if (speedTestRunning || url == null || listener == null) {
			return;
		}
		speedTestRunning = true;
		final Handler handler = new Handler(Looper.getMainLooper());
		speedTest = new Thread(new Runnable() {
			@Override
			public void run() {
				long connectTime = 0;
				long downloadTime = 0;
				long downloadSize = 0;
				int samples = 0;
				HttpURLConnection conn = null;
				try {
					long start = System.currentTimeMillis();
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(6000);
					InputStream in = conn.getInputStream();
					connectTime = System.currentTimeMillis() - start;
					byte[] buffer = new byte[8192];
					while (samples < count && Thread.currentThread() == speedTest) {
						long t = System.currentTimeMillis();
						int n = in.read(buffer);
						if (n < 0) {
							break;
						}
						downloadTime += System.currentTimeMillis() - t;
						downloadSize += n;
						samples++;
						post(handler, listener, false, connectTime, downloadTime, downloadSize, samples);
					}
					in.close();
				} catch (Exception e) {
					Log.e(TAG, "connectSpeedTest failed, url = " + url, e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
					post(handler, listener, true, connectTime, downloadTime, downloadSize, samples);
					speedTestRunning = false;
				}
			}
		});
		speedTest.start();
	}

	private static void post(Handler handler, final OnConnectSpeedTestOverListener listener, final boolean over,
			final long tt, final long tdt, final long tds, final int count) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (over) {
					listener.onTestOver(tt, tdt, tds, count);
				} else {
					listener.onSamplingTestOver(tt, tdt, tds, count);
				}
			}
		});
	}
}
