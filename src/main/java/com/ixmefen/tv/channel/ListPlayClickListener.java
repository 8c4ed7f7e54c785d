package com.ixmefen.tv.channel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixmefen.tv.IxmeFenPlayWebAct;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * List item click listener for direct playback.
 *
 * 1. Lookup history by ID
 * 2. If history found, use it as history_bean
 * 3. If no history found, create new VideoInfo from item data
 * 4. Start IxmeFenPlayWebAct
 * 5. Track click for analytics
 */
class ListPlayClickListener implements View.OnClickListener {
    final ItemLongClickListener adapter;
    private final Context context;
    private final VideoBase item;

    ListPlayClickListener(ItemLongClickListener adapter, VideoBase item, Context context) {
        this.adapter = adapter;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        HistoryDao db = new HistoryDao();
        VideoInfo bean = db.getById(this.item.getId());

        if (bean == null) {
            bean = new VideoInfo();
            bean.setId(this.item.getId());
            bean.setVideoName(this.item.getName());
            bean.setVideoImage(this.item.getImageUrl());
            bean.setRating(this.item.getPosterUrl());
            bean.setQuality(this.item.getSourceType());
        }

        Intent intent = new Intent(this.context, IxmeFenPlayWebAct.class);
        intent.putExtra("id", this.item.getId());
        intent.putExtra("title", this.item.getName());
        intent.putExtra("history_bean", bean);

        this.adapter.fragment.startActivity(intent);

        AnalyticsTracker.getInstance().track(
            1,
            this.adapter.fragment.getClass().getName(),
            "列表页数据被直接播放 ID：" + this.item.getId(),
            view.isInTouchMode()
        );
    }
}
