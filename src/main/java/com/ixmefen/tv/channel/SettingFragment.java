package com.ixmefen.tv.channel;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.settings.AppSettings;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.download.FileDownloader;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.util.StorageDirs;
import com.ixmefen.tv.util.ToastUtil;
import com.ixmefen.tv.widget.LeftImageTextView;

import java.io.File;
import java.io.IOException;

/**
 * Settings screen fragment.
 *
 * A vertical LinearLayout with six setting rows followed by a feedback line:
 * - Row 1: 画质 (Quality)
 * - Row 2: 显示整点时间 (Show hourly time)
 * - Row 3: 优先平台 (Priority platform) with platform icon
 * - Row 4: 显示历史列表 (Show history list)
 * - Row 5: 版本更新 (Version update) - value: current version
 * - Row 6: 电驴2 - downloads and installs the app
 * - Feedback QQ group text
 */
public class SettingFragment extends Fragment {
    public final String[] qualityNames = new String[]{"自动(根据网速)", "画质优先", "流畅度优先"};
    int qualityIndex = 0;
    String[] notifyNames = new String[]{"是", "否"};
    int notifyIndex = 0;
    String[] platformNames = AppSettings.SITE_NAMES;
    String[] platformIconUrls = AppSettings.SITE_KEYS;
    int platformIndex = 0;
    String[] historyNames = new String[]{"是", "否"};
    int historyIndex = 0;
    boolean downloading = false;
    private LinearLayout container;
    private final int totalItems = 7;

    FrameLayout qualityLayout;
    FrameLayout notifyLayout;
    FrameLayout platformLayout;
    FrameLayout historyLayout;
    FrameLayout versionLayout;
    FrameLayout updateLayout;

    LeftImageTextView qualityValue;
    LeftImageTextView notifyValue;
    LeftImageTextView platformValue;
    LeftImageTextView historyValue;
    LeftImageTextView versionValue;

    private ImageView updateIcon;
    LeftImageTextView updateValue;
    private SettingsHandler installHandler = new SettingsHandler(this);

    TextView qualityText;
    TextView notifyText;
    TextView platformText;
    TextView historyText;
    TextView versionText;
    TextView updateText;

    ImageView updateArrow;

    public SettingFragment() {
    }

    public static int getQualitySetting() {
        return PrefsUtil.getInt2(BaseApplication.getInstance(), "setting_quality", -1);
    }

    void installApk(File file) {
        Log.i("SettingFragment::installApk", "begin");
        if (file != null && file.exists()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
            if (this.installHandler != null) {
                this.installHandler.sendEmptyMessage(1);
            }
        }
    }

