/*
 * Serializable record of a sort order, template number, thumbnail URL, title, type and URI. Each
 * is set and read through plain accessors with no validation, and type can be set but has no
 * getter.
 */
package com.ixmefen.tv.model;

/**
 * A promotion. sort is -1 and template 0 until set, and the strings start as null.
 */
public class PlaybackOptions implements Model {
    private int sort = -1;
    private String thumbnailUrl = null;
    private String title = null;
    private String type = null;
    private String uri = null;
    private int template = 0;

    public int getSort() {
        return sort;
    }

    /**
     * Any int is accepted, and nothing reorders other objects when this changes.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
