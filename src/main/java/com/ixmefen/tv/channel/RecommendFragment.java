/*
 * Shows a vertical scroll of five channel rows, one per catalog id, each with a title, a grid that
 * starts with ten placeholder items, and a retry panel. Each row is built once in onCreateView and
 * at once requests its catalog through HttpTaskFactory. RecommendHandler later finds the row by
 * its position in llContent and swaps in the real items. Row order, the catalogids index and the
 * lastLoadTimes index must stay aligned, because all three are looked up by the same integer. When
 * the fragment is shown again, rows whose last successful load is over an hour old are requested
 * anew.
 */
package com.ixmefen.tv.channel;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixmefen.tv.IntValueCallback;
import com.ixmefen.tv.R;
import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.PlaybackOptions;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.task.EntryListTask;
import com.ixmefen.tv.view.ReloadingPanel;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends Fragment {
    ScrollView sv;
    /**
     * Parallel to catalogTitles and lastLoadTimes: index i names the catalog for row i, and
     * RecommendHandler treats the entry equal to 1 as the list that receives the topic tiles.
     */
    int[] catalogids = new int[] {1, 15, 14, 20, 12};
    private String[] catalogTitles = { "热门", "剧集", "电影", "综艺", "动漫" };
    /**
     * Time of each row's last successful load in milliseconds, written by RecommendHandler; the
     * initial 0 makes any row that never loaded count as stale.
     */
    long[] lastLoadTimes = new long[catalogids.length];

    /**
     * 3600000 ms is one hour.
     */
    private final long reloadInterval = 3600000;
    private final boolean autoReload = true;

    LinearLayout llContent;
    private LinearLayout llRoot;

    /**
     * Topic entries read from the activity's launch intent; either may be null, and then
     * RecommendHandler inserts no tile for it.
     */
    PlaybackOptions galaTopic;
    PlaybackOptions top10Topic;

    IntValueCallback listener;

    MovieGridAdapter adapter = null;

    public void setListener(IntValueCallback o) {
        listener = o;
    }

    public void requestScrollFocus() {
        sv.requestFocus();
    }

    public RecommendFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so the scroll view and the topic fields are set up only once for this instance.
        if (sv == null) {
            sv = new ChannelScrollView(this, getActivity());
            sv.setVerticalScrollBarEnabled(false);

            Intent intent = getActivity().getIntent();
            galaTopic = (PlaybackOptions) intent.getSerializableExtra("topic_cw_gala");
            top10Topic = (PlaybackOptions) intent.getSerializableExtra("topic_top_10");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows are built only on the first call; later calls return the same scroll view with its
        // existing rows, which keeps their loaded data.
        if (llContent == null) {
            llRoot = new LinearLayout(getActivity());
            llRoot.setOrientation(LinearLayout.VERTICAL);
            llRoot.setGravity(Gravity.CENTER);

            llContent = new LinearLayout(getActivity());
            llContent.setOrientation(LinearLayout.VERTICAL);

            for (int i = 0; i < catalogids.length; i++) {
                // Only the last row is flagged, so only its grid gets an explicit down-focus
                // target.
                llContent.addView(createChannelPanel(i, i == catalogids.length - 1),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            llRoot.addView(llContent);

            sv.addView(llRoot);
            sv.setSmoothScrollingEnabled(true);
        }
        return sv;
    }

    @Override
    public void onDestroy() {
        Log.w("fordebug::NewCommendFragment::orientation" + getResources().getConfiguration().orientation, "bengin onDestroy");
        super.onDestroy();
        Log.w("fordebug::NewCommendFragment::orientation" + getResources().getConfiguration().orientation, "end onDestroy");
    }

    @Override
    public void onDestroyView() {
        Log.w("fordebug::NewCommendFragment::orientation" + getResources().getConfiguration().orientation, "begin onDestroyView");
        super.onDestroyView();
        // Only llRoot is dropped; llContent stays set, so the next onCreateView skips rebuilding
        // and returns the existing sv.
        llRoot = null;
        Log.w("fordebug::NewCommendFragment::orientation" + getResources().getConfiguration().orientation, "end onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only when the fragment becomes visible after its rows exist.
        if (!hidden && llContent != null && lastLoadTimes != null) {
            int len = llContent.getChildCount();

            for (int i = 0; i < lastLoadTimes.length && i < len; i++) {
                // Only reload channels whose data is older than the reload interval
                if (autoReload) {
                    // Example: a row loaded 30 minutes ago gives 1800000, which is under 3600000,
                    // so it is skipped; a row that never loaded gives the whole current time and
                    // is reloaded.
                    if (System.currentTimeMillis() - lastLoadTimes[i] < reloadInterval) {
                        continue;
                    }
                }

                // Each row's FrameLayout carries its ChannelHolder as tag, set in
                // createChannelPanel.
                ChannelHolder holder = (ChannelHolder) ((FrameLayout) llContent.getChildAt(i)).getTag();
                if (holder != null) {
                    loadChannelData(i, holder, -1);
                    Log.i("NewCommendFragment::onHiddenChanged()", "loadCommendData  i = " + i);
                }
            }
            Log.i("NewCommendFragment::onHiddenChanged()::orientation" + getResources().getConfiguration().orientation, "count = " + len);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Starts an asynchronous request for the row's catalog, hides the grid and puts the reload
     * panel into state 1 while waiting. A positive listSize limits the result through
     * enableHomeLimit; the calls here pass -1, so no limit is set. The outcome goes to a
     * ResultSender built with this fragment and the row index.
     */
    public void loadChannelData(int channelIndex, ChannelHolder holder, int listSize) {
        EntryListTask task = new EntryListTask();
        task.setCatalogId(catalogids[channelIndex]);
        if (listSize > 0) {
            task.enableHomeLimit(listSize);
        }

        HttpTaskFactory.getInstance().sendPlainRequest(new ResultSender(this, channelIndex), task);

        holder.gridView.setVisibility(View.INVISIBLE);
        holder.reloadPanel.setState(1);
    }

    int loadingIndex = -1;

    /**
     * Inflates one row and fills its grid with ten blank placeholders so the row has its size
     * before data arrives. It adds a retry panel whose height is twice listWidth, tags the row
     * with its holder and starts loading. The tag must stay the holder, because RecommendHandler
     * and onHiddenChanged cast it back.
     */
    private FrameLayout createChannelPanel(int channelIndex, boolean isLastLine) {
        FrameLayout fl = (FrameLayout) LayoutInflater.from(getAppContext()).inflate(R.layout.channel_menu, null);
        ChannelHolder holder = new ChannelHolder(this);
        holder.bindViews(fl);

        // Placeholder items shown until the channel data arrives
        List<VideoBase> items = new ArrayList<VideoBase>();
        for (int i = 0; i < 10; i++) {
            VideoBase video = new VideoBase();
            video.setName("");
            video.setImageUrl(null);
            video.setPosterUrl("0");
            items.add(video);
        }

        holder.titleView.setText(catalogTitles[channelIndex]);

        holder.gridView.setAdapter(new MovieGridAdapter(getActivity(), null, items));
        if (isLastLine) {
            holder.gridView.setNextFocusDownId(R.id.tv_commend_bottom);
        }

        holder.reloadPanel = new ReloadingPanel(getAppContext());
        holder.reloadPanel.setContentText("数据加载失败,请重试...");
        // The retry action gets this row's index and holder, so a retry reloads only this row.
        holder.reloadPanel.setActionButton("点击重试", new ReloadClickListener(this, channelIndex, holder));
        fl.addView(holder.reloadPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) DesignDimensions.getInstance().listWidth * 2, Gravity.CENTER));

        fl.setTag(holder);
        loadChannelData(channelIndex, holder, -1);
        loadingIndex = -1;

        return fl;
    }

    /**
     * Created when the fragment is constructed, so it binds to that thread's Looper;
     * RecommendHandler updates the rows from the messages it receives.
     */
    Handler handler = new RecommendHandler(this);

    /**
     * Falls back to the application instance when the fragment is detached and getActivity returns
     * null.
     */
    public Context getAppContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : BaseApplication.getInstance();
    }

}
