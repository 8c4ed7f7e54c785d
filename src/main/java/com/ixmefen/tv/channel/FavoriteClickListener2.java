package com.ixmefen.tv.channel;

import android.content.Context;
import android.view.View;

import com.ixmefen.tv.model.CollectionItem;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ToastUtil;

/**
 * Favorite button click listener with toggle behavior.
 *
 * 1. Check if item is already favorited (favorite param)
 * 2. If favorited -> delete from CollectionDb -> show toast -> track analytics
 * 3. If not favorited -> add to CollectionDb -> show toast -> track analytics
 */
class FavoriteClickListener2 implements View.OnClickListener {
    final ItemLongClickListener adapter;
    private final Context context;
    private final boolean favorite;
    private final VideoBase item;

    FavoriteClickListener2(ItemLongClickListener adapter, boolean isFavorite, VideoBase item, Context context) {
        this.adapter = adapter;
        this.favorite = isFavorite;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (this.favorite) {
            // Unfavorite: delete from collection
            CollectionDb collectionDb = new CollectionDb();
            if (collectionDb.deleteEntry(this.item.getId())) {
                ToastUtil.show(this.context, "取消成功");
                AnalyticsTracker.getInstance().track(
                    1,
                    this.adapter.fragment.getClass().getName(),
                    "列表页数据被取消收藏 ID：" + this.item.getId() + " 取消成功",
                    view.isInTouchMode()
                );
            } else {
                ToastUtil.show(this.context, "取消失败");
                AnalyticsTracker.getInstance().track(
                    1,
                    this.adapter.fragment.getClass().getName(),
                    "列表页数据被取消收藏 ID：" + this.item.getId() + " 取消失败",
                    view.isInTouchMode()
                );
            }
        } else {
            // Favorite: add to collection
            CollectionItem collectionItem = new CollectionItem();
            collectionItem.copyFrom(this.item);
            collectionItem.setIndex(0);
            collectionItem.setTimestamp(System.currentTimeMillis());
            CollectionDb collectionDb = new CollectionDb();
            if (collectionDb.insertItem(collectionItem)) {
                ToastUtil.show(this.context, "收藏成功");
                AnalyticsTracker.getInstance().track(
                    1,
                    this.adapter.fragment.getClass().getName(),
                    "列表页数据被收藏 ID：" + this.item.getId() + " 收藏成功",
                    view.isInTouchMode()
                );
            } else {
                ToastUtil.show(this.context, "收藏失败");
                AnalyticsTracker.getInstance().track(
                    1,
                    this.adapter.fragment.getClass().getName(),
                    "列表页数据被收藏 ID：" + this.item.getId() + " 收藏失败",
                    view.isInTouchMode()
                );
            }
        }
    }
}
