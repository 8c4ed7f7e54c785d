/*
 * Shows the detail page for one film entry on a TV-style screen. It sends a detail request and
 * parses the result into labels, a poster strip of related entries, quality and score views, and
 * play, episode, platform, favorite and info controls. Most of its state is in instance fields
 * shared between methods, such as the loaded VideoDetail, the watch history, the selected platform
 * group and the episode number. These fields are reset by resetState and refilled by
 * parseHttpResult and updateFromHistory. onCreate must build the adapters before initViews,
 * resetState and the first request, because those steps use them. startPlayer packs the playlists,
 * the chosen platform and episode, and the history into an Intent for the player activity.
 */
package com.ixmefen.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmefen.tv.adapter.FilmDetailsAdapter;
import com.ixmefen.tv.adapter.PlatformIconAdapter;
import com.ixmefen.tv.adapter.XuanJiAdapter;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.Credit;
import com.ixmefen.tv.model.CollectionItem;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.LegacyVideo;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.model.VideoDetail;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.task.FilmDetailTask;
import com.ixmefen.tv.task.PlatformSpeedTestTask;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.ToastUtil;
import com.ixmefen.tv.test_speen.CustomView;
import com.ixmefen.tv.test_speen.SpeedCallback;
import com.ixmefen.tv.test_speen.SpeedTestTask;
import com.ixmefen.tv.view.FilmDetailsMode;
import com.ixmefen.tv.view.FilmDetailsTxtScore;
import com.ixmefen.tv.view.QualityLLyout;
import com.ixmefen.tv.widget.EpisodeSelectDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks for every control in the detail layout, and for the root view, through one
 * onClick switch on the view id.
 */
