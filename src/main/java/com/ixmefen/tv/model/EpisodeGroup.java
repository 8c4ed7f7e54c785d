/*
 * Groups episodes under an integer id, a title and a subtitle; PlaylistManager finds groups by
 * comparing this title.
 */
package com.ixmefen.tv.model;

import java.util.ArrayList;
import java.util.List;

public class EpisodeGroup implements Model {
    private int groupId;
    private String title;
    private String subtitle;
    private List episodes;

    public EpisodeGroup() {
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * The list is created on first use, so getEpisodes returns null until an episode is added or
     * setEpisodes supplies a list. After setEpisodes(null), the next add starts a fresh list.
     */
    public void addEpisode(Episode episode) {
        if (this.episodes == null) {
            this.episodes = new ArrayList();
        }
        episodes.add(episode);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEpisodes(List episodes) {
        this.episodes = episodes;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List getEpisodes() {
        return episodes;
    }

}
