/*
 * Snapshot of a watched video: id, name, image, rating, platform, source URL, play time, time of
 * last play and quality, with toString giving a multi-line dump for logs. Fields start as null or
 * 0, and the setters store values without checks.
 */
package com.ixmefen.tv.model;

public class VideoInfo implements Model {
    private String id;
    private String videoName;
    private String videoImage;
    private String rating;
    /**
     * playSeries has no getter or setter here, yet toString still prints it.
     */
    @Deprecated
    private int playSeries;
    private String playPlatform;
    private String sourceUrl;

    /**
     * playTime is an int and lastPlayTime a long; this class does not fix their units.
     */
    private int playTime;
    private long lastPlayTime;
    private int quality = 0;

    public String getId() {
        return id;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getPlayPlatform() {
        return playPlatform;
    }

    public void setPlayPlatform(String playPlatform) {
        this.playPlatform = playPlatform;
    }

    public int getPlayTime() {
        return playTime;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Writes one "label = value" line per field, each ending in a newline. Null strings appear as
     * the text null, sourceUrl is left out, and rating is labelled videoRating. For example, an id
     * of "a1" with no name starts the output with "id = a1" and then "videoName = null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id = ").append(id).append("\n");
        builder.append("videoName = ").append(videoName).append("\n");
        builder.append("videoImage = ").append(videoImage).append("\n");
        builder.append("videoRating = ").append(rating).append("\n");
        builder.append("videoPlaySeries = ").append(playSeries).append("\n");
        builder.append("videoPlayPlatform = ").append(playPlatform).append("\n");
        builder.append("videoPlayTime = ").append(playTime).append("\n");
        builder.append("videoLastPlayTime = ").append(lastPlayTime).append("\n");
        builder.append("quality = ").append(quality).append("\n");
        return builder.toString();
    }

}
