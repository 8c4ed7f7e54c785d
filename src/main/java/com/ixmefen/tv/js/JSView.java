/*
 * Turns requests from page JavaScript into view changes. Each interface method only posts a
 * message to a JSViewHandler, which calls the matching local method on the thread that created
 * this object. localShow builds a view tree from JSON through ViewJsonParser and swaps it into the
 * parent. The login, logout, loading and list methods toggle the title bar, xlPanel and reload
 * panel. Callback names stored as view tags are sent back to the page by JSViewClickListener
 * through the WebBridge.
 */
package com.ixmefen.tv.js;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.view.ReloadingPanel;
import com.ixmefen.tv.widget.WebBridge;

import org.json.JSONException;
import org.json.JSONObject;

/** 解析JS传递的json文件为View控件 */
public class JSView {

	/**
	 * These message codes must stay equal to the case numbers in JSViewHandler.handleMessage,
	 * which matches them as the literals 1 to 7.
	 */
	private final int MSG_SHOW = 1;

	private final int MSG_HIDE = 2;

	private final int MSG_SHOW_LOADING = 3;

	private final int MSG_HIDE_LOADING = 4;

	private final int MSG_HIDE_VIDEO_LIST = 5;

	private final int MSG_LOGIN = 6;

	private final int MSG_LOGOUT = 7;

	final WebBridge web;

	private final ViewGroup parent;

	private final ViewGroup xlPanel;

	private final ViewGroup rootOfTitleView;

	private final ReloadingPanel reloadingPanel;

	/**
	 * Created with no looper argument, so messages are handled on the thread that constructs this
	 * JSView.
	 */
	private final Handler handler = new JSViewHandler(this);

	private final ViewJsonParser jsonParse;

	private View.OnClickListener onClickListener = new JSViewClickListener(this);

	public JSView(ViewGroup parent, WebBridge wb,
			ReloadingPanel reloadingPanel, ViewGroup xlPanel,
			ViewGroup rootViewOfTitle) {
		this.parent = parent;
		this.web = wb;
		this.reloadingPanel = reloadingPanel;
		this.xlPanel = xlPanel;
		this.rootOfTitleView = rootViewOfTitle;
		// The logout button gets the shared listener here; localLogin attaches its callback name
		// later.
		if (rootOfTitleView != null) {
			Button itemLogoutBtn = (Button) rootOfTitleView
					.findViewById(R.id.btn_cloud_logout);
			itemLogoutBtn.setOnClickListener(onClickListener);
		}
		this.jsonParse = new ViewJsonParser(parent.getContext(), wb);
		// Starts in the loading state: xlPanel is made invisible and the reload panel is set to
		// state 1.
		loacalsetReLoadingPanelState(1);
	}

	final void localHide(int id) {
		View pview = parent.findViewById(id);
		if (pview != null) {
			pview.setVisibility(View.GONE);
		} else {
			Log.e("JSView::hide", "can not find view ," + "it's id is ");
		}
	}

	final void localHideList() {
		View pxlPanel = xlPanel.findViewById(R.id.rl_xlplayer);
		if (pxlPanel != null) {
			pxlPanel.setVisibility(View.GONE);
		}
	}

