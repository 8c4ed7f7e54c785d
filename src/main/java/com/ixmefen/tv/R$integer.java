/*
 * Holds one int identifier, 2131165184, for the entry named ga_dispatchPeriod; as a compile-time
 * constant it is copied into each class that reads it.
 */
package com.ixmefen.tv;

public final class R$integer {
    public static final int ga_dispatchPeriod = 2131165184;
}
