/*
 * Binds a list of VideoBase items to a GridView and tracks one selected cell. getView inflates or
 * reuses a cell, sizes it, binds the unselected look, records the cell in viewCache by position
 * and queues a delayed cover load. focusPosition and setSelectedPosition post a 100 ms message to
 * SelectHandler, which applies the selected look later. setSelectedPosition also returns the
 * previous cell to the unselected look at once. deactivate reverses the current selection. Each
 * bind of a selected cell asks LoadMoreListener whether more items can be loaded.
 */
package com.ixmefen.tv.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.view.QualityLLyout;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Grid adapter that draws each cell in one of two looks. bindUnselectedItem gives the smaller look
 * with the overlay shown, and bindSelectedItem gives the selected cell the larger look without it.
 * Both handlers are created
 * with the no-argument Handler constructor, so the adapter must be built on a thread that has a
 * Looper.
 */
public class MovieGridAdapter extends BaseAdapter {

	protected Context context;
	private GridView gridView;
	private LoadMoreListener loadMoreListener;
	/**
	 * A positive limit no larger than items.size() caps getCount; the default of -1 leaves the
	 * count at items.size().
	 */
	int limit = -1;
	protected List items;
	/**
	 * Set by focusPosition and cleared by deactivate; setSelectedPosition does nothing while this
	 * is false.
	 */
	boolean active = false;
	/**
	 * Position whose cell was last given the selected look; it starts at 0.
	 */
	int selectedPosition = 0;
	/**
	 * Cell for position 0, taken from gridView.getSelectedView() and preferred over viewCache for
	 * that position.
	 */
	View selectedView;
	/**
	 * Maps a position to the last view getView returned for it; the selection methods look cells
	 * up here.
	 */
	private SparseArray viewCache;
	private Handler selectHandler = new SelectHandler(this);
	/**
	 * Cover loads use the cell view's hashCode as the message what, so a reused cell cancels its
	 * pending load before queueing one for its new position.
	 */
	private Handler coverHandler = new CoverLoadHandler(this);

	public MovieGridAdapter(Context context, GridView gridView, List items) {
		this.context = context;
		this.gridView = gridView;
		this.items = items;
		// Falls back to the application instance, so inflation and resource lookups still have a
		// context.
		if (this.context == null)
			this.context = BaseApplication.getInstance();
		viewCache = new SparseArray();
	}

	/**
	 * Returns null for a negative position, an empty list or a position past the end; callers
	 * treat null as no video.
	 */
	final VideoBase getMovie(int position) {
		if (position < 0 || items.size() <= 0 || position >= items.size()) {
			return null;
		}
		return (VideoBase) items.get(position);
	}

	/**
	 * Lighter variant of bindSelectedItem for medium animation. It only resets the cover background
	 * and padding and leaves the sizes from the unselected look in place.
	 */
	final void updateSelected(int selected, GridViewHolder holder) {
		if (holder != null) {
			// An empty entry, whose container getView hid, keeps its text visible and takes the
			// applyShrinkLayout sizes.
			if (holder.container.getVisibility() != View.VISIBLE) {
				holder.emptyText.setVisibility(View.VISIBLE);
				applyShrinkLayout(selected, holder);
			} else {
				holder.emptyText.setVisibility(View.GONE);
				holder.cover.setBackgroundResource(R.drawable.cover_place_holder_s);
				DesignDimensions dim = DesignDimensions.getInstance();
				int padding = (int) dim.scaleWidth(8);
				holder.cover.setPadding(padding, padding, padding, padding);
				//加载更多
				if (loadMoreListener != null && loadMoreListener.canLoadMore(selected, items.size())) {
					// Runs on every selection, so canLoadMore must decide from the position and
					// items.size(); onLoadMore2 fires again on each later selection for which it
					// returns true.
					loadMoreListener.onLoadMore2();
				}
			}
		}
	}

	/**
	 * Adds nothing beyond bindUnselectedItem, which checks for a null holder itself.
	 */
	private void refreshUnselectedItem(int pos, GridViewHolder holder) {
		if (holder != null) {
			bindUnselectedItem(pos, holder);
		}
	}

