/*
 * Adds two overlays to the IxmeFenPlayAct player: a top tip with title, rating, cover and a
 * running clock, and a bottom tip proposing the next related entry. While the last episode plays,
 * onProgressChanged asks for related entries when 30 s or less remain. At 20 s or less it picks
 * the next unplayed one and shows the bottom tip. When playback completes with that tip shown,
 * startPlayWebActivity2 opens IxmeFenPlayWebAct for the picked entry and finishes this player. The
 * top tip follows the player controls; its auto-hide and clock both run through handler messages.
 */
package com.ixmefen.tv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.image.ImageViewHandler;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.task.RelatedEntryRequest;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.ImageUrls;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支持相关视频先关切换的播放器。
 * 
 */
public class VeryCDREntryPlayAct extends IxmeFenPlayAct {
	/**
	 * The top tip container; initViews inflates veryplay_top_tip_layout into it.
	 */
	private RelativeLayout topTipLayout;
	
	/**
	 * 下集提示框
	 */
	private RelativeLayout episodeTipsLayout;
	
	/**
	 * 显示下一集名称的TextView
	 */
	private TextView episodeNameView;
	
	/**
	 * 显示下一集图标的ImageView
	 */
	private ImageView episodeImageView;
	
	/**
	 * 显示下一集评分的TextView
	 */
	private TextView episodeRatingView;
	
	/**
	 * 显示当前影片图标的ImageView
	 */
	private ImageView topImageView;
	
	/**
	 * 显示当前影片评分的TextView
	 */
	private TextView topRatingView;
	
	/**
	 * 显示当前时间的TextView
	 */
	private TextView timeView;
	
	/**
	 * 显示“播放下集”按钮的TextView
	 */
	private TextView episodePlayButton;
	/**
	 * 显示“取消”按钮的TextView
	 */
	private TextView episodeNextButton;

	/**
	 * 海报的宽度：85像素
	 */
	private final int posterWidth = 85;
	
	/**
	 * 海报的高度：120像素
	 */
	private final int posterHeight = 120;
	
	/**
	 * 下集提示是否已经显示
	 */
	private boolean episodeTipsShown = false;
	
	/**
	 * 待播放的下集影片的信息
	 */
	VideoBase pendingEpisode = null;
	
	/**
	 * 影片相关信息服务
	 */
	private RelatedEntryRequest episodeProvider = new RelatedEntryRequest();
	
	/**
	 * UI线程的handler。
	 */
	private Handler handler = new EntryPlayHandler(this);
	
	/**
	 * 按钮点击监听器
	 */
	private View.OnClickListener clickListener = new EntryPlayClickListener(this);
	
	/**
	 * Both tip layouts are inflated into their containers and scaled by screen width. titleView is
	 * pointed at the top tip's name view, so onEpisodeChanged updates that view.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		
		DesignDimensions dd = DesignDimensions.getInstance();
		episodeTipsLayout = (RelativeLayout) findViewById(R.id.lyt_episode_tips); //下集提示框布局
		View episodeTipsView = LayoutInflater.from(this).inflate(R.layout.next_episode_layout, episodeTipsLayout);
		ScreenSizeConverter.getInstance().convertView(episodeTipsView, null, ConvertMode.CONVERT_BY_WIDTH);
		
		// 下集提示框
		episodeNameView = (TextView) episodeTipsLayout.findViewById(R.id.txt_recommend_tips); //下集名称
		episodeImageView = (ImageView) episodeTipsLayout.findViewById(R.id.img_cover); //封面
		episodeRatingView = (TextView) episodeTipsLayout.findViewById(R.id.txt_rating); //评分
		episodeRatingView.setTypeface(CommonUtils.getFontTypeface(this));
		
		episodePlayButton = (TextView) episodeTipsLayout.findViewById(R.id.subject_details_watch); //播放下集
		episodeNextButton = (TextView) episodeTipsLayout.findViewById(R.id.subject_details_next); //close

		// 顶部提示框
		topTipLayout = (RelativeLayout) findViewById(R.id.lyt_top_tips);
		View topTipView = LayoutInflater.from(this).inflate(R.layout.veryplay_top_tip_layout, topTipLayout);
		ScreenSizeConverter.getInstance().convertView(topTipView, null, ConvertMode.CONVERT_BY_WIDTH);

		titleView = (TextView) topTipLayout.findViewById(R.id.txt_name); //影片名称
		topImageView = (ImageView) topTipLayout.findViewById(R.id.img_top_cover); //封面
		topRatingView = (TextView) topTipLayout.findViewById(R.id.txt_top_rating); //评分
		topRatingView.setTypeface(CommonUtils.getFontTypeface(this));
		timeView = (TextView) topTipLayout.findViewById(R.id.txt_clock); //显示当前时间
	}
	
	/**
	 * After the base setup, hides the bottom tip and fills the top tip from the history. The top
	 * tip is shown with auto-hide on.
	 */
	@Override
	protected void setupPlayer() {
		super.setupPlayer();
		showEpisodeTipsBottom(null, false);
		bindHistoryTips(videoInfo, getTitleText(), titleView, topRatingView, topImageView);
		showTopTip(true, true);
	}

