package com.ixmefen.tv;

/**
 * Drives the bottom scroll bar from a category grid: onValue(0) shows it (0 is View.VISIBLE),
 * then onRange(firstRow, totalRows) places it.
 */
class BottomPanelController implements IntValueCallback {
    final IxmeFenHomeAct host;

    BottomPanelController(IxmeFenHomeAct host) {
        this.host = host;
    }

    @Override
    public void onValue(int val) {
        if (host.scrollBarBottom != null) {
            host.scrollBarBottom.setVisibility(val);
        }
    }

    @Override
    public void onRange(int start, int end) {
        if (host.scrollBarBottom != null) {
            host.scrollBarBottom.setMax(end);
            host.scrollBarBottom.setProgress(start);
        }
    }

    @Override
    public void onTriple(int first, int second, int third) {
        onRange(first, third);
    }
}
