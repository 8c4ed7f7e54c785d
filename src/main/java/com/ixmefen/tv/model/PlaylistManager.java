/*
 * Keeps an ordered list of EpisodeGroup playlists with a current index and a last index. Groups
 * are found by title, and getCurrent resolves the current index against the list with fallbacks.
 */
package com.ixmefen.tv.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaylistManager implements Model {
    private List playlists;
    private int currentIndex;
    private int lastIndex;

    public PlaylistManager() {
        this.playlists = new ArrayList();
        this.currentIndex = 0;
        this.lastIndex = 0;
    }

    /**
     * Returns the first group whose title equals the argument. A null title, null entries and null
     * group titles never match, so in those cases the result is null.
     */
    public EpisodeGroup findPlaylist(String title) {
        EpisodeGroup e = null;
        Iterator it = playlists.iterator();
        while (it.hasNext()) {
            e = (EpisodeGroup) it.next();
            if (e != null && e.getTitle() != null && title != null && title.equals(e.getTitle())) {
                return e;
            }
        }
        return null;
    }

    public List getPlaylists() {
        return playlists;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void addPlaylist(EpisodeGroup episode) {
        playlists.add(episode);
    }

    public void setPlaylists(List playlists) {
        this.playlists = playlists;
    }

    /**
     * Returns 0 both when the first group matches and when none does, so the result alone cannot
     * show a miss.
     */
    public int indexOfPlaylist(String item) {
        int i;
        EpisodeGroup eg = null;
        for (i = 0; i < this.playlists.size(); i++) {
            eg = (EpisodeGroup) playlists.get(i);
            if (eg != null && eg.getTitle() != null && item != null && item.equals(eg.getTitle())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * With three groups, an index of 5 or -1 returns group 0, and an empty list returns null.
     */
    public EpisodeGroup getCurrent() {
        if (currentIndex >= 0 && currentIndex < playlists.size()) {
            return (EpisodeGroup) playlists.get(currentIndex);
        } else if (playlists.size() > 0) {
            return (EpisodeGroup) playlists.get(0);
        } else {
            return null;
        }
    }

    /**
     * List.indexOf uses equals, which EpisodeGroup does not override, so only the same instance
     * matches. An unlisted group stores -1, and getCurrent then returns the first group.
     */
    public void setCurrentGroup(EpisodeGroup group) {
        setCurrentIndex(playlists.indexOf(group));
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }
}