	/**
	 * Fills a tip from eb and does nothing when eb is null. Any view argument may be null, which
	 * skips that part. The text is getName plus two spaces plus sub, or sub alone when
	 * getName is null.
	 */
	private void bindEpisodeTips(VideoBase eb, String sub, TextView txtTips, TextView txtRating, ImageView imgCover) {
		if (eb != null) {
			if (txtTips != null) {
				String tips = "";
				if (eb.getName() != null) tips += eb.getName() + "  ";
				tips += sub;
				txtTips.setText(tips);
				Log.i("fortest::initDataEpisodeTips", "tips = " + tips);
			}
			
			Log.w("fortest::initDataEpisodeTips", "eb:cName,Rating" + eb.getName() + ", " + eb.getPosterUrl() + "; txtTips = " + txtTips);
			if (txtRating != null) {
				// The rating is parsed from getPosterUrl, and a null or unparseable string leaves
				// 0. Only values strictly between 0 and 10 show; for example "8.46" shows "8.5 分",
				// while 0 or 10 hides the view.
				float fTemp = 0;
				try {
					fTemp = Float.valueOf(eb.getPosterUrl());
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (fTemp > 0 && fTemp < 10) {
					txtRating.setVisibility(View.VISIBLE);
					DecimalFormat fnum = new DecimalFormat("0.0");
					String temp = fnum.format(fTemp);
					txtRating.setText(temp + " 分");
				} else {
					txtRating.setVisibility(View.INVISIBLE);
					txtRating.setText("");
				}
			}

			if (imgCover != null) {
				// The cover comes from getImageUrl, cropped to the 85×120 poster size. The returned
				// bitmap is set even when null, which clears the previous image.
				String cUrl = ImageUrls.getCroppedImageUrl(eb.getImageUrl(), posterWidth, posterHeight);
				if (cUrl != null) {
					ImageViewHandler handler = new ImageViewHandler(imgCover);
					Bitmap bmp = BaseApplication.getInstance().getCore().load(cUrl, handler);
					imgCover.setImageBitmap(bmp);
				}
			}
		}
	}

	/**
	 * 在底部显示下集信息的提示框
	 * 
	 * @param eBean
	 *            要播放的影片
	 * @param isShow
	 *            true表示显示，false表示隐藏
	 */
	void showEpisodeTipsBottom(VideoBase eBean, boolean isShow) {
		if (isShow) {
			if (eBean == null) {
				Log.e("fortest::showEpisodeTipsBottom", "because eBean == null,show failed");
				return;
			}
			episodeTipsLayout.setVisibility(View.VISIBLE);
			bindEpisodeTips(eBean, "", episodeNameView, episodeRatingView, episodeImageView);
			episodePlayButton.setOnClickListener(clickListener);
			episodeNextButton.setOnClickListener(new EntryCancelClickListener(this));
			episodePlayButton.requestFocus();
			hideEpisodeList();
			hideControls();
			episodeTipsShown = true;
			AnalyticsTracker.getInstance().track(0,
					getClass().getName(), "播放器底部提示框显示", false);
		} else {
			episodeTipsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 以历史记录信息填充提示框。
	 * 
	 * @param hb
	 *            历史纪录信息
	 */
	private void bindHistoryTips(VideoInfo hb, String sub, TextView txtTips,
			TextView txtRating, ImageView imgCover) {
		VideoBase eBean = new VideoBase();
		if (hb != null && eBean != null) {
			eBean.setImageUrl(hb.getVideoImage());
			eBean.setPosterUrl(hb.getRating());
		}
		bindEpisodeTips(eBean, sub, txtTips, txtRating, imgCover);
	}
	
	/**
	 * 显示影片的相关信息
	 * 
	 * @param isShow
	 *            是否显示
	 * @param autoHide
	 *            是否自动隐藏
	 */
	void showTopTip(boolean isShow, boolean autoHide) {
		if (isShow == true && topTipLayout.getVisibility() != View.VISIBLE) {
			if (paused) topTipLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_item_tip_fade_in));
			topTipLayout.setVisibility(View.VISIBLE);
			if (autoHide && handler != null) {
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 5000L);
			}
			updateTime();
			AnalyticsTracker.getInstance().track(0, getClass().getName(), "live播放器顶部提示框显示 autoHide =" + autoHide, false);
		} else if (isShow == false && topTipLayout.getVisibility() == View.VISIBLE) {
			if (paused) topTipLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_item_tip_fade_out));
			topTipLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 播放待播放的下集影片
	 */
	private void showPendingEpisode() {
		// Moves on only when a next entry was picked, its tip was shown and the last episode is
		// playing. Both fields are cleared so this fires once.
		if (pendingEpisode != null && episodeTipsShown && isLastEpisode()) {
			startPlayWebActivity2(pendingEpisode, 0);
			pendingEpisode = null;
			episodeTipsShown = false;
		}
	}

