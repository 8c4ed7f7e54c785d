/*
 * An entry in the left menu: a numeric type that picks the badge handling, plus a display title.
 */
package com.ixmefen.tv;

class LeftItem {
    final IxmeFenHomeAct host;

    public LeftItem(IxmeFenHomeAct host, int menuType, String title) {
        this.host = host;
        type = menuType;
        this.title = title;
    }

    int type;

    String title;
}
