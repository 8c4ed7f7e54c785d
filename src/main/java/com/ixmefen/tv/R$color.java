/*
 * Maps twenty color names to int identifiers that together use every value from 2131230720 to
 * 2131230739 exactly once, though not in declaration order: red is 2131230734 and blue is
 * 2131230735. The opacity percentages in the names appear nowhere in the numbers, so a constant is
 * a key and not a color value. As compile-time constants, the values are copied into reading
 * classes when those classes compile.
 */
package com.ixmefen.tv;

public final class R$color {
    public static final int black_opacity_20pct = 2131230721;
    public static final int black_opacity_35pct = 2131230722;
    public static final int black_opacity_50pct = 2131230723;
    public static final int black_opacity_70pct = 2131230724;
    public static final int black_opacity_80pct = 2131230725;
    public static final int blue = 2131230735;
    /**
     * Declared before film_details_normal_font_color, yet one higher (2131230737 against
     * 2131230736), so adjacent declarations need not hold ascending values.
     */
    public static final int film_details_film_name_font_color = 2131230737;
    public static final int film_details_normal_font_color = 2131230736;
    public static final int film_details_xuanji_dlg_page = 2131230739;
    public static final int film_details_xuanji_dlg_page_selected = 2131230738;
    public static final int red = 2131230734;
    public static final int transparent = 2131230720;
    public static final int white_opacity_10pct = 2131230726;
    public static final int white_opacity_100pct = 2131230733;
    public static final int white_opacity_15pct = 2131230727;
    public static final int white_opacity_50pct = 2131230728;
    public static final int white_opacity_60pct = 2131230729;
    public static final int white_opacity_70pct = 2131230730;
    public static final int white_opacity_80pct = 2131230731;
    public static final int white_opacity_90pct = 2131230732;
}
