/*
 * Holds one channel's name, URL and logo URL, plus a list of SourceInfo entries that addSource
 * appends to in call order, duplicates included.
 */
package com.ixmefen.tv.model;

import java.util.ArrayList;
import java.util.List;

public class Channel implements Model {
    private String name;
    private String url;
    private String logoUrl;

    private List sources;

    public Channel() {
        sources = new ArrayList();
    }

    public String getName() {
        return name;
    }

    public void addSource(SourceInfo source) {
        sources.add(source);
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



    /**
     * Returns the list the constructor created, not a copy, so changes a caller makes show up in
     * this channel.
     */
    public List getSources() {
        return sources;
    }

}
