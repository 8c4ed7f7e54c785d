package com.ixmefen.tv.model;

/**
 * One episode entry. All fields stay null until set.
 */
public class Episode implements Model {
    private String id;
    private String title;
    private String sourceUrl;
    private String name;
    /**
     * Held as a String here, while VideoBase keeps duration as an int.
     */
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