	final void localLogin(String json) {
		Log.i("JSView::localLogin", "begin");
		if (!TextUtils.isEmpty(json) && rootOfTitleView != null) {
			try {
				JSONObject jo = new JSONObject(json);
				if (!jo.isNull("userInfo")) {
					TextView itemName = (TextView) rootOfTitleView
							.findViewById(R.id.tv_cloud_login_name);
					if (itemName != null) {
						itemName.setText(jo.getString("userInfo"));
					}
				}

				if (!jo.isNull("logoutCallback")) {
					Button itemLogoutBtn = (Button) rootOfTitleView
							.findViewById(R.id.btn_cloud_logout);
					// Stored as the button tag so that JSViewClickListener can dispatch it to the
					// page when the button is clicked.
					itemLogoutBtn.setTag(jo.getString("logoutCallback"));
				}

				rootOfTitleView.setVisibility(View.VISIBLE);
				// The boolean tag records the login state: true here, false in localLogout.
				rootOfTitleView.setTag(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("JSView::localLogin error", "json is empty or "
					+ "rootOfTitleView is null ");
		}
	}

	final void localLogout() {
		Log.i("JSView::localLogout", "begin");
		if (rootOfTitleView != null) {
			TextView itemName = (TextView) rootOfTitleView
					.findViewById(R.id.tv_cloud_login_name);
			if (itemName != null) {
				itemName.setText("");
			}

			rootOfTitleView.setVisibility(View.GONE);
			rootOfTitleView.setTag(false);
		}
	}

	final void localShow(String json) {
		try {
			Log.i("JSView::show", "json = " + json);
			JSONObject jo = new JSONObject(json);
			View root = jsonParse.parseJSView(jo, null);
			// A null root, from a missing or unknown type, leaves the current views in place.
			if (root != null) {
				parent.removeAllViews();
				parent.addView(root);
				// 查询是否有焦点View
				View view = jsonParse.getFocusedView();
				if (view != null) {
					view.requestFocus();
				}
			}
			Log.i("JSView::show", "root = " + root);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSView::show", "json exception");
		}
	}

	@JavascriptInterface
	public String getValue(int id) {
		Log.i("JSView::getValue", "begin id = " + id);
		View pview = parent.findViewById(id);
		String res = "";
		// A missing id or a view that is not a TextView yields an empty string; the text is
		// appended to that string to turn it into a String.
		if (pview != null && pview instanceof TextView) {
			res += ((TextView) pview).getText();
		} else {
			Log.e("JSView::getValue", "id = " + id + "; findViewById == "
					+ pview);
		}
		return res;
	}

	@JavascriptInterface
	public boolean hide(int id) {
		if (handler != null) {
			// The id is boxed as an Integer in msg.obj, which JSViewHandler unboxes. The method
			// returns false before the hide runs.
			handler.sendMessage(handler.obtainMessage(MSG_HIDE, id));
		}
		return false;
	}

	@JavascriptInterface
	public void hideList() {
		if (handler != null) {
			handler.sendEmptyMessage(MSG_HIDE_VIDEO_LIST);
		}

	}

	/**
	 * 隐藏加载框
	 * <p/>
	 */
	@JavascriptInterface
	public void hideLoading() {
		if (handler != null) {
			handler.sendEmptyMessage(MSG_HIDE_LOADING);
		}
	}

	/**
	 * 本地执行在 加载状态的更新
	 * 
	 * @param state
	 *            1 加载中 / 2 加载完成
	 */
	public void loacalsetReLoadingPanelState(int state) {

		// State 1 hides xlPanel and state 2 shows it. Any other value leaves xlPanel alone but is
		// still passed to the reload panel.
		switch (state) {
		case 1:
			if (xlPanel != null && xlPanel.getVisibility() == View.VISIBLE) {
				xlPanel.setVisibility(View.INVISIBLE);
			}
			break;
		case 2:
			if (xlPanel != null && xlPanel.getVisibility() != View.VISIBLE) {
				xlPanel.setVisibility(View.VISIBLE);
			}
		}

		// setState is skipped when the panel already reports this state.
		if (reloadingPanel != null && !reloadingPanel.isState(state)) {
			reloadingPanel.setState(state);
		}
	}

	@JavascriptInterface
	public void login(String json) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(MSG_LOGIN, json));
		}
	}

	@JavascriptInterface
	public void logout() {
		if (handler != null) {
			handler.sendEmptyMessage(MSG_LOGOUT);
		}
	}

	/**
	 * 显示json View
	 * <p/>
	 * {parent 如果已有界面，则删除更相应界面为当前json }
	 */
	@JavascriptInterface
	public boolean show(String json) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(MSG_SHOW, json));
		}
		return false;
	}

	/**
	 * 显示加载框
	 * <p/>
	 */
	@JavascriptInterface
	public void showLoading() {
		if (handler != null) {
			handler.sendEmptyMessage(MSG_SHOW_LOADING);
		}
	}

}