	@Override
	protected void onEpisodeChanged() {
		if (titleView != null) titleView.setText(getTitleText());
	}

	@Override
	protected void showControls() {
		super.showControls();
		showTopTip(true, false);
	}

	@Override
	protected void hideControls() {
		super.hideControls();
		showTopTip(false, false);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onCompletion(mp);
		showPendingEpisode();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (destroyed) return ret;

		if (!isEpisodeTipsShowing()) {
			ret = super.onKeyDown(keyCode, event);
		} else {
			setKeyEnabled(false);
			ret = super.onKeyDown(keyCode, event);
			setKeyEnabled(true);
		}
		return ret;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (destroyed) return;

		super.onProgressChanged(seekBar, progress, fromUser);
		// A tip shown before a move off the last episode is forgotten, so a new one can be picked
		// there again.
		if (episodeTipsShown && !isLastEpisode()) episodeTipsShown = false;

		if (isLastEpisode() && !episodeTipsShown) {
			int maxTime = seekBar.getMax();
			int playedTime = seekBar.getProgress();
			// 当前集剩余时间
			int residueTime = maxTime - playedTime;
			if (maxTime > 30 * 1000 && !isEpisodeTipsShowing()) {
				if (residueTime <= 30 * 1000 && residueTime > 0) {
					episodeProvider.request(videoId);
				}
				if (residueTime <= 20 * 1000 && residueTime > 0) {
					// 获取相关影片信息并显示下集提示---底部
					pendingEpisode = episodeProvider.nextUnplayedEntry();
					// If nextUnplayedEntry returns null, nothing is shown and the check runs again
					// on the next progress update.
					showEpisodeTipsBottom(pendingEpisode, true);
				}
				Log.i("fortest::onProgressChanged", "maxTime = " + maxTime + "progress" + progress + "; isEpisodeTipsBottomShowed = " + episodeTipsShown);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		if (destroyed) return ret;
		
		if (!isEpisodeTipsShowing()) {
			ret = super.onTouchEvent(event);
		} else {
			// 提示框显示时，处理触摸事件期间先隐藏底部
			setTouchEnabled(false);
			ret = super.onTouchEvent(event);
			setTouchEnabled(true);
		}
		return ret;
	}

	/**
	 * 判断提示框是否正在显示
	 * 
	 * @return
	 */
	private boolean isEpisodeTipsShowing() {
		// Visibility, not episodeTipsShown, decides this, so hiding the layout alone ends the
		// tip's effect on keys and touches.
		return episodeTipsLayout != null && episodeTipsLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * 启动VeryCDPlayWebAct播放指定影片
	 * 
	 * @param eb
	 * @param mepos
	 */
	void startPlayWebActivity2(VideoBase eb, int mepos) {
		if (eb == null) {
			Log.e("VeryCDREntryPlayAct::startPlayWebActivity(eb,posi)", "start failed because eb == null");
			return;
		}

		if (eb.getId() != null) {
			Intent intent = new Intent(this, IxmeFenPlayWebAct.class);
			intent.putExtra("id", eb.getId());
			HistoryDao historyDao = new HistoryDao();
			VideoInfo hb = historyDao.getById(eb.getId());
			intent.putExtra("title", eb.getName());
			if (hb == null) {
				hb = new VideoInfo();
				hb.setId(eb.getId());
				hb.setVideoName(eb.getName());
				hb.setVideoImage(eb.getImageUrl());
				hb.setRating(eb.getPosterUrl());
				hb.setQuality(eb.getSourceType());
			}
			intent.putExtra("history_bean", hb);
			intent.putExtra("video_transmission_bean", (Serializable) null);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 提示当前时间
	 */
	final void updateTime() {
		if (!isTopTipShowing()) return;
		
		Date date=new Date(System.currentTimeMillis());
		SimpleDateFormat simplify=new SimpleDateFormat("HH:mm:ss", Locale.CHINA); 
		timeView.setText(simplify.format(date));
		handler.sendEmptyMessageDelayed(2, 1000);
	}

	/**
	 * 判断顶部影片信息框是否正在显示
	 * 
	 * @return true表示已显示，false表示未显示
	 */
	private boolean isTopTipShowing() {
		// Tells updateTime whether the clock should keep running.
		return topTipLayout != null && topTipLayout.getVisibility() == View.VISIBLE;
	}
	
}
