/*
 * Extends the popup list so each item also holds a speed-test layout. Each time an item view is
 * created, speed_test_item is inflated into it and converted to screen size. The item's label,
 * progress bar and start icon are then wrapped in an ItemHolder and kept in a list that callers
 * read through getSpeedIcons.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.widget.LeftImageTextView;

import java.util.ArrayList;
import java.util.List;

public class SpeedTestAdapter extends PopupLinearLayout {

    private final List speedIcons = new ArrayList();

    public SpeedTestAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int position, int viewType, String payload) {
        LeftImageTextView tv = (LeftImageTextView) super.createItemView(position, viewType, payload);
        
        // Only items created while labels is set get the extra layout and a holder; the position
        // indexes labels.
        if (tv != null && this.labels != null) {
            LayoutInflater.from(this.getContext()).inflate(
                    R.layout.speed_test_item, tv);
            View root = tv.findViewById(R.id.itemRootLayout);
            ScreenSizeConverter.getInstance().convertView(root);
            ProgressBar inprogress = (ProgressBar) tv
                    .findViewById(R.id.speedTestProgressBar);
            ImageView startIcon = (ImageView) tv
                    .findViewById(R.id.speedTestStartIcon);
            com.ixmefen.tv.test_speen.ItemHolder item = new com.ixmefen.tv.test_speen.ItemHolder(
                    this.labels[position], inprogress, startIcon);
            // Holders are appended in creation order and nothing here clears the list.
            // getSpeedIcons returns the list itself, not a copy.
            this.speedIcons.add(item);
        }
        return tv;
    }

    public List getSpeedIcons() {
        return this.speedIcons;
    }
}
