package com.ixmefen.tv.view;

/**
 * 用户操作事件回调接口
 *
 */
public interface ActionCallback {
    /**
     * action发生
     */
    public void onAction();
}
