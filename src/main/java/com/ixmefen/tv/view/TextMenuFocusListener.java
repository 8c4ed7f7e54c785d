/*
 * Restyles one TextMenuLayout item on focus changes and stores its index as the layout's
 * focusedIndex, which dispatchKeyEvent uses to detect an up key on the first item.
 */
package com.ixmefen.tv.view;

import android.view.View;
import android.widget.TextView;

import com.ixmefen.tv.R;

class TextMenuFocusListener
implements View.OnFocusChangeListener {
    
    private final TextView view;
    
    private final int idx;
    
    final TextMenuLayout owner;
    
    TextMenuFocusListener(TextMenuLayout owner, int idx, TextView textView) {
        this.owner = owner;
        this.idx = idx;
        this.view = textView;

    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            
            owner.focusedIndex = idx;
            
            // The focused background depends on position: first item, last item, or any item in
            // between; a single-item menu gets the first-item background.
            if (idx == 0) {
                view.setBackgroundResource(R.drawable.drop_selected_item_1);
            }
            else if (idx == owner.items.length - 1) {
                view.setBackgroundResource(R.drawable.drop_selected_item_2);
                
            }
            else {
                view.setBackgroundResource(R.drawable.drop_selected_item_3);
            }
            
            view.setTextColor( 0xccffffff );
        }
        else {
            view.setBackgroundColor(0);
            // Only the selected item regains its highlight colour; the others keep the white set
            // while focused.
            if (idx == owner.selectedIndex) {
                view.setTextColor( 0x99e0bd1e );
            }
        }
    }
}
