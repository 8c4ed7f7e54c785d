/*
 * Static accessors that let tests outside the channel package read the home tabs' package-private
 * fields. Each call reads the fragment's field at call time, so it returns the fragment's current
 * state.
 */
package com.ixmefen.tv.channel;

import android.widget.GridView;
import android.widget.ListAdapter;

/** Test access to the home tabs' package-private parts. */
public final class HomeTabs {
    private HomeTabs() {
    }

    public static ChannelHolder recommendRow(RecommendFragment f, int i) {
        // Each recommend row's child view carries its ChannelHolder as its view tag. The index i
        // counts the children of llContent.
        return (ChannelHolder) f.llContent.getChildAt(i).getTag();
    }

    public static ListAdapter gridAdapter(GridViewFragment f) {
        return f.adapter;
    }

    public static int loadedPage(GridViewFragment f) {
        return f.loadedPage;
    }

    public static java.util.List gridItems(GridViewFragment f) {
        return f.adapter.getItems();
    }

    public static GridView favouriteGrid(FavoriteFragment f) {
        return f.gridView;
    }

    public static GridView channelGrid(ChannelFragment f) {
        return f.gridView;
    }
}
