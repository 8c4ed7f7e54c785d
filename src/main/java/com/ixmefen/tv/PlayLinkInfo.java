/*
 * Plain holder for a play link's name, URL and speed text.
 */
package com.ixmefen.tv;

class PlayLinkInfo{
    String name;
    String url;
    String speedText;
    final XunLeiPlayAct activity;

    PlayLinkInfo(XunLeiPlayAct act) {
        activity = act;
    }
}
