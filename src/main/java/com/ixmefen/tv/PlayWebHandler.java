/*
 * Drives the web play screen through handler messages. Message 0 takes the playlist data, picks a
 * platform and an episode, and asks for that episode's play address; message 1 asks for the
 * episode data again. Message 2 takes the returned channel, marks the screen prepared and loads
 * the channel's name as a URL in the web view. Message 3 asks again for the address of the stored
 * episode index. Message 4 polls the web view's progress until it reaches 100. Every message is
 * dropped once the activity is destroyed or its handler is null.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.ToastUtil;

import java.util.List;

class PlayWebHandler extends Handler {
    final IxmeFenPlayWebAct activity;

    PlayWebHandler(IxmeFenPlayWebAct act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // Late results, such as a network reply that arrives after the screen closed, are dropped
        // here and never touch released views.
        if (activity.destroyed || activity.handler == null)
            return;
        switch (msg.what) {
            case 0:
                // The platform in the play history, else the one asked for, is looked up in this
                // list. Otherwise the default source is used, and with neither the screen closes.
                activity.videoTransmissionBean = (PlaylistManager) msg.obj;
                if (activity.historyBean != null && !TextUtils.isEmpty(activity.historyBean.getPlayPlatform())) {
                    activity.playInfo = activity.videoTransmissionBean.findPlaylist(activity.historyBean.getPlayPlatform());
                } else if (activity.playInfo != null) {
                    activity.playInfo = activity.videoTransmissionBean.findPlaylist(activity.playInfo.getTitle());
                }
                if (activity.playInfo == null) {
                    // Also reached when findPlaylist finds no entry for the named platform, not
                    // only when no name was given.
                    activity.playInfo = activity.videoTransmissionBean.getCurrent();
                }
                if (activity.playInfo == null) {
                    ToastUtil.show(activity.context, "数据加载失败，请稍后尝试");
                    activity.finish();
                    return;
                } else if (!TextUtils.isEmpty(activity.playInfo.getSubtitle()) && !TextUtils.isEmpty(activity.playInfo.getTitle())) {
                    activity.loadingTipView.setText(activity.playInfo.getSubtitle() + "      资源加载中...");
                    String logoUrl = ImageUrls.getLogoUrl(activity.playInfo.getTitle());
                    // A non-null return is shown at once; otherwise PlayWebImageLoadCallback sets
                    // the image when loading completes.
                    Bitmap logoBmp = BaseApplication.getInstance().getCore().load(logoUrl, new PlayWebImageLoadCallback(this));
                    if (logoBmp != null) {
                        activity.loadingTipView.setImageBitmap(logoBmp);
                    }
                    // Gap of 5 design units, scaled to the screen width, between the logo and the
                    // text.
                    int icoSize = (int) DesignDimensions.getInstance().scaleWidth(5);
                    activity.loadingTipView.setLeftImagePadding(0, 0, icoSize, 0);
                }
                List<Episode> list = activity.playInfo.getEpisodes();
                // A null list closes the screen, but an empty list does not: the screen stays open
                // and no address is requested.
                if (list == null) {
                    ToastUtil.show(activity.context, "数据加载失败，请稍后尝试");
                    activity.finish();
                    return;
                }
                if (list.size() > 0) {
                    // resume at the last matching episode from the play history, else the first one
                    String lastPlayId = activity.historyBean != null ? activity.historyBean.getSourceUrl() : null;
                    int lastIndex = 0;
                    if (lastPlayId != null) {
                        // With ids [a, b, a] and history id a, lastIndex ends at 2; with no match
                        // it stays 0.
                        for (int i = 0; i < list.size(); i++) {
                            if (lastPlayId.equals((list.get(i)).getId()))
                                lastIndex = i;
                        }
                    }
                    // Stored so that message 3 can ask again for the same episode after an address
                    // error.
                    activity.videoTransmissionBean.setLastIndex(lastIndex);
                    activity.requestPlayUrl(list.get(lastIndex));
                }
                break;
            case 1:
                activity.requestEpisodes();
                break;
            case 2:
                activity.playUrlBean = (Channel) msg.obj;
                // A null channel or an empty name is ignored: the page is not loaded and the
                // screen is not marked prepared.
                if (activity.playUrlBean != null && !TextUtils.isEmpty(activity.playUrlBean.getName())) {
                    activity.markPrepared();
                    if (activity.webView != null) {
                        activity.webView.loadUrl(activity.playUrlBean.getName());
                    }
                }
                break;
            case 3:
                // Uses the index stored in message 0, so the retry targets the same episode.
                activity.requestPlayUrl((Episode) activity.playInfo.getEpisodes().get(activity.videoTransmissionBean.getLastIndex()));
                break;
            case 4:
                // poll once a second until the page has finished loading
                if (100 == activity.webView.getProgress()) {
                    // Removes any queued poll so none follows onLastPage; PlayWebViewClient starts
                    // polling again when the next page starts.
                    activity.handler.removeMessages(4);
                    activity.onLastPage();
                } else
                    activity.handler.sendEmptyMessageDelayed(4, 1000);
                break;
        }
    }
}
