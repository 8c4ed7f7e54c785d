/*
 * Applies network results and scroll events to the fragment on the handler's thread, choosing the
 * work by message code. Code 1, for a first page or a full reload, builds new adapters, wires the
 * list view's listeners, takes the filter sections from the catalog and clears loading. Code 2
 * appends a later page, and code 3 reopens the adapter's load window for a settled range. Code 4
 * stores the filter images, code 16 shows the panel's failure state and hides the list, and code
 * 32 only clears loading. The page numbers and totals written here are what
 * LoadMoreAdapterListener reads when it asks for the next page.
 */
package com.ixmefen.tv.channel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixmefen.tv.adapter.GridViewAdapter;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.model.ThumbnailSet;
import com.ixmefen.tv.model.VideoCatalog;
import com.ixmefen.tv.widget.scroll.adapter.ScrollGridAdapter;

import java.util.List;

class GridHandler extends Handler {
    final GridViewFragment fragment;
    GridHandler(GridViewFragment f) {
        fragment = f;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            VideoCatalog cat = (VideoCatalog) msg.obj;
            List items = cat.getVideos();

            // For catalog 15 the five filter tiles are prepended before the adapter is built, so
            // position 0 is a tile, not an entry.
            if (fragment.catalogId == 15) {
                fragment.insertFilterItems(items);
            }

            // Each code 1 replaces both adapters, so a full reload drops every page appended
            // before it.
            fragment.adapter = new GridViewAdapter(fragment.appContext(),
                    null, items);
            fragment.adapter.setLoadListener(fragment.loadMoreListener);
            fragment.adapter.setListView(fragment.listView);

            fragment.scrollAdapter = new ScrollGridAdapter(
                    fragment.appContext());

            fragment.scrollAdapter.setItemAdapter(fragment.adapter);

            fragment.scrollAdapter.setColumnCount(fragment.columnCount);

            // Cell width and spacing come from the same DesignDimensions values that onCreateView
            // used to size the list view, so columnCount cells and their gaps fit its width.
            DesignDimensions dd = DesignDimensions.getInstance();
            fragment.scrollAdapter.setItemWidth((int) dd.buttonWidth);

            fragment.scrollAdapter.setItemSpacing((int) dd.dividerHeight);


            fragment.listView.setViewAdapter(fragment.scrollAdapter);
            fragment.listView.setOnItemSelectedListener(fragment.selectionListener);
            fragment.listView.setOnItemClickListener(fragment.itemClickListener);
            fragment.listView.setOnItemLongClickListener(fragment.itemLongClickListener);
            fragment.listView.setOnScrollListener(fragment.scrollListener);



            // Focus moves only when setPendingFocus asked for it and the fragment is visible. The
            // flag is cleared in both cases, so a later reload does not move the selection again.
            if (fragment.pendingFocus) {

                if (fragment.isVisible()) {

                    int sel;
                    if (fragment.catalogId == 15) {
                        sel = 1;
                    } else {
                        sel = 0;
                    }
                    fragment.listView.selectItem(sel, 0);
                    fragment.listView.setHandleFocuseInvalidated(true);
                }
                fragment.pendingFocus = false;
            }

            // A section replaces the stored filter only when the response carries it, so a
            // response without it keeps the earlier choice that addFilterParams will send.
            if (cat.getHeaderSection() != null) {
                fragment.firstFilter = cat.getHeaderSection();
            }

            if (cat.getTopSection() != null) {
                fragment.secondFilter = cat.getTopSection();
            }

            if (cat.getMidSection() != null) {
                fragment.sortFilter = cat.getMidSection();
                // The new sort section is normalized at once, so its index points at the rank
                // option before any request reads it.
                fragment.normalizeSortGroup();
            }

            if (cat.getBottomSection() != null) {
                fragment.thirdFilter = cat.getBottomSection();
            }

            if (cat.getFooterSection() != null) {
                fragment.fourthFilter = cat.getFooterSection();
            }

            fragment.loading = false;
            fragment.totalCount = cat.getCount();
            // The requested page counts as loaded only on success, so after a failed append the
            // next request asks for the same page number again.
            fragment.loadedPage = fragment.requestedPage;

            // Discards a failure message from an earlier request that is still queued, so it is
            // not handled after this success.
            fragment.handler.removeMessages(16);

            if (fragment.reloadPanel != null) {
                fragment.reloadPanel.setState(2);
            }
            fragment.listView.setVisibility(View.VISIBLE);
            // pendingRefresh is set only by a tile click, so onLoadComplete runs only for a reload
            // that a tile started.
            if (fragment.catalogId == 15 && fragment.pendingRefresh) {
                fragment.pendingRefresh = false;
                fragment.onLoadComplete();
            }
            // lastLoadTime drives the cacheDuration check in onHiddenChanged.
            fragment.lastLoadTime = System.currentTimeMillis();
            fragment.dataLoaded = true;

            if (fragment.listener != null) {
                fragment.listener.onResult(fragment);
            }

            break;
        case 3: {
            if (fragment.adapter != null) {
                // The range comes from ScrollEventAdapter and arrives 350 ms after the last scroll
                // report.
                int first = msg.arg1;
                int last = msg.arg2;
                fragment.adapter.setLoadWindow(true, first, last);
            }

        }
        break;
        case 2:
            VideoCatalog c2 = (VideoCatalog) msg.obj;
            if (fragment.adapter != null) {
                // Later pages go onto the existing adapter, and totalCount is refreshed from each
                // response.
                fragment.adapter.appendItems(c2.getVideos());
            }
            fragment.totalCount = c2.getCount();
            fragment.loading = false;
            fragment.loadedPage = fragment.requestedPage;
            break;
        case 4:
            // Read by insertFilterItems on the next code 1; tiles already on screen keep their
            // images.
            fragment.filterInfo = (ThumbnailSet) msg.obj;
            break;
        case 16:
            // A first-page or full-reload failure leaves dataLoaded false and the grid hidden
            // until a retry succeeds.
            fragment.loading = false;
            if (fragment.reloadPanel != null) {
                fragment.reloadPanel.setState(3);
            }
            fragment.listView.setVisibility(View.INVISIBLE);
            fragment.lastLoadTime = System.currentTimeMillis();
            fragment.dataLoaded = false;
            break;
        case 32:
            // A failed append only unlocks loading: the shown items stay and loadedPage is
            // unchanged.
            fragment.loading = false;
            break;
        default:
            break;
        }
    }
}
