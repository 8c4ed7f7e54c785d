package com.ixmefen.tv.model;

/**
 * Deprecated model. progress starts at 0, the counts at 0 and the strings at null.
 */
@Deprecated
public class LegacyVideo implements Model {
    private String name;
    private String imageUrl;
    private String rating;
    private int progress = 0;

    private int episodeCount;
    private int watchCount;
    private String description;

    public LegacyVideo() {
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getProgress() {
        return progress;
    }
}
