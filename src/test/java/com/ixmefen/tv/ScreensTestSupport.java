package com.ixmefen.tv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;
import stubs.device.Remote;

import java.util.function.BooleanSupplier;

/** Runs the main looper together with the app's HTTP worker threads, through the device's looper. */
final class ScreensTestSupport {
    private ScreensTestSupport() {
    }

    /** Runs the main looper and lets background work go on for about ms. */
    static void settle(long ms) {
        Remote.run(ms);
    }

    /** Settles until the condition holds (at most 8 s); fails the test when it never does. */
    static void settleUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            settle(20);
        }
        throw new AssertionError("never happened: " + what);
    }

    /** The first visible TextView (or Button) under root whose text is exactly text, else null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (ToastUtil shows it in a TextView of its own layout). */
    static String latestToast() {
        return String.valueOf(find(ShadowToast.getLatestToast().getView(), TextView.class).getText());
    }

    /** The first view under root of the given type, else null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
