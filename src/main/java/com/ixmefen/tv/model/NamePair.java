/*
 * Pairs a name with a URL as two independent, nullable strings in a serializable object.
 */
package com.ixmefen.tv.model;

public class NamePair implements Model {
    private String name;
    private String url;

    public NamePair() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
