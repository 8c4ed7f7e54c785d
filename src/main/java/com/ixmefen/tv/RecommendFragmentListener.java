package com.ixmefen.tv;

/**
 * Drives the top scroll bar from the recommend page's scroll view: onTriple(scrollY,
 * visibleHeight, contentHeight) as ChannelScrollView reports it, placed in screens (visible heights).
 */
class RecommendFragmentListener implements IntValueCallback {
    final IxmeFenHomeAct host;

    RecommendFragmentListener(IxmeFenHomeAct host) {
        this.host = host;
    }

    @Override
    public void onValue(int val) {
        if (host.scrollBarTop != null) {
            host.scrollBarTop.setVisibility(val);
        }
    }

    @Override
    public void onRange(int start, int end) {
        if (host.scrollBarTop != null) {
            host.scrollBarTop.setMax(end);
            host.scrollBarTop.setProgress(start);
        }
    }

    @Override
    public void onTriple(int first, int second, int third) {
        onRange(first / second, third / second);
    }
}
