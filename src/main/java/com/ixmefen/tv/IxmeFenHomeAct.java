/*
 * Runs a TV home screen: a left-hand category grid chooses which content fragment fills one shared
 * container, and a header row shows a title plus filter, clear-history and menu buttons. onCreate
 * reads saved fragment tags, inflates the layout, rescales views in bindViews and then calls
 * setupViews. setupViews builds the category list, removes fragments the system restored, and
 * selects position 0. A selection goes through scheduleSelection, which posts a delayed message to
 * HomeMessageHandler. showCategory then creates the fragment for that item's type on first use,
 * hides every other fragment, and sets the header for that type. onSaveInstanceState and
 * restoreTags carry fragment tags across recreation, and the key handler adds a popup menu and a
 * double-press exit.
 */
package com.ixmefen.tv;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.channel.AppDownloadFragment;
import com.ixmefen.tv.channel.ChannelFragment;
import com.ixmefen.tv.channel.FavoriteFragment;
import com.ixmefen.tv.channel.GridViewFragment;
import com.ixmefen.tv.channel.HistoryFragment;
import com.ixmefen.tv.channel.RecommendFragment;
import com.ixmefen.tv.channel.SettingFragment;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.config.EntryUpdateChecker;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.download.FileDownloader;
import com.ixmefen.tv.model.ExtraInfo;
import com.ixmefen.tv.settings.ReminderSettings;
import com.ixmefen.tv.update.SelfUpdate;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.util.ToastUtil;
import com.ixmefen.tv.view.UpdateView;
import com.ixmefen.tv.widget.LeftGridView;
import com.ixmefen.tv.widget.LeftImageTextView;
import com.ixmefen.tv.widget.ScrollBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: IxmeFenHomeAct
 * @Description: 首页activity
 */
public class IxmeFenHomeAct extends BaseActivity {
	/**
	 * Left category list; its positions index into categories, so position n shows
	 * categories.get(n).
	 */
	LeftGridView categoryGrid;
	private LeftListAdapter categoryAdapter;
	/**
	 * Last position passed to scheduleSelection; updateTitle and the menu popup's filter-button
	 * check both read it.
	 */
	int currentPosition;

	Button filterButton;
	private Button clearHistoryButton;
	Button menuButton;
	TextView titleView;
	private LinearLayout bottomBar;

	ScrollBarView scrollBarTop;
	ScrollBarView scrollBarBottom;

	Context context;
	private final boolean isTablet = false;

	/**
	 * Each dialog field holds the last dialog built; showRecommendDialog reads menuDialog and
	 * promptDialog to avoid stacking its dialog over an open one.
	 */
	public AlertDialog menuDialog;
	public AlertDialog promptDialog;
	public AlertDialog recommendDialog;
	/** Body of promptDialog while a new version is offered or downloaded. */
	UpdateView updateView;

	/**
	 * Raw list of LeftItem whose order defines the left-list positions; loadCategories clears and
	 * rebuilds it.
	 */
	List categories = new ArrayList();
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;

	boolean isHistoryLoaded = false;

	boolean isCategoryChanging = false;

	/**
	 * Receives the delayed what=0 messages from scheduleSelection with the chosen position in
	 * arg1; releaseResources drops pending messages and nulls it.
	 */
	Handler selectionHandler = new HomeMessageHandler(this);

	/**
	 * Time of the previous Back/Escape press in milliseconds, starting at 0 so the first press
	 * only shows the toast.
	 */
	long lastBackPressTime = 0;

	/**
	 * Created lazily by showCategory the first time their category is shown; null until then and
	 * after a recreation, even when the system has restored an old instance.
	 */
	RecommendFragment recommendFragment = null;
	HistoryFragment historyFragment = null;
	SettingFragment settingsFragment = null;
	FavoriteFragment collectFragment = null;
	ChannelFragment channelListFragment = null;
	AppDownloadFragment cloudFragment = null;

	//在LeftList中，序号=type-1
	int[] categoryTypeIds = {15, 14, 20, 12, 22};

	/**
	 * Holds one GridViewFragment slot per entry of categoryTypeIds, at index type-1; the
	 * constructor fills it with nulls so get and set work before any fragment exists.
	 */
	List categoryFragments = new ArrayList();

	/**
	 * Each constant is both the fragment tag given to add() and the Bundle key its tag is saved
	 * under, so a saved value equals its own key.
	 */
	private static final String RECOMMEND_FRAGMENT_TAG = "cfTag";
	private static final String HISTORY_FRAGMENT_TAG = "hfTag";
	private static final String SETTINGS_FRAGMENT_TAG = "sfTag";
	private static final String COLLECT_FRAGMENT_TAG = "cofTag";
	private static final String CHANNEL_LIST_FRAGMENT_TAG = "clfTag";
	private static final String XLD_FRAGMENT_TAG = "xldfTag";
	/**
	 * Tags read back from the saved state; non-null only after a recreation, and used by
	 * clearFragments to find and remove the restored fragments.
	 */
	String recommendFragmentTag = null;
	String historyFragmentTag = null;
	String settingsFragmentTag = null;
	String collectFragmentTag = null;
	String channelListFragmentTag = null;
	String cloudFragmentTag = null;

