package com.ixmefen.tv.channel;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The recommend page's scroll view. Each scroll is reported to the owner's listener as
 * onTriple(scrollY, visibleHeight, contentHeight), which places the home screen's top scroll bar.
 */
class ChannelScrollView extends ScrollView {
    final RecommendFragment owner;

    ChannelScrollView(RecommendFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (owner.listener != null && getChildCount() > 0) {
            owner.listener.onTriple(t, getHeight(), getChildAt(0).getHeight());
        }
    }
}
