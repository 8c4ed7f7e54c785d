/*
 * Result page of videos: a list of VideoBase entries, a separate count, and five optional Season
 * slots for header, top, middle, bottom and footer. The list starts empty and grows through
 * addVideo, and the Season slots stay null until their setters run.
 */
package com.ixmefen.tv.model;

import java.util.ArrayList;
import java.util.List;

public class VideoCatalog implements Model {

    private List videos; //of VideoBase
    /**
     * count is stored as given and is not kept in step with videos.size().
     */
    private int count;

    private Season topSection;
    private Season midSection;
    private Season bottomSection;
    private Season headerSection;
    private Season footerSection;

    public VideoCatalog() {
        videos = new ArrayList();
    }

    /**
     * Returns a new empty ArrayList on each call, independent of any catalog.
     */
    public static List createList() {
        return new ArrayList();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addVideo(VideoBase v) {
        videos.add(v);
    }

    public void setHeaderSection(Season headerSection) {
        this.headerSection = headerSection;
    }

    public int getCount() {
        return count;
    }

    public void setTopSection(Season topSection) {
        this.topSection = topSection;
    }

    /**
     * Returns the live list, so changes by callers affect this catalog.
     */
    public List getVideos() {
        return videos;
    }

    public void setMidSection(Season midSection) {
        this.midSection = midSection;
    }

    public Season getHeaderSection() {
        return headerSection;
    }

    public void setBottomSection(Season bottomSection) {
        this.bottomSection = bottomSection;
    }

    public Season getTopSection() {
        return topSection;
    }

    public void setFooterSection(Season footerSection) {
        this.footerSection = footerSection;
    }

    public Season getMidSection() {
        return midSection;
    }

    public Season getBottomSection() {
        return bottomSection;
    }

    public Season getFooterSection() {
        return footerSection;
    }
}
