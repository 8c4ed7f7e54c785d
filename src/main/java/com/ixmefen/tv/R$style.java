/*
 * Maps four style names to int identifiers from 2131361792 to 2131361795; popup_fade_anim
 * (2131361794) is numbered below MyHoloDialog (2131361795) although it is declared after it.
 */
package com.ixmefen.tv;

public final class R$style {
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361793;
    public static final int MyHoloDialog = 2131361795;
    public static final int popup_fade_anim = 2131361794;
}
