/*
 * Shows the favorites as a five-column grid over a centered empty-state message, loading them from
 * EntryUpdateChecker.fillEntries on each refresh. refresh runs from onCreateView, onResume and
 * whenever the fragment is unhidden. The first call creates the CollectionGridAdapter and wires
 * the four package listeners; later calls only swap the item list. Those listeners reach back into
 * the package-visible gridView, adapter and focusListener fields, and a cancelled favorite calls
 * refresh again.
 */
package com.ixmefen.tv.channel;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.TextView;

import com.ixmefen.tv.adapter.CollectionGridAdapter;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.config.EntryUpdateChecker;

import java.util.List;

public class FavoriteFragment extends Fragment {

	/** 收藏列表网格视图 */
	GridView gridView;
	private FrameLayout rootLayout;
	/** 收藏列表适配器 */
	CollectionGridAdapter adapter;

	/** 收藏数量变化回调接口 */
	CountListener countListener;

	private TextView emptyView;
	
	/** 初始选中的焦点位置 */
	private int focusPosition = -1;
	
	/**
	 * Optional listener set from outside; FavoriteFocusListener calls it before updating the
	 * adapter.
	 */
	OnFocusChangeListener focusListener;
	
	/** 焦点变化监听器 */
	private OnFocusChangeListener focusChangeListener = new FavoriteFocusListener(this);

	/** 选中项变化监听器 */
	private OnItemSelectedListener selectedListener = new FavoriteSelectListener(this);

	/** 项点击监听器 */
	private OnItemClickListener clickListener = new FavoriteClickListener3(this);

	/** 项长按监听器 */
	private OnItemLongClickListener longClickListener = new FavoriteLongClickListener(this);

	/**
	 * 刷新收藏列表数据，通知GridView和更新收藏数量。
	 */
	public void refresh() {
		// 获得最新收藏数据
		List data = EntryUpdateChecker.getInstance().fillEntries(null);
		// 通知数据变化
		if (countListener != null) {
			// The count is reported before the grid changes, and also when it is zero.
			countListener.onCountChanged(data.size());
		}

		// A null adapter means the first call: listeners are attached only here, so they are set
		// once per fragment. This path needs gridView from onCreateView.
		if (adapter == null) {
			EntryUpdateChecker.getInstance();
			adapter = new CollectionGridAdapter(getSafeContext(), gridView, data, focusPosition);
			gridView.setAdapter(adapter);
			gridView.setOnItemSelectedListener(selectedListener);
			gridView.setOnFocusChangeListener(focusChangeListener);
			gridView.setOnItemClickListener(clickListener);
			gridView.setOnItemLongClickListener(longClickListener);
		} else {
			adapter.setItems(data);
			adapter.notifyDataSetChanged();
		}
		
		// Keeps the adapter's focus mark on the selected cell when data changes while the grid has
		// focus; INVALID_POSITION (-1) is skipped.
		if (gridView != null && gridView.hasFocus()) {
			if (gridView.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
				adapter.focusPosition(gridView.getSelectedItemPosition());
			}
		}
		
		if (data.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取所在Activity的应用上下文，没有Activity时返回全局应用上下文。
	 * 
	 * @return 上下文环境
	 */
	public Context getSafeContext() {
		// Both branches give an application-level context rather than the Activity itself.
		return getActivity() != null ? getActivity().getApplicationContext() : BaseApplication.getInstance();
	}
	
	public void requestGridFocus() {
		// Focus is requested only when the grid has at least one item, so an empty list leaves
		// focus where it is.
		if (adapter != null && adapter.getCount() > 0 && gridView != null) {
			gridView.requestFocus();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建内容视图
		if (rootLayout == null) {
			// The view tree is built once and kept across onCreateView calls; later calls only
			// refresh.
			rootLayout = new FrameLayout(getSafeContext());
			
			gridView = new GridView(getSafeContext());
			gridView.setVerticalScrollBarEnabled(false);
			
			DesignDimensions dd = DesignDimensions.getInstance();
			
			int width = (int)dd.buttonWidth;
			int spaceH = (int)dd.dividerHeight;
			gridView.setColumnWidth(width);
			gridView.setNumColumns(5);
			gridView.setVerticalSpacing(0);
			gridView.setHorizontalSpacing(spaceH);
			// A fully transparent selector, so GridView draws no selection highlight of its own.
			gridView.setSelector(new ColorDrawable(0));

			// The width fits exactly five columns and four gaps, e.g. column width 200 and spacing
			// 20 give 1080 pixels.
			LayoutParams params = new LayoutParams((int)(5 * width + (5 - 1) * spaceH),
					LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			
			gridView.setLayoutParams(params);
			
			emptyView = new TextView(getSafeContext());
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(24f));
			emptyView.setTextColor(0xffdedede);
			emptyView.setGravity(Gravity.CENTER);
			int textSize = (int)DesignDimensions.getInstance().scaleFont(26f);
			SpannableString text = new SpannableString("暂无收藏\n收藏之后即可享受追剧功能");
			// Span 0..4 covers the first four characters, the title line, which gets size 26
			// against 24 for the rest.
			text.setSpan(new AbsoluteSizeSpan(textSize), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			emptyView.setText(text);
			
			FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
			// The empty view is added first, so the grid lies on top of it in the frame.
			rootLayout.addView(emptyView, tvParams);
			
			rootLayout.addView(gridView, params);
		}
		// 更新数据源，重要动作！
		refresh();
		return rootLayout;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Showing a hidden fragment does not call onResume, so the list is refreshed here as
			// well.
			refresh();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// release is called only if refresh ever created the adapter.
			adapter.release();
		}
	}
}
