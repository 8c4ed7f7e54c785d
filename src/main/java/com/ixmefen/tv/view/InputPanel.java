/*
 * Connects an inflated text field to an on-screen keyboard GridView, so grid clicks, and physical
 * keys mapped through KeyboardAdapter, type into or delete from the field. The constructor
 * inflates the caller's layout into group, finds both views by id, attaches the adapter and
 * registers this object for item clicks and selection changes. inputKey is the single edit path:
 * the adapter's last position deletes one trailing character, and any other position appends that
 * item's string. Callers read the result through getKeyword or a TextWatcher added with
 * addTextWatcher.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.adapter.KeyboardAdapter;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 用来实现输入的view，实体键盘或者虚拟键盘
 * <p>
 * 使用时候，在addTextWatcher来监听用户输入
 * <p>
 * 使用getKeyword()可得到输入文字
 */
public class InputPanel implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    
    /**
     * Prefix for log tags; method names are appended to it.
     */
    private final String logTag = "InputPanel::";
    
    KeyboardAdapter adapter = null;

    /** 输入格栅(格子) GridView. */
    GridView grid = null;

    /** 输入文本框. */
    EditText editText = null;

    /** 输入键盘背景图片的列数. */
    private final int columnCount = 26;
    
    /**
     * 上次获得焦点的时间(毫秒)
     */
    private long lastSelectTime = 0;
    
    /** 输入键盘的列宽与行间距(设计尺寸). */
    private final int columnWidthDp = 36;
    private final int verticalSpacingDp = 16;

    /**
     * 构造函数，需要把布局ID传递过来
     * @param context   调用layout的
     * @param layoutId 传入的layout
     * @param group  group,，确定该panel在什么地方被加载
     * */
    public InputPanel(Context context, int layoutId, ViewGroup group) {

        // With a non-null group, inflate attaches the layout to it and returns group itself, so
        // the lookups below search the whole group.
        ViewGroup v = (ViewGroup)LayoutInflater.from(context).inflate(layoutId, group);

        editText = (EditText)v.findViewById(R.id.search_input_key);
        if (editText == null) {
            Log.e(logTag, "cant not find edit");
        }

        grid = (GridView)v.findViewById(R.id.gridview_input_key);
        if (grid == null) {
            Log.e(logTag, "cant not find grid view");
        }

        adapter = new KeyboardAdapter(context);
        adapter.setTextSize(columnCount);

        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemSelectedListener(this);
        grid.requestFocus();

        applyGridSizing();
    }

    /**
     * 输入指定下标的按键.
     * 
     * @param index the index
     */
    private void inputKey(int index) {

        // 等于最后 就删除上一个字母
        if (adapter.isLastItem(index)) {
            Editable text = editText.getText();
            // 取出所有字符
            if (text != null) {
                // Deleting trims one character from the end, e.g. "AB" becomes "A"; an empty field
                // is left unchanged.
                int textLength = text.length();
                if (textLength > 0) {
                    // 删除最后一个
                    text.delete(textLength - 1, textLength);
                }
            }
        }
        else {
            Editable text = editText.getText();
            // 取出所有字符
            if (text != null) {
                // The item is cast to String, so the adapter must return the key text for each
                // position; a null item adds nothing.
                String key = (String)adapter.getItem(index);
                if (key != null) {
                    // 将获取字符加入字符串后面
                    text.append(key);
                }
            }
        }
    }

    /**
     * 按照UI尺寸比例，调整GridView大小.
     */
    private void applyGridSizing() {
        ScreenSizeConverter converter = ScreenSizeConverter.getInstance();
        // Without a converter the grid keeps the column width and spacing from its layout; note
        // that both values are scaled by screen width, spacing included.
        if (converter != null) {
            // 根据设定的横向宽度设置
            grid.setColumnWidth((int)converter.scaleWidth((float)columnWidthDp));
            grid.setVerticalSpacing((int)converter.scaleWidth((float)verticalSpacingDp));
        }
    }

    /**
     * 用于取得输入文本框当中的文字.
     * 
     * @return text
     */
    public String getKeyword() {
        return editText.getText().toString();
    }

    /**
     * 设置输入文本框的TextWatcher.
     * 
     * @param w TextWatcher
     */
    public void addTextWatcher(TextWatcher w) {
        if (w != null) {
            editText.addTextChangedListener(w);
        }
        else {
            Log.e(logTag + "setTextWatch(w)", " add failed because w==null");
        }
    }

    /**
     * 当用户按下实体键盘的时候
     * <p>
     * 在这里进行实体键盘的键码和虚拟键盘的Position映射
     */    
    public boolean onKey2(int code, KeyEvent event) {

        // Only presses that map to a keyboard position are consumed; anything else returns false
        // so the caller can handle it, and key releases are never consumed.
        boolean ret = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            Log.w(logTag + "onKey()", "keyCode = " + code);

            int position = adapter.keyCodeToPosition(code);
            // A negative position means the key code has no on-screen counterpart.
            if (position >= 0) {
                Log.w(logTag + "onKey() position >= 0", "keyCode = " + code);
                // 保持焦点在grid上
                grid.requestFocus();
                grid.setSelection(position);

                inputKey(position);

                AnalyticsTracker.getInstance().track(0, InputPanel.class.getName(), "通过实体键盘输入搜索");

                ret = true;
            }
        }

        return ret;
    }

    /**
     * 获得上次获得焦点的时间(精确到毫秒).
     *
     * @return the last select time
     */
    public long getLastInputTime() {
        // Despite the name this is the time of the last grid selection change recorded by
        // onItemSelected, 0 until the first one; clicks and typed text don't update it.
        return lastSelectTime;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        inputKey(position);

        AnalyticsTracker.getInstance().track(1, this.getClass().getName(), "输入面板", view.isInTouchMode());
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Wall-clock milliseconds, rewritten on every selection move.
        lastSelectTime = System.currentTimeMillis();
        Log.i(logTag + "onItemSelected", "current time : " + lastSelectTime);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

}
