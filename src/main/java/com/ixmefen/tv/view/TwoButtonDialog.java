/*
 * Wraps an AlertDialog holding two side-by-side image-and-text buttons. The constructor builds the
 * button row with scaled padding, sizes and margins; setFirstButton and setSecondButton fill in
 * text, an optional image and a click handler and return this for chaining. show then displays the
 * dialog, dims and blurs what lies behind it and installs the button row as its content. Each
 * button's handler closes the dialog before calling the caller's listener.
 */
package com.ixmefen.tv.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.widget.LeftImageTextView;

/**
 * 二级按键对话框
 * <p>
 * 可以添加最后退出后的回调方法
 */
public class TwoButtonDialog {
    
    /** 上下文context. */
    private Context context;
    
    /** 按键一. */
    private LeftImageTextView firstButton;
    
    /** 按键二. */
    private LeftImageTextView secondButton;
    
    /** 按键一和二所在layout. */
    private LinearLayout buttonLayout;
    
    /** The dialog. */
    AlertDialog dialog;
    
    /** 尺寸换算. */
    private DesignDimensions d;
    
    /**
     * 构造函数，加载按键一和按键二.
     *
     * @param context context
     */
    public TwoButtonDialog(Context context) {
        this.context = context;

        // All sizes below are design units converted through d.
        d = DesignDimensions.getInstance();

        // 得到对话框
        dialog = new AlertDialog.Builder(this.context).create();

        // 生成layout(button所在父元素)
        buttonLayout = new LinearLayout(this.context);
        buttonLayout.setBackgroundResource(R.drawable.dialog_cache);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);

        // button位置左间隔
        int padding = (int)d.scaleWidth(20);
        int paddingTop = (int)d.scaleHeight(28);
        int paddingLR = (int)d.scaleWidth(30);
        buttonLayout.setPadding(paddingLR, paddingTop, paddingLR, paddingTop);

        // 生成txt button
        firstButton = new LeftImageTextView(this.context);
        firstButton.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, d.scaleFont(28));
        firstButton.setTextColor(this.context.getResources().getColor(R.color.white));
        firstButton.setGravity(Gravity.CENTER);
        firstButton.setBackgroundResource(R.drawable.buttonbg);
        firstButton.setFocusable(true);
        firstButton.setFocusableInTouchMode(true);

        secondButton = new LeftImageTextView(this.context);
        secondButton.setRightTextSize(TypedValue.COMPLEX_UNIT_PX, d.scaleFont(28));
        secondButton.setTextColor(this.context.getResources().getColor(R.color.white));
        secondButton.setGravity(Gravity.CENTER);
        secondButton.setBackgroundResource(R.drawable.buttonbg);
        secondButton.setFocusable(true);
        secondButton.setFocusableInTouchMode(true);

        // These sizes fill the window set in show: width 30 + 2 × (20 + 188 + 20) + 30 = 516 and
        // height 28 + 120 + 28 = 176.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)d.scaleWidth(188), (int)d.scaleHeight(120));
        params.setMargins(padding, 0, padding, 0);

        // 布置控件生成对话框
        buttonLayout.addView(firstButton, params);
        // Both buttons share one LayoutParams instance, so they get the same size and margins.
        buttonLayout.addView(secondButton, params);

        // 默认focus buttonLeft
        firstButton.requestFocus();
    }

    /**
     * 设置最左边按钮.
     *
     * @param text  text
     * @param imageId  image id
     * @param listener  click监听器
     * @return two button dialog
     */
    public TwoButtonDialog setFirstButton(String text, int imageId, View.OnClickListener listener) {
        firstButton.setText(text);

        // An imageId of 0 means text only, with no image padding.
        if (imageId != 0) {
            firstButton.setImageResource(imageId);
            firstButton.setLeftImagePadding(0, 0, (int)d.scaleWidth(3), 0);
        }
        // 点击时先关闭对话框再回调
        firstButton.setOnClickListener(new FirstButtonListener(this, listener));

        return this;
    }

    /**
     * 显示最后的Dialog. 设备的背景虚化处理，放大率
     */
    public void show() {

        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Darkens the screen behind the dialog to 80 percent.
        params.dimAmount = 0.8f;

        params.flags = params.flags | WindowManager.LayoutParams.FLAG_BLUR_BEHIND;

        dialog.getWindow().setAttributes(params);
        // The row is installed as content after show, replacing the alert's own layout.
        dialog.setContentView(buttonLayout);

        // Fixes the window at 516 × 176 design units, matching the button row's total size.
        dialog.getWindow().setLayout((int)d.scaleWidth(516), (int)d.scaleHeight(176));

    }

    /**
     * 按键2的 文本显示，显示图片和点击监听器.
     *
     * @param text            //按键2的文本显示
     * @param imageId            //按键2的图片显示
     * @param listener        //监听器
     * @return two button dialog 
     */
    public TwoButtonDialog setSecondButton(String text, int imageId, View.OnClickListener listener) {
        secondButton.setText(text);

        if (imageId != 0) {
            secondButton.setImageResource(imageId);
            secondButton.setLeftImagePadding(0, 0, (int)d.scaleWidth(3), 0);

        }
        // 点击时先关闭对话框再回调
        secondButton.setOnClickListener(new SecondButtonListener(this, listener));

        // Returning this allows chaining such as setFirstButton(...).setSecondButton(...).show().
        return this;
    }
}
