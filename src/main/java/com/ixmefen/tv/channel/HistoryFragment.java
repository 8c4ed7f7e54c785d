/*
 * Shows viewing history as a scrolling column of up to four time sections, each a grid.
 * refreshSections runs on every resume and unhide and calls loadHistory. loadHistory computes
 * day-aligned boundaries from the current time, reads every record from HistoryDao and sorts them
 * into four lists by last play time. The column is then cleared and a section added for each
 * non-empty list. Section layouts are kept in fields and reused with their HistorySectionHolder as
 * the view tag.
 */
package com.ixmefen.tv.channel;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryFragment extends Fragment {

	ScrollView scrollView;
	private LinearLayout container;

	private LinearLayout recentSection;
	private LinearLayout weekSection;
	private LinearLayout monthSection;
	private LinearLayout earlierSection;

	/**
	 * Items played since recentBoundary; each list holds VideoBase copies of VideoInfo records and
	 * is cleared and refilled by loadHistory.
	 */
	private List recentItems = new ArrayList();

	/** 最近一周的电影数据 */
	private List weekItems = new ArrayList();
	/** 最近一个月的电影数据 */
	private List monthItems = new ArrayList();
	/** 更早的电影数据 */
	private List earlierItems = new ArrayList();

	/**
	 * Start-of-day boundaries from boundaryTime, recent later than week later than month; -1 until
	 * loadHistory first runs or if parsing fails.
	 */
	private long recentBoundary = -1;

	private long weekBoundary = -1;

	private long monthBoundary = -1;

	/** 指示数据是否需要重新加载，用于Fragment重新可见时刷新列表 */
	private boolean needsReload = true;

	/** 保存当前有焦点的项视图 */
	View focusedView = null;

	/**
	 * 获取某一时刻在列表中所属的时间区间。
	 * 
	 * @param time
	 *            查询的时刻
	 * @return 根据时刻返回的区间
	 */
	private int bucketOf(long time) {
		// Checks run from the newest boundary to the oldest, so the first match is the most recent
		// section; e.g. a time between weekBoundary and recentBoundary gives 1, and anything
		// before monthBoundary gives 3.
		if (time >= recentBoundary) {
			return 0;
		}
		if (time >= weekBoundary) {
			return 1;
		}
		if (time >= monthBoundary) {
			return 2;
		}
		return 3;
	}

	/**
	 * 用当前时刻减去月份、天数计算时间。
	 * 
	 * @param months
	 *            减去的月份
	 * @param days
	 *            减去的天数
	 * @return 计算后的时刻
	 */
	private long boundaryTime(int months, int days) {
		long bd = -1;
		// The date is formatted to text, the month and day fields are lowered there, and the
		// result is parsed back with the time fields at zero.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
		long time = System.currentTimeMillis();

		Date date = new Date(time);
		String strTime = sdf.format(date);
		try {
			String[] b = strTime.split("-");

			// E.g. months 0 and days 2 give midnight two days before today, three calendar days
			// counting today; months 1 and days 0 give midnight on the same day one month back.
			String newE = b[0] + "-" + (Integer.parseInt(b[1]) - months) + "-" + (Integer.parseInt(b[2]) - days)
					+ "-00-00-00";
			bd = sdf.parse(newE).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bd;
	}

	/**
	 * 根据区间号和数据创建相应的区间视图。
	 * @param sectionID 区间号 
	 * @return 返回相应的布局视图
	 */
	private LinearLayout createSection(int sectionID) {
		LinearLayout layout = null;
		List items = null;
		String title = null;
		// Ids 0 and 1 build the first two sections and 16 and 17 the month and earlier ones,
		// matching the calls in refreshSections; any other id gives null.
		switch (sectionID) {
		case 0:
			layout = recentSection;
			items = recentItems;
			title = "近三天";
			break;
		case 1:
			layout = weekSection;
			items = weekItems;
			title = "一周内";
			break;
		case 16:
			layout = monthSection;
			items = monthItems;
			title = "一月内";
			break;
		case 17:
			layout = earlierSection;
			items = earlierItems;
			title = "更早以前";
			break;
		default:
			return null;
		}

		HistorySectionHolder holder = null;
		// A section is inflated and bound only the first time; its holder rides on the view tag,
		// so grid listeners are set once.
		if (layout == null) {
			// 载入布局
			layout = (LinearLayout) LayoutInflater.from(getSafeContext()).inflate(R.layout.section_holder,
					null);

			// 创建焦点选中处理者
			holder = new HistorySectionHolder(this);
			// 绑定视图信息
			holder.bindViews(layout);
			// 记录选中处理者在标签视图中
			layout.setTag(holder);
		} else {
			// 取出保存的选中处理者
			holder = (HistorySectionHolder) layout.getTag();
		}
		// 设置标签视图的内容
		holder.titleView.setText(title);
		// 检查列表视图的适配器
		if (holder.gridView.getAdapter() == null) {
			// The first build passes the section's list; later builds hand the same list object
			// again through setItems after loadHistory refills it.
			holder.gridView.setAdapter(new MovieGridAdapter(getActivity(), null, items));
		} else {
			((MovieGridAdapter) holder.gridView.getAdapter()).setItems(items);
		}

		return layout;
	}

	final void refreshSections() {
		// loadHistory always returns true, so the sections are rebuilt on every call.
		boolean dataChanged = loadHistory();
		if (needsReload || dataChanged) {
			// Sections are removed and added back in time order, skipping empty lists, so a
			// section emptied by a delete disappears.
			container.removeAllViews();

			if (recentItems.size() > 0) {
				recentSection = createSection(0);
				if (recentSection != null) {
					container.addView(recentSection, new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}
			}

			if (weekItems.size() > 0) {
				weekSection = createSection(1);
				if (weekSection != null) {
					container.addView(weekSection, new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}
			}

			if (monthItems.size() > 0) {
				monthSection = createSection(16);
				if (monthSection != null) {
					container.addView(monthSection, new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}
			}

			if (earlierItems.size() > 0) {
				earlierSection = createSection(17);
				if (earlierSection != null) {
					container.addView(earlierSection, new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
				}
			}

			if (needsReload) {
				needsReload = false;
			}
		}
	}

	/**
	 * 加载历史数据，区分区间和电影。
	 * @return 指示历史数据是否有变更，返回总是真。
	 */
	private boolean loadHistory() {
		// 记录边界时间
		recentBoundary = boundaryTime(0, 2);

		weekBoundary = boundaryTime(0, 6);

		monthBoundary = boundaryTime(1, 0);

		HistoryDao dao = new HistoryDao();
		// Each record goes to exactly one list; the VideoBase copy maps rating to posterUrl and
		// quality to sourceType.
		List history = dao.getAllHistory();

		recentItems.clear();
		weekItems.clear();
		monthItems.clear();
		earlierItems.clear();

		for (Object object : history) {
			VideoInfo bean = (VideoInfo) object;

			VideoBase model = new VideoBase();
			model.setId(bean.getId());
			model.setName(bean.getVideoName());
			model.setImageUrl(bean.getVideoImage());
			model.setPosterUrl(bean.getRating());
			model.setSourceType(bean.getQuality());

			int sectionID = bucketOf(bean.getLastPlayTime());
			switch (sectionID) {
			case 0:
				recentItems.add(model);
				break;
			case 1:
				weekItems.add(model);
				break;
			case 2:
				monthItems.add(model);
				break;
			case 3:
				earlierItems.add(model);
				break;
			}
		}
		return true;
	}

	public Context getSafeContext() {
		return getActivity() != null ? getActivity().getApplicationContext() : BaseApplication.getInstance();
	}

	public void focusDefault() {
		focusFirstItem();
	}

	public void focusFirstItem() {
		// A remembered view no longer on screen is dropped, and focus falls back to the first
		// child of the first section.
		if (focusedView != null && !focusedView.isShown()) {
			focusedView = null;
		}
		if (focusedView == null && container != null) {
			LinearLayout firstSec = (LinearLayout) container.getChildAt(0);
			if (firstSec != null) {
				focusedView = firstSec.getChildAt(0);
			}
		}

		if (focusedView != null) {
			focusedView.requestFocus();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here so it exists before onCreateView adds the column and before any
		// HistorySectionHolder binds to it.
		if (scrollView == null) {
			scrollView = new ScrollView(getActivity());
			scrollView.setVerticalScrollBarEnabled(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container1, Bundle savedInstanceState) {
		// 创建内容视图
		if (container == null) {
			container = new LinearLayout(getActivity());
			container.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(container);
		}

		return scrollView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Showing a hidden fragment does not call onResume, so the sections are rebuilt here
			// as well.
			refreshSections();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshSections();
	}

}
