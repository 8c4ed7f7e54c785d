/*
 * A PopupWindow that, on each dismissal, re-enables the volume button and posts message 22 five
 * seconds later. This undoes what VolumePopupClickListener turned off when it opened the popup.
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.PopupWindow;

class VolumePopupWindow2 extends PopupWindow {
    final VolumePopupClickListener owner;

    VolumePopupWindow2(VolumePopupClickListener owner, View contentView, int width, int height) {
        super(contentView, width, height);
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((IxmeFenPlayAct) owner.host).volumeButton.setEnabled(true);
        owner.host.handler.sendEmptyMessageDelayed(22, 5000);
    }
}
