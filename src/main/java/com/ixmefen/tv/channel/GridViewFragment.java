/*
 * Shows a video catalog as a fixed-width grid of columnCount cells, loaded page by page through
 * SearchEntryTask requests of 80 entries. Each result or error comes back through a callback
 * object, is posted to handler and is applied there, so adapter, loading and the page counters are
 * written on the handler's thread. loadFirstPage starts a load whenever there is no adapter, and
 * loadPage either reloads from a given page with the current filter parameters or appends the next
 * one. For catalog 15 five filter tiles head the list, and the chosen tile adds a kind parameter
 * to later requests.
 */
package com.ixmefen.tv.channel;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ixmefen.tv.IntValueCallback;
import com.ixmefen.tv.ItemCallback;
import com.ixmefen.tv.adapter.GridViewAdapter;
import com.ixmefen.tv.adapter.LoadMoreListener2;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.ExtraInfo;
import com.ixmefen.tv.model.Season;
import com.ixmefen.tv.model.ThumbnailSet;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.task.EntryImagesTask;
import com.ixmefen.tv.task.SearchEntryTask;
import com.ixmefen.tv.view.ReloadingPanel;
import com.ixmefen.tv.widget.scroll.ScrollEventListener;
import com.ixmefen.tv.widget.scroll.ScrollListView;
import com.ixmefen.tv.widget.scroll.ScrollSelectionListener;
import com.ixmefen.tv.widget.scroll.adapter.ScrollGridAdapter;

import java.util.HashMap;
import java.util.List;

public class GridViewFragment extends Fragment {

    /**
     * listView shows the results; gridView is read by the focus and scroll listeners for its
     * selected position and column count.
     */
    ScrollListView listView;
    GridView gridView;

    /**
     * Cells per row; it sets the list view's width in onCreateView and the scroll adapter's column
     * count.
     */
    int columnCount = 5;

    GridViewAdapter adapter;
    ScrollGridAdapter scrollAdapter;

    /**
     * loadedPage is the last page that arrived and requestedPage is the one asked for; a full
     * reload resets both.
     */
    int loadedPage = 1;
    int requestedPage = 1;
    /**
     * Entry total reported by the server; load-more stops once the adapter holds this many items.
     */
    int totalCount = 0;
    /**
     * True while a request is out. loadPage, loadFirstPage, the reload button, tile clicks and
     * load-more all return early while it is set.
     */
    boolean loading = false;

    /**
     * Sent as catalog_id. The value 15 turns on the filter tiles, the tile image request and a
     * selection offset of 1.
     */
    int catalogId = 0;

    /**
     * The last request and its callback are kept so the reload button can send them again
     * unchanged.
     */
    HttpRequest request;
    ResultCallback callback;
    ReloadingPanel reloadPanel;
    private FrameLayout contentLayout;

    ItemCallback listener;
    IntValueCallback positionListener;


    /**
     * Filter sections from the catalog response; addFilterParams sends the hint of each one's
     * selected option.
     */
    public Season firstFilter;
    public Season secondFilter;
    public Season sortFilter;
    public Season thirdFilter;
    public Season fourthFilter;

    /**
     * The chosen filter tile, which insertFilterItems sets to the first tile while it is null.
     * fromHomeFilter makes that tile's kind replace secondFilter's parameters.
     */
    public VideoBase selectedItem = null;
    public boolean fromHomeFilter = false;

    /**
     * Set by a tile click so that the matching code 1 calls onLoadComplete.
     */
    boolean pendingRefresh = false;
    public boolean dirty = false;
    ThumbnailSet filterInfo = null;

    long lastLoadTime = 0;
    /**
     * 1000 * 60 * 60 = 3,600,000 ms; showing the fragment again after this long without a load
     * reloads page 1.
     */
    private final long cacheDuration = 1000 * 60 * 60;// 60 minutes
    private final boolean keepAlive = true;

    /**
     * Set through setPendingFocus and used up by the next code 1.
     */
    boolean pendingFocus = false;

