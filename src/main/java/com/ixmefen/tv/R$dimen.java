/*
 * Maps nineteen dimension names to int identifiers covering 2131296256 through 2131296274 once
 * each. A number in a name, such as the 18 of font_size_18px, is not the constant's value (that
 * one holds 2131296258), so these constants cannot stand in for sizes in arithmetic. Being
 * compile-time constants, they are inlined into every class that reads them.
 */
package com.ixmefen.tv;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131296256;
    public static final int activity_vertical_margin = 2131296257;
    /**
     * Numbered ahead of the three platfprm entries, whose values then run icon_right_margin
     * 2131296272, height 2131296273, width 2131296274, an order unlike their declarations.
     */
    public static final int film_details_platform_icon_size = 2131296271;
    public static final int film_details_platfprm_height = 2131296273;
    public static final int film_details_platfprm_icon_right_margin = 2131296272;
    public static final int film_details_platfprm_width = 2131296274;
    /**
     * Sorts first among the font sizes by text but holds 2131296270, one above font_size_66px; the
     * font_size_ values rise with the size in the name, from 18px at 2131296258 up to 110px.
     */
    public static final int font_size_110px = 2131296270;
    public static final int font_size_18px = 2131296258;
    public static final int font_size_22px = 2131296259;
    public static final int font_size_24px = 2131296260;
    public static final int font_size_26px = 2131296261;
    public static final int font_size_28px = 2131296262;
    public static final int font_size_30px = 2131296263;
    public static final int font_size_32px = 2131296264;
    public static final int font_size_34px = 2131296265;
    public static final int font_size_36px = 2131296266;
    public static final int font_size_40px = 2131296267;
    public static final int font_size_60px = 2131296268;
    public static final int font_size_66px = 2131296269;
}
