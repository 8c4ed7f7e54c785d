package com.ixmefen.tv.js;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.image.ImageViewHandler;
import com.ixmefen.tv.widget.WebBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a view tree from JSON descriptions. All views share one click listener that dispatches
 * their tag through web. The parser keeps the last view marked hasFocused across calls.
 */
public class ViewJsonParser {

	
	private View.OnClickListener clickListener = new ParseClickListener(this);
	
	private Context context;

	/**
	 * Holds the last view parsed with hasFocused true; a later match overwrites an earlier one,
	 * and nothing here resets it between parses.
	 */
	private View focusedView;
	
	final WebBridge web;

	public ViewJsonParser(Context context, WebBridge web) {
		this.context = context;
		this.web = web;
	}

	public View getFocusedView() {
		return focusedView;
	}

	/**
	 * 为{@link Button}设置text等取值
	 * <p/>
	 * tag : "button"
	 * <p/>
	 * Button 支持以下属性: <br>
	 * 
	 * <pre>
	 * {
	 * 
	 * 		"type" : "button", // 必选，类型说明
	 * 		"text" : "text", // view的说明文本
	 * 		"textSize" : 12,
	 * 		"singleLine" : true,		// 默认false
	 * 		"gravity" : ["left" | "right" | "center"], // 默认center		
	 * 
	 * 		"id" : 1001, // option /* 有唯一性，本次JSView中
	 * 		
	 * 		"w" : 10,	// int 控制view 的宽度
	 * 		"h" : 10, 	// int 控制view的高度
	 * 
	 * 		"onClickListener" : "phoneLogin()", // 单次点击时回调的函数
	 * 		"paddings": [11, 22, 111, 222],	// left, top, right, bottom
	 * 
	 * 		"margins" : [],	// 控制与父相对位置
	 * 
	 * 		"hasFocused": false | true,	// option 设置view获取焦点
	 * 		"textColor" : "#FF0000"	// 红色 
	 * 	}
	 * </pre>
	 * 
	 * @param btn
	 *            the Button which will be set value
	 * @return the Button which has been set
	 */
	public Button parseButton(JSONObject jo, Button btn) {
		// A null jo returns btn unchanged, so the result may be null when btn was null.
		if (jo == null) {
			return btn;
		}
		if (btn == null) {
			btn = new Button(context);
		}
		// 设置键值等公共属性
		parseTextView(jo, btn);
		return btn;
	}