    /**
     * True only after a code 1 success; cleared when a full load starts and when one fails.
     */
    public boolean dataLoaded = false;
    /**
     * Prepends five filter tiles to items. Each goes in at index 0, so the final order is the
     * reverse of creation: qb, guochanju, meiju, gangtaiju, rihanju. A null id marks a tile,
     * the poster url is the value sent as "kind", the image url is an image name, and episode count
     * 1 marks the selected tile.
     */
    void insertFilterItems(List items){
        VideoBase rihanju = new VideoBase();
        rihanju.setId(null);
        rihanju.setName("日韩剧");
        rihanju.setPosterUrl("teleplay.japanese_teleplay.korean");
        rihanju.setEpisodeCount(0);
        // An image from filterInfo, once code 4 has stored it, replaces the built-in image name
        // for the tile.
        if(filterInfo!=null && filterInfo.getIconImage()!=null){
            rihanju.setImageUrl(filterInfo.getIconImage());
        }else{
            rihanju.setImageUrl("image_filter_rihan");
        }
        items.add(0, rihanju);

        VideoBase gangtaiju = new VideoBase();
        gangtaiju.setId(null);
        gangtaiju.setName("港台剧");
        gangtaiju.setPosterUrl("teleplay.hk_teleplay.tw");
        gangtaiju.setEpisodeCount(0);
        if(filterInfo!=null && filterInfo.getBannerImage()!=null){
            gangtaiju.setImageUrl(filterInfo.getBannerImage());
        }else{
            gangtaiju.setImageUrl("image_filter_gangtai");
        }
        items.add(0, gangtaiju);

        VideoBase meiju = new VideoBase();
        meiju.setId(null);
        meiju.setName("英美剧");
        meiju.setPosterUrl("teleplay.american_teleplay.english");
        meiju.setEpisodeCount(0);
        if(filterInfo!=null && filterInfo.getLargeImage()!=null){
            meiju.setImageUrl(filterInfo.getLargeImage());
        }else{
            meiju.setImageUrl("image_filter_meiju");
        }
        items.add(0, meiju);

        VideoBase guochanju = new VideoBase();
        guochanju.setId(null);
        guochanju.setName("国产剧");
        guochanju.setPosterUrl("teleplay.mainland");
        guochanju.setEpisodeCount(0);
        if(filterInfo!=null && filterInfo.getMediumImage()!=null){
            guochanju.setImageUrl(filterInfo.getMediumImage());
        }else{
            guochanju.setImageUrl("image_filter_guochan");
        }
        items.add(0, guochanju);

        VideoBase qb = new VideoBase();
        qb.setId(null);
        qb.setName("全部");
        qb.setPosterUrl(null);
        qb.setEpisodeCount(0);
        if(filterInfo!=null && filterInfo.getSmallImage()!=null){
            qb.setImageUrl(filterInfo.getSmallImage());
        }else{
            qb.setImageUrl("image_filter_all");
        }
        items.add(0, qb);
        // Tiles are new objects on every call, so the earlier selection is matched by name. With
        // no selection, the first tile becomes the selection.
        if(selectedItem!=null){
            if("日韩剧".equals(selectedItem.getName())){
                rihanju.setEpisodeCount(1);
            }else if("港台剧".equals(selectedItem.getName())){
                gangtaiju.setEpisodeCount(1);
            }else if("英美剧".equals(selectedItem.getName())){
                meiju.setEpisodeCount(1);
            }else if("国产剧".equals(selectedItem.getName())){
                guochanju.setEpisodeCount(1);
            }else if("全部".equals(selectedItem.getName())){
                qb.setEpisodeCount(1);
            }
        }else{
            selectedItem = qb;
            qb.setEpisodeCount(1);
        }
    }

    /**
     * Splits a query such as a=1&b=2 into the map. A piece without exactly one '=', such as a=1=2
     * or a=, is skipped, and a repeated key keeps its last value.
     */
    private void parseQuery(String k, HashMap m) {
        if (!TextUtils.isEmpty(k)) {
            String[] pairs = k.split("&");
            for (int i = 0; i < pairs.length; i++) {
                String[] kv = pairs[i].split("=");
                if (kv.length == 2) {
                    m.put(kv[0], kv[1]);
                }
            }

        }
    }

