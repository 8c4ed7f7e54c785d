/*
 * Handles the sort button: it flips the order flag, relabels the button and starts the hide
 * animation on the page row. SortAnimationListener then reverses the buttons and slides the row
 * back.
 */
package com.ixmefen.tv.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class SortToggleListener implements View.OnClickListener
{
    final EpisodeSelectDialog owner;
    /**
     * Starts true; the first click makes it false and labels the button "正序", and the next click
     * restores "倒序".
     */
    boolean ascending = true;

    TranslateAnimation hideAnimation;

    TranslateAnimation showAnimation;

    SortToggleListener(final EpisodeSelectDialog owner)
    {
        this.owner = owner;

        // Slides the row up by its own height, from Y offset 0 to -1 of itself.
        this.hideAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                                       Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);

        // Slides the row from one of its own heights below back to its resting position.
        this.showAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                                       Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);

        final SortAnimationListener listener = new SortAnimationListener(this);

        this.showAnimation.setDuration(250L);
        // Fill-after keeps each animation's end position, so the row stays hidden between the two
        // animations.
        this.showAnimation.setFillAfter(true);
        this.showAnimation.setAnimationListener(listener);

        this.hideAnimation.setDuration(250L);
        this.hideAnimation.setFillAfter(true);
        this.hideAnimation.setAnimationListener(listener);
    }

    public void onClick(View v)
    {
        // Clicks before initViews has bound the page row change nothing, not even the flag.
        if(null != this.owner.pageLayout)
        {
            ascending = !ascending;

            if(ascending)
            {
                this.owner.sortButton.setText("倒序");
            }
            else
            {
                this.owner.sortButton.setText("正序");
            }
            this.owner.pageLayout.startAnimation(this.hideAnimation);
        }
    }

}