	/**
	 * 为editText设置text等取值
	 * <p/>
	 * EditText 支持以下属性: <br>
	 * 
	 * <pre>
	 * {
	 * 
	 * 		"type" : "editText", // 必选，类型说明
	 * 		"text" : "text", // view的说明文本
	 * 		"textSize" : 12,
	 * 		"singleLine" : true,		// 默认false
	 * 		"gravity" : ["left" | "right" | "center"], // 默认center		
	 * 
	 * 		"id" : 1001, // option /* 有唯一性，本次JSView中
	 * 		"w" : 10,	// int 控制view 的宽度
	 * 		"h" : 10, 	// int 控制view的高度
	 * 
	 * 		"onClickListener" : "phoneLogin()", // 单次点击时回调的函数
	 * 		"paddings": [11, 22, 111, 222],	// left, top, right, bottom
	 * 
	 * 		"margins" : [],	// 控制与父相对位置
	 * 
	 * 		"hasFocused": false | true,	// option 设置view获取焦点
	 * 		"textColor" : "#FF0000"	// 红色
	 * 		
	 * 		"inputType" : ["textPassword" | "textEmailAddress"],
	 * 		"hint":""
	 * 	}
	 * </pre>
	 * 
	 * @param et
	 *            the EditText which will be set value
	 * @return the EditText which has been set
	 */
	public EditText parseEditText(JSONObject jo, EditText et) {
		if (jo == null) {
			return et;
		}
		if (et == null) {
			et = new EditText(context);
		}
		// 设置不同属性
		try {
			if (!jo.isNull("hint")) {
				et.setHint(jo.getString("hint"));
			}

			// Unknown inputType values are ignored. Because parseTextView runs afterwards, a
			// "singleLine": false in the same object undoes the single line set for passwords.
			if (!jo.isNull("inputType")) {
				// 输入类别
				String inputType = jo.getString("inputType");
				if (inputType.equals("textPassword")) {
					et.setSingleLine();
					et.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				} else if (inputType.equals("textEmailAddress")) {
					et.setInputType(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
							| EditorInfo.TYPE_CLASS_TEXT);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSViewJsonParse::parseEditText", "catch JSONException");
		}
		// 设置键值等公共属性
		parseTextView(jo, et);
		return et;
	}

	/**
	 * 为ImageView添加属性
	 * <p/>
	 * tag : "imageView"
	 * <p/>
	 * ImageView 支持以下属性: <br>
	 * 
	 * <pre>
	 * {
	 * 
	 * 		"type" : "imageView", // 必选，类型说明
	 * 		"dataBase64":"base64数据"
	 * 		"httpUrl" : "http://xxx.png" // 显示网络加载的相应图片
	 * 
	 * 		"id" : 1001, // option /* 有唯一性，本次JSView中
	 * 		
	 * 		"w" : 10,	// int 控制view 的宽度
	 * 		"h" : 10, 	// int 控制view的高度
	 * 
	 * 		"onClickListener" : "phoneLogin()", // 单次点击时回调的函数
	 * 		"paddings": [11, 22, 111, 222],	// left, top, right, bottom
	 * 
	 * 		"margins" : [],	// 控制与父相对位置
	 * 
	 * 		"hasFocused": false | true	// option 设置view获取焦点
	 * 	}
	 * </pre>
	 * 
	 * @param iv
	 *            the ImageView which will be set value
	 * @return the ImageView which has been set
	 */
	public ImageView parseImageView(JSONObject jo, ImageView iv) {
		// Unlike the other parse methods, a null jo returns null here, not the passed view.
		Log.i("fordebug::parseImageView", "begin parse ");
		if (jo == null) {
			return null;
		}
		if (iv == null) {
			iv = new ImageView(context);
		}
		// 设置不同属性
		try {
			// httpUrl takes precedence; dataBase64 is read only when httpUrl is absent or null.
			if (!jo.isNull("httpUrl")) {
				String httpSrc = jo.getString("httpUrl");
				ImageView tempIv = iv;
				ImageViewHandler pHandler = new ImageViewHandler(tempIv);
				// load receives a handler bound to this view; a non-null return is shown at
				// once.
				Bitmap bm = BaseApplication.getInstance().getCore().load(httpSrc, pHandler); 
				if(bm != null) {
					tempIv.setImageBitmap(bm);
				}
				Log.i("fordebug::parseImageView", "httpSrc = " + httpSrc);
			} else if (!jo.isNull("dataBase64")) {
				// 没有httpUrl时才使用base64数据
				String base64 = jo.getString("dataBase64");
				try {
					// Flag 0 is Base64.DEFAULT. Invalid base64 throws IllegalArgumentException,
					// which is caught below. Undecodable image bytes give a null bitmap, which
					// clears the image.
					byte[] bitmapArray = Base64.decode(base64, 0);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray,
							0, bitmapArray.length);
					iv.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("JSViewJsonParse::parseImageView",
							"parse error because dataBase64 is illegality");
				}
				Log.i("fordebug::parseImageView", "base64 = " + base64);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parseView(jo, iv);
		return iv;
	}

	/**
	 * 解析LinearLayout
	 * <p/>
	 * tag : "linearlayout"
	 * <p/>
	 * LinearLayout 支持以下属性: <br>
	 * 
	 * <pre>
	 * 			
	 * 			"type" : "linearlayout", // 必选，类型说明
	 * 
	 * 			"orientation" : ["horizontal" | "vertical"]
	 * 			"gravity" : ["left" | "right" | "center"],
	 * 
	 * 			"id" : 1001, // option / 有唯一性，本次JSView中
	 * 			
	 * 			"w" : 10,	// int 控制view 的宽度
	 * 			"h" : 10, 	// int 控制view的高度
	 * 
	 * 			"onClickListener" : "phoneLogin()", // 单次点击时回调的函数
	 * 			"paddings": [11, 22, 111, 222],	// left, top, right, bottom
	 * 
	 * 			"margins" : [],	// 控制与父相对位置
	 * 
	 * 			"hasFocused": false | true	// option 设置view获取焦点
	 * 
	 * 			"views":	// 可选项,可嵌套加入view及layout对象
	 * 			[
	 * 				{ 
	 * 					"text" : "button1", 
	 * 					"type" : "button" 
	 * 				}, 
	 * 			
	 * 				{ 
	 * 					"text" : "button2", 
	 * 					"type" : "button" 
	 * 				}
	 * 			]
	 * 		}
	 * </pre>
	 */
	public JSLinearLayout parseLinearLayout(JSONObject jo, JSLinearLayout parent) {
		if (jo == null) {
			return parent;
		}
		if (parent == null) {
			parent = new JSLinearLayout(context);
		}
		// 设置不同属性
		try {
			// Unrecognised orientation or gravity strings are ignored and leave the layout's
			// current setting.
			if (!jo.isNull("orientation")) {
				String orientation = jo.getString("orientation");
				if (orientation.equals("horizontal")) {
					parent.setOrientation(LinearLayout.HORIZONTAL);
				} else if (orientation.equals("vertical")) {
					parent.setOrientation(LinearLayout.VERTICAL);
				}
			}
			if (!jo.isNull("gravity")) {
				String gravity = jo.getString("gravity");
				if (gravity.equals("center")) {
					parent.setGravity(Gravity.CENTER);
				} else if (gravity.equals("left")) {
					parent.setGravity(Gravity.LEFT);
				} else if (gravity.equals("right")) {
					parent.setGravity(Gravity.RIGHT);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSViewJsonParse::parseJSLLyout", "catch JSONException");
		}
		parseView(jo, parent);
		return parent;
	}

	/**
	 * 为view设置基本属性
	 * <p/>
	 * View 支持以下属性: <br>
	 * 
	 * <pre>
	 * 			{
	 * 			"id" : 1001, // option /* 有唯一性，本次JSView中
	 * 			"w" : 10,	// int 控制view 的宽度
	 * 			"h" : 10, 	// int 控制view的高度
	 * 
	 * 			"onClickListener" : "phoneLogin()", // 单次点击时回调的函数
	 * 			"paddings": [11, 22, 111, 222],	// left, top, right, bottom
	 * 
	 * 			"margins" : [],	// 控制与父相对位置
	 * 
	 * 			"hasFocused": false | true	// option 设置view获取焦点
	 * }
	 * </pre>
	 */
	public void parseView(JSONObject jo, View parent) {
		if (jo == null || parent == null) {
			return ;
		}
		try {
			// Freshly created views have no layout params yet, so lp is usually null and starts as
			// WRAP_CONTENT in both directions.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
			ScreenSizeConverter sizeConverter = ScreenSizeConverter
					.getInstance();

			LinearLayout.LayoutParams lp = layoutParams;

			if (lp == null) {
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}

			if (!jo.isNull("id")) {
				parent.setId(jo.getInt("id")); 
			}

			// A negative converted size is dropped and lp keeps its previous width.
			if (!jo.isNull("w")) {
				int width = jo.getInt("w");
				int cwidth = (int) sizeConverter.scaleWidth(width,
						ConvertMode.CONVERT_BY_WIDTH);
				if (cwidth >= 0) {
					lp.width = cwidth;
				}
			}
			if (!jo.isNull("h")) {
				int height = jo.getInt("h");
				// Height is converted with the same CONVERT_BY_WIDTH mode as w.
				int cheight = (int) sizeConverter.scaleHeight(height,
						ConvertMode.CONVERT_BY_WIDTH);
				if (cheight >= 0) {
					lp.height = cheight;
				}
			}

			// This string is what ParseClickListener later dispatches; it replaces any earlier tag
			// on the view.
			if (!jo.isNull("onClickListener")) {
				parent.setTag(jo.getString("onClickListener"));
				parent.setOnClickListener(clickListener);
			}

			// Order is left, top, right, bottom. Missing entries stay 0, e.g. [10, 20] gives
			// converted left 10 and top 20, with right and bottom 0. All four sides are always
			// replaced.
			if (!jo.isNull("paddings")) {
				int[] paddings = new int[4];
				JSONArray padding_array = jo.getJSONArray("paddings");
				for (int i = 0; i < padding_array.length(); i++) {
					paddings[i] = padding_array.getInt(i);
					paddings[i] = (int) sizeConverter
							.scaleWidth(paddings[i], ConvertMode.CONVERT_BY_WIDTH);
				}

				Log.i("fordebug::paddings",
						"paddings:" + paddings[0] + ", " + paddings[1] + ", "
								+ paddings[2] + ", " + paddings[3]);
				parent.setPadding(paddings[0], paddings[1], paddings[2],
						paddings[3]);
			}

			// Same order and zero filling as paddings, applied to lp rather than to the view.
			if (!jo.isNull("margins")) {
				int[] margins = new int[4];
				JSONArray margins_array = jo.getJSONArray("margins");
				for (int i = 0; i < margins_array.length(); i++) {
					margins[i] = margins_array.getInt(i);
					margins[i] = (int) sizeConverter
							.scaleWidth(margins[i], ConvertMode.CONVERT_BY_WIDTH);
				}
				lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
			}

			// Expected form "R.drawable.name", e.g. "R.drawable.bg" splits to ["R", "drawable",
			// "bg"]. The first part is not checked. getIdentifier returns 0 for an unknown name,
			// which the id > 0 test skips.
			if (!jo.isNull("background")) {
				String values = jo.getString("background");
				// 格式: R.drawable.name
				String[] ss = values.split("\\.");

				if (ss.length == 3 && ss[1].equals("drawable")) {
					Resources resources = context.getResources();
					int id = resources.getIdentifier(ss[2], ss[1],
							context.getPackageName());
					if (id > 0) {
						parent.setBackgroundResource(id);
					}
				}
				Log.i("JSViewJsonParse::parseView", "parse background ; "
						+ "background = " + values);
			}

			// Applied after every size and margin change so the view picks up the final lp. A
			// JSONException earlier in this block skips this and all later attributes.
			parent.setLayoutParams(lp);
			if (!jo.isNull("hasFocused")) {
				if (jo.getBoolean("hasFocused")) {
					focusedView = parent;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSViewJsonParse::parseView", "catch JSONException");
		}
	}

	/**
	 * 为TextView设置键值
	 * <p/>
	 * TextView 支持以下属性: <br>
	 * 
	 * <pre>
	 * {
	 * 
	 * 		"text" : "text", // view的说明文本
	 * 		"textSize" : 12,
	 * 		"singleLine" : true,		// 默认false
	 * 		"gravity" : ["left" | "right" | "center"], // 默认center		
	 * 
	 * 		"id" : 1001, // option /* 有唯一性，本次JSView中
	 * 		
	 * 		"w" : 10,	// int 控制view 的宽度
	 * 		"h" : 10, 	// int 控制view的高度
	 * 
	 * 		"onClickListener" : "phoneLogin()", // 单次点击时回调的函数
	 * 		"paddings": [11, 22, 111, 222],	// left, top, right, bottom
	 * 
	 * 		"margins" : [],	// 控制与父相对位置
	 * 
	 * 		"hasFocused": false | true	// option 设置view获取焦点
	 * 		"textColor" : "#FF0000"	// 红色
	 * 	}
	 * </pre>
	 * 
	 * @param tv
	 *            the TextView which will be set value
	 */
	public void parseTextView(JSONObject jo, TextView tv) {
		if (jo == null || tv == null) {
			return; 
		}
		// 设置不同属性
		try {
			ScreenSizeConverter sc = ScreenSizeConverter.getInstance();

			// 设置文本
			if (!jo.isNull("text")) {
				tv.setText(jo.getString("text"));
			}
			// 设置字体
			if (!jo.isNull("textSize")) {
				// The converted size is truncated to int and applied in scaled pixels; zero or
				// negative results are ignored.
				int textSize = (int) sc.convertFontSize(jo.getInt("textSize"));
				if (textSize > 0) {
					tv.setTextSize(textSize);
				}
			}

			if (!jo.isNull("singleLine")) {
				tv.setSingleLine(jo.getBoolean("singleLine"));
			}

			if (!jo.isNull("gravity")) {
				String gravity = jo.getString("gravity");
				if (gravity.equals("center")) {
					tv.setGravity(Gravity.CENTER);
				} else if (gravity.equals("left")) {
					tv.setGravity(Gravity.LEFT);
				} else if (gravity.equals("right")) {
					tv.setGravity(Gravity.RIGHT);
				}
			}
			
			// An unparsable colour string still sets a colour, -1, instead of leaving the current
			// one.
			if (!jo.isNull("textColor")) {
				int color;
				try {
					color = Color.parseColor(jo.getString("textColor"));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("JSViewJsonParse::parseTextView",
							"parse textColor failed "
									+ "check the color ; "
									+ "red : #FF0000");
					color = -1;
				}
				tv.setTextColor(color);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSViewJsonParse::parseTextView", "catch JSONException");
		}
		// 设置键值等
		parseView(jo, tv);
	}

	/**
	 * 解析json文件生成相应view对象
	 * <p/>
	 * 所有json必带tag: type
	 * <p/>
	 * All view have tag : type <br>
	 * - button <br>
	 * - imageView <br>
	 * - linearlayout <br>
	 * - staticText <br>
	 * - editText <br>
	 */
	public View parseJSView(JSONObject jo, JSLinearLayout parent) {
		// type is required. An unknown type yields null, and nothing is added to parent.
		if (jo == null || jo.isNull("type")) {
			return null;
		}
		View v = null;
		try {
			String type = jo.getString("type");
			if (type.equals("staticText")) {
				v = parseStaticText(jo, null);
			} else if (type.equals("editText")) {
				v = parseEditText(jo, null);
			} else if (type.equals("button")) {
				v = parseButton(jo, null);
			} else if (type.equals("imageView")) {
				v = parseImageView(jo, null);
			} else if (type.equals("linearlayout")) {
				JSLinearLayout layout = parseLinearLayout(jo, null);
				v = layout;
				if (!jo.isNull("views")) {
					
					JSONArray views = jo.getJSONArray("views");
					// Children are parsed with layout as their parent, so they attach in array
					// order and nesting recurses to any depth.
					for (int i = 0; i < views.length(); i++) {
						JSONObject subJo = views.getJSONObject(i);
						parseJSView(subJo, layout);
					}
				}
			}
			// The root call passes a null parent, so the caller attaches the returned view itself.
			if (parent != null && v != null) {
				parent.addView(v);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSViewJsonParse::parseJSView", "catch JSONException");
		}
		return v;
	}

	/**
	 * 为staticText设置键值
	 * <p/>
	 * tag : "staticText"
	 * <p/>
	 * staticText 支持以下属性: <br>
	 * 
	 * <pre>
	 * {
	 * 
	 * 		"type" : "staticText", // 必选，类型说明
	 * 		"text" : "text", // view的说明文本
	 * 		"textSize" : 12,
	 * 
	 * 		"id" : 1001, // option /* 有唯一性，本次JSView中
	 * 		
	 * 		"w" : 10,	// int 控制view 的宽度
	 * 		"h" : 10, 	// int 控制view的高度
	 * 
	 * 		"onClickListener" : "phoneLogin()", // 单次点击时回调的函数
	 * 		"paddings": [11, 22, 111, 222],	// left, top, right, bottom
	 * 
	 * 		"margins" : [],	// 控制与父相对位置
	 * 
	 * 		"hasFocused": false | true	// option 设置view获取焦点
	 * 	}
	 * </pre>
	 * 
	 * @param pv
	 *            the staticText which will be set value
	 * @return the staticText which has been set
	 */
	public TextView parseStaticText(JSONObject jo, TextView pv) {
		if (jo == null) {
			return pv;
		}
		// staticText is a plain TextView, configured only through the shared TextView attributes.
		if (pv == null) {
			pv = new TextView(context);
		}
		// 设置键值等公共属性
		parseTextView(jo, pv);
		return pv;
	}

}
