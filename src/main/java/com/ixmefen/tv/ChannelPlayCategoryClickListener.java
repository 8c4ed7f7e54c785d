package com.ixmefen.tv;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.ixmefen.tv.model.NamePair;

/**
 * 分类列表列表项的点击事件处理
 * 
 */
class ChannelPlayCategoryClickListener implements AdapterView.OnItemClickListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayCategoryClickListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index) {
		// Choosing the current category again only closes the list.
		if (activity.categoryIndex == position) {
			activity.setControlBarVisible(false);
			if (activity.categoryListView.getVisibility() != View.GONE) {
				if (activity.controlBarVisible) {
					activity.categoryListView.setAnimation(AnimationUtils.loadAnimation(activity.context,
							2130968583));
				}
				activity.categoryListView.setVisibility(View.GONE);
			}
		} else {
			// Index and name are updated first, so the notice below shows the new category name.
			activity.categoryIndex = position;
			NamePair pair = (NamePair) activity.categoryList.get(position);
			activity.categoryName = pair.getName();
			activity.requestChannelList();
			activity.showNotice(5,
					"正在进入 " + activity.categoryName + " 频道", 3 * 1000);
			activity.resetPlayback();

			// The list is hidden at once, without animation.
			activity.categoryListView.setVisibility(View.GONE);
		}

	}

}
