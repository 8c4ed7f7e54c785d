/*
 * Extends VideoBase with a list position and a timestamp, which start at -1 and 0, and can take
 * over another video's fields through copyFrom.
 */
package com.ixmefen.tv.model;

import android.util.Log;

public class CollectionItem extends VideoBase implements Model {
    private int index;
    private long timestamp;


    public CollectionItem() {
        super();
        this.index = -1;
        this.timestamp = 0;
    }

    public int getIndex() {
        return index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A null source leaves everything unchanged. Items are set before flags because setItems
     * recomputes flags from the items, and setFlags afterwards restores the source's exact value.
     * The items list is shared by reference, and extraFlags, index and timestamp keep their
     * current values.
     */
    public void copyFrom(VideoBase src) {
        if (src != null) {
            this.setItems(src.getItems());
            this.setFlags(src.getFlags());
            this.setName(src.getName());
            this.setEpisodeCount(src.getEpisodeCount());
            this.setId(src.getId());
            this.setImageUrl(src.getImageUrl());
            this.setPlayCount(src.getPlayCount());
            this.setDuration(src.getDuration());
            this.setPosterUrl(src.getPosterUrl());
            this.setCategory(src.getCategory());
            this.setSourceType(src.getSourceType());
        }
    }

    /**
     * posterUrl is logged under the label rating and playCount under lastEpisode.
     */
    public void printLog() {
        Log.i("Collection::printLog()", "id = " + this.id + "; cName = " + this.name + "; imageUrl = " + this.imageUrl + "; rating = " + this.posterUrl);
        Log.i("Collection::printLog()", "id = " + this.id + "; lastEpisode = " + this.playCount + "; episodes = " + this.episodeCount);
    }
}
