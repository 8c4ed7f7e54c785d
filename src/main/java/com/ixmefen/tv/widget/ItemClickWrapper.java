/*
 * Wraps the caller's item click listener: it records the clicked position as selectedIndex, closes
 * the dialog and then forwards the click. The dialog object is kept, so the next show() reopens it
 * with that selection.
 */
package com.ixmefen.tv.widget;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickWrapper implements AdapterView.OnItemClickListener
{
    private final AdapterView.OnItemClickListener listener;
    final EpisodeSelectDialog owner;

    ItemClickWrapper(EpisodeSelectDialog owner,
                     AdapterView.OnItemClickListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id)
    {
        this.owner.selectedIndex = position;
        // The dialog is cancelled before forwarding, so the caller's handler runs after it has
        // closed.
        this.owner.dialog.cancel();

        listener.onItemClick(parent, view, position, id);

        Log.i("XuanJiDlg::show::setOnItemClickListener()",
              "选择第：" + (this.owner.selectedIndex + 1) + "集");
    }
}
