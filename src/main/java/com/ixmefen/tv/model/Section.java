/*
 * Titled group holding a raw list of items. The constructor starts with an empty list, and
 * setItems replaces it, null included, so getItems can return null.
 */
package com.ixmefen.tv.model;

import java.util.ArrayList;
import java.util.List;

public class Section implements Model {
    private String title;
    private List items;

    public Section() {
        items = new ArrayList();
    }

    public List getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }
}
