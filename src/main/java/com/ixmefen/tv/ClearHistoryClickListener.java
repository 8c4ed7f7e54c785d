/*
 * Asks before clearing watch history. It builds a dialog whose title and message ask the user to
 * confirm clearing all history records, shows it, and then logs the click together with whether
 * the view was in touch mode.
 */
package com.ixmefen.tv;

import android.app.AlertDialog;
import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class ClearHistoryClickListener implements View.OnClickListener {
    final IxmeFenHomeAct host;

    ClearHistoryClickListener(IxmeFenHomeAct host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(host.context, R.style.dialog).create();
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认清空所有历史纪录？");
        // setButton2 carries the confirm action and setButton the cancel action. Both listeners
        // get this object so they can reach the activity.
        dialog.setButton2("确认", new ConfirmClearListener(this));
        dialog.setButton("取消", new CancelClickListener(this));
        dialog.show();
        AnalyticsTracker.getInstance().track(1, host.getClass().getName(),
                "点击清除历史按钮", v.isInTouchMode());
    }
}
