/*
 * Holds two int identifiers, 2131099648 and 2131099649, for boolean-named entries; they are plain
 * ints, so the flags themselves are not stored here.
 */
package com.ixmefen.tv;

public final class R$bool {
    public static final int ga_autoActivityTracking = 2131099648;
    public static final int ga_reportUncaughtExceptions = 2131099649;
}
