/*
 * Remembers where a video was left off: its id, URL, position, quality and episode index. Because
 * it extends TagFilter, it also carries tag items and their derived flags.
 */
package com.ixmefen.tv.model;

public class WatchRecord extends TagFilter implements Model {
    private String videoId;
    private String url = "";
    private int position = 0;
    private int quality;
    /**
     * Stays -1 until setEpisodeIndex runs. url starts as an empty string rather than null, and
     * position and quality start at 0.
     */
    private int episodeIndex = -1;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String id) {
        this.videoId = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setEpisodeIndex(int index) {
        episodeIndex = index;
    }

    public WatchRecord() {
        super();
    }

    public int getQuality() {
        return quality;
    }


    public String getUrl() {
        return url;
    }

    public int getEpisodeIndex() {
        return episodeIndex;
    }
}
