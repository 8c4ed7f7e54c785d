/*
 * Maps each animation name to an int identifier through fourteen public static final constants
 * whose values run from 2130968576 to 2130968589, one higher per declaration, so declaration order
 * and numeric order agree. Each field is a compile-time constant, so javac copies its number into
 * any class that reads it, and a changed value reaches those classes only after they are
 * recompiled.
 */
package com.ixmefen.tv;

/**
 * Final and without instance state; callers read the constants statically and never need an
 * instance.
 */
public final class R$anim {
    public static final int bottom_in = 2130968576;
    public static final int bottom_out = 2130968577;
    public static final int fade_in = 2130968578;
    public static final int fade_in_fast = 2130968579;
    public static final int fade_out = 2130968580;
    public static final int fade_out_fast = 2130968581;
    public static final int left_in = 2130968582;
    public static final int left_out = 2130968583;
    public static final int push_bottom_in = 2130968584;
    public static final int right_in = 2130968585;
    public static final int right_out = 2130968586;
    public static final int rotate = 2130968587;
    public static final int top_in = 2130968588;
    public static final int top_out = 2130968589;
}
