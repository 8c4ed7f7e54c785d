/*
 * Extends the movie grid adapter for the collection page. Item badges are always hidden, an
 * optional cap limits how many items show, and a lazily created tip strip over each poster shows
 * the latest episode or the category. The update checker drives this adapter through a listener
 * registered in the constructor, so each adapter must later call release(). getView lets the
 * parent bind the cell first and then adjusts the tip, and the selection hooks reapply the tip
 * margins.
 */
package com.ixmefen.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.config.EntryUpdateChecker;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.config.UpdateMapListener;
import com.ixmefen.tv.model.CollectionItem;

import java.util.List;

/**
 * 收藏视频列表的适配器。
 */
public class CollectionGridAdapter extends MovieGridAdapter {

    private final int tipHeight;
    private UpdateMapListener dataListener;
    /**
     * This is the upper bound passed to the constructor; getCount shows how it applies.
     */
    private int maxCount;

    /**
     * count caps the number of items shown, and 0 or less means no cap. A listener is registered
     * so the items are refilled whenever the update checker's map changes, until release().
     */
    public CollectionGridAdapter(Context context, GridView grid, List items, int count) {
        super(context, grid, items);
        tipHeight = 69;
        dataListener = new CollectionDataListener(this);
        EntryUpdateChecker.getInstance().addMapListener(dataListener);
        maxCount = count;
    }

    /**
     * Unregisters the constructor's listener, which the update checker would otherwise keep.
     */
    public void release() {
        EntryUpdateChecker.getInstance().removeMapListener(dataListener);
    }

    /**
     * This acts only on a tip that is currently visible, and only when design dimensions are
     * available. It aligns the tip to the video frame's top, left and right edges and insets it by
     * the same margin on all four sides.
     */
    private void updateTips(LinearLayout tips, String text, boolean bigSize) {
        if (tips != null && tips.getVisibility() == View.VISIBLE) {
            DesignDimensions dim = DesignDimensions.getInstance();
            if (dim != null) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tips.getLayoutParams();
                if (param != null) {
                    param.addRule(RelativeLayout.ALIGN_TOP, R.id.video_frame);
                    param.addRule(RelativeLayout.ALIGN_LEFT, R.id.video_frame);
                    param.addRule(RelativeLayout.ALIGN_RIGHT, R.id.video_frame);
                    int space;
                    if (!bigSize) {
                        space = (int) dim.scaleWidth(9f);
                    } else {
                        space = (int) dim.scaleWidth(8f);
                    }

                    param.setMargins(space, space, space, space);
                    tips.setLayoutParams(param);
                } else {
                    Log.e("CollectionGridViewAdapter::initUpdateTips()", " tips.getLayoutParams() is null");
                }

                // A null text keeps the tip's current text, which lets the selection hooks change
                // only the margins.
                if (text != null) {
                    ((TextView) tips.findViewById(R.id.single_line_tip_text)).setText(text);
                }
            }
        }
    }

    /**
     * Inflates a tip strip 69 design units tall, scaled to screen width, that fills the parent's
     * width and is anchored to the video frame. It returns null without a context and skips sizing
     * when no converter exists.
     */
    private LinearLayout createTipsLayout() {
        LinearLayout tips = null;
        if (context != null) {
            tips = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.movie_grid_tip, null);
            ScreenSizeConverter ssc = ScreenSizeConverter.getInstance();
            if (ssc != null) {
                ssc.convertView(tips);

                int tip_h = (int) ssc.scaleWidth(69.0F);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tips.getLayoutParams();
                // The view is inflated without a parent, so its layout params may be absent. A new
                // set is created in that case, and the height and width are assigned either way.
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, tip_h);
                }
                params.height = tip_h;
                params.width = ViewGroup.LayoutParams.FILL_PARENT;
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.video_frame);
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.video_frame);
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.video_frame);
                tips.setLayoutParams(params);
            }
        }
        return tips;
    }

    @Override
    protected void bindSelectedItem(int position, GridViewHolder holder) {
        // The parent binds first, so the badge hiding and tip margins below override whatever it
        // set.
        super.bindSelectedItem(position, holder);

        if (holder.badge != null) {
            holder.badge.setVisibility(View.GONE);
        }

        if (holder.infoLayout != null) {
            // Selected items use the 8-unit margin and unselected items the 9-unit margin.
            updateTips(holder.infoLayout, null, true);
        }
    }

    @Override
    protected void bindUnselectedItem(int position, GridViewHolder holder) {
        super.bindUnselectedItem(position, holder);

        if (holder.badge != null) {
            holder.badge.setVisibility(View.GONE);
        }

        if (holder.infoLayout != null) {
            updateTips(holder.infoLayout, null, false);
        }
    }

    @Override
    public int getCount() {
        // For example, with a cap of 6 and 10 items the grid shows 6; with 4 items, or with a cap
        // of 0, the parent's count applies.
        if (items != null && maxCount > 0 && maxCount <= items.size()) {
            return maxCount;
        } else {
            return super.getCount();
        }
    }

    @Override
    /**
     * 设置用户收藏频道页显示信息
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = super.getView(position, convertView, parent);

        // The parent's cell is expected to carry a GridViewHolder as its tag; a null tag leaves
        // the cell as the parent bound it.
        GridViewHolder holder = (GridViewHolder) result.getTag();

        if (holder != null) {
            if (holder.badge != null) {
                holder.badge.setVisibility(View.GONE);
            }

            if (holder.container != null && holder.container.getVisibility() == View.VISIBLE) {
                EntryUpdateChecker uc = EntryUpdateChecker.getInstance();
                if (uc != null) {
                    // 在摘要信息中显示最后一集更新信息。
                    CollectionItem entry = (CollectionItem) items.get(position);
                    // Both values stay 0 for entries whose index is not 1, so those entries never
                    // show a tip.
                    int lastEpisode = 0;
                    int totalVolumes = 0;

                    // 类型为1时取最后一集及总集数信息。
                    if (entry.getIndex() == 1) {
                        lastEpisode = entry.getPlayCount();
                        totalVolumes = entry.getDuration();
                    }

                    boolean validContent = (lastEpisode > 0);

                    // For example, flags of 6 include bit 4, so isFinal is true; flags of 3 do
                    // not.
                    boolean isFinal = ((entry.getFlags() & 4) > 0);

                    // For example, an index-1 entry with play count 0, duration 24 and the final
                    // bit set still shows a tip, with the category as its text; without the final
                    // bit the tip is hidden.
                    validContent = validContent || (isFinal && totalVolumes > 0);

                    if (validContent) {

                        // The tip is created once per holder and added to the container, then
                        // reused each time the cell is rebound.
                        if (holder.infoLayout == null) {
                            holder.infoLayout = createTipsLayout();
                            if (holder.infoLayout != null) {
                                holder.container.addView(holder.infoLayout);
                            }
                        }

                        if (holder.infoLayout != null) {
                            String infoText = "";

                            if (lastEpisode > 0) {
                                // For example, a play count of 12 gives the text 第12集.
                                infoText = "第" + lastEpisode + "集";
                            } else {
                                infoText = entry.getCategory();
                            }

                            holder.infoLayout.setVisibility(View.VISIBLE);

                            updateTips(holder.infoLayout, infoText, false);

                            Log.i("CollectionGridViewAdapter::getView()", "lastEposde = " + lastEpisode);
                        }
                    } else {
                        if (holder.infoLayout != null) {
                            // Hiding the tip instead of removing it keeps it for reuse when this
                            // recycled cell later binds an entry that needs one.
                            holder.infoLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        return result;
    }
}