    /**
     * Merges the hint of each section's selected option into the request map. Because parseQuery
     * overwrites keys, the order decides which value wins a shared key, and sortFilter, applied
     * last, beats the rest.
     */
    private void addFilterParams(HashMap m) {
        String kk;
        if (firstFilter != null) {
            kk = ((ExtraInfo) firstFilter.getEpisodes().get(firstFilter.getIndex()))
                    .getHint();
            parseQuery(kk, m);
        }
        if (fourthFilter != null) {
            kk = ((ExtraInfo) fourthFilter.getEpisodes().get(fourthFilter.getIndex()))
                    .getHint();
            parseQuery(kk, m);
        }

        if (thirdFilter != null) {
            kk = ((ExtraInfo) thirdFilter.getEpisodes().get(thirdFilter.getIndex()))
                    .getHint();
            parseQuery(kk, m);
        }
        // A tile choice replaces secondFilter completely. The tile's poster url becomes kind, and
        // the first tile, whose poster url is null, adds no kind.
        if (fromHomeFilter && selectedItem != null) {
            if (selectedItem.getPosterUrl() != null) {
                m.put("kind", selectedItem.getPosterUrl());
            }
        } else {

            if (secondFilter != null) {
                kk = ((ExtraInfo) secondFilter.getEpisodes().get(secondFilter.getIndex()))
                        .getHint();
                parseQuery(kk, m);
            }
        }
        if (sortFilter != null) {
            kk = ((ExtraInfo) sortFilter.getEpisodes().get(sortFilter.getIndex()))
                    .getHint();
            parseQuery(kk, m);
        }
    }

    /**
     * Removes only the first option with an empty value, since the loop breaks after that removal,
     * and then points the index at the first option valued rank. For values "", hot and rank, the
     * list becomes hot and rank with index 1. With no rank option the index stays as it was.
     */
    final void normalizeSortGroup() {
        if (sortFilter != null) {
            List list = sortFilter.getEpisodes();

            for (int i = 0; i < list.size(); i++) {
                String val = ((ExtraInfo) list.get(i)).getValue();
                if ("".equals(val)) {
                    list.remove(i);
                    break;
                }
            }

            for (int i = 0; i < list.size(); i++) {
                String val = ((ExtraInfo) list.get(i)).getValue();
                if ("rank".equals(val)) {
                    sortFilter.setIndex(i);
                    break;
                }
            }

        }
    }

    final void onLoadComplete() {
    }

