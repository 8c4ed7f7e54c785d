/*
 * Part of the TV box stand-in (the device): its remote control and its main looper, as DeviceSession
 * drives them and as the tests drive a screen. A key goes to the window that has the keys; an arrow
 * nobody handled moves the focus (or, with nothing focused, gives it to the window's default view);
 * a long press holds the key down for the long-press timeout. The looper handles the messages due
 * in each 20 ms step, a bounded number, so a message that re-posts itself at once shares it.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import java.time.Duration;
import java.util.function.Predicate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

public final class Remote {
    private static final long STEP_MS = 20;
    private static final int MESSAGES_PER_STEP = 1000;

    private Remote() {
    }

    /** Presses and releases the key on the window that has the keys above activity. */
    public static void press(Activity activity, int code) {
        press(activity, code, false);
    }

    /** Holds the key down for the long-press timeout, then releases it. */
    public static void longPress(Activity activity, int code) {
        press(activity, code, true);
    }

    /** The window that has the keys: a focusable popup, else a dialog, else the activity's. */
    public static View window(Activity activity) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) return popup.getContentView().getRootView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    private static void press(Activity activity, int code, boolean longPress) {
        View target = window(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Predicate<KeyEvent> send;
        if (target == activity.getWindow().getDecorView()) send = activity::dispatchKeyEvent;
        else if (dialog != null && target == dialog.getWindow().getDecorView()) send = dialog::dispatchKeyEvent;
        else send = target::dispatchKeyEvent;
        long down = SystemClock.uptimeMillis();
        boolean handled = send.test(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0));
        if (!handled) moveFocus(target, code);
        if (longPress) {
            run(ViewConfiguration.getLongPressTimeout() + STEP_MS);
            send.test(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
        }
        send.test(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
    }

    /** As the window does with an arrow key nobody handled. */
    private static void moveFocus(View window, int code) {
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (direction == 0) return;
        View focused = window.findFocus();
        if (focused == null) {
            window.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) next.requestFocus(direction);
    }

    /** Runs the main looper and lets background work go on for about ms (one step at least). */
    public static void run(long ms) {
        for (long t = 0; t < ms || t == 0; t += STEP_MS) step();
    }

    /** One 20 ms step of the box: background work runs, then the main looper handles what is due. */
    public static void step() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + STEP_MS;
        for (int i = 0; i < MESSAGES_PER_STEP; i++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > end) break;
            looper.runOneTask();
        }
        long now = SystemClock.uptimeMillis();
        if (now < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - now));
    }
}