public class FilmDetailsAct extends BaseActivity
  implements View.OnClickListener
{
  static final int[] iconIds = { 2130837699, 2130837700 };
  VideoInfo history;
  /**
   * Holds the entry's playlists plus the current and last indexes, and is passed whole to the
   * player. It is replaced with a new instance on each resetState.
   */
  PlaylistManager transmissionBean;
  ProgressBar progressBar;
  ImageView loadingIcon;
  List<Credit> infoPairs;
  SpeedTestTask loadTask;
  QualityLLyout qualityLayout;
  /**
   * Id taken from the parsed detail. It is used for play-link loading, the history record and
   * favorite deletion. entryId is the id requested from the intent.
   */
  String lastEntryId;
  String entryId;
  private final int smallTextSize = 12;
  private final int initialPage = 1;
  private final int gridColumns = 24;

  /**
   * 0 after reset. When the entry can be played it takes the detail's play count, raised to 1 if
   * that count is 0. It is -1 when the entry cannot be played.
   */
  private int playState = 0;

  /**
   * 1-based episode number, or -1 when none is known. startPlayer converts it to the 0-based last
   * index.
   */
  int episodeNumber = -1;
  /**
   * Upper bound check for loadPlayInfo: a speed-test task starts only while this is at most the
   * number of item views in episodeAdapter.
   */
  int requestFlag = 0;
  boolean isDestroyed = false;
  View contentLayout = null;
  View detailView = null;
  LinearLayout posterContainer = null;
  FilmDetailsTxtScore titleView = null;
  TextView nameView = null;
  TextView infoView = null;
  ImageView posterView = null;

  Button playButton = null;

  Button episodeButton = null;
  CustomView platformView = null;
  CheckBox favoriteCheck = null;
  Button infoButton = null;
  /**
   * Created during field initialization with this activity as its context. releaseResources sets
   * it to null, and every use except startPlayLoad is null-checked.
   */
  EpisodeSelectDialog loadingOverlay = new EpisodeSelectDialog(this);

  FilmDetailsAdapter posterAdapter = null;
  XuanJiAdapter playLinkManager = null;
  PlatformIconAdapter episodeAdapter = null;

  /**
   * Poster URLs in adapter order: the main poster first, then one per related entry placed in the
   * strip.
   */
  List posterUrls = new ArrayList();
  /**
   * True while the loading layout from showContent is on screen. It stops that layout from being
   * inflated twice until showLayout or resetState clears it.
   */
  boolean isLayoutShown = false;
  /**
   * Set only in parseHttpResult. It gates play, episode and platform actions throughout.
   */
  boolean isPlayable = false;
  /**
   * Becomes true when a history episode is matched or the episode overlay is opened.
   * updateEpisodeButton does nothing until it is true.
   */
  boolean hasHistory = false;
  VideoDetail filmDetail = null;
  EpisodeGroup currentLink = null;
  /**
   * One task reused for every request; requestFilmDetail sets its entry id before each send, and
   * parseHttpResult reads the detail back from it.
   */
  FilmDetailTask dataManager = new FilmDetailTask();
  ScreenSizeConverter sizeConverter = null;

  CompoundButton.OnCheckedChangeListener favoriteListener = new CheckedChangeListener(this);
  BaseHttpHandler resultHandler = new FilmDetailsHandler(this);
  private final int bigHeight = 172;
  private final int smallHeight = 126;
  private boolean isResized = false;
  /**
   * View ids whose sizes resizeToScreen scales by ratio together with contentLayout.
   */
  private int[] resizeIds = { 2131427403, 2131427390, 2131427391 };
  /**
   * Position of the chosen platform group in episodeAdapter, not an episode. It is also the
   * initial selection of the platform grid dialog.
   */
  private int selectedEpisode = 0;
  private final int posterColumnWidth = 165;
  private final int titleSpacing = 11;
  private final int noSelection = -1;

  private final float lineSpacingExtra = 12.0F;
  private final float lineSpacingMult = 1.0F;
  private View.OnClickListener posterClickListener = new PosterClickListener(this);

  SpeedCallback extraCallback = new SpeedTestUiCallback(this);

  SpeedCallback loadCallback = new SpeedTestSequenceCallback(this);

  void selectEpisode(int index)
  {
    // currentLink is replaced even when the index is unchanged, and the speed view is rebound.
    // Play links are requested again only when the index is new and not negative. For example,
    // with selectedEpisode at 2, calling selectEpisode(2) does not reload the links.
    if (episodeAdapter != null) {
      currentLink = ((EpisodeGroup)episodeAdapter.getItem(index));
      if (currentLink != null) {
        episodeAdapter.bindSpeedView(platformView, index);
        if ((selectedEpisode != index) && (index >= 0)) {
          selectedEpisode = index;

          requestPlayLinks();
        }
      }
    }
  }

  void requestFilmDetail(String id)
  {
    // The request is sent only when entryId and lastEntryId differ as references. The intent extra
    // gets entryId while the task gets the id argument. The loading layout is shown right after
    // sending.
    if (entryId != lastEntryId) {
      getIntent().putExtra("entry_id", entryId);
      dataManager.setEntryId(id);

      HttpTaskFactory.getInstance().sendPlainRequest(new HttpRequestCallback(this), dataManager);

      showContent(true);
    }
  }

  private void submitPlatforms(List list)
  {
    // Nothing is sent for a null or empty list. Otherwise the group titles are joined with commas
    // into one "platforms" parameter.
    if ((list != null) && (list.size() > 0)) {
      PlatformSpeedTestTask platformTask = new PlatformSpeedTestTask();

      String joined = "";
      EpisodeGroup group;
      int size = list.size();
      for (int index = 0; index < size; index++) {
        group = (EpisodeGroup)list.get(index);
        // Null groups and null titles are skipped. A comma follows every kept title except the one
        // at the last index. For example, titles A, B, C give "A,B,C", and A, B, null give "A,B,".
        if ((group != null) && (group.getTitle() != null)) {
          if (index < size - 1) {
            joined = new StringBuilder(String.valueOf(joined)).append(group.getTitle()).append(",").toString();
          }
          else if (index == size - 1) {
            joined = new StringBuilder(String.valueOf(joined)).append(group.getTitle()).toString();
          }
        }
      }
      platformTask.addParam("platforms", joined);

      HttpTaskFactory.getInstance().sendPlainRequest(new FilmDetailsDataCallback(this), platformTask);
    }
  }

  void showContent(boolean show) {
    // Inflates the loading layout only on the first call after isLayoutShown was cleared. Calling
    // with false does nothing.
    if ((show) && (!isLayoutShown)) {
      setContentView(2130903050);

      View view = findViewById(2131427426);
      view.setVisibility(View.VISIBLE);

      isLayoutShown = true;
    }
  }

  final String findPairValue(String name) {
    String value = null;
    // Linear search of infoPairs. It returns the role of the first pair whose name equals the
    // argument, and null when infoPairs is null, the name is empty or nothing matches.
    if ((infoPairs != null) && (!TextUtils.isEmpty(name)))
    {
      Credit pair;
      for (Iterator iterator = infoPairs.iterator(); iterator.hasNext(); ) {
        pair = (Credit)iterator.next();
        if (pair != null) {
          value = pair.getName();
          if ((!TextUtils.isEmpty(value)) && 
            (value.equals(name)))
          {
            return pair.getRole();
          }
        }
      }
    }

    return null;
  }

  final void resetLoading() {
    // Refreshes the overlay title, then re-reads history so that the episode and play button
    // labels match any progress saved meanwhile.
    if (loadingOverlay != null) {
      loadingOverlay.updateTitle();
    }
    updateFromHistory();
  }

  private void selectEpisodeByName(String name)
  {
    // A name that is not found still reaches selectEpisode. There, the index >= 0 check stops a
    // play link request.
    if ((episodeAdapter != null) && 
      (name != null))
      selectEpisode(episodeAdapter.indexOfPlatform(name));
  }

  private void updateFromHistory()
  {
    // Re-reads history from the database on every call, so progress saved by the player is picked
    // up.
    history = new HistoryDao().getById(entryId);

    if ((history != null) && (playLinkManager != null)) {
      String sourceUrl = history.getSourceUrl();
      // The history's source URL is matched against the series list. A match at index 4 gives
      // episodeNumber 5 and selects position 4. With no match, episodeNumber is -1 and -1 is
      // passed as the selected position. hasHistory is set here but never cleared.
      int index = playLinkManager.indexOfSeries(sourceUrl);

      if (index >= 0) {
        hasHistory = true;
        episodeNumber = (index + 1);
        playLinkManager.setSelectedPosition(index);
      } else {
        episodeNumber = -1;
        playLinkManager.setSelectedPosition(episodeNumber);
      }

      updateEpisodeButton();
      updateContinueButton();

      Log.i("FilmDetailsAct::updateFromHistroy()", new StringBuilder("episode = ")
        .append(index).toString());
    }
  }

  final void loadPlayInfo(String id) {
    Log.v("asdf", "flag=======   " + requestFlag);
    Log.v("asdf", "list=======   " + episodeAdapter.itemViews.size());
    // episodeAdapter must be non-null here, because it is read without a check. The task is kept
    // in loadTask so that onDestroy can cancel it.
    if (requestFlag <= episodeAdapter.itemViews.size()) {
      loadTask = new SpeedTestTask(loadCallback, id);
      loadTask.execute(new Void[0]);
    }
  }

  // Returns 1 for an episode number between 1 and 450, otherwise 0.
  final int isEpisodeValid(String episode) {
    int num = Integer.parseInt(episode);
    return (num <= 450) && (num > 0) ? 1 : 0;
  }

  final void showLayout() {
    if (contentLayout != null) {
      // Replaces the loading layout with the inflated detail layout and puts focus on the play
      // button. Clearing isLayoutShown lets a later showContent bring the loading layout back.
      setContentView(contentLayout);
      playButton.requestFocus();

      contentLayout.invalidate();

      isLayoutShown = false;
    } else {
      Log.e("FilmDetailsAct::", "showLayout failed; because mLayout == null");
    }
  }

  /**
   * A new PlaylistManager is used each time so platform lists from an earlier load are not kept.
   * The adapters must already exist. selectedEpisode is -1 so that a later selectEpisode(0) counts
   * as a change. History is re-read for entryId, since a related poster changes the entry.
   */
  private void resetState()
  {
    history = new HistoryDao().getById(entryId);
    transmissionBean = new PlaylistManager();
    playLinkManager.setPlatformList(transmissionBean);

    playState = 0;
    episodeNumber = -1;
    selectedEpisode = -1;
    currentLink = null;
    isDestroyed = false;

    posterAdapter.setUrls(null);

    episodeAdapter.clear();

    isLayoutShown = false;
    isPlayable = false;

    filmDetail = null;
  }

  private void resizeToScreen()
  {
    // Runs once per activity, because isResized blocks repeats. The log message is the same
    // whether the converter is null or the resize is already done.
    if ((sizeConverter == null) || (isResized)) {
      Log.e("FilmDetailsAct::resizeToScreen()", "mSizeConvert == null");
      return;
    }

    sizeConverter.convertView(contentLayout, resizeIds, ConvertMode.CONVERT_BY_RATIO);

    sizeConverter.convertView(posterContainer, null, ConvertMode.CONVERT_BY_WIDTH);

    sizeConverter.convertView(qualityLayout, null, ConvertMode.CONVERT_BY_WIDTH);

    // Repeats the alignTo values from initViews through the width-based conversion, so the quality
    // badge stays placed on the poster after scaling.
    qualityLayout.alignToConverted(2131427390, new int[] { 16, 
      0, 0, 26 }, 59, 34, ConvertMode.CONVERT_BY_WIDTH);

    sizeConverter.convertView(contentLayout.findViewById(2131427390), null, ConvertMode.CONVERT_BY_WIDTH);

    // Each of the three buttons gets a scaled height between smallHeight (126) and bigHeight
    // (172), with -1 passed for the width argument.
    sizeConverter.applyMinSize(-1, smallHeight, episodeButton, ConvertMode.CONVERT_BY_RATIO);
    sizeConverter.applyMaxSize(-1, bigHeight, episodeButton, ConvertMode.CONVERT_BY_RATIO);

    sizeConverter.applyMinSize(-1, smallHeight, favoriteCheck, ConvertMode.CONVERT_BY_RATIO);
    sizeConverter.applyMaxSize(-1, bigHeight, favoriteCheck, ConvertMode.CONVERT_BY_RATIO);

    sizeConverter.applyMinSize(-1, smallHeight, infoButton, ConvertMode.CONVERT_BY_RATIO);
    sizeConverter.applyMaxSize(-1, bigHeight, infoButton, ConvertMode.CONVERT_BY_RATIO);

    sizeConverter.applyLineSpacing(12.0F, 1.0F, infoView, ConvertMode.CONVERT_BY_RATIO);

    isResized = true;
  }

  private void initViews() {
    // Inflated without a parent and kept in contentLayout. It is attached only when showLayout
    // sets it as the content view, so every view below is found through it.
    contentLayout = LayoutInflater.from(this).inflate(2130903044, null);

    View root = contentLayout.findViewById(2131427389);
    playButton = ((Button)contentLayout.findViewById(2131427396));
    episodeButton = ((Button)contentLayout.findViewById(2131427398));
    platformView = ((CustomView)contentLayout.findViewById(2131427397));
    favoriteCheck = ((CheckBox)contentLayout.findViewById(2131427399));
    infoButton = ((Button)contentLayout.findViewById(2131427400));

    qualityLayout = ((QualityLLyout)contentLayout.findViewById(2131427391));

    // Positions the quality badge against the main poster view with a margin array and a 59 by 34
    // size.
    qualityLayout.alignTo(2131427390, new int[] { 16, 
      0, 0, 26 }, 59, 34);

    qualityLayout.setIcon(2);

    progressBar = ((ProgressBar)contentLayout.findViewById(2131427417));
    loadingIcon = ((ImageView)contentLayout.findViewById(2131427418));

    // Key listeners on the root, the play button and the info button handle directional keys at
    // the edges of the button row.
    root.setOnKeyListener(new RightKeyListener(this));
    playButton.setOnKeyListener(new LeftKeyListener(this, root));

    infoButton.setOnKeyListener(new RightKeyFilter(this));

    playButton.setOnClickListener(this);
    episodeButton.setOnClickListener(this);
    platformView.setOnClickListener(this);

    favoriteCheck.setOnClickListener(this);
    favoriteCheck.setOnCheckedChangeListener(favoriteListener);

    infoButton.setOnClickListener(this);

    posterContainer = ((LinearLayout)contentLayout.findViewById(2131427403));
    titleView = ((FilmDetailsTxtScore)contentLayout.findViewById(2131427393));
    nameView = ((TextView)contentLayout.findViewById(2131427394));
    infoView = ((TextView)contentLayout.findViewById(2131427395));
    posterView = ((ImageView)contentLayout.findViewById(2131427390));

    // The same custom font is used for the score views in the poster strip.
    Typeface typeface = CommonUtils.getFontTypeface(this);
    titleView.setTypeface(typeface);

    if (root != null)
      root.setOnClickListener(this);
  }

  final void requestPlayLinks()
  {
    // Play links are loaded only when a platform group is selected and the entry is playable. The
    // overlay is reset first so that a list from an earlier group is cleared.
    if ((currentLink != null) && (isPlayable)) {
      if (loadingOverlay != null) {
        loadingOverlay.reset();
      }
      playLinkManager.loadSeries(currentLink, lastEntryId);
    }
    else
      Log.e("FilmDetailsAct::requestHttpForPlayLinks()", "详情页的http请求，获得的数据中的平台数据可能为null，或则不能播放，或则获取失败！");
  }

  final void parseHttpResult()
  {
    // Clears the state of any earlier entry first. A related-poster click reuses this activity, so
    // old platforms, posters and history must not carry over.
    resetState();

    if (episodeNumber > 0) {
      episodeButton.setText("第" + episodeNumber + "集");
    }

    VideoDetail detail = dataManager.getDetail();
    filmDetail = detail;

    // From here on, lastEntryId is the loaded entry's id and not the requested one.
    lastEntryId = detail.getId();

    if (qualityLayout != null) {
      qualityLayout.setQaility(detail.getSourceType());
    }

    String nameText;
    // The name gets three spaces before the director is appended. If the name is null, only the
    // director is shown, or an empty label.
    if (nameView != null) {
      nameText = detail.getName();
      if (nameText != null) {
        nameText = new StringBuilder(String.valueOf(nameText)).append("   ").toString();
      } else {
        nameText = "";
      }
      if (detail.getDirector() != null) {
        nameText = new StringBuilder(String.valueOf(nameText)).append(detail.getDirector()).toString();
      }
      nameView.setText(nameText);
      nameView.invalidate();
    }

    StringBuilder detailsText = new StringBuilder("更新： ");

    // An entry is playable only when isHd() is true and isDownloaded() is false. If not, the
    // episode and platform controls are hidden (GONE) and playState becomes -1.
    isPlayable = ((detail.isHd()) && (!detail.isDownloaded()));

    // The play button is only disabled, not hidden, so it still shows the no-resource text when
    // the entry cannot be played.
    playButton.setEnabled(isPlayable);

    if (isPlayable) {
      episodeButton.setEnabled(isPlayable);
      platformView.setEnabled(isPlayable);
      episodeButton.setFocusable(isPlayable);
      platformView.setFocusable(isPlayable);
      episodeButton.setVisibility(View.VISIBLE);
      platformView.setVisibility(View.VISIBLE);

      episodeButton.setText("选集");
      episodeButton.setText("选集");
      episodeButton.setCompoundDrawablesWithIntrinsicBounds(2130837537, 0, 0, 0);

      platformView.setTextDrawables(null, null, null, null);
      platformView.setTextView("平台");
    } else {
      episodeButton.setVisibility(View.GONE);
      platformView.setVisibility(View.GONE);
    }

    if (isPlayable) {
      playState = detail.getPlayCount();

      if ((isPlayable) && (playState == 0)) {
        playState = 1;
      }

      // The same episode list feeds the player's PlaylistManager and the platform grid adapter, so
      // their indexes line up.
      transmissionBean.setPlaylists(detail.getEpisodes());
      episodeAdapter.setPlatforms(detail.getEpisodes());

      playButton.setText("在线观看");

      if (history != null) {
        playButton.setText("继续观看");

        // The platform is chosen in this order: the one saved in history, then the adapter's
        // setting platform, then item 0. selectedEpisode follows the first source that gives a
        // position.
        currentLink = episodeAdapter.findPlatform(history.getPlayPlatform());

        int platformIndex = episodeAdapter.indexOfPlatform(history
          .getPlayPlatform());

        if (platformIndex >= 0) {
          selectedEpisode = platformIndex;
        }

      }

      if (currentLink == null) {
        currentLink = episodeAdapter.getSettingPlatform();

        if (currentLink != null) {
          int selectedPosition = episodeAdapter.getSelectedPosition();

          // A position of 0 is not copied, but that is harmless, since index 0 only differs from
          // the reset value of -1.
          if (selectedPosition > 0) {
            selectedEpisode = selectedPosition;
          }
        }
      }

      if (currentLink == null) {
        currentLink = ((EpisodeGroup)episodeAdapter.getItem(0));
      }

      if (currentLink != null)
        episodeAdapter.bindPlatformView(platformView, currentLink);
    }
    else {
      playState = -1;
      playButton.setText("暂无资源");
    }

    String posterUrl = detail.getPosterUrl();

    titleView.setScore(posterUrl, FilmDetailsMode.FILM_DETAILS);

    int index = 0;
    boolean hasLine = false;
    String category = null;

    // When tag 14 is present or there is no category, the whole builder is emptied, including its
    // opening label. The text then starts directly with the genre label, and hasLine stays false.
    if ((detail.containsTag(Integer.valueOf(14))) || (detail.getCategory() == null)) {
      detailsText.delete(0, detailsText.length());
    }
    else {
      category = detail.getCategory();
      detailsText.append(new StringBuilder(String.valueOf(category)).append("\n").toString());
      hasLine = true;
    }

    detailsText.append("类型： ");

    String[] genres = detail.getGenres();

    int count = 0;

    if (genres != null)
    {
      // At most three genres are used. A slash goes before every non-null entry after index 0, so
      // ["a", null, "b"] gives "a/b".
      for (count = genres.length; (index < count) && (index < 3); index++) {
        category = genres[index];
        if (category != null) {
          if (index != 0) {
            detailsText.append("/");
          }
          detailsText.append(category);
        }

      }

    }
    else
    {
      detailsText.append("未知");
    }

    String separator = "\n";

    // If a category line was written, the actors value goes on the genre line after tabs.
    // Otherwise it starts a new line.
    if (hasLine) {
      separator = "\t\t\t\t\t\t";
    }

    if (detail.getActors() != null) {
      detailsText.append(new StringBuilder(String.valueOf(separator)).append("年代： ").append(detail.getActors()).toString());
    } else {
      detailsText.append(new StringBuilder(String.valueOf(separator)).append("年代： ").append("未知")
        .toString());
    }

    detailsText.append("\n导演： ");

    String[] regions = detail.getRegions();
    int count2 = 0; int count3 = 0;
    if (regions != null)
    {
      // At most three regions are used. A slash follows each non-null item unless it is at index 2
      // or is the last element, so ["a", "b", "c", "d"] gives "a/b/c".
      for (count2 = regions.length; (count3 < count2) && (count3 < 3); count3++) {
        String obj = regions[count3];
        if (obj == null) continue;

        detailsText.append(obj);

        if ((count3 == 2) || (count3 == count2 - 1)) continue;
        detailsText.append("/");
      }
    }
    else
    {
      detailsText.append("未知");
    }

    detailsText.append("\n演员： ");

    String[] languages = detail.getLanguages();
    int length2 = 0;
    int count4 = 0;
    if (languages != null)
    {
      // The languages list uses the same rule, three items at most, with slashes between them.
      for (length2 = languages.length; (count4 < length2) && (count4 < 3); count4++) {
        String descString = languages[count4];
        if (descString == null) continue;

        detailsText.append(descString);

        if ((count4 == 2) || (count4 == length2 - 1)) continue;
        detailsText.append("/");
      }
    }
    else
    {
      detailsText.append("未知");
    }

    detailsText.append("\n\t\t");

    if (detail.getDescription() != null) {
      detailsText.append(detail.getDescription());
    }

    infoView.setText(detailsText);

    // Index 0 of posterUrls is always the main poster. Related entries are appended after it,
    // which is why loadPosters asks the adapter for the position after the posters already filled.
    posterUrls.clear();

    // The main image is requested cropped to 240 by 340 and stored at position 0.
    String croppedUrl = ImageUrls.getCroppedImageUrl(detail.getImageUrl(), 240, 340);
    posterUrls.add(croppedUrl);
    posterAdapter.setUrls(posterUrls);

    // Draws position 0 of the adapter into the main poster view.
    posterView = ((ImageView)posterAdapter.getView(0, posterView, null));

    loadPosters();

    // The favorite state is looked up by the requested entryId, while toggleFavorite deletes by
    // lastEntryId. Calling setChecked here also fires favoriteListener.
    favoriteCheck.setChecked(new CollectionDb().containsId(entryId));

    Log.w("FilmDetailsAct::parseHttpResult()", new StringBuilder("mLastEntryId == ").append(lastEntryId).toString());

    resizeToScreen();

    // Speed-test results come after the platform request below, so the progress bar is shown and
    // the loading icon hidden until then.
    progressBar.setVisibility(View.VISIBLE);
    loadingIcon.setVisibility(View.GONE);

    submitPlatforms(detail.getEpisodes());
  }

  private void loadPosters() {
    List relatives = dataManager.getRelativeEntries();
    int size = relatives.size();
    // At most 7 related entries are checked. The item at index 6, or the last one in the list,
    // loses its padding so it ends the row flush.
    final int itemCount = 7; final int index2 = 6;
    int filled = 0;
    for (int i = 0; (i < size) && (i < itemCount); i++) {
      LegacyVideo entry = (LegacyVideo)relatives.get(i);
      String imgUrl = entry.getThumbnailUrl();
      // Entries without a thumbnail add no URL and take no slot, but still count toward the 7
      // checked, so fewer than 7 posters can appear even when more entries exist.
      if (imgUrl == null)
      {
        Log.e("FilmDetailsAct::", "get imgUrl = null");
      }
      else
      {
        imgUrl = ImageUrls.getCroppedImageUrl(imgUrl, 240, 340);
        posterUrls.add(imgUrl);

        LinearLayout itemLayout = null;

        // Existing child layouts are reused by slot position, and new ones are inflated only when
        // the row has fewer children than the filled slots.
        if (posterContainer.getChildCount() <= filled) {
          itemLayout = (LinearLayout)LayoutInflater.from(this).inflate(2130903052, null);
          posterContainer.addView(itemLayout);
        } else {
          itemLayout = (LinearLayout)posterContainer.getChildAt(filled);
        }

        FilmDetailsTxtScore itemScore = (FilmDetailsTxtScore)itemLayout.findViewById(2131427435);

        Typeface typeFace = CommonUtils.getFontTypeface(this);
        itemScore.setTypeface(typeFace);
        itemScore.setScore(entry.getRating(), FilmDetailsMode.FILM_DETAILS_POSTER);

        TextView itemText = (TextView)itemLayout.findViewById(2131427437);
        String text = entry.getName();
        if (text != null) {
          itemText.setText(text);
        }

        ImageView itemImage = (ImageView)itemLayout.findViewById(2131427434);
        // Adapter position is filled + 1 because posterUrls holds the main poster at position 0.
        posterAdapter.getView(filled + 1, itemImage, null);

        QualityLLyout itemQuality = (QualityLLyout)itemLayout.findViewById(2131427436);
        if (itemQuality != null) {
          itemQuality.setQaility(entry.getQuality());
          itemQuality.setIcon(0);
        }

        if ((i == size - 1) || (i == index2)) {
          itemLayout.setPadding(0, 0, 0, 0);
        }
        // The entry is stored as the tag so that posterClickListener can read which related entry
        // was chosen.
        itemLayout.setTag(entry);

        itemLayout.setOnClickListener(posterClickListener);
        filled++;
      }
    }
    // Removes child layouts left over from a previous entry that had more posters.
    if (posterContainer.getChildCount() > filled) {
      posterContainer.removeViews(filled, posterContainer.getChildCount() - filled);
    }
  }

  final void updateEpisodeButton() {
    // Only changes the button after a history match or an opened overlay, and only when the button
    // is enabled. An episode of 0 or more shows its number. -1 restores the default label and
    // icon.
    if ((hasHistory) && (episodeButton.isEnabled())) {
      episodeButton.setCompoundDrawables(null, null, null, null);

      if (episodeNumber >= 0) {
        episodeButton.setText("第" + episodeNumber + "集");
      }
      else {
        episodeButton.setText("选集");
        episodeButton.setCompoundDrawablesWithIntrinsicBounds(2130837537, 0, 0, 0);
      }
    }
  }

  private void updateContinueButton() {
    if ((history != null) && (playButton.isEnabled()))
      playButton.setText("继续观看");
  }

  private void startPlayLoad()
  {
    // Opens the overlay listing playLinkManager's series for the current film. hasHistory is set
    // first so that updateEpisodeButton can later show the picked episode.
    if (isPlayable) {
      hasHistory = true;

      EpisodeClickListener listener = new EpisodeClickListener(this);

      loadingOverlay.show(playLinkManager, getResources().getDrawable(2130837537), null, filmDetail
        .getName(), listener);
    }
  }

  private void showEpisodeDialog() {
    // The window content is set after show(), so the dialog window is filled with the grid layout
    // rather than an empty dialog.
    if (isPlayable) {
      AlertDialog dialog = new AlertDialog.Builder(this).create();

      dialog.setOnShowListener(new SpeedTestShowListener(this));

      dialog.setOnDismissListener(new FilmDetailsDismissListener(this));

      dialog.show();
      Window window = dialog.getWindow();

      window.setContentView(2130903051);

      GridView episodeView = (GridView)window.findViewById(2131427431);
      episodeView.setAdapter(episodeAdapter);

      TextView titleView = (TextView)window.findViewById(2131427429);

      titleView.setText(filmDetail.getName());

      View gridLayout = window.findViewById(2131427427);

      if (sizeConverter != null) {
        sizeConverter.convertView(gridLayout);

        // Column width is set from the height-scaled 165, then passed through the ratio-based
        // column width helper. Horizontal spacing is scaled from 11, and -1 is passed for the
        // other spacing argument.
        episodeView.setColumnWidth((int)sizeConverter.scaleHeight(165.0F));

        sizeConverter.applyColumnWidth(165.0F, episodeView, ConvertMode.CONVERT_BY_RATIO);

        sizeConverter.applyGridSpacing(11.0F, -1.0F, episodeView, ConvertMode.CONVERT_BY_RATIO);
      }

      episodeView.setOnItemClickListener(new PlatformPickListener(this, dialog));

      TextView countView = (TextView)window.findViewById(2131427430);
      // The count label is built from the current group's getGroupId value, or left empty when no
      // group is chosen.
      if (currentLink != null)
        countView.setText("共" + currentLink.getGroupId() + "集");
      else {
        countView.setText("");
      }

      // The grid starts on the platform chosen in parseHttpResult or by the user.
      episodeView.setSelection(selectedEpisode);
      episodeView.setOnItemSelectedListener(new EpisodeCountSelectedListener(this, countView));
    }
  }

  final void startPlayer()
  {
    if (!isPlayable) {
      ToastUtil.show(this, "这个视频暂时不可播放");
    } else {
      // A history record is built from the loaded detail only when none exists. An existing record
      // keeps its fields, but its platform is overwritten below.
      if (history == null) {
        history = new VideoInfo();
        history.setId(lastEntryId);
        history.setVideoName(filmDetail.getName());
        history.setVideoImage(filmDetail.getImageUrl());
        history.setRating(filmDetail.getPosterUrl());
        history.setQuality(filmDetail.getSourceType());
      }

      if (currentLink != null) {
        history.setPlayPlatform(currentLink.getTitle());
      }

      // With no known episode, playback starts at episode 1, so the last index becomes 0.
      if (episodeNumber <= 0) {
        episodeNumber = 1;
      }

      Intent intent = new Intent(this, IxmeFenPlayWebAct.class);

      if (currentLink != null) {
        transmissionBean.setCurrentIndex(transmissionBean.indexOfPlaylist(currentLink.getTitle()));
      }
      List list = playLinkManager.getSeriesList();
      // The last index is written only if the series list has at least episodeNumber items. For
      // example, episode 3 with 5 series gives last index 2, and episode 6 with 5 series leaves it
      // unchanged.
      if ((list != null) && (list.size() >= episodeNumber))
      {
        transmissionBean.setLastIndex(episodeNumber - 1);
      }

      intent.putExtra("video_transmission_bean", transmissionBean);
      intent.putExtra("id", lastEntryId);
      intent.putExtra("title", filmDetail.getName());
      intent.putExtra("history_bean", history);

      startActivity(intent);
    }
  }

  private void toggleFavorite() {
    // By the time onClick runs, the CheckBox has already toggled, so isChecked is the new state. A
    // failed insert or delete sets the box back, which also fires favoriteListener.
    if ((favoriteCheck.isChecked()) && (filmDetail != null))
    {
      CollectionItem item = new CollectionItem();
      item.copyFrom(filmDetail);
      item.setIndex(0);
      item.setTimestamp(System.currentTimeMillis());

      if (new CollectionDb().insertItem(item))
        ToastUtil.show(this, "收藏成功");
      else {
        ToastUtil.show(this, "收藏失败");
        favoriteCheck.setChecked(false);
      }
    }
    else if (new CollectionDb().deleteEntry(lastEntryId))
      ToastUtil.show(this, "取消成功");
    else {
      ToastUtil.show(this, "取消失败");
      favoriteCheck.setChecked(true);
    }
  }

  private void showInfoDialog()
  {
    AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.show();
    Window window = dialog.getWindow();
    window.setContentView(2130903049);

    TextView infoText = (TextView)window.findViewById(2131427425);

    VideoDetail detail = dataManager.getDetail();

    if ((infoText != null) && (detail != null)) {
      // Shows the full description with two leading tabs. The detail is read again from the task,
      // not from filmDetail.
      infoText.setText("\t\t" + detail.getDescription());
    }

    if (sizeConverter != null) {
      View titleView = window.findViewById(2131427422);
      sizeConverter.convertView(titleView);

      // infoText is dereferenced without its null check from above. Line spacing is applied only
      // when a size converter exists.
      infoText.setLineSpacing(12.0F, 1.0F);
    }
  }

  @Override
  protected void releaseResources()
  {
    // Drops views, adapters, data and listeners. Any later method that reads these fields without
    // a null check will throw.
    contentLayout = null;

    posterContainer = null;
    titleView = null;
    nameView = null;
    infoView = null;
    posterView = null;
    playButton = null;
    episodeButton = null;
    platformView = null;
    favoriteCheck = null;
    infoButton = null;
    loadingOverlay = null;

    posterAdapter = null;
    playLinkManager = null;
    episodeAdapter = null;

    if (posterUrls != null) {
      posterUrls.clear();
      posterUrls = null;
    }

    lastEntryId = null;
    entryId = null;

    filmDetail = null;
    history = null;
    currentLink = null;
    transmissionBean = null;

    dataManager = null;
    sizeConverter = null;

    posterClickListener = null;
    favoriteListener = null;

    // Clears queued callbacks and messages on the result handler before dropping it.
    if (resultHandler != null) {
      resultHandler.removeCallbacksAndMessages(null);
      resultHandler = null;
    }
  }

  @Override
  public void onClick(View view) {
    // The root view closes the page. The play button starts playback, the platform view opens the
    // platform grid, the episode button opens the series overlay, and the other two toggle the
    // favorite and show the description.
    switch (view.getId()) {
    case 2131427389:
      finish();
      break;
    case 2131427396:
      startPlayer();
      break;
    case 2131427397:
      showEpisodeDialog();
      break;
    case 2131427398:
      startPlayLoad();
      break;
    case 2131427399:
      toggleFavorite();
      break;
    case 2131427400:
      showInfoDialog();
    }

    // Every click is tracked, including clicks on ids the switch does not handle, together with
    // whether the view was in touch mode.
    AnalyticsTracker.getInstance().track(1, getClass().getName(), "点击详情页功能键", view.isInTouchMode());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The loading layout is shown before anything else, so the screen is not blank while the
    // detail request runs.
    showContent(true);

    Intent intent = getIntent();
    if (intent != null) {
      entryId = intent.getStringExtra("entry_id");
    }
    if (entryId == null) {
      Log.e("FilmDetailsAct::onCreate() ", 
        "when start activity can not get the entry id! please send the JSON_ENTRY_ID_FILM to start activity");

      // With no id in the intent, a fixed id is used so that a request is still sent.
      entryId = "769680";
    }

    // The adapters must exist before initViews, and before resetState, which clears them. The
    // result handler is given to XuanJiAdapter so that series loading can report back.
    posterAdapter = new FilmDetailsAdapter(this);
    playLinkManager = new XuanJiAdapter(this, resultHandler);
    episodeAdapter = new PlatformIconAdapter(this);

    episodeAdapter.setTextSize(2131296272);
    episodeAdapter.setIconPadding(2131296271, 2131296271);
    episodeAdapter.setSpeedSize(2131296274, 2131296273);

    episodeAdapter.setIconSize(24);

    sizeConverter = ScreenSizeConverter.initWithContext(this);

    initViews();
    resetState();

    // Sent last, after views and state are ready for parseHttpResult.
    requestFilmDetail(entryId);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    // Cancels a running speed-test task. isDestroyed is set after cancellation, and resetState
    // clears it again.
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    isDestroyed = true;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // On return from the player, history is re-read. The saved platform is reselected, which can
    // reload play links, before the episode position is restored.
    history = new HistoryDao().getById(entryId);
    if (history != null) {
      selectEpisodeByName(history.getPlayPlatform());
    }
    updateFromHistory();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }
}
