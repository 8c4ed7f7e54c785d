/*
 * Search screen. An on-screen keyboard panel (InputPanel) supplies the keyword, search() sends it
 * through SearchHttpTask, and replies arrive on SearchHandler. Results fill a MovieGridAdapter
 * grid that pages through SearchLoadMoreListener. setState switches the grid, the status text and
 * the ReloadingPanel between searching (1), results (2) and network failure (3), while a help
 * panel with formatted examples stays visible until the first state change. The search button
 * opens a dialog of categories, and selectedPosition picks the category the next search uses.
 */
package com.ixmefen.tv;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.ixmefen.tv.adapter.LoadMoreListener;
import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.adapter.SearchFilterAdapter;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.model.VideoCatalog;
import com.ixmefen.tv.task.SearchHttpTask;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.InputPanel;
import com.ixmefen.tv.view.ReloadingPanel;

/**
 * 
 * 搜索Activity
 * 
 *  
 */
public class SearchAct extends BaseActivity implements View.OnClickListener{
	private final String logTag="SearchAct::";
	private final int gridDefaultColumns=17;
	private final long searchDelayMs=700;
	/** 嵌入Activity内部的键盘view */
	private FrameLayout keyboardContainer=null;
	/** 键盘事件处理类 */
	InputPanel keyHandler=null;
	/** 搜索结果适配器 */
	MovieGridAdapter resultAdapter=null;
	/**gridview*/
	GridView resultGrid=null;
	/** 搜索结果数等状态文本显示控件 */
	private TextView statusText=null;
	/** 搜索按钮控件 */
	private Button searchButton=null;
	/** 搜索后退按钮 */
	private Button backButton=null;
	/** 搜索结果容器 */
	private FrameLayout resultContainer=null;
	
	
	/** 重连面板 */
	private ReloadingPanel reloadingPanel=null;
	/** 当前选择分类名称控件 */
	private TextView selectedItemText=null;
	/** 搜索请求 */
	SearchHttpTask searchRequest=null;
	ScreenSizeConverter viewHelper=null;
	/** 搜索请求使用的handler */
	BaseHttpHandler searchHandler=new SearchHandler(this);
	/** 分页获取接口 */
	LoadMoreListener resultListener=new SearchLoadMoreListener(this);
    /** 滚动事件监听 */
    private AbsListView.OnScrollListener scrollListener = new SearchScrollListener(this);

    /** 焦点变化事件监听 */
    private View.OnFocusChangeListener focusListener = new SearchFocusListener(this);

    /** Item选中事件监听 */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new SearchItemSelectedListener(this);

    /** Item点击事件监听 */
    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener2(this);

    /** 关键字文本改变事件监听 */
    TextWatcher keywordWatcher = new SearchTextWatcher(this);

