/*
 * Keeps the title text in sync with the grid's highlighted episode: it shows that episode's name,
 * or clears the text when nothing is selected.
 */
package com.ixmefen.tv.widget;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.model.Episode;

final class ItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    final EpisodeSelectDialog owner;

    ItemSelectedListener(EpisodeSelectDialog owner)
    {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> parent,
                               View view,
                               int position,
                               long id)
    {
        if(null != this.owner.titleView)
        {
            final Episode bean = (Episode) this.owner.seriesAdapter.getItem(
                    position);
            // When the adapter has no Episode at this position, the previous title stays.
            if(null != bean)
            {
                this.owner.titleView.setText(bean.getName());
                Log.w("XuanJiDlg::show::onItemSelected()",
                      "selected series bean title = " + bean.getName() + ";id=" + bean.getId()
                      + ";platform = " +
                      bean.getPlatform());

            }

        }
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
        // Clears the title when the grid loses its selection.
        this.owner.titleView.setText("");
    }

}
