/*
 * Extends VideoBase with details for one video: a description, HD and downloaded flags, genre,
 * region and language arrays, director, actors and an episode list. Everything beyond VideoBase is
 * null or false until set, and every setter stores its argument as is.
 */
package com.ixmefen.tv.model;

import java.util.List;

/**
 * Full video record.
 */
public class VideoDetail extends VideoBase {
    private String description;
    private boolean hd;
    private boolean downloaded;
    /**
     * Arrays are kept as the exact references passed in, so later edits to the caller's array show
     * up here.
     */
    private String[] genres;
    private String[] regions;
    private String[] languages;
    private String director;
    /**
     * actors is one string, unlike genres, regions and languages, which are arrays.
     */
    private String actors;

    /**
     * Unlike Channel and Season, no list is created up front, so getEpisodes returns null until
     * setEpisodes runs.
     */
    private List episodes;

    public VideoDetail() {
        super();
    }

    public List getEpisodes() {
        return episodes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGenres(String[] genres) {
        this.genres = genres;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public String getDescription() {
        return description;
    }

    public void setEpisodes(List episodes) {
        this.episodes = episodes;
    }

    public void setRegions(String[] regions) {
        this.regions = regions;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setLanguages(String[] languages) {
        this.languages = languages;
    }

    public boolean isHd() {
        return hd;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getDirector() {
        return director;
    }

    public String[] getGenres() {
        return genres;
    }

    public String getActors() {
        return actors;
    }

    public String[] getRegions() {
        return regions;
    }

    public String[] getLanguages() {
        return languages;
    }
}
