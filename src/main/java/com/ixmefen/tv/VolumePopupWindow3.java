/*
 * Volume popup that, on each dismissal, re-enables the button it hides behind and queues message
 * 22 on the play handler five seconds later, which hides the player controls.
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.PopupWindow;

class VolumePopupWindow3 extends PopupWindow {
    final XunLeiVolumeClickListener owner;

    VolumePopupWindow3(XunLeiVolumeClickListener owner, View contentView, int width, int height) {
        super(contentView, width, height);
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        owner.activity.screenRatioButton.setEnabled(true);
        owner.activity.handler.sendEmptyMessageDelayed(22, 5000);
    }
}