	/**
	 * Grid fragment at slot i is added with tag prefix+i, for example "gfTag2" for content type 3.
	 */
	private static final String GRID_FRAGMENT_TAG_PREFIX = "gfTag";
	/**
	 * Sized from categoryTypeIds so every slot index used for categoryFragments is valid here too.
	 */
	String[] categoryFragmentTags = new String[categoryTypeIds.length];

	/**
	 * Field initializers have already run, so both collections exist; the loop makes
	 * categoryFragments the same length as categoryTypeIds, five entries.
	 */
	public IxmeFenHomeAct() {

		for (int i = 0; i < categoryTypeIds.length; i++) {
			categoryFragments.add(null);
			categoryFragmentTags[i] = null;
		}
	}

	/**
	 * Same as the three-argument form with the selected item included.
	 */
	private String buildTitle(int pos, GridViewFragment dataFm) {
		return buildTitle(pos, dataFm, false);
	}

	/**
	 * Starts with the category title and appends filter labels only when dataFm.dirty is set. The
	 * order is first filter, then the selected item or else the second filter, then the fourth,
	 * third and sort filters, each joined by two spaces. Index 0 is skipped for every filter
	 * except sort. Example: title "电影", first filter index 2 with key K, no selection, others
	 * null, sort index 0 with key S gives "电影  K  S". With ignoreSelectedItem true, the second
	 * filter is used even when an item is selected.
	 */
	final String buildTitle(int pos, GridViewFragment dataFm, boolean ignoreSelectedItem) {
		LeftItem li = (LeftItem) categories.get(pos);
		String title = li.title;

		if (dataFm.dirty) {
			if (dataFm.firstFilter != null && dataFm.firstFilter.getIndex() > 0) {
				title += "  " + ((ExtraInfo) dataFm.firstFilter.getEpisodes().get(dataFm.firstFilter.getIndex())).getKey();
			}

			if (!ignoreSelectedItem && dataFm.selectedItem != null) {
				title += "  " + dataFm.selectedItem.getName();
			} else if (dataFm.secondFilter != null && dataFm.secondFilter.getIndex() > 0) {
				title += "  " + ((ExtraInfo) dataFm.secondFilter.getEpisodes().get(dataFm.secondFilter.getIndex())).getKey();
			}

			if (dataFm.fourthFilter != null && dataFm.fourthFilter.getIndex() > 0) {
				title += "  " + ((ExtraInfo) dataFm.fourthFilter.getEpisodes().get(dataFm.fourthFilter.getIndex())).getKey();
			}

			if (dataFm.thirdFilter != null && dataFm.thirdFilter.getIndex() > 0) {
				title += "  " + ((ExtraInfo) dataFm.thirdFilter.getEpisodes().get(dataFm.thirdFilter.getIndex())).getKey();
			}

			// Unlike the other filters, the sort label is appended whatever its index, including
			// 0.
			if (dataFm.sortFilter != null) {
				title += "  " + ((ExtraInfo) dataFm.sortFilter.getEpisodes().get(dataFm.sortFilter.getIndex())).getKey();
			}

			// Logs an analytics event each time a dirty title is built, including every
			// updateTitle call.
			AnalyticsTracker.getInstance().track(0, getClass().getName(), "用户选择筛选结果：" + title);
		}
		return title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size is initialised and tags are read before the orientation check, so both
		// happen even for a portrait start.
		ScreenSizeConverter.initWithContext(this);
		restoreTags(savedInstanceState);

		// In portrait the method returns before setContentView, so no views, fragment manager,
		// categories or update check are set up in that case.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return;
		}

		setContentView(R.layout.act_home);


		// context must be set before setupViews, because loadCategories passes it to PrefsUtil for
		// the history setting.
		context = this;

		// Asks EntryUpdateChecker for an update only when the collection database reports that it
		// needs one; otherwise it only logs.
		if (CollectionDb.needsUpgrade()) {
			EntryUpdateChecker.requestUpdate();
		} else {
			Log.i("IxmeFenHomeAct::onCreate", " need not update collection db");
		}

		EntryUpdateChecker.getInstance().refresh();

		// fragmentManager must be assigned before setupViews, because clearFragments and
		// showFragment begin transactions on it.
		fragmentManager = getFragmentManager();
		bindViews();
		setupViews();

		checkUpdate();

