/*
 * Landscape-only fragment that shows a grid of live channels from a ChannelGridAdapter, with a
 * reloading panel over it. onCreateView inflates and scales the layout. It applies every grid
 * geometry field that holds a positive value (zero or more for vertical spacing), wires the
 * selection, focus and click listeners, adds the panel and calls loadData. loadData sends a
 * LiveChannelTask through HttpTaskFactory with a ChannelDataCallback and sets the panel to state
 * 1, which hides the grid. setPanelState with state 2 shows the grid again.
 */
package com.ixmefen.tv.channel;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixmefen.tv.R;
import com.ixmefen.tv.adapter.ChannelGridAdapter;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.task.LiveChannelTask;
import com.ixmefen.tv.view.ReloadingPanel;

public class ChannelFragment extends Fragment {
	/**
	 * The card and list sizes are design values scaled once, when the fragment is constructed. All
	 * four use scaleWidth, so the heights also scale by screen width.
	 */
	public int cardWidth = (int) ScreenSizeConverter.getInstance().scaleWidth(
			264 + 2);
	public int cardHeight = (int) ScreenSizeConverter.getInstance().scaleWidth(
			136);
	public int listWidth = (int) ScreenSizeConverter.getInstance().scaleWidth(
			236);
	public int listHeight = (int) ScreenSizeConverter.getInstance()
			.scaleWidth(118);
	GridView gridView;

	/**
	 * -1 means unset. onCreateView keeps the layout's own value for any of these that is not
	 * positive; vertical spacing also accepts zero.
	 */
	private int gridWidth = -1;
	private int gridHeight = -1;
	private int columnWidth = -1;
	private int numColumns = -1;
	private int verticalSpacing = -1;
	private int horizontalSpacing = -1;
	ChannelGridAdapter adapter;

	private ReloadingPanel reloadPanel = null;
	AdapterView.OnItemSelectedListener fallbackItemSelectedListener;
	AdapterView.OnItemSelectedListener itemSelectedListener = new HighlightItemSelectedListener(
			ChannelFragment.this);
	View.OnFocusChangeListener focusListener;
	private View.OnFocusChangeListener gridFocusListener = new ChannelFocusListener2(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new ChannelItemClickListener2(
			this);
	BaseHttpHandler dataListener = new ChannelHandler(this);
	int placeholderIcon = R.drawable.movie_img_placeholder;
	int errorIcon = R.drawable.movie_img_placeholder_error;

	/**
	 * States 1 and 3 hide the grid behind the panel, and state 2 shows it. Any other state changes
	 * nothing, not even the panel. gridView is dereferenced, so this can only run after
	 * onCreateView has built the landscape layout.
	 */
	final void setPanelState(int state) {
		switch (state) {
		case 1:
		case 3:
			if (reloadPanel != null) {
				reloadPanel.setState(state);
			}
			gridView.setVisibility(View.GONE);
			break;
		case 2:
			if (reloadPanel != null) {
				reloadPanel.setState(state);
			}
			gridView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The panel goes to state 1 right after the request is sent, so the grid stays hidden while
	 * the request is out.
	 */
	final void loadData() {
		LiveChannelTask task = new LiveChannelTask();
		HttpTaskFactory.getInstance().sendPlainRequest(
				new ChannelDataCallback(this), task);
		setPanelState(1);
	}

	public void requestGridFocus() {
		// Focus is requested only when the grid exists and has items, so an empty or unbuilt grid
		// never takes focus.
		if (adapter != null && adapter.getCount() > 0 && gridView != null) {
			gridView.requestFocus();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout view = null;
		// In portrait nothing is built and null is returned, so gridView and reloadPanel stay
		// null.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
					R.layout.channel_home_fragment, null);
			gridView = (GridView) view.findViewById(R.id.layout_cat_gridview);
			// The adapter is kept when the view is re-created; only the first call builds it.
			if (adapter == null) {
				adapter = new ChannelGridAdapter(getActivity());
			}
			gridView.setAdapter(adapter);
			ScreenSizeConverter.getInstance().convertView(view);
			ScreenSizeConverter.getInstance().applyMinSize(-1, 22, gridView,
					ConvertMode.CONVERT_BY_RATIO);
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// These fallback params apply only when the inflated grid has none, so the size
			// overrides below always have an object to write into.
			if (params == null) {
				Log.i("ChannelFragment::onCreateView", "params == null");
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			Log.i("ChannelFragment::onCreateView", "mWGridView = " + gridWidth
					+ "; mHGridView = " + gridHeight + "; mVerticalSpacing = "
					+ verticalSpacing + "; mHorizontalSpacing = "
					+ horizontalSpacing);
			Log.i("ChannelFragment::onCreateView", "params,w,h = "
					+ params.width + "," + params.height);
			if (gridWidth > 0)
				params.width = gridWidth;
			if (gridHeight > 0)
				params.height = gridHeight;
			// Set back on the grid even when the object is unchanged, so the width and height
			// overrides take effect.
			gridView.setLayoutParams(params);
			if (columnWidth > 0)
				gridView.setColumnWidth(columnWidth);
			if (numColumns > 0)
				gridView.setNumColumns(numColumns);
			if (verticalSpacing >= 0)
				gridView.setVerticalSpacing(verticalSpacing);
			if (horizontalSpacing > 0)
				gridView.setHorizontalSpacing(horizontalSpacing);
			gridView.setOnItemSelectedListener(itemSelectedListener);
			gridView.setOnFocusChangeListener(gridFocusListener);
			gridView.setOnItemClickListener(itemClickListener);
			reloadPanel = new ReloadingPanel(getActivity());
			reloadPanel.setContentText("\u6570\u636e\u52a0\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5...");
			reloadPanel.setActionButton("\u70b9\u51fb\u91cd\u8bd5",
					new RetryClickListener(this));
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Added last, so it is drawn above the grid and centred over the whole area.
			view.addView(reloadPanel, params2);
			// Loading starts only after the panel exists, so setPanelState can update it.
			loadData();
		}
		return view;
	}
}
