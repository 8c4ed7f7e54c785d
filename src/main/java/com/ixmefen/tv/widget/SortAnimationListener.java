/*
 * Chains the two sort animations on the page row: when the hide animation ends, the show animation
 * starts, and when the show animation starts, the page buttons are reversed so the row slides back
 * in the new order.
 */
package com.ixmefen.tv.widget;

import android.view.animation.Animation;

final class SortAnimationListener implements Animation.AnimationListener
{
    final SortToggleListener owner;

    SortAnimationListener(SortToggleListener owner)
    {
        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation)
    {
        if(animation == this.owner.hideAnimation)
        {
            this.owner.owner.pageLayout.startAnimation(this.owner.showAnimation);
        }

    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        if(animation == this.owner.showAnimation)
        {
            // Reversing happens while the row is still moved out of place by the hide animation,
            // so the change of order is not seen in place.
            this.owner.owner.pageLayout.reverseChildren();
        }
    }

}