    /**
     * Falls back to the application instance while detached, so callbacks that run after detach
     * still get a context.
     */
    public Context appContext() {
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return BaseApplication.getInstance();
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and every callback
     * above posts its outcome here.
     */
    GridHandler handler = new GridHandler(this);

    /**
     * For catalog 15 this also requests the tile images. They come back as code 4, and
     * insertFilterItems uses them only if they are stored before the page's code 1.
     */
    public void setCatalogId(int id) {
        catalogId = id;
        if (catalogId == 15) {

            EntryImagesTask task = new EntryImagesTask();
            HttpTaskFactory.getInstance().sendPlainRequest(
                    new CatalogCallback(this), task);
        }
    }

    /**
     * A full load resets both page counters, empties the adapter in place and sets dirty before
     * sending, while an append keeps the items. PageCallback routes the outcome to codes 1 and 16
     * for a full load, or 2 and 32 for an append.
     */
    public void loadPage(int page, boolean append) {
        if (loading) {
            return;
        }
        if (!append) {
            loadedPage = page;
            requestedPage = page;
            if (adapter != null) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            this.dirty = true;
            this.dataLoaded = false;
        }
        HashMap m = new HashMap();
        m.put("catalog_id", String.valueOf(this.catalogId));
        m.put("can_play", "1");
        m.put("is_charge", "0");
        m.put("page", String.valueOf(page));
        m.put("count", "80");
        m.put("show_options", "0");
        m.put("platform", "android");
        // Unlike loadFirstPage, the request carries the current filter parameters and show_options
        // 0.
        addFilterParams(m);
        request = new SearchEntryTask();
        request.setParams(m);
        // Set before sending, so another call made before the result arrives returns early.
        loading = true;
        callback = new PageCallback(this, append);
        HttpTaskFactory.getInstance().sendPlainRequest(callback,
                request);
        // Only full loads show the panel's loading state; during an append the grid stays on
        // screen.
        if (!append && reloadPanel != null) {
            reloadPanel.setState(1);
        }

    }
    LoadMoreListener2 loadMoreListener = new LoadMoreAdapterListener(this);

    public void setListener(ItemCallback cb) {
        listener = cb;
    }

    public void setPositionListener(IntValueCallback cb) {
        positionListener = cb;
    }

    public void setPendingFocus(boolean v) {
        this.pendingFocus = v;
    }

    public void requestListFocus() {
        // Focus is requested only when the fragment is visible and has at least one item, so an
        // empty or unloaded grid never takes it.
        if (this.isVisible() && this.adapter != null
                && this.adapter.getCount() > 0 && this.listView != null) {
            this.listView.requestFocus();
        }
    }

    ScrollEventListener scrollListener = new ScrollEventAdapter(this);
    private AbsListView.OnScrollListener absScrollListener = new GridScrollListener(this);

    public GridViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the adapter's load window while paused; onResume reopens it with -1, -1.
        if (adapter != null) {
            adapter.setLoadWindow(false, -1, -1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no adapter yet the first page is requested; loadFirstPage itself returns if a load
        // is already running.
        if (adapter == null) {
            loadFirstPage();
        } else {
            if (adapter != null) {
                adapter.setLoadWindow(true, -1, -1);
            }
        }
    }

    private View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
    ScrollSelectionListener selectionListener = new ScrollSelectionAdapter(this);

    private AdapterView.OnItemSelectedListener itemSelectedListener = new ItemSelectedListener(this);

    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);


    /**
     * Requests page 1 with show_options 1 and no filter parameters, and FirstPageCallback delivers
     * code 1 or 16. Unlike loadPage(1, false), it leaves the page counters, the adapter and dirty
     * untouched.
     */
    void loadFirstPage() {
        if (loading) {
            return;
        }
        HashMap m = new HashMap();
        m.put("catalog_id", String.valueOf(this.catalogId));
        m.put("page", "1");
        m.put("can_play", "1");
        m.put("is_charge", "0");
        m.put("count", "80");
        m.put("show_options", "1");
        m.put("platform", "android");
        request = new SearchEntryTask();
        request.setParams(m);
        loading = true;
        callback = new FirstPageCallback(this);
        HttpTaskFactory.getInstance().sendPlainRequest(callback,
                request);
        if (reloadPanel != null) {
            reloadPanel.setState(1);
        }
        this.dataLoaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is built once and kept, so a second onCreateView returns the same container
        // with the list view and reload panel already added.
        if (this.contentLayout == null) {

            contentLayout = new FrameLayout(appContext());

            if (listView == null) {
                this.listView = new ScrollListView(appContext());
                DesignDimensions dd = DesignDimensions.getInstance();

                int cellWidth = (int) (dd.buttonWidth);
                int gap = (int) dd.dividerHeight;
                // The width fits columnCount cells and columnCount - 1 gaps. For example, 5
                // columns with cells of 200 and gaps of 20 give 5 * 200 + 4 * 20 = 1080.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        cellWidth * columnCount
                        + gap * (columnCount - 1),
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP
                        | Gravity.CENTER_HORIZONTAL);

                listView.setLayoutParams(lp);
            }

            if (reloadPanel == null) {
                reloadPanel = new ReloadingPanel(appContext());
                reloadPanel.setContentText("数据加载失败,请重试...");
                reloadPanel.setActionButton("点击重试", new ReloadClickListener2(
                        this));
            }
            contentLayout.addView(listView);
            contentLayout.addView(reloadPanel);
        }

        if (adapter == null) {
            loadFirstPage();
        }

        return contentLayout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (adapter == null) {
                loadFirstPage();
            }
            // Reloads page 1 once cacheDuration has passed since the last load finished or failed.
            // While lastLoadTime is still 0, elapsed is the whole clock value, but loadPage
            // returns at once if loadFirstPage is still running.
            long elapsed = System.currentTimeMillis() - this.lastLoadTime;
            if (elapsed >= cacheDuration) {
                this.loadPage(1, false);
            }
            Log.i("GridViewFragment::onHiddenChanged", "time = " + elapsed);
        }
    }
}
