/*
 * Restyles one PopupLinearLayout item as focus moves and records that item as the layout's
 * focusedIndex, which dispatchKeyEvent reads to detect a down key on the last row.
 */
package com.ixmefen.tv.view;

import android.view.View;

import com.ixmefen.tv.R;
import com.ixmefen.tv.widget.LeftImageTextView;

/*Detail: 获得选中颜色更改*/
class PopupFocusListener 
implements View.OnFocusChangeListener {
    private final int idx;
    private final LeftImageTextView view;
    final PopupLinearLayout owner;

    PopupFocusListener(PopupLinearLayout popupLinearLayout, int n, LeftImageTextView leftImageTextView) {
        this.owner = popupLinearLayout;
        this.idx = n;
        this.view = leftImageTextView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ((PopupLinearLayout)this.owner).focusedIndex = this.idx;
            //Detail: 获得焦点时设置选中背景
            this.view.setBackgroundResource(R.drawable.btn_selected_border);
            // The focused item turns white even when it is the selected one.
            this.view.setTextColor(0xccffffff);
        } else {
            //Detail: 无焦点时清除背景颜色
            this.view.setBackgroundColor(0);
            // On losing focus only the selected item gets its highlight colour back; the others
            // keep the white set while they were focused.
            if (this.idx == ((PopupLinearLayout)this.owner).selectedIndex) {
                //Detail：恢复成选中项颜色
                this.view.setTextColor(0xccff7617);
            }
        }
    }
}
