/*
 * Feeds a GridView of VideoBase items and restyles cells as the selection moves, while thumbnails
 * load one at a time in the background. getView inflates or reuses a cell, binds it in the small
 * style, records it in viewCache by position and queues an ImageTask. ImageLoadHandler drains that
 * queue on the main thread, one task per message. activateSelection, selectPosition and
 * deactivateSelection mark cells selected, rebind the previous cell small at once, and post a
 * delayed message to SelectionHandler that enlarges or highlights the new cell. selectPosition
 * does nothing until activateSelection has set active.
 */
package com.ixmefen.tv.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.view.QualityLLyout;
import com.ixmefen.tv.widget.scroll.ScrollListView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class GridViewAdapter extends BaseAdapter {
    Context context;
	private GridView gridView;
	private List items;
	private LoadMoreListener2 loadListener;

	/**
	 * Maps a position to the view last returned by getView for it. A recycled view stays stored
	 * under its earlier positions too, so a lookup here can return a cell that now shows another
	 * item.
	 */
	SparseArray viewCache;
	/**
	 * Gates selectPosition; activateSelection sets it and deactivateSelection clears it.
	 */
	boolean active = false;
	int selectedPosition = 0;
	/**
	 * Used only for position 0, where the grid's own selected view is preferred over the cache
	 * entry.
	 */
	View selectedView;

	/**
	 * Message 0 carries a position in arg1 and a holder in obj. Each post is preceded by
	 * removeMessages(0), so only the latest request within 100 ms gets styled.
	 */
	private Handler selectHandler = new SelectionHandler(this);
	Handler loadHandler = new ImageLoadHandler(this);
	/**
	 * When false, ImageLoadHandler leaves the queue untouched and only polls again every 100 ms.
	 */
	boolean imageLoadEnabled = true;
	/**
	 * Load window, read by ImageLoadHandler in units of five positions; a visibleCount of 0 lets
	 * every position load.
	 */
	int visibleStart = 0;
	int visibleCount = 0;
	/**
	 * FIFO of ImageTask objects, filled by getView and drained by ImageLoadHandler; tasks outside
	 * the window go back to the tail.
	 */
	Queue pendingTasks = new LinkedBlockingQueue();
	/**
	 * Invalidated after a thumbnail bitmap is set; may stay null.
	 */
	ScrollListView listView = null;

	/**
	 * The list is kept by reference, not copied, so appendItems grows the caller's list. A null
	 * context falls back to the application instance.
	 */
	public GridViewAdapter(Context _ctx, GridView _gridView, List _items) {
		context = _ctx;
		gridView = _gridView;
		items = _items;
		if (context == null) {
			context = BaseApplication.getInstance();
		}
		viewCache = new SparseArray();
		// The first poll runs 100 ms later, and from then on ImageLoadHandler reposts itself, so
		// no other call is needed to start loading.
		loadHandler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing for an out-of-range position.
		return getItemAt(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Lighter focus style used under medium animation. It only swaps the thumbnail background and
	 * padding, and keeps the sizes bindSmallItem set. It also asks the listener to load more near
	 * the end, and a cell that shows its status text is collapsed rather than showing the title.
	 */
	void applyFocusStyle(int position, GridViewHolder2 holder) {
		if (holder != null) {
			holder.thumbnail.setBackgroundResource(R.drawable.thumbnailbg);
			int padding = (int) (DesignDimensions.getInstance().scaleWidth(8.0F));
			holder.thumbnail.setPadding(padding, padding, padding, padding);
			
			if (loadListener != null) {
				if (loadListener.isNearEnd(position, items.size())) {
					loadListener.onLoadRequested();
				}
			}

			// Visibility 0 is View.VISIBLE; getView shows the status view when the item or its id
			// is null.
			if (holder.statusView.getVisibility() == 0) {
				collapseTitle(position, holder);
			} else {
				holder.titleView.setVisibility(0);
			}
		}
	}

	/**
	 * Null-checked alias of bindSmallItem, used to restore a cell after it loses selection.
	 */
	private void refreshItem(int position, GridViewHolder2 holder) {
		if (holder != null) {
			bindSmallItem(position, holder);
		}
	}

	/**
	 * Returns null for a negative position, an empty list, or a position at or past the end.
	 */
	private VideoBase getItemAt(int position) {
		VideoBase video = null;
		if ((position >= 0) && (this.items.size() > 0)
				&& (position < this.items.size())) {
			video = (VideoBase) this.items.get(position);
		}
		return video;
	}

	/**
	 * Full selected style. The thumbnail grows to gridLargeItemWidth by gridLargeItemHeight plus
	 * the scaled 8-unit padding on each side, the title loses its top margin, and rating, badge
	 * and marker are refreshed. The title, badge and rating reuse layout params they already have;
	 * new ones are built only when a view has none.
	 */
	final void bindLargeItem(int position, GridViewHolder2 holder) {
		if (holder != null) {
			DesignDimensions designDimensions = DesignDimensions.getInstance();
			holder.thumbnail.setBackgroundResource(R.drawable.thumbnailbg);
			int padding = (int) (designDimensions.scaleWidth(8.0F));
			holder.thumbnail.setPadding(padding, padding, padding, padding);
			int width = (int) designDimensions.gridLargeItemWidth + padding * 2;
			int height = (int) designDimensions.gridLargeItemHeight + padding * 2;
			RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(width,
					height);
			holder.thumbnail.setLayoutParams(thumbParams);
			// Size unit 0 is pixels, so the text follows the scaled design value.
			holder.titleView.setTextSize(0, designDimensions.scaleFont(20.0F));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.text_color_title_large));
			holder.titleView.setShadowLayer(3.0F, 2.0F, 2.0F, context
					.getResources().getColor(R.color.text_color_title_shadow));
			RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.titleView
					.getLayoutParams();
			if (titleParams == null) {
				titleParams = new RelativeLayout.LayoutParams(
						(int) designDimensions.buttonWidth, -2);
				// Rule 3 is RelativeLayout.BELOW and puts the title under the thumbnail; the -2
				// above is WRAP_CONTENT.
				titleParams.addRule(3, holder.thumbnail.getId());
			} else {
				titleParams.width = (int) designDimensions.buttonWidth;
			}

			titleParams.topMargin = 0;
			holder.titleView.setLayoutParams(titleParams);
			RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) holder.badgeView
					.getLayoutParams();
			if (badgeParams == null) {
				badgeParams = new RelativeLayout.LayoutParams(-2, -2);
				// Rules 5 and 6 align the badge's left and top edges with the thumbnail's.
				badgeParams.addRule(5, R.id.item_thumbnail);
				badgeParams.addRule(6, R.id.item_thumbnail);
			}

			badgeParams.setMargins(padding, padding, padding, padding);
			holder.badgeView.setLayoutParams(badgeParams);
			VideoBase video = getItemAt(position);
			float rating = 0.0F;
			if (video != null) {
				try {
					// The rating is parsed from getPosterUrl(). A null or non-numeric value
					// throws, is caught, and leaves rating at 0, which hides the rating view.
					rating = Float.valueOf(video.getPosterUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Shown only strictly between 0 and 10. For example, "6.8" displays as 6.8 on grade6,
			// 8.0 picks grade8, and 10 or 0 hides the view.
			if (!((rating > 0.0F) && (rating < 10.0F))) {
				holder.ratingView.setVisibility(View.GONE);
			} else {
				holder.ratingView
						.setTypeface(CommonUtils.getFontTypeface(context));
				holder.ratingView
						.setTextSize(0, designDimensions.scaleFont(32.0F));
				holder.ratingView.setText(new DecimalFormat("0.0").format(rating));
				if (rating >= 8.0F) {
					holder.ratingView.setBackgroundResource(R.drawable.grade8);
				} else {
					if (rating >= 6.0F) {
						holder.ratingView
								.setBackgroundResource(R.drawable.grade6);
					} else {
						holder.ratingView
								.setBackgroundResource(R.drawable.grade5);
					}
				}

				holder.ratingView.setVisibility(View.VISIBLE);
			}

			RelativeLayout.LayoutParams ratingParams = (RelativeLayout.LayoutParams) holder.ratingView
					.getLayoutParams();
			if (ratingParams == null) {
				ratingParams = new RelativeLayout.LayoutParams(
						(int) designDimensions.tabHeight,
						(int) designDimensions.tabHeight);
			} else {
				ratingParams.width = (int) designDimensions.tabHeight;
				ratingParams.height = (int) designDimensions.tabHeight;
			}

			ratingParams.rightMargin = padding;
			ratingParams.bottomMargin = padding;
			holder.ratingView.setLayoutParams(ratingParams);
			holder.ratingView.setPadding(0,
					(int) (designDimensions.scaleHeight(20.0F)), 0, 0);
			// Both counts 0 hides the badge, equal counts show the blue flag, and any difference
			// shows the orange flag. A null item leaves the badge as it was.
			if (video != null) {
				int episodeCount = video.getEpisodeCount();
				int playCount = video.getPlayCount();
				if ((episodeCount == 0) && (playCount == 0)) {
					holder.badgeView.setVisibility(View.GONE);
				} else if (episodeCount == playCount) {
					holder.badgeView.setImageResource(R.drawable.flagblue);
					holder.badgeView.setVisibility(View.VISIBLE);
				} else {
					holder.badgeView.setImageResource(R.drawable.flagorange);
					holder.badgeView.setVisibility(View.VISIBLE);
				}
			}

			// The large style never shows the marker; bindSmallItem does.
			holder.markerView.setVisibility(View.GONE);
			// Paging check: the listener decides from position and list size whether the end is
			// close.
			if ((loadListener != null)
					&& (loadListener.isNearEnd(position, this.items.size()))) {
				loadListener.onLoadRequested();
			}

			// Status cells collapse here with a 54-unit bottom margin, against 57 in the small
			// style.
			if (holder.statusView.getVisibility() == 0) {
				this.collapseTitle(position, holder);
			} else {
				holder.titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Default cell style, applied by getView to every bound cell and to any cell that loses
	 * selection. The padding is a scaled 9 units. The thumbnail is gridItemWidth by gridItemHeight
	 * plus that padding on each side, with margins on every side but the bottom, and the title is
	 * pulled up by a scaled 6 units.
	 */
	private void bindSmallItem(int position, GridViewHolder2 holder) {
		if (holder != null) {
			DesignDimensions designDimensions = DesignDimensions.getInstance();
			holder.thumbnail.setBackgroundResource(R.drawable.thumbnailbg_small);
			int padding = (int) (designDimensions.scaleWidth(9.0F));
			holder.thumbnail.setPadding(padding, padding, padding, padding);
			int width = (int) designDimensions.gridItemWidth + padding * 2;
			int height = (int) designDimensions.gridItemHeight + padding * 2;
			RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(
					width, height);
			thumbParams.setMargins(padding, padding, padding, 0);
			holder.thumbnail.setLayoutParams(thumbParams);
			holder.titleView.setTextSize(0, designDimensions.scaleFont(20.0F));
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.text_color_title_small));
			holder.titleView.setShadowLayer(3.0F, 2.0F, 2.0F, context
					.getResources().getColor(R.color.text_color_title_shadow2));
			RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) holder.titleView
					.getLayoutParams();
			if (titleParams == null) {
				titleParams = new RelativeLayout.LayoutParams(
						(int) designDimensions.buttonWidth, -2);
				titleParams.addRule(3, holder.thumbnail.getId());
			} else {
				titleParams.width = (int) designDimensions.buttonWidth;
			}

			titleParams.topMargin = (int) (-designDimensions.scaleHeight(6.0F));
			holder.titleView.setLayoutParams(titleParams);
			RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) holder.badgeView
					.getLayoutParams();
			if (badgeParams == null) {
				badgeParams = new RelativeLayout.LayoutParams(-2, -2);
				badgeParams.addRule(5, R.id.item_thumbnail);
				badgeParams.addRule(6, R.id.item_thumbnail);
			}

			badgeParams.setMargins(padding, padding, padding, padding);
			holder.badgeView.setLayoutParams(badgeParams);
			RelativeLayout.LayoutParams markerParams = (RelativeLayout.LayoutParams) holder.markerView
					.getLayoutParams();
			// The marker covers the thumbnail: rules 5 to 8 align its left, top, right and bottom
			// edges with it.
			if (markerParams == null) {
				markerParams = new RelativeLayout.LayoutParams(
						(int) designDimensions.gridItemWidth,
						(int) designDimensions.gridItemHeight);
				markerParams.addRule(5, R.id.item_thumbnail);
				markerParams.addRule(6, R.id.item_thumbnail);
				markerParams.addRule(7, R.id.item_thumbnail);
				markerParams.addRule(8, R.id.item_thumbnail);
			}

			markerParams.setMargins(padding, padding, padding, padding);
			holder.markerView.setLayoutParams(markerParams);
			VideoBase video = this.getItemAt(position);
			float rating = 0.0F;
			if (video != null) {
				try {
					rating = Float.valueOf(video.getPosterUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Same rating rule as the large style, but with the tab5, tab6 and tab8 backgrounds
			// and a square of tabWidth.
			if (!((rating > 0.0F) && (rating < 10.0F))) {
				holder.ratingView.setVisibility(View.GONE);
			} else {
				holder.ratingView
						.setTypeface(CommonUtils.getFontTypeface(context));
				holder.ratingView
						.setTextSize(0, designDimensions.scaleFont(30.0F));
				holder.ratingView.setText(new DecimalFormat("0.0").format(rating));
				if (rating >= 8.0F) {
					holder.ratingView.setBackgroundResource(R.drawable.tab8);
				} else {
					if (rating >= 6.0F) {
						holder.ratingView
								.setBackgroundResource(R.drawable.tab6);
					} else {
						holder.ratingView
								.setBackgroundResource(R.drawable.tab5);
					}
				}

				holder.ratingView.setVisibility(View.VISIBLE);
			}

			RelativeLayout.LayoutParams ratingParams = (RelativeLayout.LayoutParams) holder.ratingView
					.getLayoutParams();
			if (ratingParams == null) {
				ratingParams = new RelativeLayout.LayoutParams(
						(int) designDimensions.tabWidth,
						(int) designDimensions.tabWidth);
			} else {
				ratingParams.width = (int) designDimensions.tabWidth;
				ratingParams.height = (int) designDimensions.tabWidth;
			}

			ratingParams.rightMargin = padding;
			ratingParams.bottomMargin = padding;
			holder.ratingView.setLayoutParams(ratingParams);
			holder.ratingView.setPadding(0,
					(int) designDimensions.scaleHeight(20.0F), 0, 0);
			if (video != null) {
				int episodeCount = video.getEpisodeCount();
				int playCount = video.getPlayCount();
				if ((episodeCount == 0) && (playCount == 0)) {
					holder.badgeView.setVisibility(View.GONE);
				} else if (episodeCount == playCount) {
					holder.badgeView.setImageResource(R.drawable.flagblue_small);
					holder.badgeView.setVisibility(View.VISIBLE);
				} else {
					holder.badgeView
							.setImageResource(R.drawable.flagorange_small);
					holder.badgeView.setVisibility(View.VISIBLE);
				}
			}

			// The marker is shown before the status check because expandTitle hides it again for
			// status cells. Swapping these steps would leave the marker over the status text.
			holder.markerView.setVisibility(View.VISIBLE);
			if (holder.statusView.getVisibility() == 0) {
				expandTitle(position, holder);
			} else {
				holder.titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Status-only layout. The title becomes invisible, so it still holds its space, while marker,
	 * rating and badge are removed and the status text gets a scaled 57-unit bottom margin. This
	 * assumes the status view already has RelativeLayout params.
	 */
	private void expandTitle(int position, GridViewHolder2 holder) {
		DesignDimensions designDimensions = DesignDimensions.getInstance();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.statusView
				.getLayoutParams();
		holder.titleView.setVisibility(View.INVISIBLE);
		holder.markerView.setVisibility(View.GONE);
		holder.ratingView.setVisibility(View.GONE);
		holder.badgeView.setVisibility(View.GONE);
		layoutParams.bottomMargin = (int) designDimensions.scaleHeight(57.0F);
		holder.statusView.setLayoutParams(layoutParams);
		holder.statusView.setTextSize(0, designDimensions.scaleFont(34.0F));
	}

	/**
	 * Same as expandTitle except for a 54-unit bottom margin; the large and focus styles use it.
	 */
	private void collapseTitle(int position, GridViewHolder2 holder) {
		DesignDimensions designDimensions = DesignDimensions.getInstance();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.statusView
				.getLayoutParams();
		holder.titleView.setVisibility(View.INVISIBLE);
		holder.markerView.setVisibility(View.GONE);
		holder.ratingView.setVisibility(View.GONE);
		holder.badgeView.setVisibility(View.GONE);
		layoutParams.bottomMargin = (int) designDimensions.scaleHeight(54.0F);
		holder.statusView.setLayoutParams(layoutParams);
		holder.statusView.setTextSize(0, designDimensions.scaleFont(34.0F));
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List getItems() {
		return items;
	}

	/**
	 * Moves the selection while active. The new cell is marked selected now and restyled 100 ms
	 * later by SelectionHandler, and the old cell is rebound small at once. Example: moving from 3
	 * to 4 clears any pending post, posts (4, holder) and rebinds cell 3 small. If position equals
	 * selectedPosition, the same cell is first rebound small and then enlarged when the delayed
	 * message arrives.
	 */
	public void selectPosition(int position) {
		if (this.active) {
			View view = null;
			// For position 0, the grid's own selected view replaces the cache lookup and is kept
			// in selectedView for the later deselect.
			if (position == 0) {
				if (this.gridView != null)
					this.selectedView = this.gridView.getSelectedView();
				view = this.selectedView;
			}
			if (view == null) {
				view = (View) this.viewCache.get(position);
			}
			if (view != null) {
				GridViewHolder2 holder = (GridViewHolder2) view.getTag();
				this.selectHandler.removeMessages(0);
				this.selectHandler.sendMessageDelayed(selectHandler
						.obtainMessage(0, (position), 0, holder), 100L);
				view.setSelected(true);
			}
			View lastView = null;
			// selectedPosition still holds the old position here; it changes only at the end.
			if (this.selectedPosition == 0) {
				lastView = this.selectedView;
			}

			if (lastView == null) {
				lastView = (View) viewCache.get(selectedPosition);
			}
			if (lastView != null) {
				GridViewHolder2 holder = (GridViewHolder2) lastView.getTag();
				// Both branches end in bindSmallItem; refreshItem only adds a null check.
				if (AppSettings.isMediumAnimation(context)) {
					refreshItem(selectedPosition, holder);
				} else {
					bindSmallItem(selectedPosition, holder);
				}
				lastView.setSelected(false);
			}
			selectedPosition = position;
		}
	}

	/**
	 * Immediate variant with no delay and no active check. It rebinds the previous cell small and
	 * the new one large in the same call, then logs both positions and views.
	 */
	public void onItemSelected(int lastPosition, int thisPosition) {
		View lastView = (View) viewCache.get(lastPosition);
		if (lastView != null) {
			GridViewHolder2 holder = (GridViewHolder2) lastView.getTag();
			bindSmallItem(lastPosition, holder);
			lastView.setSelected(false);
		}
		View thisView = (View) viewCache.get(thisPosition);
		if (thisView != null) {
			GridViewHolder2 holder = (GridViewHolder2) thisView.getTag();
			bindLargeItem(thisPosition, holder);
			thisView.setSelected(true);
		}
		Log.i("NewGridViewAdapter::setOnItemSelected", "lastPosition = "
				+ lastPosition + "; thisPosition = " + thisPosition);
		Log.i("NewGridViewAdapter::setOnItemSelected", "lastView = " + lastView
				+ "; thisView = " + thisView);
	}

	public void setLoadListener(LoadMoreListener2 listener) {
		loadListener = listener;
	}

	public void setListView(ScrollListView listView) {
		this.listView = listView;
	}

	/**
	 * Appends to the list passed to the constructor and refreshes the grid, so getView runs again
	 * and queues new image tasks for the cells shown.
	 */
	public void appendItems(List _items) {
		items.addAll(_items);
		notifyDataSetChanged();
	}

	/**
	 * A negative start or count keeps the current value, so loading can be paused or resumed
	 * without moving the window.
	 */
	public void setLoadWindow(boolean enable, int start, int count) {
		imageLoadEnabled = enable;
		if (start >= 0) {
			visibleStart = start;
		}

		if (count >= 0) {
			visibleCount = count;
		}

	}

	/**
	 * Clears active first, so later selectPosition calls are ignored, then rebinds the selected
	 * cell small and, when its view is found, cancels the pending enlarge message.
	 * selectedPosition is kept, so it can be passed back to activateSelection.
	 */
	public void deactivateSelection() {
		active = false;
		View view = null;
		if (selectedPosition == 0) {
			view = selectedView;
		}

		if (view == null) {
			view = (View) viewCache.get(selectedPosition);
		}

		if (view != null) {
			GridViewHolder2 holder = (GridViewHolder2) view.getTag();
			if (AppSettings.isMediumAnimation(context)) {
				refreshItem(selectedPosition, holder);
			} else {
				bindSmallItem(selectedPosition, holder);
			}
			selectHandler.removeMessages(0);
			view.setSelected(false);
		}
	}

	/**
	 * Sets active and selects position without restoring any earlier cell. The enlarge is posted
	 * 100 ms later and replaces any pending one.
	 */
	public void activateSelection(int position) {
		active = true;
		View view = null;
		if (position == 0) {
			if (gridView != null) {
				selectedView = gridView.getSelectedView();
			}
			view = selectedView;
		}
		if (view == null) {
			view = (View) viewCache.get(position);
		}
		if (view != null) {
			GridViewHolder2 holder = (GridViewHolder2) view.getTag();
			selectHandler.removeMessages(0);
			selectHandler
					.sendMessageDelayed(selectHandler.obtainMessage(0,
							(position), 0, holder), 100L);
			view.setSelected(true);
		}
		selectedPosition = position;
	}

	/**
	 * A new holder is inflated and wired only when no view is recycled; a recycled view keeps its
	 * holder in its tag. Every call resets the cell to the small style with the thumbmask
	 * placeholder. A non-null item also gets its image URL as the thumbnail tag and a queued load
	 * task, so a cell that scrolls back into view loads again.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder2 holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.gridviewitem,
					null);
			holder = new GridViewHolder2(this);
			holder.thumbnail = (ImageView) view.findViewById(R.id.item_thumbnail);
			holder.titleView = (TextView) view
					.findViewById(R.id.item_videoTitle_text);
			holder.ratingView = (TextView) view.findViewById(R.id.item_rating);
			holder.badgeView = (ImageView) view.findViewById(R.id.item_tip);
			holder.markerView = view.findViewById(R.id.item_marker);
			holder.container = (RelativeLayout) view
					.findViewById(R.id.rl_fullcontent);
			holder.statusView = (TextView) view.findViewById(R.id.item_status);
			holder.qualityView = (QualityLLyout) view.findViewById(R.id.icon);
			holder.qualityView.alignTo(R.id.item_thumbnail, new int[]{16, 0, 0,
					12}, 50, 29);
			holder.qualityView.setIcon(1);
			view.setTag(holder);
			// Under high animation, the parts that change during selection get layer type 1, a
			// software layer.
			if (AppSettings.isHighAnimation(context)) {
				holder.thumbnail.setLayerType(1, null);
				holder.ratingView.setLayerType(1, null);
				holder.badgeView.setLayerType(1, null);
				holder.markerView.setLayerType(1, null);
			}
		} else {
			view = convertView;
			holder = (GridViewHolder2) view.getTag();
		}
		VideoBase videoBase = getItemAt(position);
		int width = (int) DesignDimensions.getInstance().buttonWidth;
		int height = (int) DesignDimensions.getInstance().listWidth;
		// A null id, or no item at all, shows the status view in place of the title.
		if ((videoBase == null ? null : videoBase.getId()) == null) {
			holder.statusView.setVisibility(View.VISIBLE);
			if (videoBase != null) {
				holder.statusView.setText(videoBase.getName());
				// Episode counts 1 and 0 each set their own status color. Any other count keeps
				// the view's current color, including one left by an earlier item on a recycled
				// view.
				if (videoBase.getEpisodeCount() == 1) {
					holder.statusView.setTextColor(0xcce0bd1e);
				} else {
					if (videoBase.getEpisodeCount() == 0) {
						holder.statusView.setTextColor(0xa6ffffff);
					}
				}
			}
		} else {
			holder.statusView.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		// The cell gets LinearLayout params of buttonWidth by listWidth, edited in place when
		// present.
		if (layoutParams == null) {
			layoutParams = new LinearLayout.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		view.setLayoutParams(layoutParams);
		bindSmallItem(position, holder);
		holder.thumbnail.setImageResource(R.drawable.thumbmask);
		if (videoBase != null) {
			holder.titleView.setText(videoBase.getName());
			// ImageLoadHandler and ImageLoadCallback compare against this tag before setting a
			// bitmap, which keeps a recycled cell from taking a bitmap fetched for an item it no
			// longer shows.
			holder.thumbnail.setTag(videoBase.getImageUrl());
			holder.qualityView.setQaility(videoBase.getSourceType());

			ImageTask task = new ImageTask(this);
			task.position = position;
			task.imageUrl = videoBase.getImageUrl();
			pendingTasks.offer(task);
		}
		// Stored after binding so ImageLoadHandler and the selection methods can find the cell by
		// position.
		viewCache.put(position, view);
		return view;
	}
}
