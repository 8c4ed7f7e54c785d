/*
 * Shows short or long toasts through one Toast shared by the whole app. The first call builds the
 * toast with a custom LinearLayout holding a single styled TextView, and stores that TextView as
 * the layout's tag. Later calls fetch the TextView from the tag and only swap the text and
 * duration before showing the same toast again.
 */
package com.ixmefen.tv.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;

public final class ToastUtil {
    /**
     * The toast is built with the first caller's Context and then kept in this static field.
     */
    private static Toast toast = null;

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String text, int duration) {
        if (toast == null) {
            // Styling is applied only on first use; later calls change only the text and duration.
            // The toast gets its own layout: the framework's default view is absent on newer
            // targets and on the Robolectric host.
            toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(new LinearLayout(context));
            // Anchored at the bottom centre, with a vertical offset from
            // DesignDimensions.scaleHeight(92).
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, (int) DesignDimensions.getInstance().scaleHeight(92.0F));
            LinearLayout layout = (LinearLayout) toast.getView();
            layout.setBackgroundResource(R.drawable.bg_toast_rect);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.removeAllViews();

            TextView textView = new TextView(context);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(tlp);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(context.getResources().getColor(R.color.toast_content));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(24.0F));
            textView.setPadding(0, 0, 0, 0);
            textView.setText(text);

            layout.addView(textView);
            // The tag is the only link the else branch has to the TextView, so it must be set
            // before the toast is reused.
            layout.setTag(textView);
        }
        else {
            toast.setDuration(duration);
            LinearLayout layout = (LinearLayout) toast.getView();
            TextView tv = (TextView) layout.getTag();
            tv.setText(text);
        }

        toast.show();
    }
}
