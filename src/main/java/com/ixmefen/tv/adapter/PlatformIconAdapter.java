/*
 * Supplies one CustomView per platform entry (EpisodeGroup) to an Android list, showing each
 * entry's subtitle and its logo. Logos are requested from the application's image core with an
 * IconLoadCallback, and a bitmap returned at once is applied immediately. Views are cached in
 * itemViews by position and convertView is never used, so setPlatforms and clear drop that cache.
 * The selected position is resolved lazily from the stored 'setting_platform' preference, which
 * indexes AppSettings.SITE_KEYS and is matched against entry titles.
 */
package com.ixmefen.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.test_speen.CustomView;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlatformIconAdapter extends BaseAdapter {
	/**
	 * Cache of created item views indexed by list position; getView grows it on demand and rebinds
	 * the same view for a position on each call.
	 */
	public List<CustomView> itemViews;
	private final String tag = "PlatformIconAdapter";
	private List platforms;
	protected final Context context;
	private Drawable defaultDrawable;
	/**
	 * -1 means not resolved yet; getSettingPlatform sets it only when the stored site key matches
	 * an entry's title.
	 */
	private int selectedIndex = -1;
	private String backgroundColor;
	private int iconSize;
	private int iconMarginX;
	private int iconMarginY;
	private int textSize;
	/**
	 * Drawable resource ids picked by the values stored in speedIndexes, so speed values passed to
	 * setSpeedIndex must be 0 or 1.
	 */
	private static final int[] speedIcons = new int[] {
			2130837699,
			2130837700};
	private int speedWidth;
	private int speedHeight;
	/**
	 * Per-position speed choices sized for 20 positions, so positions given to setSpeedIndex and
	 * bindSpeedView must lie in 0 to 19.
	 */
	private int[] speedIndexes = new int[20];

	public PlatformIconAdapter(final Context c) {
		platforms = new ArrayList();
		itemViews = new ArrayList<CustomView>();
		defaultDrawable = null;
		backgroundColor = "#FFDEDEDE";
		iconSize = -1;
		iconMarginX = -1;
		iconMarginY = -1;
		textSize = -1;
		speedWidth = -1;
		speedHeight = -1;
		// A null context is only logged, not rejected, and is still stored below.
		if (c == null) {
			Log.e("PlatformIconAdapterPlatformIconAdapter(context)",
					"error : context == null ");

		}
		context = c;
		selectedIndex = -1;
	}

	private CustomView createItemView() {
		final CustomView view = new CustomView(context);
		// Scales the new view to the screen only when a converter instance exists.
		if (ScreenSizeConverter.getInstance() != null) {
			ScreenSizeConverter.getInstance().convertView(view);
		}
		return view;
	}

	/**
	 * Linear search by exact title; returns the first match, or null when nothing matches or the
	 * list is empty.
	 */
	public EpisodeGroup findPlatform(final String title) {
		final Iterator iterator = platforms.iterator();
		EpisodeGroup pb = null;
		while (iterator.hasNext()) {
			pb = (EpisodeGroup) iterator.next();
			if (pb.getTitle().equals(title)) {
				return pb;
			}
		}

		return null;
	}

	public void clear() {
		platforms.clear();
		selectedIndex = -1;
		if (itemViews != null) {
			itemViews.clear();
		}
		notifyDataSetChanged();
	}

	public void setIconSize(final int sizeInt) {
		iconSize = sizeInt;
	}

	/**
	 * Records which speed icon bindSpeedView shows for a position; no range check is done here.
	 */
	public void setSpeedIndex(final int speed, final int position) {
		speedIndexes[position] = speed;
	}

	/**
	 * Binds the entry at position the same way getView does, then adds the speed icon chosen by
	 * speedIndexes; an out-of-range position makes getItem return null, which bindPlatformView
	 * only logs.
	 */
	public void bindSpeedView(final CustomView v, final int position) {
		final EpisodeGroup pb = (EpisodeGroup) getItem(position);
		bindPlatformView(v, pb);
		v.setSpeedView(speedIcons[speedIndexes[position]]);
	}

	public void bindPlatformView(final CustomView v, final EpisodeGroup pb) {
		if (pb != null && v != null) {
			final String subTitle = pb.getSubtitle();
			if (subTitle != null) {
				v.setTextView(subTitle);
			}
			// The logo URL is derived from the title; a non-null return from load is shown right
			// away, otherwise the logo appears only when IconLoadCallback.onBitmapLoaded is called
			// for this view.
			final String iconUrl = ImageUrls.getLogoUrl(pb.getTitle());
			final Bitmap bitmap = BaseApplication.getInstance().getCore()
					.load(iconUrl, new IconLoadCallback(this, v));
			if (bitmap != null) {
				final Drawable drawables = new BitmapDrawable(
						context.getResources(), bitmap);
				v.setTextDrawables(drawables, null, null, null);
			}

			return;
		} else {
			Log.e("PlatformIconAdaptersetDrawLeftAsIcon()", " PlatformBean is null!");
			return;
		}
	}

	/**
	 * Replaces the list by reference and drops cached views so getView rebuilds them; unlike
	 * clear, it neither resets selectedIndex nor calls notifyDataSetChanged.
	 */
	public void setPlatforms(final List list) {
		platforms = list;
		if (itemViews != null) {
			itemViews.clear();
		}

	}

	/**
	 * Returns the zero-based position of the first entry whose title equals id, or -1; for titles
	 * a, b, c and id b the loop stops with index 1.
	 */
	public int indexOfPlatform(final String id) {
		int index = 0;
		final Iterator iterator = platforms.iterator();
		do {
			if (!iterator.hasNext()) {
				index = -1;
				break;
			}

			final EpisodeGroup pb = (EpisodeGroup) iterator.next();
			if (pb.getTitle().equals(id)) {
				break;
			}
			index++;

		} while (true);

		return index;
	}

	/**
	 * Maps the stored 'setting_platform' index, default 0, to a key in AppSettings.SITE_KEYS and
	 * returns the first entry with that title, recording its position in selectedIndex. With an
	 * out-of-range index or no match, the first entry is returned and selectedIndex is unchanged;
	 * an empty list gives null.
	 */
	public EpisodeGroup getSettingPlatform() {
		String ident = null;
		EpisodeGroup resultPB = null;
		if (getCount() > 0) {
			final int indexOfSetting = PrefsUtil.getInt2(context, "setting_platform", 0);
			if (indexOfSetting >= 0
					&& indexOfSetting < AppSettings.SITE_KEYS.length) {
				ident = AppSettings.SITE_KEYS[indexOfSetting];
				final Iterator iterator = platforms.iterator();
				int index = -1;
				do {
					if (!iterator.hasNext()) {
						break;
					}

					final EpisodeGroup pb = (EpisodeGroup) iterator.next();
					index++;
					if (pb.getTitle().equals(ident)) {
						selectedIndex = index;
						return pb;
					}
				} while (true);
			}

			// the stored platform is not in the list, fall back to the first one
			Log.i("PlatformIconAdaptergetSettingPlatform()",
					"user setted platform is " + ident);
			resultPB = (EpisodeGroup) platforms.get(0);
		}
		return resultPB;
	}

	public void setTextSize(final int sizeInt) {
		textSize = sizeInt;
	}

	public void setIconPadding(final int paddingY, final int paddingX) {
		iconMarginY = paddingY;
		iconMarginX = paddingX;
	}

	/**
	 * Resolves the selection from preferences on first use; the result stays -1 when the list is
	 * empty or no title matches the stored key.
	 */
	public int getSelectedPosition() {
		if (selectedIndex < 0) {
			getSettingPlatform();
		}
		return selectedIndex;
	}

	public void setSpeedSize(final int width, final int height) {
		speedWidth = width;
		speedHeight = height;
	}

	@Override
	public int getCount() {
		return platforms.size();
	}

	@Override
	public Object getItem(final int position) {
		EpisodeGroup bean;
		// Out-of-range positions give null instead of throwing.
		if (position >= 0 && position < platforms.size()) {
			bean = (EpisodeGroup) platforms.get(position);
		} else {
			bean = null;
		}
		return bean;
	}

	@Override
	public long getItemId(final int position) {
		return 0L;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// one view is kept per position; create the missing ones up to this position
		if (position >= 0) {
			if (position >= itemViews.size()) {
				// For example, position 4 with 2 cached views creates 3 views, so indexes 2, 3 and
				// 4 then exist.
				int createNum = (position - itemViews.size()) + 1;
				
				while (createNum > 0) {
					itemViews.add(createItemView());
					createNum--;
				}
			}
		}
		// convertView is ignored; the view cached for this position is rebound on every call.
		final CustomView v = (CustomView) itemViews.get(position);
		v.setTag(v);
		final EpisodeGroup pb = (EpisodeGroup) platforms.get(position);
		if (v != null) {
			bindPlatformView(v, pb);
		}
		return v;
	}

}
