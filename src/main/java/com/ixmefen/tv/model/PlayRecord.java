/*
 * Records playback of one video: its id and name, duration, position, time of last play, a
 * completion flag and the platform. The constructor zeroes the numbers and clears the flag, and
 * the strings stay null until set.
 */
package com.ixmefen.tv.model;

public class PlayRecord implements Model {
    private String videoId;
    private String videoName;
    private int duration;
    private int position;
    private long lastPlayTime;
    private boolean completed;
    private String platform;

    public PlayRecord() {
        duration = 0;
        position = 0;
        lastPlayTime = 0;
        completed = false;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * No check ties position to duration, so a position past the end is stored as given.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getDuration() {
        return duration;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
