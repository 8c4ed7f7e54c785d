/*
 * One playable source with a name, URL and logo URL, all null until set; Channel collects these
 * through addSource.
 */
package com.ixmefen.tv.model;

public class SourceInfo implements Model {
    private String name;
    private String url;
    private String logoUrl;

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

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
