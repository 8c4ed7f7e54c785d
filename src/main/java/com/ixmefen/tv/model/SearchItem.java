/*
 * Adds a search keyword and an array of tags to VideoBase; the array is stored and returned as the
 * same reference.
 */
package com.ixmefen.tv.model;

public class SearchItem extends VideoBase {
    private String keyword;
    private String[] tags;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getTags() {
        return tags;
    }
}
