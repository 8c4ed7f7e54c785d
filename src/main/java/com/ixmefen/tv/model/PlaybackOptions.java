package com.ixmefen.tv.model;

/**
 * Playback choices. selectedIndex is -1 and playbackSpeed 0 until set, and the track and codec
 * strings start as null.
 */
public class PlaybackOptions implements Model {
    private int selectedIndex = -1;
    private String audioTrack = null;
    private String subtitleTrack = null;
    private String audioCodec = null;
    private String subtitleCodec = null;
    private int playbackSpeed = 0;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setAudioTrack(String audioTrack) {
        this.audioTrack = audioTrack;
    }

    public int getPlaybackSpeed() {
        return playbackSpeed;
    }

    public void setPlaybackSpeed(int playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public void setSubtitleTrack(String subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    public String getAudioTrack() {
        return audioTrack;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public String getSubtitleTrack() {
        return subtitleTrack;
    }

    public void setSubtitleCodec(String subtitleCodec) {
        this.subtitleCodec = subtitleCodec;
    }

    public String getSubtitleCodec() {
        return subtitleCodec;
    }
}
