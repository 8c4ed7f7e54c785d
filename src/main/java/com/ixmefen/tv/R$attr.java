/*
 * Declares no constants at all.
 */
package com.ixmefen.tv;

public final class R$attr {
    /**
     * An empty public no-argument constructor, so an instance carries nothing.
     */
    public R$attr() {
    }
}
