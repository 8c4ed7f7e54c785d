/*
 * Shows Top10 sections fetched from a URL passed in the Intent. onCreate finds the views and
 * scales them, then loadTop10 shows the spinner and sends a TopicListTask whose reply goes to
 * Top10DataCallback. populateList, called once items is set, hides the spinner and adds one
 * Top10Linear row per Section, each sharing the focus and click listeners. It then adds a bottom
 * spacer and posts Top10LayoutRunnable 100 ms later.
 */
package com.ixmefen.tv;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmefen.tv.model.Section;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.task.TopicListTask;
import com.ixmefen.tv.view.FocusView;
import com.ixmefen.tv.view.RotateView;
import com.ixmefen.tv.view.Top10Linear;

import java.util.List;

/**
 * Top10界面
 */
public class IxmeFenTop10Act extends BaseActivity {
	/**
	 * top10的数据
	 */
	List items;

	/**
	 * Receives one row per section plus the trailing spacer.
	 */
	LinearLayout listContainer;
	
	/**
	 * 正在加载提示界面
	 */
	private RotateView rotateView;

	/**
	 * active时，出现在页面上的一个焦点框
	 */
	FocusView focusView;
	
	/**
	 * top10的获取地址，由启动此页的Intent传入
	 */
	private String topUrl;

	/**
	 * 控件事件监听器。
	 */
	private View.OnClickListener clickListener = new Top10ItemClickListener(this);
	
	/**
	 * 焦点变化监听器
	 */
	public View.OnFocusChangeListener focusListener = new Top10FocusListener(this);
	
	/**
	 * 加载完毕的主线程回调
	 */
	Top10Handler handler = new Top10Handler(this);

	/**
	 * 首先初始化界面上的控件
	 */
	private void initViews() {
		listContainer = (LinearLayout) findViewById(R.id.linear_top10_container);
		rotateView = (RotateView) findViewById(R.id.view_top10_rotate);
		focusView = (FocusView) findViewById(R.id.view_top10_focus);
	}
	
	/**
	 * 按屏幕缩放控件，并加载top10列表
	 */
	private void setupViews() {
		// setupViews must run after initViews, since it scales rotateView and loadTop10 shows it.
		DesignDimensions.scaleView(findViewById(R.id.rlayout_top10));
		DesignDimensions.scaleViewByHeight(rotateView);
		loadTop10();
	}

	/**
	 * 加载Top10
	 */
	private void loadTop10() {
		rotateView.setVisibility(View.VISIBLE);
		TopicListTask topicListTask = new TopicListTask();
		topicListTask.setUrl(topUrl);
		HttpTaskFactory.getInstance().sendPlainRequest(new Top10DataCallback(this), topicListTask);
	}

	/**
	 * 根据top10的数据生成列表。
	 */
	final void populateList() {
		rotateView.setVisibility(View.GONE);
		// items must hold Section objects; an empty list still gets the bottom spacer.
		for (int index = 0; index < items.size(); index++) {
			Section section = (Section) items.get(index);
			Top10Linear linear = new Top10Linear(this);
			linear.setOnFocusChangeListener(focusListener);
			linear.setOnClickListener(clickListener);
			linear.populate(section.getItems(), section.getTitle());

			LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) DesignDimensions.getInstance().scaleWidth(476));
			// Rows are 476 design units tall; every row after the first gets a 25-unit gap above
			// it.
			if (index > 0)
				layParams.topMargin = (int) DesignDimensions.getInstance().scaleWidth(25);

			listContainer.addView(linear, layParams);
		}

		// 在列表底部留出一段空白
		View emptyView = new View(IxmeFenTop10Act.this);
		LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) DesignDimensions.getInstance().scaleWidth(60));
		listContainer.addView(emptyView, layParams);

		// The layout work runs 100 ms later, after the added rows have had a chance to lay out.
		handler.postDelayed(new Top10LayoutRunnable(this), 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veryverycd_top10);
		
		topUrl = getIntent().getStringExtra("top_10_url");

		// initViews must come first because setupViews and loadTop10 use the views it finds.
		initViews();
		setupViews();
	}

}
