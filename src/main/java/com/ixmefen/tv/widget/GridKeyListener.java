/*
 * Handles D-pad key-downs on the episode grid. At a row's edge, right and left move to the next or
 * previous page and consume the key. Up from the top row sends focus to the current page button
 * or, from the first cell, to the sort button. Other keys pass through to the grid.
 */
package com.ixmefen.tv.widget;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

final class GridKeyListener implements View.OnKeyListener
{
    final EpisodeSelectDialog owner;

    GridKeyListener(final EpisodeSelectDialog owner)
    {
        super();
        this.owner = owner;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Returning false lets the grid carry out its own navigation.
        boolean consumed = false;
        if(null != this.owner.episodeGrid)
        {
            final int pos = this.owner.episodeGrid.getSelectedItemPosition();
            final int numColumns = this.owner.episodeGrid.getNumColumns();
            final int childCount = this.owner.episodeGrid.getChildCount();

            if(event.getAction() == KeyEvent.ACTION_DOWN)
            {
                switch(keyCode)
                {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    {
                        Log.w("XuanJiDlg::OnKeyListener()",
                              "keyCode = KEYCODE_DPAD_RIGHT;selected posi"
                              + pos);
                        // Detects the last column: with 5 columns, positions 4 and 9 give (pos +
                        // 1) % 5 == 0.
                        if(((pos + 1) % numColumns) == 0)
                        {
                            consumed = true;
                            this.owner.nextPage();
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    {
                        Log.w("XuanJiDlg::OnKeyListener()",
                              "keyCode = KEYCODE_DPAD_LEFT;selected posi" +
                        					pos);
                        // Detects the first column: with 5 columns, positions 0, 5 and 10 leave no
                        // remainder.
                        if((pos % numColumns) == 0)
                        {
                            consumed = true;
                            this.owner.previousPage();
                        }

                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: /*bring focus to column page*/ {
                        // Positions 1 to numColumns - 1 are the top row except the first cell;
                        // focus moves up to the current page button and the key is consumed.
                        if((pos > 0) && (pos < numColumns))
                        {
                            if(null != this.owner.pageLayout)
                            {
                                View t = this.owner.pageLayout.getCurrentSelectedChild();
                                if(null != t)
                                {
                                    Log.i("XuanJiDlg::grid up ken down",
                                          "select = " + t + "select id = " +
                                          t.getId());
                                    consumed = true;
                                    t.requestFocus();
                                }

                            }
                        }
                        else if(pos == 0)
                        {
                            //focus on sort button

                            if(null != this.owner.sortButton)
                            {
                                // From the first cell, focus moves to the sort button, but the key
                                // is not marked consumed, so the grid still receives it.
                                this.owner.sortButton.requestFocus();

                            }

                        }
                        break;
                    }
                    default:
                        break;
                }

            }

            Log.i("XuanJiDlg::OnKeyListener()","childCount = " + childCount);

        }
        return consumed;
    }

}
