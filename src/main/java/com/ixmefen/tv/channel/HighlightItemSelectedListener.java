package com.ixmefen.tv.channel;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ScreenSizeConverter;

class HighlightItemSelectedListener implements AdapterView.OnItemSelectedListener {
    TextView selectedView;
    float selectedTextSize;
    final ChannelFragment owner;

    HighlightItemSelectedListener(ChannelFragment owner) {
        this.owner = owner;
    }

    private void applyHighlight(TextView itemView, boolean highlighted) {
        if (itemView != null) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(-2, -2);
            }
            if (highlighted && owner.gridView.hasFocus()) {
                // Selected state with focus
                itemView.setBackgroundResource(owner.placeholderIcon);
                itemView.setTextColor(-1);
                this.selectedTextSize = owner.getActivity().getResources().getDimension(R.dimen.rec_textsize);
                params.width = owner.cardWidth;
                params.height = owner.cardHeight;
            } else {
                // Unselected state
                itemView.setBackgroundResource(owner.errorIcon);
                itemView.setTextColor(-1711276033);
                this.selectedTextSize = owner.getActivity().getResources().getDimension(R.dimen.nulrec_textsize);
                params.width = owner.listWidth;
                params.height = owner.listHeight;
            }
            itemView.setTextSize(0, this.selectedTextSize);
            ScreenSizeConverter.getInstance().convertTextSize(itemView);
            itemView.setLayoutParams(params);
            itemView.invalidate();
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (owner.fallbackItemSelectedListener != null) {
            owner.fallbackItemSelectedListener.onItemSelected(parent, view, position, id);
        }
        this.applyHighlight(this.selectedView, false);
        this.selectedView = (TextView) view.findViewById(R.id.grid_label_text);
        this.applyHighlight(this.selectedView, true);
        Log.i("fortest::onItemSelected", "position = " + position + "; ");
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        this.applyHighlight(this.selectedView, false);
        if (owner.fallbackItemSelectedListener != null) {
            owner.fallbackItemSelectedListener.onNothingSelected(parent);
        }
    }
}
