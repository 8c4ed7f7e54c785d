/*
 * Clears watch history once the user confirms. It deletes every stored entry, then replaces the
 * activity's history fragment with a new one so the screen shows the empty store.
 */
package com.ixmefen.tv;

import android.content.DialogInterface;

import com.ixmefen.tv.channel.HistoryFragment;
import com.ixmefen.tv.database.HistoryDao;

class ConfirmClearListener implements DialogInterface.OnClickListener {
    final ClearHistoryClickListener host;

    ConfirmClearListener(ClearHistoryClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new HistoryDao().clearAll();

        // The old fragment is hidden and removed in its own committed transaction. Only then is
        // the new instance shown under tag hfTag, and the field is reassigned so later code sees
        // it.
        host.host.fragmentTransaction = host.host.fragmentManager.beginTransaction();
        host.host.fragmentTransaction.hide(host.host.historyFragment);
        host.host.fragmentTransaction.remove(host.host.historyFragment);
        host.host.commitTransaction(host.host.fragmentTransaction);

        host.host.historyFragment = new HistoryFragment();
        host.host.showFragment(host.host.historyFragment, "hfTag");
    }
}
