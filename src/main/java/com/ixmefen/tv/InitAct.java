/*
 * Shows a full-screen splash image and, on the first resume only, starts a list load through
 * ListLoader and posts an InitRunnable to run one second later. openHome is the way out of this
 * screen. It records the screen size, rebuilds DesignDimensions from that size, starts
 * IxmeFenHomeAct with any template 1 or 2 topics from topicList as extras, and then finishes. Back
 * or Escape on the splash ends the whole process.
 */
package com.ixmefen.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.config.ListLoader;
import com.ixmefen.tv.model.PlaybackOptions;
import com.ixmefen.tv.util.PrefsUtil;

import java.util.Iterator;
import java.util.List;

public class InitAct extends BaseActivity {
	boolean updateChecked=false;
	ImageView splashImage;
	List topicList;
	InitDataListener listener;
	boolean initStarted=false;
	final void openHome(){
		PrefsUtil.putBoolean2(this, "checkUpdate", true);
		//initialize DesignDimensions
		int newWidth=splashImage.getWidth();
		int newHeight=splashImage.getHeight();
		// getWidth and getHeight return 0 before the view has been laid out. In that case the size
		// saved on an earlier run is used, or 1280x720 if none was saved; otherwise the measured
		// size is saved for the next run.
		if(newWidth==0)
			newWidth=PrefsUtil.getInt2(this, "screenWidth", 1280);
		else
			PrefsUtil.putInt2(this, "screenWidth", newWidth);
		
		if(newHeight==0)
			newHeight=PrefsUtil.getInt2(this, "screenHeight", 720);
		else
			PrefsUtil.putInt2(this, "screenHeight", newHeight);
		DesignDimensions scaling=DesignDimensions.resetInstance();
		scaling.designWidth=newWidth;
		scaling.designHeight=newHeight;
		scaling.loadDimensions();

		Intent intent=null;
			intent=new Intent(this,IxmeFenHomeAct.class);
			// Only non-null topics with template 1 or 2 are passed on. putExtra overwrites by key,
			// so if several topics share a template the last one in the list wins.
			if(topicList != null && !topicList.isEmpty()){
				Iterator<PlaybackOptions> it = topicList.iterator();
				while(it.hasNext()){
					PlaybackOptions topic = it.next();
					if(topic != null){
						switch (topic.getTemplate()) {
						case 1:
							intent.putExtra("topic_cw_gala",topic);
							break;
						case 2:
							intent.putExtra("topic_top_10", topic);
							break;
						default:
							break;
						}
					}
				}
			}
			startActivity(intent);
			finish();
	}
	@Override
	protected void releaseViews() {
		splashImage = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		splashImage=new ImageView(this);
		splashImage.setBackgroundResource(R.drawable.splash);
		setContentView(splashImage);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 后退或Esc键
		if (KeyEvent.KEYCODE_BACK == keyCode||KeyEvent.KEYCODE_ESCAPE==keyCode) {
			// Ends the whole process instead of only finishing this activity, so the delayed
			// runnable and the list load never reach openHome after Back or Escape.
			System.exit(0);
			return true;
		}
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(initStarted)
			return;
		initStarted=true;
		// ListLoader holds the listener only weakly; the field keeps it alive until the list arrives.
		listener=new InitDataListener(this);
		// This runs only on the first resume, so the list is requested once. The delayed
		// runnable does not wait for the load to finish.
		ListLoader.loadList(listener);
		new Handler().postDelayed(new InitRunnable(this),1000);
	}
}