    final void installApkNoSd(File file) {
        if (file == null) {
            Log.e("SettingFragment::installApkNoSD", "f is null");
        } else {
            Log.i("SettingFragment::installApkNoSD", "begin");
            Runtime runtime = Runtime.getRuntime();
            try {
                String cmd = "chmod 755 " + StorageDirs.getFilesDirPath();
                Process process = runtime.exec(cmd);
                process.waitFor();
                process.destroy();
                cmd = "chmod 644 " + file.getAbsolutePath();
                process = runtime.exec(cmd);
                process.waitFor();
                process.destroy();
                this.installApk(file);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        // Row 1: Quality
        this.qualityLayout = this.createSettingItem();
        ItemViewHolder vh = (ItemViewHolder) this.qualityLayout.getTag();
        this.qualityText = vh.titleView;
        this.qualityValue = vh.leftIconText;
        vh.titleView.setText("画质");
        vh.iconView.setImageResource(R.drawable.setting_arrow_normal);
        this.container.addView(this.qualityLayout);

        // Row 2: Notify timer
        this.notifyLayout = this.createSettingItem();
        vh = (ItemViewHolder) this.notifyLayout.getTag();
        this.notifyText = vh.titleView;
        this.notifyValue = vh.leftIconText;
        vh.titleView.setText("显示整点时间");
        vh.iconView.setImageResource(R.drawable.setting_arrow_normal);
        this.container.addView(this.notifyLayout);

        // Row 3: Platform
        this.platformLayout = this.createSettingItem();
        vh = (ItemViewHolder) this.platformLayout.getTag();
        this.platformText = vh.titleView;
        this.platformValue = vh.leftIconText;
        vh.titleView.setText("优先平台");
        vh.iconView.setImageResource(R.drawable.setting_arrow_normal);
        this.container.addView(this.platformLayout);

        // Row 4: History
        this.historyLayout = this.createSettingItem();
        vh = (ItemViewHolder) this.historyLayout.getTag();
        this.historyText = vh.titleView;
        this.historyValue = vh.leftIconText;
        vh.titleView.setText("显示历史列表");
        vh.iconView.setImageResource(R.drawable.setting_arrow_normal);
        this.container.addView(this.historyLayout);

        // Row 5: Version
        this.versionLayout = this.createSettingItem();
        vh = (ItemViewHolder) this.versionLayout.getTag();
        this.versionText = vh.titleView;
        this.versionValue = vh.leftIconText;
        this.updateArrow = vh.iconView;
        vh.titleView.setText("版本更新");
        vh.iconView.setImageResource(R.drawable.setting_arrow_update);
        this.container.addView(this.versionLayout);

        // Row 6: download the 电驴2 app
        this.updateLayout = this.createSettingItem();
        vh = (ItemViewHolder) this.updateLayout.getTag();
        this.updateText = vh.titleView;
        this.updateValue = vh.leftIconText;
        this.updateIcon = vh.iconView;
        vh.titleView.setText("电驴2");
        this.updateValue.setText("下载安装新版电驴2");
        vh.iconView.setImageResource(R.drawable.setting_arrow_update);
        this.container.addView(this.updateLayout);

        // Row 7: QQ group info (direct addition to container)
        TextView qqTextView = new TextView(this.getAppContext());
        qqTextView.setTextSize(0, DesignDimensions.getInstance().scaleFont(22.0F));
        qqTextView.setTextColor(this.getResources().getColor(R.color.text_gray));
        qqTextView.setText("电驴用户反馈QQ群：10000000 ");
        LinearLayout.LayoutParams qqParams = new LinearLayout.LayoutParams(-2, -2);
        qqParams.leftMargin = (int) DesignDimensions.getInstance().scaleWidth(411.0F);
        qqParams.topMargin = (int) DesignDimensions.getInstance().scaleHeight(10.0F);
        this.container.addView(qqTextView, qqParams);

        // Switch the rows to software layers when the setting asks for it
        if (AppSettings.isHighAnimation(this.getAppContext())) {
            this.enableHardwareLayers();
        }

        // Bind all click/focus listeners
        this.bindFocusListeners();
        this.bindClickListeners();

        // Load saved settings
        this.loadSettings();
    }

    private void enableHardwareLayers() {
        this.qualityLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.notifyLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.platformLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.historyLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.versionLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.updateLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void loadSettings() {
        // Load quality preference
        this.qualityIndex = PrefsUtil.getInt2(this.getAppContext(), "setting_quality", 0);
        this.qualityValue.setText(this.qualityNames[qualityIndex]);

        // Load notify preference
        this.notifyIndex = PrefsUtil.getInt2(this.getAppContext(), "setting_notify_timer", 0);
        this.notifyValue.setText(this.notifyNames[notifyIndex]);

        // Load platform preference
        this.platformIndex = PrefsUtil.getInt2(this.getAppContext(), "setting_platform", 0);
        this.platformValue.setText(this.platformNames[platformIndex]);

        // Load platform icon
        if (this.platformIconUrls[platformIndex] != null) {
            String iconUrl = ImageUrls.getLogoUrl(platformIconUrls[platformIndex]);
            Bitmap icon = BaseApplication.getInstance().getCore().load(iconUrl, new PlatformIconCallback(this));
            if (icon != null) {
                this.platformValue.setImageBitmap(icon);
            }
            this.platformValue.setLeftImageVisible(0);
        } else {
            this.platformValue.setLeftImageVisible(8);
        }
        this.platformValue.setLeftImagePadding(0, 0, (int) DesignDimensions.getInstance().scaleWidth(5.0F), 0);

        // Load history preference
        this.historyIndex = PrefsUtil.getInt2(this.getAppContext(), "setting_show_history", 0);
        this.historyValue.setText(this.historyNames[historyIndex]);

        // Load version
        String version = CommonUtils.getVersionName(this.getAppContext());
        this.versionValue.setText("当前版本 v" + version);
    }

    private void bindFocusListeners() {
        this.qualityLayout.setOnFocusChangeListener(new TopRowFocusListener(this));
        this.notifyLayout.setOnFocusChangeListener(new MiddleRowFocusListener(this));
        this.platformLayout.setOnFocusChangeListener(new BottomRowFocusListener(this));
        this.historyLayout.setOnFocusChangeListener(new FourthRowFocusListener(this));
        this.versionLayout.setOnFocusChangeListener(new FifthRowFocusListener(this));
        this.updateLayout.setOnFocusChangeListener(new SixthRowFocusListener(this));
    }

    private void bindClickListeners() {
        DesignDimensions screenScale = DesignDimensions.getInstance();
        this.qualityLayout.setOnClickListener(new QualityButtonClickListener(this, screenScale));
        this.notifyLayout.setOnClickListener(new NotifyTimerButtonClickListener(this, screenScale));
        this.platformLayout.setOnClickListener(new PlatformPopupClickListener(this, screenScale));
        this.historyLayout.setOnClickListener(new HistoryPopupClickListener(this, screenScale));
        this.versionLayout.setOnClickListener(new UpdateClickListener(this));
        this.updateLayout.setOnKeyListener(new EasterEggKeyListener(this));
        this.updateLayout.setOnClickListener(new SettingsClickListener(this));
    }

    final void startUpdateDownload() {
        if (!this.downloading) {
            this.downloading = true;
            this.updateValue.setText("正在下载安装包...");

            Animation rotateAnim = AnimationUtils.loadAnimation(this.getAppContext(), R.anim.settingprogress_round_rotate);
            this.updateIcon.startAnimation(rotateAnim);

            FileDownloader downloader = new FileDownloader();
            String url = "http://download.example/download/dianlv.apk";

            if (CommonUtils.isExternalStorageReady()) {
                String filename = "dianlv_hd" + 1 + ".apk";
                downloader.download(url, filename, new ApkDownloadCompleteListener(this), true);
            } else {
                downloader.download(url, "dianlv_hd.apk", new ApkDownloadPrepareListener(this), false);
            }
        } else {
            ToastUtil.show(this.getActivity(), "正在下载请稍等...");
        }
    }

    final void resetUpdateState() {
        this.downloading = false;
        if (this.updateValue != null) {
            this.updateValue.setText("下载安装新版电驴2");
        }
        if (this.updateIcon != null) {
            this.updateIcon.clearAnimation();
        }
    }

    /**
     * Creates a setting item row: a focusable FrameLayout holding a title on the left,
     * a value in the middle/right and an icon at the right edge. The views are kept
     * in an ItemViewHolder set as the row's tag.
     */
    private FrameLayout createSettingItem() {
        DesignDimensions sd = DesignDimensions.getInstance();

        FrameLayout frame = new FrameLayout(this.getAppContext());
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
            (int) sd.panelWidth, (int) sd.panelHeight
        );
        frameParams.topMargin = (int) sd.scaleHeight(10.0F);
        frameParams.leftMargin = (int) sd.scaleWidth(132.0F);
        frame.setLayoutParams(frameParams);
        frame.setBackgroundResource(R.drawable.bg_play_item_selector);
        frame.setFocusable(true);
        frame.setFocusableInTouchMode(true);

        ItemViewHolder vh = new ItemViewHolder(this);

        // Left title text
        vh.titleView = new TextView(this.getAppContext());
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
            (int) sd.sidebarWidth, -1, 3
        );
        vh.titleView.setLayoutParams(titleParams);
        vh.titleView.setTextSize(0, sd.scaleFont(24.0F));
        vh.titleView.setTextColor(-4343367);
        vh.titleView.setGravity(17);

        // Right value text
        vh.leftIconText = new LeftImageTextView(this.getAppContext());
        FrameLayout.LayoutParams valueParams = new FrameLayout.LayoutParams(
            (int) sd.sidebarHeight, -1, 5
        );
        vh.leftIconText.setLayoutParams(valueParams);
        vh.leftIconText.setRightTextSize(0, sd.scaleFont(24.0F));
        vh.leftIconText.setTextColor(-4343367);
        vh.leftIconText.setGravity(17);

        // Arrow icon
        vh.iconView = new ImageView(this.getAppContext());
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, 21
        );
        iconParams.rightMargin = (int) sd.scaleWidth(36.0F);
        vh.iconView.setLayoutParams(iconParams);

        frame.addView(vh.titleView);
        frame.addView(vh.leftIconText);
        frame.addView(vh.iconView);
        frame.setTag(vh);

        return frame;
    }

    public void setVersionText(String versionText) {
        this.versionValue.setText(versionText);
    }

    public void stopUpdateIconAnimation() {
        this.updateArrow.clearAnimation();
    }

    public Context getAppContext() {
        return this.getActivity() != null
            ? this.getActivity().getApplicationContext()
            : BaseApplication.getInstance();
    }

    public void focusQualityItem() {
        this.qualityLayout.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the vertical settings layout once and reuses it afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.container == null) {
            this.container = new LinearLayout(this.getAppContext());
            this.container.setOrientation(LinearLayout.VERTICAL);
            this.container.setPadding(0, (int)DesignDimensions.getInstance().scaleHeight(17.0F), 0, 0);
            this.initViews();
        }
        return this.container;
    }
}
