/*
 * Holds the episode list of one platform and shows it as pages of 20 numbered buttons,
 * highlighting the selected episode. loadSeries first looks the platform up in the
 * PlaylistManager. If that gives no episodes, it sends a PlaylinksTask whose XuanJiHttpCallback
 * stores the reply; either way the list is posted to the BaseHttpHandler with message code 1 and
 * arg1 1001. requestId is shared with the callback so only the latest request's reply or error is
 * used. A position on the current page maps to a list index through currentPage and the page size
 * of 20.
 */
package com.ixmefen.tv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.task.PlaylinksTask;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class XuanJiAdapter extends BaseAdapter {
	/**
	 * Episodes of the current platform; null until loaded and after reset.
	 */
	protected List seriesList;
	protected final Context context;
	protected EpisodeGroup selectedPlatform;
	/**
	 * One-based page being shown; page 1 covers list indexes 0 to 19.
	 */
	protected int currentPage;
	protected PlaylistManager platformList;
	/**
	 * Index of the selected episode in the whole list, not within the page; -1 means none.
	 */
	protected int selectedIndex;
	/**
	 * Raised for each request; a callback keeps the value current at its creation and ignores
	 * replies once this changes.
	 */
	int requestId;
	final BaseHttpHandler handler;
	private View.OnFocusChangeListener focusListener;

	public XuanJiAdapter(final Context c, final BaseHttpHandler h) {
		seriesList = null;
		selectedPlatform = null;
		currentPage = 1;
		selectedIndex = -1;
		requestId = 0;
		focusListener = null;
		context = c;
		handler = h;
		if (c == null || h == null) {
			Log.e("XuanJiAdapter::XuanJiAdapter()",
					"context is null or h is null;");
		}

	}

	private void requestPlayLinks(final String entryId, final String site,
			final String groupId, final String page) {
		Log.i("XuanJiAdapter::requestHttpForPlayLinks()", "begin");
		// Clearing the old list first makes getCount return 0 until the reply arrives.
		reset();
		// responses of older requests are ignored by the callback
		requestId++;
		final PlaylinksTask task = new PlaylinksTask();
		task.putParam("entry_id", entryId);
		task.putParam("source", "android");
		if (site != null) {
			task.putParam("platform", site);
		}
		if (groupId != null) {
			task.putParam("count", groupId);
		}
		if (page != null) {
			task.putParam("page", page);
		}
		// The callback is created after the increment, so it captures this request's id.
		HttpTaskFactory.getInstance().sendPlainRequest(
				new XuanJiHttpCallback(this), task);
	}

	/**
	 * Returns the platform's episodes when it is found, otherwise whatever seriesList already
	 * holds; setPlatformList must have been called first.
	 */
	private List loadSeriesList(final String platform) {
		final EpisodeGroup pb = platformList.findPlaylist(platform);
		if (pb != null) {
			seriesList = pb.getEpisodes();
		}

		return seriesList;
	}

	/**
	 * Nothing is sent when there is no list or no handler.
	 */
	final void sendSeriesList() {
		if (seriesList == null || handler == null) {
			Log.e("XuanJiAdapter::sendSeriesBeans()",
					"send failed ;because mCurrentSeriesBeans is null or mHttpHandler is null");
			return;
		} else {
			final Message msg = handler.obtainMessage(1, seriesList);
			msg.arg1 = 1001;
			handler.sendMessage(msg);
			return;
		}
	}

	/**
	 * Linear search by episode id; returns -1 when not found or when no list is loaded, since
	 * getSeriesCount is then 0.
	 */
	public int indexOfSeries(final String id) {
		int index = 0;
		do {
			if (index >= getSeriesCount()) {
				index = -1;
				break;
			}
			final Episode s = (Episode) seriesList.get(index);
			if (s.getId().equals(id)) {
				break;
			}

			index++;
		} while (true);

		return index;
	}

	public void reset() {
		seriesList = null;
		currentPage = 1;
		selectedIndex = -1;
		notifyDataSetChanged();
	}

	/**
	 * Accepts only pages that start inside the list: with 45 episodes, page 3 starts at index 40
	 * and is accepted, while page 4 starts at 60 and is rejected.
	 */
	public void setCurrentPage(final int pageNumber) {
		if (pageNumber <= 0
				|| (pageNumber - 1) * 20 >= getSeriesCount()) {
			Log.e("XuanJiAdapter::setCurrentPage()", "setCurrentPage failed!");
			return;
		} else {
			currentPage = pageNumber;
			notifyDataSetChanged();
			return;
		}
	}

	public void setPlatformList(final PlaylistManager manager) {
		platformList = manager;
	}

	/**
	 * Returns true when seriesList is still null afterwards, such as while a request is pending; a
	 * list found in the PlaylistManager is sent to the handler right away.
	 */
	public boolean loadSeries(final EpisodeGroup pb, final String id) {
		Log.i("XuanJiAdapter::getSeriesBeanList()", "begin");
		if (pb != null) {
			seriesList = loadSeriesList(pb.getTitle());
			// The platform is remembered only on a miss, because the callback writes the fetched
			// episodes back into selectedPlatform.
			if (seriesList == null && pb != null) {
				selectedPlatform = pb;
				if (id != null) {
					final String site = selectedPlatform.getTitle();
					final String groupId = (new StringBuilder(String
							.valueOf(selectedPlatform.getGroupId())))
							.toString();
					requestPlayLinks(id, site, groupId, null);
				} else {
					Log.e("XuanJiAdapter::getSeriesBeanList()",
							"get failed beacause entryId is null");
				}
			} else {
				sendSeriesList();
			}

		} else {
			Log.e("XuanJiAdapter::getSeriesBeanList()",
					"getSeriesBeanList failed because platform is null");
		}
		return seriesList == null;
	}

	public int getSeriesCount() {
		int num = 0;
		if (seriesList != null) {
			num = seriesList.size();
		}
		return num;
	}

	public void setSelectedPosition(final int position) {
		selectedIndex = position;
	}

	/**
	 * Page holding the selected episode, e.g. index 45 gives 45 / 20 + 1 = 3; -1 when nothing is
	 * selected.
	 */
	public int getPageCount() {
		int pages = 1;
		if (selectedIndex >= 0) {
			pages = (selectedIndex / 20) + 1;
		} else {
			pages = -1;
		}
		return pages;
	}

	/**
	 * Converts a position on the current page to a list index, e.g. page 2 and position 5 give 20
	 * + 5 = 25; -1 when that index is outside the list.
	 */
	public int getRealPosition(final int position) {
		int reallyPosi = -1;
		if (currentPage > 0) {
			reallyPosi = ((currentPage - 1) * 20) + position;
			if (reallyPosi < 0 || reallyPosi >= getSeriesCount()) {
				reallyPosi = -1;

			}
		}

		return reallyPosi;
	}

	/**
	 * Position of the selection within its page, e.g. 45 gives 5; with no selection Java's
	 * remainder of -1 gives -1.
	 */
	public int getPositionInPage() {
		final int positionInPage = selectedIndex % 20;
		return positionInPage;
	}

	public List getSeriesList() {
		return seriesList;
	}

	@Override
	public int getCount() {
		// Items on the current page: 20 for a full page, otherwise what remains, e.g. 45 episodes
		// on page 3 give 45 - 40 = 5; 0 when the page is past the end or no list is loaded.
		int result = 20;
		if (currentPage > 0) {
			final int num_last = getSeriesCount() - ((currentPage - 1) * 20);
			if (num_last <= 20) {
				result = num_last;
			}
			Log.w("XuanJiAdapter::getCount()", "num_last = " + result);
			if (result > 0) {
				return result;
			}
		}
		Log.e("XuanJiAdapter::getCount()", "getCount failed");
		return 0;
	}

	@Override
	public Object getItem(final int position) {

		Object result = null;
		if (currentPage > 0) {
			if (seriesList != null) {
				final int reallyPosi = getRealPosition(position);
				if (reallyPosi >= 0) {
					result = seriesList.get(reallyPosi);
				}
			}
		}
		return result;
	}

	@Override
	public long getItemId(final int position) {
		return 0L;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View v = convertView;
		LinearLayout linearLayout = null;
		// A recycled row is reused; a new one is inflated from item_episode and scaled once.
		if(v==null){
		final LayoutInflater inflater = LayoutInflater.from(context);
		linearLayout = (LinearLayout)inflater.inflate(R.layout.item_episode, null);
		if (ScreenSizeConverter.getInstance() != null) {
			ScreenSizeConverter.getInstance().convertView(linearLayout);
		}
		}else{
			linearLayout = (LinearLayout)v;
		}
		v = linearLayout;
			
		final TextView btn = (TextView) v.findViewById(R.id.btn);
		if (btn != null) {
			final int reallyPosi = getRealPosition(position);
			if (reallyPosi >= 0) {
				// Buttons show one-based episode numbers continuing across pages, so page 2 starts
				// at 21.
				btn.setText((new StringBuilder(String.valueOf(reallyPosi + 1)))
						.toString());
				btn.setOnFocusChangeListener(focusListener);
				// Only the selected episode gets the highlight color; all others are drawn grey.
				if (selectedIndex == reallyPosi && selectedIndex >= 0) {					
					btn.setTextColor(Color.parseColor("#CCFF7617"));
				} else {
					btn.setTextColor(Color.parseColor("#B6B7B9"));
				}
			} else {
				Log.e("XuanJiAdapter::getView()",
						"error: getCurrentReallyPosi() == " + reallyPosi);
			}
			Log.w("XuanJiAdapter::getView()", "getCurrentReallyPosi() == "
					+ reallyPosi);

		} else {
			Log.e("XuanJiAdapter::getView()", "find button failed");
		}

		return v;
	}

}
