/*
 * Numbered season with a title and a list of ExtraInfo entries; index starts at 0 and the
 * constructor creates the list empty.
 */
package com.ixmefen.tv.model;

import java.util.ArrayList;
import java.util.List;

public class Season implements Model {
    private int index = 0;
    private String title;
    private List episodes; // list of ExtraInfo

    public Season() {
        episodes = new ArrayList();
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void addEpisode(ExtraInfo episode) {
        episodes.add(episode);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getEpisodes() {
        return episodes;
    }
}
