/*
 * Callback for results that carry one, two or three integers.
 */
package com.ixmefen.tv;

public interface IntValueCallback {
    public abstract void onValue(int val);

    public abstract void onRange(int start, int end);

    public abstract void onTriple(int first, int second, int third);
}
