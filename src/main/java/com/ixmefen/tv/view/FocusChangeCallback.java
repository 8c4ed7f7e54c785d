package com.ixmefen.tv.view;

import android.view.View;

/**
 * 
 * 焦点改变回调接口
 *
 */
public interface FocusChangeCallback {
    /**
     * view的焦点发生改变时调用，参数1：发生焦点改变的view，参数2：改变后焦点状态
     * @param v view
     * @param hasFocus 焦点状态
     */
    public void onFocusChanged(View v, boolean hasFocus);
}