	/**
	 * Empty-entry layout used by the unselected look: horizontal margins of 17 and vertical
	 * margins of 13 design units, the selected_text_blank background and a scaled 34 font in
	 * pixels.
	 */
	private void applyEnlargeLayout(int pos, GridViewHolder holder) {
		DesignDimensions dim = DesignDimensions.getInstance();
		RelativeLayout.LayoutParams emptyLp = (RelativeLayout.LayoutParams) holder.emptyText
				.getLayoutParams();
		emptyLp.leftMargin = (int) dim.scaleWidth(17);
		emptyLp.topMargin = (int) dim.scaleWidth(13);
		emptyLp.rightMargin = (int) dim.scaleWidth(17);
		emptyLp.bottomMargin = (int) dim.scaleWidth(13);
		holder.emptyText.setLayoutParams(emptyLp);
		holder.emptyText.setBackgroundResource(R.drawable.selected_text_blank);
		holder.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dim.scaleFont(34));
	}

	/**
	 * Empty-entry layout used by the selected look: horizontal margins of 2 units, no vertical
	 * margins, the common_text_blank background and a scaled 38 font.
	 */
	private void applyShrinkLayout(int pos, GridViewHolder holder) {
		DesignDimensions dim = DesignDimensions.getInstance();
		RelativeLayout.LayoutParams emptyLp = (RelativeLayout.LayoutParams) holder.emptyText
				.getLayoutParams();
		emptyLp.leftMargin = (int) dim.scaleWidth(2);
		emptyLp.topMargin = 0;
		emptyLp.rightMargin = (int) dim.scaleWidth(2);
		emptyLp.bottomMargin = 0;
		holder.emptyText.setLayoutParams(emptyLp);
		holder.emptyText.setBackgroundResource(R.drawable.common_text_blank);
		holder.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dim.scaleFont(38));
	}
	
	/**
	 * Clears the list in place, so the list object passed to the constructor or setItems is
	 * emptied too.
	 */
	public void clear(){
	    this.items.clear();
	    notifyDataSetChanged();
	}

	public void setSelectedPosition(int selected) {
		// Ignored until focusPosition has set active; selectedPosition then stays unchanged.
		if(!this.active)
			return;
		View value = null;
		// Position 0 prefers the grid's current selected view, refreshed here, over the cache.
		if (selected == 0) {
			if (gridView != null)
				selectedView = gridView.getSelectedView();
			value = selectedView;
		}
		if (value == null)
			value = (View) viewCache.get(selected);
		if (value != null) {
			GridViewHolder h = (GridViewHolder) value.getTag();
			// Removing pending what 0 messages first means that rapid moves apply the selected
			// look only to the final position, 100 ms after the last call. The selected state
			// itself is set immediately.
			selectHandler.removeMessages(0);
			Message msg = selectHandler.obtainMessage(0, selected, 0, h);
			selectHandler.sendMessageDelayed(msg, 100L);
			value.setSelected(true);
		}
		// The old cell is reset at once, not after a delay. For example, moving from 3 to 4
		// rebinds cell 3 as unselected now and binds cell 4 as selected 100 ms later. If selected
		// equals selectedPosition, the same cell is unselected here, and the pending message then
		// reapplies the selected look.
		value = null;
		if (selectedPosition == 0)
			value = selectedView;
		if (value == null)
			value = (View) viewCache.get(selectedPosition);
		if (value != null) {
			GridViewHolder h = (GridViewHolder) value.getTag();
			if (AppSettings.isMediumAnimation(context)) {
				refreshUnselectedItem(this.selectedPosition, h);
			} else {
				bindUnselectedItem(this.selectedPosition, h);
			}
			value.setSelected(false);
		}
		selectedPosition = selected;
	}

	/**
	 * Full selected look. Each box is its inner size plus padding on both sides, e.g. padding 8 and
	 * inner 200 give 216.
	 */
	protected void bindSelectedItem(int position, GridViewHolder holder) {
		if (holder != null) {
			// An empty entry keeps its text shown and takes the applyShrinkLayout sizes instead of
			// the cover layout.
			if (holder.container.getVisibility() != View.VISIBLE) {
				holder.emptyText.setVisibility(View.VISIBLE);
				applyShrinkLayout(position, holder);
			} else {
				holder.emptyText.setVisibility(View.GONE);
				DesignDimensions dim = DesignDimensions.getInstance();
				holder.cover.setBackgroundResource(R.drawable.cover_place_holder_s);
				int padding = (int) dim.scaleWidth(8);
				holder.cover.setPadding(padding, padding, padding, padding);
				// The box is sized from gridLargeItemWidth and gridLargeItemHeight. The fresh
				// LayoutParams carry no margins, unlike the unselected look.
				int width = (int) dim.gridLargeItemWidth + 2 * padding;
				int height = (int) dim.gridLargeItemHeight + 2 * padding;

				RelativeLayout.LayoutParams coverLp = new RelativeLayout.LayoutParams(
						width, height);
				holder.cover.setLayoutParams(coverLp);

				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						dim.scaleFont(20));
				holder.title.setTextColor(context.getResources().getColor(
						R.color.blue_normal));
				holder.title.setShadowLayer(3f, 2f, 2f,
						context.getResources().getColor(R.color.blue_grey));
				RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) holder.title
						.getLayoutParams();
				// A title without layout params gets new ones placed below the cover; existing
				// params keep their rules and only take the new width.
				if (titleLp == null) {
					titleLp = new RelativeLayout.LayoutParams(
							(int) dim.buttonWidth,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					titleLp.addRule(RelativeLayout.BELOW, holder.cover.getId());
				} else
					titleLp.width = (int) dim.buttonWidth;
				// A zero top margin undoes the negative margin set by the unselected look.
				titleLp.topMargin = 0;
				holder.title.setLayoutParams(titleLp);

				RelativeLayout.LayoutParams badgeLp = (RelativeLayout.LayoutParams) holder.badge
						.getLayoutParams();
				if (badgeLp == null) {
					badgeLp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					badgeLp.addRule(RelativeLayout.ALIGN_LEFT, R.id.cover);
					badgeLp.addRule(RelativeLayout.ALIGN_TOP, R.id.cover);
				}
				// Badge margins equal the cover padding, so the badge sits inside the padded
				// frame.
				badgeLp.setMargins(padding, padding, padding, padding);
				holder.badge.setLayoutParams(badgeLp);

				VideoBase video = getMovie(position);
				float max = 0f;
				if (video != null) {
					// getPosterUrl is parsed as a float score. A null or non-numeric value throws,
					// is printed and leaves max at 0, so the score is hidden.
					try {
						max = Float.valueOf(video.getPosterUrl());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Only scores strictly between 0 and 10 show, formatted to one decimal. For
				// example, "7.46" shows as "7.5" with the score_tri_s background, because 8 and
				// above take quad, 6 up to 8 take tri, and lower scores take double.
				if (max > 0 && max < 10) {
					holder.score.setTypeface(CommonUtils
							.getFontTypeface(context));
					holder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							dim.scaleFont(32));
					holder.score.setText(new DecimalFormat("0.0").format(max));
					if (max >= 8) {
						holder.score
								.setBackgroundResource(R.drawable.score_quad_s);
					} else if (max >= 6) {
						holder.score
								.setBackgroundResource(R.drawable.score_tri_s);
					} else {
						holder.score
								.setBackgroundResource(R.drawable.score_double_s);
					}
					holder.score.setVisibility(View.VISIBLE);
				} else {
					holder.score.setVisibility(View.GONE);
				}
				RelativeLayout.LayoutParams scoreLp = (RelativeLayout.LayoutParams) holder.score
						.getLayoutParams();
				// The score box here is a tabHeight square; the unselected look uses tabWidth.
				if (scoreLp == null) {
					scoreLp = new RelativeLayout.LayoutParams(
							(int) dim.tabHeight, (int) dim.tabHeight);
				} else {
					scoreLp.width = (int) dim.tabHeight;
					scoreLp.height = (int) dim.tabHeight;
				}
				scoreLp.rightMargin = padding;
				scoreLp.bottomMargin = padding;
				holder.score.setLayoutParams(scoreLp);
				// A scaled top padding of 20 moves the score text down inside its square.
				holder.score.setPadding(0, (int)dim.scaleHeight(20), 0, 0);
				// 数量标记
				int currentCount = 0, totalCount = 0;
				// A null video leaves the badge exactly as an earlier bind of this reused cell set
				// it.
				if (video != null) {
					totalCount = video.getEpisodeCount();
					currentCount = video.getPlayCount();
					// No badge when both counts are 0, the full badge when the counts are equal,
					// and the part badge otherwise. For example, 12 episodes with 12 played shows
					// full, while 12 with 5 shows part.
					if (totalCount == 0 && currentCount == 0) {
						holder.badge.setVisibility(View.GONE);
					} else {
						if (totalCount == currentCount) {
							holder.badge
									.setImageResource(R.drawable.badge_full_33);
							holder.badge.setVisibility(View.VISIBLE);
						} else {
							holder.badge
									.setImageResource(R.drawable.badge_part_33);
							holder.badge.setVisibility(View.VISIBLE);
						}
					}
				}
				
				// Hides the overlay that bindUnselectedItem shows.
				holder.overlay.setVisibility(View.GONE);
				//加载更多
				if (loadMoreListener != null && loadMoreListener.canLoadMore(position, items.size())) {
					loadMoreListener.onLoadMore2();
				}
			}
		}
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public List getItems() {
		return items;
	}

	/**
	 * Sets active and marks pos as selected without unbinding the cell at the previous
	 * selectedPosition, unlike setSelectedPosition. If no view is found for pos, only
	 * selectedPosition changes.
	 */
	public void focusPosition(int pos) {
		active = true;
		View value = null;
		if (pos == 0) {
			if (gridView != null) {
				selectedView = gridView.getSelectedView();
			}
			value = selectedView;
		}
		if (value == null) {
			value = (View) viewCache.get(pos);
		}
		if (value != null) {
			GridViewHolder h = (GridViewHolder) value.getTag();
			selectHandler.removeMessages(0);
			Message msg = selectHandler.obtainMessage(0, pos, 0, h);
			selectHandler.sendMessageDelayed(msg, 100L);
			value.setSelected(true);
		}
		selectedPosition = pos;
	}

	protected void bindUnselectedItem(int position, GridViewHolder holder) {
		if (holder != null) {
			// An empty entry keeps its text shown and takes the applyEnlargeLayout sizes.
			if (holder.container.getVisibility() != View.VISIBLE) {
				holder.emptyText.setVisibility(View.VISIBLE);
				applyEnlargeLayout(position, holder);
			} else {
				holder.emptyText.setVisibility(View.GONE);
				DesignDimensions dim = DesignDimensions.getInstance();
				holder.cover.setBackgroundResource(R.drawable.cover_place_holder);
				// The padding is 9 units here, against 8 in the selected look, and the box is the
				// grid item size plus that padding on both sides.
				int padding = (int) dim.scaleWidth(9);
				holder.cover.setPadding(padding, padding, padding, padding);
				int width = (int) dim.gridItemWidth + 2 * padding;
				int height = (int) dim.gridItemHeight + 2 * padding;

				RelativeLayout.LayoutParams coverLp = new RelativeLayout.LayoutParams(
						width, height);
				// Margins equal the padding on the left, top and right; the bottom margin stays 0.
				coverLp.setMargins(padding, padding, padding, 0);
				holder.cover.setLayoutParams(coverLp);

				holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						dim.scaleFont(20));
				holder.title.setTextColor(context.getResources().getColor(
						R.color.blue_selected));
				holder.title.setShadowLayer(3f, 2f, 2f,
						context.getResources().getColor(R.color.blue_dark));
				RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) holder.title
						.getLayoutParams();
				if (titleLp == null) {
					titleLp = new RelativeLayout.LayoutParams(
							(int) dim.buttonWidth,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					titleLp.addRule(RelativeLayout.BELOW, holder.cover.getId());
				} else
					titleLp.width = (int) dim.buttonWidth;
				// A negative margin pulls the title up by 6 design units toward the cover.
				titleLp.topMargin = (int) -dim.scaleHeight(6);
				holder.title.setLayoutParams(titleLp);

				RelativeLayout.LayoutParams badgeLp = (RelativeLayout.LayoutParams) holder.badge
						.getLayoutParams();
				if (badgeLp == null) {
					badgeLp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					badgeLp.addRule(RelativeLayout.ALIGN_LEFT, R.id.cover);
					badgeLp.addRule(RelativeLayout.ALIGN_TOP, R.id.cover);
				}
				badgeLp.setMargins(padding, padding, padding, padding);
				holder.badge.setLayoutParams(badgeLp);

				RelativeLayout.LayoutParams overlayLp = (RelativeLayout.LayoutParams) holder.overlay
						.getLayoutParams();
				// New overlay params are sized to the grid item and aligned to all four cover
				// edges; the padding margins then inset the overlay. Existing params only get the
				// margins.
				if (overlayLp == null) {
					overlayLp = new RelativeLayout.LayoutParams(
							(int) dim.gridItemWidth, (int) dim.gridItemHeight);
					overlayLp.addRule(RelativeLayout.ALIGN_LEFT, R.id.cover);
					overlayLp.addRule(RelativeLayout.ALIGN_TOP, R.id.cover);
					overlayLp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.cover);
					overlayLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cover);
				}
				overlayLp.setMargins(padding, padding, padding, padding);
				holder.overlay.setLayoutParams(overlayLp);

				// Parsed and ranked as in bindSelectedItem, but with the smaller 30 font and the
				// backgrounds without the _s suffix.
				VideoBase video = getMovie(position);
				float max = 0f;
				if (video != null) {
					try {
						max = Float.valueOf(video.getPosterUrl());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (max > 0 && max < 10) {
					holder.score.setTypeface(CommonUtils
							.getFontTypeface(context));
					holder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							dim.scaleFont(30));
					holder.score.setText(new DecimalFormat("0.0").format(max));
					if (max >= 8) {
						holder.score
								.setBackgroundResource(R.drawable.score_quad);
					} else if (max >= 6) {
						holder.score
								.setBackgroundResource(R.drawable.score_tri);
					} else {
						holder.score
								.setBackgroundResource(R.drawable.score_double);
					}
					holder.score.setVisibility(View.VISIBLE);
				} else {
					holder.score.setVisibility(View.GONE);
				}

				RelativeLayout.LayoutParams scoreLp = (RelativeLayout.LayoutParams) holder.score
						.getLayoutParams();
				// The score box here is a tabWidth square.
				if (scoreLp == null) {
					scoreLp = new RelativeLayout.LayoutParams(
							(int) dim.tabWidth, (int) dim.tabWidth);
				} else {
					scoreLp.width = (int) dim.tabWidth;
					scoreLp.height = (int) dim.tabWidth;
				}
				scoreLp.rightMargin = padding;
				scoreLp.bottomMargin = padding;
				holder.score.setLayoutParams(scoreLp);
				holder.score.setPadding(0, (int) dim.scaleHeight(20), 0, 0);

				// 数量标记
				int currentCount = 0, totalCount = 0;
				// Uses the same badge rules as bindSelectedItem, with the badge_full and
				// badge_part images; a null video leaves the badge untouched.
				if (video != null) {
					totalCount = video.getEpisodeCount();
					currentCount = video.getPlayCount();
					if (totalCount == 0 && currentCount == 0) {
						holder.badge.setVisibility(View.GONE);
					} else {
						if (totalCount == currentCount) {
							holder.badge.setImageResource(R.drawable.badge_full);
							holder.badge.setVisibility(View.VISIBLE);
						} else {
							holder.badge.setImageResource(R.drawable.badge_part);
							holder.badge.setVisibility(View.VISIBLE);
						}
					}
				}

				// The overlay is visible only in the unselected look, and bindSelectedItem hides it
				// again.
				holder.overlay.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Appends in place and refreshes, so the list held in items must support addAll.
	 */
	public void addItems(List list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Clears active, so later setSelectedPosition calls are ignored, and rebinds the selected cell
	 * to the unselected look; selectedPosition keeps its value.
	 */
	public void deactivate() {
		active = false;
		View value = null;
		if (selectedPosition == 0)
			value = selectedView;
		if (value == null)
			value = (View) viewCache.get(selectedPosition);
		if (value != null) {
			GridViewHolder h = (GridViewHolder) value.getTag();
			if (AppSettings.isMediumAnimation(context)) {
				refreshUnselectedItem(selectedPosition, h);
			} else {
				bindUnselectedItem(selectedPosition, h);
			}
			// Pending select messages are removed only when a view was found for selectedPosition;
			// otherwise a pending one can still apply the selected look.
			selectHandler.removeMessages(0);
			value.setSelected(false);
		}
	}

	/**
	 * For example, a limit of 12 with 20 items gives 12, a limit of 12 with 8 items gives 8, and a
	 * limit of -1 gives items.size().
	 */
	public int getCount() {
		if (limit > 0 && limit <= items.size())
			return limit;
		return items.size();
	}

	public Object getItem(int position) {
		return getMovie(position);
	}

	/**
	 * The position doubles as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		// A new cell is inflated, its views are collected into a holder once, and the holder is
		// stored as the view's tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_item, null);
			holder = new GridViewHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge);
			holder.overlay = (View) convertView.findViewById(R.id.overlay);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.container);
			holder.emptyText = (TextView) convertView
					.findViewById(R.id.emptyText);
			holder.quality = (QualityLLyout) convertView
					.findViewById(R.id.quality);
			holder.quality.alignTo(R.id.cover, new int[] { 16, 0, 0, 12 }, 50,
					29);
			holder.quality.setIcon(1);
			convertView.setTag(holder);
			// Disables hardware acceleration for View object; fallback to
			// software rendering.
			if (AppSettings.isHighAnimation(context)) {
				holder.cover.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				holder.score.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				holder.badge.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				holder.overlay.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// 获取当前位置的Video
		VideoBase video = getMovie(position);

		// Every cell is buttonWidth wide; its height is listWidth for normal entries and
		// buttonHeight for empty ones.
		int w = (int) DesignDimensions.getInstance().buttonWidth;
		int h = (int) DesignDimensions.getInstance().listWidth;
		// item中title为空时表示该视频为空视频
		String id = null;
		if (video != null) {
			id = video.getId();
		}
		// A null id marks an empty entry. The container is hidden, the getName text is
		// shown instead, and the cell uses buttonHeight rather than listWidth.
		if (id == null) {
			h = (int) DesignDimensions.getInstance().buttonHeight;
			holder.container.setVisibility(View.GONE);
			holder.emptyText.setVisibility(View.VISIBLE);
			// The episode count picks the text color only for 1 and 0; any other count keeps the
			// color from an earlier bind of this reused view.
			if (video != null) {
				holder.emptyText.setText(video.getName());
				if (video.getEpisodeCount() == 1) {
					holder.emptyText.setTextColor(0xCCE0BD1E);
				} else if (video.getEpisodeCount() == 0) {
					holder.emptyText.setTextColor(0xA6FFFFFF);
				}
			}
		} else {
			holder.container.setVisibility(View.VISIBLE);
			holder.emptyText.setVisibility(View.GONE);
		}
		// For a null video, the quality view keeps its previous state.
		if (video != null) {
			holder.quality.setQaility(video.getSourceType());
		}
		// Existing list params are reused and resized rather than replaced.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
		if (lp == null) {
			lp = new AbsListView.LayoutParams(w, h);
		} else {
			lp.width = w;
			lp.height = h;
		}
		convertView.setLayoutParams(lp);

		// Every new or reused cell starts in the unselected look, and the delayed select later
		// switches it.
		bindUnselectedItem(position, holder);
		// A placeholder is set immediately; the real cover follows after the 500 ms delay, either
		// at once from the core or through CoverLoadCallback.
		holder.cover.setImageResource(R.drawable.cover_default);
		// Removing by this view's hashCode first means that a cell reused within 500 ms cancels
		// its earlier load, so only its latest position is loaded.
		coverHandler.removeMessages(convertView.hashCode());
		Message msg = coverHandler.obtainMessage(convertView.hashCode());
		msg.arg1 = position;
		msg.obj = holder;
		coverHandler.sendMessageDelayed(msg, 500L);
		// Valid videos bind title
		if (video != null) {
			// For a null video, the title keeps the text from an earlier bind of this reused view.
			holder.title.setText(video.getName());
		}
		// Remember the view shown at this position
		viewCache.put(position, convertView);
		return convertView;
	}
}
