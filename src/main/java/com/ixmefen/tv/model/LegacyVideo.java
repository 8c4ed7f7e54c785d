/*
 * Serializable video summary with id, name, thumbnail URL, quality, rating and two episode
 * counters. Each field is read and written through plain accessors, except lastEpisode and
 * episodeCount, which have setters only.
 */
package com.ixmefen.tv.model;

/**
 * Deprecated model. quality starts at 0, the counts at 0 and the strings at null.
 */
@Deprecated
public class LegacyVideo implements Model {
    private String id;
    private String name;
    private String thumbnailUrl;
    private int quality = 0;

    /**
     * Set independently of episodeCount; nothing here keeps lastEpisode within 1..episodeCount or
     * any other range.
     */
    private int lastEpisode;
    private int episodeCount;
    private String rating;

    public LegacyVideo() {
    }

    public String getId() {
        return id;
    }

    public void setLastEpisode(int lastEpisode) {
        this.lastEpisode = lastEpisode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getQuality() {
        return quality;
    }
}
