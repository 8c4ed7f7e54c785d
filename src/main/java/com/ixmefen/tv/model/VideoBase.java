/*
 * Common video fields shared by CollectionItem, SearchItem and VideoDetail: id, name, image and
 * poster URLs, episode count, duration and play count, plus category, source type and extra flags.
 * It extends TagFilter, so every video also carries tag items and their derived flags.
 */
package com.ixmefen.tv.model;

public class VideoBase extends TagFilter implements Model {
    /**
     * These fields are protected so that subclasses such as CollectionItem can read them directly
     * instead of through getters.
     */
    protected String id;
    protected String posterUrl;
    protected String name;
    protected int episodeCount;
    protected int duration;
    protected int playCount;
    protected String imageUrl;
    /**
     * category starts as an empty string, not null, and sourceType and extraFlags start at 0.
     */
    private String category = "";
    private int sourceType = 0;
    private int extraFlags = 0;

    public VideoBase() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setSourceType(int type) {
        this.sourceType = type;
    }

    public void setCategory(String cat) {
        this.category = cat;
    }

    public String getName() {
        return name;
    }

    /**
     * extraFlags is independent of the flags that TagFilter.setItems computes.
     */
    public void setExtraFlags(int v) {
        this.extraFlags = v;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayCount(int watchCount) {
        this.playCount = watchCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getDuration() {
        return duration;
    }

    public String getCategory() {
        return category;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getExtraFlags() {
        return extraFlags;
    }
}
