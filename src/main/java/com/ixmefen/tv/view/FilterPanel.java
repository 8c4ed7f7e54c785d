/*
 * Builds a filter panel from the app_filter layout and scales its margins, sizes and fonts through
 * DesignDimensions. It binds five filter categories (country, kind, year, update and sort), each
 * backed by a Season whose episode keys fill one wheel of the DataSelector. The usual order of
 * calls is: construct, call the set*Filter methods to fill the wheels, show getView, and after the
 * user confirms call the change* methods. Those write each wheel's choice back into its Season and
 * report whether it moved. Clicks and focus changes on the OK button go to helper objects that
 * receive this panel.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.model.ExtraInfo;
import com.ixmefen.tv.model.Season;
import com.ixmefen.tv.widget.LeftImageTextView;

import java.util.List;

public class FilterPanel {
	private Context context;
	private View rootView;
	private TextView titleView;
	private LeftImageTextView filterButton;
	private DataSelector selector;
	private TextView actionButton;
	private LinearLayout tabContainer;
	private TextView countryLabel;
	private TextView kindLabel;
	private TextView yearLabel;
	private TextView updateLabel;
	private TextView sortLabel;
	private DesignDimensions sizeHelper;
	/**
	 * Left package-visible and stays null until setListener is called.
	 */
	ActionCallback listener;

	/**
	 * bindViews must run before applyLayout, because applyLayout reads every view field that
	 * bindViews fills.
	 */
	public FilterPanel(Context context) {
		this.context = context;
		this.sizeHelper = DesignDimensions.getInstance();
		this.bindViews();
		this.applyLayout();
	}

	private void bindViews() {
		// Inflated with no parent, so the root has no layout params of its own. The children take
		// their params from their parents inside app_filter.
		this.rootView = LayoutInflater.from(this.context).inflate(
				R.layout.app_filter, null);
		this.filterButton = (LeftImageTextView) this.rootView
				.findViewById(R.id.filterSwitch);
		this.titleView = (TextView) this.rootView.findViewById(R.id.filterTitle);
		this.actionButton = (TextView) this.rootView.findViewById(R.id.okFilter);
		this.tabContainer = (LinearLayout) this.rootView
				.findViewById(R.id.filterTab);
		this.countryLabel = (TextView) this.rootView
				.findViewById(R.id.countryLabel);
		this.kindLabel = (TextView) this.rootView.findViewById(R.id.kindLabel);
		this.yearLabel = (TextView) this.rootView.findViewById(R.id.yearLabel);
		this.updateLabel = (TextView) this.rootView
				.findViewById(R.id.updateLabel);
		this.sortLabel = (TextView) this.rootView.findViewById(R.id.sortLabel);
		this.selector = (DataSelector) this.rootView
				.findViewById(R.id.filterSelector);
	}

	/**
	 * apply the scaled layout parameters and text sizes to the sub-views
	 */
	private void applyLayout() {
		// Each cast assumes the view's direct parent in app_filter is a RelativeLayout; any other
		// parent type throws ClassCastException. COMPLEX_UNIT_PX makes the already-scaled font
		// value count as raw pixels.
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) this.titleView
				.getLayoutParams();
		lParams.leftMargin = (int) this.sizeHelper.scaleWidth(20);
		lParams.topMargin = (int) this.sizeHelper.scaleHeight(44);
		this.titleView.setLayoutParams(lParams);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.sizeHelper.scaleFont(26));

		lParams = (RelativeLayout.LayoutParams) this.filterButton
				.getLayoutParams();
		lParams.leftMargin = (int) this.sizeHelper.scaleWidth(64);
		lParams.topMargin = (int) this.sizeHelper.scaleHeight(44);
		this.filterButton.setLayoutParams(lParams);
		this.filterButton.setRightTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.sizeHelper.scaleFont(26));
		this.filterButton.setTextColor(0xFFd0cecd);
		this.filterButton.setImageResource(R.drawable.filter_button);
		this.filterButton.setLeftImagePadding(0, 0,
				(int) this.sizeHelper.scaleWidth(3), 0);
		this.filterButton.setText("筛选");

		lParams = (RelativeLayout.LayoutParams) this.tabContainer
				.getLayoutParams();
		lParams.height = (int) this.sizeHelper.scaleHeight(40);
		lParams.leftMargin = (int) this.sizeHelper.scaleWidth(28);
		lParams.rightMargin = (int) this.sizeHelper.scaleWidth(28);
		lParams.topMargin = (int) this.sizeHelper.scaleHeight(19);
		this.tabContainer.setLayoutParams(lParams);
		// This right padding equals the scaled 144 width given to filterOKPanel below, so the tab
		// row ends where that panel begins.
		int rightPadding = (int) this.sizeHelper.scaleWidth(144);
		this.tabContainer.setPadding(0, 0, rightPadding, 0);

		this.countryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.sizeHelper.scaleFont(24));
		this.kindLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.sizeHelper.scaleFont(24));
		this.yearLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.sizeHelper.scaleFont(24));
		this.updateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.sizeHelper.scaleFont(24));
		this.sortLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.sizeHelper.scaleFont(24));

		lParams = (RelativeLayout.LayoutParams) this.selector.getLayoutParams();
		lParams.width = (int) this.sizeHelper.scaleWidth(516);
		lParams.height = (int) this.sizeHelper.scaleHeight(288);
		lParams.leftMargin = (int) this.sizeHelper.scaleWidth(28);
		this.selector.setLayoutParams(lParams);
		this.selector.setPadding(0, 0, 0, 0);
		// The selector takes focus when the panel is built; getView later moves the focus inside
		// it to wheel 0.
		this.selector.requestFocus();

		RelativeLayout panel = (RelativeLayout) this.rootView
				.findViewById(R.id.filterOKPanel);
		lParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
		lParams.width = (int) this.sizeHelper.scaleWidth(144);
		lParams.height = (int) this.sizeHelper.scaleHeight(288);
		lParams.rightMargin = (int) this.sizeHelper.scaleWidth(28);

		lParams = (RelativeLayout.LayoutParams) this.actionButton
				.getLayoutParams();
		lParams.width = (int) this.sizeHelper.scaleWidth(112);
		lParams.height = (int) this.sizeHelper.scaleHeight(60);
		this.actionButton.setLayoutParams(lParams);
		this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.sizeHelper.scaleFont(26));
		// Click and focus events on the OK button are handed to helper objects that are given this
		// panel.
		this.actionButton.setOnClickListener(new ViewClickForwarder(this));
		this.actionButton.setOnFocusChangeListener(new TouchFocusListener(this));
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public View getView() {
		// Every getView call moves focus back to the first wheel (index 0) before the root is
		// returned.
		this.selector.setFocusView(0);
		return this.rootView;
	}

	public void setListener(ActionCallback listener) {
		this.listener = listener;
	}

	/**
	 * A null filter leaves the label and the wheel as they were. Otherwise the label shows the
	 * Season title and becomes visible.
	 */
	public void setCountryFilter(Season filter) {
		if (filter != null) {
			this.countryLabel.setText(filter.getTitle());
			this.countryLabel.setVisibility(View.VISIBLE);

			List<ExtraInfo> episodes = filter.getEpisodes();
			// The wheel always gets at least six entries: the count is doubled and the keys are
			// cycled. For example, 3 episodes become size 6 with keys k0 k1 k2 k0 k1 k2, 2
			// episodes become 4 and then 8, and 6 or more are kept as they are.
			int size = episodes.size();
			while (size <= 5)
				size *= 2;
			String[] items = new String[size];
			for (int i = 0; i < size; ++i) {
				ExtraInfo seasonClip = episodes.get(i % episodes.size());
				items[i] = seasonClip.getKey();
			}
			// filter.getIndex() is passed as the starting selection, counted within the real list.
			this.selector.setCountryItems(items, filter.getIndex());
		}
	}

	/**
	 * Works like setCountryFilter, but fills the kind label and wheel.
	 */
	public void setKindFilter(Season filter) {
		if (filter != null) {
			this.kindLabel.setText(filter.getTitle());
			this.kindLabel.setVisibility(View.VISIBLE);

			List<ExtraInfo> episodes = filter.getEpisodes();
			int size = episodes.size();
			while (size <= 5)
				size *= 2;
			String[] items = new String[size];
			for (int i = 0; i < size; ++i) {
				ExtraInfo seasonClip = episodes.get(i % episodes.size());
				items[i] = seasonClip.getKey();
			}
			this.selector.setKindItems(items, filter.getIndex());
		}
	}

	/**
	 * Works like setCountryFilter, but fills the year label and wheel.
	 */
	public void setYearFilter(Season filter) {
		if (filter != null) {
			this.yearLabel.setText(filter.getTitle());
			this.yearLabel.setVisibility(View.VISIBLE);

			List<ExtraInfo> episodes = filter.getEpisodes();
			int size = episodes.size();
			while (size <= 5)
				size *= 2;
			String[] items = new String[size];
			for (int i = 0; i < size; ++i) {
				ExtraInfo seasonClip = episodes.get(i % episodes.size());
				items[i] = seasonClip.getKey();
			}
			this.selector.setYearItems(items, filter.getIndex());
		}
	}

	/**
	 * Works like setCountryFilter, but fills the update label and wheel.
	 */
	public void setUpdateFilter(Season filter) {
		if (filter != null) {
			this.updateLabel.setText(filter.getTitle());
			this.updateLabel.setVisibility(View.VISIBLE);

			List<ExtraInfo> episodes = filter.getEpisodes();
			int size = episodes.size();
			while (size <= 5)
				size *= 2;
			String[] items = new String[size];
			for (int i = 0; i < size; ++i) {
				ExtraInfo seasonClip = episodes.get(i % episodes.size());
				items[i] = seasonClip.getKey();
			}
			this.selector.setUpdateItems(items, filter.getIndex());
		}
	}

	/**
	 * Works like setCountryFilter, but fills the sort label and wheel.
	 */
	public void setSortFilter(Season filter) {
		if (filter != null) {
			this.sortLabel.setText(filter.getTitle());
			this.sortLabel.setVisibility(View.VISIBLE);

			List<ExtraInfo> episodes = filter.getEpisodes();
			int size = episodes.size();
			while (size <= 5)
				size *= 2;
			String[] items = new String[size];
			for (int i = 0; i < size; ++i) {
				ExtraInfo seasonClip = episodes.get(i % episodes.size());
				items[i] = seasonClip.getKey();
			}
			this.selector.setSortItems(items, filter.getIndex());
		}
	}

	/**
	 * Reads the country wheel's position, maps it back into the real episode list and stores it in
	 * the filter. Returns true only when it differs from the index held before; a null filter
	 * returns false.
	 */
	public boolean changeCountry(Season filter) {
		boolean intent = false;
		if (filter == null)
			return intent;
		int index = this.selector.getCountrySelectedPosition();
		// The modulo undoes the repetition added by setCountryFilter. For example, with 3 episodes
		// shown as 6 entries, wheel position 4 gives 4 % 3 = 1.
		index %= filter.getEpisodes().size();
		// A result of -1 leaves the filter untouched and returns false.
		if (index != -1) {
			if (index != filter.getIndex()) {
				intent = true;
			}
			// The index is stored even when it has not changed; only the return value marks a
			// change.
			filter.setIndex(index);
		}
		return intent;
	}

	/**
	 * Works like changeCountry, but reads the kind wheel.
	 */
	public boolean changeKind(Season filter) {
		boolean intent = false;
		if (filter == null)
			return intent;
		int index = this.selector.getKindSelectedPosition();
		index %= filter.getEpisodes().size();
		if (index != -1) {
			if (index != filter.getIndex()) {
				intent = true;
			}
			filter.setIndex(index);
		}
		return intent;
	}

	/**
	 * Works like changeCountry, but reads the year wheel.
	 */
	public boolean changeYear(Season filter) {
		boolean intent = false;
		if (filter == null)
			return intent;
		int index = this.selector.getYearSelectedPosition();
		index %= filter.getEpisodes().size();
		if (index != -1) {
			if (index != filter.getIndex()) {
				intent = true;
			}
			filter.setIndex(index);
		}
		return intent;
	}

	/**
	 * Works like changeCountry, but reads the update wheel.
	 */
	public boolean changeUpdate(Season filter) {
		boolean intent = false;
		if (filter == null)
			return intent;
		int index = this.selector.getUpdateSelectedPosition();
		index %= filter.getEpisodes().size();
		if (index != -1) {
			if (index != filter.getIndex()) {
				intent = true;
			}
			filter.setIndex(index);
		}
		return intent;
	}

	/**
	 * Works like changeCountry, but reads the sort wheel.
	 */
	public boolean changeSort(Season filter) {
		boolean intent = false;
		if (filter == null)
			return intent;
		int index = this.selector.getSortSelectedPosition();
		index %= filter.getEpisodes().size();
		if (index != -1) {
			if (index != filter.getIndex()) {
				intent = true;
			}
			filter.setIndex(index);
		}
		return intent;
	}
}