    /** 搜索帮助面板 */
    private View searchPanelView;
    /** 已选中的搜索分类位置 */
    int selectedPosition=0;
    /** 搜索结果分类适配器 */
    SearchFilterAdapter categoryAdapter =null;
    /** 分类对话框的列宽 */
    private final int categoryColumnWidth=130;
    /** 分类对话框的行间距 */
    private final int categoryVerticalSpacing=18;
	@Override
	protected void releaseViews() {
	    if(searchHandler!=null){
	    	// Passing null removes every pending callback and message on this handler, so no
	    	// queued search reply reaches the activity after its views are released.
	    	searchHandler.removeCallbacksAndMessages(null);
	    	searchHandler=null;
	    }
		keyboardContainer=null;
		keyHandler=null;
		if(resultAdapter!=null){
			// Detaches the paging listener before the reference is dropped, so the adapter no
			// longer calls back into this activity.
			resultAdapter.setLoadMoreListener(null);
			resultAdapter=null;
		}
		resultGrid=null;
		statusText=null;
		searchButton=null;
		backButton= null;
		selectedItemText=null;
		searchRequest=null;
		viewHelper=null;
		categoryAdapter=null;
        resultListener=null;
        scrollListener=null;
        focusListener=null;
        itemSelectedListener=null;
        itemClickListener=null;
        keywordWatcher=null;
	}
	/**创建帮助视图**/
	private View createHelpView(ViewGroup parent){
		LayoutInflater inflater = LayoutInflater.from(this);
		// onCreate calls this with a null parent, so the layout is inflated unattached and its own
		// root comes back; onCreate then adds that root to the result container.
		View root = inflater.inflate(R.layout.reload_hint, parent); 
		// Without a ScreenSizeConverter the hints keep the layout's plain text. With one, the view
		// is scaled and both hints get size, colour and underline spans.
		if(viewHelper!=null){
			viewHelper.convertView(root);
			float textSizeInDp = getResources().getDimension(
					R.dimen.default_size_small);
			float newSize = viewHelper.convertFontSize(textSizeInDp);
			
			TextView text1 = (TextView) root.findViewById(R.id.reload_hint_text_title1);
			SpannableString ss = new SpannableString("1.例如想看《冰河世纪》\n  请输入 Bing He Shi Ji 的首字母 “BHSJ”\n便可搜索到相关影片");
			// Span bounds are character indices into the literal just above, with the end
			// excluded, so any change to that text must shift these numbers to match.
			ss.setSpan(new AbsoluteSizeSpan((int)newSize), 19, 33,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan((int)newSize), 39, 45,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xffBB6B12), 19, 20,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xffBB6B12), 24, 25,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xffBB6B12), 27, 28,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xffBB6B12), 31, 32,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xffBB6B12), 40, 44,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new UnderlineSpan(), 7, 11,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text1.setText(ss);
			
			TextView text2 = (TextView) root.findViewById(R.id.reload_hint_text_title2);
			SpannableString ss2 = new SpannableString("2.例如想看《BBC-非洲》\n  请输入 B B C Fei Zhou 的首字母 “BBC”\n便可搜索到相关影片");
			ss2.setSpan(new AbsoluteSizeSpan((int)newSize), 21, 35,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss2.setSpan(new AbsoluteSizeSpan((int)newSize), 41, 46,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss2.setSpan(new ForegroundColorSpan(0xffBB6B12), 21, 26,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss2.setSpan(new ForegroundColorSpan(0xffBB6B12), 42, 45,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss2.setSpan(new UnderlineSpan(), 7, 13,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text2.setText(ss2);
		}
		return root;
	}
	/**
	 * 设置显示状态
	 * 
	 * @param state
	 *            显示状态：1 搜索中，2 显示结果，3 网络连接失败
	 */
	void setState(int state) {
		Log.i("fortest::setState", "state = " + state);
		// Every state change hides the help panel first, so help is visible only from onCreate
		// until the first setState call.
		setHelpVisible(false);
		if (reloadingPanel != null) {
			reloadingPanel.setState(state);
		}
		// Values other than 1, 2 and 3 reach only the reloading panel and leave the grid and
		// status text as they were.
		switch (state) {
		case 2:
			if (resultGrid != null){
			    resultGrid.setVisibility(View.VISIBLE);
            }
			if (statusText != null) {
				// The count comes from the request's total; if there is no request object, the
				// previous status text stays.
				if(searchRequest!=null)
					statusText.setText(searchRequest.getTotal() + "个结果");
			}
			break;
		case 3:
			if (resultGrid != null)
			    resultGrid.setVisibility(View.GONE);
			if (statusText != null)
				statusText.setText("网络连接超时");
			break;
		case 1:
			if (resultGrid != null)
				resultGrid.setVisibility(View.GONE);
			if (statusText != null)
				statusText.setText("搜索中...");
			break;
		}
	}
	/**搜索关键字*/
	void search(String keyword) {
		if(searchRequest==null||statusText==null||keyHandler==null)
			return;
		// A search runs only when the keyword is non-empty and matches what the keyboard panel
		// currently holds; an empty or stale keyword just shows the prompt.
		if (keyword.equals("")||!keyword.equals(keyHandler.getKeyword())) {
			statusText.setText("请输入关键字");
		}else{
			// categoryAdapter is created on the first search-button click. Before that, no
			// category range is set and the request keeps whatever range it already has.
			if(categoryAdapter!=null){
				long selectedId=categoryAdapter.getItemId(selectedPosition);
				searchRequest.setCatalogRange(selectedId);
				selectedItemText.setText((CharSequence) categoryAdapter.getItem(selectedPosition));
			}
			searchRequest.search(keyword);
			// The grid is hidden by state 1, then reset to the top and emptied, so results of the
			// new request never mix with the previous list.
			setState(1);
			resultGrid.setSelection(0);
			resultAdapter.clear();
			Log.w(logTag+"::requestHttp()",keyword+"; 当前时间："+System.currentTimeMillis());
		}
	}
	/**
	 * 显示帮助标签
	 * 
	 * @param is
	 *            显示帮助标签
	 */
	private void setHelpVisible(boolean is) {
		if (searchPanelView != null) {
			// Hiding touches the panel only if it is visible. Showing it also hides the grid and
			// puts the reloading panel into state 2, so the failure message does not cover the
			// help.
			if (!is) {
				if(searchPanelView.getVisibility()==View.VISIBLE)
					searchPanelView.setVisibility(View.GONE);
			} else {
				searchPanelView.setVisibility(View.VISIBLE);				
				resultGrid.setVisibility(View.GONE);
				if (reloadingPanel != null){
					//设置帮助标签可见时，将重连面板置为正常状态
					reloadingPanel.setState(2);
				}
			}
		}
	}
	/** 更改显示尺寸 */
	private void applyScale() {
		View layout = findViewById(R.id.search_layout);
		if(viewHelper!=null)
			viewHelper.convertView(layout);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		viewHelper = ScreenSizeConverter.initWithContext(this);
		keyboardContainer = (FrameLayout) findViewById(R.id.keyboard_container);
		keyHandler = new InputPanel(this, R.layout.keyboard_custom, keyboardContainer);
		// The watcher field is set at construction; it can only be attached once the InputPanel
		// exists.
		keyHandler.addTextWatcher(keywordWatcher);
		resultContainer=(FrameLayout) findViewById(R.id.search_container);		
		resultGrid = (GridView) findViewById(R.id.search_result_grid);
    	statusText = (TextView) findViewById(R.id.search_result_text);
    	
    	selectedItemText=(TextView) findViewById(R.id.search_result_place);
		searchButton = (Button) findViewById(R.id.search_search);
		searchButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.search_back);
		backButton.setOnClickListener(this);
		searchRequest=new SearchHttpTask(this,searchHandler);
		// The adapter and all grid listeners are wired once; the guard keeps an existing adapter
		// from being replaced.
		if(resultAdapter==null){
			resultAdapter=new MovieGridAdapter(this,resultGrid,VideoCatalog.createList());
			resultAdapter.setLoadMoreListener(resultListener);
			resultGrid.setAdapter(resultAdapter);
			resultGrid.invalidate();
		    resultGrid.setOnItemSelectedListener(itemSelectedListener);
			resultGrid.setOnFocusChangeListener(focusListener);
			resultGrid.setOnItemClickListener(itemClickListener);
			resultGrid.setOnScrollListener(scrollListener);
		}
		// Scales the search layout before the reloading and help panels are added; the help panel
		// is scaled on its own inside createHelpView.
		applyScale();
		
		reloadingPanel = new ReloadingPanel(this);
		reloadingPanel.setContentText("数据加载失败,请重试...");
		reloadingPanel.setActionButton("点击重试", new RetryClickListener(this));
		resultContainer.addView(reloadingPanel);
		searchPanelView=createHelpView(null);
		resultContainer.addView(searchPanelView);		
		// The screen opens on the help panel with the result grid hidden.
		setHelpVisible(true);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		if(this.keyHandler!=null){
		    // Keys go to the keyboard panel first, and only keys it does not consume reach the
		    // default activity handling.
		    handled=this.keyHandler.onKey2(keyCode,event);			
		}
		if(!handled)
			return super.onKeyDown(keyCode, event);
		return handled;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_back:
			finish();
			break;
		case R.id.search_search:
            // The category list is built once and reused on later clicks; search reads getItemId
            // and getItem at selectedPosition from it.
            if(categoryAdapter ==null){
            	categoryAdapter =new SearchFilterAdapter(this);
            	categoryAdapter.addItem(0, "全部");
            	categoryAdapter.addItem(15,"剧集" );
            	categoryAdapter.addItem(14, "电影");
            	categoryAdapter.addItem(20, "综艺");
            	categoryAdapter.addItem(12, "动漫");
            	categoryAdapter.addItem(22, "公开课");
            }
            AlertDialog dialog=new AlertDialog.Builder(this).create();
            // show() comes before setContentView because AlertDialog builds its own layout when it
            // is first shown; content set afterwards replaces that layout.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.search_dialog);
            GridView menuGrid=(GridView) window.findViewById(R.id.scroll_list);
            menuGrid.setAdapter(categoryAdapter);
            // The dialog opens with the last chosen category selected.
            menuGrid.setSelection(selectedPosition);
            View titleContainer=window.findViewById(R.id.title_container);
			if(viewHelper!=null) {
				viewHelper.convertView(titleContainer);
				menuGrid.setColumnWidth((int)viewHelper.scaleWidth(categoryColumnWidth));
				menuGrid.setVerticalSpacing((int)viewHelper.scaleWidth(categoryVerticalSpacing));
				
			}
            // A new listener is made for each dialog and is given that dialog instance.
            menuGrid.setOnItemClickListener(new SearchItemClickListener(this,dialog));
			break;
		default:
			break;
		}
		// Tracking runs after every click, including the back button.
		AnalyticsTracker.getInstance().track(1,this.getClass().getName(),"搜索页面",view.isInTouchMode());
	}
}