		setupEmpty();
	}

	private void setupEmpty() {
	}

	/**
	 * Highlights the item at once but defers the fragment switch by 500 ms. Removing pending
	 * what=0 messages first means rapid scrolling only acts on the last position. For example,
	 * selecting 3, 4 and 5 within 500 ms leaves one message, carrying arg1 = 5.
	 */
	void scheduleSelection(int pos) {
		currentPosition = pos;
		categoryGrid.setPosition(pos);
		categoryAdapter.notifyDataSetChanged();

		//延迟显示右侧视图，连续滚动时只处理最后一次选择
		selectionHandler.removeMessages(0);
		Message delayMsg = selectionHandler.obtainMessage();
		delayMsg.arg1 = pos;
		selectionHandler.sendMessageDelayed(delayMsg, 500);
	}

	/**
	 * Does nothing when f is already added and visible. Otherwise, in one transaction, it hides
	 * every other fragment known through the fields and categoryFragments, then shows f. Pass a
	 * tag only on the first showing, so that f is added to the container under that tag; pass null
	 * once it has been added.
	 */
	void showFragment(Fragment f, String tag) {
		if (!f.isAdded() || f.isHidden()) {
			fragmentTransaction = fragmentManager.beginTransaction();

			if (recommendFragment != null && f != recommendFragment) {
				fragmentTransaction.hide(recommendFragment);
			}
			if (historyFragment != null && f != historyFragment) {
				fragmentTransaction.hide(historyFragment);
			}
			if (collectFragment != null && f != collectFragment) {
				fragmentTransaction.hide(collectFragment);
			}
			if (settingsFragment != null && f != settingsFragment) {
				fragmentTransaction.hide(settingsFragment);
			}
			if (channelListFragment != null && f != channelListFragment) {
				fragmentTransaction.hide(channelListFragment);
			}
			if (cloudFragment != null && f != cloudFragment) {
				fragmentTransaction.hide(cloudFragment);
			}
			for (int i = 0; i < categoryFragments.size(); i++) {
				if (categoryFragments.get(i) != null && f != categoryFragments.get(i)) {
					fragmentTransaction.hide((Fragment) categoryFragments.get(i));
				}
			}

			if (tag != null) {
				fragmentTransaction.add(R.id.act_home_fragment_container, f, tag);
			}
			fragmentTransaction.show(f);
			commitTransaction(fragmentTransaction);
		}
	}

	/**
	 * commit() throws IllegalStateException once state has been saved, so
	 * commitAllowingStateLoss is used. It applies the change anyway, but the change can be
	 * missing if the activity is later recreated.
	 */
	void commitTransaction(FragmentTransaction t) {
		// Any exception from the commit is printed and swallowed, so callers never see a failed
		// transaction.
		try {
			t.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the item's type to a content area: 0 recommend, 1–5 grid categories, 6 history, 7
	 * favorites, 8 settings, 10 channels, 11 AppDownloadFragment. Each branch creates its fragment
	 * once and adds it under its tag, then reuses it, and sets the filter, clear-history, menu and
	 * bottom-bar visibility for that type. A type outside these values changes only the scroll
	 * bars.
	 */
	final void showCategory(int position) {
		int type = ((LeftItem) categories.get(position)).type;
		if (type == 0) {
			if (recommendFragment == null) {
				recommendFragment = new RecommendFragment();
				recommendFragment.setListener(recommendFragmentListener);
				showFragment(recommendFragment, RECOMMEND_FRAGMENT_TAG);
			} else {
				showFragment(recommendFragment, null);
			}

			filterButton.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.GONE);
			titleView.setText(((LeftItem) categories.get(position)).title);
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			menuButton.setVisibility(View.VISIBLE);
		} else if (type < 6) {
			// Example: type 2 gives index 1, catalog id 14 and tag "gfTag1".
			int cateIndex = type - 1;
			GridViewFragment dataFm = (GridViewFragment) categoryFragments.get(cateIndex);

			if (dataFm == null) {
				dataFm = new GridViewFragment();
				dataFm.setCatalogId(categoryTypeIds[cateIndex]);
				dataFm.setPositionListener(categoryDataListener);
				// Stored in its slot so later selections reuse it, and so that onSaveInstanceState
				// saves its tag.
				categoryFragments.set(cateIndex, dataFm);
				showFragment(dataFm, GRID_FRAGMENT_TAG_PREFIX + cateIndex);
			} else {
				showFragment(dataFm, null);
			}

			filterButton.setVisibility(View.VISIBLE);
			clearHistoryButton.setVisibility(View.GONE);
			// Unlike the other branches, the title comes from buildTitle so it includes any active
			// filter labels.
			titleView.setText(buildTitle(position, dataFm));
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			menuButton.setVisibility(View.VISIBLE);
		} else if (type == 6) {
			if (historyFragment == null) {
				historyFragment = new HistoryFragment();
				showFragment(historyFragment, HISTORY_FRAGMENT_TAG);
			} else {
				showFragment(historyFragment, null);
			}

			filterButton.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.VISIBLE);
			titleView.setText(((LeftItem) categories.get(position)).title);
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			menuButton.setVisibility(View.VISIBLE);
		} else if (type == 7) {
			if (collectFragment == null) {
				collectFragment = new FavoriteFragment();
				showFragment(collectFragment, COLLECT_FRAGMENT_TAG);
			} else {
				showFragment(collectFragment, null);
			}

			filterButton.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.GONE);
			titleView.setText(((LeftItem) categories.get(position)).title);
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			menuButton.setVisibility(View.VISIBLE);
		} else if (type == 8) {
			if (settingsFragment == null) {
				settingsFragment = new SettingFragment();
				showFragment(settingsFragment, SETTINGS_FRAGMENT_TAG);
			} else {
				showFragment(settingsFragment, null);
			}

			filterButton.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.GONE);
			titleView.setText(((LeftItem) categories.get(position)).title);
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			menuButton.setVisibility(View.VISIBLE);
		} else if (type == 10) {
			if (channelListFragment == null) {
				channelListFragment = new ChannelFragment();
				showFragment(channelListFragment, CHANNEL_LIST_FRAGMENT_TAG);
			} else {
				showFragment(channelListFragment, null);
			}

			filterButton.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.GONE);
			titleView.setText(((LeftItem) categories.get(position)).title);
			if (bottomBar != null) {
				bottomBar.setVisibility(View.GONE);
			}
			menuButton.setVisibility(View.VISIBLE);
		} else if (type == 11) {
			if (cloudFragment == null) {
				// On the first opening of this tab, a reminder that is still shown is switched off
				// and the list is redrawn so the item's look updates.
				if (ReminderSettings.isReminderShown()) {
					ReminderSettings.disableReminder();
					if (categoryAdapter != null) {
						categoryAdapter.notifyDataSetChanged();
					}
				}

				cloudFragment = new AppDownloadFragment();
				showFragment(cloudFragment, XLD_FRAGMENT_TAG);
			} else {
				showFragment(cloudFragment, null);
			}

			filterButton.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.GONE);
			titleView.setText(((LeftItem) categories.get(position)).title);
			// This tab hides the menu button and shows the bottom bar only when the bar's view tag
			// holds Boolean true; the tag is never set in this class.
			menuButton.setVisibility(View.GONE);
			if (bottomBar.getTag() != null && (Boolean) (bottomBar.getTag())) {
				bottomBar.setVisibility(View.VISIBLE);
			}
		}

		// Both scroll bars are hidden on every switch; only the recommend type (0) brings the top
		// one back.
		hideScrollBars();
		if (type == 0 && scrollBarTop.getVisibility() == View.GONE) {
			scrollBarTop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Moves focus into the content of the item at this position; it does nothing for a type whose
	 * fragment has not been created yet.
	 */
	final void stopCategory(int position) {
		int type = ((LeftItem) categories.get(position)).type;
		if (type == 0) {
			if (recommendFragment != null) {
				recommendFragment.requestScrollFocus();
			}
		} else if (type < 6) {
			GridViewFragment dataFm = (GridViewFragment) categoryFragments.get(type - 1);

			if (dataFm != null) {
				dataFm.requestListFocus();
			}
		} else if (type == 6) {
			if (historyFragment != null) {
				historyFragment.focusDefault();
			}
		} else if (type == 7) {
			if (collectFragment != null) {
				collectFragment.requestGridFocus();
			}
		} else if (type == 8) {
			if (settingsFragment != null) {
				settingsFragment.focusQualityItem();
			}
		} else if (type == 10) {
			if (channelListFragment != null) {
				channelListFragment.requestGridFocus();
			}
		} else if (type == 11) {
			if (cloudFragment != null) {
				cloudFragment.focusLabel();
			}
		}
	}

	/**
	 * Returns -1 for a null list, a position out of range or a null item; otherwise it returns the
	 * item's type.
	 */
	final int getCategoryType(int pos) {
		if (categories == null || pos < 0 || pos >= categories.size()) {
			return -1;
		}
		LeftItem li = (LeftItem) categories.get(pos);
		if (li != null) {
			return li.type;
		} else {
			return -1;
		}
	}

	/**
	 * 从0开始算起
	 */
	private int getContentType(int pos) {

		// Returns 1–5 only for grid categories and -1 for everything else, including recommend
		// (0). Example: position 4 in the default list is "电影", type 2, so it returns 2.
		int type = getCategoryType(pos);
		if (type <= 0 || type >= 6) {
			return -1;
		} else {
			return type;
		}
	}

	/**
	 * Must run after setContentView. It keeps references to the header, list and scroll-bar views,
	 * then rescales XML margins, paddings, sizes and text with DesignDimensions. Each call scales
	 * the current layout values again, so it runs once.
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.act_home_main_title);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar_parent);
		menuButton = (Button) findViewById(R.id.act_home_menu_btn);
		filterButton = (Button) findViewById(R.id.bottom_filter_btn);
		clearHistoryButton = (Button) findViewById(R.id.bottom_clear_history_btn);

		categoryGrid = (LeftGridView) findViewById(R.id.act_home_leftlist);

		scrollBarTop = (ScrollBarView) findViewById(R.id.fragment_grid_scrollbar_top);
		scrollBarBottom = (ScrollBarView) findViewById(R.id.fragment_grid_scrollbar_bottom);

		//Scale dimensions to the screen
		DesignDimensions d = DesignDimensions.getInstance();

		//1. R.id.act_home_main
		LinearLayout parent = (LinearLayout) findViewById(R.id.act_home_main);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parent.getLayoutParams();
		lp.topMargin = (int) d.scaleHeight(lp.topMargin);
		parent.setLayoutParams(lp);
		parent.setMinimumHeight((int) d.scaleHeight(33));

		//2. logo and test logo
		ImageView logo = (ImageView) findViewById(R.id.act_home_img);
		LinearLayout.LayoutParams logolp = (LinearLayout.LayoutParams) logo.getLayoutParams();
		// Logo size comes from the design's title and subtitle heights rather than from the XML.
		logolp.width = (int) d.titleHeight;
		logolp.height = (int) d.subtitleHeight;
		logolp.leftMargin = (int) d.scaleWidth(logolp.leftMargin);
		logolp.rightMargin = (int) d.scaleWidth(logolp.rightMargin);
		logo.setLayoutParams(logolp);

		ImageView testLogo = (ImageView) findViewById(R.id.act_home_devicetype);
		LinearLayout.LayoutParams testlp = (LinearLayout.LayoutParams) testLogo.getLayoutParams();
		testlp.height = (int) d.rowSpacing;
		testLogo.setLayoutParams(testlp);

		//3. titleView - 24
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.scaleFont(24));

		//4. bar buttons
		for (int i = 0; i < 5; i++) {
			TextView tv = null;
			switch (i) {
				case 0:
					tv = filterButton;
					break;
				case 1:
					tv = clearHistoryButton;
					break;
				case 2:
					tv = menuButton;
					break;
				case 3:
					// These two views are found inside bottomBar, so bottomBar must be present in
					// the layout here.
					tv = (TextView) bottomBar.findViewById(R.id.act_home_bb_xldial);
					break;
				case 4:
					tv = (TextView) bottomBar.findViewById(R.id.act_home_bb_disclaimer);
					break;
				default:
					break;
			}
			if (tv != null) {
				LinearLayout.LayoutParams btnlp = (LinearLayout.LayoutParams) tv.getLayoutParams();
				if (i == 2) {
					btnlp.rightMargin = (int) d.scaleWidth(btnlp.rightMargin);
				}
				btnlp.topMargin = (int) d.scaleHeight(btnlp.topMargin);
				tv.setLayoutParams(btnlp);
				tv.setPadding((int) d.scaleWidth(tv.getPaddingLeft()),
						(int) d.scaleHeight(tv.getPaddingTop()),
						(int) d.scaleWidth(tv.getPaddingRight()),
						(int) d.scaleHeight(tv.getPaddingBottom()));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.scaleFont(24));
			}
		}

		//5. bottom line
		View line = findViewById(R.id.act_home_main_line);
		RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) line.getLayoutParams();
		llp.topMargin = (int) d.scaleHeight(llp.topMargin);
		line.setLayoutParams(llp);

		//6. vertical line
		View line_v = findViewById(R.id.act_home_main_v_line);
		RelativeLayout.LayoutParams view2lp = (RelativeLayout.LayoutParams) line_v.getLayoutParams();
		view2lp.width = (int) d.scaleWidth(166);
		view2lp.topMargin = (int) d.scaleHeight(view2lp.topMargin);
		line_v.setLayoutParams(view2lp);

		//7. left list and fragment container
		RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) categoryGrid.getLayoutParams();
		flp.width = (int) d.posterWidth;
		flp.leftMargin = (int) d.scaleWidth(flp.leftMargin);
		flp.topMargin = (int) d.scaleHeight(flp.topMargin);
		categoryGrid.setLayoutParams(flp);

		FrameLayout fl = (FrameLayout) findViewById(R.id.act_home_fragment_container);
		RelativeLayout.LayoutParams fllp = (RelativeLayout.LayoutParams) fl.getLayoutParams();
		fllp.topMargin = (int) d.scaleHeight(fllp.topMargin);
		fl.setLayoutParams(fllp);

		//8. scroll bars
		RelativeLayout.LayoutParams scrollLPTop = (RelativeLayout.LayoutParams) scrollBarTop.getLayoutParams();
		// Margins are given in design units and scaled, so the top bar starts lower (60) than the
		// bottom bar (22).
		scrollLPTop.setMargins(0, (int) d.scaleHeight(60), (int) d.scaleWidth(10), (int) d.scaleHeight(40));
		scrollBarTop.setLayoutParams(scrollLPTop);

		RelativeLayout.LayoutParams scrollLPBottom = (RelativeLayout.LayoutParams) scrollBarBottom.getLayoutParams();
		scrollLPBottom.setMargins(0, (int) d.scaleHeight(22), (int) d.scaleWidth(10), (int) d.scaleHeight(40));
		scrollBarBottom.setLayoutParams(scrollLPBottom);
	}

	/**
	 * Returns null for non-grid positions and for grid categories whose fragment has not been
	 * created yet.
	 */
	final GridViewFragment getCurrentCategoryData(int pos) {
		return getCategoryData(getContentType(pos));
	}

	/**
	 * Expects a content type from 1 to 5; -1 or any value out of range yields null instead of an
	 * index error.
	 */
	private GridViewFragment getCategoryData(int contentType) {
		int cateIndex = contentType - 1;
		if (categoryFragments == null || cateIndex < 0 || cateIndex >= categoryFragments.size()) {
			return null;
		}

		return (GridViewFragment) categoryFragments.get(cateIndex);
	}

	/**
	 * Order matters. loadCategories installs the adapter and listeners, clearFragments removes any
	 * restored fragments, and then the select listener is called directly with position 0 so the
	 * first item's content appears without user input.
	 */
	private void setupViews() {
		loadCategories();
		clearFragments();

		itemSelectedListener.onItemSelected(null, null, 0, 0L);
		categoryGrid.setNextFocusUpId(R.id.act_home_leftlist);
		categoryGrid.requestFocus();

		menuButton.setOnClickListener(new SearchClickListener(this));
		filterButton.setOnClickListener(new FilterClickListener(this));
		clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
	}

	/**
	 * After a recreation the FragmentManager brings back old fragments, but the fields are null,
	 * so showFragment would never hide them. Removing them by their saved tags keeps them from
	 * staying visible under the new, lazily created instances.
	 */
	private void clearFragments() {
		fragmentTransaction = fragmentManager.beginTransaction();
		if (recommendFragmentTag != null) {
			Fragment f = fragmentManager.findFragmentByTag(recommendFragmentTag);
			if (f != null) {
				fragmentTransaction.remove(f);
			}
		}
		if (settingsFragmentTag != null) {
			Fragment f = fragmentManager.findFragmentByTag(settingsFragmentTag);
			if (f != null) {
				fragmentTransaction.remove(f);
			}
		}
		if (historyFragmentTag != null) {
			Fragment f = fragmentManager.findFragmentByTag(historyFragmentTag);
			if (f != null) {
				fragmentTransaction.remove(f);
			}
		}
		if (cloudFragmentTag != null) {
			Fragment f = fragmentManager.findFragmentByTag(cloudFragmentTag);
			if (f != null) {
				fragmentTransaction.remove(f);
			}
		}
		if (channelListFragmentTag != null) {
			Fragment f = fragmentManager.findFragmentByTag(channelListFragmentTag);
			if (f != null) {
				fragmentTransaction.remove(f);
			}
		}
		if (collectFragmentTag != null) {
			Fragment f = fragmentManager.findFragmentByTag(collectFragmentTag);
			if (f != null) {
				fragmentTransaction.remove(f);
			}
		}

		for (int i = 0; i < categoryTypeIds.length; i++) {
			if (categoryFragmentTags[i] != null) {
				Fragment f = fragmentManager.findFragmentByTag(categoryFragmentTags[i]);
				if (f != null) {

					fragmentTransaction.remove(f);
				}
			}
		}

		commitTransaction(fragmentTransaction);
	}

	/**
	 * Only views that are currently VISIBLE are switched to GONE.
	 */
	private void hideScrollBars() {
		if (scrollBarTop.getVisibility() == View.VISIBLE) {
			scrollBarTop.setVisibility(View.GONE);
		}
		if (scrollBarBottom.getVisibility() == View.VISIBLE) {
			scrollBarBottom.setVisibility(View.GONE);
		}
	}

	@Override
	protected void releaseResources() {
		context = null;
		titleView = null;
		menuButton = null;
		filterButton = null;
		clearHistoryButton = null;
		categoryGrid = null;
		categoryAdapter = null;

		if (categories != null) {
			categories.clear();
			categories = null;
		}

		fragmentManager = null;
		fragmentTransaction = null;

		menuDialog = null;
		promptDialog = null;
		recommendDialog = null;

		if (selectionHandler != null) {
			// A null token removes every pending message and callback on this handler.
			selectionHandler.removeCallbacksAndMessages(null);
			selectionHandler = null;
		}

		recommendFragment = null;
		historyFragment = null;
		settingsFragment = null;
		collectFragment = null;

		categoryTypeIds = null;
		if (categoryFragments != null) {
			categoryFragments.clear();
		}

		recommendFragmentTag = null;
		historyFragmentTag = null;
		settingsFragmentTag = null;
		collectFragmentTag = null;
		categoryFragmentTags = null;

		itemClickListener = null;
		itemSelectedListener = null;
		gridKeyListener = null;
	}

	/**
	 * Reads tags written by onSaveInstanceState; any key not present leaves its field null, so
	 * clearFragments skips it.
	 */
	protected void restoreTags(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			recommendFragmentTag = savedInstanceState.getString(RECOMMEND_FRAGMENT_TAG);
			historyFragmentTag = savedInstanceState.getString(HISTORY_FRAGMENT_TAG);
			settingsFragmentTag = savedInstanceState.getString(SETTINGS_FRAGMENT_TAG);
			collectFragmentTag = savedInstanceState.getString(COLLECT_FRAGMENT_TAG);
			channelListFragmentTag = savedInstanceState.getString(CHANNEL_LIST_FRAGMENT_TAG);
			cloudFragmentTag = savedInstanceState.getString(XLD_FRAGMENT_TAG);

			for (int i = 0; i < categoryTypeIds.length; i++) {
				categoryFragmentTags[i] = savedInstanceState.getString(GRID_FRAGMENT_TAG_PREFIX + i);
			}
		}
	}

	/**
	 * Uses currentPosition for the category title, so dataFm should be the fragment of the current
	 * position.
	 */
	public void updateTitle(GridViewFragment dataFm) {
		titleView.setText(buildTitle(currentPosition, dataFm));
	}

	/**
	 * Downloads the APK at url to a fixed file name and hands the result to ApkInstallCallback.
	 */
	public void downloadUpdate(String url) {
		FileDownloader apkDownloader = new FileDownloader();
		String fileName = "TvApp_HD.apk";
		apkDownloader.download(url, fileName, new ApkInstallCallback(IxmeFenHomeAct.this), false);
	}

	/**
	 * Starts the version check; UpdateCheckCallback receives its result.
	 */
	public void checkUpdate() {
		SelfUpdate apkChecker = new SelfUpdate(IxmeFenHomeAct.this);
		apkChecker.setUpdateListener(new UpdateCheckCallback(IxmeFenHomeAct.this));
		apkChecker.checkUpdate();
	}

	/**
	 * Builds a fixed order: recommend, favorites, channels, grid types 1–5 at positions 3–7, the
	 * type-11 item, history, then settings. History is added only when the "setting_show_history"
	 * preference is 0, which is also the default, giving 11 items, or 10 without history.
	 */
	public void loadCategories() {
		categories.clear();
		categories.add(new LeftItem(this, 0, "推荐"));
		categories.add(new LeftItem(this, 7, "收藏"));
		categories.add(new LeftItem(this, 10, "频道"));
		categories.add(new LeftItem(this, 1, "剧集"));
		categories.add(new LeftItem(this, 2, "电影"));
		categories.add(new LeftItem(this, 3, "综艺"));
		categories.add(new LeftItem(this, 4, "动漫"));
		categories.add(new LeftItem(this, 5, "公开课"));
		categories.add(new LeftItem(this, 11, "云播"));
		if (PrefsUtil.getInt2(context, "setting_show_history", 0) == 0) {
			categories.add(new LeftItem(this, 6, "历史"));
		}
		categories.add(new LeftItem(this, 8, "设置"));

		// The first call installs the adapter and the three listener fields; field initializers
		// run before the constructor, so those fields are already set. A later call moves the
		// selection to the last item, settings, and refreshes the list.
		if (categoryAdapter == null) {
			categoryAdapter = new LeftListAdapter(this);
			categoryGrid.setAdapter(categoryAdapter);
			categoryGrid.setOnItemSelectedListener(itemSelectedListener);
			categoryGrid.setOnItemClickListener(itemClickListener);
			categoryGrid.setOnKeyListener(gridKeyListener);
		} else {
			categoryGrid.setPosition(categories.size() - 1);
			categoryGrid.setSelection(categories.size() - 1);
			categoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a new two-button dialog on each call and replaces the field; it is shown only when
	 * neither the menu dialog nor the prompt dialog is showing, otherwise it is kept but not
	 * shown.
	 */
	public void showRecommendDialog() {
		recommendDialog = new AlertDialog.Builder(context, R.style.Theme_DeviceDefault_Dialog_Alert).create();
		recommendDialog.setTitle("推荐应用");
		recommendDialog.setMessage("沙发管家是一款非常优秀的电视盒应用管理工具，它拥有上千款安卓电视盒软件与游戏，能够便捷的帮助用户安装优秀的应用程序。\n"
					   + "特色功能：\n"
					   + "局域网远程安装、自动更新、Root静默安装、沙发远程登录安装管理电视盒等。");
		recommendDialog.setButton(DialogInterface.BUTTON_POSITIVE, "快速安装", new ShafaDownloadClickListener(this));
		recommendDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不感兴趣", new DismissClickListener(this));
		recommendDialog.setOnDismissListener(new HomeDialogDismissListener(this));
		if ((menuDialog == null || !menuDialog.isShowing())
			&& (promptDialog == null || !promptDialog.isShowing())) {
			recommendDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU: {
				// show() comes before setContentView further down, so the custom layout replaces
				// the content the AlertDialog installs when it is shown.
				AlertDialog dialog = menuDialog = new AlertDialog.Builder(context).create();
				dialog.show();

				LinearLayout v = new LinearLayout(context);
				v.setBackgroundResource(R.drawable.popup_menu_background);
				v.setOrientation(LinearLayout.HORIZONTAL);
				v.setGravity(Gravity.CENTER);
				int leftRightPadding = CommonUtils.dipToPx(context, 20);
				int topBottomPadding = CommonUtils.dipToPx(context, 28);
				int leftRightSpace = CommonUtils.dipToPx(context, 30);
				v.setPadding(leftRightSpace, topBottomPadding, leftRightSpace, topBottomPadding);

				LeftImageTextView tv = new LeftImageTextView(context);
				tv.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_27));
				tv.setTextColor(context.getResources().getColor(R.color.cyan_6));
				tv.setText("筛选");
				tv.setGravity(Gravity.CENTER);
				tv.setImageResource(R.drawable.option_filter);
				tv.setLeftImagePadding(0, 0, CommonUtils.dipToPx(context, 3), 0);
				tv.setBackgroundResource(R.drawable.rounded_button_gold);
				tv.setOnClickListener(new DialogConfirmListener(this, dialog));

				LeftImageTextView tv2 = new LeftImageTextView(context);
				tv2.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_27));
				tv2.setTextColor(context.getResources().getColor(R.color.cyan_6));
				tv2.setText("搜索");
				tv2.setGravity(Gravity.CENTER);
				tv2.setImageResource(R.drawable.option_search);
				tv2.setLeftImagePadding(0, 0, CommonUtils.dipToPx(context, 3), 0);
				tv2.setBackgroundResource(R.drawable.rounded_button_gold);
				tv2.setFocusable(true);
				tv2.setFocusableInTouchMode(true);
				tv2.setOnClickListener(new DialogOkListener(this, dialog));

				LinearLayout.LayoutParams buttonlp = new LinearLayout.LayoutParams(
						CommonUtils.dipToPx(context, 188), CommonUtils.dipToPx(context, 120));
				buttonlp.setMargins(leftRightPadding, 0, leftRightPadding, 0);

				// Search is added first, so it sits on the left and filter on the right, both with
				// the same size and margins.
				v.addView(tv2, buttonlp);
				v.addView(tv, buttonlp);

				// The filter button works only when the current position is a grid category.
				// Otherwise it can't take focus or clicks and is drawn at 30% alpha; for example,
				// position 0 (recommend) gives -1 here.
				if (getContentType(currentPosition) > 0) {
					tv.setFocusable(true);
					tv.setFocusableInTouchMode(true);
					tv.setClickable(true);
				} else {
					tv.setFocusable(false);
					tv.setFocusableInTouchMode(false);
					tv.setClickable(false);
					tv.setAlpha(0.3f);
				}

				// Search gets the initial focus because it is the one button that is always
				// usable.
				tv2.requestFocus();

				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				lp.dimAmount = 0.8f;
				lp.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
				dialog.getWindow().setAttributes(lp);
				dialog.setContentView(v);
				dialog.getWindow().setLayout(CommonUtils.dipToPx(context, 516), CommonUtils.dipToPx(context, 176));
				dialog.setOnKeyListener(new DialogBackKeyListener(this, dialog));
				AnalyticsTracker.getInstance().track(1, getClass().getName(), "点击弹出菜单");

				return true;
			}
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_ESCAPE: {
				// Exits when the previous press was less than 3000 ms ago; otherwise it shows a
				// toast. The time is updated on every press, so presses at 0 and 2500 ms exit,
				// while presses at 0, 4000 and 6000 ms exit only on the third.
				long thisTime = System.currentTimeMillis();
				if (thisTime - lastBackPressTime < 3000L) {
					finish();
				} else {
					if (context != null) {
						ToastUtil.show(context, "再按一次退出程序");
					}
				}
				lastBackPressTime = thisTime;
				return true;
			}
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Unregisters the menu adapter's listener, which would otherwise keep this screen alive.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is null when setupViews never ran, for example after a portrait start.
		if (categoryAdapter != null) {
			EntryUpdateChecker.getInstance().removeUpdateListener(categoryAdapter.listener);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (recommendFragment != null) {
			outState.putString(RECOMMEND_FRAGMENT_TAG, recommendFragment.getTag());
		} else if (recommendFragmentTag != null) {
			outState.putString(RECOMMEND_FRAGMENT_TAG, recommendFragmentTag);
		}

		if (historyFragment != null) {
			outState.putString(HISTORY_FRAGMENT_TAG, historyFragment.getTag());
		} else if (historyFragmentTag != null) {
			outState.putString(HISTORY_FRAGMENT_TAG, historyFragmentTag);
		}

		if (settingsFragment != null) {
			outState.putString(SETTINGS_FRAGMENT_TAG, settingsFragment.getTag());
		} else if (settingsFragmentTag != null) {
			outState.putString(SETTINGS_FRAGMENT_TAG, settingsFragmentTag);
		}

		if (collectFragment != null) {
			outState.putString(COLLECT_FRAGMENT_TAG, collectFragment.getTag());
		} else if (collectFragmentTag != null) {
			outState.putString(COLLECT_FRAGMENT_TAG, collectFragmentTag);
		}

		if (channelListFragment != null) {
			outState.putString(CHANNEL_LIST_FRAGMENT_TAG, channelListFragment.getTag());
		} else if (channelListFragmentTag != null) {
			outState.putString(CHANNEL_LIST_FRAGMENT_TAG, channelListFragmentTag);
		}

		if (cloudFragment != null) {
			outState.putString(XLD_FRAGMENT_TAG, cloudFragment.getTag());
		} else if (cloudFragmentTag != null) {
			outState.putString(XLD_FRAGMENT_TAG, cloudFragmentTag);
		}

		// Same rule for the five grid slots, under keys "gfTag0" to "gfTag4".
		for (int i = 0; i < categoryTypeIds.length; i++) {
			if (categoryFragments.get(i) != null) {
				outState.putString(GRID_FRAGMENT_TAG_PREFIX + i,
						((GridViewFragment) categoryFragments.get(i)).getTag());
			} else if (categoryFragmentTags[i] != null) {
				outState.putString(GRID_FRAGMENT_TAG_PREFIX + i, categoryFragmentTags[i]);
			}
		}

		// The superclass is called after the tags are put, and it saves the fragment state that
		// those tags later locate.
		super.onSaveInstanceState(outState);
	}

	/**
	 * Listener fields are set at construction and each holds this activity; loadCategories
	 * attaches the first three to the left list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new LeftListClickListener(this);

	private AdapterView.OnItemSelectedListener itemSelectedListener = new LeftListSelectListener(this);

	private View.OnKeyListener gridKeyListener = new LeftListKeyListener(this);

	/**
	 * Passed to the recommend fragment when it is first created.
	 */
	private IntValueCallback recommendFragmentListener = new RecommendFragmentListener(this);

	/**
	 * Passed to every grid fragment as its position listener when that fragment is created.
	 */
	private IntValueCallback categoryDataListener = new BottomPanelController(this);
}
