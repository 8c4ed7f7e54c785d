/*
 * Builds a screen with a logo, a focusable download label and a highlight image that shows only
 * while the label has focus; clicking the label starts an APK download. startDownload is guarded
 * by the downloading flag and picks a listener by storage state. With external storage ready the
 * finished file goes straight to installApk; otherwise prepareAndInstall first opens up file
 * permissions with chmod. installApk fires the install intent and posts DOWNLOAD_PREPARE to
 * DownloadHandler, whose resetDownloadState restores the idle label text and clears the flag. The
 * view tree is built once and cached in rootLayout.
 */
package com.ixmefen.tv.channel;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.download.FileDownloader;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.StorageDirs;
import com.ixmefen.tv.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class AppDownloadFragment extends Fragment
{
    /**
     * 显示 下载按钮所在的 Label
     */
    private TextView downloadLabel = null;
    /**
     * Cached root view; once the first onCreateView has set it, later calls return the same views
     * and listeners instead of building new ones.
     */
    private RelativeLayout rootLayout = null;

    /**
     * Set by startDownload and cleared by the download listeners and by resetDownloadState; while
     * it is true a click only shows a toast. It is package-private so those listeners can write
     * it.
     */
    boolean downloading = false;
    /**
     * Holds this fragment only weakly, and installApk posts to it, so the label reset runs as a
     * later queued message rather than inline.
     */
    private DownloadHandler handler = new DownloadHandler(this);

    public AppDownloadFragment()
    {
        super();
    }


    /**
     * 安装APK
     */
    final void installApk(File downloadedFile)
    {
        // A null or missing file does nothing, so the label keeps its downloading text even though
        // the listener has already cleared the flag.
        if (null != downloadedFile && downloadedFile.exists())
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The package-archive MIME type makes the system send this file URI to the package
            // installer.
            intent.setDataAndType(Uri.fromFile(downloadedFile), "application/vnd.android.package-archive");
            startActivity(intent);
            // The reset message is sent only after the install intent has been started.
            if (null != handler)
            {
                handler.sendEmptyMessage(DownloadHandler.DOWNLOAD_PREPARE);
            }
        }
    }

    final void startDownload()
    {
        // Guards against double clicks: a second click while a download runs only shows a toast.
        if (!downloading)
        {
            downloading = true;
            downloadLabel.setText("正在下载安装包...");
            // The two branches differ in the listener and in the last download argument (true
            // here, false below). DownloadInstallListener installs directly, while
            // DownloadPrepareListener goes through prepareAndInstall.
            if (CommonUtils.isExternalStorageReady())
            {
                // 外置存储可用
                new FileDownloader().download("http://apk.host.example/apk/com.xunlei.tvcloud.1390546662335.apk",
                                              "com.xunlei.cloud.1389159816814.apk",
                                              new DownloadInstallListener(this), true);
            }
            else
            {
                /**
                 * 本地 无SD卡 应用安装包 放在本地手机中
                 */
                new FileDownloader().download("http://apk.host.example/apk/com.xunlei.tvcloud.1390546662335.apk",
                                              "com.xunlei.cloud.1389159816814.apk",
                                              new DownloadPrepareListener(this),
                                              false);
            }
        }
        else
        {
            ToastUtil.show(getActivity(), "正在下载请稍等...");
        }
    }

    final void prepareAndInstall(File downloadedFile)
    {
        if (null != downloadedFile)
        {
            // Runs chmod on the directory from StorageDirs.getFilesDirPath with 755, so other
            // users can enter it, and on the file with 644, so other users can read it. This lets
            // a process other than the app read the archive before installApk is called.
            Runtime rt = Runtime.getRuntime();
            try
            {
                Process chmodDir = rt.exec(new String[] { "chmod", "755", StorageDirs.getFilesDirPath() });
                // waitFor makes each chmod finish before the next step starts; destroy then
                // releases the finished process.
                chmodDir.waitFor();
                chmodDir.destroy();
                Process chmodFile = rt.exec(new String[] { "chmod", "644", downloadedFile.getAbsolutePath() });
                chmodFile.waitFor();
                chmodFile.destroy();
                installApk(downloadedFile);
            }
            catch (IOException e)
            {
                // If chmod cannot be started, the install is skipped; the flag is already false,
                // so another click can retry.
                e.printStackTrace();
            }
            catch (InterruptedException e)
            {
                // The install is skipped and the interrupt status is restored for the calling
                // thread.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Reached through DownloadHandler after an install intent has been sent; the null check lets
     * it run even when the view was never built.
     */
    final void resetDownloadState()
    {
        downloading = false;
        if (downloadLabel != null)
        {
            downloadLabel.setText("下载云播TV版");
        }
    }

    /**
     * Needs onCreateView to have run first, since downloadLabel is null until then.
     */
    public void focusLabel()
    {
        downloadLabel.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootLayout == null)
        {
            rootLayout = new RelativeLayout(getActivity());

            ImageView logo_icon = new ImageView(getActivity());
            logo_icon.setImageResource(2130837734);
            // Id 10001 lets both the highlight and the label position themselves BELOW the logo.
            logo_icon.setId(10001);
            // 设置logo
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) DesignDimensions.getInstance().scaleWidth(180.0f),
                                                                                       (int) DesignDimensions.getInstance().scaleWidth(180.0f));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = (int) DesignDimensions.getInstance().scaleWidth(116.0f);
            rootLayout.addView(logo_icon, layoutParams);

            ImageView highlight = new ImageView(getActivity());
            highlight.setScaleType(ImageView.ScaleType.FIT_XY);
            highlight.setImageResource(2130837732);
            highlight.setVisibility(View.GONE);
            // The highlight is 14 px wider and 18 px taller than the label, and its top margin is
            // 9 px smaller. Both are centred horizontally, so it forms a 7 px border left and
            // right and a 9 px border top and bottom around the label.
            RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams((int) DesignDimensions.getInstance().scaleWidth(350.0f) + 14,
                                                                              (int) DesignDimensions.getInstance().scaleWidth(56.0f) + 18);
            lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp0.addRule(RelativeLayout.BELOW, 10001);
            lp0.topMargin = (int) DesignDimensions.getInstance().scaleWidth(56.0f) - 9;
            // The highlight is added before the label so it draws underneath it.
            rootLayout.addView(highlight, lp0);

            downloadLabel = new TextView(getActivity());
            downloadLabel.setTextColor(0xffE0EDFB);
            downloadLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(24.0f));
            downloadLabel.setText("下载云播TV版");
            downloadLabel.setBackgroundResource(2130837733);
            downloadLabel.setFocusable(true);
            downloadLabel.setGravity(Gravity.CENTER);
            downloadLabel.setId(10002);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) DesignDimensions.getInstance().scaleWidth(350.0f), (int) DesignDimensions.getInstance().scaleWidth(56.0f));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.BELOW, 10001);
            lp.topMargin = (int) DesignDimensions.getInstance().scaleWidth(56.0f);
            rootLayout.addView(downloadLabel, lp);

            // Focus changes toggle the highlight between VISIBLE and GONE.
            downloadLabel.setOnFocusChangeListener(new LabelFocusIconListener(this, highlight));
            /**
             * 处理下载按钮 点击后触发的事件
             */
            downloadLabel.setOnClickListener(new LabelClickListener(this));
        }
        return this.rootLayout;

    }


}
