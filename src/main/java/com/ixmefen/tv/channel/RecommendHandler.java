/*
 * Applies channel load outcomes to RecommendFragment's rows on the thread whose Looper the handler
 * was created with. Message what 1 carries the parsed list in obj and the row index in arg1; what
 * 2 marks that row failed. For the row with catalog id 1, gala and top-10 topic tiles are merged
 * into the list at their sort positions before the grid adapter is updated. A successful update
 * also stamps lastLoadTimes, so onHiddenChanged can skip fresh rows.
 */
package com.ixmefen.tv.channel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.model.VideoBase;

import java.util.ArrayList;
import java.util.List;

class RecommendHandler extends Handler {
	final RecommendFragment owner; 
			
    RecommendHandler(RecommendFragment recommendFragment) {
		owner=recommendFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                List<VideoBase> items = (List<VideoBase>) msg.obj;

                int index = msg.arg1;

                if (owner.catalogids[index] == 1) {
                    if (owner.galaTopic != null || owner.top10Topic != null) {
                        // Insert the topic entries into the hot list at their own positions
                        int galaIndex = owner.galaTopic != null ? owner.galaTopic.getSort() : -1;
                        int top10Index = owner.top10Topic != null ? owner.top10Topic.getSort() : -1;
                        int size = items.size();
                        List<VideoBase> items2 = new ArrayList<VideoBase>();
                        for (int i = 0, j = 0; i < size && j < size; i++) {
                            if (i == galaIndex) {
                            	VideoBase topic=new VideoBase();
                            	topic.setId("topic_cw_gala"); 
                            	topic.setImageUrl(owner.galaTopic.getThumbnailUrl());
                            	topic.setName(owner.galaTopic.getTitle());
                            	topic.setCategory(owner.galaTopic.getUri());
                            	items2.add(topic);
                            } else if (i == top10Index) {
                            	VideoBase topic=new VideoBase();
                            	topic.setId("topic_top_10"); 
                            	topic.setImageUrl(owner.top10Topic.getThumbnailUrl());
                            	topic.setName(owner.top10Topic.getTitle());
                            	topic.setCategory(owner.top10Topic.getUri());
                            	items2.add(topic);
                            } else {
                                items2.add(items.get(j++));
                            }
                        }
                        items = items2;
                    }

                }

                // Rows outside the built range are ignored, and any exception while updating is
                // only printed.
                if (index >= 0 && index < owner.llContent.getChildCount()) {
                    try {
                        ChannelHolder holder = (ChannelHolder) ((FrameLayout) owner.llContent.getChildAt(index)).getTag();
                        MovieGridAdapter adapter = (MovieGridAdapter) holder.gridView.getAdapter();
                        adapter.setItems(items);
                        // State 2 with a visible grid marks the row as loaded; the failure case
                        // sets state 3 and hides the grid.
                        holder.reloadPanel.setState(2);
                        holder.gridView.setVisibility(View.VISIBLE);

                        // Only successful loads refresh the timestamp, so failed rows stay stale
                        // and are retried the next time the fragment is shown.
                        owner.lastLoadTimes[index] = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            }

            case 2: {
                int index = msg.arg1;
                if (index < 0 || index >= owner.llContent.getChildCount()) {
                    return;
                }

                try {
                    ChannelHolder holder = (ChannelHolder) ((FrameLayout) owner.llContent.getChildAt(index)).getTag();
                    holder.reloadPanel.setState(3);
                    holder.gridView.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }
}
